/*
 * Tests Base64InputStream and WSStripInputStream on small ASCII strings held in memory. They check
 * the decoded bytes, the effect of the textfile flag on line endings, the exceptions for malformed
 * input, how skip counts, and the end-of-stream result. The helpers open and decode wrap a string
 * in a stream and read it to the end.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Base64InputStreamTest{

  private static InputStream open(String encoded, boolean textfile){
    return new Base64InputStream(
        new ByteArrayInputStream(encoded.getBytes(StandardCharsets.US_ASCII)),textfile);
  }

  private static byte[] decode(String encoded, boolean textfile) throws IOException{
    InputStream in = open(encoded,textfile);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[16];
    int n;
    // The loop stops on 0 as well as on -1, so a read that returns zero bytes ends the draining
    // early.
    while((n=in.read(buf)) > 0){
      out.write(buf,0,n);
    }
    return out.toByteArray();
  }

  @Test
  public void binaryModeKeepsCrLfAndTextModeKeepsLoneCr() throws IOException{
    // "DQoNWA==" is CR LF CR 'X'
    assertArrayEquals(new byte[]{'\r','\n','\r','X'},decode("DQoNWA==",false));
    // In text mode the leading CR LF pair becomes one LF while the lone CR before 'X' stays, so
    // the result is one byte shorter than in binary mode.
    assertArrayEquals(new byte[]{'\n','\r','X'},decode("DQoNWA==",true));
  }

  @Test
  public void invalidByteAndEarlyPaddingThrowBadFormatException() throws IOException{
    // One string holds a byte outside the alphabet and the other has padding in the second place
    // of a group; each must raise BadFormatException, and fail reports a decode that ends without
    // one.
    for(String bad : new String[]{"T*Fu","T=Fu"}){
      try{
        decode(bad,false);
        fail("no BadFormatException for "+bad);
      }catch(BadFormatException expected){
      }
    }
  }

  @Test(expected = EOFException.class)
  public void groupCutShortThrowsEOFException() throws IOException{
    // The last group ends with fewer than four characters, so the stream must signal a truncated
    // group as EOFException rather than return partial data.
    decode("TWFuTW F",false);
  }

  @Test
  public void skipCountsDecodedBytes() throws IOException{
    InputStream in = open("TWFu\nTWFu",false);
    // Four decoded bytes reach past the first four-character group into the second, across the
    // newline, so skip must count output bytes, not input characters.
    assertEquals(4,in.skip(4));
    assertEquals('a',in.read());
  }

  @Test
  public void whitespaceStripReturnsMinusOneAtEnd() throws IOException{
    InputStream in = new WSStripInputStream(
        new ByteArrayInputStream(" a\n".getBytes(StandardCharsets.US_ASCII)));
    byte[] buf = new byte[4];
    // The space and the newline are dropped, leaving one byte; the next read must return -1, not
    // 0.
    assertEquals(1,in.read(buf));
    assertEquals(-1,in.read(buf));
  }
}
