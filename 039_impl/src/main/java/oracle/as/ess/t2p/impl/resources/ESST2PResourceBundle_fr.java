/*
 * Supplies French text for a set of message keys through the standard java.util.ResourceBundle
 * lookup. When a caller requests this bundle's base name for a French locale, the loader creates
 * this class. On the first key lookup, ListResourceBundle calls getContents and indexes the
 * returned key and text pairs for later lookups. Keys follow a CLONE, number, suffix pattern. An
 * INFO entry is a standalone message, while ERR, CAUSE and ACTION entries that share a number
 * describe one failure, its reason and the suggested remedy. Texts with {n} placeholders are
 * written in java.text.MessageFormat pattern syntax.
 */
package oracle.as.ess.t2p.impl.resources;

import java.util.ListResourceBundle;

/**
 * Because this class extends ListResourceBundle, getContents is the only member it must provide;
 * the superclass supplies handleGetObject and getKeys from the array. Under standard
 * ResourceBundle behaviour, a key missing here is looked up in any parent bundle that getBundle
 * links for a less specific locale. If no bundle has the key, getString throws
 * MissingResourceException. getBundle finds this class by adding locale suffixes to the base name,
 * so the _fr suffix and the package name must stay as they are for French lookups to reach it.
 */
public class ESST2PResourceBundle_fr extends ListResourceBundle {
  /**
   * ResourceBundle.getBundle creates bundle classes by reflection through a public no-argument
   * constructor, so this constructor must stay public and parameterless. It does no work, because
   * all the text lives in the static contents array.
   */
  public ESST2PResourceBundle_fr() {
  }

  /**
   * Returns the table as an Object[][] in which each inner array has exactly two elements: a
   * String key first, then its text. Lookup goes by key rather than by position, so row order does
   * not affect results. This is why rows CLONE-29090 to CLONE-29103 can come after the 2980x rows
   * without changing what any key returns.
   */
  protected Object[][] getContents() {
    // Returns the one shared static array, not a copy. ListResourceBundle reads it when it builds
    // its lookup table, so later calls to getContents are not needed for lookups on the same
    // bundle instance.
    return contents;
  }

