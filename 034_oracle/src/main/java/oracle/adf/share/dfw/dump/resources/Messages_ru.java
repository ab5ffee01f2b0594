/*
 * Provides the same twelve dump-related messages as a ListResourceBundle for locales whose
 * language code is ru, chosen by ResourceBundle.getBundle from the _ru class-name suffix. Lookups
 * go through the contents table. The String constants below it name the keys, so code can pass a
 * constant instead of a literal. Keys absent here fall through to a parent bundle when the lookup
 * chain has one.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

public class Messages_ru extends ListResourceBundle {

  /**
   * Override method from superclass.
   *
   * @return 2D Object array containing key-value pairs.
   */
  @Override
  public Object[][] getContents() {
    // Hands back the shared contents array directly. The superclass loads it once, on the first
    // lookup, into its own map, so later edits to the array are not seen by that bundle instance.
    return contents;
  }

  /**
   * Each row holds a key then its message text. When two rows share a key, the later row wins in
   * the superclass's map, and a null in either position fails the first lookup.
   */
  static final Object[][] contents = {
    {"ERROR_DURING_DUMP_CREATION", "Ошибка создания дампа Manifest для файлов jar"},
    {"ERROR_CUSTOM_LOCATION", "Не удалось создать файл в нестандартном местоположении"},
    {"JARS_MANIFEST_DUMP_PATH", "Путь дампа версии файлов jar"},
    {"CONFIG_PROP_DUMP_PATH", "Путь к дампу свойств конфигурации"},
    {"CONFIG_PROP_MGR_NULL", "Не удалось создать дамп свойств. Объект ConfigPRopertyManager является неопределенным."},
    {"ADFCONTEXT_IS_NOT_CURRENT", "ADFContext не настроен. Не создавайте дамп."},
    {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG", "Ошибка создания дампа конфигурации ADF"},
    {"CREATE_INCIDENT_EXCEPTION", "Исключение при создании диагностического инцидента"},
    {"ADFEXCEPTION_UNKNOWN_ERROR", "Диагностический дамп инициирован вследствие неизвестной ошибки"},
    {"ADFEXCEPTION_ERROR", "Диагностический дамп был инициирован вследствие следующей ошибки"},
    {"ADFEXCEPTION_STACKTRACE", "Трассировка стека"},
    {"ADFEXCEPTION_DUMP_DESCRIPTION",
        "При выполнении дампа исключений ADF выполняется итерация и создается дамп стека исключений"}
  };

  /**
   * These keys must match the first element of a contents row character for character. For
   * example, getString(ADFEXCEPTION_STACKTRACE) returns the row keyed "ADFEXCEPTION_STACKTRACE",
   * and a mismatch ends in MissingResourceException.
   */
  public static final String ERROR_DURING_DUMP_CREATION = "ERROR_DURING_DUMP_CREATION";
  public static final String ERROR_CUSTOM_LOCATION = "ERROR_CUSTOM_LOCATION";
  public static final String JARS_MANIFEST_DUMP_PATH = "JARS_MANIFEST_DUMP_PATH";
  public static final String CONFIG_PROP_DUMP_PATH = "CONFIG_PROP_DUMP_PATH";
  public static final String CONFIG_PROP_MGR_NULL = "CONFIG_PROP_MGR_NULL";
  public static final String ADFCONTEXT_IS_NOT_CURRENT = "ADFCONTEXT_IS_NOT_CURRENT";
  public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG =
      "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
  public static final String CREATE_INCIDENT_EXCEPTION = "CREATE_INCIDENT_EXCEPTION";
  public static final String ADFEXCEPTION_UNKNOWN_ERROR = "ADFEXCEPTION_UNKNOWN_ERROR";
  public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
  public static final String ADFEXCEPTION_STACKTRACE="ADFEXCEPTION_STACKTRACE";
  public static final String ADFEXCEPTION_DUMP_DESCRIPTION="ADFEXCEPTION_DUMP_DESCRIPTION";
}
