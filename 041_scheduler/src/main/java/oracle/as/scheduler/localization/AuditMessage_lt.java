/*
 * Holds the Lithuanian text for the scheduler's audit messages, keyed by the same names as the
 * other locale bundles, and exposes two static lookups that go through the standard ResourceBundle
 * chain. ResourceBundle.getBundle builds this class only when the default locale's candidate list
 * reaches Lithuanian, then reads getContents once into its own map. getString looks up a pattern
 * and runs MessageFormat over the supplied strings, returning the key on any failure in that path.
 * getMessage does a bare lookup. Both helpers ignore the class they are declared in and resolve by
 * the AuditMessage base name.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * When the default locale is not Lithuanian, the static helpers here still work but return another
 * locale's text or the base bundle's text.
 */
public class AuditMessage_lt extends ListResourceBundle
{
  /**
   * Needed by ResourceBundle.getBundle, which creates bundle classes reflectively through a public
   * no-arg constructor.
   */
  public AuditMessage_lt()
  {
  }

  protected Object[][] getContents()
  {
    // Hands out the static array directly; the same object backs every instance.
    return m_content;
  }

  /**
   * Rows pair a lookup key with a MessageFormat pattern; keys must be non-null strings and values
   * non-null. Arguments beyond the highest placeholder are ignored, and missing ones leave the
   * placeholder printed as is, e.g. "{2}".
   */
  private static final Object[][] m_content =
  {
    {"REQUEST_SUBMIT_DEF_START", "Užklausos ID {0}, {1}, apibrėžimas {2}, pradžios data {3}."},
    {"REQUEST_SUBMIT_DEF_TRIGGER_START_END", "Užklausos ID {0}, {1}, apibrėžimas {2}, paleidiklis {3}, pradžios data {4}, pabaigos data {5}."},
    {"REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END", "Užklausos ID {0}, {1}, apibrėžimas {2}, tvarkaraštis {3}, paleidiklis {4}, pradžios data {5}, pabaigos data {6}."},
    {"REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END", "Užklausos ID {0}, {1}, tipas {2}, tvarkaraštis {3}, paleidiklis {4}, pradžios data {5}, pabaigos data {6}."},
    {"REQUEST_SUBMIT_DEF_CONTEXT", "Užklausos ID {0}, {1}, apibrėžimas {2}, kontekstinės užklausos ID {3}, kontekstinės įmonės ID {4}."},
    {"TARGET_REQUEST_ID", "Užklausos ID {0}."},
    {"REQUEST_UPDATE_PARAMETER", "Užklausos ID {0}, parametras {1}, nauja reikšmė {2}."},
    {"REQUEST_UPDATE_SCHEDULE_START_END", "užklausos ID {0}, tvarkaraštis {1}, naujo tvarkaraščio išsami informacija {2}, pradžios data {3}, pabaigos data {4}."},
    {"REQUEST_UPDATE_SCHEDULE", "užklausos ID {0}, tvarkaraščio išsami informacija {1}."},
    {"REQUEST_UPDATE_SCHEDULE_START_END_1", "užklausos ID {0}, pradžios data {1}, pabaigos data {2}."},
    {"REQUEST_PUBLISH_APP_EVENT", "Tikslinė programa {0}, programos įvykis {1}."},
    {"REQUEST_EXECUTE_EVENT", "Užklausos ID {0}, užduoties apibrėžimas {1}, pateikė {2}, vykdyti kaip {3}."},
    {"REQUEST_PREPROCESS_EVENT", "Užklausos ID {0}, užduoties apibrėžimas {1}, pateikė {2}, vykdyti kaip {3}."},
    {"REQUEST_INITIATE_EVENT", "Užklausos ID {0}, užduoties apibrėžimas {1}, pateikė {2}, vykdyti kaip {3}."},
    {"REQUEST_FINALIZE_EVENT", "Užklausos ID {0}, užduoties apibrėžimas {1}, pateikė {2}, vykdyti kaip {3}."},
    {"REQUEST_POSTPROCESS_EVENT", "Užklausos ID {0}, užduoties apibrėžimas {1}, pateikė {2}, vykdyti kaip {3}."},
    {"REQUEST_RECOVERY_EVENT", "Užklausos ID {0} atkurtas."},
    {"REQUEST_CREATE_OUTPUT", "Užklausos ID {0} išvestis {1} sukurta."},
    {"REQUEST_DELETE_OUTPUT", "Užklausos ID {0} išvestis {1} panaikinta."},
    {"METADATA_ADD_EVENT", "{0} {1} sukurta."},
    {"METADATA_COPY_EVENT", "{0} {1} nukopijuota iš {2}."},
    {"METADATA_DELETE_EVENT", "{0} {1} panaikinta."},
    {"METADATA_UPDATE_EVENT", "{0} {1} atnaujinta, pridėtos reikšmės {2}."},
    {"METADATA_CUST_EVENT", "{0} {1} pritinkinta pagal reikšmes {2}."},
    {"METADATA_PERMISSION_CHECK", "Metaduomenų leidimo patikra: iš viso {0} metaduomenų buvo patikrinta, {1} gavo teigiamą patikros rezultatą, {2} – neigiamą patikros rezultatą."},
    {"USERCONTEXT_SWITCH", "Perjungti į naudotoją {0}."},
    {"DATASECURITY_CHECK", "Duomenų saugos patikra: užklausos ID {0}, rezultatas: {1}."},
    {"DATASECURITY_QUERY", "Saugos patikros rezultatas {0}."},
    {"RUNTIME_DATA_PERMISSION_CHECK", "Vykdymo duomenų leidimo {0} patikros rezultatas {1}."},
    {"REQUEST_PROCESSOR_START", "Užklausų apdorojimo programa:paleista."},
    {"REQUEST_PROCESSOR_STOP", "Užklausų apdorojimo programa:sustabdyta."},
    {"REQUEST_PROCESSOR_CHANGE", "Užklausų apdorojimo programa:pakeista."},
    {"REQUEST_PROCESSOR_CHANGE_THREAD_COUNT", "Užklausų apdorojimo programa:gijų skaičius pakeistas į {0}."},
    {"REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD", "Užklausų apdorojimo programa:trūkumo riba pakeista į {0}."},
    {"REQUEST_PROCESSOR_ADD_BINDING", "Užklausų apdorojimo programa:susieti darbo priskyrimą {0}."},
    {"REQUEST_PROCESSOR_REMOVE_BINDING", "Užklausų apdorojimo programa: atsietas darbo priskyrimas {0}."},
    {"REQUEST_PROCESSOR_CHANGE_BINDING", "Užklausų apdorojimo programa: darbo priskyrimo susiejimo būsena {0} pakeista į {1}."},
    {"REQUEST_DISPATCHER_START", "Užklausų skirstyklė:pradėta."},
    {"REQUEST_DISPATCHER_STOP", "Užklausų skirstyklė:sustabdyta."},
    {"REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL", "Užklausų skirstyklė:maks. apklausos intervalas pakeistas į {0}."},
    {"ESS_CONFIG_CHANGE_DELETE", "ypatybės pavadinimas yra {0}."},
    {"ESS_CONFIG_CHANGE_ADD", "ypatybės pavadinimas yra {0}, reikšmė yra {1}."},
    {"ESS_CONFIG_CHANGE_UPDATE", "ypatybės pavadinimas yra {0}, nauja reikšmė yra {1}."},
    {"ESS_CONFIG_CHANGE_UNCUSTOMIZE", "netinkinti:ypatybės pavadinimas yra {0}."},
    {"REQUEST_FORCE_CANCEL", "Užklausos ID {0} atšaukimas užbaigtas rankiniu būdu."},
  };

