/*
 * Maps eleven diagnostic message keys to Slovak text for lookup through ResourceBundle. Only
 * getContents is overridden, so key lookup and key enumeration come from ListResourceBundle
 * working on the array below.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

public class Messages_sk extends ListResourceBundle {
    /**
     * Hands back the shared static array. ListResourceBundle turns the rows into a map, so
     * changing this return value changes every message this bundle can supply.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Rows are key, then text. Keys missing here are looked for in a parent bundle, if one is set,
     * before MissingResourceException is raised. A null in any row stops the bundle from loading.
     */
    static final Object[][] contents =
    {
        { "VERSION_PRINT_TIME", "Čas potrebný na tlač verzie súborov jar" },
        { "JARS_LIST_NOT_CONFIGURED",
          "Predvolený zoznam súborov jar nie je nastavený v súbore config/fmwconfig/Versions.xml" },
        { "VERSION_XML_FILE_PATH", "Cesta k súboru Versions.xml" },
        { "CURRENT_ADF_CONTEXT_NULL", "Aktuálny kontext ADFContext je null." },
        { "ADFCONTEXT_IS_NOT_CURRENT",
          "Kontext ADFContext nie je nastavený. Nevytvárajte výpis." },
        { "ADFCONTEXT_DUMP_EXCEPTION", "Výnimka pri generovaní výpisu kontextu ADFContext" },
        { "EXCEPTION_ADF_REQUEST_DUMP", "Pri vykonávaní funkcie ADFRequestDump bola zachytená výnimka" },
        { "EXCEPTION_QUERYING_LOG_RECORDS", "Pri vykonávaní dopytu na záznamy protokolu bola zachytená výnimka" },
        { "ADF_REQUEST_DUMP_TIME", "Čas na generovanie výpisu požiadavky ADF" },
        { "TIME_UNIT", "ms" },
        { "EXC_DC_ERROR_HANDLER", "Vyskytla sa výnimka" }
    };

    /**
     * These constants are compile-time values equal to the keys, so code compiled against them
     * holds the strings inline. Renaming a key means editing both the row and its constant.
     */
    public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
    public static final String JARS_LIST_NOT_CONFIGURED = "JARS_LIST_NOT_CONFIGURED";
    public static final String VERSION_XML_FILE_PATH = "VERSION_XML_FILE_PATH";
    public static final String CURRENT_ADF_CONTEXT_NULL = "CURRENT_ADF_CONTEXT_NULL";
    public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
    public static final String ADFCONTEXT_DUMP_EXCEPTION = "ADFCONTEXT_DUMP_EXCEPTION";
    public static final String EXCEPTION_ADF_REQUEST_DUMP = "EXCEPTION_ADF_REQUEST_DUMP";
    public static final String EXCEPTION_QUERYING_LOG_RECORDS = "EXCEPTION_QUERYING_LOG_RECORDS";
    public static final String ADF_REQUEST_DUMP_TIME = "ADF_REQUEST_DUMP_TIME";
    /**
     * TIME_UNIT maps to a bare unit label, not to a full message.
     */
    public static final String TIME_UNIT = "TIME_UNIT";
    public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";

}
