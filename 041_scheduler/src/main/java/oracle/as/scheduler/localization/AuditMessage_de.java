/*
 * Maps each audit event key to a German MessageFormat pattern and exposes the table to
 * ResourceBundle through getContents. getString and getMessage look up the AuditMessage bundle
 * family for the JVM default locale rather than reading this class, so which language they return
 * follows that locale. getString fills the placeholders with its String arguments and returns the
 * key if lookup or formatting throws. getMessage returns the pattern unformatted and lets a
 * missing key throw.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * German audit messages, keyed by audit event identifier.  The texts are
 *  java.text.MessageFormat patterns; their arguments are the Strings
 *  passed to getString().
 *
 * @see oracle.as.scheduler.localization.AuditMessage
 */
public class AuditMessage_de extends ListResourceBundle
{
  /**
   * Supplies the rows from which ListResourceBundle builds its lookup.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the static table itself, shared by all lookups built from this class.
    return m_content;
  }

  /**
   * Placeholder numbers index the getString arguments, so REQUEST_UPDATE_PARAMETER with 7,
   * retries, 3 formats to Anforderungs-ID 7, Parameter retries, neuer Wert 3.; the ä, ö and ü
   * characters are stored literally rather than as unicode escapes.
   */
  private static final Object[][] m_content =
  {
    { "REQUEST_SUBMIT_DEF_START",
      "Anforderungs-ID {0}, {1}, Definition {2}, Anfangsdatum {3}." },
    { "REQUEST_SUBMIT_DEF_TRIGGER_START_END",
      "Anforderungs-ID {0}, {1}, Definition {2}, Trigger {3}, " +
      "Anfangsdatum {4}, Enddatum {5}." },
    { "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
      "Anforderungs-ID {0}, {1}, Definition {2}, Ausführungsplan {3}, " +
      "Trigger {4}, Anfangsdatum {5}, Enddatum {6}." },
    { "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
      "Anforderungs-ID {0}, {1}, Typ {2}, Ausführungsplan {3}, " +
      "Trigger {4}, Anfangsdatum {5}, Enddatum {6}." },
    { "REQUEST_SUBMIT_DEF_CONTEXT",
      "Anforderungs-ID {0}, {1}, Definition {2}, " +
      "Kontextanforderungs-ID {3}, Kontextunternehmens-ID {4}." },
    { "TARGET_REQUEST_ID",
      "Anforderungs-ID {0}." },
    { "REQUEST_UPDATE_PARAMETER",
      "Anforderungs-ID {0}, Parameter {1}, neuer Wert {2}." },
    { "REQUEST_UPDATE_SCHEDULE_START_END",
      "Anforderungs-ID {0}, Ausführungsplan {1}, " +
      "neue Ausführungsplandetails {2}, Anfangsdatum {3}, Enddatum {4}," },
    { "REQUEST_UPDATE_SCHEDULE",
      "Anforderungs-ID {0}, Ausführungsplandetails {1}." },
    { "REQUEST_UPDATE_SCHEDULE_START_END_1",
      "Anforderungs-ID {0}, Anfangsdatum {1}, Enddatum {2}." },
    { "REQUEST_PUBLISH_APP_EVENT",
      "Zielanwendung {0}, Anwendungsereignis {1}." },
    { "REQUEST_EXECUTE_EVENT",
      "Anforderungs-ID {0}, jobDefinition {1}, weitergeleitet von {2}, " +
      "ausgeführt als {3}." },
    { "REQUEST_PREPROCESS_EVENT",
      "Anforderungs-ID {0}, jobDefinition {1}, weitergeleitet von {2}, " +
      "ausgeführt als {3}." },
    { "REQUEST_INITIATE_EVENT",
      "Anforderungs-ID {0}, jobDefinition {1}, weitergeleitet von {2}, " +
      "ausgeführt als {3}." },
    { "REQUEST_FINALIZE_EVENT",
      "Anforderungs-ID {0}, jobDefinition {1}, weitergeleitet von {2}, " +
      "ausgeführt als {3}." },
    { "REQUEST_POSTPROCESS_EVENT",
      "Anforderungs-ID {0}, jobDefinition {1}, weitergeleitet von {2}, " +
      "ausgeführt als {3}." },
    { "REQUEST_RECOVERY_EVENT",
      "Anforderungs-ID {0} wurde wiederhergestellt." },
    { "REQUEST_CREATE_OUTPUT",
      "Anforderungs-ID {0}, Ausgabe {1} wurde erstellt." },
    { "REQUEST_DELETE_OUTPUT",
      "Anforderungs-ID {0}, Ausgabe {1} wurde gelöscht." },
    { "METADATA_ADD_EVENT",
      "{0} {1} wurde erstellt." },
    { "METADATA_COPY_EVENT",
      "{0} {1} wurde aus {2} kopiert." },
    { "METADATA_DELETE_EVENT",
      "{0} {1} wurde gelöscht." },
    { "METADATA_UPDATE_EVENT",
      "{0} {1} wurde mit Werten {2} aktualisiert." },
    { "METADATA_CUST_EVENT",
      "{0} {1} wurde mit Werten {2} angepasst." },
    { "METADATA_PERMISSION_CHECK",
      "MetadataPermission-Prüfung: {0} Metadaten wurde insgesamt geprüft, " +
      "{1} haben die Prüfung bestanden, " +
      "{2} haben die Prüfung nicht bestanden." },
    { "USERCONTEXT_SWITCH",
      "Wechsel zu Benutzer {0}." },
    { "DATASECURITY_CHECK",
      "Datensicherheitsprüfung: Anforderungs-ID {0}, Ergebnis: {1}." },
    { "DATASECURITY_QUERY",
      "Ergebnis von Sicherheitsprüfung {0}." },
    { "RUNTIME_DATA_PERMISSION_CHECK",
      "Prüfung von RuntimeDataPermission {0} Ergebnis {1}." },
    { "REQUEST_PROCESSOR_START",
      "RequestProcessor: Gestartet." },
    { "REQUEST_PROCESSOR_STOP",
      "RequestProcessor: Gestoppt." },
    { "REQUEST_PROCESSOR_CHANGE",
      "RequestProcessor: Geändert." },
    { "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT",
      "RequestProcessor: Threadanzahl in {0} geändert." },
    { "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD",
      "RequestProcessor: Schwellenwert für Ressourcenknappheit in {0} " +
      "geändert." },
    { "REQUEST_PROCESSOR_ADD_BINDING",
      "RequestProcessor: Arbeitszuweisung {0} gebunden." },
    { "REQUEST_PROCESSOR_REMOVE_BINDING",
      "RequestProcessor: Binding der Arbeitszuweisung {0} entfernt." },
    { "REQUEST_PROCESSOR_CHANGE_BINDING",
      "RequestProcessor: Binding-Modus der Arbeitszuweisung {0} in " +
      "{1} geändert." },
    { "REQUEST_DISPATCHER_START",
      "RequestDispatcher: Gestartet." },
    { "REQUEST_DISPATCHER_STOP",
      "RequestDispatcher: Gestoppt." },
    { "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL",
      "RequestDispatcher: Maximales Polling-Intervall in {0} geändert." },
    { "ESS_CONFIG_CHANGE_DELETE",
      "propertyName ist {0}." },
    { "ESS_CONFIG_CHANGE_ADD",
      "propertyName ist {0}, Wert ist {1}." },
    { "ESS_CONFIG_CHANGE_UPDATE",
      "propertyName ist {0}, neuer Wert ist {1}." },
    { "ESS_CONFIG_CHANGE_UNCUSTOMIZE",
      "uncustomize:propertyName ist {0}." },
    { "REQUEST_FORCE_CANCEL",
      "Stornierung von Anforderungs-ID {0} wurde manuell abgeschlossen." },
  };

