/*
 * Supplies the Portuguese texts for the progress and error messages of a metadata migration
 * module, covering its export, import, backup, restore and abort steps. Each text is stored under
 * a fixed string key. All key and text pairs sit in one static table, and the single overridden
 * method hands that table to the standard ListResourceBundle machinery, which builds its lookup
 * map from it and answers getString and getObject calls. ResourceBundle.getBundle finds this class
 * for a Portuguese locale by the _pt suffix on the shared base name, so renaming the class or
 * moving its package breaks that lookup.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * Holds no state of its own beyond the static table, so every instance answers lookups from the
 * same data. A lookup for a key absent from the table goes on to the parent bundle when getBundle
 * has linked one. If no bundle in that chain holds the key, MissingResourceException is thrown.
 * Adding or editing a row here changes only the output for locales that resolve to this class;
 * locales that resolve to other bundles are unaffected.
 */
public class CSMdsResourceBundle_pt extends ListResourceBundle {

    static final Object[][] contents =

        {

          {"DISPLAY_NAME", "Migrar o M\u00F3dulo do Enterprise Scheduler Service (ESS)"},

          {"DESCRIPTION", "Migra\u00E7\u00E3o do conjunto customizado dos metadados do Enterprise Scheduler Service (ESS)"},

          {"ARCHIVE_METADATA_STORE_CREATED_DETAIL", "Dep\u00F3sito de metadados de arquivo criado"},

          {"ARCHIVE_METADATA_STORE_CREATED_SHORT", "Dep\u00F3sito de metadados de arquivo criado"},

          {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL", "Dep\u00F3sito de metadados de arquivo criado para reposi\u00E7\u00E3o"},

          {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT", "Dep\u00F3sito de metadados de arquivo criado para reposi\u00E7\u00E3o"},

          {"ABORT_FOR_EXPORT_INITIATED_DETAIL", "Abortamento da exporta\u00E7\u00E3o iniciado"},

          {"ABORT_FOR_EXPORT_INITIATED_SHORT", "Abortamento da exporta\u00E7\u00E3o iniciado"},

          {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL", "Cria\u00E7\u00E3o de c\u00F3pia de seguran\u00E7a para customiza\u00E7\u00E3o atual iniciada"},

          {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT", "Cria\u00E7\u00E3o de c\u00F3pia de seguran\u00E7a para customiza\u00E7\u00E3o atual iniciada"},

          {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", "C\u00F3pia de seguran\u00E7a conclu\u00EDda com \u00EAxito. O n\u00FAmero total de documentos do MDS para c\u00F3pia de seguran\u00E7a \u00E9 "},

          {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", "C\u00F3pia de seguran\u00E7a conclu\u00EDda com \u00EAxito. O n\u00FAmero total de documentos do MDS para c\u00F3pia de seguran\u00E7a \u00E9 "},

          {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", "A limpar ficheiros de c\u00F3pia de seguran\u00E7a antigos, se existirem"},

          {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", "A limpar ficheiros de c\u00F3pia de seguran\u00E7a antigos, se existirem"},

          {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "Limpeza de ficheiros de c\u00F3pia de seguran\u00E7a conclu\u00EDda"},

          {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "Limpeza de ficheiros de c\u00F3pia de seguran\u00E7a conclu\u00EDda"},

          {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL", "A verificar se foram criados artefactos customizados do ESS ou n\u00E3o, durante a fase EXPORT"},

          {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT", "A verificar se foram criados artefactos customizados do ESS ou n\u00E3o, durante a fase EXPORT"},

          {"EXPORT_FUNCTIONALITY_INITIATED_DETAIL", "Funcionalidade de exporta\u00E7\u00E3o iniciada"},

          {"EXPORT_FUNCTIONALITY_INITIATED_SHORT", "Funcionalidade de exporta\u00E7\u00E3o iniciada"},

          {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", "Exporta\u00E7\u00E3o conclu\u00EDda com \u00EAxito. O n\u00FAmero total de documentos do MDS exportados \u00E9 "},

          {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", "Exporta\u00E7\u00E3o conclu\u00EDda com \u00EAxito. O n\u00FAmero total de documentos do MDS exportados \u00E9 "},

          {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL", "Ocorreu uma exce\u00E7\u00E3o na funcionalidade de importa\u00E7\u00E3o"},

          {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT", "Ocorreu uma exce\u00E7\u00E3o na funcionalidade de importa\u00E7\u00E3o"},

          {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL", "Ocorreu uma exce\u00E7\u00E3o na funcionalidade de exporta\u00E7\u00E3o"},

          {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT", "Ocorreu uma exce\u00E7\u00E3o na funcionalidade de exporta\u00E7\u00E3o"},

          {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL", "Ocorreu uma exce\u00E7\u00E3o na funcionalidade de Importa\u00E7\u00E3o de C\u00F3pia de Seguran\u00E7a"},

          {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT", "Ocorreu uma exce\u00E7\u00E3o na funcionalidade de Importa\u00E7\u00E3o de C\u00F3pia de Seguran\u00E7a"},

          {"EXCEPTION_OCCURED_DURING_RESTORE_DETAIL", "Ocorreu uma exce\u00E7\u00E3o durante a reposi\u00E7\u00E3o"},

          {"EXCEPTION_OCCURED_DURING_RESTORE_SHORT", "Ocorreu uma exce\u00E7\u00E3o durante a reposi\u00E7\u00E3o"},

          {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL", "Os artefactos gerados customizados do ESS foram apagados com \u00EAxito"},

          {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT", "Os artefactos gerados customizados do ESS foram apagados com \u00EAxito"},

          {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", "Ocorreu uma exce\u00E7\u00E3o durante o abortamento da exporta\u00E7\u00E3o"},

          {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", "Ocorreu uma exce\u00E7\u00E3o durante o abortamento da exporta\u00E7\u00E3o"},

          {"FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL", "A extrair a inst\u00E2ncia de arquivo do MDS"},

          {"FETCHING_MDS_ARCHIVE_INSTANCE_SHORT", "A extrair a inst\u00E2ncia de arquivo do MDS"},

          {"FETCHING_MDS_DB_INSTANCE_DETAIL", "A extrair a inst\u00E2ncia da BD do MDS"},

          {"FETCHING_MDS_DB_INSTANCE_SHORT", "A extrair a inst\u00E2ncia da BD do MDS"},

          {"IMPORT_FUNCTIONALITY_INITIATED_DETAIL", "Funcionalidade de importa\u00E7\u00E3o iniciada"},

          {"IMPORT_FUNCTIONALITY_INITIATED_SHORT", "Funcionalidade de importa\u00E7\u00E3o iniciada"},

          {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL", "Importa\u00E7\u00E3o conclu\u00EDda com \u00EAxito. O n\u00FAmero total de documentos do MDS importados \u00E9 "},

          {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT", "Importa\u00E7\u00E3o conclu\u00EDda com \u00EAxito. O n\u00FAmero total de documentos do MDS importados \u00E9 "},

          {"MDS_DB_INSTANCE_INITIALIZED_DETAIL", "Inst\u00E2ncia da BD do MDS inicializada"},

          {"MDS_DB_INSTANCE_INITIALIZED_SHORT", "Inst\u00E2ncia da BD do MDS inicializada"},

          {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL", "Inst\u00E2ncia de transfer\u00EAncia da BD do MDS inicializada"},

          {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT", "Inst\u00E2ncia de transfer\u00EAncia da BD do MDS inicializada"},

          {"TRANSFER_COMPLETED_DETAIL", "A transfer\u00EAncia foi conclu\u00EDda"},

          {"TRANSFER_COMPLETED_SHORT", "A transfer\u00EAncia foi conclu\u00EDda"},

          {"MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", "Inst\u00E2ncia do Arquivo do MDS criada"},

          {"MDS_ARCHIVE_INSTANCE_CREATED_SHORT", "Inst\u00E2ncia do Arquivo do MDS criada"},

          {"MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", "Inst\u00E2ncia do arquivo do MDS extra\u00EDda"},

          {"MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", "Inst\u00E2ncia do arquivo do MDS extra\u00EDda"},

          {"MDS_DB_INSTANCE_FETCHED_DETAIL", "Inst\u00E2ncia da BD do MDS extra\u00EDda"},

          {"MDS_DB_INSTANCE_FETCHED_SHORT", "Inst\u00E2ncia da BD do MDS extra\u00EDda"},

          {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "Inst\u00E2ncia da BD do MDS iniciada para reposi\u00E7\u00E3o"},

          {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "Inst\u00E2ncia da BD do MDS iniciada para reposi\u00E7\u00E3o"},

          {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "Inst\u00E2ncia de transfer\u00EAncia da BD do MDS iniciada para reposi\u00E7\u00E3o"},

          {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "Inst\u00E2ncia de transfer\u00EAncia da BD do MDS iniciada para reposi\u00E7\u00E3o"},

          {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL", "Inst\u00E2ncia do arquivo do MDS criada para reposi\u00E7\u00E3o"},

          {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT", "Inst\u00E2ncia do arquivo do MDS criada para reposi\u00E7\u00E3o"},

          {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL", "N\u00E3o foi encontrada nenhuma customiza\u00E7\u00E3o do ESS para exporta\u00E7\u00E3o"},

          {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT", "N\u00E3o foi encontrada nenhuma customiza\u00E7\u00E3o do ESS para exporta\u00E7\u00E3o"},

          {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", "N\u00E3o foi encontrada nenhuma customiza\u00E7\u00E3o do ESS para importa\u00E7\u00E3o"},

          {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT", "N\u00E3o foi encontrada nenhuma customiza\u00E7\u00E3o do ESS para importa\u00E7\u00E3o"},

          {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL", "N\u00E3o foi encontrada nenhuma customiza\u00E7\u00E3o do ESS para c\u00F3pia de seguran\u00E7a"},

          {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT", "N\u00E3o foi encontrada nenhuma customiza\u00E7\u00E3o do ESS para c\u00F3pia de seguran\u00E7a"},

          {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL", "N\u00E3o foi encontrada nenhuma customiza\u00E7\u00E3o do ESS para reposi\u00E7\u00E3o"},

          {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT", "N\u00E3o foi encontrada nenhuma customiza\u00E7\u00E3o do ESS para reposi\u00E7\u00E3o"},

          {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL", "Ainda n\u00E3o foram gerados artefactos customizados do ESS, durante EXPORT"},

          {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT", "Ainda n\u00E3o foram gerados artefactos customizados do ESS, durante EXPORT"},

          {"RESTORE_FUNCTIONALITY_INITIATED_DETAIL", "Funcionalidade de reposi\u00E7\u00E3o iniciada"},

          {"RESTORE_FUNCTIONALITY_INITIATED_SHORT", "Funcionalidade de reposi\u00E7\u00E3o iniciada"},

          {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL", "Reposi\u00E7\u00E3o conclu\u00EDda com \u00EAxito. O n\u00FAmero total de documentos do MDS para reposi\u00E7\u00E3o \u00E9 "},

          {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT", "Reposi\u00E7\u00E3o conclu\u00EDda com \u00EAxito. O n\u00FAmero total de documentos do MDS para reposi\u00E7\u00E3o \u00E9 "},

        };

    /**
     * ListResourceBundle calls this the first time it needs its lookup table and copies every row
     * into a map. If a key appears twice in the table, the row that comes later wins. After that
     * first load, later lookups read the map, so editing rows in the array afterwards does not
     * change the answers a loaded bundle gives. To add a message, add a new key and text row to
     * the table; this method needs no change.
     */
    @Override
    protected Object[][] getContents() {

        // Returns the shared static array itself, not a copy, so every instance reads the same
        // rows. The field is package-private, so code in the same package can also reach this
        // array directly. Any change made to it shows up only in bundles whose lookup map is built
        // after the change.
        return contents;

    }

}
