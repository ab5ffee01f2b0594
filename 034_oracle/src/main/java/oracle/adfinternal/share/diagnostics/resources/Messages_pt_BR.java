/*
 * Provides the Brazilian Portuguese diagnostics messages as a ListResourceBundle selected by the
 * _pt_BR suffix. For a pt_BR locale, ResourceBundle.getBundle tries this class first and then
 * Messages_pt. Any key absent here is therefore taken from the Portuguese rows. The superclass
 * reads this class's rows via getContents, and the trailing constants give callers the key
 * spellings.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

/**
 *  Text resources for the Application Diagnostics JSDK
 *
 * 
 *
 */
public class Messages_pt_BR extends ListResourceBundle {
    /**
     * Each row is a {key, text} pair held in a String[][]. By Java array covariance, storing a
     * non-String value in a row would fail at run time with ArrayStoreException.
     */
    static final Object[][] contents = new String[][]{
        //@TRANSLATION_TOOL
        {
            "VERSION_PRINT_TIME", 
       "Tempo levado para imprimir a Vers\u00e3o do Jars"  ///#VERSION_PRINT_TIME_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "JARS_LIST_NOT_CONFIGURED", 
       "Lista de Jars padr\u00e3o em config/fmwconfig/Versions.xml"  ///#JARS_LIST_NOT_CONFIGURED_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "VERSION_XML_FILE_PATH", 
       "Caminho para o arquivo Versions.xml"  ///#VERSION_XML_FILE_PATH_NOTES#
        }, 
        {
            "CURRENT_ADF_CONTEXT_NULL", 
       "O ADFContext atual \u00e9 nulo."
        }, 
        {
            "ADFCONTEXT_IS_NOT_CURRENT", 
       "O ADFContext n\u00e3o est\u00e1 definido. N\u00e3o fa\u00e7a dump."
        }, 
        {
            "ADFCONTEXT_DUMP_EXCEPTION", 
       "Exce\u00e7\u00e3o ao gerar o dump do ADFContext"
        }, 
        {
            "EXCEPTION_ADF_REQUEST_DUMP", 
       "Exce\u00e7\u00e3o capturada ao executar ADFRequestDump"
        }, 
        {
            "EXCEPTION_QUERYING_LOG_RECORDS", 
       "Exce\u00e7\u00e3o capturada ao consultar registros de log"
        }, 
        {
            "ADF_REQUEST_DUMP_TIME", 
       "Tempo para gerar dump de Solicita\u00e7\u00e3o ADF"
        }, 
        //@TRANSLATION_TOOL
        {
            "TIME_UNIT", 
       "ms"  ///#TIME_UNIT_NOTES#
        }, 
        {
            "EXC_DC_ERROR_HANDLER", 
       "Encontrada uma exce\u00e7\u00e3o"
        }
    };
    
    
    /**
    * Get all the keys and values
    */
    public Object[][] getContents() {
        // Returns the shared static array without copying it, so one table backs every instance of
        // this bundle.
        return contents;
    }

    //general messages
    public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
    /**
     * Every constant's value equals its row key. Because this bundle defines all eleven keys, none
     * of these lookups falls through to Messages_pt.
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
     * Resolves to "ms" in this bundle. The constant is inlined into callers when they are
     * compiled.
     */
    public static final String TIME_UNIT = "TIME_UNIT";

    // Data Collector Error Messages
    public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";
    
}
