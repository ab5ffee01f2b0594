/*
 * Supplies French text for the Enterprise Scheduler Service metadata migration messages as a Java
 * resource bundle. Each entry pairs a message key with its French wording, and every key here
 * appears once with a _DETAIL suffix and once with a _SHORT suffix, both holding the same
 * sentence. ResourceBundle lookups for a French locale call getContents, and ListResourceBundle
 * turns the returned pairs into its own key-to-value table on the first lookup. Keys missing here
 * are then looked up in the parent bundle of the same family, if one exists.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by appending the _fr locale suffix to the base bundle
 * name, so the class name and package must stay as they are. The class has no explicit
 * constructor, so it relies on the implicit public no-argument constructor, which getBundle needs
 * in order to create it by reflection. All behaviour beyond returning the table comes from
 * ListResourceBundle.
 */
public class CSMdsResourceBundle_fr extends ListResourceBundle {
    /**
     * Each row is a two-element array holding the key string first and the French value second;
     * ListResourceBundle casts the first element to String, so a key of another type fails with a
     * ClassCastException on the first lookup. A null key or null value makes that first lookup
     * throw a NullPointerException. If a key were listed twice, the later row would replace the
     * earlier one in the table, because rows are put into a map in array order. Keys must match
     * the lookup strings character for character, spelling included, or the lookup falls through
     * to the parent bundle and may end in a MissingResourceException. Several values end in a
     * trailing space, for example "Le nombre total de documents MDS exportés est ", so that text
     * joined after them stays separated by a space; trimming that space would run the two
     * together.
     */
    static final Object[][] contents = { 
        {"DISPLAY_NAME", "Migrer le module Enterprise Scheduler Service (ESS)"},
        {"DESCRIPTION", "Migration personnalisées des métadonnées d'Enterprise Scheduler Service (ESS)"},
        {"ARCHIVE_METADATA_STORE_CREATED_DETAIL", "Banque de métadonnées d'archive créée"},
        {"ARCHIVE_METADATA_STORE_CREATED_SHORT", "Banque de métadonnées d'archive créée"},
        {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL", "Banque de métadonnées d'archive créée pour la restauration"},
        {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT", "Banque de métadonnées d'archive créée pour la restauration"},
        {"ABORT_FOR_EXPORT_INITIATED_DETAIL", "Abandon pour l'export initié"},
        {"ABORT_FOR_EXPORT_INITIATED_SHORT", "Abandon pour l'export initié"},
        {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL", "Création d'une sauvegarde pour la personnalisation en cours initiée"},
        {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT", "Création d'une sauvegarde pour la personnalisation en cours initiée"},
        {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", "Sauvegarde terminée. Le nombre total de documents MDS à sauvegarder est "},
        {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", "Sauvegarde terminée. Le nombre total de documents MDS à sauvegarder est "},
        {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", "Nettoyage des anciens fichiers de sauvegarde, s'ils existent déjà"},
        {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", "Nettoyage des anciens fichiers de sauvegarde, s'ils existent déjà"},
        {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "Nettoyage des anciens fichiers de sauvegarde terminé"},
        {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "Nettoyage des anciens fichiers de sauvegarde terminé"},
        {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL", "Vérification de la création d'artefacts personnalisés ESS au cours de la phase EXPORT"},
        {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT", "Vérification de la création d'artefacts personnalisés ESS au cours de la phase EXPORT"},
        {"EXPORT_FUNCTIONALITY_INITIATED_DETAIL", "Fonctionnalité d'export initiée"},
        {"EXPORT_FUNCTIONALITY_INITIATED_SHORT", "Fonctionnalité d'export initiée"},
        {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", "Export terminé. Le nombre total de documents MDS exportés est "},
        {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", "Export terminé. Le nombre total de documents MDS exportés est "},
        {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL", "Une exception s'est produite dans la fonctionnalité d'import"},
        {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT", "Une exception s'est produite dans la fonctionnalité d'import"},
        {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL", "Une exception s'est produite dans la fonctionnalité d'export"},
        {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT", "Une exception s'est produite dans la fonctionnalité d'export"},
        {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL", "Une exception s'est produite dans la fonctionnalité d'import de sauvegarde"},
        {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT", "Une exception s'est produite dans la fonctionnalité d'import de sauvegarde"},
        {"EXCEPTION_OCCURED_DURING_RESTORE_DETAIL", "Une exception s'est produite lors de la restauration"},
        {"EXCEPTION_OCCURED_DURING_RESTORE_SHORT", "Une exception s'est produite lors de la restauration"},
        {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL", "Les artefacts personnalisés ESS générés ont été supprimés"},
        {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT", "Les artefacts personnalisés ESS générés ont été supprimés"},
        {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", "Une exception s'est produite lors de l'abandon de l'export"},
        {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", "Une exception s'est produite lors de l'abandon de l'export"},
        {"FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL", "Extraction de l'instance d'archive MDS"},
        {"FETCHING_MDS_ARCHIVE_INSTANCE_SHORT", "Extraction de l'instance d'archive MDS"},
        {"FETCHING_MDS_DB_INSTANCE_DETAIL", "Extraction de l'instance de base de données MDS"},
        {"FETCHING_MDS_DB_INSTANCE_SHORT", "Extraction de l'instance de base de données MDS"},
        {"IMPORT_FUNCTIONALITY_INITIATED_DETAIL", "Fonctionnalité d'import initiée"},
        {"IMPORT_FUNCTIONALITY_INITIATED_SHORT", "Fonctionnalité d'import initiée"},
        {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL", "Import terminé. Le nombre total de documents MDS importés est "},
        {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT", "Import terminé. Le nombre total de documents MDS importés est "},
        {"MDS_DB_INSTANCE_INITIALIZED_DETAIL", "Instance de base de données MDS initialisée"},
        {"MDS_DB_INSTANCE_INITIALIZED_SHORT", "Instance de base de données MDS initialisée"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL", "Instance de transfert de base de données MDS initialisée"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT", "Instance de transfert de base de données MDS initialisée"},
        {"TRANSFER_COMPLETED_DETAIL", "Transfert terminé"},
        {"TRANSFER_COMPLETED_SHORT", "Transfert terminé"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", "Instance d'archive MDS créée"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_SHORT", "Instance d'archive MDS créée"},
        {"MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", "Instance d'archive MDS extraite"},
        {"MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", "Instance d'archive MDS extraite"},
        {"MDS_DB_INSTANCE_FETCHED_DETAIL", "Instance de base de données MDS extraite"},
        {"MDS_DB_INSTANCE_FETCHED_SHORT", "Instance de base de données MDS extraite"},
        {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "Instance de base de données MDS initiée pour la restauration"},
        {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "Instance de base de données MDS initiée pour la restauration"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "Instance de transfert de base de données MDS initiée pour la restauration"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "Instance de transfert de base de données MDS initiée pour la restauration"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL", "Instance d'archive MDS créée pour la restauration"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT", "Instance d'archive MDS créée pour la restauration"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL", "Aucune personnalisation ESS à exporter n'a été trouvée"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT", "Aucune personnalisation ESS à exporter n'a été trouvée"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", "Aucune personnalisation ESS à importer n'a été trouvée"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT", "Aucune personnalisation ESS à importer n'a été trouvée"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL", "Aucune personnalisation ESS à sauvegarder n'a été trouvée"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT", "Aucune personnalisation ESS à sauvegarder n'a été trouvée"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL", "Aucune personnalisation ESS à restaurer n'a été trouvée"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT", "Aucune personnalisation ESS à restaurer n'a été trouvée"},
        {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL", "Aucun artefact personnalisé ESS n'a encore été généré au cours de la phase EXPORT"},
        {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT", "Aucun artefact personnalisé ESS n'a encore été généré au cours de la phase EXPORT"},
        {"RESTORE_FUNCTIONALITY_INITIATED_DETAIL", "Fonctionnalité de restauration initiée"},
        {"RESTORE_FUNCTIONALITY_INITIATED_SHORT", "Fonctionnalité de restauration initiée"},
        {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL", "Restauration terminée. Le nombre total de documents MDS à restaurer est "},
        {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT", "Restauration terminée. Le nombre total de documents MDS à restaurer est "}
    };

    /**
     * ListResourceBundle calls this method once per bundle instance, when the first getObject,
     * getString or getKeys call needs the table, and it does not call it again after that.
     */
    @Override
    protected Object[][] getContents() {
        // Returns the shared static array itself, not a copy, so every instance of this bundle
        // reads the same rows. Because the rows are copied into a map on first use, a change to
        // this array after that point is not seen by a bundle instance that has already been read
        // from.
        return contents;
    }
}
