/*
 * Holds the Swedish audit-event texts as a ListResourceBundle table of key and MessageFormat
 * pattern pairs, used when the bundle family is loaded for the Swedish locale. The static helpers
 * format or fetch a message by key, but they always go through the AuditMessage bundle for the JVM
 * default locale, so which language they return is decided by that default. Keys are shared with
 * the other locale tables, and only the wording and placeholder layout differ.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class AuditMessage_sv extends ListResourceBundle {

    /**
     * Hands the static table to ListResourceBundle, which indexes it by the first element of each
     * row; every row must be a String key followed by its text.
     */
    @Override
    protected Object[][] getContents() {
        return m_content;
    }

    /**
     * Each {n} is replaced by the n-th caller argument; REQUEST_UPDATE_PARAMETER with "42",
     * "timeout", "30" becomes "Begäran-id: 42. Parameter: timeout. Nytt värde: 30.".
     */
    private static final Object[][] m_content = {
        //Audit Event
        {"REQUEST_SUBMIT_DEF_START","Begäran-id: {0}, {1}. Definition: {2}. Startdatum: {3}."},
        {"REQUEST_SUBMIT_DEF_TRIGGER_START_END","Begäran-id: {0}, {1}. Definition: {2}. Trigger: {3}. Startdatum: {4}. Slutdatum: {5}."},
        {"REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END","Begäran-id: {0}, {1}. Definition: {2}. Schema: {3}. Trigger: {4}. Startdatum: {5}. Slutdatum: {6}."},
        {"REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END","Begäran-id: {0}, {1}. Typ: {2}. Schema: {3}. Trigger: {4}. Startdatum: {5}. Slutdatum: {6}."},
        {"REQUEST_SUBMIT_DEF_CONTEXT","Begäran-id: {0}, {1}. Definition: {2}. Begäran-id för kontext: {3}. Företags-id för kontext: {4}."},
        {"TARGET_REQUEST_ID","Begäran-id: {0}."},
        {"REQUEST_UPDATE_PARAMETER","Begäran-id: {0}. Parameter: {1}. Nytt värde: {2}."},
        {"REQUEST_UPDATE_SCHEDULE_START_END","Begäran-id: {0}. Schema: {1}. Nya schemadetaljer: {2}. Startdatum: {3}. Slutdatum: {4}."},
        {"REQUEST_UPDATE_SCHEDULE","Begäran-id: {0}. Schemadetaljer: {1}."},
        {"REQUEST_UPDATE_SCHEDULE_START_END_1","Begäran-id: {0}. Startdatum: {1}. Slutdatum: {2}."},
        {"REQUEST_PUBLISH_APP_EVENT","Målapplikation: {0}. Applikationshändelse: {1}."},
        {"REQUEST_EXECUTE_EVENT","Id för begäran: {0}. Jobbdefinition: {1}. Skickades av {2}. Kördes som {3}."},
        {"REQUEST_PREPROCESS_EVENT","Id för begäran: {0}. Jobbdefinition: {1}. Skickades av {2}. Kördes som {3}."},
        {"REQUEST_INITIATE_EVENT","Id för begäran: {0}. Jobbdefinition: {1}. Skickades av {2}. Kördes som {3}."},
        {"REQUEST_FINALIZE_EVENT","Id för begäran: {0}. Jobbdefinition: {1}. Skickades av {2}. Kördes som {3}."},
        {"REQUEST_POSTPROCESS_EVENT","Id för begäran: {0}. Jobbdefinition: {1}. Skickades av {2}. Kördes som {3}."},
        {"REQUEST_RECOVERY_EVENT","Begäran-id:t {0} återskapas."},
        {"REQUEST_CREATE_OUTPUT","Begäran-id:t {0} utdata {1} har skapats."},
        {"REQUEST_DELETE_OUTPUT","Begäran-id:t {0} utdata {1} har tagits bort."},
        //Metadata Permission Audit Event       
        {"METADATA_ADD_EVENT","{0} {1} skapades."},
        {"METADATA_COPY_EVENT","{0} {1} har kopierats från {2}."},
        {"METADATA_DELETE_EVENT","{0} {1} togs bort."},
        {"METADATA_UPDATE_EVENT","{0} {1} har uppdaterats med värdena {2}."},
        {"METADATA_CUST_EVENT","{0} {1} har anpassats med värdena {2}."},
        {"METADATA_PERMISSION_CHECK","Kontroll av metadatabehöriget: Totalt {0} metadata kontrollerades. {1} klarade kontrollen. {2} klarade inte kontrollen."},
        //UserContext Audit Event
        {"USERCONTEXT_SWITCH","Växla till användaren {0}."},     
        //DataSecurity Audit Event
        {"DATASECURITY_CHECK","Datasäkerhetskontroll: begäran-id: {0}, resultat: {1}."},
        {"DATASECURITY_QUERY","Säkerhetskontroll fick {0}."},
        //Runtime Data Permission Audit Event
        {"RUNTIME_DATA_PERMISSION_CHECK","Kontrollera behörighet för exekveringsdata: {0}. Resultat: {1}."},
        //RequestProcessor Audit Event 
        {"REQUEST_PROCESSOR_START","Processor av begäran: Startad."},
        {"REQUEST_PROCESSOR_STOP","Processor av begäran: Stoppad."},
        {"REQUEST_PROCESSOR_CHANGE","Processor av begäran: Ändrad."},
        {"REQUEST_PROCESSOR_CHANGE_THREAD_COUNT","RequestProcessor: Antal trådar ändrades till {0}."},
        {"REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD","RequestProcessor: Svälttröskelvärde ändrades till {0}."},
        {"REQUEST_PROCESSOR_ADD_BINDING","RequestProcessor: La till bindning för jobbtilldelningen {0}."},
        {"REQUEST_PROCESSOR_REMOVE_BINDING","RequestProcessor: Tog bort bindningen för jobbtilldelningen {0}."},
        {"REQUEST_PROCESSOR_CHANGE_BINDING","RequestProcessor: Ändrade bindningsläge för jobbtilldelningen {0} till {1}."},
        //RequestDispatcher Audit Event
        {"REQUEST_DISPATCHER_START","Exekverare av begäran: Startad."},
        {"REQUEST_DISPATCHER_STOP","Exekverare av begäran: Stoppad."},
        {"REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL","RequestDispatcher: Maximalt frågeintervall ändrades till {0}."},
        //ESS Config Change Event
        {"ESS_CONFIG_CHANGE_DELETE","propertyName är {0}."},
        {"ESS_CONFIG_CHANGE_ADD","propertyName är {0}, värdet är {1}."},
        {"ESS_CONFIG_CHANGE_UPDATE","propertyName är {0}, nytt värde är {1}."},
        {"ESS_CONFIG_CHANGE_UNCUSTOMIZE","uncustomize:propertyName är {0}."},

        {"REQUEST_FORCE_CANCEL","Avbrytandet för begäran med id:t {0} har slutförts manuellt."},
    };
    
    /**
     * Looks up resId, substitutes params and falls back to returning resId unchanged if either
     * step throws on the params path.
     */
    public static String getString(String resId, String... params) {
        Locale locale = Locale.getDefault();
        // The bundle is chosen by the AuditMessage base name and default locale, not by this
        // class, so results follow the standard locale fallback.
        ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
        String result;

        // Varargs make params an empty array when no arguments are given, so this branch runs only
        // for an explicit null.
        if (params == null) {
          // With no catch here, a key absent from the bundle propagates as
          // MissingResourceException.
          result = resBdl.getString(resId);
        }
        else {
          String msg;
          try {
            // The cast passes the strings as MessageFormat's argument array; counts such as those
            // for METADATA_PERMISSION_CHECK arrive already as text and are inserted as given.
            msg = MessageFormat.format(resBdl.getString(resId), (Object[]) params);
          }
          catch (Exception ex) {
            // Catching every exception keeps a bad key or a malformed pattern from interrupting
            // the audit call.
            msg = null;
          }
          // With msg null the caller receives the key itself, e.g. "TARGET_REQUEST_ID", which
          // still identifies the event.
          result = (msg != null) ? msg : resId;
        }
        
        return result;
    }
    
    /**
     * Returns the raw pattern with placeholders intact and no fallback, so an unknown key throws
     * MissingResourceException.
     */
    public static String getMessage(String resId){
        Locale locale = Locale.getDefault();
        ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
        return resBdl.getString(resId);
    }
}
