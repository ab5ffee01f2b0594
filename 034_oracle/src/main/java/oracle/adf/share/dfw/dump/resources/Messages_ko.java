/*
 * Supplies the Korean text for twelve diagnostic-dump message keys as a
 * java.util.ListResourceBundle. With the default lookup, ResourceBundle.getBundle selects this
 * class by its _ko suffix and reads getContents into a cached map on first use. Keys missing here
 * are then sought in the parent bundle.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_ko extends ListResourceBundle {
    /**
     * Kept public and argument-free because the default ResourceBundle.Control creates bundle
     * classes by reflection with no arguments.
     */
    public Messages_ko() {
    }

    /**
     * Each row is a String key and its message. A null on either side makes ListResourceBundle
     * throw NullPointerException when it builds its map, and a repeated key keeps only the later
     * row.
     */
    static final Object[][] contents = {
        {"ERROR_DURING_DUMP_CREATION",
         "Jar Manifest 덤프를 생성하는 중 오류가 발생했습니다."},
        {"ERROR_CUSTOM_LOCATION",
         "사용자정의 위치에 파일을 생성할 수 없습니다."},
        {"JARS_MANIFEST_DUMP_PATH", "jar 버전 덤프의 경로"},
        {"CONFIG_PROP_DUMP_PATH", "구성 속성 덤프 경로"},
        {"CONFIG_PROP_MGR_NULL",
         "속성 덤프를 생성할 수 없습니다. ConfigPRopertyManager가 널입니다."},
        {"ADFCONTEXT_IS_NOT_CURRENT",
         "ADFContext가 설정되어 있지 않습니다. 덤프하지 마십시오."},
        {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG",
         "ADF 구성 덤프를 생성하는 중 오류가 발생했습니다."},
        {"CREATE_INCIDENT_EXCEPTION",
         "진단 장애를 생성하는 중 예외사항이 발생했습니다."},
        {"ADFEXCEPTION_UNKNOWN_ERROR",
         "이 진단 덤프를 트리거한 오류는 알 수 없는 오류입니다."},
        {"ADFEXCEPTION_ERROR",
         "이 진단 덤프는 다음 오류로 인해 트리거되었습니다."},
        {"ADFEXCEPTION_STACKTRACE", "스택 추적"},
        {"ADFEXCEPTION_DUMP_DESCRIPTION",
         "ADF 예외사항 덤프가 실행될 경우 예외사항 스택이 반복되고 덤프됩니다."}
    };

    /**
     * Returns the static array itself, so all instances read one table.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each constant's value equals its own name and the key of one contents row, so
     * getString(ERROR_CUSTOM_LOCATION) returns the second row's text. Changing only one side makes
     * that lookup throw MissingResourceException unless a parent bundle has the key.
     */
    public static final String ERROR_DURING_DUMP_CREATION =
        "ERROR_DURING_DUMP_CREATION";
    public static final String ERROR_CUSTOM_LOCATION =
        "ERROR_CUSTOM_LOCATION";
    public static final String JARS_MANIFEST_DUMP_PATH =
        "JARS_MANIFEST_DUMP_PATH";
    public static final String CONFIG_PROP_DUMP_PATH =
        "CONFIG_PROP_DUMP_PATH";
    public static final String CONFIG_PROP_MGR_NULL =
        "CONFIG_PROP_MGR_NULL";
    public static final String ADFCONTEXT_IS_NOT_CURRENT =
        "ADFCONTEXT_IS_NOT_CURRENT";
    public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG =
        "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
    public static final String CREATE_INCIDENT_EXCEPTION =
        "CREATE_INCIDENT_EXCEPTION";
    public static final String ADFEXCEPTION_UNKNOWN_ERROR =
        "ADFEXCEPTION_UNKNOWN_ERROR";
    public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
    public static final String ADFEXCEPTION_STACKTRACE =
        "ADFEXCEPTION_STACKTRACE";
    public static final String ADFEXCEPTION_DUMP_DESCRIPTION =
        "ADFEXCEPTION_DUMP_DESCRIPTION";
}
