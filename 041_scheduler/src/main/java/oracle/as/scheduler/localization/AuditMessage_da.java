/*
 * Provides the Danish audit event texts to the ResourceBundle lookup through getContents, which
 * exposes a fixed table of event keys and MessageFormat patterns. The static helpers ask
 * ResourceBundle for the AuditMessage family under the current default locale, so the table used
 * depends on that locale and not on which class the helper is called through. getString formats
 * the pattern with the caller's String arguments and falls back to the key when formatting fails.
 * getMessage returns the unformatted pattern.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Danish audit messages, keyed by audit event identifier.  The texts are
 *  java.text.MessageFormat patterns; their arguments are the Strings
 *  passed to getString().
 *
 * @see oracle.as.scheduler.localization.AuditMessage
 */
public class AuditMessage_da extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle to fill its lookup; the rows must be key and value pairs.
   */
  @Override
  protected Object[][] getContents()
  {
    return m_content;
  }

  /**
   * In these patterns a single apostrophe starts quoted text, so a literal apostrophe is written
   * twice. REQUEST_RECOVERY_EVENT with argument 42 formats to Anmodnings-ID'et 42 er retableret.
   * The split strings, such as the three parts of the thread-count text, are constant expressions
   * that the compiler joins into one pattern.
   */
  private static final Object[][] m_content =
  {
    { "REQUEST_SUBMIT_DEF_START",
      "Anmodnings-ID {0}, {1}, definition {2}, " +
      "startdato {3}." },
    { "REQUEST_SUBMIT_DEF_TRIGGER_START_END",
      "Anmodnings-ID {0}, {1}, definition {2}, " +
      "trigger {3}, startdato {4}, slutdato {5}." },
    { "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
      "Anmodnings-ID {0}, {1}, definition {2}, " +
      "tidsplan {3}, trigger {4}, startdato {5}, slutdato {6}." },
    { "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
      "Anmodnings-ID {0}, {1}, type {2}, " +
      "tidsplan {3}, trigger {4}, startdato {5}, slutdato {6}." },
    { "REQUEST_SUBMIT_DEF_CONTEXT",
      "Anmodnings-ID {0}, {1}, definition {2}, " +
      "kontekstanmodnings-ID {3}, kontekstvirksomheds-ID {4}." },
    { "TARGET_REQUEST_ID",
      "Anmodnings-ID {0}." },
    { "REQUEST_UPDATE_PARAMETER",
      "Anmodnings-ID {0}, parameter {1}, ny værdi {2}." },
    { "REQUEST_UPDATE_SCHEDULE_START_END",
      "anmodnings-ID {0}, tidsplan {1}, detaljer for ny tidsplan {2}, " +
      "startdato {3}, slutdato {4}." },
    { "REQUEST_UPDATE_SCHEDULE",
      "anmodnings-ID {0}, detaljer for tidsplan {1}." },
    { "REQUEST_UPDATE_SCHEDULE_START_END_1",
      "anmodnings-ID {0}, startdato {1}, slutdato {2}." },
    { "REQUEST_PUBLISH_APP_EVENT",
      "Målapplikation {0}, applikationshændelse {1}." },
    { "REQUEST_EXECUTE_EVENT",
      "Anmodnings-ID {0}, jobDefinition {1}, afsendt af {2}, kør som {3}." },
    { "REQUEST_PREPROCESS_EVENT",
      "Anmodnings-ID {0}, jobDefinition {1}, afsendt af {2}, kør som {3}." },
    { "REQUEST_INITIATE_EVENT",
      "Anmodnings-ID {0}, jobDefinition {1}, afsendt af {2}, kør som {3}." },
    { "REQUEST_FINALIZE_EVENT",
      "Anmodnings-ID {0}, jobDefinition {1}, afsendt af {2}, kør som {3}." },
    { "REQUEST_POSTPROCESS_EVENT",
      "Anmodnings-ID {0}, jobDefinition {1}, afsendt af {2}, kør som {3}." },
    { "REQUEST_RECOVERY_EVENT",
      "Anmodnings-ID''et {0} er retableret." },
    { "REQUEST_CREATE_OUTPUT",
      "Anmodnings-ID {0}, output {1} blev oprettet." },
    { "REQUEST_DELETE_OUTPUT",
      "Anmodnings-ID {0}, output {1} blev slettet." },
    { "METADATA_ADD_EVENT",
      "{0} {1} blev oprettet." },
    { "METADATA_COPY_EVENT",
      "{0} {1} blev kopieret fra {2}." },
    { "METADATA_DELETE_EVENT",
      "{0} {1} blev slettet." },
    { "METADATA_UPDATE_EVENT",
      "{0} {1} blev opdateret med værdier {2}." },
    { "METADATA_CUST_EVENT",
      "{0} {1} blev tilpasset med værdier {2}." },
    { "METADATA_PERMISSION_CHECK",
      "Kontrol af MetadataPermission: {0} metadata i alt blev " +
      "kontrolleret, {1} bestod kontrollen, {2} bestod ikke kontrollen." },
    { "USERCONTEXT_SWITCH",
      "Skift til brugeren {0}." },
    { "DATASECURITY_CHECK",
      "Datasikkerhedstjek: anmodnings-ID {0}, resultat: {1}." },
    { "DATASECURITY_QUERY",
      "Kontrol af sikkerhed modtog {0}." },
    { "RUNTIME_DATA_PERMISSION_CHECK",
      "Kontrollér RuntimeDataPermission {0} resultat {1}." },
    { "REQUEST_PROCESSOR_START",
      "RequestProcessor: Startet." },
    { "REQUEST_PROCESSOR_STOP",
      "RequestProcessor: Stoppet." },
    { "REQUEST_PROCESSOR_CHANGE",
      "RequestProcessor: Ændret." },
    { "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT",
      "RequestProcessor: Tråd" + "antal" + " ændret til {0}." },
    { "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD",
      "RequestProcessor: Starvation-tærskel ændret til {0}." },
    { "REQUEST_PROCESSOR_ADD_BINDING",
      "RequestProcessor: Tilknyttet arbejdstildeling {0}." },
    { "REQUEST_PROCESSOR_REMOVE_BINDING",
      "RequestProcessor: Fjernede tilknytning af arbejdstildelingen {0}." },
    { "REQUEST_PROCESSOR_CHANGE_BINDING",
      "RequestProcessor: Ændrede tilknytningstilstand for " +
      "arbejdstildelingen {0} til {1}." },
    { "REQUEST_DISPATCHER_START",
      "RequestDispatcher: Startet." },
    { "REQUEST_DISPATCHER_STOP",
      "RequestDispatcher: Stoppet." },
    { "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL",
      "RequestDispatcher: Maks. poll-interval er ændret til {0}." },
    { "ESS_CONFIG_CHANGE_DELETE",
      "propertyName er {0}." },
    { "ESS_CONFIG_CHANGE_ADD",
      "propertyName er {0}, værdi er {1}." },
    { "ESS_CONFIG_CHANGE_UPDATE",
      "propertyName er {0}, ny værdi er {1}." },
    { "ESS_CONFIG_CHANGE_UNCUSTOMIZE",
      "ophæv tilpasning: propertyName er {0}." },
    { "REQUEST_FORCE_CANCEL",
      "Annullering af anmodnings-ID''et {0} er fuldført manuelt." },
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
    // Taken fresh on each call, so switching the JVM default locale changes which bundle the next
    // call uses.
    Locale locale = Locale.getDefault();
    // A Danish default locale resolves to this class, and other locales resolve to their own
    // family member, so text from this table appears only under a matching default.
    ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(),
                                                     locale);
    String result;
    // Reached only when the caller passes null explicitly. The pattern is then returned raw, so
    // REQUEST_FORCE_CANCEL keeps its doubled apostrophe and its {0}, and a missing key throws
    // instead of returning resId.
    if (params == null)
      result = resBdl.getString(resId);
    else
    {
      String msg;
      try {
	// With argument 42, TARGET_REQUEST_ID formats to Anmodnings-ID 42.; the Strings are inserted
	// as they are, since no number or date formatting applies to String arguments.
	msg = MessageFormat.format(resBdl.getString(resId), (Object[]) params);
      } catch(Exception ex) {
	// Catches every Exception from both the lookup and the formatting, including
	// MissingResourceException and IllegalArgumentException for a malformed pattern.
	msg = null;
      }
      // A successful format is never null, so the key replaces the message only after a caught
      // failure; an unknown key Y therefore comes back as Y.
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
    // Same locale-driven resolution as getString.
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(),
                                                     locale);
    // Raw pattern: REQUEST_RECOVERY_EVENT comes back with its doubled apostrophe and the literal
    // {0}, unlike the formatted getString output.
    return(resBdl.getString(resId));
  }
}
