/*
 * Supplies the Canadian French message texts for a module that exports, imports, backs up and
 * restores a custom set of scheduler metadata documents. It does this as a table of key and text
 * pairs that the standard ResourceBundle machinery reads. A lookup by key on a bundle resolved for
 * the fr_CA locale finds its text here, and keys missing from this table are looked up in the
 * parent bundles instead. Most message keys come in pairs ending in _DETAIL and _SHORT, and in
 * every such pair shown here both members carry the same text. The two keys without a suffix give
 * the module's display name and description.
 */
package oracle.ess.csm.rsc;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so the only code it needs is getContents. The base class handles key
 * lookup, key enumeration and the chain of parent bundles. The class name must keep the _fr_CA
 * suffix after the shared base name, because ResourceBundle.getBundle finds locale variants by
 * that naming rule. For fr_CA it tries this class first, then the _fr variant, then the base
 * bundle.
 */
public class CSMdsResourceBundle_fr_CA
  extends ListResourceBundle
{
  /**
   * Each row holds exactly two elements: the String key at index 0 and the message text at index
   * 1. ListResourceBundle copies the rows into a map when it builds its lookup table, and a null
   * key or null text in any row makes that load throw NullPointerException. If a key appeared
   * twice, the later row would replace the earlier one in that map; no key is repeated in the rows
   * shown. Lookup compares keys as exact strings, so callers must use each key spelled exactly as
   * written here, including its suffix. Four texts end in "est " with a trailing space and no
   * value after it. Any text joined onto the end of one of those is therefore separated from the
   * sentence by that space. For example, joining "12" onto the export text reads "...documents MDS
   * exportés est 12". Removing the space would join the words.
   */
  static final Object[][] contents =
  { 
	{"DISPLAY_NAME"                                                                                              , "Migrer le module Enterprise Scheduler Service (ESS)"},
	{"DESCRIPTION"                                                                                               , "Migration d'un jeu personnalisé de métadonnées Enterprise Scheduler Service (ESS)"},

	{"ARCHIVE_METADATA_STORE_CREATED_DETAIL"                                                                     , "Magasin de métadonnées d'archive créé"},
	{"ARCHIVE_METADATA_STORE_CREATED_SHORT"                                                                      , "Magasin de métadonnées d'archive créé"},

	{"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_DETAIL"                                                         , "Magasin de métadonnées d'archive créé aux fins de restauration"},
	{"ARCHIVE_METADATA_STORE_CREATED_FOR_RESTORE_SHORT"                                                          , "Magasin de métadonnées d'archive créé aux fins de restauration"},

	{"ABORT_FOR_EXPORT_INITIATED_DETAIL"                                                                         , "Abandon lancé pour l'exportation"},
	{"ABORT_FOR_EXPORT_INITIATED_SHORT"                                                                          , "Abandon lancé pour l'exportation"},

	{"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_DETAIL"                                                , "Création de sauvegarde lancée pour la personnalisation courante"},
	{"BACKUP_CREATION_FOR_CURRENT_CUSTOMIZATION_INITIATED_SHORT"                                                 , "Création de sauvegarde lancée pour la personnalisation courante"},

    {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_DETAIL"                           , "Sauvegarde réussie. Le nombre total de documents MDS à sauvegarder est "},
    {"BACKUP_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_BACKUP_IS_SHORT"                            , "Sauvegarde réussie. Le nombre total de documents MDS à sauvegarder est "},

	{"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_DETAIL"                                                         , "Nettoyage des anciens fichiers de sauvegarde, s'ils existent"},
	{"CLEANING_OLD_BAKCUP_FILES_IF_ALREADY_EXIST_SHORT"                                                          , "Nettoyage des anciens fichiers de sauvegarde, s'ils existent"},

	{"CLEANING_OLD_BAKCUP_FILES_COMPLETED_DETAIL"                                                                , "Nettoyage des anciens fichiers de sauvegarde terminé"},
	{"CLEANING_OLD_BAKCUP_FILES_COMPLETED_SHORT"                                                                 , "Nettoyage des anciens fichiers de sauvegarde terminé"},

	{"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_DETAIL"              , "Vérification de la création ou non des artefacts personnalisés ESS lors de la phase EXPORT"},
	{"CHECKING_WHETHER_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_CREATED_OR_NOT_DURING_EXPORT_PHASE_SHORT"               , "Vérification de la création ou non des artefacts personnalisés ESS lors de la phase EXPORT"},

	{"EXPORT_FUNCTIONALITY_INITIATED_DETAIL"                                                                     , "Fonction d'exportation lancée"},
	{"EXPORT_FUNCTIONALITY_INITIATED_SHORT"                                                                      , "Fonction d'exportation lancée"},

    {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_DETAIL"                                , "Exportation réussie. Le nombre total de documents MDS exportés est "},
    {"EXPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_EXPORTED_MDS_DOCS_ARE_SHORT"                                 , "Exportation réussie. Le nombre total de documents MDS exportés est "},

	{"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_DETAIL"                                                          , "Une exception liée à la fonction d'importation est survenue"},
	{"EXCEPTION_OCCURED_IN_IMPORT_FUNCTIONALITY_SHORT"                                                           , "Une exception liée à la fonction d'importation est survenue"},

	{"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_DETAIL"                                                          , "Une exception liée à la fonction d'exportation est survenue"},
	{"EXCEPTION_OCCURED_IN_EXPORT_FUNCTIONALITY_SHORT"                                                           , "Une exception liée à la fonction d'exportation est survenue"},

	{"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_DETAIL"                                                      , "Une exception liée à la fonction d'importation de sauvegarde est survenue"},
	{"EXCEPTION_OCCURED_BACKUP_IMPORT_FUNCTIONALITY_SHORT"                                                       , "Une exception liée à la fonction d'importation de sauvegarde est survenue"},

	{"EXCEPTION_OCCURED_DURING_RESTORE_DETAIL"                                                                   , "Une exception est survenue lors de la restauration"},
	{"EXCEPTION_OCCURED_DURING_RESTORE_SHORT"                                                                    , "Une exception est survenue lors de la restauration"},

	{"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_DETAIL"                                   , "Les artefacts ESS personnalisés générés ont été supprimés"},
	{"ESS_CUSTOMIZED_GENERATED_ARTIFACTS_HAS_BEEN_DELETED_SUCCESSFULLY_SHORT"                                    , "Les artefacts ESS personnalisés générés ont été supprimés"},

	{"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_DETAIL"                                                              , "Une exception est survenue lors de l'annulation de l'exportation"},
	{"EXCEPTION_OCCURED_DURING_ABORT_EXPORT_SHORT"                                                               , "Une exception est survenue lors de l'annulation de l'exportation"},

	{"FETCHING_MDS_ARCHIVE_INSTANCE_DETAIL"                                                                      , "Extraction de l'instance d'archive MDS"},
	{"FETCHING_MDS_ARCHIVE_INSTANCE_SHORT"                                                                       , "Extraction de l'instance d'archive MDS"},

	{"FETCHING_MDS_DB_INSTANCE_DETAIL"                                                                           , "Extraction de l'instance de base de données MDS"},
	{"FETCHING_MDS_DB_INSTANCE_SHORT"                                                                            , "Extraction de l'instance de base de données MDS"},


	{"IMPORT_FUNCTIONALITY_INITIATED_DETAIL"                                                                     , "Fonction d'importation lancée"},
	{"IMPORT_FUNCTIONALITY_INITIATED_SHORT"                                                                      , "Fonction d'importation lancée"},

    {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_DETAIL"                                , "Importation réussie. Le nombre total de documents MDS importés est "},
    {"IMPORT_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_IMPORTED_MDS_DOCS_ARE_SHORT"                                 , "Importation réussie. Le nombre total de documents MDS importés est "},

	{"MDS_DB_INSTANCE_INITIALIZED_DETAIL"                                                                        , "Instance de base de données MDS initialisée"},
	{"MDS_DB_INSTANCE_INITIALIZED_SHORT"                                                                         , "Instance de base de données MDS initialisée"},

	{"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_DETAIL"                                                               , "Instance de transfert de base de données MDS initialisée"},
	{"MDS_DB_TRANSFER_INSTANCE_INITIALIZED_SHORT"                                                                , "Instance de transfert de base de données MDS initialisée"},

	{"TRANSFER_COMPLETED_DETAIL"                                                                                 , "Transfert terminé"},
	{"TRANSFER_COMPLETED_SHORT"                                                                                  , "Transfert terminé"},

	{"MDS_ARCHIVE_INSTANCE_CREATED_DETAIL"                                                                       , "Instance d'archive MDS créée"},
	{"MDS_ARCHIVE_INSTANCE_CREATED_SHORT"                                                                        , "Instance d'archive MDS créée"},

	{"MDS_ARCHIVE_INSTANCE_FETCHED_DETAIL"                                                                       , "Instance d'archive MDS extraite"},
	{"MDS_ARCHIVE_INSTANCE_FETCHED_SHORT"                                                                        , "Instance d'archive MDS extraite"},

	{"MDS_DB_INSTANCE_FETCHED_DETAIL"                                                                            , "Instance de base de données MDS extraite"},
	{"MDS_DB_INSTANCE_FETCHED_SHORT"                                                                             , "Instance de base de données MDS extraite"},

	{"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_DETAIL"                                                              , "Instance de base de données MDS lancée pour restauration"},
	{"MDS_DB_INSTANCE_INITIATED_FOR_RESTORE_SHORT"                                                               , "Instance de base de données MDS lancée pour restauration"},

	{"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_DETAIL"                                                     , "Instance de transfert de base de données MDS lancée pour restauration"},
	{"MDS_DB_TRANSFER_INSTANCE_INITIATED_FOR_RESTORE_SHORT"                                                      , "Instance de transfert de base de données MDS lancée pour restauration"},

	{"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_DETAIL"                                                           , "Instance d'archive MDS lancée pour restauration"},
	{"MDS_ARCHIVE_INSTANCE_CREATED_FOR_RESTORE_SHORT"                                                            , "Instance d'archive MDS lancée pour restauration"},

	{"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_DETAIL"                                                               , "Aucune personnalisation ESS à exporter n'a été trouvée"},
	{"NO_ESS_CUSTOMIZATION_FOUND_TO_EXPORT_SHORT"                                                                , "Aucune personnalisation ESS à exporter n'a été trouvée"},

	{"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_DETAIL"                                                               , "Aucune personnalisation ESS à importer n'a été trouvée"},
	{"NO_ESS_CUSTOMIZATION_FOUND_TO_IMPORT_SHORT"                                                                , "Aucune personnalisation ESS à importer n'a été trouvée"},

	{"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_DETAIL"                                                               , "Aucune personnalisation ESS à sauvegarder n'a été trouvée"},
	{"NO_ESS_CUSTOMIZATION_FOUND_TO_BACKUP_SHORT"                                                                , "Aucune personnalisation ESS à sauvegarder n'a été trouvée"},

	{"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_DETAIL"                                                              , "Aucune personnalisation ESS à restaurer n'a été trouvée"},
	{"NO_ESS_CUSTOMIZATION_FOUND_TO_RESTORE_SHORT"                                                               , "Aucune personnalisation ESS à restaurer n'a été trouvée"},

	{"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_DETAIL"                                   , "Aucun artefact personnalisé ESS n'a encore été généré lors de la phase EXPORT"},
	{"NO_ESS_CUSTOMIZED_ARTIFACTS_HAS_BEEN_GENERATED_YET_DURING_EXPORT_SHORT"                                    , "Aucun artefact personnalisé ESS n'a encore été généré lors de la phase EXPORT"},


	{"RESTORE_FUNCTIONALITY_INITIATED_DETAIL"                                                                    , "Fonction de restauration lancée"},
	{"RESTORE_FUNCTIONALITY_INITIATED_SHORT"                                                                     , "Fonction de restauration lancée"},

    {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_DETAIL"                         , "Restauration réussie. Le nombre total de documents MDS à restaurer est "},
    {"RESTORE_COMPLETED_SUCCESSFULLY_TOTAL_NUMBER_OF_MDS_DOCS_NEED_TO_RESOTRE_IS_SHORT"                          , "Restauration réussie. Le nombre total de documents MDS à restaurer est "}
 };

  /**
   * ListResourceBundle calls this when it builds its lookup table. That happens on the first key
   * lookup or key enumeration, not when the bundle is created, so an error in a row only shows up
   * at that point.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static array itself rather than a new array per call, so every instance
    // of this bundle reads the same rows.
    return contents;
  }
}
