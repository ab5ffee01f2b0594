/*
 * Holds the French audit-message patterns as a ListResourceBundle, using the same keys as the
 * Finnish table, with each value a MessageFormat pattern. Apostrophes are written doubled because
 * MessageFormat treats a single quote as the start of quoted text. The static getString and
 * getMessage resolve the AuditMessage family for the JVM default locale, which reaches this table
 * when that locale is French. They then either format the pattern with positional arguments or
 * return it raw.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * ResourceBundle.getBundle selects this class for French locales, and lookups of keys absent here
 * continue along the bundle's parent chain.
 */
public class AuditMessage_fr extends ListResourceBundle
{
  /**
   * Hands ListResourceBundle the static array below, whose rows define every key this French
   * bundle answers for.
   */
  protected Object[][] getContents() {
    return m_content;
  }

  /**
   * Placeholders follow French word order, not argument order: REQUEST_CREATE_OUTPUT puts {1}
   * before {0}, so ("42", "out") formats as "La sortie out de l'ID de demande 42 a été créée.".
   * The doubled '' collapses to one apostrophe only when the pattern is formatted.
   */
  static private final Object[][] m_content = {
    {
      "REQUEST_SUBMIT_DEF_START",
      "ID de demande {0}, {1}, définition {2}, date de début {3}."
    },

    {
      "REQUEST_SUBMIT_DEF_TRIGGER_START_END",
      "ID de demande {0}, {1}, définition {2}, déclencheur {3}, date de début {4}, date de fin {5}."
    },

    {
      "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
      "ID de demande {0}, {1}, définition {2}, programmation {3}, déclencheur {4}, date de début {5}, date de fin {6}."
    },

    {
      "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
      "ID de demande {0}, {1}, type {2}, programmation {3}, déclencheur {4}, date de début {5}, date de fin {6}."
    },
    
    {
      "REQUEST_SUBMIT_DEF_CONTEXT",
      "ID de demande {0}, {1}, définition {2}, ID de demande de contexte {3}, ID d''installation Enterprise de contexte {4}."
    },
    
    {
      "TARGET_REQUEST_ID",
      "ID de demande {0}."
    },

    {
      "REQUEST_UPDATE_PARAMETER",
      "ID de demande {0}, paramètre {1}, nouvelle valeur {2}."
    },

    {
      "REQUEST_UPDATE_SCHEDULE_START_END",
      "ID de demande {0}, programmation {1}, détails de la nouvelle programmation {2}, date de début {3}, date de fin {4}."
    },
    
    {
      "REQUEST_UPDATE_SCHEDULE",
      "ID de demande {0}, détails de la programmation {1}."
    },

    {
      "REQUEST_UPDATE_SCHEDULE_START_END_1",
      "ID de demande {0}, date de début {1}, date de fin {2}."
    },

    {
      "REQUEST_PUBLISH_APP_EVENT",
      "Application cible {0}, événement d''application {1}."
    },
    
    {
      "REQUEST_EXECUTE_EVENT",
      "ID de demande {0}, jobDefinition {1}, soumis par {2}, exécuté en tant que {3}."
    },

    {
      "REQUEST_PREPROCESS_EVENT",
      "ID de demande {0}, jobDefinition {1}, soumis par {2}, exécuté en tant que {3}."
    },
     
    {
      "REQUEST_INITIATE_EVENT",
      "ID de demande {0}, jobDefinition {1}, soumis par {2}, exécuté en tant que {3}."
    },

    {
      "REQUEST_FINALIZE_EVENT",
      "ID de demande {0}, jobDefinition {1}, soumis par {2}, exécuté en tant que {3}."
    },

    {
      "REQUEST_POSTPROCESS_EVENT",
      "ID de demande {0}, jobDefinition {1}, soumis par {2}, exécuté en tant que {3}."
    },

    {
      "REQUEST_RECOVERY_EVENT",
      "L''ID de demande {0} est récupérée."
    },

    {
      "REQUEST_CREATE_OUTPUT",
      "La sortie {1} de l''ID de demande {0} a été créée."
    },
    
    {
      "REQUEST_DELETE_OUTPUT",
      "La sortie {1} de l''ID de demande {0} a été supprimée."
    },
    
    {
      "METADATA_ADD_EVENT",
      "Elément {0} {1} créé."
    },
    
    {
      "METADATA_COPY_EVENT",
      "Elément {0} {1} copié à partir de {2}."
    },
    
    {
      "METADATA_DELETE_EVENT",
      "Elément {0} {1} supprimé."
    },
    
    {
      "METADATA_UPDATE_EVENT",
      "Elément {0} {1} mis à jour avec des valeurs {2}."
    },
    
    {
      "METADATA_CUST_EVENT",
      "Elément {0} {1} personnalisé avec des valeurs {2}."
    },
    
    {
      "METADATA_PERMISSION_CHECK",
      "Vérification des droits d''accès aux métadonnées : {0} métadonnées vérifiées au total, succès de la vérification pour {1} métadonnées, échec de la vérification pour {2} métadonnées."
    },
    
    {
      "USERCONTEXT_SWITCH",
      "Basculer vers l''utilisateur {0}."
    },

    {
      "DATASECURITY_CHECK",
      "Contrôle de la sécurité des données : ID de demande {0}, résultat : {1}."
    },
    
    {
      "DATASECURITY_QUERY",
      "Résultat du contrôle de sécurité : {0}."
    },
    
    {
      "RUNTIME_DATA_PERMISSION_CHECK",
      "Contrôle de RuntimeDataPermission {0}, résultat : {1}."
    },    

    {
      "REQUEST_PROCESSOR_START",
      "RequestProcessor : démarré."
    },
    
    {
      "REQUEST_PROCESSOR_STOP",
      "RequestProcessor : arrêté."
    },

    {
      "REQUEST_PROCESSOR_CHANGE",
      "RequestProcessor : modifié."
    },

    {
      "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT",
      "RequestProcessor : le nombre de threads est désormais de {0}."
    },

    {
      "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD",
      "RequestProcessor : le seuil d''inanition est désormais {0}."
    },
    
    {
      "REQUEST_PROCESSOR_ADD_BINDING",
      "RequestProcessor : affectation de travail {0} liée."
    },
    
    {
      "REQUEST_PROCESSOR_REMOVE_BINDING",
      "RequestProcessor : la liaison d''affectation de travail {0} a été enlevée."
    },
    
    {
      "REQUEST_PROCESSOR_CHANGE_BINDING",
      "RequestProcessor : le mode de liaison de l''affectation de travail {0} est désormais {1}."
    },
    
    {
      "REQUEST_DISPATCHER_START",
      "RequestDispatcher : démarré."
    },    

    {
      "REQUEST_DISPATCHER_STOP",
      "RequestDispatcher : arrêté."
    },

    {
      "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL",
      "RequestDispatcher : l''intervalle maximal de sondage est désormais de {0}."
    },
    
    {
      "ESS_CONFIG_CHANGE_DELETE",
      "propertyName : {0}."
    },    

    {
      "ESS_CONFIG_CHANGE_ADD",
      "propertyName : {0}, valeur : {1}."
    },    

    {
      "ESS_CONFIG_CHANGE_UPDATE",
      "propertyName : {0}, nouvelle valeur : {1}."
    },    
    
    {
      "ESS_CONFIG_CHANGE_UNCUSTOMIZE",
      "uncustomize:propertyName est {0}."
    },
    {
      "REQUEST_FORCE_CANCEL",
      "L''ID de demande {0} a été annulé manuellement."
    }

  };

