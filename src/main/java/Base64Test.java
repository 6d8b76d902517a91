/*
 * Decodes a Base64 input file into an output file. After checking the two file arguments it wraps
 * the input in a Base64InputStream in textfile mode and copies the decoded bytes in 128-byte
 * chunks. Any I/O or format error is printed and ends the program with status 1.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Base64Test{
  
  public static void main(String[] args){
    
    if(args.length != 2){
      System.out.println("Usage: java Base64Test infile outfile");
      System.exit(1);
    }
    File infile = new File(args[0]);
    if((!infile.exists()) || (!infile.canRead()) || (!infile.isFile())){
      System.out.println("Cant' read input file "+infile.getPath()+
                              "\nUsage: java Base64Test infile outfile");
      System.exit(1);
    }
    File outfile = new File(args[1]);
    // An existing output file must be a writable regular file; a missing one is simply created.
    if(outfile.exists()){
      if((!outfile.canWrite()) || (!outfile.isFile())){
        System.out.println("Can't write output file "+outfile.getPath()+
                                "\nUsage: java Base64Test infile outfile");
        System.exit(1);
      }
    }
    try{
      InputStream in = new Base64InputStream(new 
                        BufferedInputStream(new FileInputStream(infile)),true);
      OutputStream out = new BufferedOutputStream(new FileOutputStream(outfile));
      int b;
      byte[] buf = new byte[128];
      // Base64InputStream's array read returns 0 rather than -1 at the end, so the loop tests for
      // a positive count.
      while( (b=in.read(buf)) > 0 ){
        out.write(buf,0,b);
      }
      in.close();
      out.close();
    } catch (FileNotFoundException e1){
      System.out.println(e1.toString());
      System.exit(1);
    } catch (IOException e2){
      System.out.println(e2.toString());
      System.exit(1);
    } 
  }
}
