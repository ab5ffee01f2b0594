package com.bea.nonxml.writers;

import com.bea.nonxml.common.DataMismatchException;
import com.bea.nonxml.common.DataSink;
import com.bea.nonxml.common.NoMoreDataException;
import com.bea.nonxml.common.NonXMLDataSink;
import com.bea.nonxml.model.Node;
import com.bea.nonxml.util.NonXMLNodeGenerator;
import com.bea.nonxml.util.NonXMLSchemaGenerator;
import com.bea.wli.sb.util.SourceUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.util.Stack;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.xmlbeans.XmlObject;

import weblogic.xml.query.exceptions.XQueryException;
import weblogic.xml.query.tokens.BeginElementToken;
import weblogic.xml.query.tokens.FullNodeToken;
import weblogic.xml.query.tokens.QNameToken;
import weblogic.xml.query.tokens.TextToken;
import weblogic.xml.query.tokens.Token;
import weblogic.xml.query.tokens.URIToken;
import weblogic.xml.query.xdbc.iterators.TokenIterator;
import weblogic.xml.query.xmlbeans.apache.ApacheXmlBeansUtil;

/**
 * An non-xml InputStream acting as a wrapper over a TokenIterator.
 * The non-xml data is obtained from the wrapped TokenIterator.
 * 
 * @see TokenIterator
 */
public class NonXMLWriterInputStream extends InputStream implements DataSink, NonXMLDataSink {
  
  /**
   * Kept in read mode between calls: bytes from position to limit are encoded data not yet handed
   * out.
   */
  private ByteBuffer _buffer;
  private TokenIterator _ti;
  private NonXMLWriterVisitor _writer;
  private Stack _qnameStack;
  private Stack<TokenIterator> _tiStack;
  /**
   * Set only when the iterator was not open on entry; only then do close() and end of input close
   * it.
   */
  private boolean _openTI = false;
  private boolean _isLogDebug = false;
  
  public Logger _log = Logger.getLogger("com.bea.nonxml.writers.NonXMLWriterInputStream");

  class myhandler extends Handler {
	public void publish(LogRecord record) {
          System.out.println(record.getMessage());
	}
	public void flush() {}
	public void close() throws SecurityException {}
  }

  public NonXMLWriterInputStream(TokenIterator ti, Node mflRoot)  throws IOException {
    _ti = ti;
    if (!_ti.isOpen())
      _openTI = true;
    _buffer = ByteBuffer.allocate(8*1024);
    // a trick to make sure that compact() works in read()
    _buffer.flip();
    _qnameStack = new Stack();
    _tiStack = new Stack();
    _writer = new NonXMLWriterVisitor(this, mflRoot);
    // Debug logging is turned on by the system property wli.debugnonxml.
    _isLogDebug = Boolean.getBoolean("wli.debugnonxml");

    if (_isLogDebug) {    
      // if there are no handlers set on the logger, then we explicitly
      // add a handler which prints to stdout.

      if (_log.getHandlers().length == 0) {
	_log.addHandler(new myhandler());
      }

      // parent handlers are used only if the parent logger of _log
      // is "com.bea.nonxml"
      _log.setUseParentHandlers(_log.getParent().getName().equalsIgnoreCase(
			       "com.bea.nonxml"));
    }

  }

  /**
   * Reads the next byte of the associated non-xml data, if any.
   * @see java.io.InputStream#read()
   */
  public int read() throws IOException {
    byte[] bdata = new byte[1];
    int readbytes = read(bdata, 0, 1);
    if (readbytes == -1)
      return -1;
    return bdata[0] & 0xFF;
  }

  public int read(byte[] b) throws IOException {
    return read(b, 0, b.length);
  }    
  /**
   * Reads the next arraylength number of bytes of the associated non-xml data,
   * if any.
   * @see java.io.InputStream#read()
   */
  public int read(byte[] b, int off, int len) throws IOException {
    if (_writer == null)
      throw new IOException("Inputstream is closed.");
    if (_ti == null)
      return -1;  

    // compact() switches to write mode keeping unread bytes, getmoredata appends, and flip()
    // returns to read mode.
    if (_buffer.remaining() < len) {
      _buffer.compact();
      try {
        getmoredata(len);
      }
      catch (NoMoreDataException nmde) {
        _buffer.flip();
        // At end of input hands out whatever is left, and returns -1 only when nothing remains.
        len = _buffer.remaining();
        _buffer.get(b, off, len);
        return (len == 0 ? -1 : len);
      }
      _buffer.flip();
    }
    // getmoredata fills until position reaches len, so at least len bytes remain here.
    _buffer.get(b, off, len);
    if (_isLogDebug)
      _log.info("read " + len + " bytes from inputstream.");
    return len;
  }

