/*
 * Provides locale-specific patterns for the same audit message keys within the bundle family named
 * after the base audit message class. ResourceBundle.getBundle returns it when the default
 * locale's language is ar. getContents supplies the key and pattern pairs, and a key missing from
 * this table is resolved through the parent base bundle. The two static helpers repeat the base
 * class's logic: they read the default locale, request the family by the base class name rather
 * than by this class's name, and then either format the pattern with caller arguments or return it
 * unformatted. Some patterns keep ASCII identifiers such as jobDefinition, RequestProcessor and
 * propertyName as literal text.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The class name ends with the locale suffix that getBundle appends when it builds candidate
 * names, and this is the only link to the base family. Renaming the class or moving it out of this
 * package would stop getBundle from finding it.
 */
public class AuditMessage_ar extends ListResourceBundle 
{

  /**
   * Obtains the contents of the resource bundle.
   */
  @Override
  protected Object[][] getContents() 
  {
    // Callers pass one argument list per key whatever the locale, so each row must use the same
    // placeholder indices as the base table. For example, REQUEST_UPDATE_SCHEDULE_START_END uses
    // {0} through {4} in both tables.
    return m_content;
  }

  /**
   * Maps a message key to a message string.
   */
  private final static Object[][] m_content =
  {
      {"REQUEST_SUBMIT_DEF_START",
       "\u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}\u060C {1}\u060C \u0627\u0644\u062A\u0639\u0631\u064A\u0641 {2}\u060C \u062A\u0627\u0631\u064A\u062E \u0627\u0644\u0628\u062F\u0627\u064A\u0629 {3}."},
    {"REQUEST_SUBMIT_DEF_TRIGGER_START_END",
       "\u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}\u060C {1}\u060C \u0627\u0644\u062A\u0639\u0631\u064A\u0641 {2}\u060C \u0627\u0644\u0645\u0634\u063A\u0644 {3}\u060C \u062A\u0627\u0631\u064A\u062E \u0627\u0644\u0628\u062F\u0627\u064A\u0629 {4}\u060C \u062A\u0627\u0631\u064A\u062E \u0627\u0644\u0646\u0647\u0627\u064A\u0629 {5}."},
    {"REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
       "\u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}\u060C {1}\u060C \u0627\u0644\u062A\u0639\u0631\u064A\u0641 {2}\u060C \u0627\u0644\u062C\u062F\u0648\u0644 {3}\u060C \u0627\u0644\u0645\u0634\u063A\u0644 {4}\u060C \u062A\u0627\u0631\u064A\u062E \u0627\u0644\u0628\u062F\u0627\u064A\u0629 {5}\u060C \u062A\u0627\u0631\u064A\u062E \u0627\u0644\u0646\u0647\u0627\u064A\u0629 {6}."},
    {"REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
       "\u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}\u060C {1}\u060C \u0627\u0644\u0646\u0648\u0639 {2}\u060C \u0627\u0644\u062C\u062F\u0648\u0644 {3}\u060C \u0627\u0644\u0645\u0634\u063A\u0644 {4}\u060C \u062A\u0627\u0631\u064A\u062E \u0627\u0644\u0628\u062F\u0627\u064A\u0629 {5}\u060C \u062A\u0627\u0631\u064A\u062E \u0627\u0644\u0646\u0647\u0627\u064A\u0629 {6}."},
     {"REQUEST_SUBMIT_DEF_CONTEXT",
       "\u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}\u060C {1}\u060C \u0627\u0644\u062A\u0639\u0631\u064A\u0641 {2}\u060C \u0645\u0639\u0631\u0641 \u0637\u0644\u0628 \u0627\u0644\u0633\u064A\u0627\u0642 {3}\u060C \u0645\u0639\u0631\u0641 \u0645\u0624\u0633\u0633\u0629 \u0627\u0644\u0633\u064A\u0627\u0642 {4}."},
      {"TARGET_REQUEST_ID",
       "\u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}."},
      {"REQUEST_UPDATE_PARAMETER",
       "\u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}\u060C \u0627\u0644\u0645\u0639\u0644\u0645\u0629 {1}\u060C \u0627\u0644\u0642\u064A\u0645\u0629 \u0627\u0644\u062C\u062F\u064A\u062F\u0629 {2}."},
    {"REQUEST_UPDATE_SCHEDULE_START_END",
       "\u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}\u060C \u0627\u0644\u062C\u062F\u0648\u0644 {1}\u060C \u0628\u064A\u0627\u0646\u0627\u062A \u0627\u0644\u062C\u062F\u0648\u0644 \u0627\u0644\u062C\u062F\u064A\u062F\u0629 {2}\u060C \u062A\u0627\u0631\u064A\u062E \u0627\u0644\u0628\u062F\u0627\u064A\u0629 {3}\u060C \u062A\u0627\u0631\u064A\u062E \u0627\u0644\u0646\u0647\u0627\u064A\u0629 {4}."},
    {"REQUEST_UPDATE_SCHEDULE",
       "\u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}\u060C \u0628\u064A\u0627\u0646\u0627\u062A \u0627\u0644\u062C\u062F\u0648\u0644 {1}."},
    {"REQUEST_UPDATE_SCHEDULE_START_END_1",
       "\u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}\u060C \u062A\u0627\u0631\u064A\u062E \u0627\u0644\u0628\u062F\u0627\u064A\u0629 {1}\u060C \u062A\u0627\u0631\u064A\u062E \u0627\u0644\u0646\u0647\u0627\u064A\u0629 {2}."},
     {"REQUEST_PUBLISH_APP_EVENT",
       "\u0627\u0644\u062A\u0637\u0628\u064A\u0642 \u0627\u0644\u0647\u062F\u0641 {0}\u060C \u062D\u062F\u062B \u0627\u0644\u062A\u0637\u0628\u064A\u0642 {1}."},
     {"REQUEST_EXECUTE_EVENT",
       "\u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}\u060C jobDefinition {1}\u060C \u0627\u0644\u062A\u0642\u062F\u064A\u0645 \u0628\u0648\u0627\u0633\u0637\u0629 {2}\u060C \u062A\u0634\u063A\u064A\u0644 \u0643\u0640 {3}."},
     {"REQUEST_PREPROCESS_EVENT",
       "\u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}\u060C jobDefinition {1}\u060C \u0627\u0644\u062A\u0642\u062F\u064A\u0645 \u0628\u0648\u0627\u0633\u0637\u0629 {2}\u060C \u062A\u0634\u063A\u064A\u0644 \u0643\u0640 {3}."},
    {"REQUEST_INITIATE_EVENT",
       "\u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}\u060C jobDefinition {1}\u060C \u0627\u0644\u062A\u0642\u062F\u064A\u0645 \u0628\u0648\u0627\u0633\u0637\u0629 {2}\u060C \u062A\u0634\u063A\u064A\u0644 \u0643\u0640 {3}."},
    {"REQUEST_FINALIZE_EVENT",
       "\u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}\u060C jobDefinition {1}\u060C \u0627\u0644\u062A\u0642\u062F\u064A\u0645 \u0628\u0648\u0627\u0633\u0637\u0629 {2}\u060C \u062A\u0634\u063A\u064A\u0644 \u0643\u0640 {3}."},
    {"REQUEST_POSTPROCESS_EVENT",
       "\u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}\u060C jobDefinition {1}\u060C \u0627\u0644\u062A\u0642\u062F\u064A\u0645 \u0628\u0648\u0627\u0633\u0637\u0629 {2}\u060C \u062A\u0634\u063A\u064A\u0644 \u0643\u0640 {3}."},
    {"REQUEST_RECOVERY_EVENT",
       "\u062A\u0645 \u0627\u0633\u062A\u0631\u062F\u0627\u062F \u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}."},
    {"REQUEST_CREATE_OUTPUT",
       "\u062A\u0645 \u062A\u0643\u0648\u064A\u0646 \u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0} \u0627\u0644\u0645\u062E\u0631\u062C\u0627\u062A {1}."},
    {"REQUEST_DELETE_OUTPUT",
       "\u062A\u0645 \u062D\u0630\u0641 \u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0} \u0627\u0644\u0645\u062E\u0631\u062C\u0627\u062A {1}."},
    {"METADATA_ADD_EVENT",
       "\u062A\u0645 \u062A\u0643\u0648\u064A\u0646. {0} {1}"},
    {"METADATA_COPY_EVENT",
       "\u062A\u0645 \u0646\u0633\u062E {0} {1} \u0645\u0646 {2}."},
    {"METADATA_DELETE_EVENT",
       "\u062A\u0645 \u062D\u0630\u0641. {0} {1}"},
    {"METADATA_UPDATE_EVENT",
       "\u062A\u0645 \u062A\u062D\u062F\u064A\u062B {0} {1} \u0628\u0642\u064A\u0645 {2}."},
    {"METADATA_CUST_EVENT",
       "\u062A\u0645 \u062A\u062E\u0635\u064A\u0635 {0} {1} \u0628\u0642\u064A\u0645 {2}."},
    {"METADATA_PERMISSION_CHECK",
       "\u0627\u062E\u062A\u0628\u0627\u0631 MetadataPermission: \u062A\u0645 \u0627\u062E\u062A\u0628\u0627\u0631 \u0625\u062C\u0645\u0627\u0644\u064A {0} \u0645\u0646 \u0627\u0644\u0645\u064A\u062A\u0627\u062F\u064A\u062A\u0627\u060C \u0646\u062C\u062D \u0641\u064A \u0627\u0644\u0627\u062E\u062A\u0628\u0627\u0631 {1}\u060C \u0641\u0634\u0644 \u0641\u064A \u0627\u0644\u0627\u062E\u062A\u0628\u0627\u0631 {2}."},
    {"USERCONTEXT_SWITCH",
       "\u062A\u0628\u062F\u064A\u0644 \u0625\u0644\u0649 \u0627\u0644\u0645\u0633\u062A\u062E\u062F\u0645 {0}."},
    {"DATASECURITY_CHECK",
       "\u0627\u062E\u062A\u0628\u0627\u0631 \u062A\u0623\u0645\u064A\u0646 \u0627\u0644\u0628\u064A\u0627\u0646\u0627\u062A: \u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0}\u060C \u0627\u0644\u0646\u062A\u064A\u062C\u0629: {1}."},
    {"DATASECURITY_QUERY",
       "\u0646\u062A\u062C \u0639\u0646 \u0627\u062E\u062A\u0628\u0627\u0631 \u0627\u0644\u062A\u0623\u0645\u064A\u0646 {0}."},    
    {"RUNTIME_DATA_PERMISSION_CHECK",
       "\u0627\u062E\u062A\u0628\u0627\u0631 RuntimeDataPermission {0} \u0627\u0644\u0646\u062A\u064A\u062C\u0629 {1}."},
    {"REQUEST_PROCESSOR_START",        
      "RequestProcessor:\u0628\u062F\u0623."},
    {"REQUEST_PROCESSOR_STOP",
      "RequestProcessor:\u062A\u0648\u0642\u0641."},
    {"REQUEST_PROCESSOR_CHANGE",
      "RequestProcessor:\u062A\u063A\u064A\u0631."},
    {"REQUEST_PROCESSOR_CHANGE_THREAD_COUNT",
      "\u0645\u0639\u0627\u0644\u062C \u0627\u0644\u0637\u0644\u0628: \u062A\u0645 \u062A\u063A\u064A\u064A\u0631 \u0639\u062F\u062F \u0633\u0644\u0627\u0633\u0644 \u0627\u0644\u0639\u0645\u0644\u064A\u0627\u062A \u0625\u0644\u0649 {0}."},
     {"REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD",
      "\u0645\u0639\u0627\u0644\u062C \u0627\u0644\u0637\u0644\u0628: \u062A\u0645 \u062A\u063A\u064A\u064A\u0631 \u062D\u062F \u0627\u0644\u0625\u064A\u0642\u0627\u0641 \u0625\u0644\u0649 {0}."},
     {"REQUEST_PROCESSOR_ADD_BINDING",
      "\u0645\u0639\u0627\u0644\u062C \u0627\u0644\u0637\u0644\u0628: \u0645\u0647\u0645\u0629 \u0627\u0644\u0639\u0645\u0644 \u0627\u0644\u0645\u0631\u062A\u0628\u0637\u0629 {0}."},
     {"REQUEST_PROCESSOR_REMOVE_BINDING",
      "\u0645\u0639\u0627\u0644\u062C \u0627\u0644\u0637\u0644\u0628: \u062A\u0645\u062A \u0625\u0632\u0627\u0644\u0629 \u0631\u0628\u0637 \u0645\u0647\u0645\u0629 \u0627\u0644\u0639\u0645\u0644 {0}."},
     {"REQUEST_PROCESSOR_CHANGE_BINDING",
      "\u0645\u0639\u0627\u0644\u062C \u0627\u0644\u0637\u0644\u0628: \u062A\u0645 \u062A\u063A\u064A\u064A\u0631 \u0648\u0636\u0639 \u0631\u0628\u0637 \u0645\u0647\u0645\u0629 \u0627\u0644\u0639\u0645\u0644 {0} \u0625\u0644\u0649 {1}."},     
    {"REQUEST_DISPATCHER_START",        
       "RequestDispatcher:\u0628\u062F\u0623."},
    {"REQUEST_DISPATCHER_STOP",
       "RequestDispatcher:\u062A\u0648\u0642\u0641."},
    {"REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL",
       "RequestDispatcher: \u062A\u0645 \u062A\u063A\u064A\u064A\u0631 \u0627\u0644\u062D\u062F \u0627\u0644\u0623\u0642\u0635\u0649 \u0644\u0644\u0641\u0627\u0635\u0644 \u0627\u0644\u0632\u0645\u0646\u064A \u0644\u0644\u062A\u0633\u062C\u064A\u0644 \u0625\u0644\u0649 {0}."},
    {"ESS_CONFIG_CHANGE_DELETE",
       "propertyName \u0647\u0648 {0}."},
    {"ESS_CONFIG_CHANGE_ADD",
       "propertyName \u0647\u0648 {0}\u060C \u0627\u0644\u0642\u064A\u0645\u0629 \u0647\u064A {1}."},
    {"ESS_CONFIG_CHANGE_UPDATE",
       "propertyName \u0647\u0648 {0}\u060C \u0627\u0644\u0642\u064A\u0645\u0629 \u0627\u0644\u062C\u062F\u064A\u062F\u0629 {1}."},
    {"ESS_CONFIG_CHANGE_UNCUSTOMIZE",
       "uncustomize:propertyName \u0647\u0648 {0}."},
    {"REQUEST_FORCE_CANCEL",
       "\u062A\u0645 \u0625\u0643\u0645\u0627\u0644 \u0625\u0644\u063A\u0627\u0621 \u0645\u0639\u0631\u0641 \u0627\u0644\u0637\u0644\u0628 {0} \u064A\u062F\u0648\u064A\u064B\u0627."}       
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

    // The JVM default locale is used rather than the locale this class serves, so calling the
    // method through this class under another default returns that locale's text, not this
    // table's.
    Locale locale = Locale.getDefault();
    // The ar candidate for the base family name resolves to this class, with the base class as its
    // parent for any key it lacks.
    ResourceBundle resBdl = ResourceBundle.getBundle(
      AuditMessage.class.getName(), locale);

    // A null array arises only from an explicit null, and an empty varargs call takes the else
    // branch. In this branch a missing key throws MissingResourceException to the caller instead
    // of falling back.
    if (params == null)  // no parameters
      result = resBdl.getString(resId);
    else  // has parameters
    {
      // Set to null on any failure so that the check below can tell a failed format from a real
      // result.
      String msg; 
      // The try wraps both the key lookup and the formatting, so a missing key and a malformed
      // pattern are caught alike.
      try
      {
        // Placeholders are filled by index, so the same argument list lands correctly even where a
        // pattern places its numbers in a different order. For example, REQUEST_UPDATE_PARAMETER
        // with "42", "p1", "x" puts 42 at {0}, p1 at {1} and x at {2} wherever those placeholders
        // sit in the text. A surplus argument is ignored and a missing one leaves its placeholder
        // as literal text. Under MessageFormat rules a single quote starts a quoted section, so
        // any literal apostrophe added to a pattern here must be doubled.
        msg = MessageFormat.format(resBdl.getString(resId), 
                                   (Object[]) params);
      }
      catch (Exception ex)
      {
        // Failed to format message.
        msg = null;
      }

      // The key name is the fallback, so NO_SUCH_KEY comes back as is and the audit line still
      // names the event when its text cannot be produced.
      result = (msg != null) ? msg : resId;
    }

    // The result is the raw pattern from the null branch, the formatted text, or the key after a
    // failure.
    return result;
  }

  /**
   * Gets a message string from the resource bundle given its key. 
   * @param resId resource id
   */
  public static String getMessage(String resId)
  {
    // Like getString, this reads the default locale anew on every call.
    Locale locale = Locale.getDefault();
    // Using the same lookup by base class name makes the result follow the default locale rather
    // than this class.
    ResourceBundle resBdl = ResourceBundle.getBundle(
      AuditMessage.class.getName(), locale);
    // The pattern comes back unformatted with its placeholders intact. An unknown key raises
    // MissingResourceException and a null key raises NullPointerException, since no fallback is
    // applied here.
    return resBdl.getString(resId);
  }
}
