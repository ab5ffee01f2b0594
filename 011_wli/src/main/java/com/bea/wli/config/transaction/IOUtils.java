/*
 * Filesystem and stream helpers: creating a directory together with its parents, deleting a file
 * or a whole tree, reading an InputStream to the end into a byte array, and turning any string
 * into text usable as a file name. Each filesystem call first bumps a counter in the statistics of
 * the thread's transaction through incrStatCounter, which does nothing when no transaction is
 * bound. Each stream read reports its byte count through TransactionManager.aggrStatValueStatic.
 * makeFileName and the two-argument sanitize both build on the StringBuilder form of sanitize,
 * which reports whether it had to change the input.
 */
package com.bea.wli.config.transaction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils
{
  /**
   * Creates missing parents first by recursing up the path, so a single mkdir per level is enough.
   * It throws if mkdir returns false, or if the path already exists as a plain file.
   */
  public static void ensureDir(File dir) throws IOException {
    incrStatCounter("java.io.File.exists()");
    if (!dir.exists()) {
      File parent = dir.getParentFile();
      if (parent != null)
        ensureDir(parent);
      incrStatCounter("java.io.File.mkdir()");
      boolean created = dir.mkdir();
      if (!created) {
        throw new IOException("Could not create directory " + dir);
      }
    } else {
      if (!(dir.isDirectory()))
        throw new IOException("Directory '" + dir + "' could not be created because there is already a file with that name");
    }
  }

  /**
   * A missing root returns quietly. In non-recursive mode any failure to delete throws. In
   * recursive mode failures are ignored, so a tree that is only partly deleted raises no error.
   */
  public static void delete(File root, boolean recursive)
    throws IOException
  {
    incrStatCounter("java.io.File.exists()");
    if (!root.exists()) {
      return;
    }
    if ((root.isDirectory()) && (recursive)) {
      // listFiles returns null on an I/O error. The children are then skipped, and deleting the
      // directory itself will usually fail.
      File[] files = root.listFiles();
      if (files != null) {
        for (File file : files) {
          delete(file, recursive);
        }
      }

    }

    boolean success = false;
    try {
      incrStatCounter("java.io.File.delete()");
      success = root.delete();
    } catch (Exception e) {
      if (recursive)
        return;
      IOException io = new IOException(e.getMessage());
      io.initCause(e);
      throw io;
    }

    // In recursive mode a false result from File.delete is ignored as well.
    if ((success) || (recursive)) return;
    throw new IOException("Delete failed. The File.delete() method returned false for file/dir '" + root + "'");
  }

  public static byte[] getBytes(InputStream input, boolean closeAfterRead)
    throws IOException
  {
    return getBytes(input, 1000, closeAfterRead);
  }

  /**
   * Reads until end of stream and grows the buffer to about 1.3 times its size each time it fills.
   * A negative hint becomes 1000. With 1500 bytes and a hint of 1000: the first 1000 fill the
   * buffer, and the probe gets byte 1001, so the buffer grows to 1302. Once that fills, the next
   * probe grows it to 1694 and the rest arrives, giving 1500. The next read returns -1, and the
   * result is trimmed to 1500.
   */
  public static byte[] getBytes(InputStream input, int sizeHint, boolean closeAfterRead)
    throws IOException
  {
    byte[] data = null;
    int contentSize = 0;
    if (sizeHint < 0) {
      sizeHint = 1000;
    }
    try
    {
      data = new byte[sizeHint];
      contentSize = 0;
      int toread;
      int numread;
      while (true)
      {
        toread = data.length - contentSize;
        numread = input.read(data, contentSize, toread);
        TransactionManager.aggrStatValueStatic(input.getClass().getName() + ".read()", numread);
        if (numread == -1)
        {
          if (closeAfterRead)
            input.close();
          break;
        }
        else {
          contentSize += numread;
          if (contentSize == data.length)
          {
            // buffer is full: probe for one more byte before growing
            int nextbyte = input.read();
            // End of stream reached exactly at capacity, so the full buffer is returned below with
            // no copy.
            if (nextbyte == -1)
            {
              if (closeAfterRead)
                input.close();
              break;
            }
            else {
              // The new size adds 2, so even a zero-length buffer grows, from 0 to 2.
              byte[] d = new byte[(int)(data.length * 1.3D + 2.0D)];
              System.arraycopy(data, 0, d, 0, contentSize);
              data = d;
              data[contentSize] = (byte)nextbyte;
              contentSize++;
              continue;
            }
          }
        }
      }
    }
    finally {
      // The finally block also closes the stream when a read throws. Any exception from close is
      // swallowed, so it cannot replace the read result or the original exception.
      try {
        if (closeAfterRead)
          input.close();
      }
      catch (Exception e) {
      }
    }
    // The buffer is returned as is only when the content fills it exactly. Otherwise it is trimmed
    // to contentSize.
    if (contentSize == data.length) {
      return data;
    }

    byte[] d = new byte[contentSize];
    System.arraycopy(data, 0, d, 0, contentSize);
    return d;
  }

  /**
   * When sanitizing replaced any character or cut the text to 40 characters, the remainder of
   * s.hashCode() by 100000 is appended, so distinct inputs that clean to the same text usually
   * differ. A negative hash gives a suffix with a leading '-'. The suffix is appended after
   * truncation, so the result can be longer than 40 characters.
   */
  public static String makeFileName(String s)
  {
    StringBuilder buf = new StringBuilder();
    boolean mangled = sanitize(s, buf, 40);
    if (mangled) {
      buf.append(s.hashCode() % 100000);
    }
    return buf.toString();
  }

  /**
   * Does nothing when the thread has no transaction. Transaction.incrStatCounter itself ignores
   * read-only transactions.
   */
  private static void incrStatCounter(String s)
  {
    if (TransactionManager.getTransaction() != null)
      TransactionManager.getTransaction().incrStatCounter(s, 1L);
  }

  /**
   * Returns the very same string object when nothing had to change.
   */
  public static String sanitize(String s, int maxFileNameLen) {
    StringBuilder buf = new StringBuilder();
    boolean mangled = sanitize(s, buf, maxFileNameLen);
    if (!(mangled)) {
      return s;
    }
    return buf.toString();
  }

  /**
   * Each run of disallowed characters becomes a single '_'. Only letters, digits, '_', '.' and '-'
   * are kept, and every surrogate char is disallowed, so "a b//c" becomes "a_b_c". A
   * maxFileNameLen of zero or less means no limit. Returns true if anything was replaced or cut.
   */
  public static boolean sanitize(String s, StringBuilder buf, int maxFileNameLen) {
    boolean mangled = false;
    boolean previousCharWasMangled = false;
    int i = 0;
    while (i < s.length())
    {
      char c = s.charAt(i);
      boolean mangle = false;
      if ((Character.isHighSurrogate(c)) || (Character.isLowSurrogate(c))) {
        mangled = true;
        mangle = true;
      }
      else if ((!Character.isLetterOrDigit(c)) && (c != '_') && (c != '.') && (c != '-'))
      {
        mangled = true;
        mangle = true;
      }
      if (mangle)
      {
        mangled = true;
        if (!(previousCharWasMangled)) {
          buf.append('_');
          previousCharWasMangled = true;
        }
      }
      else {
        buf.append(c);
        previousCharWasMangled = false;
      }
      i++;
    }
    if ((maxFileNameLen > 0) && (buf.length() > maxFileNameLen))
    {
      mangled = true;
      buf.setLength(maxFileNameLen);
    }
    return mangled;
  }
}
