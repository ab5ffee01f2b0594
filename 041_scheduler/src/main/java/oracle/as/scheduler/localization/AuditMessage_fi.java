/*
 * Supplies the Finnish audit-message patterns as a ListResourceBundle, where each key maps to a
 * MessageFormat pattern whose {n} slots are filled by position. The two static helpers do not read
 * this table directly. They ask ResourceBundle for the AuditMessage family under the JVM default
 * locale, so they reach this table only when that lookup resolves to the Finnish variant.
 * getString formats the pattern with arguments and falls back to the key on failure, while
 * getMessage returns the raw pattern.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for a Finnish locale, and keys this table lacks are
 * looked up further along the bundle's parent chain.
 */
public class AuditMessage_fi extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to build its key lookup, and the same static array is returned
   * each time, so its rows are the whole Finnish key set.
   */
  protected Object[][] getContents() {
    return m_content;
  }

  /**
   * Rows are {key, pattern} pairs, and each {n} names a position in the argument array given to
   * getString: REQUEST_CREATE_OUTPUT with ("42", "out") gives "Pyyntötunnuksen 42 tuloste out
   * luotiin.". The EXECUTE, PREPROCESS, INITIATE, FINALIZE and POSTPROCESS event keys share one
   * pattern, so only the key tells them apart.
   */
  static private final Object[][] m_content = {
    {
      "REQUEST_SUBMIT_DEF_START",
      "Pyyntötunnus {0}, {1}, määritys {2}, aloituspvm {3}."
    },

    {
      "REQUEST_SUBMIT_DEF_TRIGGER_START_END",
      "Pyyntötunnus {0}, {1}, määritys {2}, herätin {3}, aloituspvm {4}, lopetuspvm {5}."
    },

    {
      "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
      "Pyyntötunnus {0}, {1}, määritys {2}, aikataulu {3}, herätin {4}, aloituspvm {5}, lopetuspvm {6}."
    },

    {
      "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
      "Pyyntötunnus {0}, {1}, tyyppi {2}, aikataulu {3}, herätin {4}, aloituspvm {5}, lopetuspvm {6}."
    },
    
    {
      "REQUEST_SUBMIT_DEF_CONTEXT",
      "Pyyntötunnus {0}, {1}, määritys {2}, kontekstin pyyntötunnus {3}, kontekstin yritystunnus {4}."
    },
    
    {
      "TARGET_REQUEST_ID",
      "Pyyntötunnus {0}."
    },

    {
      "REQUEST_UPDATE_PARAMETER",
      "Pyyntötunnus {0}, parametri {1}, uusi arvo {2}."
    },

    {
      "REQUEST_UPDATE_SCHEDULE_START_END",
      "pyyntötunnus {0}, aikataulu {1}, uuden aikataulun tiedot {2}, aloituspvm {3}, lopetuspvm {4}."
    },
    
    {
      "REQUEST_UPDATE_SCHEDULE",
      "pyyntötunnus {0}, aikataulun tiedot {1}."
    },

    {
      "REQUEST_UPDATE_SCHEDULE_START_END_1",
      "pyyntötunnus {0}, aloituspvm {1}, lopetuspvm {2}."
    },

    {
      "REQUEST_PUBLISH_APP_EVENT",
      "Kohdesovellus {0}, sovellustapahtuma {1}."
    },
    
    {
      "REQUEST_EXECUTE_EVENT",
      "Pyyntötunnus {0}, työmääritys {1}, lähettäjä {2}, suoritetaan nimellä {3}."
    },

    {
      "REQUEST_PREPROCESS_EVENT",
      "Pyyntötunnus {0}, työmääritys {1}, lähettäjä {2}, suoritetaan nimellä {3}."
    },
     
    {
      "REQUEST_INITIATE_EVENT",
      "Pyyntötunnus {0}, työmääritys {1}, lähettäjä {2}, suoritetaan nimellä {3}."
    },

    {
      "REQUEST_FINALIZE_EVENT",
      "Pyyntötunnus {0}, työmääritys {1}, lähettäjä {2}, suoritetaan nimellä {3}."
    },

    {
      "REQUEST_POSTPROCESS_EVENT",
      "Pyyntötunnus {0}, työmääritys {1}, lähettäjä {2}, suoritetaan nimellä {3}."
    },

    {
      "REQUEST_RECOVERY_EVENT",
      "Pyyntötunnus {0} palautettiin."
    },

    {
      "REQUEST_CREATE_OUTPUT",
      "Pyyntötunnuksen {0} tuloste {1} luotiin."
    },
    
    {
      "REQUEST_DELETE_OUTPUT",
      "Pyyntötunnuksen {0} tuloste {1} poistettiin."
    },
    
    {
      "METADATA_ADD_EVENT",
      "{0} {1} luotiin."
    },
    
    {
      "METADATA_COPY_EVENT",
      "{0} {1} kopioitiin kohteesta {2}."
    },
    
    {
      "METADATA_DELETE_EVENT",
      "{0} {1} poistettiin."
    },
    
    {
      "METADATA_UPDATE_EVENT",
      "{0} {1} päivitettiin arvoilla {2}."
    },
    
    {
      "METADATA_CUST_EVENT",
      "{0} {1} räätälöitiin arvoilla {2}."
    },
    
    {
      "METADATA_PERMISSION_CHECK",
      "MetadataPermission-tarkistus: yhteensä {0} metatietoa tarkistettiin, {1} läpäisi testin, {2} ei läpäissyt testiä."
    },
    
    {
      "USERCONTEXT_SWITCH",
      "Vaihda käyttäjään {0}."
    },

    {
      "DATASECURITY_CHECK",
      "Tietojen suojaustarkistus: pyyntötunnus {0}, tulos: {1}."
    },
    
    {
      "DATASECURITY_QUERY",
      "Suojaustarkistus sai vastauksen {0}."
    },
    
    {
      "RUNTIME_DATA_PERMISSION_CHECK",
      "RuntimeDataPermission-tarkistuksen {0} tulos {1}."
    },    

    {
      "REQUEST_PROCESSOR_START",
      "RequestProcessor: käynnistetty."
    },
    
    {
      "REQUEST_PROCESSOR_STOP",
      "RequestProcessor: pysäytetty."
    },

    {
      "REQUEST_PROCESSOR_CHANGE",
      "RequestProcessor: muutettu."
    },

    {
      "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT",
      "RequestProcessor: säikeiden määräksi muutettu {0}."
    },

    {
      "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD",
      "RequestProcessor: nälkiintymiskynnykseksi muutettu {0}."
    },
    
    {
      "REQUEST_PROCESSOR_ADD_BINDING",
      "RequestProcessor: sidottu työtehtävä {0}."
    },
    
    {
      "REQUEST_PROCESSOR_REMOVE_BINDING",
      "RequestProcessor: poistettiin työtehtävän {0} sidos."
    },
    
    {
      "REQUEST_PROCESSOR_CHANGE_BINDING",
      "RequestProcessor: muutettiin työtehtävän {0} sidostilaksi {1}."
    },
    
    {
      "REQUEST_DISPATCHER_START",
      "RequestDispatcher: käynnistetty."
    },    

    {
      "REQUEST_DISPATCHER_STOP",
      "RequestDispatcher: pysäytetty."
    },

    {
      "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL",
      "RequestDispatcher: kyselyvälin enimmäisarvoksi muutettu {0}."
    },
    
    {
      "ESS_CONFIG_CHANGE_DELETE",
      "propertyName on {0}."
    },    

    {
      "ESS_CONFIG_CHANGE_ADD",
      "propertyName on {0}, arvo on {1}."
    },    

    {
      "ESS_CONFIG_CHANGE_UPDATE",
      "propertyName on {0}, uusi arvo on {1}."
    },    
    
    {
      "ESS_CONFIG_CHANGE_UNCUSTOMIZE",
      "uncustomize:propertyName on {0}."
    },    
    
    {
      "REQUEST_FORCE_CANCEL",
      "Pyynnön tunnus {0} on peruutettu manuaalisesti."
    }
  };

  /**
   * Calling with no extra arguments passes an empty array, not null, so the call still goes
   * through MessageFormat, which leaves an unmatched placeholder such as {0} in the text as
   * written.
   */
  public static String getString(String resId, String... params)
  {
    // The locale is read on each call, so a change to the default locale takes effect on the next
    // lookup.
    Locale locale = Locale.getDefault();
    // This loads the AuditMessage family rather than this class by name: a Finnish default
    // resolves to this table, any other locale to another variant or the base bundle.
    ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
    String result;
    if(params == null)
    {
      // Reached only when null is passed explicitly as the array; the pattern comes back
      // unformatted, and a missing key throws MissingResourceException here instead of falling
      // back.
      result = resBdl.getString(resId);
    }
    else
    {
      String msg;
      try
      {
        // The cast passes the strings as the argument array, not as one element; a missing key and
        // a malformed pattern both land in the catch below.
        msg = MessageFormat.format(resBdl.getString(resId), (Object[])params);
      }
      catch(Exception ex)
      {
        msg = null;
      }
      // On failure the caller gets the key itself, such as "TARGET_REQUEST_ID", instead of an
      // exception.
      result = (msg!=null) ? msg : resId;
    }
    return result;
  }
  
  /**
   * Returns the pattern without formatting, so placeholders stay literal, and a missing key throws
   * MissingResourceException.
   */
  public static String getMessage(String resId)
  {
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);
    return resBdl.getString(resId);
  }
}
