/*
 * Supplies Romanian audit message patterns as a ListResourceBundle and offers two static helpers
 * that resolve the bundle for AuditMessage under the JVM default locale. getString fills
 * MessageFormat placeholders from caller values and falls back to the key when lookup or
 * formatting throws; getMessage returns the raw pattern. Both helpers go through ResourceBundle
 * resolution rather than reading this class directly, so the text returned depends on the default
 * locale, not on which class is called.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Romanian resource bundle for the {@link AuditMessage} audit event keys.
 */
public class AuditMessage_ro
  extends ListResourceBundle
{

  /* Resource bundle contents */

  @Override
  protected Object[][] getContents()
  {
    // ListResourceBundle calls this to build its key lookup, so each row must be a two-element key
    // and value pair.
    return m_content;
  }

  /**
   * Placeholders are filled by argument index, not by where they appear in the text; for
   * REQUEST_CREATE_OUTPUT with values "42" and "log.txt", {1} becomes "log.txt" and {0} becomes
   * "42", even though {1} comes first in the sentence.
   */
  private static final Object[][] m_content =
  { { "REQUEST_SUBMIT_DEF_START",
      "ID cerere: {0}, {1}, defini\u0163ie: {2}, data \u00eenceperii: {3}." }
  , { "REQUEST_SUBMIT_DEF_TRIGGER_START_END",
      "ID cerere: {0}, {1}, defini\u0163ie: {2}, trigger: {3}, data \u00eenceperii: {4}, data \u00eencheierii: {5}." }
  , { "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
      "ID cerere: {0}, {1}, defini\u0163ie: {2}, programare: {3}, trigger: {4}, data \u00eenceperii: {5}, data \u00eencheierii: {6}." }
  , { "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
      "ID cerere: {0}, {1}, tip: {2}, programare: {3}, trigger: {4}, data \u00eenceperii: {5}, data \u00eencheierii: {6}." }
  , { "REQUEST_SUBMIT_DEF_CONTEXT",
      "ID cerere: {0}, {1}, defini\u0163ie: {2}, ID cerere context: {3}, ID enterprise context: {4}." }
  , { "TARGET_REQUEST_ID",
      "ID cerere: {0}." }
  , { "REQUEST_UPDATE_PARAMETER",
      "ID cerere: {0}, parametru: {1}, valoare nou\u0103: {2}." }
  , { "REQUEST_UPDATE_SCHEDULE_START_END",
      "ID cerere: {0}, programare: {1}, detalii programare nou\u0103: {2}, data \u00eenceperii: {3}, data \u00eencheierii: {4}." }
  , { "REQUEST_UPDATE_SCHEDULE",
      "ID cerere: {0}, detalii programare: {1}." }
  , { "REQUEST_UPDATE_SCHEDULE_START_END_1",
      "ID cerere: {0}, data \u00eenceperii: {1}, data \u00eencheierii: {2}." }
  , { "REQUEST_PUBLISH_APP_EVENT",
      "Aplica\u0163ie destina\u0163ie: {0}, eveniment aplica\u0163ie: {1}." }
  , { "REQUEST_EXECUTE_EVENT",
      "ID cerere: {0}, jobDefinition {1}, trimis\u0103 de: {2}, rulare ca: {3}." }
  , { "REQUEST_PREPROCESS_EVENT",
      "ID cerere: {0}, jobDefinition {1}, trimis\u0103 de: {2}, rulare ca: {3}." }
  , { "REQUEST_INITIATE_EVENT",
      "ID cerere: {0}, jobDefinition {1}, trimis\u0103 de: {2}, rulare ca: {3}." }
  , { "REQUEST_FINALIZE_EVENT",
      "ID cerere: {0}, jobDefinition {1}, trimis\u0103 de: {2}, rulare ca: {3}." }
  , { "REQUEST_POSTPROCESS_EVENT",
      "ID cerere: {0}, jobDefinition {1}, trimis\u0103 de: {2}, rulare ca: {3}." }
  , { "REQUEST_RECOVERY_EVENT",
      "ID-ul {0} al cererii a fost recuperat." }
  , { "REQUEST_CREATE_OUTPUT",
      "Rezultatul {1} pt. cererea cu ID-ul {0} a fost creat." }
  , { "REQUEST_DELETE_OUTPUT",
      "Rezultatul {1} pt. cererea cu ID-ul {0} a fost \u015fters." }
  , { "METADATA_ADD_EVENT",
      "{0} {1} a fost creat." }
  , { "METADATA_COPY_EVENT",
      "{0} {1} a fost copiat din {2}." }
  , { "METADATA_DELETE_EVENT",
      "{0} {1} a fost \u015fters." }
  , { "METADATA_UPDATE_EVENT",
      "{0} {1} a fost actualizat cu valorile {2}." }
  , { "METADATA_CUST_EVENT",
      "{0} {1} a fost personalizat cu valorile {2}." }
  , { "METADATA_PERMISSION_CHECK",
      "Verificare MetadataPermission: S-au verificat \u00een total {0} metadate, din care {1} sunt corecte, iar {2} sunt necorespunz\u0103toare." }
  , { "USERCONTEXT_SWITCH",
      "Comuta\u0163i la utilizatorul {0}." }
  , { "DATASECURITY_CHECK",
      "Verificare de securitate a datelor: ID cerere: {0}, rezultat: {1}." }
  , { "DATASECURITY_QUERY",
      "Verificarea de securitate a ob\u0163inut: {0}." }
  , { "RUNTIME_DATA_PERMISSION_CHECK",
      "Verificare RuntimeDataPermission {0}, rezultat: {1}." }
  , { "REQUEST_PROCESSOR_START",
      "RequestProcessor: Pornit." }
  , { "REQUEST_PROCESSOR_STOP",
      "RequestProcessor: Oprit." }
  , { "REQUEST_PROCESSOR_CHANGE",
      "RequestProcessor: Modificat." }
  , { "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT",
      "RequestProcessor: Nr. de fire s-a modificat la {0}." }
  , { "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD",
      "RequestProcessor: Pragul de inani\u0163ie s-a modificat la {0}." }
  , { "REQUEST_PROCESSOR_ADD_BINDING",
      "RequestProcessor: S-a legat asignarea de lucru {0}." }
  , { "REQUEST_PROCESSOR_REMOVE_BINDING",
      "RequestProcessor: S-a eliminat legarea asign\u0103rii de lucru {0}." }
  , { "REQUEST_PROCESSOR_CHANGE_BINDING",
      "RequestProcessor: S-a modificat modul de legare al asign\u0103rii de lucru {0} la {1}." }
  , { "REQUEST_DISPATCHER_START",
      "RequestDispatcher: Pornit." }
  , { "REQUEST_DISPATCHER_STOP",
      "RequestDispatcher: Oprit." }
  , { "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL",
      "RequestDispatcher: Intervalul max. de sondare s-a modificat la {0}." }
  , { "ESS_CONFIG_CHANGE_DELETE",
      "propertyName este {0}." }
  , { "ESS_CONFIG_CHANGE_ADD",
      "propertyName este {0}, valoarea este {1}." }
  , { "ESS_CONFIG_CHANGE_UPDATE",
      "propertyName este {0}, noua valoare este {1}." }
  , {"ESS_CONFIG_CHANGE_UNCUSTOMIZE",
      "uncustomize:propertyName este {0}."}
  , { "REQUEST_FORCE_CANCEL",
      "Anularea cererii cu ID-ul {0} a fost finalizat\u0103 manual." }
  };

  /**
   * Convenience method to return a localized audit message given 
   * a key and a set of associated values.
   * @param messageKey the key to a message resource.
   * @param values the values associated with the message.
   * @return the formatted message; when values are given and formatting
   *         fails, the key.
   */
  public static String getString(String messageKey, String... values)
  {
    // The locale is read on every call, so a change to the default locale takes effect on the next
    // message.
    Locale l = Locale.getDefault();
    // The base name is AuditMessage, so this Romanian bundle is used only when locale resolution
    // selects it; ResourceBundle caches loaded bundles, so repeated calls do not reload them.
    ResourceBundle auditBundle =
        ResourceBundle.getBundle(AuditMessage.class.getName(), l);
    String auditMessage = null;
    // Java varargs pass an empty array when no values are given, so this branch is skipped only
    // when a caller explicitly passes a null array.
    if (values != null)
    {
      try
      {
        // With an empty array, MessageFormat leaves unmatched placeholders such as {0} as literal
        // text in the result.
        auditMessage =
            MessageFormat.format(auditBundle.getString(messageKey), (Object[]) values);
      }
      catch (Exception e)
      {
        // Any failure here is swallowed, including a missing key or a malformed pattern, so the
        // caller gets the key instead of an exception.
        auditMessage = null;
      }
      // MessageFormat.format does not return null, so this fallback applies only after the catch
      // above.
      if (auditMessage == null)
        auditMessage = messageKey;
    }
    else
    {
      // Unlike the formatting branch, a missing key here propagates as MissingResourceException to
      // the caller.
      auditMessage = auditBundle.getString(messageKey);
    }

    // The result is either formatted text, the raw pattern with its placeholders intact, or the
    // key itself.
    return auditMessage;
  }

  /**
   * Convenience method to return a localized audit message
   * @param messageKey the key to a message resource.
   * @return the message
   */
  public static String getMessage(String messageKey)
  {
    Locale l = Locale.getDefault();
    ResourceBundle bundle =
        ResourceBundle.getBundle(AuditMessage.class.getName(), l);
    // The pattern is returned unformatted, so any {n} placeholders reach the caller as written,
    // and a missing key throws rather than falling back.
    return bundle.getString(messageKey);
  }

}
