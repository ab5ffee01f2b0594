/*
 * Supplies the Romanian text for the ESS metadata migration messages: export, import, backup,
 * restore, abort, and the MDS archive and database instances they use. As a ListResourceBundle, it
 * hands its key/value rows to the java.util.ResourceBundle machinery through getContents, and that
 * machinery builds the lookup table that callers query by key. Because of the _ro suffix,
 * ResourceBundle.getBundle picks this class when the requested locale's language is Romanian and
 * the base name CSMdsResourceBundle matches. Each message appears under a _DETAIL key and a _SHORT
 * key, and in this bundle both keys carry the same text.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates the class by reflection through the implicit public no-argument
 * constructor, so that constructor must stay public and need no arguments. The static table is the
 * only state. If a key is not found here, lookup moves on to any parent bundle, and getObject or
 * getString throws MissingResourceException when no bundle in the chain has the key.
 */
public class CSMdsResourceBundle_ro extends ListResourceBundle
{
	static final Object[][] contents = { 
		{ "DISPLAY_NAME",  "Migrare modul Enterprise Scheduler Service (ESS)" },
		{ "DESCRIPTION",  "Personaliza\u0163i migrarea setului de metadate Enterprise Scheduler Service (ESS)" },
		{ "ARCHIVE_METADATA_STORE_CREATED_DETAIL",  "BD pt. arhivarea metadatelor a fost creat\u0103" },
		{ "ARCHIVE_METADATA_STORE_CREATED_SHORT",  "BD pt. arhivarea metadatelor a fost creat\u0103" },
		{ "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL",  "BD pt. arhivarea metadatelor a fost creat\u0103 pt. restabilire" },
		{ "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT",  "BD pt. arhivarea metadatelor a fost creat\u0103 pt. restabilire" },
		{ "ABORT_FOR_EXPORT_INITIATED_DETAIL",  "Abandonarea exportului a fost ini\u0163iat\u0103" },
		{ "ABORT_FOR_EXPORT_INITIATED_SHORT",  "Abandonarea exportului a fost ini\u0163iat\u0103" },
		{ "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL",  "Crearea copiei de siguran\u0163\u0103 pt. personalizarea curent\u0103 a fost ini\u0163iat\u0103" },
		{ "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT",  "Crearea copiei de siguran\u0163\u0103 pt. personalizarea curent\u0103 a fost ini\u0163iat\u0103" },
		{ "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", "Copia de siguran\u0163\u0103 a fost finalizat\u0103 cu succes. Nr. total de documente MDS pt. care trebuie efectuat\u0103 copia de siguran\u0163\u0103 este " },
		{ "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", "Copia de siguran\u0163\u0103 a fost finalizat\u0103 cu succes. Nr. total de documente MDS pt. care trebuie efectuat\u0103 copia de siguran\u0163\u0103 este " },
		{ "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL",  "Se cur\u0103\u0163\u0103 fi\u015fierele vechilor copii de siguran\u0163\u0103, dac\u0103 exist\u0103 deja" },
		{ "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT",  "Se cur\u0103\u0163\u0103 fi\u015fierele vechilor copii de siguran\u0163\u0103, dac\u0103 exist\u0103 deja" },
		{ "CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL",  "Cur\u0103\u0163area fi\u015fierelor vechilor copii de siguran\u0163\u0103 a fost finalizat\u0103" },
		{ "CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT",  "Cur\u0103\u0163area fi\u015fierelor vechilor copii de siguran\u0163\u0103 a fost finalizat\u0103" },
		{ "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL",  "Se verific\u0103 dac\u0103 artefactele personalizate ESS au fost create sau nu \u00een cursul fazei Export" },
		{ "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT",  "Se verific\u0103 dac\u0103 artefactele personalizate ESS au fost create sau nu \u00een cursul fazei Export" },
		{ "EXPORT_FUNCTIONALITY_INITIATED_DETAIL",  "Func\u0163ionalitatea Export a fost ini\u0163iat\u0103" },
		{ "EXPORT_FUNCTIONALITY_INITIATED_SHORT",  "Func\u0163ionalitatea Export a fost ini\u0163iat\u0103" },
		{ "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", "Exportul a fost finalizat cu succes. Nr. total de documente MDS exportate este " },
		{ "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", "Exportul a fost finalizat cu succes. Nr. total de documente MDS exportate este " },
		{ "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL",  "A survenit o excep\u0163ie \u00een func\u0163ionalitatea Import" },
		{ "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT",  "A survenit o excep\u0163ie \u00een func\u0163ionalitatea Import" },
		{ "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL",  "A survenit o excep\u0163ie \u00een func\u0163ionalitatea Export" },
		{ "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT",  "A survenit o excep\u0163ie \u00een func\u0163ionalitatea Export" },
		{ "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL",  "A survenit o excep\u0163ie \u00een func\u0163ionalitatea Import copie de siguran\u0163\u0103" },
		{ "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT",  "A survenit o excep\u0163ie \u00een func\u0163ionalitatea Import copie de siguran\u0163\u0103" },
		{ "EXCEPTION_OCCURED_DURING_RESTORE_DETAIL",  "A survenit o excep\u0163ie la restabilire" },
		{ "EXCEPTION_OCCURED_DURING_RESTORE_SHORT",  "A survenit o excep\u0163ie la restabilire" },
		{ "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL",  "Artefactele generate personalizate ESS au fost \u015fterse cu succes" },
		{ "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT",  "Artefactele generate personalizate ESS au fost \u015fterse cu succes" },
		{ "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", "A survenit o excep\u0163ie la abandonarea exportului" },
		{ "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", "A survenit o excep\u0163ie la abandonarea exportului" },
		{ "FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL",  "Se preia instan\u0163a arhivei MDS" },
		{ "FETCHING_MDS_ARCHIVE_INSTANCE_SHORT",  "Se preia instan\u0163a arhivei MDS" },
		{ "FETCHING_MDS_DB_INSTANCE_DETAIL",  "Se preia instan\u0163a BD MDS" },
		{ "FETCHING_MDS_DB_INSTANCE_SHORT",  "Se preia instan\u0163a BD MDS" },
		{ "IMPORT_FUNCTIONALITY_INITIATED_DETAIL", "Func\u0163ionalitatea Import a fost ini\u0163iat\u0103" },
		{ "IMPORT_FUNCTIONALITY_INITIATED_SHORT", "Func\u0163ionalitatea Import a fost ini\u0163iat\u0103" },
		{ "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL", "Importul a fost finalizat cu succes. Nr. total de documente MDS importate este " },
		{ "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT", "Importul a fost finalizat cu succes. Nr. total de documente MDS importate este " },
		{ "MDS_DB_INSTANCE_INITIALIZED_DETAIL",  "Instan\u0163a BD MDS a fost ini\u0163ializat\u0103" },
		{ "MDS_DB_INSTANCE_INITIALIZED_SHORT",  "Instan\u0163a BD MDS a fost ini\u0163ializat\u0103" },
		{ "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL",  "Instan\u0163a de transfer BD MDS a fost ini\u0163ializat\u0103" },
		{ "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT",  "Instan\u0163a de transfer BD MDS a fost ini\u0163ializat\u0103" },
		{ "TRANSFER_COMPLETED_DETAIL",  "Transfer finalizat" },
		{ "TRANSFER_COMPLETED_SHORT",  "Transfer finalizat" },
		{ "MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", "Instan\u0163a arhivei MDS a fost creat\u0103" },
		{ "MDS_ARCHIVE_INSTANCE_CREATED_SHORT", "Instan\u0163a arhivei MDS a fost creat\u0103" },
		{ "MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", "Instan\u0163a arhivei MDS a fost preluat\u0103" },
		{ "MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", "Instan\u0163a arhivei MDS a fost preluat\u0103" },
		{ "MDS_DB_INSTANCE_FETCHED_DETAIL", "Instan\u0163a BD MDS a fost preluat\u0103" },
		{ "MDS_DB_INSTANCE_FETCHED_SHORT", "Instan\u0163a BD MDS a fost preluat\u0103" },
		{ "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "Instan\u0163a BD MDS a fost ini\u0163iat\u0103 pt. restabilire" },
		{ "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "Instan\u0163a BD MDS a fost ini\u0163iat\u0103 pt. restabilire" },
		{ "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "Instan\u0163a de transfer BD MDS a fost ini\u0163iat\u0103 pt. restabilire" },
		{ "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "Instan\u0163a de transfer BD MDS a fost ini\u0163iat\u0103 pt. restabilire" },
		{ "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL", "Instan\u0163a arhivei MDS a fost creat\u0103 pt. restabilire" },
		{ "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT", "Instan\u0163a arhivei MDS a fost creat\u0103 pt. restabilire" },
		{ "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL",  "Nu a fost g\u0103sit\u0103 nicio personalizare ESS pt. export" },
		{ "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT",  "Nu a fost g\u0103sit\u0103 nicio personalizare ESS pt. export" },
		{ "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", "Nu a fost g\u0103sit\u0103 nicio personalizare ESS pt. import" },
		{ "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT",  "Nu a fost g\u0103sit\u0103 nicio personalizare ESS pt. import" },
		{ "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL",  "Nu a fost g\u0103sit\u0103 nicio personalizare ESS pt. efectuarea copiei de siguran\u0163\u0103" },
		{ "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT",  "Nu a fost g\u0103sit\u0103 nicio personalizare ESS pt. efectuarea copiei de siguran\u0163\u0103" },
		{ "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL",  "Nu a fost g\u0103sit\u0103 nicio personalizare ESS pt. restabilire" },
		{ "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT",  "Nu a fost g\u0103sit\u0103 nicio personalizare ESS pt. restabilire" },
		{ "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL", "Nu a fost generat \u00eenc\u0103 niciun artefact personalizat ESS \u00een cursul exportului" },
		{ "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT", "Nu a fost generat \u00eenc\u0103 niciun artefact personalizat ESS \u00een cursul exportului" },
		{ "RESTORE_FUNCTIONALITY_INITIATED_DETAIL", "Func\u0163ionalitatea Restabilire a fost ini\u0163iat\u0103" },
		{ "RESTORE_FUNCTIONALITY_INITIATED_SHORT", "Func\u0163ionalitatea Restabilire a fost ini\u0163iat\u0103" },
		{ "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL", "Restabilirea a fost finalizat\u0103 cu succes. Nr. total de documente MDS care trebuie restabilite este " },
		{ "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT", "Restabilirea a fost finalizat\u0103 cu succes. Nr. total de documente MDS care trebuie restabilite este " },

};

	
	/**
	 * ListResourceBundle calls this method the first time any key is looked up, copies the rows
	 * into its own lookup table, and keeps that table for later lookups. Edits made to the array
	 * after that first load are not seen by this bundle instance.
	 */
	@Override
	protected Object[][] getContents() {
		// Returns the shared static array itself rather than a copy, so every call gives the same
		// object, and a change made through it changes the table for any bundle instance that has
		// not yet loaded its lookup.
		return contents;
	}
}
