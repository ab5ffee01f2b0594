/*
 * Provides Norwegian text for scheduler audit entries about request submission and updates,
 * request lifecycle steps, metadata changes, permission checks, processor and dispatcher settings,
 * and configuration edits. ResourceBundle loads the key-to-pattern table through getContents once
 * the default locale resolves to Norwegian. The two static helpers resolve keys under the
 * AuditMessage base name for the JVM default locale. getString formats with MessageFormat and
 * falls back to the key, while getMessage returns the pattern untouched.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class AuditMessage_no extends ListResourceBundle
{

  /**
   * Gives back the same static array on every call; ListResourceBundle turns it into a lookup
   * table when the bundle is first accessed.
   */
  @Override
  protected Object[][] getContents()
  {
    return m_content;
  }

  /**
   * Each row maps a key to a MessageFormat pattern. Placeholders are matched by index, not
   * position, so REQUEST_CREATE_OUTPUT with 7, log.txt gives "Utdataene log.txt for
   * forespørsels-ID-en 7 ble opprettet." even though {1} comes first. Literal apostrophes would
   * need doubling.
   */
  private static final Object[][] m_content =
  { 
    { "REQUEST_SUBMIT_DEF_START",
      "Forespørsels-ID {0}, {1}, definisjon {2}, startdato {3}." },

    { "REQUEST_SUBMIT_DEF_TRIGGER_START_END",
      "Forespørsels-ID {0}, {1}, definisjon {2}, trigger {3}, startdato {4}, "
          + "sluttdato {5}." },
      
    { "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
      "Forespørsels-ID {0}, {1}, definisjon {2}, plan {3}, trigger {4}, "
          + "startdato {5}, sluttdato {6}." },
          
    { "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
      "Forespørsels-ID {0}, {1}, type {2}, plan {3}, trigger {4}, "
          + "startdato {5}, sluttdato {6}." },
          
    { "REQUEST_SUBMIT_DEF_CONTEXT",
      "Forespørsels-ID {0}, {1}, definisjon {2}, forespørsels-ID for kontekst "
          + "{3}, bedrifts-ID for kontekst {4}." },
          
    { "TARGET_REQUEST_ID",
      "Forespørsels-ID {0}." },

    { "REQUEST_UPDATE_PARAMETER",
      "Forespørsels-ID {0}, parameter {1}, ny verdi {2}." },

    { "REQUEST_UPDATE_SCHEDULE_START_END",
      "forespørsels-ID {0}, plan {1}, detaljer om ny plan {2}, startdato {3}, "
          + "sluttdato {4}." },

    { "REQUEST_UPDATE_SCHEDULE",
      "forespørsels-ID {0}, plandetaljer {1}." },

    { "REQUEST_UPDATE_SCHEDULE_START_END_1",
      "forespørsels-ID {0}, startdato {1}, sluttdato {2}." },

      { "REQUEST_PUBLISH_APP_EVENT",
        "Målapplikasjon {0}, applikasjonshendelse {1}." },

      { "REQUEST_EXECUTE_EVENT",
        "Forespørsels-ID {0}, jobDefinition {1}, sendt av {2}, kjørt som {3}." },

      { "REQUEST_PREPROCESS_EVENT",
        "Forespørsels-ID {0}, jobDefinition {1}, sendt av {2}, kjørt som {3}." },

      { "REQUEST_INITIATE_EVENT",
        "Forespørsels-ID {0}, jobDefinition {1}, sendt av {2}, kjørt som {3}." },

      { "REQUEST_FINALIZE_EVENT",
        "Forespørsels-ID {0}, jobDefinition {1}, sendt av {2}, kjørt som {3}." },

      { "REQUEST_POSTPROCESS_EVENT",
        "Forespørsels-ID {0}, jobDefinition {1}, sendt av {2}, kjørt som {3}." },

      { "REQUEST_RECOVERY_EVENT",
        "Forespørsels-ID-en {0} ble gjenopprettet." },

      { "REQUEST_CREATE_OUTPUT",
        "Utdataene {1} for forespørsels-ID-en {0} ble opprettet." },

      { "REQUEST_DELETE_OUTPUT",
        "Utdataene {1} for forespørsels-ID-en {0} ble slettet." },

      { "METADATA_ADD_EVENT",
        "{0} {1} ble opprettet." },

      { "METADATA_COPY_EVENT",
        "{0} {1} ble kopiert fra {2}." },

      { "METADATA_DELETE_EVENT",
        "{0} {1} ble slettet." },

      { "METADATA_UPDATE_EVENT",
        "{0} {1} ble oppdatert med verdier {2}." },

      { "METADATA_CUST_EVENT",
        "{0} {1} ble tilpasset med verdier {2}." },

      { "METADATA_PERMISSION_CHECK",
        "MetadataPermission-kontroll: totalt {0} metadata ble kontrollert, "
          + "{1} bestod kontrollen, {2} bestod ikke kontrollen." },

      { "USERCONTEXT_SWITCH",
        "Bytt til brukeren {0}." },

      { "DATASECURITY_CHECK",
        "Datasikkerhetskontroll: forespørsels-ID: {0}, resultat: {1}." },

      { "DATASECURITY_QUERY",
        "Kontroll av sikkerhet fikk {0}." },

      { "RUNTIME_DATA_PERMISSION_CHECK",
        "Kontroll av RuntimeDataPermission {0}, resultat {1}." },

      { "REQUEST_PROCESSOR_START",
        "RequestProcessor: Startet." },

      { "REQUEST_PROCESSOR_STOP",
        "RequestProcessor: Stoppet." },

      { "REQUEST_PROCESSOR_CHANGE",
        "RequestProcessor: Endret." },

      { "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT",
        "RequestProcessor: trådantallet er endret til {0}." },

      { "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD",
        "RequestProcessor: sultterskelen er endret til {0}." },

      { "REQUEST_PROCESSOR_ADD_BINDING",
        "RequestProcessor: bundet arbeidstilordning, {0}." },

      { "REQUEST_PROCESSOR_REMOVE_BINDING",
        "RequestProcessor: fjern binding av arbeidstilordningen {0}." },

      { "REQUEST_PROCESSOR_CHANGE_BINDING",
        "RequestProcessor: endret bindingsmodus for arbeidstilordningen {0} til {1}." },

      { "REQUEST_DISPATCHER_START",
        "RequestDispatcher: Startet." },

      { "REQUEST_DISPATCHER_STOP",
        "RequestDispatcher: Stoppet." },

      { "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL",
        "RequestDispatcher: maksimalt utspørringsintervall er endret til {0}." },
        
      { "ESS_CONFIG_CHANGE_DELETE",
        "propertyName er {0}." },
        
      { "ESS_CONFIG_CHANGE_ADD",
        "propertyName er {0}, verdi er {1}." },
        
      { "ESS_CONFIG_CHANGE_UPDATE",
        "propertyName er {0}, ny verdi er {1}." },
        
      { "ESS_CONFIG_CHANGE_UNCUSTOMIZE",
        "opphev tilpasning: propertyName er {0}." },

      { "REQUEST_FORCE_CANCEL", 
        "Kanselleringen av forespørsels-ID-en {0} ble fullført manuelt." },
  };

  /*
   * Looks up the message for a key and formats it with the given values.
   * @param resId the key of the message
   * @param params the values to insert into the message
   * @return the formatted message, or resId if formatting fails
   */
  public static String getString(String resId, String... params)
  {
    // Fetched per call, so which translation is used depends on the JVM default at call time.
    Locale locale = Locale.getDefault();
    // Resolves the AuditMessage base name rather than this class, so calling through the Norwegian
    // class returns Norwegian text only when the default locale selects it. Loaded bundles are
    // cached by getBundle.
    ResourceBundle resBdl =
      ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
    
    String result;
    
    // An explicit null array returns the raw pattern, and a missing key throws
    // MissingResourceException here. Omitting the values entirely gives an empty array, which is
    // formatted below.
    if (params == null)
    {
      result = resBdl.getString(resId);
    }
    else
    {
      String msg;
      try
      {
          // Each string becomes a separate argument. Unused values are dropped, and a placeholder
          // without a value stays literal, e.g. "Forespørsels-ID {0}." for TARGET_REQUEST_ID with
          // none.
          msg = MessageFormat.format(resBdl.getString(resId), (Object[]) params);
      }
      catch (Exception ex)
      {
          // A missing key or a malformed pattern alike leaves null, which the next line replaces.
          msg = null;
      }
      
      // Since MessageFormat.format never yields null, the key is returned only when the step above
      // failed.
      result = (msg != null) ? msg : resId;
    }
    return result;
    
  }
  
  /**
   * Same bundle choice as getString but without formatting, so placeholders remain, and a missing
   * key surfaces as MissingResourceException.
   */
  public static String getMessage(String resId)
  {
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl =
      ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
    return resBdl.getString(resId);
  }
  
}
