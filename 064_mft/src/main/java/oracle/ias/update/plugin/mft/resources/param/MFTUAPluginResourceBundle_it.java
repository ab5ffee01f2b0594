/*
 * Supplies the Italian texts for the messages of a schema and data upgrade plugin, as a table of
 * key and value pairs. The table lives in one static array, and getContents returns it so that the
 * ComponentResourceBundle superclass can answer lookups by key. Messages are grouped under a base
 * key. Nine error and notice messages also carry rows whose keys add the suffixes -ACTION, -CAUSE,
 * -ID and -TYPE, while six progress messages have only the base row. The class runs no logic
 * beyond returning the table, so its keys and their exact spelling are the whole contract with
 * callers.
 */
package oracle.ias.update.plugin.mft.resources.param;

import oracle.ias.update.plugin.ComponentResourceBundle;

/**
 * The _it suffix follows the java.util.ResourceBundle naming rule, under which a bundle whose name
 * ends in a language code is chosen for that locale from the same base name. Renaming the class or
 * moving it out of this package would take it out of that lookup. Only getContents is overridden
 * here, so how keys are resolved, and what happens for a key absent from the table, is decided by
 * ComponentResourceBundle and the classes above it.
 */
public class MFTUAPluginResourceBundle_it extends ComponentResourceBundle {
   
   /**
    * Returns the shared static array itself rather than a copy, so every call yields the same row
    * objects. Any change a caller made to a row would therefore be seen by every later lookup. The
    * method takes no locale or other argument; the language is fixed by which subclass is loaded,
    * so each locale needs its own subclass holding its own table.
    */
   protected Object[][] getContents() {
      return contents;
   }

