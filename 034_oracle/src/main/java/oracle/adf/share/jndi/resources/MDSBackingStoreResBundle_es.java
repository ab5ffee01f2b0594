package oracle.adf.share.jndi.resources;

import java.util.ListResourceBundle;

//-----------------------------------------------------------------------------
// The NLS ID for Spanish is es
//

public class MDSBackingStoreResBundle_es extends ListResourceBundle {

  /**
   * Returns the shared array itself, so ListResourceBundle builds its lookup table from these
   * pairs; each key must appear once.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a key and its message. A ".MSGID" row gives the message id for the key before it,
   * and the first row is read as a flag that enables those suffixed ids.
   */
  static final Object[][] contents = {
    { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", 
      "true" },

    { "EXP_WHILE_GETTING_MUTABLE_OBJECT", 
      "Excepci\u00f3n al obtener el objeto modificable" },

    { "EXP_WHILE_GETTING_MUTABLE_OBJECT.MSGID", 
      "JBO-1400" },

    { "COULD_NOT_SAVE_DOCUMENT", 
      "El documento est\u00e1 desactualizado. No se ha" +
      " podido guardar el documento." },

    { "COULD_NOT_SAVE_DOCUMENT.MSGID", 
      "JBO-1401" },

    { "CHG_EVENT_FAILED", 
      "Fallo de evento de cambio para el objeto {0}" },

    { "CHG_EVENT_FAILED.MSGID", 
      "JBO-1402" },

    { "EXP_WHILE_CLEARING_CUSTOMIZATIONS", 
      "Se ha encontrado una excepci\u00f3n al borrar personalizaciones" +
      " de {0}" },

    { "EXP_WHILE_CLEARING_CUSTOMIZATIONS.MSGID", 
      "JBO-1403" },

  };

/**
 * These constants only name the keys in contents; changing one without the matching row makes the
 * lookup throw MissingResourceException.
 */
public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE =
  "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
public static final String EXP_WHILE_GETTING_MUTABLE_OBJECT = "EXP_WHILE_GETTING_MUTABLE_OBJECT";
// JBO-1400: Excepci\u00f3n al obtener el objeto modificable
public static final String EXP_WHILE_GETTING_MUTABLE_OBJECT_MSGID = "EXP_WHILE_GETTING_MUTABLE_OBJECT.MSGID";
// JBO-1400
public static final String COULD_NOT_SAVE_DOCUMENT = "COULD_NOT_SAVE_DOCUMENT";
// JBO-1401: El documento est\u00e1 desactualizado. No se ha podido guardar el documento.
public static final String COULD_NOT_SAVE_DOCUMENT_MSGID = "COULD_NOT_SAVE_DOCUMENT.MSGID";
// JBO-1401
public static final String CHG_EVENT_FAILED = "CHG_EVENT_FAILED";
// JBO-1402: Fallo de evento de cambio para el objeto {0}
public static final String CHG_EVENT_FAILED_MSGID = "CHG_EVENT_FAILED.MSGID";
// JBO-1402
public static final String EXP_WHILE_CLEARING_CUSTOMIZATIONS = "EXP_WHILE_CLEARING_CUSTOMIZATIONS";
// JBO-1403: Se ha encontrado una excepci\u00f3n al borrar personalizaciones de {0}
public static final String EXP_WHILE_CLEARING_CUSTOMIZATIONS_MSGID = "EXP_WHILE_CLEARING_CUSTOMIZATIONS.MSGID";
// JBO-1403

}
