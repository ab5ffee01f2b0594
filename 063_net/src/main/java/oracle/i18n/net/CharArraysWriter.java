/*
 * Collects written characters as a list of char arrays without merging them, and toReader hands
 * that list to CharArraysReader to read back in write order.
 */
package oracle.i18n.net;

import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;

public class CharArraysWriter extends Writer {

 ArrayList list = new ArrayList();

 public void write(char[] chunk) {
  list.add(chunk);
 }
 
 public void write(char[] cbuf, int off, int len) {
  if ( off < 0 || off > cbuf.length
       || len < 0 || off + len > cbuf.length || off + len < 0 ) {
      throw new IndexOutOfBoundsException();
  }
  if (len == 0) return;
  // A whole array is kept by reference, so later changes to it show in the reader; a slice is
  // copied.
  if (off == 0 && cbuf.length == len) {
      list.add(cbuf);
  } else {
   char[] buf = new char[len];
   System.arraycopy(cbuf,off,buf,0,len);
   list.add(buf);
  }
 }

 public Reader toReader() {
  return new CharArraysReader(this.list);
 }
 
 public void flush() {
 }
 
 public void close() {
 }

}
