package oracle.as.scheduler.localization;

import java.util.ListResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * German message bundle for the ESS message IDs. ResourceBundle.getBundle picks this class for a
 * German locale because of the "_de" suffix on the base name. Any key missing here is looked up in
 * the parent bundle, so an ID may be left out without error. Each key is a public message ID that
 * log records and exceptions refer to, so renaming a key breaks every lookup by its old name. The
 * class must keep a public no-argument constructor, which it gets by default, because
 * ResourceBundle creates it by reflection.
 */
public class EssMessageBundle_de extends ListResourceBundle implements MessageIdKeyResourceBundle {

    /**
     * ListResourceBundle calls this once, on first lookup, and copies the pairs into its own map.
     * Edits to s_contents after that are not seen by getString.
     */
    @Override
    public Object[][] getContents() {
        // The shared array is returned as it is, not copied. Every pair must be a non-null String
        // key with a non-null value, or loading the bundle throws NullPointerException. Entry
        // order does not matter. If a key appears twice, as ESS-01022 does, the later pair
        // replaces the earlier one in the map with no error, so both copies must hold the same
        // text. Values are MessageFormat patterns: {n} is filled from the n-th argument, indexes
        // may appear in any order or be skipped (ESS-06820 uses only {1}), and an index with no
        // matching argument is printed as written. A single quote starts a quoted section in
        // MessageFormat, so any literal apostrophe added to a text must be doubled. The existing
        // texts use \" for quotation marks instead.
        return s_contents;
    }

