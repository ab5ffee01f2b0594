/*
 * Supplies the Thai message table for the dump resources. ResourceBundle.getBundle picks this
 * class for a Thai locale by its name suffix. ListResourceBundle calls getContents on first lookup
 * to build its key map, and keys missing here are looked up in the parent bundle.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_th extends ListResourceBundle {
    /**
     * ResourceBundle.getBundle creates the bundle by reflection, so this public no-argument
     * constructor must stay.
     */
    public Messages_th(){}

  /**
   * Returns the shared static array itself, not a copy; ListResourceBundle reads it only when it
   * first builds its lookup map.
   */
  public Object[][] getContents() {
    return contents;
  }
    /**
     * Each row is a key and its Thai text; a null key or value makes the first lookup throw
     * NullPointerException.
     */
    static final Object[][] contents =
    {
        {"ERROR_DURING_DUMP_CREATION", "เกิดข้อผิดพลาดขณะสร้างดัมพ์ manifest ของ jar"},
        {"ERROR_CUSTOM_LOCATION", "ไม่สามารถสร้างไฟล์ในตำแหน่งที่กำหนดเอง"},
        {"JARS_MANIFEST_DUMP_PATH", "พาธสำหรับดัมพ์ของเวอร์ชัน jar"},
        {"CONFIG_PROP_DUMP_PATH", "พาธของดัมพ์คุณสมบัติคอนฟิเกอเรชัน"},
        {"CONFIG_PROP_MGR_NULL", "ไม่สามารถสร้างดัมพ์คุณสมบัติ ConfigPRopertyManager เป็นนัล"},
        {"ADFCONTEXT_IS_NOT_CURRENT", "ไม่ได้ตั้งค่า ADFContext อย่าดัมพ์"},
        {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "เกิดข้อผิดพลาดขณะสร้างดัมพ์คอนฟิก Adf"},
        {"CREATE_INCIDENT_EXCEPTION", "พบข้อผิดพลาดขณะสร้างเหตุการณ์การวินิจฉัย"},
        {"ADFEXCEPTION_UNKNOWN_ERROR", "ไม่ทราบข้อผิดพลาดที่ทริกเกอร์ดัมพ์การวินิจฉัยนี้"},
        {"ADFEXCEPTION_ERROR", "ดัมพ์การวินิจฉัยนี้ถูกทริกเกอร์โดยข้อผิดพลาดต่อไปนี้"},
        {"ADFEXCEPTION_STACKTRACE", "การติดตามสแต็ค"},
        {"ADFEXCEPTION_DUMP_DESCRIPTION", "ดัมพ์ข้อผิดพลาด ADF เมื่อรัน วนซ้ำและดัมพ์สแต็คข้อผิดพลาด"}
    };

  // Keys for resources
    public static final String ERROR_DURING_DUMP_CREATION = "ERROR_DURING_DUMP_CREATION";
    public static final String ERROR_CUSTOM_LOCATION = "ERROR_CUSTOM_LOCATION";
     public static final String JARS_MANIFEST_DUMP_PATH = "JARS_MANIFEST_DUMP_PATH";
    public static final String CONFIG_PROP_DUMP_PATH = "CONFIG_PROP_DUMP_PATH";
    public static final String CONFIG_PROP_MGR_NULL = "CONFIG_PROP_MGR_NULL";
    public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
    public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG = "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
    public static final String CREATE_INCIDENT_EXCEPTION = "CREATE_INCIDENT_EXCEPTION";
    public static final String ADFEXCEPTION_UNKNOWN_ERROR = "ADFEXCEPTION_UNKNOWN_ERROR";
    public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
    public static final String ADFEXCEPTION_STACKTRACE = "ADFEXCEPTION_STACKTRACE";
     /**
      * Each constant must equal its key in contents exactly, or a lookup through it throws
      * MissingResourceException unless a parent bundle holds the key.
      */
     public static final String ADFEXCEPTION_DUMP_DESCRIPTION = "ADFEXCEPTION_DUMP_DESCRIPTION";
}
