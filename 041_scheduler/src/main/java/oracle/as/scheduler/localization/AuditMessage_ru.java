/*
 * Supplies Russian audit message templates through a ListResourceBundle, keyed by event names for
 * request submission and updates, metadata changes, security checks, processor and dispatcher
 * changes, and configuration edits. The static helpers do not read this table directly. They ask
 * ResourceBundle for the family named after AuditMessage in the JVM default locale, so these
 * entries are used only when that lookup resolves to the Russian variant. getString fills numbered
 * placeholders with MessageFormat, and getMessage returns the template unchanged.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class AuditMessage_ru extends ListResourceBundle
{

  /**
   * ResourceBundle.getBundle creates bundle classes reflectively, so it needs this public
   * no-argument constructor.
   */
  public AuditMessage_ru()
  {}

  protected Object[][] getContents()
  {
    // Returns the shared static array itself. ListResourceBundle builds its key lookup from these
    // key/value rows.
    return m_content;
  }
  
  /**
   * Formats the template for resId with params filling {0}, {1} and so on in order.
   */
  public static String getString(String resId, String... params) {
        
    String result = null;      
    Locale locale = Locale.getDefault();
    // The base name comes from AuditMessage rather than from this class, so the active locale
    // decides which variant answers.
    ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
    
    // With varargs, a call with no params passes an empty array, not null. This branch runs only
    // when null is passed explicitly, and a missing key then throws MissingResourceException.
    if (params == null) {
      result = resBdl.getString(resId);
    } else {
      String msg = null;
      
      try {
        // Missing arguments leave their placeholders as written. For example, TARGET_REQUEST_ID
        // with "42" yields "Идентификатор запроса 42.", while calling it with no params keeps
        // "{0}". Pattern text is parsed by MessageFormat, so a single quote would act as a quoting
        // character.
        msg = MessageFormat.format(resBdl.getString(resId), (Object[]) params);
      } catch (Exception ex) {
        // leave msg null so the key itself is returned
      }
      
      // A missing key or a malformed pattern is caught above, and the key itself is returned
      // instead, for example "REQUEST_FORCE_CANCEL".
      result = msg !=null ? msg : resId;
    }
    
    return result;
    
  }
  
  /**
   * Does no formatting and has no fallback. Placeholders come back unfilled, and a missing key
   * throws MissingResourceException.
   */
  public static String getMessage(String resId) {
    
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
    return resBdl.getString(resId);
    
  }

  /**
   * Each row pairs a key with a MessageFormat pattern, and the numbers in braces index the params
   * given to getString.
   */
  private static final Object m_content[][] = { 
    {"REQUEST_SUBMIT_DEF_START", "Идентификатор запроса {0}, {1}, определение {2}, дата начала {3}."},
    {"REQUEST_SUBMIT_DEF_TRIGGER_START_END", "Идентификатор запроса {0}, {1}, определение {2}, триггер {3}, дата начала {4}, дата завершения {5}."},
    {"REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END", "Идентификатор запроса {0}, {1}, определение {2}, график {3}, триггер {4}, дата начала {5}, дата завершения {6}."},
    {"REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END", "Идентификатор запроса {0}, {1}, тип {2}, график {3}, триггер {4}, дата начала {5}, дата завершения {6}."},
    {"REQUEST_SUBMIT_DEF_CONTEXT", "Идентификатор запроса {0}, {1}, определение {2}, идентификатор запроса контекста {3}, идентификатор корпоративного контекста {4}."},
    {"TARGET_REQUEST_ID", "Идентификатор запроса {0}."},
    {"REQUEST_UPDATE_PARAMETER", "Идентификатор запроса {0}, параметр {1}, новое значение {2}."},
    {"REQUEST_UPDATE_SCHEDULE_START_END", "идентификатор запроса {0}, график {1}, сведения о новом графике {2}, дата начала {3}, дата завершения {4},"},
    {"REQUEST_UPDATE_SCHEDULE", "идентификатор запроса {0}, сведения о графике {1},"},
    {"REQUEST_UPDATE_SCHEDULE_START_END_1", "идентификатор запроса {0}, дата начала {1}, дата завершения {2}."},
    {"REQUEST_PUBLISH_APP_EVENT", "Приложение-адресат {0}, событие приложения {1}."},
    {"REQUEST_EXECUTE_EVENT", "Идентификатор запроса {0}, jobDefinition {1}, отправлено {2}, запущено как {3}"},
    {"REQUEST_PREPROCESS_EVENT", "Идентификатор запроса {0}, jobDefinition {1}, отправлено {2}, запущено как {3}"},
    {"REQUEST_INITIATE_EVENT", "Идентификатор запроса {0}, jobDefinition {1}, отправлено {2}, запущено как {3}"},
    {"REQUEST_FINALIZE_EVENT", "Идентификатор запроса {0}, jobDefinition {1}, отправлено {2}, запущено как {3}"},
    {"REQUEST_POSTPROCESS_EVENT", "Идентификатор запроса {0}, jobDefinition {1}, отправлено {2}, запущено как {3}"},
    {"REQUEST_RECOVERY_EVENT", "Идентификатор запроса {0} восстановлен."},
    {"REQUEST_CREATE_OUTPUT", "Идентификатор запроса {0} с выходными данными {1} создан."},
    {"REQUEST_DELETE_OUTPUT", "Идентификатор запроса {0} с выходными данными {1} удален."},
    {"METADATA_ADD_EVENT", "{0} {1} был создан."},
    {"METADATA_COPY_EVENT", "{0} {1} был скопирован из {2}."},
    {"METADATA_DELETE_EVENT", "{0} {1} был удален."},
    {"METADATA_UPDATE_EVENT", "{0} {1} был обновлен с использованием значений {2}."},
    {"METADATA_CUST_EVENT", "{0} {1} был настроен с использованием значений {2}."},
    {"METADATA_PERMISSION_CHECK", "Проверка MetadataPermission: было проверено всего метаданных: {0}, успешно прошли проверку: {1}, проверка завершилась ошибкой: {2}."},
    {"USERCONTEXT_SWITCH", "Переключиться на пользователя {0}."},
    {"DATASECURITY_CHECK", "Проверка безопасности данных: идентификатор запроса {0}, запрос: {1}."},
    {"DATASECURITY_QUERY", "Результат проверки безопасности: {0}."},
    {"RUNTIME_DATA_PERMISSION_CHECK", "Проверка RuntimeDataPermission {0}, результат: {1}."},
    {"REQUEST_PROCESSOR_START", "RequestProcessor: запущен."},
    {"REQUEST_PROCESSOR_STOP", "RequestProcessor: остановлен."},
    {"REQUEST_PROCESSOR_CHANGE", "RequestProcessor: изменен."},
    {"REQUEST_PROCESSOR_CHANGE_THREAD_COUNT", "RequestProcessor:число потоков изменилось на {0}."},
    {"REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD", "RequestProcessor:порог зависания изменился на {0}."},
    {"REQUEST_PROCESSOR_ADD_BINDING", "RequestProcessor:назначение работы с привязкой {0}."},
    {"REQUEST_PROCESSOR_REMOVE_BINDING", "RequestProcessor:удаленная привязка назначения работы {0}."},
    {"REQUEST_PROCESSOR_CHANGE_BINDING", "RequestProcessor:режим привязки назначения работы {0} изменен на {1}."},
    {"REQUEST_DISPATCHER_START", "RequestDispatcher: запущен."},
    {"REQUEST_DISPATCHER_STOP", "RequestDispatcher: остановлен."},
    {"REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL", "RequestDispatcher:макс. режим опроса изменен на {0}."},
    {"ESS_CONFIG_CHANGE_DELETE", "propertyName: {0}."},
    {"ESS_CONFIG_CHANGE_ADD", "propertyName: {0}, значение: {1}."},
    {"ESS_CONFIG_CHANGE_UPDATE", "propertyName: {0}, новое значение: {1}."},
    {"ESS_CONFIG_CHANGE_UNCUSTOMIZE", "отменить настройку: propertyName: {0}."},
    {"REQUEST_FORCE_CANCEL", "Запрос с идентификатором {0} отменен вручную."}
  };


}
