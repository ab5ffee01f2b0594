package oracle.stellent.ridc.i18n.locale;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A message looked up by key in the RIDCResources bundle and formatted with its arguments when it
 * is shown. An '&amp;' in the pattern marks the mnemonic character; it is dropped from the text.
 */
public class LocaleMessage
{
  public static final String BUNDLE = "oracle.stellent.ridc.i18n.RIDCResources";

  private final String m_key;
  private final Object[] m_args;

  public LocaleMessage(String key, Object... args)
  {
    m_key = key;
    m_args = args;
  }

  public String getKey()
  {
    return m_key;
  }

  private String getPattern()
  {
    try
    {
      // Looked up on every call with the current default locale. A missing key makes the key
      // itself the pattern.
      return ResourceBundle.getBundle(BUNDLE, Locale.getDefault()).getString(m_key);
    }
    catch (MissingResourceException exp)
    {
      return m_key;
    }
  }

  /**
   * The index of the mnemonic character in the text, 0 when the pattern marks none.
   */
  public int getMnemonicCharacterIndex()
  {
    // Counts in the pattern. Since no '&' comes before the first one, this is also the character's
    // position in the text. Example: "Save &As" gives "Save As" and 5.
    int index = getPattern().indexOf('&');
    return index < 0 ? 0 : index;
  }

  @Override
  public String toString()
  {
    // Every '&' is removed, not just the first. MessageFormat then treats single quotes and braces
    // in the pattern as syntax.
    String pattern = getPattern().replace("&", "");
    // Null arguments are formatted as none.
    return MessageFormat.format(pattern, m_args == null ? new Object[0] : m_args);
  }
}
