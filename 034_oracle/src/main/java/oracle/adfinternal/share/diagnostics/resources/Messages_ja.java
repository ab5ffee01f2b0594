/*
 * Supplies the Japanese-locale message text for the diagnostics code as a ListResourceBundle whose
 * keys are the string constants at the bottom of the class. ResourceBundle.getBundle selects this
 * class by its _ja suffix. ListResourceBundle then calls getContents and builds its key lookup
 * from the rows of the static contents array. A constant and its row key must stay spelled
 * identically, because lookups match the exact string and a key absent here is sought in the
 * parent bundle instead.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

/**
 *  Text resources for the Application Diagnostics JSDK
 *
 * 
 *
 */
public class Messages_ja extends ListResourceBundle {
    /**
     * Each row is a two-element {key, text} pair. The array is created as String[][] but typed
     * Object[][], so Java array covariance makes storing a non-String value into a row fail at run
     * time with ArrayStoreException.
     */
    static final Object[][] contents = new String[][]{
        //@TRANSLATION_TOOL
        {
            "VERSION_PRINT_TIME", 
       "JAR\u30d0\u30fc\u30b8\u30e7\u30f3\u306e\u5370\u5237\u306b\u304b\u304b\u308b\u6642\u9593"  ///#VERSION_PRINT_TIME_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "JARS_LIST_NOT_CONFIGURED", 
       "\u30c7\u30d5\u30a9\u30eb\u30c8JAR\u30ea\u30b9\u30c8\u304cconfig/fmwconfig/Versions.xml\u306b\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093"  ///#JARS_LIST_NOT_CONFIGURED_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "VERSION_XML_FILE_PATH", 
       "Versions.xml\u30d5\u30a1\u30a4\u30eb\u3078\u306e\u30d1\u30b9"  ///#VERSION_XML_FILE_PATH_NOTES#
        }, 
        {
            "CURRENT_ADF_CONTEXT_NULL", 
       "\u73fe\u5728\u306eADFContext\u304cnull\u3067\u3059\u3002"
        }, 
        {
            "ADFCONTEXT_IS_NOT_CURRENT", 
       "ADFContext\u304c\u8a2d\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002\u30c0\u30f3\u30d7\u3092\u751f\u6210\u3057\u306a\u3044\u3067\u304f\u3060\u3055\u3044\u3002"
        }, 
        {
            "ADFCONTEXT_DUMP_EXCEPTION", 
       "ADFContext\u30c0\u30f3\u30d7\u3092\u751f\u6210\u3059\u308b\u4f8b\u5916"
        }, 
        {
            "EXCEPTION_ADF_REQUEST_DUMP", 
       "ADFRequestDump\u306e\u5b9f\u884c\u6642\u306b\u4f8b\u5916\u3092\u6355\u6349\u3057\u307e\u3057\u305f"
        }, 
        {
            "EXCEPTION_QUERYING_LOG_RECORDS", 
       "\u30ed\u30b0\u30fb\u30ec\u30b3\u30fc\u30c9\u306e\u554f\u5408\u305b\u4e2d\u306b\u4f8b\u5916\u3092\u6355\u6349\u3057\u307e\u3057\u305f"
        }, 
        //@TRANSLATION_TOOL
        {
            "ADF_REQUEST_DUMP_TIME", 
       "ADF\u30ea\u30af\u30a8\u30b9\u30c8\u30fb\u30c0\u30f3\u30d7\u3092\u751f\u6210\u3059\u308b\u6642\u9593"  ///#ADF_REQUEST_DUMP_TIME_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "TIME_UNIT", 
       "\u30df\u30ea\u79d2"  ///#TIME_UNIT_NOTES#
        }, 
        {
            "EXC_DC_ERROR_HANDLER", 
       "\u4f8b\u5916\u304c\u767a\u751f\u3057\u307e\u3057\u305f"
        }
    };
    
    
    /**
    * Get all the keys and values
    */
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so every instance of this
        // bundle reads the same rows when the lookup table is built.
        return contents;
    }

    //general messages
    public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
    /**
     * Each constant holds the same literal as its key in contents, so callers can write
     * getString(Messages_ja.JARS_LIST_NOT_CONFIGURED) instead of repeating a bare string.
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
     * These are compile-time constants, so a reference from another class is inlined there and
     * does not by itself load this bundle class.
     */
    public static final String TIME_UNIT = "TIME_UNIT";

    // Data Collector Error Messages
    public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";
    
}