  public int available() throws IOException {
    if (_buffer != null)
      return _buffer.remaining();
    return 0;
  }
    
  /**
   * Closes this input stream.  Attempt to close the underlying
   * TokenIterator input stream only if this stream opened the TokenIterator.
   */
  public void close() {
    // An iterator this stream did not open is left for its owner to close.
    if (_openTI && _ti != null && _ti.isOpen()) {
      try {
        _ti.close();
      }
      catch (XQueryException e) {}
    }
    _ti = null;
    _writer = null;
    _buffer = null;
  }

    
  public boolean markSupported() {
    return false;
  }
    
  public synchronized void reset() throws IOException {
    //noop
  }
    
  public synchronized void mark(int readlimit) {
    //noop
  }
    
  /**
   * Skips over and discards <code>n</code> bytes of data from
   * this Inputstream .
   * Returns skipped amount. For now, the skipped amount is always 0.
   */
  public long skip(long n) throws IOException {
    // for now, ignore.
    return 0;
  }
    
  /**
   * Get more non-xml data obtaining it by processing more of the set of
   * tokens in the associated TokenIterator.
   */
  private void getmoredata(int size) 
    throws IOException, NoMoreDataException {
    Token t;
    FullNodeToken ft;
    TextToken txt;
    BeginElementToken bt;
      
    try {
      if (!_ti.isOpen())
        _ti.open();
      // Consumes tokens only until the requested size is buffered; a single token may write past
      // it, and the buffer grows.
      while (_buffer.position() < size) {
        t = _ti.next();
        if (t == null) {
          // A null token with an empty stack means every nested source is finished.
          if (_tiStack.isEmpty()) {
            if (_openTI)	
              _ti.close();
            _ti = null;
            if (_isLogDebug)
              _log.info("End of TokenIterator reached.");
            throw new NoMoreDataException();
          }
          else {
            // A finished nested source is closed and parsing goes on in the iterator that held it.
            _ti.close();
            _ti = _tiStack.pop();
            continue;
          }
        }
 
        switch (t.getKind()) {
          // Kind codes are compared as numbers; the trailing comments give the token each one is
          // taken to be.
          case 20483: // begin element
            bt = (BeginElementToken)t;
            String[] name = qname2strings(bt.getQName());
            _qnameStack.push(name);
            // The type name is converted, but its result is unused.
            qname2strings(bt.getTypeQName());
            _writer.writeBeginElement(name[0], name[1]);
            break;
          case 4100: // text
            txt = (TextToken)t;
            char[] content = txt.getContent().getUntypedAtomicValue();
            _writer.writeElementContent(new String(content));
            break;
          case 8195: // end element
            // Element names are kept on a stack, so each end element reuses the namespace and
            // local name of its matching begin.
            String[] qname = (String[])_qnameStack.pop();
            _writer.writeEndElement(qname[0], qname[1]);
            break;
          case 4101: // full node
            ft = (FullNodeToken)t;
            // A full node is streamed from its own source, and the current iterator is saved to
            // resume after it.
            _tiStack.push(_ti);
            _ti = ft.getSource();
            _ti.open();
            break;
	}
      }
    }
    catch (XQueryException e) {
      if (_openTI && _ti != null && _ti.isOpen()) {
        try {
          _ti.close();
        } 
        catch (XQueryException e1) {}
      }
      // Closes the iterator only when this stream opened it, then reports the failure as an
      // IOException carrying its message.
      throw new IOException(e.getMessage());
    }
  }
    
  private String[] qname2strings(QNameToken qt) {
    String[] retval = new String[2];
    if (qt != null) {
      URIToken uri = qt.getURI();
      retval[0] = (uri != null) ? uri.getURIValue() : null;
      retval[1] = qt.getName().getStringValue();
    }
    return retval;
  }
    
  public NonXMLDataSink createData() {
    return this;
  }
    