   /**
    * Each row is a two-element array with the key first and the Italian text second, and the 51
    * rows are sorted by key. The -ID rows hold codes MFT-05501 to MFT-05509, one per full group
    * and none reused. The -TYPE rows take one of three values: NOTIFICATION for
    * MFT_ALREADY_UPGRADED, ERROR for MFT_INCOMPATABLE_REPOSITORY and MFT_NOT_VALID, and
    * INCIDENT_ERROR for the other six groups. Keys match only as exact strings, so
    * MFT_INCOMPATABLE_REPOSITORY must be looked up with that spelling. Texts containing {0} use
    * the java.text.MessageFormat placeholder style, where the first argument replaces {0}. In the
    * MFT_ALREADY_UPGRADED text the apostrophe is written twice because MessageFormat reads a
    * single one as a quote and prints a doubled one as one apostrophe.
    */
   static final Object[][] contents = {
           { "MFT_ALREADY_UPGRADED",                  "La schema di Oracle Managed File Transfer versione {0} è il più recente. Non è necessario eseguire l''aggiornamento."},
           { "MFT_ALREADY_UPGRADED-ACTION",           "Non è richiesta un'azione da parte dell'utente."},
           { "MFT_ALREADY_UPGRADED-CAUSE",            "La versione specificata dello schema del database di Oracle Managed File Transfer è la più recente. Non è necessario eseguire l'aggiornamento."},
           { "MFT_ALREADY_UPGRADED-ID",               "MFT-05503"},
           { "MFT_ALREADY_UPGRADED-TYPE",             "NOTIFICATION"},
           { "MFT_CHARSET_CHECK_FAILED",              "Si è verificato un errore durante la verifica del set di caratteri nello schema di destinazione di Managed File Transfer"},
           { "MFT_CHARSET_CHECK_FAILED-ACTION",       "Controllare i messaggi di errore nei file di log del componente Oracle Managed File Transfer. Correggere il problema prima di eseguire di nuovo l'assistente. Se non si riesce a risolvere il problema, contattare il Supporto Oracle."},
           { "MFT_CHARSET_CHECK_FAILED-CAUSE",        "Si è verificato un errore SQL durante la verifica del set di caratteri nello schema di destinazione di Managed File Transfer"},
           { "MFT_CHARSET_CHECK_FAILED-ID",           "MFT-05505"},
           { "MFT_CHARSET_CHECK_FAILED-TYPE",         "INCIDENT_ERROR"},
           { "MFT_DATA_UPGRADED",                     "Dati di Oracle Managed File Transfer aggiornati."},
           { "MFT_DATA_UPGRADE_ERROR",                "Errore durante l'aggiornamento dei dati di Oracle Managed File Transfer."},
           { "MFT_DATA_UPGRADE_ERROR-ACTION",         "Controllare i messaggi di errore nei file di log del componente Oracle Managed File Transfer. Correggere il problema prima di eseguire di nuovo l'assistente. Se non si riesce a risolvere il problema, contattare il Supporto Oracle."},
           { "MFT_DATA_UPGRADE_ERROR-CAUSE",          "Si è verificato un errore imprevisto durante l'aggiornamento dei dati di Oracle Managed File Transfer."},
           { "MFT_DATA_UPGRADE_ERROR-ID",             "MFT-05509"},
           { "MFT_DATA_UPGRADE_ERROR-TYPE",           "INCIDENT_ERROR"},
           { "MFT_DATA_UPGRADING",                    "Aggiornamento dei dati di Oracle Managed File Transfer avviato."},
           { "MFT_ERROR_CLOSING_LOG",                 "Errore durante la chiusura dei file di log di aggiornamento dello schema Managed File Transfer."},
           { "MFT_ERROR_CLOSING_LOG-ACTION",          "Controllare i messaggi di errore nei file di log del componente Oracle Managed File Transfer. Correggere il problema prima di eseguire di nuovo l'assistente. Se non si riesce a risolvere il problema, contattare il Supporto Oracle."},
           { "MFT_ERROR_CLOSING_LOG-CAUSE",           "Si è verificato un errore imprevisto durante la chiusura dei file di log di aggiornamento dello schema Managed File Transfer."},
           { "MFT_ERROR_CLOSING_LOG-ID",              "MFT-05507"},
           { "MFT_ERROR_CLOSING_LOG-TYPE",            "INCIDENT_ERROR"},
           { "MFT_INCOMPATABLE_REPOSITORY",           "Aggiornamento non supportato dalla versione di schema {0} di Oracle Managed File Transfer."},
           { "MFT_INCOMPATABLE_REPOSITORY-ACTION",    "Fare riferimento al manuale Oracle Managed File Transfer Upgrade Guide per le versioni supportate per l'aggiornamento."},
           { "MFT_INCOMPATABLE_REPOSITORY-CAUSE",     "Aggiornamento di una versione dello schema di base non supportata."},
           { "MFT_INCOMPATABLE_REPOSITORY-ID",        "MFT-05502"},
           { "MFT_INCOMPATABLE_REPOSITORY-TYPE",      "ERROR"},
           { "MFT_INVALID_STATUS",                    "Lo stato dello schema di Oracle Managed File Transfer non è valido."},
           { "MFT_INVALID_STATUS-ACTION",             "Controllare i messaggi di errore nei file di log del componente Oracle Managed File Transfer. Correggere il problema prima di eseguire di nuovo l'assistente. Se non si riesce a risolvere il problema, contattare il Supporto Oracle."},
           { "MFT_INVALID_STATUS-CAUSE",              "Lo schema di database Oracle Managed File Transfer specificato non è valido."},
           { "MFT_INVALID_STATUS-ID",                 "MFT-05508"},
           { "MFT_INVALID_STATUS-TYPE",               "INCIDENT_ERROR"},
           { "MFT_NOT_VALID",                         "L'aggiornamento dello schema di Oracle Managed File Transfer non è valido."},
           { "MFT_NOT_VALID-ACTION",                  "Ripristinare lo schema di Managed File Transfer da un backup e riprovare. Controllare i messaggi di errore nei file di log del componente Oracle Managed File Transfer. Correggere il problema prima di eseguire di nuovo l'assistente."},
           { "MFT_NOT_VALID-CAUSE",                   "Lo schema specificato di Managed File Transfer è stato aggiornato, ma non è valido."},
           { "MFT_NOT_VALID-ID",                      "MFT-05501"},
           { "MFT_NOT_VALID-TYPE",                    "ERROR"},
           { "MFT_RESOURCE_CLOSE_ERROR",              "Si è verificato un errore durante la chiusura delle risorse nel corso dell'aggiornamento dello schema di Oracle Managed File Transfer"},
           { "MFT_RESOURCE_CLOSE_ERROR-ACTION",       "Controllare i messaggi di errore nei file di log del componente Oracle Managed File Transfer. Correggere il problema prima di eseguire di nuovo l'assistente. Se non si riesce a risolvere il problema, contattare il Supporto Oracle."},
           { "MFT_RESOURCE_CLOSE_ERROR-CAUSE",        "Si è verificato un errore durante la chiusura delle risorse nel corso dell'aggiornamento dello schema di Oracle Managed File Transfer."},
           { "MFT_RESOURCE_CLOSE_ERROR-ID",           "MFT-05506"},
           { "MFT_RESOURCE_CLOSE_ERROR-TYPE",         "INCIDENT_ERROR"},
           { "MFT_UPGRADED",                          "Schema di Oracle Managed File Transfer aggiornato."},
           { "MFT_UPGRADE_ERROR",                     "Errore durante l'aggiornamento dello schema di Oracle Managed File Transfer."},
           { "MFT_UPGRADE_ERROR-ACTION",              "Controllare i messaggi di errore nei file di log del componente Oracle Managed File Transfer. Correggere il problema prima di eseguire di nuovo l'assistente. Se non si riesce a risolvere il problema, contattare il Supporto Oracle."},
           { "MFT_UPGRADE_ERROR-CAUSE",               "Si è verificato un errore imprevisto durante l'aggiornamento dello schema di Oracle Managed File Transfer."},
           { "MFT_UPGRADE_ERROR-ID",                  "MFT-05504"},
           { "MFT_UPGRADE_ERROR-TYPE",                "INCIDENT_ERROR"},
           { "MFT_UPGRADE_STARTED",                   "Aggiornamento dello schema di Oracle Managed File Transfer avviato. Esecuzione in modalità di patch di aggiornamento dello schema."},
           { "MFT_UPGRADE_VALID",                     "L'aggiornamento dello schema di Oracle Managed File Transfer è valido."},
           { "MFT_UPGRADING",                         "L'aggiornamento dello schema di Oracle Managed File Transfer è in corso."},
   };
}
