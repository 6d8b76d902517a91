/*
 * Prefixes each output line with a line number. The array and string writes go through write(int),
 * which prints the current number before the first character of a line and matches characters
 * against the CR LF separator to detect line ends. Numbers start at startNumber and grow by
 * increment, for example 10, 20, 30.
 */
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

public class LinenumberWriter extends BufferedWriter{
  
  private long currentLinenumber = 1L;
  private int increment = 1;
  private boolean afterLF = true;
  private String lineSeparator = "\r\n";
  /**
   * Holds the number of separator characters matched so far; afterLF is set once all of them are
   * seen.
   */
  private int posInSep;
  
  public LinenumberWriter(Writer out){
    super(out);
  }
  
  public LinenumberWriter(Writer out, long startNumber, int increment){
    this(out);
    this.currentLinenumber = startNumber;
    this.increment = increment;
  }
  
  public void write(int c) throws IOException{
    // afterLF is cleared before the number is written, so the recursive write(int) calls for the
    // number text do not add a prefix again.
    if(afterLF){
      afterLF = false;
      write(currentLinenumber+": ");
    }
    super.write(c);
    if(c == lineSeparator.charAt(posInSep)){
      posInSep++;
      if(posInSep == lineSeparator.length()){
        afterLF = true;
        currentLinenumber += increment;
        posInSep = 0;
      }
    }
    else posInSep = (c == lineSeparator.charAt(0)) ? 1 : 0;
  }
  
  public void write(char[] cbuf, int off, int len) throws IOException{
    // The loop also stops at the end of cbuf when len reaches past it.
    for(int i=off; i<cbuf.length && i<off+len; i++){
      write(cbuf[i]);
    }
  }
  
  public void write(String s, int off, int len) throws IOException{
    write(s.toCharArray(),off,len);
  }
  
  public long getCurrentLinenumber(){
    return this.currentLinenumber;
  }
  
  public static void main(String[] args){
    LinenumberWriter w = new LinenumberWriter(new PrintWriter(System.out),10L,10);
    // Ausgabe: "10: " vor dem String.
    try{
      w.write('t');
      w.write('e');
      w.write('\n');
      w.write('s');
      w.write('\r');
      w.write('t');
      w.write('\r');
      w.write('\n');
      w.write('a');
      w.write('\r');
      w.write('\n');
      w.write("String ohne LF ");
      w.write("String mit\r\nLF ");
      w.write("String mit LF am Ende\r\n");
      w.write("Current linenumber: "+w.getCurrentLinenumber()+"\r\n");
      w.flush();
      w = new LinenumberWriter(new PrintWriter(System.out));
      w.write("First line\r\nSecond line\r\nThird line\r\nFourth line\r\n");
      w.close();
    } catch(IOException e){
      System.err.println(e.toString());
    }
  }
}
