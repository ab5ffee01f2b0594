/*
 * Supplies Spanish display text for log and status messages about exporting, importing, backing up
 * and restoring customization metadata. The resource bundle framework looks up keys in the fixed
 * key-to-text table kept in one static array. It reaches that table through a single overridden
 * method. Callers do not create this class directly. They ask ResourceBundle.getBundle for the
 * base name with a Spanish locale, and the framework picks this class by its _es suffix. It then
 * calls getContents once to build its lookup map.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * Holds only data. ListResourceBundle turns the pairs from getContents into a map and answers
 * getObject or getString for them. A key not found here is searched for in the parent bundle, if
 * the framework has linked one, before MissingResourceException is thrown. Because the class is
 * found by name and suffix, renaming it or moving it out of this package stops the Spanish text
 * from loading for that base name.
 */
public class CSMdsResourceBundle_es extends ListResourceBundle {
    /**
     * Each inner array is a pair: a String key, then its text. The parent class builds a HashMap
     * from these pairs. A null key or value there gives a NullPointerException, and for a repeated
     * key the later pair replaces the earlier one. Most messages come as a _DETAIL and _SHORT pair
     * that here carry the same text. Keys are matched exactly, including their spelling, so
     * changing any key here alone makes lookups for it miss. Texts that end in a space, such as
     * the export and import totals, expect the caller to append a number. For example, appending
     * 12 gives "...documentos MDS exportados es 12".
     */
    static final Object[][] contents =
    {
        //messages
        {"DISPLAY_NAME" ,"Migrar Módulo de Enterprise Scheduler Service (ESS)"},
        {"DESCRIPTION" ,"Migración de juego personalizado de metadatos de Enterprise Scheduler Service (ESS)"},
        {"ARCHIVE_METADATA_STORE_CREATED_DETAIL" ,"Almacén de metadatos de archivo creado"},
        {"ARCHIVE_METADATA_STORE_CREATED_SHORT" ,"Almacén de metadatos de archivo creado"},
        {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL" ,"Almacén de metadatos de archivo creado para restaurar"},
        {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT" ,"Almacén de metadatos de archivo creado para restaurar"},
        {"ABORT_FOR_EXPORT_INITIATED_DETAIL" ,"Método Abort para exportar iniciado"},
        {"ABORT_FOR_EXPORT_INITIATED_SHORT" ,"Método Abort para exportar iniciado"},
        {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL" ,"Creación de copias de seguridad para la personalización actual iniciada"},
        {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT" ,"Creación de copias de seguridad para la personalización actual iniciada"},
        {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL" ,"La copia de seguridad se ha realizado correctamente. El número total de documentos MDS de los que hay que hacer copia de seguridad es "},
        {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT" ,"La copia de seguridad se ha realizado correctamente. El número total de documentos MDS de los que hay que hacer copia de seguridad es "},
        {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL" ,"Se están limpiado los archivos de copias de seguridad antiguos, si existen"},
        {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT" ,"Se están limpiado los archivos de copia de seguridad antiguos, si existen"},
        {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL" ,"Limpieza de los archivos de copia de seguridad antiguos completada"},
        {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT" ,"Limpieza de los archivos de copia de seguridad antiguos completada"},
        {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL" ,"Se está comprobando si los artefactos personalizados de ESS se han creado o no, durante la fase EXPORT"},
        {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT" ,"Se está comprobando si los artefactos personalizados de ESS se han creado o no, durante la fase EXPORT"},
        {"EXPORT_FUNCTIONALITY_INITIATED_DETAIL" ,"Funcionalidad de exportación iniciada"},
        {"EXPORT_FUNCTIONALITY_INITIATED_SHORT" ,"Funcionalidad de exportación iniciada"},
        {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL" ,"La exportación se ha realizado correctamente. El número total de documentos MDS exportados es "},
        {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT" ,"La exportación se ha realizado correctamente. El número total de documentos MDS exportados es "},
        {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL" ,"Se ha producido una excepción en la funcionalidad de importación"},
        {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT" ,"Se ha producido una excepción en la funcionalidad de importación"},
        {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL" ,"Se ha producido una excepción en la funcionalidad de exportación"},
        {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT" ,"Se ha producido una excepción en la funcionalidad de exportación"},
        {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL" ,"Se ha producido una excepción en la funcionalidad de importación de copias de seguridad"},
        {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT" ,"Se ha producido una excepción en la funcionalidad de importación de copias de seguridad"},
        {"EXCEPTION_OCCURED_DURING_RESTORE_DETAIL" ,"Se ha producido una excepción durante la restauración"},
        {"EXCEPTION_OCCURED_DURING_RESTORE_SHORT" ,"Se ha producido una excepción durante la restauración"},
        {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL" ,"Los artefactos generados con personalización de ESS se han suprimido correctamente"},
        {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT" ,"Los artefactos generados con personalización de ESS se han suprimido correctamente"},
        {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL" ,"Se ha producido una excepción durante la exportación del método Abort"},
        {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT" ,"Se ha producido una excepción durante la exportación del método Abort"},
        {"FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL" ,"Recuperando instancia de archivo de MDS"},
        {"FETCHING_MDS_ARCHIVE_INSTANCE_SHORT" ,"Recuperando instancia de archivo de MDS"},
        {"FETCHING_MDS_DB_INSTANCE_DETAIL" ,"Recuperando instancia de base de datos de MDS"},
        {"FETCHING_MDS_DB_INSTANCE_SHORT" ,"Recuperando instancia de base de datos de MDS"},
        {"IMPORT_FUNCTIONALITY_INITIATED_DETAIL" ,"Funcionalidad de importación iniciada"},
        {"IMPORT_FUNCTIONALITY_INITIATED_SHORT" ,"Funcionalidad de importación iniciada"},
        {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL" ,"La importación se ha realizado correctamente. El número total de documentos MDS importados es "},
        {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT" ,"La importación se ha realizado correctamente. El número total de documentos MDS importados es "},
        {"MDS_DB_INSTANCE_INITIALIZED_DETAIL" ,"Se ha inicializado la instancia de base de datos de MDS"},
        {"MDS_DB_INSTANCE_INITIALIZED_SHORT" ,"Se ha inicializado la instancia de base de datos de MDS"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL" ,"Instancia de transferencia de base de datos de MDS inicializada"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT" ,"Instancia de transferencia de base de datos de MDS inicializada"},
        {"TRANSFER_COMPLETED_DETAIL" ,"Transferencia terminada"},
        {"TRANSFER_COMPLETED_SHORT" ,"Transferencia terminada"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_DETAIL" ,"Instancia de archivo de MDS creada"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_SHORT" ,"Instancia de archivo de MDS creada"},
        {"MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL" ,"Instancia de archivo de MDS recuperada"},
        {"MDS_ARCHIVE_INSTANCE_FETCHED_SHORT" ,"Instancia de archivo de MDS recuperada"},
        {"MDS_DB_INSTANCE_FETCHED_DETAIL" ,"Instancia de base de datos de MDS recuperada"},
        {"MDS_DB_INSTANCE_FETCHED_SHORT" ,"Instancia de base de datos de MDS recuperada"},
        {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL" ,"Se ha inicializado la instancia de base de datos de MDS para restaurar"},
        {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT" ,"Se ha inicializado la instancia de base de datos de MDS para restaurar"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL" ,"Se ha inicializado la instancia de transferencia de base de datos de MDS para restaurar"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT" ,"Se ha inicializado la instancia de transferencia de base de datos de MDS para restaurar"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL" ,"Se ha creado la instancia de archivo de MDS para restaurar"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT" ,"Se ha creado la instancia de archivo de MDS para restaurar"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL" ,"No se ha encontrado ninguna personalización de ESS para exportar"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT" ,"No se ha encontrado ninguna personalización de ESS para exportar"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL" ,"No se ha encontrado ninguna personalización de ESS para importar"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT" ,"No se ha encontrado ninguna personalización de ESS para importar"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL" ,"No se ha encontrado ninguna personalización de ESS para realizar una copia de seguridad"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT" ,"No se ha encontrado ninguna personalización de ESS para realizar una copia de seguridad"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL" ,"No se ha encontrado ninguna personalización de ESS para restaurar"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT" ,"No se ha encontrado ninguna personalización de ESS para restaurar"},
        {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL" ,"No se ha generado todavía ningún artefacto con personalización de ESS, durante la fase EXPORT"},
        {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT" ,"No se ha generado todavía ningún artefacto con personalización de ESS, durante la fase EXPORT"},
        {"RESTORE_FUNCTIONALITY_INITIATED_DETAIL" ,"Funcionalidad de restauración iniciada"},
        {"RESTORE_FUNCTIONALITY_INITIATED_SHORT" ,"Funcionalidad de restauración iniciada"},
        {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL" ,"La restauración se ha realizado correctamente. El número total de documentos MDS que hay que restaurar es "},
        {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT" ,"La restauración se ha realizado correctamente. El número total de documentos MDS que hay que restaurar es "}

    };
    /**
     * Called by ListResourceBundle, not by message code. The framework reads the array once, the
     * first time any key is looked up, and keeps its own map afterwards. Edits made to the array
     * after that first lookup are not seen through the bundle.
     */
    protected Object[][] getContents()
    {
        // Returns the shared static array itself rather than a copy, so every call sees the same
        // pairs. The framework copies the pairs into its map, so lookups do not depend on this
        // array staying unchanged after loading.
        return contents;
    }

}
