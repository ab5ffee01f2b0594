/*
 * Supplies Italian texts for the scheduler's audit events as a ListResourceBundle, covering
 * request, metadata, permission, processor, dispatcher and configuration events, all keyed by
 * fixed identifiers. getContents hands the static table to the bundle machinery, which builds its
 * key lookup from it. Neither static helper reads the table directly: each loads the bundle whose
 * base name is the AuditMessage class name, for the JVM default locale. So through them this table
 * is reached only when that lookup resolves to the _it candidate. getString fills the {n}
 * placeholders with MessageFormat and falls back to the key on failure, while getMessage returns
 * the stored pattern as is.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * ResourceBundle lookup reaches this class by appending _it to the AuditMessage base name. A key
 * missing from this table is looked up in the parent bundle of that lookup chain.
 */
public class AuditMessage_it extends ListResourceBundle {

  /**
   * getBundle creates class-based bundles reflectively, which requires this public no-argument
   * constructor.
   */
  public AuditMessage_it() {
    };

    /**
     * ListResourceBundle calls this the first time it needs a key and indexes the rows, so each
     * row must be a {String key, pattern} pair with neither part null.
     */
    protected Object[][] getContents() {
    	return m_content;
    }

    /**
     * Patterns follow MessageFormat syntax: {n} is the n-th value, and a doubled apostrophe such
     * as all''utente prints as a single apostrophe once formatted. Related keys differ in how many
     * values they show; REQUEST_SUBMIT_DEF_START takes four and
     * REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END takes seven.
     */
    private static final Object[][] m_content = {
        { "REQUEST_SUBMIT_DEF_START", "ID richiesta {0}, {1}, definizione {2}, data di inizio {3}." },
        { "REQUEST_SUBMIT_DEF_TRIGGER_START_END", "ID richiesta {0}, {1}, definizione {2}, trigger {3}, data di inizio {4}, data di fine {5}." },
        { "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END", "ID richiesta {0}, {1}, definizione {2}, "
           +"pianificazione {3}, trigger {4}, data di inizio {5}, data di fine {6}." },
        { "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END", "ID richiesta {0}, {1}, tipo {2}, "
           +"pianificazione {3}, trigger {4}, data di inizio {5}, data di fine {6}." },
        { "REQUEST_SUBMIT_DEF_CONTEXT", "ID richiesta {0}, {1}, definizione {2}, ID richiesta contesto {3}, ID enterprise contesto {4}." },

        { "TARGET_REQUEST_ID", "ID richiesta {0}." },
        { "REQUEST_UPDATE_PARAMETER", "ID richiesta {0}, parametro {1}, nuovo valore {2}." },
        { "REQUEST_UPDATE_SCHEDULE_START_END", "ID richiesta {0}, pianificazione {1}, dettagli nuova pianificazione "
           +"{2}, data di inizio {3}, data di fine {4}." },
        { "REQUEST_UPDATE_SCHEDULE", "ID richiesta {0}, dettagli pianificazione {1}," },
        { "REQUEST_UPDATE_SCHEDULE_START_END_1", "ID richiesta {0}, data di inizio {1}, data di fine {2}." },
        { "REQUEST_PUBLISH_APP_EVENT", "Applicazione di destinazione {0}, evento applicazione {1}." },
        { "REQUEST_EXECUTE_EVENT", "ID richiesta {0}, jobDefinition {1}, sottomessa da {2}, eseguita come {3}." },
        { "REQUEST_PREPROCESS_EVENT", "ID richiesta {0}, jobDefinition {1}, sottomessa da {2}, eseguita come {3}." },
        { "REQUEST_INITIATE_EVENT", "ID richiesta {0}, jobDefinition {1}, sottomessa da {2}, eseguita come {3}." },
        { "REQUEST_FINALIZE_EVENT", "ID richiesta {0}, jobDefinition {1}, sottomessa da {2}, eseguita come {3}." },
        { "REQUEST_POSTPROCESS_EVENT", "ID richiesta {0}, jobDefinition {1}, sottomessa da {2}, eseguita come {3}." },
        { "REQUEST_RECOVERY_EVENT", "ID richiesta {0} recuperato." },
        { "REQUEST_CREATE_OUTPUT", "ID richiesta {0} output {1} creata." },
        { "REQUEST_DELETE_OUTPUT", "ID richiesta {0} output {1} eliminata." },
        { "METADATA_ADD_EVENT", "Creazione di {0} {1} eseguita." },
        { "METADATA_COPY_EVENT", "{0} {1} copiato da {2}." },
        { "METADATA_DELETE_EVENT", "Eliminazione di {0} {1} eseguita." },
        { "METADATA_UPDATE_EVENT", "{0} {1} aggiornato con i valori {2}." },
        { "METADATA_CUST_EVENT", "{0} {1} personalizzato con i valori {2}." },
        { "METADATA_PERMISSION_CHECK", "Controllo MetadataPermission: sono stati controllati {0} "
            +"metadati in tutto, {1} hanno superato il controllo, {2} non lo hanno superato." },
        { "USERCONTEXT_SWITCH", "Passa all''utente {0}." },
        { "DATASECURITY_CHECK", "Controllo sicurezza dati: ID richiesta {0}, risultato: {1}." },
        { "DATASECURITY_QUERY", "Controllo sicurezza ha ottenuto {0}." },
        { "RUNTIME_DATA_PERMISSION_CHECK", "Controllo RuntimeDataPermission {0}, risultato {1}." },

        { "REQUEST_PROCESSOR_START", "RequestProcessor: avviato." },
        { "REQUEST_PROCESSOR_STOP", "RequestProcessor: arrestato." },
        { "REQUEST_PROCESSOR_CHANGE", "RequestProcessor: modificato." },
        { "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT", "RequestProcessor: conteggio dei thread modificato in {0}." },
        { "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD", "RequestProcessor: soglia di inattività modificata in {0}." },
        { "REQUEST_PROCESSOR_ADD_BINDING", "RequestProcessor: assegnazione lavoro associato {0}." },
        { "REQUEST_PROCESSOR_REMOVE_BINDING", "RequestProcessor: associazione dell''assegnazione lavoro {0} rimossa." },
        { "REQUEST_PROCESSOR_CHANGE_BINDING", "RequestProcessor: modalità di associazione dell''assegnazione lavoro {0} cambiata in {1}." },

        { "REQUEST_DISPATCHER_START", "RequestDispatcher: avviato." },
        { "REQUEST_DISPATCHER_STOP", "RequestDispatcher: arrestato." },
        { "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL", "RequestDispatcher: intervallo di polling massimo modificato in {0}." },

        { "ESS_CONFIG_CHANGE_DELETE", "propertyName è {0}." },
        { "ESS_CONFIG_CHANGE_ADD", "propertyName è {0}, il valore è {1}." },
        { "ESS_CONFIG_CHANGE_UPDATE", "propertyName è {0}, il nuovo valore è {1}." },
        { "ESS_CONFIG_CHANGE_UNCUSTOMIZE", "uncustomize:propertyName è {0}." },

        { "REQUEST_FORCE_CANCEL", "L''annullamento dell''ID richiesta {0} viene completato manualmente." },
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
    // The bundle is chosen by the default locale, not by the class this is called through, so
    // AuditMessage_it.getString yields another language under another default locale.
    Locale locLocale = Locale.getDefault();
    // getBundle caches loaded bundles, so repeated calls do not rebuild the table.
    ResourceBundle resBdl = java.util.ResourceBundle.getBundle(AuditMessage.class.getName(), locLocale);
    String text;
    
    // values is null only when a null array is passed explicitly. Calling with no values passes an
    // empty array and takes the formatting branch, where every {n} without a value is left in the
    // text as written.
    if (values == null) {
      // Raw pattern: placeholders and doubled apostrophes stay as stored, and a missing key throws
      // MissingResourceException to the caller.
      text = resBdl.getString(resId);
    } else {
      String formattedText;
      
      // Both the key lookup and the formatting sit inside the try, so a missing key or a malformed
      // pattern lands in the catch instead of reaching the caller.
      try {
        // With an Italian default, ("REQUEST_UPDATE_PARAMETER", "42", "p", "v") gives "ID
        // richiesta 42, parametro p, nuovo valore v."; values past the highest placeholder are
        // ignored.
        formattedText = MessageFormat.format(resBdl.getString(resId), (Object[]) values);
      } catch (Exception e) {
        formattedText = null;
      }
      
      // MessageFormat.format never returns null, so the key is returned only after an exception,
      // and a non-null resId always yields non-null text.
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
    // Unlike getString, this formats nothing and catches nothing: {n} markers and '' pairs come
    // back as stored, and an unknown key throws MissingResourceException.
    Locale locLocale = Locale.getDefault();
    ResourceBundle resBdl = java.util.ResourceBundle.getBundle(
                               AuditMessage.class.getName(),
                               locLocale);
    return resBdl.getString(resId);
  }

}
