/*
 * Supplies the Polish diagnostics messages, with the _pl locale suffix, through
 * ListResourceBundle. After ResourceBundle.getBundle chooses this class, the superclass takes the
 * key/text rows from getContents and answers getString by exact key match. The trailing constants
 * hold the key names so that callers and rows agree. A key that is not in these rows is resolved
 * by the parent bundle.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

/**
 *  Text resources for the Application Diagnostics JSDK
 *
 * 
 *
 */
public class Messages_pl extends ListResourceBundle {
    /**
     * Each row pairs a key with its Polish text. The array is built as String[][], so by array
     * covariance a non-String value placed in a row would fail at run time with
     * ArrayStoreException.
     */
    static final Object[][] contents = new String[][]{
        //@TRANSLATION_TOOL
        {
            "VERSION_PRINT_TIME", 
       "Czas po\u015bwi\u0119cony na wy\u015bwietlenie wersji plik\u00f3w jar"  ///#VERSION_PRINT_TIME_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "JARS_LIST_NOT_CONFIGURED", 
       "Domy\u015blna lista plik\u00f3w jar nie jest ustawiona w pliku config/fmwconfig/Versions.xml"  ///#JARS_LIST_NOT_CONFIGURED_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "VERSION_XML_FILE_PATH", 
       "\u015acie\u017cka do pliku Versions.xml"  ///#VERSION_XML_FILE_PATH_NOTES#
        }, 
        {
            "CURRENT_ADF_CONTEXT_NULL", 
       "Bie\u017c\u0105cy ADFContext ma warto\u015b\u0107 Null."
        }, 
        {
            "ADFCONTEXT_IS_NOT_CURRENT", 
       "Nie ustawiono kontekstu ADF. Prosz\u0119 nie przeprowadza\u0107 zrzutu."
        }, 
        {
            "ADFCONTEXT_DUMP_EXCEPTION", 
       "Wyj\u0105tek podczas generowania zrzutu kontekstu ADF"
        }, 
        {
            "EXCEPTION_ADF_REQUEST_DUMP", 
       "Zg\u0142oszono wyj\u0105tek podczas generowania zrzutu kontekstu ADF"
        }, 
        {
            "EXCEPTION_QUERYING_LOG_RECORDS", 
       "Zg\u0142oszono wyj\u0105tek podczas kierowania zapytania dot. rekord\u00f3w z dziennika"
        }, 
        {
            "ADF_REQUEST_DUMP_TIME", 
       "Czas po\u015bwi\u0119cony na wygenerowanie zrzutu zlecenia ADF"
        }, 
        //@TRANSLATION_TOOL
        {
            "TIME_UNIT", 
       "ms"  ///#TIME_UNIT_NOTES#
        }, 
        {
            "EXC_DC_ERROR_HANDLER", 
       "Napotkano wyj\u0105tek"
        }
    };
    
    
    /**
    * Get all the keys and values
    */
    public Object[][] getContents() {
        // Hands the shared static array straight to the superclass, without copying it, so every
        // instance reads the same rows.
        return contents;
    }

    //general messages
    public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
    /**
     * Constant values mirror the row keys character for character. JARS_LIST_NOT_CONFIGURED, for
     * example, finds its Polish text only while both spellings agree.
     */
    public static final String JARS_LIST_NOT_CONFIGURED = "JARS_LIST_NOT_CONFIGURED";
    public static final String VERSION_XML_FILE_PATH = "VERSION_XML_FILE_PATH";
    public static final String CURRENT_ADF_CONTEXT_NULL = "CURRENT_ADF_CONTEXT_NULL";
    public static final String ADFCONTEXT_IS_NOT_CURRENT = 
        "ADFCONTEXT_IS_NOT_CURRENT";
    public static final String ADFCONTEXT_DUMP_EXCEPTION = 
        "ADFCONTEXT_DUMP_EXCEPTION";
    public static final String EXCEPTION_ADF_REQUEST_DUMP = 
        "EXCEPTION_ADF_REQUEST_DUMP";
    public static final String EXCEPTION_QUERYING_LOG_RECORDS = 
        "EXCEPTION_QUERYING_LOG_RECORDS";
    public static final String ADF_REQUEST_DUMP_TIME = 
        "ADF_REQUEST_DUMP_TIME";
    /**
     * In this bundle the key maps to "ms". The constant is inlined into referencing classes at
     * compile time.
     */
    public static final String TIME_UNIT = "TIME_UNIT";

    // Data Collector Error Messages
    public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";
    
}
