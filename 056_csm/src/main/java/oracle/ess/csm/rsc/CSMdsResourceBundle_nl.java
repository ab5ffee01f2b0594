/*
 * Supplies Dutch text for 74 message keys (37 pairs) about exporting, importing, backing up,
 * restoring and aborting customized metadata. In each pair, a _DETAIL key and a _SHORT key carry
 * identical text. The class only holds data: ResourceBundle.getBundle picks it for a locale whose
 * language is nl, and ListResourceBundle calls getContents to build its lookup map from the static
 * contents table. Several values stop after "is " with a trailing space, so any text appended to
 * them joins directly after that space.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle and keeping the public no-argument constructor lets
 * ResourceBundle.getBundle create the class reflectively from its name, where the _nl suffix ties
 * it to Dutch. For a key not in the table, handleGetObject returns null. getString then tries the
 * parent bundle chosen by getBundle, and throws MissingResourceException if no bundle in the chain
 * has the key. Lookups match keys exactly, so the key spellings used here must equal the strings
 * callers pass, character for character, as they stand.
 */
public class CSMdsResourceBundle_nl extends ListResourceBundle
{
    /**
     * Constructor.
     */
    public CSMdsResourceBundle_nl()
    {
    }

    /**
     * Gets content for translated strings.
     *
     * @return  An array of key-value string pairs.
     */
    protected Object[][] getContents()
    {
        // Hands back the one static table each time rather than building a new array.
        // ListResourceBundle reads it only once, on the first lookup, copying each pair into its
        // own HashMap, so changing the array afterwards would not affect lookups. Each row must be
        // a two-element array of a String key and a non-null value, because a null in either
        // position makes that loading step throw NullPointerException. If a key appeared twice,
        // the later row would replace the earlier one in the map; all 74 keys shown here are
        // distinct.
        return(contents);
    }

