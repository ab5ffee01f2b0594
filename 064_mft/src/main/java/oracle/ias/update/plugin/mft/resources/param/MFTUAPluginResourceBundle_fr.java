/*
 * Holds the French wording for the Managed File Transfer upgrade messages as a static table of key
 * and text rows, which getContents passes to the ComponentResourceBundle superclass. Its keys and
 * MFT-0550X codes match the Spanish table row for row, so a key added there lacks French text
 * until it is added here as well. Each reportable message is spread over rows named by one stem
 * plus -CAUSE, -ACTION, -ID or -TYPE, while plain progress lines such as MFT_UPGRADING stand
 * alone. Nothing is computed, and no state changes once the class is loaded.
 */
package oracle.ias.update.plugin.mft.resources.param;

import oracle.ias.update.plugin.ComponentResourceBundle;

/**
 * Lists resources used by the upgrade Plug-In.
 *
 */
public class MFTUAPluginResourceBundle_fr extends ComponentResourceBundle
{
  /**
   * Overrides the superclass hook that supplies the rows. Because it only returns the shared
   * static field, repeated calls give back the very same array, cost nothing, and need no
   * synchronisation.
   */
  protected Object[][] getContents()
  {
    // The caller receives the live array, not a duplicate. Altering any row through it would alter
    // the French text for all later lookups in this locale, so callers must only read it.
    return contents;
  }

