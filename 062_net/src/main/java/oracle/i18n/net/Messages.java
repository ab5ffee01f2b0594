/*
 * Base English message bundle keyed by zero-padded five-digit codes. ResourceBundle uses it when
 * no bundle matches the default locale, and for keys a localized bundle lacks.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys must equal the padded strings that GDKMessage.getMessage(int) builds from its code
   * constants.
   */
  private Object[][] contents = { { "05200", "missing WE8ISO8859P1 data file" }, { "05201", "failed to convert to a hexadecimal value" }, { "05202", "failed to convert to a decimal value" }, { "05203", "unregistered character entity" }, { "05204", "invalid Quoted-Printable value" }, { "05205", "invalid MIME header format" }, { "05206", "invalid numeric string" }, { "05220", "No corresponding Oracle character set exists for the IANA character set." } };
}
