/*
 * Supplies the Italian text for the MFT plug-in message keys as a ListResourceBundle, chosen by
 * ResourceBundle lookup for Italian locales through the _it suffix. The lookup creates the bundle
 * with its public no-argument constructor, calls getContents once and answers getString from the
 * loaded pairs. For a key not listed here, it defers to a parent bundle if one is set. TRC and
 * INFO keys are single trace lines, while each discovery failure number from 94700 to 94709 has
 * CAUSE, ACTION and ERR texts.
 */
package oracle.as.t2p.plugin.mft.resources.param;

import java.util.ListResourceBundle;

/**
 * MFTParameterResourceBundle_it
 * This class supplies the messages referenced by the MFT plug-in in Italian.
 */
public class MFTParameterResourceBundle_it extends ListResourceBundle
{
  /**
   * ResourceBundle.getBundle creates the class reflectively, so this public no-argument
   * constructor must remain accessible. It has no work to do because all the data lives in the
   * static table.
   */
  public MFTParameterResourceBundle_it()
  {

  }
  /**
   * Called by ListResourceBundle on the first lookup. The rows are read into its internal map
   * once, so later getString calls do not come back here.
   */
  protected Object[][] getContents()  {
    // Returns the shared static array itself rather than a copy.
    return contents;
  }

/**
 * Keys match the French bundle one for one, and the same map rules apply: a repeated key keeps
 * only its last value, and a null key or value fails the load. Each + " " + join is a constant
 * expression that the compiler folds into one string, so 94700_ACTION is read as two sentences
 * separated by a single space. Values with placeholders use MessageFormat syntax. For example,
 * un''eccezione in 94701_CAUSE prints as un'eccezione, with [{0}] replaced by the first argument.
 * 94705_ERR needs two arguments: the password file, then the property.
 */
static final Object[][] contents = {
        //CLONE_PASTE_MFT_TRACE
        {"MFT_CLONE_94500_TRC", "Trace MFT."},
        {"MFT_CLONE_94501_TRC", "Esportazione metadati MFT non riuscita."},
        {"MFT_CLONE_94502_TRC", "Aggiunta dei metadati MFT esportati al file JAR del repository non riuscita."},
        {"MFT_CLONE_94503_TRC", "Errore durante la lettura del file ZIP dei metadati."},
        {"MFT_CLONE_94504_TRC", "Errore durante la lettura del piano di spostamento. Assicurarsi che il file del piano di spostamento sia corretto."},
        {"MFT_CLONE_94505_TRC", "MFT è installato su AdminServer."},
        {"MFT_CLONE_94506_TRC", "PasteConfig MTF non riuscito. Si è verificato un errore durante l'importazione dei metadati."},
        {"MFT_CLONE_94507_TRC", "PasteConfig MTF non riuscito. Si è verificato un errore durante l'estrazione dei metadati dall'archivio alla posizione temporanea."},
        {"MFT_CLONE_94508_TRC", "Eccezione durante l'impostazione della nuova credenziale password."},
        {"MFT_CLONE_94509_TRC", "PasteConfig MTF non riuscito. Si è verificato un errore durante l'aggiornamento dei metadati MTF con i valori dal piano di spostamento."},
        {"MFT_CLONE_94510_TRC", "Plugin MFT. Nel metodo doCopyConfigValidation."},
        {"MFT_CLONE_94511_TRC", "Plugin MFT. Nel metodo doCopyConfig."},
        {"MFT_CLONE_94512_TRC", "Plugin MFT. Nel metodo doPostCopyConfig."},
        {"MFT_CLONE_94513_TRC", "Plugin MFT. Nel metodo doPasteConfigValidation."},
        {"MFT_CLONE_94514_TRC", "Plugin MFT. Nel metodo doPrePasteConfig."},
        {"MFT_CLONE_94515_TRC", "Plugin MFT. Nel metodo doPasteConfig."},
        {"MFT_CLONE_94516_TRC", "Plugin MFT. Nel metodo doPostPasteConfig."},
        {"MFT_CLONE_94517_TRC", "Informazioni sul server MFT: nome server = {0}; indirizzo = {1}; porta = {2}; porta ssl = {3}; productHomeDirectory = {4}."},
        {"MFT_CLONE_94518_TRC", "Importazione dei metadati MFT da [{0}]."},
        {"MFT_CLONE_94519_TRC", "Lo script di importazione è: {0}."},
        {"MFT_CLONE_94007_INFO", "Aggiunta dell''archivio da [{0}] a [{1}]."},

        //MFT Discovery
        {"MFT_CLONE_94700_CAUSE", "Non è stata rilevata alcuna istanza del server MFT in esecuzione."},
        {"MFT_CLONE_94700_ACTION", "Non è stata trovata alcuna istanza del server MFT." + " " + "Assicurarsi che il dominio sia attivo e che tutti i server gestiti siano avviati nel dominio."},
        {"MFT_CLONE_94700_ERR", "Impossibile trovare informazioni sul server MFT."},

        {"MFT_CLONE_94701_CAUSE", "Si è verificata un''eccezione durante la connessione al server MFT nel dominio. Causa: [{0}]."},
        {"MFT_CLONE_94701_ACTION", "Errore durante la connessione al server MFT nel dominio." + " " + "Assicurarsi che il dominio sia attivo e che tutti i server gestiti siano avviati nel dominio."},
        {"MFT_CLONE_94701_ERR", "Errore durante la connessione al server MFT."},

        {"MFT_CLONE_94702_CAUSE", "Il dominio a cui è stata stabilita la connessione non è un dominio MFT."},
        {"MFT_CLONE_94702_ACTION", "Il dominio a cui è stata stabilita la connessione non è un dominio MFT." + " " + "Assicurarsi di fornire la posizione di un dominio su cui sia installato MFT e riprovare."},
        {"MFT_CLONE_94702_ERR", "Il dominio non è un dominio MFT."},

        {"MFT_CLONE_94703_CAUSE", "Il piano di spostamento specificato non è valido."},
        {"MFT_CLONE_94703_ACTION", "Assicurarsi che tutti i valori specificati nel piano di spostamento siano corretti."},
        {"MFT_CLONE_94703_ERR", "Errore durante l'analisi del piano di spostamento."},

        {"MFT_CLONE_94704_CAUSE", "L'applicazione \"mft-app\" non si trova in stato attivo. Impossibile eseguire le operazioni \"Incolla configurazione\" specifiche di MFT. "},
        {"MFT_CLONE_94704_ACTION", "Assicurarsi che il dominio sia attivo. "},
        {"MFT_CLONE_94704_ERR", "\"mft-app\" inattiva. "},

        {"MFT_CLONE_94705_CAUSE", "Il password file fornito è errato per la proprietà specificata. "},
        {"MFT_CLONE_94705_ACTION", "Assicurarsi che un password file appropriato sia stato generato per la proprietà. "},
        {"MFT_CLONE_94705_ERR", "Il password file fornito {0} è errato per {1}. "},

        {"MFT_CLONE_94706_CAUSE", "Si è verificata un'eccezione durante l'esportazione dei metadati MFT nell'archivio copyConfig. "},
        {"MFT_CLONE_94706_ACTION", "Assicurarsi che il server MFT sia attivo e in esecuzione. Inoltre, controllare che lo stato dei metadati MFT sia coerente e riprovare. "},
        {"MFT_CLONE_94706_ERR", "Si è verificato un errore durante l'esportazione dei metadati MFT nell'archivio copyConfig. "},

        {"MFT_CLONE_94707_CAUSE", "Si è verificata un'eccezione durante la generazione del piano di spostamento MFT dai metadati esportati. "},
        {"MFT_CLONE_94707_ACTION", "Assicurarsi che il dominio sia attivo e che tutti i server gestiti siano avviati nel dominio. "},
        {"MFT_CLONE_94707_ERR", "Errore durante la generazione del piano di spostamento. "},

        {"MFT_CLONE_94708_CAUSE", "Si è verificata un'eccezione durante l'avvio del server MFT nel dominio. "},
        {"MFT_CLONE_94708_ACTION", "Assicurarsi che il dominio sia attivo e che l'applicazione MFT sia installata correttamente. "},
        {"MFT_CLONE_94708_ERR", "Si è verificata un'eccezione durante l'avvio del server MFT.  "},

        {"MFT_CLONE_94709_CAUSE", "Impossibile trovare la directory home del prodotto MFT nella home Middleware. "},
        {"MFT_CLONE_94709_ACTION", "Assicurarsi che il dominio sia attivo e che l'applicazione MFT sia installata correttamente. "},
        {"MFT_CLONE_94709_ERR", "Directory home del prodotto MFT non trovata  "}

    };
}
