/*
 * Supplies the Estonian text for a module that migrates customized Enterprise Scheduling Service
 * metadata: its display name, its description, and the progress and error messages shown during
 * export, import, backup, restore and abort of export. The text is stored as key and value pairs
 * in one static table. The ListResourceBundle base class reads the table through getContents and
 * answers key lookups from it. Nearly every message key appears twice, once with a _DETAIL suffix
 * and once with a _SHORT suffix, and in this locale both entries of a pair carry the same
 * sentence.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its _et suffix when it resolves the base name
 * CSMdsResourceBundle in this package for an Estonian locale. A key missing from this class falls
 * through to the parent bundle in the lookup chain. If no bundle in the chain has the key,
 * getString or getObject throws MissingResourceException.
 */
public class CSMdsResourceBundle_et extends ListResourceBundle {
	/**
	 * Each row is a pair of {key, value}. Keys are matched character for character, including
	 * their exact spelling and suffix, so a key renamed here but not at the point of lookup is no
	 * longer found. ListResourceBundle throws NullPointerException when it loads the table if any
	 * key or value is null. If a key were listed twice, the later row would silently replace the
	 * earlier one. The four "completed" messages end in "koguarv on " with a trailing space. Text
	 * concatenated after them, such as a document count of 12, therefore reads "... koguarv on 12"
	 * rather than running the words together. Keep that space if those strings are edited.
	 */
	static final Object[][] contents = { 
	           { "DISPLAY_NAME", "Migreeri ettevõtte toiminguajastusteenuse (ESS) moodul" },
	           { "DESCRIPTION", "Ettevõtte toiminguajastusteenuse (ESS) metaandmete kohandatud komplekti migreerimine" },
			   { "ARCHIVE_METADATA_STORE_CREATED_DETAIL", "Arhiivi metaandmete salv on loodud" },
			   { "ARCHIVE_METADATA_STORE_CREATED_SHORT", "Arhiivi metaandmete salv on loodud" },
			   { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL", "Arhiivi metaandmete salv on taastamiseks loodud" },
			   { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT", "Arhiivi metaandmete salv on taastamiseks loodud" },			   
			   { "ABORT_FOR_EXPORT_INITIATED_DETAIL", "Katkestamine eksportimiseks on algatatud" },
			   { "ABORT_FOR_EXPORT_INITIATED_SHORT", "Katkestamine eksportimiseks on algatatud" },
			   { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL", "Varukoopia loomine praeguseks kohandamiseks on algatatud" },
	           { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT", "Varukoopia loomine praeguseks kohandamiseks on algatatud" },
	           { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL", "Varundamine on lõpule viidud. Varundamist vajavate MDS-dokumentide koguarv on " },
	           { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT", "Varundamine on lõpule viidud. Varundamist vajavate MDS-dokumentide koguarv on " },
	           { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL", "Vanade varundusfailide puhastamine, kui neid on" },
	           { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT", "Vanade varundusfailide puhastamine, kui neid on" },
	           { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL", "Vanade varundusfailide puhastamine on lõpule viidud" },
	           { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT", "Vanade varundusfailide puhastamine on lõpule viidud" },
	           { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL", "Kontrollimine, kas ESS-i kohandatud artefakt on faasis EXPORT loodud või mitte" },
	           { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT", "Kontrollimine, kas ESS-i kohandatud artefakt on faasis EXPORT loodud või mitte" },
	           { "EXPORT_FUNCTIONALITY_INITIATED_DETAIL", "Ekspordifunktsioonid on käivitatud" },
	           { "EXPORT_FUNCTIONALITY_INITIATED_SHORT", "Ekspordifunktsioonid on käivitatud" },
	           { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL", "Eksport on lõpule viidud. Eksporditud MDS-dokumentide koguarv on " },
	           { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT", "Eksport on lõpule viidud. Eksporditud MDS-dokumentide koguarv on " },
	           { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL", "Impordifunktsioonide töös ilmnes erand" },
	           { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT", "Impordifunktsioonide töös ilmnes erand" },
	           { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL", "Ekspordifunktsioonide töös ilmnes erand" },
	           { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT", "Ekspordifunktsioonide töös ilmnes erand" },
	           { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL", "Varukoopia impordi funktsioonide töös ilmnes erand" },
	           { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT", "Varukoopia impordi funktsioonide töös ilmnes erand" },
	           { "EXCEPTION_OCCURED_DURING_RESTORE_DETAIL", "Taastamise käigus ilmnes erand" },
	           { "EXCEPTION_OCCURED_DURING_RESTORE_SHORT", "Taastamise käigus ilmnes erand" },
	           { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL", "ESS-i kohandatud genereeritud artefakt on kustutatud" },
	           { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT", "ESS-i kohandatud genereeritud artefakt on kustutatud" },
	           { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL", "Ekspordi katkestamise käigus ilmnes erand" },
	           { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT", "Ekspordi katkestamise käigus ilmnes erand" },
	           { "FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL", "MDS arhiivi eksemplari toomine" },
	           { "FETCHING_MDS_ARCHIVE_INSTANCE_SHORT", "MDS arhiivi eksemplari toomine" },
	           { "FETCHING_MDS_DB_INSTANCE_DETAIL", "MDS DB eksemplari toomine" },
	           { "FETCHING_MDS_DB_INSTANCE_SHORT", "MDS DB eksemplari toomine" },
	           { "IMPORT_FUNCTIONALITY_INITIATED_DETAIL", "Impordifunktsioonid on käivitatud" },
	           { "IMPORT_FUNCTIONALITY_INITIATED_SHORT", "Impordifunktsioonid on käivitatud" },
	           { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL", "Import on lõpule viidud. Imporditud MDS-dokumentide koguarv on " },
	           { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT", "Import on lõpule viidud. Imporditud MDS-dokumentide koguarv on " },
	           { "MDS_DB_INSTANCE_INITIALIZED_DETAIL", "MDS DB eksemplar on lähtestatud" },
	           { "MDS_DB_INSTANCE_INITIALIZED_SHORT", "MDS DB eksemplar on lähtestatud" },
	           { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL", "MDS DB ülekande eksemplar on lähtestatud" },
	           { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT", "MDS DB ülekande eksemplar on lähtestatud" },
	           { "TRANSFER_COMPLETED_DETAIL", "Ülekanne on lõpule viidud" },
	           { "TRANSFER_COMPLETED_SHORT", "Ülekanne on lõpule viidud" },
	           { "MDS_ARCHIVE_INSTANCE_CREATED_DETAIL", "MDS arhiivi eksemplar on loodud" },
	           { "MDS_ARCHIVE_INSTANCE_CREATED_SHORT", "MDS arhiivi eksemplar on loodud" },
	           { "MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL", "MDS arhiivi eksemplar on toodud" },
	           { "MDS_ARCHIVE_INSTANCE_FETCHED_SHORT", "MDS arhiivi eksemplar on toodud" },
	           { "MDS_DB_INSTANCE_FETCHED_DETAIL", "MDS DB eksemplar on toodud" },
	           { "MDS_DB_INSTANCE_FETCHED_SHORT", "MDS DB eksemplar on toodud" },
	           { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "MDS DB eksemplar on taastamiseks lähtestatud" },
	           { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "MDS DB eksemplar on taastamiseks lähtestatud" },
	           { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL", "MDS DB ülekande eksemplar on taastamiseks lähtestatud" },
	           { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT", "MDS DB ülekande eksemplar on taastamiseks lähtestatud" },
	           { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL", "MDS arhiivi eksemplar on taastamiseks loodud" },
	           { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT", "MDS arhiivi eksemplar on taastamiseks loodud" },
	           { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL", "Eksporditavat ESS-i kohandust ei leitud" },
	           { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT", "Eksporditavat ESS-i kohandust ei leitud" },
	           { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL", "Imporditavat ESS-i kohandust ei leitud" },
	           { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT", "Imporditavat ESS-i kohandust ei leitud" },
	           { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL", "Varundatavat ESS-i kohandust ei leitud" },
	           { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT", "Varundatavat ESS-i kohandust ei leitud" },
	           { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL", "Taastatavat ESS-i kohandust ei leitud" },
	           { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT", "Taastatavat ESS-i kohandust ei leitud" },
	           { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL", "ESS-i kohandatud artefakte pole faasis EXPORT veel genereeritud" },
	           { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT", "ESS-i kohandatud artefakte pole faasis EXPORT veel genereeritud" },
	           { "RESTORE_FUNCTIONALITY_INITIATED_DETAIL", "Taastefunktsioonid on käivitatud" },
	           { "RESTORE_FUNCTIONALITY_INITIATED_SHORT", "Taastefunktsioonid on käivitatud" },
	           { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL", "Taastamine on lõpule viidud. Taastamist vajavate MDS-dokumentide koguarv on " },
	           { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT", "Taastamine on lõpule viidud. Taastamist vajavate MDS-dokumentide koguarv on " }
	};
 
	/**
	 * The base class calls this method itself, the first time a key is looked up, to build its
	 * internal map. Callers do not need to invoke it before lookups. Changing what it returns
	 * changes every key this locale can answer.
	 */
	@Override
	protected Object[][] getContents() {
		// Returns the static table itself rather than building a new one on each call. Every
		// instance of this bundle therefore exposes the same rows.
		return contents;
	}
 }
