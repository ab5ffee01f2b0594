/*
 * Provides the French wording for the same set of SOA upgrade messages, stored as key and text
 * rows and handed out by getContents. Rows whose text contains {0}-style slots expect the caller
 * to supply values by position. Line breaks come from \n and embedded quotes from \". The array is
 * static and final, built once at class load and left unchanged by this class.
 */
package oracle.ias.update.plugin.soa;

import oracle.ias.update.plugin.ComponentResourceBundle;

/**
 * Rows here must use exactly the keys of the Spanish and Italian tables. A key typed differently,
 * including the space in COMPLETED_FLOWS_IN BACKGROUND, would leave that message without its
 * French text. All three tables list the same 18 keys in the same order.
 */
public class SOAUpgradeResourceBundle_fr extends ComponentResourceBundle{


@Override
public Object[][] getContents() {
    // Hands back the one shared static array on each call, never a copy. The rows and their order
    // are the same for every caller, and any write through the result would reach all later
    // lookups.
    return contents;
  }

  /**
   * Rows with placeholders write each apostrophe as two, as MessageFormat patterns require.
   * Formatting turns "d''exécution" into "d'exécution", whereas a lone quote would open a quoted
   * span and hide any {0} that follows. Rows without placeholders, such as UPGRADE_NOT_COMPLETE,
   * keep single apostrophes, so they read correctly only when shown unformatted. Adding a
   * placeholder to such a row means doubling its apostrophes as well. In
   * SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE, a value of 12 for {2} gives "12 % d'espace
   * disponible".
   */
  static final Object[][] contents = 
    {
    //no parameters
    {"UPGRADE_COMPLETE","L'assistant Mise à niveau a mis à niveau toutes les instances actives. Vous pouvez à présent le fermer.  "},
    //1 parameter
    {"SOA_POST_UPGRADE_FAILURE","Toutes les instances en cours d''exécution n''ont pas pu être mises à niveau. Nombre d''erreurs de mise à niveau : {0}.\n Pour connaître les actions supplémentaires, reportez-vous au guide de mise à niveau SOA."},
    //1 parameter
    {"SOA_POST_UPGRADE_SYS_FAILURE","Toutes les instances en cours d''exécution n''ont pas pu être mises à niveau. L''assistant Mise à niveau a rencontré les erreurs système suivantes {0}\nPour connaître les actions supplémentaires, contactez l''administrateur de base de données et reportez-vous au guide de mise à niveau SOA.\nUne fois les problèmes résolus, vous pouvez exécuter ou programmer à nouveau la mise à niveau. \nPour plus d''informations, reportez-vous à \"Administering and Monitoring the Upgrade of SOA Instance Data\" dans le manuel Upgrading SOA Suite and Business Process Management."},
    //no parameters
    {"UPGRADE_NOT_COMPLETE","Impossible de terminer la mise à niveau des données de schéma SOA pour les flux en cours d'exécution. Pour connaître les actions supplémentaires, reportez-vous au guide de mise à niveau SOA."},
    //no params
    {"COMPLETED_FLOWS_IN BACKGROUND","La mise à niveau automatisée des instances fermées continuera en arrière-plan après la fermeture de l'assistant Mise à niveau et jusqu'au démarrage du serveur SOA, où la mise à niveau prendra fin. Vous pouvez planifier la mise à niveau de toutes les instances fermées restantes à un moment où le serveur SOA est moins occupé.\n Fermez l'assistant Mise à niveau et utilisez les scripts d'administration de données d'instance pour administrer et surveiller la progression globale de cette mise à niveau automatisée. Pour plus d'informations, reportez-vous à \"Administering and Monitoring the Upgrade of SOA Instance Data\" dans le manuel Upgrading SOA Suite and Business Process Management. "},
    {"SOAINFRA_READINESS_CHECK_START", "Début des vérifications de la préparation de SOAINFRA"},
    {"SOAINFRA_READINESS_CHECK_END", "Début des vérifications de la préparation de SOAINFRA"},
    {"SOA_READINESS_INVALID_SCHEMA", "Le schéma {0} de la version {1} a un statut non valide. Aucune vérification de la préparation ne sera effectuée."},
    {"SOAINFRA_UNEXPECTED_TABLES_FOUND",     "Des TABLES SOAINFRA inattendues ont été trouvées. Si les tables commencent par TEMP_, le composant exécute la tâche <TBD>. Si vous réexécutez la vérification de la préparation une fois la tâche <TBD> terminée, ces tables n'existeront plus. Si nécessaire, supprimez manuellement ces tables avant toute tentative de mise à niveau."},
    {"SOAINFRA_UNEXPECTED_PROCEDURES_FOUND", "Des PROCEDURES SOAINFRA inattendues ont été trouvées. Supprimez les procédures stockées inattendues et réexécutez la préparation avant toute tentative de mise à niveau de schéma. Ces procédures inattendues risquent d'entraîner l'échec de la mise à niveau de schéma SOAINFRA."},
    {"SOAINFRA_INSTANCE_DATA_INCONSISTENCY", "La table {0} contient des incohérences. Les instances de composite référencées ne sont pas présentes dans la table {1}. {2} instances de ce genre sont présentes dans la table {3}. Cela peut engendrer un échec de la mise à niveau des données d''instance SOAINFRA."},
    {"SOAINFRA_INSTANCE_TEST_DESC", "Vérifiez si le schéma SOAINFRA contient des incohérences au niveau des données d'instance."},
    {"SOAINFRA_TABLESPACE_TEST_DESC", "Vérifiez que le schéma SOAINFRA contient assez de tablespaces temporaires et par défaut."},
    {"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE", "Un nombre insuffisant de tablespaces a été trouvé pour le tablespace par défaut {0} du schéma {1}. {2} % d''espace disponible a été détecté pour le tablespace par défaut. Un nombre suffisant de tablespaces est obligatoire pour la mise à niveau des données d''instance et du schéma SOAINFRA."},
    {"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE_INFO", "Oracle recommande un minimum de {0} % de tablespace par défaut disponible. Ceci est obligatoire pour la mise à niveau des données d''instance. Il s''agit d''une estimation heuristique. Allouez plus d''espace au tablespace par défaut."},
    {"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE", "Un nombre insuffisant de tablespaces a été trouvé pour le tablespace temporaire {0} du schéma {1}. Un tablespace temporaire de {2} Mo a été détecté. Un nombre suffisant de tablespaces temporaires est obligatoire pour la mise à niveau des données d''instance et du schéma SOAINFRA."},
    {"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE_INFO", "Oracle recommande un minimum de {0} Mo de tablespace disponible lors de la mise à niveau avec 4 travaux parallèles en cours d''exécution. Il s''agit d''une estimation heuristique de l''utilisation de tablespace lors de la mise à niveau des données d''instance et du schéma SOAINFRA. L''utilisation réelle peut varier en fonction de la forme des données du schéma, du nombre de travaux parallèles en cours d''exécution, de la cardinalité de l''ECID, autrement dit du nombre d''instances de composite créées par ECID, etc."},
    {"UPGRADE_PROGRESS_TEXT", "Mise à niveau des données SOA en cours. Nombre d''instances mises à niveau : {0}"}
  };

}