  public static final Object[][] contents =
  {{"CLONE-29000-INFO", "Est un domaine ESS = {0}."},
   {"CLONE-29001-INFO", "Ex\u00e9cution de l'op\u00e9ration \"Validation de la configuration de copie\" dans le module d'extension T2P ESS."},
   {"CLONE-29002-INFO", "Ex\u00e9cution de l'op\u00e9ration \"Configuration de copie\" dans le module d'extension T2P ESS."},
   {"CLONE-29003-INFO", "Ex\u00e9cution de l'op\u00e9ration \"Configuration post-copie\" dans le module d'extension T2P ESS."},
   {"CLONE-29004-INFO", "Domaine ESS non valide. Les \u00e9tapes de configuration de copie propres \u00e0 ESS sont ignor\u00e9es."},
   {"CLONE-29005-INFO", "Est un domaine ESS valide. Poursuite des \u00e9tapes de configuration de copie propres \u00e0 ESS."},
   {"CLONE-29006-INFO", "La propri\u00e9t\u00e9 \"ess.config.dir\" est indiqu\u00e9e comme \"{0}\" dans la variable T2P_JAVA_OPTIONS pour la configuration de copie."},
   {"CLONE-29007-INFO", "Propri\u00e9t\u00e9 \"ess.config.dir\" non indiqu\u00e9e dans la variable T2P_JAVA_OPTIONS pour la configuration de copie. Impossible d'ajouter les propri\u00e9t\u00e9s d'environnement sur invite indiqu\u00e9es dans env-template.xml au plan de d\u00e9placement."},
   {"CLONE-29008-INFO", "Ex\u00e9cution de l'op\u00e9ration \"Configuration pr\u00e9-collage\" dans le module d'extension ESS."},
   {"CLONE-29009-INFO", "Ex\u00e9cution de l'op\u00e9ration \"Validation de la configuration de collage\" dans le module d'extension ESS."},
   {"CLONE-29010-INFO", "Ex\u00e9cution de l'op\u00e9ration \"Configuration de collage\" dans le module d'extension ESS."},
   {"CLONE-29011-INFO", "Ex\u00e9cution de l'op\u00e9ration \"Configuration post-collage\" dans le module d'extension ESS."},
   {"CLONE-29012-INFO", "Domaine ESS non valide. Les \u00e9tapes de configuration de collage propres \u00e0 ESS sont ignor\u00e9es."},
   {"CLONE-29013-INFO", "Est un domaine ESS valide. Poursuite des \u00e9tapes de configuration de collage propres \u00e0 ESS."},
   {"CLONE-29014-INFO", "La propri\u00e9t\u00e9 \"ess.config.dir\" est indiqu\u00e9e en tant que \"{0}\" dans la variable T2P_JAVA_OPTIONS pour la configuration de collage."},
   {"CLONE-29015-INFO", "Propri\u00e9t\u00e9 \"ess.config.dir\" non indiqu\u00e9e dans la variable T2P_JAVA_OPTIONS pour la configuration de collage. V\u00e9rification de la valeur de propri\u00e9t\u00e9 d\u00e9finie lors de la configuration de copie."},
   {"CLONE-29016-INFO", "Utilisation de la valeur \"{0}\" d\u00e9finie dans la configuration de copie pour la cr\u00e9ation du fichier environment.properties."},
   {"CLONE-29017-INFO", "Propri\u00e9t\u00e9 \"ess.config.dir\" non indiqu\u00e9e dans la variable T2P_JAVA_OPTIONS ou dans la configuration de copie. Impossible de cr\u00e9er des propri\u00e9t\u00e9s sur invite pour ce plan de d\u00e9placement."},
   {"CLONE-29018-INFO", "Ajout des propri\u00e9t\u00e9s d''environnement sur invite disponibles dans le chemin \"{0}\" au plan de d\u00e9placement."},
   {"CLONE-29019-INFO", "Extraction des propri\u00e9t\u00e9s d'environnement du plan de d\u00e9placement."},
   {"CLONE-29020-INFO", "Chemin absolu du fichier de propri\u00e9t\u00e9s d''environnement identifi\u00e9 comme \u00e9tant : {0}"},
   {"CLONE-29021-INFO", "Le fichier env-template.xml n''existe pas \u00e0 l''emplacement : {0}"},
   {"CLONE-29022-INFO", "Fichier de propri\u00e9t\u00e9s d''environnement cr\u00e9\u00e9 dans l''emplacement : {0}"},
   {"CLONE-29023-INFO", "Fichier de propri\u00e9t\u00e9s d''environnement extrait de l''environnement de test de l''emplacement : {0}"},
   {"CLONE-29024-INFO", "le plan de d\u00e9placement ne dispose d'aucun composant d\u00e9pla\u00e7able ESS de type ESS-EXT. Configuration du collage ignor\u00e9e pour ESS."},
   {"CLONE-29025-INFO", "Le composant d\u00e9pla\u00e7able ESS-EXT ne dispose d'aucun groupe de configuration de type ENVIRONMENT_PROPERTIES. Configuration du collage des propri\u00e9t\u00e9s d'environnement ignor\u00e9e."},
   {"CLONE-29026-INFO", "Impossible de poursuivre la configuration de collage pour ESS. Le document de plan de d\u00e9placement ne peut pas \u00eatre vide"},
   {"CLONE-29027-INFO", "Impossible de poursuivre la configuration de collage pour ESS. Assurez-vous que le document de plan de d\u00e9placement est correct"},
   {"CLONE-29028-INFO", "Tentative de cr\u00e9ation de la structure RequestFileDirectory dans le syst\u00e8me de fichiers."},
   {"CLONE-29029-INFO", "L''emplacement RequestFileDirectory d\u00e9fini dans connections.xml/EssConnectionMXBean/RuntimeConfigMXBean est : {0}"},
   {"CLONE-29030-INFO", "Impossible de cr\u00e9er la structure RequestFileDirectory. RequestFileDirectory obtenu : {0}. V\u00e9rifiez que la valeur pour la propri\u00e9t\u00e9 RequestFileDirectory est correctement d\u00e9finie"},
   {"CLONE-29031-INFO", "La structure de r\u00e9pertoire {0} a \u00e9t\u00e9 cr\u00e9\u00e9e"},
   {"CLONE-29032-INFO", "La structure de r\u00e9pertoire {0} existe d\u00e9j\u00e0."},
   {"CLONE-29033-INFO", "L''emplacement RequestFileDirectory d\u00e9fini dans le plan de d\u00e9placement est : {0}"},
   {"CLONE-29034-INFO", "Ex\u00e9cution de module d''extension ignor\u00e9e volontairement pour le domaine : {0}"},
   {"CLONE-29035-INFO", "Autorisation de l''ex\u00e9cution de module d''extension ESS pour le domaine : {0}"},
   {"CLONE-29036-INFO", "Localisation du fichier de propri\u00e9t\u00e9s d''environnement dans l''emplacement : {0} pour l''environnement FusionApps."},
   {"CLONE-29037-INFO", "Propri\u00e9t\u00e9s d'environnement introuvables dans l'emplacement par d\u00e9faut propre \u00e0 FusionApps."},
   {"CLONE-29038-INFO", "Propri\u00e9t\u00e9s d'environnement introuvables dans l'emplacement par d\u00e9faut propre \u00e0 FusionApps. V\u00e9rification de la valeur de propri\u00e9t\u00e9 d\u00e9finie lors de la configuration de copie."},
   {"CLONE-29039-INFO", "R\u00e9solution des valeurs de propri\u00e9t\u00e9 pr\u00e9-remplies propres \u00e0 FusionApps."},
   {"CLONE-29040-INFO", "R\u00e9f\u00e9rences adf-domain-config ajout\u00e9es au plan de d\u00e9placement."},
   {"CLONE-29041-INFO", "R\u00e9f\u00e9rences adf-domain-config extraites du plan de d\u00e9placement."},
   {"CLONE-29042-INFO", "Impossible d'extraire les r\u00e9f\u00e9rences adf-domain-config du plan de d\u00e9placement."},
   {"CLONE-29043-INFO", "R\u00e9f\u00e9rences adf-domain-config ajout\u00e9es \u00e0 l'environnement cible."},
   {"CLONE-29044-INFO", "L''emplacement RequestFileDirectory d\u00e9fini dans le plan de d\u00e9placement de adf-domain-config est : {0}"},
   {"CLONE-29045-INFO", "R\u00e9f\u00e9rences de adf-domain-config non d\u00e9plac\u00e9es vers le plan de d\u00e9placement. V\u00e9rifiez si les r\u00e9f\u00e9rences sont disponibles sur le serveur."},
   {"CLONE-29046-INFO", "Impossible d'ajouter les r\u00e9f\u00e9rences adf-domain-config \u00e0 l'environnement cible. V\u00e9rifiez si les r\u00e9f\u00e9rences sont disponibles dans le plan de d\u00e9placement."},
   {"CLONE-29047-INFO", "Exception lors de l'extraction des r\u00e9f\u00e9rences adf-domain-config de l'environnement source, mais l'ex\u00e9cution de module d'extension va se poursuivre."},
   {"CLONE-29048-INFO", "Exception lors de l'ajout des r\u00e9f\u00e9rences adf-domain-config \u00e0 l'environnement cible, mais l'ex\u00e9cution de module d'extension va se poursuivre."},
   {"CLONE-29049-INFO", "R\u00e9f\u00e9rences ess-config ajout\u00e9es au plan de d\u00e9placement."},
   {"CLONE-29050-INFO", "R\u00e9f\u00e9rences ess-config extraites du plan de d\u00e9placement."},
   {"CLONE-29051-INFO", "Impossible d'extraire les r\u00e9f\u00e9rences ess-config du plan de d\u00e9placement."},
   {"CLONE-29052-INFO", "R\u00e9f\u00e9rences ess-config ajout\u00e9es \u00e0 l'environnement cible."},
   {"CLONE-29053-INFO", "R\u00e9f\u00e9rences de ess-config non d\u00e9plac\u00e9es vers le plan de d\u00e9placement. V\u00e9rifiez si les r\u00e9f\u00e9rences sont disponibles sur le serveur."},
   {"CLONE-29054-INFO", "Impossible d'ajouter les r\u00e9f\u00e9rences ess-config \u00e0 l'environnement cible. V\u00e9rifiez si les r\u00e9f\u00e9rences sont disponibles dans le plan de d\u00e9placement."},
   {"CLONE-29055-INFO", "Exception lors de l'extraction des r\u00e9f\u00e9rences ess-config de l'environnement source, mais l'ex\u00e9cution de module d'extension va se poursuivre."},
   {"CLONE-29056-INFO", "Exception lors de l'ajout des r\u00e9f\u00e9rences ess-config \u00e0 l'environnement cible, mais l'ex\u00e9cution de module d'extension va se poursuivre."},
   {"CLONE-29057-INFO", "Chemin absolu du fichier env-template.xml identifi\u00e9 comme \u00e9tant : {0}"},
   {"CLONE-29058-INFO", "Localisation du fichier env-template.xml dans l''emplacement : {0} pour l''environnement FusionApps."},
   {"CLONE-29059-INFO", "env-template.xml introuvable dans l'emplacement par d\u00e9faut propre \u00e0 FusionApps."},
   {"CLONE-29060-INFO", "Validation de sch\u00e9ma termin\u00e9e pour le fichier env-template.xml."},
   {"CLONE-29061-INFO", "Est un domaine FA."},
   {"CLONE-29062-INFO", "N'est pas un domaine FA."},
   {"CLONE-29063-INFO", "Impossible d''ajouter {0} \u00e0 l''archive temporaire."},
   {"CLONE-29064-INFO", "Le param\u00e8tre du MBean qui doit \u00eatre appel\u00e9 ne peut pas \u00eatre NULL."},
   {"CLONE-29065-INFO", "ObjectName {0} non inscrit dans le serveur de MBeans. Impossible d''appeler l''op\u00e9ration {1} dans le MBean"},
   {"CLONE-29066-INFO", "Attribution de la valeur NULL \u00e0 l''URN {0} de la connexion SOA."},
   {"CLONE-29067-INFO", "Tentative d'attribution de la valeur NULL aux URN de la connexion SOA."},
   {"CLONE-29800-ERR", "Impossible de localiser env-template.xml. Impossible d'ajouter les propri\u00e9t\u00e9s d'environnement sur invite au plan de d\u00e9placement."},
   {"CLONE-29800-CAUSE", "Propri\u00e9t\u00e9 \"ess.config.dir\" non indiqu\u00e9e dans la variable T2P_JAVA_OPTIONS pour la configuration de copie."},
   {"CLONE-29800-ACTION", "Assurez-vous que la propri\u00e9t\u00e9 \"ess.config.dir\" est indiqu\u00e9e dans la variable T2P_JAVA_OPTIONS pour la configuration de copie. L'ex\u00e9cution de module d'extension va tout de m\u00eame se poursuivre."},
   {"CLONE-29801-ERR", "Echec de l'introspection de module d'extension ESS pour les propri\u00e9t\u00e9s d'environnement."},
   {"CLONE-29801-CAUSE", "Echec de l'ex\u00e9cution de la configuration de copie pour les propri\u00e9t\u00e9s d'environnement."},
   {"CLONE-29801-ACTION", "Assurez-vous que toutes les valeurs indiqu\u00e9es et le domaine sont corrects. Pour plus de d\u00e9tails, consultez les journaux de clonage. L'ex\u00e9cution de module d'extension va tout de m\u00eame se poursuivre."},
   {"CLONE-29802-ERR", "Echec de l'introspection de module d'extension ESS pour les propri\u00e9t\u00e9s d'environnement."},
   {"CLONE-29802-CAUSE", "Echec de l'ex\u00e9cution de la configuration de collage pour les propri\u00e9t\u00e9s d'environnement."},
   {"CLONE-29802-ACTION", "Assurez-vous que toutes les valeurs indiqu\u00e9es et le domaine sont corrects. Pour plus de d\u00e9tails, consultez les journaux de clonage. L'ex\u00e9cution de module d'extension va tout de m\u00eame se poursuivre."},
   {"CLONE-29803-ERR", "Probl\u00e8me lors de l'ex\u00e9cution de la configuration de collage pour les propri\u00e9t\u00e9s d'environnement."},
   {"CLONE-29803-CAUSE", "Impossible d'\u00e9crire le fichier environment.properties sur le syst\u00e8me de fichiers."},
   {"CLONE-29803-ACTION", "Assurez-vous que les droits d'acc\u00e8s en \u00e9criture sont d\u00e9finis pour l'emplacement sp\u00e9cifi\u00e9 de environment.properties. Pour plus de d\u00e9tails, consultez les journaux de clonage. L'ex\u00e9cution de module d'extension va tout de m\u00eame se poursuivre."},
   {"CLONE-29804-ERR", "Impossible de cr\u00e9er la structure RequestFileDirectory dans le syst\u00e8me de fichiers."},
   {"CLONE-29804-CAUSE", "Impossible de cr\u00e9er la structure de r\u00e9pertoire dans le syt\u00e8me de fichiers."},
   {"CLONE-29804-ACTION", "Assurez-vous que les droits d'acc\u00e8s en \u00e9criture sont d\u00e9finis pour l'emplacement sp\u00e9cifi\u00e9. Pour plus de d\u00e9tails, consultez les journaux de clonage."},
   {"CLONE-29805-ERR", "Echec de la validation du module d'extension ESS."},
   {"CLONE-29805-CAUSE", "Echec de la validation du fichier env-template d'ESS."},
   {"CLONE-29805-ACTION", "Assurez-vous que le fichier env-template.xml est conforme \u00e0 son fichier XSD sp\u00e9cifique. Pour plus de d\u00e9tails, consultez les journaux de clonage."},
   {"CLONE-29806-ERR", "Probl\u00e8me lors du traitement et de l'ex\u00e9cution des arguments de ligne de commande"},
   {"CLONE-29806-CAUSE", "Des exceptions ont \u00e9t\u00e9 g\u00e9n\u00e9r\u00e9es lors du traitement des arguments."},
   {"CLONE-29806-ACTION", "Pour plus de d\u00e9tails, consultez les journaux de clonage."},
   {"CLONE-29807-ERR", "Probl\u00e8me lors de l'acc\u00e8s au MBean de ess-wire-config.xml. La valeur NULL ne peut pas \u00eatre attribu\u00e9e aux URN de la connexion SOA."},
   {"CLONE-29807-CAUSE", "Des exceptions ont \u00e9t\u00e9 g\u00e9n\u00e9r\u00e9es lors du traitement des arguments."},
   {"CLONE-29807-ACTION", "Assurez-vous que la configuration de l'environnement et le domaine sont corrects. Pour plus de d\u00e9tails, consultez les journaux de clonage. L'ex\u00e9cution de module d'extension va tout de m\u00eame se poursuivre."},
   {"CLONE-29090-INFO", "\nessEnvPropsCtl.sh [-sxl sourceXmlLoc] [-v validate] [-c createprops] [-pl platform] [-tpl targetPropsLoc] [-ab appsBase] [-ac appsConfig] [-h help]\n\tValidez et cr\u00e9ez le fichier environment.properties pour le fichier XML de mod\u00e8le donn\u00e9.\n\t-sxl, -sourceXmlLoc     obligatoire    Chemin absolu du fichier env-template.xml\n\t-v,   -validate         facultatif     Valider env-template.xml en fonction du sch\u00e9ma pr\u00e9d\u00e9fini\n\t-c,   -createprops      facultatif     G\u00e9n\u00e9rer environment.properties conform\u00e9ment \u00e0 env-template.xml\n\t-pl,  -platform         facultatif     (unix/windows) Plate-forme de base pour la g\u00e9n\u00e9ration de fichier de propri\u00e9t\u00e9s\n\t-tpl, -targetPropsLoc   facultatif     Chemin absolu pour cr\u00e9er environment.properties\n\t-ab,  -appsBase         facultatif     Valeur du jeton $APPLICATIONS_BASE \u00e0 substituer\n\t-ac,  -appsConfig       facultatif     Valeur du jeton $APPLICATIONS_CONFIG \u00e0 substituer\n\t-h,   -help             facultatif     Afficher la syntaxe de commande"},
   {"CLONE-29091-INFO", "Les arguments non pris en charge suivants ont \u00e9t\u00e9 fournis pour l''op\u00e9ration {0} : {1}"},
   {"CLONE-29092-INFO", "Les arguments non pris en charge suivants ont \u00e9t\u00e9 fournis : {0}. L''op\u00e9ration n''est pas indiqu\u00e9e ou est indiqu\u00e9e de fa\u00e7on incorrecte"},
   {"CLONE-29093-INFO", "L''op\u00e9ration \"{0}\" indiqu\u00e9e dans la ligne de commande n''est pas valide. Les valeurs possibles pour cette op\u00e9ration sont validate, createprops et help"},
   {"CLONE-29094-INFO", "Plusieurs op\u00e9rations : {0}, {1} sont sp\u00e9cifi\u00e9es dans la ligne de commande"},
   {"CLONE-29095-INFO", "L''argument obligatoire : {0} n''a pas \u00e9t\u00e9 fourni. Pour plus d''informations, utilisez -help"},
   {"CLONE-29096-INFO", "Fichier : {0} cr\u00e9\u00e9"},
   {"CLONE-29097-INFO", "XML : {0} valid\u00e9 par rapport au fichier env-template.xsd pr\u00e9d\u00e9fini"},
   {"CLONE-29098-INFO", "Le fichier : {0} n''existe pas. Fournissez un fichier env-template.xml valide."},
   {"CLONE-29099-INFO", "L'op\u00e9ration d'argument obligatoire n'est pas indiqu\u00e9e. Les valeurs possibles sont -validate(-v) et -createprops(-c)"},
   {"CLONE-29100-INFO", "La plate-forme \"{0}\" indiqu\u00e9e dans la ligne de commande n''est pas valide. Les valeurs possibles pour cette op\u00e9ration sont windows et unix "},
   {"CLONE-29101-INFO", "Environment.properties sera g\u00e9n\u00e9r\u00e9 pour la plate-forme : \"{0}\" "},
   {"CLONE-29102-INFO", "La valeur \"{0}\" indiqu\u00e9e pour l''argument \"{1}\" qui commence par ''-'' n''est pas valide"},
   {"CLONE-29103-INFO", "Valeur non indiqu\u00e9e pour l''argument : \"{0}\""}};

}
