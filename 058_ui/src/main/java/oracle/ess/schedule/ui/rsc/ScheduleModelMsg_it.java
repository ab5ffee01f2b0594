/*
 * Supplies the Italian text for schedule validation, submission and permission messages and for
 * recurrence and entry-state labels, as a fixed table of key/message pairs.
 * ResourceBundle.getBundle picks this class by its _it suffix when an Italian locale is requested
 * and creates it through its implicit public no-arg constructor. On the first key lookup,
 * ListResourceBundle reads the table through getContents and copies every pair into its own map.
 * Later getString calls read only that map, and keys the table lacks are searched for in the
 * bundle's parent chain. The key set matches ScheduleModelMsg_ja, so each key yields a message in
 * either locale.
 */
package oracle.ess.schedule.ui.rsc;

import java.util.ListResourceBundle;

/**
 * Stays public with no declared constructor because getBundle instantiates it by reflection, and a
 * constructor it cannot call would keep getBundle from using this class for Italian.
 */
public class ScheduleModelMsg_it extends ListResourceBundle {

    /**
     * ListResourceBundle calls this once, at the first lookup, and not on every getString. Each
     * row's first element must be a String and its second must be non-null, or that load throws.
     * If a key appeared twice, the later row would overwrite the earlier one in the lookup map.
     */
    public Object[][] getContents() {
        // Returns the static table itself, so every instance of this bundle works from the same
        // array.
        return contents;
    }

