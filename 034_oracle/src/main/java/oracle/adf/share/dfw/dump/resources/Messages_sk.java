/*
 * Supplies dump-related messages as a ListResourceBundle for locales whose language code is sk,
 * which ResourceBundle.getBundle selects by the _sk suffix. The contents table maps each key to
 * its text. The public constants spell the same keys, so a lookup such as
 * getString(CONFIG_PROP_DUMP_PATH) resolves to the fourth row. Keys not listed here are resolved
 * through the parent bundle, if the chain has one.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_sk extends ListResourceBundle {

  /**
   * Override method from superclass.
   *
   * @return 2D Object array containing key-value pairs.
   */
  @Override
  public Object[][] getContents() {
    // The same static array is returned on every call. ListResourceBundle copies its pairs into a
    // lookup map the first time a key is requested.
    return contents;
  }

  /**
   * Rows are key and message pairs. Each key appears once, and neither element may be null, or the
   * first lookup throws NullPointerException.
   */
  static final Object[][] contents = {
    {"ERROR_DURING_DUMP_CREATION", "Chyba pri vytváraní výpisu manifestu súborov jar"},
    {"ERROR_CUSTOM_LOCATION", "Nepodarilo sa vytvoriť súbor vo vlastnom umiestnení"},
    {"JARS_MANIFEST_DUMP_PATH", "Cesta výpisu pamäte verzie súborov jar"},
    {"CONFIG_PROP_DUMP_PATH", "Cesta súboru výpisu vlastností konfigurácie"},
    {"CONFIG_PROP_MGR_NULL", "Nepodarilo sa vytvoriť súbor výpisu vlastností. ConfigPRopertyManager je null."},
    {"ADFCONTEXT_IS_NOT_CURRENT", "Kontext ADFContext nie je nastavený. Nevytvárajte výpis."},
    {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "Chyba pri vytváraní výpisu konfigurácie ADF"},
    {"CREATE_INCIDENT_EXCEPTION", "Pri vytváraní diagnostického incidentu bola zachytená výnimka"},
    {"ADFEXCEPTION_UNKNOWN_ERROR", "Chyba, ktorá spustila tento diagnostický výpis, je neznáma"},
    {"ADFEXCEPTION_ERROR", "Tento diagnostický výpis spustila nasledujúca chyba"},
    {"ADFEXCEPTION_STACKTRACE", "Trasovanie zásobníka"},
    {"ADFEXCEPTION_DUMP_DESCRIPTION",
        "Keď sa vykonáva výpis výnimiek ADF, vytvorí iterácie a výpis zásobníka výnimiek"}
  };

  /**
   * Each constant equals one key in the contents table, so passing it to getString finds that row.
   * Keeping the two in step is what prevents MissingResourceException at lookup time.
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
