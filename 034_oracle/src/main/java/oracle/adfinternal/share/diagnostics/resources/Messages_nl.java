/*
 * Provides the Dutch-locale diagnostics messages as a ListResourceBundle, picked by
 * ResourceBundle.getBundle from the _nl suffix. getContents exposes the key/text rows to the
 * superclass, which answers lookups by exact key. The constants below carry the key spellings for
 * callers. Any key not listed falls through to the parent bundle.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

/**
 *  Text resources for the Application Diagnostics JSDK
 *
 * 
 *
 */
public class Messages_nl extends ListResourceBundle {
    /**
     * Each entry pairs a key with its Dutch text. Because the array is really a String[][], only
     * String values can be stored in the rows without an ArrayStoreException.
     */
    static final Object[][] contents = new String[][]{
        //@TRANSLATION_TOOL
        {
            "VERSION_PRINT_TIME", 
       "Gebruikte tijd voor het afdrukken van de versie van JAR-bestanden"  ///#VERSION_PRINT_TIME_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "JARS_LIST_NOT_CONFIGURED", 
       "Standaard-JAR-bestandslijst is niet ingesteld in config/fmwconfig/Versions.xml."  ///#JARS_LIST_NOT_CONFIGURED_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "VERSION_XML_FILE_PATH", 
       "Pad naar het bestand Versions.xml"  ///#VERSION_XML_FILE_PATH_NOTES#
        }, 
        {
            "CURRENT_ADF_CONTEXT_NULL", 
       "Huidige ADFContext is NULL."
        }, 
        {
            "ADFCONTEXT_IS_NOT_CURRENT", 
       "ADFContext is niet ingesteld. Dumpen is niet toegestaan."
        }, 
        {
            "ADFCONTEXT_DUMP_EXCEPTION", 
       "Uitzondering bij genereren ADFContext-dump"
        }, 
        {
            "EXCEPTION_ADF_REQUEST_DUMP", 
       "Er is een uitzondering aangetroffen tijdens het uitvoeren van ADFRequestDump."
        }, 
        {
            "EXCEPTION_QUERYING_LOG_RECORDS", 
       "Er is een uitzondering aangetroffen tijdens het zoeken van de logrecords."
        }, 
        {
            "ADF_REQUEST_DUMP_TIME", 
       "Genereertijd ADF-aanvraagdump"
        }, 
        //@TRANSLATION_TOOL
        {
            "TIME_UNIT", 
       "ms"  ///#TIME_UNIT_NOTES#
        }, 
        {
            "EXC_DC_ERROR_HANDLER", 
       "Er is een uitzondering aangetroffen."
        }
    };
    
    
    /**
    * Get all the keys and values
    */
    public Object[][] getContents() {
        // Returns the class-wide array itself, not a copy, so this one table backs every instance.
        return contents;
    }

    //general messages
    public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
    /**
     * A constant's value must match its row key exactly. For example, VERSION_XML_FILE_PATH
     * resolves to "Pad naar het bestand Versions.xml" only because both spell the key the same
     * way.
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
     * Resolves to the literal "ms" in this bundle, and the constant is inlined into callers at
     * compile time.
     */
    public static final String TIME_UNIT = "TIME_UNIT";

    // Data Collector Error Messages
    public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";
    
}
