/*
 * Supplies the Greek-language text for the messages that the ESS metadata migration steps report:
 * export, import, backup, restore, abort, transfer and instance setup, plus a display name and a
 * description. The class is a ListResourceBundle, so the standard resource-bundle machinery calls
 * getContents to fetch the key/value table and then answers lookups from it, and callers go
 * through ResourceBundle rather than reading the table. ResourceBundle.getBundle picks this class
 * for a Greek locale through the _el suffix on the base bundle name, and any key missing here is
 * looked up in the parent bundles of the locale chain. Apart from DISPLAY_NAME and DESCRIPTION,
 * the keys come in _DETAIL and _SHORT pairs, and each pair here carries identical text.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class only by its name, which must be the base bundle name followed by _el,
 * so renaming either side makes Greek lookups quietly fall back to the parent bundle instead of
 * failing. The class must stay public with a public no-argument constructor, which the implicit
 * default constructor provides, because the bundle loader instantiates it reflectively.
 */
public class CSMdsResourceBundle_el extends ListResourceBundle {
  /**
   * Each row is a two-element {key, value} pair with a String key, and ListResourceBundle copies
   * the rows into a hash map on first use. A key repeated in this table would therefore keep only
   * its last value, and a null key or value makes that load throw NullPointerException. Lookups
   * are exact and case-sensitive, so callers must use each key with the spelling shown, for
   * example CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL or
   * RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT. The values
   * for the four TOTAL_NUMBER key pairs end in a space, so text joined directly after one of them,
   * such as the string 12, stays separated: the value followed by 12 reads "... είναι 12".
   * Dropping that trailing space would glue any appended text to the last word.
   */
  static final Object[][] contents = { { "DISPLAY_NAME", "Μετεγκατάσταση της λειτουργικής μονάδας υπηρεσίας επιχειρηματικού σχεδιασμού (ESS)" }, 
    { "DESCRIPTION", "Προσαρμοσμένος ορισμός της μετεγκατάστασης των μεταδεδομένων της υπηρεσίας επιχειρηματικού σχεδιασμού (ESS)" }, 
    { "ARCHIVE_METADATA_STORE_CREATED_DETAIL", "Δημιουργήθηκε χώρος αποθήκευσης μεταδεδομένων αρχειοθέτησης" }, 
    { "ARCHIVE_METADATA_STORE_CREATED_SHORT", "Δημιουργήθηκε χώρος αποθήκευσης μεταδεδομένων αρχειοθέτησης" }, 
    { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL", "Δημιουργήθηκε χώρος αποθήκευσης μεταδεδομένων αρχειοθέτησης για επαναφορά" }, 
    { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT", "Δημιουργήθηκε χώρος αποθήκευσης μεταδεδομένων αρχειοθέτησης για επαναφορά" }, 
    { "ABORT_FOR_EXPORT_INITIATED_DETAIL", "Εκκινήθηκε η ματαίωση για εξαγωγή" }, 
    { "ABORT_FOR_EXPORT_INITIATED_SHORT", "Εκκινήθηκε η ματαίωση για εξαγωγή" }, 
    { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL", "Εκκινήθηκε η δημιουργία εφεδρικού αντιγράφου για την τρέχουσα προσαρμογή" }, 
    { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT", "Εκκινήθηκε η δημιουργία εφεδρικού αντιγράφου για την τρέχουσα προσαρμογή" }, 
    { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", "Η δημιουργία αντιγράφων ολοκληρώθηκε με επιτυχία. Ο συνολικός αριθμός αριθμός εγγράφων MDS για τα οποία πρέπει να δημιουργήσετε εφεδρικά αντίγραφα είναι " }, 
    { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", "Η δημιουργία αντιγράφων ολοκληρώθηκε με επιτυχία. Ο συνολικός αριθμός αριθμός εγγράφων MDS για τα οποία πρέπει να δημιουργήσετε εφεδρικά αντίγραφα είναι " }, 
    { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", "Γίνεται εκκαθάριση των παλαιών εφεδρικών αντιγράφων, εάν υπάρχουν ήδη" }, 
    { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", "Γίνεται εκκαθάριση των παλαιών εφεδρικών αντιγράφων, εάν υπάρχουν ήδη" }, 
    { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "Η εκκαθάριση των παλαιών εφεδρικών αντιγράφων ολοκληρώθηκε" }, 
    { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "Η εκκαθάριση των παλαιών εφεδρικών αντιγράφων ολοκληρώθηκε" }, 
    { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL", "Γίνεται έλεγχος για τη δημιουργία ή όχι προσαρμοσμένων artifact ESS κατά τη φάση EXPORT" }, 
    { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT", "Γίνεται έλεγχος για τη δημιουργία ή όχι προσαρμοσμένων artifact ESS κατά τη φάση EXPORT" }, 
    { "EXPORT_FUNCTIONALITY_INITIATED_DETAIL", "Εκκινήθηκε η λειτουργικότητα εξαγωγής" }, 
    { "EXPORT_FUNCTIONALITY_INITIATED_SHORT", "Εκκινήθηκε η λειτουργικότητα εξαγωγής" }, 
    { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", "Η εξαγωγή ολοκληρώθηκε με επιτυχία. Ο συνολικός αριθμός των εγγράφων MDS που εξήχθησαν είναι " }, 
    { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", "Η εξαγωγή ολοκληρώθηκε με επιτυχία. Ο συνολικός αριθμός των εγγράφων MDS που εξήχθησαν είναι " }, 
    { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL", "Παρουσιάστηκε εξαίρεση στη λειτουργικότητα εισαγωγής" }, 
    { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT", "Παρουσιάστηκε εξαίρεση στη λειτουργικότητα εισαγωγής" }, 
    { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL", "Παρουσιάστηκε εξαίρεση στη λειτουργικότητα εξαγωγής" }, 
    { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT", "Παρουσιάστηκε εξαίρεση στη λειτουργικότητα εξαγωγής" }, 
    { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL", "Παρουσιάστηκε εξαίρεση στη λειτουργικότητα εισαγωγής εφεδρικών αντιγράφων" }, 
    { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT", "Παρουσιάστηκε εξαίρεση στη λειτουργικότητα εισαγωγής εφεδρικών αντιγράφων" }, 
    { "EXCEPTION_OCCURED_DURING_RESTORE_DETAIL", "Παρουσιάστηκε εξαίρεση κατά την επαναφορά" }, 
    { "EXCEPTION_OCCURED_DURING_RESTORE_SHORT", "Παρουσιάστηκε εξαίρεση κατά την επαναφορά" }, 
    { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL", "Τα προσαρμοσμένα artifact ESS που δημιουργήθηκαν, διαγράφηκαν με επιτυχία" }, 
    { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT", "Τα προσαρμοσμένα artifact ESS που δημιουργήθηκαν, διαγράφηκαν με επιτυχία" }, 
    { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", "Παρουσιάστηκε εξαίρεση κατά την εξαγωγή" }, 
    { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", "Παρουσιάστηκε εξαίρεση κατά την εξαγωγή" }, 
    { "FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL", "Ανάκτηση στιγμιοτύπου αρχειοθέτησης MDS" }, 
    { "FETCHING_MDS_ARCHIVE_INSTANCE_SHORT", "Ανάκτηση στιγμιοτύπου αρχειοθέτησης MDS" }, 
    { "FETCHING_MDS_DB_INSTANCE_DETAIL", "Ανάκτηση στιγμιοτύπου βάσης δεδομένων MDS" }, 
    { "FETCHING_MDS_DB_INSTANCE_SHORT", "Ανάκτηση στιγμιοτύπου βάσης δεδομένων MDS" }, 
    { "IMPORT_FUNCTIONALITY_INITIATED_DETAIL", "Εκκινήθηκε η λειτουργικότητα εισαγωγής" }, 
    { "IMPORT_FUNCTIONALITY_INITIATED_SHORT", "Εκκινήθηκε η λειτουργικότητα εισαγωγής" }, 
    { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL", "Εισαγωγή ολοκληρώθηκε με επιτυχία Ο συνολικός αριθμός των εγγράφων MDS που εισήχθησαν είναι " }, 
    { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT", "Εισαγωγή ολοκληρώθηκε με επιτυχία Ο συνολικός αριθμός των εγγράφων MDS που εισήχθησαν είναι " }, 
    { "MDS_DB_INSTANCE_INITIALIZED_DETAIL", "Εκκινήθηκε το στιγμιότυπο βάσης δεδομένων MDS" }, 
    { "MDS_DB_INSTANCE_INITIALIZED_SHORT", "Εκκινήθηκε το στιγμιότυπο βάσης δεδομένων MDS" }, 
    { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL", "Εκκινήθηκε το στιγμιότυπο μεταφοράς βάσης δεδομένων MDS" }, 
    { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT", "Εκκινήθηκε το στιγμιότυπο μεταφοράς βάσης δεδομένων MDS" }, 
    { "TRANSFER_COMPLETED_DETAIL", "Η μεταφορά ολοκληρώθηκε" }, 
    { "TRANSFER_COMPLETED_SHORT", "Η μεταφορά ολοκληρώθηκε" }, 
    { "MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", "Δημιουργήθηκε στιγμιότυπο αρχειοθέτησης MDS" }, 
    { "MDS_ARCHIVE_INSTANCE_CREATED_SHORT", "Δημιουργήθηκε στιγμιότυπο αρχειοθέτησης MDS" }, 
    { "MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", "Ανακτήθηκε το στιγμιότυπο αρχειοθέτησης MDS" }, 
    { "MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", "Ανακτήθηκε το στιγμιότυπο αρχειοθέτησης MDS" }, 
    { "MDS_DB_INSTANCE_FETCHED_DETAIL", "Ανακτήθηκε το στιγμιότυπο βάσης δεδομένων MDS" }, 
    { "MDS_DB_INSTANCE_FETCHED_SHORT", "Ανακτήθηκε το στιγμιότυπο βάσης δεδομένων MDS" }, 
    { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "Εκκινήθηκε το στιγμιότυπο βάσης δεδομένων MDS για επαναφορά" }, 
    { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "Εκκινήθηκε το στιγμιότυπο βάσης δεδομένων MDS για επαναφορά" }, 
    { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "Εκκινήθηκε το στιγμιότυπο μεταφοράς βάσης δεδομένων MDS για επαναφορά" }, 
    { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "Εκκινήθηκε το στιγμιότυπο μεταφοράς βάσης δεδομένων MDS για επαναφορά" }, 
    { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL", "Εκκινήθηκε το στιγμιότυπο αρχειοθέτησης MDS για επαναφορά" }, 
    { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT", "Εκκινήθηκε το στιγμιότυπο αρχειοθέτησης MDS για επαναφορά" }, 
    { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL", "Δεν βρέθηκε προσαρμογή ESS για εξαγωγή" }, 
    { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT", "Δεν βρέθηκε προσαρμογή ESS για εξαγωγή" }, 
    { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", "Δεν βρέθηκε προσαρμογή ESS για εισαγωγή" }, 
    { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT", "Δεν βρέθηκε προσαρμογή ESS για εισαγωγή" }, 
    { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL", "Δεν βρέθηκε προσαρμογή ESS για δημιουργία αντιγράφων" }, 
    { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT", "Δεν βρέθηκε προσαρμογή ESS για δημιουργία αντιγράφων" }, 
    { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL", "Δεν βρέθηκε προσαρμογή ESS για επαναφορά" }, 
    { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT", "Δεν βρέθηκε προσαρμογή ESS για επαναφορά" }, 
    { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL", "Δεν έχουν δημιουργηθεί ακόμη προσαρμοσμένα artifact ESS κατά τη φάση EXPORT" }, 
    { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT", "Δεν έχουν δημιουργηθεί ακόμη προσαρμοσμένα artifact ESS κατά τη φάση EXPORT" }, 
    { "RESTORE_FUNCTIONALITY_INITIATED_DETAIL", "Εκκινήθηκε η λειτουργικότητα επαναφοράς" }, 
    { "RESTORE_FUNCTIONALITY_INITIATED_SHORT", "Εκκινήθηκε η λειτουργικότητα επαναφοράς" }, 
    { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL", "Η επαναφορά ολοκληρώθηκε με επιτυχία. Ο συνολικός αριθμός εγγράφων MDS τα οποία πρέπει να επαναφέρετε είναι " }, 
    { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT", "Η επαναφορά ολοκληρώθηκε με επιτυχία. Ο συνολικός αριθμός εγγράφων MDS τα οποία πρέπει να επαναφέρετε είναι " } }; 

  /**
   * ListResourceBundle calls this once, the first time any key is looked up, rather than
   * application code calling it. It returns the shared static array itself, and the bundle then
   * serves every later lookup from the map it built. Changes made to contents after that first
   * load do not reach a bundle that is already loaded, and getBundle normally caches and reuses
   * that bundle instance.
   */
  protected Object[][] getContents() {
    return contents;
  }
}