  /**
   * Formats the default-locale pattern for resId with params. A call without varargs still passes
   * an empty array, so MessageFormat runs and any unreplaced index prints as {0} or {1}. When an
   * array is given, exceptions from looking up resId or from formatting yield resId instead.
   */
  public static String getString(String resId, String... params)
  {
    // The locale is sampled per call rather than stored, so the selected variant follows the
    // current default.
    Locale locale = Locale.getDefault();
    // This requests the AuditMessage base name, so this table answers under a French default. The
    // call sits outside the try, so a failure to find the family still propagates.
    ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
    String result;
    if(params == null)
    {
      // Only an explicit null array gets here: the pattern comes back unformatted, with "L''ID"
      // still doubled, and an unknown key throws.
      result = resBdl.getString(resId);
    }
    else
    {
      String msg;
      try
      {
        // Spreading params as Object[] makes each string one positional argument; an unknown key
        // and a bad pattern are both caught below.
        msg = MessageFormat.format(resBdl.getString(resId), (Object[])params);
      }
      catch(Exception ex)
      {
        msg = null;
      }
      // Falling back to the key keeps the result non-null and tells the caller which message could
      // not be built.
      result = (msg!=null) ? msg : resId;
    }
    return result;
  }
  
  /**
   * Returns the stored pattern with no formatting, so French text keeps its doubled apostrophes
   * and literal {n} slots, and an absent key raises MissingResourceException.
   */
  public static String getMessage(String resId)
  {
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
    return resBdl.getString(resId);
  }
}
