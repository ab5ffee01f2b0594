/*
 * Supplies the Swedish text for the progress, result and error messages of a migration module that
 * exports, imports, backs up and restores job-scheduling metadata held in MDS. Each message sits
 * in one static key/value table. ListResourceBundle reads that table through getContents and
 * answers getString and getObject lookups from it. Apart from DISPLAY_NAME and DESCRIPTION, every
 * message appears twice, under a _DETAIL key and a _SHORT key, and both carry the same text here,
 * so a caller gets the same wording whichever form it asks for.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * The class keeps no instance state, so every instance serves the same static table.
 * ResourceBundle.getBundle creates it through the implicit public no-argument constructor when the
 * requested locale resolves to Swedish, as the _sv suffix of the class name signals. Key lookups
 * are exact and case-sensitive. A key that is absent here is looked up in whatever parent bundle
 * getBundle has chained. If no bundle in the chain has the key, getString throws
 * MissingResourceException.
 */
public class CSMdsResourceBundle_sv extends ListResourceBundle
{
    /**
     * Each row must hold exactly two elements, a String key first and its value second, because
     * ListResourceBundle reads them in that order. A null key or value makes that class throw
     * NullPointerException when it first builds its lookup table. If a key appeared twice, the
     * later row would replace the earlier one in that table. Entries whose text ends in "är "
     * ("is" followed by a space) are unfinished sentences that expect a number after them. For
     * example, appending 12 to the export-completed text gives "Det totala antalet exporterade
     * MDS-dokument är 12". Dropping the trailing space would run the number into the word.
     */
    static final Object[][] contents =
    {
        {"DISPLAY_NAME", "Migrera modulen för jobbschemaläggning" },
        { "DESCRIPTION" , "Anpassad uppsättningsmigrering av  metadata för jobbschemaläggningstjänsten"},

        {"ARCHIVE_METADATA_STORE_CREATED_DETAIL", "Arkivmetadatalager skapades"},
        {"ARCHIVE_METADATA_STORE_CREATED_SHORT", "Arkivmetadatalager skapades"},
        {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL", "Arkivmetadatalager skapades för återställning"},
        {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT", "Arkivmetadatalager skapades för återställning"},
        { "ABORT_FOR_EXPORT_INITIATED_DETAIL", "Avbrott för export initierades" },
        { "ABORT_FOR_EXPORT_INITIATED_SHORT", "Avbrott för export initierades" },
        { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL", "Skapande av säkerhetskopia för aktuell anpassning initierades" },
        {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT", "Skapande av säkerhetskopia för aktuell anpassning initierades" },
        { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", "Säkerhetskopieringen har utförts. Det totala antalet MDS-dokument som behöver säkerhetskopieras är " },
        { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", "Säkerhetskopieringen har utförts. Det totala antalet MDS-dokument som behöver säkerhetskopieras är "  },
        { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", "Rensar gamla säkerhetskopieringsfiler, om sådana finns" },
        { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", "Rensar gamla säkerhetskopieringsfiler, om sådana finns"},
        { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "Rensning av gamla säkerhetskopieringsfiler har utförts"},
        { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "Rensning av gamla säkerhetskopieringsfiler har utförts"},
        {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL", "Kontrollerar om ESS-anpassade artefakter har skapats eller inte under EXPORT-fasen" },
        {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT", "Kontrollerar om ESS-anpassade artefakter har skapats eller inte under EXPORT-fasen"},
        {"EXPORT_FUNCTIONALITY_INITIATED_DETAIL", "Exportfunktionen initierades"},
        { "EXPORT_FUNCTIONALITY_INITIATED_SHORT", "Exportfunktionen initierades" },
        { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", "Exporten har utförts. Det totala antalet exporterade MDS-dokument är " },
        { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", "Exporten har utförts. Det totala antalet exporterade MDS-dokument är " },
        {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL", "Undantag inträffade i importfunktionen"},
        {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT", "Undantag inträffade i importfunktionen"},
        {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL", "Undantag inträffade i exportfunktionen"},
        {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT", "Undantag inträffade i exportfunktionen"},
        {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL", "Undantag inträffade i importfunktionen för säkerhetskopiering"},
        {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT", "Undantag inträffade i importfunktionen för säkerhetskopiering"},
        {"EXCEPTION_OCCURED_DURING_RESTORE_DETAIL", "Undantag inträffade under återställning"},
        {"EXCEPTION_OCCURED_DURING_RESTORE_SHORT", "Undantag inträffade under återställning"},
        {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL", "ESS-anpassade genererade artefakter har tagits bort"},
        {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT", "ESS-anpassade genererade artefakter har tagits bort"},
        {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", "Undantag inträffade under avbrott av export"},
        {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", "Undantag inträffade under avbrott av export"},
        {"FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL", "Hämtar MDS-arkivinstans"},
        { "FETCHING_MDS_ARCHIVE_INSTANCE_SHORT", "Hämtar MDS-arkivinstans" },
        { "FETCHING_MDS_DB_INSTANCE_DETAIL", "Hämtar MDS-databasinstans" },
        {"FETCHING_MDS_DB_INSTANCE_SHORT", "Hämtar MDS-databasinstans"},
        {"IMPORT_FUNCTIONALITY_INITIATED_DETAIL", "Importfunktionen initierades"},
        {"IMPORT_FUNCTIONALITY_INITIATED_SHORT", "Importfunktionen initierades"},
        {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL", "Importen har utförts. Det totala antalet importerade MDS-dokument är "},
        {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT", "Importen har utförts. Det totala antalet importerade MDS-dokument är "},
        {"MDS_DB_INSTANCE_INITIALIZED_DETAIL", "MDS-databasinstansen initierades"},
        {"MDS_DB_INSTANCE_INITIALIZED_SHORT", "MDS-databasinstansen initierades"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL", "MDS-databasöverföringsinstansen initierades"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT", "MDS-databasöverföringsinstansen initierades"},
        {"TRANSFER_COMPLETED_DETAIL", "Överföringen är klar"},
        {"TRANSFER_COMPLETED_SHORT", "Överföringen är klar"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", "MDS-arkivinstansen skapades"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_SHORT", "MDS-arkivinstansen skapades"},
        {"MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", "MDS-arkivinstansen hämtades"},
        {"MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", "MDS-arkivinstansen hämtades"},
        {"MDS_DB_INSTANCE_FETCHED_DETAIL", "MDS-databasinstansen hämtades"},
        {"MDS_DB_INSTANCE_FETCHED_SHORT", "MDS-databasinstansen hämtades"},
        {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "MDS-databasinstansen initierades för återställning"},
        { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "MDS-databasinstansen initierades för återställning" },
        { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "MDS-databasöverföringsinstansen initierades för återställning" },
        {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "MDS-databasöverföringsinstansen initierades för återställning"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL", "MDS-arkivinstansen skapades för återställning"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT", "MDS-arkivinstansen skapades för återställning"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL", "Hittade ingen ESS-anpassning att exportera"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT", "Hittade ingen ESS-anpassning att exportera"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", "Hittade ingen ESS-anpassning att importera"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT", "Hittade ingen ESS-anpassning att importera"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL", "Hittade ingen ESS-anpassning att säkerhetskopiera"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT", "Hittade ingen ESS-anpassning att säkerhetskopiera"},
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL", "Hittade ingen ESS-anpassning att återställa" },
        { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT", "Hittade ingen ESS-anpassning att återställa" },
        { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL", "Inga ESS-anpassade artefakter har genererats under EXPORT hittills" },
        { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT", "Inga ESS-anpassade artefakter har genererats under EXPORT hittills"},
        { "RESTORE_FUNCTIONALITY_INITIATED_DETAIL", "Återställningsfunktionen initierades" },
        { "RESTORE_FUNCTIONALITY_INITIATED_SHORT", "Återställningsfunktionen initierades" },
        { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL", "Återställningen har utförts. Det totala antalet MDS-dokument som behöver återställas är "},
        { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT", "Återställningen har utförts. Det totala antalet MDS-dokument som behöver återställas är " }
    };

    // --- Overrides ------------------------------------------
    @Override
    protected Object[][] getContents()
    {
        // This returns the same static array on every call rather than a copy. ListResourceBundle
        // calls this method once per bundle instance, the first time a lookup needs the data, and
        // copies the pairs into its own hash table. Edits made to the array after that first
        // lookup therefore do not reach an instance that has already loaded.
        return contents;
    }
}