    /**
     * Row order carries no meaning because lookups go through a map. SAVED_SCHEDULE ends in a
     * colon and a space, so an identifier appended after it reads as a labelled value. The {0} in
     * REQ_SUBMISSION_SUCCESS is a MessageFormat argument slot. getString returns it literally, and
     * only a caller that runs the text through MessageFormat.format with an argument such as 42
     * gets "Sottomissione della richiesta 42 riuscita." The LBL_ rows near the end hold short
     * display labels rather than error sentences.
     */
    static final Object[][] contents = {
      {"SAVED_SCHEDULE", "Pianificazione salvata con MetadataObjectId: "},
      {"SAVESCH_FAILURE", "Impossibile salvare la pianificazione "},
      {"JOBDEF_NULL", "Fornire un nome definizione job"},
      {"JOBDEFPKG_NULL", "Fornire un nome package definizione job"},
      {"JOBDEF_INVALID", "Nome definizione job non valido. Fornire un nome definizione " +
                "job valido."},
      {"JOBDEFPKG_INVALID", "Nome package definizione job non valido. " +
                "Fornire un nome package definizione job valido."},
      {"JOB_NOT_FOUND", "Query sulla definizione job non riuscita"},
      {"REQ_SUBMISSION_SUCCESS", "Sottomissione della richiesta {0} riuscita."} ,
      {"REQ_SUBMISSION_FAILURE", "Si è verificato un errore durante la sottomissione della richiesta"},
      {"VO_NOT_FOUND", "Impossibile trovare l'oggetto vista. "},
      {"STARTDATE_INVALID", "Data di inizio non valida"},
      {"ENDDATE_INVALID", "Data di fine non valida"},
      {"INVALID_HOURLY_INTERVAL", "Immettere un intervallo di ore/minuti valido"},
      {"MINUTE_INTERVAL_NULL", "Immettere un intervallo di minuti valido"},
      {"HOUR_INTERVAL_NULL", "Immettere un intervallo di ore valido"},
      {"WEEKS_INTERVAL_NULL", "Immettere un intervallo di settimane valido"},
      {"DAYS_INTERVAL_NULL", "Immettere un intervallo di giorni valido"},
      {"NULL_STARTDATE", "La data di inizio non può essere nulla"},
      {"NULL_ENDDATE", "La data di fine non può essere nulla"},
      {"NULL_DATE_OF_MONTH", "Selezionare almeno una data del mese"},
      {"NULL_DAY_OF_MONTH", "Selezionare almeno un giorno della settimana"},
      {"NULL_WEEK_OF_MONTH", "Selezionare almeno una settimana del mese"},
      {"NULL_MONTH", "Selezionare almeno un mese"},
      {"NULL_NAME_SCHEDULE", "Il nome pianificazione non può essere vuoto. " +
                                      "Immettere un nome pianificazione adeguato."},
      {"NULL_PACKAGE_SCHEDULE", "Il nome package non può essere vuoto. " +
                                      "Immettere un nome package adeguato."},
      {"START_BEFORE_CURRENT", "La data di inizio non può essere precedente alla data corrente"},
      {"START_EQUALS_END", "La data di fine non può essere uguale alla data di inizio"},
      {"END_BEFORE_START", "La data di fine non può essere precedente alla data di inizio"},
      {"ADDBACK_FAILED", "Impossibile riaggiungere la voce poiché fa già parte della " +
                                      "pianificazione"},
      {"ADDTIME_FAILED", " Impossibile aggiungere un'ora poiché la voce fa già parte della " +
                                      "pianificazione"},
      {"JOBSET_INVALID", "Nome del set di job non valido. Fornire un nome valido per il set di job."},
      {"JOBSET_NOT_FOUND", "Query sul set di job non riuscita"},
      {"SCHEDULENAME_INVALID", "Dettagli di pianificazione non validi. " +
                                      "Fornire dettagli di pianificazione validi."},
      {"FEBRUARY_DATES_INVALID", "Febbraio non può avere il 30 o il 31 come date."},
      {"NO_SCHEDULES_TO_ADDBACK", "La voce di pianificazione selezionata non è stata rimossa pertanto " +
                                      "non può essere aggiunta di nuovo."},
      {"JOB_DEFINITION_NO_READ_PERMISSION", "L'utente non dispone dell'autorizzazione di lettura per la definizione job."},
      {"JOB_DEFINITION_NO_EXECUTE_PERMISSION", "L'utente non dispone dell'autorizzazione per eseguire la definizione job."},
      {"JOB_SET_NO_EXECUTE_PERMISSION", "L'utente non dispone dell'autorizzazione per eseguire il set di job."},
      {"JOB_SET_NO_READ_PERMISSION", "L'utente non dispone dell'autorizzazione di lettura per il set di job."},
      {"JOB_SET_NOT_FOUND", "Impossibile trovare il set di job."},
      {"JOB_SET_INIT_ERROR", "Il nome del set di job o del package non è valido oppure l'autorizzazione per i metadati impostata per l'utente è errata. Controllare il file di log per ulteriori informazioni."},
      {"NO_REPORT_ID_FOR_PRINTER","L'opzione stampante non funzionerà. Definire un ID report "+
          "per questa definizione job e riprovare."},
      {"NO_REPORT_ID_FOR_EMAIL","L'opzione posta elettronica non funzionerà. Definire un ID report "+
          "per questa definizione job e riprovare."},
      {"OUTPUT_DOCUMENT_NAME_EMPTY", "Il nome del documento di output non può essere vuoto. "+
      "Immettere un nome valido e sottomettere la richiesta."},
      {"FAIL_PORTLET_PRODUCER_REGISTRATION", "Ricerca dell'ID producer con registrazione dinamica non riuscita"},
      {"PORTLET_CONTAINER_APP_JOB_PARAM_NOT_FOUND", "Nella definizione job manca il parametro EXT_PortletContainerApp per lookup Topology Manager."},
      {"LBL_HOURLY_MINUTE" , "Ogni ora/minuto" },
      {"LBL_DAILY" , "Ogni giorno" },
      {"LBL_WEEKLY" , "Ogni settimana" },
      {"LBL_MONTHLY" , "Ogni mese" },
      {"LBL_YEARLY" ,  "Ogni anno"},
      {"LBL_CUSTOM" , "Personalizzato" },
      {"LBL_SECONDLY" , "Ogni secondo"} ,
      {"ATLEAST_ONE_RECURRENCE", "È necessaria la presenza di almeno una ricorrenza della pianificazione."},
      {"MANUALLY_ADDED", "Aggiunto manualmente"},
      {"CALCULATED", "Calcolato"},
      {"REMOVED", "Rimosso"}     
    };
}
