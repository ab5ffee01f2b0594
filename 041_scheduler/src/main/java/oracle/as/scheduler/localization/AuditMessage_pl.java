/*
 * Polish audit message patterns for the scheduler, given to ResourceBundle through getContents and
 * to callers through two static helpers. The helpers do not read this class directly. They ask
 * ResourceBundle for the AuditMessage family under the JVM default locale, then return either the
 * raw pattern or its MessageFormat result. Each key must take its arguments in the same order here
 * as in the other language bundles, whatever order the {n} markers appear in the sentence.
 */
package oracle.as.scheduler.localization;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class AuditMessage_pl extends ListResourceBundle
{
  /**
   * Hands back the shared static array itself; ListResourceBundle builds its key table from these
   * pairs when it first needs them.
   */
  protected Object[][] getContents()
  {
    return m_content;
  }
  
  /**
   * Each row is a key and its Polish pattern, and {n} indexes the caller's argument array, not a
   * position in the sentence. REQUEST_CREATE_OUTPUT with arguments 15 and log.txt gives "Utworzono
   * wynik log.txt dla ID żądania 15.", because {1} is printed before {0}.
   */
  private static final Object[][] m_content = {
    {
      "REQUEST_SUBMIT_DEF_START",
      "ID żądania {0}, {1}, definicja {2}, data początkowa {3}."},
    {
      "REQUEST_SUBMIT_DEF_TRIGGER_START_END",
      "ID żądania {0}, {1}, definicja {2}, wyzwalacz {3}, data początkowa {4}, data końcowa {5}."},
    {
      "REQUEST_SUBMIT_DEF_SCHEDULE_TRIGGER_START_END",
      "ID żądania {0}, {1}, definicja {2}, harmonogram {3}, wyzwalacz {4}, data początkowa {5}, data końcowa {6}."},
    {
      "REQUEST_SUBMIT_TYPE_SCHEDULE_TRIGGER_START_END",
      "ID żądania {0}, {1}, typ {2}, harmonogram {3}, wyzwalacz {4}, data początkowa {5}, data końcowa {6}."},
    {
      "REQUEST_SUBMIT_DEF_CONTEXT",
      "ID żądania {0}, {1}, definicja {2}, ID kontekstu żądania {3}, ID kontekstu przedsiębiorstwa {4}."},
    {
      "TARGET_REQUEST_ID",
      "ID żądania {0}."},
    {
      "REQUEST_UPDATE_PARAMETER",
      "ID żądania {0}, parametr {1}, nowa wartość {2}."},
    {
      "REQUEST_UPDATE_SCHEDULE_START_END",
      "ID żądania {0}, harmonogram {1}, szczegóły nowego harmonogramu {2}, data początkowa {3}, data końcowa {4}."},
    {
      "REQUEST_UPDATE_SCHEDULE",
      "ID żądania {0}, szczegóły harmonogramu {1}."},
    {
      "REQUEST_UPDATE_SCHEDULE_START_END_1",
      "ID żądania {0}, data początkowa {1}, data końcowa {2}."},
    {
      "REQUEST_PUBLISH_APP_EVENT",
      "Aplikacja docelowa {0}, zdarzenie aplikacji {1}."},
    {
      "REQUEST_EXECUTE_EVENT",
      "ID żądania {0}, definicja zadania {1}, przesyłający {2}, uruchomienie jako {3}"},
    {
      "REQUEST_PREPROCESS_EVENT",
      "ID żądania {0}, definicja zadania {1}, przesyłający {2}, uruchomienie jako {3}"},
    {
      "REQUEST_INITIATE_EVENT",
      "ID żądania {0}, definicja zadania {1}, przesyłający {2}, uruchomienie jako {3}"},
    {
      "REQUEST_FINALIZE_EVENT",
      "ID żądania {0}, definicja zadania {1}, przesyłający {2}, uruchomienie jako {3}"},
    {
      "REQUEST_POSTPROCESS_EVENT",
      "ID żądania {0}, definicja zadania {1}, przesyłający {2}, uruchomienie jako {3}"},
      {
        "REQUEST_RECOVERY_EVENT", "ID żądania {0} zostało przywrócone."},
    {
      "REQUEST_CREATE_OUTPUT",
      "Utworzono wynik {1} dla ID żądania {0}."},
    {
      "REQUEST_DELETE_OUTPUT",
      "Usunięto wynik {1} dla ID żądania {0}."},
    {
      "METADATA_ADD_EVENT",
      "Utworzono {0} ({1})."},
    {
      "METADATA_COPY_EVENT",
      "Skopiowano {0} ({1}) z {2}."},
    {
      "METADATA_DELETE_EVENT",
      "Usunięto {0} ({1})."},
    {
      "METADATA_UPDATE_EVENT",
      "Zaktualizowano {0} ({1}) z użyciem wartości {2}."},
    {
      "METADATA_CUST_EVENT",
      "Dostosowano {0} ({1}) z użyciem wartości {2}."},
    {
      "METADATA_PERMISSION_CHECK",
      "Test MetadataPermission: sprawdzono metadanych łącznie: {0}, pozytywny wynik testu: {1}, negatywny wynik testu: {2}."},
    {
      "USERCONTEXT_SWITCH",
       "Przełącz do użytkownika {0}."},
    {
      "DATASECURITY_CHECK",
       "Test zabezpieczeń danych: ID żądania {0}, wynik: {1}."},
    {
      "DATASECURITY_QUERY",
       "Test zabezpieczeń uzyskał: {0}."},
    {
      "RUNTIME_DATA_PERMISSION_CHECK",
       "Test RuntimeDataPermission {0}, wynik {1}."},
    {
      "REQUEST_PROCESSOR_START",
       "RequestProcessor: Uruchomiono."},
    {
      "REQUEST_PROCESSOR_STOP",
       "RequestProcessor: Zatrzymano."},
    {
      "REQUEST_PROCESSOR_CHANGE",
       "RequestProcessor: Zmieniono."},
    { 
      "REQUEST_PROCESSOR_CHANGE_THREAD_COUNT",
       "RequestProcessor: Liczba wątków zmieniona na {0}."},
    {
      "REQUEST_PROCESSOR_CHANGE_STARVATION_THRESHOLD",
       "RequestProcessor: Próg wyczerpywania zmieniony na {0}."},
    {
      "REQUEST_PROCESSOR_ADD_BINDING",
       "RequestProcessor: Powiązano przydział zadań {0}."},
    {
      "REQUEST_PROCESSOR_REMOVE_BINDING",
       "RequestProcessor: Usunięto powiązanie przydziału zadań {0}."},
    { 
      "REQUEST_PROCESSOR_CHANGE_BINDING",
       "RequestProcessor: Zmieniono tryb wiązania przydziału zadań {0} na {1}."},
    {
      "REQUEST_DISPATCHER_START",
       "RequestDispatcher: Uruchomiono."},
    {
      "REQUEST_DISPATCHER_STOP",
       "RequestDispatcher: Zatrzymano."},
    { 
      "REQUEST_DISPATCHER_CHANGE_MAX_POLL_INTERVAL",
       "RequestDispatcher: Maks. interwał odpytywania zmieniono na {0}."},
    {
      "ESS_CONFIG_CHANGE_DELETE",
       "propertyName: {0}."},
    { 
      "ESS_CONFIG_CHANGE_ADD",
       "propertyName: {0}, wartość: {1}."},
    { 
      "ESS_CONFIG_CHANGE_UPDATE",
       "propertyName: {0}, nowa wartość: {1}."},
    { 
      "ESS_CONFIG_CHANGE_UNCUSTOMIZE",
       "uncustomize:propertyName: {0}."},
    {
      "REQUEST_FORCE_CANCEL",
       "Anulowanie żądania (ID {0}) zostało ręcznie wykonane."}};

  public static String getString (String resId, String... params)
  {
    // The locale is the JVM default, not Polish, so AuditMessage_pl.getString returns text from
    // whichever AuditMessage bundle that default resolves to.
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl = 
      ResourceBundle.getBundle (AuditMessage.class.getName(), locale);

    String result;
    // Only an explicit null array takes this branch. The pattern comes back with its {n} markers
    // intact, and an unknown key throws MissingResourceException. A call with no extra arguments
    // passes an empty array and takes the formatting branch instead.
    if (params == null)
    {
        result = resBdl.getString (resId);
    }
    else
    {
        String msg;
        try 
        {
            // The cast makes the strings the format arguments. A placeholder with no matching
            // argument stays as literal text, so TARGET_REQUEST_ID with no arguments gives "ID
            // żądania {0}." under a Polish default.
            msg = MessageFormat.format (resBdl.getString(resId), 
                                        (Object[]) params);
        }
        catch (Exception ex) 
        {
            msg = null;
        }
        // MessageFormat.format does not return null, so null here means the catch ran, for an
        // unknown key or a malformed pattern. The caller then receives resId itself rather than an
        // exception.
        result = (msg == null) ? resId : msg;
    }
    return result;
  }
  
  public static String getMessage (String resId)
  {
    Locale locale = Locale.getDefault();
    ResourceBundle resBdl = ResourceBundle.getBundle (AuditMessage.class.getName(), locale);
    // There is no fallback here: an unknown key throws MissingResourceException, and the
    // placeholders stay unformatted.
    return (resBdl.getString (resId));
  }
}
