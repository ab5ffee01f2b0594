/*
 * Supplies the default audit message patterns as a list resource bundle and formats them for
 * callers. The static table pairs each message key with a MessageFormat pattern whose numbered
 * placeholders are filled from caller arguments, and getContents hands that table to
 * ListResourceBundle, which builds its key lookup from it. Both static helpers request the bundle
 * family by this class's name for the JVM default locale, so a locale-suffixed subclass in this
 * package can override keys while keys it lacks fall back to this table. getString with an
 * argument array formats the pattern and falls back to the bare key on failure, while getMessage
 * returns the unformatted pattern.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * As the base bundle of its family, it is the last stop in the parent chain, so a key absent here
 * and in every more specific bundle makes ResourceBundle.getString throw MissingResourceException.
 */
public class AuditMessage extends ListResourceBundle 
{
  /**
   * Obtains the contents of the resource bundle.
   */
  @Override
  protected Object[][] getContents() 
  {
    // ListResourceBundle builds its key lookup from this array, so each row must be a String key
    // followed by its pattern.
    return m_content;
  }

  /**
   * Maps a message key to a message string.
   */
  private final static Object[][] m_content =
  {
      {"REQUEST_SUBMIT_DEF_START",
       "Request id {0}, {1}, definition {2}, start date {3}."},
      {"REQUEST_SUBMIT_DEF_TRIGGER_START_END",
       "Request id {0}, {1}, definition {2}, trigger {3}, start date {4}, end date {5}."},
      {"REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
       "Request id {0}, {1}, definition {2}, schedule {3}, trigger {4}, start date {5}, end date {6}."},
      {"REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
       "Request id {0}, {1}, type {2}, schedule {3}, trigger {4}, start date {5}, end date {6}."},
      {"REQUEST_SUBMIT_DEF_CONTEXT",
       "Request id {0}, {1}, definition {2}, context request id {3}, context enterprise id {4}."},
      {"TARGET_REQUEST_ID",
       "Request id {0}."},
      {"REQUEST_UPDATE_PARAMETER",
       "Request id {0}, parameter {1}, new value {2}."},
      {"REQUEST_UPDATE_SCHEDULE_START_END",
       "request id {0}, schedule {1}, new schedule details {2}, start date {3}, end date {4}."},
      {"REQUEST_UPDATE_SCHEDULE",
       "request id {0}, schedule details {1}."},
      {"REQUEST_UPDATE_SCHEDULE_START_END_1",
       "request id {0}, start date {1}, end date {2}."},
      {"REQUEST_PUBLISH_APP_EVENT",
       "Target application {0}, application event {1}."},
      {"REQUEST_EXECUTE_EVENT",
       "Request id {0}, jobDefinition {1}, submitted by {2}, run as {3}."},
      {"REQUEST_PREPROCESS_EVENT",
       "Request id {0}, jobDefinition {1}, submitted by {2}, run as {3}."},
      {"REQUEST_INITIATE_EVENT",
       "Request id {0}, jobDefinition {1}, submitted by {2}, run as {3}."},
      {"REQUEST_FINALIZE_EVENT",
       "Request id {0}, jobDefinition {1}, submitted by {2}, run as {3}."},
      {"REQUEST_POSTPROCESS_EVENT",
       "Request id {0}, jobDefinition {1}, submitted by {2}, run as {3}."},
      {"REQUEST_RECOVERY_EVENT",
       "Request id {0} is recovered."},
      {"REQUEST_CREATE_OUTPUT",
       "Request id {0} output {1} was created."},
      {"REQUEST_DELETE_OUTPUT",
       "Request id {0} output {1} was deleted."},
      {"METADATA_ADD_EVENT",
       "{0} {1} was created."},
      {"METADATA_COPY_EVENT",
       "{0} {1} was copied from {2}."},
      {"METADATA_DELETE_EVENT",
       "{0} {1} was deleted."},
      {"METADATA_UPDATE_EVENT",
       "{0} {1} was updated with values {2}."},
      {"METADATA_CUST_EVENT",
       "{0} {1} was customized with values {2}."},
      {"METADATA_PERMISSION_CHECK",
       "MetadataPermission check: total {0} metadata were checked, {1} passed the check, {2} failed the check."},
      {"USERCONTEXT_SWITCH",
       "Switch to user {0}."},
      {"DATASECURITY_CHECK",
       "Data security Check: request Id {0}, result: {1}."},
      {"DATASECURITY_QUERY",
       "Check security got {0}."}, 
      {"RUNTIME_DATA_PERMISSION_CHECK",
       "Check RuntimeDataPermission {0} result {1}."}, 
      {"REQUEST_PROCESSOR_START",        
       "RequestProcessor:Started."},
      {"REQUEST_PROCESSOR_STOP",
       "RequestProcessor:Stopped."},
       {"REQUEST_PROCESSOR_CHANGE",
       "RequestProcessor:Changed."},
      {"REQUEST_PROCESSOR_CHANGE_THREAD_COUNT",
       "RequestProcessor:Thread count changed to {0}."},
       {"REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD",
       "RequestProcessor:Starvation threshold changed to {0}."},
       {"REQUEST_PROCESSOR_ADD_BINDING",
       "RequestProcessor:Bound work assignment {0}."},
       {"REQUEST_PROCESSOR_REMOVE_BINDING",
       "RequestProcessor:Removed binding of work assignment {0}."},
       {"REQUEST_PROCESSOR_CHANGE_BINDING",
       "RequestProcessor:Changed binding mode of work assignment {0} to {1}."},   
      {"REQUEST_DISPATCHER_START",        
       "RequestDispatcher:Started."},
      {"REQUEST_DISPATCHER_STOP",
       "RequestDispatcher:Stopped."},
      {"REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL",
       "RequestDispatcher:Max Poll interval changed to {0}."},
       {"ESS_CONFIG_CHANGE_DELETE",
       "propertyName is {0}."},
       {"ESS_CONFIG_CHANGE_ADD",
       "propertyName is {0}, value is {1}."},
       {"ESS_CONFIG_CHANGE_UPDATE",
       "propertyName is {0}, new value is {1}."},
       {"ESS_CONFIG_CHANGE_UNCUSTOMIZE",
       "uncustomize:propertyName is {0}."},
       {"REQUEST_FORCE_CANCEL",
       "Request id {0} cancellation is manually completed."},       
  };
  
