/*
 * Supplies the Hungarian-locale text for a migration tool's progress and error messages as a
 * ListResourceBundle that maps string keys to display strings. ResourceBundle.getBundle picks this
 * class for a Hungarian locale because of the _hu suffix on the base name. It creates the class
 * through its implicit public no-argument constructor and answers getString and getObject calls
 * from the pairs that getContents hands back. Keys cover the start, completion, nothing-found and
 * exception steps of export, import, backup, restore and abort-export runs, plus a display name
 * and a description. A key missing here is looked up in the parent bundle of the chain instead.
 * The completion messages that report a total end in a space and have no placeholder, so any count
 * shown with them has to be concatenated after the text.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * The class name must stay the base bundle name followed by _hu, and the class must stay public
 * with a no-argument constructor. getBundle finds locale bundles by that name and creates them
 * through reflection. Renaming the class, or giving it only constructors that take parameters,
 * keeps getBundle from loading it for a Hungarian locale.
 */
public class CSMdsResourceBundle_hu extends ListResourceBundle {

  static final Object[][] contents = { { "DISPLAY_NAME", 
                                         "Az Enterprise Scheduler Service (ESS) modulj\u00e1nak migr\u00e1l\u00e1sa"
                                       }, 
                                       { "DESCRIPTION", 
                                         "Az Enterprise Scheduler Service (ESS) metaadatainak egy\u00e9ni be\u00e1ll\u00edt\u00e1s\u00fa migr\u00e1l\u00e1sa"
                                       }, 
                                       { "ARCHIVE_METADATA_STORE_CREATED_DETAIL", 
                                         "Archiv\u00e1l\u00e1si metaadatt\u00e1r l\u00e9trehozva"
                                       }, 
                                       { "ARCHIVE_METADATA_STORE_CREATED_SHORT", 
                                         "Archiv\u00e1l\u00e1si metaadatt\u00e1r l\u00e9trehozva"
                                       }, 
                                       { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL", 
                                         "Archiv\u00e1l\u00e1si metaadatt\u00e1r l\u00e9trehozva vissza\u00e1ll\u00edt\u00e1shoz"
                                       }, 
                                       { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT", 
                                         "Archiv\u00e1l\u00e1si metaadatt\u00e1r l\u00e9trehozva vissza\u00e1ll\u00edt\u00e1shoz"
                                       }, 
                                       { "ABORT_FOR_EXPORT_INITIATED_DETAIL", 
                                         "Export\u00e1l\u00e1s megszak\u00edt\u00e1sa elind\u00edtva"
                                       }, 
                                       { "ABORT_FOR_EXPORT_INITIATED_SHORT", 
                                         "Export\u00e1l\u00e1s megszak\u00edt\u00e1sa elind\u00edtva"
                                       }, 
                                       { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL", 
                                         "Biztons\u00e1gi m\u00e1solat l\u00e9trehoz\u00e1sa az aktu\u00e1lis testreszab\u00e1shoz elind\u00edtva"
                                       }, 
                                       { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT", 
                                         "Biztons\u00e1gi m\u00e1solat l\u00e9trehoz\u00e1sa az aktu\u00e1lis testreszab\u00e1shoz elind\u00edtva"
                                       }, 
                                       { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", 
                                         "A biztons\u00e1gi ment\u00e9s sikeresen befejez\u0151d\u00f6tt. A biztons\u00e1gi ment\u00e9st ig\u00e9nyl\u0151 MDS dokumentumok sz\u00e1ma \u00f6sszesen "
                                       }, 
                                       { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", 
                                         "A biztons\u00e1gi ment\u00e9s sikeresen befejez\u0151d\u00f6tt. A biztons\u00e1gi ment\u00e9st ig\u00e9nyl\u0151 MDS dokumentumok sz\u00e1ma \u00f6sszesen "
                                       }, 
                                       { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", 
                                         "R\u00e9gi biztons\u00e1gi m\u00e1solati f\u00e1jlok t\u00f6rl\u00e9se, ha l\u00e9teznek"
                                       }, 
                                       { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", 
                                         "R\u00e9gi biztons\u00e1gi m\u00e1solati f\u00e1jlok t\u00f6rl\u00e9se, ha l\u00e9teznek"
                                       }, 
                                       { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", 
                                         "R\u00e9gi biztons\u00e1gi m\u00e1solati f\u00e1jlok t\u00f6rl\u00e9se befejez\u0151d\u00f6tt"
                                       }, 
                                       { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", 
                                         "R\u00e9gi biztons\u00e1gi m\u00e1solati f\u00e1jlok t\u00f6rl\u00e9se befejez\u0151d\u00f6tt"
                                       }, 
                                       { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL", 
                                         "Annak ellen\u0151rz\u00e9se, hogy l\u00e9tre lettek-e hozva ESS testreszabott modellelemek az EXPORT\u00c1L\u00c1S f\u00e1zis sor\u00e1n"
                                       }, 
                                       { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT", 
                                         "Annak ellen\u0151rz\u00e9se, hogy l\u00e9tre lettek-e hozva ESS testreszabott modellelemek az EXPORT\u00c1L\u00c1S f\u00e1zis sor\u00e1n"
                                       }, 
                                       { "EXPORT_FUNCTIONALITY_INITIATED_DETAIL", 
                                         "Export\u00e1l\u00e1s funkci\u00f3 elind\u00edtva"
                                       }, 
                                       { "EXPORT_FUNCTIONALITY_INITIATED_SHORT", 
                                         "Export\u00e1l\u00e1s funkci\u00f3 elind\u00edtva"
                                       }, 
                                       { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", 
                                         "Az export\u00e1l\u00e1s sikeresen befejez\u0151d\u00f6tt. Az export\u00e1lt MDS dokumentumok sz\u00e1ma \u00f6sszesen "
                                       }, 
                                       { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", 
                                         "Az export\u00e1l\u00e1s sikeresen befejez\u0151d\u00f6tt. Az export\u00e1lt MDS dokumentumok sz\u00e1ma \u00f6sszesen "
                                       }, 
                                       { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL", 
                                         "Kiv\u00e9tel t\u00f6rt\u00e9nt az import\u00e1l\u00e1s funkci\u00f3ban"
                                       }, 
                                       { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT", 
                                         "Kiv\u00e9tel t\u00f6rt\u00e9nt az import\u00e1l\u00e1s funkci\u00f3ban"
                                       }, 
                                       { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL", 
                                         "Kiv\u00e9tel t\u00f6rt\u00e9nt az export\u00e1l\u00e1s funkci\u00f3ban"
                                       }, 
                                       { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT", 
                                         "Kiv\u00e9tel t\u00f6rt\u00e9nt az export\u00e1l\u00e1s funkci\u00f3ban"
                                       }, 
                                       { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL", 
                                         "Kiv\u00e9tel t\u00f6rt\u00e9nt az import\u00e1l\u00e1s biztons\u00e1gi ment\u00e9se funkci\u00f3ban"
                                       }, 
                                       { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT", 
                                         "Kiv\u00e9tel t\u00f6rt\u00e9nt az import\u00e1l\u00e1s biztons\u00e1gi ment\u00e9se funkci\u00f3ban"
                                       }, 
                                       { "EXCEPTION_OCCURED_DURING_RESTORE_DETAIL", 
                                         "Kiv\u00e9tel t\u00f6rt\u00e9nt a vissza\u00e1ll\u00edt\u00e1skor"
                                       }, 
                                       { "EXCEPTION_OCCURED_DURING_RESTORE_SHORT", 
                                         "Kiv\u00e9tel t\u00f6rt\u00e9nt a vissza\u00e1ll\u00edt\u00e1skor"
                                       }, 
                                       { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL", 
                                         "ESS el\u0151\u00e1ll\u00edtott testreszabott modellelemek sikeresen t\u00f6r\u00f6lve lettek"
                                       }, 
                                       { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT", 
                                         "ESS el\u0151\u00e1ll\u00edtott testreszabott modellelemek sikeresen t\u00f6r\u00f6lve lettek"
                                       }, 
                                       { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", 
                                         "Kiv\u00e9tel t\u00f6rt\u00e9nt az export\u00e1l\u00e1s megszak\u00edt\u00e1sakor"
                                       }, 
                                       { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", 
                                         "Kiv\u00e9tel t\u00f6rt\u00e9nt az export\u00e1l\u00e1s megszak\u00edt\u00e1sakor"
                                       }, 
                                       { "FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL", 
                                         "MDS arch\u00edv p\u00e9ld\u00e1ny beh\u00edv\u00e1sa"
                                       }, 
                                       { "FETCHING_MDS_ARCHIVE_INSTANCE_SHORT", 
                                         "MDS arch\u00edv p\u00e9ld\u00e1ny beh\u00edv\u00e1sa"
                                       }, 
                                       { "FETCHING_MDS_DB_INSTANCE_DETAIL", 
                                         "MDS DB p\u00e9ld\u00e1ny beh\u00edv\u00e1sa"
                                       }, 
                                       { "FETCHING_MDS_DB_INSTANCE_SHORT", 
                                         "MDS DB p\u00e9ld\u00e1ny beh\u00edv\u00e1sa"
                                       }, 
                                       { "IMPORT_FUNCTIONALITY_INITIATED_DETAIL", 
                                         "Import\u00e1l\u00e1s funkci\u00f3 elind\u00edtva"
                                       }, 
                                       { "IMPORT_FUNCTIONALITY_INITIATED_SHORT", 
                                         "Import\u00e1l\u00e1s funkci\u00f3 elind\u00edtva"
                                       }, 
                                       { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL", 
                                         "Az import\u00e1l\u00e1s sikeresen befejez\u0151d\u00f6tt. Az import\u00e1lt MDS dokumentumok sz\u00e1ma \u00f6sszesen "
                                       }, 
                                       { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT", 
                                         "Az import\u00e1l\u00e1s sikeresen befejez\u0151d\u00f6tt. Az import\u00e1lt MDS dokumentumok sz\u00e1ma \u00f6sszesen "
                                       }, 
                                       { "MDS_DB_INSTANCE_INITIALIZED_DETAIL", 
                                         "MDS DB p\u00e9ld\u00e1ny inicializ\u00e1lva"
                                       }, 
                                       { "MDS_DB_INSTANCE_INITIALIZED_SHORT", 
                                         "MDS DB p\u00e9ld\u00e1ny inicializ\u00e1lva"
                                       }, 
                                       { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL", 
                                         "MDS DB \u00e1tviteli p\u00e9ld\u00e1ny inicializ\u00e1lva"
                                       }, 
                                       { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT", 
                                         "MDS DB \u00e1tviteli p\u00e9ld\u00e1ny inicializ\u00e1lva"
                                       }, 
                                       { "TRANSFER_COMPLETED_DETAIL", 
                                         "Az \u00e1tvitel befejez\u0151d\u00f6tt"
                                       }, 
                                       { "TRANSFER_COMPLETED_SHORT", 
                                         "Az \u00e1tvitel befejez\u0151d\u00f6tt"
                                       }, 
                                       { "MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", 
                                         "MDS arch\u00edv p\u00e9ld\u00e1ny l\u00e9trehozva"
                                       }, 
                                       { "MDS_ARCHIVE_INSTANCE_CREATED_SHORT", 
                                         "MDS arch\u00edv p\u00e9ld\u00e1ny l\u00e9trehozva"
                                       }, 
                                       { "MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", 
                                         "MDS arch\u00edv p\u00e9ld\u00e1ny beh\u00edvva"
                                       }, 
                                       { "MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", 
                                         "MDS arch\u00edv p\u00e9ld\u00e1ny beh\u00edvva"
                                       }, 
                                       { "MDS_DB_INSTANCE_FETCHED_DETAIL", 
                                         "MDS DB p\u00e9ld\u00e1ny beh\u00edvva"
                                       }, 
                                       { "MDS_DB_INSTANCE_FETCHED_SHORT", 
                                         "MDS DB p\u00e9ld\u00e1ny beh\u00edvva"
                                       }, 
                                       { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", 
                                         "MDS DB p\u00e9ld\u00e1ny elind\u00edtva vissza\u00e1ll\u00edt\u00e1shoz"
                                       }, 
                                       { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT", 
                                         "MDS DB p\u00e9ld\u00e1ny elind\u00edtva vissza\u00e1ll\u00edt\u00e1shoz"
                                       }, 
                                       { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", 
                                         "MDS DB \u00e1tviteli p\u00e9ld\u00e1ny elind\u00edtva vissza\u00e1ll\u00edt\u00e1shoz"
                                       }, 
                                       { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT", 
                                         "MDS DB \u00e1tviteli p\u00e9ld\u00e1ny elind\u00edtva vissza\u00e1ll\u00edt\u00e1shoz"
                                       }, 
                                       { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL", 
                                         "MDS arch\u00edv p\u00e9ld\u00e1ny l\u00e9trehozva vissza\u00e1ll\u00edt\u00e1shoz"
                                       }, 
                                       { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT", 
                                         "MDS arch\u00edv p\u00e9ld\u00e1ny l\u00e9trehozva vissza\u00e1ll\u00edt\u00e1shoz"
                                       }, 
                                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL", 
                                         "Nem tal\u00e1lhat\u00f3 ESS testreszab\u00e1s export\u00e1l\u00e1shoz"
                                       }, 
                                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT", 
                                         "Nem tal\u00e1lhat\u00f3 ESS testreszab\u00e1s export\u00e1l\u00e1shoz"
                                       }, 
                                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", 
                                         "Nem tal\u00e1lhat\u00f3 ESS testreszab\u00e1s import\u00e1l\u00e1shoz"
                                       }, 
                                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT", 
                                         "Nem tal\u00e1lhat\u00f3 ESS testreszab\u00e1s import\u00e1l\u00e1shoz"
                                       }, 
                                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL", 
                                         "Nem tal\u00e1lhat\u00f3 ESS testreszab\u00e1s biztons\u00e1gi ment\u00e9shez"
                                       }, 
                                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT", 
                                         "Nem tal\u00e1lhat\u00f3 ESS testreszab\u00e1s biztons\u00e1gi ment\u00e9shez"
                                       }, 
                                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL", 
                                         "Nem tal\u00e1lhat\u00f3 ESS testreszab\u00e1s vissza\u00e1ll\u00edt\u00e1shoz"
                                       }, 
                                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT", 
                                         "Nem tal\u00e1lhat\u00f3 ESS testreszab\u00e1s vissza\u00e1ll\u00edt\u00e1shoz"
                                       }, 
                                       { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL", 
                                         "M\u00e9g nem lettek el\u0151\u00e1ll\u00edtva ESS testreszabott modellelemek az EXPORT\u00c1L\u00c1S f\u00e1zis sor\u00e1n"
                                       }, 
                                       { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT", 
                                         "M\u00e9g nem lettek el\u0151\u00e1ll\u00edtva ESS testreszabott modellelemek az EXPORT\u00c1L\u00c1S f\u00e1zis sor\u00e1n"
                                       }, 
                                       { "RESTORE_FUNCTIONALITY_INITIATED_DETAIL", 
                                         "Vissza\u00e1ll\u00edt\u00e1s funkci\u00f3 elind\u00edtva"
                                       }, 
                                       { "RESTORE_FUNCTIONALITY_INITIATED_SHORT", 
                                         "Vissza\u00e1ll\u00edt\u00e1s funkci\u00f3 elind\u00edtva"
                                       }, 
                                       { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL", 
                                         "A vissza\u00e1ll\u00edt\u00e1s sikeresen befejez\u0151d\u00f6tt. A vissza\u00e1ll\u00edt\u00e1st ig\u00e9nyl\u0151 MDS dokumentumok sz\u00e1ma \u00f6sszesen "
                                       }, 
                                       { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT", 
                                         "A vissza\u00e1ll\u00edt\u00e1s sikeresen befejez\u0151d\u00f6tt. A vissza\u00e1ll\u00edt\u00e1st ig\u00e9nyl\u0151 MDS dokumentumok sz\u00e1ma \u00f6sszesen "
                                       } };

  /**
   * ListResourceBundle calls this on the first key lookup and copies the pairs into its own hash
   * map, so later lookups do not scan the array; that copy is made once per bundle instance. Pairs
   * go into the map in array order, so a key listed twice would keep its later text. The base
   * class casts index 0 to String and rejects null elements, so a null key or value makes that
   * first lookup throw NullPointerException, and a non-String key makes it throw
   * ClassCastException.
   */
  protected Object[][] getContents()  {
    // Returns the shared static array itself rather than a copy, so every instance of this bundle
    // reads the same pairs. getKeys and keySet report the keys gathered from this array into the
    // lookup map, and getKeys also includes the keys of any parent bundle.
    return contents;
  }
}
