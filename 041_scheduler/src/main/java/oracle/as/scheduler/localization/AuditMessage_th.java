/*
 * Supplies a table of audit message patterns, keyed by identifier, as a ListResourceBundle, plus
 * two static helpers that resolve an identifier through the standard ResourceBundle lookup. Both
 * helpers ask for the bundle whose base name is the fully qualified name of AuditMessage under the
 * JVM default locale. The table in this class is consulted when the lookup chain selects it for
 * that locale. getMessage returns the stored pattern untouched, while getString also fills the
 * numbered placeholders with MessageFormat. The table is a static final array built once at class
 * load and handed to the ListResourceBundle machinery through getContents.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * ResourceBundle.getBundle finds locale-specific variants by matching this class name, built from
 * the base name plus its locale suffix, in the same package. Renaming or moving the class would
 * stop the lookup from reaching this table.
 */
public class AuditMessage_th extends ListResourceBundle
{
    /**
     * ResourceBundle.getBundle creates list bundles reflectively, which needs this public
     * no-argument constructor.
     */
    public AuditMessage_th()
    {
    }

    /**
     * ListResourceBundle calls this to build its key-to-value map, reading each row as a key
     * followed by its pattern; if a key appeared in two rows, the later row would win.
     */
    @Override
    protected Object[][] getContents()
    {
        // The shared static array itself is returned, so every instance of this bundle exposes the
        // same rows.
        return m_content;
    }

    /**
     * Given a resId id, return a string from the resource bundle for the
     * current locale
     * 
     * @param resId
     *            resource identifier
     * @param tokens
     *            values for the message placeholders
     * @return the formatted resource bundle string for the input id, or the
     *         id itself if formatting fails
     */
    public static String getString(
        String  resId,
        String... tokens)
    {
        Locale      locale;
        ResourceBundle resBdl;
        String      result;
        String      msg;

        // The default locale is read on each call, so changing it between calls changes which
        // bundle later lookups resolve. getBundle caches loaded bundles, so repeated calls do not
        // rebuild the table.
        locale = Locale.getDefault();
        resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
        
        // Only an explicit null array reaches this branch. A call with no tokens passes an empty
        // array and goes through MessageFormat instead, where a placeholder with no argument stays
        // in the output as written, such as {0}.
        if (tokens == null)
        {
            // The pattern comes back raw with its placeholders intact. An unknown resId throws
            // MissingResourceException to the caller instead of falling back.
            result = resBdl.getString(resId);
        }
        else
        {
            try
            {
                // Each {n} in the pattern takes tokens[n]. For example,
                // getString("TARGET_REQUEST_ID", "42") turns that entry's single {0} into 42,
                // while METADATA_COPY_EVENT given only two tokens keeps a literal {2}. Single
                // quotes in a pattern are MessageFormat quote characters, so adding one to a
                // message would make the placeholders after it print literally.
                msg = MessageFormat.format(resBdl.getString( resId ) , (Object[]) tokens);
            }
            catch (Exception e)
            {
                // The catch covers a missing key as well as a malformed pattern, so in this branch
                // an unknown resId comes back as the resId string itself rather than as an
                // exception.
                msg = null;
            }
            result = (msg != null) ? msg : resId;
        }

        return result;
    }
    
    /**
     * Given a resId id, return a string from the resource bundle for the
     * current locale
     * 
     * @param resId
     *            resource identifier
     * @return the resource bundle string for the input id
     */
    public static String getMessage(String resId) 
    {
      // Unlike getString, this does no placeholder substitution and does not catch the
      // MissingResourceException raised for an unknown resId.
      Locale locale = Locale.getDefault ();
      ResourceBundle resBdl =
        ResourceBundle.getBundle (AuditMessage.class.getName (), locale);
      return resBdl.getString (resId);
    }


