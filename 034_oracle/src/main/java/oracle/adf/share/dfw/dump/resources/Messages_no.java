/*
 * Maps twelve diagnostic-dump keys to Norwegian text through java.util.ListResourceBundle.
 * ResourceBundle.getBundle loads the class by its _no suffix and calls getContents once, caching
 * the pairs in a map. Any lookup of a key absent from the table goes on to the parent bundle.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

/**
 * Must be public with a public no-argument constructor so the default bundle loader can
 * instantiate it.
 */
public class Messages_no extends ListResourceBundle {
    public Messages_no() {
    }

    /**
     * Each inner array is {key, text}. The keys mirror the String constants below. Nulls cause
     * NullPointerException during map building, and a duplicate key silently keeps the later text.
     */
    static final Object[][] contents = {
        {"ERROR_DURING_DUMP_CREATION",
         "Feil ved opprettelse av manifestdump for JAR-filer"},
        {"ERROR_CUSTOM_LOCATION",
         "Kan ikke opprette filen på egendefinert plassering"},
        {"JARS_MANIFEST_DUMP_PATH",
         "Bane til versjonsdump for JAR-filer"},
        {"CONFIG_PROP_DUMP_PATH", "Bane til dump for konfigurasjonsegenskaper"},
        {"CONFIG_PROP_MGR_NULL",
         "Kan ikke produsere egenskapsdump. ConfigPRopertyManager er null."},
        {"ADFCONTEXT_IS_NOT_CURRENT",
         "ADFContext er ikke angitt. Må ikke dumpes."},
        {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG",
         "Feil ved opprettelse av ADF-konfigurasjonsdumpen"},
        {"CREATE_INCIDENT_EXCEPTION",
         "Oppdaget et unntak ved opprettelse av et diagnostikktilfelle"},
        {"ADFEXCEPTION_UNKNOWN_ERROR",
         "Feilen som utløste denne diagnostikkdumpen, er ikke kjent"},
        {"ADFEXCEPTION_ERROR",
         "Diagnostikkdumpen ble utløst av følgende feil"},
        {"ADFEXCEPTION_STACKTRACE", "Stakksporing"},
        {"ADFEXCEPTION_DUMP_DESCRIPTION",
         "ADF-unntaksdump under utførelse, unntaksstakken blir iterert og dumpet"}
    };

    /**
     * The static array is returned directly, so every instance and caller share it.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Constant values are the key strings themselves. Because they are compile-time constants,
     * callers get them inlined, so renaming a key means recompiling those callers as well as
     * editing the matching contents row.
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
    /**
     * Last key, paired with the final contents row.
     */
    public static final String ADFEXCEPTION_DUMP_DESCRIPTION =
        "ADFEXCEPTION_DUMP_DESCRIPTION";
}
