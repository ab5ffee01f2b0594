/*
 * Supplies the Slovak-language texts for the progress and error messages of an ESS metadata
 * customization migration, which covers export, import, backup, restore, abort and cleanup of
 * generated artifacts. The Java ResourceBundle lookup picks this class for a Slovak locale because
 * of the _sk suffix on the base name. It then calls getContents once, lazily, and builds its own
 * key-to-text table from the returned rows. Every message comes as a pair of keys ending in
 * _DETAIL and _SHORT, and in every pair shown here both keys carry the same text. A key not listed
 * here is looked up in the parent bundle, and if no bundle in the chain has it, the lookup throws
 * MissingResourceException.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means this class only has to supply the key/value rows; the
 * parent class handles lookup, key enumeration and fallback to the parent bundle. Because of this,
 * the class needs no constructor logic and holds no state of its own beyond the shared static
 * table.
 */
public class CSMdsResourceBundle_sk extends ListResourceBundle
{
	/**
	 * Each row is a two-element array of a String key followed by its translated text.
	 * ListResourceBundle throws NullPointerException if a key or value is null, and when a key is
	 * repeated the later row replaces the earlier one in its lookup table. Keys are matched
	 * exactly and case-sensitively, so they must stay spelled as the callers spell them, including
	 * forms such as BAKCUP and RESOTRE. The four messages whose keys end in TOTAL_NUMBER_..._IS or
	 * ..._ARE end with a trailing space and no closing text, so any text joined directly after
	 * them follows that space. The field is static and package-private, so all instances and every
	 * class in this package share one array.
	 */
	static final Object[][] contents =
	{
	  { "DISPLAY_NAME" , "Migrovať modul Enterprise Scheduler Service (ESS)" },
	  { "DESCRIPTION" , "Vlastná nastavená migrácia metadát služby Enterprise Scheduler Service (ESS)" },
	  { "ARCHIVE_METADATA_STORE_CREATED_DETAIL" , "Ukladací priestor metadát archívu je vytvorený" },
	  { "ARCHIVE_METADATA_STORE_CREATED_SHORT" , "Ukladací priestor metadát archívu je vytvorený" },
	  { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL" , "Ukladací priestor metadát archívu je vytvorený na obnovenie" },
	  { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT" , "Ukladací priestor metadát archívu je vytvorený na obnovenie" },
	  { "ABORT_FOR_EXPORT_INITIATED_DETAIL" , "Prerušenie exportu je inicializované" },
	  { "ABORT_FOR_EXPORT_INITIATED_SHORT" , "Prerušenie exportu je inicializované" },
	  { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL" , "Vytvorenie zálohy pre aktuálne prispôsobenie je inicializované" },
	  { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT" , "Vytvorenie zálohy pre aktuálne prispôsobenie je inicializované" },
	  { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL" , "Zálohovanie sa úspešne dokončilo. Celkový počet dokumentov MDS, ktoré je potrebné zálohovať, je " },
	  { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT" , "Zálohovanie sa úspešne dokončilo. Celkový počet dokumentov MDS, ktoré je potrebné zálohovať, je " },
	  { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL" , "Vymazávajú sa staré záložné súbory, ak už existujú" },
	  { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT" , "Vymazávajú sa staré záložné súbory, ak už existujú" },
	  { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL" , "Vymazávanie starých záložných súborov je dokončené" },
	  { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT" , "Vymazávanie starých záložných súborov je dokončené" },
	  { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL" , "Kontroluje sa, či došlo k vytvoreniu prispôsobených artefaktov ESS počas fázy EXPORT" },
	  { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT" , "Kontroluje sa, či došlo k vytvoreniu prispôsobených artefaktov ESS počas fázy EXPORT" },
	  { "EXPORT_FUNCTIONALITY_INITIATED_DETAIL" , "Funkcia exportu je inicializovaná" },
	  { "EXPORT_FUNCTIONALITY_INITIATED_SHORT" , "Funkcia exportu je inicializovaná" },
	  { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL" , "Export sa úspešne dokončil. Celkový počet exportovaných dokumentov MDS je " },
	  { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT" , "Export sa úspešne dokončil. Celkový počet exportovaných dokumentov MDS je " },
	  { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL" , "Vo funkcii importu sa vyskytla výnimka" },
	  { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT" , "Vo funkcii importu sa vyskytla výnimka" },
	  { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL" , "Vo funkcii exportu sa vyskytla výnimka" },
	  { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT" , "Vo funkcii exportu sa vyskytla výnimka" },
	  { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL" , "Vo funkcii importu zálohy sa vyskytla výnimka" },
	  { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT" , "Vo funkcii importu zálohy sa vyskytla výnimka" },
	  { "EXCEPTION_OCCURED_DURING_RESTORE_DETAIL" , "Počas obnovenia sa vyskytla výnimka" },
	  { "EXCEPTION_OCCURED_DURING_RESTORE_SHORT" , "Počas obnovenia sa vyskytla výnimka" },
	  { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL" , "Prispôsobené generované artefakty ESS sa úspešne odstránili" },
	  { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT" , "Prispôsobené generované artefakty ESS sa úspešne odstránili" },
	  { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL" , "Počas prerušenia exportu sa vyskytla výnimka" },
	  { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT" , "Počas prerušenia exportu sa vyskytla výnimka" },
	  { "FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL" , "Vyvoláva sa inštancia archívu MDS" },
	  { "FETCHING_MDS_ARCHIVE_INSTANCE_SHORT" , "Vyvoláva sa inštancia archívu MDS" },
	  { "FETCHING_MDS_DB_INSTANCE_DETAIL" , "Vyvoláva sa inštancia databázy MDS" },
	  { "FETCHING_MDS_DB_INSTANCE_SHORT" , "Vyvoláva sa inštancia databázy MDS" },
	  { "IMPORT_FUNCTIONALITY_INITIATED_DETAIL" , "Funkcia importu je inicializovaná" },
	  { "IMPORT_FUNCTIONALITY_INITIATED_SHORT" , "Funkcia importu je inicializovaná" },
	  { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL" , "Import sa úspešne dokončil. Celkový počet importovaných dokumentov MDS je " },
	  { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT" , "Import sa úspešne dokončil. Celkový počet importovaných dokumentov MDS je " },
	  { "MDS_DB_INSTANCE_INITIALIZED_DETAIL" , "Inštancia databázy MDS je inicializovaná" },
	  { "MDS_DB_INSTANCE_INITIALIZED_SHORT" , "Inštancia databázy MDS je inicializovaná" },
	  { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL" , "Inštancia prenosu databázy MDS je inicializovaná" },
	  { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT" , "Inštancia prenosu databázy MDS je inicializovaná" },
	  { "TRANSFER_COMPLETED_DETAIL" , "Prenos dokončený" },
	  { "TRANSFER_COMPLETED_SHORT" , "Prenos dokončený" },
	  { "MDS_ARCHIVE_INSTANCE_CREATED_DETAIL" , "Inštancia archívu MDS je vytvorená" },
	  { "MDS_ARCHIVE_INSTANCE_CREATED_SHORT" , "Inštancia archívu MDS je vytvorená" },
	  { "MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL" , "Inštancia archívu MDS je vyvolaná" },
	  { "MDS_ARCHIVE_INSTANCE_FETCHED_SHORT" , "Inštancia archívu MDS je vyvolaná" },
	  { "MDS_DB_INSTANCE_FETCHED_DETAIL" , "Inštancia databázy MDS je vyvolaná" },
	  { "MDS_DB_INSTANCE_FETCHED_SHORT" , "Inštancia databázy MDS je vyvolaná" },
	  { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL" , "Inštancia databázy MDS je inicializovaná na obnovenie" },
	  { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT" , "Inštancia databázy MDS je inicializovaná na obnovenie" },
	  { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL" , "Inštancia prenosu databázy MDS je inicializovaná na obnovenie" },
	  { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT" , "Inštancia prenosu databázy MDS je inicializovaná na obnovenie" },
	  { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL" , "Inštancia archívu MDS je vytvorená na obnovenie" },
	  { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT" , "Inštancia archívu MDS je vytvorená na obnovenie" },
	  { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL" , "Nenašlo sa žiadne prispôsobenie ESS na export" },
	  { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT" , "Nenašlo sa žiadne prispôsobenie ESS na export" },
	  { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL" , "Nenašlo sa žiadne prispôsobenie ESS na import" },
	  { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT" , "Nenašlo sa žiadne prispôsobenie ESS na import" },
	  { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL" , "Nenašlo sa žiadne prispôsobenie ESS na zálohovanie" },
	  { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT" , "Nenašlo sa žiadne prispôsobenie ESS na zálohovanie" },
	  { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL" , "Nenašlo sa žiadne prispôsobenie ESS na obnovenie" },
	  { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT" , "Nenašlo sa žiadne prispôsobenie ESS na obnovenie" },
	  { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL" , "Zatiaľ sa nevygenerovali žiadne prispôsobené artefakty ESS počas fázy EXPORT" },
	  { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT" , "Zatiaľ sa nevygenerovali žiadne prispôsobené artefakty ESS počas fázy EXPORT" },
	  { "RESTORE_FUNCTIONALITY_INITIATED_DETAIL" , "Funkcia obnovenia je inicializovaná" },
	  { "RESTORE_FUNCTIONALITY_INITIATED_SHORT" , "Funkcia obnovenia je inicializovaná" },
	  { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL" , "Obnovenie sa úspešne dokončilo. Celkový počet dokumentov MDS, ktoré je potrebné obnoviť, je " },
	  { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT" , "Obnovenie sa úspešne dokončilo. Celkový počet dokumentov MDS, ktoré je potrebné obnoviť, je " },
	};

	/**
	 * ListResourceBundle calls this method when it first needs a key or the key set, and then
	 * caches the result in its own table. For that reason, changes made to the contents array
	 * after the first lookup do not show up in lookups on a bundle that is already loaded.
	 */
	@Override
	protected Object[][] getContents()
	{
		// The shared static array is returned as it is, without a copy, so every instance of the
		// bundle hands the same rows to its own lookup table.
		return contents;
	}
}
