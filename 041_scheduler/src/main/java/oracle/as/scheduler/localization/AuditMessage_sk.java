/*
 * Supplies the Slovak texts for scheduler audit events as a ListResourceBundle, pairing each event
 * key with a MessageFormat pattern whose numbered placeholders are filled by the caller. The
 * resource-bundle machinery reads the table through getContents when the Slovak locale is asked
 * for. The two static helpers do not read this class directly: they load the AuditMessage bundle
 * for the JVM default locale, so the text they return depends on that default and not on this
 * file.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class AuditMessage_sk extends ListResourceBundle {

    /**
     * Returns the shared static table itself; ListResourceBundle builds its key lookup from it, so
     * each row must be a two-element pair of String key and text.
     */
    @Override
    protected Object[][] getContents() {
        return m_content;
    }

    /**
     * Placeholder numbers in each pattern must match the order in which the audit code passes its
     * arguments; for example TARGET_REQUEST_ID formatted with "7" yields "ID požiadavky 7.".
     */
    private static final Object[][] m_content = {
        //Audit Event
        {"REQUEST_SUBMIT_DEF_START","ID požiadavky {0}, {1}, definícia {2}, počiatočný dátum {3}."},
        {"REQUEST_SUBMIT_DEF_TRIGGER_START_END","ID požiadavky {0}, {1}, definícia {2}, spúšťač {3}, počiatočný dátum {4}, koncový dátum {5}."},
        {"REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END","ID požiadavky {0}, {1}, definícia {2}, plán {3}, spúšťač {4}, počiatočný dátum {5}, koncový dátum {6}."},
        {"REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END","ID požiadavky {0}, {1}, typ {2}, plán {3}, spúšťač {4}, počiatočný dátum {5}, koncový dátum {6}."},
        {"REQUEST_SUBMIT_DEF_CONTEXT","ID požiadavky {0}, {1}, definícia {2}, ID požiadavky kontextu {3}, podnikové ID kontextu {4}."},
        {"TARGET_REQUEST_ID","ID požiadavky {0}."},
        {"REQUEST_UPDATE_PARAMETER","ID požiadavky {0}, parameter {1}, nová hodnota {2}."},
        {"REQUEST_UPDATE_SCHEDULE_START_END","ID požiadavky {0}, plán {1}, detaily nového plánu {2}, počiatočný dátum {3}, koncový dátum {4}."},
        {"REQUEST_UPDATE_SCHEDULE","ID požiadavky {0}, detaily plánu {1}."},
        {"REQUEST_UPDATE_SCHEDULE_START_END_1","ID požiadavky {0}, počiatočný dátum {1}, koncový dátum {2}."}, 
        {"REQUEST_PUBLISH_APP_EVENT","Cieľová aplikácia {0}, udalosť aplikácie {1}."},
        {"REQUEST_EXECUTE_EVENT","ID požiadavky {0}, definícia úlohy {1}, odoslal {2}, spustiť ako {3}."},
        {"REQUEST_PREPROCESS_EVENT","ID požiadavky {0}, definícia úlohy {1}, odoslal {2}, spustiť ako {3}."},
        {"REQUEST_INITIATE_EVENT","ID požiadavky {0}, definícia úlohy {1}, odoslal {2}, spustiť ako {3}."},
        {"REQUEST_FINALIZE_EVENT","ID požiadavky {0}, definícia úlohy {1}, odoslal {2}, spustiť ako {3}."},
        {"REQUEST_POSTPROCESS_EVENT","ID požiadavky {0}, definícia úlohy {1}, odoslal {2}, spustiť ako {3}."},
        {"REQUEST_RECOVERY_EVENT","ID požiadavky {0} je obnovené."},
        {"REQUEST_CREATE_OUTPUT","ID požiadavky {0}, výstup {1} bol vytvorený."},
        {"REQUEST_DELETE_OUTPUT","ID požiadavky {0}, výstup {1} bol odstránený."},
        //Metadata Permission Audit Event       
        {"METADATA_ADD_EVENT","Vytvorilo sa. {0} {1}"},
        {"METADATA_COPY_EVENT","{0} {1} skopírované z {2}."},
        {"METADATA_DELETE_EVENT","Odstránilo sa. {0} {1}"},
        {"METADATA_UPDATE_EVENT","{0} {1} aktualizované hodnotami {2}."},
        {"METADATA_CUST_EVENT","{0} {1} prispôsobené hodnotami {2}."},
        {"METADATA_PERMISSION_CHECK","Kontrola MetadataPermission: celkový počet skontrolovaných metadát: {0}, prešli kontrolou: {1}, zlyhali pri kontrole: {2}."},
        //UserContext Audit Event
        {"USERCONTEXT_SWITCH","Prepnúť na používateľa {0}."},     
        //DataSecurity Audit Event
        {"DATASECURITY_CHECK","Kontrola zabezpečenia dát: ID požiadavky {0}, výsledok: {1}."},
        {"DATASECURITY_QUERY","Kontrola zabezpečenia získala {0}."},
        //Runtime Data Permission Audit Event
        {"RUNTIME_DATA_PERMISSION_CHECK","Kontrola povolenia RuntimeDataPermission {0} - výsledok {1}."},
        //RequestProcessor Audit Event
        {"REQUEST_PROCESSOR_START","RequestProcessor:Spustené."},
        {"REQUEST_PROCESSOR_STOP","RequestProcessor:Zastavené."},
        {"REQUEST_PROCESSOR_CHANGE","RequestProcessor:Zmenené."},
        {"REQUEST_PROCESSOR_CHANGE_THREAD_COUNT","RequestProcessor: Počet vlákien sa zmenil na {0}."},
        {"REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD","RequestProcessor: Prah starvácie sa zmenil na {0}."},
        {"REQUEST_PROCESSOR_ADD_BINDING","RequestProcessor: Viazané priradenie činnosti {0}."},
        {"REQUEST_PROCESSOR_REMOVE_BINDING","RequestProcessor: Odstránilo sa viazanie priradenia činnosti {0}."},
        {"REQUEST_PROCESSOR_CHANGE_BINDING","RequestProcessor: Režim viazania priradenia činnosti {0} sa zmenil na {1}."},
        //RequestDispatcher Audit Event
        {"REQUEST_DISPATCHER_START","RequestDispatcher:Spustené."},
        {"REQUEST_DISPATCHER_STOP","RequestDispatcher:Zastavené."},
        {"REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL","RequestDispatcher: Maximálna hodnota intervalu zisťovania zmien sa zmenila na {0}."},
        //ESS Config Change Event
        {"ESS_CONFIG_CHANGE_DELETE","propertyName je {0}."},
        {"ESS_CONFIG_CHANGE_ADD","propertyName je {0}, hodnota je {1}."},
        {"ESS_CONFIG_CHANGE_UPDATE","propertyName je {0}, nová hodnota je {1}."},
        {"ESS_CONFIG_CHANGE_UNCUSTOMIZE","uncustomize:propertyName je {0}."},

        {"REQUEST_FORCE_CANCEL","Zrušenie ID požiadavky {0} sa dokončí manuálne."},
    };
    
    /**
     * Formats the audit text for resId with params substituted, and returns resId itself when
     * lookup or formatting fails on the params path.
     */
    public static String getString(String resId, String... params) {
        Locale locale = Locale.getDefault();
        // Resolves through the AuditMessage base name, so the normal fallback from the default
        // locale to less specific bundles applies.
        ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
        String result;

        // Only an explicit null array reaches this branch; a call with no trailing arguments
        // passes an empty array and goes through MessageFormat instead.
        if (params == null) {
          // Outside any try block, an unknown key here raises MissingResourceException to the
          // caller.
          result = resBdl.getString(resId);
        }
        else {
          String msg;
          try {
            // Because every argument is a String, no number or date formatting is applied; a
            // placeholder with no matching argument stays as literal text, e.g. "{2}" when only
            // two values are passed.
            msg = MessageFormat.format(resBdl.getString(resId), (Object[]) params);
          }
          catch (Exception ex) {
            // Any failure, including an unknown key or a malformed pattern, is absorbed here so
            // auditing still gets some text.
            msg = null;
          }
          // A missing entry therefore appears in the audit record as its raw key, e.g.
          // "REQUEST_FORCE_CANCEL".
          result = (msg != null) ? msg : resId;
        }
        
        return result;
    }
    
    /**
     * Returns the pattern with its placeholders unfilled; unlike getString it has no fallback, so
     * a missing key throws MissingResourceException.
     */
    public static String getMessage(String resId){
        Locale locale = Locale.getDefault();
        ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
        return resBdl.getString(resId);
    }
}
