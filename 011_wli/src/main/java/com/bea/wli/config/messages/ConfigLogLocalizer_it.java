/*
 * Supplies the Italian text for the configuration service's log and error messages as one fixed
 * table of key and message pairs, which getContents hands to the CatalogResourceBundle superclass.
 * Each code has the form OSB-390nnn and maps to the main message. Many codes also have a -CAUSE
 * row explaining the failure and an -ACTION row giving the remedy, while purely informational
 * codes such as OSB-390020 or OSB-390207 have only the main row. The table is built once, when the
 * class is initialised, and every call returns it unchanged, so what a lookup finds depends only
 * on the rows written below. Placeholders such as {0} stay in the text for whatever formats the
 * message to fill from its arguments.
 */
package com.bea.wli.config.messages;

import com.bea.alsb.common.catalog.CatalogResourceBundle;

/**
 * Declares nothing beyond the table and its accessor, so the Italian wording is all that sets this
 * class apart. Keys must match the ones the rest of the program asks for exactly, including the
 * OSB- prefix and any -CAUSE or -ACTION suffix. A key spelt differently here simply has no row and
 * its text cannot come from this table.
 */
public class ConfigLogLocalizer_it extends CatalogResourceBundle
{
	/**
	 * Overrides the superclass accessor, so the signature must stay public Object[][]
	 * getContents(). The annotation turns any change in name, parameters or return type into a
	 * compile error, instead of leaving a separate method that the superclass would never call.
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the static array itself rather than a copy, so no new array is built per call
		// and every caller reads the same rows. The result is never null, because contents is
		// final and is assigned once by its initialiser before any instance can exist.
		return contents;
	}

	/**
	 * Each inner array is a row of exactly two elements, key first and message second. Codes are
	 * grouped by range: 39000x references between parent and child resources, 39001x undo and
	 * execution records, 3901xx sessions and their activation, 3902xx transaction files and
	 * recovery, 3903xx deployment, and 3905xx jar import. Placeholder numbers name argument
	 * positions, not their order in the text: OSB-390109 shows {1}, then {2}, then {0}, so the
	 * session name is the first argument. Base messages that take arguments write an apostrophe as
	 * two quotes, because in java.text.MessageFormat patterns, whose {n} syntax these use, a lone
	 * quote starts literal text. Final fixes only the reference, so the shared rows must not be
	 * altered.
	 */
	final static Object[][] contents = {
	
		{"OSB-390001", "Riferimento a un''istanza non esistente: {0}"},
		
		{"OSB-390002", "La risorsa {0} forma un riferimento ciclico. Esiste una catena di riferimenti che interessa due o più risorse che formano una dipendenza ciclica. Alcune catene potrebbero essere consentite, a seconda delle risorse della catena."},
		
		{"OSB-390003", "La risorsa figlio {0} non è associata a una risorsa padre"},
		{"OSB-390003-CAUSE", "La risorsa figlio non è associata a una risorsa padre"},
		{"OSB-390003-ACTION", "Contattare il Supporto Oracle."},
		
		{"OSB-390004", "La risorsa figlio {0} è associata a più risorse padre"},
		{"OSB-390004-CAUSE", "Più istanze delle risorse contengono un riferimento a un'istanza figlio. Alle istanze delle risorse definite come tipi figlio possono fare riferimento solo le istanze delle risorse definite come tipi padre, mediante i riferimenti padre-figlio. Aggiornare i riferimenti nelle istanze padre oppure eliminare una delle istanze padre in modo da avere un solo riferimento figlio alla risorsa figlio."},
		{"OSB-390004-ACTION", "Contattare il Supporto Oracle."},
		
		{"OSB-390005", "Riferimento figlio non valido da {0} a {1}"},
		{"OSB-390005-CAUSE", "Riferimento figlio non valido dall'elemento padre."},
		{"OSB-390005-ACTION", "Contattare il Supporto Oracle."},
		
		{"OSB-390006", "La risorsa padre {0} ha più contenimenti della risorsa figlio {1}. Nomi dei contenimenti: {2}"},
		{"OSB-390006-CAUSE", "Una risorsa padre può fare riferimento a una risorsa figlio solo una volta."},
		{"OSB-390006-ACTION", "Contattare il Supporto Oracle."},
		
		{"OSB-390013", "Record di esecuzione per il task specificato non trovato"},
		{"OSB-390013-CAUSE", "Si è tentato di annullare una modifica precedente ma non sono state trovate le informazioni relative alla modifica. Non è stato trovato alcun record di esecuzione con l'ID task fornito dall'utente. È possibile che l'ID task non sia valido o che il record di esecuzione sia stato rimosso dall'amministratore."},
		{"OSB-390013-ACTION", "Assicurarsi di usare l'ID task corretto."},
		
		{"OSB-390014", "Modifica già annullata"},
		{"OSB-390014-CAUSE", "Si è tentato di annullare due volte una modifica precedente."},
		{"OSB-390014-ACTION", "Nessuna azione necessaria"},
		
		{"OSB-390015", "Nessun undo record trovato per il task"},
		{"OSB-390015-CAUSE", "Si è tentato di annullare una modifica precedente ma non è stato possibile eseguire l'operazione. Alcune modifiche interne inizializzate dal server non possono essere annullate."},
		{"OSB-390015-ACTION", "Nessuna azione necessaria"},
		
		{"OSB-390018", "Impossibile completare l'annullamento poiché le modifiche contengono errori. Vedere il file di log per i dettagli."},
		{"OSB-390018-CAUSE", "Impossibile completare l'annullamento poiché le modifiche contengono errori. Vedere il file di log per i dettagli."},
		{"OSB-390018-ACTION", "Esaminare il log degli errori e, se sono presenti errori di convalida nelle risorse, provare a correggerli."},
		
		{"OSB-390019", "Nessun record di esecuzione per la sessione {0}"},
		{"OSB-390019-CAUSE", "Errore imprevisto a causa dell'attivazione di una sessione non riuscita"},
		{"OSB-390019-ACTION", "Contattare il Supporto Oracle."},
		
		{"OSB-390020", "Prima inizializzazione del servizio di configurazione"},
		
		{"OSB-390021", "Creazione della posizione integrata: {0}"},
		
		{"OSB-390022", "Creazione della risorsa integrata: {0}"},
		
		{"OSB-390100", "È in corso l''attivazione della sessione {0}"},
		
		{"OSB-390101", "Attivazione della sessione {0} non riuscita: {1}"},
		{"OSB-390101-CAUSE", "Attivazione della sessione non riuscita. Il messaggio di eccezione contiene ulteriori dettagli."},
		{"OSB-390101-ACTION", "Esaminare il messaggio di errore e provare a correggere tutti i messaggi di convalida o aggiungere le risorse di sistema mancanti."},
		
		{"OSB-390102", "Attivazione della sessione {0} riuscita"},
		
		{"OSB-390103", "Eliminazione della sessione {0} non riuscita dopo il completamento dell''attivazione: {1}"},
		{"OSB-390103-CAUSE", "Annullamento della sessione dopo l'attivazione non riuscito. Il messaggio di eccezione contiene ulteriori dettagli."},
		{"OSB-390103-ACTION", "Riprovare l'operazione di eliminazione."},
		
		{"OSB-390104", "Creazione della lista di modifiche WLS per l''attivazione della sessione {0} non riuscita: {1}"},
		{"OSB-390104-CAUSE", "L'attivazione della sessione richiede un lock sulla configurazione WLS per eseguire le distribuzioni richieste dalle risorse. Tuttavia, non è stato possibile ottenere il lock. È possibile che sia in corso un'altra attivazione della sessione o che un altro utente abbia già avviato una lista di modifiche WLS e che trattenga il lock."},
		{"OSB-390104-ACTION", "Se è già in corso l'attivazione di un'altra sessione, attendere che l'operazione venga completata. Se il lock è mantenuto da un altro utente, contattare l'utente."},
		
		{"OSB-390105", "Impossibile creare la lista di modifiche WLS a causa di un lock automatico a breve termine ottenuto dall''utente {0}. L''utente non ha modifiche in sospeso e il lock scadrà tra {1} secondi. Riprovare dopo la scadenza del lock."},
		{"OSB-390105-CAUSE", "L'attivazione della sessione richiede un lock sulla configurazione WLS per eseguire le distribuzioni richieste dalle risorse. In questo caso il lock viene ottenuto automaticamente dalla console WLS per conto dell'utente. Il lock viene ottenuto indipendentemente dalle modifiche e scade dopo poco tempo."},
		{"OSB-390105-ACTION", "Attendere la scadenza del lock o il rilascio del lock da parte dell'altro utente in modo esplicito, quindi riprovare."},
		
		{"OSB-390106", "Annullamento della lista di modifiche WLS non riuscito: {0}"},
		{"OSB-390106-CAUSE", "Si è verificato un errore imprevisto durante l'annullamento delle modifiche WLS dopo un'attivazione della sessione non riuscita"},
		{"OSB-390106-ACTION", "Contattare il Supporto Oracle."},
		
		{"OSB-390108", "Impossibile creare, modificare, attivare o uscire dalla sessione poiché si sono verificati errori imprevisti: {0}"},
		{"OSB-390108-CAUSE", "Impossibile creare, modificare, attivare o uscire dalla sessione poiché si sono verificati errori imprevisti. Il messaggio di eccezione contiene ulteriori dettagli."},
		{"OSB-390108-ACTION", "Riprovare l'attivazione."},
		
		{"OSB-390109", "Notifica al listener di sessione {1} per l''operazione {2} sulla sessione {0} non riuscita"},
		{"OSB-390109-CAUSE", "Si è verificato un errore imprevisto durante l'attivazione delle modifiche."},
		{"OSB-390109-ACTION", "Contattare il Supporto Oracle."},
		
		{"OSB-390111", "È in corso un'altra operazione della sessione. Riprovare in seguito."},
		{"OSB-390111-CAUSE", "È in corso un'altra operazione della sessione. Riprovare in seguito."},
		{"OSB-390111-ACTION", "Riprovare l'attivazione della sessione al termine dell'altra attivazione"},
		
		{"OSB-390112", "Nessuna sessione specificata."},
		{"OSB-390112-CAUSE", "Alcune API di configurazione funzionano solo in una sessione ma non è stato passato alcun nome di sessione negli argomenti."},
		{"OSB-390112-ACTION", "Assicurarsi di fornire il nome della sessione."},
		
		{"OSB-390113", "La risorsa {0} non è stata modificata nella sessione {1} pertanto non è possibile sincronizzarla ai dati di base."},
		{"OSB-390113-CAUSE", "Si è tentato di effettuare una sincronizzazione alle modifiche di base per una risorsa non modificata in una sessione. Se una risorsa è stata modificata sia in una sessione che nella memoria (mediante l'attivazione di un'altra sessione), le due versioni della risorsa sono in conflitto. L'utente può scegliere di sovrascrivere le modifiche di base semplicemente attivando la sessione o sincronizzandola alle modifiche di base, eliminando le proprie modifiche."},
		{"OSB-390113-ACTION", "Assicurarsi di richiamare un'operazione di sincronizzazione su una risorsa modificata nella sessione."},
		
		{"OSB-390114", "Lo stato della configurazione distribuita è cambiato durante la creazione di una sessione. Tentare di creare nuovamente la sessione."},
		{"OSB-390114-CAUSE", "Lo stato della configurazione distribuita è cambiato durante la creazione di una sessione. Tentare di creare nuovamente la sessione."},
		{"OSB-390114-ACTION", "Riprovare la creazione della sessione."},
		
		{"OSB-390115", "Salvataggio delle modifiche WLS per la sessione {0} non riuscito"},
		{"OSB-390115-CAUSE", "Modifiche WLS apportate in risposta all'attivazione di una sessione non riuscite"},
		{"OSB-390115-ACTION", "Esaminare i messaggi di errore da WLS e consultare la documentazione WLS"},
		
		{"OSB-390116", "Rilascio del lock della sessione di modifica WLS non riuscito: {0}"},
		{"OSB-390116-CAUSE", "Rilascio del lock della sessione di modifica WLS non riuscito. Il messaggio di eccezione contiene ulteriori dettagli."},
		{"OSB-390116-ACTION", "Nessuna azione necessaria"},
		
		{"OSB-390117", "Creazione di un''istanza della memoria non riuscita: {0}"},
		{"OSB-390117-CAUSE", "Errore imprevisto."},
		{"OSB-390117-ACTION", "Contattare il Supporto Oracle."},
		
		{"OSB-390118", "Creazione di un''istanza della sessione non riuscita: {0}"},
		{"OSB-390118-CAUSE", "Creazione dell'istanza della sessione non riuscita. Il messaggio di eccezione contiene ulteriori dettagli."},
		{"OSB-390118-ACTION", "Riprovare la creazione della sessione."},
		
		{"OSB-390119", "Impostazione della descrizione della sessione non riuscita: {0}"},
		{"OSB-390119-CAUSE", "Impostazione della descrizione della sessione non riuscita. Il messaggio di eccezione contiene ulteriori dettagli."},
		{"OSB-390119-ACTION", "Assicurarsi di fornire il nome di sessione corretto"},
		
		{"OSB-390120", "Notifica alla sessione {0} delle modifiche di base non riuscita: {1}"},
		{"OSB-390120-CAUSE", "Quando viene attivata una sessione, le modifiche vengono propagate alle altre sessioni, causando l'assorbimento delle modifiche e la nuova convalida del contenuto, se necessario. Si è verificato un errore imprevisto durante la propagazione delle modifiche."},
		{"OSB-390120-ACTION", "Contattare il Supporto Oracle."},
		
		{"OSB-390121", "La sessione {0} esiste già"},
		{"OSB-390121-CAUSE", "Si sta tentando di creare una sessione già esistente."},
		{"OSB-390121-ACTION", "Quando viene creata una sessione a livello di programmazione, controllare prima se esiste una sessione con lo stesso nome. In tal caso, è possibile scegliere di usarla o di eliminarla. Quando viene usata la console, assicurarsi di non usare una vista non più valida della configurazione aggiornando la pagina."},
		
		{"OSB-390122", "Impossibile creare una sessione su un server non di amministrazione"},
		{"OSB-390122-CAUSE", "È stato effettuato un tentativo a livello di programmazione di creare una sessione su un server diverso da quello di amministrazione."},
		{"OSB-390122-ACTION", "Contattare il Supporto Oracle."},
		
		{"OSB-390123", "{0} è un nome sessione non valido"},
		{"OSB-390123-CAUSE", "I nomi di sessione possono contenere caratteri identificativi Java, '-' o '.'."},
		{"OSB-390123-ACTION", "Usare un nome di sessione contenente solo caratteri validi ovvero caratteri identificativi Java, '-' o '.'."},
		
		{"OSB-390124", "Impossibile eliminare la sessione {0} poiché è in corso di attivazione"},
		{"OSB-390124-CAUSE", "Si è tentato di eliminare una sessione in corso di attivazione"},
		{"OSB-390124-ACTION", "Se l'attivazione viene inizializzata in modo accidentale, attendere il completamento dell'operazione e annullare l'attivazione della sessione."},
		
		{"OSB-390125", "Sessione {0} non trovata"},
		{"OSB-390125-CAUSE", "La sessione non è stata trovata."},
		{"OSB-390125-ACTION", "Assicurarsi che venga usato il nome di sessione corretto."},
		
		{"OSB-390200", "Nessun recupero richiesto nella radice {0}"},
		
		{"OSB-390201", "Recupero richiesto nella radice {0}"},
		
		{"OSB-390202", "La transazione precedente è stata interrotta in fase di 'preparazione'. Esecuzione del rollback delle modifiche in corso."},
		{"OSB-390203", "La transazione precedente è stata interrotta in fase di 'rollback'. Completamento del rollback in corso."},
		{"OSB-390204", "La transazione precedente è stata interrotta in fase di 'commit'. Continuazione del commit in corso."},
		
		{"OSB-390205", "Rollback riuscito"},
		
		{"OSB-390206", "Rollback non riuscito a causa di errori"},
		{"OSB-390206-CAUSE", "Rollback non riuscito a causa di errori."},
		{"OSB-390206-ACTION", "Assicurarsi di disporre delle autorizzazioni corrette per i file o disporre di spazio sufficiente nel file system."},
		
		{"OSB-390207", "Commit riuscito"},
		
		{"OSB-390208", "Commit non riuscito a causa di errori"},
		{"OSB-390208-CAUSE", "Commit non riuscito a causa di errori"},
		{"OSB-390208-ACTION", "Assicurarsi di disporre delle autorizzazioni corrette per i file o disporre di spazio sufficiente nel file system."},
		
		{"OSB-390209", "Scrittura sul file delle transazioni {0} non riuscita"},
		{"OSB-390209-CAUSE", "Scrittura sul file delle transazioni non riuscita. Il messaggio di eccezione contiene ulteriori dettagli."},
		{"OSB-390209-ACTION", "Assicurarsi di disporre delle autorizzazioni corrette per i file o disporre di spazio sufficiente nel file system."},
		
		{"OSB-390210", "Annullamento non riuscito"},
		{"OSB-390210-CAUSE", "Annullamento non riuscito. Il messaggio di eccezione contiene ulteriori dettagli."},
		{"OSB-390210-ACTION", "Contattare il Supporto Oracle."},
		
		{"OSB-390212", "Impossibile far partecipare la risorsa transazionale {0} quando la transazione è in stato {1}"},
		{"OSB-390212-CAUSE", "Impossibile far partecipare la risorsa transazionale se la transazione è nello stadio specificato."},
		{"OSB-390212-ACTION", "Riprovare l'operazione che ha causato l'errore."},
		
		{"OSB-390213", "Impossibile scrivere la risorsa transazionale {0} quando la transazione è in stato {1}"},
		{"OSB-390213-CAUSE", "Impossibile scrivere la risorsa transazionale se la transazione è nello stadio specificato."},
		{"OSB-390213-ACTION", "Riprovare l'operazione che ha causato l'errore."},
		
		{"OSB-390214", "Non esiste alcuna transazione"},
		{"OSB-390214-CAUSE", "Non esiste alcuna transazione."},
		{"OSB-390214-ACTION", "Riprovare l'operazione che ha causato l'errore."},
		
		{"OSB-390215", "Nessun file trovato"},
		{"OSB-390215-CAUSE", "Errore interno"},
		{"OSB-390215-ACTION", "Contattare il Supporto Oracle."},
		
		{"OSB-390216", "Tentativo di leggere da un file contrassegnato per l''eliminazione. File: {0}"},
		{"OSB-390216-CAUSE", "Errore interno"},
		{"OSB-390216-ACTION", "Contattare il Supporto Oracle."},
		
		{"OSB-390300", "Avvio di recoveryFailed"},
		{"OSB-390300-CAUSE", "Tentativo di sincronizzare la configurazione al server di amministrazione da un server gestito non riuscito."},
		{"OSB-390300-ACTION", "Esaminare gli errori e consultare la documentazione WLS."},
		
		{"OSB-390301", "Commit della distribuzione non riuscito"},
		{"OSB-390301-CAUSE", "Commit della distribuzione non riuscito. Il messaggio di eccezione contiene ulteriori dettagli."},
		{"OSB-390301-ACTION", "Riprovare la distribuzione"},
		
		{"OSB-390302", "Annullamento della distribuzione non riuscito"},
		{"OSB-390302-CAUSE", "Errore interno"},
		{"OSB-390302-ACTION", "Contattare il Supporto Oracle."},
		
		{"OSB-390303", "Preparazione della distribuzione non riuscita"},
		{"OSB-390303-CAUSE", "Attivazione della sessione non riuscita in fase di preparazione"},
		{"OSB-390303-ACTION", "Esaminare gli errori e consultare la documentazione."},
		
		{"OSB-390501", "Non è stata caricata alcuna configurazione oppure il file jar caricato in precedenza è già stato importato"},
		{"OSB-390501-CAUSE", "Si è tentato di importare due volte un file jar caricato. Un file jar caricato viene eliminato dall'area intermedia interna immediatamente dopo un'importazione."},
		{"OSB-390501-ACTION", "Se lo stesso file jar viene importato due volte, assicurarsi di caricarlo per ogni volta che si desidera importarlo."},
		
		{"OSB-390504", "File JAR non valido"},
		{"OSB-390504-CAUSE", "Il file jar in corso di importazione non è uno dei file jar esportato in precedenza."},
		{"OSB-390504-ACTION", "Assicurarsi di usare un file jar esportato in precedenza. Controllare se il file jar può essere usato per l'importazione in bulk e, in caso affermativo, usare la relativa funzione."},
		
		{"OSB-390505", "Il file jar in corso di importazione è di una versione non supportata del prodotto. Il versione è {0}. Le versioni supportate sono: {1}"},
		{"OSB-390505-CAUSE", "Il file jar in corso di importazione è stato creato usando una versione del prodotto non più supportata."},
		{"OSB-390505-ACTION", "Contattare il Supporto Oracle."},
		
		{"OSB-390506", "Azioni non valide definite per i valori di ambiente seguenti: {0}"},
		{"OSB-390506-CAUSE", "Specificate azioni non valide per alcuni valori di ambiente."},
		{"OSB-390506-ACTION", "Specificare solo un'azione valida per i valori di ambiente."},
	};
}