  /**
   * Apostrophes follow two rules. Rows containing the {0} placeholder, such as
   * MFT_INCOMPATABLE_REPOSITORY, write n''est with a doubled quote. Rows without one, like
   * MFT_ALREADY_UPGRADED-CAUSE, write n'est with a single quote. This matches
   * java.text.MessageFormat, where a lone quote opens a quoted span that would keep {0} from being
   * replaced, and two quotes print one. An edit that adds or removes a placeholder must adjust the
   * quotes to match. Split strings join with no separator, so the space before each closing quote,
   * as in "Si " + "le problème", keeps the words apart.
   */
  final static Object[][] contents =
  {
    /*---- French Language Resources 
        Message ids use the MFT-0550X range
     
    --------------------------------------------*/
    { "MFT_UPGRADE_STARTED",
      "La mise \u00e0 niveau du sch\u00e9ma Oracle Managed File Transfer a d\u00e9marr\u00e9. Ex\u00e9cution en mode Patch de mise \u00e0 jour du sch\u00e9ma." },
    { "MFT_UPGRADING",
      "La mise \u00e0 niveau du sch\u00e9ma Oracle Managed File Transfer est en cours." },
    { "MFT_DATA_UPGRADING",
      "La mise \u00e0 niveau des donn\u00e9es d'Oracle Managed File Transfer a d\u00e9marr\u00e9." },
    { "MFT_UPGRADED",
      "Le sch\u00e9ma Oracle Managed File Transfer a \u00e9t\u00e9 mis \u00e0 niveau." },
    { "MFT_DATA_UPGRADED",
      "Donn\u00e9es d'Oracle Managed File Transfer mises \u00e0 niveau." },
    { "MFT_UPGRADE_ERROR",
      "Erreur lors de la mise \u00e0 niveau du sch\u00e9ma Oracle Managed File Transfer." },
    { "MFT_UPGRADE_ERROR-CAUSE",
      "Une erreur inattendue est survenue lors de la mise \u00e0 niveau " +
      "du sch\u00e9ma Oracle Managed File Transfer." },
    { "MFT_UPGRADE_ERROR-ACTION",
      "Consultez les messages d'erreur dans les fichiers journaux des composants Oracle Managed File Transfer. " +
      "Corrigez le probl\u00e8me avant de r\u00e9ex\u00e9cuter l'assistant. Si " +
      "le probl\u00e8me persiste, contactez Oracle Support Services." },
    { "MFT_UPGRADE_ERROR-ID", "MFT-05504" },
    { "MFT_UPGRADE_ERROR-TYPE", "INCIDENT_ERROR" },
    { "MFT_DATA_UPGRADE_ERROR",
      "Erreur lors de la mise \u00e0 niveau des donn\u00e9es d'Oracle Managed File Transfer." },
    { "MFT_DATA_UPGRADE_ERROR-CAUSE",
      "Une erreur inattendue s'est produite lors de la mise \u00e0 niveau des donn\u00e9es d'Oracle Managed File Transfer." },
    { "MFT_DATA_UPGRADE_ERROR-ACTION",
      "Consultez les messages d'erreur dans les fichiers journaux des composants Oracle Managed File Transfer. " +
      "Corrigez le probl\u00e8me avant de r\u00e9ex\u00e9cuter l'assistant. Si " +
      "le probl\u00e8me persiste, contactez Oracle Support Services." },
    { "MFT_DATA_UPGRADE_ERROR-ID", "MFT-05509" },
    { "MFT_DATA_UPGRADE_ERROR-TYPE", "INCIDENT_ERROR" },
    { "MFT_NOT_VALID",
      "La mise \u00e0 niveau du sch\u00e9ma Oracle Managed File Transfer n'est " + 
      "pas valide." },
    { "MFT_NOT_VALID-CAUSE",
      "Le sch\u00e9ma Managed File Transfer indiqu\u00e9 a \u00e9t\u00e9 mis " + 
      "\u00e0 jour mais n'est pas valide." },
    { "MFT_NOT_VALID-ACTION",
      "Restaurez le sch\u00e9ma Managed File Transfer \u00e0 partir " + 
      "d'une sauvegarde et r\u00e9essayez. Consultez les messages d'erreur " + 
      "dans les fichiers journaux des composants Oracle Managed File Transfer. " +
      "Corrigez le probl\u00e8me avant de r\u00e9ex\u00e9cuter l'assistant." },
    { "MFT_NOT_VALID-ID", "MFT-05501" },
    { "MFT_NOT_VALID-TYPE", "ERROR" },
    { "MFT_INCOMPATABLE_REPOSITORY",
      "La mise \u00e0 niveau n''est pas prise en charge \u00e0 partir de " + 
      "la version de sch\u00e9ma Oracle Managed File Transfer de {0}." },
    { "MFT_INCOMPATABLE_REPOSITORY-CAUSE",
      "Une version de sch\u00e9ma de base non prise en charge \u00e9tait " + 
      "en cours de mise \u00e0 niveau." },
    { "MFT_INCOMPATABLE_REPOSITORY-ACTION",
      "Reportez-vous au manuel Oracle Managed File Transfer Upgrade Guide pour " + 
      "conna\u00eetre les versions prises en charge pour la mise \u00e0 niveau." },
    { "MFT_INCOMPATABLE_REPOSITORY-ID", "MFT-05502" },
    { "MFT_INCOMPATABLE_REPOSITORY-TYPE", "ERROR" },
    { "MFT_ALREADY_UPGRADED",
      "La version {0} du sch\u00e9ma Oracle Managed File Transfer est la " + 
      "plus r\u00e9cente. La mise \u00e0 niveau n''est pas obligatoire." },
    { "MFT_ALREADY_UPGRADED-CAUSE",
      "La version du sch\u00e9ma de base de donn\u00e9es Oracle Managed " + 
      "File Transfer indiqu\u00e9e est la plus r\u00e9cente. " + 
      "La mise \u00e0 niveau n'est pas obligatoire." },
    { "MFT_ALREADY_UPGRADED-ACTION",
      "Aucune action de l'utilisateur n'est n\u00e9cessaire." },
    { "MFT_ALREADY_UPGRADED-ID", "MFT-05503" },
    { "MFT_ALREADY_UPGRADED-TYPE", "NOTIFICATION" },
    { "MFT_INVALID_STATUS",
      "Le statut du sch\u00e9ma Oracle Managed File Transfer n'est pas valide." },
    { "MFT_INVALID_STATUS-CAUSE",
      "Le sch\u00e9ma de base de donn\u00e9es Oracle Managed File Transfer " + 
      "indiqu\u00e9 n'est pas valide." },
    { "MFT_INVALID_STATUS-ACTION",
      "Consultez les messages d'erreur dans les fichiers journaux des composants Oracle Managed File Transfer. " +
      "Corrigez le probl\u00e8me avant de r\u00e9ex\u00e9cuter l'assistant. Si " +
      "le probl\u00e8me persiste, contactez Oracle Support Services." },
    { "MFT_INVALID_STATUS-ID", "MFT-05508" },
    { "MFT_INVALID_STATUS-TYPE", "INCIDENT_ERROR" },
    { "MFT_CHARSET_CHECK_FAILED",
      "Une erreur s'est produite lors de la v\u00e9rification du jeu de " + 
      "caract\u00e8res dans le sch\u00e9ma Managed File Transfer cible" },
    { "MFT_CHARSET_CHECK_FAILED-CAUSE",
      "Une erreur SQL s'est produite lors de la v\u00e9rification du jeu de " +
      "caract\u00e8res dans le sch\u00e9ma Managed File Transfer cible." },
    { "MFT_CHARSET_CHECK_FAILED-ACTION",
      "Consultez les messages d'erreur dans les fichiers journaux des composants Oracle Managed File Transfer. " +
      "Corrigez le probl\u00e8me avant de r\u00e9ex\u00e9cuter l'assistant. Si " +
      "le probl\u00e8me persiste, contactez Oracle Support Services." },
    { "MFT_CHARSET_CHECK_FAILED-ID", "MFT-05505" },
    { "MFT_CHARSET_CHECK_FAILED-TYPE", "INCIDENT_ERROR" },
    { "MFT_ERROR_CLOSING_LOG",
      "Une erreur s'est produite lors de la fermeture des fichiers journaux de " + 
      "mise \u00e0 niveau du sch\u00e9ma Managed File Transfer." },
    { "MFT_ERROR_CLOSING_LOG-CAUSE",
      "Une erreur inattendue s'est produite lors de la fermeture des " +
      "fichiers journaux de mise \u00e0 niveau du sch\u00e9ma Managed File Transfer." },
    { "MFT_ERROR_CLOSING_LOG-ACTION",
      "Consultez les messages d'erreur dans les fichiers journaux des composants Oracle Managed File Transfer. " +
      "Corrigez le probl\u00e8me avant de r\u00e9ex\u00e9cuter l'assistant. Si " +
      "le probl\u00e8me persiste, contactez Oracle Support Services." },
    { "MFT_ERROR_CLOSING_LOG-ID", "MFT-05507" },
    { "MFT_ERROR_CLOSING_LOG-TYPE", "INCIDENT_ERROR" },
    { "MFT_RESOURCE_CLOSE_ERROR",
      "Une erreur s'est produite lors de la fermeture des ressources pendant la " +
      "mise \u00e0 niveau du sch\u00e9ma Managed File Transfer" },
    { "MFT_RESOURCE_CLOSE_ERROR-CAUSE",
      "Une erreur s'est produite lors de la fermeture des ressources " + 
      "pendant la mise \u00e0 niveau du sch\u00e9ma Managed File Transfer." },
    { "MFT_RESOURCE_CLOSE_ERROR-ACTION",
      "Consultez les messages d'erreur dans les fichiers journaux des composants Oracle Managed File Transfer. " +
      "Corrigez le probl\u00e8me avant de r\u00e9ex\u00e9cuter l'assistant. Si " +
      "le probl\u00e8me persiste, contactez Oracle Support Services." },
    { "MFT_RESOURCE_CLOSE_ERROR-ID", "MFT-05506" },
    { "MFT_RESOURCE_CLOSE_ERROR-TYPE", "INCIDENT_ERROR" },
    { "MFT_UPGRADE_VALID",
      "La mise \u00e0 niveau du sch\u00e9ma Oracle Managed File Transfer est valide." }
  };
}