  /**
   * Gets a message string from the resource bundle given its key. If the
   * message has parameters, then pass them as an array of Strings in the
   * params argument. If formatting fails, the key itself is returned.
   * @param resId resource id
   * @param params an array of String
   */
  public static String getString(String resId, String ... params)
  {
    String result;

    // The default locale is read on every call, so a change of default applies to the next
    // message, while getBundle's cache avoids reloading the bundle class each time.
    Locale locale = Locale.getDefault();
    // Requesting the family by the base name lets the locale search pick a suffixed subclass such
    // as the _ar one, with this class as the fallback.
    ResourceBundle resBdl = ResourceBundle.getBundle(
      AuditMessage.class.getName(), locale);

    // Only an explicit null array reaches this branch, because a call with no trailing arguments
    // passes an empty array and is formatted instead. Here a missing key throws
    // MissingResourceException to the caller.
    if (params == null)  // no parameters
      result = resBdl.getString(resId);
    else  // has parameters
    {
      String msg; 
      // The lookup and the formatting are both inside the try, so a missing key and a malformed
      // pattern both end in the catch.
      try
      {
        // For example, REQUEST_UPDATE_PARAMETER with "42", "p1", "x" gives "Request id 42,
        // parameter p1, new value x.". Extra arguments are ignored, and a missing one leaves its
        // placeholder, such as {2}, as literal text.
        msg = MessageFormat.format(resBdl.getString(resId), 
                                   (Object[]) params);
      }
      catch (Exception ex)
      {
        // Failed to format message.
        msg = null;
      }

      // An unknown key such as NO_SUCH_KEY comes back unchanged, so this branch does not throw for
      // a bad key or pattern.
      result = (msg != null) ? msg : resId;
    }

    return result;
  }

  /**
   * Gets a message string from the resource bundle given its key. 
   * @param resId resource id
   */
  public static String getMessage(String resId)
  {
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl = ResourceBundle.getBundle(
      AuditMessage.class.getName(), locale);
    // The pattern is returned unformatted, with placeholders such as {0} intact. Unlike the
    // formatting branch of getString, an unknown key raises MissingResourceException and a null
    // key raises NullPointerException.
    return resBdl.getString(resId);
  }
}
