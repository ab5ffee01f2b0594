/*
 * Supplies the Latvian texts for the progress, result and error messages of a module that migrates
 * job scheduler (ESS) metadata through MDS export, import, backup, restore and abort steps. It
 * does so as a ListResourceBundle, a table of key-value pairs that Java's resource bundle
 * machinery looks up by key. The _lv suffix on the class name lets ResourceBundle.getBundle choose
 * this class for a Latvian locale. With getBundle, the bundle that carries the base name becomes
 * its parent, and any key missing here is looked up there. Lookups go through the inherited
 * getString or getObject, which fetch the table from getContents on first use and index it into a
 * map.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * The class must stay public, keep a public no-argument constructor (here the implicit one) and
 * keep the base name plus _lv as its name, because getBundle finds it by that name and creates it
 * by reflection.
 */
public class CSMdsResourceBundle_lv extends ListResourceBundle {
    /**
     * Each row is a key followed by its Latvian value, and keys must match the requested key
     * character for character, spelling included; an unmatched key falls through to the parent
     * bundle, and if no bundle in the chain has it, getString throws MissingResourceException.
     * Apart from DISPLAY_NAME and DESCRIPTION, every key comes as a _DETAIL and _SHORT pair
     * holding identical text, so a changed wording belongs in both rows of its pair. The count
     * messages end with the word ir and have no {0} placeholder, so MessageFormat would insert
     * nothing into them; any number has to be appended after the text. A null key or value makes
     * the first lookup throw NullPointerException. If a key appeared twice, the later row would
     * win, because the rows are put into a HashMap in order.
     */
    static final Object[][] contents = {
         {"DISPLAY_NAME","Migrēt Darba izpildes plānotāja (ESS) moduli"},
         {"DESCRIPTION","Pielāgoti iestatīta darba izpildes plānotāja (ESS) metadatu migrēšana"},
         {"ARCHIVE_METADATA_STORE_CREATED_DETAIL","Arhīva metadatu krātuve ir izveidota"},
         {"ARCHIVE_METADATA_STORE_CREATED_SHORT","Arhīva metadatu krātuve ir izveidota"},
         {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL","Arhīva metadatu krātuve ir izveidota atjaunošanai"},
         {"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT","Arhīva metadatu krātuve ir izveidota atjaunošanai"},
         {"ABORT_FOR_EXPORT_INITIATED_DETAIL","Eksportēšanas pārtraukšana ir iniciēta"},
         {"ABORT_FOR_EXPORT_INITIATED_SHORT","Eksportēšanas pārtraukšana ir iniciēta"},
         {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL","Dublējumkopijas izveide pašreizējai pielāgošanai ir iniciēta"},
         {"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT","Dublējumkopijas izveide pašreizējai pielāgošanai ir iniciēta"},
        {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL","Dublēšana ir sekmīgi pabeigta. Kopējais MDS dokumentu skaits, kam jāveic dublēšana, ir"},
        {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT","Dublēšana ir sekmīgi pabeigta. Kopējais MDS dokumentu skaits, kam jāveic dublēšana, ir"},
        {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL","Veco dublējuma failu tīrīšana, ja tādi jau pastāv"},
        {"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT","Veco dublējuma failu tīrīšana, ja tādi jau pastāv"},
        {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL","Veco dublējuma failu tīrīšana ir pabeigta"},
        {"CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT","Veco dublējuma failu tīrīšana ir pabeigta"},
        {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL","Pārbauda, vai ESS pielāgotie artefakti fāzes EXPORT laikā ir izveidoti vai ne"},
        {"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT","Pārbauda, vai ESS pielāgotie artefakti fāzes EXPORT laikā ir izveidoti vai ne"},
        {"EXPORT_FUNCTIONALITY_INITIATED_DETAIL","Eksportēšanas funkcionalitāte ir iniciēta"},
        {"EXPORT_FUNCTIONALITY_INITIATED_SHORT","Eksportēšanas funkcionalitāte ir iniciēta"},
        {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL","Eksportēšana ir sekmīgi pabeigta. Kopējais eksportēto MDS dokumentu skaits ir"},
        {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT","Eksportēšana ir sekmīgi pabeigta. Kopējais eksportēto MDS dokumentu skaits ir"},
        {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL","Importēšanas funkcionalitātē radās izņēmums"},
        {"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT","Importēšanas funkcionalitātē radās izņēmums"},
        {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL","Eksportēšanas funkcionalitātē radās izņēmums"},
        {"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT","Eksportēšanas funkcionalitātē radās izņēmums"},
        {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL","Dublējumkopijas importēšanas funkcionalitātē radās izņēmums"},
        {"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT","Dublējumkopijas importēšanas funkcionalitātē radās izņēmums"},
        {"EXCEPTION_OCCURED_DURING_RESTORE_DETAIL","Atjaunošanas laikā radās izņēmums"},
        {"EXCEPTION_OCCURED_DURING_RESTORE_SHORT","Atjaunošanas laikā radās izņēmums"},
        {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL","ESS pielāgotie ģenerētie artefakti ir sekmīgi izdzēsti"},
        {"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT","ESS pielāgotie ģenerētie artefakti ir sekmīgi izdzēsti"},
        {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL","Eksportēšanas pārtraukšanas laikā radās izņēmums"},
        {"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT","Eksportēšanas pārtraukšanas laikā radās izņēmums"},
        {"FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL","Notiek MDS arhīva instances ienešana"},
        {"FETCHING_MDS_ARCHIVE_INSTANCE_SHORT","Notiek MDS arhīva instances ienešana"},
        {"FETCHING_MDS_DB_INSTANCE_DETAIL","Notiek MDS datu bāzes instances ienešana"},
        {"FETCHING_MDS_DB_INSTANCE_SHORT","Notiek MDS datu bāzes instances ienešana"},
        {"IMPORT_FUNCTIONALITY_INITIATED_DETAIL","Importēšanas funkcionalitāte ir iniciēta"},
        {"IMPORT_FUNCTIONALITY_INITIATED_SHORT","Importēšanas funkcionalitāte ir iniciēta"},
        {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL","Importēšana ir sekmīgi pabeigta. Kopējais importēto MDS dokumentu skaits ir"},
        {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT","Importēšana ir sekmīgi pabeigta. Kopējais importēto MDS dokumentu skaits ir"},
        {"MDS_DB_INSTANCE_INITIALIZED_DETAIL","MDS datu bāzes instance ir inicializēta"},
        {"MDS_DB_INSTANCE_INITIALIZED_SHORT","MDS datu bāzes instance ir inicializēta"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL","MDS datu bāzes pārsūtīšanas instance ir inicializēta"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT","MDS datu bāzes pārsūtīšanas instance ir inicializēta"},
        {"TRANSFER_COMPLETED_DETAIL","Pārsūtīšana ir pabeigta"},
        {"TRANSFER_COMPLETED_SHORT","Pārsūtīšana ir pabeigta"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_DETAIL","MDS arhīva instance ir izveidota"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_SHORT","MDS arhīva instance ir izveidota"},
        {"MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL","MDS arhīva instance ir ienesta"},
        {"MDS_ARCHIVE_INSTANCE_FETCHED_SHORT","MDS arhīva instance ir ienesta"},
        {"MDS_DB_INSTANCE_FETCHED_DETAIL","MDS datu bāzes instance ir ienesta"},
        {"MDS_DB_INSTANCE_FETCHED_SHORT","MDS datu bāzes instance ir ienesta"},
        {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL","MDS datu bāzes instance ir inicializēta atjaunošanai"},
        {"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT","MDS datu bāzes instance ir inicializēta atjaunošanai"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL","MDS datu bāzes pārsūtīšanas instance ir inicializēta atjaunošanai"},
        {"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT","MDS datu bāzes pārsūtīšanas instance ir inicializēta atjaunošanai"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL","MDS arhīva instance ir izveidota atjaunošanai"},
        {"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT","MDS arhīva instance ir izveidota atjaunošanai"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL","Nav atrasta eksportējama ESS pielāgošana"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT","Nav atrasta eksportējama ESS pielāgošana"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL","Nav atrasta importējama ESS pielāgošana"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT","Nav atrasta importējama ESS pielāgošana"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL","Nav atrasta dublējama ESS pielāgošana"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT","Nav atrasta dublējama ESS pielāgošana"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL","Nav atrasta atjaunojama ESS pielāgošana"},
        {"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT","Nav atrasta atjaunojama ESS pielāgošana"},
        {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL","EXPORT laikā vēl nav ģenerēts neviens ESS pielāgotais artefakts"},
        {"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT","EXPORT laikā vēl nav ģenerēts neviens ESS pielāgotais artefakts"},
        {"RESTORE_FUNCTIONALITY_INITIATED_DETAIL","Atjaunošanas funkcionalitāte ir iniciēta"},
        {"RESTORE_FUNCTIONALITY_INITIATED_SHORT","Atjaunošanas funkcionalitāte ir iniciēta"},
        {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL","Atjaunošana ir sekmīgi pabeigta. Kopējais atjaunojamo MDS dokumentu skaits ir"},
        {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT","Atjaunošana ir sekmīgi pabeigta. Kopējais atjaunojamo MDS dokumentu skaits ir"}
    };
    /**
     * ListResourceBundle calls this when the bundle is first queried, builds its lookup map from
     * the rows once and caches it, so later lookups do not read the array again. All values are
     * Strings, so getString's cast succeeds for every key here.
     */
    @Override
    protected Object[][] getContents()   {
        // Hands back the shared static array itself rather than a copy, so every instance of this
        // class builds its lookup map from the same rows.
        return contents;
    }
}
