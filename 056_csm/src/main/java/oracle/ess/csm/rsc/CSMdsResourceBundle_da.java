/*
 * Supplies the Danish (da) message texts for the Enterprise Scheduler Service metadata migration
 * module through the standard Java resource bundle mechanism. ResourceBundle.getBundle picks this
 * class when the requested locale is Danish and the base name is CSMdsResourceBundle. It then
 * reads the key/value table that getContents returns. A key missing here is looked up in the
 * parent bundle chain, such as the base bundle without a locale suffix, so this table only needs
 * the keys it translates. Progress, success and exception messages cover export, import, backup,
 * restore and abort, and each message comes in a _DETAIL and a _SHORT variant.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does the lookup work, so this subclass only has to provide the table. The
 * class name must keep the base name plus the _da suffix, or getBundle will not find it for a
 * Danish locale. A public no-argument constructor, supplied implicitly here, is also needed so the
 * loader can instantiate it reflectively.
 */
public class CSMdsResourceBundle_da extends ListResourceBundle {
    /**
     * Each row is a two-element pair: a String key, followed by the localized String the caller
     * receives from getString. Keys must match those the calling code asks for exactly. A key that
     * is absent from the whole bundle chain makes getString throw MissingResourceException. In
     * this table each _DETAIL key has the same text as its matching _SHORT key, so a caller gets
     * the same Danish wording whichever variant it asks for. Several values, for example those
     * under the *_TOTAL_NUMBER_OF_* keys, end in a trailing space. Anything the caller appends
     * after the text therefore reads as a separate word, so keep that space if the wording is
     * edited. A null key or value in any row makes ListResourceBundle throw NullPointerException
     * when it builds its lookup. Because ListResourceBundle stores the pairs in a map, a
     * duplicated key keeps only one of its values.
     */
    static final Object[][] contents = {
  {"DISPLAY_NAME", "Migrér ESS-modul (Enterprise Scheduler Service)"},
  {"DESCRIPTION", "Tilpasset migrering af ESS-metadata (Enterprise Scheduler Service)"},
  {"ARCHIVE_METADATA_STORE_CREATED_DETAIL", "Arkivmetadatalager er oprettet"},
  {"ARCHIVE_METADATA_STORE_CREATED_SHORT", "Arkivmetadatalager er oprettet"},
  {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL", "Arkivmetadatalager er oprettet til gendannelse"},
  {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT", "Arkivmetadatalager er oprettet til gendannelse"},
  {"ABORT_FOR_EXPORT_INITIATED_DETAIL", "Afbrydelse af eksport er initieret"},
  {"ABORT_FOR_EXPORT_INITIATED_SHORT", "Afbrydelse af eksport er initieret"},
  {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL", "Oprettelse af backup for aktuel tilpasning er initieret"},
  {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT", "Oprettelse af backup for aktuel tilpasning er initieret"},
  {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", "Backup er fuldført. Det samlede antal MDS-dokumenter, der skal tages backup af, er "},
  {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", "Backup er fuldført. Det samlede antal MDS-dokumenter, der skal tages backup af, er "},
  {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", "Rydder op i gamle backup-filer, hvis de allerede findes"},
  {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", "Rydder op i gamle backup-filer, hvis de allerede findes"},
  {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "Oprydning af gamle backup-filer er fuldført"},
  {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "Oprydning af gamle backup-filer er fuldført"},
  {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL", "Kontrollerer, om ESS-tilpassede artefakter er oprettet eller ej under EXPORT-fase"},
  {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT", "Kontrollerer, om ESS-tilpassede artefakter er oprettet eller ej under EXPORT-fase"},
  {"EXPORT_FUNCTIONALITY_INITIATED_DETAIL", "Eksportfunktionalitet er initieret"},
  {"EXPORT_FUNCTIONALITY_INITIATED_SHORT", "Eksportfunktionalitet er initieret"},
  {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", "Eksport er fuldført. Det samlede antal eksporterede MDS-dokumenter er "},
  {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", "Eksport er fuldført. Det samlede antal eksporterede MDS-dokumenter er "},
  {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL", "Undtagelse opstod i importfunktionalitet"},
  {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT", "Undtagelse opstod i importfunktionalitet"},
  {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL", "Undtagelse opstod i eksportfunktionalitet"},
  {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT", "Undtagelse opstod i eksportfunktionalitet"},
  {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL", "Undtagelse opstod under backup af importfunktionalitet"},
  {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT", "Undtagelse opstod under backup af importfunktionalitet"},
  {"EXCEPTION_OCCURED_DURING_RESTORE_DETAIL", "Undtagelse opstod under gendannelse"},
  {"EXCEPTION_OCCURED_DURING_RESTORE_SHORT", "Undtagelse opstod under gendannelse"},
  {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL", "Genererede ESS-tilpassede artefakter er slettet"},
  {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT", "Genererede ESS-tilpassede artefakter er slettet"},
  {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", "Undtagelse opstod under afbrydelse af eksport"},
  {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", "Undtagelse opstod under afbrydelse af eksport"},
  {"FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL", "Henter MDS-arkivinstans"},
  {"FETCHING_MDS_ARCHIVE_INSTANCE_SHORT", "Henter MDS-arkivinstans"},
  {"FETCHING_MDS_DB_INSTANCE_DETAIL", "Henter MDS-DB-instans"},
  {"FETCHING_MDS_DB_INSTANCE_SHORT", "Henter MDS-DB-instans"},
  {"IMPORT_FUNCTIONALITY_INITIATED_DETAIL", "Importfunktionalitet er initieret"},
  {"IMPORT_FUNCTIONALITY_INITIATED_SHORT", "Importfunktionalitet er initieret"},
  {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL", "Import er fuldført. Det samlede antal importerede MDS-dokumenter er "},
  {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT", "Import er fuldført. Det samlede antal importerede MDS-dokumenter er "},
  {"MDS_DB_INSTANCE_INITIALIZED_DETAIL", "MDS-DB-instans er initialiseret"},
  {"MDS_DB_INSTANCE_INITIALIZED_SHORT", "MDS-DB-instans er initialiseret"},
  {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL", "MDS-DB-overførselsinstans er initialiseret"},
  {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT", "MDS-DB-overførselsinstans er initialiseret"},
  {"TRANSFER_COMPLETED_DETAIL", "Overførslen er udført"},
  {"TRANSFER_COMPLETED_SHORT", "Overførslen er udført"},
  {"MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", "MDS-arkivinstans er oprettet"},
  {"MDS_ARCHIVE_INSTANCE_CREATED_SHORT", "MDS-arkivinstans er oprettet"},
  {"MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", "MDS-arkivinstans er hentet"},
  {"MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", "MDS-arkivinstans er hentet"},
  {"MDS_DB_INSTANCE_FETCHED_DETAIL", "MDS-DB-instans er hentet"},
  {"MDS_DB_INSTANCE_FETCHED_SHORT", "MDS-DB-instans er hentet"},
  {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "MDS-DB-instans er initieret til gendannelse"},
  {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "MDS-DB-instans er initieret til gendannelse"},
  {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "MDS-DB-overførselsinstans er initieret til gendannelse"},
  {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "MDS-DB-overførselsinstans er initieret til gendannelse"},
  {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL", "MDS-arkivinstans er oprettet til gendannelse"},
  {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT", "MDS-arkivinstans er oprettet til gendannelse"},
  {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL", "Ingen ESS-tilpasning at eksportere blev fundet"},
  {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT", "Ingen ESS-tilpasning at eksportere blev fundet"},
  {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", "Ingen ESS-tilpasning at importere blev fundet"},
  {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT", "Ingen ESS-tilpasning at importere blev fundet"},
  {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL", "Ingen ESS-tilpasning at tage backup af blev fundet"},
  {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT", "Ingen ESS-tilpasning at tage backup af blev fundet"},
  {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL", "Ingen ESS-tilpasning at gendanne blev fundet"},
  {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT", "Ingen ESS-tilpasning at gendanne blev fundet"},
  {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL", "Ingen ESS-tilpassede artefakter er genereret endnu under EXPORT"},
  {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT", "Ingen ESS-tilpassede artefakter er genereret endnu under EXPORT"},
  {"RESTORE_FUNCTIONALITY_INITIATED_DETAIL", "Gendannelsesfunktionalitet er initieret"},
  {"RESTORE_FUNCTIONALITY_INITIATED_SHORT", "Gendannelsesfunktionalitet er initieret"},
  {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL", "Gendannelse er fuldført. Det samlede antal MDS-dokumenter, der skal gendannes, er "},
  {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT", "Gendannelse er fuldført. Det samlede antal MDS-dokumenter, der skal gendannes, er "}
  };


  /**
   * Returns the shared static array itself rather than a copy. ListResourceBundle calls this once,
   * on first lookup, and copies the pairs into its own map. Edits made to the array after that
   * point are therefore not seen by an already loaded bundle instance.
   */
  protected Object[][] getContents() { return contents; }

}
