package oracle.adf.share.jndi.resources;

import java.util.ListResourceBundle;

//-----------------------------------------------------------------------------
// The NLS ID for Portuguese is pt
//

public class MDSBackingStoreResBundle_pt extends ListResourceBundle {

  /**
   * Returns the shared array itself, so ListResourceBundle builds its lookup table from these
   * pairs; each key must appear once.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each message is paired with a ".MSGID" row holding its id. The ids must stay the same as in
   * the other locales, and {0} takes the object or name passed as the first argument.
   */
  static final Object[][] contents = {
    { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", 
      "true" },

    { "EXP_WHILE_GETTING_MUTABLE_OBJECT", 
      "Exce\u00e7\u00e3o na obten\u00e7\u00e3o do objeto mut\u00e1vel" },

    { "EXP_WHILE_GETTING_MUTABLE_OBJECT.MSGID", 
      "JBO-1400" },

    { "COULD_NOT_SAVE_DOCUMENT", 
      "O documento \u00e9 desnecess\u00e1rio. N\u00e3o foi poss\u00edvel gravar o documento." },

    { "COULD_NOT_SAVE_DOCUMENT.MSGID", 
      "JBO-1401" },

    { "CHG_EVENT_FAILED", 
      "Falha no evento de altera\u00e7\u00e3o do Objeto {0}" },

    { "CHG_EVENT_FAILED.MSGID", 
      "JBO-1402" },

    { "EXP_WHILE_CLEARING_CUSTOMIZATIONS", 
      "Foi encontrada uma exce\u00e7\u00e3o na limpeza das customiza\u00e7\u00f5es de {0}" },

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
// JBO-1400: Exce\u00e7\u00e3o na obten\u00e7\u00e3o do objeto mut\u00e1vel
public static final String EXP_WHILE_GETTING_MUTABLE_OBJECT_MSGID = "EXP_WHILE_GETTING_MUTABLE_OBJECT.MSGID";
// JBO-1400
public static final String COULD_NOT_SAVE_DOCUMENT = "COULD_NOT_SAVE_DOCUMENT";
// JBO-1401: O documento \u00e9 desnecess\u00e1rio. N\u00e3o foi poss\u00edvel gravar o documento.
public static final String COULD_NOT_SAVE_DOCUMENT_MSGID = "COULD_NOT_SAVE_DOCUMENT.MSGID";
// JBO-1401
public static final String CHG_EVENT_FAILED = "CHG_EVENT_FAILED";
// JBO-1402: Falha no evento de altera\u00e7\u00e3o do Objeto {0}
public static final String CHG_EVENT_FAILED_MSGID = "CHG_EVENT_FAILED.MSGID";
// JBO-1402
public static final String EXP_WHILE_CLEARING_CUSTOMIZATIONS = "EXP_WHILE_CLEARING_CUSTOMIZATIONS";
// JBO-1403: Foi encontrada uma exce\u00e7\u00e3o na limpeza das customiza\u00e7\u00f5es de {0}
public static final String EXP_WHILE_CLEARING_CUSTOMIZATIONS_MSGID = "EXP_WHILE_CLEARING_CUSTOMIZATIONS.MSGID";
// JBO-1403

}
