/*
 * Provides Hebrew texts for the scheduler's audit events as a ListResourceBundle, under the same
 * keys used by the other language tables. getContents exposes the static array, and ResourceBundle
 * builds its key lookup from it. Both static helpers load the AuditMessage base bundle for the JVM
 * default locale, so this table serves them only when that lookup lands on the _iw candidate.
 * getString substitutes values into the pattern with MessageFormat and returns the key if that
 * fails. getMessage returns the pattern untouched.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Found by appending _iw to the AuditMessage base name; keys absent here fall through to the
 * parent bundle of the lookup chain.
 */
public class AuditMessage_iw extends ListResourceBundle {

  /**
   * Needed because getBundle instantiates class-based bundles through a public no-argument
   * constructor.
   */
  public AuditMessage_iw() {
    };

    /**
     * Read once by ListResourceBundle to build its lookup, so every row must pair a non-null
     * String key with a non-null pattern.
     */
    protected Object[][] getContents() {
    	return m_content;
    }

    /**
     * None of these patterns contains an apostrophe, so formatted and raw text differ only where
     * {n} is replaced. The \" in METADATA_PERMISSION_CHECK is a Java escape for one double quote,
     * which MessageFormat prints as plain text.
     */
    private static final Object[][] m_content = {
        { "REQUEST_SUBMIT_DEF_START", "זיהוי בקשה {0}, {1}, הגדרה {2}, תאריך התחלה {3}." },
{ "REQUEST_SUBMIT_DEF_TRIGGER_START_END",
      "זיהוי בקשה {0}, {1}, הגדרה {2}, טריגר {3}, תאריך התחלה {4}, תאריך סיום {5}." },
{ "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
      "זיהוי בקשה {0}, {1}, הגדרה {2}, תזמון {3}, טריגר {4}, תאריך התחלה {5}, תאריך סיום {6}." },
{ "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
      "זיהוי בקשה {0}, {1}, סוג {2}, תזמון {3}, טריגר {4}, תאריך התחלה {5}, תאריך סיום {6}." },    
            
        { "REQUEST_SUBMIT_DEF_CONTEXT", "זיהוי בקשה {0}, {1}, הגדרה {2}, זיהוי בקשה מהקשר {3}, מזהה ארגון הקשרי {4}." },

        { "TARGET_REQUEST_ID", "זיהוי בקשה {0}." },
        { "REQUEST_UPDATE_PARAMETER", "זיהוי בקשה {0}, פרמטר {1}, ערך חדש {2}." },
        { "REQUEST_UPDATE_SCHEDULE_START_END", "זיהוי בקשה {0}, תזמון {1}, פרטי תזמון חדש {2}, "
           +"תאריך התחלה {3}, תאריך סיום {4}." },
        { "REQUEST_UPDATE_SCHEDULE", "זיהוי בקשה {0}, פרטי תזמון {1}." },
        { "REQUEST_UPDATE_SCHEDULE_START_END_1", "זיהוי בקשה {0}, תאריך התחלה {1}, תאריך סיום {2}." },
        { "REQUEST_PUBLISH_APP_EVENT", "יישום מטרה {0}, אירוע יישום {1}." },
        { "REQUEST_EXECUTE_EVENT", "זיהוי בקשה {0}, jobDefinition {1}, השולח {2}, הרץ כ-{3}." },
        { "REQUEST_PREPROCESS_EVENT", "זיהוי בקשה {0}, jobDefinition {1}, השולח {2}, הרץ כ-{3}." },
        { "REQUEST_INITIATE_EVENT", "זיהוי בקשה {0}, jobDefinition {1}, השולח {2}, הרץ כ-{3}." },
        { "REQUEST_FINALIZE_EVENT", "זיהוי בקשה {0}, jobDefinition {1}, השולח {2}, הרץ כ-{3}." },
        { "REQUEST_POSTPROCESS_EVENT", "זיהוי בקשה {0}, jobDefinition {1}, השולח {2}, הרץ כ-{3}." },
        { "REQUEST_RECOVERY_EVENT", "זיהוי בקשה {0} שוחזר." },
        { "REQUEST_CREATE_OUTPUT", "זיהוי בקשה {0} פלט {1} נוצר." },
        { "REQUEST_DELETE_OUTPUT", "זיהוי בקשה {0} פלט {1} נמחק." },
        { "METADATA_ADD_EVENT", "{0} {1} נוצר." },
        { "METADATA_COPY_EVENT", "{0} {1} הועתק מ-{2}." },
        { "METADATA_DELETE_EVENT", "{0} {1} נמחק." },
        { "METADATA_UPDATE_EVENT", "{0} {1} עודכן בערכים {2}." },
        { "METADATA_CUST_EVENT", "{0} {1} הותאם אישית בערכים {2}." },
        { "METADATA_PERMISSION_CHECK", "בדיקת MetadataPermission: בסה\"כ נבדקו {0} פריטי מטאדטה, {1} עברו "
            +"את הבדיקה, {2} נכשלו בבדיקה." },
        { "USERCONTEXT_SWITCH", "עבור למשתמש {0}." },
        { "DATASECURITY_CHECK", "בדיקת אבטחת נתונים: מזהה בקשה {0}, תוצאה: {1}." },
        { "DATASECURITY_QUERY", "בדיקת אבטחה קיבלה {0}." },
        { "RUNTIME_DATA_PERMISSION_CHECK", "בדיקת RuntimeDataPermission {0} תוצאה {1}." },

        { "REQUEST_PROCESSOR_START", "RequestProcessor:הופעל." },
        { "REQUEST_PROCESSOR_STOP", "RequestProcessor:הופסק." },
        { "REQUEST_PROCESSOR_CHANGE", "RequestProcessor:שונה." },
        { "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT", "RequestProcessor: ספירת הליכי המשנה השתנתה ל-{0}." },
        { "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD", "RequestProcessor: סף הרעבה השתנה ל-{0}." },
        { "REQUEST_PROCESSOR_ADD_BINDING", "RequestProcessor: הקצאת עבודה כרוכה {0}." },
        { "REQUEST_PROCESSOR_REMOVE_BINDING", "RequestProcessor: הוסרה כריכה של הקצאת עבודה {0}." },
        { "REQUEST_PROCESSOR_CHANGE_BINDING", "RequestProcessor: השתנה מצב כריכה של הקצאת עבודה {0} ל-{1}." },

        { "REQUEST_DISPATCHER_START", "RequestDispatcher:הופעל." },
        { "REQUEST_DISPATCHER_STOP", "RequestDispatcher:הופסק." },
        { "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL", "RequestDispatcher: מרווח דגימה מרבי השתנה ל-{0}." },

        { "ESS_CONFIG_CHANGE_DELETE", "propertyName הוא {0}." },
        { "ESS_CONFIG_CHANGE_ADD", "propertyName הוא {0}, הערך הוא {1}." },
        { "ESS_CONFIG_CHANGE_UPDATE", "propertyName הוא {0}, הערך החדש הוא {1}." },
        { "ESS_CONFIG_CHANGE_UNCUSTOMIZE", "ביטול התאמה אישית:propertyName הוא {0}." },

        { "REQUEST_FORCE_CANCEL", "ביטול מזהה בקשה id {0} הושלם באופן ידני." },
    };

