/*
 * Supplies the Danish texts for the scheduler's numbered messages: a two-column table pairs each
 * message ID, such as "ESS-01012", with its Danish text, and the one method hands that table to
 * the standard java.util.ListResourceBundle machinery. ResourceBundle.getBundle picks this class
 * when it resolves a Danish locale, because its name carries the _da suffix. On first lookup,
 * ListResourceBundle calls getContents once and copies every pair into an internal hash map, so
 * later getString or getObject calls are plain key lookups. A key missing from this table is
 * passed on to the parent bundle that getBundle chained above it, if there is one, and only then
 * fails with MissingResourceException.
 */
package oracle.as.scheduler.localization;

import java.util.ListResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * Carries nothing but the table and its accessor, so every lookup behaviour comes from
 * ListResourceBundle. Lookups go through a hash map, not through the array order, so where an
 * entry sits in s_contents does not change what a key returns. Some IDs appear under group
 * comments that name other parts of the scheduler; those groupings only aid reading and have no
 * effect at run time. Because this class also implements MessageIdKeyResourceBundle, logging code
 * that expects that type can be given this bundle directly. The keys in the table are the message
 * IDs themselves.
 */
public class EssMessageBundle_da extends ListResourceBundle implements MessageIdKeyResourceBundle
{

  /**
   * Each inner array must be exactly a String key followed by its value. ListResourceBundle casts
   * element 0 to String, so a non-String key fails with ClassCastException, and a null key or
   * value fails with NullPointerException, both when the bundle first loads. If a key appears more
   * than once, the later pair replaces the earlier one in the lookup map; ESS-01022 appears twice
   * with the same text, so it resolves the same either way. The values keep {n} placeholders for
   * callers to fill. If a caller formats a value with java.text.MessageFormat, a doubled
   * apostrophe prints as one: "ID''et {0}" with argument 7 becomes "ID'et 7".
   */
  static final Object[][] s_contents = {
    {"ESS-00001", "Intern fejl. {0}"},
    {"ESS-00002", "Begrænsningsfejl for egenskaben {0} med værdien {1}."},
    {"ESS-00003", "Kunne ikke finde ressourcen {0}. {1}"},
    {"ESS-00004", "Forkert tidsstempelformat: {0}. {1}"},
    {"ESS-00005", "SQL-tilknytningsoperationen er ikke understøttet for parameterdatatypen: {0}"},
    {"ESS-00006", "Konfiguration af Enterprise Scheduler er ikke initialiseret."},
    {"ESS-00007", "Operation beregnet til gruppen, {0}. Den konfigurerede gruppe er {1}. "},
    {"ESS-00100", "Ingen installationsplan for applikationen {0}."},
    {"ESS-00101", "Den globale datakilde {0} blev ikke oprettet."},
    {"ESS-00102", "Den afhængige komponent {0} blev ikke taget i brug."},
    {"ESS-00103", "Fejl under søgning efter applikationen {0}."},
    {"ESS-00104", "Kan ikke finde objektet {0} for arkivet {1}."},
    {"ESS-00120", "Ugyldig værdi til dispatchers poll-interval."},
    {"ESS-00121", "Minimumværdien for dispatcher-poll-interval må ikke overstige maksimumværdien."},
    {"ESS-00122", "Ugyldig værdi til processor-tråde."},
    {"ESS-00123", "Ugyldig værdi for starvation-grænse for processor."},
    {"ESS-00124", "Kan ikke validere metadata til arbejdstildeling {0}."},

    {"ESS-05492", "Ugyldig requestExecutionContext-streng: {0}."},
    {"ESS-05493", "Ugyldig requestHandle for requestId: {0}."},

    // ---------------------------------------------------------------------
    // Messages used by multiple managers.
    //

    {"ESS-00800", "Fejl under forsøg på at underrette om SQL-jobanmodningen {0}."},

    // ---------------------------------------------------------------------
    // Messages used by EssRuntimeService or EssRuntimeManager
    //

    {"ESS-01022", "Der opstod en fejl under hentning af summeringsdata. {0}"},
    {"ESS-01000", "Kunne ikke åbne runtime-service. {0}"},
    {"ESS-01073", "Kunne ikke åbne runtime-service: {0}. {1}"},
    {"ESS-01074", "Kunne ikke åbne runtime-service på grund af ressourcefejl. {0}"},
    {"ESS-01001", "Kunne ikke lukke handle for runtime-service. {0}"},
    {"ESS-01002", "Ulovligt forsøg på at validere anmodningen {0} når den aktuelle tilstand {1} ikke er PENDING_VALIDATION."},
    {"ESS-01003", "Ulovlig operation for en ikke-valideret anmodning {0}."},
    {"ESS-01004", "Ulovligt forsøg på at sætte tilstand for anmodningen {0} til VALIDATION_FAILED når den aktuelle tilstand {1} ikke er PENDING_VALIDATION."},
    {"ESS-01005", "Parameteren {0} findes ikke for anmodningen {1}."},
    {"ESS-01006", "RuntimeServiceHandle er kun markeret til tilbagestilling."},
    {"ESS-01007", "RuntimeServiceHandle er NULL."},
    {"ESS-01008", "Værdi for parameter, {0}, har en ugyldig datatype: {1}."},
    {"ESS-01009", "Værdi for parameter, {0}, er ugyldig."},
    {"ESS-01010", "Værdi for parameter, {0}, skal være NULL."},
    {"ESS-01011", "Parameter, {0}, er påkrævet men blev ikke angivet."},
    {"ESS-01012", "Anmodningen {0} blev ikke fundet."},
    {"ESS-01013", "Kunne ikke låse anmodningen {0}. Anmodningen blev ikke fundet."},
    {"ESS-05013", "Anmodning {0}. Procesfase {1} ikke i gyldig fase {2}."},
    {"ESS-01014", "Fejl under forsøg på at låse anmodning {0}."},
    {"ESS-01015", "Kunne ikke generere en anmodningsidentifikator."},
    {"ESS-01016", "Generering af anmodnings-handle fejlede."},
    {"ESS-01017", "Fejl under forsøg på at opnå adgang til oplysninger i forbindelse med anmodningen {0}."},
    {"ESS-01094", "Fejl under forsøg på at behandle getCompletionStatus-kald, da et andet getCompletionStatus-kald med meddelelses-ID''et {0} afventer svar."},
    {"ESS-01018", "Fejl under forsøg på at opdatere oplysninger i forbindelse med anmodningen {0}."},
    {"ESS-01019", "Anmodningen {0} er ikke i tilstanden {1}. Aktuel tilstand er {2}."},
    {"ESS-01021", "Kunne ikke oprette DMS-kontekst for ny anmodning. "},
    {"ESS-01022", "Der opstod en fejl under hentning af summeringsdata. {0}"},
    {"ESS-01023", "Parameteren {0} for anmodningen {1} er skrivebeskyttet. "},
    {"ESS-01024", "Denne operation er ikke tilladt for denne anmodning. {0}"},
    {"ESS-01025", "Anmodningen har ikke en plan. {0}"},
    {"ESS-01026", "Planen for anmodningen {0} kan ikke ændres i tilstanden {1}"},
    {"ESS-01071", "Planen for anmodningen {0} kan ikke være et gentagelsesforsøg"},
    {"ESS-01070", "Kan ikke ændre start- og sluttidspunkt for anmodning af typen {0}"},
    {"ESS-01027", "Kunne ikke konvertere plan til streng "},
    {"ESS-01028", "Afsendelse eller validering af anmodning fejlede. {0}"},
    {"ESS-01029", "Kunne ikke oprette den underordnede anmodning for den overordnede anmodning {0}."},
    {"ESS-01030", "Kunne ikke oprette JobSet-trinandmodning til den overordnede anmodning {0}, trin {1}. "},
    {"ESS-01031", "Applikationen {0} blev ikke fundet. "},
    {"ESS-01032", "Applikationen {0} blev fundet i mere end én procesgruppe. "},
    {"ESS-01033", "Applikationen {0} blev ikke fundet for procesgruppe {1}. "},
    {"ESS-01034", "Kan ikke bestemme det ibrugtagede applikationsnavn for den logiske applikation {0}. "},
    {"ESS-01035", "Kan ikke bestemme et logisk applikationsnavn for den nye anmodning. "},
    {"ESS-01095", "Kan ikke finde ess-værtsapplikation med det logiske applikationsnavn {0}."},
    {"ESS-01036", "Kan ikke bestemme en procesgruppe for den nye anmodning. "},
    {"ESS-01037", "Jobdefinition er påkrævet for afsendelse af en ikke-ad hoc-anmodning."},
    {"ESS-01038", "Skrivebeskyttelsesovertrædelse for anmodningsparameter {0}."},
    {"ESS-01039", "Parameteren, {0}, er ikke tilladt i anmodningens afsendelsesparametre."},
    {"ESS-01040", "Ugyldig parameter {0}. Virkefeltsparametre understøttes kun til JobSet."},
    {"ESS-01041", "Parameteren, {0}, er ikke tilladt i anmodningens virkefeltparameter for JobSet-trin {1}."},
    {"ESS-01042", "Metadatatypen, {0}, understøttes ikke for en underanmodning. Kun JobDefinition understøttes. "},
    {"ESS-01043", "Kunne ikke hente XML for en ad hoc-plan. "},
    {"ESS-01046", "Starttid skal ligge før sluttid. "},
    {"ESS-01179", "Plan inkluderer eksplicitte tidspunkter, der ligger før starttidspunktet."},
    {"ESS-01047", "Sluttid skal ligge efter den aktuelle tid. "},
    {"ESS-01048", "Planen er udløbet, og ingen udførsler er mulige."},
    {"ESS-01049", "Ingen udførsler er mulige før den givne slutdato."},
    {"ESS-01050", "En eller flere anmodninger venter p.t. for definition: {0}"},
    {"ESS-01051", "Inkompatibel med den overordnede anmodning {0} på grund af en inkompatibel definition: {1}"},
    {"ESS-01052", "Anmodnings-handle er ikke gyldig for den aktuelle udførselskontekst af den overordnede anmodning {0}."},
    {"ESS-01053", "Kan ikke annullere anmodningen {0}. Aktuel tilstand er {1}."},
    {"ESS-01054", "Kan ikke tilbageholde anmodningen {0}. Aktuel tilstand er {1}."},
    {"ESS-01055", "Kan ikke frigive anmodningen {0}. Aktuel tilstand er {1}."},
    {"ESS-01056", "Kan ikke slette anmodningen {0}. Aktuel tilstand er {1}, procesfase er {2}."},
    {"ESS-01057", "Kan ikke fjerne anmodningen {0}. Aktuel tilstand er {1}, procesfase er {2}."},
    {"ESS-01058", "Kan ikke ændre prioritet for anmodningen {0}. Aktuel tilstand er {1}."},
    {"ESS-01059", "Sletning fejlede for anmodningen {0}. Denne operation understøttes ikke for en underanmodning eller et JobSet-trin. "},
    {"ESS-01060", "Fjernelse fejlede for anmodningen {0}. Denne operation understøttes ikke for en underanmodning eller et JobSet-trin. "},
    {"ESS-01061", "Kunne ikke fjerne anmodningen {0}."},
    {"ESS-01062", "Ugyldig prioritetsværdi. Gyldigt interval er {0} til {1}."},
    {"ESS-01063", "Kunne ikke hente plan til anmodningen {0}. "},
    {"ESS-01065", "Kan ikke retablere anmodningen {0} med ufuldstændige underordnede anmodninger."},
    {"ESS-01066", "Anmodningstilstanden {0} er ikke tilladt for manuel retablering. Tilstanden skal være annullere eller terminal. {1}"},
    {"ESS-09420", "Egenskaben {0} er ikke angivet for anmodningen {1}."},
    {"ESS-09421", "Anmodningen {0} kan ikke gendannes manuelt før {1}."},
    {"ESS-09422", "En hård annullering skal forsøges på PL/SQL-anmodningen {0}, inden det er muligt at foretage en tvungen annullering."},
    {"ESS-01072", "Metadata-plan og ad hoc-plan blev angivet. Kun én plan kan bruges."},
    {"ESS-01075", "Kan ikke slette udførelsesgruppe, {0}, da der findes aktive instanser."},
    {"ESS-01076", "Udførselsgruppe {0} slettes allerede."},
    {"ESS-01077", "Kunne ikke hente oplysninger om asynkron anmodning for meddelelsen {0}."},
    {"ESS-01185", "Kunne ikke hente oplysninger om asynkron anmodning for anmodningen {0}."},
    {"ESS-01186", "Kunne ikke opdatere oplysninger om asynkron anmodning for meddelelsen {0}."},
    {"ESS-01078", "Anmodningen {0} skal være asynkron for denne operation."},
    {"ESS-01079", "Fejl under forsøg på at få adgang til oplysninger. "},
    {"ESS-01080", "Kunne ikke persistere de anmodede oplysninger. "},
    {"ESS-01081", "Kunne ikke persistere den anmodede parameter {0}, virkefelt {1}."},
    {"ESS-01082", "Kunne ikke persistere skrivebeskyttet begrænsning for parameter {0}."},
    {"ESS-01083", "Fejl under forsøg på at hente parametre for anmodning {0}."},
    {"ESS-01084", "Fejl under forsøg på at opdatere parameter, {0}, for anmodning {1}."},
    {"ESS-01085", "Kunne ikke tilføje parameter {0}, virkefelt {1}, for anmodning {2}."},
    {"ESS-01086", "Operation understøttes ikke for virkefeltsparameter, {0}."},
    {"ESS-01087", "Kunne ikke konvertere dokument til byte-sekvens."},
    {"ESS-01088", "Kunne ikke konvertere byte-sekvens til dokument."},
    {"ESS-01089", "Kunne ikke hente værdi, som kan gemmes, for parameter, {0}."},
    {"ESS-01090", "Kunne ikke hente indtastet værdi for parameter, {0}, datatype, {1}."},
    {"ESS-01091", "Kan ikke hente inkompatibilitetsværdi for egenskab, {0}."},
    {"ESS-01092", "Inkompatibilitetskonflikt registreret mellem anmodningen {0} og den overordnede anmodning {1} vedrørende inkompatibilitet {2}."},
    {"ESS-01093", "Antallet af hentede inkompatibiliteter for anmodninger ({0}) matcher ikke antallet af inkompatibilitetslåse ({1}) for anmodningen {2}."},
    {"ESS-01096", "Forespørgselsresultatets handle er NULL."},
    {"ESS-01097", "Anmodningen, {0}, er ikke af den forventede type, {1}."},
    {"ESS-01098", "Ingen anmodning er fundet for ID {0} {1}"},
    {"ESS-01099", "En fejl opstod under kald af RuntimeService-MBean''en. {0}"},
    {"ESS-01100", "Fejl under hentning af oplysninger om Oracle Scheduler-job {0} til anmodning {1}."},
    {"ESS-01101", "Fejl under hentning af OUTPUT_LIST for parallelle underordnede til anmodningen {0}."},
    {"ESS-01166", "Forespørgsel om oplysninger om applikationsregistrering fejlede."},
    {"ESS-01102", "Kunne ikke registrere applikationen {0} med instansen {1}. {2}"},
    {"ESS-01103", "Kunne ikke afregistrere alle applikationer for instansen {0}. {1}"},
    {"ESS-01104", "Kunne ikke afregistrere applikationen {0} for instansen {1}. {2}"},
    {"ESS-01105", "Kunne ikke tjekke instansen {0} ind. {1}"},
    {"ESS-01106", "Kunne ikke rydde indtjekningspost for instansen {0}. {1}"},
    {"ESS-01107", "Kunne ikke fjerne instansregistreringer, der er opstået timeout for. {0}"},
    {"ESS-01144", "Kunne ikke hente instansregistreringer, der er opstået timeout for. {0}"},
    {"ESS-01145", "Kunne ikke låse instans {0}. {1}"},
    {"ESS-01167", "Kunne ikke cache metadata i runtime-lageret for anmodningen {0}, metadataene {1}."},
    {"ESS-01170", "Kunne ikke hente oplysningerne om runtime-lager."},
    {"ESS-01171", "Oplysninger om kompatibilitet for runtime-lager er ikke tilgængelige."},
    {"ESS-01172", "Kontrol af kompatibilitet for runtime-lager fejlede, version af midtier-kontrol: {0}, runtime-lager-version: {1}, skemanavn: {2}"},
    {"ESS-01173", "Kontrol af status for runtime-lager fejlede, status for runtime-lager: {0}, skemanavn: {1}"},
    {"ESS-01174", "Kontrol af kompatibilitet for runtime-lager fejlede, version af midtier-kontrol: {0}, runtime-lager-version: {1}, skemanavn: {2}. Kontrol er deaktiveret, operation kan fortsætte."},
    {"ESS-01175", "Kontrol af status for runtime-lager fejlede, status for runtime-lager: {0}, skemanavn: {1}. Kontrol er deaktiveret, operation kan fortsætte."},
    {"ESS-01180", "Kan ikke bestemme databasetype."},
    {"ESS-01181", "Kunne ikke slette oplysninger for anmodningen {0}."},
    {"ESS-01182", "Kunne ikke opdatere udskydelsen af ventekøelement for anmodningen {0}."},
    {"ESS-01183", "Ventekøoperation fejlede."},
    {"ESS-01184", "Opdatering af serverkoordinering fejlede."},
    {"ESS-01187", "Kunne ikke tilføje eller ændre attributten {0} for navneområdet {1} for anmodningen {2}."},
    {"ESS-01188", "Kunne ikke få adgang til attributten {0} for navneområdet {1} for anmodningen {2}."},
    {"ESS-01189", "Kunne ikke slette attributten {0} for navneområdet {1} for anmodningen {2}."},
    {"ESS-01190", "Værdi for attributten {0} for navneområdet {1} har en ugyldig datatype: {2}."},
    {"ESS-01191", "Kunne ikke hente værdi, som kan gemmes, for attributten {0} for navneområdet {1}."},
    {"ESS-01192", "Kunne ikke hente indtastet værdi for attributten {0} for navneområdet {1} for datatypen {2}."},
    {"ESS-01193", "Værdi for attributten {0} for navneområdet {1} har datatypen {2} i stedet for den forventede datatype {3}"},
    {"ESS-01195", "Fejl under forsøg på at oprette adgang til parameteren {0} for anmodningen {1}."},
    {"ESS-01196", "Kan ikke hente det aktuelle klokkeslæt fra databasen."},
    {"ESS-01197", "Kan ikke frigive inkompatibilitetslåse for anmodningen {0}."},
    {"ESS-01198", "Kan ikke hente konfigurationsoplysninger for applikationen {0}"},
    {"ESS-01199", "JobSet-trin skulle have blandede anmodningstilstande: {0}"},
    {"ESS-01200", "Fejl under forsøg på at indsætte {0} arbejdsenhed for anmodningen {1}."},
    {"ESS-01201", "Fejl under forsøg på at indsætte {0} arbejdsenhed."},
    {"ESS-01202", "Kunne ikke opdatere arbejdstrin for arbejde {0}."},
    {"ESS-01203", "Kunne ikke slette arbejde for anmodning {0}."},
    {"ESS-01204", "Kunne ikke slette arbejde {0} for anmodning {1}."},
    {"ESS-01205", "Kunne ikke slette arbejdsenhed {0}."},
    {"ESS-01206", "Kunne ikke tjekke arbejdsenhed {0} ind for anmodning {1}."},
    {"ESS-01207", "Kunne ikke tjekke arbejdsenhed {0} ind."},
    {"ESS-01208", "Kunne ikke fjerne udskydelsen af arbejdet DeleteProcessGroup for udførelsesgruppe {0}."},
    {"ESS-01209", "Kunne ikke opdatere oplysninger om arbejdet {0} for anmodningen {1}."},
    {"ESS-01210", "Kunne ikke fjerne udskydelsen af arbejde for anmodningen {0}."},
    {"ESS-01211", "Kunne ikke tjekke arbejde ind for instansen {0}."},
    {"ESS-01212", "Fejl under hentning af tilgængelige arbejdsenheder."},
    {"ESS-01213", "Kunne ikke hente arbejdsenheden {0}."},
    {"ESS-01214", "Kunne ikke bestemme, om arbejdet {0} er tjekket ud til instansen {1}."},
    {"ESS-01215", "Der opstod en fejl under forespørgsel om udtjekning af arbejdsenheder for instansen {0}."},
    {"ESS-01216", "Kunne ikke få adgang til arbejdsenheden {0}."},
    {"ESS-01217", "Fejl under venten på arbejde."},
    {"ESS-01218", "Fejl under venten på arbejde. Operation returnerede: {0}."},
    {"ESS-01219", "Arbejdsenhed {0} er ikke tjekket ud til instansen {1}."},
    {"ESS-01220", "Kunne ikke låse arbejdsenhed {0} efter instans {1}."},
    {"ESS-01221", "Anmodningerne {0} kan ikke annulleres. Kontroller serverlogge for at få flere detaljer."},
    {"ESS-01222", "Antallet af anmodninger, der skal annulleres på én gang, bør ikke overstige den maksimale grænse på 100 records."},
    {"ESS-01223", "Filtrering med NULL-værdi understøttes ikke. Angiv et gyldigt filter, der inkluderer anmodninger med uafsluttede tilstande."},

    {"ESS-01250", "Fejl under hentning af tilgængeligt begivenhedsarbejde."},
    {"ESS-01251", "Kunne ikke få adgang til begivenhedsarbejdet {0}."},
    {"ESS-01252", "Kunne ikke opdatere begivenhedsarbejdet {0}."},
    {"ESS-01253", "Kunne ikke slette begivenhedsarbejdet {0}."},
    {"ESS-01254", "Kunne ikke slette begivenhedsarbejde for anmodningen {0}."},
    {"ESS-01255", "Kunne ikke tjekke begivenhedsarbejdet {0} ind."},
    {"ESS-01256", "Kunne ikke tjekke begivenhedsarbejde ind for instansen {0}."},
    {"ESS-01257", "Kunne ikke tilføje begivenhed. Begivenhedsnavn: {0}, anmodning: {1}."},
    {"ESS-01258", "Begivenhedsarbejde blev ikke fundet: {0}."},
    {"ESS-01259", "Fejl under venten på begivenhedsarbejde."},
    {"ESS-01260", "Fejl under venten på begivenhedsarbejde. Operation returnerede: {0}."},
    {"ESS-01262", "Begivenhedsarbejdet {0} er ikke tjekket ud til instansen {1}."},
    {"ESS-01263", "Ugyldig begivenheds-listener-klasse, {0}."},
    {"ESS-01264", "Kan ikke instantiere begivenheds-listener for klasse, {0}."},
    {"ESS-01265", "Kan ikke hente de nødvendige oplysninger til afsendelse af en begivenhed for anmodningen {0}."},
    {"ESS-01266", "Kunne ikke låse begivenhedsarbejde {0} efter instans {1}."},



    // ---------------------------------------------------------------------
    // Messages used by ContentStore methods.
    //
    {"ESS-01300","Kan ikke få adgang til indholdslager til anmodningen {0}, filen {1}. {2}."},
    {"ESS-01301","Kunne ikke oprette indhold til anmodningen {0}, indholdsnavnet {1}. {2}."},
    {"ESS-01302","Kunne ikke opdatere indhold til anmodningen {0}, indholdsnavnet {1}. {2}."},
    {"ESS-01303","Kunne ikke importere fil til indholdslager til anmodningen {0}, filen {1}. {2}."},
    {"ESS-01304","Kunne ikke eksportere indhold til anmodningen {0}, indholdsnavnet {1}. {2}."},
    {"ESS-01305","Kunne ikke slette indhold til anmodningen {0}, indholdsnavnet {1}. {2}."},
    {"ESS-01306","Kunne ikke slette alt indhold til anmodningen {0}. {1}"},
    {"ESS-01307","Ugyldig skrivning til outputindhold til anmodningen {0}, indholdsnavnet {1}."},
    {"ESS-01308","Indholdet findes ikke til anmodningen {0}, indholdsnavnet {1}."},
    {"ESS-01309","Ugyldig indholds-handle."},
    {"ESS-01319","Ugyldig tilstand for indholds-handle for anmodningen {0}, indhold {1}."},
    {"ESS-01320","Ugyldig RequestFileDirectory {0} for applikation {1}."},
    {"ESS-01310","Filen findes ikke til anmodningen {0}, indholdsnavnet {1}."},
    {"ESS-01311","Logniveauet er ugyldigt for anmodningen {0}, logniveauet {1}."},
    {"ESS-01312","Kunne ikke lukke outputfilen til anmodningen {0}, filnavnet {1}. {2}."},
    {"ESS-01313","Ugyldigt katalog for anmodning {0}, katalog {1}."},
    {"ESS-01314","Inkompatibel indholdsoperation til anmodningen {0}, indholdsnavnet {1}."},
    {"ESS-01315","Fejl under oprettelse af katalog for anmodning {0}, katalog {1}."},
    {"ESS-01316","Fejl under eksport af output-indhold for anmodning {0}, status {1}."},
    {"ESS-01317","Fejl under import af output-indhold for anmodning {0}, status {1}, katalog {2}. {3}"},
    {"ESS-01321","Fejl under sletning af filer for anmodning {0}, katalog {1}."},
    {"ESS-01322","Fejl under bevarelse af log- eller output-filer for anmodning {0}. {1}"},
    {"ESS-01323","Ugyldige åbningsvalg for indhold for anmodningen {0}, indholdskategorien {1}, indholdsnavnet {2}."},

    {"ESS-07578","Kunne ikke registrere listener til CCW-konfiguration."},
    {"ESS-07579","Kunne ikke afregistrere listener til CCW-konfiguration."},
    {"ESS-07580","Listener til konfiguration af wiring af krydskomponent kunne ikke behandle dokumentændringsbegivenhed."},
    {"ESS-07582","Et logisk klyngenavn skal angives for job, der aktiveres af krydskomponent-wiring. Parameteren {0} for anmodningen {1} har erstatningspræfiks-WIRING."},

    {"ESS-01318","Kunne ikke importere loggen for anmodning {0}, logfil {1}. {2}."},

    {"ESS-01108", "Kunne ikke hente elementer fra ventekø. {0}."},
    {"ESS-01109", "Kunne ikke opnå adgang til element i ventekøen til anmodningen {0}. {1}"},
    {"ESS-01110", "Kunne ikke låse element i ventekøen til anmodningen {0}. {1}"},
    {"ESS-01111", "Kunne ikke indsætte ventekøelement til anmodningen {0}. {1}"},
    {"ESS-01112", "Kunne ikke slette element i ventekø til anmodningen {0}. {1}"},
    {"ESS-01113", "Kunne ikke tilbageholde element i ventekø til anmodningen {0}. {1}"},
    {"ESS-01114", "Kunne ikke frigive element i ventekøen til anmodningen {0}. {1}"},
    {"ESS-01115", "Kunne ikke fjerne udskydelsen af ventekøelement til anmodningen {0}. {1}"},

    {"ESS-01116", "Forespørgselsfeltnavnet, {0}, er ikke et gyldigt navn."},
    {"ESS-01117", "Værdi for forespørgselsfelt, {0}, har en ikke-understøttet datatype: {1}"},
    {"ESS-01139", "Værdien, {1}, for forespørgselsfeltet, {0}, er ugyldig."},

    {"ESS-01140", "Fejl under adgang til asynkrone neddroslingsoplysninger for ({0}, {1}). {2}"},
    {"ESS-01141", "Asynkron neddrosling findes allerede for arbejdsbelastningsskift = {0}. {1}"},
    {"ESS-01142", "Asynkron neddrosling ikke fundet for arbejdsbelastningsskift = {0}."},
    {"ESS-01146", "Fejl under oprettelse af adgang til asynkrone runtime-neddroslingsoplysninger. {0}"},
    {"ESS-01151", "Fejl under adgang til asynkrone begrænsningsoplysninger for arbejdsbelastningsskift = {0}. {1}"},
    {"ESS-01152", "Fejl under adgang til asynkrone allokeringsoplysninger til arbejdstildeling = {0}. {1}"},
    {"ESS-01149", "Fejl under adgang til ikke-neddroslede arbejdstildelinger ({0}). {1}"},
    {"ESS-01150", "Kan ikke slette arbejdsbelastningsskift med udestående asynkrone ansatte: {0}"},

    {"ESS-01118", "Forespørgselsfelt, {0}, har en NULL-værdi, der ikke er understøttet for operatoren {1}."},
    {"ESS-01119", "Forespørgselsfelt, {0}, har en værdi med en datatype, {1}, der ikke er understøttet for sammenligneren {2}."},
    {"ESS-01120", "Forespørgselsfelt, {0}, understøtter ikke sammenligneren {1}."},
    {"ESS-01143", "Kunne ikke behandle filteret {0}"},
    {"ESS-01121", "Kunne ikke hente feltet {0}."},
    {"ESS-01122", "Fejl under forsøg på at opnå adgang til oplysninger vedrørende inkompatibilitet {0} i forbindelse med anmodningen {1}."},
    {"ESS-01123", "Fejl under forsøg på at opdatere oplysninger vedrørende inkompatibilitet {0} i forbindelse med anmodningen {1}."},
    {"ESS-01124", "Fejl under forsøg på at tilføje oplysninger vedrørende inkompatibilitet {0} i forbindelse med anmodningen {1}."},
    {"ESS-01125", "Den anmodningsparameter {0}, der bruges til inkompatibilitet {1}, er for stor."},
    {"ESS-01126", "Applikationen {0} er aktiv i mere end én gruppe."},
    {"ESS-01127", "Applikationen {0} er ikke aktiv i nogen ESS-instans."},
    {"ESS-01130", "Applikation med det logiske navn {0} findes med flere ibrugtagede navne."},
    {"ESS-01131", "Applikation med det ibrugtagede navn {0} blev ikke fundet."},
    {"ESS-01128", "Applikation med det ibrugtagede navn {0} findes med flere logiske navne."},
    {"ESS-01129", "Applikation med det logiske navn {0} blev ikke fundet."},
    {"ESS-01132", "Kan ikke få adgang til processortilknytninger. {0}"},
    {"ESS-01133", "Processortilknytningen {0} blev ikke fundet."},
    {"ESS-01134", "Processortilknytningen {0} findes allerede."},
    {"ESS-01135", "Kunne ikke underette server om ændring af processortilknytninger. {0}"},
    {"ESS-01136", "Kan ikke få adgang til underretning om ændring af processortilknytninger. {0}"},
    {"ESS-01168", "Konflikt i tilknytningstilstand for {0}"},
    {"ESS-01169", "Arbejdsbelastningsskift findes ikke {0}"},
    {"ESS-01137", "Kunne ikke underrette serveren om at opfriske selektoren. {0}"},
    {"ESS-01138", "Kan ikke få adgang til underretning om opfriskning af selektor. {0}"},
    {"ESS-01147", "Kunne ikke få DiagnosticState for instans {0}. {1}"},
    {"ESS-01148", "Kunne ikke rydde registreringer for udførelsesgruppe {0}, isolationsgruppe {1}. {2}"},

    {"ESS-01153", "Kunne ikke tilføje inkompatibilitetslåsen {0}."},
    {"ESS-01154", "Kunne ikke slette inkompatibilitetslåsen {0}."},
    {"ESS-01155", "Kunne ikke låse inkompatibilitetslåsen {0}."},
    {"ESS-01156", "Kunne ikke opdatere referenceantal for inkompatibilitetslåsen {0}."},
    {"ESS-01157", "Kunne ikke hente inkompatibilitetslåse for anmodningen {0}."},
    {"ESS-01158", "Kunne ikke låse inkompatibilitetslåse for anmodningen {0}."},
    {"ESS-01159", "Kunne ikke hente anmodningsinkompatibilitet for anmodningen {0}."},
    {"ESS-01160", "Kunne ikke låse anmodningsinkompatibilitet for anmodningen {0}."},
    {"ESS-01161", "Kunne ikke hente anmodningsinkompatibilitet."},
    {"ESS-01162", "Kunne ikke låse anmodningsinkompatibilitet."},
    {"ESS-01163", "Kunne ikke tilføje reference vedrørende inkompatibilitet {0}, jobdefinition {1}, anmodning {2}."},
    {"ESS-01164", "Der findes allerede en reference vedrørende inkompatibilitet {0}, jobdefinition {1}, anmodning {2}."},
    {"ESS-01165", "Kunne ikke hente metadata fra runtime-lageret vedrørende inkompatibilitet for jobdefinition {0}, anmodning {1}."},
    {"ESS-01177", "Kunne ikke slette referencer for jobkompatibilitet for anmodningen {0} fra runtime-lager."},
    {"ESS-01178", "Forespørgsel om oplysninger om serverkoordinering fejlede."},


    // ---------------------------------------------------------------------
    // Messages used by Dispatcher or Processor
    //

    {"ESS-01500", "Dispatcher kan ikke startes, når den er i tilstanden {0}."},
    {"ESS-01501", "Dispatcher kan ikke stoppes, når den er i tilstanden {0}."},
    {"ESS-01502", "Processor kan ikke startes, når den er i tilstanden {0}."},
    {"ESS-01503", "Processor kan ikke stoppes, når den er i tilstanden {0}."},
    {"ESS-01504", "Kan ikke tilføje slutpunktet {0} for applikationen {1}, fordi slutpunktet {2} allerede findes for applikationen {3}."},
    {"ESS-01505", "Kunne ikke hente oplysninger for anmodningen {0}. "},

    {"ESS-01506", "Kan ikke oprette diagnosticeringshændelse. {0}"},
    {"ESS-01507", "Kan ikke registrere diagnosticerings-dumps eller -regler. {0}"},
    {"ESS-01508", "Kan ikke afregistrere diagnosticerings-dumps eller -regler. {0}"},
    {"ESS-01509", "Kan ikke oprette diagnosticerings-dump {0}. {1}"},

    {"ESS-06832", "Kunne ikke publicere hændelse for metadataændring for {0}, appName={1}. {2}"},
    {"ESS-06833", "Ukendt type metadataændring {0}, appName={1}, metaId={2}, origServer={3}"},
    {"ESS-06834", "Ignorerer ændringshændelse, da metadata ikke blev fundet: {0}, appName={1}. {2}"},
    {"ESS-06835", "Udfører automatisk opfriskning af metadata for anmodningen {0}, metadataene {1}."},
    {"ESS-06836", "Ændring af metadata forhindrer automatisk opfriskning for anmodningen {0}, metadataene {1}."},
    {"ESS-06837", "Kan ikke opfriske jobmetadata p.t. for anmodningen {0}."},
    {"ESS-06838", "Kan ikke få adgang til metadata i runtime-lager for anmodningen {0}, metadataene {1}."},
    {"ESS-06839", "Metadata findes allerede i runtime-lager for anmodningen {0}, metadataene {1}."},
    {"ESS-06840", "Kunne ikke indsætte underretning om metadataændring for applikationen {0}, ændringstypen {1}, metadata-ID''et {2}."},
    {"ESS-06841", "Kunne ikke indsætte underretning om metadataændring for applikationen {0}, ændringstypen {1}, metadata-ID''et {2}."},
    {"ESS-06842", "Kan ikke få adgang til underretning om ændring af metadataændring."},
    {"ESS-06843", "Kan ikke bestemme det logiske applikationsnavn for applikationen ''{0}'', der er taget i brug."},
    {"ESS-06844", "Kunne ikke fjerne parameteren {0} for anmodningen {1}."},
    {"ESS-06845", "Kunne ikke fjerne den skrivebeskyttede begrænsning for parameteren {0}, anmodningen {1}."},
    {"ESS-06846", "Parameteren ''{0}'' er nu skrivebeskyttet for anmodningen {1}. Tidligere opdatering kasseres."},
    {"ESS-06847", "Kunne ikke fjerne runtime-metadata for anmodningen {0}."},


    // ---------------------------------------------------------------------
    // Messages used by ExecutionManager
    //

    {"ESS-01601", "JobSet-anmodningen {0} er fuldført med ugyldig sluttilstand {1}. "},
    {"ESS-01602", "Første trin er ikke defineret i det serielle JobSet: {0}."},
    {"ESS-01603", "Fejl under afsendelse af underanmodninger for den overordnede anmodning {0}. "},
    {"ESS-01604", "Kunne ikke oprette {0} arbejdsenhed for anmodningen {1}. "},
    {"ESS-01605", "Kunne ikke oprette begivenhed, {0}, for anmodningen {1}. "},
    {"ESS-01606", "Kunne ikke markere anmodningen {0} som fuldført. "},
    {"ESS-01607", "Anmodningen {0} kan ikke markeres som fuldført. Tilstand er {1}, procesfase er {2}."},
    {"ESS-01608", "Fejl opstod under behandling af anmodningen {0} af anmodnings-dispatcher. "},
    {"ESS-01700", "Ikke-genkendt anmodningstype: {0}."},
    {"ESS-01701", "Kan ikke instantiere eksekvérbar wrapper for udførelsestypen {0}."},
    {"ESS-01702", "Kunne ikke instantiere forudgående tilbagekaldelseshandler for anmodningen {0} ved brug af klassenavn, {1}."},
    {"ESS-01703", "Kunne ikke instantiere efterfølgende tilbagekaldelseshandler for anmodningen {0} ved brug af klassenavn, {1}."},

    {"ESS-01704", "Der opstod en fejl i det indledende stadie af anmodningens udførsel {0}. {1} "},
    {"ESS-01705", "Der opstod en fejl i det afsluttende stadie af anmodningens udførsel {0}. {1} "},
    {"ESS-01706", "Ugyldig resultatkode for udførsel, {0}, for anmodning {1}."},
    {"ESS-01707", "Kan ikke instantiere eksekverbar for Java-anmodningen {0} ved hjælp af klassenavnet {1}."},
    {"ESS-01708", "Databasejob for anmodningen {0} blev afsluttet med fejl: {1}. "},
    {"ESS-01709", "Databasejob for anmodningen {0} blev afsluttet med advarsel: {1}. "},
    {"ESS-01710", "Databasejob for anmodningen {0} blev annulleret."},
    {"ESS-01711", "Databasejob for anmodningen {0} er på pause. Statusværdi ved pause: {1}."},
    {"ESS-01712", "Kunne ikke oprette databasejob for anmodningen {0}."},
    {"ESS-01713", "Fejl under annullering af databasejob for anmodningen {0}."},
    {"ESS-01714", "Databasejob for anmodningen {0} blev afsluttet med forretningsfejl: {1}. "},
    {"ESS-01715", "Kunne ikke oprette databasejob for anmodningen {0} ved brug af Oracle Scheduler-jobklasse {1}."},
    {"ESS-01716", "Kan ikke behandle JobSet-anmodningen {0}. JobSet-definition har ingen trin: {1}"},
    {"ESS-07031", "Fejl i transaktionsbehandling af anmodning {0}. Transaktionen er gyldig til at blive afsluttet"},


    // ---------------------------------------------------------------------
    // Messages used by ESSCommand
    //

    {"ESS-01900", "Fejl under konstruktion af ESS-kommandoen {0}. {1}"},
    {"ESS-01901", "Ikke-understøttet værdi, {0}, for attributten {1}."},
    {"ESS-01903", "Ukendt kommandotype {0}. {1}"},
    {"ESS-01904", "Dokument er ikke gyldigt for arbejdet {0}."},
    {"ESS-01905", "Attributten {0} og værdien {1} fra kommandodokument matcher ikke værdien {2} fra kommandooprettelse."},

    {"ESS-01906", "Fejl under hentning af tilgængeligt kommandoarbejde."},
    {"ESS-01907", "Kunne ikke få adgang til kommandoarbejdet {0}."},
    {"ESS-01908", "Kunne ikke opdatere kommandoarbejdet {0}."},
    {"ESS-01909", "Kunne ikke slette kommandoarbejdet {0}."},
    {"ESS-01910", "Kunne ikke slette kommandoarbejde for anmodningen {0}."},
    {"ESS-01911", "Kunne ikke tjekke kommandoarbejdet {0} ind."},
    {"ESS-01912", "Kunne ikke tjekke kommandoarbejde ind for instansen {0}."},
    {"ESS-01913", "Kommandoarbejde blev ikke fundet: {0}."},
    {"ESS-01914", "Kommandoarbejdet {0} er ikke tjekket ud til instansen {1}."},
    {"ESS-01915", "Kunne ikke låse kommandoarbejde {0} efter instans {1}."},

    // ---------------------------------------------------------------------
    // Messages used by purge
    //

    {"ESS-01970", "Fejl under behandling af anmodningsfjernelse."},
    {"ESS-01971", "Fejl under fjernelse af anmodningsdata fra tabellen {0} for anmodningen {1}."},
    {"ESS-01972", "Fejl under behandling af anmodningsfjernelse for sessionen {0}."},
    {"ESS-01973", "Fejl under fjernelse af anmodningsdata fra tabellen {0} for sessionen {1}."},
    {"ESS-01974", "Fejl under fjernelse af anmodningsdata fra tabellen {0} for anmodningen {1}, sessionen {2}."},

    // ---------------------------------------------------------------------
    // Messages used by batched delete
    //

    {"ESS-01980", "Initialisering af batch-sletning fejlede. "},
    {"ESS-01981", "Kunne ikke slette anmodning {0}. Årsag: {1}"},
    {"ESS-01982", "Utilstrækkelige privilegier til at slette anmodning {0}."},
    {"ESS-01983", "Fejl under bestemmelse af anmodninger til batch-sletning"},
    {"ESS-01984", "Fejl opstod under udførelse af anmodning om batch-sletning {0}. Årsag: {1}"},
    {"ESS-01985", "Udførelse af anmodningen {0} blev annulleret."},
    {"ESS-01987", "Fejl i runtime-lageret under batch-sletning."},
    {"ESS-01988", "Kunne ikke låse anmodning om batch-sletning."},
    {"ESS-01989", "Anmodning om batch-sletning {0} kunne ikke slette anmodning {1}. Årsag: {2}"},
    {"ESS-01995", "Kunne ikke oprette slettesession."},
    {"ESS-01996", "Kunne ikke låse tabel for slettesession."},
    {"ESS-01997", "Kunne ikke oprette adgang til oplysninger om slettesession."},
    {"ESS-01998", "Runtime-lager-operation fejlede for slettesessionen {0}."},


    // ---------------------------------------------------------------------
    // Messages used by the authorization manager.
    //

    {"ESS-02001", "Brugeren {0} har ikke udførselstilladelse for metadataobjektet {1}. Udførelse af anmodningen {2} er afbrudt."},
    {"ESS-02005", "Brugeren {0} har ikke rettigheden {1} på metadataobjekt {2}. Validering af anmodningen {3} fejlede."},
    {"ESS-02002", "Brugeren {0} har ikke tilstrækkelige privilegier til at udføre operationen {1}."},
    {"ESS-02006", "Brugeren {0} har ikke tilstrækkelige privilegier til at udføre operationen {1} på jobsættet {2}, de fejlede trin er {3}."},
    {"ESS-02003", "Brugeren {0} har ikke tilstrækkelige privilegier til at udføre operationen {1} på anmodningen {2}."},
    {"ESS-02004", "Bruger- eller applikations-ID {0} er ikke en gyldig post i ID-lageret."},
    {"ESS-02007", "Det bruger- eller applikations-ID {0}, det pågældende job {1} kører som, er ikke en gyldig post i ID-lageret."},
    {"ESS-02008", "Ugyldig værdi {0} er angivet for egenskaben FADataSecurityPolicyOverrides i ess-config. Fortsætter tilladelsestjek med FND-standardpolitik."},

    // ---------------------------------------------------------------------
    // Messages used by the WebService JobDefinition webservice support and callback servlet
    //

    {"ESS-02200", "Anmodnings-handles for anmodningen {0} matcher ikke"},
    {"ESS-02220", "Kunne ikke levere webservice-callback for meddelelsen {0} for anmodningen {1}."},
    {"ESS-02221", "Ugyldig webservice-anmodningsmeddelelse {0} for getCompletionStatus-operation."},

    // ---------------------------------------------------------------------
    // Messages used by EssExecutionManager
    //

    {"ESS-05010", "Anmodningen {0} blev ikke fundet."},
    {"ESS-05011", "Anmodningen {0} sat til status {1}."},
    {"ESS-05012", "Anmodningen {0} sat til status {2}. Forrige status var {1}."},
    {"ESS-05000", "Der opstod en fejl. {0}"},
    {"ESS-05015", "Oracle Enterprise Scheduler. Release-version: {0}, build: {1}"},
    {"ESS-05016", "Oracle Enterprise Scheduler-runtime-lager. Skemanavn: {0}, version: {1}, status: {2}"},

    {"ESS-05021", "Kunne ikke påbegynde transaktion."},
    {"ESS-05022", "Kunne ikke bekræfte transaktion."},
    {"ESS-05023", "Kunne ikke tilbagestille transaktion."},
    {"ESS-05024", "Kunne ikke sætte transaktions-timeout."},
    {"ESS-05025", "Fejl i transaktionsbehandling. Der kan gøres et nyt forsøg på at behandle transaktionen."},

    {"ESS-05038", "Kunne ikke finde JNDI-ressource til {0}."},
    {"ESS-05039", "Der opstod en fejl under lukning af JNDI-navnekontekst."},

    {"ESS-05043", "Kunne ikke bekræfte SQL-transaktion."},
    {"ESS-05044", "Kunne ikke tilbagestille SQL-transaktion."},
    {"ESS-05045", "Fejl under brug af SQL ResultSet. {0}"},
    {"ESS-05046", "Kunne ikke lukke et SQL ResultSet."},
    {"ESS-05047", "Kunne ikke lukket en SQL-sætning."},
    {"ESS-05048", "Kunne ikke oprette en databaseforbindelse."},
    {"ESS-05049", "Kunne ikke lukke en databaseforbindelse."},

    {"ESS-05053", "Kunne ikke mappe objekt af typen {0} til CompositeData."},
    {"ESS-05054", "Kunne ikke mappe CompositeData-objekt til {0}."},
    {"ESS-05055", "Ulovlig tilstandsovergang fra {0} til {1} for anmodning {2}."},

    {"ESS-05101", "Sammenligneren {1} er ugyldig med forespørgselsfeltet {0}. De gyldige sammenlignere er: {2}."},
    {"ESS-05100", "Operatoren {1} er ugyldig med forespørgselsfeltet {0}. De gyldige operatorer er: {2}."},
    {"ESS-05102", "Værdien af typen {1} er ugyldig med forespørgselsfeltet {0}. De gyldige værdityper er: {2}."},
    {"ESS-05103", "En værdi af typen NULL er ugyldig med forespørgselsfeltet {0}."},
    {"ESS-05105", "Metadata af typen {0} kan ikke tilpasses. Kun metadata af følgende typer kan tilpasses: {1}."},
    {"ESS-05106", "Egenskaben {0} kan ikke tildeles en værdi af typen {1}. Værdier for egenskaben {0} kan kun have følgende typer: {2}."},
    {"ESS-05107", "En fejl opstod under analyse af metadataobjektets ID-streng: {0}"},
    {"ESS-05108", "Den brugerangivne metadatatype {0} matcher ikke metadatatypen {1} i metadataobjektets ID-streng"},
    {"ESS-05109", "Under udførelse af en metadataforespørgsel blev følgende problem registreret ved et af forespørgselsresultaterne:\n{1}\nForespørgslen fortsætter, men udelukker metadata med navnet {0}. Det kan påvirke det forventede forespørgselsresultat."},
    {"ESS-05110", "En fejl opstod under hentning af metadataobjektet med navnet {0} af typen {1}."},
    {"ESS-05111", "Inputfilen {0} for tilpasning af bulk-metadata findes ikke eller kan ikke læses."},
    {"ESS-05112", "Der kan ikke skrives til outputfilen {0} for tilpasning af bulk-metadata."},
    {"ESS-05113", "Argumenttype understøttes ikke: {0}"},

    {"ESS-05104", "Kunne ikke tjekke {0} arbejdsenheden {1} ind for anmodningen {2}. {3}"},
    {"ESS-05114", "Kunne ikke tjekke i {0} arbejdsenhed {1}. {2}"},

    {"ESS-05202", "Opslag af ESS-egenskaben {0} for connections.xml returnerer NULL. Verificér, at adf-domain-config for ESS er angivet og konfigureret."},
    {"ESS-05203", "Opslag af ESS-egenskaben {0} for connections.xml returnerer ikke-fortolket EL-udtryk. Verificér, at adf-domain-config for ESS er angivet og konfigureret."},
    {"ESS-05204", "NamingException under opslag af EssConnection {0}."},
    {"ESS-05205", "Fejl under læsning af EssConnection-tokens fra adf-domain-config."},
    {"ESS-05206", "Fejl under skrivning af EssConnection-tokens til adf-domain-config."},

    {"ESS-05704", "En fejl opstod under kald af MetadataService MBean''en. {0}"},
    {"ESS-05705", "Kunne ikke gemme {0} med navnet {1} i applikationen {2}."},
    {"ESS-05706", "{0} med navnet {1} findes ikke i applikationen {2}."},
    {"ESS-05707", "{0} med navnet {1} findes allerede i applikationen {2}."},
    {"ESS-05708", "Kunne ikke slette {0} med navnet {1} i applikationen {2}."},
    
    {"ESS-05490", "Service MBeans-registrering fejlede."},
  
   // ---------------------------------------------------------------------
    // Messages used by EssJsrManager
    //

    {"ESS-05710", "Der opstod en valideringsfejl under validering af JobSet-trin {0}."},
    {"ESS-05709", "Metadata-parameteren {0} starter med {1}, hvilket er et reserveret parameternøgleord."},
    {"ESS-05715", "Metadata-parameteren {0} kan ikke have værdien {1}, fordi {1} er en reserveret værdi."},
    {"ESS-05716", "Metadata-parameter {0} kan ikke have en tom værdi eller en NULL-værdi."},

    // ---------------------------------------------------------------------
    // Messages used by EssMetadataHandle
    //

    {"ESS-05700", "Kunne ikke hente en instans af metadataservice. {0}"},
    {"ESS-00500", "Kunne ikke oprette handle til metadataservice."},
    {"ESS-00503", "MetadataServiceHandle er NULL."},
    {"ESS-00501", "Kunne ikke lukke handle til metadataservice."},

    // ---------------------------------------------------------------------
    // Messages used by EssMetadataQuery and EssMetadataService
    //

    {"ESS-05711", "Der kan ikke anvendes en NULL-værdi, når der forespørges på feltet {0}."},
    {"ESS-00502", "Metadataobjekttypen skal angives"},
    {"ESS-05712", "Metadataobjektet med ID''et {0} kan ikke slettes, fordi det hører til en af de følgende begrænsede pakker: {1}. Metadata i det tilpassede navneområde, {2}, kan dog slettes."},
    {"ESS-05713", "Metadataobjektet med ID''et {0} kan ikke opdateres, fordi det hører til en af de følgende begrænsede pakker: {1}. Metadata i kundenavneområdet, {2}, kan dog opdateres."},
    {"ESS-05714", "Metadataobjektet med ID''et {0} kan ikke tilpasses. Kun metadata i de følgende pakker kan tilpasses: {1}. Metadata i kundenavneområdet, {2}, kan dog tilpasses."},

    // ---------------------------------------------------------------------
    // Messages used by EssRuntimeHandle
    //

    {"ESS-06000", "Kunne ikke hente en instans af runtime-service. {0}"},
    {"ESS-06002", "Kunne ikke lukke handle for runtime-service. {0}"},
    {"ESS-06003", "Systemfejl i runtime-service. {0}"},
    {"ESS-01067", "Fejl opstod under mapping af filter til CompositeData."},
    {"ESS-01068", "Uventet type, {0}, for filterværdien {1}."},
    {"ESS-01069", "Ugyldigt NULL-input for et filter {0}."},

    {"ESS-01176", "Triggere understøttes ikke."},

    // ---------------------------------------------------------------------
    // Messages used by EssSession
    //

    {"ESS-06100", "Ingen anmodning fundet for det angivne ID {0}."},
    {"ESS-06102", "En fejl opstod under kald af RuntimeService-MBean'en."},


    // ---------------------------------------------------------------------
    // Messages used by EssResourceAdapter
    //

    {"ESS-06500", "Starter ESS-ressourceadapter."},
    {"ESS-06501", "Stopper ESS-ressourceadapter."},
    {"ESS-06502", "Aktivering af slutpunkt for {0}."},
    {"ESS-06503", "Deaktivering af slutpunkt for {0}."},
    {"ESS-06534", "{0} er en ikke-versioneret ESS-værtsapplikation. Ikke-versionerede værtsapplikationer frarådes og understøttes ikke i efterfølgende releases. Nogle funktioner understøttes kun for versionerede applikationer."},

    {"ESS-06510", "Registrerer program, {0}, via ClassLoader: {1}"},
    {"ESS-06511", "Registreret applikation: {0}\nadfConfigUrl: {1}\nconnUrl: {2}"},
    {"ESS-06512", "Registreret konfiguration for program {0} er fjernet."},
    {"ESS-06514", "Applikationen {0} er allerede registreret."},
    {"ESS-06515", "Det logiske navn på denne applikation, {0}, bruges allerede af følgende ibrugtagede applikationer (muligvis i forskellige domæner): {1}."},
    {"ESS-06516", "Det ibrugtagede navn på denne applikation, {0}, bruges allerede af følgende logiske applikationer (muligvis i forskellige domæner): {1}."},
    {"ESS-06517", "Det logiske applikationsnavn {0} er et reserveret nøgleord."},

    {"ESS-06521", "Kunne ikke starte anmodnings-dispatcher."},
    {"ESS-06522", "Kunne ikke starte anmodningsprocessor."},
    {"ESS-06523", "Kunne ikke starte service til systemhændelse."},
    {"ESS-06529", "Kunne ikke starte service til ændringshændelse."},
    {"ESS-06524", "Kunne ikke starte service til programhændelse."},
    {"ESS-06525", "Kunne ikke starte heartbreak-overvågning"},
    {"ESS-06526", "Kunne ikke opdatere konfigurationsoplysninger."},
    {"ESS-06527", "Kunne ikke starte udskudt overvågning."},
    {"ESS-06528", "Kunne ikke starte arbejders arbejdsenhed."},

    {"ESS-06530", "Dispatcher kan ikke startes, når den er i tilstanden {0}."},
    {"ESS-06531", "Dispatcher kan ikke stoppes, når den er i tilstanden {0}."},
    {"ESS-06532", "Processor kan ikke startes, når den er i tilstanden {0}."},
    {"ESS-06533", "Processor kan ikke stoppes, når den er i tilstanden {0}."},
    {"ESS-06538", "Intet slutpunkt er tilgængeligt for {0}."},
    {"ESS-06539", "Kunne ikke oprette slutpunkt for {0}."},
    {"ESS-06543", "Kunne ikke deaktivere slutpunkt for applikation {0}."},

    {"ESS-06540", "Kunne ikke hente et slutpunkt med henblik på at køre dispatcher for applikationen {0}."},
    {"ESS-06541", "Fejl under afsendelse for applikationen {0}."},
    {"ESS-06542", "Fejl under hentning af applikationer til afsendelse. "},

    {"ESS-06557", "Kunne ikke starte heartbeat-arbejder {0}."},
    {"ESS-06558", "Kunne ikke hente et slutpunkt med henblik på at køre et heartbeat for applikationen {0}."},
    {"ESS-06559", "Fejl under heartbeat-overvågning for applikationen {0}."},

    {"ESS-06560", "Hændelsesarbejder registrerede en fejl. "},

    {"ESS-06570", "Kunne ikke hente metadata for arbejdstildelingen {0}."},
    {"ESS-06573", "Kunne ikke starte arbejdstildelingen {0}."},
    {"ESS-06574", "Kunne ikke starte starvation-tråd for arbejdstildelingen {0}."},
    {"ESS-06588", "Kunne ikke tilknytte den ESS-interne arbejdstildeling. {0}."},
    {"ESS-06575", "Springer den inaktive arbejdstildeling {0} over."},
    {"ESS-06576", "Tilknytter standardarbejdstildeling."},
    {"ESS-06589", "Tilknytter den ESS-interne arbejdstildeling."},
    {"ESS-06577", "Springer det inaktive arbejdsbelastningsskift {0} over for arbejdstildelingen {1}."},

    {"ESS-06578", "Påbegyndt arbejdstildeling {0}."},
    {"ESS-06579", "Afbrudt arbejdstildeling {0}."},


    {"ESS-06584", "Genindlæser metadata for arbejdstildelingen {0}."},
    {"ESS-06580", "Springer ugyldig arbejdstildeling over {0}."},
    {"ESS-06581", "Springer ugyldig tilknytning af arbejdstildeling over {0}."},
    {"ESS-06582", "Springer fuldført arbejdstildeling over {0}."},

    {"ESS-06583", "Kan ikke slette tilknyttet arbejdstildeling {0}."},
    {"ESS-06587", "Ugyldig opdatering af tilknyttet arbejdstildeling {0}."},
    {"ESS-06585", "Kan ikke tilknytte arbejdstildeling {0} på grund af ugyldigt arbejdsbelastningsskift {1}."},
    {"ESS-06586", "Arbejdstildeling skal omfatte mindst ét arbejdsbelastningsskift, der skal bindes, {0}."},
    {"ESS-06645", "Specialisering er forkert udformet og ugyldigt for arbejdstildeling {0}. {1}"},
    {"ESS-06646", "Eksklusiv binding kræver specialisering, der ikke er tom, arbejdstildeling {0}."},
    {"ESS-06647", "Eksklusiv tilstand er ikke tilladt for virkefeltstilknytning af typen {1}, arbejdstildelingen {0}."},


    {"ESS-06571", "Kunne ikke hente metadata til arbejdsbelastningsskift ({0}) til arbejdstildelingen {1}."},
    {"ESS-06572", "Kunne ikke få planlagte metadata ({0}) til arbejdstildelingen {1}."},

    {"ESS-06590", "Arbejderen registrerede fejl for arbejdstildelingen {0}. "},
    {"ESS-06592", "Fejl under behandling af anmodningen {0} for applikationen {1}."},
    {"ESS-06593", "Den krævede egenskab {0} findes ikke i meddelelse modtaget for arbejdstildelingen {1}."},
    {"ESS-06594", "Kunne ikke planlægge yderligere arbejde for arbejdstildelingen {0}. {1}"},
    {"ESS-06595", "Kunne ikke opdatere anmodningshistorik for anmodningen {0}."},

    {"ESS-06640", "Arbejder registrerede fejl."},
    {"ESS-06641", "Kunne ikke planlægge yderligere arbejde. {0}"},

    {"ESS-06610", "Kunne ikke behandle anmodningen {0}, stadie {1}."},

    {"ESS-06617", "Kunne ikke udtrække begivenhedsoplysninger for begivenhedsnavnet {0}. "},
    {"ESS-06618", "Fejl under afsendelse af begivenheden {0}, anmodningen {1}, til anmodnings-listeners. "},
    {"ESS-06620", "Kunne ikke hente et slutpunkt for applikationen {0}."},
    {"ESS-06621", "Fejl under kald af slutpunkt for applikationen {0}."},
    {"ESS-06622", "Fejl under kald af slutpunkt for applikationen {0}, metoden {1}."},
    {"ESS-06630", "Fejl under start af arbejdsstyringsarbejde."},
    {"ESS-06631", "Kan ikke allokere tråd. Det maksimale antal tråde er allokeret for denne pulje: {0}"},
    {"ESS-06632", "Kan ikke allokere tråd. Det maksimale antal klienttråde er allokeret for denne pulje: {0}"},

    {"ESS-06700", "Kunne ikke tjekke begivenhedsarbejdet {0} ind for begivenheden {1}, anmodningen {2}."},
    {"ESS-06701", "Kunne ikke publicere anmodnings-listener-begivenhed under behandling af arbejdet {0}. Begivenhed: {1}, anmodning: {2}. "},
    {"ESS-06710", "Kan ikke afsende begivenheden {0} for anmodningen {1} til begivenheds-listener."},
    {"ESS-06711", "Fejl under kald af begivenheds-listener for anmodningen {0}. Begivenhedsnavn: {1}, begivenhedsanmodning: {2}"},
    {"ESS-06712", "Begivenheds-listener-handling for begivenheden {0}, anmodningen {1}. Status: [{2}], meddelelse: [{3}]"},
    {"ESS-06713", "Leveringsgrænse er nået for begivenheden {0}, anmodningen {1}. Der vil ikke blive foretaget yderligere leveringsforsøg."},
    {"ESS-06714", "Kunne ikke autentificere brugeren {0}. Afsend begivenheden {1} for anmodningen {2} som et ikke-priviligeret kald. Fejl: [{3}]"},

    // ---------------------------------------------------------------------
    // Messages used by dispatcher manager
    //

    {"ESS-06800", "Fejl under håndtering af {0}-hændelse for anmodningen {1} af anmodnings-dispatcher."},
    {"ESS-06802", "Anmodningen {0} er i {1}-tilstand. Springer behandling over."},
    {"ESS-06803", "Anmodningen {0} er i {1}-tilstand. Behandling springes over, og anmodningen slettes fra ventekøen."},
    {"ESS-06804", "Anmodningen {0} er udløbet. Behandling springes over, og anmodningen slettes fra ventekøen."},
    {"ESS-06805", "Anmodningen {0} er i en ugyldig tilstand {1} ({2}). Behandling springes over, og anmodningen slettes fra ventekøen."},
    {"ESS-06806", "Anmodningen {0} findes ikke i runtime-lageret. Behandlingen springes over, og anmodningen slettes fra ventekøen."},
    {"ESS-06807", "Fejl opstod under afsendelse af anmodninger. "},
    {"ESS-06816", "Fejl under behandling af anmodningen {0} af anmodnings-dispatcher."},
    {"ESS-06817", "Der findes ikke nogen underanmodninger for den midlertidige afbrudte anmodning {0}. Udførelse af anmodningen genoptages."},

    {"ESS-06820", "Kunne ikke hente plan til anmodningen {1}. "},
    {"ESS-06821", "Kunne ikke opdatere fejloplysninger for anmodningen {0}. {1}"},

    // ---------------------------------------------------------------------
    // Messages used by JobReapManager
    //

    {"ESS-06830", "Fejl opstod under behandling af efterudførselsarbejde for anmodningen {0}. WorkId: {1}"},
    {"ESS-06831", "Kan ikke behandle efterudførselsarbejde for anmodningen {0}. Tilstand er {1}, procesfase er {2}. WorkId: {3}"},

    // ---------------------------------------------------------------------
    // Messages used by request processor manager
    //

    {"ESS-07000", "Fejl under håndtering af {0}-hændelse for anmodningen {1} af anmodningsprocessor."},
    {"ESS-07001", "Fejl under behandling af anmodningen {0}."},
    {"ESS-07019", "Fejl under behandling af anmodningen {0}. {1}"},
    {"ESS-07002", "Kunne ikke hente systemeksekverbar wrapper for anmodningen {0}."},
    {"ESS-07003", "Udførelsesadvarsel for anmodningen {0}. Årsag: {1}"},
    {"ESS-07004", "Udførelsesfejl for anmodningen {0}. Årsag: {1}"},
    {"ESS-07005", "Udførelse er annulleret for anmodningen {0}. Årsag: {1}"},
    {"ESS-07006", "Kunne ikke annullere anmodningen {0}."},
    {"ESS-07012", "Ugyldig handling ({0}) returneret fra forbehandlet callout for anmodningen {1}. Sætter til {2}-tilstand."},
    {"ESS-07013", "Ugyldig handling ({0}) returneret fra forbehandlet callout for anmodningen {1}. Sætter til {2}-tilstand."},
    {"ESS-07014", "Udsætter behandling af anmodningen {0} i {1} minutter."},
    {"ESS-07015", "Der opstod en fejl under oprydning af databasejob for anmodningen {0}."},
    {"ESS-07016", "Kunne ikke behandle opdateringsbegivenhed for anmodningen {0}."},
    {"ESS-07017", "Kan ikke opdatere begivenhed for anmodningen {0} i tilstanden {1}."},
    {"ESS-07020", "Kunne ikke hente et slutpunkt for applikationen {0}."},
    {"ESS-07021", "Ugyldig handling for arbejdsenhed for anmodning {0}, arbejdsenhed {1}, handling {2}."},
    {"ESS-07060", "Ugyldig handling for arbejdsenhed {0} for arbejdsenhed {1}."},
    {"ESS-07022", "Ugyldig slutpunkthandling for anmodning {0}, stadie {1}, handling {2}."},
    {"ESS-07018", "Kan ikke opdatere begivenhed for anmodningen {0} i tilstanden {1}."},
    {"ESS-07023", "Fejl under behandling af anmodninger, der er udløbet. {0}."},

    {"ESS-07061", "En fejl opstod under initiering af behandling af en opdateringsarbejdsenhed for anmodningen {0}. Den indgående asynkrone status er {1}. Fejlmeddelelse: [{2}] {3}"},
    {"ESS-07024", "Afviser opdateringsbegivenhed for anmodningen {0}. {1}. Resultattilstand = {2}. Resultatmeddelelse = {3}. Meddelelsestekst = {4}."},
    {"ESS-07025", "Kunne ikke allokere en asynkron medarbejder for anmodningen {0}. ({1}, {2}). ExecutionType = {3}."},
    {"ESS-07026", "Kunne ikke frigive en asynkron medarbejder for anmodningen {0}. ({1}, {2}). ExecutionType = {3}."},
    {"ESS-07029", "Asynkron neddroslingskonfiguration eksisterer ikke for arbejdsbelastningsskift = {0}."},
    {"ESS-07027", "Kunne ikke afslutte anmodningen {0}."},
    {"ESS-07028", "Fejl under igangsættelse eller udførelse af applikationsslutpunkt for anmodningen {0}. Tjek applikationsstatus for den logiske applikation {1}."},
    {"ESS-07030", "Retablering af opdateringsarbejdsenhed {0} til anmodning {1}, der kan være udført. Der er mulighed for genlevering."},
    {"ESS-07032", "Forsøget på udførelse af arbejdsenhed, {0}, matcher ikke forsøget på udførelse, {1}, for anmodningen {2}."},
    {"ESS-07033", "Joblogikken angav, at der opstod en systemfejl under udførelsen af et asynkront java-job for anmodningen {0}. Jobfejl er: {1}."},
    {"ESS-07034", "Joblogikken angav, at der opstod en forretningsfejl under udførelsen af et asynkront java-job for anmodningen {0}. Jobfejl er: {1}."},
    {"ESS-07035", "Joblogikken angav, at der opstod en advarsel under udførelsen af et asynkront java-job for anmodningen {0}. Jobadvarsel er: {1}."},
    {"ESS-07036", "Der opstod en systemfejl under behandling af anmodningen {0}, hvorfra den ikke kan retableres. Se serverloggene (procesfase = {1})."},
    {"ESS-07037", "Fejl under udførelse af erstatninger for anmodningen {0}"},
    {"ESS-07038", "Kunne ikke initialisere udvidelser af jobkontekst til anmodningen {0} i stadiet {1}"},
    {"ESS-07039", "Kunne ikke rydde jobkontekst til anmodningen {0} i stadiet {1}"},
    {"ESS-07041", "Kunne ikke hente alternativt miljø til applikationen {0}"},
    {"ESS-07040", "Kunne ikke afslutte jobkontekst til anmodningen {0}"},
    {"ESS-07042", "Forventet klasse {0} er ikke tilgængelig for anmodningstilstanden {1}"},
    {"ESS-07043", "Kunne ikke hente filkatalog for platformanmodning til anmodningen {0}"},
    {"ESS-07044", "Kunne ikke instantiere EJB-jobanmodning {0}"},
    {"ESS-07045", "Kunne ikke udføre EJB-jobanmodningen {0}. Årsag: {1}"},
    {"ESS-07046", "Kunne ikke annullere EJB-jobanmodning {0}"},
    {"ESS-07047", "Metadataparameteren {0} er ikke angivet i jobdefinition for anmodningen {1}."},
    {"ESS-07048", "Fejl under hentning af ID-oplysninger for CSF-nøglen {0} under behandling af anmodningen {1}."},
    {"ESS-07049", "Fejl under hentning af ESS-konfiguration for applikationen {0} under behandling af anmodningen {1}."},
    {"ESS-07050", "Opfrisker runtime-inkompatibiliteter for anmodning {0}."},

    // ---------------------------------------------------------------------
    // Messages used by subprocess job request.
    //

    {"ESS-07200", "Ugyldigt workDirectory er angivet for den oprettede jobanmodning {0}: {1} findes ikke."},
    {"ESS-07201", "Fejl under start af spawnAgent for den oprettede jobanmodning {0}."},
    {"ESS-07202", "Fejl under åbning af outputstrøm til spawnAgent for den oprettede jobanmodning {0}."},
    {"ESS-07203", "spawnAgent blev afsluttet ved start for den oprettede jobanmodning {0}."},
    {"ESS-07204", "spawnAgent kan ikke oprette proces for den oprettede jobanmodning {0} med kommandolinje: {1}. Årsag={2}"},
    {"ESS-07205", "spawnAgent blev afsluttet før fuldførelse af den oprettede proces for den oprettede jobanmodning {0} med kommandolinje: {1}."},
    {"ESS-07206","Fejl under venten på fuldførelse af den oprettede jobanmodning {0} med kommandolinje: {1}."},
    {"ESS-07207", "Ugyldig afslutningskode blev returneret af den oprettede proces for den oprettede jobanmodning {0} med kommandolinje: {1}."},
    {"ESS-07208", "Fejl under oprydning efter fuldførelse for den oprettede jobanmodning {0} med kommandolinje: {1}."},
    {"ESS-07209", "Fejl under hentning af DomainConfigDirectory ved brug af JRF-ServerPlatformSupportFactory-API."},
    {"ESS-07210", "Fejl under registrering af nedluknings-hook for den oprettede jobanmodning {0}."},
    {"ESS-07211", "Fejl under afregistrering af nedluknings-hook for den oprettede jobanmodning {0}."},
    {"ESS-07212", "Fejl under opdatering af processId for den oprettede jobanmodning {0}."},
    {"ESS-07213", "Bruger PERL-SpawnAgent {1} med PERL-fortolker ved {2} til den oprettede jobanmodning {0}."},
    {"ESS-07214", "Fejl under søgning efter PERL-spawnAgent-script for den oprettede jobanmodning {0}."},
    {"ESS-07215", "Fejl under søgning efter PERL-fortolker for den oprettede jobanmodning {0}."},
    {"ESS-07216", "Bruger Java SpawnAgent fra {1} til den oprettede jobanmodning {0}."},
    {"ESS-07217", "Fejl under hentning af SpawnAgent-konfiguration."},
    {"ESS-07218", "Kan ikke finde PERL-fortolker fra FusionApps WebTier-lokation."},

    // ---------------------------------------------------------------------
    // Messages used by WebService JobDefinition support.
    //

    {"ESS-07300", "Ugyldig WebServiceJobDefinition for anmodningen {0}, værdi for {1}-egenskab er ugyldig."},
    {"ESS-07301", "WebService INVOKE_MESSAGE efter erstatning for anmodningen {0}:\n{1}"},
    {"ESS-07302", "WebService INVOKE_MESSAGE-erstatningsfejl for anmodningen {0}."},
    {"ESS-07303", "WebService WSDL-URL-erstatningsfejl for anmodningen {0}."},
    {"ESS-07304", "WebService WSDL-URL-hentningsfejl for anmodningen {0}."},
    {"ESS-07305", "Ugyldig WebService-slutpunkt-URL for anmodningen {0} i wsdl, der blev hentet fra {1}."},
    {"ESS-07306", "WS_SECURITY_OPTION-egenskab er ikke angivet ELLER ugyldig værdi for WS_SECURITY_OPTION-egenskab i WebServiceJob JobDefinition for anmodningen {0}."},
    {"ESS-07307", "WS_HTTP_BASIC_AUTH_CSF_KEY er ikke konfigureret i JobDefinition for anmodningen {0}."},
    {"ESS-07308", "Fejl under brug af JRF-PortConfig-API til at bestemme URL-præfiks for ESS-WebService."},
    {"ESS-07309", "Beregnet WebService-callback-URL for asynkront WebServiceJob: {0}."},
    {"ESS-07310", "Fejl under kald af WebService-operationen {1} for anmodningen {0}."},
    {"ESS-07311", "WebService-operationen {1} for anmodningen {0} resulterer i SOAPFault med FaultCode={2} og FaultString={3}."},
    {"ESS-07312", "Fejl under lagring af messageId for WebService-operation for anmodningen {0}."},
    {"ESS-07313", "Fejl under hentning af messageId for WebService-operation for anmodningen {0}."},
    {"ESS-07314", "WebService-operation for anmodningen {0} kan ikke annulleres, da egenskaber for annulleringsoperation ikke er angivet i WebServiceJobDefinition."},
    {"ESS-07315", "WebService-operation for anmodningen {0} kan ikke annulleres, da den annulleringsmeddelelse, der er angivet i WebServiceJobDefinition, er ugyldig."},
    {"ESS-07316", "WebService WS_CANCEL_MESSAGE-erstatningsfejl for anmodningen {0}."},
    {"ESS-07317", "Fejl under kald af WebService-annulleringsoperationen {1} for anmodningen {0}."},
    {"ESS-07318", "WebService-annulleringsoperationen {1} for anmodningen {0} resulterer i SOAPFault med FaultCode={2} og FaultString={3}."},
    {"ESS-07319", "Fejl under hentning af WebService SOAPResponse-payload for anmodningen {0}."},
    {"ESS-07320", "Fejl under registrering af WebService-svar som joboutput for anmodningen {0}."},
    {"ESS-07321", "WebService-joboutput for anmodningen {0}:\n{1}."},
    {"ESS-07322", "Fejl under hentning af ID-oplysninger fra CredentialStore ved hjælp af CSF-nøgle {0}."},
    {"ESS-07323", "Ingen basis-URL er angivet for den relative URL {0} = {1} for anmodningen {2}."},
    {"ESS-07324", "Fejl under hentning af WebService JobDefinition for anmodningen {0}."},
    {"ESS-07325", "Fejl under hentning af wsa:relatesTo-adresseoverskrift fra tilbagekaldelsesmeddelelse ved hjælp af DISI ServiceRequestTransport."},
    {"ESS-07326", "Ugyldig SOAP-responsmeddelelse, fejl under behandling af meddelelse ved WebServiceJob Callback-servlet."},
    {"ESS-07327", "Fejl under behandling af WebServiceJob-tilbagekaldelsesrespons i ServiceResponseTransport."},
    {"ESS-07328", "Fejl under behandling af WebServiceJob-tilbagekaldelsesmeddelelse i ProviderRequest."},
    {"ESS-07329", "WebServiceJob-statusmeddelelse ikke tilladt for anmodningen {0}."},

    // ---------------------------------------------------------------------
    //  EssPolicyManager and related messages
    //
    {"ESS-07360", "EssPolicyManager-instansopslag forsøgte at overføre en NULL PolicyContext."},
    {"ESS-07361", "EssPolicyManager-instansopslag forsøgte at overføre et tomt eller NULL-applikationsnavn."},
    {"ESS-07362", "Fejl under hentning af WsmPolicyUpdateEvent til applikationen {0}."},
    {"ESS-07332", "Fejl under registrering af politiksamlingen {0} med OWSM."},
    {"ESS-07364", "Fejl under afregistrering af politiksamlingen {0} med OWSM."},
    {"ESS-07365", "Fejl under oprettelse af politiksamling til anmodningen {0}."},
    {"ESS-07366", "Fejl under hentning af politiksamling til jobdefinitionen {0}."},
    {"ESS-07367", "Fejl under validering af politikemneregistreringen {0} med OWSM-politikadgangspunkt til anmodningen {1}."},

    // ---------------------------------------------------------------------
    // Messages used by command manager
    //

    {"ESS-07500", "Fejl under analyse af attributten {0}. {1}"},
    {"ESS-07501", "Fejl under start af kommandoarbejder. "},
    {"ESS-07502", "Kunne ikke sætte anmodningsstatus til VALIDATION_FAILED for anmodningen {0}. {1}"},
    {"ESS-07503", "Dokumentkonvertering fejlede for kommandoarbejdet {0}. Kommandotype: {1}, anmodning: {2}."},
    {"ESS-07505", "Validering af anmodningen {0} fejlede."},
    {"ESS-07506", "Kunne ikke tjekke kommandoarbejdet {0} ind for kommandoen {1}, anmodningen {2}."},
    {"ESS-07507", "Ukendt kommandotype, {0}, for kommandoarbejdet {1}."},
    {"ESS-07508", "Fejl under kald af slutpunkt for applikationen {0} under behandling af kommandoen {1} for anmodningen {2}."},
    {"ESS-07509", "Kunne ikke udføre kommandoen {0} for anmodningen {1} om kommandoarbejdet {2}."},
    {"ESS-07510", "Kunne ikke opdatere kommandoen {0} for anmodningen {1} om kommandoarbejdet {2}."},

    // ---------------------------------------------------------------------
    // Messages used by EssRuntimeManagerImpl
    //

    {"ESS-07540", "Kunne ikke fuldføre anmodningen {0} under gruppeoprydning for udførelsesgruppe {1}, isolationsgruppe {2}."},
    {"ESS-07541", "Kunne ikke få liste over ufuldstændige anmodninger for udførelsesgruppe {0}, isolationsgruppe {1}."},
    {"ESS-07542", "Kunne ikke fjerne registreringer for udførelsesgruppen {0}, isolationsgruppen {1}."},
    {"ESS-07543", "Kunne ikke låse retableringens sletningstabel."},
    {"ESS-07544", "Kunne ikke indsætte række for procesgruppen {0}, isolationsgruppen {1}, handlingen {2}."},
    {"ESS-07545", "Kunne ikke slette række for procesgruppen {0}, isolationsgruppen {1}, handlingen {2}."},
    {"ESS-07546", "Kunne ikke forespørge række for procesgruppen {0}, isolationsgruppen {1}, handlingen {2}."},

    // ---------------------------------------------------------------------
    // Messages used by EssConfigurationManager.
    //
    {"ESS-07552", "Kunne ikke indsætte konfiguration for applikationen {0} i procesgruppen {1}."},
    {"ESS-07553", "Kunne ikke slette konfiguration for applikationen {0} i procesgruppen {1}."},
    {"ESS-07554", "Kunne ikke opdatere konfiguration for applikationen {0} i procesgruppen {1}."},
    {"ESS-07555", "Kunne ikke forespørge konfiguration for applikationen {0} i procesgruppen {1}."},
    {"ESS-07556", "Kunne ikke finde konfiguration for applikationen {0} i procesgruppen {1}."},
    {"ESS-07557", "Konfiguration findes for applikationen {0} i procesgruppen {1}."},
    {"ESS-07558", "Kunne ikke konvertere {2} for applikationen {0} i procesgruppen {1}."},
    {"ESS-07559", "Egenskaben {0} er defineret som uforanderlig i basisapplikationen."},
    {"ESS-07560", "Egenskaben {0} er uforanderlig."},
    {"ESS-07561", "Egenskabsnavnet {0} er et reserveret ESS-egenskabsnavn."},
    {"ESS-07562", "Egenskaben {0} er defineret. En opdateringsoperation skal bruges."},
    
    {"ESS-07563", "Kunne ikke indsætte konfigurationen til serveren {0} i procesgruppen {1}."},
    {"ESS-07564", "Kunne ikke slette konfigurationerne i procesgruppen {0}."},
    {"ESS-07565", "Kunne ikke opdatere konfigurationen til serveren {0} i procesgruppen {1}."},
    {"ESS-07566", "Kunne ikke forespørge konfigurationen til serveren {0} i procesgruppen {1}."},
    {"ESS-07567", "Kunne ikke finde konfiguration til serveren {0} i procesgruppen {1}."},
    {"ESS-07568", "Konfigurationen findes allerede til serveren {0} i procesgruppen {1}."},
    {"ESS-07569", "Der opstod en fejl under opdateringen af Planlæggerserverkonfigurationen til serveren {0} i procesgruppen {1}."},

    // ---------------------------------------------------------------------
    // Messages used by EssWiringDataManager.
    //
    {"ESS-07575", "Fejl ved indsættelse af wiring {0} med værdien {1} for gruppe {2}."},
    {"ESS-07576", "Fejl under hentning af wiring {0} fra gruppe {1}."},
    {"ESS-07577", "Fejl under sletning af alle poster i wirings-tabel."},
    {"ESS-07581", "Kunne ikke slette wirings for URN''er {0} fra gruppen {1}."},

    // ---------------------------------------------------------------------
    // Messages used by EssSecurityFilter.
    //
    {"ESS-08000", "Filterværdien er NULL."},
    {"ESS-08001", "Ugyldig sammenligner for sikkerhedsfilter."},
    {"ESS-08002", "Ugyldig værdi blev videregivet til ''navn'' på RuntimeDataPermission: {0}. Se serverloggene. "},
    {"ESS-08003", "Ikke-understøttet forespørgselsfelt {0} er angivet i RuntimeDataPermission-navn. Se serverloggene. "},

    // ---------------------------------------------------------------------
    // Messages used by Translation service to service problem items.
    //
    {"ESS-09000", "Oversættelsesservice med ressourcebundterne {0} for landestandarden {1} kan ikke udføres på grund af en runtime-fejl."},
    {"ESS-09001", "Meddelelsen med den anmodede nøgle {0} blev ikke fundet i de tilknyttede ressourcebundter."},
    {"ESS-09002", "{0} er ikke en gyldig {1}-implementering."},
    {"ESS-09003", "Kunne ikke instantiere oversættelsesservicen for factory-implementeringen {0}."},
    {"ESS-09004", "Kunne ikke hente en gyldig instans af den underliggende oracle.javatools ResourceBundleManager. Metadataoversættelse understøttes ikke ved design."},
    {"ESS-09005", "Fandt MDS-undtagelse under udførelse af MDS-operationer."},


    // ---------------------------------------------------------------------
    // Gentagelsesudtrykmotor
    //
    {"ESS-09400", "Der opstod en undtagelse i forbindelse med udførelseskonteksten."},
    {"ESS-09402", "Kunne ikke kompilere gentagelsesudtryk."},
    {"ESS-09403", "Grænse for planliste skal være et ikke-negativt heltal."},
    {"ESS-09404", "Startdato for planliste kan ikke være NULL."},
    {"ESS-09405", "Startdato for plan kan ikke være efter slutdato."},
    {"ESS-09406", "Analyseundtagelse. Der kan kun specificeres et gentagelsesfelt at typen dag."},
    {"ESS-09407", "Analyseundtagelse. En forekomst efter ugenr. kan kun bruges med en årlig frekvens."},
    {"ESS-09408", "Analyseundtagelse. En forekomst efter ugenr. kan ikke bruges med en forekomst efter måned."},

    // ---------------------------------------------------------------------
    // Messages used by EssRuntimeRequestInfo to validate counter attributes.
    //
    {"ESS-07701", "Egenskaben {0} skal være positiv og ikke NULL for anmodningen {1}."},
    {"ESS-07702", "Egenskaben {0} må ikke være NULL eller tom for anmodningen {1}."},
    {"ESS-07703", "Antal tællere er begrænset til 5 pr. job for anmodningen {0}"},
    {"ESS-07704", "Tællere er ikke initialiseret for tællernummer {0} for anmodningen {1}."},
    {"ESS-07705", "Tællere kan kun initialiseres én gang og er allerede initialiseret for tællernummer {0} for anmodningen {1}."},
    {"ESS-07706", "Egenskab for samlet antal er ikke gyldig."},
    {"ESS-07707", "RuntimeService er NULL."},

    {"ESS-01194", "Der blev angivet en ukendt eller ikke-understøttet anmodningsdetaljetype: {0}."},

    // ---------------------------------------------------------------------
    // Messages used by suspendering
    //

    {"ESS-06750", "RequestId {0} med definitionen {1} fra værtsapplikationen {2} er stadig i RUNNING-tilstand og blokerer for suspendering af ESS-server!"},
    {"ESS-06751", "Opdatering af suspenderingstilstand i værtsapplikations-cachen fejlede for værtsapplikationen {0}."},
    {"ESS-06752", "Suspenderingstilstand for ESS-instans blev initialiseret for hentet persisteret suspenderingstilstand = {0}."},
    {"ESS-06753", "Ingen persisteret suspenderingstilstand fundet for denne instans."},
    {"ESS-06754", "Sætter suspenderingstilstand for instans til {0}."},
    {"ESS-06755", "ESS-instans er i en inkompatibel tilstand og kan ikke skifte til {0}."},
    {"ESS-06756", "QuiesceESS-operation blev kaldt med følgende argumenter: "},
    {"ESS-06757", "QuiesceESS-operation blev kaldt med ugyldige argumenter. Ignorerer den angivne suspenderingsoperation."},
    {"ESS-06758", "Tvunget ophævelse af suspendering er udført, som ikke-idempotent suspenderingsoperation kaldt, med instans i {0}-tilstand."},
    {"ESS-06759", "Planlagt ikke-idempotent operation blev kaldt, hvilket resulterede i tilsidesættelse af suspenderingsplan."},
    {"ESS-06760", "UnQuiesceESS-operation skifter instans fra {0}-tilstand til POST_QUIESCE-tilstand."},
    {"ESS-06761", "Runtime-serviceundtagelse under hentning af anmodningsdetaljer i suspenderingstilstand."},
    {"ESS-06762", "Runtime-serviceundtagelse under forspørgsel af kørsel af {0} job i suspenderingstilstand."},
    {"ESS-06763", "Fejl under hentning af persisteret suspenderingstilstand eller -plan for denne instans."},
    {"ESS-06764", "Fejl under persistering af suspenderingstilstand eller -plan for denne instans."},
    {"ESS-06765", "Fejl under afslutning af kørende job for anmodningen {0} i andet trin af suspenderingstilstanden."},

    {"ESS-07708", "En ukendt eller ikke-understøttet tilstand er angivet: {0}."},
    // ---------------------------------------------------------------------
    // Messages used by EssLogicalClusterName
    //

    {"ESS-01290", "Ugyldig værdi {0} for logisk klyngenavn."},
    {"ESS-01291", "Et logisk klyngenavn må ikke indeholde tegnet \'.\'."},

    // ---------------------------------------------------------------------
    // Messages used by validation methods runtime includes (kept in ascending order of message#)
    //
    {"ESS-03000", "Metadatanavn må ikke indeholde tegnet '/'"},
    {"ESS-03001", "Eksplicit dato og gentagelse kan ikke begge være NULL."},
    {"ESS-03002", "ExclusionDefinition skal indeholde mindst én udelukkelse"},
    {"ESS-03003", "Inkompatibilitet har allerede en entitet for jobdefinition:{0}"},
    {"ESS-03004", "Inkompatibilitet, der er defineret for en enkelt entitet, skal være inkompatibel med sig selv i denne entitet."},
    {"ESS-03005", "Identifikator er ikke angivet for inkompatibilitetsentitet."},
    {"ESS-03006", "Egenskab er ikke angivet for en entitet til en {0}-inkompatibilitet"},
    {"ESS-03007", "Egenskaben {0} er defineret som skrivebeskyttet i JobType-definitionen."},
    {"ESS-03008", "Kan ikke konvertere trin til XML-dokument"},
    {"ESS-03009", "Kunne ikke validere Jobset/JobsetSteps-dokument mod skemaet: {0}"},
    {"ESS-03010", "Kan ikke konvertere XML-trin til objekter"},
    {"ESS-03011", "Første trin skal være defineret for serielt jobsæt."},
    {"ESS-03012", "Første trin-ID angiver ikke et defineret trin:{0}"},
    {"ESS-03013", "Ugyldigt trin-ID for {0}"},
    {"ESS-03014", "Jobsæt har ingen trin."},
    {"ESS-03015", "Ugyldigt serielt jobsæt: Løkker er ikke tilladt. Se trin {0}"},
    {"ESS-03016", "Trin findes allerede: {0}"},
    {"ESS-03017", "Kan ikke definere procedurenavn eller CmdLine for en Java-JobType-definition"},
    {"ESS-03018","Kan ikke definere klassenavn eller CmdLine for en SQL-JobType-definition"},
    {"ESS-03019", "Kan ikke definere klassenavn eller procedurenavn for en binær JobType-definition"},
    {"ESS-03020", "FREQUENCY- og ICAL-udtryk kan ikke begge være NULL"},
    {"ESS-03021", "Startdato kan ikke ligge efter slutdato"},
    {"ESS-03022", "Kan ikke angive RecurrenceFields WEEK_OF_MONTH uden DAY_OF_WEEK"},
    {"ESS-03023", "Kan ikke angive MONTH_OF_YEAR. for hyppigheden MONTHLY. MONTH_OF_YEAR kan angives for hyppigheden YEARLY."},
    {"ESS-03024", "Kan ikke angive MONTH_OF_YEAR, WEEK_OF_MONTH eller DAY_OF_MONTH for hyppigheden WEEKLY"},
    {"ESS-03025", "Kun feltet TIME_OF_DAY kan angives sammen med hyppigheden DAILY"},
    {"ESS-03026", "RecurrenceFields kan ikke angives sammen med hyppigheden 'HOURLY', 'MINUTELY' eller 'SECONDLY'"},
    {"ESS-03027", "RecurrenceFields har ugyldiger måned- og datokombinationer."},
    {"ESS-03028", "RecurrenceSet kan ikke have mere end {0} gentagelser"},
    {"ESS-03029", "Hændelsesfiltre må højst have én operator"},
    {"ESS-03030", "{0} og {1} er de eneste understøttede felter for hændelsesfiltre"},
    {"ESS-03031", "Arbejdstildeling skal angive mindst ét arbejdsbelastningsskift"},
    {"ESS-03033", "Ugyldig værdi er angivet for handlinger i parameter"},
    {"ESS-03034", "MetadataPermissionStrings-parameter kan ikke være NULL."},
    {"ESS-03035", "Handlingsparameter kan ikke være NULL."},
    {"ESS-03036", "Kunne ikke bekræfte ændringer og lukke service-handle. Overtrædelse af referentiel integritet blev fundet. Referenceobjekter findes for det eller de objekter, der slettes."},
    {"ESS-03037", "Ugyldige valg på grund af manglende operation: {0}"},
    {"ESS-03038", "Ugyldige valg for læseoperation: {0}"},
    {"ESS-03039", "Ugyldige valg for skriveoperation: {0}"},
    {"ESS-03040", "Ugyldige valg for importoperation: {0}"},
    {"ESS-03041", "Ugyldige valg for logindhold: {0}"},
    {"ESS-03042", "Definition er påkrævet"},
    {"ESS-03043", "Inkompatibilitetsdefinitionen {0} fra runtime-lager er inkompatibilitetstypen {1}. Forventet type er {2} "},
    {"ESS-03044", "Inkompatibilitetsdefinitionen {0} fra runtime-lager indeholder ikke en entitet for {1}"},
    {"ESS-03045", "Map-parameter kan ikke være NULL"},
    {"ESS-03046", "Applikationsparameter kan ikke være NULL"},
    {"ESS-03047", "PropertyType-optælling kan ikke være NULL."},
    {"ESS-03048", "PropertyName-parameter kan ikke være NULL."},
    {"ESS-03049", "PropertyValue-parameter kan ikke være NULL."},
    {"ESS-03050", "Triggerdefinition kan ikke være NULL."},
    {"ESS-03051", "Ingen specialisering i konfigurerede tilknytninger for {0}"},
    {"ESS-03052", "{0} er ikke tilknyttet i denne instans"},
    {"ESS-03053", "Anmodningsparametre kan ikke være NULL."},
    {"ESS-03054", "Ugyldig værdi er angivet for handlinger i parameter."},
    {"ESS-03055", "Ugyldig tilknytningstilstand: Navn={0}, exclusiveMode={1}"},
    {"ESS-03056", "Filterparametre med datatypen DATETIME understøttes ikke"},
    {"ESS-03058", "Værdi for deltaStart eller deltaEnd kan ikke være negativ"},
    {"ESS-03059", "Datatype understøttes ikke for en parameterværdi: {0}"},
    {"ESS-03060", "Kunne ikke konvertere parameterværdi til datatype: {0}"},
    {"ESS-03061", "Værdi for parameteren {0} har datatypen {1} i stedet for den forventede datatype {2}"},
    {"ESS-03062", "Trin skal være JobDefinition eller JobSet"},
    {"ESS-03063", "Ukendt datatype for parameteren {0}"},
    {"ESS-03064", "Operation understøttes ikke for virkefeltsparameter {0}"},
    {"ESS-03065", "RecurrenceSet skal indeholde mindst én gentagelse"},
    {"ESS-03066", "Kan ikke slette arbejdsbelastningsskiftet {0}, som en arbejdstildeling refererer til."},
    {"ESS-03067", "Kan ikke slette tidsplanen {0}, som et arbejdsbelastningsskift refererer til."}

  };

  /**
   * ListResourceBundle calls this method itself, lazily and normally only once per bundle
   * instance, while it builds its key map. Callers should use getString or getObject with a
   * message ID rather than scanning this array. For example, getString("ESS-01062") returns
   * "Ugyldig prioritetsværdi. Gyldigt interval er {0} til {1}." Filling in 0 and 9 through
   * MessageFormat gives "Ugyldig prioritetsværdi. Gyldigt interval er 0 til 9." A key found
   * neither here nor in a parent bundle makes getString throw MissingResourceException instead of
   * returning null.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so every bundle instance of this class
    // reads the same object. Any change made to its rows before a bundle builds its lookup map
    // would appear in that bundle's lookups. Once the map is built, ListResourceBundle reads only
    // the map, so later changes to the array are not seen by that instance.
    return s_contents;
  }
}
