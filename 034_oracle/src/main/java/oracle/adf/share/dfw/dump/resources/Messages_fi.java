/*
 * Holds the Finnish (fi) texts for the message keys that the sibling bundles also define.
 * ResourceBundle.getBundle selects it for a Finnish locale, and the inherited code turns the
 * contents table into a lookup map the first time a key is asked for. Keys absent here are
 * resolved through the parent bundle chain.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

/**
 * Kept public with the default constructor so reflective loading by ResourceBundle.getBundle can
 * create it.
 */
public class Messages_fi extends ListResourceBundle {
  /**
   * Hands back the static table unchanged; ListResourceBundle copies its rows into its own map on
   * first use.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Every row needs a non-null String key and a non-null value, or building the map fails with an
   * exception.
   */
  static final Object[][] contents =
  {
    {"ERROR_DURING_DUMP_CREATION", "Virhe luotaessa jars-määritysvedosta"},
    {"ERROR_CUSTOM_LOCATION", "Ei voi luoda tiedostoa räätälöityyn sijaintiin"},
    {"JARS_MANIFEST_DUMP_PATH", "jar-arkistojen versiovedoksen polku"},
    {"CONFIG_PROP_DUMP_PATH", "Kokoonpanon ominaisuuksien vedoksen polku"},
    {"CONFIG_PROP_MGR_NULL", "Ominaisuusvedosta ei voitu tuottaa. ConfigPRopertyManager on tyhjä."},
    {"ADFCONTEXT_IS_NOT_CURRENT", "ADFContext-kontekstia ei ole määritetty. Älä vedosta."},
    {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "Virhe luotaessa ADF-kokoonpanon vedosta"},
    {"CREATE_INCIDENT_EXCEPTION", "Poikkeus vianmäärityksen tapahtuman luonnissa"},
    {"ADFEXCEPTION_UNKNOWN_ERROR","Virhe, joka käynnisti vianmäärityksen vedoksen, ei ole tunnettu"},
    {"ADFEXCEPTION_ERROR", "Seuraava virhe käynnisti tämän vianmäärityksen vedoksen"},
    {"ADFEXCEPTION_STACKTRACE", "Pinon jäljitys"},
    {"ADFEXCEPTION_DUMP_DESCRIPTION", "ADF:n poikkeusvedos suoritettaessa, iteroi ja vedostaa poikkeuspinon"}
  };

  /**
   * These constants spell each key exactly as in contents, letting code refer to a message without
   * a string literal.
   */
  public static final String ERROR_DURING_DUMP_CREATION = "ERROR_DURING_DUMP_CREATION";
  public static final String ERROR_CUSTOM_LOCATION = "ERROR_CUSTOM_LOCATION";
  public static final String JARS_MANIFEST_DUMP_PATH = "JARS_MANIFEST_DUMP_PATH";
  public static final String CONFIG_PROP_DUMP_PATH = "CONFIG_PROP_DUMP_PATH";
  public static final String CONFIG_PROP_MGR_NULL = "CONFIG_PROP_MGR_NULL";
  public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
  public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG = "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
  public static final String CREATE_INCIDENT_EXCEPTION = "CREATE_INCIDENT_EXCEPTION";
  public static final String ADFEXCEPTION_UNKNOWN_ERROR = "ADFEXCEPTION_UNKNOWN_ERROR";
  public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
  public static final String ADFEXCEPTION_STACKTRACE = "ADFEXCEPTION_STACKTRACE";
  public static final String ADFEXCEPTION_DUMP_DESCRIPTION = "ADFEXCEPTION_DUMP_DESCRIPTION";

}
