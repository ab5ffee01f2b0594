package oracle.stellent.ridc.common.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.javatools.annotations.Exported;

/**
 * The StringTools class contains a variety of methods which are used for
 * common string operations.
 */
@Exported
public class StringTools
{
  /**
   * key for boolean state: on
   */
  public final static String BOOLEAN_ON = "on";

  /**
   * key for boolean state: off
   */
  public final static String BOOLEAN_OFF = "off";

  /**
   * key for boolean state: yes
   */
  public final static String BOOLEAN_YES = "yes";

  /**
   * key for boolean state: no
   */
  public final static String BOOLEAN_NO = "no";

  /**
   * key for boolean state: false
   */
  public final static String BOOLEAN_FALSE = "false";

  /**
   * key for boolean state: true
   */
  public final static String BOOLEAN_TRUE = "true";

  /**
   * constant for commas
   */
  public final static String STR_COMMA = ",";
  
  /** constant for semicolons. */  
  public final static String STR_SEMICOLON = ";";
  
  /**
   * constant for question marks
   */
  public final static String STR_QUESTION = "?";

  /**
   * constant for equals signs
   */
  public final static String STR_EQUALS = "=";

  /**
   * constant for ampersand
   */
  public final static String STR_AND = "&";

  /**
   * constant for spaces
   */
  public final static String STR_SPACE = " ";
  
  /**
   * constant for dots
   */
  public final static char CHR_DOT = '.';

  /**
   * constant for forward slashes
   */
  public final static char CHR_FORWARD_SLASH = '/';

  /**
   * constant for back slashes
   */
  public final static char CHR_BACK_SLASH = '\\';

  /**
   * constant for tabs
   */
  public final static char CHR_TAB =  '\t';

  static final String STR_FORMAT_CHARS = "\n\t";
  
  /**
   * Gets a list of strings separated by passed-in delimiter.
   */
  public static List<String> getListFromDelimitedString(String data,
      String delimiter)
  {
    List<String> list = new LinkedList<String>();
    // StringTokenizer treats every character of delimiter as a separator and skips empty tokens,
    // so "a,,b" yields [a, b].
    StringTokenizer tokenizer = new StringTokenizer(data, delimiter);
    while (tokenizer.hasMoreTokens())
    {
      list.add(tokenizer.nextToken());
    }
    return list;
  }

  /**
   * Gets a array of integers separated by passed-in delimiter.
   */
  public static int[] getIntArrayFromDelimitedString(String data,
      String delimiter)
  {
    StringTokenizer tokenizer = new StringTokenizer(data, delimiter);
    int[] result = new int[tokenizer.countTokens()];
    int i = 0;
    while (tokenizer.hasMoreTokens())
    {
      result[i++] = Integer.parseInt(tokenizer.nextToken());
    }
    return result;
  }
  
  /**
   * Null or blank input gives an empty array; no token is trimmed.
   */
  public static String[] getArrayFromCsvString(String csv)
  {
    if (isEmpty(csv))
      return new String[] {};
    
    List<String> list = new ArrayList<String>();
    StringTokenizer tokenizer = new StringTokenizer(csv, StringTools.STR_COMMA);
    while (tokenizer.hasMoreTokens())
      list.add(tokenizer.nextToken());
  
    return list.toArray(new String[] {});
  }
      
  public static List<String> getListFromCsv(String value)
  {
    if (value == null)
      return null;

    List<String> list = new LinkedList<String>();
    StringTokenizer tokenizer = new StringTokenizer(value, StringTools.STR_COMMA);
    while (tokenizer.hasMoreTokens())
    {
      list.add(tokenizer.nextToken());
    }
    return list;
  }

  /**
   * A null value is not checked here, and a non-numeric token throws NumberFormatException.
   */
  public static List<Long> getLongsListFromCsv(String value)
  {
    List<Long> list = new LinkedList<Long>();
    StringTokenizer tokenizer = new StringTokenizer(value, StringTools.STR_COMMA);
    String token = null;
    while (tokenizer.hasMoreTokens())
    {
      token = tokenizer.nextToken();
      list.add(Long.valueOf(token));
    }
    return list;
  }
  
  
  public static String getCsvFromCollection(Collection collection)
  {
    if (collection == null)
      return null;

    StringBuffer buffer = new StringBuffer();
    Object value = null;
    Iterator it = collection.iterator();
    while (it.hasNext())
    {
      value = it.next();
      // Null elements are not checked here.
      buffer.append(value.toString());
      if (it.hasNext())
      {
        buffer.append(StringTools.STR_COMMA);
      }
    }
    return buffer.toString();
  }

