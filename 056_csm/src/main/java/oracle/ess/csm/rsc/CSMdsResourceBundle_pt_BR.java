/*
 * Supplies the Brazilian Portuguese texts for a migration module's user-facing labels and progress
 * and error messages, kept as a fixed table of key and text pairs. ResourceBundle.getBundle picks
 * this class by its _pt_BR suffix when the requested locale is Portuguese (Brazil). The inherited
 * ListResourceBundle machinery then calls getContents once, on first lookup, and answers every
 * later getString or getObject call from its own map built from that table. Keys not found here
 * are resolved, by the standard lookup rules, through parent bundles of the same base name with a
 * less specific locale. Nothing here has mutable state beyond that single static table.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * Lookup, key enumeration and caching all come from ListResourceBundle, so the only member this
 * class must provide is getContents. The class name must stay the base bundle name followed by
 * _pt_BR, because getBundle builds candidate class names from the locale and would not find a
 * renamed class. The class must also stay public with a public no-argument constructor, here the
 * implicit one, because getBundle creates it by reflection.
 */
public class CSMdsResourceBundle_pt_BR extends ListResourceBundle {
    static final Object[][] contents=new Object[][]
    {
        {"DISPLAY_NAME","Migrar o M\u00f3dulo Enterprise Scheduler Service (ESS)"},
        {"DESCRIPTION","Migra\u00e7\u00e3o personalizada em conjunto dos metadados do Enterprise Scheduler Service (ESS)"},
        {"ARCHIVE_METADATA_STORE_CREATED_DETAIL","Armazenamento de metadados de arquivo compactado criado"},
        {"ARCHIVE_METADATA_STORE_CREATED_SHORT","Armazenamento de metadados de arquivo compactado criado"},
        {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL","Armazenamento de metadados de arquivo compactado criado para restaura\u00e7\u00e3o"},
        {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT","Armazenamento de metadados de arquivo compactado criado para restaura\u00e7\u00e3o"},
        {"ABORT_FOR_EXPORT_INITIATED_DETAIL","Aborto de exporta\u00e7\u00e3o iniciado"},
        {"ABORT_FOR_EXPORT_INITIATED_SHORT","Aborto de exporta\u00e7\u00e3o iniciado"},
        {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL","Cria\u00e7\u00e3o de backup para personaliza\u00e7\u00e3o atual iniciado"},
        {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT","Cria\u00e7\u00e3o de backup para personaliza\u00e7\u00e3o atual iniciado"},
        {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL","Backup conclu\u00eddo com sucesso. O n\u00famero total de docs do MDS que precisam de backup \u00e9 "},
        {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT","Backup conclu\u00eddo com sucesso. O n\u00famero total de docs do MDS que precisam de backup \u00e9 "},
        {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL","Limpando arquivos de backup antigos, se j\u00e1 existirem"},
        {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT","Limpando arquivos de backup antigos, se j\u00e1 existirem"},
        {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL","Limpeza de arquivos de backup antigos conclu\u00edda"},
        {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT","Limpeza de arquivos de backup antigos conclu\u00edda"},
        {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL","Verificando se artefatos personalizados do ESS foram ou n\u00e3o criados, durante a fase de EXPORTA\u00c7\u00c3O"},
        {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT","Verificando se artefatos personalizados do ESS foram ou n\u00e3o criados, durante a fase de EXPORTA\u00c7\u00c3O"},
        {"EXPORT_FUNCTIONALITY_INITIATED_DETAIL","Funcionalidade de exporta\u00e7\u00e3o iniciada"},
        {"EXPORT_FUNCTIONALITY_INITIATED_SHORT","Funcionalidade de exporta\u00e7\u00e3o iniciada"},
        {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL","Exporta\u00e7\u00e3o conclu\u00edda com sucesso. O n\u00famero total de docs do MDS exportados \u00e9 "},
        {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT","Exporta\u00e7\u00e3o conclu\u00edda com sucesso. O n\u00famero total de docs do MDS exportados \u00e9 "},
        {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL","Ocorreu uma exce\u00e7\u00e3o na funcionalidade de importa\u00e7\u00e3o"},
        {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT","Ocorreu uma exce\u00e7\u00e3o na funcionalidade de importa\u00e7\u00e3o"},
        {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL","Ocorreu uma exce\u00e7\u00e3o na funcionalidade de exporta\u00e7\u00e3o"},
        {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT","Ocorreu uma exce\u00e7\u00e3o na funcionalidade de exporta\u00e7\u00e3o"},
        {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL","Ocorreu uma exce\u00e7\u00e3o na funcionalidade de Importa\u00e7\u00e3o de Backup"},
        {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT","Ocorreu uma exce\u00e7\u00e3o na funcionalidade de Importa\u00e7\u00e3o de Backup"},
        {"EXCEPTION_OCCURED_DURING_RESTORE_DETAIL","Ocorreu uma exce\u00e7\u00e3o durante a restaura\u00e7\u00e3o"},
        {"EXCEPTION_OCCURED_DURING_RESTORE_SHORT","Ocorreu uma exce\u00e7\u00e3o durante a restaura\u00e7\u00e3o"},
        {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL","Os artefatos personalizados gerados pelo ESS foram exclu\u00eddos com sucesso"},
        {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT","Os artefatos personalizados gerados pelo ESS foram exclu\u00eddos com sucesso"},
        {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL","Ocorreu uma exce\u00e7\u00e3o durante o aborto da exporta\u00e7\u00e3o"},
        {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT","Ocorreu uma exce\u00e7\u00e3o durante o aborto da exporta\u00e7\u00e3o"},
        {"FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL","Extraindo a inst\u00e2ncia do arquivo compactado do MDS"},
        {"FETCHING_MDS_ARCHIVE_INSTANCE_SHORT","Extraindo a inst\u00e2ncia do arquivo compactado do MDS"},
        {"FETCHING_MDS_DB_INSTANCE_DETAIL","Extraindo a inst\u00e2ncia do BD do MDS"},
        {"FETCHING_MDS_DB_INSTANCE_SHORT","Extraindo a inst\u00e2ncia do BD do MDS"},
        {"IMPORT_FUNCTIONALITY_INITIATED_DETAIL","Funcionalidade de importa\u00e7\u00e3o iniciada"},
        {"IMPORT_FUNCTIONALITY_INITIATED_SHORT","Funcionalidade de importa\u00e7\u00e3o iniciada"},
        {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL","Importa\u00e7\u00e3o conclu\u00edda com sucesso. O n\u00famero total de docs do MDS importados \u00e9 "},
        {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT","Importa\u00e7\u00e3o conclu\u00edda com sucesso. O n\u00famero total de docs do MDS importados \u00e9 "},
        {"MDS_DB_INSTANCE_INITIALIZED_DETAIL","Inst\u00e2ncia do BD do MDS inicializada"},
        {"MDS_DB_INSTANCE_INITIALIZED_SHORT","Inst\u00e2ncia do BD do MDS inicializada"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL","Inst\u00e2ncia de transfer\u00eancia do BD do MDS inicializada"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT","Inst\u00e2ncia de transfer\u00eancia do BD do MDS inicializada"},
        {"TRANSFER_COMPLETED_DETAIL","Transfer\u00eancia conclu\u00edda"},
        {"TRANSFER_COMPLETED_SHORT","Transfer\u00eancia conclu\u00edda"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_DETAIL","Inst\u00e2ncia do Arquivo Compactado do MDS criada"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_SHORT","Inst\u00e2ncia do Arquivo Compactado do MDS criada"},
        {"MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL","Inst\u00e2ncia do arquivo compactado do MDS extra\u00edda"},
        {"MDS_ARCHIVE_INSTANCE_FETCHED_SHORT","Inst\u00e2ncia do arquivo compactado do MDS extra\u00edda"},
        {"MDS_DB_INSTANCE_FETCHED_DETAIL","Inst\u00e2ncia do BD do MDS extra\u00edda"},
        {"MDS_DB_INSTANCE_FETCHED_SHORT","Inst\u00e2ncia do BD do MDS extra\u00edda"},
        {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL","Inst\u00e2ncia do BD do MDS iniciada para restaura\u00e7\u00e3o"},
        {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT","Inst\u00e2ncia do BD do MDS iniciada para restaura\u00e7\u00e3o"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL","Inst\u00e2ncia de transfer\u00eancia do BD do MDS iniciada para restaura\u00e7\u00e3o"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT","Inst\u00e2ncia de transfer\u00eancia do BD do MDS iniciada para restaura\u00e7\u00e3o"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL","Inst\u00e2ncia do arquivo compactado do MDS criada para restaura\u00e7\u00e3o"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT","Inst\u00e2ncia do arquivo compactado do MDS criada para restaura\u00e7\u00e3o"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL","Nenhuma personaliza\u00e7\u00e3o do ESS encontrada para exporta\u00e7\u00e3o"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT","Nenhuma personaliza\u00e7\u00e3o do ESS encontrada para exporta\u00e7\u00e3o"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL","Nenhuma personaliza\u00e7\u00e3o do ESS encontrada para importa\u00e7\u00e3o"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT","Nenhuma personaliza\u00e7\u00e3o do ESS encontrada para importa\u00e7\u00e3o"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL","Nenhuma personaliza\u00e7\u00e3o do ESS encontrada para backup"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT","Nenhuma personaliza\u00e7\u00e3o do ESS encontrada para backup"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL","Nenhuma personaliza\u00e7\u00e3o do ESS encontrada para restaura\u00e7\u00e3o"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT","Nenhuma personaliza\u00e7\u00e3o do ESS encontrada para restaura\u00e7\u00e3o"},
        {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL","Nenhum artefato personalizado do ESS foi gerado ainda, durante a EXPORTA\u00c7\u00c3O"},
        {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT","Nenhum artefato personalizado do ESS foi gerado ainda, durante a EXPORTA\u00c7\u00c3O"},
        {"RESTORE_FUNCTIONALITY_INITIATED_DETAIL","Funcionalidade de restaura\u00e7\u00e3o iniciada"},
        {"RESTORE_FUNCTIONALITY_INITIATED_SHORT","Funcionalidade de restaura\u00e7\u00e3o iniciada"},
        {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL","Restaura\u00e7\u00e3o conclu\u00edda com sucesso. O n\u00famero total de docs do MDS que precisam de restaura\u00e7\u00e3o \u00e9 "},
        {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT","Restaura\u00e7\u00e3o conclu\u00edda com sucesso. O n\u00famero total de docs do MDS que precisam de restaura\u00e7\u00e3o \u00e9 "},
    };
    /**
     * ListResourceBundle calls this method once, while it builds its internal lookup map, and does
     * not consult it per lookup. Changes to the table made after the bundle is first used are
     * therefore not seen through the bundle's getString calls.
     */
    protected Object[][] getContents(){
        // The shared static array is returned directly rather than a copy, so every instance of
        // this bundle reads from the same table.
        return contents;
    }
}
