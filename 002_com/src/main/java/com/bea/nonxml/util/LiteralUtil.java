package com.bea.nonxml.util;

/**
 * Utility functions for Non-XML literals.
 */
public class LiteralUtil {

  /**
   * Returns true iff <code>data</code> contains escaped characters.
   */
  public static boolean isEscaped(String data) {
    return
      null != data && data.length() != 0 &&
      (data.indexOf("\\a") >= 0 ||
       data.indexOf("\\n") >= 0 ||
       data.indexOf("\\r") >= 0 || 
       data.indexOf("\\t") >= 0 ||
       data.indexOf("\\0") >= 0 ||
       data.indexOf("\\1") >= 0 ||
       data.indexOf("\\2") >= 0 || 
       data.indexOf("\\3") >= 0 ||
       data.indexOf("\\4") >= 0 ||
       data.indexOf("\\5") >= 0 ||
       data.indexOf("\\6") >= 0 ||
       data.indexOf("\\7") >= 0 ||
       data.indexOf("\\8") >= 0 ||
       data.indexOf("\\9") >= 0 ||
       data.indexOf("\\x") >= 0 ||
       data.indexOf("\\X") >= 0);
  }

  /**
   * Escapes the given literal.
   *
   * @param lit The value to escape.
   * @return A human-readable, escaped string.
   *
   * @see Character#getType(char)
   */
  public static String escapeLiteral(String lit) {
    int len = lit.length();
    StringBuffer buf = new StringBuffer(len);
    for (int i = 0; i < len; i++) {
      buf.append(escapeChar(lit.charAt(i)));
    }
    return buf.toString();
  }

  /**
   * Escapes the given char.
   *
   * @param c The character to escape.
   * @return A human-readable, escaped string.
   */
  public static String escapeChar(char c) {
    switch (Character.getType(c)) {
      case Character.CONTROL:
        switch (c) {
          case '\n': return "\\n";
          case '\r': return "\\r";
          case '\t': return "\\t";
          case '\u0007': return "\\a";
          default:
            return escapeHex(c);
        }

      case Character.SPACE_SEPARATOR:

      default:
        if ('\\' == c) {
          return "\\\\";
        }
        return ((c > 127) ? escapeHex(c) : "" + c);
    }
  }

  static String escapeHex(char c) {
    String ret = Integer.toHexString(c);
    while (ret.length() < 2) {
      ret = '0' + ret;
    }
    return "\\x" + ret;
  }
  
  /**
   * Unescapes escape seqences in <code>literal</code>.
   */
  public static String unescapeLiteral(String lit) {
    if (null == lit) {
      return "";
    }

    int litLen = lit.length();
    StringBuffer s = new StringBuffer(litLen);

    for (int i=0; i<litLen; i++) {
      char curr = lit.charAt(i);
      if ('\\' != curr || ++i >= litLen) {
        s.append(curr);
      } else {
        curr = lit.charAt(i);
        switch (curr) {
          case 'n' : s.append('\n'); break;
          case 'r' : s.append('\r'); break;
          case 't' : s.append('\t'); break;
          case 'a' : s.append('\u0007'); break;
          case 'x' : case 'X' :
            {
              char val = (char) 0;
              int j = 0;
              try {
                for (j=0; j<2; j++) {
                  int charVal = Character.digit(lit.charAt(i+1), 16);
                  if (charVal >= 0) {
                    i++;
                    val = (char) (val * (char)16 + (char) charVal);
                  } else {
                    break;
                  }
                }
              } catch (Exception e) {
                // Results in unexpected escape seqence. Append value as is.
              }
              s.append(val);
            }
            break;
          case '0':
            {
              // digits following "\0" are read in base 8
              char val = (char) 0;
              int j = 0;
              try {
                for (j=0; j<3; j++) {
                  int charVal = Character.digit(lit.charAt(i+1), 8);
                  if (charVal >= 0) {
                    i++;
                    val = (char) (val * (char) 8 + (char) charVal);
                  } else {
                    break;
                  }
                }
              } catch (Exception e) {
                // Results in unexpected escape seqence. Append value as is.
              }
              s.append(val);
            }
            break;
          case '1': case '2': case '3': case '4':
          case '5': case '6': case '7': case '8': case '9':
            {
              char val = (char) Character.digit(curr, 10);
              int j = 0;
              try {
                for (j=0; j<3; j++) {
                  int charVal = Character.digit(lit.charAt(i+1), 10);
                  if (charVal >= 0) {
                    i++;
                    val = (char) (val * (char) 10 + (char) charVal);
                  } else {
                    break;
                  }
                }
              } catch (Exception e) {
                // Results in unexpected escape seqence. Append value as is.
              }
              s.append(val);
            }
            break;
          case '\\':
            s.append('\\');
            break;
          default :
            s.append(curr);
            break;
        }
      }
    }
    
    return s.toString();
  }
  
  public static String escapeChars(String chars) {
     StringBuffer buf = new StringBuffer();

     for (int i = 0; i < chars.length(); i++) {
       char ch = chars.charAt(i);
       switch ((ch)) {
         case '+':
         case '.':         
         case '<':
         case '>':
         case '|':
         case '-':
         case '(':
         case ')':
         case '[':
         case ']':
         case '$':
         case '?':
         case '*':
         case '{':
         case '}':
         case '^':
         case '!':
           buf.append("\\");
           break;
       }
       buf.append(ch);
     }
     return buf.toString();
   }

   public static String escapeCharsForRegex(String chars) {
     StringBuffer buf = new StringBuffer();

     for (int i = 0; i < chars.length(); i++) {
       char ch = chars.charAt(i);
       switch ((ch)) {
         case '+':
         case '.':
         case '<':
         case '>':
         case '|':
         case '-':
         case '(':
         case ')':
         case '[':
         case ']':
         case '$':
         case '?':
         case '*':
         case '{':
         case '}':
         case '^':
         case '!':
           buf.append("\\");
           break;
       }
       buf.append(ch);
       if (ch == '\\')
         buf.append(ch);
     }
     return buf.toString();
   }

}
