package oracle.i18n.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.Arrays;

public class ReaderInputStream extends InputStream {

  Reader reader;
  String encoding;
  Charset charset;
  CharsetEncoder encoder; // one encoder for the whole stream, so its state carries across blocks
  char [] chars;
  int length;
  int held;       // chars at the start of chars not yet encoded: a high surrogate whose low half is still to come
  boolean flushed; // the end of input has been encoded
  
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
    this.encoder = charset.newEncoder().onMalformedInput(CodingErrorAction.REPLACE)
      .onUnmappableCharacter(CodingErrorAction.REPLACE);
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
	if (chars==null || chars.length<len) chars = chars==null ? new char[len] : Arrays.copyOf(chars, len);

	do {
	  length = flushed ? -1 : reader.read(chars, held, chars.length-held);
	  // At end of input, once the encoder's closing bytes are out, returns the leftover count if
	  // any, else -1; the eof flag makes later calls return -1.
	  if (length==-1 && flushed) { eof = true; return ret>0 ? ret : -1; }

	  // The one encoder keeps the escape state of a stateful charset such as ISO-2022-JP across
	  // blocks, and a high surrogate that ends a block is held back to be encoded with its low half.
	  flushed = length==-1;
	  CharBuffer in = CharBuffer.wrap(chars, 0, held + Math.max(length, 0));
	  ByteBuffer out = ByteBuffer.allocate((int) ((in.remaining() + 1) * encoder.maxBytesPerChar()));
	  encoder.encode(in, out, flushed);
	  if (flushed) encoder.flush(out);
	  held = in.remaining();
	  System.arraycopy(chars, in.position(), chars, 0, held);
	  bytes = Arrays.copyOf(out.array(), out.position());
	} while (bytes.length==0);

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
