/*
 * Converts between plain text and XML/HTML character entity references. escape keeps each char
 * that the target Oracle character set can encode. It replaces the five markup-reserved chars with
 * named or numeric entities, and turns any other char into a decimal or hexadecimal numeric entity
 * as a Form selects. unescape reverses this: numeric entities are parsed directly and named ones
 * go through a table loaded from OraMapTable, with errors raised as IllegalArgumentException
 * carrying GDKMessage texts. All state is static and is built once at class load.
 */
package oracle.i18n.net;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.i18n.text.OraBoot;
import oracle.i18n.text.OraMapTable;
import oracle.i18n.text.converter.CharacterConverterOGS;
import oracle.i18n.util.LocaleMapper;

public class CharEntityReference
{
  /**
   * Charset names for which isRepresentable answers true without running a converter; they are
   * matched against the upper-cased name.
   */
  private static final Set M_C_UNICODE_CHARSETS = new HashSet();
  
  static
  {
    M_C_UNICODE_CHARSETS.add("UTF8");
    M_C_UNICODE_CHARSETS.add("AL32UTF8");
    M_C_UNICODE_CHARSETS.add("AL16UTF16");
    M_C_UNICODE_CHARSETS.add("AL16UTF16LE");
    M_C_UNICODE_CHARSETS.add("UTFE");
  }
  
  /**
   * Name-to-text table used only by unescape, keyed by the text between '&' and ';', such as
   * "amp".
   */
  private static final Map charEntity = OraMapTable.getInstance(6).getHashMapAttribute("CHAR_ENTITY_REFERENCE");
  /**
   * Chars that escape replaces even when the charset could encode them. Keys are Character
   * objects, so a lookup with a freshly boxed char matches by value.
   */
  private static final Map resCharEntities;
  
  static
  {
    resCharEntities = new HashMap(5);
    
    resCharEntities.put(new Character('<'), "&lt;");
    resCharEntities.put(new Character('>'), "&gt;");
    resCharEntities.put(new Character('&'), "&amp;");
    resCharEntities.put(new Character('\''), "&apos;");
    resCharEntities.put(new Character('"'), "&quot;");
  }
  
  private CharEntityReference() {}
  
  public static String escape(String text)
  {
    try
    {
      return escape(text, "WE8ISO8859P1");
    }
    catch (UnsupportedEncodingException e)
    {
      // The checked exception becomes an unchecked IllegalStateException with message 05200, so
      // this overload needs no throws clause.
      throw new IllegalStateException(GDKMessage.getMessage(GDKMessage.ISO_8859_1_NOT_SUPPORTED));
    }
  }
  

  public static String escape(String text, String charset)
    throws UnsupportedEncodingException
  {
    // Default form: reserved chars get named entities and chars the charset cannot encode get
    // decimal entities.
    return escape(text, charset, Form.NAMED_DECIMAL_NUMBER);
  }
  
  /**
   * Works per UTF-16 char, so a supplementary character becomes two numeric entities, one per
   * surrogate. Example: '<' gives "&lt;" in NAMED forms, "&#60;" in DECIMAL_NUMBER and "&#x3c;" in
   * HEXADECIMAL_NUMBER.
   */
  public static String escape(String text, String charset, Form form)
    throws UnsupportedEncodingException
  {
    int length = text.length();
    StringBuffer buffer = new StringBuffer(length);
    Character character = null;
    String entity = null;
    
    String oraCharset = charset;
    // When the mapper knows the given name, its Oracle charset name is used; otherwise the name is
    // passed on unchanged.
    String mappedCharset = LocaleMapper.getOraCharacterSet(2, charset);
    if (mappedCharset != null) {
      oraCharset = mappedCharset;
    }
    

    for (int index = 0; index < length; index++)
    {
      char c = text.charAt(index);
      character = new Character(c);
      
      // Reserved chars are checked first, so they are escaped whatever the charset.
      entity = (String)resCharEntities.get(character);
      
      if (entity == null)
      {
        // With AL32UTF8, 'é' is appended as is. With a charset that cannot convert it, 'é' (233)
        // becomes "&#233;" in the decimal forms or "&#xe9;" otherwise.
        if (isRepresentable(character.toString(), oraCharset))
        {
          buffer.append(c);
        }
        else if ((form == Form.NAMED_DECIMAL_NUMBER) || (form == Form.DECIMAL_NUMBER))
        {
          buffer.append("&#" + Integer.toString(c) + ";");
        }
        else
        {
          // NAMED, HEXADECIMAL_NUMBER and NAMED_HEXADECIMAL_NUMBER all land here, because only
          // reserved chars have names in this method.
          buffer.append("&#x" + Integer.toHexString(c) + ";");
        }
      }
      else
      {
        if ((form == Form.NAMED) || (form == Form.NAMED_DECIMAL_NUMBER) || (form == Form.NAMED_HEXADECIMAL_NUMBER))
        {
          buffer.append(entity);
        } else if (form == Form.DECIMAL_NUMBER)
        {
          buffer.append("&#" + Integer.toString(c) + ";");
        } else {
          // Reached only for HEXADECIMAL_NUMBER; Integer.toHexString writes lower-case digits.
          buffer.append("&#x" + Integer.toHexString(c) + ";");
        }
      }
    }
    return buffer.toString();
  }
  

