/*
 * Holds the Russian texts for eleven diagnostics message keys, which getBundle serves when it
 * resolves a Russian locale to this class by the _ru suffix on the base name.
 */
package oracle.adfinternal.share.diagnostics.resources;

import java.util.ListResourceBundle;

public class Messages_ru extends ListResourceBundle {
    /**
     * Returns the static table itself, not a copy. ListResourceBundle reads it when building its
     * lookup map.
     */
    @Override public Object[][] getContents() {
        return contents;
    }

    /**
     * None of these texts contains a {0}-style placeholder, so each is a complete message on its
     * own. The unit label under TIME_UNIT is written in Russian, unlike the "ms" used in several
     * sibling bundles.
     */
    static final Object[][] contents =
    {
        { "VERSION_PRINT_TIME", "Время, затраченное на печать версии файлов Jar" },
        { "JARS_LIST_NOT_CONFIGURED",
          "Список файлов Jar по умолчанию не задан в файле config/fmwconfig/Versions.xml" },
        { "VERSION_XML_FILE_PATH", "Путь к файлу Versions.xml" },
        { "CURRENT_ADF_CONTEXT_NULL", "Текущий ADFContext имеет значение null." },
        { "ADFCONTEXT_IS_NOT_CURRENT", "ADFContext не настроен. Не создавайте дамп." },
        { "ADFCONTEXT_DUMP_EXCEPTION", "Исключение при создании дампа ADFContext" },
        { "EXCEPTION_ADF_REQUEST_DUMP", "Исключение при выполнении ADFRequestDump" },
        { "EXCEPTION_QUERYING_LOG_RECORDS", "Исключение при запросе записей журнала" },
        { "ADF_REQUEST_DUMP_TIME", "Время для создания дампа запросов ADF" },
        { "TIME_UNIT", "мс" },
        { "EXC_DC_ERROR_HANDLER", "Обнаружено исключение" }
    };

    /**
     * Key names are repeated as constants so callers can refer to fields instead of literals. The
     * lookup uses the value, not the field name, and that value must match a row above character
     * for character.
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
     * Keys are compared case-sensitively, so "time_unit" would not find this entry.
     */
    public static final String TIME_UNIT = "TIME_UNIT";
    public static final String EXC_DC_ERROR_HANDLER = "EXC_DC_ERROR_HANDLER";

}
