/*
 * Provides the Thai texts for eleven diagnostic message keys, looked up by key through
 * ListResourceBundle. The constants mirror the keys so callers do not spell them by hand.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

public class Messages_th extends ListResourceBundle {
    /**
     * ListResourceBundle builds its lookup from this return value. The static array is handed out
     * directly rather than as a copy.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Keys stay in ASCII while the values are Thai Unicode text. Java source literals keep them as
     * UTF-16 strings, so no property-file escaping is involved. A missing key falls back to a
     * parent bundle if one exists, and otherwise getString throws MissingResourceException.
     */
    static final Object[][] contents =
    {
        { "VERSION_PRINT_TIME", "เวลาที่ใช้ในการพิมพ์เวอร์ชัน Jar" },
        { "JARS_LIST_NOT_CONFIGURED",
          "ไม่ได้ตั้งค่าลิสต์ Jar ดีฟอลต์ใน config/fmwconfig/Versions.xml" },
        { "VERSION_XML_FILE_PATH", "พาธไปยังไฟล์ Versions.xml" },
        { "CURRENT_ADF_CONTEXT_NULL", "ADFContext ปัจจุบันเป็นนัล" },
        { "ADFCONTEXT_IS_NOT_CURRENT", "ไม่ได้ตั้งค่า ADFContext อย่าดัมพ์" },
        { "ADFCONTEXT_DUMP_EXCEPTION", "เกิดข้อผิดพลาดขณะสร้างดัมพ์ของ ADFContext" },
        { "EXCEPTION_ADF_REQUEST_DUMP", "พบข้อผิดพลาดขณะรัน ADFRequestDump" },
        { "EXCEPTION_QUERYING_LOG_RECORDS", "พบข้อผิดพลาดขณะสืบค้นเรคคอร์ดของล็อก" },
        { "ADF_REQUEST_DUMP_TIME", "เวลาในการสร้างดัมพ์คำขอ ADF" },
        { "TIME_UNIT", "มิลลิวินาที" },
        { "EXC_DC_ERROR_HANDLER", "พบข้อผิดพลาด" }
    };

    /**
     * Each constant's value must match a key in the table exactly, including case. Otherwise a
     * lookup through the constant fails.
     */
    public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
    public static final String JARS_LIST_NOT_CONFIGURED = "JARS_LIST_NOT_CONFIGURED";
    public static final String VERSION_XML_FILE_PATH = "VERSION_XML_FILE_PATH";
    public static final String CURRENT_ADF_CONTEXT_NULL = "CURRENT_ADF_CONTEXT_NULL";
    public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
    public static final String ADFCONTEXT_DUMP_EXCEPTION =
                                                 "ADFCONTEXT_DUMP_EXCEPTION";
    public static final String EXCEPTION_ADF_REQUEST_DUMP = "EXCEPTION_ADF_REQUEST_DUMP";
    public static final String EXCEPTION_QUERYING_LOG_RECORDS = "EXCEPTION_QUERYING_LOG_RECORDS";
    public static final String ADF_REQUEST_DUMP_TIME = "ADF_REQUEST_DUMP_TIME";
    /**
     * TIME_UNIT here maps to a full Thai word rather than a short abbreviation.
     */
    public static final String TIME_UNIT = "TIME_UNIT";
    public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";

}