  /**
   * returns the part before the first separator, or null if there is none
   */
  public static String getFirstSegment(String value, String separator)
  {
    if (value == null)
      return null;

    int pos; 

    pos = value.indexOf(separator);

    // Returns null when the separator is missing and also when it sits at index 0.
    return (pos > 0) ? value.substring(0, pos) : null;
  }

  public static String getLastSegment(String value, String separator)
  {
    return getLastSegment(value, separator, true);
  }
  
  public static String getLastSegment(String value, String separator, boolean includeSeparator)
  {
    if (value == null)
      return null;

    int pos; 

    pos = value.lastIndexOf(separator);

    // The pos + 1 offset assumes a one-character separator. As with getFirstSegment, a match at
    // index 0 returns null.
    if (includeSeparator)
      return (pos > 0) ? value.substring(pos) : null;
    else
      return (pos > 0) ? value.substring(pos + 1) : null;
  }

/** returns a specific segment in a delimited string
   *
   * @param str the delimited string
   * @param separator the separator
   * @param segment the segment to be returned
   * @return The segment at the index
   */
  public static String getSegment(String str, String separator, int segment)
  {
    if (str == null || separator == null)
      return null; 

    String segmentToken = null;
    StringTokenizer st = new StringTokenizer(str, separator);

    if (st.countTokens() < segment)
      return null;

    int i = 0;
    do
    {
      segmentToken = st.nextToken();
    } while((i++ < segment) && st.hasMoreTokens());
    return segmentToken;
  }

  public static String stripFirstSegment(String value, String separator)
  {
    if (value == null)
      return null;

    int pos; 

    pos = value.indexOf(separator);

    // With no separator found, the value is returned whole rather than as null.
    return (pos >= 0) ? value.substring(pos+ separator.length()) : value;
  }

  public static String stripLastSegment(String value, String separator)
  {
    if (value == null)
      return null;

    int pos; 

    pos = value.lastIndexOf(separator);

    return (pos >= 0) ? value.substring(0, pos) : value;
  }

  public static boolean isEmpty(String str)
  {
    return (str == null || str.trim().length() == 0);
  }

  /**
   * checks if this character sequence is empty
   *
   * @param sequence
   * @return true if the passed character sequence is null or contains only whitespace
   */
  public static boolean isEmpty(CharSequence sequence)
  {
    if (sequence == null) 
      return true; 

    return (sequence.toString().trim().length() == 0); 
  }
  

  /**
   * Elements of a char[] can never be null, so any non-empty array returns false.
   */
  public static boolean isEmpty(char[] array)
  {
    if (array == null)
      return true;

    int len = Array.getLength(array);

    if (len == 0)
      return true;

    // check that array has at least one non-null element
    for (int i = 0 ; i < len ; ++i)
      if (Array.get(array,i) != null)
        return false;

    return true;
  }
  
  /**
   * Changes occurrences of a string within a string with another string
   *
   *
   * @param input The string to manipulate
   * @param oldPattern The pattern to be replaced
   * @param newPattern The pattern to substitute
   */
  public static String change(String input, String oldPattern,
                                     String newPattern)
  {
    if (input == null)
      return null;

    StringBuffer sb = new StringBuffer(input.length());
    int start = 0;

    while (start < input.length())
    {
      int index = input.indexOf(oldPattern, start);
      if (index > -1 && oldPattern.length() > 0)
      {
        sb.append(input.substring(start, index));
        sb.append(newPattern);
        start = index + oldPattern.length();
      }
      else
      {
        sb.append(input.substring(start));
        start = input.length();
      }
    }

    return sb.toString();
  }
  
  public static String replaceChars(String original, String charSet, char replacement)
  {
    int origSize = original.length();
    StringBuffer buffer = new StringBuffer(origSize );
    for (int index = 0; index < origSize ; index++)
    {
      char textChar = original.charAt(index);
      if (charSet.indexOf(textChar) >= 0)
        buffer.append(replacement);
      else
        buffer.append(textChar);
    }
    return buffer.toString();
  }

  /**
   * Boolean parsing, where null:=false, on:=true, off:=false; after that
   * we delegate to Boolean.valueOf().
   *
   * Use the Boolean.parseBoolean() for the general case.
   *
   * @param    s  String to convert.
   * @return   Returns Boolean.booleanValue()
   * @see      Boolean#valueOf
   */
  public static boolean toBoolean(String s)
  {
    if (s == null)
      return false;
    if (s.equalsIgnoreCase("on"))
      return true;
    if (s.equalsIgnoreCase("off"))
      return false;

    return Boolean.valueOf(s).booleanValue();
  }
  
