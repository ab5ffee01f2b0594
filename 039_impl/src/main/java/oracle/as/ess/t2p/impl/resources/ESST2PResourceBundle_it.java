/*
 * Supplies the Italian texts for the messages of the ESS T2P plugin and of the essEnvPropsCtl.sh
 * command-line tool, as key/value pairs served through the standard Java ResourceBundle lookup.
 * When a caller asks ResourceBundle.getBundle for this bundle family with an Italian locale, the
 * _it suffix selects this class, and getString on a key returns the matching text from the table
 * below. The texts cover the copy and paste configuration phases, environment properties built
 * from env-template.xml, the RequestFileDirectory structure, adf-domain-config and ess-config
 * references, SOA connection URNs and command-line argument checks. The class holds no state
 * besides that constant table, so it has no call order to keep.
 */
package oracle.as.ess.t2p.impl.resources;

import java.util.ListResourceBundle;

/**
 * Keys are built as "CLONE-" plus a five-digit number plus a suffix. INFO keys run from 29000 to
 * 29067 and from 29090 to 29103. ERR, CAUSE and ACTION keys come as triples sharing one number
 * from 29800 to 29807, so a caller can fetch an error, its cause and the suggested action by
 * changing only the suffix; for example, 29803 pairs the write failure of environment.properties
 * with the advice to check write permission. A key not found here is looked up in the parent
 * bundles that getBundle chains for the locale, and MissingResourceException is thrown only if
 * none of them has it.
 */