    /**
     * Each row pairs a key with a MessageFormat pattern whose numbered placeholders are filled in
     * order from the tokens passed to getString. Rows from REQUEST_PROCESSOR_START onward hold
     * non-ASCII characters directly rather than as escapes, so the source must be compiled with an
     * encoding that can represent them. Keys must match the identifiers callers pass, or getString
     * falls back to returning the key.
     */
    final private static Object m_content[][] = {
        { "REQUEST_SUBMIT_DEF_START", "ID \u0e04\u0e33\u0e02\u0e2d {0} {1} \u0e01\u0e32\u0e23\u0e01\u0e33\u0e2b\u0e19\u0e14 {2} \u0e27\u0e31\u0e19\u0e17\u0e35\u0e48\u0e40\u0e23\u0e34\u0e48\u0e21\u0e15\u0e49\u0e19 {3}" },
        { "REQUEST_SUBMIT_DEF_TRIGGER_START_END", "ID \u0e04\u0e33\u0e02\u0e2d {0} {1} \u0e01\u0e32\u0e23\u0e01\u0e33\u0e2b\u0e19\u0e14 {2} \u0e17\u0e23\u0e34\u0e01\u0e40\u0e01\u0e2d\u0e23\u0e4c {3} \u0e27\u0e31\u0e19\u0e17\u0e35\u0e48\u0e40\u0e23\u0e34\u0e48\u0e21\u0e15\u0e49\u0e19 {4} \u0e27\u0e31\u0e19\u0e17\u0e35\u0e48\u0e2a\u0e34\u0e49\u0e19\u0e2a\u0e38\u0e14 {5}" },
        { "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END", "ID \u0e04\u0e33\u0e02\u0e2d {0} {1} \u0e01\u0e32\u0e23\u0e01\u0e33\u0e2b\u0e19\u0e14 {2} \u0e01\u0e33\u0e2b\u0e19\u0e14\u0e01\u0e32\u0e23 {3} \u0e17\u0e23\u0e34\u0e01\u0e40\u0e01\u0e2d\u0e23\u0e4c {4} \u0e27\u0e31\u0e19\u0e17\u0e35\u0e48\u0e40\u0e23\u0e34\u0e48\u0e21\u0e15\u0e49\u0e19 {5} \u0e27\u0e31\u0e19\u0e17\u0e35\u0e48\u0e2a\u0e34\u0e49\u0e19\u0e2a\u0e38\u0e14 {6}" },
        { "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END", "ID \u0e04\u0e33\u0e02\u0e2d {0} {1} \u0e1b\u0e23\u0e30\u0e40\u0e20\u0e17 {2} \u0e01\u0e33\u0e2b\u0e19\u0e14\u0e01\u0e32\u0e23 {3} \u0e17\u0e23\u0e34\u0e01\u0e40\u0e01\u0e2d\u0e23\u0e4c {4} \u0e27\u0e31\u0e19\u0e17\u0e35\u0e48\u0e40\u0e23\u0e34\u0e48\u0e21\u0e15\u0e49\u0e19 {5} \u0e27\u0e31\u0e19\u0e17\u0e35\u0e48\u0e2a\u0e34\u0e49\u0e19\u0e2a\u0e38\u0e14 {6}" },
        { "REQUEST_SUBMIT_DEF_CONTEXT", "ID \u0e04\u0e33\u0e02\u0e2d {0} {1} \u0e01\u0e32\u0e23\u0e01\u0e33\u0e2b\u0e19\u0e14 {2} ID \u0e04\u0e33\u0e02\u0e2d\u0e02\u0e2d\u0e07\u0e04\u0e2d\u0e19\u0e40\u0e17\u0e47\u0e01\u0e0b\u0e4c {3} ID \u0e2d\u0e07\u0e04\u0e4c\u0e01\u0e23\u0e02\u0e2d\u0e07\u0e04\u0e2d\u0e19\u0e40\u0e17\u0e47\u0e01\u0e0b\u0e4c {4}" },
        { "TARGET_REQUEST_ID", "ID \u0e04\u0e33\u0e02\u0e2d {0}" },
        { "REQUEST_UPDATE_PARAMETER", "ID \u0e04\u0e33\u0e02\u0e2d {0} \u0e1e\u0e32\u0e23\u0e32\u0e21\u0e34\u0e40\u0e15\u0e2d\u0e23\u0e4c {1} \u0e04\u0e48\u0e32\u0e43\u0e2b\u0e21\u0e48 {2}" },
        { "REQUEST_UPDATE_SCHEDULE_START_END", "ID \u0e04\u0e33\u0e02\u0e2d {0} \u0e01\u0e33\u0e2b\u0e19\u0e14\u0e01\u0e32\u0e23 {1} \u0e23\u0e32\u0e22\u0e25\u0e30\u0e40\u0e2d\u0e35\u0e22\u0e14\u0e02\u0e2d\u0e07\u0e01\u0e33\u0e2b\u0e19\u0e14\u0e01\u0e32\u0e23\u0e43\u0e2b\u0e21\u0e48 {2} \u0e27\u0e31\u0e19\u0e17\u0e35\u0e48\u0e40\u0e23\u0e34\u0e48\u0e21\u0e15\u0e49\u0e19 {3} \u0e27\u0e31\u0e19\u0e17\u0e35\u0e48\u0e2a\u0e34\u0e49\u0e19\u0e2a\u0e38\u0e14 {4}" },
        { "REQUEST_UPDATE_SCHEDULE", "ID \u0e04\u0e33\u0e02\u0e2d {0} \u0e23\u0e32\u0e22\u0e25\u0e30\u0e40\u0e2d\u0e35\u0e22\u0e14\u0e02\u0e2d\u0e07\u0e01\u0e33\u0e2b\u0e19\u0e14\u0e01\u0e32\u0e23 {1}" },
        { "REQUEST_UPDATE_SCHEDULE_START_END_1", "ID \u0e04\u0e33\u0e02\u0e2d {0} \u0e27\u0e31\u0e19\u0e17\u0e35\u0e48\u0e40\u0e23\u0e34\u0e48\u0e21\u0e15\u0e49\u0e19 {1} \u0e27\u0e31\u0e19\u0e17\u0e35\u0e48\u0e2a\u0e34\u0e49\u0e19\u0e2a\u0e38\u0e14 {2}" },
        { "REQUEST_PUBLISH_APP_EVENT", "\u0e41\u0e2d\u0e1b\u0e1e\u0e25\u0e34\u0e40\u0e04\u0e0a\u0e31\u0e19\u0e40\u0e1b\u0e49\u0e32\u0e2b\u0e21\u0e32\u0e22 {0} \u0e2d\u0e35\u0e40\u0e27\u0e19\u0e15\u0e4c\u0e02\u0e2d\u0e07\u0e41\u0e2d\u0e1b\u0e1e\u0e25\u0e34\u0e40\u0e04\u0e0a\u0e31\u0e19 {1}" },
        { "REQUEST_EXECUTE_EVENT", "ID \u0e04\u0e33\u0e02\u0e2d {0} jobDefinition {1} \u0e2a\u0e48\u0e07\u0e42\u0e14\u0e22 {2} \u0e23\u0e31\u0e19\u0e40\u0e1b\u0e47\u0e19 {3}" },
        { "REQUEST_PREPROCESS_EVENT", "ID \u0e04\u0e33\u0e02\u0e2d {0} jobDefinition {1} \u0e2a\u0e48\u0e07\u0e42\u0e14\u0e22 {2} \u0e23\u0e31\u0e19\u0e40\u0e1b\u0e47\u0e19 {3}" },
        { "REQUEST_INITIATE_EVENT", "ID \u0e04\u0e33\u0e02\u0e2d {0} jobDefinition {1} \u0e2a\u0e48\u0e07\u0e42\u0e14\u0e22 {2} \u0e23\u0e31\u0e19\u0e40\u0e1b\u0e47\u0e19 {3}" },
        { "REQUEST_FINALIZE_EVENT", "ID \u0e04\u0e33\u0e02\u0e2d {0} jobDefinition {1} \u0e2a\u0e48\u0e07\u0e42\u0e14\u0e22 {2} \u0e23\u0e31\u0e19\u0e40\u0e1b\u0e47\u0e19 {3}" },
        { "REQUEST_POSTPROCESS_EVENT", "ID \u0e04\u0e33\u0e02\u0e2d {0} jobDefinition {1} \u0e2a\u0e48\u0e07\u0e42\u0e14\u0e22 {2} \u0e23\u0e31\u0e19\u0e40\u0e1b\u0e47\u0e19 {3}" },
        { "REQUEST_RECOVERY_EVENT", "\u0e40\u0e23\u0e35\u0e22\u0e01\u0e04\u0e37\u0e19 ID \u0e04\u0e33\u0e02\u0e2d {0} \u0e41\u0e25\u0e49\u0e27" },
        { "REQUEST_CREATE_OUTPUT", "\u0e2a\u0e23\u0e49\u0e32\u0e07 ID \u0e04\u0e33\u0e02\u0e2d {0} \u0e40\u0e2d\u0e32\u0e15\u0e4c\u0e1e\u0e38\u0e15 {1} \u0e41\u0e25\u0e49\u0e27" },
        { "REQUEST_DELETE_OUTPUT", "\u0e25\u0e1a ID \u0e04\u0e33\u0e02\u0e2d {0} \u0e40\u0e2d\u0e32\u0e15\u0e4c\u0e1e\u0e38\u0e15 {1} \u0e41\u0e25\u0e49\u0e27" },
        { "METADATA_ADD_EVENT", "\u0e2a\u0e23\u0e49\u0e32\u0e07 {0} {1} \u0e41\u0e25\u0e49\u0e27" },
        { "METADATA_COPY_EVENT", "\u0e04\u0e31\u0e14\u0e25\u0e2d\u0e01 {0} {1} \u0e08\u0e32\u0e01 {2} \u0e41\u0e25\u0e49\u0e27" },
        { "METADATA_DELETE_EVENT", "\u0e25\u0e1a {0} {1} \u0e41\u0e25\u0e49\u0e27" },
        { "METADATA_UPDATE_EVENT", "\u0e2d\u0e31\u0e1b\u0e40\u0e14\u0e15 {0} {1} \u0e14\u0e49\u0e27\u0e22\u0e04\u0e48\u0e32 {2} \u0e41\u0e25\u0e49\u0e27" },
        { "METADATA_CUST_EVENT", "\u0e1b\u0e23\u0e31\u0e1a\u0e41\u0e15\u0e48\u0e07 {0} {1} \u0e14\u0e49\u0e27\u0e22\u0e04\u0e48\u0e32 {2} \u0e41\u0e25\u0e49\u0e27" },
        { "METADATA_PERMISSION_CHECK", "\u0e01\u0e32\u0e23\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a MetadataPermission: \u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a\u0e40\u0e21\u0e15\u0e30\u0e14\u0e32\u0e15\u0e49\u0e32\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14 {0} \u0e23\u0e32\u0e22\u0e01\u0e32\u0e23 \u0e1c\u0e48\u0e32\u0e19\u0e01\u0e32\u0e23\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a {1} \u0e23\u0e32\u0e22\u0e01\u0e32\u0e23 \u0e44\u0e21\u0e48\u0e1c\u0e48\u0e32\u0e19\u0e01\u0e32\u0e23\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a {2} \u0e23\u0e32\u0e22\u0e01\u0e32\u0e23" },
        { "USERCONTEXT_SWITCH", "\u0e40\u0e1b\u0e25\u0e35\u0e48\u0e22\u0e19\u0e40\u0e1b\u0e47\u0e19\u0e1c\u0e39\u0e49\u0e43\u0e0a\u0e49 {0}" },
        { "DATASECURITY_CHECK", "\u0e01\u0e32\u0e23\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a\u0e01\u0e32\u0e23\u0e23\u0e31\u0e01\u0e29\u0e32\u0e04\u0e27\u0e32\u0e21\u0e1b\u0e25\u0e2d\u0e14\u0e20\u0e31\u0e22\u0e02\u0e2d\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25: ID \u0e04\u0e33\u0e02\u0e2d {0} \u0e1c\u0e25\u0e25\u0e31\u0e1e\u0e18\u0e4c: {1}" },
        { "DATASECURITY_QUERY", "\u0e01\u0e32\u0e23\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a\u0e01\u0e32\u0e23\u0e23\u0e31\u0e01\u0e29\u0e32\u0e04\u0e27\u0e32\u0e21\u0e1b\u0e25\u0e2d\u0e14\u0e20\u0e31\u0e22\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a {0}" },
        { "RUNTIME_DATA_PERMISSION_CHECK", "\u0e01\u0e32\u0e23\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a RuntimeDataPermission {0} \u0e1c\u0e25\u0e25\u0e31\u0e1e\u0e18\u0e4c {1}" },
        { "REQUEST_PROCESSOR_START", "RequestProcessor: เริ่มต้นแล้ว" },
        { "REQUEST_PROCESSOR_STOP", "RequestProcessor: หยุดแล้ว" },
        { "REQUEST_PROCESSOR_CHANGE", "RequestProcessor: เปลี่ยนแปลงแล้ว" },
        { "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT", "RequestProcessor: จำนวนเธรดเปลี่ยนเป็น {0} แล้ว" },
        { "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD", "RequestProcessor: เกณฑ์การขาดทรัพยากรเปลี่ยนเป็น {0} แล้ว" },
        { "REQUEST_PROCESSOR_ADD_BINDING", "RequestProcessor: เชื่อมโยงการมอบหมายงาน {0} แล้ว" },
        { "REQUEST_PROCESSOR_REMOVE_BINDING", "RequestProcessor: ลบการเชื่อมโยงของการมอบหมายงาน {0} แล้ว" },
        { "REQUEST_PROCESSOR_CHANGE_BINDING", "RequestProcessor: เปลี่ยนโหมดการเชื่อมโยงของการมอบหมายงานจาก {0} เป็น {1} แล้ว" },
        { "REQUEST_DISPATCHER_START", "RequestDispatcher: เริ่มต้นแล้ว" },
        { "REQUEST_DISPATCHER_STOP", "RequestDispatcher: หยุดแล้ว" },
        { "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL", "RequestDispatcher: ช่วงเวลาขอข้อมูลสูงสุดเปลี่ยนเป็น {0} แล้ว" },
        { "ESS_CONFIG_CHANGE_DELETE", "propertyName คือ {0}" },
        { "ESS_CONFIG_CHANGE_ADD", "propertyName คือ {0} ค่าคือ {1}" },
        { "ESS_CONFIG_CHANGE_UPDATE", "propertyName คือ {0} ค่าใหม่คือ {1}" },
        { "ESS_CONFIG_CHANGE_UNCUSTOMIZE", "uncustomize:propertyName คือ {0}" },
        { "REQUEST_FORCE_CANCEL","ดำเนินการยกเลิก ID คำขอ {0} ด้วยตนเองสำเร็จแล้ว" }
    };
}
