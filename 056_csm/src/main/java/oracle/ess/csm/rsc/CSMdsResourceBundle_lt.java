/*
 * Supplies Lithuanian ("lt") message texts for one resource bundle family as a fixed table of
 * key/value pairs. Java's ResourceBundle lookup picks this class when the requested locale
 * resolves to Lithuanian. It is picked by appending the locale suffix to the base name
 * CSMdsResourceBundle. The inherited ListResourceBundle machinery calls getContents once to build
 * its lookup table. Every getString or getObject on this bundle is then answered from that table.
 * A key missing here falls back to the parent bundle in the locale chain.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means the only duty here is to hand back the table from
 * getContents. Key lookup, key enumeration and parent fallback are inherited. The class name must
 * keep the exact base name plus the "_lt" suffix, or ResourceBundle.getBundle will not find it for
 * Lithuanian locales and will use a less specific bundle instead. A public no-argument
 * constructor, here the implicit default one, is needed because getBundle creates the instance by
 * reflection.
 */
public class CSMdsResourceBundle_lt extends ListResourceBundle {
    static final Object[][] contents =
        new Object[][]{
                       { "DISPLAY_NAME" , "\u201eEnterprise Scheduler Service\u201c (ESS) modulio perk\u0117limas" } ,
                       { "DESCRIPTION" , "Pasirenkamo \u201eEnterprise Scheduler Service\u201c (ESS) metaduomen\u0173 rinkinio perk\u0117limas" } ,
                       { "ARCHIVE_METADATA_STORE_CREATED_DETAIL" , "Sukurta archyvo metaduomen\u0173 saugykla" } ,
                       { "ARCHIVE_METADATA_STORE_CREATED_SHORT" , "Sukurta archyvo metaduomen\u0173 saugykla" } ,
                       { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL" , "Atk\u016brimo tikslui sukurta archyvo metaduomen\u0173 saugykla" } ,
                       { "ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT" , "Atk\u016brimo tikslui sukurta archyvo metaduomen\u0173 saugykla" } ,
                       { "ABORT_FOR_EXPORT_INITIATED_DETAIL" , "Inicijuotas eksportavimo nutraukimas" } ,
                       { "ABORT_FOR_EXPORT_INITIATED_SHORT" , "Inicijuotas eksportavimo nutraukimas" } ,
                       { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL" , "Inicijuotas dabartin\u0117s pritinkintos konfig\u016bracijos atsargin\u0117s kopijos k\u016brimas" } ,
                       { "BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT" , "Inicijuotas dabartin\u0117s pritinkintos konfig\u016bracijos atsargin\u0117s kopijos k\u016brimas" } ,
                       { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL" , "Atsargin\u0117 kopija s\u0117kmingai sukurta. MDS dokument\u0173, kuri\u0173 atsargines kopijas reikia sukurti, i\u0161 viso yra" } ,
                       { "BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT" , "Atsargin\u0117 kopija s\u0117kmingai sukurta. MDS dokument\u0173, kuri\u0173 atsargines kopijas reikia sukurti, i\u0161 viso yra" } ,
                       { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL" , "I\u0161valomi sen\u0173 atsargini\u0173 kopij\u0173 failai, jei toki\u0173 jau yra" } ,
                       { "CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT" , "I\u0161valomi sen\u0173 atsargini\u0173 kopij\u0173 failai, jei toki\u0173 jau yra" } ,
                       { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL" , "Sen\u0173 atsargini\u0173 kopij\u0173 fail\u0173 valymas baigtas" } ,
                       { "CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT" , "Sen\u0173 atsargini\u0173 kopij\u0173 fail\u0173 valymas baigtas" } ,
                       { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL" , "Tikrinama, ar EKSPORTUOJANT sukurta pritinkint\u0173 ESS artefakt\u0173" } ,
                       { "CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT" , "Tikrinama, ar EKSPORTUOJANT sukurta pritinkint\u0173 ESS artefakt\u0173" } ,
                       { "EXPORT_FUNCTIONALITY_INITIATED_DETAIL" , "Inicijuota eksportavimo funkcija" } ,
                       { "EXPORT_FUNCTIONALITY_INITIATED_SHORT" , "Inicijuota eksportavimo funkcija" } ,
                       { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL" , "S\u0117kmingai i\u0161eksportuota. Eksportuot\u0173 MDS dokument\u0173 i\u0161 viso yra" } ,
                       { "EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT" , "S\u0117kmingai i\u0161eksportuota. Eksportuot\u0173 MDS dokument\u0173 i\u0161 viso yra" } ,
                       { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL" , "Vykdant importavimo funkcij\u0105 \u012fvyko i\u0161imtis" } ,
                       { "EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT" , "Vykdant importavimo funkcij\u0105 \u012fvyko i\u0161imtis" } ,
                       { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL" , "Vykdant eksportavimo funkcij\u0105 \u012fvyko i\u0161imtis" } ,
                       { "EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT" , "Vykdant eksportavimo funkcij\u0105 \u012fvyko i\u0161imtis" } ,
                       { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL" , "Vykdant atsargin\u0117s kopijos importavimo funkcij\u0105 \u012fvyko i\u0161imtis" } ,
                       { "EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT" , "Vykdant atsargin\u0117s kopijos importavimo funkcij\u0105 \u012fvyko i\u0161imtis" } ,
                       { "EXCEPTION_OCCURED_DURING_RESTORE_DETAIL" , "Atkuriant \u012fvyko i\u0161imtis" } ,
                       { "EXCEPTION_OCCURED_DURING_RESTORE_SHORT" , "Atkuriant \u012fvyko i\u0161imtis" } ,
                       { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL" , "Pritinkinti ESS sugeneruoti artefaktai s\u0117kmingai panaikinti " } ,
                       { "ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT" , "Pritinkinti ESS sugeneruoti artefaktai s\u0117kmingai panaikinti " } ,
                       { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL" , "Nutraukiant eksportavim\u0105 \u012fvyko i\u0161imtis" } ,
                       { "EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT" , "Nutraukiant eksportavim\u0105 \u012fvyko i\u0161imtis" } ,
                       { "FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL" , "Gaunamas MDS archyvo egzempliorius" } ,
                       { "FETCHING_MDS_ARCHIVE_INSTANCE_SHORT" , "Gaunamas MDS archyvo egzempliorius" } ,
                       { "FETCHING_MDS_DB_INSTANCE_DETAIL" , "Gaunamas MDS duomen\u0173 baz\u0117s egzempliorius" } ,
                       { "FETCHING_MDS_DB_INSTANCE_SHORT" , "Gaunamas MDS duomen\u0173 baz\u0117s egzempliorius" } ,
                       { "IMPORT_FUNCTIONALITY_INITIATED_DETAIL" , "Inicijuota importavimo funkcija" } ,
                       { "IMPORT_FUNCTIONALITY_INITIATED_SHORT" , "Inicijuota importavimo funkcija" } ,
                       { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL" , "S\u0117kmingai suimportuota. Importuot\u0173 MDS dokument\u0173 i\u0161 viso yra" } ,
                       { "IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT" , "S\u0117kmingai suimportuota. Importuot\u0173 MDS dokument\u0173 i\u0161 viso yra" } ,
                       { "MDS_DB_INSTANCE_INITIALIZED_DETAIL" , "Inicijuotas MDS duomen\u0173 baz\u0117s egzempliorius" } ,
                       { "MDS_DB_INSTANCE_INITIALIZED_SHORT" , "Inicijuotas MDS duomen\u0173 baz\u0117s egzempliorius" } ,
                       { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL" , "Inicijuotas MDS duomen\u0173 baz\u0117s perdavimo egzempliorius" } ,
                       { "MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT" , "Inicijuotas MDS duomen\u0173 baz\u0117s perdavimo egzempliorius" } ,
                       { "TRANSFER_COMPLETED_DETAIL" , "Perdavimas baigtas" } ,
                       { "TRANSFER_COMPLETED_SHORT" , "Perdavimas baigtas" } ,
                       { "MDS_ARCHIVE_INSTANCE_CREATED_DETAIL" , "Sukurtas MDS archyvo egzempliorius" } ,
                       { "MDS_ARCHIVE_INSTANCE_CREATED_SHORT" , "Sukurtas MDS archyvo egzempliorius" } ,
                       { "MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL" , "Gautas MDS archyvo egzempliorius" } ,
                       { "MDS_ARCHIVE_INSTANCE_FETCHED_SHORT" , "Gautas MDS archyvo egzempliorius" } ,
                       { "MDS_DB_INSTANCE_FETCHED_DETAIL" , "Gautas MDS duomen\u0173 baz\u0117s egzempliorius" } ,
                       { "MDS_DB_INSTANCE_FETCHED_SHORT" , "Gautas MDS duomen\u0173 baz\u0117s egzempliorius" } ,
                       { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL" , "Inicijuotas MDS duomen\u0173 baz\u0117s egzemplioriaus atk\u016brimas" } ,
                       { "MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT" , "Inicijuotas MDS duomen\u0173 baz\u0117s egzemplioriaus atk\u016brimas" } ,
                       { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL" , "Inicijuotas MDS duomen\u0173 baz\u0117s perdavimo egzemplioriaus atk\u016brimas" } ,
                       { "MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT" , "Inicijuotas MDS duomen\u0173 baz\u0117s perdavimo egzemplioriaus atk\u016brimas" } ,
                       { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL" , "Atk\u016brimo tikslui sukurtas MDS archyvo egzempliorius" } ,
                       { "MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT" , "Atk\u016brimo tikslui sukurtas MDS archyvo egzempliorius" } ,
                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL" , "Eksportavimo tikslui nerasta jokia ESS tinkinta konfig\u016bracija" } ,
                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT" , "Eksportavimo tikslui nerasta jokia ESS tinkinta konfig\u016bracija" } ,
                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL" , "Importavimo tikslui nerasta jokia ESS tinkinta konfig\u016bracija" } ,
                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT" , "Importavimo tikslui nerasta jokia ESS tinkinta konfig\u016bracija" } ,
                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL" , "Atsargin\u0117s versijos k\u016brimo tikslui nerasta jokia ESS tinkinta konfig\u016bracija" } ,
                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT" , "Atsargin\u0117s versijos k\u016brimo tikslui nerasta jokia ESS tinkinta konfig\u016bracija" } ,
                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL" , "Atk\u016brimo tikslui nerasta jokia ESS tinkinta konfig\u016bracija" } ,
                       { "NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT" , "Atk\u016brimo tikslui nerasta jokia ESS tinkinta konfig\u016bracija" } ,
                       { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL" , "EKSPORTUOJANT dar nesugeneruotas joks ESS tinkintas artefaktas" } ,
                       { "NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT" , "EKSPORTUOJANT dar nesugeneruotas joks ESS tinkintas artefaktas" } ,
                       { "RESTORE_FUNCTIONALITY_INITIATED_DETAIL" , "Inicijuota atk\u016brimo funkcija" } ,
                       { "RESTORE_FUNCTIONALITY_INITIATED_SHORT" , "Inicijuota atk\u016brimo funkcija" } ,
                       { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL" , "S\u0117kmingai atkurta. MDS dokument\u0173, kuriuos reikia atkurti, i\u0161 viso yra" } ,
                       { "RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT" , "S\u0117kmingai atkurta. MDS dokument\u0173, kuriuos reikia atkurti, i\u0161 viso yra" }
        };

    /**
     * ListResourceBundle calls this when it first needs its lookup, on the first getObject,
     * getString or getKeys against this instance. It copies every row into its own map at that
     * point, so the table is read once per bundle instance rather than on every lookup. As a
     * worked case, getString("TRANSFER_COMPLETED_SHORT") on this bundle finds the row whose first
     * element is that key and returns its second element. getString("SOME_ABSENT_KEY") finds no
     * row here and is passed to the parent bundle. If no bundle in the chain has the key,
     * MissingResourceException is thrown.
     */
    protected Object[][] getContents() {
        // Returns the same static array on every call rather than a fresh copy. Any caller that
        // edits it therefore changes what later calls to this method see. The inherited lookup in
        // an instance that has already been built is not affected.
        return contents;
    }
}
