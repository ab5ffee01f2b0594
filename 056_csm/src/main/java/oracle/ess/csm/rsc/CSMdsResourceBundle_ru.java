/*
 * Supplies Russian text for the status and error messages of an Enterprise Scheduler Service
 * metadata transfer. The messages cover the export, import, backup, restore and abort steps, along
 * with setting up MDS archive and database instances. The contents table holds every key and its
 * text, and getContents hands that table to ListResourceBundle, which builds its lookup map from
 * it the first time a key is requested. A lookup for a key not listed here goes on to the parent
 * bundle that ResourceBundle.getBundle links in for the same base name, so these rows define only
 * what the Russian locale overrides.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * The _ru suffix on the base name CSMdsResourceBundle is what lets ResourceBundle.getBundle pick
 * this class for a Russian locale. Renaming the class, or moving it out of oracle.ess.csm.rsc,
 * breaks that match. Lookups would then fall back to another candidate bundle, or fail with
 * MissingResourceException if none is found.
 */
public class CSMdsResourceBundle_ru extends ListResourceBundle
{
  /**
   * Each row must hold exactly two elements, a String key followed by its value, and neither may
   * be null, because ListResourceBundle throws NullPointerException while loading a null key or
   * value. Keys come in pairs ending in _DETAIL and _SHORT, and each pair here carries the same
   * text in both entries. Row order has no effect on lookup, and if a key appeared twice the later
   * row would replace the earlier one in the map. Several values end with a colon and contain no
   * {0} style placeholder, so any count shown after them has to be appended outside this bundle.
   */
  static final Object[][] contents =
    {
      { "DISPLAY_NAME","Перенос модуля Enterprise Scheduler Service (ESS)" },
      { "DESCRIPTION","Заданный пользователем перенос метаданных Enterprise Scheduler Service (ESS)" },
      { "ARCHIVE_METADATA_STORE_CREATED_DETAIL","Создано хранилище архивных метаданных"},
      { "ARCHIVE_METADATA_STORE_CREATED_SHORT","Создано хранилище архивных метаданных"},
      { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL","Создано хранилище архивных метаданных для восстановления" },
      { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT","Создано хранилище архивных метаданных для восстановления" },
      { "ABORT_FOR_EXPORT_INITIATED_DETAIL","Инициировано прерывание экспорта" },
      { "ABORT_FOR_EXPORT_INITIATED_SHORT","Инициировано прерывание экспорта" },
      { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL","Инициировано создание резервной копии для текущей пользовательской конфигурации" },
      { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT","Инициировано создание резервной копии для текущей пользовательской конфигурации" },
      { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL","Резервное копирование завершено. Общее количество документов MDS, требующих резервного копирования:" },
      { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT","Резервное копирование завершено. Общее количество документов MDS, требующих резервного копирования:" },
      { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", "Удаление старых файлов резервных копий (если они уже существуют)" },
      { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", "Удаление старых файлов резервных копий (если они уже существуют)" },
      { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "Удаление старых файлов резервных копий завершено" },
      { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "Удаление старых файлов резервных копий завершено" },
      { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL","Выполняется проверка создания пользовательских артефактов ESS в фазе EXPORT" },
      { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT","Выполняется проверка создания пользовательских артефактов ESS в фазе EXPORT" },
      { "EXPORT_FUNCTIONALITY_INITIATED_DETAIL","Инициирована функциональность экспорта" },
      { "EXPORT_FUNCTIONALITY_INITIATED_SHORT","Инициирована функциональность экспорта" },
      { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL","Экспорт завершен. Общее количество экспортированных докментов MDS:" },
      { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT","Экспорт завершен. Общее количество экспортированных докментов MDS:" },
      { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL","Исключение в функциональности импорта"},
      { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT","Исключение в функциональности импорта"},
      { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL","Исключение в функциональности экспорта"},
      { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT","Исключение в функциональности экспорта"},
      { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL","Исключение в функциональности импорта резервных копий"},
      { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT","Исключение в функциональности импорта резервных копий"},
      { "EXCEPTION_OCCURED_DURING_RESTORE_DETAIL","Исключение во время восстановления"},
      { "EXCEPTION_OCCURED_DURING_RESTORE_SHORT","Исключение во время восстановления"},
      { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL","Пользовательские артефакты ESS удалены" },
      { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT","Пользовательские артефакты ESS удалены" },
      { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL","Исключение во время прерывания экспорта" },
      { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT","Исключение во время прерывания экспорта" },
      { "FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL","Получение экземпляра архива MDS" },
      { "FETCHING_MDS_ARCHIVE_INSTANCE_SHORT","Получение экземпляра архива MDS" },
      { "FETCHING_MDS_DB_INSTANCE_DETAIL","Получение экземпляра базы данных MDS" },
      { "FETCHING_MDS_DB_INSTANCE_SHORT","Получение экземпляра базы данных MDS" },
      { "IMPORT_FUNCTIONALITY_INITIATED_DETAIL","Инициализирована функциональность импорта"},
      { "IMPORT_FUNCTIONALITY_INITIATED_SHORT","Инициализирована функциональность импорта"},
      { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL","Импорт завершен. Общее количество импортированных докментов MDS:"},
      { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT","Импорт завершен. Общее количество импортированных докментов MDS:"},
      { "MDS_DB_INSTANCE_INITIALIZED_DETAIL","Инициализирован экземпляр базы данных MDS" },
      { "MDS_DB_INSTANCE_INITIALIZED_SHORT","Инициализирован экземпляр базы данных MDS" },
      { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL","Инициализирован экземпляр переноса базы данных MDS" },
      { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT","Инициализирован экземпляр переноса базы данных MDS" },
      { "TRANSFER_COMPLETED_DETAIL","Передача завершена" },
      { "TRANSFER_COMPLETED_SHORT","Передача завершена" },
      { "MDS_ARCHIVE_INSTANCE_CREATED_DETAIL","Создан экземпляр архива MDS" },
      { "MDS_ARCHIVE_INSTANCE_CREATED_SHORT","Создан экземпляр архива MDS" },
      { "MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL",
        "Получен экземпляр архива MDS" },
      { "MDS_ARCHIVE_INSTANCE_FETCHED_SHORT",
        "Получен экземпляр архива MDS" },
      { "MDS_DB_INSTANCE_FETCHED_DETAIL",
        "Получен экземпляр базы данных MDS" },
      { "MDS_DB_INSTANCE_FETCHED_SHORT",
        "Получен экземпляр базы данных MDS" },
      { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL","Инициализирован экземпляр базы данных MDS для восстановления" },
      { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT","Инициализирован экземпляр базы данных MDS для восстановления" },
      { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL","Инициализирован экземпляр переноса базы данных MDS для восстановления" },
      { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT","Инициализирован экземпляр переноса базы данных MDS для восстановления" },
      { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL","Создан экземпляр архива MDS для восстановления"},
      { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT","Создан экземпляр архива MDS для восстановления"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL", "Не найдена пользовательская конфигурация ESS для экспорта"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT", "Не найдена пользовательская конфигурация ESS для экспорта"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", "Не найдена пользовательская конфигурация ESS для импорта"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT", "Не найдена пользовательская конфигурация ESS для импорта"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL", "Не найдена пользовательская конфигурация ESS для резервного копирования"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT", "Не найдена пользовательская конфигурация ESS для резервного копирования"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL", "Не найдена пользовательская конфигурация ESS для восстановления"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT", "Не найдена пользовательская конфигурация ESS для восстановления"},
      { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL","Пользовательские артефакты ESS еще не созданы в фазе EXPORT"},
      { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT","Пользовательские артефакты ESS еще не созданы в фазе EXPORT"},
      { "RESTORE_FUNCTIONALITY_INITIATED_DETAIL","Инициализирована функциональность восстановления"},
      { "RESTORE_FUNCTIONALITY_INITIATED_SHORT","Инициализирована функциональность восстановления"},
      { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL","Восстановление завершено. Общее количество документов MDS, требующих восстановления:"},
      { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT","Восстановление завершено. Общее количество документов MDS, требующих восстановления:"}
    };

  /**
   * Called by ListResourceBundle when it first needs a value, not by application code. The
   * returned rows are read once into an internal map, and that map serves every later getString or
   * getObject call on this bundle instance. Keys are matched exactly as spelled, including
   * CLEANING_OLD_BAKCUP and RESOTRE, so callers must use the identical spelling or the lookup goes
   * to the parent bundle.
   */
  protected Object[][] getContents()
  {
    // Returns the same static array on every call rather than a copy, so all instances of this
    // bundle read from one shared table.
    return contents;
  }
}
