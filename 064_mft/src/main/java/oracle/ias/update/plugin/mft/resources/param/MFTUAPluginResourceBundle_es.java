/*
 * Supplies the Spanish wording for the Managed File Transfer schema and data upgrade messages as a
 * fixed table that getContents hands to the ComponentResourceBundle superclass. Each row is a
 * two-element array: the lookup key first, the text second. A reportable message such as
 * MFT_NOT_VALID is spread over rows that share one stem and add -CAUSE, -ACTION, -ID or -TYPE to
 * it, so one report takes five rows. Nothing is computed, no state changes after class loading,
 * and no call order matters.
 */
package oracle.ias.update.plugin.mft.resources.param;

import oracle.ias.update.plugin.ComponentResourceBundle;

/**
 * Lists resources used by the upgrade Plug-In.
 *
 */
public class MFTUAPluginResourceBundle_es extends ComponentResourceBundle
{
  /**
   * Hook through which the superclass obtains the key and text rows. It takes no arguments and
   * only hands back the static field, so every call yields the same array, costs nothing, and
   * needs no locking.
   */
  protected Object[][] getContents()
  {
    // Returns the array itself rather than a copy. The field is final only as a reference, so a
    // caller that wrote into a row would change the Spanish text for every later lookup. Treat the
    // result as read-only.
    return contents;
  }

