/*
 * Filters text by substring: readLine is overridden to skip each line that does not contain the
 * pattern given at construction, so callers of readLine see only matching lines. main prints those
 * lines of a file.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class GrepReader extends BufferedReader{
  String muster;
  
  public GrepReader(Reader in, String muster){
    super(in);
    this.muster = muster;
  }
  
  /**
   * Keeps reading until a line contains muster or the input ends. null is passed through as the
   * end of input, and an empty pattern matches every line.
   */
  public String readLine() throws IOException{
    String s;
    do{
      s = super.readLine();
    } while ((s != null) && (s.indexOf(muster) == -1) );
    return s;
  }
  
  public static void main(String[] args){
    // Test des GrepReader
    if(args.length != 2){
      System.err.println("Benutzung: java GrepReader Dateiname Muster");
      System.exit(1);
    }
    File datei = new File(args[0]);
    if((!datei.exists()) || (!datei.canRead()) || (!datei.isFile())){
      System.err.println("Benutzung: java GrepReader Dateiname");
      System.exit(1);
    }
    try{
      GrepReader t = new GrepReader(new FileReader(datei),args[1]);
      String s;
      while((s=t.readLine()) != null){
        System.out.println(s);
      }
      t.close();
    }catch(FileNotFoundException e1){
      System.err.println("Fehler beim \u00d6ffnen der Datei: "+e1.toString());
      System.exit(1);
    }catch(IOException e2){
      System.err.println("Fehler beim Lesen der Datei: "+e2.toString());
      System.exit(1);
    }
  }
}
