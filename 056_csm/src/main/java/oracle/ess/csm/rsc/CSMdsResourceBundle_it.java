/*
 * Supplies the Italian text for the ESS customization-migration messages through the standard Java
 * ResourceBundle lookup, so a getBundle call for base name oracle.ess.csm.rsc.CSMdsResourceBundle
 * with an Italian locale resolves to this class by its _it suffix. The single table in contents
 * holds key and translation pairs, and getContents hands that table to ListResourceBundle, which
 * builds its own key map from it on the first lookup. Keys absent here are looked up in the parent
 * bundles of the same base name, if any exist. Beyond the two name and description entries, the
 * messages trace export, import, backup, restore and abort steps.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * Nothing in the class chooses a message: callers pass a key to getString or getObject and receive
 * the Italian text. Keys are matched as exact, case-sensitive strings, so a caller must use each
 * key spelled exactly as it appears in the table; an unknown key is looked up in the parents and
 * ends in MissingResourceException if none has it.
 */
public class CSMdsResourceBundle_it extends ListResourceBundle {

    /**
     * Each row is a two-element array of key then value, and ListResourceBundle throws
     * NullPointerException when it builds its map if either entry is null. Apart from DISPLAY_NAME
     * and DESCRIPTION, every key appears as a _DETAIL and _SHORT pair carrying identical text, so
     * a caller gets the same sentence whichever variant it asks for. When adding a message, add
     * both variants, because a missing variant falls back to a parent bundle rather than to its
     * twin. Some values end in a colon and a space, for example the BACKUP_COMPLETED_SUCCESSFULLY
     * pair ending in "Numero totale di documenti MDS che necessitano di backup: ", so the text
     * reads as a label and is only complete once a total is written after it. If a key were listed
     * twice, the later row would replace the earlier one in the map without any error.
     */
    static final Object[][] contents = { 
      { "DISPLAY_NAME", "Esegui migrazione del modulo ESS (Enterprise Scheduler Service)" },
      { "DESCRIPTION", "Migrazione personalizzata dei metadati ESS (Enterprise Scheduler Service)" },
      { "ARCHIVE_METADATA_STORE_CREATED_DETAIL", "Area di memorizzazione dei metadati di archivio creata"},
      { "ARCHIVE_METADATA_STORE_CREATED_SHORT", "Area di memorizzazione dei metadati di archivio creata"},
      { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL", "Area di memorizzazione dei metadati di archivio creata per il ripristino"},
      { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT", "Area di memorizzazione dei metadati di archivio creata per il ripristino"},
      { "ABORT_FOR_EXPORT_INITIATED_DETAIL", "Interruzione dell'esportazione avviata"},
      { "ABORT_FOR_EXPORT_INITIATED_SHORT", "Interruzione dell'esportazione avviata"},
      { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL", "Creazione del backup per la personalizzazione corrente avviata"},
      { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT", "Creazione del backup per la personalizzazione corrente avviata"},
      { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", "Backup completato e riuscito. Numero totale di documenti MDS che necessitano di backup: "},
      { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", "Backup completato e riuscito. Numero totale di documenti MDS che necessitano di backup: "},
      { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", "Cleanup degli eventuali vecchi file di backup"},
      { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", "Cleanup degli eventuali vecchi file di backup"},
      { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "Cleanup dei vecchi file di backup completato"},
      { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "Cleanup dei vecchi file di backup completato"},
      { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL", "Controllo per verificare se gli artifact personalizzati ESS sono stati creati o meno durante la fase di esportazione"},
      { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT", "Controllo per verificare se gli artifact personalizzati ESS sono stati creati o meno durante la fase di esportazione"},
      { "EXPORT_FUNCTIONALITY_INITIATED_DETAIL", "Funzionalità di esportazione avviata"},
      { "EXPORT_FUNCTIONALITY_INITIATED_SHORT", "Funzionalità di esportazione avviata"},
      { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", "Esportazione completata e riuscita. Numero totale di documenti MDS esportati: "},
      { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", "Esportazione completata e riuscita. Numero totale di documenti MDS esportati: "},
      { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL", "Si è verificata un'eccezione nella funzionalità di importazione"},
      { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT", "Si è verificata un'eccezione nella funzionalità di importazione"},
      { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL", "Si è verificata un'eccezione nella funzionalità di esportazione"},
      { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT", "Si è verificata un'eccezione nella funzionalità di esportazione"},
      { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL", "Si è verificata un'eccezione nella funzionalità di importazione backup"},
      { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT", "Si è verificata un'eccezione nella funzionalità di importazione backup"},
      { "EXCEPTION_OCCURED_DURING_RESTORE_DETAIL", "Si è verificata un'eccezione durante il ripristino"},
      { "EXCEPTION_OCCURED_DURING_RESTORE_SHORT", "Si è verificata un'eccezione durante il ripristino"},
      { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL", "Eliminazione degli artifact generati personalizzati ESS riuscita"},
      { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT", "Eliminazione degli artifact generati personalizzati ESS riuscita"},
      { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", "Si è verificata un'eccezione durante l'interruzione dell'esportazione"},
      { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", "Si è verificata un'eccezione durante l'interruzione dell'esportazione"},
      { "FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL", "Recupero dell'istanza di archivio MDS"},
      { "FETCHING_MDS_ARCHIVE_INSTANCE_SHORT", "Recupero dell'istanza di archivio MDS"},
      { "FETCHING_MDS_DB_INSTANCE_DETAIL", "Recupero dell'istanza DB MDS"},
      { "FETCHING_MDS_DB_INSTANCE_SHORT", "Recupero dell'istanza DB MDS"},
      { "IMPORT_FUNCTIONALITY_INITIATED_DETAIL", "Funzionalità di importazione avviata"},
      { "IMPORT_FUNCTIONALITY_INITIATED_SHORT", "Funzionalità di importazione avviata"},
      { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL", "Importazione completata e riuscita. Numero totale di documenti MDS importati: "},
      { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT", "Importazione completata e riuscita. Numero totale di documenti MDS importati: "},
      { "MDS_DB_INSTANCE_INITIALIZED_DETAIL", "Istanza DB MDS inizializzata"},
      { "MDS_DB_INSTANCE_INITIALIZED_SHORT", "Istanza DB MDS inizializzata"},
      { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL", "Istanza di trasferimento DB MDS inizializzata"},
      { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT", "Istanza di trasferimento DB MDS inizializzata"},
      { "TRANSFER_COMPLETED_DETAIL", "Trasferimento completato"},
      { "TRANSFER_COMPLETED_SHORT", "Trasferimento completato"},
      { "MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", "Istanza di archivio MDS creata"},
      { "MDS_ARCHIVE_INSTANCE_CREATED_SHORT", "Istanza di archivio MDS creata"},
      { "MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", "Istanza di archivio MDS recuperata"},
      { "MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", "Istanza di archivio MDS recuperata"},
      { "MDS_DB_INSTANCE_FETCHED_DETAIL", "Istanza DB MDS recuperata"},
      { "MDS_DB_INSTANCE_FETCHED_SHORT", "Istanza DB MDS recuperata"},
      { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "Istanza DB MDS avviata per il ripristino"},
      { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "Istanza DB MDS avviata per il ripristino"},
      { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "Istanza di trasferimento DB MDS avviata per il ripristino"},
      { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "Istanza di trasferimento DB MDS avviata per il ripristino"},
      { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL", "Istanza di archivio MDS creata per il ripristino"},
      { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT", "Istanza di archivio MDS creata per il ripristino"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL", "Nessuna personalizzazione ESS da esportare trovata"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT", "Nessuna personalizzazione ESS da esportare trovata"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", "Nessuna personalizzazione ESS da importare trovata"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT", "Nessuna personalizzazione ESS da importare trovata"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL", "Nessuna personalizzazione ESS di cui eseguire il backup trovata"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT", "Nessuna personalizzazione ESS di cui eseguire il backup trovata"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL", "Nessuna personalizzazione ESS da ripristinare trovata"},
      { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT", "Nessuna personalizzazione ESS da ripristinare trovata"},
      { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL", "Non sono stati ancora generati artifact personalizzati ESS durante la fase di esportazione"},
      { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT", "Non sono stati ancora generati artifact personalizzati ESS durante la fase di esportazione"},
      { "RESTORE_FUNCTIONALITY_INITIATED_DETAIL", "Funzionalità di ripristino avviata"},
      { "RESTORE_FUNCTIONALITY_INITIATED_SHORT", "Funzionalità di ripristino avviata"},
      { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL", "Ripristino completato e riuscito. Numero totale di documenti MDS che necessitano di ripristino: "},
      { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT", "Ripristino completato e riuscito. Numero totale di documenti MDS che necessitano di ripristino: "},      
      
    };

    /**
     * ListResourceBundle calls this method the first time a key is requested and copies the rows
     * into its own lookup map, so the array is read once per bundle instance, not on every
     * getString call.
     */
    @Override
    protected Object[][] getContents() {
        // The shared static array is returned directly, not a copy. Once the map has been built,
        // changing an element of contents does not alter what this bundle returns, although a
        // bundle instance created later would read the changed element.
        return contents;
    }
}
