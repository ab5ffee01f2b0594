/*
 * Gives Swedish wording for eleven diagnostics keys, served by the standard locale lookup. The
 * contents array feeds ListResourceBundle, and the constants carry the same key strings for
 * callers that need them.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

public class Messages_sv extends ListResourceBundle {
    /**
     * Returns the shared static two-column table. Nothing is copied or built here, since
     * ListResourceBundle does the conversion into a lookup map.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row must pair a String key with its text. The blank line inside the initializer has no
     * effect on the array, which still has eleven rows in the order shown. Duplicate keys would
     * leave only the last row's text reachable.
     */
    static final Object[][] contents =
    {
        {"VERSION_PRINT_TIME", 
         "Tidsåtgång för att skriva ut Jar-filsversion"},

        {"JARS_LIST_NOT_CONFIGURED",
         "Lista över standard-jar-filer har inte ställts in i config/fmwconfig/Versions.xml"},
        {"VERSION_XML_FILE_PATH", 
         "Sökväg till filen Versions.xml"},
        {"CURRENT_ADF_CONTEXT_NULL",
         "Aktuell ADFContext är null."},
        {"ADFCONTEXT_IS_NOT_CURRENT",
         "ADFContext-har inte angetts. Skapa inte dumpfil."},
        {"ADFCONTEXT_DUMP_EXCEPTION",
         "Undantag vid generering av ADFContext-dumpfil"},
        {"EXCEPTION_ADF_REQUEST_DUMP",
         "Undantag påträffades vid körning av ADFRequestDump"},
        {"EXCEPTION_QUERYING_LOG_RECORDS",
         "Undantag påträffades vid fråga i loggposter"},
        {"ADF_REQUEST_DUMP_TIME",
         "Tid för generering av dumpfil för ADF-begäran"},
        {"TIME_UNIT", "ms"},
        {"EXC_DC_ERROR_HANDLER",
         "Påträffade ett undantag"}
    };
    /**
     * Every constant holds the same string as its own name, and the whole set lists the same
     * eleven keys as contents. A key added to one but not the other leaves either an unused row or
     * a failing lookup.
     */
    public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
    public static final String JARS_LIST_NOT_CONFIGURED =
        "JARS_LIST_NOT_CONFIGURED";
    public static final String VERSION_XML_FILE_PATH =
        "VERSION_XML_FILE_PATH";
    public static final String CURRENT_ADF_CONTEXT_NULL =
        "CURRENT_ADF_CONTEXT_NULL";
    public static final String ADFCONTEXT_IS_NOT_CURRENT =
        "ADFCONTEXT_IS_NOT_CURRENT";
    public static final String ADFCONTEXT_DUMP_EXCEPTION =
        "ADFCONTEXT_DUMP_EXCEPTION";
    public static final String EXCEPTION_ADF_REQUEST_DUMP =
        "EXCEPTION_ADF_REQUEST_DUMP";
    public static final String EXCEPTION_QUERYING_LOG_RECORDS =
        "EXCEPTION_QUERYING_LOG_RECORDS";
 
    public static final String ADF_REQUEST_DUMP_TIME = "ADF_REQUEST_DUMP_TIME";
    /**
     * TIME_UNIT resolves to the plain label "ms" in this bundle.
     */
    public static final String TIME_UNIT = "TIME_UNIT";
    public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";

}
