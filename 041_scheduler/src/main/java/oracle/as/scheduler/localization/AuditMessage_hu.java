/*
 * Holds the Hungarian wording of the audit messages as a ListResourceBundle table of message ID to
 * MessageFormat pattern, next to two static helpers that turn an ID into text. The helpers do not
 * read this table directly. They ask ResourceBundle for the AuditMessage base name under the JVM
 * default locale, which selects this table only when that locale resolves to Hungarian. getString
 * substitutes numbered arguments and returns the ID when anything fails, whereas getMessage
 * returns the stored pattern as is and lets lookup errors propagate.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class provides ResourceBundles for Audit messages in Hungarian
 * locale.
 * 
 * @see AuditMessage
 */
public class AuditMessage_hu extends ListResourceBundle
{
  /**
   * ListResourceBundle reads its pairs from here; each inner row holds a message ID followed by
   * its Hungarian pattern.
   */
  @Override
  protected Object[][] getContents()
  {
    // The one static array is returned rather than a copy, so all instances share it.
    return m_content;
  }

  //
  // Localized message strings, keyed by message IDs.
  //
  private static final Object[][] m_content = {
    { "REQUEST_SUBMIT_DEF_START", 
                "K\u00e9relem azonos\u00edt\u00f3ja: {0}, {1}, defin\u00edci\u00f3: {2}, ind\u00edt\u00e1s d\u00e1tuma: {3}." }, 
    { "REQUEST_SUBMIT_DEF_TRIGGER_START_END", 
                "K\u00e9relem azonos\u00edt\u00f3ja: {0}, {1}, defin\u00edci\u00f3: {2}, trigger: {3}, ind\u00edt\u00e1s d\u00e1tuma: {4}, befejez\u00e9s d\u00e1tuma: {5}." }, 
    { "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END", 
                "K\u00e9relem azonos\u00edt\u00f3ja: {0}, {1}, defin\u00edci\u00f3: {2}, \u00fctemez\u00e9s: {3}, trigger: {4}, ind\u00edt\u00e1s d\u00e1tuma: {5}, befejez\u00e9s d\u00e1tuma: {6}." }, 
    { "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END", 
                "K\u00e9relem azonos\u00edt\u00f3ja: {0}, {1}, t\u00edpus: {2}, \u00fctemez\u00e9s: {3}, trigger: {4}, ind\u00edt\u00e1s d\u00e1tuma: {5}, befejez\u00e9s d\u00e1tuma: {6}." }, 
    { "REQUEST_SUBMIT_DEF_CONTEXT", 
                "K\u00e9relem azonos\u00edt\u00f3ja: {0}, {1}, defin\u00edci\u00f3: {2}, k\u00f6rnyezet k\u00e9relemazonos\u00edt\u00f3ja: {3}, k\u00f6rnyezet v\u00e1llalati azonos\u00edt\u00f3ja: {4}." }, 
    { "TARGET_REQUEST_ID", 
                "K\u00e9relem azonos\u00edt\u00f3ja: {0}." }, 
    { "REQUEST_UPDATE_PARAMETER", 
                "K\u00e9relem azonos\u00edt\u00f3ja: {0}, param\u00e9ter: {1}, \u00faj \u00e9rt\u00e9k: {2}." }, 
    { "REQUEST_UPDATE_SCHEDULE_START_END", 
                "k\u00e9relem azonos\u00edt\u00f3ja: {0}, \u00fctemez\u00e9s: {1}, \u00faj \u00fctemez\u00e9s r\u00e9szletei: {2}, ind\u00edt\u00e1s d\u00e1tuma: {3}, befejez\u00e9s d\u00e1tuma: {4}." }, 
    { "REQUEST_UPDATE_SCHEDULE", 
                "k\u00e9relem azonos\u00edt\u00f3ja: {0}, \u00fctemez\u00e9s r\u00e9szletei: {1}." }, 
    { "REQUEST_UPDATE_SCHEDULE_START_END_1", 
                "k\u00e9relem azonos\u00edt\u00f3ja: {0}, ind\u00edt\u00e1s d\u00e1tuma: {1}, befejez\u00e9s d\u00e1tuma: {2}." }, 
    { "REQUEST_PUBLISH_APP_EVENT", 
                "C\u00e9lalkalmaz\u00e1s: {0}, alkalmaz\u00e1sesem\u00e9ny: {1}." }, 
    { "REQUEST_EXECUTE_EVENT", 
                "K\u00e9relem azonos\u00edt\u00f3ja: {0}, jobDefinition: {1}, k\u00fcldte: {2}, futtat\u00e1s m\u00e1sk\u00e9nt: {3}." }, 
    { "REQUEST_PREPROCESS_EVENT", 
                "K\u00e9relem azonos\u00edt\u00f3ja: {0}, jobDefinition: {1}, k\u00fcldte: {2}, futtat\u00e1s m\u00e1sk\u00e9nt: {3}." }, 
    { "REQUEST_INITIATE_EVENT", 
                "K\u00e9relem azonos\u00edt\u00f3ja: {0}, jobDefinition: {1}, k\u00fcldte: {2}, futtat\u00e1s m\u00e1sk\u00e9nt: {3}." }, 
    { "REQUEST_FINALIZE_EVENT", 
                "K\u00e9relem azonos\u00edt\u00f3ja: {0}, jobDefinition: {1}, k\u00fcldte: {2}, futtat\u00e1s m\u00e1sk\u00e9nt: {3}." }, 
    { "REQUEST_POSTPROCESS_EVENT", 
                "K\u00e9relem azonos\u00edt\u00f3ja: {0}, jobDefinition: {1}, k\u00fcldte: {2}, futtat\u00e1s m\u00e1sk\u00e9nt: {3}." }, 
    { "REQUEST_RECOVERY_EVENT", 
                "A k\u00e9relem {0} azonos\u00edt\u00f3ja helyre\u00e1ll\u00edtva." },
    { "REQUEST_CREATE_OUTPUT", 
                "A k\u00e9relem {0} azonos\u00edt\u00f3j\u00e1nak {1} kimenete l\u00e9trehozva." },
    { "REQUEST_DELETE_OUTPUT", 
                "A k\u00e9relem {0} azonos\u00edt\u00f3j\u00e1nak {1} kimenete t\u00f6r\u00f6lve." },
    { "METADATA_ADD_EVENT",     "{0} {1} l\u00e9trehozva." },
    { "METADATA_COPY_EVENT",    "{0} {1} m\u00e1solva innen: {2}." },
    { "METADATA_DELETE_EVENT",  "{0} {1} t\u00f6r\u00f6lve." },
    { "METADATA_UPDATE_EVENT",  "{0} {1} m\u00f3dos\u00edtva {2} \u00e9rt\u00e9kekkel." },
    { "METADATA_CUST_EVENT",    "{0} {1} testreszabva {2} \u00e9rt\u00e9kekkel." },
    { "METADATA_PERMISSION_CHECK", 
    "MetadataPermission ellen\u0151rz\u00e9s: \u00f6sszesen {0} metaadat lett ellen\u0151rizve, {1} megfelelt az ellen\u0151rz\u00e9sen, {2} nem felelt meg." },
    { "USERCONTEXT_SWITCH", "\u00c1tv\u00e1lt\u00e1s {0} felhaszn\u00e1l\u00f3ra." },
    { "DATASECURITY_CHECK",     "Adatbiztons\u00e1gi ellen\u0151rz\u00e9s: k\u00e9relem azonos\u00edt\u00f3ja: {0}, eredm\u00e9ny: {1}." },
    { "DATASECURITY_QUERY",     "Biztons\u00e1g ellen\u0151rz\u00e9se: {0}." },
    { "RUNTIME_DATA_PERMISSION_CHECK", "RuntimeDataPermission ellen\u0151rz\u00e9se: {0}, eredm\u00e9ny: {1}." },
    
    { "REQUEST_PROCESSOR_START",            "RequestProcessor:Elind\u00edtva." },
    { "REQUEST_PROCESSOR_STOP",             "RequestProcessor:Le\u00e1ll\u00edtva." },
    { "REQUEST_PROCESSOR_CHANGE",           "RequestProcessor:M\u00f3dos\u00edtva." },
    { "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT", 
                "RequestProcessor:A sz\u00e1lak sz\u00e1ma {0} \u00e9rt\u00e9kre v\u00e1ltozott." },
    { "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD", 
                "RequestProcessor:A ki\u00e9heztet\u00e9si k\u00fcsz\u00f6b {0} \u00e9rt\u00e9kre v\u00e1ltozott." },
    { "REQUEST_PROCESSOR_ADD_BINDING", 
                "RequestProcessor:{0} hozz\u00e1rendelt munka-hozz\u00e1rendel\u00e9s." },
    { "REQUEST_PROCESSOR_REMOVE_BINDING", 
                "RequestProcessor:A(z) {0} munka-hozz\u00e1rendel\u00e9s hozz\u00e1rendel\u00e9se elt\u00e1vol\u00edtva." },
    { "REQUEST_PROCESSOR_CHANGE_BINDING", 
                "RequestProcessor:A(z) {0} munka-hozz\u00e1rendel\u00e9s hozz\u00e1rendel\u00e9si m\u00f3dja a k\u00f6vetkez\u0151re v\u00e1ltozott: {1}." },

    { "REQUEST_DISPATCHER_START",                "RequestDispatcher:Elind\u00edtva." },
    { "REQUEST_DISPATCHER_STOP",                 "RequestDispatcher:Le\u00e1ll\u00edtva." },
    { "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL", 
                "RequestDispatcher:A lek\u00e9rdez\u00e9si id\u0151k\u00f6z {0} \u00e9rt\u00e9kre v\u00e1ltozott." },

    { "ESS_CONFIG_CHANGE_DELETE",      "propertyName: {0}." },
    { "ESS_CONFIG_CHANGE_ADD",         "propertyName: {0}, \u00e9rt\u00e9k: {1}." },
    { "ESS_CONFIG_CHANGE_UPDATE",      "propertyName: {0}, \u00faj \u00e9rt\u00e9k: {1}." },
    { "ESS_CONFIG_CHANGE_UNCUSTOMIZE", "uncustomize:propertyName: {0}." },

    { "REQUEST_FORCE_CANCEL",   "A(z) {0} k\u00e9relemazonos\u00edt\u00f3 megsz\u00fcntet\u00e9se manu\u00e1lisan megt\u00f6rt\u00e9nt." } 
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
    // Reading the default locale on each call means a locale change applies from the next lookup
    // on.
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl =
      ResourceBundle.getBundle (AuditMessage.class.getName(), locale);
       
    // Stays null only until one of the branches below assigns it.
    String message = null;
        
    // Only an explicit null argument reaches this branch, since a call with no values passes an
    // empty array. The raw pattern is returned with its {n} placeholders untouched, and an unknown
    // ID throws MissingResourceException to the caller.
    if (values == null)
      message = resBdl.getString (resId);
    else
    {
      try 
      {
        // Both the lookup and the formatting are inside the try, so an unknown ID or a bad pattern
        // ends in the catch. Arguments are matched by placeholder index: METADATA_ADD_EVENT is
        // "{0} {1} létrehozva.", so values "JobDefinition" and "Report" give "JobDefinition Report
        // létrehozva.", while the French-Canadian table orders the same two arguments as "{1}
        // ({0})". With ESS_CONFIG_CHANGE_ADD and only one value, {1} remains as literal text in
        // the output.
        message = MessageFormat.format (resBdl.getString (resId), (Object[]) values);
      } 
      catch (Exception e)
      {
        message = null;  // just to clarify
      }
       
      // A null message means formatting threw, and the caller then receives the message ID instead
      // of an exception.
      if (message == null)
        message = resId;  // return resId as fail-safe.
    }

    // Every path reaching this line yields a non-null string, unless the null-values branch found
    // a null resource.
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
    // The same bundle resolution as getString, but nothing is formatted and nothing is caught.
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl = 
      ResourceBundle.getBundle (AuditMessage.class.getName(), locale);

    // Unknown IDs throw MissingResourceException, and any MessageFormat quoting or placeholders in
    // the pattern are returned verbatim.
    return resBdl.getString (resId);
  }
}
