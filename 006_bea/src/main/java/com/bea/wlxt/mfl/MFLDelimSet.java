package com.bea.wlxt.mfl;

import java.util.ArrayList;
import java.util.Iterator;

/**
  A set of delimiters (class MFLDelim) that
  can be considered together. While searching for
  token boundaries for delimited fields, more than
  one delimiter can be used.
 */
public class MFLDelimSet {


  public void add(MFLDelim delim) {
    delimList.add(delim);
  }

  public void add(String clrTxtDelim, String delim, boolean shared, boolean disableOnMiss) {
    add(new MFLDelim(clrTxtDelim, delim, shared, disableOnMiss));
  }

  public void add(String clrTxtDelim, byte[] delim, boolean shared, boolean disableOnMiss) {
    add(new MFLDelim(clrTxtDelim, delim, shared, disableOnMiss));
  }

  public void add(String clrTxtDelim, String delim, String delimSep, boolean shared, boolean disableOnMiss) {
    add(new MFLDelim(clrTxtDelim, delim, delimSep, shared, disableOnMiss));
  }

  public void add(String clrTxtDelim, byte[] delim, byte[] delimSep, boolean shared, boolean disbaleOnMiss) {
    add(new MFLDelim(clrTxtDelim, delim, delimSep, shared, disbaleOnMiss));
  }

  /**
   Test the set of delimiters against the passed data
   test the data for a match (complete) between the passed
   data and delimiter(s).
   Note that input bytes will need to be passed one
   byte at a time to be sure that all matches are found.
   @return true if the delimiter is completely matched,
   false if we haven't received the full delimiter, or if
   we don't match a delimiter completely. Use getMatchingDelim() to determine
   which delimiter was match
  */
  public boolean matched(byte[] b) {
    // Once a delimiter has matched, the set keeps reporting true until reset(), even for unrelated
    // input.
    if (null != delimMatched)
      return true;
    if (disabled)
      return false;

    // The set disables itself only when every member delimiter reports disabled after this call.
    // An empty set therefore disables on its first call.
    int disableCnt = 0;
    Iterator i = delimList.iterator();
    while (i.hasNext()) {
      MFLDelim d = (MFLDelim)i.next();
      // Members are tested in insertion order and the first completed match wins. Members later in
      // the list do not see this byte.
      if (d.matched(b)) {
        delimMatched = d;
        return true;
      }
      if (d.isDisabled())
        disableCnt++;
    }
    if (disableCnt == delimList.size())
      disabled = true;
    return false;
  }

  /**
   Determine if ALL the delimiters in the set
   have been disabled (no need to test for matches).
   @return true if all the delimiters are disabled
  */
  public boolean isDisabled() {
    return disabled;
  }

  /**
   @return the delimiter that was matched for the
   last call to matched() if more than one delimiter is in the delimiter set
  */
  public MFLDelim getMatchingDelim() {
    return delimMatched;
  }

  /**
   Remove all delimiters from the set.
  */
  public void empty() {
    // delimMatched and disabled are not cleared here; call reset() for that.
    while(!delimList.isEmpty()) {
      delimList.remove(0);
    }
  }

  /**
   Re-intialize the delimiter set.
  */
  public void reset() {
    delimMatched = null;
    disabled = false;
    // Each member is reset so that its partial-match position and disabled state start over.
    Iterator i = delimList.iterator();
    while (i.hasNext()) {
      MFLDelim d = (MFLDelim)i.next();
      d.reset();
    }
  }

  public boolean isEmpty() {
    return delimList.isEmpty();
  }

  private boolean disabled = false;
  private MFLDelim delimMatched = null;
  private ArrayList delimList = new ArrayList();
}
