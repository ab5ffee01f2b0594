/*
 * Applies a StringNode's trim and truncate settings to a value, and converts the five XML special
 * characters to and from their entity forms. Trimming runs before truncation, so truncate counts
 * apply to the already trimmed text.
 */
package com.bea.nonxml.util;

import com.bea.nonxml.model.StringNode;

import java.nio.CharBuffer;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

  public static String doTrimTruncate(StringNode n, String value) {
    value = doTrim(n, value);
    value = doTruncate(n, value);
    return value;
  }

  public static String doTrim(StringNode n, String value) {
    if (n.hasTrimLeading()) {
      String trim = n.getTrimLeading();
      // Loops to strip every repeat of the prefix, so trimming "0" from "007" gives "7".
      while (value.startsWith(trim))
        value = value.substring(trim.length());
    }
    if (n.hasTrimTrailing()) {
      String trim = n.getTrimTrailing();
      while (value.endsWith(trim))
        value = value.substring(0, value.length() - trim.length());
    }
    return value;
  }

  public static String doTruncate(StringNode n, String value) {
    if (n.hasTruncateFirst()) {
      int truncatefirstLen = n.getTruncateFirst();
      // Clamps the count so substring cannot throw; dropping the first 5 of "abc" gives "".
      if (truncatefirstLen > value.length())
        truncatefirstLen = value.length();
      value = value.substring(truncatefirstLen);
    }
    if (n.hasTruncateAfter()) {
      int truncateafterLen = n.getTruncateAfter();
      // Keeps only the first N characters: 3 on "abcdef" gives "abc", while a value shorter than N
      // is left as is.
      if (truncateafterLen <= value.length())
        value = value.substring(0, truncateafterLen);
    }
    return value;
  }

  /**
   * Replaces characters in the supplied string with XML entities.
   * @param val The string to be escaped.
   * @return The escaped string, or null if <code>val</code> is null.
   */

  public static String escapeMetaChars(String val) {
    if (val == null)
      return val;
    StringBuffer ret = new StringBuffer();
    for (int i = 0; i < val.length(); i++) {
      switch (val.charAt(i)) {
        case '<': ret.append("&lt;"); break;
        case '>': ret.append("&gt;"); break;
        case '&': ret.append("&amp;"); break;
        case '\'': ret.append("&apos;"); break;
        case '"': ret.append("&quot;"); break;
        default: ret.append(val.charAt(i)); break;
      }
    }
    return ret.toString();
  }

  private static HashMap entitymap = new HashMap();

  static {
    entitymap.put("&quot;", "\"");
    entitymap.put("&amp;", "&");
    entitymap.put("&apos;", "\'");
    entitymap.put("&lt;", "<");
    entitymap.put("&gt;", ">");
  }

  public static String unescapeMetaChars(String val) {
    if (val == null)
      return val;

    Pattern pattern = Pattern.compile("&quot;|&amp;|&apos;|&lt;|&gt;");
    CharBuffer chars = CharBuffer.wrap(val);
    Matcher matcher = pattern.matcher(chars);
    int pos = 0;
    StringBuffer tmpbuf = null;

    // The buffer is created only on the first match, so text with no entities allocates none.
    while (matcher.find()) {
      if (tmpbuf == null)
        tmpbuf = new StringBuffer();
      int start = matcher.start();
      int end = matcher.end();
      tmpbuf.append(chars.subSequence(pos, start));
      // Each pattern alternative is also a map key, so the lookup finds a replacement for every
      // match.
      tmpbuf.append((entitymap.get(chars.subSequence(start, end).toString())).toString());
      pos = end;
    }

    // Any match ends past index 0, so pos is still 0 only when nothing matched and the input comes
    // back unchanged.
    if (pos == 0)
      return val;

    // Copies the text that follows the last entity.
    if (pos < val.length())
      tmpbuf.append(chars.subSequence(pos, val.length()));

    return tmpbuf.toString();
  }

}
