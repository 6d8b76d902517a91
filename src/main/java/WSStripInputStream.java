import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class WSStripInputStream extends FilterInputStream{
  
  public WSStripInputStream(InputStream in){
    super(in);
  }
  
  public int read() throws IOException{
    int c;
    do{
      c = in.read();
    } while(((c==' ') || (c=='\t') || (c=='\r') || (c=='\n') || (c=='\f')) && (c!=-1));
    return c;
  }
  
  /**
   * Returns -1 at end of stream when no byte was read.
   */
  public int read(byte[] b, int off, int len) throws IOException{
    int i=off;
    while(i<off+len){
      int c = read();
      if(c==-1) return (i==off) ? -1 : i-off;
      b[i++] = (byte) c;
    }
    return len;
  }
  
  /**
   * Skipped bytes are counted after whitespace has been removed.
   */
  public long skip(long n) throws IOException{
    for(int i=1; i<=n; i++){
      int c = read();
      if(c==-1) return i-1;
    }
    return n;
  }
  
  // Always returns 0: how many of the buffered bytes are whitespace
  // is not known without reading them.
  public int available() throws IOException{
    return 0;
  }
}
