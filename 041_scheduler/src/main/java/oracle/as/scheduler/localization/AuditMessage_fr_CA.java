/*
 * Supplies the French-Canadian text for audit messages as a ListResourceBundle whose table maps
 * each message ID to a MessageFormat pattern, and offers two static helpers that fetch the text
 * for an ID. Both helpers look up the bundle by the base name of AuditMessage with the JVM default
 * locale. Which localized table answers therefore depends on that locale, not on the class the
 * static method is called through. getString fills the numbered placeholders from its arguments
 * and falls back to the ID on failure, while getMessage returns the raw pattern.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class provides ResourceBundles for Audit messages in French-Canadian
 * locale.
 * 
 * @see AuditMessage
 */
public class AuditMessage_fr_CA extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to load its key/value pairs; each inner row of the static table
   * is an ID and its pattern.
   */
  @Override
  protected Object[][] getContents()
  {
    // The static array itself is handed back, so every instance shares one table.
    return m_content;
  }

  //
  // Localized message strings, keyed by message IDs.
  //
  private static final Object[][] m_content = {
    { "REQUEST_SUBMIT_DEF_START", 
                "ID demande {0}, {1}, d\u00e9finition {2}, date de d\u00e9but {3}." }, 
    { "REQUEST_SUBMIT_DEF_TRIGGER_START_END", 
                "ID demande {0}, {1}, d\u00e9finition {2}, d\u00e9clencheur {3}, date de d\u00e9but {4}, date de fin {5}." }, 
    { "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END", 
                "ID demande {0}, {1}, d\u00e9finition {2}, programmation {3}, d\u00e9clencheur {4}, date de d\u00e9but {5}, date de fin {6}." }, 
    { "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END", 
                "ID demande {0}, {1}, type {2}, programmation {3}, d\u00e9clencheur {4}, date de d\u00e9but {5}, date de fin {6}." }, 
    { "REQUEST_SUBMIT_DEF_CONTEXT", 
                "ID\u00a0demande {0}, {1}, d\u00e9finition {2}, ID demande de contexte {3}, ID entreprise de contexte {4}." }, 
    { "TARGET_REQUEST_ID", 
                "ID demande {0}." }, 
    { "REQUEST_UPDATE_PARAMETER", 
                "ID demande {0}, param\u00e8tre {1}, nouvelle valeur {2}." }, 
    { "REQUEST_UPDATE_SCHEDULE_START_END", 
                "ID demande {0}, programmation {1}, nouveaux d\u00e9tails de programmation {2}, date de d\u00e9but {3}, date de fin {4}." }, 
    { "REQUEST_UPDATE_SCHEDULE", 
                "ID demande {0}, d\u00e9tails de programmation {1}." }, 
    { "REQUEST_UPDATE_SCHEDULE_START_END_1", 
                "ID demande {0}, date de d\u00e9but {1}, date de fin {2}." }, 
    { "REQUEST_PUBLISH_APP_EVENT", 
                "Application cible {0}, \u00e9v\u00e9nement d''application {1}." }, 
    { "REQUEST_EXECUTE_EVENT", 
                "ID demande {0}, d\u00e9finition de t\u00e2che {1}, soumis par {2}, ex\u00e9cut\u00e9 pour {3}." }, 
    { "REQUEST_PREPROCESS_EVENT", 
                "ID demande {0}, d\u00e9finition de t\u00e2che {1}, soumis par {2}, ex\u00e9cut\u00e9 pour {3}." }, 
    { "REQUEST_INITIATE_EVENT", 
                "ID demande {0}, d\u00e9finition de t\u00e2che {1}, soumis par {2}, ex\u00e9cut\u00e9 pour {3}." }, 
    { "REQUEST_FINALIZE_EVENT", 
                "ID demande {0}, d\u00e9finition de t\u00e2che {1}, soumis par {2}, ex\u00e9cut\u00e9 pour {3}." }, 
    { "REQUEST_POSTPROCESS_EVENT", 
                "ID demande {0}, d\u00e9finition de t\u00e2che {1}, soumis par {2}, ex\u00e9cut\u00e9 pour {3}." }, 
    { "REQUEST_RECOVERY_EVENT", 
                "ID\u00a0demande {0} r\u00e9cup\u00e9r\u00e9e." },
    { "REQUEST_CREATE_OUTPUT", 
                "Sortie {1} d''ID demande {0} cr\u00e9\u00e9e." },
    { "REQUEST_DELETE_OUTPUT", 
                "Sortie {1} d''ID demande {0} supprim\u00e9e." },
    { "METADATA_ADD_EVENT",     "{1} ({0}) a \u00e9t\u00e9 cr\u00e9\u00e9." },
    { "METADATA_COPY_EVENT",    "{1} ({0}) a \u00e9t\u00e9 copi\u00e9 \u00e0 partir de {2}." },
    { "METADATA_DELETE_EVENT",  "{1} ({0}) a \u00e9t\u00e9 supprim\u00e9." },
    { "METADATA_UPDATE_EVENT",  "{1} ({0}) a \u00e9t\u00e9 mis \u00e0 jour avec les valeurs {2}." },
    { "METADATA_CUST_EVENT",    "{1} ({0}) a \u00e9t\u00e9 personnalis\u00e9 avec les valeurs {2}." },
    { "METADATA_PERMISSION_CHECK", 
    "V\u00e9rification des autorisations de m\u00e9tadonn\u00e9es : un total de {0} m\u00e9tadonn\u00e9es ont \u00e9t\u00e9 v\u00e9rifi\u00e9es, {1} ont r\u00e9ussi la v\u00e9rification, {2} ont \u00e9chou\u00e9." },
    { "USERCONTEXT_SWITCH", "Passer \u00e0 l''utilisateur {0}." },
    { "DATASECURITY_CHECK",     "V\u00e9rification de la s\u00e9curit\u00e9 des donn\u00e9es: ID demande {0}, r\u00e9sultat : {1}." },
    { "DATASECURITY_QUERY",     "La v\u00e9rification de la s\u00e9curit\u00e9 a donn\u00e9 le r\u00e9sultat {0}." },
    { "RUNTIME_DATA_PERMISSION_CHECK", "V\u00e9rification de RuntimeDataPermission {0}, r\u00e9sultat {1}." },
    
    { "REQUEST_PROCESSOR_START",            "RequestProcessor:D\u00e9marr\u00e9." },
    { "REQUEST_PROCESSOR_STOP",             "RequestProcessor:Arr\u00eat\u00e9." },
    { "REQUEST_PROCESSOR_CHANGE",           "RequestProcessor:Modifi\u00e9." },
    { "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT", 
                "RequestProcessor:Nombre d''unit\u00e9s d''ex\u00e9cution modifi\u00e9 \u00e0 {0}." },
    { "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD", 
                "RequestProcessor:Seuil d''\u00e9tranglement modifi\u00e9 \u00e0 {0}." },
    { "REQUEST_PROCESSOR_ADD_BINDING", 
                "RequestProcessor:Affectation de travail li\u00e9e {0}." },
    { "REQUEST_PROCESSOR_REMOVE_BINDING", 
                "RequestProcessor:Liaison supprim\u00e9e de l''affectation de travail {0}." },
    { "REQUEST_PROCESSOR_CHANGE_BINDING", 
                "RequestProcessor:Modification du mode de liaison de l''affectation de travail {0} \u00e0 {1}." },

    { "REQUEST_DISPATCHER_START",                "RequestDispatcher:D\u00e9marr\u00e9." },
    { "REQUEST_DISPATCHER_STOP",                 "RequestDispatcher:Arr\u00eat\u00e9." },
    { "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL", 
                "RequestDispatcher:Intervalle de scrutation maximal modifi\u00e9 \u00e0 {0}." },

    { "ESS_CONFIG_CHANGE_DELETE",      "Le nom de propri\u00e9t\u00e9 est {0}." },
    { "ESS_CONFIG_CHANGE_ADD",         "Le nom de propri\u00e9t\u00e9 est {0}, la valeur est {1}." },
    { "ESS_CONFIG_CHANGE_UPDATE",      "Le nom de propri\u00e9t\u00e9 est {0}, la nouvelle valeur est {1}." },
    { "ESS_CONFIG_CHANGE_UNCUSTOMIZE", "non personnalis\u00e9 : le nom de propri\u00e9t\u00e9 est {0}." },

    { "REQUEST_FORCE_CANCEL",   "L''annulation de la demande portant l''ID {0} a \u00e9t\u00e9 effectu\u00e9e manuellement." } 
  } ;

  /**
   * Formats a message with the specified ResourceId 
   * and values.
   * 
   * @param resId message ID
   * @param values values substituted into the message
   * @return localized message based on current locale
   */
  public static String getString (String resId, String ... values)
  {
    // The default locale is read on every call, so a change to it affects the next lookup.
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl =
      ResourceBundle.getBundle (AuditMessage.class.getName(), locale);
       
    String message = null;
        
    // values is null only when a caller passes null explicitly; getString(id) with no values
    // yields an empty array and takes the formatting branch. Here the pattern comes back
    // unformatted, so a doubled apostrophe such as l''utilisateur stays doubled, and an unknown ID
    // throws MissingResourceException out of the method.
    if (values == null)
      message = resBdl.getString (resId);
    else
    {
      try 
      {
        // The lookup sits inside the try, so an unknown ID or a malformed pattern is caught as
        // well. Placeholders pick arguments by index, not by position: for REQUEST_CREATE_OUTPUT
        // with values "42" and "log", {1} comes first and the result is "Sortie log d'ID demande
        // 42 créée.", with '' reduced to one apostrophe. A placeholder with no matching argument
        // is left in the output as literal text such as {2}.
        message = MessageFormat.format (resBdl.getString (resId), (Object[]) values);
      } 
      catch (Exception e)
      {
        message = null;  // just to clarify
      }
       
      // message is null here only after an exception, so callers get the message ID itself rather
      // than an error.
      if (message == null)
        message = resId;  // return resId as fail-safe.
    }

    return message;
  }

  /**
   * Gets the message corresponding to the specified ResourceID, without 
   * any token resolving.
   * 
   * @param resId message ID
   * @return localized message based on the current locale.
   */
  public static String getMessage (String resId)
  {
    // No placeholder substitution or apostrophe unquoting happens here, and lookup failures are
    // not caught: an unknown ID throws MissingResourceException.
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl = 
      ResourceBundle.getBundle (AuditMessage.class.getName(), locale);

    return resBdl.getString (resId);
  }
}