    /**
     * Internal object containing key-value string pairs.
     */
    static final Object[][] contents =
    {

        {
            "DISPLAY_NAME", "Enterprise Scheduler Service-module (ESS) migreren"
        },
        {
            "DESCRIPTION", "Migratie aangepaste set metagegevens van Enterprise Scheduler Service (ESS)"
        },
        {
            "ARCHIVE_METADATA_STORE_CREATED_DETAIL", "Archief-metagegevensopslag is gemaakt."
        },
        {
            "ARCHIVE_METADATA_STORE_CREATED_SHORT", "Archief-metagegevensopslag is gemaakt."
        },
        {
            "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL", "Archief-metagegevensopslag is gemaakt voor herstelbewerking."
        },
        {
            "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT", "Archief-metagegevensopslag is gemaakt voor herstelbewerking."
        },
        {
            "ABORT_FOR_EXPORT_INITIATED_DETAIL", "Afbreken voor exporteren is geïnitieerd."
        },
        {
            "ABORT_FOR_EXPORT_INITIATED_SHORT", "Afbreken voor exporteren is geïnitieerd."
        },
        {
            "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL", "Maken van back-up voor huidige aanpassing is geïnitieerd."
        },
        {
            "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT", "Maken van back-up voor huidige aanpassing is geïnitieerd."
        },
        {
            "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", "De back-up is voltooid. Totaal aantal MDS-documenten waarvan back-up moet worden gemaakt, is "
        },
        {
            "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", "De back-up is voltooid. Totaal aantal MDS-documenten waarvan back-up moet worden gemaakt, is "
        },
        {
            "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", "Oude back-upbestanden worden opgeschoond (indien aanwezig)."
        },
        {
            "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", "Oude back-upbestanden worden opgeschoond (indien aanwezig)."
        },
        {
            "CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "Opschonen van oude back-upbestanden is voltooid."
        },
        {
            "CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "Opschonen van oude back-upbestanden is voltooid."
        },
        {
            "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL", "Er wordt gecontroleerd of door ESS aangepaste artefacten zijn gemaakt tijdens exportfase."
        },
        {
            "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT", "Er wordt gecontroleerd of door ESS aangepaste artefacten zijn gemaakt tijdens exportfase."
        },
        {
            "EXPORT_FUNCTIONALITY_INITIATED_DETAIL", "Exportfunctionaliteit is geïnitieerd."
        },
        {
            "EXPORT_FUNCTIONALITY_INITIATED_SHORT", "Exportfunctionaliteit is geïnitieerd."
        },
        {
            "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", "Exporteren is voltooid. Totaal aantal geëxporteerde MDS-documenten is "
        },
        {
            "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", "Exporteren is voltooid. Totaal aantal geëxporteerde MDS-documenten is "
        },
        {
            "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL", "Er is een uitzondering opgetreden in de importfunctionaliteit."
        },
        {
            "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT", "Er is een uitzondering opgetreden in de importfunctionaliteit."
        },
        {
            "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL", "Er is een uitzondering opgetreden in de exportfunctionaliteit."
        },
        {
            "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT", "Er is een uitzondering opgetreden in de exportfunctionaliteit."
        },
        {
            "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL", "Er is een uitzondering opgetreden in de back-upimportfunctionaliteit."
        },
        {
            "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT", "Er is een uitzondering opgetreden in de back-upimportfunctionaliteit."
        },
        {
            "EXCEPTION_OCCURED_DURING_RESTORE_DETAIL", "Er is een uitzondering opgetreden tijdens de herstelbewerking."
        },
        {
            "EXCEPTION_OCCURED_DURING_RESTORE_SHORT", "Er is een uitzondering opgetreden tijdens de herstelbewerking."
        },
        {
            "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL", "De door ESS aangepaste gegenereerde artefacten zijn verwijderd."
        },
        {
            "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT", "De door ESS aangepaste gegenereerde artefacten zijn verwijderd."
        },
        {
            "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", "Er is een uitzondering opgetreden tijdens het afbreken van de export."
        },
        {
            "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", "Er is een uitzondering opgetreden tijdens het afbreken van de export."
        },
        {
            "FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL", "MDS-archiefinstance wordt opgehaald."
        },
        {
            "FETCHING_MDS_ARCHIVE_INSTANCE_SHORT", "MDS-archiefinstance wordt opgehaald."
        },
        {
            "FETCHING_MDS_DB_INSTANCE_DETAIL", "MDS-database-instance wordt opgehaald."
        },
        {
            "FETCHING_MDS_DB_INSTANCE_SHORT", "MDS-database-instance wordt opgehaald."
        },
        {
            "IMPORT_FUNCTIONALITY_INITIATED_DETAIL", "Importfunctionaliteit is geïnitieerd."
        },
        {
            "IMPORT_FUNCTIONALITY_INITIATED_SHORT", "Importfunctionaliteit is geïnitieerd."
        },
        {
            "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL", "Importeren is voltooid. Totaal aantal geïmporteerde MDS-documenten is "
        },
        {
            "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT", "Importeren is voltooid. Totaal aantal geïmporteerde MDS-documenten is "
        },
        {
            "MDS_DB_INSTANCE_INITIALIZED_DETAIL", "MDS-database-instance is geïnitialiseerd."
        },
        {
            "MDS_DB_INSTANCE_INITIALIZED_SHORT", "MDS-database-instance is geïnitialiseerd."
        },
        {
            "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL", "MDS-databaseoverdrachtsinstance is geïnitialiseerd."
        },
        {
            "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT", "MDS-databaseoverdrachtsinstance is geïnitialiseerd."
        },
        {
            "TRANSFER_COMPLETED_DETAIL", "De overdracht is voltooid"
        },
        {
            "TRANSFER_COMPLETED_SHORT", "De overdracht is voltooid"
        },
        {
            "MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", "MDS-archiefinstance is gemaakt."
        },
        {
            "MDS_ARCHIVE_INSTANCE_CREATED_SHORT", "MDS-archiefinstance is gemaakt."
        },
        {
            "MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", "MDS-archiefinstance is opgehaald."
        },
        {
            "MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", "MDS-archiefinstance is opgehaald."
        },
        {
            "MDS_DB_INSTANCE_FETCHED_DETAIL", "MDS-database-instance is opgehaald."
        },
        {
            "MDS_DB_INSTANCE_FETCHED_SHORT", "MDS-database-instance is opgehaald."
        },
        {
            "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "MDS-database-instance is geïnitieerd voor de herstelbewerking."
        },
        {
            "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "MDS-database-instance is geïnitieerd voor de herstelbewerking."
        },
        {
            "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "MDS-databaseoverdrachtsinstance is geïnitieerd voor de herstelbewerking."
        },
        {
            "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "MDS-databaseoverdrachtsinstance is geïnitieerd voor de herstelbewerking."
        },
        {
            "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL", "MDS-archiefinstance is gemaakt voor de herstelbewerking."
        },
        {
            "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT", "MDS-archiefinstance is gemaakt voor de herstelbewerking."
        },
        {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL", "Geen ESS-aanpassing gevonden om te exporteren"
        },
        {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT", "Geen ESS-aanpassing gevonden om te exporteren"
        },
        {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", "Geen ESS-aanpassing gevonden om te importeren"
        },
        {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT", "Geen ESS-aanpassing gevonden om te importeren"
        },
        {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL", "Geen ESS-aanpassing gevonden om back-up van te maken"
        },
        {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT", "Geen ESS-aanpassing gevonden om back-up van te maken"
        },
        {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL", "Geen ESS-aanpassing gevonden om te herstellen"
        },
        {
            "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT", "Geen ESS-aanpassing gevonden om te herstellen"
        },
        {
            "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL", "Er zijn nog geen door ESS aangepaste artefacten gegenereerd tijdens het exporteren."
        },
        {
            "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT", "Er zijn nog geen door ESS aangepaste artefacten gegenereerd tijdens het exporteren."
        },
        {
            "RESTORE_FUNCTIONALITY_INITIATED_DETAIL", "Herstelfunctionaliteit is geïnitieerd."
        },
        {
            "RESTORE_FUNCTIONALITY_INITIATED_SHORT", "Herstelfunctionaliteit is geïnitieerd."
        },
        {
            "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL", "De herstelbewerking is voltooid. Totaal aantal MDS-documenten dat moet worden hersteld, is "
        },
        {
            "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT", "De herstelbewerking is voltooid. Totaal aantal MDS-documenten dat moet worden hersteld, is "
        }
    };
}