  public static String unescape(String text)
  {
    int length = text.length();
    StringBuffer buffer = new StringBuffer(length);
    
    for (int index = 0; index < length; index++)
    {
      char c = text.charAt(index);
      
      switch (c)
      {
      case '&': 
        // An entity runs to the first ';' after the '&'. Without one, the whole rest of the text
        // is reported as an unregistered entity.
        int end = text.indexOf(';', index + 1);
        
        if (end < 0)
        {
          throw new IllegalArgumentException(GDKMessage.getMessage(GDKMessage.UNREGISTERD_CHARACTER_ENTITY, text.substring(index + 1)));
        }
        
        // index + 1 is in range because end is greater than index here.
        if (text.charAt(index + 1) == '#')
        {
          // Example: "&#x3c;" parses "3c" in base 16 to 60, giving '<'.
          if (text.charAt(index + 2) == 'x') {
            try
            {
              // The cast keeps only the low 16 bits, so "&#x1F600;" yields U+F600, not an emoji.
              buffer.append((char)Integer.parseInt(text.substring(index + 3, end), 16));
            }
            catch (NumberFormatException e)
            {
              throw new IllegalArgumentException(GDKMessage.getMessage(GDKMessage.FAILED_TO_CONVERT_TO_HEX, text.substring(index + 3, end)));
            }
          }
          else
          {
            try
            {
              // Example: "&#60;" gives '<'. An empty body such as "&#;" fails to parse and is
              // reported with code 05202.
              buffer.append((char)Integer.parseInt(text.substring(index + 2, end), 10));
            }
            catch (NumberFormatException e)
            {
              throw new IllegalArgumentException(GDKMessage.getMessage(GDKMessage.FAILED_TO_CONVERT_TO_DEC, text.substring(index + 2, end)));
            }
          }
        } else {
          // Named form: "&lt;" looks up "lt". An unknown name throws instead of being copied
          // through.
          String value = (String)charEntity.get(text.substring(index + 1, end));
          
          if (value == null)
          {
            throw new IllegalArgumentException(GDKMessage.getMessage(GDKMessage.UNREGISTERD_CHARACTER_ENTITY, text.substring(index + 1, end)));
          }
          

          // Only the first char of the mapped value is appended.
          buffer.append(value.charAt(0));
        }
        
        // Jumps to the ';'; the loop increment then resumes scanning just after it.
        index = end;
        break;
      default: 
        buffer.append(c);
      }
      
    }
    return buffer.toString();
  }
  
  // True when the text can be represented in the given Oracle character set.
  private static boolean isRepresentable(String text, String charset)
    throws UnsupportedEncodingException
  {
    // Locale.US keeps the upper-casing independent of the default locale, which matters for
    // locales such as Turkish with special 'i' casing.
    if (M_C_UNICODE_CHARSETS.contains(charset.toUpperCase(Locale.US))) {
      return true;
    }
    
    String charSetId = OraBoot.getInstance().getCharSetId(charset);
    
    // An unknown charset makes every non-reserved char unrepresentable, so escape turns all of
    // them into numeric entities.
    if (charSetId == null) {
      return false;
    }
    
    int id = Integer.parseInt(charSetId);
    
    try
    {
      // Representability is decided only by whether conversion throws SQLException; the converted
      // value is discarded.
      CharacterConverterOGS.getInstance(id).toOracleString(text);return true;
    } catch (SQLException e) {}
    return false;
  }
  

  /**
   * Type-safe enumeration of escape output styles. The constructor is private, so these five
   * constants are the only instances, and escape compares them by identity.
   */
  public static class Form
  {
    /**
     * Must be declared before the constants. If it were declared after them, its "= 0" initialiser
     * would run once they exist and reset the count that size() reports.
     */
    private static int m_nextOrdinal = 0;
    
    private final int m_ordinal;
    
    private final String name;
    
    public static final Form NAMED = new Form("Named entity");
    

    public static final Form DECIMAL_NUMBER = new Form("Decimal number entity");
    

    public static final Form HEXADECIMAL_NUMBER = new Form("Hexadecimal number entity");
    

    public static final Form NAMED_HEXADECIMAL_NUMBER = new Form("Named entity");
    

    public static final Form NAMED_DECIMAL_NUMBER = new Form("Decimal number entity");
    
    private Form(String name)
    {
      // Ordinals follow declaration order, from 0 for NAMED to 4 for NAMED_DECIMAL_NUMBER.
      m_ordinal = (m_nextOrdinal++);
      this.name = name;
    }
    
    public String toString() {
      return name;
    }
    
    public static final int size() {
      // Returns 5 once the class is initialised.
      return m_nextOrdinal;
    }
  }
}
