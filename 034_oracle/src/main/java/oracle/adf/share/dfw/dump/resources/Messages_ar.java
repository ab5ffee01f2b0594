/*
 * Supplies the Arabic texts for the dump message keys. ResourceBundle.getBundle picks this bundle
 * through its _ar suffix when the locale asks for Arabic. Its table has the same twelve keys as
 * the base Messages table, in the same order, and its constants repeat the base key names.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_ar extends ListResourceBundle 
{
    /**
     * The ListResourceBundle base class builds its key lookup from this array, so the table alone
     * decides what this locale returns.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The keys must match the base table exactly; a missing or misspelled key resolves through the
     * parent Messages bundle and returns its default text instead. ADFContext and
     * ConfigPRopertyManager stay in Latin letters, as in the base text.
     */
    static final Object[][] contents = {
	    { "ERROR_DURING_DUMP_CREATION" , "حدث خطأ أثناء تكوين نسخة بيان jars" },
	    { "ERROR_CUSTOM_LOCATION" , "تعذر تكوين ملف في الموقع المخصص" },
	    { "JARS_MANIFEST_DUMP_PATH" , "مسار تفريغ إصدار ملفات jar" },
	    { "CONFIG_PROP_DUMP_PATH" , "مسار نسخة خصائص التكوين" },
	    { "CONFIG_PROP_MGR_NULL" , "تعذر إنتاج نسخة الخصائص. ConfigPRopertyManager \u062e\u0627\u0644\u064d." },
	    { "ADFCONTEXT_IS_NOT_CURRENT" , "لم يتم تعيين ADFContext. الرجاء عدم النسخ." },
	    { "ERROR_DURING_DUMP_CREATION_ADF_CONFIG" , "حدث خطأ أثناء إنشاء نسخة تكوين Adf" },
	    { "CREATE_INCIDENT_EXCEPTION" , "تم تسجيل استثناء أثناء تكوين حدث تشخيص" },
	    { "ADFEXCEPTION_UNKNOWN_ERROR" , "الخطأ الذي أدى لإجراء نسخ التشخيص غير معروف" },
	    { "ADFEXCEPTION_ERROR" , "تم إجراء نسخ التشخيص نتيجة للخطأ التالي" },
	    { "ADFEXCEPTION_STACKTRACE" , "تتبع المكدس" },
	    { "ADFEXCEPTION_DUMP_DESCRIPTION" , "يؤدي تنفيذ عملية نسخ بيانات استثناء ADF إلى تكرار مكدس الاستثناء ونسخه" }
	};
	
  /**
   * These constants carry the same values as in the base class, so a key from either class finds
   * the same row.
   */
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
  public static final String ADFEXCEPTION_DUMP_DESCRIPTION = "ADFEXCEPTION_DUMP_DESCRIPTION";  
}
