package com.bea.wlxt.mfl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
  A single possible delimiter for a delimited field.
  Each delimiter has a known length and is represented
  as a byte array. 
 */
public class MFLDelim {
  
  /**
   * The delimiter text is split on single spaces, so "CR LF" gives two alternatives. A null dlm
   * leaves delim and delims null, and matched() then always returns false.
   */
  public MFLDelim(String clrTxtDelim, String dlm, boolean shared, boolean disableOnMiss) {
    this.shared = shared;
    this.disableOnMiss = disableOnMiss;
    if (null != dlm)
      delim = dlm.getBytes();
    this.clrTxtDelim = clrTxtDelim;
    delims = parseDelimiters(delim);
  }


  public MFLDelim(String clrTxtDelim, byte[] dlm, boolean shared, boolean disableOnMiss) {
    this.disableOnMiss = disableOnMiss;
    this.shared = shared;
    delim = dlm;
    this.clrTxtDelim = clrTxtDelim;
    delims = parseDelimiters(delim);
  }



  /**
   * The delimiter text is split on any character in sep. An empty or null sep keeps the whole byte
   * array as the only alternative.
   */
  public MFLDelim(String clrTxtDelim, String dlm, String sep, boolean shared, boolean disableOnMiss) {
    this.shared = shared;
    this.disableOnMiss = disableOnMiss;
    if (null != dlm)
      delim = dlm.getBytes();
    delims = parseDelimiters(delim, sep);
    this.clrTxtDelim = clrTxtDelim;
  }



  public MFLDelim(String clrTxtDelim, byte[] dlm, byte[] sep, boolean shared, boolean disableOnMiss) {
    this.disableOnMiss = disableOnMiss;
    this.shared = shared;
    delim = dlm;
    delims = parseDelimiters(delim, new String(sep));
    this.clrTxtDelim = clrTxtDelim;
  }

  public String getClrTxtDelim() {
    return clrTxtDelim;
  }

  /**
   Test to see if we have found the delimiter.
   @param b is a byte array of data to test
   @return true if the delimiter is completely matched,
   false if we haven't received the full delimiter, or if
   we don't match.
  */
  public boolean matched(byte[] b) {
    Iterator it = null;
    int i = 0;
    byte[] currentDelim = null;

    if (disabled || null == delim)
      return false;
    // With several alternatives, every candidate that is still possible is tracked at the same
    // byte position pos. A candidate is dropped on its first mismatch, and the first one to
    // complete wins.
    if (delims.size() > 1) {
      if (pos == 0) {
        // A new match attempt starts here with a copy, so removals never touch the configured
        // delims list.
        matchedDelims = new ArrayList(delims);
        lastMatchedDelim = null;
      }
      if (matchedDelims.size() > 0) {
        it = matchedDelims.iterator();
        for (i = 0; i < b.length; i++) {
          while (it.hasNext()) {
            currentDelim = (byte[])it.next();
            // Shorter candidates that are already past their end are skipped but stay in the list.
            if (pos >= currentDelim.length) {
              continue;
            }
            if (b[i] != currentDelim[pos]) {
              it.remove();
              continue;
            }
            if (pos + 1 >= currentDelim.length) {
              // we found a match on a delimiter
              pos = 0;
              matchedDelims = null;
              lastMatchedDelim = currentDelim;
              return true;
            }
            continue;
          }
        }
        // pos moves forward once per call rather than once per byte, so callers should pass one
        // byte at a time.
        if (matchedDelims.size() > 0)
          pos++;
        else {
          pos = 0;
          // When every candidate misses, a delimiter built with disableOnMiss is disabled until
          // reset().
          disabled = disableOnMiss;
          matchedDelims = null;
        }
      }
      else
        matchedDelims = null;
      return false;
    }

    if (disabled || null == delim)
      return false;

    // A single delimiter is matched incrementally across calls. For example, with delim "AB",
    // feeding "A" and then "B" returns false and then true. Input longer than what remains of the
    // delimiter counts as a miss.
    if (pos + b.length <= delim.length) {
      for (i = 0; i < b.length; i++) {
        if (b[i] != delim[pos+i]) {
          pos = 0;
          disabled = disableOnMiss;
          break;
        }
        pos++;
      }
    }
    else {
      pos = 0;
      disabled = disableOnMiss;
    }
    // A complete match leaves pos at the delimiter length and does not reset it, so later calls
    // fall into the miss branch.
    return pos >= delim.length;
  }