   /**
   * This method obtains the i18n text corresponding to the specified
   * message ID from the AuditMessage bundle of the default locale and
   * formats it with the given parameters using java.text.MessageFormat.
   *
   * @param   resId    the message ID
   * @param   params   the format parameters, or null for the unformatted text
   *
   * @return  the formatted text, or the message ID if lookup or formatting fails
   */
  public static String getString(String resId, String ... params)
  {
    // Read per call; nothing here holds the locale between calls.
    Locale locale = Locale.getDefault();
    // With a German default locale this resolves to this class; with any other default, another
    // family member supplies the text even when this class's helper is called.
    ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(),
                                                     locale);
    String result;
    // An explicit null array skips formatting and the catch, so a missing key raises
    // MissingResourceException here. A call with no arguments instead sends an empty array to the
    // formatting branch.
    if (params == null)
      result = resBdl.getString(resId);
    else
    {
      String msg;
      try {
	// Arguments fill placeholders by position; with only 7 supplied, REQUEST_UPDATE_PARAMETER
	// formats to Anforderungs-ID 7, Parameter {1}, neuer Wert {2}., because placeholders with no
	// argument are left as they are.
	msg = MessageFormat.format(resBdl.getString(resId), (Object[]) params);
      } catch(Exception ex) {
	// Any exception from the lookup or the formatting ends here, so a malformed pattern or an
	// unknown key produces no error for the caller.
	msg = null;
      }
      // Null only after a caught exception, in which case the caller gets the key back; an unknown
      // key Z with arguments returns Z.
      result = (msg != null)? msg: resId;
    }
    return(result);
  }

  /**
   * This method obtains the text corresponding to the specified
   * message ID.  This text may contain format strings compatible
   * with java.text.MessageFormat.
   *
   * @param   resId    the message ID
   *
   * @return  the text corresponding to the above message ID
   */
  public static String getMessage(String resId)
  {
    // Uses the same default-locale lookup as getString, so both helpers read from the same bundle.
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(),
                                                     locale);
    // Returns the pattern with its {n} placeholders unfilled; a key that does not exist throws
    // MissingResourceException to the caller.
    return(resBdl.getString(resId));
  }
}
