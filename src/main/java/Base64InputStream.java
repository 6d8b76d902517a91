/*
 * Decodes Base64 while reading. Input passes through WSStripInputStream, fill_buffer turns each
 * four-character group into up to three bytes, and read() hands those bytes out one at a time.
 * peek, the array read and skip all share that buffer through read(). With textfile set, a CR
 * directly followed by LF is dropped.
 */
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64InputStream extends FilterInputStream{
  
  private static byte pad = (byte) '=';
  private static int  BADBYTE = -1;
  /**
   * Übersetzungstabelle für die Base64-Dekodierung
   */
   private static int[] decodeTable = new int[256];
  
  static{
    /* Mit Fehlercode initialisieren... */
    for(int i=0; i<256; i++){
      // Unassigned bytes stay BADBYTE and are rejected, including all values from 128 up.
      decodeTable[i] = BADBYTE;
    }
    decodeTable['A']=0;
    decodeTable['B']=1;
    decodeTable['C']=2;
    decodeTable['D']=3;
    decodeTable['E']=4;
    decodeTable['F']=5;
    decodeTable['G']=6;
    decodeTable['H']=7;
    decodeTable['I']=8;
    decodeTable['J']=9;
    decodeTable['K']=10;
    decodeTable['L']=11;
    decodeTable['M']=12;
    decodeTable['N']=13;
    decodeTable['O']=14;
    decodeTable['P']=15;
    decodeTable['Q']=16;
    decodeTable['R']=17;
    decodeTable['S']=18;
    decodeTable['T']=19;
    decodeTable['U']=20;
    decodeTable['V']=21;
    decodeTable['W']=22;
    decodeTable['X']=23;
    decodeTable['Y']=24;
    decodeTable['Z']=25;
    decodeTable['a']=26;
    decodeTable['b']=27;
    decodeTable['c']=28;
    decodeTable['d']=29;
    decodeTable['e']=30;
    decodeTable['f']=31;
    decodeTable['g']=32;
    decodeTable['h']=33;
    decodeTable['i']=34;
    decodeTable['j']=35;
    decodeTable['k']=36;
    decodeTable['l']=37;
    decodeTable['m']=38;
    decodeTable['n']=39;
    decodeTable['o']=40;
    decodeTable['p']=41;
    decodeTable['q']=42;
    decodeTable['r']=43;
    decodeTable['s']=44;
    decodeTable['t']=45;
    decodeTable['u']=46;
    decodeTable['v']=47;
    decodeTable['w']=48;
    decodeTable['x']=49;
    decodeTable['y']=50;
    decodeTable['z']=51;
    decodeTable['0']=52;
    decodeTable['1']=53;
    decodeTable['2']=54;
    decodeTable['3']=55;
    decodeTable['4']=56;
    decodeTable['5']=57;
    decodeTable['6']=58;
    decodeTable['7']=59;
    decodeTable['8']=60;
    decodeTable['9']=61;
    decodeTable['+']=62;
    decodeTable['/']=63;
    // Using -2 instead of BADBYTE lets the padding character pass the validity check.
    decodeTable[pad]=-2;
  }
  
  /**
   * Decoded bytes are stored in reverse order, so buf[--buffered] yields them first to last.
   */
  int[] buf = new int[3];
  int   buffered = 0;
  byte[] ebuf = new byte[4];
  boolean textfile;
  
  public Base64InputStream(InputStream in){
    this(in,false);
  }
  
  public Base64InputStream(InputStream in, boolean textfile){
    super(new WSStripInputStream(in));
    this.textfile = textfile;
  }
  
  public synchronized int read() throws IOException{
    if(buffered == 0){
      fill_buffer();
    }
    // After the end of data fill_buffer supplies -1 values, so read keeps returning -1.
    int c = buf[--buffered];
    if(textfile && c=='\r'){
      // The recursive read consumes and returns the LF, which drops the CR.
      if(peek() == '\n'){
        return read();
      }
      else return c;
    }
    return c;
  }
  
  public synchronized int peek() throws IOException{
    if(buffered == 0){
      fill_buffer();
    }
    return buf[buffered-1];
  }
  
  /**
   * At the end of data this returns 0, not -1, so callers loop while the result is positive.
   */
  public int read(byte[] b, int off, int len) throws IOException{
    int i=off;
    int c=0;
    while((i < off+len) && (c>=0) ){
      c = read();
      if(c >= 0){
        b[i++] = (byte) c;
      }
    }
    return i-off;
  }
  
  public long skip(long n) throws IOException{
    int count=0;
    int c=0;
    while( (count<n) && (c>=0)){
      c = read();
      if (c >= 0){
        count++;
      }
    }
    return count;
  }

  protected void fill_buffer() throws IOException{
    if(buffered != 0){
      return;
    }
    // WSStripInputStream.read(byte[]) returns -1 at end of stream, so count<=0 means no data is
    // left.
    int count = in.read(ebuf);
    int i;
    int shiftcnt;
    int src = 3;
    if(count<=0){
      for(i=0; i<buf.length; i++){
        buf[i] = -1;
        buffered++;
      }
      return;
    }
    // The stripped input ended inside a group, for example 6 characters leave a 2-character tail.
    if(count < ebuf.length){
      throw new EOFException();
    }
    for(i=0; i<ebuf.length; i++){
      if(decodeTable[ebuf[i] & 0xff]==BADBYTE){
        throw new BadFormatException("Base64: invalid byte "+((char) ebuf[i]));
      }
      // src becomes one less than the index of the last '=' seen, which limits the bytes decoded;
      // '=' at index 0 or 1 is rejected.
      if(ebuf[i]==pad){
        if(i<2){
          throw new BadFormatException("Base64: padding starts too soon");
        }
        src = i-1;
      }
    }
    shiftcnt = 4;
    int shiftcnt2 = 2;
    // Each byte joins the low bits of one character with the high bits of the next; 'TWFu' (19,
    // 22, 5, 46) gives 76|1=77, 96|1=97 and 64|46=110, stored in buf[2], buf[1] and buf[0].
    for(i=0; i<src; i++){
      buf[src-1-i] = (((decodeTable[ebuf[i]] << shiftcnt2) & 0xff)  
                    | (decodeTable[ebuf[i+1]]>>shiftcnt));
      buffered++;
      shiftcnt -= 2;
      shiftcnt2 += 2;
    }
  }
}
