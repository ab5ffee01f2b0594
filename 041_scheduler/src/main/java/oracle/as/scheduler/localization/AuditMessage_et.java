/*
 * Holds Estonian audit message patterns in a ListResourceBundle, with static helpers that resolve
 * text through the AuditMessage bundle family for the JVM default locale. getString looks up a
 * pattern and substitutes string arguments positionally. If anything fails, it returns the key.
 * getMessage returns the stored pattern as is.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class AuditMessage_et extends ListResourceBundle {

    /**
     * Hands the static table to ListResourceBundle, which answers handleGetObject from these
     * key/value pairs.
     */
    @Override
    protected Object[][] getContents() {
        return m_content;
    }

    /**
     * Adjacent literals are joined at compile time, so "rakenduss" + "ündmus" forms one word.
     * Placeholders are matched by index, not by position: METADATA_COPY_EVENT prints {2} before
     * {0} {1}, and callers still pass arguments in key order.
     */
    private static final Object[][] m_content = {
        { "REQUEST_SUBMIT_DEF_START", "Taotluse ID {0}, {1}, määratlus {2}," +
                " alguskuupäev {3}." },
        { "REQUEST_SUBMIT_DEF_TRIGGER_START_END", "Taotluse ID {0}, {1}, " +
                "määratlus {2}, käiviti {3}, alguskuupäev {4}, " +
                "lõppkuupäev {5}." },
        { "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END", "Taotluse ID {0}, " +
                "{1}, määratlus {2}, ajakava {3}, käiviti {4}, alguskuupäev " +
                "{5}, lõppkuupäev {6}." },
        { "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END", "Taotluse ID " +
                "{0}, {1}, tüüp {2}, ajakava {3}, käiviti {4}, " +
                "alguskuupäev {5}, lõppkuupäev {6}." },
        { "REQUEST_SUBMIT_DEF_CONTEXT", "Taotluse ID {0}, {1}, määratlus " +
                "{2}, konteksti taotluse ID {3}, konteksti ettevõtte ID " +
                "{4}." },
        { "TARGET_REQUEST_ID", "Taotluse ID {0}." },
        { "REQUEST_UPDATE_PARAMETER", "Taotluse ID {0}, parameeter {1}, uus " +
                "väärtus {2}." },
        { "REQUEST_UPDATE_SCHEDULE_START_END", "taotluse ID {0}, ajakava " +
                "{1}, uue ajakava üksikasjad {2}, alguskuupäev {3}, " +
                "lõppkuupäev {4}." },
        { "REQUEST_UPDATE_SCHEDULE", "taotluse ID {0}, ajakava " +
                "üksikasjad {1}." },
        { "REQUEST_UPDATE_SCHEDULE_START_END_1", "taotluse ID {0}, " +
                "alguskuupäev {1}, lõppkuupäev {2}." },
        { "REQUEST_PUBLISH_APP_EVENT", "Sihtrakendus {0}, rakenduss" +
                "ündmus {1}." },
        { "REQUEST_EXECUTE_EVENT", "Taotluse ID {0}, jobDefinition {1}, " +
                "edastaja {2}, käita kui {3}." },
        { "REQUEST_PREPROCESS_EVENT", "Taotluse ID {0}, jobDefinition {1}, " +
                "edastaja {2}, käita kui {3}." },
        { "REQUEST_INITIATE_EVENT", "Taotluse ID {0}, jobDefinition {1}, " +
                "edastaja {2}, käita kui {3}." },
        { "REQUEST_FINALIZE_EVENT", "Taotluse ID {0}, jobDefinition {1}, " +
                "edastaja {2}, käita kui {3}." },
        { "REQUEST_POSTPROCESS_EVENT", "Taotluse ID {0}, jobDefinition {1}, " +
                "edastaja {2}, käita kui {3}." },
        { "REQUEST_RECOVERY_EVENT", "Taotluse ID {0} on taastatud." },
        { "REQUEST_CREATE_OUTPUT", "Taotluse ID {0} väljund {1} on loodud." },
        { "REQUEST_DELETE_OUTPUT", "Taotluse ID {0} väljund {1} kustutati." },
        { "METADATA_ADD_EVENT", "Loodi {0} {1}." },
        { "METADATA_COPY_EVENT", "Kohast {2} kopeeriti {0} {1}." },
        { "METADATA_DELETE_EVENT", "{0} {1} kustutati." },
        { "METADATA_UPDATE_EVENT", "{0} {1} värskendati väärtustega {2}." },
        { "METADATA_CUST_EVENT", "{0} {1} kohandati väärtustega {2}." },
        { "METADATA_PERMISSION_CHECK", "MetadataPermission kontroll: kokku " +
                "kontrolliti {0} metaandmeid, {1} läbis kontrolli, {2} " +
                "kontrolli ei läbinud."
        },
        { "USERCONTEXT_SWITCH", "Aktiveerige kasutaja {0}." },
        { "DATASECURITY_CHECK", "Andmeturbe kontroll: taotluse ID {0}, " +
                "tulemus: {1}." },
        { "DATASECURITY_QUERY", "Turbe kontroll sai {0}." },
        { "RUNTIME_DATA_PERMISSION_CHECK", "Kontrollige RuntimeDataPermission " +
                "{0} tulemust {1}."
        },
        { "REQUEST_PROCESSOR_START", "RequestProcessor: käivitatud." },
        { "REQUEST_PROCESSOR_STOP", "RequestProcessor: seisatud." },
        { "REQUEST_PROCESSOR_CHANGE", "RequestProcessor: muudetud." },
        { "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT", "RequestProcessor: " +
                "lõimede arvu muudeti, see on nüüd {0}." },
        { "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD", "RequestProcessor" +
                ": puuduselävi väärtust muudeti, see on nüüd {0}." },
        { "REQUEST_PROCESSOR_ADD_BINDING", "RequestProcessor: seotud " +
                "töö" +
                "ülesanne {0}." },
        { "REQUEST_PROCESSOR_REMOVE_BINDING", "RequestProcessor: töö" +
                "ülesande {0} sidumine eemaldati." },
        { "REQUEST_PROCESSOR_CHANGE_BINDING", "RequestProcessor: tööülesande " +
                "sidumisrežiimi {0} muudeti, see on nüüd {1}." },
        { "REQUEST_DISPATCHER_START", "RequestDispatcher: käivitatud." },
        { "REQUEST_DISPATCHER_STOP", "RequestDispatcher: seisatud." },
        { "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL", "RequestDispatcher: " +
                "max pollimisintervalli muudetud väärtus on {0}." },
        { "ESS_CONFIG_CHANGE_DELETE", "propertyName on „{0}“." },
        { "ESS_CONFIG_CHANGE_ADD", "propertyName on {0}, väärtus on " +
                "{1}."
        },
        { "ESS_CONFIG_CHANGE_UPDATE", "propertyName on {0}, uus väärtus on " +
                "{1}."
        },
        { "ESS_CONFIG_CHANGE_UNCUSTOMIZE", "uncustomize:propertyName on {0}." },
        { "REQUEST_FORCE_CANCEL", "Taotluse ID {0} tühistamine on " +
                "käsitsi lõpule viidud."
        }
    };

    /**
     * Every argument is a String, so MessageFormat inserts each value verbatim instead of applying
     * number or date formatting.
     */
    public static String getString(String resId, String... param) {
        Locale locale = Locale.getDefault();
        // The bundle family is AuditMessage, so which language answers depends only on the default
        // locale, not on which class receives this call.
        ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
        String result = null;

        // A null array skips formatting and returns the raw pattern, and an unknown key throws
        // MissingResourceException here.
        if (param == null) {
            result = resBdl.getString(resId);
        } else {
            String msg = null;
            try {
                // With the Estonian table selected, REQUEST_UPDATE_PARAMETER with "7", "p", "x"
                // gives "Taotluse ID 7, parameeter p, uus väärtus x."; surplus arguments are
                // ignored.
                msg = MessageFormat.format(resBdl.getString(resId), (Object[])param);
            } catch (Exception ex) {
                msg = null;
            }
            // A failed lookup or format yields the resource key, so the caller still gets a
            // non-null string.
            result = (msg != null) ? msg : resId;
        }

        return result;
    }

    /**
     * Unlike getString, nothing is substituted and nothing is caught. A bad key raises
     * MissingResourceException to the caller.
     */
    public static String getMessage(String resId) {
        Locale locale = Locale.getDefault();

        ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
        return resBdl.getString(resId);
    }
}
