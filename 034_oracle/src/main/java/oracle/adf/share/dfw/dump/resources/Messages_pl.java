/*
 * Provides Polish messages for twelve diagnostic-dump keys as a ListResourceBundle. For a Polish
 * locale, getBundle with the default lookup locates this class from its _pl suffix. It then builds
 * a lookup map from getContents on the first request and answers getString from that map. Keys
 * missing here go to the parent bundle.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

/**
 * The class must keep this exact name and stay public for suffix-based lookup to find it.
 */
public class Messages_pl extends ListResourceBundle {
    /**
     * Needed by the reflective instantiation done by the bundle loader, and it does no work.
     */
    public Messages_pl() {
    }

    /**
     * Rows of String key and Polish message. Every key here also appears as a constant below. A
     * null entry throws NullPointerException when the map is built, and of two rows sharing a key
     * only the later is kept.
     */
    static final Object[][] contents = {
        {"ERROR_DURING_DUMP_CREATION",
         "Błąd podczas tworzenia zrzutu manifestu plików jar"},
        {"ERROR_CUSTOM_LOCATION",
         "Nie udało się utworzyć pliku w lokalizacji niestandardowej"},
        {"JARS_MANIFEST_DUMP_PATH",
         "Ścieżka zrzutu wersji archiwów jar"},
        {"CONFIG_PROP_DUMP_PATH",
         "Ścieżka zrzutu właściwości konfiguracyjnych"},
        {"CONFIG_PROP_MGR_NULL",
         "Nie można było utworzyć zrzutu właściwości. ConfigPRopertyManager ma wartość Null."},
        {"ADFCONTEXT_IS_NOT_CURRENT",
         "Nie ustawiono kontekstu ADF. Proszę nie przeprowadzać zrzutu."},
        {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG",
         "Błąd podczas tworzenia zrzutu konfiguracji ADF"},
        {"CREATE_INCIDENT_EXCEPTION",
         "Zgłoszono wyjątek podczas tworzenia incydentu diagnostycznego"},
        {"ADFEXCEPTION_UNKNOWN_ERROR",
         "Błąd, wskutek którego został uaktywniony ten zrzut diagnostyczny, jest nieznany"},
        {"ADFEXCEPTION_ERROR",
         "Ten zrzut diagnostyczny został uaktywniony przez następujący błąd"},
        {"ADFEXCEPTION_STACKTRACE", "Ślad stosu"},
        {"ADFEXCEPTION_DUMP_DESCRIPTION",
         "Po uruchomieniu zrzutu wyjątku ADF następuje iteracyjne przejście przez stos wyjątku i sporządzenie zrzutu stosu"}
    };

    /**
     * Returns the one static table, not a fresh copy.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Holds the same string as its name, so it selects the first contents row. A mismatch between
     * a constant and its row shows up only at lookup, as MissingResourceException when no parent
     * bundle has the key.
     */
    public static final String ERROR_DURING_DUMP_CREATION =
        "ERROR_DURING_DUMP_CREATION";
    public static final String ERROR_CUSTOM_LOCATION =
        "ERROR_CUSTOM_LOCATION";
    public static final String JARS_MANIFEST_DUMP_PATH =
        "JARS_MANIFEST_DUMP_PATH";
    public static final String CONFIG_PROP_DUMP_PATH =
        "CONFIG_PROP_DUMP_PATH";
    public static final String CONFIG_PROP_MGR_NULL =
        "CONFIG_PROP_MGR_NULL";
    public static final String ADFCONTEXT_IS_NOT_CURRENT =
        "ADFCONTEXT_IS_NOT_CURRENT";
    public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG =
        "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
    public static final String CREATE_INCIDENT_EXCEPTION =
        "CREATE_INCIDENT_EXCEPTION";
    public static final String ADFEXCEPTION_UNKNOWN_ERROR =
        "ADFEXCEPTION_UNKNOWN_ERROR";
    public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
    public static final String ADFEXCEPTION_STACKTRACE =
        "ADFEXCEPTION_STACKTRACE";
    public static final String ADFEXCEPTION_DUMP_DESCRIPTION =
        "ADFEXCEPTION_DUMP_DESCRIPTION";
}
