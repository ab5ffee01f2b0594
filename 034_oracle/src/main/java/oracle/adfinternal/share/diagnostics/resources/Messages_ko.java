/*
 * Holds the Korean-locale diagnostics messages as a ListResourceBundle, chosen by
 * ResourceBundle.getBundle through the _ko suffix. The superclass obtains the key/text rows from
 * getContents and answers getString calls from the lookup it builds from them. The public
 * constants below name the keys so that callers and rows share one spelling. A key missing from
 * these rows is resolved through the parent bundle chain rather than here.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

/**
 *  Text resources for the Application Diagnostics JSDK
 *
 * 
 *
 */
public class Messages_ko extends ListResourceBundle {
    /**
     * Rows are {key, text} pairs and the key must be a String. The runtime element type is
     * String[], so putting anything other than a String into a row raises ArrayStoreException even
     * though the field is declared Object[][].
     */
    static final Object[][] contents = new String[][]{
        //@TRANSLATION_TOOL
        {
            "VERSION_PRINT_TIME", 
       "Jar \ubc84\uc804\uc744 \uc778\uc1c4\ud558\ub294 \ub370 \uac78\ub9b0 \uc2dc\uac04"  ///#VERSION_PRINT_TIME_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "JARS_LIST_NOT_CONFIGURED", 
       "config/fmwconfig/Versions.xml\uc5d0 \uae30\ubcf8 Jar \ubaa9\ub85d\uc774 \uc124\uc815\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."  ///#JARS_LIST_NOT_CONFIGURED_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "VERSION_XML_FILE_PATH", 
       "Versions.xml \ud30c\uc77c\uc758 \uacbd\ub85c"  ///#VERSION_XML_FILE_PATH_NOTES#
        }, 
        {
            "CURRENT_ADF_CONTEXT_NULL", 
       "\ud604\uc7ac ADFContext\uac00 \ub110\uc785\ub2c8\ub2e4."
        }, 
        {
            "ADFCONTEXT_IS_NOT_CURRENT", 
       "ADFContext\uac00 \uc124\uc815\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \ub364\ud504\ud558\uc9c0 \ub9c8\uc2ed\uc2dc\uc624."
        }, 
        {
            "ADFCONTEXT_DUMP_EXCEPTION", 
       "ADFContext \ub364\ud504\ub97c \uc0dd\uc131\ud558\ub294 \uc911 \uc608\uc678\uc0ac\ud56d\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."
        }, 
        {
            "EXCEPTION_ADF_REQUEST_DUMP", 
       "ADFRequestDump\ub97c \uc2e4\ud589\ud558\ub294 \uc911 \uc608\uc678\uc0ac\ud56d\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."
        }, 
        {
            "EXCEPTION_QUERYING_LOG_RECORDS", 
       "\ub85c\uadf8 \ub808\ucf54\ub4dc\ub97c \uc9c8\uc758\ud558\ub294 \uc911 \uc608\uc678\uc0ac\ud56d\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."
        }, 
        //@TRANSLATION_TOOL
        {
            "ADF_REQUEST_DUMP_TIME", 
       "ADF \uc694\uccad \ub364\ud504\ub97c \uc0dd\uc131\ud558\ub294 \uc2dc\uac04\uc785\ub2c8\ub2e4."  ///#ADF_REQUEST_DUMP_TIME_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "TIME_UNIT", 
       "\ubc00\ub9ac\ucd08"  ///#TIME_UNIT_NOTES#
        }, 
        {
            "EXC_DC_ERROR_HANDLER", 
       "\uc608\uc678\uc0ac\ud56d\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."
        }
    };
    
    
    /**
    * Get all the keys and values
    */
    public Object[][] getContents() {
        // Gives ListResourceBundle the static array directly, so all instances and lookups of this
        // bundle share one set of rows.
        return contents;
    }

    //general messages
    public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
    /**
     * Every constant's value equals its own name and matches the first element of one row in
     * contents, so renaming either side alone breaks the lookup for that message.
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
     * As static final String literals, these constants are copied into the classes that use them
     * at compile time, so editing a value here also needs those callers recompiled.
     */
    public static final String TIME_UNIT = "TIME_UNIT";

    // Data Collector Error Messages
    public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";
    
}
