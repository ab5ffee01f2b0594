/*
 * Supplies Greek audit message patterns for the scheduler as a list resource bundle, plus two
 * static helpers that look up a key in the AuditMessage bundle family for the JVM default locale.
 * ResourceBundle reads the key/pattern table through getContents. getString fills the numbered
 * placeholders with MessageFormat, while getMessage returns the raw pattern. The helpers do not
 * read this class's table directly, so the language they return depends on the default locale, not
 * on this class.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class AuditMessage_el extends ListResourceBundle {
  public AuditMessage_el() {
  }

  /**
   * Returns the shared static array itself rather than a copy, and ListResourceBundle builds its
   * key lookup from it, so each row must stay a two-element key/pattern pair.
   */
  protected Object[][] getContents() {
    return m_content;
  }

  /**
   * Each row pairs an audit key with a MessageFormat pattern whose {n} markers refer to argument
   * positions, not text order. REQUEST_CREATE_OUTPUT puts {1} before {0}, so
   * getString("REQUEST_CREATE_OUTPUT", "7", "log") places "log" ahead of "7" in the sentence.
   */
  private static final Object[][] m_content =
    {
      { "REQUEST_SUBMIT_DEF_START", "Αναγνωριστικό αιτήματος {0}, {1}, ορισμός {2}, ημερομηνία έναρξης {3}." },
      { "REQUEST_SUBMIT_DEF_TRIGGER_START_END", "Αναγνωριστικό αιτήματος {0}, {1}, ορισμός {2}, trigger {3}, ημερομηνία έναρξης {4}, ημερομηνία λήξης {5}." },
      { "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END", "Αναγνωριστικό αιτήματος {0}, {1}, ορισμός {2}, πρόγραμμα {3}, trigger {4}, ημερομηνία έναρξης {5}, ημερομηνία λήξης {6}." },
      { "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END", "Αναγνωριστικό αιτήματος {0}, {1}, τύπος {2}, πρόγραμμα {3}, trigger {4}, ημερομηνία έναρξης {5}, ημερομηνία λήξης {6}." },
      { "REQUEST_SUBMIT_DEF_CONTEXT", "Αναγνωριστικό αιτήματος {0}, {1}, ορισμός {2}, αναγνωριστικό αιτήματος περιβάλλοντος {3}, αναγνωριστικό εταιρικού περιβάλλοντος {4}." },
      { "TARGET_REQUEST_ID", "Αναγνωριστικό αιτήματος {0}." },
      { "REQUEST_UPDATE_PARAMETER", "Αναγνωριστικό αιτήματος {0}, παράμετρος {1}, νέα τιμή {2}." },
      { "REQUEST_UPDATE_SCHEDULE_START_END", "αναγνωριστικό αιτήματος {0}, πρόγραμμα {1}, λεπτομέρειες νέου προγράμματος {2}, ημερομηνία έναρξης {3}, ημερομηνία λήξης {4}." },
      { "REQUEST_UPDATE_SCHEDULE", "αναγνωριστικό αιτήματος {0}, λεπτομέρειες προγράμματος {1}." },
      { "REQUEST_UPDATE_SCHEDULE_START_END_1", "αναγνωριστικό αιτήματος {0}, ημερομηνία έναρξης {1}, ημερομηνία λήξης {2}." },
      { "REQUEST_PUBLISH_APP_EVENT", "Εφαρμογή προορισμού {0}, συμβάν εφαρμογής {1}." },
      { "REQUEST_EXECUTE_EVENT", "Αναγνωριστικό αιτήματος {0}, ορισμός εργασίας {1}, υποβολή από {2}, εκτέλεση ως {3}." },
      { "REQUEST_PREPROCESS_EVENT", "Αναγνωριστικό αιτήματος {0}, ορισμός εργασίας {1}, υποβολή από {2}, εκτέλεση ως {3}." },
      { "REQUEST_INITIATE_EVENT", "Αναγνωριστικό αιτήματος {0}, ορισμός εργασίας {1}, υποβολή από {2}, εκτέλεση ως {3}." },
      { "REQUEST_FINALIZE_EVENT", "Αναγνωριστικό αιτήματος {0}, ορισμός εργασίας {1}, υποβολή από {2}, εκτέλεση ως {3}." },
      { "REQUEST_POSTPROCESS_EVENT", "Αναγνωριστικό αιτήματος {0}, ορισμός εργασίας {1}, υποβολή από {2}, εκτέλεση ως {3}." },
      { "REQUEST_RECOVERY_EVENT", "Το αναγνωριστικό αιτήματος {0} ανακτήθηκε." },
      { "REQUEST_CREATE_OUTPUT", "Δημιουργήθηκαν τα δεδομένα εξόδου {1} του αναγνωριστικού αιτήματος {0}." },
      { "REQUEST_DELETE_OUTPUT", "Τα δεδομένα εξόδου {1} του αναγνωριστικού αιτήματος {0} διαγράφηκαν." },
      { "METADATA_ADD_EVENT", "Δημιουργήθηκε το στοιχείο. {0} {1}" },
      { "METADATA_COPY_EVENT", "Το στοιχείο {0} {1} αντιγράφηκε από το {2}." },
      { "METADATA_DELETE_EVENT", "Διαγράφηκε το στοιχείο. {0} {1}" },
      { "METADATA_UPDATE_EVENT", "Το στοιχείο {0} {1} ενημερώθηκε με τιμές {2}." },
      { "METADATA_CUST_EVENT", "Το στοιχείο {0} {1} προσαρμόστηκε με τιμές {2}." },
      { "METADATA_PERMISSION_CHECK", "Έλεγχος MetadataPermission: ελέγχθηκαν συνολικά {0} μεταδεδομένα, {1} πέρασαν με επιτυχία τον έλεγχο, {2} απέτυχαν." },
      { "USERCONTEXT_SWITCH", "Μετάβαση στο χρήστη {0}." },
      { "DATASECURITY_CHECK", "Έλεγχος ασφάλειας δεδομένων: αναγνωριστικό αίτησης {0}, αποτέλεσμα: {1}." },
      { "DATASECURITY_QUERY", "Ο έλεγχος ασφαλείας εντόπισε το στοιχείο {0}." },
      { "RUNTIME_DATA_PERMISSION_CHECK", "Έλεγχος RuntimeDataPermission {0}, αποτέλεσμα {1}." },
      { "REQUEST_PROCESSOR_START", "RequestProcessor:Εκκινήθηκε." },
      { "REQUEST_PROCESSOR_STOP", "RequestProcessor:Διακόπηκε." },
      { "REQUEST_PROCESSOR_CHANGE", "RequestProcessor:Άλλαξε." },
      { "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT", "RequestProcessor:Το πλήθος νημάτων άλλαξε σε {0}." },
      { "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD", "RequestProcessor:Το όριο έναρξης νήματος στοιχείων χαμηλής προτεραιότητας άλλαξε σε {0}." },
      { "REQUEST_PROCESSOR_ADD_BINDING", "RequestProcessor:Δεσμευμένη ανάθεση εργασίας {0}." },
      { "REQUEST_PROCESSOR_REMOVE_BINDING", "RequestProcessor:Καταργήθηκε η δέσμευση από την ανάθεση εργασίας {0}." },
      { "REQUEST_PROCESSOR_CHANGE_BINDING", "RequestProcessor:Άλλαξε η λειτουργία δέσμευσης της ανάθεσης εργασίας από {0} σε {1}." },
      { "REQUEST_DISPATCHER_START", "RequestDispatcher:Εκκινήθηκε." },
      { "REQUEST_DISPATCHER_STOP", "RequestDispatcher:Διακόπηκε." },
      { "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL", "RequestDispatcher:Το μέγ. διάστημα ελέγχου άλλαξε σε {0}." },
      { "ESS_CONFIG_CHANGE_DELETE", "Το propertyName είναι {0}." },
      { "ESS_CONFIG_CHANGE_ADD", "Το propertyName είναι {0}, η τιμή είναι {1}." },
      { "ESS_CONFIG_CHANGE_UPDATE", "Το propertyName είναι {0}, η νέα τιμή είναι {1}." },
      { "ESS_CONFIG_CHANGE_UNCUSTOMIZE", "Η τιμή για uncustomize:propertyName είναι {0}." },
      { "REQUEST_FORCE_CANCEL", "Η ακύρωση του αναγνωριστικού αιτήματος {0} ολοκληρώθηκε μη αυτόματα." }
    };

  /**
   * Looks up the pattern for resId in the default-locale bundle and substitutes params into its
   * numbered markers, falling back to the key when formatting cannot be done.
   */
  public static String getString(String resId, String... params) {
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl =
      ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
    String result;
    // Only an explicit null array reaches this branch. A call with no varargs passes an empty
    // array and takes the MessageFormat path, where unmatched markers such as {0} stay as literal
    // text. In this branch a missing key throws MissingResourceException to the caller.
    if (params == null)
      result = resBdl.getString(resId);
    else {
      String msg;
      try {
        // The bundle lookup sits inside the try as well, so a missing key and a malformed pattern
        // both end up in the catch instead of escaping.
        msg = MessageFormat.format(resBdl.getString(resId), (Object[]) params);
      } catch (Exception ex) {
        msg = null;     // since MessageFormat.format can throw
      }
      // Falls back to the key itself, so getString("NO_SUCH_KEY", "1") returns "NO_SUCH_KEY"
      // instead of throwing.
      result = (msg != null) ? msg : resId;
    }
    return result;
  }

  /**
   * Returns the pattern with its placeholders unfilled. Unlike getString, it has no fallback, so
   * an unknown key throws MissingResourceException.
   */
  public static String getMessage(String resId) {
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl =
      ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
    return resBdl.getString(resId);
  }
}
