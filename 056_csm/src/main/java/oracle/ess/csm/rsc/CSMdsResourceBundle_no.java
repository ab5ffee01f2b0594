/*
 * Supplies the Norwegian text for the ESS metadata migration module's display name, description
 * and progress messages, as key and value pairs read through the standard ResourceBundle lookup.
 * The class holds one static two-column table, and getContents hands that table to
 * ListResourceBundle, which turns it into its lookup map the first time a key is requested.
 * Progress keys come in pairs: each key ending in _SHORT has a twin ending in _DETAIL, and in this
 * locale both carry the same sentence. Keys not found here are looked up in the bundle's parent
 * chain, if one is set.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the base name plus the "_no" suffix, so the name
 * must keep that exact form to be chosen for the Norwegian language code. Extending
 * ListResourceBundle means the only required member is getContents; key lookup, key enumeration
 * and parent fallback come from the base class.
 */
public class CSMdsResourceBundle_no extends ListResourceBundle {

  /**
   * Each row is a key and a translated value. Lookups match the whole key, including the spellings
   * as they stand, so a key changed here stops matching the code that asks for it and falls back
   * to the parent bundle or fails with MissingResourceException. A null key or value makes
   * building the lookup fail, and a repeated key leaves only one of its values visible. Several
   * values end in "er " with a trailing space, so the sentence stops right before the total, for
   * example "Importen er fullført. Totalt antall importerte MDS-dokumenter er " followed by 12.
   * Keep that space when editing these lines so the joined text stays readable. When a progress
   * message is added, add both the _SHORT and the _DETAIL row, because the two sets otherwise
   * cover the same keys.
   */
  static final Object[][] contents = 
  //     data for locale       Norwegian
  {
    // Display Names and Descriptions:
    { "DISPLAY_NAME", "Migrer modulen Enterprise Scheduler Service (ESS)" },
     { "DESCRIPTION", "Migrering av egendefinert sett av Enterprise Scheduler Service-metadata (ESS)" },
    // Short Descriptions for progress messages:
     { "ARCHIVE_METADATA_STORE_CREATED_SHORT", "Arkivmetadatalager er opprettet" },
     { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT", "Arkivmetadatalager er opprettet for gjenoppretting" },
     { "ABORT_FOR_EXPORT_INITIATED_SHORT", "Avbryt for eksport er startet" },
     { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT", "Opprettelse av sikkerhetskopi for gjeldende tilpasning er startet" },
     { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", "Sikkerhetskopieringen er fullført. Totalt antall MDS-dokumenter som må sikkerhetskopieres, er " },
     { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", "Rydder opp i gamle sikkerhetskopifiler hvis de finnes" },
    { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "Opprydding i gamle sikkerhetskopifiler er fullført" },
     { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT", "Kontrollerer hvorvidt egendefinerte ESS-artefakter er opprettet under EXPORT-fasen" },
     { "EXPORT_FUNCTIONALITY_INITIATED_SHORT", "Eksportfunksjonaliteten er initiert" },
     { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", "Eksporten er fullført. Totalt antall eksporterte MDS-dokumenter er " },
     { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT", "Det oppstod et unntak i importfunksjonaliteten" },
     { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT", "Det oppstod et unntak i eksportfunksjonaliteten" },
     { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT", "Det oppstod et unntak i importfunksjonaliteten for sikkerhetskopiering" },
     { "EXCEPTION_OCCURED_DURING_RESTORE_SHORT", "Det oppstod et unntak under gjenoppretting" },
     { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT", "Genererte egendefinerte ESS-artefakter er slettet" },
     { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", "Det oppstod et unntak under avbrytelse av eksport" },
     { "FETCHING_MDS_ARCHIVE_INSTANCE_SHORT", "Henter MDS-arkivforekomst" },
     { "FETCHING_MDS_DB_INSTANCE_SHORT", "Henter MDS-databaseforekomst" },
     { "IMPORT_FUNCTIONALITY_INITIATED_SHORT", "Importfunksjonaliteten er initiert" },
     { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT", "Importen er fullført. Totalt antall importerte MDS-dokumenter er " },
     { "MDS_DB_INSTANCE_INITIALIZED_SHORT", "MDS-databaseforekomsten er initialisert" },
     { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT", "Forekomsten for MDS-databaseoverføringen er initialisert" },
     { "TRANSFER_COMPLETED_SHORT", "Overføring fullført" },
     { "MDS_ARCHIVE_INSTANCE_CREATED_SHORT", "MDS-arkivforekomsten er opprettet" },
     { "MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", "MDS-arkivforekomsten er hentet" },
     { "MDS_DB_INSTANCE_FETCHED_SHORT", "MDS-databaseforekomsten er hentet" },
     { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "MDS-databaseforekomsten er initiert for gjenoppretting" },
     { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "Forekomsten for MDS-databaseoverføringen er initiert for gjenoppretting" },
     { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT", "MDS-arkivforekomsten er opprettet for gjenoppretting" },
     { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT", "Finner ingen ESS-tilpasning å eksportere" },
     { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT", "Finner ingen ESS-tilpasning å importere" },
     { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT", "Finner ingen ESS-tilpasning å sikkerhetskopiere" },
     { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT", "Finner ingen ESS-tilpasning å gjenopprette" },
     { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT", "Det er ikke generert noen egendefinerte ESS-artefakter ennå under EXPORT" },
     { "RESTORE_FUNCTIONALITY_INITIATED_SHORT", "Funksjonaliteten for gjenoppretting er initiert" },
     { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT", "Gjenopprettingen er fullført. Totalt antall MDS-dokumenter som må gjenopprettes, er " },
    // Detail Description for progress messages:
     { "ARCHIVE_METADATA_STORE_CREATED_DETAIL", "Arkivmetadatalager er opprettet" },
     { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL", "Arkivmetadatalager er opprettet for gjenoppretting" },
     { "ABORT_FOR_EXPORT_INITIATED_DETAIL", "Avbryt for eksport er startet" },
     { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL", "Opprettelse av sikkerhetskopi for gjeldende tilpasning er startet" },
     { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", "Sikkerhetskopieringen er fullført. Totalt antall MDS-dokumenter som må sikkerhetskopieres, er " },
     { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", "Rydder opp i gamle sikkerhetskopifiler hvis de finnes" },
    { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "Opprydding i gamle sikkerhetskopifiler er fullført" },
     { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL", "Kontrollerer hvorvidt egendefinerte ESS-artefakter er opprettet under EXPORT-fasen" },
     { "EXPORT_FUNCTIONALITY_INITIATED_DETAIL", "Eksportfunksjonaliteten er initiert" },
     { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", "Eksporten er fullført. Totalt antall eksporterte MDS-dokumenter er " },
     { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL", "Det oppstod et unntak i importfunksjonaliteten" },
     { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL", "Det oppstod et unntak i eksportfunksjonaliteten" },
     { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL", "Det oppstod et unntak i importfunksjonaliteten for sikkerhetskopiering" },
     { "EXCEPTION_OCCURED_DURING_RESTORE_DETAIL", "Det oppstod et unntak under gjenoppretting" },
     { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL", "Genererte egendefinerte ESS-artefakter er slettet" },
     { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", "Det oppstod et unntak under avbrytelse av eksport" },
     { "FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL", "Henter MDS-arkivforekomst" },
     { "FETCHING_MDS_DB_INSTANCE_DETAIL", "Henter MDS-databaseforekomst" },
     { "IMPORT_FUNCTIONALITY_INITIATED_DETAIL", "Importfunksjonaliteten er initiert" },
     { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL", "Importen er fullført. Totalt antall importerte MDS-dokumenter er " },
     { "MDS_DB_INSTANCE_INITIALIZED_DETAIL", "MDS-databaseforekomsten er initialisert" },
     { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL", "Forekomsten for MDS-databaseoverføringen er initialisert" },
     { "TRANSFER_COMPLETED_DETAIL", "Overføring fullført" },
     { "MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", "MDS-arkivforekomsten er opprettet" },
     { "MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", "MDS-arkivforekomsten er hentet" },
     { "MDS_DB_INSTANCE_FETCHED_DETAIL", "MDS-databaseforekomsten er hentet" },
     { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "MDS-databaseforekomsten er initiert for gjenoppretting" },
     { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "Forekomsten for MDS-databaseoverføringen er initiert for gjenoppretting" },
     { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL", "MDS-arkivforekomsten er opprettet for gjenoppretting" },
     { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL", "Finner ingen ESS-tilpasning å eksportere" },
     { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", "Finner ingen ESS-tilpasning å importere" },
     { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL", "Finner ingen ESS-tilpasning å sikkerhetskopiere" },
     { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL", "Finner ingen ESS-tilpasning å gjenopprette" },
     { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL", "Det er ikke generert noen egendefinerte ESS-artefakter ennå under EXPORT" },
     { "RESTORE_FUNCTIONALITY_INITIATED_DETAIL", "Funksjonaliteten for gjenoppretting er initiert" },
     { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL", "Gjenopprettingen er fullført. Totalt antall MDS-dokumenter som må gjenopprettes, er " }

  };

  /**
   * Returns the shared static table itself rather than a copy. The base class reads it when it
   * builds its lookup map, so rows changed in the array after the first lookup on a bundle
   * instance do not show up through getString or getObject on that instance.
   */
  protected Object[][] getContents() {
    // The same array object comes back on every call. Any code that receives it can write into
    // rows that all users of this class share, so treat it as read-only after class loading.
    return contents;
  }

}
