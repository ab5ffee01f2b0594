/*
 * Provides Spanish audit message patterns as a ListResourceBundle, along with two static helpers
 * that return audit text for the JVM default locale. The helpers do not read this class's table
 * directly. They ask ResourceBundle for the family named after AuditMessage, and locale lookup
 * decides which variant answers. getString fills the {n} placeholders through MessageFormat and
 * falls back to the key when formatting fails. getMessage returns the raw pattern and lets lookup
 * errors propagate.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class AuditMessage_es extends ListResourceBundle {

    /**
     * Returns the shared static table, so every instance sees the same array; ListResourceBundle
     * builds its key lookup from these pairs.
     */
    @Override
    protected Object[][] getContents() {
        return m_content;
    }

    /**
     * Each row is a key followed by a MessageFormat pattern, and the highest {n} index tells
     * callers how many arguments to pass: REQUEST_SUBMIT_DEF_TRIGGER_START_END needs six, {0}
     * through {5}. Rows without placeholders, such as REQUEST_PROCESSOR_START, come back unchanged
     * from formatting.
     */
    private static final Object[][] m_content = {
        { "REQUEST_SUBMIT_DEF_START", "ID de solicitud {0}, {1}, definición " +
                "{2}, fecha de inicio {3}." },
        { "REQUEST_SUBMIT_DEF_TRIGGER_START_END", "ID de solicitud {0}, " +
                "{1}, definición {2}, disparador {3}, fecha de inicio {4}, " +
                "fecha de finalización {5}." },
        { "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END", "ID de solicitud " +
                "{0}, {1}, definición {2}, programa {3}, disparador {4}, " +
                "fecha de inicio {5}, fecha de finalización {6}." },
        { "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END", "ID de solicitud " +
                "{0}, {1}, tipo {2}, programa {3}, disparador {4}, fecha de " +
                "inicio {5}, fecha de finalización {6}." },
        { "REQUEST_SUBMIT_DEF_CONTEXT", "ID de solicitud {0}, {1}, definición " +
                "{2}, ID de solicitud de contexto {3}, ID de empresa de " +
                "contexto {4}." },
        { "TARGET_REQUEST_ID", "ID de solicitud {0}." },
        { "REQUEST_UPDATE_PARAMETER", "ID de solicitud {0}, parámetro {1}, " +
                "nuevo valor {2}." },
        { "REQUEST_UPDATE_SCHEDULE_START_END", "ID de solicitud {0}, " +
                "programa {1}, detalles de nuevo programa {2}, fecha de " +
                "inicio {3}, fecha de finalización {4}." },
        { "REQUEST_UPDATE_SCHEDULE", "ID de solicitud {0}, detalles de " +
                "programa {1}." },
        { "REQUEST_UPDATE_SCHEDULE_START_END_1", "ID de solicitud {0}, fecha " +
                "de inicio {1}, fecha de finalización {2}." },
        { "REQUEST_PUBLISH_APP_EVENT", "Aplicación de destino {0}, evento de " +
                "aplicación {1}." },
        { "REQUEST_EXECUTE_EVENT", "ID de solicitud {0}, definición de trabajo " +
                "{1}, enviado por {2}, ejecutado como {3}." },
        { "REQUEST_PREPROCESS_EVENT", "ID de solicitud {0}, definición de " +
                "trabajo {1}, enviado por {2}, ejecutado como {3}." },
        { "REQUEST_INITIATE_EVENT", "ID de solicitud {0}, definición de " +
                "trabajo {1}, enviado por {2}, ejecutado como {3}." },
        { "REQUEST_FINALIZE_EVENT", "ID de solicitud {0}, definición de " +
                "trabajo {1}, enviado por {2}, ejecutado como {3}." },
        { "REQUEST_POSTPROCESS_EVENT", "ID de solicitud {0}, definición de " +
                "trabajo {1}, enviado por {2}, ejecutado como {3}." },
        { "REQUEST_RECOVERY_EVENT", "Se ha recuperado el ID de solicitud " +
                "{0}." },
        { "REQUEST_CREATE_OUTPUT", "Se ha creado el ID de solicitud {0}, " +
                "salida {1}." },
        { "REQUEST_DELETE_OUTPUT", "Se ha suprimido el ID de solicitud " +
                "{0}, salida {1}." },
        { "METADATA_ADD_EVENT", "{0} {1} se ha creado." },
        { "METADATA_COPY_EVENT", "{0} {1} se ha copiado de {2}." },
        { "METADATA_DELETE_EVENT", "{0} {1} se ha suprimido." },
        { "METADATA_UPDATE_EVENT", "{0} {1} se ha actualizado con los " +
                "valores {2}." },
        { "METADATA_CUST_EVENT", "{0} {1} se ha personalizado con los " +
                "valores {2}." },
        { "METADATA_PERMISSION_CHECK", "Comprobación de permisos de " +
                "metadatos: se ha comprobado un total de {0} metadatos, " +
                "{1} han pasado la comprobación, fallo en la comprobación " +
                "de {2}." },
        { "USERCONTEXT_SWITCH", "Cambiar a Usuario {0}." },
        { "DATASECURITY_CHECK", "Comprobación de seguridad de " +
                "datos: ID de solicitud {0}, resultado: {1}." },
        { "DATASECURITY_QUERY", "Comprobación de seguridad obtenida {0}." },
        { "RUNTIME_DATA_PERMISSION_CHECK", "Resultado de comprobación de " +
                "RuntimeDataPermission {0} {1}." },
        { "REQUEST_PROCESSOR_START", "RequestProcessor:Started." },
        { "REQUEST_PROCESSOR_STOP", "RequestProcessor:Stopped." },
        { "REQUEST_PROCESSOR_CHANGE", "RequestProcessor:Changed." },
        { "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT", "RequestProcessor:" +
                "Recuento de threads cambiado a {0}." },
        { "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD", "RequestProcessor:" +
                "Umbral de iniciación cambiado a {0}." },
        { "REQUEST_PROCESSOR_ADD_BINDING", "RequestProcessor:Asignación de " +
                "trabajo enlazada {0}." },
        { "REQUEST_PROCESSOR_REMOVE_BINDING", "RequestProcessor:Enlace de " +
                "asignación de trabajo eliminada {0}." },
        { "REQUEST_PROCESSOR_CHANGE_BINDING", "RequestProcessor:Modo de " +
                "enlace de asignación de trabajo cambiado de {0} a {1}." },
        { "REQUEST_DISPATCHER_START", "RequestDispatcher:Started." },
        { "REQUEST_DISPATCHER_STOP", "RequestDispatcher:Stopped." },
        { "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL",
            "RequestDispatcher:Intervalo de sondeo rápido cambiado a {0}."
        },
        { "ESS_CONFIG_CHANGE_DELETE", "propertyName es {0}." },
        { "ESS_CONFIG_CHANGE_ADD", "propertyName es {0}, el valor es {1}." },
        { "ESS_CONFIG_CHANGE_UPDATE", "propertyName es {0}, el nuevo valor " +
                "es {1}."
        },
        { "ESS_CONFIG_CHANGE_UNCUSTOMIZE", "uncustomize:propertyName es {0}." },
        { "REQUEST_FORCE_CANCEL", "La cancelación del ID de solicitud " +
                "{0} se ha realizado manualmente." }
    };

    /**
     * Static, so it is called on the class rather than on a looked-up bundle instance.
     */
    public static String getString(String resId, String... param) {
        Locale locale = Locale.getDefault();
        // The default locale is read at call time, so the same call can return Spanish or another
        // language depending on the JVM setting. getBundle throws MissingResourceException if no
        // member of the AuditMessage family is found.
        ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
        String result = null;

        // Only an explicit null array reaches this branch, and here an unknown key throws. Calling
        // with no arguments passes an empty array into formatting, where "ID de solicitud {0}."
        // keeps the literal {0}.
        if (param == null) {
            result = resBdl.getString(resId);
        } else {
            String msg = null;
            try {
                // When this table is selected, key TARGET_REQUEST_ID with argument "42" yields "ID
                // de solicitud 42.". The cast spreads the strings as separate arguments instead of
                // passing one array argument.
                msg = MessageFormat.format(resBdl.getString(resId), (Object[])param);
            } catch (Exception ex) {
                msg = null;
            }
            // On failure the key itself is returned, for example "TARGET_REQUEST_ID".
            result = (msg != null) ? msg : resId;
        }

        return result;
    }

    /**
     * Returns the pattern unformatted, braces included, and lets MissingResourceException escape
     * for an unknown key.
     */
    public static String getMessage(String resId) {
        Locale locale = Locale.getDefault();

        ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
        return resBdl.getString(resId);
    }
}
