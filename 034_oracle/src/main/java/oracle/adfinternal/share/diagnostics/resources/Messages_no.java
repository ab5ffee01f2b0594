/*
 * Provides the Norwegian diagnostics messages (locale suffix _no) as a ListResourceBundle.
 * ResourceBundle.getBundle loads this class for that locale, and its superclass reads the rows
 * from getContents to answer getString by exact key. The constants at the end supply those key
 * strings to callers. Keys not found here are looked up in the parent bundle.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

/**
 *  Text resources for the Application Diagnostics JSDK
 *
 * 
 *
 */
public class Messages_no extends ListResourceBundle {
    /**
     * Each entry is a {key, Norwegian text} pair stored in a String[][]. That array type means a
     * non-String value could not be stored in a row without an ArrayStoreException.
     */
    static final Object[][] contents = new String[][]{
        //@TRANSLATION_TOOL
        {
            "VERSION_PRINT_TIME", 
       "Tiden det tar \u00e5 skrive ut versjonen av JAR-filer"  ///#VERSION_PRINT_TIME_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "JARS_LIST_NOT_CONFIGURED", 
       "Standardliste over JAR-filer er ikke angitt i config/fmwconfig/Versions.xml"  ///#JARS_LIST_NOT_CONFIGURED_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "VERSION_XML_FILE_PATH", 
       "Bane til filen Versions.xml"  ///#VERSION_XML_FILE_PATH_NOTES#
        }, 
        {
            "CURRENT_ADF_CONTEXT_NULL", 
       "Gjeldende ADFContext er null."
        }, 
        {
            "ADFCONTEXT_IS_NOT_CURRENT", 
       "ADFContext er ikke angitt. M\u00e5 ikke dumpes."
        }, 
        {
            "ADFCONTEXT_DUMP_EXCEPTION", 
       "Unntak ved generering av ADFContext-dump"
        }, 
        {
            "EXCEPTION_ADF_REQUEST_DUMP", 
       "Oppdaget et unntak ved utf\u00f8relse av ADFRequestDump"
        }, 
        {
            "EXCEPTION_QUERYING_LOG_RECORDS", 
       "Oppdaget et unntak ved sp\u00f8rring i loggposter"
        }, 
        {
            "ADF_REQUEST_DUMP_TIME", 
       "Tid til \u00e5 generere ADF-foresp\u00f8rselsdump"
        }, 
        //@TRANSLATION_TOOL
        {
            "TIME_UNIT", 
       "ms"  ///#TIME_UNIT_NOTES#
        }, 
        {
            "EXC_DC_ERROR_HANDLER", 
       "Oppdaget et unntak"
        }
    };
    
    
    /**
    * Get all the keys and values
    */
    public Object[][] getContents() {
        // Returns the single static table rather than a copy, so all instances of the bundle share
        // it.
        return contents;
    }

    //general messages
    public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
    /**
     * Each constant's value equals its own name and the key in one row of contents. Changing one
     * without the other makes that lookup miss this bundle.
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
     * Maps to "ms" here. Because it is a compile-time constant, callers that use it do not need
     * this class loaded.
     */
    public static final String TIME_UNIT = "TIME_UNIT";

    // Data Collector Error Messages
    public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";
    
}