  /*
   * To keep the main read loop free of buffer expansion logic, this routine
   * copies the existing buffer into a bigger one, and makes the bigger one
   * the current;  if the current buffer is to be expanded, the caller may
   * want to compact the current buffer first, so that its position, etc, become
   * consistent with the already read data (i.e., a bit simpler to sync up with)
   * and then call this routine.
   */
  private void expandBuffer() {
    ByteBuffer origbb = _buffer;
    // The caller leaves the buffer in write mode; flip on the old buffer copies its bytes from 0
    // to position into a buffer twice the size.
    origbb.flip();
    _buffer = ByteBuffer.allocate(_buffer.capacity()*2).order(origbb.order());
    if (_isLogDebug)
      _log.info("buffer expanded to " + _buffer.capacity());
    _buffer.put(origbb);
  }
    
  public void  flushData(){
    return;  // not required. 
  }
        
  public void writeString(String data, CharsetEncoder encoder) {
    boolean done = false;
        
    encoder.reset();
    CharBuffer databuffer = CharBuffer.wrap(data.toCharArray());
    while (!done) {
      // On overflow the partly encoded input keeps its position, so after expansion encoding
      // resumes where it stopped.
      CoderResult result = encoder.encode(databuffer,_buffer, true);
      // An encoder error throws an unchecked DataMismatchException out of the write.
      if (result.isOverflow()) {
        expandBuffer();
        continue;
      } 
      else if (result.isError()) {
        throw new DataMismatchException("Data is unmappable or malformed");
      }
      done = true;
    }
    while (encoder.flush(_buffer).isOverflow()) {
      expandBuffer();
    }
  }
     
  public void writeBytes(byte[] bytes) {
    boolean done = false;
    while (!done) {
      try {
        // A failed bulk put writes nothing, so retrying the whole array after expansion does not
        // duplicate bytes.
        _buffer.put(bytes);
        done = true;
      }
      catch (BufferOverflowException e) {
        expandBuffer();
        continue;
      }
    }
  }
     
  public void writeBytes(byte[] bytes, int offset, int length) {
    boolean done = false;
    while (!done) {
      try {
        _buffer.put(bytes,offset,length);
        done = true;
      }
      catch (BufferOverflowException e) {
        expandBuffer();
        continue;
      }
    }
  }
        
  public void writeByte(byte data) {
    boolean done = false;
    while (!done) {
      try {
        _buffer.put(data);
        done = true;
      }
      catch (BufferOverflowException e) {
        expandBuffer();
        continue;
      }
    }
  }
        
  public void writeFloat(float data, ByteOrder byteorder) {
    // The buffer byte order is restored after the write, so one call's order does not carry over
    // to later writes.
    ByteOrder lastorder = _buffer.order();
        
    _buffer.order(byteorder);
    boolean done = false;
    while (!done) {
      try {
        _buffer.putFloat(data);
        done = true;
      }
      catch (BufferOverflowException e) {
        expandBuffer();
        continue;
      }
    }
    _buffer.order(lastorder);
  }
       
  public void writeDouble(double data, ByteOrder byteorder) {
    ByteOrder lastorder = _buffer.order();
        
    _buffer.order(byteorder);
    boolean done = false;
    while (!done) {
      try {
        _buffer.putDouble(data);
        done = true;
      }
      catch (BufferOverflowException e) {
        expandBuffer();
        continue;
      }
    }
    _buffer.order(lastorder);
  }

  public static void main(String[] args) {
    try {
      String schema = NonXMLSchemaGenerator.genXsdFromMfl
        ("", new StringReader("<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE MessageFormat SYSTEM \"mfl.dtd\"><MessageFormat name='tcp_DateTime'><StructFormat name='DateTimeStruct' repeat='*'><FieldFormat name='DateTime' type='DateTime'/><FieldFormat name='DateTime2' type='DateTime'><TagField type='String' value='The Tag'/></FieldFormat></StructFormat></MessageFormat>"));
      Node mflroot = NonXMLNodeGenerator.parseXsd(schema);

      FileInputStream f = new FileInputStream("c:\\tcpDateTime.xml");
      XmlObject xobj = XmlObject.Factory.parse(f, SourceUtils.getXmlOptionsObjectWithEntitySize());
      TokenIterator ti = ApacheXmlBeansUtil.toTokenIterator(xobj);
      ti.open();
      InputStream is = TokenNonXMLWriter.createInputStream(ti, mflroot);
      FileOutputStream fos = new FileOutputStream("c:\\test.txt");
      byte[] buffer = new byte[4096];
      int len;
      while ((len = is.read(buffer)) != -1)
	fos.write(buffer, 0, len);
      if (ti.isOpen())
	ti.close();
      fos.close();
      is.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
