/*
 * Supplies the Dutch texts for the scheduler's "ESS-" message IDs as a Java resource bundle. The
 * whole class is one static table of { key, text } rows. getContents hands that table to
 * ListResourceBundle, which reads it the first time a key is looked up and then answers lookups
 * from its own map. Each text is a message pattern whose numbered placeholders such as {0} are
 * filled in by the caller from its argument list. The "_nl" suffix of the class name is the
 * standard ResourceBundle naming convention, so getBundle picks this class for the Dutch locale of
 * the EssMessageBundle family.
 */
package oracle.as.scheduler.localization;

import java.util.ListResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * Holds only data and the single getContents override; all lookup, key listing and parent-bundle
 * fallback come from ListResourceBundle. Because it is a ListResourceBundle, a key missing from
 * s_contents is looked up in the parent bundle chain that ResourceBundle.getBundle sets up. The
 * MessageIdKeyResourceBundle interface adds no members here, so implementing it only puts this
 * bundle under that type. The keys all follow the form "ESS-" plus five digits.
 */
public class EssMessageBundle_nl extends ListResourceBundle
    implements MessageIdKeyResourceBundle
{
    /**
     * ListResourceBundle calls this when it builds its lookup map. It takes element 0 of each row
     * as the key and element 1 as the value, so every row must have exactly that shape with a
     * non-null String key and a non-null value. A null in either place makes the build fail with a
     * NullPointerException.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself rather than a copy, so each call yields the same
        // object. The bundle copies the rows into its own map only once, so a later change to the
        // array's elements may not show up in lookups already served.
        return s_contents;
    }

    /**
     * Rows are grouped loosely by subsystem rather than sorted, and row order has no effect on
     * lookup except for repeated keys. When a key appears twice, the row read later replaces the
     * earlier one in the lookup map. "ESS-01022" occurs twice with identical text, so either way
     * it resolves to the same string. Placeholders bind by index, not by where they sit in the
     * sentence. For example, "ESS-01139" with arguments ("STATE", "x") reads "Waarde x is ongeldig
     * voor zoekvraagveld STATE." In MessageFormat patterns a doubled apostrophe, as in ''{0}'',
     * prints as one apostrophe. Texts split with + are joined into a single constant string when
     * compiled.
     */
    static final Object[][] s_contents = new Object[][] {
        { "ESS-00001", "Interne fout. {0}" },
        { "ESS-00002", "Beperkingsfout voor eigenschap {0} met waarde {1}" },
        { "ESS-00003", "Resource {0} is niet gevonden. {1}" },
        { "ESS-00004", "Onjuiste tijdstempelnotatie: {0}. {1}" },        
        { "ESS-00005", "SQL-bind-bewerking wordt niet ondersteund voor parametergegevenstype: {0}" },
        { "ESS-00006", "Configuratie Enterprise-planner is niet geïnitialiseerd." },
        { "ESS-00007", "De bewerking is bedoeld voor groep {0}. De geconfigureerde groep is {1}. " },
           
        { "ESS-00100", "Installatieplan is niet aanwezig voor applicatie {0}." },
        { "ESS-00101", "Algemene gegevensbron {0} kan niet worden aangemaakt." },
        { "ESS-00102", "Afhankelijke component {0} is niet geïmplementeerd." },
        { "ESS-00103", "Fout bij zoeken van applicatie {0}" },
        { "ESS-00104", "Object {0} voor archief {1} is niet gevonden." },

        { "ESS-00120", "Ongeldige waarde voor peilingsinterval van verdeler" },
        { "ESS-00121", "Minimumwaarde voor peilingsinterval van verzender mag niet hoger zijn dan maximumwaarde." },
        { "ESS-00122", "Ongeldige waarde voor processorthreads" },
        { "ESS-00123", "Ongeldige waarde voor starvationdrempel processor" },
        { "ESS-00124", "Metagegevens kunnen niet worden gevalideerd voor werktoewijzing {0}." },
        
        { "ESS-05492", "Ongeldige requestExecutionContext-string: {0}" },
        { "ESS-05493", "Ongeldige requestHandle voor requestId: {0}" },

        { "ESS-00800", "Fout bij poging tot melding voor SQL-taakaanvraag {0}" },
        
        { "ESS-01022", "Fout bij het ophalen van overzichtsgegevens. {0}" },

        { "ESS-01000", "Openen van runtimeservice is mislukt. {0}" },
        
        { "ESS-01073", "Openen van runtimeservice is mislukt: {0}. {1}" },
        { "ESS-01074", "Openen van runtimeservice is mislukt vanwege een resourcefout. {0}" },
        
        { "ESS-01001", "Sluiten van runtimeservicehandle is mislukt. {0}" },

        { "ESS-01002", "Ongeldige poging om de aanvraag, {0}, te valideren terwijl de huidige status, {1}, niet PENDING_VALIDATION is" },
        
        { "ESS-01003", "Ongeldige bewerking voor een niet-gevalideerde aanvraag {0}" },
        
        { "ESS-01004", "Ongeldige poging om de status van de aanvraag, {0}, in te stellen op VALIDATION_FAILED, terwijl de huidige status, {1}, niet PENDING_VALIDATION is" },
        
        { "ESS-01005", "Parameter {0} bestaat niet voor aanvraag {1}. "},
        
        { "ESS-01006", "RuntimeServiceHandle is gemarkeerd voor alleen rollback." },
        
        { "ESS-01007", "RuntimeServiceHandle is NULL."},
        
        { "ESS-01008", "Waarde voor parameter, {0}, heeft een ongeldig gegevenstype: {1}."},
        
        { "ESS-01009", "Waarde voor parameter, {0}, is niet geldig."},
        
        { "ESS-01010", "Waarde voor parameter, {0}, mag niet NULL zijn."},
        
        { "ESS-01011", "Parameter, {0}, is verplicht maar is niet opgegeven."},
        
        { "ESS-01012", "Aanvraag {0} is niet gevonden."},
        
        { "ESS-01013", "Vergrendelen aanvraag {0} is mislukt. Aanvraag is niet gevonden."},
        
        { "ESS-05013", "Aanvraag {0}. Procesfase {1} is niet een van de geldige fasen {2}."},
        
        { "ESS-01014", "Er is een fout opgetreden bij het vergrendelen van aanvraag {0}."},
        
        { "ESS-01015", "Het genereren van een aanvraag-ID is mislukt."},
        
        { "ESS-01016", "Het genereren van een aanvraaghandle is mislukt."},
        
        { "ESS-01017", "Fout bij het benaderen van gegevens voor aanvraag {0}."},
        
        { "ESS-01094", "Fout bij het verwerken van getCompletionStatus-aanroep omdat een andere getCompletionStatus-aanroep met bericht-ID {0} wacht op antwoord."},
        
        { "ESS-01018", "Fout bij het bijwerken van gegevens voor aanvraag {0}."},
        
        { "ESS-01019", "Aanvraag {0} is niet in status {1}. Huidige status is {2}."},
        
        { "ESS-01021", "DMS-context kan niet worden aangemaakt voor nieuwe aanvraag. "},
        
        { "ESS-01022", "Fout bij het ophalen van overzichtsgegevens. {0}"},
        
        { "ESS-01023", "Parameter {0} voor aanvraag {1} is alleen-lezen. "},
        
        { "ESS-01024", "Deze bewerking is ongeldig voor deze aanvraag. {0}"},
        { "ESS-01025", "Er is geen planning voor deze aanvraag. {0}" },
        { "ESS-01026", "De planning voor aanvraag {0} kan niet worden gewijzigd wanneer deze de status {1} heeft." },
        { "ESS-01071", "Planning voor aanvraag {0} kan niet voor een nieuwe poging zijn." },
        { "ESS-01070", "De begin- of eindtijd voor een aanvraag van het type {0} kan niet worden gewijzigd." },
        { "ESS-01027", "Planning kan niet worden geconverteerd naar string." },
        { "ESS-01028", "Indienen aanvraag of validatie is mislukt. {0}" },
        
        { "ESS-01029", "Aanmaken van onderliggende aanvraag voor bovenliggende aanvraag {0} is mislukt. " },
        
        { "ESS-01030", "Aanmaken van JobSet-stap voor bovenliggende aanvraag {0} is mislukt, stap {1}. " },
        
        { "ESS-01031", "Applicatie {0} is niet gevonden. " },
        
        { "ESS-01032", "Applicatie {0} is in meer dan één procesgroep gevonden. " },
        
        { "ESS-01033", "Applicatie {0} is niet gevonden voor procesgroep {1}. " },
        
        { "ESS-01034", "De naam van de geïmplementeerde applicatie kan niet worden vastgesteld voor logische applicatie {0}. " },
        
        { "ESS-01035", "Er kan geen logische applicatienaam voor de nieuwe aanvraag worden vastgesteld. " },
        
        { "ESS-01095", "Ess-hostapplicatie met logische applicatienaam {0} is niet gevonden."},
        
        { "ESS-01036", "Er kan geen procesgroep voor de nieuwe aanvraag worden vastgesteld. " },
        
        { "ESS-01037", "Voor het indienen van een niet-ad-hocaanvraag is een taakdefinitie vereist.." },
        
        { "ESS-01038", "Alleen-lezenfout voor aanvraagparameter {0}." },
        
        { "ESS-01039", "Parameter, {0}, is niet toegestaan in parameters voor het indienen van aanvragen." },
        
        { "ESS-01040", "Ongeldige parameter {0}. Parameters met bereik worden alleen voor JobSet ondersteund." },
        
        { "ESS-01041", "Parameter, {0}, is niet toegestaan als een aanvraagparameter met bereik voor JobSet-stap {1}." },
        
        { "ESS-01042", "Metagegevenstype, {0}, wordt niet ondersteund voor een subaanvraag. Alleen JobDefinition wordt ondersteund. " },
        
        { "ESS-01043", "Ophalen van XML voor een ad-hocschema is mislukt. " },
        
        { "ESS-01046", "De begintijd moet eerder zijn dan de eindtijd. " },
        
        { "ESS-01179", "Schema bevat expliciete tijden die eerder zijn dan de begintijd." },
        
        { "ESS-01047", "De eindtijd moet later zijn dan de huidige tijd. " },
        
        { "ESS-01048", "Schema is verlopen en er kunnen geen uitvoeringen meer plaatsvinden." },
        
        { "ESS-01049", "Er kan niets meer worden uitgevoerd voor de opgegeven einddatum." },

        { "ESS-01050", "Een of meer aanvragen wachten momenteel op definitie: {0}" },
        
        { "ESS-01051", "Incompatibel met  bovenliggende aanvraag {0} vanwege incompatibele definitie {1}" },
        
        { "ESS-01052", "Aanvraaghandle is niet geldig voor de context van de huidige uitvoering van de bovenliggende aanvraag {0}." },
        
        { "ESS-01053", "Aanvraag {0} kan niet worden geannuleerd. Huidige status is {1}." },
        
        { "ESS-01054", "Aanvraag {0} kan niet worden vastgehouden, Huidige status is {1}." },
        
        { "ESS-01055", "Aanvraag {0} kan niet worden vrijgegeven, Huidige status is {1}." },

        { "ESS-01056", "Aanvraag {0} kan niet worden verwijderd. Huidige status is {1}, procesfase is {2}."},
        
        { "ESS-01057", "Aanvraag {0} kan niet worden opgeschoond. Huidige status is {1}, procesfase is {2}."},
        
        { "ESS-01058", "Prioriteit voor aanvraag {0} kan niet worden gewijzigd. Huidige status is {1}." },
        
        { "ESS-01059", "Het verwijderen van aanvraag {0} is mislukt. Deze bewerking wordt niet ondersteund voor een subaanvraag of een JobSet-stap. " },
        
        { "ESS-01060", "Het opschonen van aanvraag {0} is mislukt. Deze bewerking wordt niet ondersteund voor een subaanvraag of een JobSet-stap. " },
        
        { "ESS-01061", "Opschonen van aanvraag {0} is mislukt. " },
        
        { "ESS-01062", "Ongeldige prioriteitswaarde. Geldig bereik is {0} tot en met {1}." },
        
        { "ESS-01063", "Ophalen planning voor aanvraag {0} is mislukt. " },
        
        { "ESS-01065", "Aanvraag {0} kan niet worden hersteld met onvolledige onderliggende aanvragen." },
        
        { "ESS-01066", "Aanvraagstatus {0} is niet toegestaan voor handmatig herstellen. Status moet '' Annuleren''  of '' Terminaal'' zijn. {1}" },
        
        { "ESS-09420", "Eigenschap {0} is niet ingesteld voor aanvraag {1}." },
        
        { "ESS-09421", "Aanvraag {0} komt tot {1} niet in aanmerking voor handmatig herstel." },
        
        { "ESS-09422", "Een afgedwongen annulering is pas toegestaan als er is geprobeerd een harde annulering uit te voeren op PL/SQL-aanvraag {0}." },
        
        { "ESS-01072", "Er zijn een metagegevensschema en een ad-hocschema opgegeven. Er kan maar één schema worden gebruikt." },
        
        { "ESS-01075", "De uitvoeringsgroep {0} kan niet worden verwijderd, omdat er actieve instances zijn." },
        
        { "ESS-01076", "Uitvoeringsgroep {0} wordt al verwijderd." },
        
        { "ESS-01077", "Ophalen van gegevens van asynchrone aanvraag voor bericht {0} is mislukt." },
        
        { "ESS-01185", "Ophalen van gegevens van asynchrone aanvraag voor aanvraag {0} is mislukt." },
        
        { "ESS-01186", "Bijwerken van gegevens van asynchrone aanvraag voor bericht {0} is mislukt." },
        
        { "ESS-01078", "Aanvraag {0} moet asynchroon zijn voor deze bewerking." },
        
        { "ESS-01079", "Fout bij het benaderen van aanvraaggegevens. " },
        
        { "ESS-01080", "Het persistent maken van aanvraaggegevens is mislukt. " },
        
        { "ESS-01081", "Het persistent maken van aanvraagparameter {0}, bereik {1} is mislukt." },
        
        { "ESS-01082", "Het persistent maken van alleen-lezenbeperking voor parameter {0} is mislukt." },
        
        { "ESS-01083", "Fout bij het ophalen van gegevens voor aanvraag {0}." },
        
        { "ESS-01084", "Fout bij het bijwerken van parameter, {0}, voor aanvraag {1}." },
        
        { "ESS-01085", "Het toevoegen van parameter {0}, bereik {1}, voor aanvraag {2} is mislukt." },
        
        { "ESS-01086", "Bewerking wordt niet ondersteund voor parameter met bereik, {0}." },
        
        { "ESS-01087", "Converteren van document naar bytereeks is mislukt." },
        
        { "ESS-01088", "Converteren van bytereeks naar document is mislukt." },
        
        { "ESS-01089", "Ophalen van opslaanbare waarde voor parameter, {0}, is mislukt." },
        
        { "ESS-01090", "Ophalen van getypte waarde voor parameter, {0}, gegevenstype, {1}, is mislukt." },
        
        { "ESS-01091", "Incompatibiliteitswaarde voor eigenschap {0} kan niet worden verkregen." },
        
        { "ESS-01092", "Er is een incompatibiliteitsconflict gedetecteerd tussen aanvraag {0} en bovenliggende aanvraag {1} voor incompatibiliteit {2}." },
        
        { "ESS-01093", "Het aantal opgehaalde aanvraagincompatibiliteiten ({0}) komt niet overeen met het aantal incompatibiliteitsvergrendelingen ({1}) voor aanvraag {2}." },
        
        { "ESS-01096", "Handle van zoekvraagresultaat is NULL."},
		
        { "ESS-01097", "Aanvraag {0} is niet van het verwachte type, {1}." }, 
		
        { "ESS-01098", "Er is geen aanvraag gevonden voor ID {0} {1}." },    
		
        { "ESS-01099" , "Er is een fout opgetreden bij het aanroepen van de RuntimeService MBean. {0}" }, 	
		
        { "ESS-01100" , "Fout bij ophalen details over Oracle Scheduler taak {0} voor aanvraag {1}." },
		
		{ "ESS-01101" , "Fout bij ophalen van OUTPUT_LIST voor parallelle onderliggende items van aanvraag {0}." },
		
        { "ESS-01166", "Zoekvraag voor applicatieregistratiegegevens is mislukt." },

        { "ESS-01102", "Het registreren van de applicatie, {0}, bij instance {1} is mislukt. {2}" },
        
        { "ESS-01103", "Het ongedaan maken van de registratie van alle applicaties bij {0} is mislukt. {1}" },
        
        { "ESS-01104", "Het ongedaan maken van de registratie van de applicatie, {0}, voor instance {1} is mislukt. {2}" },
        
        { "ESS-01105", "Het inchecken van instance {0} is mislukt. {1}" },
        
        { "ESS-01106", "Het wissen van de incheck-ingang voor instance {0} is mislukt. {1}" },
        
        { "ESS-01107", "Het verwijderen van instanceregistraties waarvoor een time-out is opgetreden is mislukt. {0}" },
        
        { "ESS-01144", "Het ophalen van instanceregistraties waarvoor een time-out is opgetreden, is mislukt. {0}" },
 
        { "ESS-01145", "Vergrendelen van instance {0} is mislukt. {1}" },      

        { "ESS-01167", "Plaatsen van metagegevens in runtime-cacheopslag is mislukt voor aanvraag {0}, metagegevens {1}."},
        
        { "ESS-01170", "Ophalen van runtimeopslaggegevens is mislukt."},
        
        { "ESS-01171", "Compatibiliteitgegevens van runtimeopslag zijn niet beschikbaar."},
        
        { "ESS-01172", "Compatibiliteitscontrole van runtimeopslag is negatief. Controleversie middelste laag: {0}, runtimeopslagversie: {1}, schemanaam: {2}"},
        
        { "ESS-01173", "Statuscontrole van runtimeopslag is negatief. Status runtimeopslag: {0}, schemanaam: {1}"},
        
        { "ESS-01174", "Compatibiliteitscontrole van runtimeopslag is negatief. Controleversie middelste laag: {0}, runtimeopslagversie: {1}, schemanaam: {2}. Controle is gedeactiveerd, waardoor bewerking kan worden voortgezet."},
        
        { "ESS-01175", "Statuscontrole van runtimeopslag is negatief. Status runtimeopslag: {0}, schemanaam: {1}. Controle is gedeactiveerd, waardoor bewerking kan worden voortgezet."},
        
        { "ESS-01180", "Het databasetype kan niet worden vastgesteld." },
        
        { "ESS-01181", "Verwijderen van gegevens voor aanvraag {0} is mislukt." },
        
        { "ESS-01182", "Bijwerken van wachtrij-element voor aanvraag {0} is mislukt." },
        
        { "ESS-01183", "Bewerking van wachtrij is mislukt." },
        
        { "ESS-01184", "Bijwerken van serverco\u00f6rdinatiegegevens is mislukt." },
        
        { "ESS-01187", "Toevoegen of wijzigen van attribuut {0} van naamruimte {1} voor aanvraag {2} is mislukt." },
       
        { "ESS-01188", "Benaderen van attribuut {0} van naamruimte {1} voor aanvraag {2} is mislukt." },
        
        { "ESS-01189", "Verwijderen van attribuut {0} van naamruimte {1} voor aanvraag {2} is mislukt." },
        
        { "ESS-01190", "Waarde voor attribuut {0} van naamruimte {1} heeft een ongeldig gegevenstype: {2}." },
        
        { "ESS-01191", "Ophalen van opslaanbare waarde voor attribuut {0} van naamruimte {1} is mislukt." },
        
        { "ESS-01192", "Ophalen van getypte waarde voor attribuut {0} van naamruimte {1} voor gegevenstype {2} is mislukt." },
        
        { "ESS-01193", "Waarde voor attribuut {0} van naamruimte {1} heeft gegevenstype {2} in plaats van het verwachte gegevenstype {3}." },

        { "ESS-01195", "Fout bij het benaderen van parameter {0} voor aanvraag {1}." },
        
        { "ESS-01196", "De huidige tijd kan niet worden opgehaald uit de database." },
        { "ESS-01197", "Vrijgeven van incompatibiliteitsvergrendelingen voor aanvraag {0} is mislukt." } , 	
        
        { "ESS-01198", "Configuratiegegevens voor applicatie {0} kunnen niet worden opgehaald." },
        
        { "ESS-01199", "JobSet-stappen hebben verschillende aanvraagmodi: {0}" },
        
        { "ESS-01200", "Er is een fout opgetreden bij het invoegen van {0} werkeenheid voor aanvraag {1}." },
        
        { "ESS-01201", "Er is een fout opgetreden bij het invoegen van {0} werkeenheid." },

        { "ESS-01202", "Het bijwerken van de werkfase voor werk {0} is mislukt." },
        
        { "ESS-01203", "Het verwijderen van werk voor aanvraag {0} is mislukt." },
        
        { "ESS-01204", "Het verwijderen van werk {0} voor aanvraag {1} is mislukt." },
        
        { "ESS-01205", "Het verwijderen van werkeenheid {0} is mislukt." },
        
        { "ESS-01206", "Het inchecken van werkeenheid {0} voor aanvraag {1} is mislukt." },
        
        { "ESS-01207", "Het inchecken van werkeenheid {0} is mislukt." },

        { "ESS-01208", "Het opheffen van het uitstel van DeleteProcessGroup-werk voor uitvoeringsgroep {0} is mislukt." },

        { "ESS-01209", "Bijwerken van gegevens voor werk {0} voor aanvraag {1} is mislukt." },
        
        { "ESS-01210", "Opheffen van uitstel van werk voor aanvraag {0} is mislukt." },
        
        { "ESS-01211", "Inchecken van werk voor instance {0} is mislukt." },
        
        { "ESS-01212", "Er is een fout opgetreden bij het ophalen van beschikbare werkeenheden." },

        { "ESS-01213", "Ophalen van werkeenheid {0} is mislukt." },
        
        { "ESS-01214", "Er kan niet worden bepaald of werk {0} is uitgecheckt naar instance {1}." },
        
        { "ESS-01215", "Er is een fout opgetreden tijdens het zoeken naar uitcheckwerkeenheden voor instance {0}." },
        
        { "ESS-01216", "Openen van werkeenheid {0} is mislukt." },
        
        { "ESS-01217", "Er is een fout opgetreden tijdens het wachten op werk." },
        
        { "ESS-01218", "Er is een fout opgetreden tijdens het wachten op werk. Geretourneerde bewerking: {0}" },
        
        { "ESS-01219", "Werkeenheid {0} is niet uitgecheckt naar instance {1}." },
        
        { "ESS-01220", "Vergrendelen van werkeenheid {0} door instance {1} is mislukt." },

        { "ESS-01221", "Aanvragen {0} kunnen niet worden geannuleerd. Controleer de serverlogs voor meer details." },
        
        { "ESS-01222", "Het aantal aanvragen dat tegelijk moet worden geannuleerd, mag de maximumlimiet van 100 records niet overschrijden." },
        
        { "ESS-01223", "Een filter met een NULL-waarde wordt niet ondersteund. Geef een geldig filter op dat aanvragen met niet-terminale statuswaarden bevat." },

        { "ESS-01250" , "Er is een fout opgetreden tijdens het ophalen van beschikbaar eventwerk." },
        
        { "ESS-01251", "Openen van eventwerk {0} is mislukt." },
        
        { "ESS-01252", "Bijwerken van eventwerk {0} is mislukt." },
        
        { "ESS-01253", "Verwijderen van eventwerk {0} is mislukt." },
        
        { "ESS-01254", "Verwijderen van eventwerk voor aanvraag {0} is mislukt." },
        
        { "ESS-01255", "Inchecken van eventwerk {0} is mislukt." },
        
        { "ESS-01256", "Inchecken van eventwerk voor instance {0} is mislukt." },
        
        { "ESS-01257", "Toevoegen van een event is mislukt. Eventnaam: {0}, aanvraag: {1}" },
        
        { "ESS-01258", "Eventwerk is niet gevonden: {0}" },
        
        { "ESS-01259", "Er is een fout opgetreden tijdens het wachten op eventwerk." },
        
        { "ESS-01260", "Er is een fout opgetreden tijdens het wachten op eventwerk. Geretourneerde bewerking: {0}." },
        
        { "ESS-01262", "Eventwerk {0} is niet uitgecheckt naar instance {1}." },
       
        { "ESS-01263", "Ongeldige eventlistenerklasse {0}" },
        
        { "ESS-01264", "Eventlistener voor klasse {0} kan niet worden geïnstantieerd." },
        
        { "ESS-01265", "De gegevens die nodig zijn voor het verzenden van een event voor aanvraag {0} kunnen niet worden opgehaald." },
        
        { "ESS-01266", "Vergrendelen van eventwerk {0} door instance {1} is mislukt." },
        
        { "ESS-01300" , "Geen toegang tot inhoudopslag voor aanvraag {0}, bestand {1}. {2}." },
        
        { "ESS-01301" , "Aanmaken van inhoud is mislukt voor aanvraag {0}, inhoudnaam {1}. {2}." },
        
        { "ESS-01302" , "Bijwerken van inhoud is mislukt voor aanvraag {0}, inhoudnaam {1}. {2}." },
        
        { "ESS-01303" , "Importeren van bestand in inhoudopslag is mislukt voor aanvraag {0}, bestand {1}. {2}." },
        
        { "ESS-01304" , "Exporteren van inhoud is mislukt voor aanvraag {0}, inhoudnaam {1}. {2}." },
        
        { "ESS-01305" , "Verwijderen van inhoud is mislukt voor aanvraag {0}, inhoudnaam {1}. {2}." },
        
        { "ESS-01306" , "Het verwijderen van alle inhoud is mislukt voor aanvraag {0}. {1}." },
        
        { "ESS-01307" , "Ongeldige schrijven-naar-uitvoer-inhoud voor aanvraag {0}, inhoudnaam {1}" },
        
        { "ESS-01308" , "De inhoud bestaat niet voor aanvraag {0}, inhoudnaam {1}." },
        
        { "ESS-01309" , "Ongeldige inhoudhandle" },
        
        { "ESS-01319" , "Ongeldige inhoudhandlemodus voor aanvraag {0}, inhoud {1}" },
        
        { "ESS-01320" , "Ongeldige RequestFileDirectory {0} voor applicatie {1}" },
        
        { "ESS-01310" , "Het bestand bestaat niet voor aanvraag {0}, bestandsnaam {1}." },
        
        { "ESS-01311" , "Het logniveau is ongeldig voor aanvraag {0}, logniveau {1}." },
        
        { "ESS-01312" , "Het sluiten van het uitvoerbestand is mislukt voor aanvraag {0}, bestandsnaam {1}. {2}." },
        
        { "ESS-01313" , "Ongeldige directory voor aanvraag {0}, directory {1}." },
        
        { "ESS-01314" , "Incompatibele inhoudbewerking voor aanvraag {0}, inhoudnaam {1}." },
        
        { "ESS-01315" , "Er is een fout opgetreden bij het aanmaken van een directory voor aanvraag {0}, directory {1}." },
        
        { "ESS-01316" , "Er is een fout opgetreden bij het exporteren van uitvoerinhoud voor aanvraag {0}, status {1}." },
        
        { "ESS-01317" , "Er is een fout opgetreden bij het importeren van uitvoerinhoud voor aanvraag {0}, status {1}, directory {2}. {3}" },
        
        { "ESS-01321" , "Er is een fout opgetreden bij het verwijderen van bestanden voor aanvraag {0}, directory {1}." },
        
        { "ESS-01322" , "Er is een fout opgetreden bij het behouden van log- of uitvoerbestanden voor aanvraag {0}. {1}" },
        
        { "ESS-01323" , "Ongeldige inhoudopeningopties voor aanvraag {0} inhoudcategorie {1}, inhoudnaam {2}" },
        
        { "ESS-07578", "Listener voor CCW-configuratie kan niet worden geregistreerd."},
        
        { "ESS-07579", "Registratie van listener voor CCW-configuratie kan niet ongedaan worden gemaakt."},
        
        { "ESS-07580", "Verwerken van documentwijzigingsevent door listener voor wiringconfiguratie van meerdere componenten is mislukt."},
        
        { "ESS-07582", "Er moet een logische clusternaam worden opgegeven voor taken waarbij wiringconfiguratie van meerdere componenten is geactiveerd. Parameter {0} voor aanvraag {1} heeft de vervangingsprefix WIRING." },
        
        { "ESS-01318" , "Importeren van log is mislukt voor aanvraag {0}, logbestand {1}. {2}." },
        
        { "ESS-01108", "Ophalen van elementen uit wachtrij is mislukt. {0}." },
        
        { "ESS-01109", "Benaderen wachtrij-element mislukt voor aanvraag {0}. {1}" },
        
        { "ESS-01110", "Vergrendelen wachtrij-element mislukt voor aanvraag {0}. {1}" },
        
        { "ESS-01111", "Invoegen wachtrij-element mislukt voor aanvraag {0}. {1}" },
        
        { "ESS-01112", "Verwijderen wachtrij-element mislukt voor aanvraag {0}. {1}" },
        
        { "ESS-01113", "Blokkeren wachtrij-element mislukt voor aanvraag {0}. {1}" },
        
        { "ESS-01114", "Vrijgeven wachtrij-element mislukt voor aanvraag {0}. {1}" },
        
        { "ESS-01115", "Opheffen uitstel van wachtrij-element mislukt voor aanvraag {0}. {1}" },
        
        { "ESS-01116", "Zoekvraagveldnaam ''{0}'' is geen geldige naam." },
        
        { "ESS-01117", "Waarde voor zoekvraagveld ''{0}'' heeft een niet-ondersteund gegevenstype: {1}" },

        { "ESS-01139", "Waarde {1} is ongeldig voor zoekvraagveld {0}." },
        
        { "ESS-01140", "Fout bij toegang tot asynchrone regelingsgegevens voor ({0}, {1}). {2}" },

        { "ESS-01141", "Asynchrone regeling bestaat al voor actieve periode = {0}. {1}" },
        
        { "ESS-01142", "Asynchrone regeling is niet gevonden voor actieve periode = {0}." },
        
        { "ESS-01146", "Er is een fout opgetreden bij het benaderen van de runtime asynchrone regelingsgegevens. {0}" },
        
        { "ESS-01151", "Fout bij toegang tot asynchrone limietgegevens voor actieve periode = {0}. {1}" },
        
        { "ESS-01152", "Fout bij toegang tot asynchrone toewijzingsgegevens voor werktoewijzing = {0}. {1}" },
        
        { "ESS-01149", "Fout bij toegang tot niet-geregelde werktoewijzingen ({0}). {1}" },
        
        { "ESS-01150", "De actieve periode met openstaande asynchrone workers kan niet worden verwijderd: {0}" },
        
        { "ESS-01118", "Zoekvraagveld ''{0}'' heeft een NULL-waarde. Dit wordt niet ondersteund voor de operator ''{1}''." },
        
        { "ESS-01119", "Zoekvraagveld ''{0}'' heeft een waarde met een gegevenstype ''{1}'', dat niet wordt ondersteund voor de comparator ''{2}''." },
        
        { "ESS-01120", "Zoekvraagveld ''{0}'' ondersteunt de comparator ''{1}''niet." },

        { "ESS-01143", "Het verwerken van filter {0} is mislukt." },
        
        { "ESS-01121", "Het ophalen van veld {0} is mislukt." },
        
        { "ESS-01122", "Fout bij het benaderen van gegevens voor incompatibiliteit {0} voor aanvraag {1}. " },
        
        { "ESS-01123", "Fout bij het bijwerken van gegevens voor incompatibiliteit {0} voor aanvraag {1}. " },
        
        { "ESS-01124", "Fout bij het toevoegen van gegevens voor incompatibiliteit {0} voor aanvraag {1}. " },
        
        { "ESS-01125", "Aanvraagparameter {0}, gebruikt voor incompatibiliteit {1}, is te groot." },
        
        { "ESS-01126", "Applicatie {0} is actief in meer dan één groep." },
        
        { "ESS-01127", "Applicatie {0} is in geen enkele ESS-instance actief." },
        
        { "ESS-01130", "Applicatie met logische naam {0} bestaat met meerdere geïmplementeerde namen." },
        
        { "ESS-01131", "Applicatie met geïmplementeerde naam {0} is niet gevonden." },
        
        { "ESS-01128", "Applicatie met geïmplementeerde naam {0} bestaat met meerdere logische namen." },
        
        { "ESS-01129", "Applicatie met logische naam {0} is niet gevonden." },
        
        { "ESS-01132", "Toegang krijgen tot processorbindingen is niet mogelijk. {0}" },
        
        { "ESS-01133", "Processorbinding {0} is niet gevonden." },

        { "ESS-01134", "Processorbinding {0} bestaat al." },

        { "ESS-01135", "Wijzigingsmelding voor processorbindingen kan niet worden doorgegeven aan server. {0}" },

        { "ESS-01136", "Toegang krijgen tot wijzigingsmelding voor processorbindingen is niet mogelijk. {0}" },

        { "ESS-01168", "Bindingmodusconflict voor {0}" },        
        { "ESS-01169", "Actieve periode bestaat niet. {0}" },
        
        { "ESS-01137", "Vernieuwingsmelding voor selectorfunctie kan niet worden doorgegeven aan server. {0}" },
        
        { "ESS-01138", "Toegang krijgen tot vernieuwingsmelding voor selectorfunctie is niet mogelijk. {0}" },
        
        { "ESS-01147", "Het ophalen van DiagnosticState voor instance {0} is mislukt. {1}" },
        
        { "ESS-01148", "Het wissen van registraties voor uitvoeringsgroep {0}, isolatiegroep {1} is mislukt. {2}" },

        { "ESS-01153", "Toevoegen van incompatibiliteitsvergrendeling {0} is mislukt." },
        
        { "ESS-01154", "Verwijderen van incompatibiliteitsvergrendeling {0} is mislukt." },
        
        { "ESS-01155", "Vergrendelen van incompatibiliteitsvergrendeling {0} is mislukt." },
        
        { "ESS-01156", "Bijwerken van het aantal verwijzingen voor incompatibiliteitsvergrendeling {0} is mislukt." },
        
        { "ESS-01157", "Ophalen van incompatibiliteitsvergrendelingen voor aanvraag {0} is mislukt." },
        
        { "ESS-01158", "Vergrendelen van incompatibiliteitsvergrendelingen voor aanvraag {0} is mislukt." },
        
        { "ESS-01159", "Ophalen van aanvraagincompatibiliteit voor aanvraag {0} is mislukt." },
        
        { "ESS-01160", "Vergrendelen van aanvraagincompatibiliteit voor aanvraag {0} is mislukt." },

        { "ESS-01161", "Ophalen van aanvraagincompatibiliteit is mislukt." },
        
        { "ESS-01162", "Vergrendelen van aanvraagincompatibiliteit is mislukt." },
        
        { "ESS-01163", "Toevoegen van verwijzing voor incompatibiliteit {0}, taakdefinitie {1}, aanvraag {2} is mislukt." },
        
        { "ESS-01164", "Er bestaat al een verwijzing voor incompatibiliteit {0}, taakdefinitie {1}, aanvraag {2}." },
        
        { "ESS-01165", "Ophalen van incompatibiliteitsmetagegevens uit runtimeopslag voor taakdefinitie {0}, aanvraag {1} is mislukt." },

        { "ESS-01177", "Verwijderen van taakincompatibiliteitsverwijzingen uit runtimeopslag is mislukt voor aanvraag {0}." },
        
        { "ESS-01178", "Zoekvraag voor serverco\u00f6rdinatiegegevens is mislukt." },

        { "ESS-01500", "De verdeler kan niet worden gestart terwijl deze de status {0} heeft." },
        { "ESS-01501", "De verdeler kan niet worden gestopt terwijl deze de status {0} heeft." },
        { "ESS-01502", "De processor kan niet worden gestart terwijl deze de status {0} heeft." },
        { "ESS-01503", "De processor kan niet worden gestopt terwijl deze de status {0} heeft." },
        
        { "ESS-01504", "Eindpunt {0} voor applicatie {1} kan niet worden toegevoegd omdat eindpunt {2} voor applicatie {3} al bestaat." },
        
        { "ESS-01505", "Ophalen gegevens voor aanvraag {0} is mislukt. " },
        
        { "ESS-01506", "Diagnose-incident kan niet worden aangemaakt. {0}" },
        
        { "ESS-01507", "Diagnosedumps of -regels kunnen niet worden geregistreerd. {0}" },
        
        { "ESS-01508", "Registratie van diagnosedumps of -regels kan niet ongedaan worden gemaakt. {0}" },
        
        { "ESS-01509", "Diagnosedump {0} kan niet worden aangemaakt. {1}" }, 
        
        { "ESS-06832", "Publiceren van wijzigingsevent metagegevens is mislukt voor {0}, appName={1}. {2}" },
        
        { "ESS-06833", "Niet-herkend wijzigingstype metagegevens {0}, appName={1}, metaId={2}, origServer={3}" },
        
        { "ESS-06834", "Wijzigingsevent wordt genegeerd omdat metagegevens niet kunnen worden gevonden: {0}, appName={1}. {2}" },
        
        { "ESS-06835", "Automatisch vernieuwen van metagegevens wordt uitgevoerd voor aanvraag {0}, metagegevens {1}." },
        
        { "ESS-06836", "Automatisch vernieuwen voor aanvraag {0}, metagegevens {1} kan niet worden uitgevoerd vanwege wijzigingen in de metagegevens." },
        
        { "ESS-06837", "Vernieuwen van taakmetagegevens voor aanvraag {0} is momenteel niet mogelijk." },
        
        { "ESS-06838", "Geen toegang tot metagegevens in runtimeopslag voor aanvraag {0}, metagegevens {1}" },
        
        { "ESS-06839", "Er bestaan al metagegevens in de runtimeopslag voor aanvraag {0}, metagegevens {1}." },
        
        { "ESS-06840", "Invoegen van wijzigingsmelding voor metagegevens is mislukt voor applicatie {0}, wijzigingstype {1}, metagegevens-ID {2}." },
        
        { "ESS-06841", "Invoegen van wijzigingsmelding voor metagegevens is mislukt voor applicatie {0}, wijzigingstype {1}, metagegevens-ID {2}." },
        
        { "ESS-06842", "Geen toegang tot wijzigingsmeldingen voor metagegevens" },
        
        { "ESS-06843", "De logische applicatienaam voor de geïmplementeerde applicatie ''{0}'' kan niet worden vastgesteld." },
        
        { "ESS-06844", "Het verwijderen van parameter {0} voor aanvraag {1} is mislukt." },
        
        { "ESS-06845", "Het verwijderen van de alleen-lezenbeperking voor parameter {0}, aanvraag {1} is mislukt." },
        
        { "ESS-06846", "Parameter ''{0}'' voor aanvraag {1} is nu alleen-lezen. De vorige update wordt genegeerd." },
        
        { "ESS-06847", "Verwijderen van runtimemetagegevens voor aanvraag {0} is mislukt." },
        
        { "ESS-01601", "JobSet-aanvraag {0} voltooid met een ongeldige definitieve status {1}. " },
        
        { "ESS-01602", "Eerste stap is niet gedefinieerd in seriële JobSet: {0}." },
        
        { "ESS-01603", "Fout bij het verzenden van subaanvragen voor bovenliggende aanvraag {0}. " },
        
        { "ESS-01604", "Aanmaken van {0} werkeenheid voor aanvraag {1} is mislukt. " },
        
        { "ESS-01605", "Aanmaken van event {0} voor aanvraag {1} is mislukt. " },
        
        { "ESS-01606", "Aanvraag {0} kan niet als voltooid worden gemarkeerd. " },

        { "ESS-01607", "Aanvraag {0} kan niet als voltooid worden gemarkeerd. Status is {1}, procesfase is {2}."},
        
        { "ESS-01608", "Er is een fout opgetreden bij het verwerken van aanvraag {0} door de aanvraagverdeler. " },
        
        // jobs transport
        { "ESS-01700", "Onbekend aanvraagtype: {0}." },
        
        { "ESS-01701", "Uitvoerbare wrapper voor uitvoeringstype {0} kan niet worden geïnstantieeerd." },
        
        { "ESS-01702", "Kan callbackhandler voor voorverwerking van aanvraag {0} niet instantiëren met gebruik van klassennaam {1}." },
        
        { "ESS-01703", "Kan callbackhandler voor naverwerking van aanvraag {0} niet instantiëren met gebruik van klassennaam {1}." },
        
        { "ESS-01704", "Er is een fout opgetreden in de startfase bij de uitvoering van aanvraag {0}. {1} " },
        
        { "ESS-01705", "Er is een fout opgetreden in de eindfase bij de uitvoering van aanvraag {0}. {1} " },
        
        { "ESS-01706", "Ongeldige resultaatcode van uitvoering, {0}, voor aanvraag {1}." },   
        
        { "ESS-01707", "Kan uitvoerbaar bestand voor Java-aanvraag {0} niet instantiëren met gebruik van klassennaam {1}." },
        
        { "ESS-01708", "Databasetaak voor aanvraag {0} is geëindigd met fout: {1}. " },
        
        { "ESS-01709", "Databasetaak voor aanvraag {0} is geëindigd met waarschuwing: {1}. " },
        
        { "ESS-01710", "Databasetaak voor aanvraag {0} is geannuleerd." },
        
        { "ESS-01711", "Databasetaak voor aanvraag {0} is onderbroken. Statuswaarde van onderbreking: {1}." },
        
        { "ESS-01712", "Het aanmaken van een databasetaak voor aanvraag {0} is mislukt." },
        
        { "ESS-01713", "Er is een fout opgetreden bij het annuleren van de databasetaak voor aanvraag {0}." },
        
        { "ESS-01714", "Databasetaak voor aanvraag {0} is geëindigd met bedrijfsmatige fout: {1}." },
        
        { "ESS-01715", "Het aanmaken van een databasetaak voor aanvraag {0} met Oracle Scheduler taakklasse {1} is mislukt." },
        
        { "ESS-01716", "JobSet-aanvraag {0} kan niet worden verwerkt. JobSet-definitie bevat geen stappen: {1}" },

        { "ESS-07031", "Fout in transactieverwerking voor aanvraag {0}. De transactie komt in aanmerking voor opnieuw proberen." },  	
        
        // xml transport
        
        { "ESS-01900", "Fout bij het construeren van ESS-opdracht {0}. {1}" },
        
        { "ESS-01901", "Niet-ondersteunde waarde {0} voor attribuut {1}." },
        
        { "ESS-01903", "Onbekend opdrachttype {0}. {1}" },
        
        { "ESS-01904", "Document is niet geldig voor werk {0}." },
        
        { "ESS-01905", "Attribuut {0} met waarde {1} van het opdrachtdocument komt niet overeen met waarde {2} van de opdrachtaanmaak." },
        
        { "ESS-01906", "Er is een fout opgetreden tijdens het ophalen van beschikbaar opdrachtwerk." },
        
        { "ESS-01907", "Openen van opdrachtwerk {0} is mislukt." },
        
        { "ESS-01908", "Bijwerken van opdrachtwerk {0} is mislukt." },
        
        { "ESS-01909", "Verwijderen van opdrachtwerk {0} is mislukt." },
        
        { "ESS-01910", "Verwijderen van opdrachtwerk voor aanvraag {0} is mislukt." },
        
        { "ESS-01911", "Inchecken van opdrachtwerk {0} is mislukt." },
        
        { "ESS-01912", "Inchecken van opdrachtwerk voor instance {0} is mislukt." },
        
        { "ESS-01913", "Opdrachtwerk is niet gevonden: {0}." },
        
        { "ESS-01914", "Opdrachtwerk {0} is niet uitgecheckt naar instance {1}." },
        
        { "ESS-01915", "Vergrendelen van opdrachtwerk {0} door instance {1} is mislukt." },
        
        // Batch cleanup
        
        { "ESS-01970", "Fout bij verwerken van aanvraag voor opschonen" },  
        
        { "ESS-01971", "Fout bij opschonen van aanvraaggegevens uit tabel {0} voor aanvraag {1}" }, 
        
        { "ESS-01972", "Fout bij verwerken van aanvraag voor opschonen voor sessie {0}" }, 
        
        { "ESS-01973", "Fout bij opschonen van aanvraaggegevens uit tabel {0} voor sessie {1}" },
        
        { "ESS-01974", "Fout bij opschonen van aanvraaggegevens uit tabel {0} voor aanvraag {1}, sessie {2}" },
        
        { "ESS-01980" , "Het initialiseren van de batchverwijdering is mislukt. " }, 	
        
        { "ESS-01981" , "Het verwijderen van aanvraag {0} is mislukt. Reden: {1}" },	
        
        { "ESS-01982" , "Onvoldoende rechten om aanvraag {0} te verwijderen." }, 
        
        { "ESS-01983" , "Er is een fout opgetreden bij het bepalen van aanvragen voor batchverwijdering." }, 
        
        { "ESS-01984" , "Er is een fout opgetreden bij het uitvoeren van batchverwijderingsaanvraag {0}. Oorzaak: {1}" }, 
	
        { "ESS-01985" , "Uitvoering van aanvraag {0} is geannuleerd." }, 
        
        { "ESS-01987" , "Runtimeopslagfout tijdens batchverwijdering." }, 
        
        { "ESS-01988" , "Vergrendelen van aanvraag voor batchverwijdering is mislukt." }, 	
       
        { "ESS-01989" , "Batchverwijderingsaanvraag {0} heeft aanvraag {1} niet verwijderd. Reden: {2}" },

        { "ESS-01995" , "Maken van verwijderingssessie is mislukt." }, 	
       
        { "ESS-01996" , "Vergrendelen van verwijderingssessietabel is mislukt." },
        
        { "ESS-01997" , "Geen toegang tot gegevens van verwijderingssessie" },
        
        { "ESS-01998" , "Runtimeopslagbewerking is mislukt voor verwijderingssessie {0}." },
        
        // security
        { "ESS-02001", "Gebruiker {0} heeft geen rechten om metagegevensobject {1} uit te voeren. Uitvoering van aanvraag {2} is afgebroken." },
        
        { "ESS-02005", "Gebruiker {0} heeft geen {1} rechten voor metagegevensobject {2}. Validatie van aanvraag {3} is mislukt." },
 
        { "ESS-02002",  "Gebruiker {0} heeft onvoldoende rechten om bewerking {1} uit te voeren." },
        
        { "ESS-02006",  "Gebruiker {0} heeft onvoldoende rechten om bewerking {1} op taakset {2} uit te voeren. De mislukte stappen zijn {3}." },

        { "ESS-02003",  "Gebruiker {0} heeft onvoldoende rechten om bewerking {1} op aanvraag {2} uit te voeren." },

        { "ESS-02004",  "Gebruiker of appID {0} is geen geldige invoer in de identiteitsopslag." },
        
        { "ESS-02007",  "Taak {1} wordt uitgevoerd als gebruiker of appID {0}, maar deze is geen geldige invoer in de identiteitsopslag." },
       
        { "ESS-02008", "Ongeldige waarde {0} opgegeven voor de eigenschap ''FADataSecurityPolicyOverrides'' in ESS-configuratie. Voor het controleren van rechten wordt verder de standaard-FND-policy gebruikt." }, 
        
        // changeToken Exception
        { "ESS-02200", "Niet-overeenkomende aanvraaghandles voor aanvraag {0}" },
        
        // web service
        { "ESS-02220", "Bezorgen van een webservicecallback voor bericht {0} voor aanvraag {1} is mislukt." },
        
        { "ESS-02221", "Ongeldig webserviceaanvraagbericht {0} voor de bewerking getCompletionStatus" },
        
        // request locking
        
        { "ESS-05010" , "Aanvraag {0} is niet gevonden." }, 
        
        { "ESS-05011" , "Aanvraag {0} is ingesteld op status {1}." }, 
		
	{ "ESS-05012" , "Aanvraag {0} is ingesteld op status {2}. Vorige status was {1}." },
        
        // General
        { "ESS-05000" , "Er is een fout opgetreden. {0}" }, // generic exception message           
	{ "ESS-05015" , "Oracle Enterprise Scheduler. Releaseversie: {0}, build: {1}" },
	{ "ESS-05016" , "Oracle Enterprise Scheduler runtimeopslag. Schemanaam: {0}, versie: {1}, status: {2}" },
	
	// SQLTransaction
	{ "ESS-05021" , "Starten van transactie is mislukt." }, 	      
        { "ESS-05022" , "Vastleggen van transactie is mislukt." }, 	      
        { "ESS-05023" , "Rollback van transactie is mislukt." }, 	      
        { "ESS-05024" , "Instellen van transactietime-out is mislukt." },        
        { "ESS-05025" , "Fout in transactieverwerking. De transactie komt in aanmerking voor opnieuw proberen." },
 	
        // EssRuntimeServiceFactory
        { "ESS-05038" , "JNDI -resource voor {0} is niet gevonden." },       
        { "ESS-05039" , "Er is een fout opgetreden bij het afsluiten van de JNDI-naamgevingscontext." },
        
        // SQLHandle
        { "ESS-05043" , "Vastleggen van SQL-transactie is mislukt." }, 	      
        { "ESS-05044" , "Rollback van SQL-transactie is mislukt." },
        { "ESS-05045" , "Fout bij het gebruiken van SQL-resultaatset. {0}" },
        { "ESS-05046" , "Het afsluiten van een SQL-resultaatset is mislukt." },
        { "ESS-05047" , "Het afsluiten van een SQL-statement is mislukt." },
        { "ESS-05048" , "Verkrijgen van een databaseverbinding is mislukt." },
	{ "ESS-05049" , "Sluiten van een databaseverbinding is mislukt." },
		
        { "ESS-05053" , "Toewijzen van object van type {0} aan CompositeData is mislukt." },        
        { "ESS-05054" , "Toewijzen van CompositeData-object aan {0} is mislukt." },        
        { "ESS-05055" , "Ongeldige toestandsovergang van {0} naar {1} voor aanvraag {2}" },        
        
        // Search - Filter
        { "ESS-05101" , "Comparator {1} is ongeldig voor zoekvraagveld {0}. Geldige comparatoren zijn: {2}." },
        { "ESS-05100" , "Operator {1} is ongeldig voor zoekvraagveld {0}. Geldige operatoren zijn: {2}." },
        { "ESS-05102" , "Waardetype {1} is ongeldig voor zoekvraagveld {0}. Geldige waardetypen zijn: {2}." },
        { "ESS-05103" , "NULL-waardetype is ongeldig voor zoekvraagveld {0}." },
        
        // MBeans
        { "ESS-05105" , "Metagegevens van het type {0} kunnen niet worden aangepast. Alleen metagegevens van de volgende typen kunnen worden aangepast: {1}." },        
        { "ESS-05106" , "Aan de eigenschap {0} kan geen waarde van het type {1} worden toegewezen. Waarden voor eigenschap {0} kunnen alleen de volgende typen hebben: {2}." },
        { "ESS-05107" , "Er is een fout opgetreden tijdens het ontleden van de ID-string van het metagegevensobject: {0}" },
        { "ESS-05108" , "Het door de gebruiker opgegeven metagegevenstype {0} komt niet overeen met het metagegevenstype {1} in de ID-string van het metagegevensobject." },       
        { "ESS-05109" , "Bij het uitvoeren van een metagegevenszoekvraag is het volgende probleem met een van de zoekvraagresultaten ontdekt:\n{1}\n"+
                        "De zoekvraag wordt voortgezet, maar met uitsluiting van het metagegeven met de naam {0}."+ 
                        " Dit kan van invloed zijn op de verwachte resultaten van de zoekvraag." },
        { "ESS-05110" , "Er is een fout opgetreden bij het ophalen van het metagegevensobject met de naam {0} van het type {1}." },
        { "ESS-05111" , "Invoerbestand {0} voor massaal aanpassen van metagegevens bestaat niet of heeft geen leestoegang." },        
        { "ESS-05112" , "Uitvoerbestand {0} voor massaal aanpassen van metagegevens heeft geen schrijftoegang." },
        { "ESS-05113" , "Argumenttype {0} wordt niet ondersteund." },

        { "ESS-05104" , "Het inchecken van {0} werkeenheid {1} voor aanvraag {2} is mislukt. {3}" },  
        { "ESS-05114" , "Het inchecken van {0} werkeenheid {1} is mislukt. {2}" },  
        
        // Config
        { "ESS-05202" , "Het opzoeken van eigenschap {0} van ESS connections.xml retourneert NULL. Controleer of adf-domain-config voor ESS is ingesteld en geconfigureerd." },        
        { "ESS-05203" , "Het opzoeken van eigenschap {0} van ESS connections.xml retourneert een niet-opgeloste EL-uitdrukking. Controleer of adf-domain-config voor ESS is ingesteld en geconfigureerd." },        
        { "ESS-05204" , "Er is een NamingException opgetreden bij het opzoeken van EssConnection {0}." },        
        { "ESS-05205" , "Er is een fout opgetreden bij het lezen van EssConnection-tokens vanuit adf-domain-config." },        
        { "ESS-05206" , "Er is een fout opgetreden bij het schrijven van EssConnection-tokens naar adf-domain-config." },        
        
        // ESSApp
        { "ESS-05704" , "Er is een fout opgetreden bij het oproepen van de MetadataService MBean. {0}" },
        
        // MetadataService - Objects
        { "ESS-05705" , "Het opslaan van {0} met naam {1} is mislukt in applicatie {2}." },
        { "ESS-05706" , "{0} met naam {1} komt niet voor in applicatie {2}." },
        { "ESS-05707" , "{0} met naam {1} komt al voor in applicatie {2}." },
        { "ESS-05708" , "Het verwijderen van {0} met naam {1} is mislukt in applicatie {2}." },
        { "ESS-05490" , "Registratie van Service MBeans is mislukt." },
        
        // Validator
        { "ESS-05710" , "Er is een validatiefout opgetreden bij het valideren van de JobSet-stap {0}." },
        { "ESS-05709" , "Metagegevensparameter {0} begint met {1}. Dit is een gereserveerd parametersleutelwoord." },
        { "ESS-05715" , "Metagegevensparameter {0} mag niet de waarde {1} hebben, omdat {1} een gereserveerde waarde is." },
        { "ESS-05716" , "Metagegevensparameter {0} mag niet leeg zijn of een NULL-waarde hebben." },      
          
        // Metadata Persistence
        { "ESS-05700" , "Ophalen van een metagegevensservice-instance is mislukt. {0}" },
        { "ESS-00500" , "Aanmaken van metagegevensservicehandle is mislukt." },
        { "ESS-00503" , "MetadataServiceHandle is NULL."},
        { "ESS-00501" , "Sluiten van metagegevensservicehandle is mislukt." },
        { "ESS-05711" , "Er kan geen NULL-waarde worden gebruikt bij het uitvoeren van een zoekvraag voor het veld {0}." },
        { "ESS-00502" , "Het metagegevensobjecttype moet worden opgegeven." },
        { "ESS-05712" , "Het metagegevensobject met ID {0} kan niet worden verwijderd, omdat het behoort tot een van de volgende beperkte packages: {1}. "+
                        "Metagegevens in de aangepaste naamruimte, {2}, kunnen echter wel worden verwijderd." },
        { "ESS-05713" , "Het metagegevensobject met ID {0} kan niet worden bijgewerkt, omdat het behoort tot een van de volgende beperkte packages: {1}. "+
                        "Metagegevens in de klantnaamruimte, {2}, kunnen echter wel worden bijgewerkt." },
        { "ESS-05714" , "Het metagegevensobject met ID {0} kan niet worden aangepast. Alleen metagegevens in de volgende packages kunnen worden aangepast: {1}. "+
                        "Metagegevens in de klantnaamruimte, {2}, kunnen echter wel worden aangepast." },
        
        // RuntimeService Persistence
        { "ESS-06000" , "Ophalen van een runtimeservice-instance is mislukt. {0}" },
        { "ESS-06002" , "Sluiten van runtimeservicehandle is mislukt. {0}" },
	{ "ESS-06003" , "Systeemfout runtimeservice. {0}" },
	{ "ESS-01067" , "Er is een fout opgetreden bij het toewijzen van een filter aan CompositeData." },
        { "ESS-01068" , "Onverwacht type, {0}, voor filterwaarde {1}" },
        { "ESS-01069" , "Ongeldige NULL-invoer voor een filter {0}" },
	{ "ESS-01176" , "Triggers worden niet ondersteund." },
        
        // OOTB Applicationclasses
        { "ESS-06100" , "Er is geen aanvraag gevonden voor gegeven ID {0}." },
        { "ESS-06102" , "Er is een fout opgetreden bij het oproepen van de RuntimeService MBean." },
        // ESS resourceadapter
        { "ESS-06500" , "ESS-resourceadapter wordt gestart." },
        { "ESS-06501" , "ESS-resourceadapter wordt gestopt." },
        { "ESS-06502" , "Eindpuntactivering voor {0}." },
        { "ESS-06503" , "Eindpuntdeactivering voor {0}." },    
        { "ESS-06534" , "{0} is een niet-geversioneerde ESS-hostapplicatie. Niet-geversioneerde hostapplicaties worden afgekeurd en worden niet meer ondersteund in volgende releases. Sommige functies worden alleen ondersteund in geversioneerde applicaties." },	
        // ESS request dispatcher
        { "ESS-06510" , "Applicatie {0} wordt geregistreerd via ClassLoader: {1}" },       
        { "ESS-06511" , "Applicatie geregistreerd: {0}\nadfConfigUrl: {1}\nconnUrl: {2}" },
        { "ESS-06512" , "Geregistreerde configuratie is verwijderd voor applicatie {0}." },
        { "ESS-06514", "De applicatie {0} is al geregistreerd."},
        { "ESS-06515", "De logische naam van deze applicatie, {0}, wordt al gebruikt in de volgende geïmplementeerde applicaties (mogelijk in verschillende domeinen): {1}."},
        { "ESS-06516", "De geïmplementeerde naam van deze applicatie, {0}, wordt al gebruikt in de volgende logische applicaties (mogelijk in verschillende domeinen): {1}." },
        { "ESS-06517", "Logische-applicatienaam {0} is een gereserveerd sleutelwoord." },
        { "ESS-06521" , "Starten van aanvraagverdeler is mislukt." },      
        { "ESS-06522" , "Starten van aanvraagprocessor is mislukt." },    
        { "ESS-06523" , "Starten systeemeventservice is mislukt." },
        { "ESS-06529" , "Starten wijzigingseventservice is mislukt." },
        { "ESS-06524" , "Starten appplicatie-eventservice is mislukt." },   
        { "ESS-06525" , "Starten heartbeat-monitor mislukt." },
        { "ESS-06526" , "Bijwerken configuratiegegevens mislukt." },
        { "ESS-06527" , "Starten van uitgestelde monitor is mislukt." },
        { "ESS-06528" , "Starten van worker van werkeenheid is mislukt." },
        { "ESS-06530" , "De verdeler kan niet worden gestart terwijl deze de status {0} heeft." },
        { "ESS-06531" , "De verdeler kan niet worden gestopt terwijl deze de status {0} heeft." },
        { "ESS-06532" , "De processor kan niet worden gestart terwijl deze de status {0} heeft." },
        { "ESS-06533" , "De processor kan niet worden gestopt terwijl deze de status {0} heeft." },
        
        // ESS Dispatcher
        { "ESS-06538" , "Er is geen eindpunt beschikbaar voor {0}." },       
        { "ESS-06539" , "Kan geen eindpunt aanmaken voor {0}." },   
        { "ESS-06543" , "Deactiveren van eindpunt voor applicatie {0} is mislukt." }, 
        { "ESS-06540" , "Kan geen eindpunt ophalen voor uitvoeren verdeler voor applicatie{0}." }, 
        { "ESS-06541" , "Fout tijdens verdeling voor applicatie {0}." },    
        { "ESS-06542" , "Fout bij ophalen van applicaties voor verdeling. " },           
        // ESS Heartbeat monitor
        { "ESS-06557" , "Starten heartbeat-worker {0} is mislukt." }, 
        { "ESS-06558" , "Kan geen eindpunt verkrijgen voor uitvoeren heartbeat voor applicatie{0}." }, 
        { "ESS-06559" , "Fout tijdens heartbeat-monitoring voor applicatie {0}." },                       
        // ESS Event 
        { "ESS-06560" , "Fout aangetroffen door eventworker " },
        
        // ESS workassignment
        { "ESS-06570" , "Ophalen van metagegevens voor werktoewijzing {0} is mislukt." },  
        { "ESS-06573" , "Start van werktoewijzing {0} is mislukt." },  
        { "ESS-06574" , "Start van starvation thread voor werktoewijzing {0} is mislukt." },  
        { "ESS-06588" , "Binden van interne werktoewijzing {0} in ESS is mislukt." },  
        { "ESS-06575" , "Inactieve werktoewijzing {0} wordt overgeslagen." },  
        { "ESS-06576" , "Standaardwerktoewijzing wordt gebonden." },
        { "ESS-06589" , "Interne werktoewijzing in ESS wordt gebonden." },
        { "ESS-06577" , "Inactieve periode {0} wordt overgeslagen voor werktoewijzing {1}." },  
        { "ESS-06578" , "Werktoewijzing {0} is gestart." },  
        { "ESS-06579" , "Werktoewijzing {0} is gestopt." },  
        { "ESS-06584" , "Metagegevens voor werktoewijzing {0} worden opnieuw geladen." },  
        { "ESS-06580" , "Ongeldige werktoewijzing {0} wordt overgeslagen." },  
        { "ESS-06581" , "Ongeldige binding van werktoewijzing {0} wordt overgeslagen." },
        { "ESS-06582" , "Voltooide werktoewijzing {0} wordt overgeslagen." },
        { "ESS-06583" , "Gebonden werktoewijzing {0} kan niet worden verwijderd." },
        { "ESS-06587" , "Ongeldige bijwerking van een gebonden werktoewijzing {0}" },
        { "ESS-06585" , "Werktoewijzing {0} kan niet worden gebonden wegens ongeldige actieve periode {1}." },
        { "ESS-06586" , "De werktoewijzing moet ten minste één te binden actieve periode bevatten, {0}." },
        { "ESS-06645" , "De specialisatie is onjuist en is ongeldig voor de werktoewijzing {0}. {1}" },
        { "ESS-06646" , "De exclusieve binding vereist een niet-lege specialisatie, werktoewijzing {0}." },
        { "ESS-06647" , "Exclusief model is niet toegestaan voor {1} binding met bereik, werktoewijzing {0}." },
        { "ESS-06571" , "Ophalen van metagegevens actieve perioden {0} voor werktoewijzing {1} is mislukt." },  
        { "ESS-06572" , "Ophalen van schemametagegevens {0} voor werktoewijzing {1} is mislukt." },  
        // ESS Work Manager Worker 
        { "ESS-06590" , "Fout aangetroffen door de worker voor werktoewijzing {0} " },
        { "ESS-06592" , "Er is een fout opgetreden tijdens het verwerken van aanvraag {0} voor applicatie {1}." },
        { "ESS-06593" , "Vereiste eigenschap {0} is niet aanwezig in bericht ontvangen voor werktoewijzing {1}." },
        { "ESS-06594" , "Plannen van aanvullend werk voor werktoewijzing {0} is mislukt. {1}" },
        { "ESS-06595" , "Bijwerken van aanvraaghistorie voor aanvraag {0} is mislukt." },
        // ESS scheduler
        { "ESS-06640" , "Fout aangetroffen door worker." },
        { "ESS-06641" , "Plannen van aanvullend werk is mislukt. {0}" },
        { "ESS-06610" , "Verwerken van aanvraag {0}, fase {1}, is mislukt." },       
        // ESS Event Service
        { "ESS-06617" , "Extraheren van eventgegevens voor eventnaam {0} is mislukt. " },
        { "ESS-06618" , "Fout bij het verzenden van event {0}, aanvraag {1}, naar aanvraaglisteners " },
        
        // ESS Endpoint Manager
        { "ESS-06620" , "Ophalen van eindpunt voor applicatie {0} is mislukt." },
        { "ESS-06621" , "Fout tijdens aanroepen van eindpunt voor applicatie {0}." },
        { "ESS-06622" , "Fout tijdens aanroepen van eindpunt voor applicatie {0}, methode {1}." },
        
        // WorkManger
        { "ESS-06630" , "Fout tijdens starten werk van werkmanager" },        
        { "ESS-06631" , "Er kan geen thread worden toegewezen. Het maximum aantal threads is toegewezen voor deze pool: {0}." },
        { "ESS-06632" , "Er kan geen thread worden toegewezen. Het maximum aantal threads op de client is toegewezen voor deze pool: {0}." },
        // ESS Event Listener     
        { "ESS-06700" , "Inchecken van eventwerk {0} is mislukt voor eventtype {1}, aanvraag {2}. " },
        { "ESS-06701" , "Publiceren van een aanvraaglistenerevent tijdens het verwerken van werk {0} is mislukt. Event: {1}, aanvraag: {2}. " },
        { "ESS-06710" , "Event {0} voor aanvraag {1} kan niet aan eventlistener worden verzonden." },
        { "ESS-06711" , "Er is een fout opgetreden bij het aanroepen van eventlistener voor aanvraag {0}. Eventnaam: {1}, eventaanvraag: {2}" },
        { "ESS-06712" , "Eventlisteneractie voor event {0}, aanvraag {1}. Status: [{2}], bericht: [{3}]"},
        { "ESS-06713" , "De bezorgingslimiet is bereikt voor event {0}, aanvraag {1}. Er worden verder geen bezorgingspogingen meer ondernomen."},
        { "ESS-06714" , "Verifiëren van gebruiker {0} is mislukt. Verzend event {1} voor aanvraag {2} als een oproep zonder rechten. Fout: [{3}]"},
        // ESS request Dispatcher
        { "ESS-06800" , "Fout bij afhandeling van event {0} voor aanvraag {1} door aanvraagverdeler" },
        { "ESS-06802" , "Aanvraag {0} heeft de status {1}. De verwerking wordt overgeslagen." },
        { "ESS-06803" , "Aanvraag {0} heeft status {1}. De aanvraag wordt niet verwerkt, maar uit de wachtrij verwijderd."},
        { "ESS-06804" , "Aanvraag {0} is EXPIRED. De aanvraag wordt niet verwerkt, maar uit de wachtrij verwijderd." },
        { "ESS-06805" , "Aanvraag {0} heeft de ongeldige status {1} ({2}). De aanvraag wordt niet verwerkt, maar uit de wachtrij verwijderd."},
        { "ESS-06806" , "Aanvraag {0} is niet gevonden in runtime-opslag. De aanvraag wordt niet verwerkt, maar uit de wachtrij verwijderd."},
        { "ESS-06807" , "Er is een fout opgetreden tijdens het verzenden van aanvragen. " },
        { "ESS-06816" , "Fout bij het verwerken van aanvraag {0} door de aanvraagverdeler " },
        { "ESS-06817", "Er zijn geen actieve subaanvragen voor onderbroken aanvraag {0}. De uitvoering van de aanvraag wordt hervat."},
        { "ESS-06820", "Ophalen schema voor aanvraag {1} is mislukt. " },
        { "ESS-06821", "Bijwerken van foutgegevens voor aanvraag {0} is mislukt. {1}"},
        { "ESS-06830" , "Er is een fout opgetreden tijdens het verwerken van werk na de uitvoering van aanvraag {0}. Werk-ID: {1}" },
        { "ESS-06831" , "Werk na de uitvoering van aanvraag {0} kan niet worden verwerkt. Status is {1}, procesfase is {2}. Werk-ID: {3}"}, 
        // ESS request Processor
        { "ESS-07000" , "Fout bij afhandeling van event {0} voor aanvraag {1} door aanvraagprocessor" },
        { "ESS-07001" , "Fout bij verwerken van aanvraag {0}" },
        { "ESS-07019" , "Fout bij verwerken van aanvraag {0}. {1}" },
        { "ESS-07002" , "Ophalen van door systeem uitvoerbare wrapper voor aanvraag {0} is mislukt." },
        { "ESS-07003" , "Uitvoeringswaarschuwing voor aanvraag {0}. Reden: {1}" },
        { "ESS-07004" , "Uitvoeringsfout voor aanvraag {0}. Reden: {1}" },
        { "ESS-07005" , "Uitvoering is geannuleerd voor aanvraag {0}. Reden: {1}" },
        { "ESS-07006" , "Annuleren van aanvraag {0} is mislukt." },
        { "ESS-07012" , "Ongeldige actie ({0}) geretourneerd van voorverwerkingscallout voor aanvraag {1}. Wordt ingesteld op status {2}." },
        { "ESS-07013" , "Ongeldige actie ({0}) geretourneerd van naverwerkingscallout voor aanvraag {1}. Wordt ingesteld op status {2}." },
        { "ESS-07014" , "Verwerking van aanvraag {0} wordt {1} minuten vertraagd." },        
        { "ESS-07015" , "Er is een fout opgetreden bij het opschonen van de databasetaak voor aanvraag {0}." },                
        { "ESS-07016" , "Verwerken van update-event voor aanvraag {0} is mislukt." },                
        { "ESS-07017" , "Update-event voor aanvraag {0} met de status {1} kan niet worden verwerkt." },
        { "ESS-07020" , "Ophalen van eindpunt voor applicatie {0} is mislukt." },
        { "ESS-07021" , "Ongeldige actie voor werkeenheid voor aanvraag {0}, werkeenheid {1}, actie {2}" },
        { "ESS-07060" , "Ongeldige actie {0} voor werkeenheid {1}" },
        { "ESS-07022" , "Ongeldige eindpuntactie voor aanvraag {0}, fase {1}, actie {2}" },
        { "ESS-07018" , "Update-event voor aanvraag {0} met de status {1} kan niet worden verwerkt." },
        { "ESS-07023" , "Fout bij verwerken van time-out voor aanvragen. {0}." },
        { "ESS-07061", "Er is een fout opgetreden bij het starten van de verwerking van een updatewerkeenheid voor aanvraag {0}. De inkomende asynchrone status is {1}. Foutmelding: [{2}] {3}" },
        { "ESS-07024", "Bijwerken van event voor aanvraag {0} wordt afgewezen. {1}. Resultaatstatus = {2}. Resultaatbericht = {3}. Berichttekst = {4}." },        
        { "ESS-07025", "Toewijzen van een asynchrone worker voor aanvraag {0} is mislukt. ({1}, {2}). Uitvoeringstype = {3}." },        
        { "ESS-07026", "Vrijgeven van een asynchrone worker voor aanvraag {0} is mislukt. ({1}, {2}). Uitvoeringstype = {3}." },               
        { "ESS-07029", "Asynchrone regelingsconfiguratie bestaat niet voor actieve periode = {0}." },
        { "ESS-07027", "Het beëindigen van aanvraag {0} is mislukt." },
        { "ESS-07028", "Er is een fout opgetreden bij het aanroepen of uitvoeren van een applicatie-eindpunt voor aanvraag {0}. "+
                       "Controleer de applicatiestatus van logische applicatie {1}." },
        { "ESS-07030", "Updatewerkeenheid {0} voor aanvraag {1} die wellicht werd uitgevoerd, wordt hersteld. "+
                       "Er bestaat een mogelijkheid van herbezorging." },
        { "ESS-07032", "Werkeenheiduitvoeringspoging {0} komt niet overeen met aanvraaguitvoeringspoging {1} voor aanvraag {2}." },
        { "ESS-07033", "Taaklogica: er is een systeemfout opgetreden bij het uitvoeren van een asynchrone Java-taak voor aanvraag {0}. Taakfout is: {1}." },
        { "ESS-07034", "Taaklogica: er is een bedrijfsmatige fout opgetreden bij het uitvoeren van een asynchrone Java-taak " +
                       "voor aanvraag {0}. Taakfout is: {1}." },
        { "ESS-07035", "Taaklogica: er is een waarschuwing opgetreden bij het uitvoeren van een asynchrone Java-taak voor aanvraag {0}. Taakwaarschuwing is: {1}." },
        { "ESS-07036", "Er is een systeemfout opgetreden bij het verwerken van aanvraag {0}; de aanvraag kan niet worden hersteld. "+
                       "Controleer de serverlogs. (Procesfase = {1})." },
        { "ESS-07037", "Fout tijdens uitvoeren van vervangingen voor aanvraag {0}" },
        { "ESS-07038", "Initialiseren van taakcontextuitbreidingen is mislukt voor aanvraag {0} bij fase {1}." },
        { "ESS-07039", "Opschonen van taakcontext is mislukt voor aanvraag {0} bij fase {1}." },
        { "ESS-07041", "Ophalen van alternatieve omgeving voor applicatie {0} is mislukt." },
        { "ESS-07040", "Het beëindigen van taakcontext voor aanvraag {0} is mislukt." },
        { "ESS-07042", "Verwachte klasse {0} is niet beschikbaar voor aanvraagmodus {1}." },
        { "ESS-07043", "Ophalen van platformaanvraagbestandsdirectory voor aanvraag {0} is mislukt." },
        { "ESS-07044", "Het instantiëren van EJB-taakaanvraag {0} is mislukt." },
        { "ESS-07045", "Het uitvoeren van EJB-taakaanvraag {0} is mislukt. Reden: {1}" },
        { "ESS-07046", "Het annuleren van EJB-taakaanvraag {0} is mislukt." },
        { "ESS-07047", "Metagegevensparameter {0} is niet opgegeven in de taakdefinitie voor aanvraag {1}." },
        { "ESS-07048", "Er is een fout opgetreden bij het ophalen van referenties voor CSF-sleutel {0} bij het verwerken van aanvraag {1}." },
        { "ESS-07049", "Er is een fout opgetreden bij het ophalen van de ESS-configuratie voor applicatie {0} bij het verwerken van aanvraag {1}." },  
        { "ESS-07050", "Runtime-compatibiliteitsproblemen vernieuwen voor verzoek {0}" },
        // spawnagent        
        { "ESS-07200", "Er is een ongeldige workDirectory opgegeven voor opgestarte taakaanvraag {0}: {1} bestaat niet." },
        { "ESS-07201", "Er is een fout opgetreden bij het starten van spawnAgent voor opgestarte taakaanvraag {0}." },
        { "ESS-07202", "Er is een fout opgetreden bij het openen de uitvoerstroom naar spawnAgent voor opgestarte taakaanvraag {0}." },
        { "ESS-07203", "spawnAgent is beëindigd bij het starten voor opgestarte taakaanvraag {0}." },
        { "ESS-07204", "spawnAgent kan proces niet starten voor opgestarte taakaanvraag {0} met opdrachtregel: {1}. Oorzaak: {2}" },
        { "ESS-07205", "spawnAgent is beëindigd vóór voltooiing van opgestart proces voor opgestarte taakaanvraag {0} met opdrachtregel: {1}." },
        { "ESS-07206", "Er is een fout opgetreden bij het wachten op voltooiing van opgestarte taakaanvraag {0} met opdrachtregel: {1}." },
        { "ESS-07207", "Er is een ongeldige afsluitcode geretourneerd door het opgestarte proces voor opgestarte taakaanvraag {0} met opdrachtregel: {1}." },
        { "ESS-07208", "Er is een fout opgetreden bij het opschonen na voltooiing van opgestarte taakaanvraag {0} met opdrachtregel: {1}." },
        { "ESS-07209", "Er is een fout opgetreden bij het ophalen van DomainConfigDirectory met behulp van de API 'ServerPlatformSupportFactory' van JRF." },
        { "ESS-07210", "Er is een fout opgetreden bij het registreren van de afsluithook voor opgestarte taakaanvraag {0}." },
        { "ESS-07211", "Er is een fout opgetreden bij het deregistreren van de afsluithook voor opgestarte taakaanvraag {0}." },
        { "ESS-07212", "Er is een fout opgetreden bij het bijwerken van processId voor opgestarte taakaanvraag {0}." },
        { "ESS-07213", "Perl SpawnAgent {1} met Perl-interpreter op {2} wordt gebruikt voor opgestarte taakaanvraag {0}." },
        { "ESS-07214", "Er is een fout opgetreden bij het zoeken van het Perl spawnAgent-script voor opgestarte taakaanvraag {0}." },
        { "ESS-07215", "Er is een fout opgetreden bij het zoeken van de Perl-interpreter voor opgestarte taakaanvraag {0}." },
        { "ESS-07216", "Java SpawnAgent van {1} wordt gebruikt voor opgestarte taakaanvraag {0}." },
        { "ESS-07217", "Er is een fout opgetreden bij het ophalen van de configuratie van SpawnAgent." },
        { "ESS-07218", "Perl-interpreter is niet gevonden op de FusionApps WebTier-locatie." },
        // web service job type
        { "ESS-07300", "Ongeldige WebServiceJobDefinition voor aanvraag {0}. Waarde van eigenschap {1} is ongeldig." },
        { "ESS-07301", "INVOKE_MESSAGE webservice na vervanging voor aanvraag {0}:\n{1}" },
        { "ESS-07302", "Fout bij vervanging van INVOKE_MESSAGE webservice voor aanvraag {0}" },
        { "ESS-07303", "Fout bij vervanging van WSDL-URL webservice voor aanvraag {0}" },
        { "ESS-07304", "Fout bij ophalen van WSDL-URL webservice voor aanvraag {0}" },
        { "ESS-07305", "Ongeldige webservice-eindpunt-URL voor aanvraag {0} in WSDL opgehaald van {1}" },
        { "ESS-07306", "Eigenschap WS_SECURITY_OPTION is niet opgegeven of er is een ongeldige waarde van eigenschap WS_SECURITY_OPTION "+
                       "in WebServiceJob JobDefinition voor aanvraag {0}." },
        { "ESS-07307", "WS_HTTP_BASIC_AUTH_CSF_KEY is niet geconfigureerd in JobDefinition voor aanvraag {0}." },
        { "ESS-07308", "Fout bij gebruik van JRF PortConfig API voor bepalen van URL-prefix voor ESS WebService" },
        { "ESS-07309", "Webservice-callback-URL voor Async WebServiceJob is berekend: {0}." },
        { "ESS-07310", "Er is een fout opgetreden bij het oproepen van webservicebewerking {1} voor aanvraag {0}." },
        { "ESS-07311", "Webservicebewerking {1} voor aanvraag {0} heeft geresulteerd in SOAPFault met FaultCode={2} en FaultString={3}." },
        { "ESS-07312", "Er is een fout opgetreden bij het opslaan van de messageId van de webservicebewerking voor aanvraag {0}." },
        { "ESS-07313", "Er is een fout opgetreden bij het ophalen van de messageId van de webservicebewerking voor aanvraag {0}." },
        { "ESS-07314", "Webservicebewerking voor aanvraag {0} kan niet worden geannuleerd, "+
                       "omdat er geen eigenschappen voor het annuleren van een bewerking zijn opgegeven WebServiceJobDefinition." },
        { "ESS-07315", "Webservicebewerking voor aanvraag {0} kan niet worden geannuleerd, omdat het annuleringsbericht dat is opgegeven in WebServiceJobDefinition ongeldig is." },
        { "ESS-07316", "Fout bij vervanging van WS_CANCEL_MESSAGE webservice voor aanvraag {0}" },
        { "ESS-07317", "Er is een fout opgetreden bij het oproepen van webserviceannuleringsbewerking {1} voor aanvraag {0}." },
        { "ESS-07318", "Annuleerbewerking van webservice {1} voor aanvraag {0} heeft geresulteerd in SOAPFault met FaultCode={2} en FaultString={3}." },
        { "ESS-07319", "Er is een fout opgetreden bij het ophalen van de SOAPRespond-payload van de webservice voor aanvraag {0}." },
        { "ESS-07320", "Er is een fout opgetreden bij het vastleggen van webservicerespons als taakuitvoer voor aanvraag {0}." },
        { "ESS-07321", "Taakuitvoer webservice voor aanvraag {0}:\n{1}." },
        { "ESS-07322", "Er is een fout opgetreden bij het ophalen van referenties uit CredentialStore met CSF-sleutel {0}." },
        { "ESS-07323", "Er is geen basis-URL opgegeven voor relatieve URL {0} = {1} voor aanvraag {2}." },
        { "ESS-07324", "Fout bij het ophalen van JobDefinition van WebService voor aanvraag {0}." },
        { "ESS-07325", "Fout bij het ophalen van adreskoptekst wsa:relatesTo van callbackbericht met DISI ServiceRequestTransport." },
        { "ESS-07326", "Ongeldig SOAP-responsbericht, fout bij het verwerken van bericht door WebServiceJob Callback-servlet." },
        { "ESS-07327", "Fout bij het verwerken van de callbackrespons van WebServiceJob in ServiceResponseTransport." },
        { "ESS-07328", "Fout bij het verwerken van het callbackbericht van WebServiceJob in ProviderRequest." },
        { "ESS-07329", "Voortgangsbericht WebServiceJob niet toegestaan voor aanvraag {0}." },
        // OWSM policy exceptions
        { "ESS-07360", "Instancereferentie EssPolicyManager geprobeerd bij het doorgeven van een NULL PolicyContext." },
        { "ESS-07361", "Instancereferentie EssPolicyManager geprobeerd bij het doorgeven van een lege of NULL-applicatienaam." },
        { "ESS-07362", "Fout bij het publiceren van WsmPolicyUpdateEvent voor applicatie {0}." },
        { "ESS-07332", "Fout bij het registreren van policyassembly {0} met OWSM." },
        { "ESS-07364", "Fout bij het ongedaan maken van de registratie van van policyassembly {0} met OWSM." },
        { "ESS-07365", "Fout bij het aanmaken van policyassembly voor aanvraag {0}." },
        { "ESS-07366", "Fout bij het ophalen van policyassembly voor taakdefinitie {0}." },
        { "ESS-07367", "Fout bij het valideren van {0} policyonderwerpregistratie met OWS-policytoegangspunt voor aanvraag {1}." },
        
        // RuntimeCommand
        { "ESS-07500" , "Fout bij het ontleden van {0}. {1}" },
        { "ESS-07501" , "Fout bij het opstarten van de opdrachtworker " },
        { "ESS-07502", "Het instellen van de aanvraagstatus op VALIDATION_FAILED is mislukt voor aanvraag {0}. {1}" },
        { "ESS-07503", "Documentconversie voor opdrachtwerk {0} is mislukt. Opdrachttype: {1}, aanvraag: {2}." },
        { "ESS-07505", "Validatie van aanvraag {0} is mislukt." },
        { "ESS-07506", "Inchecken van opdrachtwerk {0} is mislukt voor opdrachttype {1}, aanvraag {2}." },
        { "ESS-07507", "Onbekend opdrachttype {0} voor opdrachtwerk {1}." },
        { "ESS-07508", "Er is een fout opgetreden bij het aanroepen van eindpunt voor applicatie {0} tijdens "+
                       "de verwerking van opdrachttype {1} voor aanvraag {2}." },
        { "ESS-07509", "Uitvoeren van opdracht {0} voor aanvraag {1} van opdrachtwerk {2} is mislukt." },
        { "ESS-07510", "Bijwerken van opdracht {0} voor aanvraag {1} van opdrachtwerk {2} is mislukt." },
        // repair
        { "ESS-07540", "Aanvraag {0} is niet uitgevoerd bij het opschonen van groepen voor uitvoeringsgroep {1}, isolatiegroep {2}." },
        { "ESS-07541", "Het ophalen van de lijst met onvolledige aanvragen voor uitvoeringsgroep {0}, isolatiegroep {1} is mislukt." },
        { "ESS-07542", "Het verwijderen van registraties voor uitvoeringsgroep {0}, isolatiegroep {1} is mislukt." },
        { "ESS-07543", "Vergrendelen van de herstelverwijderingstabel is mislukt." },
        { "ESS-07544", "Het invoegen van een rij voor procesgroep {0}, isolatiegroep {1}, actie {2} is mislukt." },
        { "ESS-07545", "Het verwijderen van een rij voor procesgroep {0}, isolatiegroep {1}, actie {2} is mislukt." },
        { "ESS-07546", "Het opvragen van een rij voor procesgroep {0}, isolatiegroep {1}, actie {2} is mislukt." },
	// application configuration
	{ "ESS-07552", "Het invoegen van de configuratie voor applicatie {0} in procesgroep {1} is mislukt." },
	{ "ESS-07553", "Het verwijderen van de configuratie voor applicatie {0} in procesgroep {1} is mislukt." },
	{ "ESS-07554", "Het bijwerken van de configuratie voor applicatie {0} in procesgroep {1} is mislukt." },
	{ "ESS-07555", "Het opvragen van de configuratie voor applicatie {0} in procesgroep {1} is mislukt." },
	{ "ESS-07556", "Configuratie voor applicatie {0} in procesgroep {1} is niet gevonden." },
	{ "ESS-07557", "Er bestaat een configuratie voor applicatie {0} in procesgroep {1}." },
	{ "ESS-07558", "Het converteren van {2} voor applicatie {0} in procesgroep {1} is mislukt." },
	{ "ESS-07559", "Eigenschap {0} is onveranderbaar gedefinieerd in de basisapplicatie." },
	{ "ESS-07560", "Eigenschap {0} is onveranderbaar." },
        { "ESS-07561", "Eigenschapnaam {0} is een gereserveerde eigenschapnaam in ESS." },
        { "ESS-07562", "Eigenschap {0} is gedefinieerd. Gebruik een bewerking." },

	// server
	{ "ESS-07563", "Het invoegen van de configuratie voor server {0} in procesgroep {1} is mislukt." },
	{ "ESS-07564", "Het verwijderen van configuraties in procesgroep {0} is mislukt." },
	{ "ESS-07565", "Het bijwerken van de configuratie voor server {0} in procesgroep {1} is mislukt." },
	{ "ESS-07566", "Het uitvoeren van een zoekvraag voor configuratie voor server {0} in procesgroep {1} is mislukt." },
	{ "ESS-07567", "De configuratie voor server {0} in procesgroep {1} kan niet worden gevonden." },
	{ "ESS-07568", "Er bestaat al een configuratie voor server {0} in procesgroep {1}." },
        { "ESS-07569", "Er is een fout opgetreden bij het bijwerken van de configuratie van de schedulerserver voor server {0} in procesgroep {1}." },
        
        { "ESS-07575", "Fout bij invoegen van wiring {0} met waarde {1} voor groep {2}" },
        { "ESS-07576", "Fout bij ophalen van wiring {0} van groep {1}" },
        { "ESS-07577", "Fout bij verwijderen van alle ingangen uit wiringstabel" },
        { "ESS-07581", "Verwijderen wirings voor URN''s {0} uit groep {1} is mislukt." },

        { "ESS-08000", "De waarde van het filter is NULL." },
        { "ESS-08001", "Comparator voor filter 'sec' is ongeldig." },
        { "ESS-08002", "Ongeldige waarde doorgegeven aan ''naam'' van RuntimeDataPermission: {0}. Controleer de serverlogs. " },
        { "ESS-08003", "Niet-ondersteund zoekvraagveld {0} opgegeven in naam RuntimeDataPermission. Controleer de serverlogs. " },
        
        { "ESS-09000", "De omzettingsservice met resourcepakketten {0} voor de lokale instelling {1} kan niet worden uitgevoerd vanwege een uitvoeringsfout." },
        { "ESS-09001", "Bericht met aangevraagde sleutel {0} is niet gevonden in de gekoppelde resourcepakketten." },
        { "ESS-09002", "{0} is geen geldige {1}-implementatie." },
        { "ESS-09003", "Het instantiëren van de omzettingsservicefactory-implementatie {0} is mislukt." },
	{ "ESS-09004", "Er kan geen geldige instance van onderliggende oracle.javatools ResourceBundleManager worden opgehaald. Omzetting van metagegevens tijdens ontwerptijd wordt niet ondersteund." },
        { "ESS-09005", "Er is een MDS-uitzondering aangetroffen tijdens het uitvoeren van MDS-bewerkingen." },
        { "ESS-09400", "Er is een uitvoeringscontextuitzondering opgetreden." },
        { "ESS-09402", "Het compileren van de terugkeerpatroonuitdrukking is mislukt." },
        { "ESS-09403", "De schemalijstlimiet moet een niet-negatief geheel getal zijn." },
        { "ESS-09404", "De begindatum van de schemalijst mag niet NULL zijn." },
        { "ESS-09405", "De begindatum van het schema mag niet later zijn dan de einddatum." },
        { "ESS-09406", "Ontleeduitzondering. Er mag slechts één herhalingsveld van het type dag worden opgegeven." },
        { "ESS-09407", "Ontleeduitzondering. Een voorkomen per weeknummer kan alleen worden gebruikt met een jaarlijkse frequentie." },
        { "ESS-09408", "Ontleeduitzondering. Een voorkomen per weeknummer kan niet worden gebruikt met een voorkomen per maand." },

        // count up
        { "ESS-07701", "Eigenschap {0} moet positief zijn en mag niet NULL zijn voor aanvraag {1}." },
        { "ESS-07702", "Eigenschap {0} mag niet NULL of leeg zijn voor aanvraag {1}." },
        { "ESS-07703", "Het aantal tellers is beperkt tot 5 per taak voor aanvraag {0}." },
        { "ESS-07704", "Er zijn geen tellers geïnitialiseerd voor tellernummer {0} voor aanvraag {1}." },
        { "ESS-07705", "Tellers kunnen slechts eenmaal worden geïnitialiseerd en zijn al geïnitialiseerd voor tellernummer {0} voor aanvraag {1}." },
        { "ESS-07706", "Eigenschap 'Totaalaantal' is niet geldig." },
        { "ESS-07707", "RuntimeService is NULL."},
        
        { "ESS-01194" , "Er is een onbekend of niet-ondersteund aanvraagdetailtype opgegeven: {0}." }, // invalid detail type.
        
        // ESS stopESS
        { "ESS-06750" , "Aanvraag-ID {0} met taakdefinitie {1} van hostapplicatie {2} heeft nog de status ''Wordt verwerkt'' en blokkeert het stopzetten van de ESS Server." }, // cannot quiesce ESS server while requests in processing
        { "ESS-06751" , "Bijwerken van stopzetstatus in cache van hostapplicatie is mislukt voor hostapplicatie {0}." },
        { "ESS-06752" , "Stopzetstatus van ESS-instance is geïnitialiseerd met opgehaalde persistente status = {0}." },
        { "ESS-06753" , "Voor deze instance is geen persistente stopzetstatus gevonden." },
        { "ESS-06754" , "Stopzetstatus voor de instance wordt ingesteld op {0}." },
        { "ESS-06755" , "ESS-instance bevindt zich in een incompatibele status. Statusovergang naar {0} is niet mogelijk." },
        { "ESS-06756" , "QuiesceESS-bewerking is aangeroepen met de volgende argumenten: " },
        { "ESS-06757" , "QuiesceESS-bewerking is aangeroepen met ongeldige argumenten. De opgegeven stopzetbewerking wordt genegeerd." },
        { "ESS-06758" , "Afgedwongen UnQuiesce is uitgevoerd omdat er een non-idempotent-stopzetbewerking is aangeroepen, waarbij de instance zich bevond in de status {0}." },
        { "ESS-06759" , "Er is een geplande non-idempotente bewerking aangeroepen, die resulteert in een overschrijving van een stopzetschema." },
        { "ESS-06760" , "UnQuiesceESS-bewerking voor instancestatusovergang van {0} naar POST_QUIESCE" },
        { "ESS-06761" , "Runtimeservice-uitzondering bij ophalen van aanvraagdetails in stopzetstatus" },
        { "ESS-06762" , "Runtimeservice-uitzondering bij opvragen van actieve {0} taken in stopzetstatus" },
        { "ESS-06763" , "Fout bij ophalen van persistente stopzetstatus of schema voor deze instance" },
        { "ESS-06764" , "Fout bij persistent maken van stopzetstatus of schema voor deze instance" },
        { "ESS-06765" , "Fout bij beëindigen van actieve taak voor aanvraag {0} in tweede fase van stopzetstatus" },
        
        { "ESS-07708", "Er is een onbekende of niet-ondersteunde status opgegeven: {0}." },
	{ "ESS-01290", "Ongeldige waarde logische clusternaam {0}" },
	{ "ESS-01291", "Een logische clusternaam mag niet het teken '.' bevatten." },
        { "ESS-03000", "De metagegevensnaam mag niet het teken '/' bevatten." },
        { "ESS-03001", "De expliciete datum en de herhaling mogen niet beide NULL zijn." },
        { "ESS-03002", "ExclusionDefinition moet ten minste één uitsluiting bevatten." },
        { "ESS-03003", "Er is al een entiteit voor incompatibiliteit voor taakdefinitie: {0}." },
        { "ESS-03004", "Een voor één entiteit gedefinieerde incompatibiliteit moet voor die entiteit zelf-incompatibel zijn." },
        { "ESS-03005", "Er is geen ID opgegeven voor de incompatibiliteitsentiteit." },
        { "ESS-03006", "Er is geen eigenschap opgegeven voor een entiteit van een {0}-incompatibiliteit." },
        { "ESS-03007", "Eigenschap {0} is gedefinieerd als alleen-lezen in de JobType-definitie." },
        { "ESS-03008", "Stappen kunnen niet naar XML-document worden geconverteerd." },
        { "ESS-03009", "Valideren van het Jobset-/JobsetSteps-document ten opzichte van het schema:{0} is mislukt." },
        { "ESS-03010", "XML-stappen kunnen niet naar objecten worden geconverteerd." },
        { "ESS-03011", "Eerste stap moet worden gedefinieerd voor seriële taakset." },
        { "ESS-03012", "In ID eerste stap is geen gedefinieerde stap: {0} opgegeven." },
        { "ESS-03013", "Ongeldige ID koppelingsstap voor {0}" },
        { "ESS-03014", "De taakset heeft geen stappen." },
        { "ESS-03015", "Ongeldige seriële JobSet:lussen zijn niet toegestaan. Zie stap {0}." },
        { "ESS-03016", "Stap bestaat al: {0}." },
        { "ESS-03017", "Er kan geen procedurenaam of CmdLine worden gedefinieerd voor een Java-JobType-definitie." },
        { "ESS-03018", "Er kan geen klassennaam of CmdLine worden gedefinieerd voor een SQL-JobType-definitie." },
        { "ESS-03019", "Er kan geen klassennaam of procedurenaam worden gedefinieerd voor een binaire JobType-definitie." },
        { "ESS-03020", "De frequentie- en de iCal-uitdrukking mogen niet beide NULL zijn." },
        { "ESS-03021", "De begindatum mag niet later zijn dan de einddatum." },
        { "ESS-03022", "In herhalingsvelden kan WEEK_OF_MONTH niet worden opgegeven zonder DAY_OF_WEEK." },
        { "ESS-03023", "MONTH_OF_YEAR kan niet worden opgegeven voor de frequentie 'maandelijks'. MONTH_OF_YEAR kan worden opgegeven voor de frequentie 'jaarlijks'." },
        { "ESS-03024", "Voor de frequentie 'wekelijks' kan geen MONTH_OF_YEAR, WEEK_OF_MONTH of DAY_OF_MONTH worden opgegeven." },
        { "ESS-03025", "Bij de frequentie 'dagelijks' kan alleen het veld TIME_OF_DAY worden opgegeven." },
        { "ESS-03026", "RecurrenceFields kan niet worden opgegeven bij de frequentie 'HOURLY' (elk uur), 'MINUTELY' (elke minuut) of 'SECONDLY' (elke seconde)." },
        { "ESS-03027", "In RecurrenceFields komen ongeldige maand-/datumcombinaties voor." },
        { "ESS-03028", "In RecurrenceSet mogen niet meer dan {0} herhalingen voorkomen." },
        { "ESS-03029", "In eventfilters mag niet meer dan één operator voorkomen." },
        { "ESS-03030", "Alleen de velden {0} and {1} worden ondersteund voor eventfilters." },
        { "ESS-03031", "Bij 'Werktoewijzing' moet ten minste één actieve periode worden opgegeven." },
        { "ESS-03033", "Ongeldige waarde opgegeven voor acties in parameter." },
        { "ESS-03034", "MetadataPermissionStrings-parameter mag niet NULL zijn." },
        { "ESS-03035", "Actions-parameter mag niet NULL zijn." },
        { "ESS-03036", "Vastleggen van wijzigingen en sluiten van servicehandle is mislukt. Er is een schending van de referentiële integriteit "+
                       "gedetecteerd. Er bestaan verwijzende objecten voor een of meer te verwijderen objecten." },
	{ "ESS-03037", "Ongeldige opties vanwege ontbrekende bewerking: {0}" },
	{ "ESS-03038", "Ongeldige opties voor leesbewerking: {0}" },
	{ "ESS-03039", "Ongeldige opties voor schrijfbewerking: {0}" },
	{ "ESS-03040", "Ongeldige opties voor importbewerking: {0}" },
	{ "ESS-03041", "Ongeldige opties voor inhoud logbestand: {0}" },        
        { "ESS-03042", "Definitie is vereist." },
        { "ESS-03043", "De incompatibiliteitsdefinitie {0} uit de runtimeopslag is van het incompatibiliteitstype {1}. Het verwachte type is {2}. " },
        { "ESS-03044", "De incompatibiliteitsdefinitie {0} uit de runtimeopslag bevat geen entiteit voor {1}." },
        { "ESS-03045", "Toewijzingsparameter mag niet NULL zijn." },
        { "ESS-03046", "Applicatieparameter mag niet NULL zijn." },
        { "ESS-03047", "Opsomming 'PropertyType' mag niet NULL zijn." },
        { "ESS-03048", "De parameter 'PropertyName' mag niet NULL zijn." },
        { "ESS-03049", "De parameter 'PropertyValue' mag niet NULL zijn." },
        { "ESS-03050", "Triggerdefinitie mag niet NULL zijn." },
        
        { "ESS-03051", "Geen specialisatie in geconfigureerde bindingen voor {0}" },
        { "ESS-03052", "{0} is niet gebonden aan deze instance." },
        { "ESS-03053", "Aanvraagparameters mogen niet NULL zijn." },
        { "ESS-03054", "Ongeldige waarde opgegeven voor acties in parameter." },
        { "ESS-03055", "Ongeldige bindingsmodus: naam = {0}, exclusiveMode = {1}" },
        { "ESS-03056", "Filterparameters van het gegevenstype DATETIME worden niet ondersteund." },
        { "ESS-03058", "De waarde van deltaStart of deltaEnd mag niet negatief zijn." },
        { "ESS-03059", "Gegevenstype wordt niet ondersteund voor een parameterwaarde: {0}." },
        { "ESS-03060", "Converteren van parameterwaarde naar gegevenstype: {0} is mislukt." },
        { "ESS-03061", "De waarde van parameter {0} is van het gegevenstype {1} in plaats van het verwachte gegevenstype {2}." },
        { "ESS-03062", "De stap moet 'JobDefinition' of 'JobSet' zijn." },
        { "ESS-03063", "Onbekend gegevenstype voor parameter {0}" },        
        { "ESS-03064", "Bewerking wordt niet ondersteund voor parameter met bereik {0}." },
        { "ESS-03065", "'RecurrenceSet' moet ten minste één herhaling bevatten." },
        { "ESS-03066", "Actieve periode {0}, waarnaar wordt verwezen door een werktoewijzing, kan niet worden verwijderd." },
        { "ESS-03067", "Schema {0}, waarnaar wordt verwezen door een actieve periode, kan niet worden verwijderd." },
    };

}
