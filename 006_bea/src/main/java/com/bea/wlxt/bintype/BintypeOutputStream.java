package com.bea.wlxt.bintype;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps underlying out <code>OutputStream</code>, but allows client to queue
 * up "delimeter" data, which will get written out if some actual content is
 * written as well.
 */

public class BintypeOutputStream extends FilterOutputStream {

  // delims are only written out if real data is actually written
  private ByteArrayOutputStream unwrittenDelims = new ByteArrayOutputStream();

  public BintypeOutputStream(OutputStream out) {
    super(out);
  }

  /**
   * Saved delimeters will be written out if data is written.
   */
  public void writeDelim(byte[] b) throws IOException {
    // Queued delimiters accumulate; several calls are all emitted together in order on the next
    // write.
    unwrittenDelims.write(b);
  }

  /**
   * Clear out any saved unwritten delimeter data.
   */
  public void reset() {
    // Drops queued delimiters so they are never written; used when no more content follows them.
    unwrittenDelims.reset();
  }

  /**
   * Write out any saved delimeter data, and close underlying stream.
   */
  public void close() throws IOException {
    // Pending delimiters are written even with no following content, so delimiters queued before
    // close always appear.
    writeSavedDelims();
    out.close();
  }

  /**
   * Write out any saved delimeter data before actually flushing underlying
   * stream.
   */
  public void flush() throws IOException {
    writeSavedDelims();
    out.flush();
  }

  /**
   * This is somewhat inefficient implementation, but allows basic writing
   * capability that this class is meant for. Reimplement this and all other
   * methods for more efficiency.
   */
  public void write(int b) throws IOException {
    writeSavedDelims();
    out.write(b);
  }

  public void write(byte[] b) throws IOException {
    writeSavedDelims();
    out.write(b);
  }

  public void write(byte[] b, int off, int len) throws IOException {
    writeSavedDelims();
    out.write(b, off, len);
  }

  /**
   * Every write path calls this first so delimiters always precede the content that justifies
   * them.
   */
  private void writeSavedDelims() throws IOException {
    if (unwrittenDelims.size() > 0) {
      out.write(unwrittenDelims.toByteArray());
      // Clears the buffer after copying so the same delimiters are never emitted twice.
      reset();
    }
  }

  // --------------------------------------------------------

  public static void main(String[] args) throws Exception {

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    BintypeOutputStream bytesOut = new BintypeOutputStream(bytes);
    String one = "One";
    String delimOne = "delim1";
    String two = "Two";
    String delimTwo = "delim2";
    String end = "End";

    // normal
    bytesOut.write(one.getBytes());
    bytesOut.writeDelim(delimOne.getBytes());
    bytesOut.write(two.getBytes());
    bytesOut.writeDelim(delimTwo.getBytes());
    bytesOut.write(end.getBytes());

    // reset
    bytesOut.write(one.getBytes());
    bytesOut.writeDelim(delimOne.getBytes());
    bytesOut.write(two.getBytes());
    bytesOut.writeDelim(delimTwo.getBytes());
    // Discards delimTwo, so "End" follows "Two" directly.
    bytesOut.reset();
    bytesOut.write(end.getBytes());

    // multiple delims
    bytesOut.write(one.getBytes());
    bytesOut.writeDelim(delimOne.getBytes());
    bytesOut.writeDelim(delimOne.getBytes());
    bytesOut.writeDelim(delimOne.getBytes());
    bytesOut.write(end.getBytes());
    bytesOut.write(two.getBytes());
    bytesOut.writeDelim(delimTwo.getBytes());
    bytesOut.writeDelim(delimTwo.getBytes());
    bytesOut.writeDelim(delimTwo.getBytes());
    bytesOut.reset();
    bytesOut.write(end.getBytes());

    // multiple delims superceded
    bytesOut.write(one.getBytes());
    bytesOut.writeDelim(delimOne.getBytes());
    bytesOut.writeDelim(delimTwo.getBytes());
    bytesOut.writeDelim(delimOne.getBytes());
    bytesOut.writeDelim(delimTwo.getBytes());
    // Close flushes all four queued delimiters even though no data follows.
    bytesOut.close();

    BinDump.HexDump(bytes.toByteArray(), System.out);
  }
}
