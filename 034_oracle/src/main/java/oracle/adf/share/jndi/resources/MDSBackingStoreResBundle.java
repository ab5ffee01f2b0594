package oracle.adf.share.jndi.resources;

import java.util.ListResourceBundle;

//-----------------------------------------------------------------------------
// The base (English) messages of the repository backing store
//

public class MDSBackingStoreResBundle extends ListResourceBundle {

  /**
   * Returns the shared array itself; ListResourceBundle reads it to build its lookup table.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Keys come in pairs: a message, with {0} filled by MessageFormat, and KEY.MSGID with its ID.
   * For example, COULD_NOT_SAVE_DOCUMENT.MSGID gives JBO-1401.
   */
  static final Object[][] contents = {
    { "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle", 
      "true" },

    { "EXP_WHILE_GETTING_MUTABLE_OBJECT", 
      "Exception while getting the mutable object" },

    { "EXP_WHILE_GETTING_MUTABLE_OBJECT.MSGID", 
      "JBO-1400" },

    { "COULD_NOT_SAVE_DOCUMENT", 
      "The document is out of date. The document could" +
      " not be saved." },

    { "COULD_NOT_SAVE_DOCUMENT.MSGID", 
      "JBO-1401" },

    { "CHG_EVENT_FAILED", 
      "Change event failed for object {0}" },

    { "CHG_EVENT_FAILED.MSGID", 
      "JBO-1402" },

    { "EXP_WHILE_CLEARING_CUSTOMIZATIONS", 
      "An exception was encountered while clearing customizations" +
      " of {0}" },

    { "EXP_WHILE_CLEARING_CUSTOMIZATIONS.MSGID", 
      "JBO-1403" },

  };

/**
 * Key of the first entry, whose value is "true".
 */
public static final String ORACLE_CORE_OJDL_LOGGING_MESSAGEIDSUFFIXRESOURCEBUNDLE =
  "oracle.core.ojdl.logging.MessageIdSuffixResourceBundle";
/**
 * Each key constant must equal its string in contents, or getString throws
 * MissingResourceException.
 */
public static final String EXP_WHILE_GETTING_MUTABLE_OBJECT = "EXP_WHILE_GETTING_MUTABLE_OBJECT";
// JBO-1400: Exception while getting the mutable object
public static final String EXP_WHILE_GETTING_MUTABLE_OBJECT_MSGID = "EXP_WHILE_GETTING_MUTABLE_OBJECT.MSGID";
// JBO-1400
public static final String COULD_NOT_SAVE_DOCUMENT = "COULD_NOT_SAVE_DOCUMENT";
// JBO-1401: The document is out of date. The document could not be saved.
public static final String COULD_NOT_SAVE_DOCUMENT_MSGID = "COULD_NOT_SAVE_DOCUMENT.MSGID";
// JBO-1401
public static final String CHG_EVENT_FAILED = "CHG_EVENT_FAILED";
// JBO-1402: Change event failed for object {0}
public static final String CHG_EVENT_FAILED_MSGID = "CHG_EVENT_FAILED.MSGID";
// JBO-1402
public static final String EXP_WHILE_CLEARING_CUSTOMIZATIONS = "EXP_WHILE_CLEARING_CUSTOMIZATIONS";
// JBO-1403: An exception was encountered while clearing customizations of {0}
public static final String EXP_WHILE_CLEARING_CUSTOMIZATIONS_MSGID = "EXP_WHILE_CLEARING_CUSTOMIZATIONS.MSGID";
// JBO-1403

}