  /**
   * Retrieves  the i18n String corresponding to resID from the AuditMessage bundle,
   * substituting the contents of the values array into the placeholders in the message.
   * If unable to format the message, resID is returned.
   *
   * @return                A localized message text string.
   *
   */
  public static String getString(String resId, String... values) {
    // The default locale picks the bundle, so calling through AuditMessage_iw does not by itself
    // give Hebrew.
    Locale locLocale = Locale.getDefault();
    ResourceBundle resBdl = java.util.ResourceBundle.getBundle(AuditMessage.class.getName(), locLocale);
    String text;
    
    // Only an explicit null array skips formatting. A call with no values passes an empty array,
    // and its placeholders then stay as literal {n}.
    if (values == null) {
      // Unformatted pattern; an unknown key throws MissingResourceException here, since this
      // branch has no catch.
      text = resBdl.getString(resId);
    } else {
      String formattedText;
      
      try {
        // With a Hebrew default, ("REQUEST_RECOVERY_EVENT", "7") replaces {0} with 7 in the
        // REQUEST_RECOVERY_EVENT text. A missing key or bad pattern throws inside the try.
        formattedText = MessageFormat.format(resBdl.getString(resId), (Object[]) values);
      } catch (Exception e) {
        // Any lookup or format exception is turned into the fallback below instead of propagating.
        formattedText = null;
      }
      
      // Falls back to the key itself, so a caller sees e.g. "TARGET_REQUEST_ID" rather than an
      // exception when formatting fails.
      text = (formattedText != null) ? formattedText : resId;
    }
    
    return text;
  }

  /**
   * Retrieves  the internationalized String corresponding to resID from the AuditMessage bundle.
   *
   * @return                A localized message text string.
   *
   */
  public static String getMessage(String resId) {
    // Same locale-driven lookup as getString, with no formatting and no fallback.
    Locale locLocale = Locale.getDefault();
    ResourceBundle resBdl = java.util.ResourceBundle.getBundle(
                               AuditMessage.class.getName(),
                               locLocale);
    // Returns the stored pattern with its {n} markers; an unknown key throws
    // MissingResourceException.
    return resBdl.getString(resId);
  }

}
