/*
 * Runs the small programs and stream wrappers end to end. Base64Test, BufferTest and Hexdump run
 * through their main methods on files in a temporary folder made for each test, while GrepReader
 * and LinenumberWriter read and write text in memory. Hexdump prints to System.out, so its test
 * swaps in a capturing stream and restores the old one in finally, which keeps later output normal
 * even if main throws.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProgramsTest{

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void base64TestDecodesLineBrokenFileInTextMode() throws IOException{
    File in = tmp.newFile("in.b64");
    File out = new File(tmp.getRoot(),"out.txt");
    // "Hello\r\nWorld" encoded, broken into lines
    Files.write(in.toPath(),"SGVsbG8N\r\nCldvcmxk\r\n".getBytes(StandardCharsets.US_ASCII));
    Base64Test.main(new String[]{in.getPath(),out.getPath()});
    assertEquals("Hello\nWorld",new String(Files.readAllBytes(out.toPath()),StandardCharsets.US_ASCII));
  }

  @Test
  public void bufferTestCopiesByteIdentical() throws IOException{
    byte[] data = new byte[3000];
    for(int i=0; i<data.length; i++){
      // 31 is odd, so i*31 cast to byte runs through all 256 byte values every 256 steps, and
      // every value appears in the 3000-byte file.
      data[i] = (byte) (i*31);
    }
    File src = tmp.newFile("src.bin");
    File dst = new File(tmp.getRoot(),"dst.bin");
    Files.write(src.toPath(),data);
    BufferTest.main(new String[]{src.getPath(),dst.getPath(),"-i","-o"});
    assertArrayEquals(data,Files.readAllBytes(dst.toPath()));
  }

  @Test
  public void grepReaderReturnsOnlyMatchingLines() throws IOException{
    // Both lines containing "bc" come back in order, "xyz" is skipped, and readLine gives null
    // once the input ends.
    GrepReader r = new GrepReader(new StringReader("abc\nxyz\nabcd\n"),"bc");
    assertEquals("abc",r.readLine());
    assertEquals("abcd",r.readLine());
    assertNull(r.readLine());
  }

  @Test
  public void hexdumpPadsShortLastLine() throws IOException{
    File f = tmp.newFile("dump.bin");
    Files.write(f.toPath(),"ABCDEFGHIJKLMNOP\n".getBytes(StandardCharsets.US_ASCII));
    PrintStream old = System.out;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    System.setOut(new PrintStream(captured,true));
    try{
      Hexdump.main(new String[]{f.getPath()});
    }finally{
      System.setOut(old);
    }
    // Splitting on \R accepts any line separator; lines[1] is never checked.
    String[] lines = captured.toString().split("\\R");
    assertEquals("Hexdump of "+f.getCanonicalPath()+":",lines[0]);
    // Sixteen bytes fill one row: a six-digit hex offset, the bytes in uppercase hex, then the
    // ASCII column.
    assertEquals("000000: 4142434445464748494A4B4C4D4E4F50   ABCDEFGHIJKLMNOP",lines[2]);
    // The lone newline at offset 0x10 is padded with spaces out to the ASCII column and shown
    // there as '.'.
    assertEquals("000010: 0A                                 .",lines[3]);
  }

  @Test
  public void linenumberWriterNumbersOnlyAfterCrLf() throws IOException{
    StringWriter sw = new StringWriter();
    // Only text after a CR LF gets a new number: 'a' gets 5, the bare LF and bare CR add none, and
    // 'd' gets 8, a gap of 3 that matches the third argument.
    LinenumberWriter w = new LinenumberWriter(sw,5L,3);
    w.write("a\nb\rc\r\nd\r\n");
    w.flush();
    assertEquals("5: a\nb\rc\r\n8: d\r\n",sw.toString());
  }
}
