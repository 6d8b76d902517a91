import java.io.IOException;

/**
 * Exception, die aufgeworfen wird, wenn ein Base64-kodierter
 * Stream falsch aufgebaut ist bzw. in der Kodierung Fehler enthält.
 * @see java.io.IOException
 */
public class BadFormatException extends IOException {

  /**
   * Both constructors only forward to IOException, so callers can catch this as any other I/O
   * error.
   */
  public BadFormatException() {
    super();
  }

  public BadFormatException(String message) {
    super(message);
  }
}
