/*
 * Supplies Latvian text for scheduler audit entries: request submission, updates and lifecycle
 * events, metadata changes, permission checks, processor and dispatcher changes, and configuration
 * edits. ResourceBundle reads the key-to-pattern table through getContents when the default locale
 * resolves to Latvian. Both static helpers look up a key under the AuditMessage base name for the
 * JVM default locale. getString fills numbered placeholders with MessageFormat and returns the key
 * if that fails, while getMessage returns the raw pattern.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class AuditMessage_lv extends ListResourceBundle
{

  /**
   * Returns the shared static array itself, not a copy, and ListResourceBundle builds its lookup
   * table from it when the bundle is first used.
   */
  @Override
  protected Object[][] getContents()
  {
    return m_content;
  }

  /**
   * Each row pairs a key with a MessageFormat pattern whose {n} takes the n-th value given to
   * getString. For example, REQUEST_UPDATE_PARAMETER with 7, RETRY, 3 gives "Pieprasījuma ID 7,
   * parametrs RETRY, jauna vērtība 3.". An apostrophe added to a pattern opens a quoted section
   * and must be doubled to print.
   */
  private static final Object[][] m_content =
  { 
    { "REQUEST_SUBMIT_DEF_START",
      "Pieprasījuma ID {0}, {1}, definīcija {2}, sākuma datums {3}." },

    { "REQUEST_SUBMIT_DEF_TRIGGER_START_END",
      "Pieprasījuma ID {0}, {1}, definīcija {2}, trigeris {3}, sākuma datums "
          + "{4}, beigu datums {5}." },
      
    { "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
      "Pieprasījuma ID {0}, {1}, definīcija {2}, grafiks {3}, trigeris {4}, "
          + "sākuma datums {5}, beigu datums {6}." },
          
    { "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
      "Pieprasījuma ID {0}, {1}, tips {2}, grāfiks {3}, trigeris {4}, sākuma "
          + "datums {5}, beigu datums {6}." },
          
    { "REQUEST_SUBMIT_DEF_CONTEXT",
      "Pieprasījuma ID {0}, {1}, definīcija {2}, konteksta pieprasījuma ID "
          + "{3}, konteksta uzņēmuma ID {4}." },
          
    { "TARGET_REQUEST_ID",
      "Pieprasījuma ID {0}." },

    { "REQUEST_UPDATE_PARAMETER",
      "Pieprasījuma ID {0}, parametrs {1}, jauna vērtība {2}." },

    { "REQUEST_UPDATE_SCHEDULE_START_END",
      "pieprasījuma ID {0}, grafiks {1}, detalizēta informācija par jauno "
          + "grafiku {2}, sākuma datums {3}, beigu datums {4}." },

    { "REQUEST_UPDATE_SCHEDULE",
      "pieprasījuma ID {0}, detalizēta informācija par grafiku {1}." },

    { "REQUEST_UPDATE_SCHEDULE_START_END_1",
      "pieprasījuma ID {0}, sākuma datums {1}, beigu datums {2}." },

      { "REQUEST_PUBLISH_APP_EVENT",
        "Mērķa lietotne {0}, lietotnes notikums {1}." },

      { "REQUEST_EXECUTE_EVENT",
        "Pieprasījuma ID {0}, jobDefinition {1}, iesniedzējs: {2}, izpildīt kā {3}." },

      { "REQUEST_PREPROCESS_EVENT",
        "Pieprasījuma ID {0}, jobDefinition {1}, iesniedzējs: {2}, izpildīt kā {3}." },

      { "REQUEST_INITIATE_EVENT",
        "Pieprasījuma ID {0}, jobDefinition {1}, iesniedzējs: {2}, izpildīt kā {3}." },

      { "REQUEST_FINALIZE_EVENT",
        "Pieprasījuma ID {0}, jobDefinition {1}, iesniedzējs: {2}, izpildīt kā {3}." },

      { "REQUEST_POSTPROCESS_EVENT",
        "Pieprasījuma ID {0}, jobDefinition {1}, iesniedzējs: {2}, izpildīt kā {3}." },

      { "REQUEST_RECOVERY_EVENT",
        "Pieprasījuma ID {0} ir atgūta." },

      { "REQUEST_CREATE_OUTPUT",
        "Pieprasījuma ID {0} izvade {1} ir izveidota." },

      { "REQUEST_DELETE_OUTPUT",
        "Pieprasījuma ID {0} izvade {1} ir izdzēsta." },

      { "METADATA_ADD_EVENT",
        "{0} {1} ir ieveidota." },

      { "METADATA_COPY_EVENT",
        "{0} {1} ir nokopēta no {2}." },

      { "METADATA_DELETE_EVENT",
        "{0} {1} ir izdzēsta." },

      { "METADATA_UPDATE_EVENT",
        "{0} {1} tika atjaunināts(a) ar vērtībām {2}." },

      { "METADATA_CUST_EVENT",
        "{0} {1} tika pielāgots(a) ar vērtībām {2}." },

      { "METADATA_PERMISSION_CHECK",
        "MetadataPermission pārbaude: tika pārbaudīti kopā {0} metadati, "
          + "{1} izturēja pārbaudi, {2} pārbaude neizdevās." },

      { "USERCONTEXT_SWITCH",
        "Pārslēgties uz lietotāju {0}." },

      { "DATASECURITY_CHECK",
        "Datu drošības pārbaude: pieprasījuma ID {0}, rezultāts: {1}." },

      { "DATASECURITY_QUERY",
        "Drošības pārbaudes rezultāts ir {0}." },

      { "RUNTIME_DATA_PERMISSION_CHECK",
        "RuntimeDataPermission {0} pārbaudes rezultāts {1}." },

      { "REQUEST_PROCESSOR_START",
        "RequestProcessor: sākts." },

      { "REQUEST_PROCESSOR_STOP",
        "RequestProcessor: apturēts." },

      { "REQUEST_PROCESSOR_CHANGE",
        "RequestProcessor: mainīts." },

      { "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT",
        "RequestProcessor: pavedienu skaits mainīts uz {0}." },

      { "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD",
        "RequestProcessor: resursu nepietiekamības slieksnis ir mainīts uz "
          + "{0}." },

      { "REQUEST_PROCESSOR_ADD_BINDING",
        "RequestProcessor: saistītā darba piešķire {0}." },

      { "REQUEST_PROCESSOR_REMOVE_BINDING",
        "RequestProcessor: darba piešķires {0} noņemtais saistījums." },

      { "REQUEST_PROCESSOR_CHANGE_BINDING",
        "RequestProcessor: darba piešķires {0} saistījuma režīms mainīts uz {1}." },

      { "REQUEST_DISPATCHER_START",
        "RequestDispatcher: sākts." },

      { "REQUEST_DISPATCHER_STOP",
        "RequestDispatcher: apturēts." },

      { "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL",
        "RequestDispatcher: maksimālais aptaujas intervāls mainīts uz {0}." },
        
      { "ESS_CONFIG_CHANGE_DELETE",
        "propertyName ir {0}." },
        
      { "ESS_CONFIG_CHANGE_ADD",
        "propertyName ir {0}, vērtība ir {1}." },
        
      { "ESS_CONFIG_CHANGE_UPDATE",
        "propertyName ir {0}, jaunā vērtība ir {1}." },
        
      { "ESS_CONFIG_CHANGE_UNCUSTOMIZE",
        "atcelt pielāgošanu: propertyName ir {0}." },

      { "REQUEST_FORCE_CANCEL", 
        "Pieprasījuma ID {0} atcelšana ir manuāli pabeigta." },
  };

  /*
   * Looks up the message for a key and formats it with the given values.
   * @param resId the key of the message
   * @param params the values to insert into the message
   * @return the formatted message, or resId if formatting fails
   */
  public static String getString(String resId, String... params)
  {
    // Read on every call, so the chosen bundle follows the JVM default at that moment, not the
    // locale this class stands for.
    Locale locale = Locale.getDefault();
    // The base name is AuditMessage rather than this class, so calling this method on the Latvian
    // class yields Latvian text only when the default locale resolves to it. getBundle caches
    // loaded bundles.
    ResourceBundle resBdl =
      ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
    
    String result;
    
    // Only an explicit null array lands here: the pattern comes back unformatted, and a missing
    // key throws MissingResourceException. A call with no values passes an empty array and is
    // formatted instead.
    if (params == null)
    {
      result = resBdl.getString(resId);
    }
    else
    {
      String msg;
      try
      {
          // The cast spreads the strings as separate arguments. Extra values are ignored, and a
          // placeholder without a value stays literal, so TARGET_REQUEST_ID with no values gives
          // "Pieprasījuma ID {0}.".
          msg = MessageFormat.format(resBdl.getString(resId), (Object[]) params);
      }
      catch (Exception ex)
      {
          // A missing key and a malformed pattern both end here, as the null that the next step
          // swaps for the key.
          msg = null;
      }
      
      // MessageFormat.format does not return null, so callers get the bare key only after a caught
      // failure, never an exception.
      result = (msg != null) ? msg : resId;
    }
    return result;
    
  }
  
  /**
   * Unlike getString, this does no formatting, so placeholders stay as written, and a missing key
   * propagates MissingResourceException to the caller.
   */
  public static String getMessage(String resId)
  {
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl =
      ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
    return resBdl.getString(resId);
  }
  
}