  /**
   * The keys and MFT-0550X codes here match the French table entry for entry, so a key added only
   * to the French table has no Spanish text here. The -ID rows use MFT-05501 through MFT-05509,
   * each exactly once. The -TYPE rows hold ERROR, INCIDENT_ERROR or NOTIFICATION. Six keys, among
   * them MFT_UPGRADE_STARTED and MFT_UPGRADE_VALID, are plain status lines with no sibling rows.
   * The {0} in MFT_INCOMPATABLE_REPOSITORY and MFT_ALREADY_UPGRADED marks where the schema version
   * goes. Accented letters are written as Unicode escapes, which the compiler turns into real
   * characters, so the source stays ASCII.
   */
  final static Object[][] contents =
  {
    /*---- Spanish Language Resources 
        
        Message ids use the MFT-0550X range
     
    --------------------------------------------*/
    { "MFT_UPGRADE_STARTED",
      "Se ha iniciado la actualizaci\u00f3n del esquema de Oracle Managed File Transfer. Se est\u00e1 ejecutando en modo Parche de Actualizaci\u00f3n de Esquema." },
    { "MFT_UPGRADING",
      "Actualizaci\u00f3n del esquema de Oracle Managed File Transfer en curso." },
    { "MFT_DATA_UPGRADING",
      "Se ha iniciado la actualizaci\u00f3n de datos de Oracle Managed File Transfer." },
    { "MFT_UPGRADED",
      "Se ha actualizado el esquema de Oracle Managed File Transfer." },
    { "MFT_DATA_UPGRADED",
      "Se han actualizado los datos de Oracle Managed File Transfer." },
    { "MFT_UPGRADE_ERROR",
      "Error al actualizar el esquema de Oracle Managed File Transfer." },
    { "MFT_UPGRADE_ERROR-CAUSE",
      "Se ha producido un error inesperado durante la actualizaci\u00f3n del esquema de Oracle Managed File Transfer." },
    { "MFT_UPGRADE_ERROR-ACTION",
      "Consulte los mensajes de error en los archivos log del componente Oracle Managed File Transfer. " +
      "Corrija el problema antes de volver a ejecutar el asistente. P\u00f3ngase " +
      "en contacto con los Servicios de Soporte Oracle si no puede " +
      "corregir el problema." },
    { "MFT_UPGRADE_ERROR-ID", "MFT-05504" },
    { "MFT_UPGRADE_ERROR-TYPE", "INCIDENT_ERROR" },
    { "MFT_DATA_UPGRADE_ERROR",
      "Error al acuatizar los datos de Oracle Managed File Transfer." },
    { "MFT_DATA_UPGRADE_ERROR-CAUSE",
      "Se ha producido un error inesperado durante la actualizaci\u00f3n de los datos de Oracle Managed File Transfer." },
    { "MFT_DATA_UPGRADE_ERROR-ACTION",
      "Consulte los mensajes de error en los archivos log del componente Oracle Managed File Transfer. " +
      "Corrija el problema antes de volver a ejecutar el asistente. P\u00f3ngase " +
      "en contacto con los Servicios de Soporte Oracle si no puede " +
      "corregir el problema." },
    { "MFT_DATA_UPGRADE_ERROR-ID", "MFT-05509" },
    { "MFT_DATA_UPGRADE_ERROR-TYPE", "INCIDENT_ERROR" },
    { "MFT_NOT_VALID",
      "La actualizaci\u00f3n del esquema de Oracle Managed File Transfer no es v\u00e1lida." },
    { "MFT_NOT_VALID-CAUSE",
      "Se ha actualizado el esquema de Managed File Transfer especificado pero " +
      "no es v\u00e1lido." },
    { "MFT_NOT_VALID-ACTION",
      "Restaure el esquema de Managed File Transfer de una copia de seguridad y vuelva a intentarlo. " +
      "Compruebe los mensajes de error en los archivos log del componente Oracle Managed File Transfer. " +
      "Corrija el problema antes de volver a ejecutar el asistente." },
    { "MFT_NOT_VALID-ID", "MFT-05501" },
    { "MFT_NOT_VALID-TYPE", "ERROR" },
    { "MFT_INCOMPATABLE_REPOSITORY",
      "La actualizaci\u00f3n no est\u00e1 soportada en la versi\u00f3n de {0} del esquema de Oracle Managed File Transfer." },
    { "MFT_INCOMPATABLE_REPOSITORY-CAUSE",
      "Se estaba actualizando una versi\u00f3n del esquema base no " + 
      "soportada." },
    { "MFT_INCOMPATABLE_REPOSITORY-ACTION",
      "Consulte Oracle Managed File Transfer Upgrade Guide para conocer las versiones soportadas para la actualizaci\u00f3n." },
    { "MFT_INCOMPATABLE_REPOSITORY-ID", "MFT-05502" },
    { "MFT_INCOMPATABLE_REPOSITORY-TYPE", "ERROR" },
    { "MFT_ALREADY_UPGRADED",
      "La versi\u00f3n {0} del esquema de Oracle Managed File Transfer es la m\u00e1s reciente. No es necesaria una actualizaci\u00f3n." },
    { "MFT_ALREADY_UPGRADED-CAUSE",
      "La versi\u00f3n del esquema de base de datos de Oracle Managed File Transfer " + 
      "especificada es la m\u00e1s reciente. No es necesaria una actualizaci\u00f3n." },
    { "MFT_ALREADY_UPGRADED-ACTION",
      "No es necesaria la acci\u00f3n del usuario." },
    { "MFT_ALREADY_UPGRADED-ID", "MFT-05503" },
    { "MFT_ALREADY_UPGRADED-TYPE", "NOTIFICATION" },
    { "MFT_INVALID_STATUS",
      "El estado del esquema de Oracle Managed File Transfer no es v\u00e1lido." },
    { "MFT_INVALID_STATUS-CAUSE",
      "El esquema de base de datos de Oracle Managed File Transfer " + 
      "especificado no es v\u00e1lido." },
    { "MFT_INVALID_STATUS-ACTION",
      "Consulte los mensajes de error en los archivos log del componente Oracle Managed File Transfer. " +
      "Corrija el problema antes de volver a ejecutar el asistente. P\u00f3ngase " +
      "en contacto con los Servicios de Soporte Oracle si no puede " +
      "corregir el problema." },
    { "MFT_INVALID_STATUS-ID", "MFT-05508" },
    { "MFT_INVALID_STATUS-TYPE", "INCIDENT_ERROR" },
    { "MFT_CHARSET_CHECK_FAILED",
      "Se ha producido un error al verificar el juego de caracteres " + 
      "en el esquema de destino de Managed File Transfer" },
    { "MFT_CHARSET_CHECK_FAILED-CAUSE",
      "Se han producido algunos errores de SQL al verificar " + 
      "el juego de caracteres en el esquema de Managed File " + 
      "Transfer de destino." },
    { "MFT_CHARSET_CHECK_FAILED-ACTION",
      "Consulte los mensajes de error en los archivos log del componente Oracle Managed File Transfer. " +
      "Corrija el problema antes de volver a ejecutar el asistente. P\u00f3ngase " +
      "en contacto con los Servicios de Soporte Oracle si no puede " +
      "corregir el problema." },
    { "MFT_CHARSET_CHECK_FAILED-ID", "MFT-05505" },
    { "MFT_CHARSET_CHECK_FAILED-TYPE", "INCIDENT_ERROR" },
    { "MFT_ERROR_CLOSING_LOG",
      "Se ha producido un error al cerrar los archivos log de " + 
      "actualizaci\u00f3n del esquema de Managed File Transfer." },
    { "MFT_ERROR_CLOSING_LOG-CAUSE",
      "Se ha producido un error inesperado al cerrar los archivos " + 
      "log de actualizaci\u00f3n del esquema de Managed File Transfer." },
    { "MFT_ERROR_CLOSING_LOG-ACTION",
      "Consulte los mensajes de error en los archivos log del componente Oracle Managed File Transfer. " +
      "Corrija el problema antes de volver a ejecutar el asistente. P\u00f3ngase " +
      "en contacto con los Servicios de Soporte Oracle si no puede " +
      "corregir el problema." },
    { "MFT_ERROR_CLOSING_LOG-ID", "MFT-05507" },
    { "MFT_ERROR_CLOSING_LOG-TYPE", "INCIDENT_ERROR" },
    { "MFT_RESOURCE_CLOSE_ERROR",
      "Se ha producido un error al cerrar los recursos durante " +
      "la actualizaci\u00f3n del esquema de Managed File Transfer" },
    { "MFT_RESOURCE_CLOSE_ERROR-CAUSE",
      "Se ha producido alg\u00fan error al cerrar los recursos durante " +
      "la actualizaci\u00f3n del esquema de Managed File Transfer." },
    { "MFT_RESOURCE_CLOSE_ERROR-ACTION",
      "Consulte los mensajes de error en los archivos log del componente Oracle Managed File Transfer. " +
      "Corrija el problema antes de volver a ejecutar el asistente. P\u00f3ngase " +
      "en contacto con los Servicios de Soporte Oracle si no puede " +
      "corregir el problema." },
    { "MFT_RESOURCE_CLOSE_ERROR-ID", "MFT-05506" },
    { "MFT_RESOURCE_CLOSE_ERROR-TYPE", "INCIDENT_ERROR" },
    { "MFT_UPGRADE_VALID",
      "La actualizaci\u00f3n del esquema de Oracle Managed File Transfer es v\u00e1lida." }
  };
}
