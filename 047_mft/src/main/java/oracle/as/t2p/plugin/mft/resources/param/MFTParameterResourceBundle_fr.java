/*
 * Supplies the French text for the MFT plug-in's trace, info and error messages as a
 * ListResourceBundle, which the standard ResourceBundle lookup picks for French locales through
 * the _fr class-name suffix. The lookup calls getContents once, loads every key/value pair into
 * its own table, and then answers getString by key. A key not listed here is searched in a parent
 * bundle if one is set; otherwise MissingResourceException is thrown. Keys follow the form
 * MFT_CLONE_<number>_<kind>. TRC and INFO keys are single trace lines, and each number from 94700
 * to 94709 has a CAUSE, ACTION and ERR triple for one failure.
 */
package oracle.as.t2p.plugin.mft.resources.param;

import java.util.ListResourceBundle;

/**
 * MFTParameterResourceBundle_fr
 * This class supplies the messages referenced by the MFT plug-in in French.
 */
 public class MFTParameterResourceBundle_fr extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when the bundle is first searched, not on every getString, and
   * caches what it reads.
   */
  protected Object[][] getContents()
  {
    // The static table is handed back as is, with no copy, so every call returns the same array
    // object.
    return contents;
  }

/**
 * Each row is a two-element {key, value} pair. Keys must be unique and neither part may be null,
 * because the lookup stores the rows in a map: a repeated key keeps only its last value, and a
 * null key or value raises NullPointerException. Values with {0}, {1} and so on are MessageFormat
 * patterns filled by position. For example, 94517 takes five arguments in the order server name,
 * address, port, SSL port and product home directory. In those patterns a doubled apostrophe, as
 * in d''import, prints as one apostrophe. The Italian bundle uses the same keys, so both tables
 * must change together when a key is added or renamed.
 */
