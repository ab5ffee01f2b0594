/*
 * Holds messages for a diagnostic dump feature as a standard Java ListResourceBundle, which
 * ResourceBundle.getBundle picks for a locale whose language code is ro because of the _ro suffix
 * on the class name. The contents table pairs each key with its message text. The public String
 * constants repeat those keys so callers can name a message without writing the literal. A key not
 * found here is looked up through the bundle's parent chain, if one is set.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_ro extends ListResourceBundle {

  /**
   * Override method from superclass.
   *
   * @return 2D Object array containing key-value pairs.
   */
  @Override
  public Object[][] getContents() {
    // Returns the static table itself, not a copy. ListResourceBundle reads it on the first lookup
    // and answers later lookups from its own key-to-value map.
    return contents;
  }

  /**
   * Each row is a two-element array, key first and message text second. A null key or value makes
   * that first lookup fail with NullPointerException.
   */
  static final Object[][] contents = {
    {"ERROR_DURING_DUMP_CREATION", "Eroare la crearea fişierului nestructurat cu lista de fişiere JAR"},
    {"ERROR_CUSTOM_LOCATION", "Fişierul nu a putut fi creat la locaţia personalizată"},
    {"JARS_MANIFEST_DUMP_PATH", "Calea stocării versiunii arhivelor .jar"},
    {"CONFIG_PROP_DUMP_PATH", "Calea stocării proprietăţilor de configurare"},
    {"CONFIG_PROP_MGR_NULL", "Nu s-a putut genera stocarea proprietăţilor. ConfigPRopertyManager este nul."},
    {"ADFCONTEXT_IS_NOT_CURRENT", "ADFContext nu este setat. Nu stocaţi."},
    {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "Eroare la crearea fişierului nestructurat de configurare ADF"},
    {"CREATE_INCIDENT_EXCEPTION", "A fost depistată o excepţie la crearea unui incident de diagnosticare"},
    {"ADFEXCEPTION_UNKNOWN_ERROR", "Eroarea care a declanşat această stocare de diagnosticare nu este cunoscută"},
    {"ADFEXCEPTION_ERROR", "Această stocare de diagnosticare a fost declanşată de următoarea eroare"},
    {"ADFEXCEPTION_STACKTRACE", "Urmărire stivă"},
    {"ADFEXCEPTION_DUMP_DESCRIPTION",
        "Stocarea excepţiei ADF la execuţie; iterează şi stochează stiva de excepţii"}
  };

  /**
   * Each constant's value equals the key of one row above, so
   * getString(ERROR_DURING_DUMP_CREATION) finds the first row. Changing a key in only one of the
   * two places makes getString throw MissingResourceException.
   */
  public static final String ERROR_DURING_DUMP_CREATION = "ERROR_DURING_DUMP_CREATION";
  public static final String ERROR_CUSTOM_LOCATION = "ERROR_CUSTOM_LOCATION";
  public static final String JARS_MANIFEST_DUMP_PATH = "JARS_MANIFEST_DUMP_PATH";
  public static final String CONFIG_PROP_DUMP_PATH = "CONFIG_PROP_DUMP_PATH";
  public static final String CONFIG_PROP_MGR_NULL = "CONFIG_PROP_MGR_NULL";
  public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
  public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG =
      "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
  public static final String CREATE_INCIDENT_EXCEPTION = "CREATE_INCIDENT_EXCEPTION";
  public static final String ADFEXCEPTION_UNKNOWN_ERROR = "ADFEXCEPTION_UNKNOWN_ERROR";
  public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
  public static final String ADFEXCEPTION_STACKTRACE = "ADFEXCEPTION_STACKTRACE";
  public static final String ADFEXCEPTION_DUMP_DESCRIPTION = "ADFEXCEPTION_DUMP_DESCRIPTION";
}
