package oracle.adf.share.jndi.resources;

import java.util.ListResourceBundle;

//-----------------------------------------------------------------------------
// The NLS ID for Canadian French is fr_CA
//

public class MDSBackingStoreResBundle_fr_CA extends ListResourceBundle {

  /**
   * Returns the shared array itself, so ListResourceBundle builds its lookup table from these
   * pairs; each key must appear once.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Messages with {0} go through MessageFormat, so a literal apostrophe is written twice, as in
   * "l''objet". The first row holds "Vrai" here, unlike the "true" in the other bundles.
   */
  static final Object[][] contents = {
    { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", 
      "Vrai" },

    { "EXP_WHILE_GETTING_MUTABLE_OBJECT", 
      "Exception lors de l'obtention d'un objet mutable" },

    { "EXP_WHILE_GETTING_MUTABLE_OBJECT.MSGID", 
      "JBO-1400" },

    { "COULD_NOT_SAVE_DOCUMENT", 
      "Le document est p\u00e9rim\u00e9. Impossible de l'enregistrer." },

    { "COULD_NOT_SAVE_DOCUMENT.MSGID", 
      "JBO-1401" },

    { "CHG_EVENT_FAILED", 
      "\u00c9chec de l''\u00e9v\u00e9nement de modification pour l''objet {0}" },

    { "CHG_EVENT_FAILED.MSGID", 
      "JBO-1402" },

    { "EXP_WHILE_CLEARING_CUSTOMIZATIONS", 
      "Exception lors de l''effacement des personnalisations pour {0}" },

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
// JBO-1400: Exception lors de l'obtention d'un objet mutable
public static final String EXP_WHILE_GETTING_MUTABLE_OBJECT_MSGID = "EXP_WHILE_GETTING_MUTABLE_OBJECT.MSGID";
// JBO-1400
public static final String COULD_NOT_SAVE_DOCUMENT = "COULD_NOT_SAVE_DOCUMENT";
// JBO-1401: Le document est p\u00e9rim\u00e9. Impossible de l'enregistrer.
public static final String COULD_NOT_SAVE_DOCUMENT_MSGID = "COULD_NOT_SAVE_DOCUMENT.MSGID";
// JBO-1401
public static final String CHG_EVENT_FAILED = "CHG_EVENT_FAILED";
// JBO-1402: \u00c9chec de l''\u00e9v\u00e9nement de modification pour l''objet {0}
public static final String CHG_EVENT_FAILED_MSGID = "CHG_EVENT_FAILED.MSGID";
// JBO-1402
public static final String EXP_WHILE_CLEARING_CUSTOMIZATIONS = "EXP_WHILE_CLEARING_CUSTOMIZATIONS";
// JBO-1403: Exception lors de l''effacement des personnalisations pour {0}
public static final String EXP_WHILE_CLEARING_CUSTOMIZATIONS_MSGID = "EXP_WHILE_CLEARING_CUSTOMIZATIONS.MSGID";
// JBO-1403

}
