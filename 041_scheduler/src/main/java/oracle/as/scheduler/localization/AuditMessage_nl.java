/*
 * Holds Dutch text for scheduler audit entries about submitted and updated requests, request
 * lifecycle events, metadata edits, permission checks, processor and dispatcher changes, and
 * configuration changes. ListResourceBundle reads the key-to-pattern table through getContents
 * when the default locale resolves to Dutch. The static helpers find a key under the AuditMessage
 * base name for the JVM default locale. getString substitutes the numbered placeholders and
 * returns the key on any failure; getMessage gives the unformatted pattern.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class AuditMessage_nl extends ListResourceBundle
{

  /**
   * Hands out the static array directly; ListResourceBundle indexes its rows into a lookup table
   * on first use.
   */
  @Override
  protected Object[][] getContents()
  {
    return m_content;
  }

  /**
   * Rows are key and MessageFormat pattern, with {n} filled from the n-th value. For example,
   * REQUEST_UPDATE_PARAMETER with 7, RETRY, 3 gives "Aanvraag-ID 7, parameter RETRY, nieuwe waarde
   * 3". Unlike some rows, that pattern has no closing period. A single quote would start quoted
   * text in MessageFormat and has to be doubled.
   */
  private static final Object[][] m_content =
  { 
    { "REQUEST_SUBMIT_DEF_START",
      "Aanvraag-ID {0}, {1}, definitie {2}, begindatum {3}" },

    { "REQUEST_SUBMIT_DEF_TRIGGER_START_END",
      "Aanvraag-ID {0}, {1}, definitie {2}, trigger {3}, begindatum {4}, "
          + "einddatum {5}" },
      
    { "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
      "Aanvraag-ID {0}, {1}, definitie {2}, planning {3}, trigger {4}, "
          + "begindatum {5}, einddatum {6}" },
          
    { "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
      "Aanvraag-ID {0}, {1}, type {2}, planning {3}, trigger {4}, begindatum "
          + "{5}, einddatum {6}" },
          
    { "REQUEST_SUBMIT_DEF_CONTEXT",
      "Aanvraag-ID {0}, {1}, definitie {2}, contextaanvraag-ID {3}, "
          + "contextondernemings-ID {4}" },
          
    { "TARGET_REQUEST_ID",
      "Aanvraag-ID {0}" },

    { "REQUEST_UPDATE_PARAMETER",
      "Aanvraag-ID {0}, parameter {1}, nieuwe waarde {2}" },

    { "REQUEST_UPDATE_SCHEDULE_START_END",
      "aanvraag-ID {0}, planning {1}, nieuwe planningdetails {2}, begindatum "
          + "{3}, einddatum {4}" },

    { "REQUEST_UPDATE_SCHEDULE",
      "aanvraag-ID {0}, planningdetails {1}" },

    { "REQUEST_UPDATE_SCHEDULE_START_END_1",
      "aanvraag-ID {0}, begindatum {1}, einddatum {2}" },

      { "REQUEST_PUBLISH_APP_EVENT",
        "Doelapplicatie {0}, applicatie-event {1}" },

      { "REQUEST_EXECUTE_EVENT",
        "Aanvraag-ID {0}, taakdefinitie {1}, verstuurd door {2}, uitvoeren "
           + "als {3}" },

      { "REQUEST_PREPROCESS_EVENT",
        "Aanvraag-ID {0}, taakdefinitie {1}, verstuurd door {2}, uitvoeren "
            + "als {3}" },

      { "REQUEST_INITIATE_EVENT",
        "Aanvraag-ID {0}, taakdefinitie {1}, verstuurd door {2}, uitvoeren "
            + "als {3}" },

      { "REQUEST_FINALIZE_EVENT",
        "Aanvraag-ID {0}, taakdefinitie {1}, verstuurd door {2}, uitvoeren "
            + "als {3}" },

      { "REQUEST_POSTPROCESS_EVENT",
        "Aanvraag-ID {0}, taakdefinitie {1}, verstuurd door {2}, uitvoeren "
            + "als {3}" },

      { "REQUEST_RECOVERY_EVENT",
        "Aanvraag-ID {0} is hersteld." },

      { "REQUEST_CREATE_OUTPUT",
        "Aanvraag-ID {0} uitvoer {1} is gemaakt." },

      { "REQUEST_DELETE_OUTPUT",
        "Aanvraag-ID {0} uitvoer {1} is verwijderd." },

      { "METADATA_ADD_EVENT",
        "{0} {1} is gemaakt." },

      { "METADATA_COPY_EVENT",
        "{0} {1} is gekopieerd vanuit {2}." },

      { "METADATA_DELETE_EVENT",
        "{0} {1} is verwijderd." },

      { "METADATA_UPDATE_EVENT",
        "{0} {1} is bijgewerkt met waarden {2}." },

      { "METADATA_CUST_EVENT",
        "{0} {1} is aangepast met waarden {2}." },

      { "METADATA_PERMISSION_CHECK",
        "MetadataPermission-controle: {0} metagegevens zijn gecontroleerd, "
          + "waarbij van {1} de controle is geslaagd en van {2} de controle is "
          + "mislukt." },

      { "USERCONTEXT_SWITCH",
        "Overschakelen naar gebruiker {0}" },

      { "DATASECURITY_CHECK",
        "Gegevensbeveiligingscontrole: aanvraag-ID {0}, resultaat: {1}" },

      { "DATASECURITY_QUERY",
        "Beveiligingscontrole: {0} opgehaald" },

      { "RUNTIME_DATA_PERMISSION_CHECK",
        "RuntimeDataPermission-controle {0} resultaat: {1}" },

      { "REQUEST_PROCESSOR_START",
        "RequestProcessor: gestart." },

      { "REQUEST_PROCESSOR_STOP",
        "RequestProcessor: gestopt." },

      { "REQUEST_PROCESSOR_CHANGE",
        "RequestProcessor: gewijzigd." },

      { "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT",
        "RequestProcessor: aantal threads gewijzigd in {0}" },

      { "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD",
        "RequestProcessor: starvationdrempel gewijzigd in {0}" },

      { "REQUEST_PROCESSOR_ADD_BINDING",
        "RequestProcessor: gebonden werktoewijzing {0}" },

      { "REQUEST_PROCESSOR_REMOVE_BINDING",
        "RequestProcessor: binding van werktoewijzing {0} verwijderd" },

      { "REQUEST_PROCESSOR_CHANGE_BINDING",
        "RequestProcessor: bindingsmodus van werktoewijzing {0} gewijzigd in {1}" },

      { "REQUEST_DISPATCHER_START",
        "RequestDispatcher: gestart." },

      { "REQUEST_DISPATCHER_STOP",
        "RequestDispatcher: gestopt." },

      { "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL",
        "RequestDispatcher: maximumwaarde peilingsinterval gewijzigd in {0}" },
        
      { "ESS_CONFIG_CHANGE_DELETE",
        "propertyName is {0}." },
        
      { "ESS_CONFIG_CHANGE_ADD",
        "propertyName is {0}, waarde is {1}." },
        
      { "ESS_CONFIG_CHANGE_UPDATE",
        "propertyName is {0}, nieuwe waarde is {1}." },
        
      { "ESS_CONFIG_CHANGE_UNCUSTOMIZE",
        "aanpassing ongedaan maken: propertyName is {0}" },

      { "REQUEST_FORCE_CANCEL", 
        "Annulering van aanvraag-ID {0} is handmatig voltooid." },
  };

  /*
   * Looks up the message for a key and formats it with the given values.
   * @param resId the key of the message
   * @param params the values to insert into the message
   * @return the formatted message, or resId if formatting fails
   */
  public static String getString(String resId, String... params)
  {
    // Taken fresh on each call, so a later change to the JVM default changes which translation
    // comes back.
    Locale locale = Locale.getDefault();
    // Lookup goes through the AuditMessage base name, not this class, so the Dutch table is used
    // only when the default locale resolves to Dutch. Other locales fall back along the usual
    // parent chain.
    ResourceBundle resBdl =
      ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
    
    String result;
    
    // Reached only when null is passed as the array: the pattern is returned without formatting,
    // and a missing key throws MissingResourceException. Calling with no values gives an empty
    // array and takes the else branch.
    if (params == null)
    {
      result = resBdl.getString(resId);
    }
    else
    {
      String msg;
      try
      {
          // The cast passes each string as its own argument. Surplus values are ignored, and an
          // unfilled placeholder is printed as-is, e.g. "Aanvraag-ID {0}" for TARGET_REQUEST_ID
          // without values.
          msg = MessageFormat.format(resBdl.getString(resId), (Object[]) params);
      }
      catch (Exception ex)
      {
          // Covers both a missing key and a malformed pattern by leaving null for the fallback
          // below.
          msg = null;
      }
      
      // The key, such as REQUEST_FORCE_CANCEL, is returned only after a caught failure, since
      // MessageFormat.format itself never returns null.
      result = (msg != null) ? msg : resId;
    }
    return result;
    
  }
  
  /**
   * Raw pattern lookup with the same bundle selection as getString, but nothing is formatted, and
   * a missing key throws MissingResourceException instead of returning the key.
   */
  public static String getMessage(String resId)
  {
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl =
      ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
    return resBdl.getString(resId);
  }
  
}
