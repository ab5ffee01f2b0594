/*
 * Serves the characters of a sequence of char arrays, in order, as one Reader stream without
 * joining them into one array. The iterator walks the chunks. buffer holds the current chunk, and
 * remaining counts its unread tail, so the read position is always buffer.length - remaining. read
 * fills the caller's array from the current chunk and moves on to later chunks until the request
 * is met or the chunks run out.
 */
package oracle.i18n.net;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CharArraysReader extends Reader {

  Iterator iterator;
  char[] buffer;
  int remaining = 0;

  public CharArraysReader(List chunks) {
      // This first pass rejects any element that is not a char[], so the cast in getNextChunk
      // holds for the list as checked; the pass uses up the iterator, so a fresh one is taken
      // below.
      for (iterator = chunks.iterator(); iterator.hasNext(); ) {
        Object o = iterator.next();
        if(!(o instanceof char[])) {
            throw new IllegalArgumentException();
        }
    }
    iterator = chunks.iterator();
  }

  public CharArraysReader(char[][] chunks) {
    ArrayList l = new ArrayList(chunks.length);
    for (int i=0; i<chunks.length; i++) {
        l.add(chunks[i]);
    }
    iterator = l.iterator();
  }

  private char [] getNextChunk() {
    if (iterator.hasNext()) return (char[]) iterator.next();
    return null;
  }

  public int read (char[] cbuf, int off, int len) {

    if ( off < 0 || off > cbuf.length
         || len < 0 || off + len > cbuf.length || off + len < 0 ) {
        throw new IndexOutOfBoundsException();
    }
    if (len == 0) return 0;

    int count = 0;

    if (remaining==0) {
      buffer = getNextChunk();
      if (buffer==null) return -1;
      remaining = buffer.length;
    }

    if (buffer==null) return -1;

    // more data in buffer than requested
    if (remaining>=len) {
      // For example, a 10-char chunk with remaining 4 is read from index 6.
      System.arraycopy(buffer,buffer.length-remaining,cbuf,off,len);
      remaining -= len;
      return len;
    }

    // copy across chunks, never more than requested
    do {
      // An empty chunk gives part 0 and is skipped by fetching the next one.
      int part = Math.min(remaining, len-count);
      System.arraycopy(buffer,buffer.length-remaining,cbuf,off,part);
      off += part;
      count += part;
      remaining -= part;
      if (remaining==0) {
        buffer = getNextChunk();
        // When chunks run out mid-request, the partial count is returned, and the next call
        // returns -1.
        if (buffer==null) break;
        remaining = buffer.length;
      }
    } while (len>count);

    return count;
  }

  public void close() {
    this.iterator = null;
    this.buffer = null;
  }

  // ===== convenience, others =====

  public boolean ready() {
    return true;
  }

  public boolean markSupported() {
    return false;
  }

  public void mark(int readAheadLimit) throws IOException {
    throw new IOException("mark() not supported");
  }

  public void reset() throws IOException {
    throw new IOException("reset() not supported");
  }

}