    // -----------------------------------------------------------------------
    // Strings localized by component
    // name-value pairs: public messageId, messageString
    // -----------------------------------------------------------------------
    static final Object[][] s_contents = 
    {
        
        /* internal error; this may be caused by a bug in the product. */
        {"ESS-00001", "Interner Fehler. {0}"},
   
        /* Constraint error for property {0} with value {1}. */
        {"ESS-00002", "Constraint-Fehler f\u00fcr Eigenschaft {0} mit Wert {1}."},
    
        /* Resource {0} not found. Check if all ESS resources are created.. {0}->Name; */
        {"ESS-00003", "Ressource {0} konnte nicht gefunden werden. {1}"},

        /* Invalid value for timestamp {0}  */
        {"ESS-00004", "Falsches Zeitstempelformat: {0}. {1}"},
        
        /* SQL bind not supported for parameter data type: {0} */
        {"ESS-00005", "SQL-Bind-Vorgang nicht unterst\u00fctzt f\u00fcr Parameterdatentyp: {0}"},
        
        /* Enterprise Scheduler Configuration is not initialized. */
        {"ESS-00006", "Enterprise Scheduler-Konfiguration ist nicht initialisiert."},
        
        /* Operation intended for group {0}, configured group is {1}.*/
        {"ESS-00007", "Vorgang vorgesehen f\u00fcr Gruppe {0}. Konfigurierte Gruppe ist {1}. "},
        
        /* Deployment plan is not supplied for application {0}.*/
        {"ESS-00100", "Installationsplan ist f\u00fcr Anwendung {0} nicht vorhanden."},
        
        /* Global Datasource {0} could not be be created. */
        {"ESS-00101", "Globale Datenquelle {0} konnte nicht erstellt werden."},
        
        /* Prerequisite component {0} not provisioned. */
        {"ESS-00102", "Abh\u00e4ngige Komponente {0} wurde nicht bereitgestellt."},
        
        /* Error looking up application {0}. */
        {"ESS-00103", "Fehler bei der Suche nach Anwendung {0}."},
        
        /* Unable to reference object {0} for archive {1}. */
        {"ESS-00104", "Objekt {0} f\u00fcr Archiv {1} kann nicht gefunden werden."},

        /* Invalid dispatcher poll interval value */
        {"ESS-00120", "Ung\u00fcltiger Wert f\u00fcr Dispatcher Polling-Intervall"},
           
        /* Dispatcher poll interval minimum value cannot be greater than maximum value */
        {"ESS-00121", "Mindestwert des Polling-Intervalls des Dispatchers darf den H\u00f6chstwert nicht \u00fcberschreiten."},

        /* Invalid value for processor threads */
        {"ESS-00122", "Ung\u00fcltiger Wert f\u00fcr Prozessor-Threads"},
           
        /* Invalid threshold for processor resource starvation */
        {"ESS-00123", "Ung\u00fcltiger Schwellenwert f\u00fcr Ressourcenknappheit des Prozessors"},
        
        /* Unable to validate the metadata for work assignment {0} */
        {"ESS-00124", "Metadaten f\u00fcr Arbeitszuweisung {0} k\u00f6nnen nicht validiert werden."},
           
        /* Invalid String requestExecutionContext: {0} */
        {"ESS-05492", "Ung\u00fcltige Zeichenfolge requestExecutionContext: {0}"},
           
        /* Invalid requestHandle for requestId {0} */
        {"ESS-05493", "Ung\u00fcltiges requestHandle f\u00fcr requestId: {0}"},
        
        /* Error occurred while trying th initated a notification for the SQL job request {0} */
        {"ESS-00800", "Fehler beim Benachrichtigungsversuch f\u00fcr SQL-Jobanforderung {0}."},
        
        /* Error occurred while trying to fetch rollup data. {0} */
        {"ESS-01022", "Fehler beim Abrufen der Summendaten. {0}"},
        
        /* Unable to open Runtime Service handle.  {0} */
        {"ESS-01000", "Laufzeit-Service konnte nicht ge\u00f6ffnet werden. {0}"},
        
        /* Failed to open handle to runtime service {0}, cause {1}. */
        {"ESS-01073", "Laufzeitservice konnte nicht ge\u00f6ffnet werden: {0}. {1}"},
        
        /* Unable to open Runtime Service Handle due to a resource error. {0} */
        {"ESS-01074", "Laufzeitservice konnte aufgrund von Ressourcenfehler nicht ge\u00f6ffnet werden. {0}"},
        
        /* Unable to close Runtime Service Handle.  {0} */
        {"ESS-01001", "Laufzeit-Service Handle konnte nicht geschlossen werden. {0}"},
        
        /* Invalid attempt to validate request {0}, because current state is {1}, not PENDING_VALIDATION */
        {"ESS-01002", "Ung\u00fcltiger Versuch, Anforderung {0} zu validieren, da der aktuelle Status {1} nicht PENDING_VALIDATION ist."},
        
        /* Invalid operation on non-validated request {0} */
        {"ESS-01003", "Ung\u00fcltiger Vorgang f\u00fcr eine nicht validierte Anforderung {0}"},
        
        /* Invalid attempt to set request {0} status to VALIDATION_FAILED, because current state is {1}, not PENDING_VALIDATION */
        {"ESS-01004", "Ung\u00fcltiger Versuch, den Status von Anforderung {0} auf VALIDATION_FAILED festzulegen, da der aktuelle Status {1} nicht PENDING_VALIDATION ist"},
        
        /* Parameter {0} for request {1} has not been defined */
        {"ESS-01005", "Parameter {0} f\u00fcr Anforderung {1} ist nicht vorhanden. "},
        
        /* RuntimeServiceHandle is marked for rollback only. */
        {"ESS-01006", "RuntimeServiceHandle ist nur f\u00fcr Rollback markiert."},
        
        /* RuntimeServiceHandle is null. */
        {"ESS-01007", "RuntimeServiceHandle ist null."},
        
        /* Value for parameter {0} has invalid data type: {1} */
        {"ESS-01008", "Wert f\u00fcr Parameter {0} verf\u00fcgt \u00fcber einen ung\u00fcltigen Datentyp: {1}."},
        
        /* Value for parameter {0} is invalid. */
        {"ESS-01009", "Wert f\u00fcr Parameter {0} ist nicht g\u00fcltig."},
        
        /* Value for parameter {0} must not be null. */
        {"ESS-01010", "Wert f\u00fcr Parameter {0} darf nicht Null sein."},
        
        /* Parameter {0} is mandatory but was not provided. */
        {"ESS-01011", "Parameter {0} ist obligatorisch, aber wurde nicht angegeben."},
        
        /* Request {0} not found. */
        {"ESS-01012", "Anforderung {0} nicht gefunden"},

        /* Unable to lock request {0}. Request not found. */
        {"ESS-01013", "Anforderung {0} konnte nicht gesperrt werden. Anforderung wurde nicht gefunden."},
        
        /* Request {0}. Process phase {1} not in valid phases {2}. */
        {"ESS-05013", "Anforderung {0}. Prozessphase {1} nicht in g\u00fcltigen Phasen {2}."},
        
        /* Error occured while attempting to lock request {0}. */
        {"ESS-01014", "Fehler beim Versuch, Anforderung {0} zu sperren."},
        
        /* Failed to generate request ID. */
        {"ESS-01015", "Generieren einer Anforderungs-ID nicht erfolgreich."},
        
        /* Failed to generate request handle. */
        {"ESS-01016", "Generieren eines Anforderungs-Handles nicht erfolgreich."},
        
        /* While accessing information about request {0} */
        {"ESS-01017", "Fehler beim Versuch, auf Informationen f\u00fcr Anforderung {0} zuzugreifen."},
        
        /* Error occurred while processing "getCompletionStatus" call while there is a pending acknowledgement for a previous "getCompletionStatus" call with message id {0}*/
        {"ESS-01094", "Fehler beim Versuch, den getCompletionStatus-Aufruf zu verarbeiten, da bei einem anderen getCompletionStatus-Aufruf mit Nachrichten-ID {0} die Antwort aussteht."},
        
        /* While updating information for request {0} */
        {"ESS-01018", "Fehler beim Versuch, Informationen f\u00fcr Anforderung {0} zu aktualisieren."},
        
        /* Request {0} does not have status {1}.  Current status is {2}. */
        {"ESS-01019", "Anforderung {0} hat nicht den Status {1}. Derzeitiger Status ist {2}."},
        
        /* Unable to create DMS context for new request */
        {"ESS-01021", "DMS-Kontext konnte nicht f\u00fcr neue Anforderung erstellt werden. "},
        
        /* Error occurred while trying to fetch rollup data. {0} */
        {"ESS-01022", "Fehler beim Abrufen der Summendaten. {0}"},
        
        /* Parameter {0} for request {1} is read-only. */
        {"ESS-01023", "Parameter {0} f\u00fcr Anforderung {1} ist schreibgesch\u00fctzt."},
        
        /* The operation is not permitted on this request. {0} */
        {"ESS-01024", "Dieser Vorgang ist f\u00fcr diese Anforderung unzul\u00e4ssig. {0}"},
        
        /* The request doesn't have an associated schedule. {0} */
        {"ESS-01025", "F\u00fcr die Anforderung ist kein Ausf\u00fchrungsplan vorhanden. {0}"},
        
        /* Cannot modify schedule of request {0} because the status is {1} */
        {"ESS-01026", "Der Ausf\u00fchrungsplan f\u00fcr die Anforderung {0} kann nicht ge\u00e4ndert werden, wenn der Status {1} ist"},
        
        /* Cannot have a schedule {0} for a retry request */
        {"ESS-01071", "Der Ausf\u00fchrungsplan f\u00fcr die Anforderung {0} kann nicht f\u00fcr einen Wiederholungsversuch verwendet werden"},
        
        /* Cannot modify the start or end time of the request of type {0} */
        {"ESS-01070", "Die Start- oder Endzeit f\u00fcr die Anforderung vom Typ {0} kann nicht ge\u00e4ndert werden"},
        
        /* Unable to convert schedule into string. */
        {"ESS-01027", "Ausf\u00fchrungsplan konnte nicht in Zeichenfolge konvertiert werden"},
        
        /* Request submission or validation did not succeed.  {0} */
        {"ESS-01028", "Anforderungs\u00fcbergabe oder -validierung nicht erfolgreich. {0}"},
        
        /* While creating child request for parent request {0} */
        {"ESS-01029", "Untergeordnete Anforderung f\u00fcr \u00fcbergeordnete Anforderung {0} konnte nicht erstellt werden. "},
        
        /* While creating JobSet step request for parent request {0}, step {1} */
        {"ESS-01030", "Jobsetschritt-Anforderung f\u00fcr \u00fcbergeordnete Anforderung {0} konnte nicht erstellt werden, Schritt {1}. "},
        
        /* Application {0} has not been deployed. */
        {"ESS-01031", "Anwendung {0} nicht gefunden. "},
        
        /* Application {0} found in more than one process group. */
        {"ESS-01032", "Anwendung {0} in mehr als einer Prozessgruppe gefunden. "},
        
        /* Application {0} not found for process group {1}. */
        {"ESS-01033", "Anwendung {0} f\u00fcr Prozessgruppe {1} nicht gefunden. "},

        /* Could not determine the deployed application name for the logical application {0}. */
        {"ESS-01034", "Name der bereitgestellten Anwendung konnte f\u00fcr logische Anwendung {0} nicht ermittelt werden. "},

        /* Could not determine the logical application name for the new request. */
        {"ESS-01035", "Name der logischen Anwendung f\u00fcr die neue Anforderung konnte nicht bestimmt werden. "},
        
        /* Unable to find the host ESS Application with the logical application name: {0} */
        {"ESS-01095", "ESS-Hostanwendung mit logischem Anwendungsnamen {0} kann nicht gefunden werden."},


        /* Could not determine the process group for the new request. */
        {"ESS-01036", "Prozessgruppe f\u00fcr neue Anforderung konnte nicht bestimmt werden. "},
        
        /* A job definition is required in order to dispatch a non-adhoc request. */
        {"ESS-01037", "Job-Definition f\u00fcr die Weiterleitung der non-Adhoc-Anforderung erforderlich."},
         
        /* Read-only violation for request parameter: {0} */
        {"ESS-01038", "Schreibschutzverletzung f\u00fcr Anforderungsparameter {0}."},
         
        /* Parameter {0} is not allowed parameter in dispatch param for request */
        {"ESS-01039", "Parameter {0} ist in Weiterleitungsparametern f\u00fcr Anforderungen nicht zul\u00e4ssig."},
         
        /* Invalid parameter name, scope parameter is only supported for JobGroup: {0} */
        {"ESS-01040", "Ung\u00fcltiger Parameter {0}. Geltungsbereichsparameter werden nur f\u00fcr Jobgruppe unterst\u00fctzt."},
         
        /* Parameter {0} is not an allowed request scope parameter for JobSet step: {1} */
        {"ESS-01041", "Parameter {0} ist als Bereichsanforderungsparameter f\u00fcr Jobsetschritt {1} nicht zul\u00e4ssig."},
         
        /* Metadata type {0} is not supported for a sub-request and only job-definition will be supported. */
        {"ESS-01042", "Metadatentyp {0} wird f\u00fcr Subanforderung nicht unterst\u00fctzt. Nur Jobdefinition wird unterst\u00fctzt. "},
         
        /* Failed to extract the XML for Adhoc schedule. */
        {"ESS-01043", "XML konnte f\u00fcr Adhoc-Ausf\u00fchrungsplan nicht abgerufen werden."},
         
        /* Start time for schedule must be before end time. */
        {"ESS-01046", "Die Startzeit muss vor der Endzeit liegen. "},
         
        /* The schedule has explicit dates that are less than the start date. */
        {"ESS-01179", "Der Ausf\u00fchrungsplan enth\u00e4lt explizite Zeitangaben, die vor der Startzeit liegen."},
        
        /* End time for schedule must be after current time. */
        {"ESS-01047", "Die Endzeit muss nach der aktuellen Zeit liegen. "},
         
        /* The schedule is either expired or no future occurrences are possible. */
        {"ESS-01048", "Ausf\u00fchrungsplan ist abgelaufen und es sind keine Ausf\u00fchrungen m\u00f6glich."},
         
        /* There are no possible occurrences before the specified end time. */
        {"ESS-01049", "Ausf\u00fchrungen vor angegebenem Enddatum sind nicht m\u00f6glich."},
         
        /* One or more requests is pending definition: {0} */
        {"ESS-01050", "Eine oder mehrere Anforderungen stehen zur Definition aus: {0}"},
         
        /* Incompatible with parent request {0} due to incompatibility definition: {1} */
        {"ESS-01051", "Inkompatibel mit \u00fcbergeordneter Anforderung {0} aufgrund von Inkompatibilit\u00e4ts-Definition: {1}"},
        
        /* The request Handle for the current execution context of parent {0} is invalid. */
        {"ESS-01052", "Anforderungs-Handle f\u00fcr aktuellen Ausf\u00fchrungskontext der \u00fcbergeordneten Abfrage {0} ung\u00fcltig."},
        
        /* Unable to abort request {0}, because its current status is {1}. */
        {"ESS-01053", "Anforderung kann nicht abgebrochen werden {0}. Derzeitiger Status ist {1}."},
        
        /* Unable to hold request {0}, because its current status is {1}. */
        {"ESS-01054", "Anforderung {0} kann nicht angehalten werden. Derzeitiger Status ist {1}."},
        
        /* Unable to release request {0}, because its current status is {1}. */
        {"ESS-01055", "Anforderung {0} kann nicht freigegeben werden. Derzeitiger Status ist {1}."},
        
        /* Unable to delete request {0}, because its current status is {1} and the current process phase is {2}. */
        {"ESS-01056", "Anforderung {0} kann nicht gel\u00f6scht werden. Derzeitiger Status ist {1}, Prozessphase ist {2}."},
        
        /* Unable to delete request {0} because its current status is {1} and the current process phase is {2}. */
        {"ESS-01057", "Anforderung {0} kann nicht gel\u00f6scht werden. Derzeitiger Status ist {1}, Prozessphase ist {2}."},
        
        /* Unable to change priority of request {0}, because its current status is {1}. */
        {"ESS-01058", "Priorit\u00e4t f\u00fcr Anforderung {0} kann nicht ge\u00e4ndert werden. Derzeitiger Status ist {1}."},
        
        /* Request deletion was unsuccessful for request {0}. The operation is not supported for sub-request or JobSet step. */
        {"ESS-01059", "Der L\u00f6schvorgang war f\u00fcr Anforderung {0} nicht erfolgreich. Der Vorgang wird f\u00fcr untergeordnete Anforderungen oder Jobsetschritte nicht unterst\u00fctzt."},
        
        /* Request delete was unsuccessful for request {0} because the operation is not supported for sub-request or JobSet step. */
        {"ESS-01060", "Der L\u00f6schvorgang war f\u00fcr Anforderung {0} nicht erfolgreich. Dieser Vorgang wird f\u00fcr untergeordnete Anforderungen oder Jobsetschritte nicht unterst\u00fctzt."},
        
        /* Request {0} could not be purged. */
        {"ESS-01061", "Anforderung {0} konnte nicht bereinigt werden. "},
        
        /* Invalid priority value. Please specify priority within a range of {0} and {1}. */
        {"ESS-01062", "Ung\u00fcltiger Priorit\u00e4tswert. G\u00fcltiger Bereich liegt zwischen {0} und {1}."},
        
        /* Failed to fetch execution schedule for request {0}. */
        {"ESS-01063", "Ausf\u00fchrungsplan f\u00fcr Anforderung {0} konnte nicht abgerufen werden. "},
        
        /* Unable to recover request {0} that has invalid sub-requests.*/
        {"ESS-01065", "Wiederherstellen von Anforderung {0} mit ung\u00fcltigen untergeordneten Anforderungen nicht m\u00f6glich."},
        
        /* Request status of type {0} is not applicable for manual recovery. Status should be either ABORT or COMPLETE. */
        {"ESS-01066", "Anforderungsstatus {0} nicht zul\u00e4ssig f\u00fcr manuelle Wiederherstellung. Status sollte \"Abbrechen\" oder \"Abgeschlossen\" sein. {1}"},
        
        /* The property {0} is not set for request {1}. */
        {"ESS-09420", "Eigenschaft {0} ist nicht f\u00fcr Anforderung {1} festgelegt."},
        
        /* Request {0}  cannot be recovered manually until {1}. */
        {"ESS-09421", "Anforderung {0} kann erst um {1} manuell wiederhergestellt werden."},
        
        /* A PLSQL request {0} cannot be force aborted without first attempting an abort. */
        {"ESS-09422", "F\u00fcr die PL/SQL-Anforderung {0} muss ein Abbruchversuch ausgef\u00fchrt werden, bevor ein erzwungener Abbruch zul\u00e4ssig ist."},
        
        /* Both metadata and adhoc schedules are specified but only one is used. */
        {"ESS-01072", "Metadaten- und Adhoc-Plan wurden angegeben. Es kann jedoch nur ein Plan verwendet werden."},
        
        /* Performance pack {0} cannot be deleted because there are active instances using this pack. */
        {"ESS-01075", "Ausf\u00fchrungsgruppe {0} kann nicht gel\u00f6scht werden, weil aktive Instanzen vorhanden sind."},
        
        /* Performance pack {0} is already deleted. */
        {"ESS-01076", "Ausf\u00fchrungsgruppe {0} wird bereits gel\u00f6scht."},
        
        /* Failed to retrieve asynchronous request information for callback {0}. */
        {"ESS-01077", "Informationen zur asynchronen Anforderung f\u00fcr Meldung {0} konnten nicht abgerufen werden."},
        
        /* Failed to retrieve asynchronous request information for request {0}. */
        {"ESS-01185", "Informationen zur asynchronen Anforderung f\u00fcr Anforderung {0} konnten nicht abgerufen werden."},
        
        /* Failed to update asynchronous request information for callback {0}. */
        {"ESS-01186", "Informationen zur asynchronen Anforderung f\u00fcr Meldung {0} konnten nicht aktualisiert werden."},        
        
        /* Request {0} must be asynchronous for this operation. */
        {"ESS-01078", "Anforderung {0} muss f\u00fcr diesen Vorgang asynchron sein."},
        
        /* Error occurred while accessing information for request. */
        {"ESS-01079", "Fehler beim Versuch, auf Anforderungsinformationen zuzugreifen"},
        
        /* Failed to persist information for request. */
        {"ESS-01080", "Anforderungsinformationen konnten nicht dauerhaft abgelegt werden."},

        /* Failed to persist request parameter: {0} and scope: {1} */
        {"ESS-01081", "Anforderungsparameter {0}, Geltungsbereich {1} konnte nicht dauerhaft abgelegt werden."},

        /* Failed to persist read-only constraint for parameter: {0} */
        {"ESS-01082", "Schreibgesch\u00fctzter Constraint f\u00fcr Parameter {0} konnte nicht dauerhaft abgelegt werden."},
        
        /* Error occurred while attempting to retrieve the parameters for request {0}. */
        {"ESS-01083", "Fehler beim Versuch, Parameter f\u00fcr Anforderung {0} abzurufen"},
        
        /* Error occurred while attempting to update parameter {0} for request {1}. */
        {"ESS-01084", "Fehler beim Versuch, Parameter {0} f\u00fcr Anforderung {1} zu aktualisieren"},
        
        /* Failed to add parameter {0} and scope {1} for request {2}. */
        {"ESS-01085", "Parameter {0}, Geltungsbereich {1} f\u00fcr Anforderung {2} konnte nicht hinzugef\u00fcgt werden."},
        
        /* Operation is not supported for scoped parameter: {0} */
        {"ESS-01086", "Vorgang wird f\u00fcr Geltungsbereichsparameter {0} nicht unterst\u00fctzt."},
        
        /* Failure to convert document to byte array. */
        {"ESS-01087", "Dokument konnte nicht in Bytefolge konvertiert werden."},
        
        /* Failed to convert byte array to document. */
        {"ESS-01088", "Bytefolge konnte nicht in Dokument konvertiert werden."},
        
        /* Unable to get persistable value for parameter: {0} */
        {"ESS-01089", "Speicherbarer Wert f\u00fcr Parameter {0} konnte nicht abgerufen werden."},
        
        /* Unable to retrieve typed value for parameter: {0}, data type: {1}. */
        {"ESS-01090", "Eingegebener Wert f\u00fcr Parameter {0}, Datentyp {1} konnte nicht abgerufen werden."},
        
        /* Unable to retrieve compatibility value for property: {0} */
        {"ESS-01091", "Inkompatibilit\u00e4tswert f\u00fcr Eigenschaft {0} kann nicht abgerufen werden."},
        
        /* Incompatibility clash detected between request {0} and parent request {1} for incompatibility {2}.  */
        {"ESS-01092", "Inkompatibilit\u00e4tskonflikt zwischen Anforderung {0} und \u00fcbergeordneter Anforderung {1} f\u00fcr Inkompatibilit\u00e4t {2} ermittelt."},
        
        /* The number of fetched request incompatibilities ({0}) does not match the number of incompatibility lock ({1}) for request {2}. */
        {"ESS-01093", "Anzahl der abgerufenen Anforderungsinkompatibilit\u00e4ten ({0}) stimmt nicht mit der Anzahl der Inkompatibilit\u00e4tssperren ({1}) f\u00fcr Anforderung {2} \u00fcberein."},
        
        /* Query results handle is null. */
        {"ESS-01096", "Abfrageergebnis-Handle ist Null."},
        
        /* Request {0} does not have the expected type {1}. */
        {"ESS-01097", "Anforderung {0} hat nicht den erwarteten Typ {1}"},

        /* No request found for ID {0} {1} */
        {"ESS-01098", "F\u00fcr ID {0} {1} wurde keine Anforderung gefunden"},
        
        /* Error occurred while invoking RuntimeService MBean. {0} */
        {"ESS-01099", "Beim Aufrufen des RuntimeService MBeans ist ein Fehler aufgetreten. {0}"},
        
        /* Error occurred while retrieving details of Oracle Scheduler job {0} for request {1}. */
        {"ESS-01100", "Fehler beim Abrufen von Details zu Oracle Scheduler-Job {0} f\u00fcr Anforderung {1}."},
        
        /* Error occurred while retrieval OUTPUT_LIST for parallel children of the request {0}. */
        {"ESS-01101", "Fehler beim Abrufen von OUTPUT_LIST f\u00fcr parallele Kinder von Anforderung {0}."},
        
        /* Query for application registration did not succeed. */
        {"ESS-01166", "Abfrage f\u00fcr Informationen zur Anwendungsregistrierung nicht erfolgreich."},
        
        /* Failed to register the application {0} with instance {1}. {2} */
        {"ESS-01102", "Anwendung {0} konnte nicht bei Instanz {1} registriert werden. {2}"},
        
        /* Failed to un-register all applications for the instance {0}. {1} */
        {"ESS-01103", "Die Registrierung aller Anwendungen f\u00fcr Instanz {0} konnte nicht aufgehoben werden. {1}"},
        
        /* Failed to un-register the application {0} for the instance {1}. {2} */
        {"ESS-01104", "Die Registrierung der Anwendung {0} f\u00fcr Instanz {1} konnte nicht aufgehoben werden. {2}"},

        /* Failed to check-in instance {0}. {1} */
        {"ESS-01105", "Instanz {0} konnte nicht eingecheckt werden. {1}"},

        /* Unable to delete check-in entry for instance {0}. {1} */
        {"ESS-01106", "Check-In-Eintrag f\u00fcr Instanz {0} konnte nicht gel\u00f6scht werden. {1}"},
        
        /* Unable to delete timed out instance registrations. {0} */
        {"ESS-01107", "Wegen Timeout abgebrochene Instanzregistrierungen konnten nicht entfernt werden. {0}"},
        
        /* Unable to retrieve timed out instance registrations. {0} */
        {"ESS-01144", "Wegen Timeout abgebrochene Instanzregistrierungen konnten nicht abgerufen werden. {0}"},
        
        /* Unable to lock instance {0}. {1} */
        {"ESS-01145", "Instanz {0} konnte nicht gesperrt werden. {1}"},
        
        /* Failed to cache metadata in runtime repository for request {0} and metadata {1}. */
        {"ESS-01167", "Metadaten konnten nicht im Laufzeitspeicher f\u00fcr Anforderung {0}, Metadaten {1} gecacht werden."},
        
        /* Failed to retrieve repository information. */
        {"ESS-01170", "Laufzeit-Speicherinformationen konnten nicht abgerufen werden."},
        
        /* Repository compatibility information was not available. */
        {"ESS-01171", "Informationen zur Laufzeitspeicherkompatibilit\u00e4t sind nicht verf\u00fcgbar."},
        
        /* Repository compatibility check did not succeed. Middle tier check version: {0}, repository version: {1}, schema name: {2} */
        {"ESS-01172", "Pr\u00fcfung der Laufzeitspeicherkompatibilit\u00e4t war nicht erfolgreich. Middle Tier-Pr\u00fcfungsversion: {0}, Laufzeitspeicherversion: {1}, Schemaname: {2}"},
        
        /* Repository status check did not succeed. Repository status: {0}, schema name: {1} */
        {"ESS-01173", "Pr\u00fcfung des Laufzeitspeicherstatus war nicht erfolgreich. Laufzeitspeicherstatus: {0}, Schemaname: {1}"},
        
        /* Repository compatibility check did not succeed. Middle tier check version: {0}, repository version: {1}, schema name: {2}. The check has been disabled, proceeding. */
        {"ESS-01174", "Pr\u00fcfung der Laufzeitspeicherkompatibilit\u00e4t war nicht erfolgreich. Middle Tier-Pr\u00fcfungsversion: {0}, Laufzeitspeicherversion: {1}, Schemaname: {2}. Pr\u00fcfung deaktiviert. Es wird zugelassen, dass der Vorgang fortgesetzt wird."},
        
        /* Repository status check did not succeed. Repository status: {0}, schema name: {1}. The check has been disabled, proceeding. */
        {"ESS-01175", "Pr\u00fcfung des Laufzeitspeicherstatus war nicht erfolgreich. Laufzeitspeicherstatus: {0}, Schemaname: {1}. Pr\u00fcfung deaktiviert. Es wird zugelassen, dass der Vorgang fortgesetzt wird."},
        
        /* Unable to determine database type.  */
        {"ESS-01180", "Datenbanktyp kann nicht bestimmt werden."},
        
        /* Failed to delete information about the request: {0} */
        {"ESS-01181", "Informationen f\u00fcr Anforderung {0} konnten nicht gel\u00f6scht werden."},
        
        /* Failed to update the wait queue element for request: {0} */
        {"ESS-01182", "Wait Queue-Element f\u00fcr Anforderung {0} konnte nicht aktualisiert werden."},
        
        /* Wait queue operation did not succeed. */
        {"ESS-01183", "Wait Queue-Vorgang nicht erfolgreich."},
        
        /* Failed to update the server coordination information. */
        {"ESS-01184", "Aktualisierung der Informationen zur Serverkoordination nicht erfolgreich."},
        
        /* Failed to add or modify the attribute: {0} with namespace {1} for request {2} */
        {"ESS-01187", "Attribut {0} von Namespace {1} f\u00fcr Anforderung {2} konnte nicht hinzugef\u00fcgt oder ge\u00e4ndert werden."},
        
        /* Failed to access the attribute : {0} with namespace {1} for request {2} */
        {"ESS-01188", "Auf Attribut {0} von Namespace {1} f\u00fcr Anforderung {2} konnte nicht zugegriffen werden."},
        
        /* Failed to delete the attribute : {0} with namespace {1} for request {2} */
        {"ESS-01189", "Attribut {0} von Namespace {1} f\u00fcr Anforderung {2} konnte nicht gel\u00f6scht werden."},
        
        /* Value for attribute {0} with namespace {1} has invalid data type: {2} */
        {"ESS-01190", "Wert f\u00fcr Attribut {0} von Namespace {1} hat einen ung\u00fcltigen Datentyp: {2}."},
        
        /* Unable to get persistable value for attribute: {0} with namespace {1} */
        {"ESS-01191", "Speicherbarer Wert f\u00fcr Attribut {0} von Namespace {1} konnte nicht abgerufen werden."},
        
        /* Unable to retrieve typed value for attribute: {0} with namespace {1}, data type: {2}. */
        {"ESS-01192", "Typisierter Wert f\u00fcr Attribut {0} von Namespace {1} f\u00fcr Datentyp {2} konnte nicht abgerufen werden."},
        
        /* Value for attribute {0} of namespace {1} has the data type {2} instead of the expected type {3} */
        {"ESS-01193", "Wert f\u00fcr Attribut {0} von Namespace {1} weist den Datentyp {2} anstelle des erwarteten Datentyps {3} auf"},
               
        /* Error occurred while trying to access the parameter {0} for request {1} */
        {"ESS-01195", "Fehler beim Versuch, auf Parameter {0} f\u00fcr Anforderung {1} zuzugreifen."},
       
        /* Unable to retrieve the current time from the database */
        {"ESS-01196", "Die aktuelle Zeit kann nicht aus der Datenbank abgerufen werden."},
       
        /* Failed to release the incompatibility locks for this request: {0} */
        {"ESS-01197", "Inkompatibilit\u00e4tssperren f\u00fcr Anforderung {0} k\u00f6nnen nicht freigegeben werden."},
       

        /* Could not retrieve the configuration information for the application: {0}. */
        {"ESS-01198", "Konfigurationsinformationen f\u00fcr Anwendung {0} k\u00f6nnen nicht abgerufen werden."},
        
        /* JobSet steps would have mixed request mode in JobSet definition. */
        {"ESS-01199", "Jobsetschritte h\u00e4tten gemischte Anforderungsmodi: {0}"},
        
        /* Error occurred while attempting to insert work unit {0} for request: {1} */
        {"ESS-01200", "Fehler beim Versuch, Arbeitseinheit {0} f\u00fcr Anforderung {1} einzuf\u00fcgen"},
        
        /* Error occurred while attempting to insert work unit {0}. */
        {"ESS-01201", "Fehler beim Versuch, Arbeitseinheit {0} einzuf\u00fcgen"},
        
        /* Failed to update the processing phase for the work unit: {0}. */
        {"ESS-01202", "Arbeitsphase f\u00fcr Arbeit {0} konnte nicht aktualisiert werden."},
            
        /* Failed to delete the work units for the request: {0}. */
        {"ESS-01203", "Arbeit f\u00fcr Anforderung {0} konnte nicht gel\u00f6scht werden."},
        
        /* Failed to delete the work unit {0} for the request {1}. */
        {"ESS-01204", "Arbeit {0} f\u00fcr Anforderung {1} konnte nicht gel\u00f6scht werden."},
        
        /* Failed to delete the work unit {0}. */
        {"ESS-01205", "Arbeitseinheit {0} konnte nicht gel\u00f6scht werden."},
        
        /* Error occurred while attempting to check-in work unit {0} for request {1}. */
        {"ESS-01206", "Fehler beim Einchecken der Arbeitseinheit {0} f\u00fcr Anforderung {1}"},
        
        /* Failed to check-in the work unit {0}. */
        {"ESS-01207", "Arbeitseinheit {0} konnte nicht eingecheckt werden."},
        
        /* Failed to undo the delete process group work for the performance pack {0} */
        {"ESS-01208", "Die Verschiebung der Arbeit DeleteProcessGroup f\u00fcr Ausf\u00fchrungsgruppe {0} konnte nicht r\u00fcckg\u00e4ngig gemacht werden."},
        
        /* Failed to update information for work {0} for request {1} */
        {"ESS-01209", "Informationen f\u00fcr Arbeit {0} f\u00fcr Anforderung {1} konnten nicht aktualisiert werden."},
        
        /* Failed to undefer work for request {0} */
        {"ESS-01210", "Verz\u00f6gerung von Arbeit f\u00fcr Anforderung {0} konnte nicht aufgehoben werden."},
        
        /* Failed to check-out work for the instance {0} */
        {"ESS-01211", "Arbeit f\u00fcr Instanz {0} konnte nicht eingecheckt werden."},
        
        /* Failed to retrieve the available work units. */
        {"ESS-01212", "Fehler beim Abrufen der verf\u00fcgbaren Arbeitseinheiten."},
        
        /* Failed to retrieve the work unit {0}. */
        {"ESS-01213", "Arbeitseinheit {0} konnte nicht abgerufen werden."},
        
        /* Failed to determine if the work {0} is checked out by the instance {1}. */
        {"ESS-01214", "Es konnte nicht bestimmt werden, ob Arbeit {0} zur Instanz {1} ausgecheckt wurde."},
        
        /* Failed to query the checked out work units for the instance {0} */
        {"ESS-01215", "Fehler beim Abfragen der Auscheck-Arbeitseinheiten f\u00fcr Instanz {0}"},
        
        /* Failed to access the work unit {0}. */
        {"ESS-01216", "Auf Arbeitseinheit {0} konnte nicht zugegriffen werden."},
        
        /* Error occurred while waiting for work. */
        {"ESS-01217", "Fehler beim Warten auf Arbeit."},
                
        /* Error occurred while waiting for work. Operation returned {0}. */
        {"ESS-01218", "Fehler beim Warten auf Arbeit. Vorgang hat zur\u00fcckgegeben: {0}."},
        
        /* The work unit {0} is not checked out to the instance: {1} */
        {"ESS-01219", "Arbeitseinheit {0} wurde nicht auf Instanz {1} ausgecheckt."},
        
        /* Failed to lock the work unit {0} by the instance {1} */
        {"ESS-01220", "Fehler beim Sperren von Arbeitseinheit {0} durch Instanz {1}"},
        
        /* Requests {0} cannot be aborted. See server logs for more details. */
        {"ESS-01221", "Anforderungen {0} k\u00f6nnen nicht abgebrochen werden. Weitere Einzelheiten finden Sie in den Serverlogs."},
        
        /* The number of requests to he aborted cannot be greater than the maximum limit of 100 records. */
        {"ESS-01222", "Die Anzahl der Anforderungen, die gleichzeitig abgebrochen werden m\u00fcssen, darf nicht den maximalen Grenzwert von 100 Datens\u00e4tzen \u00fcberschreiten."},

        /* Filters with null value is not supported. Please query with a valid filter with requests which are not in terminal states. */
        {"ESS-01223", "Filter mit Nullwert wird nicht unterst\u00fctzt. Geben Sie einen g\u00fcltigen Filter mit Anforderungen an, die sich in einem nicht abgeschlossenen Status befinden."},

        /* Failed to retrieve the available event work units. */
        {"ESS-01250", "Fehler beim Abrufen der verf\u00fcgbaren Ereignisarbeit."},
        
        /* Failed to access the event work unit {0}. */
        {"ESS-01251", "Auf Ereignisarbeit {0} konnte nicht zugegriffen werden."},
        
        /* Failed to update the event work unit {0}. */
        {"ESS-01252", "Ereignisarbeit {0} konnte nicht aktualisiert werden."},
        
        /* Failed to delete the event work unit {0}. */
        {"ESS-01253", "Ereignisarbeit {0} konnte nicht gel\u00f6scht werden."},
        
        /* Failed to delete the event work for the request {0}. */
        {"ESS-01254", "Ereignisarbeit f\u00fcr Anforderung {0} konnte nicht gel\u00f6scht werden."},
        
        /* Failed to check-in the event work unit {0}. */
        {"ESS-01255", "Ereignisarbeit {0} konnte nicht eingecheckt werden."},
        
        /* Failed to check-in event work for the instance {0}. */
        {"ESS-01256", "Ereignisarbeit f\u00fcr Instanz {0} konnte nicht eingecheckt werden."},
        
        /* Failed to add the event. Event Name: {0} , Request : {1} */
        {"ESS-01257", "Ereignis konnte nicht hinzugef\u00fcgt werden. Ereignisname: {0}, Anforderung: {1}"},
        
        /* Failed to find the event work unit for the event  {0}. */
        {"ESS-01258", "Ereignisarbeit nicht gefunden: {0}"},
        
        /* Error occurred while waiting for event work. */
        {"ESS-01259", "Fehler beim Warten auf Ereignisarbeit."},
        
        /* Error occurred while waiting for event work. Operation returned {0} */
        {"ESS-01260", "Fehler beim Warten auf Ereignisarbeit. Vorgang hat zur\u00fcckgegeben: {0}"},
        
        /* The event work unit {0} is not checked out to the instance:{1}. */
        {"ESS-01262", "Ereignisarbeit {0} ist nicht zur Instanz {1} ausgecheckt."},
        
        /* The user event listener class {0} is not a valid ESS event listener implementation. */
        {"ESS-01263", "Ung\u00fcltige Ereignis-Listener-Klasse {0}"},
        
        /* The event listener {0} can not be instantiated. */
        {"ESS-01264", "Ereignis-Listener f\u00fcr Klasse {0} kann nicht instanziiert werden."},
        
        /* Failed to get the information required to dispatch the event for request {0} */
        {"ESS-01265", "Die zum Verteilen eines Ereignisses f\u00fcr Anforderung {0} erforderlichen Informationen k\u00f6nnen nicht abgerufen werden."},
        
        /* Failed to lock the event work unit {0} by the instance {1} */
        {"ESS-01266", "Fehler beim Sperren von Ereignisarbeit {0} durch Instanz {1}."},


        
        /* Unable to access content repository for request {0} and file {1}. {2}. */
        {"ESS-01300", "Auf Contentspeicher f\u00fcr Anforderung {0}, Datei {1} kann nicht zugegriffen werden. {2}."},
        
        /* Failed to create content for request {0} and content name {1}. {2}. */
        {"ESS-01301", "Content f\u00fcr Anforderung {0}, Contentname {1} konnte nicht erstellt werden. {2}."},
        
        /* Failed to update content for request {0} and content name {1}. {2}. */
        {"ESS-01302", "Content f\u00fcr Anforderung {0}, Contentname {1} konnte nicht aktualisiert werden. {2}."},
        
        /* Failed to import file to content repository for request {0} and file {1}. {2}. */
        {"ESS-01303", "Datei konnte nicht in Contentspeicher f\u00fcr Anforderung {0}, Datei {1} importiert werden. {2}."},
        
        /* Failed to export content for request {0}, content name {1}. {2}. */
        {"ESS-01304", "Content f\u00fcr Anforderung {0}, Contentname {1} konnte nicht exportiert werden. {2}."},
        
        /* Failed to delete content for request {0}, content name {1}. {2}. */
        {"ESS-01305", "Content f\u00fcr Anforderung {0}, Contentname {1} konnte nicht gel\u00f6scht werden. {2}."},
        
        /* Failed to delete content for request {0}. {1}. */
        {"ESS-01306", "Der gesamte Content f\u00fcr Anforderung {0} konnte nicht gel\u00f6scht werden. {1}."},
        
        /* Invalid content write to output content for request {0}, content name {1}. */
        {"ESS-01307", "Ung\u00fcltiger Schreibvorgang in Ausgabecontent f\u00fcr Anforderung {0}, Contentname {1}."},
        
        /* Content does not exist for request {0}, content name {1}. */
        {"ESS-01308", "Der Content ist nicht vorhanden f\u00fcr Anforderung {0}, Contentname {1}."},
        
        /* Invalid content handle. */
        {"ESS-01309", "Ung\u00fcltiges Content-Handle."},
        
        /*Invalid Content processing mode specified for request {0} for content: {1} */
        {"ESS-01319", "Ung\u00fcltiger Inhaltsverarbeitungsmodus f\u00fcr Anforderung {0}, Inhalt {1}."},
        
        /* Invalid REQUEST_FILE_DIRECTORY {0} specified for the request's host application {1} */
        {"ESS-01320", "Ung\u00fcltiges RequestFileDirectory {0} f\u00fcr Anwendung {1}."},
        
        /* File does not exist for request {0}, file name {1}. */
        {"ESS-01310", "Die Datei ist nicht vorhanden f\u00fcr Anforderung {0}, Dateiname {1}."},
        
        /* Invalid log level for request {0}, log level {1}. */
        {"ESS-01311", "Die Loggingebene ist ung\u00fcltig f\u00fcr Anforderung {0}, Loggingebene {1}."},
        
        /* Failed to close output file for request {0}, file name {1}. {2}. */
        {"ESS-01312", "Die Ausgabedatei f\u00fcr Anforderung {0} konnte nicht geschlossen werden. Dateiname {1}. {2}."},
        
        /* Invalid directory for request {0}, directory {1}. */
        {"ESS-01313", "Ung\u00fcltiges Verzeichnis f\u00fcr Anforderung {0}, Verzeichnis {1}."},
        
        /* Incompatible content operation for request {0}, content name {1}. */
        {"ESS-01314", "Inkompatibler Contentvorgang f\u00fcr Anforderung {0}, Contentname {1}."},
        
        /* Failed to create directory for request {0}, directory {1}. */
        {"ESS-01315", "Fehler beim Erstellen von Verzeichnis f\u00fcr Anforderung {0}, Verzeichnis {1}."},
        
        /* Failed to export output content for request {0}, status {1}. */
        {"ESS-01316", "Fehler beim Exportieren des Ausgabecontents f\u00fcr Anforderung {0}, Status {1}."},
        
        /* Failed to import output content for request {0}, status {1}. Working directory {2}. {3} */
        {"ESS-01317", "Fehler beim Importieren des Ausgabecontents f\u00fcr Anforderung {0}, Status {1}, Verzeichnis {2}. {3}"},
        
        /* Failed to delete the files for request {0}, directory {1}. */
        {"ESS-01321", "Fehler beim L\u00f6schen der Dateien f\u00fcr Anforderung {0}, Verzeichnis {1}."},
        
        /* Failed to retain the log/output files for request {0}. {1} */
        {"ESS-01322", "Fehler beim Beibehalten der Log- oder Ausgabedateien f\u00fcr Anforderung {0}. {1}"},
        
        /* Invalid options for opening content for request {0}, content category {1}, content name {2}. */
        {"ESS-01323", "Ung\u00fcltige Optionen zum \u00d6ffnen von Content f\u00fcr Anforderung {0}, Contentkategorie {1}, Contentname {2}."},
        
        /* Could not register listener for custom configuration. */
        {"ESS-07578", "Listener konnte f\u00fcr CCW-Konfiguration nicht registriert werden."},
        
        /* Could not unregister listener for custom configuration. */
        {"ESS-07579", "Registrierung des Listeners f\u00fcr CCW-Konfiguration konnte nicht aufgehoben werden."},
        
        /* Cross component wiring configuration listener could not process document change event. */
        {"ESS-07580", "Listener f\u00fcr Konfiguration von komponenten\u00fcbergreifender Vernetzung konnte Dokument\u00e4nderungsereignis nicht verarbeiten."},
        
        /* Cross component wiring enabled jobs must specify a logical cluster name. The parameter {0} for the request {1} contains the WIRING substitution prefix. */
        {"ESS-07582", "F\u00fcr Jobs, bei denen die komponenten\u00fcbergreifende Vernetzung aktiviert ist, muss ein logischer Clustername angegeben werden. Parameter {0} f\u00fcr Anforderung {1} enth\u00e4lt das Substitutionspr\u00e4fix WIRING."},
        
        /* Failed to import log for request {0}, log file {1}. {2}. */
        {"ESS-01318", "Log f\u00fcr Anforderung {0}, Logdatei {1} konnte nicht importiert werden. {2}."},
        
        /* Could not retrieve wait queue items. {0}. */
        {"ESS-01108", "Elemente konnten nicht aus der Wait Queue abgerufen werden. {0}."},
        
        /* Failed to access the wait queue element for request {0}. {1} */
        {"ESS-01109", "Zugriff auf Wait Queue-Element f\u00fcr Anforderung {0} nicht erfolgreich. {1}"},
        
        /* Failed to lock wait queue element for request {0}. {1} */
        {"ESS-01110", "Wait Queue-Element f\u00fcr Anforderung {0} konnte nicht gesperrt werden. {1}"},
        
        /* Failed to insert wait queue element for request {0}. {1} */
        {"ESS-01111", "Wait Queue-Element f\u00fcr Anforderung {0} konnte nicht eingef\u00fcgt werden. {1}"},

        /* Failed to delete wait queue element for request {0}. {1} */
        {"ESS-01112", "Wait Queue-Element f\u00fcr Anforderung {0} konnte nicht gel\u00f6scht werden. {1}"},

        /* Failed to hold wait queue element for request {0}. {1} */
        {"ESS-01113", "Wait Queue-Element f\u00fcr Anforderung {0} konnte nicht angehalten werden. {1}"},

        /* Failed to release wait queue element for request {0}. {1} */
        {"ESS-01114", "Wait Queue-Element f\u00fcr Anforderung {0} konnte nicht freigegeben werden. {1}"},

        /* Failed to undefer wait queue element for request {0}. {1} */
        {"ESS-01115", "Verz\u00f6gerung des Wait Queue-Element f\u00fcr Anforderung {0} konnte nicht aufgehoben werden. {1}"},

        /* Query field name {0} is not a valid name. */
        {"ESS-01116", "Abfragefeldname {0} ist kein g\u00fcltiger Name."},
        
        /* Value for query field {0} is of unsupported data type: {1} */
        {"ESS-01117", "Wert f\u00fcr Abfragefeld {0} hat einen nicht unterst\u00fctzten Datentyp: {1}"},
        
        /* Value {1} is not a legal value for query field {0}. */
        {"ESS-01139", "Wert {1} f\u00fcr Abfragefeld {0} ist ung\u00fcltig."},
        
        /* Failed to access the asynchronous throttle information for the schedule {0}. {1}. */
        {"ESS-01140", "Fehler beim Zugriff auf asynchrone Throttle-Informationen f\u00fcr Zeitplan = {0}. {1}. {2}"},
        
        /* The asynchronous throttle information for the schedule {0} already exists..*/
        {"ESS-01141", "Async Throttle bereits vorhanden f\u00fcr Zeitplan = {0}. {1}"},
        
        /* No asynchronous throttle information found for the schedule {0}.*/
        {"ESS-01142", "Async Throttle nicht gefunden f\u00fcr Zeitplan = {0}."},
        
        /* Unable to access the asynchronous throttle configuration at runtime. {0}.*/
        {"ESS-01146", "Fehler beim Zugriff auf die asynchrone Throttle-Konfiguration zur Laufzeit. {0}"},
        
        /* Unable to access asynchronous throttle information for the schedule {0}. {1}.*/
        {"ESS-01151", "Fehler beim Zugriff auf asynchrone Limitinformationen f\u00fcr Zeitplan = {0}. {1}"},
        
        /* Unable to access asynchronous work assignment information for the work assignment {0}. {1}. */
        {"ESS-01152", "Fehler beim Zugriff auf asynchrone Zuweisungsinformationen f\u00fcr Arbeitszuweisung = {0}. {1}"},
        
        /* There was an error while accessing the  Work assignment {0}: {1}.*/
        {"ESS-01149", "Fehler beim Zugriff auf Arbeitszuweisungen ohne Throttle ({0}). {1}"},
        
        /* The schedule {0} has pending asynchronous workers */
        {"ESS-01150", "Zeitplan mit ausstehenden asynchronen Workern: {0}"},

        /* Query field {0} has a null value, which is not supported for operator {1} */
        {"ESS-01118", "Abfragefeld {0} hat einen Nullwert, der nicht f\u00fcr den Operator {1} unterst\u00fctzt wird."},
        
        /* Value for query field {0} has data type {1} which is not supported for comparison operator {2} */
        {"ESS-01119", "Abfragefeld {0} hat einen Wert mit einem Datentyp {1}, der f\u00fcr den Vergleichsoperator {2} nicht unterst\u00fctzt wird."},
        
        /* Comparison operator {1} is not supported for query field {0} */
        {"ESS-01120", "Abfragefeld {0} unterst\u00fctzt den Vergleichsoperator {1} nicht."},
        
        /* An error occurred while processing the filter {0} */
        {"ESS-01143", "Filter {0} konnte nicht verarbeitet werden."},
        
        /* Unable to retrieve field {0} */
        {"ESS-01121", "Feld {0} konnte nicht abgerufen werden."},

        /* An error occurred while trying to access the incompatibility {0} for the request {1}. */
        {"ESS-01122", "Fehler beim Versuch, auf Informationen zur Inkompatibilit\u00e4t {0} f\u00fcr Anforderung {1} zuzugreifen. "},
        
        /* An error occurred while trying to update the incompatibility {0} for the request {1}. */
        {"ESS-01123", "Fehler beim Versuch, Informationen zur Inkompatibilit\u00e4t {0} f\u00fcr Anforderung {1} zu aktualisieren."},

        /* An error occurred while trying to add the incompatibility {0} for the request {1}. */
        {"ESS-01124", "Fehler beim Versuch, Informationen zur Inkompatibilit\u00e4t {0} f\u00fcr Anforderung {1} hinzuzuf\u00fcgen."},

        /* Request parameter {0} for incompatibility {1} is too big. */
        {"ESS-01125", "Gr\u00f6\u00dfe des Anforderungsparameters {0} f\u00fcr Inkompatibilit\u00e4t {1} ist zu gro\u00df."},

        /* Application {0} is deployed in more than one active deployment group. */
        {"ESS-01126", "Anwendung {0} ist in mehr als einer Gruppe aktiv."},
        
        /* Application {0} is not active in any ESS instance. */
        {"ESS-01127", "Anwendung  {0} ist in keiner ESS-Instanz aktiv."},

        /* Application with the logical name {0} found with multiple configured names. */
        {"ESS-01130", "Anwendung mit dem logischen Namen {0} ist mit mehreren konfigurierten Namen vorhanden."},

        /* Application with the configured name {0} not found. */
        {"ESS-01131", "Anwendung mit dem konfigurierten Namen {0} nicht gefunden."},

        /* Application with the configured name {0} found with multiple logical names. */
        {"ESS-01128", "Anwendung mit dem konfigurierten Namen {0} ist mit mehreren logischen Namen vorhanden."},

        /* Application with the logical name {0} not found. */
        {"ESS-01129", "Anwendung mit dem logischen Namen {0} nicht gefunden."},
        
        /* No access to processor bindings. {0} */
        {"ESS-01132", "Kein Zugriff auf Prozessor-Bindings. {0}"},
        
        /* Processor binding {0} was not found. */
        {"ESS-01133", "Prozessor-Binding {0} wurde nicht gefunden."},
        
        /* A processor binding with the same {0} already exists. */
        {"ESS-01134", "Prozessor-Binding {0} ist bereits vorhanden."},
        
        /* Failed to notify the server about processor binding changes. {0} */
        {"ESS-01135", "Server kann nicht \u00fcber die Prozessor-Bindings-\u00c4nderung benachrichtigt werden. {0}"},
        
        /* No access to processor bindings change notification. {0} */
        {"ESS-01136", "Kein Zugriff auf Prozessor-Bindings-\u00c4nderungsbenachrichtigung. {0}"},
        
        /* Exclusive binding mode conflict for {0} */
        {"ESS-01168", "Konflikt beim Binding-Modus f\u00fcr {0}"},
        
        /* Schedule does not exist {0} */
        {"ESS-01169", "Zeitplan ist nicht vorhanden {0}"},

        /* Failed to notify the server to refresh selectors. {0} */
        {"ESS-01137", "Server konnte nicht zum Aktualisieren des Selektors benachrichtigt werden. {0}"},

        /* No access to selector refresh notification. {0} */
        {"ESS-01138", "Auf die Selektor-Aktualisierungsbenachrichtigung kann nicht zugegriffen werden. {0}"},
                
        /* Unable to access diagnostic state of instance {0}. {1} */
        {"ESS-01147", "Fehler beim Abrufen von DiagnosticState f\u00fcr Instanz {0}. {1}"},
        
        /* Error occurred while attempting to delete registrations for the performance pack {0}, isolation group {1}. {2} */
        {"ESS-01148", "Fehler beim L\u00f6schen der Registrierungen f\u00fcr Ausf\u00fchrungsgruppe {0}, Isolierungsgruppe {1}. {2}"},
        
        /* Failed to add the incompatibility lock for the incompatibility {0}. */
        {"ESS-01153", "Inkompatibilit\u00e4tssperre {0} konnte nicht hinzugef\u00fcgt werden."},
        
        /* Failed to delete the incompatibility lock for the incompatibility {0}. */
        {"ESS-01154", "Inkompatibilit\u00e4tssperre {0} konnte nicht gel\u00f6scht werden."},
        
        /* Failed to lock the incompatibility lock for the incompatibility {0}. */
        {"ESS-01155", "Inkompatibilit\u00e4tssperre {0} konnte nicht gesperrt werden."},
        
        /* Failed to update the reference count for the incompatibility lock: {0} */       
        {"ESS-01156", "Referenzanzahl f\u00fcr Inkompatibilit\u00e4tssperre {0} konnte nicht aktualisiert werden."},
        
        /* Failed to fetch the incompatibility locks for the request: {0}. */
        {"ESS-01157", "Inkompatibilit\u00e4tssperren f\u00fcr Anforderung {0} konnten nicht abgerufen werden."},
        
        /* Failed to lock the incompatibility locks for the request: {0}. */
        {"ESS-01158", "Inkompatibilit\u00e4tssperren f\u00fcr Anforderung {0} konnten nicht gesperrt werden."},        

        /* Failed to fetch request incompatibilities for {0}. */
        {"ESS-01159", "Anforderungsinkompatibilit\u00e4t f\u00fcr Anforderung {0} konnte nicht abgerufen werden."},        

        /* Failed lock request incompatibilities for {0}. */
        {"ESS-01160", "Anforderungsinkompatibilit\u00e4t f\u00fcr Anforderung {0} konnte nicht gesperrt werden."},        

        /* Failed to fetch request incompatibilities. */
        {"ESS-01161", "Anforderungsinkompatibilit\u00e4t konnte nicht abgerufen werden."},        

        /* Failed to lock request incompatibilities. */
        {"ESS-01162", "Anforderungsinkompatibilit\u00e4t konnte nicht gesperrt werden."},        

        /* Failed to add reference for incompatibility {0}, job definition {1}, request {2} */
        {"ESS-01163", "Referenz f\u00fcr Inkompatibilit\u00e4t {0}, Jobdefinition {1}, Anforderung {2} konnte nicht hinzugef\u00fcgt werden."},        

        /* Reference already exists for incompatibility {0}, job definition {1}, request {2}
         */
        {"ESS-01164", "Referenz bereits vorhanden f\u00fcr Inkompatibilit\u00e4t {0}, Jobdefinition {1}, Anforderung {2}"},        

        /* Failed to access incompatibility metadata from the runtime repository for job definition {0} and request {1}.
         */
        {"ESS-01165", "Inkompatibilit\u00e4tsmetadaten konnten nicht aus Laufzeitspeicher f\u00fcr Jobdefinition {0}, Anforderung {1} abgerufen werden."},        

        /* Failed to delete the job incompatibility references from runtime repository for the request: {0}.
         */
        {"ESS-01177", "Die Jobinkompatibilit\u00e4tsreferenzen f\u00fcr Anforderung {0} konnten nicht aus Laufzeitspeicher gel\u00f6scht werden."},        

        /* Query for server coordination information did not succeed */
        {"ESS-01178", "Abfrage f\u00fcr Informationen zur Serverkoordination nicht erfolgreich."},        
        
        //--------------------------------------------------------------------------------
        // ESS Admin Error Messages
        //--------------------------------------------------------------------------------

        /* Dispatcher cannot be started in state: {0}.*/
        {"ESS-01500", "Dispatcher kann im {0}-Status nicht gestartet werden."},

        /* Dispatcher cannot be stopped in state: {0}.*/
        {"ESS-01501", "Dispatcher kann im {0}-Status nicht gestoppt werden."},

        /* Processor cannot be started in state: {0}.*/
        {"ESS-01502", "Prozessor kann im {0}-Status nicht gestartet werden."},

        /* Processor cannot be stopped in state: {0}.*/
        {"ESS-01503", "Prozessor kann im {0}-Status nicht gestoppt werden."},

        /* Cannot add endpoint {0} for application {1} because endpoint {2} already exists for application {3}. */
        {"ESS-01504", "Endpunkt {0} f\u00fcr die Anwendung {1} kann nicht hinzugef\u00fcgt werden, weil der Endpunkt {2} bereits f\u00fcr die Anwendung {3} vorhanden ist."},

        /* Request details cannot be determined for the request: {0}. */
        {"ESS-01505", "Informationen f\u00fcr Anforderung {0} konnten nicht abgerufen werden. "},

        /* Could not create a diagnostic incident. {0} */
        {"ESS-01506", "Diagnosevorfall kann nicht erstellt werden. {0}"},

        /* Could no register the diagnostic dump or rules. {0} */
        {"ESS-01507", "Diagnosedumps oder -regeln k\u00f6nnen nicht registriert werden. {0}"},

        /* Could no unregister the diagnostic dump or rules. {0} */
        {"ESS-01508", "Registrierung von Diagnosedumps oder -regeln kann nicht aufgehoben werden. {0}"},
        
        /* Could not create the diagnostic dump {0}. {1} */
        {"ESS-01509", "Der Diagnosedump {0} kann nicht erstellt werden. {1}"},

        //--------------------------------------------------------------------------------
        // ESS Metadata messages
        //--------------------------------------------------------------------------------

        /* Failed to publish the metadata change event for {0}, appName={1}. {2} */
        {"ESS-06832", "Das Metadaten\u00e4nderungsereignis f\u00fcr {0} konnte nicht ver\u00f6ffentlicht werden, appName={1}. {2}"},

        /* Unrecognized metadata change type {0}, appName={1}, metaId={2}, origServer={3} */
        {"ESS-06833", "Nicht erkannter Metadaten\u00e4nderungstyp {0}, appName={1}, metaId={2}, origServer={3}"},
        
        /* Could not find the metadata {0} for the application {1} for change event processing. {2} */
        {"ESS-06834", "\u00c4nderungsereignis wird ignoriert, weil Metadaten nicht gefunden werden k\u00f6nnen: {0}, appName={1}. {2}"},
        
        /* Auto updating metadata for request {0} and metadata {1}. */
        {"ESS-06835", "Automatische Aktualisierung der Metadaten f\u00fcr Anforderung {0}, Metadaten {1} wird ausgef\u00fchrt."},
        
        /* Metadata changes prevented auto update for request {0} and metadata {1}. */
        {"ESS-06836", "\u00c4nderungen an Metadaten verhindern die automatische Aktualisierung f\u00fcr Anforderung {0}, Metadaten {1}."},
        
        /* Not updating the job metadata for the request: {0}. The status or process phase is not PRE_ACTIVE or ACTIVE */
        {"ESS-06837", "Jobmetadaten f\u00fcr Anforderung {0} k\u00f6nnen derzeit nicht aktualisiert werden."},
        
        /* Failed to access the repository metadata for request {0} and metadata {1}. */
        {"ESS-06838", "Auf Metadaten im Laufzeitspeicher f\u00fcr Anforderung {0}, Metadaten {1} kann nicht zugegriffen werden."},
        
        /* Metadata already exists in the repository for request {0} and metadata {1}. */
        {"ESS-06839", "Metadaten im Laufzeitspeicher f\u00fcr Anforderung {0}, Metadaten {1} bereits vorhanden."},
        
        /* Failed to insert the metadata change notification for application {0}, change type {1} and metadata ID {2}. */
        {"ESS-06840", "Metadaten\u00e4nderungsbenachrichtigung f\u00fcr Anwendung {0}, \u00c4nderungstyp {1}, Metadaten-ID {2} konnte nicht eingef\u00fcgt werden."},
        
        /* Failed to insert the metadata change notification for application {0}, change type {1} and metadata ID {2}. */
        {"ESS-06841", "Metadaten\u00e4nderungsbenachrichtigung f\u00fcr Anwendung {0}, \u00c4nderungstyp {1}, Metadaten-ID {2} konnte nicht eingef\u00fcgt werden."},
        
        /* Error occurred while accessing the metadata change notifications. */
        {"ESS-06842", "Auf Metadaten\u00e4nderungsbenachrichtigungen kann nicht zugegriffen werden."},
        
        /* Could not determine the logical application name for the deployed application "{0}". */
        {"ESS-06843", "Name der logischen Anwendung konnte f\u00fcr bereitgestellte Anwendung \"{0}\" nicht ermittelt werden."},
        
        /* Failed to remove parameter {0} for request {1}. */
        {"ESS-06844", "Parameter {0} f\u00fcr Anforderung {1} konnte nicht entfernt werden."},
        
        /* Failed to remove read-only constraint for parameter: {0}, request: {1}. */
        {"ESS-06845", "Schreibgesch\u00fctzter Constraint f\u00fcr Parameter {0}, Anforderung {1} konnte nicht entfernt werden."},
        
        /* Parameter {0} is now read-only for request {1}. DROPPING UPDATE FROM PREVIOUS EVENT. */
        {"ESS-06846", "Parameter \"{0}\" ist jetzt f\u00fcr Anforderung {1} schreibgesch\u00fctzt. Vorherige Aktualisierung wird verworfen."},
        
        /* Failed to remove the runtime metadata for request {0}. */
        {"ESS-06847", "Laufzeit-Metadaten f\u00fcr Anforderung {0} konnten nicht entfernt werden."},

        //--------------------------------------------------------------------------------
        // ESS Job Execution Messages
        //--------------------------------------------------------------------------------

        /* JobSet request {0} completed with non-terminal state: {1} */
        {"ESS-01601", "Jobset-Anforderung {0} abgeschlossen mit nicht finalem Status {1}. "},
        
        /* Serial JobSet failed: {0}. First step not defined.*/
        {"ESS-01602", "Erster Schritt ist in serieller Jobgruppe nicht definiert: {0}."},

        /* Failed to dispatch sub-requests to execute request {0}. */
        {"ESS-01603", "Fehler beim Verteilen der Subanforderungen f\u00fcr \u00fcbergeordnete Anforderung {0}. "},

        /* Failed to create the {0} work entry work for request {1}. */
        {"ESS-01604", "Erstellen der {0} Arbeitseinheit f\u00fcr Anforderung {1} nicht erfolgreich. "},

        /* Failed to publish the {0} event work for request {1}. */
        {"ESS-01605", "Erstellen von Ereignis {0}  f\u00fcr Anforderung {1} nicht erfolgreich. "},

        /* Failed to mark request {0} completed. */
        {"ESS-01606", "Anforderung {0} konnte nicht als abgeschlossen markiert werden. "},

        /* Unable to mark request {0} completed because its current status is {1} and the current process phase is {2}. */
        {"ESS-01607", "Anforderung {0} kann nicht als abgeschlossen markiert werden. Status ist {1}, Prozessphase ist {2}."},
        
        /* Error occurred while processing request {0} by the request dispatcher. */
        {"ESS-01608", "Beim Verarbeiten von Anforderung {0} durch den Anforderungs-Dispatcher ist ein Fehler aufgetreten. "},

        /* Unknown request type: {0} */
        {"ESS-01700", "Unbekannter Anforderungstyp: {0}."},
        
        /* Executable wrapper for the execution type {0} can not be instantiated. */
        {"ESS-01701", "Ausf\u00fchrbare Wrapper-Routine f\u00fcr Ausf\u00fchrungstyp {0} kann nicht instanziiert werden."},
        
        /* Preprocessing callback handler for request {0} with class name {1} can not be instantiated. */
        {"ESS-01702", "Vorverarbeitungs-Callback Handler f\u00fcr Anforderung {0} mit Klassennamen {1} konnte nicht instanziiert werden."},
        
        /* Postprocessing callback handler for request {0} with class name {1} can not be instantiated. */
        {"ESS-01703", "Nachverarbeitungs-Callback Handler f\u00fcr Anforderung {0} mit Klassennamen {1} konnte nicht instanziiert werden."},
        
        /* Execution failed during initialization phase for request {0}. {1} */
        {"ESS-01704", "Fehler in der Initialisierungsphase beim Ausf\u00fchren der Anforderung {0}. {1} "},
        
        /* Execution failed during post-execution phase for request {0}. {1} */
        {"ESS-01705", "Fehler in der Endphase beim Ausf\u00fchren der Anforderung {0}. {1} "},
        
        /* Invalid execution outcome {0} for request {1}. */
        {"ESS-01706", "Ung\u00fcltiger Ausf\u00fchrungsergebniscode {0} f\u00fcr Anforderung {1}."},

        /* The executable for the java request {0} with class name {1} can not be instantiated. */
        {"ESS-01707", "Ausf\u00fchrbare Datei f\u00fcr Java-Anforderung {0} mit Klassennamen {1} kann nicht instanziiert werden."},
        
        /* Oracle Scheduler Job for the request {0} ended with Error: {1} . */
        {"ESS-01708", "Datenbankjob f\u00fcr Anforderung {0} wurde beendet mit Fehler: {1}."},
        
        /* Oracle Scheduler Job for the request {0} ended with Warning: {1} . */
        {"ESS-01709", "Datenbankjob f\u00fcr Anforderung {0} wurde beendet mit Warnung: {1}."},
        
        /* Oracle Scheduler Job for the request {0} was aborted. */
        {"ESS-01710", "Datenbank-Job f\u00fcr Anforderung {0} wurde abgebrochen."},
        
        /* Oracle Scheduler Job for the request {0} was put on hold. State value: {1} */
        {"ESS-01711", "Datenbankjob f\u00fcr Anforderung {0} wurde angehalten. Statuswert Angehalten: {1}"},
        
        /* Oracle Scheduler Job for the request {0} could not be created. */
        {"ESS-01712", "Datenbankjob f\u00fcr Anforderung {0} konnte nicht erstellt werden."},
        
        /* Oracle Scheduler Job for the request {0} failed while aborting the job. */
        {"ESS-01713", "Fehler beim Abbrechen des Datenbankjobs f\u00fcr Anforderung {0}"},
        
        /* Oracle Scheduler Job for the request {0} ended with Business Error: {1}. */
        {"ESS-01714", "Datenbankjob f\u00fcr Anforderung {0} wurde beendet mit Businessfehler: {1} ."},
        
        /* Failed to create the Oracle Scheduler Job {0} with the job class {1}. */
        {"ESS-01715", "Fehler beim Erstellen des Datenbankjobs {0} mit der Jobklasse {1} von Oracle Scheduler."},
        
        /* JobSet request {0} can not be processed. The JobSet definition does not have any steps: {1}. */
        {"ESS-01716", "JobSet-Anforderung {0} kann nicht verarbeitet werden. JobSet-Definition enth\u00e4lt keine Schritte: {1}"},

        /* Transaction processing failed for request: {0}. Transaction should be retried. */
        {"ESS-07031", "Fehler bei der Transaktionsverarbeitung f\u00fcr Anforderung {0}. Die Transaktion kann wiederholt werden"},

        //--------------------------------------------------------------------------------
        // ESS Command Worker Messages
        //--------------------------------------------------------------------------------

        /* Error occurred while creating the {0} command. {1} */
        {"ESS-01900", "Fehler beim Erstellen des ESS-Befehls {0}. {1}"},
        
        /* The value {0} is not a supported for the attribute : {1}. */
        {"ESS-01901", "Nicht unterst\u00fctzter Wert {0},f\u00fcr Attribut {1}."},
        
        /* Unknown command of type {0}. {1} */
        {"ESS-01903", "Unbekannter Befehlstyp {0}. {1}"},
        
        /* The command document is not valid for work {0}. */
        {"ESS-01904", "Dokument ist nicht g\u00fcltig f\u00fcr Arbeit {0}."},
        
        /* The work entry has attribute {0} with value {1}, which does not match the value {2} from the command creation */
        {"ESS-01905", "Attribut {0} mit Wert {1} aus dem Befehlsdokument stimmt nicht mit Wert {2} von der Befehlserstellung \u00fcberein."},
        
        /* Failed to retrieve the available command work units. */
        {"ESS-01906", "Fehler beim Abrufen der verf\u00fcgbaren Befehlsarbeit."},
        
        /* Failed to access the command work unit {0}. */
        {"ESS-01907", "Auf Befehlsarbeit {0} konnte nicht zugegriffen werden."},
        
        /* Failed to update the command work unit {0}. */
        {"ESS-01908", "Befehlsarbeit {0} konnte nicht aktualisiert werden."},
        
        /* Failed to delete the command work unit {0}. */
        {"ESS-01909", "Befehlsarbeit {0} konnte nicht gel\u00f6scht werden."},
        
        /* Failed to delete the command work for the request {0}. */
        {"ESS-01910", "Befehlsarbeit f\u00fcr Anforderung {0} konnte nicht gel\u00f6scht werden."},
        
        /* Failed to check-in the command work unit {0}. */
        {"ESS-01911", "Befehlsarbeit {0} konnte nicht eingecheckt werden."},
        
        /* Failed to check-in command work for the instance {0}. */
        {"ESS-01912", "Befehlsarbeit f\u00fcr Instanz {0} konnte nicht eingecheckt werden."},
        
        /* Failed to find the command work unit for the command  {0}. */
        {"ESS-01913", "Befehlsarbeit nicht gefunden: {0}."},
        
        /* The command work unit {0} is not checked out to the instance:{1}. */
        {"ESS-01914", "Befehlsarbeit {0} wurde nicht auf Instanz {1} ausgecheckt."},
        
        /* Failed to lock the command work unit {0} by the instance {1} */
        {"ESS-01915", "Fehler beim Sperren von Befehlsarbeit {0} durch Instanz {1}"},
        
        //--------------------------------------------------------------------------------
        // ESS Purge Messages
        //--------------------------------------------------------------------------------

        /* Failed to process request purge. */
        {"ESS-01970", "Fehler bei der Verarbeitung der Anforderungsbereinigung."},

        /* Failed to purge the request data from table (name={0}) for request id={1}. */
        {"ESS-01971", "Fehler beim Bereinigen der Anforderungsdaten aus Tabelle {0} f\u00fcr Anforderung {1}."},

        /* Failed to process request purge for session id={0}. */
        {"ESS-01972", "Fehler bei der Verarbeitung der Anforderungsbereinigung f\u00fcr Session {0}."},

        /* Failed to purge the request data from table (name={0}) for session id={1}. */
        {"ESS-01973", "Fehler beim Bereinigen der Anforderungsdaten aus Tabelle {0} f\u00fcr Session {1}."},
        
        /* Failed to purge the request data from table (name={0}) for request id={1}, session id={2}. */
        {"ESS-01974", "Fehler beim Bereinigen der Anforderungsdaten aus Tabelle {0} f\u00fcr Anforderung {1}, Session {2}."},
        
        //--------------------------------------------------------------------------------
        // ESS Deletion (batch-mode) Messages
        //--------------------------------------------------------------------------------

        /* Failed to process batch-mode initializations for request deletion. */
        {"ESS-01980", "Fehler beim L\u00f6schen von Initialisierung im Batchmodus."},

        /* Failed to delete request {0}, root cause is: {1}. */
        {"ESS-01981", "Anforderung {0} konnte nicht gel\u00f6scht werden. Ursache: {1}"},

        /* Insufficient privileges to delete request {0}. */
        {"ESS-01982", "Keine ausreichenden Berechtigungen zum L\u00f6schen von Anforderung {0}."},

        /* Failed to fetch batch-mode requests for deletion. */
        {"ESS-01983", "Fehler beim Ermitteln von Anforderungen f\u00fcr das L\u00f6schen im Batchmodus."},

        /* Failed to process delete request in batch mode: request id={0}. Failure reason: {1} */
        {"ESS-01984", "Fehler beim Ausf\u00fchren der L\u00f6schanforderung im Batchmodus {0}. Ursache: {1}"},


        /* Execution of the request {0} has been aborted */
        {"ESS-01985", "Ausf\u00fchrung von Anforderung {0} wurde abgebrochen."},


        /* Failed to deleted in batch mode by runtime repository error. */
        {"ESS-01987", "Fehler im Laufzeitspeicher beim L\u00f6schen im Batchmodus"},

        /* Failed to lock batch mode request for delete. */
        {"ESS-01988", "Anforderung f\u00fcr L\u00f6schvorgang im Batchmodus konnte nicht gesperrt werden."},

        /* Failed to delete sub request {1} of batch mode delete request {0}. Failure reason: {2} */
        {"ESS-01989", "Anforderung zum L\u00f6schen im Batchmodus {0} konnte Anforderung {1} nicht l\u00f6schen. Ursache: {2}"},


        /* Failed to register a new request delete session. */
        {"ESS-01995", "L\u00f6schsession konnte nicht erstellt werden."},

        /* Failed to lock the delete session table. */
        {"ESS-01996", "L\u00f6schsessiontabelle konnte nicht gesperrt werden."},

        /* Failed to access delete session information. */
        {"ESS-01997", "Auf L\u00f6schsessioninformationen konnte nicht zugegriffen werden."},

        /* Runtime repository failure for the delete session {0} . */
        {"ESS-01998", "Laufzeitspeichervorgang war f\u00fcr L\u00f6schsession {0} nicht erfolgreich."},


        //--------------------------------------------------------------------------------
        // ESS Identity messages
        //--------------------------------------------------------------------------------

        /* User {0} does not have execute privilege on metadata object {1}. Failed to execute request {2}. */
        {"ESS-02001", "Benutzer {0} hat auf Metadatenobjekt {1} keine Ausf\u00fchrungsberechtigung. Anforderung {2} Ausf\u00fchrung abgebrochen."},
        /* User {0} does not have {1} privilege on metadata object {2}. Failed to validate request {3}. */
        {"ESS-02005", "Benutzer {0} hat keine {1} Berechtigung f\u00fcr Metadatenobjekt {2}. Anforderung {3} Validierung nicht erfolgreich."},

        /* User {0} does not have appropriate privileges for operation {1}. */
        {"ESS-02002", "Der Benutzer {0}  hat keine ausreichenden Berechtigungen zur Ausf\u00fchrung dieses Vorgangs  {1}."},
        /* User {0} does not have appropriate privileges for operation {1} on jobset {2}. Failed steps are {3}. */
        {"ESS-02006", "Der Benutzer {0} hat keine ausreichenden Berechtigungen zur Ausf\u00fchrung des Vorgangs {1} f\u00fcr Jobset {2}. Nicht erfolgreiche Schritte sind {3}."},
        /* User {0} does not have appropriate privileges for operation {1} on request {2}. */
        {"ESS-02003", "Der Benutzer {0} hat keine ausreichenden Berechtigungen zur Ausf\u00fchrung dieses Vorgangs {1} bei Anforderung {2}."},

        /* User or Appid {0} is not a valid entry in the identity store. */
        {"ESS-02004", "Benutzer oder Appid {0} ist kein g\u00fcltiger Eintrag im Identit\u00e4tsspeicher."},
        
        /* User or Appid {0} executed by job {1} is not a valid entry in the identity store. */
        {"ESS-02007", "Von Job {1} ausgef\u00fchrte(r) Benutzer oder Appid {0} ist kein g\u00fcltiger Eintrag im Identit\u00e4tsspeicher."},
        
        /* An invalid value {0} was specified for the property FADataSecurityPolicyOverrides in ess-config. Continuing data security policy checks using the FND Standard Policy. */
        {"ESS-02008", "Ung\u00fcltiger Wert {0} f\u00fcr Eigenschaft FADataSecurityPolicyOverrides in ess-config angegeben. Berechtigungspr\u00fcfungen werden mit FND-Standard-Policy fortgesetzt."},
        
        /* Mismatched request handles for request {0}. */
        {"ESS-02200", "Nicht \u00fcbereinstimmende Anforderungs-Handles f\u00fcr Anforderung {0}"},  

        /* The Web service callback notification for the callback information {0}  and the request {1} could not be delivered. */
        {"ESS-02220", "Webservice-Callback f\u00fcr Nachricht {0} f\u00fcr Anforderung {1} konnte nicht zugestellt werden."},  

        /* Webservice Request with messageId {0} is invalid for getCompletionStatus operation. */
        {"ESS-02221", "Ung\u00fcltige Webservice-Anforderungsnachricht {0} f\u00fcr getCompletionStatus-Vorgang."},  

        //
        // end of runtime messages
        //

        // 
        // Management test messages
        //
        
        /* Request {0} not found */
        {"ESS-05010", "Anforderung {0} nicht gefunden"},
        
        /* Request {0} has been set to status {1}. */
        {"ESS-05011", "Anforderung {0} wurde auf Status {1} gesetzt."},
        
        /* Request {0} has been set to status {2}. Status before action is {1}. */
        {"ESS-05012", "Anforderung {0} wurde auf Status {2} gesetzt. Vorheriger Status war {1}."},

        /* An error occured. {0} */
        {"ESS-05000", "Fehler aufgetreten. {0}"},

        /* Oracle Enterprise Scheduler. Release version: {0}, build: {1} */
        {"ESS-05015", "Oracle Enterprise Scheduler. Freigabeversion: {0}, Build: {1}"},

        /* Oracle Enterprise Scheduler repository. Schema name: {0}, version: {1}, status: {2} */
        {"ESS-05016", "Oracle Enterprise Scheduler-Laufzeitspeicher. Schemaname: {0}, Version: {1}, Status: {2}"},

        /* Failed to begin transaction. */
        {"ESS-05021", "Transaktion konnte nicht begonnen werden."},
               
        /* Failed to commit transaction. */
        {"ESS-05022", "Transaktion konnte nicht festgeschrieben werden."},      

        /* Failed to rollback transaction. */
        {"ESS-05023", "Rollback von Transaktion nicht erfolgreich."},      

        /* Failed to set transaction timeout. */
        {"ESS-05024", "Transaktionstimeout konnte nicht festgelegt werden."},

        /* Transaction processing failed. The transaction should be retried. */
        {"ESS-05025", "Fehler bei der Transaktionsverarbeitung. Die Transaktion kann wiederholt werden."},

        /* JNDI resource could not be found for {0}. */
        {"ESS-05038", "JNDI-Ressource f\u00fcr {0} konnte nicht gefunden werden."},         
        
        /* Failed to close the JNDI naming context. */
        {"ESS-05039", "Fehler beim Schlie\u00dfen des JNDI-Benennungskontexts."},         
                
        /* Failed to commit SQL transaction. */
        {"ESS-05043", "SQL-Transaktion konnte nicht festgeschrieben werden."},      

        /* Failed to rollback SQL transaction. */
        {"ESS-05044", "Rollback der SQL-Transaktion nicht erfolgreich."},      

        /* Error using SQL ResultSet. {0}*/
        {"ESS-05045", "Fehler beim Verwenden von SQL-ResultSet. {0}"},      

        /* Failed to close a SQL ResultSet. */
        {"ESS-05046", "Ein SQL-ResultSet konnte nicht geschlossen werden."},

        /* Failed to close a SQL statement. */
        {"ESS-05047", "Eine SQL-Anweisung konnte nicht geschlossen werden."},

        /* Failed to connect to database. */
        {"ESS-05048", "Datenbankanmeldung konnte nicht hergestellt werden."},

        /* Failed to close database connection. */
        {"ESS-05049", "Datenbankanmeldung konnte nicht beendet werden."},
        //
        // end of management messages
        //
        
        /* Object of type {0} could not be mapped to CompositeData. */
        {"ESS-05053", "Objekt vom Typ {0} konnte CompositeData nicht zugeordnet werden."},

        /* CompositeData object could not be mapped to {0}. */
        {"ESS-05054", "CompositeData-Objekt konnte {0} nicht zugeordnet werden."},

        /* Invalid state transition from {0} to {1} for request {2} */
        {"ESS-05055", "Ung\u00fcltiger Status\u00fcbergang von {0} zu {1} f\u00fcr Anforderung {2}"}, 

        //--------------------------------------------------------------------------------
        // ESS Data and Metadata Service Messages
        //--------------------------------------------------------------------------------

        /* Invalid comparator {1} for query field {0}.  Valid comparators are: {2}. */
        {"ESS-05101", "Vergleichsassistent {1} ist mit dem Abfragefeld {0} ung\u00fcltig. G\u00fcltige Vergleichsassistenten sind: {2}."},

        /* Invalid operator {1} for query field {0}.  Valid operators are: {2}. */
        {"ESS-05100", "Der Operator {1} ist mit dem Abfragefeld {0} ung\u00fcltig. G\u00fcltige Operatoren sind: {2}."},

        /* Invalid value of type {1} for query field {0}.  Valid value types are: {2}. */
        {"ESS-05102", "Wert des Typs {1} ist mit dem Abfragefeld {0} ung\u00fcltig. G\u00fcltige Werttypen sind: {2}."},


        /* Null invalid value for query field {0}. */
        {"ESS-05103", "Wert des Typs Null ist mit dem Abfragefeld {0} ung\u00fcltig."},
      
        // Metadata service messages

        /* Metadata of type {0} can not be customized. Only metadata of  types {1} can be customized. */
        {"ESS-05105", "Metadaten des Typs {0} k\u00f6nnen nicht angepasst werden. Nur Metadaten der folgenden Typen k\u00f6nnen angepasst werden: {1}."},

        /* The property {0} cannot be assigned a value of type {1}. Values for property {0} can only be of types {2}. */
        {"ESS-05106", "Eigenschaft {0} kann kein Wert des Typs {1} zugeordnet werden. Werte f\u00fcr Eigenschaft {0} k\u00f6nnen nur die folgenden Typen haben: {2}."},

        /* Failed to parse the ID string for the Metadata object: {0} */
        {"ESS-05107", "Fehler beim Parsen der ID-Zeichenfolge f\u00fcr das Metadatenobjekt: {0}"},

        /* Metadata type {0} supplied by the user does not match metadata type {1} in the metadata object ID string. */
        {"ESS-05108", "Der vom Benutzer bereitgestellte Metadatentyp {0} stimmt nicht mit dem Metadatentyp {1} in der ID-Zeichenfolge des Metadatenobjekts \u00fcberein"},

        /* The following problem was detected for one of the query results while running a metadata query.\n {1}\nThe query will continue, but will exclude the part of the metadata with {0}. This may impact the expected query results.*/
        {"ESS-05109", "Beim Ausf\u00fchren einer Metadatenabfrage wurde das folgende Problem bei einem der Abfrageergebnisse erkannt:\n{1}\nDie Abfrage wird fortgef\u00fchrt, jedoch ohne den Teil der Metadaten mit {0}. Dies kann sich auf die erwarteten Abfrageergebnisse auswirken."},
        
        /* Failed to get the metadata object with name: {0} and type: {1} */
        {"ESS-05110", "Fehler beim Abrufen des Metadatenobjekts mit Namen {0} des Typs {1}."},

        /* Bulk metadata customization input file {0} not found or cannot be read */
        {"ESS-05111", "Bulk-Metadatenanpassungs-Eingabedatei {0} ist nicht vorhanden oder kann nicht gelesen werden."},

        /* Bulk metadata customization output file {0} is not writable. */
        {"ESS-05112", "Bulk-Metadatenanpassungs-Ausgabedatei {0} ist nicht beschreibbar."},

 
        /* Argument type is not supported: {0} */
        {"ESS-05113", "Argumenttyp wird nicht unterst\u00fctzt: {0}"},

        /* Failed to check-in the {0} work unit {1} for request {2}. {3} */
        {"ESS-05104", "Einchecken der {0} Arbeitseinheit {1} f\u00fcr Anforderung {2} nicht erfolgreich. {3}"},
 
        /* Failed to check-in {0} work unit {1} for request {2}. {3}. */
        {"ESS-05114", "Einchecken der {0}-Arbeitseinheit {1} f\u00fcr nicht erfolgreich. {2}"},

        /* Lookup of ESS property {0} in connections.xml returned null. The ESS resources may not be provisioned or configured. */
        {"ESS-05202", "Suche von ESS-Eigenschaft {0} in connections.xml gibt null zur\u00fcck. Pr\u00fcfen Sie in adf-domain-config, ob ESS eingerichtet und konfiguriert ist."},
        
        /* Lookup of ESS property {0} in connections.xml returned an unresolved EL expression. The ESS resources may not be provisioned. */
        {"ESS-05203", "Suche von ESS-Eigenschaft {0} in connections.xml gibt nicht aufgel\u00f6sten EL-Ausdruck zur\u00fcck. Pr\u00fcfen Sie in adf-domain-config, ob ESS eingerichtet und konfiguriert ist."},
        
        /* NamingException looking up EssConnection {0} */
        {"ESS-05204", "NamingException bei der Suche von EssConnection {0}."},

        /* Failed to read EssConnection token in adf-domain-config */
        {"ESS-05205", "Fehler beim Lesen von EssConnection-Token in adf-domain-config."},
        
       /* Failed to write EssConnection token in adf-domain-config */
        {"ESS-05206", "Fehler beim Schreiben von EssConnection-Token in adf-domain-config."},
        

        // Metadata service messages

        /* Error occurred while invoking MetadataService MBean. {0} */
        {"ESS-05704", "Beim Aufrufen des MetadataService MBeans ist ein Fehler aufgetreten. {0}"},

        /* Failed to save the {0} with the name: {1} in the app: {2} */
        {"ESS-05705", "{0} mit dem Namen {1} konnte nicht in Anwendung {2} gespeichert werden."},

        /* The {0} with the name: {1} is not present in the app: {2} */
        {"ESS-05706", "{0} mit dem Namen {1} ist nicht in Anwendung {2} vorhanden."},

        /* The {0} with the name: {1} already exists in the app: {2} */
        {"ESS-05707", "{0} mit dem Namen {1} ist bereits in Anwendung {2} vorhanden."},
        
        /* Failed to delete the {0} with the name: {1} from the app: {2} */
        {"ESS-05708", "{0} mit dem Namen {1} konnte nicht in Anwendung {2} gel\u00f6scht werden."},

        /* Failed to register Service MBeans. */
        {"ESS-05490", "Service MBeans konnten nicht registriert werden."},

        /* A validation error has occurred validating the jobset step {0}. */
        {"ESS-05710", "Beim Validieren des JobSet-Schritts {0} ist ein Validierungsfehler aufgetreten."},

        /* The metadata parameter {0} starts with {1} which is a reserved parameter keyword. */
        {"ESS-05709", "Metadatenparameter {0} beginnt mit {1}, einem reservierten Parameterschl\u00fcsselwort."},

        /* The metadata parameter {0} can not be the value {1} since {1} is a reserved value. */
        {"ESS-05715", "Metadatenparameter {0} k\u00f6nnen nicht den Wert {1} haben, da {1} ein reservierter Wert ist."},

        /* The metadata parameter {0} can not be empty or null. */
        {"ESS-05716", "Metadatenparameter {0} k\u00f6nnen nicht leer oder null sein."},

        //
        // end of metadata service messages
        //


        //------------------------------------------------------------------
        // Metadata handle messages
        //------------------------------------------------------------------

        /* Failed to get the MetadataService instance. {0} */
        {"ESS-05700", "Metadaten-Service-Instanz konnte nicht ermittelt werden. {0}"},

        /* Failed to create Metadata Service Handle. */
        {"ESS-00500", "Metadaten-Service Handle konnte nicht erstellt werden."},

        /* MetadataServiceHandle is null. */
        {"ESS-00503", "MetadataServiceHandle ist Null."},

        /* Failed to close Metadata Service Handle. */
        {"ESS-00501", "Metadaten-Service Handle konnte nicht geschlossen werden."},

        /* Cannot query on a null value for the {0} field. */
        {"ESS-05711", "Bei Abfrage des {0}-Felds darf kein Nullwert verwendet werden."},

        /* The metadata object type must be specified for a create metadata object operation */
        {"ESS-00502", "Der Metadatenobjekttyp muss angegeben werden"},

        /* The metadata object with ID {0} cannot be deleted, because it is part of one of the following restricted packages: {1}. However, metadata in custom namespace {2} can be deleted. */
        {"ESS-05712", "Das Metadatenobjekt mit ID {0} kann nicht gel\u00f6scht werden, da es zu einem der folgenden eingeschr\u00e4nkten Packages geh\u00f6rt: {1}. Metadaten im benutzerdefinierten Namespace {2} k\u00f6nnen allerdings gel\u00f6scht werden."},

        /* The metadata object with ID {0} cannot be updated, because it is part of one of the following restricted packages: {1}. However, metadata in custom namespace {2} can be updated. */
        {"ESS-05713", "Das Metadatenobjekt mit ID {0} kann nicht aktualisiert werden, da es zu einem der folgenden eingeschr\u00e4nkten Packages geh\u00f6rt: {1}. Metadaten im benutzerdefinierten Namespace {2} k\u00f6nnen allerdings aktualisiert werden."},
        
        /* The metadata object with ID {0} cannot be customized. Only metadata in the following packages can be customized: {1}. However, metadata in custom namespace {2} cannot be customized. */
        {"ESS-05714", "Das Metadatenobjekt mit ID {0} kann nicht angepasst werden. Nur Metadaten in den folgenden Packages k\u00f6nnen angepasst werden: {1}. Metadaten im benutzerdefinierten Namespace {2} k\u00f6nnen allerdings nicht angepasst werden."},
           
        //--------------------------------------------------------------------------------
        // Runtime handle messages
        //--------------------------------------------------------------------------------

        /* Failed to get the RuntimeService instance. {0} */
        {"ESS-06000", "Laufzeit-Service-Instanz konnte nicht ermittelt werden. {0}"},

        /* Failed to close Runtime Service Handle. {0} */
        {"ESS-06002", "Laufzeit-Service Handle konnte nicht geschlossen werden. {0}"},

        /* Internal error with the runtime service system. {0} */
        {"ESS-06003", "Fehler in Laufzeit-Service-System. {0}"},
        
        /* Failed to convert filter to compositeData. */
        {"ESS-01067", "Fehler beim Zuordnen des Filters zu CompositeData."},
        
        /* Unexpected type, {0}, for filter value {1}. */
        {"ESS-01068", "Unerwarteter Typ, {0}, f\u00fcr Filterwert {1}."},
        
        /* Invalid null value input for a filter {0} */
        {"ESS-01069", "Ung\u00fcltige Nulleingabe f\u00fcr einen Filter {0}"},

        /* Triggers are not supported */
        {"ESS-01176", "Trigger werden nicht unterst\u00fctzt."},

        //--------------------------------------------------------------------------------
        // Runtime service bean messages
        //--------------------------------------------------------------------------------

        /* No request found for the given id {0}. */
        {"ESS-06100", "Keine Anforderung f\u00fcr die angegebene ID {0} gefunden."},

        /* Error occurred while invoking the RuntimeService MBean. */
        {"ESS-06102", "Beim Aufrufen des RuntimeService MBeans ist ein Fehler aufgetreten."},


        //--------------------------------------------------------------------------------
        //  Resource Adapter messages
        //--------------------------------------------------------------------------------
        
        /* Starting ESS Resource Adapter. */
        {"ESS-06500", "ESS-Ressourcenadapter wird gestartet."},

        /* Stopping ESS Resource Adapter. */
        {"ESS-06501", "ESS-Ressourcenadapter wird gestoppt."},
        
        /* Endpoint activation for {0} */
        {"ESS-06502", "Endpunkt-Aktivierung f\u00fcr {0}."},
        
        /* Endpoint deactivation for {0} */
        {"ESS-06503", "Endpunkt-Deaktivierung f\u00fcr {0}."},
        
        /* {0} is an unversioned ESS hosting application. Unversioned hosting apps are deprecated and will not be supported in subsequent releases.  Some features are supported only for versioned apps.*/
        {"ESS-06534", "{0} ist eine nicht versionierte ESS-Hosting-Anwendung. Nicht versionierte Hosting-Anwendungen sind veraltet und werden in nachfolgenden Releases nicht unterst\u00fctzt. Einige Features werden nur bei versionierten Anwendungen unterst\u00fctzt."},

        //--------------------------------------------------------------------------------
        //  Dispatcher messages
        //--------------------------------------------------------------------------------

        /* Registering application {0} over ClassLoader: {1} */
        {"ESS-06510", "Anwendung {0} wird \u00fcber ClassLoader registriert: {1}"},

        /* Registering application: {0}\nadfConfigUrl: {1}\nconnUrl: {2} */
        {"ESS-06511", "Registrierte Anwendung: {0}\nadfConfigUrl: {1}\nconnUrl: {2}"},

        /* Removing registered configuration for application: {0} */
        {"ESS-06512", "Registrierte Konfiguration f\u00fcr Anwendung {0} entfernt."},

        /* Application already registered: {0} */
        {"ESS-06514", "Anwendung {0} ist bereits registriert."},

        /* The logical name for this application {0} is already in use by these deployed applications (may be in another domain): {1}. */
        {"ESS-06515", "Der logische Name dieser Anwendung, {0}, wird bereits von den folgenden bereitgestellten Anwendungen verwendet (m\u00f6glicherweise in anderen Domains): {1}."},

        /* The deployed name for this application {0} is already in use by these logical applications (may be in another domain): {1}. */
        {"ESS-06516", "Der bereitgestellte Name dieser Anwendung, {0}, wird bereits von den folgenden logischen Anwendungen verwendet (m\u00f6glicherweise in anderen Domains): {1}."},

        /* The logical name for this application {0} is a reserved keyword. */
        {"ESS-06517", "Der Name {0} der logischen Anwendung ist ein reserviertes Schl\u00fcsselwort."},

        /* Unable to start the request dispatcher. */
        {"ESS-06521", "Anforderungs-Dispatcher konnte nicht gestartet werden."},

        /* Unable to start the request processor. */
        {"ESS-06522", "Anforderungs-Prozessor konnte nicht gestartet werden."},

        /* Unable to start the system event service. */
        {"ESS-06523", "Systemereignisdienst konnte nicht gestartet werden."},
              
        /* Unable to start the change event service. */
        {"ESS-06529", "\u00c4nderungsereignisservice konnte nicht gestartet werden."},
              
        /* Unable to start the application event service. */
        {"ESS-06524", "Anwendungsereignisdienst konnte nicht gestartet werden."},

        /* Unable to start the instance heartbeat monitor. */
        {"ESS-06525", "Heartbeat-\u00dcberwachung konnte nicht gestartet werden."},

        /* Unable to update configuration information. */
        {"ESS-06526", "Konfigurationsinformationen konnten nicht aktualisiert werden."},

        /* Unable to start the deferred request monitor. */
        {"ESS-06527", "Verz\u00f6gerter Monitor konnte nicht gestartet werden."},

        /* Unable to start the work unit worker. */
        {"ESS-06528", "Arbeitseinheit-Worker konnte nicht gestartet werden."},
        
        /* Dispatcher cannot be started in state: {0}.*/
        {"ESS-06530", "Dispatcher kann im {0}-Status nicht gestartet werden."},

        /* Dispatcher cannot be stopped in state: {0}.*/
        {"ESS-06531", "Dispatcher kann im {0}-Status nicht gestoppt werden."},

        /* Processor cannot be started in state: {0}.*/
        {"ESS-06532", "Prozessor kann im {0}-Status nicht gestartet werden."},

        /* Processor cannot be stopped in state: {0}.*/
        {"ESS-06533", "Prozessor kann im {0}-Status nicht gestoppt werden."},
        
        /* No endpoint available for {0} */
        {"ESS-06538", "F\u00fcr {0} ist kein Endpunkt verf\u00fcgbar."},

        /* Unable to create endpoint for {0} */
        {"ESS-06539", "Endpunkt f\u00fcr {0} konnte nicht erstellt werden."},

        /* Unable to deactivate the endpoint for application {0} */
        {"ESS-06543", "Endpunkt f\u00fcr Anwendung {0} konnte nicht deaktiviert werden."},
        
        
        /* Unable to determine the endpoint for dispatching the application {0} */
        {"ESS-06540", "Endpunkt zur Ausf\u00fchrung des Dispatchers f\u00fcr Anwendung {0} konnte nicht ermittelt werden."},                 

        /* Error occurred while attempting to dispatch application {0} */
        {"ESS-06541", "Fehler beim Dispatching f\u00fcr Anwendung {0}."},                 

        /* Error occurred while fetching the applications to be dispatched */
        {"ESS-06542", "Fehler beim Abrufen von Anwendungen zum Verteilen"},                 

        /* Unable to start the heartbeat worker {0}. */
        {"ESS-06557", "Heartbeat-Worker {0} konnte nicht gestartet werden."},

        /* Unable to determine the endpoint for dispatching the heartbeat for application {0} */
        {"ESS-06558", "Endpunkt zur Ausf\u00fchrung eines Heartbeats f\u00fcr Anwendung {0} konnte nicht ermittelt werden."},  
                      
        /* An error occurred while monitoring the heartbeat for application {0} */
        {"ESS-06559", "Fehler w\u00e4hrend Heartbeat-\u00dcberwachung f\u00fcr Anwendung {0}"},
        
        /* Unable to process standard event worker. */
        {"ESS-06560", "Fehler bei Ereignis-Worker aufgetreten. "},

        //--------------------------------------------------------------------------------
        // Work Assignment messages
        //--------------------------------------------------------------------------------

        /* Unable to retrieve metadata for work assignment {0}.*/
        {"ESS-06570", "Metadaten f\u00fcr Arbeitszuweisung {0} konnten nicht abgerufen werden."},

        /* Failed to start work assignment {0}. */
        {"ESS-06573", "Arbeitszuweisung {0} konnte nicht gestartet werden."},
         
        /* Failed to start starvation thread for work assignment {0}. */
        {"ESS-06574", "Starvation Thread (Verhungern-Thread)  f\u00fcr Arbeitszuweisung {0} konnte nicht gestartet werden."},

       /* Failed bind to internal ESS work assignment. {0} */
        {"ESS-06588", "Binding f\u00fcr interne ESS-Arbeitszuweisung nicht erfolgreich. {0}"},

        /* Skipping inactive work assignment {0}.*/
        {"ESS-06575", "Inaktive Arbeitszuweisung {0} wird \u00fcbersprungen."},
        
        /* Default work assignment for binding */
        {"ESS-06576", "Standardarbeitszuweisung f\u00fcr Binding"},
        
       /* Binding internal ESS work assignment */
        {"ESS-06589", "Binding f\u00fcr interne ESS-Arbeitszuweisung wird durchgef\u00fchrt."},
        
       /* Skipping inactive schedule {0} for work assignment {1} */
        {"ESS-06577", "Inaktiver Zeitplan {0} f\u00fcr Arbeitszuweisung {1} wird \u00fcbersprungen."},
        
        /* Started work assignment {0}. */
        {"ESS-06578", "Gestartete Arbeitszuweisung {0}."},
        
        /* Stopped work assignment {0}. */
        {"ESS-06579", "Gestoppte Arbeitszuweisung {0}."},
        
        /* Refreshing metadata for work assignment {0}. */
        {"ESS-06584", "Neuladen der Metadaten f\u00fcr die Arbeitszuweisung {0}."},
        
        /* Skipping invalid work assignment {0}.*/
        {"ESS-06580", "Ung\u00fcltige Arbeitszuweisung {0} wird \u00fcbersprungen."},

        /* Skipping invalid bindings for work assignment {0}.*/
        {"ESS-06581", "Ung\u00fcltiges Arbeitszuweisungs-Binding {0} wird \u00fcbersprungen."},
        
        /* Skipping deleted work assignment {0}.*/
        {"ESS-06582", "Abgeschlossene Arbeitszuweisung {0} wird \u00fcbersprungen."},

        /* Failed to delete the bound work assignment {0}. */
        {"ESS-06583", "Gebundene Arbeitszuweisung {0} kann nicht gel\u00f6scht werden."},
        
        /* Cannot update the bound work assignment {0}. */
        {"ESS-06587", "Ung\u00fcltige Aktualisierung einer gebundenen Arbeitszuweisung {0}"},
        
        /* Cannot bind the work assignment {0} due to an invalid schedule {1}. */
        {"ESS-06585", "Arbeitszuweisung {0} kann aufgrund eines ung\u00fcltigen Zeitplans {1} nicht gebunden werden."},
        
        /* The work assignment must contain at least one schedule in order to be bound ({0}). */
        {"ESS-06586", "Arbeitszuweisung muss mindestens einen Zeitplan enthalten, um gebunden werden zu k\u00f6nnen ({0})."},
        
        /* Specialization has a bad format and is invalid for work assignment {0}. {1} */
        {"ESS-06645", "Spezialisierung hat das falsche Format und ist ung\u00fcltig f\u00fcr Arbeitszuweisung {0}. {1}"},
        
         /* Exclusive binding requires a non-empty specialization for work assignment: {0}. */
        {"ESS-06646", "Exklusives Binding erfordert eine nicht leere Spezialisierung (Arbeitszuweisung {0})."},
        
        /* Exclusive mode is not allowed for binding with scope {1} for work assignment: {0} */
        {"ESS-06647", "Exklusivmodus ist nicht zul\u00e4ssig f\u00fcr Binding mit Geltungsbereich {1}, Arbeitszuweisung {0}."},
        
        /* Unable to retrieve schedule metadata {0} for work assignment {1}.*/
        {"ESS-06571", "Zeitplanmetadaten {0} f\u00fcr Arbeitszuweisung {1} konnten nicht abgerufen werden."},

        /* Unable to determine schedule metadata {0} for the work assignment {1}. */
        {"ESS-06572", "Ausf\u00fchrungsplanmetadaten {0} f\u00fcr Arbeitszuweisung {1} konnten nicht ermittelt werden."},
              
       /* The worker for the work assignment {0} encountered an error. */
        {"ESS-06590", "Worker f\u00fcr Arbeitszuweisung {0} hat einen Fehler gefunden."},

       /* There was an error processing request: {0}, for the application: {1} */
        {"ESS-06592", "Fehler bei der Verarbeitung der Anforderung {0} f\u00fcr Anwendung {1}."},  
        
        /* The mandatory property {0} was not provided in the message received for work assignment {1}. */
        {"ESS-06593", "Obligatorische Eigenschaft, {0}, ist in Meldung nicht enthalten, die f\u00fcr Arbeitszuweisung empfangen wurde {1}."},
        
        /* There was an error while scheduling additional work for work assignment {0}.  {1} */
        {"ESS-06594", "Zus\u00e4tzliche Arbeit f\u00fcr Arbeitszuweisung {0} konnte nicht geplant werden. {1}"},
                
        /* Failed to update the request history table for the request {0}. */
        {"ESS-06595", "Anforderung-Historie f\u00fcr Anforderung {0} konnte nicht aktualisiert werden."},

        /* There was an error processing the work assignment worker. */
        {"ESS-06640", "Fehler bei Worker aufgetreten."},

        /* Unable to schedule additional work. {0} */
        {"ESS-06641", "Zus\u00e4tzliche Arbeit konnte nicht geplant werden. {0}"},

        //--------------------------------------------------------------------------------
        // Event listener messages
        //--------------------------------------------------------------------------------

        /* Failed to process the request {0} in {1} phase. */
        {"ESS-06610", "Anforderung {0} konnte nicht verarbeitet werden, {1} Phase."},

        /* Unable to extract the event information for the event {0}. */
        {"ESS-06617", "Ereignisinformationen f\u00fcr Ereignisnamen {0} konnte nicht extrahiert werden. "},

        /* Failed to dispatch the event {0} for request {1}. */
        {"ESS-06618", "Fehler beim Verteilen von Ereignis {0}, Anforderung {1} an Anforderungs-Listener. "},

        /* Unable to determine the endpoint for the application {0} */
        {"ESS-06620", "Endpunkt f\u00fcr Anwendung {0} konnte nicht ermittelt werden."},                 

        /* Error occurred while invoking the endpoint for the request per application {0} */
        {"ESS-06621", "Fehler beim Aufruf des Endpunkts f\u00fcr Anwendung {0}."},                 

        /* Error occurred while invoking the endpoint for the request per application {0}, and method {1} */
        {"ESS-06622", "Fehler beim Aufruf des Endpunkts f\u00fcr Anwendung {0}, Methode {1}."},                 

        /* Failed to start the work manager work. */
        {"ESS-06630", "Fehler beim Starten der Work Manager-Arbeit."},

        /* Failed to allocate a thread. The maximum number of threads have been allocated for this pool: {0} */
        {"ESS-06631", "Thread kann nicht zugewiesen werden. Die maximale Anzahl an Threads wurde f\u00fcr diesen Pool zugewiesen: {0}"},

        /* Failed to allocate a thread. The maximum number of client threads have been allocated for this pool: {0} */
        {"ESS-06632", "Thread kann nicht zugewiesen werden. Die maximale Anzahl an Clientthreads wurde f\u00fcr diesen Pool zugewiesen: {0}"},

        /* Failed to check-in the event work unit {0} for the {1} event for request {2}. */
        {"ESS-06700", "Einchecken der Ereignisarbeit {0} f\u00fcr {1}-Ereignis, Anforderung {2} nicht erfolgreich."},                 

        /* Failed to publish the request listener event while processing the work {0}. The event is {1} for the request {2}. */
        {"ESS-06701", "Anforderungs-Listener-Ereignis w\u00e4hrend Verarbeitung von Arbeit {0} konnte nicht ver\u00f6ffentlicht werden. Ereignis: {1}, Anforderung: {2}. "},

        /* Failed to dispatch the event {0} for the request {1} to the request listener. */
        {"ESS-06710", "Ereignis {0} f\u00fcr Anforderung {1} konnte nicht an Ereignis-Listener verteilt werden."},

        /* Error occurred while invoking the event listener for the request {0}. The event name is {1} for the request {2} */
        {"ESS-06711", "Fehler beim Aufrufen von Ereignis-Listener f\u00fcr Anforderung {0}. Ereignisname: {1}, Ereignisanforderung: {2}"},

        /* Event listener action for event {0} for the request {1}. The status = [{2}] and the message = [{3}] */
        {"ESS-06712", "Ereignis-Listener-Aktion f\u00fcr Ereignis {0}, Anforderung {1}. Status: [{2}], Meldung: [{3}]"},

        /* Delivery limit reached for the event {0}, request {1}.  No further delivery attempts will be made.   */
        {"ESS-06713", "Zustellungsgrenzwert erreicht f\u00fcr Ereignis {0}, Anforderung {1}. Es werden keine weiteren Zustellungsversuche unternommen."},

       /* User {0} could not be authenticated.  The event {1} for the request {2} will be dispatched as an unauthenticated call, {3} */
        {"ESS-06714", "Benutzer {0} konnte nicht authentifiziert werden. Verteilung von Ereignis {1} f\u00fcr Anforderung {2} als nicht berechtigter Aufruf. Fehler: [{3}]"},


        //--------------------------------------------------------------------------------
        // Request dispatcher messages
        //--------------------------------------------------------------------------------

        /* Failed to process the {0} event for request {1} by the request dispatcher. */
        {"ESS-06800", "Fehler bei der Verarbeitung des {0}-Ereignisses f\u00fcr Anforderung {1} durch Anforderungs-Dispatcher."},

        /* The request {0} is in {1} state. Skipping processing. */
        {"ESS-06802", "Anforderung {0} befindet sich im {1}-Status. Die Verarbeitung wird \u00fcbersprungen."},

       /* The request {0} is in {1} state. Skipping processing and will delete from the wait queue. */
        {"ESS-06803", "Anforderung {0} befindet sich im {1}-Status. Die Verarbeitung wird \u00fcbersprungen und aus der Wait Queue gel\u00f6scht."},

        /* The request {0} has expired. Skipping processing and will delete from the wait queue. */
        {"ESS-06804", "Anforderung {0} ist abgelaufen. Verarbeitung wird \u00fcbersprungen und aus Wait Queue gel\u00f6scht."},

       /* The request {0} is in {1} state ({2}). Skipping processing and will delete from the wait queue. */
        {"ESS-06805", "Anforderung {0} befindet sich in einem ung\u00fcltigen Status {1} ({2}). Verarbeitung wird \u00fcbersprungen und aus Wait Queue gel\u00f6scht."},

       /* The request {0} is not found in the repository.. Skipping processing and will delete from the wait queue. */
        {"ESS-06806", "Anforderung {0} wurde in Laufzeitspeicher nicht gefunden. Verarbeitung wird \u00fcbersprungen und aus Wait Queue gel\u00f6scht."},

        /* An error occurred while dispatching the requests. */
        {"ESS-06807", "Beim Verteilen der Anforderungen ist ein Fehler aufgetreten. "},

        /* Error occurred while processing request {0} by the request dispatcher. */
        {"ESS-06816", "Fehler beim Verarbeiten von Anforderung {0} durch den Anforderungs-Dispatcher. "},

        /* No sub-request to unpause for request {0}. Continuing request execution. */
        {"ESS-06817", "Keine Subanforderung f\u00fcr pausierende Anforderung {0}. Anforderungsausf\u00fchrung wird wiederaufgenommen."},

        /* Error occurred while fetching the execution schedule for request {1}. */
        {"ESS-06820", "Ausf\u00fchrungsplan f\u00fcr Anforderung {1} konnte nicht abgerufen werden. "},

        /* Failed to update the error information for the request {0}. For reason: {1} */
        {"ESS-06821", "Fehlerinformation f\u00fcr Anforderung {0} konnte nicht aktualisiert werden. {1}"},

        /* Error occurred while processing post execution work for request {0}. The work ID is {1} */
        {"ESS-06830", "Fehler beim Verarbeiten der Nach-Ausf\u00fchrungslast f\u00fcr Anforderung {0}. Work-ID {1}"},
                                                                            
        /* The post-execution work for the request {0} can not be process. The status= {1} and the process phase = {2}. Work-ID: {3} */
        {"ESS-06831", "Nach-Ausf\u00fchrungsarbeit f\u00fcr Anforderung {0} kann nicht verarbeitet werden. Der Status ist {1}, Prozessphase ist {2}. Work-ID: {3}"},
        
        //--------------------------------------------------------------------------------
        // Request processor messages
        //--------------------------------------------------------------------------------

        /* Failed to process the {0} event for request {1} by the request processor. */
        {"ESS-07000", "Fehler bei der Verarbeitung des {0}-Ereignisses f\u00fcr Anforderung {1} durch Anforderung-Prozessor."},

        /* An error occurred while processing the request {0}. */
        {"ESS-07001", "Fehler bei der Verarbeitung von Anforderung {0}."},

        /* An error occurred while processing the request {0}. {1} */
        {"ESS-07019", "Fehler bei der Verarbeitung von Anforderung {0}. {1}"},

        /* An executable system wrapper routine for request {0} can not be determined. */
        {"ESS-07002", "Ausf\u00fchrbarer System-Wrapper f\u00fcr Anforderung {0} konnte nicht ermittelt werden."},

        /* Execution warning for request {0}. The reason {1}. */
        {"ESS-07003", "Ausf\u00fchrungswarnung f\u00fcr Anforderung {0}. Grund: {1}"},

        /* Execution error for request {0}. The reason {1}. */
        {"ESS-07004", "Ausf\u00fchrungsfehler f\u00fcr Anforderung {0}. Grund: {1}"},

        /* Execution aborted for request {0}. The reason {1}. */
        {"ESS-07005", "Ausf\u00fchrung f\u00fcr Anforderung {0} abgebrochen. Grund: {1}"},

       /* Unable to abort the request {0}. */
        {"ESS-07006", "Anforderung {0} konnte nicht abgebrochen werden."},

      /* Invalid action ({0}) returned from pre-processing callout for request {1}. Setting to {2} status. */
        {"ESS-07012", "Ung\u00fcltige Aktion ({0}) aus Vorverarbeitungs-Callout f\u00fcr Anforderung {1} zur\u00fcckgegeben. Auf {2} Status gesetzt."},

      /* Invalid action ({0}) returned from post-processing callout for request {1}. Setting to {2} status. */
        {"ESS-07013", "Ung\u00fcltige Aktion ({0}) aus Nachverarbeitungs-Callout f\u00fcr Anforderung {1} zur\u00fcckgegeben. Auf {2} Status gesetzt."},

      /* Delaying processing of request {0} for {1} minutes. */
        {"ESS-07014", "Verarbeitung von Anforderung {0} wird um {1} Minuten verz\u00f6gert."},

        /* Oracle Scheduler Job for the request {0} failed while removing the job. */
        {"ESS-07015", "Fehler beim Bereinigen des Datenbankjobs f\u00fcr Anforderung {0}"},

        /* The processing of the update event for the request {0} was unsuccessful. */
        {"ESS-07016", "Verarbeitung des Update-Ereignisses f\u00fcr Anforderung {0} nicht erfolgreich."},
    
        /* The update event for the request {0} in status {1} can not be processed. */
        {"ESS-07017", "Updateereignis f\u00fcr Anforderung {0} in Status {1} kann nicht verarbeitet werden."},
    
      /* Unable to determine the endpoint for the application {0} */
        {"ESS-07020", "Endpunkt f\u00fcr Anwendung {0} konnte nicht ermittelt werden."},                 

      /* Invalid work unit action for request {0}, work unit {1} and action {2} */
        {"ESS-07021", "Ung\u00fcltige Arbeitseinheitsaktion f\u00fcr Anforderung {0}, Arbeitseinheit {1}, Aktion {2}"},                 

      /* The work unit operation {0} for the work entry {1} is invalid */
        {"ESS-07060", "Ung\u00fcltige Arbeitseinheitsaktion {0} f\u00fcr Arbeitseinheit {1}."},
    
      /* Invalid endpoint action for request {0}, stage {1} and action {2}. */
        {"ESS-07022", "Ung\u00fcltige Endpunktaktion f\u00fcr Anforderung {0}, Stufe {1}, Aktion {2}"},                 
    
        /* The update event for the request {0} in status {1} can not be processed.*/
        {"ESS-07018", "Updateereignis f\u00fcr Anforderung {0} in Status {1} kann nicht verarbeitet werden."},

        /* An error occurred while checking for timed out requests. {0} */
        {"ESS-07023", "Fehler bei Verarbeitung von Anforderungen mit Timeout. {0}."},
    
        /* An error occurred while initiating the processing of the update work unit for request {0}.
        The incoming async status was {1}. The error message is [{2}] {3} */
        {"ESS-07061", "Beim Starten der Verarbeitung einer Updatearbeitseinheit f\u00fcr Anforderung {0} ist ein Fehler aufgetreten. Der eingehende asynchrone Status ist {1}. Fehlermeldung: [{2}] {3}"},

        /* Update event for the request {0} has been rejected. {1}. Result status: {2}, result message: {3}, message text: {4}. */
        {"ESS-07024", "Update-Event f\u00fcr Anforderung {0} abgelehnt. {1}. Ergebnisstatus = {2}. Ergebnisnachricht = {3}. Nachrichtentext = {4}."},
              
       /* Asynchronous worker for the request {0} can not be allocated. ({1}, {2}). The execution type = {3}.*/
        {"ESS-07025", "Asynchroner Worker f\u00fcr Anforderung {0} konnte nicht zugewiesen werden. ({1}, {2}). Ausf\u00fchrungstyp = {3}."},

       /* Asynchronous worker for the request {0} can not be deallocated. ({1}, {2}). The execution type = {3}.*/
        {"ESS-07026", "Asynchroner Worker f\u00fcr Anforderung {0} konnte nicht freigegeben werden. ({1}, {2}). Ausf\u00fchrungstyp = {3}."},

       /* No asynchronous throttle configuration exists for the schedule {0}. */
        {"ESS-07029", "Asynchrone Throttle-Konfiguration ist f\u00fcr Zeitplan = {0} nicht vorhanden."},

     /* Unable to end the request {0}. */
        {"ESS-07027", "Anforderung {0} konnte nicht beendet werden."},

        /* Unable to fetch or invoke the application endpoint for the request: {0}.  Verify the application status of the logical application: {1}."*/
        {"ESS-07028", "Fehler beim Abrufen oder Ausf\u00fchren des Anwendungsendpunktes f\u00fcr Anforderung {0}. Pr\u00fcfen Sie den Anwendungsstatus der logischen Anwendung {1}."},

        /* The update work unit {0} for the request {1} might have been executed. This work unit will be recovered but there is a possibility of re-delivery.*/
        {"ESS-07030", "Update-Arbeitseinheit {0} f\u00fcr Anforderung {1}, die m\u00f6glicherweise ausgef\u00fchrt wurde, wird wiederhergestellt. Es besteht die M\u00f6glichkeit der Neuzustellung."},

       /* The work unit attempt {0} does not match the request attempt {1} for request {2}. */
        {"ESS-07032", "Arbeitseinheits-Ausf\u00fchrungsversuch {0} stimmt nicht mit dem Anforderungsausf\u00fchrungsversuch {1} f\u00fcr Anforderung {2} \u00fcberein."},

      /* The job logic reported a system error during the invocation of the asynchronous Java job for the request {0}. The job error is: {1} */
        {"ESS-07033", "Joblogik gab einen Systemfehler bei der Ausf\u00fchrung eines asynchronen Java-Jobs f\u00fcr Anforderung {0} an. Jobfehler lautet: {1}"},

      /* The job logic reported a business error during the invocation of the asynchronous Java job for the request {0}. The job error is: {1} */
        {"ESS-07034", "Joblogik gab einen Gesch\u00e4ftsfehler bei der Ausf\u00fchrung eines asynchronen Java-Jobs f\u00fcr Anforderung {0} an. Jobfehler lautet: {1}"},

      /* The job logic reported a warning during the invocation of the asynchronous Java job for the request {0}. The job warning is: {1} */
        {"ESS-07035", "Joblogik gab eine Warnung bei der Ausf\u00fchrung eines asynchronen Java-Jobs f\u00fcr Anforderung {0} an. Jobwarnung lautet: {1}"},

    /* An error occurred while processing the request {0}.  Check the server logs.  Process phase = {1}. */
        {"ESS-07036", "Beim Verarbeiten der Anforderung {0} ist ein nicht behebbarer Systemfehler aufgetreten. Pr\u00fcfen Sie die Serverlogs. (Prozessphase = {1})."},

     /* An error occurred while performing substitutions for the request {0} */
        {"ESS-07037", "Fehler beim Durchf\u00fchren der Substitutionen f\u00fcr Anforderung {0}"},

     /* An error occurred while initializing the job context extensions for the request {0} in phase {1}. */
        {"ESS-07038", "Jobkontexterweiterungen f\u00fcr Anforderung {0} bei Phase {1} konnten nicht initialisiert werden"},

     /* An error occurred while cleaning up the job context for the request {0} in phase {1}. */
        {"ESS-07039", "Jobkontext f\u00fcr Anforderung {0} bei Phase {1} konnte nicht bereinigt werden"},

      /* An alternate environment for the application {0} could not be obtained. */
        {"ESS-07041", "Alternative Umgebung f\u00fcr Anwendung {0} konnte nicht abgerufen werden"},

     /* An error occurred while terminating the job context for the request {0}. */
        {"ESS-07040", "Jobkontext f\u00fcr Anforderung {0} konnte nicht beendet werden"},

       /* The expected class {0} is not available for the request mode: {1} */
        {"ESS-07042", "Erwartete Klasse {0} nicht verf\u00fcgbar f\u00fcr Anforderungsmodus {1}"},

      /* The platform request file directory for the request {0} could not be obtained. */
        {"ESS-07043", "Plattformanforderungs-Dateiverzeichnis f\u00fcr Anforderung {0} konnte nicht abgerufen werden"},

      /* The EJB job request {0} can not be instantiated */
        {"ESS-07044", "EJB-Jobanforderung {0} konnte nicht instanziiert werden"},
                  
       /* The EJB job request {0} can not be executed. The reason is {1} */
        {"ESS-07045", "EJB-Jobanforderung {0} konnte nicht ausgef\u00fchrt werden. Grund: {1}"},
            
       /* The EJB job request {0} can not be aborted */
        {"ESS-07046", "EJB-Jobanforderung {0} konnte nicht abgebrochen werden"},
            
      /* The metadata parameter {0} is not in the job definition for the request {1} */
        {"ESS-07047", "Metadatenparameter {0} nicht in Jobdefinition f\u00fcr Anforderung {1} angegeben."},

      /* Error occurred while attempting to retrieve credential for CSF key {0} for processing the request {1}. */
        {"ESS-07048", "Fehler beim Abrufen der Zugangsdaten f\u00fcr CSF-Schl\u00fcssel {0} w\u00e4hrend Verarbeitung der Anforderung {1}."},

     /* Error occurred while attempting to retrieve configuration for the application {0} for processing the request {1}. */
        {"ESS-07049", "Fehler beim Abrufen der ESS-Konfiguration f\u00fcr Anwendung {0} w\u00e4hrend Verarbeitung der Anforderung {1}."},

        /* Runtime incompatibilities will need to be updated for the request {0}. */
        {"ESS-07050", "Laufzeitinkompatibilit\u00e4ten f\u00fcr Anforderung {0} werden aktualisiert."},

        /* The spawned request {0} has specified an invalid working directory: {1} does not exist. */
        {"ESS-07200", "Ung\u00fcltiges Arbeitsverzeichnis f\u00fcr erzeugte Jobanforderung {0} angegeben: {1} ist nicht vorhanden."},

       /* Failure starting spawnAgent for the spawned request {0}. */
        {"ESS-07201", "Fehler beim Starten von spawnAgent f\u00fcr erzeugte Jobanforderung {0}."},

      /* Error occurred while opening output stream to spawnAgent for the request {0}. */
        {"ESS-07202", "Fehler beim \u00d6ffnen von Output Stream zu spawnAgent f\u00fcr erzeugte Jobanforderung {0}."},

     /* spawnAgent exited during start for the spawned request {0}. */
        {"ESS-07203", "spawnAgent beim Starten f\u00fcr erzeugte Jobanforderung {0} beendet."},

      /* spawnAgent cannot start process for the spawned request {0} with cmdline: {1}. Cause={2}. */
        {"ESS-07204", "spawnAgent kann Prozess f\u00fcr erzeugte Jobanforderung {0} mit Befehlszeile nicht starten: {1}. Ursache={2}"},

     /* spawnAgent exited before spawned process completed for spawned request {0} with cmdline: {1}. */
        {"ESS-07205", "spawnAgent wurde vor Abschluss des erzeugten Prozesses f\u00fcr die erzeugte Jobanforderung {0} mit Befehlszeile beendet: {1}."},

      /* Failure waiting for spawned request {0} to complete with cmdline: {1}. */
        {"ESS-07206", "Fehler beim Warten auf Abschluss der erzeugten Jobanforderung {0} mit Befehlszeile: {1}."},

      /* Invalid exit code returned by spawned process for the spawned request {0} with cmdline: {1}. */
        {"ESS-07207", "Ung\u00fcltiger Exit Code von erzeugtem Prozess f\u00fcr erzeugte Jobanforderung {0} mit Befehlszeile zur\u00fcckgegeben: {1}."},

      /* Error occurred during final cleanup for the spawned request {0} with cmdline: {1}. */
        {"ESS-07208", "Fehler w\u00e4hrend abschlie\u00dfender Bereinigung f\u00fcr erzeugte Jobanforderung {0} mit Befehlszeile: {1}."},

        /* Failed to retrieve DomainConfigDirectory using JRF ServerPlatformSupportFactory API. */
        {"ESS-07209", "Fehler beim Abrufen von DomainConfigDirectory mit JRF-ServerPlatformSupportFactory-API."},

       /* Failure registering shutdown hook for the spawned request {0}. */
        {"ESS-07210", "Fehler beim Registrieren von Shutdown Hook f\u00fcr erzeugte Jobanforderung {0}."},

       /* Failure deregistering shutdown hook for the spawned request {0}. */
        {"ESS-07211", "Fehler bei der Aufhebung der Registrierung von Shutdown Hook f\u00fcr erzeugte Jobanforderung {0}."},

      /* Failure updating processId for the spawned request {0}. */
        {"ESS-07212", "Fehler beim Aktualisieren von processId f\u00fcr erzeugte Jobanforderung {0}."},

      /* Using Perl SpawnAgent {1} with Perl Interpreter at {2} for spawned request {0}. */
        {"ESS-07213", "Perl SpawnAgent {1} wird mit Perl Interpreter in {2} f\u00fcr erzeugte Jobanforderung {0} verwendet."},

      /* Failure locating Perl spawnAgent script for the spawned request {0}. */
        {"ESS-07214", "Fehler bei der Suche nach Perl spawnAgent-Skript f\u00fcr erzeugte Jobanforderung {0}."},

      /* Failure locating Perl Interpreter for the spawned request {0}. */
        {"ESS-07215", "Fehler bei der Suche nach Perl Interpreter f\u00fcr erzeugte Jobanforderung {0}."},

      /* Using Java SpawnAgent from {1} for spawned request {0}. */
        {"ESS-07216", "Java SpawnAgent aus {1} wird f\u00fcr gestartete Jobanforderung {0} verwendet."},

      /* Failure getting SpawnAgent configuration. */
        {"ESS-07217", "Fehler beim Abrufen der SpawnAgent-Konfiguration"},

      /* Perl Interpreter cannot be found in FusionApps webtier directory. */
        {"ESS-07218", "Perl Interpreter kann in FusionApps WebTier-Verzeichnis nicht gefunden werden."},

        /* Invalid WebServiceJob definition for request: {0}. Invalid {1} property value. */
        {"ESS-07300", "Ung\u00fcltige WebServiceJobDefinition f\u00fcr Anforderung {0}. {1}-Eigenschaftswert ist ung\u00fcltig."},
        
        /* Post substitutions WebService INVOKE_MESSAGE for request {0}:\n{1} */
        {"ESS-07301", "Post-Substitutions-WebService INVOKE_MESSAGE f\u00fcr Anforderung {0}:\n{1}"},

      /* WebService INVOKE_MESSAGE substitution error for request: {0}. */
        {"ESS-07302", "WebService INVOKE_MESSAGE-Substitutionsfehler f\u00fcr Anforderung {0}."},

       /* Substitution error for WebService WSDL URL for the request {0}. */
        {"ESS-07303", "WebService-WSDL-URL-Substitutionsfehler f\u00fcr Anforderung {0}."},

       /* WebService WSDL URL fetch error for the request {0}. */
        {"ESS-07304", "WebService-WSDL-URL-Abruffehler f\u00fcr Anforderung {0}."},

      /* Invalid WebService Endpoint URL for request {0} in WSDL obtained from {1}. */
        {"ESS-07305", "Ung\u00fcltige WebService-Endpunkt-URL f\u00fcr Anforderung {0} in von {1} abgerufener WSDL."},

      /* WS_SECURITY_OPTION property not specified, OR invalid WS_SECURITY_OPTION property value in WebServiceJob JobDefinition for request: {0}. */
        {"ESS-07306", "WS_SECURITY_OPTION-Eigenschaft nicht angegeben, ODER ung\u00fcltiger WS_SECURITY_OPTION-Eigenschaftswert in WebServiceJob JobDefinition f\u00fcr Anforderung {0}."},

     /* WS_HTTP_BASIC_AUTH_CSF_KEY not configured in JobDefinition for request: {0}. */
        {"ESS-07307", "WS_HTTP_BASIC_AUTH_CSF_KEY nicht in JobDefinition f\u00fcr Anforderung {0} konfiguriert."},

      /* Error in using JRF PortConfig API to determine the ESS WebService URL prefix. */
        {"ESS-07308", "Fehler bei der Verwendung der JRF PortConfig-API, um die ESS WebService-URL-Pr\u00e4fix zu bestimmen."},

       /* Derived WebService callback URL for asynchronous WebServiceJob: {0}. */
        {"ESS-07309", "Berechnete WebService-Callback-URL f\u00fcr asynchronen WebServiceJob: {0}."},

     /* Error occurred while invoking  WebService operation:{1} for the request:{0}. */
        {"ESS-07310", "Fehler beim Aufrufen des Webservicevorgangs {1} f\u00fcr Anforderung {0}."},

       /* WebService operation:{1} for the request:{0} resulted in SOAPFault with FaultCode={2} and FaultString={3}. */
        {"ESS-07311", "WebService-Vorgang {1} f\u00fcr Anforderung {0} f\u00fchrt zu SOAPFault mit FaultCode={2} und FaultString={3}."},

      /* Failed to save WebService operation messageId for the request {0}. */
        {"ESS-07312", "Fehler beim Speichern der Webservicevorgangs-messageId f\u00fcr Anforderung {0}."},

       /* Failed to get WebService operation messageId for the request {0}. */
        {"ESS-07313", "Fehler beim Abrufen der Webservicevorgangs-messageId f\u00fcr Anforderung {0}."},

       /* WebService operation for the request {0} can not be cancelled, because no cancel operation property specified in WebServiceJobDefinition. */
        {"ESS-07314", "WebService-Vorgang f\u00fcr Anforderung {0} kann nicht abgebrochen werden, da keine Vorgangsabbruchseigenschaften in der WebServiceJobDefinition angegeben sind."},

       /* WebService operation for the request {0} can not be cancelled, because cancellation message specified in WebServiceJobDefinition is invalid. */
        {"ESS-07315", "WebService-Vorgang f\u00fcr Anforderung {0} kann nicht abgebrochen werden, da die in der WebServiceJobDefinition angegebene Abbruchsmeldung ung\u00fcltig ist."},

      /* WebService WS_CANCEL_MESSAGE substitution error for the request {0}. */
        {"ESS-07316", "WebService WS_CANCEL_MESSAGE-Substitutionsfehler f\u00fcr Anforderung {0}."},

     /* Error occurred while invoking WebService cancel operation:{1} for the request:{0}. */
        {"ESS-07317", "Fehler beim Aufrufen des Webservice-Abbruchsvorgangs {1} f\u00fcr Anforderung {0}."},

       /* Webservice cancel operation:{1} for the request:{0} resulted in SOAPFault with FaultCode={2} and FaultString={3}. */
        {"ESS-07318", "WebService-Abbruchsvorgang {1} f\u00fcr Anforderung {0} f\u00fchrt zu SOAPFault mit FaultCode={2} und FaultString={3}."},

       /* Error occurred while extracting WebService SOAPResponse Payload for the request: {0}. */
        {"ESS-07319", "Fehler beim Abrufen der Webservice-SOAPResponse-Payload f\u00fcr Anforderung {0}."},

       /* Error occurred while capturing Webservice response as job output for the request: {0}. */
        {"ESS-07320", "Fehler beim Erfassen der Webserviceantwort als Jobausgabe f\u00fcr Anforderung {0}."},

     /* WebService job output for request: {0}:\n{1}. */
        {"ESS-07321", "WebService-Jobausgabe f\u00fcr Anforderung {0}:\n{1}."},

      /* Error occurred while fetching the credential from CredentialStore with CSF key: {0}. */
        {"ESS-07322", "Fehler beim Abrufen der Zugangsdaten aus CredentialStore mit CSF-Schl\u00fcssel {0}."},  

      /* Base URL not specified for relative URL: {0}={1} for request: {2}. */
        {"ESS-07323", "Keine Basis-URL f\u00fcr relative URL {0} = {1} f\u00fcr Anforderung {2} angegeben."},  

      /* Error occurred while fetching WebService JobDefinition for the request: {0}. */
        {"ESS-07324", "Fehler beim Abrufen der WebService-JobDefinition f\u00fcr Anforderung {0}."},  

      /* Error getting wsa:relatesTo Addressing header from the WS Callback message using DISI ServiceRequestTransport. */
        {"ESS-07325", "Fehler beim Abrufen des wsa:relatesTo-Adressierungsheaders aus der Callback-Nachricht mithilfe von DISI ServiceRequestTransport."},  

      /* Invalid SOAPResponse message. Error occurred while processing the message by WebServiceJobCallback servlet. */
        {"ESS-07326", "Ung\u00fcltige SOAP-Antwortnachricht. Fehler beim Verarbeiten der Nachricht durch das WebServiceJob-Callback-Servlet."},  

       /* Error processing WebServiceJob callback response in ServiceResponseTransport. */
        {"ESS-07327", "Fehler beim Verarbeiten der WebServiceJob-Callback-Antwort in ServiceResponseTransport."},  

       /* Error processing WebServiceJob callback message in ProviderRequest. */
        {"ESS-07328", "Fehler beim Verarbeiten der WebServiceJob-Callback-Nachricht in ProviderRequest."},  

      /* WebServiceJob progress message not allowed for the request: {0}. */
        {"ESS-07329", "WebServiceJob-Fortschrittsmeldung nicht zul\u00e4ssig f\u00fcr Anforderung {0}."},  

      /* EssPolicyManager instance lookup attempted to pass a NULL policy context. */
        {"ESS-07360", "EssPolicyManager-Instanzsuche hat versucht, einen NULL-PolicyContext zu \u00fcbergeben."},  

      /* EssPolicyManager instance lookup attempted to pass an empty or NULL application name. */
        {"ESS-07361", "EssPolicyManager-Instanzsuche hat versucht, einen leeren oder NULL-Anwendungsnamen zu \u00fcbergeben."},  

      /* Error publishing WsmPolicyUpdateEvent for application {0}. */
        {"ESS-07362", "Fehler beim Ver\u00f6ffentlichen von WsmPolicyUpdateEvent f\u00fcr Anwendung {0}."},  

      /* Error registering policy assembler {0} with OWSM. */
        {"ESS-07332", "Fehler beim Registrieren der Policy-Assemblierung {0} mit OWSM."},  

       /* Error unregistering policy assembler {0} with OWSM. */
        {"ESS-07364", "Fehler beim Aufheben der Registrierung der Policy-Assemblierung {0} mit OWSM."},  

        
      /* Error creating policy assembly for request: {0}. */
        {"ESS-07365", "Fehler beim Erstellen der Policy-Assemblierung f\u00fcr die Anforderung {0}." },

      /* Error getting policy assembly for job definition: {0}. */
        {"ESS-07366", "Fehler beim Abrufen der Policy-Assemblierung f\u00fcr die Jobdefinition {0}." },

       /* Error validating {0} policy subject registration with OWSM policy access point for request: {1}. */
        {"ESS-07367", "Fehler beim Validieren der {0}-Policy Subject-Registrierung mit OWSM-Policy-Zugriffspunkt f\u00fcr Anforderung {1}."},
    
        //--------------------------------------------------------------------------------
        // Command processing messages
        //--------------------------------------------------------------------------------

       /* Error parsing the attribute {0} -> {1}. */
        {"ESS-07500", "Fehler beim Parsen von Attribut {0}. {1}"},  

        /* Failure starting the command worker. */
        {"ESS-07501", "Fehler beim Starten des Befehls-Workers. "},

 
        /* Failure for the request {0} while setting request status to VALIDATION_FAILED. {1} */
        {"ESS-07502", "Anforderungsstatus f\u00fcr Anforderung {0} konnte nicht auf VALIDATION_FAILED festgelegt werden. {1}"},  
        
        /* The document conversion for the command work {0} was unsuccessful. Command type: {1} for request {2}. */
        {"ESS-07503", "Dokumentkonvertierung nicht erfolgreich f\u00fcr Befehlsarbeit {0}. Befehlstyp: {1}, Anforderung: {2}."},

        /* The request {0} could not be validated. */
        {"ESS-07505", "Anforderung {0} konnte nicht validiert werden."},


        /* Failure checking out the command work entry {0} for the command {1} for request {2}. */
        {"ESS-07506", "Fehler beim Einchecken der Befehlsarbeit {0} f\u00fcr Befehl {1}, Anforderung {2}."},


        /* Unknown command type {0} for the command work {1}. */
        {"ESS-07507", "Unbekannter Befehlstyp {0} f\u00fcr Befehlsarbeit {1}."},  

        /* An error occurred while invoking the endpoint for the application {0} while processing {1} for the request {2}. */
        {"ESS-07508", "Fehler beim Aufruf des Endpunkts f\u00fcr Anwendung {0}, w\u00e4hrend der Verarbeitung von {1} f\u00fcr Anforderung {2}."},  

          
       /* The command {0} for the request {1} in command work {2} could not be executed. */
        {"ESS-07509", "Befehl {0} f\u00fcr Anforderung {1} f\u00fcr Befehlsarbeit {2} konnte nicht ausgef\u00fchrt werden."},


        /* The command {0} for the request {1} in command work {2} could not be updated. */
        {"ESS-07510", "Befehl {0} f\u00fcr Anforderung {1} f\u00fcr Befehlsarbeit {2} konnte nicht aktualisiert werden."},





        /* Failed to terminate the active request {0} during purge for the process group {1}, isolation group {2}. */
        {"ESS-07540", "Fehler beim Abschlie\u00dfen der Anforderung {0} w\u00e4hrend des Bereinigens der Gruppe f\u00fcr Ausf\u00fchrungsgruppe {1}, Isolationsgruppe {2}."},
        
        /* An error occured when trying to get the list of active requests belonging to performance pack {0} , isolation group {1}*/
        {"ESS-07541", "Fehler beim Abrufen der Liste unvollst\u00e4ndiger Anforderungen f\u00fcr Ausf\u00fchrungsgruppe {0}, Isolierungsgruppe {1}."},
        
        /* Error occurred while attempting to delete registrations for the performance pack {0}, isolation group {1}. */
        {"ESS-07542", "Fehler beim Entfernen der Registrierungen f\u00fcr Ausf\u00fchrungsgruppe {0}, Isolierungsgruppe {1}."},
        
       /* Failed to lock the recovery delete table. */
        {"ESS-07543", "Fehler beim Sperren der Recovery-L\u00f6schtabelle"},
        
       /* Failed to insert the row for process group {0}, isolation group {1}, action {2}*/
        {"ESS-07544", "Fehler beim Einf\u00fcgen der Zeile f\u00fcr Prozessgruppe {0}, Isolierungsgruppe {1}, Aktion {2}."},               
        
        /* Failed to delete the row for process group {0}, isolation group {1}, action {2}*/
        {"ESS-07545", "Fehler beim L\u00f6schen der Zeile f\u00fcr Prozessgruppe {0}, Isolierungsgruppe {1}, Aktion {2}."},               

      /* Failed to query the row for process group {0}, isolation group {1}, action {2}*/
        {"ESS-07546", "Fehler beim Abfragen der Zeile f\u00fcr Prozessgruppe {0}, Isolierungsgruppe {1}, Aktion {2}."},               
 
      /* An error occured when trying to insert configuration for application {0} belonging to process group {1}*/
        {"ESS-07552", "Konfiguration f\u00fcr Anwendung {0} in Prozessgruppe {1} konnte nicht eingef\u00fcgt werden."},
        
      /* An error occured when trying to delete configuration for application {0} belonging to process group {1}*/
        {"ESS-07553", "Konfiguration f\u00fcr Anwendung {0} in Prozessgruppe {1} konnte nicht gel\u00f6scht werden."},
      
      /* An error occured when trying to update configuration for application {0} belonging to process group {1}*/
        {"ESS-07554", "Konfiguration f\u00fcr Anwendung {0} in Prozessgruppe {1} konnte nicht aktualisiert werden."},
        
        /* An error occured when trying to query configuration for application {0} belonging to process group {1}*/
        {"ESS-07555", "Konfiguration f\u00fcr Anwendung {0} in Prozessgruppe {1} konnte nicht abgefragt werden."},
        
        /* An error occured when trying to find configuration for application {0} belonging to process group {1}*/
        {"ESS-07556", "Konfiguration f\u00fcr Anwendung {0} in Prozessgruppe {1} konnte nicht gefunden werden."},
        
        /* Configuration already exists for application {0} belonging to process group {1}*/
        {"ESS-07557", "Konfiguration ist f\u00fcr Anwendung {0} in Prozessgruppe {1} vorhanden."},
        
        /* An error occurred when trying to convert the {2} for application {0} belonging to process group {1}.*/
        {"ESS-07558", "{2} f\u00fcr Anwendung {0} in Prozessgruppe {1} konnte nicht konvertiert werden."},
        
        /* Property {0} is defined as non mutable at base application */
        {"ESS-07559", "Eigenschaft {0} ist als nicht mutierbar in der Basisanwendung definiert."},
        
        /* Property {0} is not mutable. */
        {"ESS-07560", "Eigenschaft {0} ist nicht mutierbar."},
        
        /* Property name {0} is a reserved ESS property name. */
        {"ESS-07561", "Eigenschaftsname {0} ist ein reservierter ESS-Eigenschaftsname." },
        
        /* Property {0} has been defined. An update operation should be performed.*/
        {"ESS-07562", "Eigenschaft {0} wurde definiert. Es sollte ein Aktualisierungsvorgang verwendet werden." },
        
        /* An error occured when trying to insert configuration for server {0} belonging to process group {1}*/
        {"ESS-07563", "Konfiguration f\u00fcr Server {0} konnte nicht in Prozessgruppe {1} eingef\u00fcgt werden."},
      
        /* An error occured when trying to delete configuration for process group {0}*/
        {"ESS-07564", "Konfigurationen in Prozessgruppe {0} konnten nicht gel\u00f6scht werden."},

        /* An error occured when trying to update configuration for server {0} belonging to process group {1}*/
        {"ESS-07565", "Konfiguration f\u00fcr Server {0} konnte in Prozessgruppe {1} nicht aktualisiert werden."},
        
        /* An error occured when trying to query configuration for server  {0} belonging to process group {1}*/
        {"ESS-07566", "Konfiguration f\u00fcr Server {0} konnte in Prozessgruppe {1} nicht abgefragt werden."},

        /* An error occured when trying to find configuration for server {0} belonging to process group {1}*/
        {"ESS-07567", "Konfiguration f\u00fcr Server {0} konnte in Prozessgruppe {1} nicht gefunden werden."},

        /* Configuration already exists for server {0} belonging to process group {1}*/
        {"ESS-07568", "Konfiguration ist f\u00fcr Server {0} bereits in Prozessgruppe {1} vorhanden."},
        
    /* An error occurred while updating the scheduler server configuration for server {0} belonging to process group {1}.*/
        {"ESS-07569", "Beim Aktualisieren der Konfiguration des Scheduler-Servers f\u00fcr Server {0} in Prozessgruppe {1} ist ein Fehler aufgetreten."},
        
        /* An error occurred while trying to insert the the wiring {0} with value {1} for the group {2}. */
        {"ESS-07575", "Fehler beim Einf\u00fcgen von Wiring {0} mit Wert {1} f\u00fcr Gruppe {2}."},

        /* An error occurred while trying to get the wiring {0} from the group {1}. */
        {"ESS-07576", "Fehler beim Abrufen von Wiring {0} aus Gruppe {1}."},

        /* An error occurred while trying to clear all entries from the wiring table */
        {"ESS-07577", "Fehler beim L\u00f6schen aller Eintr\u00e4ge in der Wiring-Tabelle."},
        
              /* An error occurred while trying to delete all wiring for the URNs {0} from the group {1} */
        {"ESS-07581", "Wirings f\u00fcr URNs {0} konnten nicht aus Gruppe {1} gel\u00f6scht werden."},

        /*
        === Enterprise Scheduler Runtime System Exceptions ===
        */

        /* The value of the filter is null. */
            {"ESS-08000", "Der Wert des Filters ist Null."},

        /* Invalid security filter compare operator. */
            {"ESS-08001", "Ung\u00fcltiger Sec-Filtervergleichsoperator."},
            
                /* Invalid value '{0}' passed to the RuntimeDataPermission 'name'. */
            {"ESS-08002", "Ung\u00fcltiger Wert an \"name\" von RuntimeDataPermission \u00fcbergeben: {0}. Pr\u00fcfen Sie die Serverlogs. "},
                
                /* Unsupported query field '{0}' provided for RuntimeDataPermission 'name'. */
        {"ESS-08003", "Nicht unterst\u00fctztes Abfragefeld {0} in \"name\" von RuntimeDataPermission angegeben. Pr\u00fcfen Sie die Serverlogs. "},
                

        /*
        === Enterprise Scheduler Metadata Service Messages ===
        */

        /* Translation service with resource bundles {0} could not be run for locale {1} due to a runtime failure. */
        {"ESS-09000", "\u00dcbersetzungsdienst mit Resource Bundles {0} f\u00fcr das Gebietsschema {1} kann aufgrund eines Laufzeitfehlers nicht ausgef\u00fchrt werden."},  

        /* The message for the requested key {0} was not found across the associated resource bundles. */
        {"ESS-09001", "Die Nachricht mit dem angeforderten Schl\u00fcssel {0} wurde nicht in den zugeh\u00f6rigen Resource Bundles gefunden."},  

        /* {0} is not a valid {1} implementation. */
        {"ESS-09002", "{0} ist keine g\u00fcltige {1}-Implementierung."},  

        /* Translation service factory implementation {0} could not be instantiated. */
        {"ESS-09003", "Die \u00dcbersetzungsdienst-Factory-Implementierung {0} konnte nicht instanziiert werden."},   

        /* A valid instance of the underlying oracle.javatools ResourceBundleManager could not be obtained. Design time metadata translation is not supported. */
        {"ESS-09004", "Es konnte keine g\u00fcltige Instanz des zugrundeliegenden oracle.javatools ResourceBundleManager abgerufen werden. Designzeit-Metadaten\u00fcbersetzung wird nicht unterst\u00fctzt."},  

        /* A MDS exception occurred while executing MDS operations. */
        {"ESS-09005", "Beim Ausf\u00fchren von MDS-Vorg\u00e4ngen ist eine MDS-Ausnahme aufgetreten."},   


        /*
        === Enterprise Scheduler Schedule System Exceptions ===
        */

        /* An execution context exception occurred. */
        {"ESS-09400", "Es ist eine Ausf\u00fchrungskontext-Ausnahme aufgetreten."},

        /* Recurrence expression could not be compiled.*/
        {"ESS-09402", "Wiederholungsausdruck konnte nicht kompiliert werden."},

        /* Schedule list bound must be non-negative integer. */
        {"ESS-09403", "Grenzwert f\u00fcr Planliste muss eine nicht negative Ganzzahl sein."},

        /* Schedule list start date must be non-null. */
        {"ESS-09404", "Startdatum der Planliste darf nicht null sein."},

        /* Schedule start date must be before or equal the end date. */
        {"ESS-09405", "Startdatum des Plans darf nicht nach dem Enddatum liegen."},

        /* Parsing exception. Only one DAY_TYPE recurrence field can be specified. */
        {"ESS-09406", "Parsingausnahme. Nur ein Tagestyp-Wiederholungsfeld kann angegeben werden."},

        /* Parsing exception. Week number recurrence can only be used with yearly frequency. */
        {"ESS-09407", "Parsingausnahme. Eine Wiederholung nach Wochennummer kann nur mit j\u00e4hrlicher H\u00e4ufigkeit verwendet werden."},

        /* Parsing exception. Week number recurrence can not be used with month recurrences. */
        {"ESS-09408", "Parsingausnahme. Eine Wiederholung nach Wochennummer kann nicht mit einer Wiederholung nach Monat verwendet werden."},

       /*
        === Enterprise Scheduler Performance Pack Exceptions and Error Messages ===
        */
         
      /* {0} property must be positive and non-zero for request {1}. */
        {"ESS-07701", "{0}-Eigenschaft muss positiv und ungleich null f\u00fcr Anforderung {1} sein."},
    
      /* {0} property must not be null or empty for request {1}. */
        {"ESS-07702", "{0}-Eigenschaft darf nicht null oder leer f\u00fcr Anforderung {1} sein."},
      
      /* Number of counters is limited to 5 per job for request {0} */
        {"ESS-07703", "Anzahl Z\u00e4hler ist pro Job auf 5 f\u00fcr Anforderung {0} begrenzt"},

      /* Counters were not initialized for the counter number {0} for request {1}.*/
        {"ESS-07704", "Z\u00e4hler wurden f\u00fcr Z\u00e4hleranzahl {0} f\u00fcr Anforderung {1} nicht initialisiert."},

      /* Counters can be initialized only once and was already initialized for the counter number {0} for request {1}.*/
        {"ESS-07705", "Z\u00e4hler k\u00f6nnen nur einmal initialisiert werden und wurden bereits f\u00fcr Z\u00e4hleranzahl {0} f\u00fcr Anforderung {1} initialisiert."},
                    
      /* The total count property is not a valid property.*/
        {"ESS-07706", "Eigenschaft f\u00fcr Gesamtanzahl ist nicht g\u00fcltig."},
         
      /* RuntimeService is null. */
        {"ESS-07707", "RuntimeService ist null."},
        
      /* An unknown or unsupported request detail type is specified: {0}. */
        {"ESS-01194", "Ein unbekannter oder nicht unterst\u00fctzter Anforderungsdetailtyp wurde angegeben: {0}."},
        
      /* RequestId {0} for job definition {1} from the host application {2} is still in RUNNING state, holding up ESS server deactivation. */
        {"ESS-06750", "RequestId {0} mit Jobdefinition {1} von Hostinganwendung {2} befindet sich noch immer im Status RUNNING und behindert das Inaktivieren des ESS-Servers."},
      
      /* The quiesce state could not be updated in the hosting application cache for the hosting application {0}. */
        {"ESS-06751", "Quiesce-Status konnte in Hostinganwendungscache f\u00fcr Hostinganwendung {0} nicht aktualisiert werden."},
      
      /* Quiesce state of ESS instance is being initialized with the persisted fetched quiesce state: {0}. */
        {"ESS-06752", "Quiesce-Status der ESS-Instanz wird auf den abgerufenen, persistierten Quiesce-Status {0} initialisiert."},
      
      /* No persisted quiesce state was found for this ESS instance. */
        {"ESS-06753", "F\u00fcr diese Instanz wurde kein persistierter Quiesce-Status gefunden."},
      
      /* The instance's quiesce state is being set to: {0}. */
        {"ESS-06754", "Quiesce-Status der Instanz wird auf {0} festgelegt."},
      
      /* The ESS instance is not compatible with the state: {0}. */
        {"ESS-06755", "Der Status der ESS-Instanz ist nicht kompatibel und kann nicht in {0} ge\u00e4ndert werden."},
      
      /* The QuiesceESS operation was invoked with the following arguments: */
        {"ESS-06756", "Der QuiesceESS-Vorgang wurde mit folgenden Argumenten aufgerufen: "},
      
      /* The QuiesceESS operation was invoked with illegal arguments.  The given quiesce operation is being ignored. */
        {"ESS-06757", "Der QuiesceESS-Vorgang wurde mit ung\u00fcltigen Argumenten aufgerufen. Der angegebene Quiesce-Vorgang wird ignoriert."},
      
      /* Unforced UnQuiesce operation completed, non-idempotent Quiesce operation was called, instance's state: {0}. */
        {"ESS-06758", "Erzwungener UnQuiesce-Vorgang abgeschlossen, nicht idempotenter Quiesce-Vorgang aufgerufen, Instanz weist den Status {0} auf."},
      
      /* Non-idempotent scheduled operation was called which resulted in an override of the quiesce schedule. */
        {"ESS-06759", "Nicht idempotenter geplanter Vorgang aufgerufen, der zu einem Override des Quiesce-Zeitplans f\u00fchrt."},
      
      /* UnQuiesceESS operation for instance transitioned from {0} state to POST_QUIESCE state. */
        {"ESS-06760", "UnQuiesceESS-Vorgang, bei dem die Instanz vom {0}-Status in den POST_QUIESCE-Status wechselt."},
      
      /* Runtime Service exception while querying requests details in QUIESCE state. */
        {"ESS-06761", "Laufzeitservice-Ausnahme beim Abrufen der Anforderungsdetails im Quiesce-Status."},
      
      /* Runtime Service exception while querying for active {0} jobs in QUIESCE state. */
        {"ESS-06762", "Laufzeitservice-Ausnahme bei der Abfrage nach aktiven {0}-Jobs im Quiesce-Status."},
      
      /* Exception while fetching persisted quiesce state or schedule of the instance. */
        {"ESS-06763", "Fehler beim Abrufen des persistierten Quiesce-Status oder -Zeitplans f\u00fcr diese Instanz."},
      
      /* Exception while persisting quiesce state or schedule of the instance. */
        {"ESS-06764", "Fehler beim Persistieren des Quiesce-Status oder -Zeitplans f\u00fcr diese Instanz."},
      
      /* Exception while terminating active job for request {0} during the second stage of the QUIESCE state. */
        {"ESS-06765", "Fehler beim Beenden des aktiven Jobs f\u00fcr Anforderung {0} in der zweiten Phase des Quiesce-Status."},
        
        /* An unknown or unsupported state is specified: {0}. */
        {"ESS-07708", "Ein unbekannter oder nicht unterst\u00fctzter Status wird angegeben: {0}."},

        /*
        === Enterprise Scheduler Runtime System Warnings ===
        */

        /* The value {0} is not a valid logical cluster name. */
        {"ESS-01290", "Ung\u00fcltiger Wert {0} f\u00fcr logischen Clusternamen."},
              
        /* A logical cluster name can not contain the . character. */
        {"ESS-01291", "Ein logischer Clustername darf das Zeichen \".\" nicht enthalten."},
                 
        /* 
         * Schedule table error messages (ESS-03XXX).
         */
        
        /* The metadata name may not contain the '/' character. */
        {"ESS-03000", "Der Metadatenname darf das Zeichen \"/\" nicht enthalten"},
        
        /* Either explicit dates or a recurrence must be provided. */
        {"ESS-03001", "Weder das explizite Datum noch die Wiederholung darf null sein."},
            
        /* An exclusion definition must contain at least one exclusion. */
        {"ESS-03002", "ExclusionDefinition muss mindestens eine Exklusion enthalten"},

        /* An incompatibility already contains an entity for the job definition {0}. */
        {"ESS-03003", "Inkompatibilit\u00e4t enth\u00e4lt bereits eine Entity f\u00fcr Jobdefinition: {0}"},

        /* An incompatibility that is defined for a single entity, must be self incompatible. */
        {"ESS-03004", "F\u00fcr eine einzelne Entity definierte Inkompatibilit\u00e4t muss in dieser Entity selbst inkompatibel sein."},

        /* No ID is given for the incompatibility entity. */
        {"ESS-03005", "ID f\u00fcr Inkompatibilit\u00e4tsentity nicht angegeben."},

        /* The property for an entity of a {0} incompatibility is not given. */
        {"ESS-03006", "Eigenschaft f\u00fcr eine Entity einer {0}-Inkompatibilit\u00e4t nicht angegeben"},

        /* The property {0} is read-only in the JobType definition. */
        {"ESS-03007", "Eigenschaft {0} ist in der JobType-Definition als schreibgesch\u00fctzt definiert."},

        /* The steps can not be converted to an XML document. */
        {"ESS-03008", "Schritte k\u00f6nnen nicht in XML-Dokument konvertiert werden"},

        /* The jobset/jobset step document could not be validated agains the schema: {0} */
        {"ESS-03009", "Jobset-/Jobsetschrittdokument kann nicht anhand des Schemas validiert werden: {0}"},

        /* The steps in the XML can not be converted into objects. */
        {"ESS-03010", "XML-Schritte k\u00f6nnen nicht in Objekte konvertiert werden"},

        /* A serial JobSet must define the first step. */
        {"ESS-03011", "Erster Schritt muss f\u00fcr serielles Jobset definiert werden."},

        /* The first step id does not specify a defined step: {0} */
        {"ESS-03012", "Durch erste Schritt-ID wird kein definierter Schritt angegeben: {0}"},

        /* A linked to step {0} has an invalid id. */
        {"ESS-03013", "Ung\u00fcltige Linkschritt-ID f\u00fcr {0}"},

        /* The JobGroup does not contain any steps.  A job group must include at least one step. */
        {"ESS-03014", "Jobgruppe enth\u00e4lt keine Schritte."},

       /* The serial JobGroup is invalid.  Loops are not allowed. See step {0} */
        {"ESS-03015", "Ung\u00fcltige serielle Jobgruppe: Schleifen sind nicht zul\u00e4ssig. Siehe Schritt {0}"},

       /* The step already exists: {0} */
        {"ESS-03016", "Schritt bereits vorhanden: {0}"},

       /* The ProcedureName or CmdLine can not be defined for a Java JobType definition. */
        {"ESS-03017", "Prozedurname oder CmdLine kann f\u00fcr eine Java JobType-Definition nicht definiert werden"},

       /* The ClassName or CmdLine can not be defined for a SQL JobType definition. */
        {"ESS-03018", "Klassenname oder CmdLine kann f\u00fcr eine SQL JobType-Definition nicht definiert werden"},

      /* The ClassName or ProcedureName can not be defined for a binary JobType definition. */
        {"ESS-03019", "Klassenname oder Prozedurname kann f\u00fcr eine bin\u00e4re JobType-Definition nicht definiert werden"},

        /* The FREQUENCY and ICAL expression may not both be null. */
        {"ESS-03020", "Weder der Ausdruck FREQUENCY noch ICAL darf null sein"},

        /* The schedule start date must be before or equal to the end date. */
        {"ESS-03021", "Startdatum darf nicht nach Enddatum liegen"},

       /* The recurrence fields WEEK_OF_MONTH can not be specified without DAY_OF_WEEK. */
        {"ESS-03022", "Wiederholungsfelder WEEK_OF_MONTH k\u00f6nnen nicht ohne DAY_OF_WEEK angegeben werden"},

       /* MONTH_OF_YEAR can not be specified for frequency MONTHLY.  MONTH_OF_YEAR can be specified for frequency YEARLY. */
        {"ESS-03023", "MONTH_OF_YEAR kann f\u00fcr H\u00e4ufigkeit MONTHLY nicht angegeben werden. MONTH_OF_YEAR kann f\u00fcr H\u00e4ufigkeit YEARLY angegeben werden."},

       /* MONTH_OF_YEAR, WEEK_OF_MONTH, or DAY_OF_MONTH  can not be specified for frequency WEEKLY */
        {"ESS-03024", "MONTH_OF_YEAR, WEEK_OF_MONTH oder DAY_OF_MONTH k\u00f6nnen f\u00fcr H\u00e4ufigkeit WEEKLY nicht angegeben werden"},

       /* Only the TIME_OF_DAY field can be specified when frequency is DAILY */
        {"ESS-03025", "Nur das Feld TIME_OF_DAY kann f\u00fcr H\u00e4ufigkeit DAILY angegeben werden"},

        /* The recurrence fields can not be specified for the frequency HOURLY, MINUTELY, or SECONDLY */
        {"ESS-03026", "Wiederholungsfelder k\u00f6nnen f\u00fcr H\u00e4ufigkeiten \"HOURLY\", \"MINUTELY\" oder \"SECONDLY\" nicht angegeben werden"},

        /* The recurrence fields contain an invalid month/day combination. */
        {"ESS-03027", "Wiederholungsfelder enthalten ung\u00fcltige Kombinationen aus Monat und Datum."},

       /* The Recurrence group may contain no more than {0} recurrences.  */
        {"ESS-03028", "Wiederholungsgruppe darf maximal {0} Wiederholungen enthalten"},

       /* The Event filters may specify no more than one operator. */
        {"ESS-03029", "Ereignisfilter d\u00fcrfen maximal einen Operator enthalten"},

       /* only the {0} and {1} fields are supported for event filters */
        {"ESS-03030", "{0} und {1} werden als einzige Felder f\u00fcr Ereignisfilter unterst\u00fctzt"},

       /* The work assignment must specify at least one schedule. */
        {"ESS-03031", "Arbeitszuweisung muss mindestens einen Zeitplan angeben"},

       /* An invalid value was supplied for the actions in the parameter. */
        {"ESS-03033", "Ung\u00fcltiger Wert f\u00fcr Aktionen in Parameter angegeben"}, 

       /* The parameter MetadataPermissionStrings can not be null. */
        {"ESS-03034", "Parameter \"MetadataPermissionStrings\" darf nicht null sein."},

       /* The parameter actions can not be null. */
        {"ESS-03035", "Aktionsparameter darf nicht null sein."},

        /* Changes could not be commited and the Service Handle could not be closed. Referential Integrity Violation. The Objects you are deleting have referring objects. */
        {"ESS-03036", "\u00c4nderungen konnten nicht dauerhaft gespeichert werden, und Service-Handle konnte nicht geschlossen werden. Referenzielle Integrit\u00e4tsverletzung ermittelt. F\u00fcr die gel\u00f6schten Objekte sind referenzierende Objekte vorhanden."},
                
       /* Invalid options due to missing action: {0} */
        {"ESS-03037", "Ung\u00fcltige Optionen wegen fehlenden Vorgangs: {0}"},

       /* Invalid options for read operation: {0} */
        {"ESS-03038", "Ung\u00fcltige Optionen f\u00fcr Lesevorgang: {0}"},

       /* Invalid options for write operation: {0} */
        {"ESS-03039", "Ung\u00fcltige Optionen f\u00fcr Schreibvorgang: {0}"},

       /* Invalid options for import operation: {0} */
        {"ESS-03040", "Ung\u00fcltige Optionen f\u00fcr Importvorgang: {0}"},

       /* Invalid options for log content: {0} */
        {"ESS-03041", "Ung\u00fcltige Optionen f\u00fcr Logcontent: {0}"},

       /* The definition is required. */
        {"ESS-03042", "Definition ist erforderlich"},

       /* The incompatibility definition {0} from the runtime repository has the incompatibility type {1}. Expected type: {2} */
        {"ESS-03043", "Inkompatibilit\u00e4tsdefinition {0} aus Laufzeitspeicher weist den Inkompatibilit\u00e4tstyp {1} auf. Erwarteter Typ: {2} "},

       /* The incompatibility definition {0} from the runtime repository does not contain an entity for {1} */
        {"ESS-03044", "Inkompatibilit\u00e4tsdefinition {0} aus Laufzeitspeicher enth\u00e4lt keine Entity f\u00fcr {1}"},

       /* The Assignment parameter can not be null. */
        {"ESS-03045", "Zuordnungsparameter darf nicht null sein."},

       /* The Application parameter can not be null. */
        {"ESS-03046", "Anwendungsparameter darf nicht null sein."},

       /* The PropertyType enum can not be null. */
        {"ESS-03047", "Enum PropertyType darf nicht null sein."},

       /* The PropertyName parameter can not be null. */
        {"ESS-03048", "Parameter PropertyName darf nicht null sein."},

       /* The PropertyValue parameter can not be null. */
        {"ESS-03049", "Parameter PropertyValue darf nicht null sein."},

       /* The TriggerDefinition can not be null. */
        {"ESS-03050", "Triggerdefinition darf nicht null sein."},

        /* No specialization found in the configured bindings for {0}. */
        {"ESS-03051", "Keine Spezialisierung in konfigurierten Bindings f\u00fcr {0}"},

        /* {0} is not bound to this instance. */
        {"ESS-03052", "{0} ist nicht an diese Instanz gebunden"},

       /* The Request parameters can not be null. */
        {"ESS-03053", "Anforderungsparameter d\u00fcrfen nicht null sein."},

       /*  An invalid value was supplied for the actions in the request. */
        {"ESS-03054", "Ung\u00fcltiger Wert f\u00fcr Aktionen in Parameter angegeben."}, 
        
       /*  Invalid binding mode: name={0}, exclusiveMode={1} */
        {"ESS-03055", "Ung\u00fcltiger Binding-Modus: name={0}, exclusiveMode={1}"}, 
                               
       /* Filter parameter of data type DATETIME not supported */
        {"ESS-03056", "Filterparameter mit Datentyp DATETIME werden nicht unterst\u00fctzt"},
       
      /* Value of deltaStart or deltaEnd should not be negative */
        {"ESS-03058", "Wert von deltaStart oder deltaEnd darf nicht negativ sein"},
        
      /* Data type is not supported for parameter value: {0} */
        {"ESS-03059", "Datentyp wird f\u00fcr Parameterwert nicht unterst\u00fctzt: {0}"},
        
      /* Parameter value could not be converted to data type: {0} */
        {"ESS-03060", "Parameterwert konnte nicht in Datentyp konvertiert werden: {0}"},
        
      /* Parameter {0} has invalid data type {1}. Expected data type: {2} */
        {"ESS-03061", "Wert des Parameters {0} weist Datentyp {1} statt des erwarteten Datentyps {2} auf"},
        
      /* Step must be a JobDefinition or a JobSet */
        {"ESS-03062", "Schritt muss JobDefinition oder JobSet sein"},
        
      /* Unknown data type for parameter {0} */
        {"ESS-03063", "Unbekannter Datentyp f\u00fcr Parameter {0}"},
        
      /* Operation is not supported for scoped parameter: {0} */
        {"ESS-03064", "Vorgang wird f\u00fcr Geltungsbereichsparameter {0} nicht unterst\u00fctzt"},
        
      /* Recurrence group must contain at least one recurrence */
        {"ESS-03065", "Wiederholungsgruppe muss mindestens eine Wiederholung enthalten"},

       /* The schedule {0} is referenced by a work assignment and can not be deleted. */
        {"ESS-03066", "Von einer Arbeitszuweisung referenzierter Zeitplan {0} kann nicht gel\u00f6scht werden."},
                
       /* The execution plan {0} is referenced by a schedule and can not be deleted.*/
        {"ESS-03067", "Von einem Zeitplan referenzierter Ausf\u00fchrungsplan {0} kann nicht gel\u00f6scht werden."},                                                                                           
    };
}
