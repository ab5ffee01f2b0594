package oracle.i18n.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.Charset;

public class ReaderInputStream extends InputStream {

  Reader reader;
  String encoding;
  Charset charset;
  char [] chars;
  int length;
  
  /**
   * bytes holds encoded output not yet returned; offset is where the unreturned part starts.
   */
  byte[] bytes;   // leftover from last time, if Reader output did not
  int offset;     // completely fit into last buffer read()

  boolean eof = false;
  
  public ReaderInputStream(Reader reader, String encoding) throws RuntimeException {
    // Charset.forName throws for unknown names rather than returning null.
    charset = Charset.forName(encoding);
    if (charset == null) {
      throw new RuntimeException("No Charset for '" + encoding + "'");
    }
    this.reader = reader;
    this.encoding = encoding;
    this.length = 8192;
    this.chars = new char[length];
  }

  public int read(byte[] buf, int off, int len) throws IOException {
    if (buf == null) throw new NullPointerException();
    if (off < 0 || off > buf.length || len < 0 || off + len > buf.length || off + len < 0)
      throw new IndexOutOfBoundsException();
    if (len == 0) return 0;

	if (eof) return -1;

    int ret = -1;

	// take previous leftovers
	if (bytes!=null) {
	  // ret counts leftover bytes delivered; -1 means none were.
	  ret = bytes.length-offset;
	  if (ret>=len) {
        System.arraycopy(bytes,offset,buf,off,len);
		// When leftovers are exactly used up they are dropped so the next call encodes fresh
		// input.
		if (ret==len) bytes = null; else {;}
		offset+=len;
		return len;
	  }
	  System.arraycopy(bytes,offset,buf,off,ret);
	  len -= ret;
	  off += ret;
	  bytes = null;
	  offset = 0;
	}

	// The char buffer is at least as long as the request, so one reader call can usually fill it.
	if (chars==null || chars.length<len) chars = new char[len];

	length = reader.read(chars);
	// At end of input, returns the leftover count if any, else -1; the eof flag makes later calls
	// return -1.
	if (length==-1) { eof = true; return ret>0 ? ret : -1; }
	
    // Each block is encoded on its own, so a stateful charset such as ISO-2022-JP restarts its
    // escape state per block, and a surrogate pair split across blocks is encoded apart.
    bytes = new String(chars,0,length).getBytes(this.encoding);

	offset = 0;
	if (bytes.length<len) {
      int totalLength = bytes.length;
	  System.arraycopy(bytes,0,buf,off,totalLength);
	  bytes = null;
	  if (ret!=-1) totalLength+=ret;
	  return totalLength;
	}
	// we have more or equal amount in bytes than len -> truncate
    System.arraycopy(bytes,0,buf,off,len);
	
	offset+=len;

	// The total adds the leftovers copied before the new block: with 3 leftover bytes and 5 more
	// requested, 8 is returned.
	if (ret!=-1) len+=ret;
	
	return len;
  }

  public int read() throws IOException {
    byte[] bytes = new byte[1];
    if (read(bytes,0,1)==-1) return -1;
    return (bytes[0] & 0xFF);
  }

  // ---------- other methods ------------------------------------------
  public int available() { return 0; }
  public synchronized void mark(int readAheadLimit) { } 
  public synchronized void reset() throws IOException {
    throw new IOException("mark/reset not supported");
  }
  public boolean markSupported() { return false; }
  
}
