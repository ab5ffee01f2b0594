/*
 * Gives the Spanish (es) wording for the same message keys the other locale bundles use.
 * ResourceBundle.getBundle loads it for a Spanish locale, then getString looks a key up in a map
 * built from contents on first use. Any key this table lacks is looked up in the parent bundle
 * instead. None of the texts hold {n} placeholders, so they are shown as they stand.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

/**
 * Needs to remain public and constructible without arguments, since ResourceBundle.getBundle
 * instantiates it by name.
 */
public class Messages_es extends ListResourceBundle {
  /**
   * The inherited lookup calls this lazily and only once; edits to the array after that first
   * lookup are not seen.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Rows pair a String key with its Spanish text. A repeated key would leave the later row's text
   * in the map, since each row overwrites the entry for its key.
   */
  static final Object[][] contents =
  {
    {"ERROR_DURING_DUMP_CREATION", "Error al crear el volcado de manifiesto de jar"},
    {"ERROR_CUSTOM_LOCATION", "No se ha podido crear el archivo en la ubicación personalizada"},
    {"JARS_MANIFEST_DUMP_PATH", "Ruta de acceso del volcado de versión de jars"},
    {"CONFIG_PROP_DUMP_PATH", "Ruta de acceso de volcado de propiedades de configuración"},
    {"CONFIG_PROP_MGR_NULL", "No se ha podido producir el volcado de propiedades. ConfigPRopertyManager es nulo."},
    {"ADFCONTEXT_IS_NOT_CURRENT", "El contexto de ADF no está definido. No realice el volcado."},
    {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "Error al crear el volcado de la configuración de ADF"},
    {"CREATE_INCIDENT_EXCEPTION", "Se ha obtenido una excepción al crear un incidente de diagnóstico"},
    {"ADFEXCEPTION_UNKNOWN_ERROR","No se conoce el error que ha disparado este volcado de diagnóstico"},
    {"ADFEXCEPTION_ERROR", "Este volcado de diagnóstico se ha disparado por el siguiente error"},
    {"ADFEXCEPTION_STACKTRACE", "Rastreo de pila"},
    {"ADFEXCEPTION_DUMP_DESCRIPTION", "Volcado de excepciones de ADF durante la ejecución. Se itera y realiza un volcado de la pila de excepciones"}
  };

  /**
   * Key names kept as constants. Renaming a key in contents without changing its constant here
   * makes lookups with that constant miss this table and fall back to the parent bundle.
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
