import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Einfaches Hexdump-Programm, das den Inhalt einer Datei
 * anzeigt.
 */
public class Hexdump{
  
  private final static int BREITE = 16;
  
  public static void main(String[] args){
    int z,s,i=0;
    long counter=0L;
    StringBuffer buf=new StringBuffer(BREITE+1);
    
    if(args.length != 1){
      System.err.println("Benutzung: java Hexdump Dateiname");
      System.exit(1);
    }
    File datei = new File(args[0]);
    if((!datei.exists()) || (!datei.canRead()) || (!datei.isFile())){
      System.err.println("Benutzung: java Hexdump Dateiname");
      System.exit(1);
    }
    try{
      BufferedInputStream in = new BufferedInputStream(new FileInputStream(datei));
      System.out.println("Hexdump of "+datei.getCanonicalPath()+":\n");
      while( (z = in.read()) >= 0){
        if(i==0){
          String tmpstr = Long.toHexString(counter).toUpperCase();
          // The address is padded to six hex digits. Beyond FFFFFF it simply grows longer.
          for(s=0;s<6-tmpstr.length();s++) System.out.print("0"); // Führende Nullen
          System.out.print(tmpstr+": "); // Adresse der Zeile als Hex-Code
        }
        // Each byte always takes two hex characters with no separator, which the padding below
        // relies on.
        if(z<16) System.out.print("0"); // Führende Null
        System.out.print(Long.toHexString(z).toUpperCase());
        // Hex-Code des Bytes in Großbuchstaben anzeigen
        i++;
        counter++;
        // Bytes 0x20 to 0x7F are shown as characters and all others as a dot.
        if(z>0x1f && z<=0x7f) buf.append((char) z);
        // Druckbare Zeichen anhängen
        else buf.append("."); // Nicht druckbare Zeichen als "." darstellen
        if (i==BREITE){
          System.out.print("   "); // Drei Leerzeichen anfügen
          System.out.println(buf.toString()); // Auch ASCII-Darstellung anzeigen
          buf=new StringBuffer(BREITE+1);
          i=0; // Position in der Zeile zurücksetzen
        }
      }
    } catch(FileNotFoundException e1){
      System.err.println("Fehler beim \u00d6ffnen der Datei: "+e1.toString());
      System.exit(1);
    } catch(IOException e2){
      System.err.println("Fehler beim Lesen der Datei: "+e2.toString());
      System.exit(1);
    }
    // Bei restlichen Daten (Position > 0) die Zeile mit Leerzeichen
    // auffüllen und den ASCII-String anzeigen.
    if(i>0){
      // Two spaces per missing byte keep the ASCII column aligned. For example, 10 bytes in the
      // last line need 12 spaces plus the three-space gap.
      for(s=i; s<BREITE;s++){
        System.out.print("  "); // Richtige Formatierung mit Leerzeichen
      }
      System.out.print("   "); // Standardabstand
      System.out.println(buf.toString());
    }
  }
}
