/*
 * Supplies Polish text for the status and error messages of the ESS metadata migration module,
 * covering export, import, backup, restore, abort of export, and the creation or fetching of MDS
 * archive and database instances. The Java ResourceBundle machinery picks this class for the pl
 * locale by its _pl name suffix and reads its key-value table through getContents. Apart from
 * DISPLAY_NAME and DESCRIPTION, each message appears under two keys, one ending in _DETAIL and one
 * in _SHORT, and both members of every pair here hold the same text. Keys absent from this table
 * are looked up in the parent bundle of the locale chain.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * The ResourceBundle for the ESS Module Migration
 */
public class CSMdsResourceBundle_pl extends ListResourceBundle {
  /**
   * Each row is a two-element pair: a String key, then its value. ListResourceBundle copies the
   * rows into a hash map on first lookup, so a null key or value makes that load fail with a
   * NullPointerException, and a repeated key keeps only its last row. Lookup matches keys by exact
   * string, so forms such as BAKCUP and RESOTRE must be spelled the same way callers spell them.
   * Values ending in "wynosi " (amounts to) close with a space, so a number appended after them
   * stays separated, as in "wynosi 42".
   */
  static final Object[][] contents = {
    {"DISPLAY_NAME","Migracja modułu ESS (Enterprise Scheduler Service)"},
    {"DESCRIPTION","Ustawiana migracja metadanych ESS (Enterprise Scheduler Service)"},
    {"ARCHIVE_METADATA_STORE_CREATED_DETAIL", "Utworzono magazyn archiwalnych metadanych"},
    {"ARCHIVE_METADATA_STORE_CREATED_SHORT", "Utworzono magazyn archiwalnych metadanych"},
    {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL", "Utworzono magazyn archiwalnych metadanych do odtwarzania"},
    {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT", "Utworzono magazyn archiwalnych metadanych do odtwarzania"},    
    {"ABORT_FOR_EXPORT_INITIATED_DETAIL", "Zainicjowano przerywanie eksportu"},
    {"ABORT_FOR_EXPORT_INITIATED_SHORT", "Zainicjowano przerywanie eksportu"},
    {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL", "Zainicjowano tworzenie kopii zapasowej bieżącego dostosowania"},
    {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT", "Zainicjowano tworzenie kopii zapasowej bieżącego dostosowania"},
    {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", "Pomyślnie utworzono kopię zapasową. Łączna liczba dokumentów MDS wymagających utworzenia kopii zapasowej wynosi "},
    {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", "Pomyślnie utworzono kopię zapasową. Łączna liczba dokumentów MDS wymagających utworzenia kopii zapasowej wynosi "},
    {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", "Czyszczenie starych plików kopii zapasowych, o ile istnieją"},
    {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", "Czyszczenie starych plików kopii zapasowych, o ile istnieją"},
    {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "Ukończono czyszczenie starych plików kopii zapasowych"},
    {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "Ukończono czyszczenie starych plików kopii zapasowych"},
    {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL", "Sprawdzanie, czy podczas fazy eksportu zostały utworzone artefakty dostosowane do ESS"},
    {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT", "Sprawdzanie, czy podczas fazy eksportu zostały utworzone artefakty dostosowane do ESS"},
    {"EXPORT_FUNCTIONALITY_INITIATED_DETAIL", "Zainicjowano funkcję eksportu"},
    {"EXPORT_FUNCTIONALITY_INITIATED_SHORT", "Zainicjowano funkcję eksportu"},
    {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", "Pomyślnie ukończono eksport. Łączna liczba wyeksportowanych dokumentów MDS wynosi "},
    {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", "Pomyślnie ukończono eksport. Łączna liczba wyeksportowanych dokumentów MDS wynosi "},
    {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL","Wystąpił wyjątek funkcji importu"},
    {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT","Wystąpił wyjątek funkcji importu"},
    {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL","Wystąpił wyjątek funkcji eksportu"},
    {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT","Wystąpił wyjątek funkcji eksportu"},
    {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL","Wystąpił wyjątek funkcji importu kopii zapasowej"},
    {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT","Wystąpił wyjątek funkcji importu kopii zapasowej"},
    {"EXCEPTION_OCCURED_DURING_RESTORE_DETAIL","Wystąpił wyjątek podczas odtwarzania"},
    {"EXCEPTION_OCCURED_DURING_RESTORE_SHORT","Wystąpił wyjątek podczas odtwarzania"},
    {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL","Wygenerowane fakty, dostosowane do ESS, zostały pomyślnie usunięte"},
    {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT","Wygenerowane fakty, dostosowane do ESS, zostały pomyślnie usunięte"},
    {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL","Wystąpił wyjątek podczas przerywania eksportu"},
    {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT","Wystąpił wyjątek podczas przerywania eksportu"},
    {"FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL","Pobieranie instancji archiwum MDS"},
    {"FETCHING_MDS_ARCHIVE_INSTANCE_SHORT","Pobieranie instancji archiwum MDS"},
    {"FETCHING_MDS_DB_INSTANCE_DETAIL","Pobieranie instancji archiwum MDS DB"},
    {"FETCHING_MDS_DB_INSTANCE_SHORT","Pobieranie instancji archiwum MDS DB"},
    {"IMPORT_FUNCTIONALITY_INITIATED_DETAIL","Zainicjowano funkcję importu"},
    {"IMPORT_FUNCTIONALITY_INITIATED_SHORT","Zainicjowano funkcję importu"},
    {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL","Pomyślnie ukończono import. Łączna liczba zaimportowanych dokumentów MDS wynosi "},
    {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT","Pomyślnie ukończono import. Łączna liczba zaimportowanych dokumentów MDS wynosi "},
    {"MDS_DB_INSTANCE_INITIALIZED_DETAIL","Zainicjalizowano instancję MDS DB"},
    {"MDS_DB_INSTANCE_INITIALIZED_SHORT","Zainicjalizowano instancję MDS DB"},
    {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL","Zainicjalizowano instancję transferu MDS DB"},
    {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT","Zainicjalizowano instancję transferu MDS DB"},    
    {"TRANSFER_COMPLETED_DETAIL","Ukończono transfer"},
    {"TRANSFER_COMPLETED_SHORT","Ukończono transfer"},
    {"MDS_ARCHIVE_INSTANCE_CREATED_DETAIL","Utworzono instancję archiwum MDS"},
    {"MDS_ARCHIVE_INSTANCE_CREATED_SHORT","Utworzono instancję archiwum MDS"},
    {"MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL","Pobrano instancję archiwum MDS"},
    {"MDS_ARCHIVE_INSTANCE_FETCHED_SHORT","Pobrano instancję archiwum MDS"},
    {"MDS_DB_INSTANCE_FETCHED_DETAIL","Pobrano instancję MDS DB"},
    {"MDS_DB_INSTANCE_FETCHED_SHORT","Pobrano instancję MDS DB"},
    {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL","Zainicjalizowano instancję MDS DB do odtworzenia"},
    {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT","Zainicjalizowano instancję MDS DB do odtworzenia"},
    {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL","Zainicjalizowano instancję transferu MDS DB do odtworzenia"},
    {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT","Zainicjalizowano instancję transferu MDS DB do odtworzenia"},
    {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL","Utworzono instancję archiwum MDS do odtworzenia"},
    {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT","Utworzono instancję archiwum MDS do odtworzenia"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL","Nie znaleziono żadnych dostosowań ESS do eksportu"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT","Nie znaleziono żadnych dostosowań ESS do eksportu"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL","Nie znaleziono żadnych dostosowań ESS do importu"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT","Nie znaleziono żadnych dostosowań ESS do importu"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL","Nie znaleziono żadnych dostosowań ESS do kopii zapasowej"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT","Nie znaleziono żadnych dostosowań ESS do kopii zapasowej"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL","Nie znaleziono żadnych dostosowań ESS do odtworzenia"},
    {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT","Nie znaleziono żadnych dostosowań ESS do odtworzenia"},
    {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL","Podczas eksportu nie zostały jeszcze wygenerowane żadne artefakty dostosowane do ESS"},
    {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT","Podczas eksportu nie zostały jeszcze wygenerowane żadne artefakty dostosowane do ESS"},
    {"RESTORE_FUNCTIONALITY_INITIATED_DETAIL","Zainicjowano funkcję odtwarzania"},
    {"RESTORE_FUNCTIONALITY_INITIATED_SHORT","Zainicjowano funkcję odtwarzania"},
    {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL","Pomyślnie ukończono odtwarzanie. Łączna liczba dokumentów MDS wymagających odtworzenia wynosi "},
    {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT","Pomyślnie ukończono odtwarzanie. Łączna liczba dokumentów MDS wymagających odtworzenia wynosi "}
  };

  /**
   * Method to provide locale specific names.
   */
  protected Object[][] getContents()
  {
    // ListResourceBundle calls this once per instance, the first time a key is looked up, and
    // builds its lookup map from the returned rows. Later getString or getObject calls read that
    // map, not this array. The static array is returned as is, so every instance of the bundle
    // shares one table. A getString call for a key found neither here nor anywhere in the parent
    // chain throws MissingResourceException.
    return contents;
  }
}
