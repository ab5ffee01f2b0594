/*
 * Holds Canadian French text for the four message keys. As a ListResourceBundle it hands its key
 * and text pairs to ResourceBundle, which chooses this class for fr_CA and falls back through fr
 * and the base bundle for keys it lacks.
 */
package oracle.adfinternal.share.wsm.res;

import java.util.ListResourceBundle;

/**
 * The WS mgr message bundle. Contains all the messages that the WS manager
 * needs to emit
 */
public class MessageBundle_fr_CA extends ListResourceBundle {
    public static final String EMPTY_WSM_ASSEMBLY_MISSING =
        "EMPTY_WSM_ASSEMBLY_MISSING";
    public static final String READ_FAILURE_AFTER_STALE_RETRY =
        "READ_FAILURE_AFTER_STALE_RETRY";
    public static final String WRITE_FAILURE_AFTER_STALE_RETRY =
        "WRITE_FAILURE_AFTER_STALE_RETRY";

    public static final String WSM_UNMIGRATED_APPLICATION_STARTUP =
        "WSM_UNMIGRATED_APPLICATION_STARTUP";

    /**
     * ListResourceBundle calls this to load the entries; a null key or null text in the array
     * makes that load throw NullPointerException.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * The {0} in the first text is a MessageFormat argument slot. The doubled apostrophe in
     * d''obtenir turns into a single apostrophe only when the text is passed through
     * MessageFormat.
     */
    static final Object[][] contents = 
    {
      {
        EMPTY_WSM_ASSEMBLY_MISSING,
          "Il manque un fichier requis de politique de service dans {0}. Vérifiez le niveau FINE pour oracle.adf.mbean.share.connection afin d''obtenir des informations plus détaillées."
      },
      {
        READ_FAILURE_AFTER_STALE_RETRY,
          "Échec de la nouvelle tentative de readDocument après réinitialisation de isStale()"
      },
      {
        WRITE_FAILURE_AFTER_STALE_RETRY,
          "Échec de la nouvelle tentative de writeDocument après réinitialisation de isStale()"
      },
      { 
        WSM_UNMIGRATED_APPLICATION_STARTUP,
          "Démarrage de l'application en mode 11g non migré parce qu'aucun fichier wsm-assembly.xml n'a été détecté. S'il s'agit d'une application 12c, vérifiez les résultats de la migration et le fichier wsm-assembly.xml dans le déploiement de l'application."
      }
    };
}