public class ESST2PResourceBundle_it extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this on the first lookup and loads the pairs into its own table
	 * keyed by the first element of each row, so later lookups do not call it again. Every key and
	 * every value must be non-null; a null in any row makes that load throw NullPointerException,
	 * which breaks lookups of every key in this bundle, not only the bad row.
	 */
	@Override
	protected Object[][] getContents() {
		// Returns the shared static array itself rather than building a new one per call, so the
		// rows the bundle loads are exactly those declared in the field below; adding or changing
		// a message means editing a row there, keeping the key identical to the one callers pass.
		return contents;
	}
	/**
	 * Each row is {key, text}. The {n} placeholders follow java.text.MessageFormat syntax, in
	 * which a single quote starts quoted text, so texts with placeholders write an apostrophe as
	 * two: with {0} = "validate" and {1} = "-x", CLONE-29091 formats as "Sono stati forniti i
	 * seguenti argomenti non supportati per l'operazione validate: -x", and in CLONE-29102 ''-''
	 * prints as '-'. Texts without placeholders keep a single apostrophe. CLONE-29090 embeds \n
	 * and \t escapes so the essEnvPropsCtl.sh usage prints as several indented, column-aligned
	 * lines, one per option.
	 */
	public static final Object[][] contents =
	{
         {"CLONE-29000-INFO", "Dominio ESS = {0}."},
         {"CLONE-29001-INFO", "Esecuzione dell'operazione \"Convalida configurazione copia\" del plugin T2P ESS."},
         {"CLONE-29002-INFO", "Esecuzione dell'operazione \"Configurazione copia\" del plugin T2P ESS."},
         {"CLONE-29003-INFO", "Esecuzione dell'operazione \"Configurazione dopo copia\" del plugin T2P ESS."},
         {"CLONE-29004-INFO", "Dominio ESS non valido. I passi di configurazione dell'operazione Copia specifici di ESS verranno saltati."},
         {"CLONE-29005-INFO", "Dominio ESS valido. I passi di configurazione dell'operazione Copia specifici di ESS continueranno."},
         {"CLONE-29006-INFO", "Proprietà \"ess.config.dir\" specificata come \"{0}\" nella variabile T2P_JAVA_OPTIONS per la configurazione dell''operazione Copia."},
         {"CLONE-29007-INFO", "Proprietà \"ess.config.dir\" non specificata nella variabile T2P_JAVA_OPTIONS per la configurazione dell'operazione Copia. Impossibile aggiungere al piano di spostamento le proprietà di ambiente con prompt specificate in env-template.xml."},
         {"CLONE-29008-INFO", "Esecuzione dell'operazione \"Configurazione prima di incolla\" del plugin ESS."},
         {"CLONE-29009-INFO", "Esecuzione dell'operazione \"Convalida configurazione incolla\" del plugin ESS."},
         {"CLONE-29010-INFO", "Esecuzione dell'operazione \"Configurazione incolla\" del plugin ESS."},
         {"CLONE-29011-INFO", "Esecuzione dell'operazione \"Configurazione dopo incolla\" del plugin ESS."},
         {"CLONE-29012-INFO", "Dominio ESS non valido. I passi di configurazione dell'operazione Incolla specifici di ESS verranno saltati."},
         {"CLONE-29013-INFO", "Dominio ESS valido. I passi di configurazione dell'operazione Incolla specifici di ESS continueranno."},
         {"CLONE-29014-INFO", "Proprietà \"ess.config.dir\" specificata come \"{0}\" nella variabile T2P_JAVA_OPTIONS per la configurazione dell''operazione Incolla."},
         {"CLONE-29015-INFO", "Proprietà \"ess.config.dir\" non specificata nella variabile T2P_JAVA_OPTIONS per la configurazione dell'operazione Incolla. Controllo del valore della proprietà impostato durante la configurazione dell'operazione Copia."},
         {"CLONE-29016-INFO", "Verrà usato il valore \"{0}\" impostato nella configurazione dell''operazione Copia per la creazione del file environment.properties."},
         {"CLONE-29017-INFO", "Proprietà \"ess.config.dir\" non specificata nella variabile T2P_JAVA_OPTIONS o nella configurazione dell'operazione Copia. Impossibile creare le proprietà di ambiente con prompt per questo piano di spostamento."},
         {"CLONE-29018-INFO", "Aggiunta delle proprietà di ambiente con prompt disponibili nel percorso \"{0}\" al piano di spostamento."},
         {"CLONE-29019-INFO", "Estrazione delle proprietà di ambiente dal piano di spostamento."},
         {"CLONE-29020-INFO", "Il percorso assoluto del file delle proprietà di ambiente è stato identificato come {0}"},
         {"CLONE-29021-INFO", "Il file env-template.xml non esiste nella posizione: {0}"},
         {"CLONE-29022-INFO", "File delle proprietà di ambiente creato nella posizione: {0}"},
         {"CLONE-29023-INFO", "file delle proprietà di ambiente estratto dall''ambiente di test della posizione: {0}"},
         {"CLONE-29024-INFO", "Il piano di spostamento non dispone di un componente spostabile ESS di tipo ESS-EXT. L'operazione Incolla configurazione per ESS verrà saltata."},
         {"CLONE-29025-INFO", "Il componente spostabile ESS-EXT non dispone di alcun gruppo di configurazione di tipo ENVIRONMENT_PROPERTIES. L'operazione Incolla configurazione per le proprietà di ambiente verrà saltata."},
         {"CLONE-29026-INFO", "Impossibile continuare con la configurazione dell'operazione Incolla per ESS. Il documento del piano di spostamento non può essere vuoto."},
         {"CLONE-29027-INFO", "Impossibile continuare con la configurazione dell'operazione Incolla per ESS. Assicurarsi che il documento del piano di spostamento sia appropriato."},
         {"CLONE-29028-INFO", "Tentativo di creare una struttura RequestFileDirectory nel file system."},
         {"CLONE-29029-INFO", "La posizione RequestFileDirectory impostata in connections.xml/EssConnectionMXBean/RuntimeConfigMXBean è: {0}"},
         {"CLONE-29030-INFO", "Impossibile creare la struttura RequestFileDirectory. RequestFileDirectory ottenuta: {0}. Verificare che il valore per la proprietà RequestFileDirectory sia impostato correttamente."},
         {"CLONE-29031-INFO", "Struttura della directory {0} creata"},
         {"CLONE-29032-INFO", "La struttura della directory {0} esiste già."},
         {"CLONE-29033-INFO", "La posizione RequestFileDirectory impostata nel piano di spostamento è: {0}"},
         {"CLONE-29034-INFO", "L''esecuzione del plugin per il dominio {0} verrà ignorata intenzionalmente"},
         {"CLONE-29035-INFO", "L''esecuzione del plugin ESS per il dominio {0} è consentita"},
         {"CLONE-29036-INFO", "Individuazione del file delle proprietà di ambiente nella posizione: {0} per l''ambiente FusionApps."},
         {"CLONE-29037-INFO", "Impossibile trovare le proprietà di ambiente nella posizione predefinita specifica di FusionApps."},
         {"CLONE-29038-INFO", "Impossibile trovare le proprietà di ambiente nella posizione predefinita specifica di FusionApps. Controllo del valore della proprietà impostato durante la configurazione dell'operazione Copia."},
         {"CLONE-29039-INFO", "Risoluzione dei valori delle proprietà preinseriti specifici di FusionApps."},
         {"CLONE-29040-INFO", "Aggiunti riferimenti di adf-domain-config al piano di spostamento."},
         {"CLONE-29041-INFO", "Estratti riferimenti di adf-domain-config dal piano di spostamento."},
         {"CLONE-29042-INFO", "Impossibile estrarre riferimenti di adf-domain-config dal piano di spostamento."},
         {"CLONE-29043-INFO", "Aggiunti riferimenti di adf-domain-config all'ambiente di destinazione."},
         {"CLONE-29044-INFO", "La posizione RequestFileDirectory impostata nel piano di spostamento di adf-domain-config è: {0}"},
         {"CLONE-29045-INFO", "Riferimenti di adf-domain-config non spostati nel piano di spostamento. Verificare che i riferimenti siano disponibili sul server."},
         {"CLONE-29046-INFO", "Impossibile aggiungere i riferimenti di adf-domain-config all'ambiente di destinazione. Verificare che i riferimenti siano disponibili nel piano di spostamento."},
         {"CLONE-29047-INFO", "Eccezione durante l'estrazione dei riferimenti adf-domain-config dall'ambiente di origine. L'esecuzione del plugin continuerà comunque."},
         {"CLONE-29048-INFO", "Eccezione durante l'aggiunta dei riferimenti di adf-domain-config all'ambiente di destinazione. L'esecuzione del plugin continuerà comunque."},
         {"CLONE-29049-INFO", "Aggiunti riferimenti di ess-config al piano di spostamento."},
         {"CLONE-29050-INFO", "Estratti riferimenti di ess-config dal piano di spostamento."},
         {"CLONE-29051-INFO", "Impossibile estrarre i riferimenti di ess-config dal piano di spostamento."},
         {"CLONE-29052-INFO", "Aggiunti riferimenti di ess-config all'ambiente di destinazione."},
         {"CLONE-29053-INFO", "Riferimenti di ess-config non spostati nel piano di spostamento. Verificare che i riferimenti siano disponibili sul server."},
         {"CLONE-29054-INFO", "Impossibile aggiungere i riferimenti di ess-config all'ambiente di destinazione. Verificare che i riferimenti siano disponibili nel piano di spostamento."},
         {"CLONE-29055-INFO", "Eccezione durante l'estrazione dei riferimenti di ess-config dall'ambiente di origine. L'esecuzione del plugin continuerà comunque."},
         {"CLONE-29056-INFO", "Eccezione durante l'aggiunta dei riferimenti di ess-config all'ambiente di destinazione. L'esecuzione del plugin continuerà comunque."},
         {"CLONE-29057-INFO", "Il percorso assoluto del file env-template.xml è stato identificato come {0}"},
         {"CLONE-29058-INFO", "Individuazione del file env-template.xml nella posizione: {0} per l''ambiente FusionApps."},
         {"CLONE-29059-INFO", "Impossibile trovare env-template.xml nella posizione predefinita specifica di FusionApps."},
         {"CLONE-29060-INFO", "Convalida dello schema completa per il file xml env-template."},
         {"CLONE-29061-INFO", "Risulta essere un dominio FA."},
         {"CLONE-29062-INFO", "Risulta essere un dominio non FA."},
         {"CLONE-29063-INFO", "Impossibile aggiungere {0} all''archivio temporaneo."},
         {"CLONE-29064-INFO", "Il parametro di mbean che deve essere richiamato non può essere nullo."},
         {"CLONE-29065-INFO", "ObjectName {0} non registrato nel server MBean. Impossibile richiamare l''operazione {1} in mbean."},
         {"CLONE-29066-INFO", "URN {0} della connessione SOA annullato."},
         {"CLONE-29067-INFO", "Tentativo di annullare gli URN della connessione SOA."},
         
         
         {"CLONE-29800-ERR", "Impossibile individuare env-template.xml. Impossibile aggiungere le proprietà di ambiente con prompt al piano di spostamento."},
         {"CLONE-29800-CAUSE", "Proprietà \"ess.config.dir\" non specificata nella variabile T2P_JAVA_OPTIONS per la configurazione dell'operazione Copia."},
         {"CLONE-29800-ACTION", "Assicurarsi che la proprietà \"ess.config.dir\" sia specificata nella variabile T2P_JAVA_OPTIONS per la configurazione dell'operazione Copia. L'esecuzione del plugin continuerà comunque."},
          
          {"CLONE-29801-ERR", "Introspezione del plugin ESS per le proprietà di ambiente non riuscita."},
          {"CLONE-29801-CAUSE", "Esecuzione della configurazione dell'operazione Copia per le proprietà di ambiente non riuscita."},
          {"CLONE-29801-ACTION", "Assicurarsi che tutti i valori specificati siano corretti e che il dominio sia appropriato. Controllare i log di copia per ulteriori informazioni. L'esecuzione del plugin continuerà comunque."},
          
          {"CLONE-29802-ERR", "Introspezione del plugin ESS per le proprietà di ambiente non riuscita."},
          {"CLONE-29802-CAUSE", "Esecuzione della configurazione dell'operazione Incolla per le proprietà di ambiente non riuscita."},
          {"CLONE-29802-ACTION", "Assicurarsi che tutti i valori specificati siano corretti e che il dominio sia appropriato. Controllare i log di copia per ulteriori informazioni. L'esecuzione del plugin continuerà comunque."},
          
        
          {"CLONE-29803-ERR", "Problema durante l'esecuzione della configurazione dell'operazione Incolla per le proprietà di ambiente."},
          {"CLONE-29803-CAUSE", "Non è stato possibile scrivere il file environment.properties nel file system."},
          {"CLONE-29803-ACTION", "Assicurarsi che l'autorizzazione di scrittura sia impostata per la posizione specificata di environment.properties. Controllare i log di copia per ulteriori dettagli. L'esecuzione del plugin continuerà comunque."},
          
          
         {"CLONE-29804-ERR", "Impossibile creare una struttura RequestFileDirectory nel file system."},
         {"CLONE-29804-CAUSE", "Impossibile creare la struttura della directory nel file system."},
         {"CLONE-29804-ACTION", "Assicurarsi che l'autorizzazione di scrittura sia impostata per la posizione specificata. Controllare i log di copia per ulteriori dettagli."},
         
         
         {"CLONE-29805-ERR", "Convalida del plugin ESS non riuscita."},
         {"CLONE-29805-CAUSE", "Convalida del file env-template di ESS non riuscita."},
         {"CLONE-29805-ACTION", "Assicurarsi che il file xml env-template sia conforme al relativo file xsd specifico. Controllare i log di copia per ulteriori dettagli."},
         
         
		 {"CLONE-29806-ERR", "Problema durante l'elaborazione e l'esecuzione degli argomenti della riga di comando."},
         {"CLONE-29806-CAUSE", "Restituite eccezioni durante l'elaborazione degli argomenti."},
         {"CLONE-29806-ACTION", "Controllare i log della duplicazione per ulteriori dettagli."},
         
         
		 {"CLONE-29807-ERR", "Problema durante l'accesso a mbean di ess-wire-config.xml. Impossibile annullare gli URN della connessione SOA."},
         {"CLONE-29807-CAUSE", "Restituite eccezioni durante l'elaborazione degli argomenti."},
         {"CLONE-29807-ACTION", "Assicurarsi che la configurazione dell'ambiente e il dominio siano appropriati. Controllare i log di copia per ulteriori informazioni. L'esecuzione del plugin continuerà comunque."},
         
         {"CLONE-29090-INFO", "\nessEnvPropsCtl.sh [-sxl sourceXmlLoc] [-v validate] [-c createprops] [-pl platform] [-tpl targetPropsLoc] [-ab appsBase] [-ac appsConfig] [-h help]\n\tConvalida e crea il file environment.properties per il file xml del modello specificato.\n\t-sxl, -sourceXmlLoc     obbligatorio    Percorso assoluto del file env-template.xml\n\t-v,   -validate         facoltativo     Convalida env-template.xml rispetto allo schema predefinito\n\t-c,   -createprops      facoltativo     Genera environment.properties come per env-template.xml\n\t-pl,  -platform         facoltativo     (Unix/Windows) Piattaforma di base per la generazione del file delle proprietà\n\t-tpl, -targetPropsLoc   facoltativo     Percorso assoluto per creare environment.properties\n\t-ab,  -appsBase         facoltativo     Valore per il token $APPLICATIONS_BASE da sostituire\n\t-ac,  -appsConfig       facoltativo     Valore per il token $APPLICATIONS_CONFIG da sostituire\n\t-h,   -help             facoltativo     Visualizza l'uso del comando"},
         {"CLONE-29091-INFO", "Sono stati forniti i seguenti argomenti non supportati per l''operazione {0}: {1}"},
         {"CLONE-29092-INFO", "Sono stati forniti i seguenti argomenti non supportati: {0}. L''operazione non è stata specificata o è stata specificata in modo errato."},
         {"CLONE-29093-INFO", "L''operazione \"{0}\" specificata nella riga di comando non è valida. I valori possibili per l''operazione sono validate, createprops e help."},
         {"CLONE-29094-INFO", "Più operazioni: {0}, {1} specificate sulla riga di comando"},
         {"CLONE-29095-INFO", "L''argomento obbligatorio: {0} non è stato fornito. Usare -help per ulteriori informazioni."},
         {"CLONE-29096-INFO", "Il file {0} è stato creato"},
         {"CLONE-29097-INFO", "Convalida di xml: {0} riuscita rispetto al file env-template.xsd predefinito"},
         {"CLONE-29098-INFO", "Il file {0} non esiste. Fornire un file env-template.xml valido."},
         {"CLONE-29099-INFO", "Operazione dell'argomento obbligatorio non specificata. I valori possibili sono -validate(-v) e -createprops(-c)."},
         {"CLONE-29100-INFO", "La piattaforma \"{0}\" specificata nella riga di comando non è valida. I valori possibili per l''operazione sono windows e unix. "},
         {"CLONE-29101-INFO", "Environment.properties sarà generato per la piattaforma:\"{0}\" "},
         {"CLONE-29102-INFO", "Il valore \"{0}\" specificato per l''argomento \"{1}\" inizia con ''-'', non è valido"},
         {"CLONE-29103-INFO", "Valore non specificato per l''argomento: \"{0}\""}
         
         };
}