  /**
   Compares the delimiter with the given string.
   @param dlm is the string to compare against
   @return true if matched
  */
  public boolean equals(String dlm) {
    return equals(dlm.getBytes());
  }


  /**
   Compares the delimiter with the passed delimiter.
   @param dlm is the MFLDelim to compare against
   @return true if matched
  */
  public boolean equals(MFLDelim dlm) {
    // When this delimiter has alternatives, the lists are compared element by element in order.
    if (delims.size() > 1)
      return equals(dlm.getDelims());
    return equals(dlm.getDelim());
  }

  /**
   Compares the delimiter with the given byte array.
   @param dlm is the byte array to compare against
   @return true if matched
  */
  public boolean equals(byte[] dlm) {
    int i = 0;

    if (dlm.length != delim.length)
      return false;
    for (i = 0; i < dlm.length; i++) {
      if (dlm[i] != delim[i])
        return false;
    }
    return true;
  }

  public boolean equals(ArrayList dlms) {
    int i = 0;
    byte[] currentDelim = null;
    // Lists of different sizes never compare equal.
    if (dlms.size() != delims.size())
      return false;
    for (i = 0; i < dlms.size(); i++) {
      currentDelim = (byte[])dlms.get(i);
      if (Arrays.equals(currentDelim, (byte[])delims.get(i)) == false)
        return false;
    }
    return true;
  }

  /**
   Has the file parser disabled delimiter processing
   since the delimiter is not used or was not found?
   @return true if processing for this delimiter is disabled
  */
  public boolean isDisabled() {
    return disabled;
  }

  /**
   Is the delimiter for a shared field?
   @return true if the field is shared
   */
  public boolean isSharedDelim() {
    return shared;
  }

  /**
   @return the byte array representing the delimiter.
  */
  public byte[] getDelim() {
    // With alternatives, this returns the one that last matched, or the first alternative when
    // nothing has matched yet.
    if (delims.size() > 1) {
      if (null != lastMatchedDelim)
        return lastMatchedDelim;
      return (byte[])delims.get(0);
    }
    return delim;
  }

  public ArrayList getDelims() {
    return delims;
  }
  /**
   @return the length of the delimiter.
  */
  public int getDelimLength() {
    if (delims.size() > 1) {
      if (null != lastMatchedDelim)
        return lastMatchedDelim.length;
      return ((byte[])delims.get(0)).length;
    }
    return delim.length;
  }

  /**
   Re-enable the delimiter.
  */
  public void reset() {
    pos = 0;
    disabled = false;
    matchedDelims = null;
    lastMatchedDelim = null;
  }

  /**
   * Returns null for null or empty input. Separator characters are never part of a token, and
   * consecutive separators produce no empty tokens.
   */
  public static ArrayList parseDelimiters(byte[] dls, String separator) {
    if (null == dls)
      return null;
    String delimiterStr = new String(dls);
    if (delimiterStr.length() == 0)
      return null;
    if (null != separator && !separator.equalsIgnoreCase("")) {
      StringTokenizer st = new StringTokenizer(delimiterStr, separator);
      ArrayList delims = new ArrayList(st.countTokens());
      while (st.hasMoreElements()) {
        delims.add(((String)st.nextElement()).getBytes());
      }
      return delims;
    }
    else {
      ArrayList delims = new ArrayList(1);
      delims.add(dls);
      return delims;
    }
  }

  public static ArrayList parseDelimiters(byte[] dls)
  {
    // The single-separator constructors split on a space by default.
    return parseDelimiters(dls, " ");
  }

  private boolean disableOnMiss = false;
  private boolean disabled = false;
  private int pos = 0;
  private boolean shared = false;
  private byte[] delim = null;
  private String clrTxtDelim = null;
  private ArrayList delims = null;
  private ArrayList matchedDelims = null;
  private byte[] lastMatchedDelim = null;

}
