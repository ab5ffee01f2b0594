package com.bea.wlxt.markedstream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Input stream that can be rewound to any of several nested marks, as the binary reader needs to
 * back out of optional fields, alternatives and repeats. The whole source is read into memory when
 * the stream is made.
 * <p>
 * Each mark() must be matched by either reset(), which returns to that mark, or unmark(), which
 * keeps the current position. The standard mark(int)/reset() pair maps onto the same stack, so
 * readers that peek ahead with it nest correctly inside the parser's own marks.
 */
public class MarkedInputStream extends InputStream {

  private final byte[] data;
  private int pos = 0;
  private int prevPos = 0;
  private final ArrayList marks = new ArrayList();

  public MarkedInputStream(InputStream in) throws IOException {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    byte[] chunk = new byte[8192];
    int n;
    // Reads to the end of the source before any byte is served.
    while ((n = in.read(chunk)) >= 0)
      buf.write(chunk, 0, n);
    data = buf.toByteArray();
  }

  /** Remembers the current position. */
  public void mark() {
    // Marks form a stack; the latest is the one reset() or unmark() uses.
    marks.add(Integer.valueOf(pos));
  }

  /** Drops the latest mark and keeps the current position. */
  public void unmark() {
    // Unmarking with no marks set is ignored.
    if (!marks.isEmpty())
      marks.remove(marks.size() - 1);
  }

  /**
   * Returns to the latest mark and drops it; the position left is kept as the previous position.
   * Does nothing when no mark is set.
   */
  @Override
  public void reset() throws IOException {
    if (marks.isEmpty())
      return;
    // Keeps how far the abandoned attempt got before rewinding.
    prevPos = pos;
    pos = ((Integer) marks.remove(marks.size() - 1)).intValue();
  }

  @Override
  public synchronized void mark(int readlimit) {
    // The read limit is ignored since all data stays in memory.
    mark();
  }

  @Override
  public boolean markSupported() {
    return true;
  }

  /** Offset of the next byte to read. */
  public int getPosition() {
    return pos;
  }

  /** Offset reached before the latest reset. */
  public int getPrevPosition() {
    return prevPos;
  }

  @Override
  public int read() {
    // The mask gives 128..255 for high bytes, so 0xFF is not mistaken for -1, the end of data.
    return (pos < data.length) ? (data[pos++] & 0xff) : -1;
  }

  @Override
  public int read(byte[] b, int off, int len) {
    // A zero-length read returns 0 even at the end, as InputStream requires.
    if (len == 0)
      return 0;
    if (pos >= data.length)
      return -1;
    int n = Math.min(len, data.length - pos);
    System.arraycopy(data, pos, b, off, n);
    pos += n;
    return n;
  }

  @Override
  public long skip(long n) {
    // Clamped to the bytes left; a negative n skips nothing.
    int k = (int) Math.max(0, Math.min(n, data.length - pos));
    pos += k;
    return k;
  }

  @Override
  public int available() {
    return data.length - pos;
  }
}
