/*
 * Supplies the Romanian texts for eleven diagnostic message keys, covering version printing,
 * ADFContext and request dumps, log record queries and timing output. Lookups through the
 * ResourceBundle API reach these pairs via getContents. The string constants let callers name each
 * key without retyping the literal.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

public class Messages_ro extends ListResourceBundle {
    /**
     * ListResourceBundle reads this array to build its key lookup table. The static array is
     * returned directly rather than copied, so every call yields the same object.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a key followed by its text. A null key or value makes building the lookup table
     * fail with NullPointerException, and if a key appeared twice the later row would win.
     * TIME_UNIT holds only a unit label, with no number or placeholder.
     */
    static final Object[][] contents =
    {
        {"VERSION_PRINT_TIME", "Cât a durat tipărirea versiunii de JAR"},
        {"JARS_LIST_NOT_CONFIGURED",
         "Lista de fişiere JAR prestabilite nu se află în config/fmwconfig/Versions.xml"},
        {"VERSION_XML_FILE_PATH", "Cale către fişierul Versions.xml"},
        {"CURRENT_ADF_CONTEXT_NULL", "ADFContext curent este NULL."},
        {"ADFCONTEXT_IS_NOT_CURRENT",
         "ADFContext nu este setat. Nu stocaţi."},
        {"ADFCONTEXT_DUMP_EXCEPTION",
         "Excepţie la generarea fişierului nestructurat ADFContext"},
        {"EXCEPTION_ADF_REQUEST_DUMP",
         "A fost depistată o excepţie la executarea ADFRequestDump"},
        {"EXCEPTION_QUERYING_LOG_RECORDS",
         "A fost depistată o excepţie la interogarea înregistrărilor din jurnal"},
        {"ADF_REQUEST_DUMP_TIME",
         "Durată pt. generarea stocării cererii ADF"},
        {"TIME_UNIT", "ms"},
        {"EXC_DC_ERROR_HANDLER",
         "A survenit o excepţie"}
    };
    /**
     * Each constant's value equals a key in contents exactly. If a constant had no matching row,
     * getString would throw MissingResourceException unless a parent bundle holds the key.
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
    public static final String TIME_UNIT = "TIME_UNIT";
    public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";
}
