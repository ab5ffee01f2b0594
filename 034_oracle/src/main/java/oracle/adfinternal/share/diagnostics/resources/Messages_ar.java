/*
 * Supplies the Arabic texts for the diagnostics message keys as a ListResourceBundle. When
 * Messages.getBundle calls ResourceBundle.getBundle with the base name of Messages and the default
 * locale's language is Arabic, the lookup picks this class by its _ar suffix. It then sets the
 * base Messages bundle as its parent, so any key missing here falls back to the English text.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by reflection, so it must stay public and keep the
 * implicit public no-argument constructor.
 */
public class Messages_ar extends ListResourceBundle {


    /**
     * @return the ar messages.
     */
    public Object[][] getContents()
    {
     // Returns the static array itself rather than a copy; ListResourceBundle reads it into its
     // own lookup table on first use.
     return contents;
    }

    /**
     * Each row pairs a key with its translated text, and the keys must match those in Messages
     * exactly. A misspelt key is not found here, so getString goes on to the parent and returns
     * the English text. A null key or value makes ListResourceBundle throw NullPointerException
     * when it loads this table.
     */
    static final Object[][] contents = new Object[][]{
 
      {"VERSION_PRINT_TIME",                "الوقت المستغرق لطباعة إصدار Jars" },
      {"JARS_LIST_NOT_CONFIGURED",          "لم يتم تعيين قائمة ملفات Jar الافتراضية في config/fmwconfig/Versions.xml"},
      {"VERSION_XML_FILE_PATH",             "المسار إلى ملف Versions.xml" },
      {"CURRENT_ADF_CONTEXT_NULL",          "سياق ADFContext الحالي \u062e\u0627\u0644\u064d\u064d."},
      {"ADFCONTEXT_IS_NOT_CURRENT",         "لم يتم تعيين ADFContext. الرجاء عدم النسخ."},
      {"ADFCONTEXT_DUMP_EXCEPTION",         "حدث استثناء أثناء إنشاء نسخة ADFContext"},
      {"EXCEPTION_ADF_REQUEST_DUMP",        "تم تسجيل استثناء عند تنفيذ ADFRequestDump"},
      {"EXCEPTION_QUERYING_LOG_RECORDS",    "تم تسجيل استثناء أثناء الاستعلام عن السجلات"},
      {"ADF_REQUEST_DUMP_TIME",             "وقت إنشاء نسخة طلب ADF"},
      {"TIME_UNIT",                         "مللي ثانية"},
      {"EXC_DC_ERROR_HANDLER",              "تعرض لاستثناء"}
     };

      /** Message key for localized messages in this file */
      public static final String VERSION_PRINT_TIME = "VERSION_PRINT_TIME";
      /**
       * These constants repeat the key strings. Lookups compare only the strings, so callers may
       * pass the constant from this class or the same-named one from Messages with the same
       * result.
       */
      public static final String JARS_LIST_NOT_CONFIGURED= "JARS_LIST_NOT_CONFIGURED";
      public static final String VERSION_XML_FILE_PATH="VERSION_XML_FILE_PATH";
      public static final String CURRENT_ADF_CONTEXT_NULL="CURRENT_ADF_CONTEXT_NULL";
      public static final String ADFCONTEXT_IS_NOT_CURRENT="ADFCONTEXT_IS_NOT_CURRENT";
      public static final String ADFCONTEXT_DUMP_EXCEPTION="ADFCONTEXT_DUMP_EXCEPTION";
      public static final String EXCEPTION_ADF_REQUEST_DUMP="EXCEPTION_ADF_REQUEST_DUMP";
      public static final String EXCEPTION_QUERYING_LOG_RECORDS="EXCEPTION_QUERYING_LOG_RECORDS";
      public static final String ADF_REQUEST_DUMP_TIME="ADF_REQUEST_DUMP_TIME";
      public static final String TIME_UNIT="TIME_UNIT";
      public static final String EXC_DC_ERROR_HANDLER="EXC_DC_ERROR_HANDLER";
      
}