  /**
       * Utility function to parse out an boolean type flag from a String value.
       * For example RIDC will pass all the parameter as String. To determine
       * if a given param is a boolean value true or false the following logic
       * can be used
       *
       * this method is less verbose that toBoolean()
       *
       * @param val
       */
      public static boolean isTrue(String val)
      {
        if (val == null)
        {
          return false;
        }

        val = val.trim();
        
        if (val.equals("1") // useful for sql queries which often return 1/0 for boolean fields
            || val.equalsIgnoreCase("t") // t == true
            || val.equalsIgnoreCase("y") // y == yes
            || val.equalsIgnoreCase(BOOLEAN_TRUE)
            || val.equalsIgnoreCase(BOOLEAN_YES)
            || val.equalsIgnoreCase(BOOLEAN_ON))
        {
          return true;
        }
        
        return false;
      }

  /**
   * wraps a string between the passed strings (prefix and postfix)
   */
  public static String wrap(String value, String prefix, String postfix)
  {
    if (value == null)
      return value;
    return prefix + value + postfix;
  }
  
  public static String wrapIfRequired(String value, String prefix, String postfix)
  {
    if (value == null)
      return value;

    if (!isEmpty(prefix) && !value.startsWith(prefix))
      value = prefix + value;

    if (!isEmpty(postfix) && !value.endsWith(postfix))
      value += postfix;

    return value;
  }

  public static String unwrap(String value, String prefix, String postfix)
  {
    if ( value == null )
      return null;

    // The prefix and postfix must both be present, otherwise null is returned. An overlapping
    // match such as "ab" with prefix "ab" and postfix "b" makes substring(2, 1) throw.
    if (value.startsWith(prefix) && value.endsWith(postfix))
    {
      int lastIndex = value.lastIndexOf(postfix);
      return value.substring(prefix.length(), lastIndex);
    }

    return null;
  }

  public static String toCsv(List<String> strings)
  {
    StringBuffer buffer = new StringBuffer();
    Object value = null;
    Iterator<String> iterator = strings.iterator();
    while (iterator.hasNext())
    {
      value = iterator.next();
      buffer.append(value);
      if (iterator.hasNext())
      {
        buffer.append(StringTools.STR_COMMA);
      }
    }
    return buffer.toString();
  }


  public static String toCsv(Object[] objects)
  {
    StringBuffer sb = new StringBuffer();
    for (int i=0; i<objects.length; i++) {
      sb.append(objects[i]);
      if (i<objects.length-1) sb.append(StringTools.STR_COMMA);      
    }
    return sb.toString();
  }
  

  public static List<String> getDelimitedList(String value, String delims)
  {
    ArrayList<String> result = new ArrayList<String>();

    if (isEmpty(value))
      return result;

    if (isEmpty(delims))
    {
      result.add(value);
      return result;
    }

    StringTokenizer tokenizer = new StringTokenizer(value, delims);
    while (tokenizer.hasMoreTokens())
    {
      result.add(tokenizer.nextToken());
    }
    return result;
  }

  /**
   * The parameters are replaced from the highest index down, so "{1}" is handled before "{10}" can
   * be partly matched; for example "{10}" is already gone when "{1}" is processed.
   */
  public static String replaceParams(String source, String[] params)
  {
    String result = source;
    for (int i=params.length - 1; i>=0 ;i--)
    {
      String param = params[i];
      result = StringTools.change(result, "{" + i + "}", param);
    }
    return result;
  }  

  public static String concat(String s1, String s2)
  {
    StringBuffer strBuffer = new StringBuffer(s1.length() + s2.length());
    strBuffer.append(s1).append(s2);
    return strBuffer.toString();
  }

  
  public static interface RegexAppendCallback {
    public void appendReplacement(Matcher m, StringBuffer sb);
  }

  /**
   * Convenience method for calling a callback on each regex match
   */
  public static String evaluateRegexWithCallback(String text, String regEx, RegexAppendCallback callback) {
      Pattern p = Pattern.compile(regEx);
      Matcher m = p.matcher(text);
      StringBuffer sb = new StringBuffer();
      while (m.find()) {
        if (callback != null)
          callback.appendReplacement(m, sb);
      }
      m.appendTail(sb);
      return sb.toString();
  }
  
  /**
   * Blank strings count as empty, so "  " also returns defaultValue.
   */
  public static String getValueOrDefault(String value, String defaultValue)
  {
    if (isEmpty(value))
      return defaultValue;
    else
      return value;
  }
  

  public StringTools()
  {
  }


}
