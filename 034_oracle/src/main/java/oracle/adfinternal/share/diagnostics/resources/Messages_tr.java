/*
 * Supplies Turkish texts for eleven diagnostics keys through ListResourceBundle. getContents
 * exposes the key-text rows, and the constants give callers the key strings to pass to getString.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

public class Messages_tr extends ListResourceBundle {
    /**
     * Returns the class's single static array unchanged. ListResourceBundle builds its lookup map
     * from these rows.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Two-element rows of key and Turkish text. Null entries would make the bundle fail with
     * NullPointerException when it loads. With a repeated key, only the last row's text would be
     * returned.
     */
    static final Object[][] contents =
    {
        { "VERSION_PRINT_TIME", "Jars dosyaları Sürümünü yazdırırken geçen süre" },
        { "JARS_LIST_NOT_CONFIGURED",
          "Jar listesi önbelleği config/fmwconfig/Versions.xml öğesinde ayarlanmamış" },
        { "VERSION_XML_FILE_PATH", "Versions.xml dosyasının dizin yolu" },
        { "CURRENT_ADF_CONTEXT_NULL", "Geçerli ADFContext boş (null)." },
        { "ADFCONTEXT_IS_NOT_CURRENT", "ADFContext ayarlanmadı. Döküm almayın." },
        { "ADFCONTEXT_DUMP_EXCEPTION", "ADFContext dökümü oluşturulurken istisna oluştu" },
        { "EXCEPTION_ADF_REQUEST_DUMP", "ADFRequestDump yürütülürken istisna oluştu" },
        { "EXCEPTION_QUERYING_LOG_RECORDS", "Günlük kayıtları sorgulanırken istisna oluştu" },
        { "ADF_REQUEST_DUMP_TIME", "ADF İsteği dökümünü oluşturma zamanı" },
        { "TIME_UNIT", "ms" },
        { "EXC_DC_ERROR_HANDLER", "İstisna ile karşılaşıldı" }
    };

    /**
     * Key constants equal to the row keys above, so a lookup made with any of them finds its text
     * in this bundle.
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
     * EXC_DC_ERROR_HANDLER is the last key and maps to a short generic message about an exception.
     */
    public static final String TIME_UNIT = "TIME_UNIT";
    public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";

}
