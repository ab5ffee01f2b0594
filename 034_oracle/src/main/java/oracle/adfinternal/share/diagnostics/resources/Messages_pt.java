/*
 * Supplies the Portuguese diagnostics messages (suffix _pt) as a ListResourceBundle.
 * ResourceBundle.getBundle selects this class for Portuguese locales and also makes it the parent
 * of Messages_pt_BR. A key missing from the Brazilian bundle is therefore answered from these
 * rows. The superclass reads the rows through getContents, and the constants at the end name the
 * keys.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

/**
 *  Text resources for the Application Diagnostics JSDK
 *
 * 
 *
 */
public class Messages_pt extends ListResourceBundle {
    /**
     * The entries are {key, Portuguese text} pairs in an array created as String[][]. Only String
     * values can be stored in it without triggering ArrayStoreException.
     */
    static final Object[][] contents = new String[][]{
        //@TRANSLATION_TOOL
        {
            "VERSION_PRINT_TIME", 
       "Tempo despendido para imprimir a Vers\u00e3o dos Jars"  ///#VERSION_PRINT_TIME_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "JARS_LIST_NOT_CONFIGURED", 
       "A lista de Jars por omiss\u00e3o n\u00e3o est\u00e1 definida em config/fmwconfig/Versions.xml"  ///#JARS_LIST_NOT_CONFIGURED_NOTES#
        }, 
        //@TRANSLATION_TOOL
        {
            "VERSION_XML_FILE_PATH", 
       "Percurso para o ficheiro Versions.xml"  ///#VERSION_XML_FILE_PATH_NOTES#
        }, 
        {
            "CURRENT_ADF_CONTEXT_NULL", 
       "O ADFContext atual \u00e9 nulo."
        }, 
        {
            "ADFCONTEXT_IS_NOT_CURRENT", 
       "O ADFContext n\u00e3o foi definido. N\u00e3o efetue o despejo."
        }, 
        {
            "ADFCONTEXT_DUMP_EXCEPTION", 
       "Exce\u00e7\u00e3o na gera\u00e7\u00e3o do despejo do ADFContext"
        }, 
        {
            "EXCEPTION_ADF_REQUEST_DUMP", 
       "Foi detetada uma exce\u00e7\u00e3o na execu\u00e7\u00e3o de ADFRequestDump"
        }, 
        {
            "EXCEPTION_QUERYING_LOG_RECORDS", 
       "Foi detetada uma exce\u00e7\u00e3o na consulta dos registos no di\u00e1rio"
        }, 
        {
            "ADF_REQUEST_DUMP_TIME", 
       "Tempo de gera\u00e7\u00e3o do despejo de Pedidos do ADF"
        }, 
        //@TRANSLATION_TOOL
        {
            "TIME_UNIT", 
       "ms"  ///#TIME_UNIT_NOTES#
        }, 
        {
            "EXC_DC_ERROR_HANDLER", 
       "Foi encontrada uma exce\u00e7\u00e3o"
        }
    };
    
    
    /**
    * Get all the keys and values
    */
    public Object[][] getContents() {
        // Returns the static table itself, so every instance and every lookup uses the same array.
        return contents;
    }

    //general messages
    public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
    /**
     * Each constant repeats its row key exactly, and lookups compare keys as exact strings, so a
     * rename must touch both the constant and the row.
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
     * Maps to "ms" here. As a compile-time constant, its value is inlined into the classes that
     * reference it.
     */
    public static final String TIME_UNIT = "TIME_UNIT";

    // Data Collector Error Messages
    public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";
    
}