  /**********************************************************************************************
   * Formats the message specified by the key. The parameters are is used to format the message. *
   **********************************************************************************************/
  public static String getString(String key, String... parms)
  {
    // Read on each call rather than cached, so each lookup follows the current default locale.
    Locale l_loc = Locale.getDefault();

    // Resolving by the AuditMessage base name means calls on this class and on the Korean class
    // return the same text for the same default locale.
    ResourceBundle res_bdl = ResourceBundle.getBundle(AuditMessage.class.getName(), l_loc);

    String msg = null;

    // Calling with only a key still yields a non-null empty array, so this branch runs and the
    // pattern comes back with its placeholders unfilled.
    if (parms != null) // Format the string if there are any parameters ...
    {
      try
      {
        // With a Lithuanian default locale, getString("REQUEST_UPDATE_PARAMETER", "42",
        // "priority", "5") yields "Užklausos ID 42, parametras priority, nauja reikšmė 5.". The
        // arguments are Strings, so no number or date formatting is applied.
        msg = MessageFormat.format(res_bdl.getString(key), parms);
      }
      catch (Exception ex)
      {
        // Falls back to the key below
      }
    }
    else // Simple string lookup without any formatting ...
    {
      // Reached only for an explicit null array; an unknown key throws MissingResourceException
      // here because this lookup is outside the try.
      msg = res_bdl.getString(key);
    }

    return ((msg != null) ? msg : key);
  }

  /**********************************************************************************************
   * Returns the resource bundle message.                                                        *
   **********************************************************************************************/
  public static String getMessage(String aKey)
  {
    Locale locale = Locale.getDefault();

    ResourceBundle resBdl = ResourceBundle.getBundle(AuditMessage.class.getName(), locale);

    // No formatting and no fallback: the pattern comes back with braces intact, and an unknown key
    // propagates MissingResourceException.
    return (resBdl.getString(aKey));
  }
}
