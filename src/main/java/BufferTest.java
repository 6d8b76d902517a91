/*
 * Copies a source file to a destination file one byte at a time and prints the elapsed whole
 * seconds, so the effect of buffering can be compared. The optional -i and -o switches wrap the
 * input or output stream in a buffered stream. Arguments, source and destination are checked
 * first, and each failed check prints a usage message and exits with status 0.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * BufferTest testet verschiedene Varianten des Kopierens
 * einer Datei.<BR>
 * Angewendet wird hierbei pro Lesezugriff nur ein Byte, wobei
 * wahlweise Buffered Streams für die Ein- und/oder Ausgabe eingesetzt
 * werden.
 */
public class BufferTest{
  
  public static void main(String[] args){
    // Option parsing starts at index 2, after the two file names; i is later reused to hold each
    // copied byte.
    int i = 2;
    boolean inbuf = false, outbuf = false;
    
    if(args.length<2){
      System.out.println("Too few parameters.\nUsage: java BufferTest sourcefile destinationfile [-i] [-o]");
      System.exit(0);
    }
    // Switches may appear in any order and may repeat; anything else ends the program.
    while(i<args.length){
      if(args[i].equalsIgnoreCase("-i")){
        inbuf = true;
      } else 
        if(args[i].equalsIgnoreCase("-o")){
          outbuf = true;
        } else {
          System.out.println("Unknown argument: "+args[i]+".\nUsage: java BufferTest sourcefile destinationfile [-i] [-o]");
          System.exit(0);
        }
        i++;
    }
    File sourcefile = new File(args[0]);
    if((!sourcefile.exists()) || (!sourcefile.isFile()) || (!sourcefile.canRead())){
      System.out.println("Source file doesn't exist or cannot be read.\nUsage: java BufferTest sourcefile destinationfile [-i] [-o]");
      System.exit(0);
    }
    File destinationfile = new File(args[1]);
    if(destinationfile.exists()){
      if((!destinationfile.isFile()) || (!destinationfile.canWrite())){
        System.out.println("Destination file cannot be written.\nUsage: java BufferTest sourcefile destinationfile [-i] [-o]");
        System.exit(0);
      }
    } else {
      // A plain file name has no parent, so the check falls back to the current working directory,
      // where the file will be created.
      String dirpath = destinationfile.getParent();
      if(dirpath == null){
        dirpath = System.getProperty("user.dir");
      }
      File directory = new File(dirpath);
      if((!directory.exists()) || (!directory.isDirectory()) || (!directory.canWrite())){
        System.out.println("Cannot write to destination directory.\nUsage: java BufferTest sourcefile destinationfile [-i] [-o]");
        System.exit(0);
      }
    }
    if(inbuf){
      System.out.println("Using input buffer...");
    }
    if(outbuf){
      System.out.println("Using output buffer...");
    }
    InputStream in = null;
    OutputStream out = null;
    try{
      InputStream srcin = new FileInputStream(sourcefile);
      OutputStream srcout = new FileOutputStream(destinationfile);
      if(inbuf){
        in = new BufferedInputStream(srcin);
      }
      else {
        in = srcin;
      }
      if(outbuf){
        out = new BufferedOutputStream(srcout);
      }
      else {
        out = srcout;
      }
      long startTime, endTime;
      // Only the copy loop is timed; opening the files and setting up the buffers happen before
      // startTime is taken.
      startTime = System.currentTimeMillis();
      
      // Eigentliche Kopieraktion: ständig ein Byte lesen und schreiben
      // bis EOF erreicht ist.
      
      while((i = in.read()) != -1){
        out.write(i);
      }
      endTime = System.currentTimeMillis();
      // Integer division truncates to whole seconds, so 1999 ms prints 1 and anything under a
      // second prints 0.
      System.out.println("Elapsed time in seconds: "+((endTime-startTime)/1000));
    }
    catch(IOException e){
      System.out.println("Error during copying: "+e.toString());      
    }
    finally{
      // Closing out also flushes a BufferedOutputStream, so errors while closing are reported like
      // errors during copying.
      try{
        // in or out is still null if opening a file failed, so each close is guarded.
        if(in != null){
          in.close();
        }
        if(out != null){
          out.close();
        }
      }catch(IOException e){
        // Fehler in dieser Phase ebenfalls melden
        System.out.println("Error during copying: "+e.toString());
      }
    }
  }
}
