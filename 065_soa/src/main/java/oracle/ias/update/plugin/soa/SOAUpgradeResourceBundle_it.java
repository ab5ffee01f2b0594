/*
 * Holds the Italian wording for the SOA upgrade messages as key and text rows, returned through
 * getContents. Some texts take positional values through {0} to {3}, to be supplied when the
 * message is built. Others are complete sentences used as they are. The table is a static final
 * array, filled once when the class loads and not modified by this class.
 */
package oracle.ias.update.plugin.soa;

import oracle.ias.update.plugin.ComponentResourceBundle;

/**
 * Each key must match the Spanish and French tables character for character, since lookups go by
 * key alone. All three currently hold the same 18 keys, among them COMPLETED_FLOWS_IN BACKGROUND
 * with its embedded space.
 */
public class SOAUpgradeResourceBundle_it extends ComponentResourceBundle{


@Override
public Object[][] getContents() {
    // Gives every caller the same static array instead of a fresh one. Order and content are
    // shared, and an element changed through the returned value stays changed for everyone after.
    return contents;
  }

  /**
   * Apostrophes appear doubled only in rows that carry placeholders, for example
   * "l''aggiornamento" in SOA_POST_UPGRADE_FAILURE, which MessageFormat prints as
   * "l'aggiornamento". Rows without placeholders, like UPGRADE_NOT_COMPLETE, keep a single
   * apostrophe and must not pass through MessageFormat, which would treat that quote as the start
   * of quoted text. Under MessageFormat with an Italian locale, a number argument is grouped with
   * dots: UPGRADE_PROGRESS_TEXT given 1500 reads "Numero delle istanze aggiornate: 1.500".
   */
  static final Object[][] contents = 
    {
    //no parameters
    {"UPGRADE_COMPLETE","Upgrade Assistant ha aggiornato tutte le istanze attive. Ora è possibile chiudere Upgrade Assistant."},
    //1 parameter
    {"SOA_POST_UPGRADE_FAILURE","Non è stato possibile eseguire l''aggiornamento di tutte le istanze in esecuzione. Conteggio errori di aggiornamento: {0}.\n Per i dettagli sull''azione successiva da eseguire, vedere la Guida all''aggiornamento SOA."},
    //1 parameter
    {"SOA_POST_UPGRADE_SYS_FAILURE","Non è stato possibile eseguire l''aggiornamento di tutte le istanze in esecuzione. Upgrade Assistant ha rilevato errori di sistema {0}.\nPer i dettagli sull''azione successiva da eseguire, contattare l''amministratore del database e vedere la Guida all''aggiornamento SOA.\nDopo aver risolto i problemi, sarà possibile eseguire o pianificare di nuovo l''aggiornamento. \nPer ulteriori informazioni, vedere la sezione \"Administering and Monitoring the Upgrade of SOA Instance Data\" nel manuale Upgrading SOA Suite and Business Process Management."},
    //no parameters
    {"UPGRADE_NOT_COMPLETE","Non è stato possibile completare l'aggiornamento dei dati degli schemi SOA per i flussi in esecuzione. Per i dettagli sull'azione successiva da eseguire, vedere la Guida all'aggiornamento SOA."},
    //no params
    {"COMPLETED_FLOWS_IN BACKGROUND","L'aggiornamento automatico delle istanze chiuse continuerà in background dopo la chiusura di Upgrade Assistant e finché il server SOA non viene avviato, il che causerà l'arresto dell'aggiornamento. È possibile pianificare l'aggiornamento di tutte le altre istanze chiuse per un momento in cui il server SOA è meno occupato.\n Chiudere Upgrade Assistant e utilizzare gli script di amministrazione dei dati delle istanze per amministrare e monitorare l'avanzamento complessivo dell'aggiornamento automatico. Per ulteriori informazioni, vedere la sezione \"Administering and Monitoring the Upgrade of SOA Instance Data\" nel manuale Upgrading SOA Suite and Business Process Management. "},
    {"SOAINFRA_READINESS_CHECK_START", "Avvio della verifica della conformità di SOAINFRA"},
    {"SOAINFRA_READINESS_CHECK_END", "Avvio della verifica della conformità di SOAINFRA"},
    {"SOA_READINESS_INVALID_SCHEMA", "Lo stato dello schema {0} della versione {1} non è valido. Non verrà eseguita alcuna verifica della conformità."},
    {"SOAINFRA_UNEXPECTED_TABLES_FOUND",     "Sono state trovate tabelle SOAINFRA impreviste. Se le tabelle iniziano con TEMP_, il componente sta eseguendo il task <TBD>. Se si esegue di nuovo la verifica della conformità dopo il completamento dei task <TBD>, queste tabelle non saranno più presenti. Se necessario, eliminarle manualmente prima di provare a eseguire l'aggiornamento."},
    {"SOAINFRA_UNEXPECTED_PROCEDURES_FOUND", "Sono state trovate procedure SOAINFRA impreviste. Eliminare le stored procedure impreviste ed eseguire di nuovo la verifica della conformità prima di provare ad aggiornare uno schema. Queste procedure impreviste causano il mancato aggiornamento dello schema SOAINFRA."},
    {"SOAINFRA_INSTANCE_DATA_INCONSISTENCY", "Il contenuto della tabella {0} non è coerente. L''istanza composto alla quale si fa riferimento non è presente nella tabella {1}. Sono {2} le istanze di questo tipo presenti nella tabella {3}. L''aggiornamento dei dati dell''istanza SOAINFRA potrebbe non riuscire."},
    {"SOAINFRA_INSTANCE_TEST_DESC", "Test dello schema SOAINFRA per rilevare le incoerenze dei dati dell'istanza."},
    {"SOAINFRA_TABLESPACE_TEST_DESC", "Test dello schema SOAINFRA per rilevare una tablespace predefinita e una tablespace temporanea sufficienti."},
    {"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE", "Spazio insufficiente per la tablespace predefinita {0} dello schema {1}. {2}% di spazio libero rilevato per la tablespace predefinita. Per l''aggiornamento dei dati di schema e di istanza SOAINFRA è necessaria una quota di tablespace sufficiente."},
    {"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE_INFO", "Oracle consiglia una quantità di spazio libero minima pari al {0}% nella tablespace predefinita. Tale quantità è necessaria per l''aggiornamento dei dati di istanza. Si tratta di una stima euristica. Allocare più spazio alla tablespace predefinita."},
    {"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE", "Spazio insufficiente per la tablespace temporanea {0} dello schema {1}. È stata rilevata una tablespace temporanea di {2} MB. Per l''aggiornamento dei dati di schema e di istanza SOAINFRA è necessaria una tablespace temporanea sufficiente."},
    {"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE_INFO", "Oracle consiglia una tablespace temporanea di almeno {0} MB durante l''aggiornamento con l''esecuzione di 4 job paralleli. Si tratta di una stima euristica dell''uso della tablespace temporanea durante l''aggiornamento dei dati di schema e di istanza SOAINFRA. L''uso effettivo può variare a seconda della forma dei dati dello schema, del numero dei job paralleli in esecuzione, della cardinalità dell''ECID, cioè del numero di istanze di composto create per ECID, e così via."},
    {"UPGRADE_PROGRESS_TEXT", "Aggiornamento dei dati SOA in corso. Numero delle istanze aggiornate: {0}"}
  };

}