static final Object[][] contents =
    {
        //CLONE_PASTE_MFT_TRACE
        {"MFT_CLONE_94500_TRC", "Trace MFT"},
        {"MFT_CLONE_94501_TRC", "Echec de l'export des métadonnées MFT."},
        {"MFT_CLONE_94502_TRC", "Echec de l'ajout des métadonnées MFT exportées au fichier JAR de référentiel."},
        {"MFT_CLONE_94503_TRC", "Erreur lors de la lecture du fichier ZIP de métadonnées."},
        {"MFT_CLONE_94504_TRC", "Erreur lors de la lecture du plan de déplacement. Assurez-vous que le fichier de plan de déplacement est correct."},
        {"MFT_CLONE_94505_TRC", "MFT est installé sur AdminServer."},
        {"MFT_CLONE_94506_TRC", "Echec de l'opération PasteConfig MFT. L'erreur s'est produite lors de l'import des métadonnées."},
        {"MFT_CLONE_94507_TRC", "Echec de l'opération PasteConfig MFT. L'erreur s'est produite lors de l'extraction des métadonnées à partir de l'archive vers l'emplacement temporaire."},
        {"MFT_CLONE_94508_TRC", "Exception lors de la définition des nouvelles informations d'identification de mot de passe."},
        {"MFT_CLONE_94509_TRC", "Echec de l'opération PasteConfig MFT. L'erreur s'est produite lors de la mise à jour des métadonnées MFT avec les valeurs du plan de déplacement."},
        {"MFT_CLONE_94510_TRC", "Module d'extension MFT. Dans la méthode doCopyConfigValidation."},
        {"MFT_CLONE_94511_TRC", "Module d'extension MFT. Dans la méthode doCopyConfig."},
        {"MFT_CLONE_94512_TRC", "Module d'extension MFT. Dans la méthode doPostCopyConfig."},
        {"MFT_CLONE_94513_TRC", "Module d'extension MFT. Dans la méthode doPasteConfigValidation."},
        {"MFT_CLONE_94514_TRC", "Module d'extension MFT. Dans la méthode doPrePasteConfig."},
        {"MFT_CLONE_94515_TRC", "Module d'extension MFT. Dans la méthode doPasteConfig."},
        {"MFT_CLONE_94516_TRC", "Module d'extension MFT. Dans la méthode doPostPasteConfig."},
        {"MFT_CLONE_94517_TRC", "Information de serveur MFT : nom du serveur = {0} ; adresse = {1} ; port = {2} ; port SSL = {3} ; productHomeDirectory = {4}."},
        {"MFT_CLONE_94518_TRC", "Import des métadonnées MFT à partir de [{0}]."},
        {"MFT_CLONE_94519_TRC", "Le script d''import est : {0}."},
        {"MFT_CLONE_94007_INFO", "Ajout de l''archive à partir de [{0}] à [{1}]."},
        
        //MFT Discovery
        {"MFT_CLONE_94700_CAUSE", "Aucune instance de serveur MFT n'est en cours d'exécution."},
        {"MFT_CLONE_94700_ACTION", "Aucune instance de serveur MFT trouvée. Assurez-vous que le domaine fonctionne et que tous les serveurs gérés sont démarrés dans le domaine."},
        {"MFT_CLONE_94700_ERR", "Informations de serveur MFT introuvables."},

        {"MFT_CLONE_94701_CAUSE", "Exception lors de la connexion au serveur MFT dans le domaine. Cause : [{0}]."},
        {"MFT_CLONE_94701_ACTION", "Erreur lors de la connexion au serveur MFT dans le domaine. Assurez-vous que le domaine fonctionne et que tous les serveurs gérés sont démarrés dans le domaine."},
        {"MFT_CLONE_94701_ERR", "Erreur lors de la connexion au serveur MFT."},

        {"MFT_CLONE_94702_CAUSE", "Le domaine auquel vous êtes connecté n'est pas un domaine MFT."},
        {"MFT_CLONE_94702_ACTION", "Le domaine auquel vous êtes connecté n'est pas un domaine MFT. Veillez à donner l'emplacement d'un domaine sur lequel MFT est installé et réessayez."},
        {"MFT_CLONE_94702_ERR", "Le domaine n'est pas un domaine MFT."},

        {"MFT_CLONE_94703_CAUSE", "Le plan de déplacement indiqué n'est pas valide."},
        {"MFT_CLONE_94703_ACTION", "Assurez-vous que toutes les valeurs spécifiées dans le plan de déplacement sont correctes. "},
        {"MFT_CLONE_94703_ERR", "Erreur lors de l'analyse du plan de déplacement."},

        {"MFT_CLONE_94704_CAUSE", "L'application \"mft-app\" n'est pas active. Les opérations \"Configuration du collage\" propres à MFT ne peuvent pas être exécutées. "},
        {"MFT_CLONE_94704_ACTION", "Assurez-vous que ce domaine fonctionne. "},
        {"MFT_CLONE_94704_ERR", "L'application \"mft-app\" est arrêtée. "},

        {"MFT_CLONE_94705_CAUSE", "Le fichier de mots de passe indiqué est incorrect pour la propriété donnée. "},
        {"MFT_CLONE_94705_ACTION", "Assurez-vous qu'un fichier de mots de passe correct a été généré pour la propriété. "},
        {"MFT_CLONE_94705_ERR", "Le fichier de mots de passe indiqué {0} est incorrect pour {1}. "},

        {"MFT_CLONE_94706_CAUSE", "Une exception est survenue lors de l'export des métadonnées MFT vers l'archive copyConfig. "},
        {"MFT_CLONE_94706_ACTION", "Assurez-vous que le serveur MFT est en fonctionnement. Vérifiez aussi que les métadonnées MFT sont dans un état cohérent et réessayez. "},
        {"MFT_CLONE_94706_ERR", "Une erreur est survenue lors de l'export des métadonnées MFT vers l'archive copyConfig. "},

        {"MFT_CLONE_94707_CAUSE", "Exception lors de la génération du plan de déplacement MFT à partir des métadonnées exportées. "},
        {"MFT_CLONE_94707_ACTION", "Assurez-vous que le domaine fonctionne et que tous les serveurs gérés sont démarrés dans le domaine. "},
        {"MFT_CLONE_94707_ERR", "Erreur lors de la génération du plan de déplacement MFT. "},

        {"MFT_CLONE_94708_CAUSE", "Une exception est survenue lors du démarrage du serveur MFT dans le domaine. "},
        {"MFT_CLONE_94708_ACTION", "Assurez-vous que le domaine fonctionne et que l'application MFT est correctement installée. "},
        {"MFT_CLONE_94708_ERR", "Une exception est survenue lors du démarrage du serveur MFT.  "},

        {"MFT_CLONE_94709_CAUSE", "Répertoire de base de produit MFT introuvable dans le répertoire de base Middleware. "},
        {"MFT_CLONE_94709_ACTION", "Assurez-vous que le domaine fonctionne et que l'application MFT est correctement installée. "},
        {"MFT_CLONE_94709_ERR", "Répertoire de base de produit MFT introuvable  "}

    };
}
