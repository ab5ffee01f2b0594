/*
 * Carries dump-related messages as a ListResourceBundle for locales whose language code is sv,
 * matched by ResourceBundle.getBundle through the _sv suffix on the class name. Each message is
 * stored as a row in the contents table. The public constants hold the matching keys, so
 * getString(ADFEXCEPTION_ERROR) returns the tenth row's text. Unlisted keys are sought in the
 * parent bundle, if one exists.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_sv extends ListResourceBundle {

  /**
   * Override method from superclass.
   *
   * @return 2D Object array containing key-value pairs.
   */
  @Override
  public Object[][] getContents() {
    // Returns the static table without copying it. The superclass builds its own key map from
    // these rows on the first lookup and serves later calls from that map.
    return contents;
  }

  /**
   * Every row is a key followed by its message. A null key or value causes NullPointerException on
   * the first lookup, and a repeated key keeps only the later row.
   */
  static final Object[][] contents = {
    {"ERROR_DURING_DUMP_CREATION", "Fel när manifestdumpfil för jar-filer skulle skapas"},
    {"ERROR_CUSTOM_LOCATION", "Kunde inte skapa fil vid anpassad plats"},
    {"JARS_MANIFEST_DUMP_PATH", "Sökväg för jar-versionsdumpen"},
    {"CONFIG_PROP_DUMP_PATH", "Sökväg till konfigurationsegenskapsdump"},
    {"CONFIG_PROP_MGR_NULL", "Kunde inte producera egenskapsdump. ConfigPRopertyManager är null."},
    {"ADFCONTEXT_IS_NOT_CURRENT", "ADFContext-har inte angetts. Skapa inte dumpfil."},
    {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "Fel när dumpfil för Adf-konfiguration skulle skapas"},
    {"CREATE_INCIDENT_EXCEPTION", "Undantag påträffades vid skapande av en diagnostisk incident"},
    {"ADFEXCEPTION_UNKNOWN_ERROR", "Felet som utlöste den diagnostiska dumpfilen är inte känt"},
    {"ADFEXCEPTION_ERROR", "Den diagnostiska dumpfilen utlöstes av följande fel"},
    {"ADFEXCEPTION_STACKTRACE", "Stackspårning"},
    {"ADFEXCEPTION_DUMP_DESCRIPTION",
        "När ADF-undantagsdumpfilen körs itereras och dumpas undantagsstacken"}
  };

  /**
   * Constant values are the row keys verbatim. Code that uses these constants fails with
   * MissingResourceException if a key above is renamed without changing its constant.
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
