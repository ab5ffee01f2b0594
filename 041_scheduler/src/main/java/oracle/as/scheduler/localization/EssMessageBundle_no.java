/*
 * Supplies the Norwegian text for the scheduler's ESS message IDs as a Java resource bundle, keyed
 * by strings of the form "ESS-nnnnn". The bundle holds no logic. ListResourceBundle asks
 * getContents for the key/value table the first time a key is looked up, and answers all later
 * lookups from that table. Each value is a message template whose numbered placeholders such as
 * {0} and {1} take arguments supplied when the message is formatted. Because the class implements
 * MessageIdKeyResourceBundle, the logging library can treat these keys as message IDs.
 */
package oracle.as.scheduler.localization;

import java.util.ListResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * The "_no" suffix on the base name EssMessageBundle is how ResourceBundle.getBundle finds this
 * class for a Norwegian locale. For keys this table lacks, lookup falls back to a parent bundle
 * such as the base bundle. The interface brings in no members that are used here, so the class
 * still behaves as a plain ListResourceBundle whose lookups are driven by getContents.
 */
public class EssMessageBundle_no extends ListResourceBundle implements MessageIdKeyResourceBundle
{
    /**
     * ResourceBundle.getBundle creates bundle classes by reflection through a public no-argument
     * constructor. This constructor must therefore stay public and take no parameters, or the
     * Norwegian bundle can't be loaded and lookups fall back to a less specific bundle. No state
     * is set up here, because all data lives in the static table.
     */
    public EssMessageBundle_no()
    {
    }

    /**
     * ListResourceBundle calls this lazily, on the first getObject or getString for this bundle
     * instance, and copies the pairs into a hash map. A null key or value in any pair makes that
     * load throw NullPointerException. If one key appears more than once, the later pair replaces
     * the earlier one in the map. Since the map is built once per instance, changes to the table
     * after the first lookup aren't seen by that instance.
     */
    public Object[][] getContents()
    {
        // The shared static array is returned as it is, not a copy, so every bundle instance reads
        // the same table. Row order has no effect on lookup, because each row is only put into a
        // map by its key. That is why IDs out of numeric order are still found.
        return s_contents;
    }

    static final Object[][] s_contents = {
        {
            "ESS-00001", "Intern feil. {0}"
        }, {
            "ESS-00002", "Skrankefeil for egenskapen {0} med verdien {1}."
        }, {
            "ESS-00003", "Finner ikke ressursen {0}. {1}"
        }, {
            "ESS-00004", "Feil tidsstempelformat: {0}. {1}"
        }, {
            "ESS-00005", "SQL-bindingsoperasjonen st\u00F8ttes ikke for parameterdatatypen {0}"
        }, {
            "ESS-00006", "Enterprise Scheduler-konfigurasjonen er ikke initialisert."
        }, {
            "ESS-00007", "Operasjonen er ment for gruppe, {0}. Konfigurert gruppe er {1}. "
        }, {
            "ESS-00100", "Det finnes ingen installeringsplan for applikasjonen {0}."
        }, {
            "ESS-00101", "Kan ikke opprette den globale datakilden {0}."
        }, {
            "ESS-00102", "Den avhengige komponenten, {0}, er ikke implementert."
        }, {
            "ESS-00103", "Finner ikke applikasjonen {0}."
        }, {
            "ESS-00104", "Finner ikke objektet {0} for arkivet {1}."
        }, {
            "ESS-00120", "Ugyldig verdi for utsp\u00F8rringsintervall for fordeler."
        }, {
            "ESS-00121", "Minimumsverdien for utsp\u00F8rringsintervallet for fordeler kan ikke overskride maksimumsverdien."
        }, {
            "ESS-00122", "Ugyldig verdi for prosessortr\u00E5der."
        }, {
            "ESS-00123", "Ugyldig verdi for sulteterskel for prosessor."
        }, {
            "ESS-00124", "Kan ikke validere metadata for arbeidstildeling {0}."
        }, {
            "ESS-05492", "Ugyldig requestExecutionContext-streng: {0}."
        }, {
            "ESS-05493", "Ugyldig requestHandle for requestId: {0}."
        }, {
            "ESS-00800", "Feil ved fors\u00F8k p\u00E5 varsling for SQL-jobbforesp\u00F8rselen {0}."
        }, {
            "ESS-01022", "Det oppstod feil ved henting av sammendragsdata. {0}"
        }, {
            "ESS-01000", "Kan ikke \u00E5pne kj\u00F8retidstjeneste. {0}"
        }, {
            "ESS-01073", "Kan ikke \u00E5pne kj\u00F8retidstjenesten {0}. {1}"
        }, {
            "ESS-01074", "Kan ikke \u00E5pne kj\u00F8retidstjenesten p\u00E5 grunn av ressursfeil. {0}"
        }, {
            "ESS-01001", "Kan ikke lukke referanse for kj\u00F8retidstjeneste. {0}"
        }, {
            "ESS-01002", "Ugyldig fors\u00F8k p\u00E5 \u00E5 validere foresp\u00F8rselen {0} n\u00E5r den gjeldende statusen {1} ikke er PENDING_VALIDATION."
        }, {
            "ESS-01003", "Ugyldig operasjon for en foresp\u00F8rsel som ikke er validert, {0}."
        }, {
            "ESS-01004", "Ugyldig fors\u00F8k p\u00E5 \u00E5 sette statusen for en foresp\u00F8rsel, {0}, til VALIDATION_FAILED n\u00E5r den gjeldende statusen, {1}, ikke er PENDING_VALIDATION."
        }, {
            "ESS-01005", "Parameteren {0} finnes ikke for foresp\u00F8rselen {1}. "
        }, {
            "ESS-01006", "RuntimeServiceHandle er bare merket for tilbakestilling."
        }, {
            "ESS-01007", "RuntimeServiceHandle er null."
        }, {
            "ESS-01008", "Verdien for parameteren, {0}, har en ugyldig datatype: {1}."
        }, {
            "ESS-01009", "Verdien for parameteren, {0}, er ikke gyldig."
        }, {
            "ESS-01010", "Verdien for parameteren, {0}, kan ikke v\u00E6re null."
        }, {
            "ESS-01011", "Parameteren, {0}, er n\u00F8dvendig, men ble ikke angitt."
        }, {
            "ESS-01012", "Finner ikke foresp\u00F8rselen {0}."
        }, {
            "ESS-01013", "Kan ikke l\u00E5se foresp\u00F8rselen {0}. Finner ikke foresp\u00F8rselen."
        }, {
            "ESS-05013", "Foresp\u00F8rselen {0}. Prosessfasen {1} er ikke i gyldige faser {2}."
        }, {
            "ESS-01014", "Det oppstod en feil ved fors\u00F8k p\u00E5 \u00E5 l\u00E5se foresp\u00F8rselen {0}."
        }, {
            "ESS-01015", "Kan ikke generere en foresp\u00F8rsels-ID."
        }, {
            "ESS-01016", "Kan ikke generere en foresp\u00F8rselsreferanse."
        }, {
            "ESS-01017", "Feil ved fors\u00F8k p\u00E5 \u00E5 f\u00E5 tilgang til informasjon for foresp\u00F8rselen {0}."
        }, {
            "ESS-01094", "Feil ved fors\u00F8k p\u00E5 \u00E5 behandle getCompletionStatus-kall siden et annet getCompletionStatus-kall med meldings-ID-en {0} venter p\u00E5 svar."
        }, {
            "ESS-01018", "Feil ved fors\u00F8k p\u00E5 \u00E5 oppdatere informasjon for foresp\u00F8rselen {0}."
        }, {
            "ESS-01019", "Foresp\u00F8rselen {0} har ikke statusen {1}. Gjeldende status er {2}."
        }, {
            "ESS-01021", "Kan ikke opprette DMS-kontekst for ny foresp\u00F8rsel. "
        }, {
            "ESS-01022", "Det oppstod feil ved henting av sammendragsdata. {0}"
        }, {
            "ESS-01023", "Parameteren {0} for foresp\u00F8rselen {1} er skrivebeskyttet."
        }, {
            "ESS-01024", "Denne operasjonen er ugyldig for denne foresp\u00F8rselen. {0}"
        }, {
            "ESS-01025", "Foresp\u00F8rselen har ikke noen plan. {0}"
        }, {
            "ESS-01026", "Planen for foresp\u00F8rselen {0} kan ikke endres n\u00E5r den har statusen {1}"
        }, {
            "ESS-01071", "Planen for foresp\u00F8rselen {0} kan ikke v\u00E6re for et nytt fors\u00F8k"
        }, {
            "ESS-01070", "Kan ikke endre start- eller sluttidspunktet for en foresp\u00F8rsel av typen {0}"
        }, {
            "ESS-01027", "Kan ikke konvertere plan til streng"
        }, {
            "ESS-01028", "Sending av foresp\u00F8rsel eller validering mislyktes. {0}"
        }, {
            "ESS-01029", "Kan ikke opprette underordnet foresp\u00F8rsel for den overordnede foresp\u00F8rselen {0}."
        }, {
            "ESS-01030", "Kan ikke opprette foresp\u00F8rsel for JobSet-trinn for den overordnede foresp\u00F8rselen {0}, trinn {1}. "
        }, {
            "ESS-01031", "Finner ikke applikasjonen {0}."
        }, {
            "ESS-01032", "Applikasjonen {0} ble funnet i mer enn \u00E9n prosessgruppe."
        }, {
            "ESS-01033", "Applikasjonen {0} ble ikke funnet for prosessgruppen {1}. "
        }, {
            "ESS-01034", "Kan ikke fastsette det implementerte applikasjonsnavnet for den logiske applikasjonen {0}. "
        }, {
            "ESS-01035", "Kan ikke fastsette et logisk applikasjonsnavn for ny foresp\u00F8rsel."
        }, {
            "ESS-01095", "Finner ikke ESS-vertsapplikasjon med det logiske applikasjonsnavnet {0}."
        }, {
            "ESS-01036", "Kan ikke fastsette en prosessgruppe for ny foresp\u00F8rsel. "
        }, {
            "ESS-01037", "Jobbdefinisjon er n\u00F8dvendig for sending av en ikke-ad hoc-foresp\u00F8rsel."
        }, {
            "ESS-01038", "Brudd p\u00E5 skrivebeskyttelse for foresp\u00F8rselsparameteren {0}."
        }, {
            "ESS-01039", "Parameteren {0} er ikke tillatt i parametre for foresp\u00F8rselssending."
        }, {
            "ESS-01040", "Ugyldig parameter {0}. Parametre med omfang st\u00F8ttes bare for JobSet."
        }, {
            "ESS-01041", "Parameteren {0} er ikke tillatt som en foresp\u00F8rselsparameter med omfang for JobSet-trinnet {1}."
        }, {
            "ESS-01042", "Metadatatypen {0} st\u00F8ttes ikke for en underforesp\u00F8rsel. Bare JobDefinition st\u00F8ttes "
        }, {
            "ESS-01043", "Kan ikke hente XML for ad hoc-plan. "
        }, {
            "ESS-01046", "Starttidspunktet m\u00E5 v\u00E6re f\u00F8r sluttidspunktet."
        }, {
            "ESS-01179", "Planen inkluderer eksplisitte tidspunkter som er f\u00F8r starttidspunktet."
        }, {
            "ESS-01047", "Sluttidspunktet m\u00E5 v\u00E6re etter gjeldende klokkeslett."
        }, {
            "ESS-01048", "Planen er utl\u00F8pt og ingen utf\u00F8relser er mulig."
        }, {
            "ESS-01049", "Ingen utf\u00F8relser er mulig f\u00F8r den angitte sluttdatoen."
        }, {
            "ESS-01050", "\u00C9n eller flere foresp\u00F8rsler er p\u00E5 vent for definisjonen: {0}"
        }, {
            "ESS-01051", "Inkompatibel med den overordnede foresp\u00F8rselen {0} p\u00E5 grunn av inkompatibilitetsidefinisjon: {1}"
        }, {
            "ESS-01052", "Foresp\u00F8rselsreferansen er ikke gyldig for den gjeldende utf\u00F8relseskonteksten for den overordnede foresp\u00F8rselen {0}."
        }, {
            "ESS-01053", "Kan ikke avbryte foresp\u00F8rselen {0}. Gjeldende status er {1}."
        }, {
            "ESS-01054", "Kan ikke sperre foresp\u00F8rselen {0}. Gjeldende status er {1}."
        }, {
            "ESS-01055", "Kan ikke frigi foresp\u00F8rselen {0}. Gjeldende status er {1}."
        }, {
            "ESS-01056", "Kan ikke slette foresp\u00F8rselen {0}. Gjeldende status er {1}, prosessfasen er {2}."
        }, {
            "ESS-01057", "Kan ikke rydde foresp\u00F8rselen {0}. Gjeldende status er {1}, prosessfasen er {2}."
        }, {
            "ESS-01058", "Kan ikke endre prioritet for foresp\u00F8rselen {0}. Gjeldende status er {1}."
        }, {
            "ESS-01059", "Slettingen mislyktes for foresp\u00F8rselen {0}. Operasjonen st\u00F8ttes ikke for en underforesp\u00F8rsel eller et JobSet-trinn. "
        }, {
            "ESS-01060", "Ryddingen mislyktes for foresp\u00F8rselen {0}. Operasjonen st\u00F8ttes ikke for en underforesp\u00F8rsel eller et JobSet-trinn. "
        }, {
            "ESS-01061", "Kan ikke rydde foresp\u00F8rselen {0}."
        }, {
            "ESS-01062", "Ugyldig prioritetsverdi. Gyldig omr\u00E5de er {0} til {1}."
        }, {
            "ESS-01063", "Kan ikke hente plan for foresp\u00F8rselen {0}. "
        }, {
            "ESS-01065", "Kan ikke gjenopprette foresp\u00F8rselen {0} med ufullstendige underordnede foresp\u00F8rsler."
        }, {
            "ESS-01066", "Foresp\u00F8rselsstatusen {0} er ikke tillatt for manuell gjenoppretting. Statusen skal v\u00E6re avbryter eller avsluttende. {1}"
        }, {
            "ESS-09420", "Egenskapen {0} er ikke angitt for foresp\u00F8rselen {1}."
        }, {
            "ESS-09421", "Foresp\u00F8rselen {0} kan ikke gjenopprettes manuelt f\u00F8r {1}."
        }, {
            "ESS-09422", "Et permanent avbrudd m\u00E5 fors\u00F8kes p\u00E5 PL/SQL-foresp\u00F8rselen {0} f\u00F8r et fremtvunget avbrudd kan gjennomf\u00F8res."
        }, {
            "ESS-01072", "Metadataplan og ad hoc-plan ble angitt. Det er bare mulig \u00E5 bruke \u00E9n plan."
        }, {
            "ESS-01075", "Kan ikke slette utf\u00F8relsesgruppen {0}, fordi det finnes aktive forekomster."
        }, {
            "ESS-01076", "Utf\u00F8relsesgruppen {0} er allerede i ferd med \u00E5 bli slettet."
        }, {
            "ESS-01077", "Kan ikke hente opplysninger om asynkron foresp\u00F8rsel for meldingen {0}."
        }, {
            "ESS-01185", "Kan ikke hente opplysninger om asynkron foresp\u00F8rsel for foresp\u00F8rselen {0}."
        }, {
            "ESS-01186", "Kan ikke oppdatere opplysninger om asynkron foresp\u00F8rsel for meldingen {0}."
        }, {
            "ESS-01078", "Foresp\u00F8rselen {0} m\u00E5 v\u00E6re asynkron for denne operasjonen."
        }, {
            "ESS-01079", "Feil ved fors\u00F8k p\u00E5 \u00E5 f\u00E5 tilgang til opplysninger for foresp\u00F8rselen."
        }, {
            "ESS-01080", "Kan ikke opprettholde opplysninger for foresp\u00F8rselen."
        }, {
            "ESS-01081", "Kan ikke opprettholde parameter {0}, omfang {1}."
        }, {
            "ESS-01082", "Kan ikke opprettholde skrivebeskyttet skranke for parameteren {0}."
        }, {
            "ESS-01083", "Feil ved fors\u00F8k p\u00E5 \u00E5 hente parametre for foresp\u00F8rselen {0}."
        }, {
            "ESS-01084", "Feil ved fors\u00F8k p\u00E5 \u00E5 oppdatere parameteren {0} for foresp\u00F8rselen {1}."
        }, {
            "ESS-01085", "Kan ikke legge til parameteren {0}, omfang {1}  for foresp\u00F8rselen {2}."
        }, {
            "ESS-01086", "Operasjonen st\u00F8ttes ikke for parameter {0} med omfang."
        }, {
            "ESS-01087", "Kan ikke konvertere dokument til bytesekvens."
        }, {
            "ESS-01088", "Kan ikke konvertere bytesekvens til dokument."
        }, {
            "ESS-01089", "Kan ikke hente verdi som kan lagres for parameteren {0}."
        }, {
            "ESS-01090", "Kan ikke hente skrevet verdi for parameteren {0} med datatypen {1}."
        }, {
            "ESS-01091", "Kan ikke skaffe inkompatibilitetsverdi for egenskap, {0}."
        }, {
            "ESS-01092", "Inkompatibilitetskonflikt oppdaget mellom foresp\u00F8rselen {0} og den overordnede foresp\u00F8rselen {1} for inkompatibiliteten {2}."
        }, {
            "ESS-01093", "Antall ervervede foresp\u00F8rselsinkompatibiliteter ({0}) samsvarer ikke med antall inkompatibilitetsl\u00E5ser ({1}) for foresp\u00F8rselen {2}."
        }, {
            "ESS-01096", "Sp\u00F8rringsresultatreferansen er null."
        }, {
            "ESS-01097", "Foresp\u00F8rselen {0} er ikke av forventet type {1}."
        }, {
            "ESS-01098", "Finner ingen foresp\u00F8rsel for ID-en {0} {1}"
        }, {
            "ESS-01099", "Det oppstod en feil ved start av MBean for RuntimeService. {0}"
        }, {
            "ESS-01100", "Feil ved henting av detaljer om Oracle Scheduler-jobben {0} for foresp\u00F8rselen {1}."
        }, {
            "ESS-01101", "Feil ved henting av OUTPUT_LIST for parallelle underordnede til foresp\u00F8rselen {0}."
        }, {
            "ESS-01166", "Sp\u00F8rringen for opplysninger om applikasjonsregistreringen mislyktes."
        }, {
            "ESS-01102", "Kan ikke registrere applikasjonen {0} med forekomsten {1}. {2}"
        }, {
            "ESS-01103", "Kan ikke oppheve registreringen av alle applikasjoner for forekomsten {0}. {1}"
        }, {
            "ESS-01104", "Kan ikke oppheve registreringen av applikasjonen {0} for forekomsten {1}. {2}"
        }, {
            "ESS-01105", "Kan ikke sjekke inn forekomsten {0}. {1}"
        }, {
            "ESS-01106", "Kan ikke nullstille innsjekkingsoppf\u00F8ringen for forekomsten {0}. {1}"
        }, {
            "ESS-01107", "Kan ikke fjerne forekomstregistreringer som ble tidsavbrutt. {0}"
        }, {
            "ESS-01144", "Kan ikke hente forekomstregistreringer som ble tidsavbrutt. {0}"
        }, {
            "ESS-01145", "Kan ikke l\u00E5se forekomsten {0}. {1}"
        }, {
            "ESS-01167", "Kan ikke hurtigbufre metadata i kj\u00F8retidslager for foresp\u00F8rselen {0}, metadata {1}."
        }, {
            "ESS-01170", "Kan ikke hente kj\u00F8retidslageropplysninger."
        }, {
            "ESS-01171", "Informasjon om kj\u00F8retidslagerkompatibilitet er ikke tilgjengelig."
        }, {
            "ESS-01172", "Kompatibilitetskontroll av kj\u00F8retidslager mislyktes, mellomlagskontrollversjon: {0}, kj\u00F8retidslagerversjon: {1}, skjemanavn: {2}"
        }, {
            "ESS-01173", "Kompatibilitetskontroll av kj\u00F8retidslager mislyktes, kj\u00F8retidslagerstatus: {0}, skjemanavn: {1}"
        }, {
            "ESS-01174", "Kompatibilitetskontroll av kj\u00F8retidslager mislyktes, mellomlagskontrollversjon: {0}, kj\u00F8retidslagerversjon: {1}, skjemanavn: {2}. Kontrollen er deaktivert, slik at operasjonen kan fortsette."
        }, {
            "ESS-01175", "Kontroll av kj\u00F8retidslagerstatus mislyktes, kj\u00F8retidslagerstatus: {0}, skjemanavn: {1}. Kontrollen er deaktivert, slik at operasjonen kan fortsette."
        }, {
            "ESS-01180", "Kan ikke fastsl\u00E5 databasetypen."
        }, {
            "ESS-01181", "Kan ikke slette opplysninger for foresp\u00F8rselen {0}."
        }, {
            "ESS-01182", "Kan ikke oppdatere ventek\u00F8element for foresp\u00F8rselen {0}."
        }, {
            "ESS-01183", "Ventek\u00F8operasjonen mislyktes."
        }, {
            "ESS-01184", "Oppdateringen av opplysninger om tjenerkoordinasjonen mislyktes."
        }, {
            "ESS-01187", "Kan ikke legge til eller endre attributtet {0} for navneomr\u00E5det {1} for foresp\u00F8rselen {2}."
        }, {
            "ESS-01188", "F\u00E5r ikke tilgang til attributtet {0} for navneomr\u00E5det {1} for foresp\u00F8rselen {2}."
        }, {
            "ESS-01189", "Kan ikke slette attributtet {0} for navneomr\u00E5det {1} for foresp\u00F8rselen {2}."
        }, {
            "ESS-01190", "Verdien for attributtet {0} for navneomr\u00E5det {1} har en ugyldig datatype: {2}."
        }, {
            "ESS-01191", "Kan ikke hente verdi som kan lagres, for attributtet {0} for navneomr\u00E5det {1}."
        }, {
            "ESS-01192", "Kan ikke hente skrevet verdi for attributtet {0} for navneomr\u00E5det {1} for datatypen {2}."
        }, {
            "ESS-01193", "Verdien for attributtet {0} for navneomr\u00E5det {1} har datatypen {2} i stedet for den forventede datatypen {3}"
        }, {
            "ESS-01195", "Feil ved fors\u00F8k p\u00E5 \u00E5 f\u00E5 tilgang til parameteren {0} for foresp\u00F8rselen {1}."
        }, {
            "ESS-01196", "Kan ikke hente gjeldende klokkeslett fra databasen."
        }, {
            "ESS-01197", "Kan ikke frigi inkompatibilitetsl\u00E5ser for foresp\u00F8rselen {0}."
        }, {
            "ESS-01198", "Kan ikke hente konfigurasjonsopplysninger for applikasjonen {0}."
        }, {
            "ESS-01199", "JobSet-trinn ville ha hatt blandede foresp\u00F8rselsmodi: {0}"
        }, {
            "ESS-01200", "Feil ved fors\u00F8k p\u00E5 \u00E5 sette inn arbeidsenheten {0} for foresp\u00F8rselen {1}."
        }, {
            "ESS-01201", "Feil ved fors\u00F8k p\u00E5 \u00E5 sette inn arbeidsenheten {0}."
        }, {
            "ESS-01202", "Kan ikke oppdatere arbeidsfasen for arbeidet {0}."
        }, {
            "ESS-01203", "Kan ikke slette arbeidet for foresp\u00F8rselen {0}."
        }, {
            "ESS-01204", "Kan ikke slette arbeidet {0} for foresp\u00F8rselen {1}."
        }, {
            "ESS-01205", "Kan ikke slette arbeidsenheten {0}."
        }, {
            "ESS-01206", "Kan ikke sjekke inn arbeidsenheten {0} for foresp\u00F8rselen {1}."
        }, {
            "ESS-01207", "Kan ikke sjekke inn arbeidsenheten {0}."
        }, {
            "ESS-01208", "Kan ikke oppheve utsettelse av DeleteProcessGroup-arbeidet for utf\u00F8relsesgruppen {0}."
        }, {
            "ESS-01209", "Kan ikke oppdatere opplysninger for arbeidet {0} for foresp\u00F8rselen {1}."
        }, {
            "ESS-01210", "Kan ikke oppheve utsettelse av arbeidet for foresp\u00F8rselen {0}."
        }, {
            "ESS-01211", "Kan ikke sjekke inn arbeid for forekomsten {0}."
        }, {
            "ESS-01212", "Det oppstod en feil under henting av tilgjengelige arbeidsenheter."
        }, {
            "ESS-01213", "Kan ikke hente arbeidsenheten {0}."
        }, {
            "ESS-01214", "Kan ikke fastsl\u00E5 om arbeidet {0} er sjekket ut til forekomsten {1}."
        }, {
            "ESS-01215", "Det oppstod en feil under sp\u00F8rring av utsjekking av arbeidsenheter for forekomsten {0}."
        }, {
            "ESS-01216", "Ingen tilgang til arbeidsenheten {0}."
        }, {
            "ESS-01217", "Det oppstod en feil ved venting p\u00E5 arbeidet."
        }, {
            "ESS-01218", "Det oppstod en feil ved venting p\u00E5 arbeidet. Operasjonen returnerte: {0}."
        }, {
            "ESS-01219", "Arbeidsenheten {0} er ikke sjekket ut til forekomsten {1}."
        }, {
            "ESS-01220", "Kan ikke l\u00E5se arbeidsenheten {0} etter forekomsten {1}."
        }, {
            "ESS-01221", "Foresp\u00F8rslene {0} kan ikke avbrytes. Du finner flere opplysninger i tjenerloggene."
        }, {
            "ESS-01222", "Antall foresp\u00F8rsler som skal avbrytes samtidig, kan ikke overskride maksimumsgrensen p\u00E5 100 poster."
        }, {
            "ESS-01223", "Filtre med null-verdi st\u00F8ttes ikke. Angi et gyldig filter som inkluderer foresp\u00F8rsler med ikke-avsluttende tilstander."
        }, {
            "ESS-01250", "Det oppstod en feil ved henting av tilgjengelig hendelsesarbeid."
        }, {
            "ESS-01251", "Ingen tilgang til hendelsesarbeidet {0}."
        }, {
            "ESS-01252", "Kan ikke oppdatere hendelsesarbeidet {0}."
        }, {
            "ESS-01253", "Kan ikke slette hendelsesarbeidet {0}."
        }, {
            "ESS-01254", "Kan ikke slette hendelsesarbeidet for foresp\u00F8rselen {0}."
        }, {
            "ESS-01255", "Kan ikke sjekke inn hendelsesarbeidet {0}."
        }, {
            "ESS-01256", "Kan ikke sjekke inn hendelsesarbeidet for forekomsten {0}."
        }, {
            "ESS-01257", "Kan ikke legge til hendelse. Hendelsesnavn: {0}, foresp\u00F8rsel: {1}."
        }, {
            "ESS-01258", "Finner ikke hendelsesarbeidet: {0}."
        }, {
            "ESS-01259", "Det oppstod en feil ved venting p\u00E5 hendelsesarbeidet."
        }, {
            "ESS-01260", "Det oppstod en feil ved venting p\u00E5 hendelsesarbeidet. Operasjonen returnerte: {0}."
        }, {
            "ESS-01262", "Hendelsesarbeidet {0} er ikke sjekket ut til forekomsten {1}."
        }, {
            "ESS-01263", "Ugyldig klasse for hendelseslytter, {0}."
        }, {
            "ESS-01264", "Kan ikke opprette forekomst for hendelseslytter for klassen, {0}."
        }, {
            "ESS-01265", "Kan ikke hente opplysninger som er n\u00F8dvendige for \u00E5 fordele en hendelse for foresp\u00F8rselen {0}."
        }, {
            "ESS-01266", "Kan ikke l\u00E5se hendelsesarbeidet {0} etter forekomsten {1}."
        }, {
            "ESS-01300", "F\u00E5r ikke tilgang til innholdslageret for foresp\u00F8rselen {0}, filen {1}. {2}."
        }, {
            "ESS-01301", "Kan ikke opprette innhold for foresp\u00F8rselen {0}, innholdsnavnet {1}. {2}."
        }, {
            "ESS-01302", "Kan ikke oppdatere innhold for foresp\u00F8rselen {0}, innholdsnavnet {1}. {2}."
        }, {
            "ESS-01303", "Kan ikke importere fil til innholdslager for foresp\u00F8rselen {0}, filen {1}. {2}."
        }, {
            "ESS-01304", "Kan ikke eksportere innhold for foresp\u00F8rselen {0}, innholdsnavnet {1}. {2}."
        }, {
            "ESS-01305", "Kan ikke slette innhold for foresp\u00F8rselen {0}, innholdsnavnet {1}. {2}."
        }, {
            "ESS-01306", "Kan ikke slette alt innhold for foresp\u00F8rselen {0}. {1}."
        }, {
            "ESS-01307", "Ugyldig skriving til utdatainnhold for foresp\u00F8rselen {0}, innholdsnavnet {1}."
        }, {
            "ESS-01308", "Innholdet finnes ikke for foresp\u00F8rselen {0}, innholdsnavnet {1}."
        }, {
            "ESS-01309", "Ugyldig innholdsreferanse."
        }, {
            "ESS-01319", "Ugyldig innholdsbehandlingsmodus for foresp\u00F8rselen {0} og innholdet {1}."
        }, {
            "ESS-01320", "Ugyldig RequestFileDirectory {0} for applikasjonen {1}."
        }, {
            "ESS-01310", "Filen finnes ikke for foresp\u00F8rselen {0}, filnavnet {1}."
        }, {
            "ESS-01311", "Loggniv\u00E5et er ugyldig for foresp\u00F8rselen {0}, loggniv\u00E5et {1}."
        }, {
            "ESS-01312", "Kan ikke lukke utdatafilen for foresp\u00F8rselen {0}, filnavnet {1}. {2}."
        }, {
            "ESS-01313", "Ugyldig katalog for foresp\u00F8rselen {0}, katalogen {1}."
        }, {
            "ESS-01314", "Inkompatibel innholdsoperasjon for foresp\u00F8rselen {0}, innholdsnavnet {1}."
        }, {
            "ESS-01315", "Feil ved opprettelse av katalog for foresp\u00F8rselen {0}, katalogen {1}."
        }, {
            "ESS-01316", "Feil ved eksport av utdatainnhold for foresp\u00F8rselen {0}, statusen {1}."
        }, {
            "ESS-01317", "Feil ved import av utdatainnhold for foresp\u00F8rselen {0}, statusen {1}, katalogen {2}. {3}"
        }, {
            "ESS-01321", "Feil ved sletting av filer for foresp\u00F8rselen {0}, katalogen {1}."
        }, {
            "ESS-01322", "Feil ved bevaring av logg- eller utdatafiler for foresp\u00F8rselen {0}. {1}"
        }, {
            "ESS-01323", "Ugyldige alternativer for innholds\u00E5pning for foresp\u00F8rselen {0}, innholdskategorien {1}, innholdsnavnet {2}."
        }, {
            "ESS-07578", "Kan ikke registrere lytter for CCW-konfigurasjon."
        }, {
            "ESS-07579", "Kan ikke oppheve registreringen av lytter for CCW-konfigurasjon."
        }, {
            "ESS-07580", "Lytteren for koblingskonfigurasjon p\u00E5 tvers av komponenter kunne ikke behandle dokumentendringshendelsen."
        }, {
            "ESS-07582", "Et navn p\u00E5 en logisk klynge m\u00E5 angis for jobber som er aktivert for kobling p\u00E5 tvers av komponenter. Parameteren {0} for foresp\u00F8rselen {1} har erstatningsprefikset WIRING."
        }, {
            "ESS-01318", "Kan ikke importere loggen for foresp\u00F8rselen {0}, loggfilen {1}. {2}."
        }, {
            "ESS-01108", "Kan ikke hente elementer fra ventek\u00F8. {0}."
        }, {
            "ESS-01109", "F\u00E5r ikke tilgang til ventek\u00F8element for foresp\u00F8rselen {0}. {1}"
        }, {
            "ESS-01110", "Kan ikke l\u00E5se ventek\u00F8element for foresp\u00F8rselen {0}. {1}"
        }, {
            "ESS-01111", "Kan ikke sette inn ventek\u00F8element for foresp\u00F8rselen {0}. {1}"
        }, {
            "ESS-01112", "Kan ikke slette ventek\u00F8element for foresp\u00F8rselen {0}. {1}"
        }, {
            "ESS-01113", "Kan ikke sl\u00E5 p\u00E5/av ventek\u00F8element for foresp\u00F8rselen {0}. {1}"
        }, {
            "ESS-01114", "Kan ikke frigi ventek\u00F8element for foresp\u00F8rselen {0}. {1}"
        }, {
            "ESS-01115", "Kan ikke oppheve utsettelse av ventek\u00F8element for foresp\u00F8rselen {0}. {1}"
        }, {
            "ESS-01116", "Sp\u00F8rringsfeltnavnet, {0}, er ikke et gyldig navn."
        }, {
            "ESS-01117", "Verdien for sp\u00F8rringsfeltet, {0}, har en datatype som ikke st\u00F8ttes: {1}"
        }, {
            "ESS-01139", "Verdien {1} for sp\u00F8rringsfeltet {0} er ugyldig."
        }, {
            "ESS-01140", "Feil ved tilgang til opplysninger om asynkron regulering for ({0}, {1}). {2}"
        }, {
            "ESS-01141", "Asynkron regulering finnes allerede for arbeidsskift = {0}. {1}"
        }, {
            "ESS-01142", "Finner ikke asynkron regulering for arbeidsskift = {0}."
        }, {
            "ESS-01146", "Feil ved tilgang til opplysninger om asynkron regulering under kj\u00F8ring. {0}"
        }, {
            "ESS-01151", "Feil ved tilgang til opplysninger om asynkron undertrykking for arbeidsskift = {0}. {1}"
        }, {
            "ESS-01152", "Feil ved tilgang til opplysninger om asynkron allokering for arbeidstildeling = {0}. {1}"
        }, {
            "ESS-01149", "Feil ved tilgang til ikke-undertrykkede arbeidstildelinger ({0}). {1}"
        }, {
            "ESS-01150", "Kan ikke slette arbeidsskift med utest\u00E5ende asynkrone medarbeidere: {0}"
        }, {
            "ESS-01118", "Sp\u00F8rringsfeltet, {0}, har en nullverdi som ikke st\u00F8ttes for operatoren {1}."
        }, {
            "ESS-01119", "Sp\u00F8rringsfeltet, {0}, har en verdi med en datatype, {1}, som ikke st\u00F8ttes for komparatoren {2}."
        }, {
            "ESS-01120", "Sp\u00F8rringsfeltet, {0}, st\u00F8tter ikke komparatoren {1}."
        }, {
            "ESS-01143", "Kan ikke behandle filteret {0}."
        }, {
            "ESS-01121", "Kan ikke hente feltet {0}."
        }, {
            "ESS-01122", "Feil ved fors\u00F8k p\u00E5 \u00E5 f\u00E5 tilgang til informasjon for inkompatibilitet {0} for foresp\u00F8rselen {1}."
        }, {
            "ESS-01123", "Feil ved fors\u00F8k p\u00E5 \u00E5 oppdatere informasjon for inkompatibilitet {0} for foresp\u00F8rselen {1}."
        }, {
            "ESS-01124", "Feil ved fors\u00F8k p\u00E5 \u00E5 legge til informasjon for inkompatibilitet {0} for foresp\u00F8rselen {1}."
        }, {
            "ESS-01125", "St\u00F8rrelsen p\u00E5 foresp\u00F8rselsparameteren {0} som brukes for inkompatibilitet {1}, er for stor."
        }, {
            "ESS-01126", "Applikasjonen {0} er aktiv i mer enn \u00E9n gruppe."
        }, {
            "ESS-01127", "Applikasjonen {0} er ikke aktiv i noen ESS-forekomst."
        }, {
            "ESS-01130", "Applikasjonen med det logiske navnet {0} finnes med flere implementerte navn."
        }, {
            "ESS-01131", "Finner ikke applikasjon med det implementerte navnet {0}."
        }, {
            "ESS-01128", "Applikasjonen med det implementerte navnet {0} finnes med flere logiske navn."
        }, {
            "ESS-01129", "Finner ikke applikasjon med det logiske navnet {0}."
        }, {
            "ESS-01132", "F\u00E5r ikke tilgang til prosessorbindinger. {0}"
        }, {
            "ESS-01133", "Finner ikke prosessorbindingen {0}."
        }, {
            "ESS-01134", "Prosessorbindingen {0} finnes allerede."
        }, {
            "ESS-01135", "Kan ikke varsle tjeneren om endringen i prosessorbindinger. {0}"
        }, {
            "ESS-01136", "F\u00E5r ikke tilgang til varselet om endring i prosessorbindinger. {0}"
        }, {
            "ESS-01168", "Konflikt i bindingsmodus for {0}"
        }, {
            "ESS-01169", "Arbeidsskift finnes ikke {0}"
        }, {
            "ESS-01137", "Kan ikke varsle tjeneren om \u00E5 oppfriske velgeren. {0}"
        }, {
            "ESS-01138", "F\u00E5r ikke tilgang til varselet om \u00E5 oppfriske velgeren. {0}"
        }, {
            "ESS-01147", "Kan ikke hente DiagnosticState for forekomsten {0}. {1}"
        }, {
            "ESS-01148", "Kan ikke nullstille registreringer for utf\u00F8relsesgruppen {0}, isolasjonsgruppen {1}. {2}"
        }, {
            "ESS-01153", "Kan ikke legge til inkompatibilitetsl\u00E5sen {0}."
        }, {
            "ESS-01154", "Kan ikke slette inkompatibilitetsl\u00E5sen {0}."
        }, {
            "ESS-01155", "Kan ikke l\u00E5se inkompatibilitetsl\u00E5sen {0}."
        }, {
            "ESS-01156", "Kan ikke oppdatere referanseantall for inkompatibilitetsl\u00E5sen {0}."
        }, {
            "ESS-01157", "Kan ikke hente inkompatibilitetsl\u00E5ser for foresp\u00F8rselen {0}."
        }, {
            "ESS-01158", "Kan ikke l\u00E5se inkompatibilitetsl\u00E5ser for foresp\u00F8rselen {0}."
        }, {
            "ESS-01159", "Kan ikke hente foresp\u00F8rselsinkompatibilitet for foresp\u00F8rselen {0}."
        }, {
            "ESS-01160", "Kan ikke l\u00E5se foresp\u00F8rselsinkompatibilitet for foresp\u00F8rselen {0}."
        }, {
            "ESS-01161", "Kan ikke hente foresp\u00F8rselsinkompatibilitet."
        }, {
            "ESS-01162", "Kan ikke l\u00E5se foresp\u00F8rselsinkompatibilitet."
        }, {
            "ESS-01163", "Kan ikke legge til referanse for inkompatibiliteten {0}, jobbdefinisjonen {1}, foresp\u00F8rselen {2}."
        }, {
            "ESS-01164", "Referanse finnes allerede for inkompatibiliteten {0}, jobbdefinisjonen {1}, foresp\u00F8rselen {2}."
        }, {
            "ESS-01165", "Kan ikke hente metadata for inkompatibilitet fra kj\u00F8retidslager for jobbdefinisjonen {0}, foresp\u00F8rselen {1}."
        }, {
            "ESS-01177", "Kan ikke slette jobbinkompatibilitetsreferanser for foresp\u00F8rselen {0} fra kj\u00F8retidslageret."
        }, {
            "ESS-01178", "Sp\u00F8rringen for opplysninger om tjenerkoordinasjonen mislyktes."
        }, {
            "ESS-01500", "Fordeleren kan ikke startes n\u00E5r den har statusen {0}."
        }, {
            "ESS-01501", "Fordeleren kan ikke stoppes n\u00E5r den har statusen {0}."
        }, {
            "ESS-01502", "Prosessoren kan ikke startes n\u00E5r den har statusen {0}."
        }, {
            "ESS-01503", "Prosessoren kan ikke stoppes n\u00E5r den har statusen {0}."
        }, {
            "ESS-01504", "Kan ikke legge til sluttpunktet {0} for applikasjonen {1} fordi sluttpunktet {2} finnes allerede for applikasjonen {3}."
        }, {
            "ESS-01505", "Kan ikke hente opplysninger for foresp\u00F8rselen {0}. "
        }, {
            "ESS-01506", "Kan ikke opprette diagnostikktilfelle. {0}"
        }, {
            "ESS-01507", "Kan ikke registrere diagnostikkdumper eller -regler. {0}"
        }, {
            "ESS-01508", "Kan ikke avregistrere diagnostikkdumper eller -regler. {0}"
        }, {
            "ESS-01509", "Kan ikke opprette diagnostikkdumpen {0}. {1}"
        }, {
            "ESS-06832", "Kan ikke publisere metadataenes endringshendelse for {0}, appName={1}. {2}"
        }, {
            "ESS-06833", "Endringstypen {0} er ukjent for metadataene, appName={1}, metaId={2}, origServer={3}"
        }, {
            "ESS-06834", "Ignorerer endringshendelsen fordi metadataene ikke ble funnet: {0}, appName={1}. {2}"
        }, {
            "ESS-06835", "Utf\u00F8rer automatisk oppfrisking av metadata for foresp\u00F8rselen {0}, metadataene {1}."
        }, {
            "ESS-06836", "Endringer i metadata hindrer automatisk oppfrisking for foresp\u00F8rselen {0}, metadataene {1}."
        }, {
            "ESS-06837", "Kan for \u00F8yeblikket ikke oppfriske jobbmetadata for foresp\u00F8rselen {0}."
        }, {
            "ESS-06838", "F\u00E5r ikke tilgang til metadata i kj\u00F8retidslageret for foresp\u00F8rselen {0}, metadataene {1}."
        }, {
            "ESS-06839", "Det finnes allerede metadata i kj\u00F8retidslageret for foresp\u00F8rselen {0}, metadataene {1}."
        }, {
            "ESS-06840", "Kan ikke sette inn varsling om metadataendring for applikasjonen {0}, endringstypen {1}, metadata-ID-en {2}."
        }, {
            "ESS-06841", "Kan ikke sette inn varsling om metadataendring for applikasjonen {0}, endringstypen {1}, metadata-ID-en {2}."
        }, {
            "ESS-06842", "F\u00E5r ikke tilgang til varsler om metadataendring."
        }, {
            "ESS-06843", "Kan ikke fastsette det logiske applikasjonsnavnet for den implementerte applikasjonen {0}."
        }, {
            "ESS-06844", "Kan ikke fjerne parameteren {0} for foresp\u00F8rselen {1}."
        }, {
            "ESS-06845", "Kan ikke fjerne den skrivebeskyttede skranken for parameteren {0}, foresp\u00F8rselen {1}."
        }, {
            "ESS-06846", "Parameteren {0} er n\u00E5 lest for foresp\u00F8rselen {1}. Forrige oppdatering er fjernet."
        }, {
            "ESS-06847", "Kan ikke fjerne metadataene for kj\u00F8retid for foresp\u00F8rselen {0}."
        }, {
            "ESS-01601", "JobSet-foresp\u00F8rselen {0} ble fullf\u00F8rt med en ugyldig endelig tilstand, {1}."
        }, {
            "ESS-01602", "F\u00F8rste trinn er ikke definert i seriell JobSet: {0}."
        }, {
            "ESS-01603", "Feil ved fordeling av underforesp\u00F8rsler for den overordnede foresp\u00F8rselen {0}. "
        }, {
            "ESS-01604", "Kan ikke opprette {0} arbeidsenhet for foresp\u00F8rselen {1}. "
        }, {
            "ESS-01605", "Kan ikke opprette hendelsen, {0}, for foresp\u00F8rselen {1}. "
        }, {
            "ESS-01606", "Kan ikke merke foresp\u00F8rselen {0} som fullf\u00F8rt. "
        }, {
            "ESS-01607", "Foresp\u00F8rselen {0} kan ikke merkes som fullf\u00F8rt. Statusen er {1}, prosessfasen er {2}."
        }, {
            "ESS-01608", "Det oppstod en feil ved behandling av foresp\u00F8rselen {0} av foresp\u00F8rselsfordeleren. "
        }, {
            "ESS-01700", "Ukjent foresp\u00F8rselstype: {0}."
        }, {
            "ESS-01701", "Kan ikke opprette forekomst for en kj\u00F8rbar innpakker for utf\u00F8relsestype {0}."
        }, {
            "ESS-01702", "Kan ikke opprette forekomst for forh\u00E5ndsbehandlet tilbakekallbehandler for foresp\u00F8rselen {0} ved hjelp av klassenavnet, {1}."
        }, {
            "ESS-01703", "Kan ikke opprette forekomst for etterbehandlet tilbakekallbehandler for foresp\u00F8rselen {0} ved hjelp av klassenavnet, {1}."
        }, {
            "ESS-01704", "Det oppstod feil ved startstadiet under utf\u00F8relse av foresp\u00F8rselen {0}. {1} "
        }, {
            "ESS-01705", "Det oppstod feil ved sluttf\u00F8ringsstadiet under utf\u00F8relse av foresp\u00F8rselen {0}. {1} "
        }, {
            "ESS-01706", "Ugyldig resultatkode for utf\u00F8relse, {0}, for foresp\u00F8rselen {1}."
        }, {
            "ESS-01707", "Kan ikke opprette forekomst for kj\u00F8rbar fil for Java-foresp\u00F8rselen {0} ved hjelp av klassenavnet, {1}."
        }, {
            "ESS-01708", "Databasejobben for foresp\u00F8rselen {0} ble avsluttet med feilen {1}."
        }, {
            "ESS-01709", "Databasejobben for foresp\u00F8rselen {0} avsluttet med advarselen {1}."
        }, {
            "ESS-01710", "Databasejobben for foresp\u00F8rselen {0} ble avbrutt."
        }, {
            "ESS-01711", "Databasejobben for foresp\u00F8rselen {0} ble midlertidig stoppet. Verdi for midlertidig stoppet-tilstand: {1}."
        }, {
            "ESS-01712", "Kan ikke opprette databasejobb for foresp\u00F8rselen {0}."
        }, {
            "ESS-01713", "Feil ved avbrytelse av databasejobb for foresp\u00F8rselen {0}."
        }, {
            "ESS-01714", "Databasejobben for foresp\u00F8rselen {0} ble avsluttet med forretningsfeilen: {1}."
        }, {
            "ESS-01715", "Kan ikke opprette databasejobb for foresp\u00F8rselen {0} ved hjelp av jobbklassen {1} for Oracle Scheduler."
        }, {
            "ESS-01716", "Kan ikke behandle JobSet-foresp\u00F8rselen {0}. JobSet-definisjonen har ingen trinn: {1}"
        }, {
            "ESS-07031", "Feil ved transaksjonsbehandling for foresp\u00F8rselen {0}. Transaksjonen kan fors\u00F8kes p\u00E5 nytt"
        }, {
            "ESS-01900", "Feil ved konstruksjon av en ESS-kommando {0}. {1}"
        }, {
            "ESS-01901", "Ikke st\u00F8ttet verdi, {0}, for attributtet {1}."
        }, {
            "ESS-01903", "Ukjent kommandotype {0}. {1}"
        }, {
            "ESS-01904", "Dokumentet er ikke gyldig for arbeidet {0}."
        }, {
            "ESS-01905", "Attributtet {0} med verdien {1} fra kommandodokumentet stemmer samsvarer ikke med verdien {2} fra kommandoopprettelsen."
        }, {
            "ESS-01906", "Det oppstod en feil ved henting av tilgjengelig kommandoarbeid."
        }, {
            "ESS-01907", "Ingen tilgang til kommandoarbeidet {0}."
        }, {
            "ESS-01908", "Kan ikke oppdatere kommandoarbeidet {0}."
        }, {
            "ESS-01909", "Kan ikke slette kommandoarbeidet {0}."
        }, {
            "ESS-01910", "Kan ikke slette kommandoarbeidet for foresp\u00F8rselen {0}."
        }, {
            "ESS-01911", "Kan ikke sjekke inn kommandoarbeidet {0}."
        }, {
            "ESS-01912", "Kan ikke sjekke inn kommandoarbeidet for forekomsten {0}."
        }, {
            "ESS-01913", "Finner ikke kommandoarbeidet: {0}."
        }, {
            "ESS-01914", "Kommandoarbeidet {0} er ikke sjekket ut til forekomsten {1}."
        }, {
            "ESS-01915", "Kan ikke l\u00E5se kommandoarbeidet {0} etter forekomsten {1}."
        }, {
            "ESS-01970", "Feil under behandling av foresp\u00F8rselrydding."
        }, {
            "ESS-01971", "Feil under rydding av foresp\u00F8rseldata fra tabellen {0} for foresp\u00F8rselen {1}."
        }, {
            "ESS-01972", "Feil under behandling av foresp\u00F8rselrydding for \u00F8kten {0}."
        }, {
            "ESS-01973", "Feil under rydding av foresp\u00F8rseldata fra tabellen {0} for \u00F8kten {1}."
        }, {
            "ESS-01974", "Feil under rydding av foresp\u00F8rseldata fra tabellen {0} for foresp\u00F8rselen {1}, \u00F8kten {2}."
        }, {
            "ESS-01980", "Initialisering av bunkesletting mislyktes. "
        }, {
            "ESS-01981", "Kan ikke slette foresp\u00F8rselen {0}. \u00C5rsak: {1}"
        }, {
            "ESS-01982", "Utilstrekkelige privilegier til \u00E5 slette foresp\u00F8rselen {0}."
        }, {
            "ESS-01983", "Feil ved fastsettelse av foresp\u00F8rsler for bunkesletting."
        }, {
            "ESS-01984", "Det oppstod feil under utf\u00F8relse av foresp\u00F8rselen om bunkesletting, {0}. \u00C5rsak: {1}"
        }, {
            "ESS-01985", "Utf\u00F8relsen av foresp\u00F8rselen {0} ble avbrutt."
        }, {
            "ESS-01987", "Feil ved lagring under kj\u00F8ring under bunkesletting."
        }, {
            "ESS-01988", "Kan ikke l\u00E5se foresp\u00F8rsel om bunkesletting."
        }, {
            "ESS-01989", "Foresp\u00F8rselen om bunkesletting, {0}, f\u00F8rte ikke til sletting av foresp\u00F8rselen {1}. \u00C5rsak: {2}"
        }, {
            "ESS-01995", "Kan ikke opprette slette\u00F8kt."
        }, {
            "ESS-01996", "Kan ikke l\u00E5se slette\u00F8kttabellen."
        }, {
            "ESS-01997", "Har ikke tilgang til informasjon om slette\u00F8kten."
        }, {
            "ESS-01998", "Kj\u00F8retidslageroperasjonen mislyktes for slette\u00F8kten {0}."
        }, {
            "ESS-02001", "Brukeren {0} har ikke tillatelse til \u00E5 utf\u00F8re metadataobjektet {1}. Utf\u00F8relsen av foresp\u00F8rselen {2} blir avbrutt."
        }, {
            "ESS-02005", "Brukeren {0} har ikke privilegiet {1} for metadataobjektet {2}. Validering av foresp\u00F8rselen {3} mislyktes."
        }, {
            "ESS-02002", "Brukeren {0} har ikke tilstrekkelige privilegier til \u00E5 utf\u00F8re operasjonen {1}."
        }, {
            "ESS-02006", "Brukeren {0} har ikke tilstrekkelige privilegier til \u00E5 utf\u00F8re operasjonen {1} p\u00E5 jobbsettet {2}. F\u00F8lgende trinn ble ikke fullf\u00F8rt: {3}."
        }, {
            "ESS-02003", "Brukeren {0} har ikke tilstrekkelige privilegier til \u00E5 utf\u00F8re operasjonen {1} p\u00E5 foresp\u00F8rselen {2}."
        }, {
            "ESS-02004", "Bruker- eller applikasjons-ID-en {0} er ikke en gyldig oppf\u00F8ring i identitetslageret."
        }, {
            "ESS-02007", "Bruker- eller applikasjons-ID-en {0} som jobben {1} kj\u00F8rer som, er ikke en gyldig oppf\u00F8ring i identitetslageret."
        }, {
            "ESS-02008", "Den ugyldige verdien {0} er angitt for egenskapen FADataSecurityPolicyOverrides i ess-konfigurasjonen. Fortl\u00F8pende tillatelseskontroller ved hjelp av standard FND retningslinjer."
        }, {
            "ESS-02200", "Ikke samsvar mellom foresp\u00F8rselsreferanser for foresp\u00F8rselen {0}."
        }, {
            "ESS-02220", "Kan ikke levere tilbakekall av Web-tjeneste for meldingen {0} for foresp\u00F8rselen {1}."
        }, {
            "ESS-02221", "Ugyldig foresp\u00F8rselsmelding for Web-tjeneste {0} for getCompletionStatus-operasjon."
        }, {
            "ESS-05010", "Finner ikke foresp\u00F8rselen {0}."
        }, {
            "ESS-05011", "Foresp\u00F8rselen {0} ble satt til statusen {1}."
        }, {
            "ESS-05012", "Foresp\u00F8rselen {0} ble satt til statusen {2}. Den forrige statusen var {1}."
        }, {
            "ESS-05000", "Det oppstod en feil. {0}"
        }, {
            "ESS-05015", "Oracle Enterprise Scheduler. Utgaveversjon: {0}, bygg: {1}"
        }, {
            "ESS-05016", "Kj\u00F8retidslager for Oracle Enterprise Scheduler. Skjemanavn: {0}, versjon: {1}, status: {2}"
        }, {
            "ESS-05021", "Kan ikke begynne transaksjonen."
        }, {
            "ESS-05022", "Kan ikke lagre transaksjonen."
        }, {
            "ESS-05023", "Kan ikke tilbakestille transaksjonen."
        }, {
            "ESS-05024", "Kan ikke angi tidsavbrudd for transaksjon."
        }, {
            "ESS-05025", "Feil ved transaksjonsbehandling. Transaksjonen kan fors\u00F8kes p\u00E5 nytt."
        }, {
            "ESS-05038", "Finner ikke JNDI-ressursen for {0}."
        }, {
            "ESS-05039", "Feil ved lukking av JNDI-navngivningskontekst."
        }, {
            "ESS-05043", "Kan ikke lagre SQL-transaksjonen."
        }, {
            "ESS-05044", "Kan ikke tilbakestille SQL-transaksjonen."
        }, {
            "ESS-05045", "Feil ved bruk av SQL ResultSet. {0}"
        }, {
            "ESS-05046", "Kan ikke lukke et SQL ResultSet."
        }, {
            "ESS-05047", "Kan ikke lukke en SQL-setning."
        }, {
            "ESS-05048", "Kan ikke starte databasetilkoblingen."
        }, {
            "ESS-05049", "Kan ikke lukke databasetilkoblingen."
        }, {
            "ESS-05053", "Kan ikke tilordne objekt av typen {0} til CompositeData."
        }, {
            "ESS-05054", "Kan ikke tilordne CompositeData-objekt til {0}."
        }, {
            "ESS-05055", "Ugyldig tilstandsovergang fra {0} til {1} for foresp\u00F8rselen {2}."
        }, {
            "ESS-05101", "Komparatoren {1} er ugyldig med sp\u00F8rringsfeltet {0}. Gyldige komparatorer er: {2}."
        }, {
            "ESS-05100", "Operatoren {1} er ugyldig med sp\u00F8rringsfeltet {0}. Gyldige operatorer er: {2}."
        }, {
            "ESS-05102", "Verdi av typen {1} er ugyldig med sp\u00F8rringsfeltet {0}. Gyldige verdityper er: {2}."
        }, {
            "ESS-05103", "Verdi av typen null er ugyldig med sp\u00F8rringsfeltet {0}."
        }, {
            "ESS-05105", "Kan ikke egendefinere metadata av typen {0}. Det er bare mulig \u00E5 egendefinere metadata av de f\u00F8lgende typene: {1}."
        }, {
            "ESS-05106", "Egenskapen {0} kan ikke f\u00E5 tilordnet en verdi av typen {1}. Verdier for egenskapen {0} kan bare ha de f\u00F8lgende typene: {2}."
        }, {
            "ESS-05107", "Det oppstod en feil ved analyse av ID-strengen for metadataobjektet. {0}"
        }, {
            "ESS-05108", "Den brukerangitte metadatatypen {0} samsvarer ikke med metadatatypen {1} i ID-strengen for metadataobjektet"
        }, {
            "ESS-05109", "Under utf\u00F8relse av en metadatasp\u00F8rring, ble det f\u00F8lgende problemet oppdaget med ett av sp\u00F8rringsresultatene:\n{1}\nSp\u00F8rringen fortsetter men utelater metadatadelen med navnet {0}. Dette kan p\u00E5virke de forventede sp\u00F8rringsresultatene."
        }, {
            "ESS-05110", "Det oppstod en feil ved henting av metadataobjektet med navnet {0} av typen {1}."
        }, {
            "ESS-05111", "Inndatafilen {0} for massetilpasning av metadata finnes ikke eller kan ikke leses."
        }, {
            "ESS-05112", "Utdatafilen {0} for massetilpasning av metadata kan ikke skrives til."
        }, {
            "ESS-05113", "Argumenttypen st\u00F8ttes ikke: {0}"
        }, {
            "ESS-05104", "Kan ikke sjekke inn {0}-arbeidsenheten {1} for foresp\u00F8rselen {2}. {3}"
        }, {
            "ESS-05114", "Kan ikke sjekke inn {0}-arbeidsenheten {1}. {2}"
        }, {
            "ESS-05202", "Oppslag av egenskapen {0} connections.xml i ESS returnerer null. Kontroller at ADF-domenekonfigurasjonen for ESS er satt opp og konfigurert."
        }, {
            "ESS-05203", "Oppslag av egenskapen {0} connections.xml i ESS returnerer ul\u00F8st EL-uttrykk. Kontroller at ADF-domenekonfigurasjonen for ESS er satt opp og konfigurert."
        }, {
            "ESS-05204", "NamingException sl\u00E5r opp EssConnection {0}."
        }, {
            "ESS-05205", "Feil under lesing av EssConnection-symbol fra adf-domain-config."
        }, {
            "ESS-05206", "Feil under skriving av EssConnection-symbol til adf-domain-config."
        }, {
            "ESS-05704", "Det oppstod en feil ved start av MBean for MetadataService. {0}"
        }, {
            "ESS-05705", "Kan ikke lagre {0} med navnet {1} i applikasjonen {2}."
        }, {
            "ESS-05706", "{0} med navnet {1} finnes ikke i applikasjonen {2}."
        }, {
            "ESS-05707", "{0} med navnet {1} finnes allerede i applikasjonen {2}."
        }, {
            "ESS-05708", "Kan ikke slette {0} med navnet {1} i applikasjonen {2}."
        }, {
            "ESS-05490", "MBeans-registrering for tjeneste mislyktes."
        }, {
            "ESS-05710", "Det oppstod en valideringsfeil ved validering av JobSet-trinnet {0}."
        }, {
            "ESS-05709", "Metadataparameteren {0} begynner med {1}, som er et reservert parametern\u00F8kkelord."
        }, {
            "ESS-05715", "Metadataparameteren {0} kan ikke ha verdien {1}, fordi {1} er en reservert verdi."
        }, {
            "ESS-05716", "Metadataparameteren {0} kan ikke ha en tom verdi eller nullverdi."
        }, {
            "ESS-05700", "Kan ikke hente en forekomst for metadatatjeneste. {0}"
        }, {
            "ESS-00500", "Kan ikke opprette referansen for metadatatjenesten."
        }, {
            "ESS-00503", "MetadataServiceHandle er null."
        }, {
            "ESS-00501", "Kan ikke lukke referansen for metadatatjenesten."
        }, {
            "ESS-05711", "En nullverdi kan ikke brukes under utf\u00F8ring av en sp\u00F8rring mot feltet {0}."
        }, {
            "ESS-00502", "Typen metadataobjekt m\u00E5 angis"
        }, {
            "ESS-05712", "Metadataobjektet med ID-en {0} kan ikke slettes fordi det tilh\u00F8rer en av de f\u00F8lgende pakkene med begrensninger: {1}. Metadata i det egendefinerte navneomr\u00E5det, {2}, kan imidlertid slettes."
        }, {
            "ESS-05713", "Metadataobjektet med ID-en {0} kan ikke oppdateres fordi det tilh\u00F8rer en av de f\u00F8lgende pakkene med begrensninger: {1}. Metadata i kundenavneomr\u00E5det, {2}, kan imidlertid oppdateres."
        }, {
            "ESS-05714", "Metadataobjektet med ID-en {0} kan ikke tilpasses. Bare metadata i de f\u00F8lgende pakkene kan tilpasses: {1}. Metadata i kundenavneomr\u00E5det, {2}, kan imidlertid ikke tilpasses."
        }, {
            "ESS-06000", "Kan ikke hente en forekomst for kj\u00F8retidstjenesten. {0}"
        }, {
            "ESS-06002", "Kan ikke lukke referansen for kj\u00F8retidstjenesten. {0}"
        }, {
            "ESS-06003", "Systemfeil i kj\u00F8retidstjenesten. {0}"
        }, {
            "ESS-01067", "Det oppstod en feil ved tilordning av filter til CompositeData."
        }, {
            "ESS-01068", "Uventet type, {0}, for filterverdien {1}."
        }, {
            "ESS-01069", "Ugyldige nullinndata for et filter, {0}."
        }, {
            "ESS-01176", "Triggere st\u00F8ttes ikke."
        }, {
            "ESS-06100", "Finner ingen foresp\u00F8rsel for den angitte ID-en {0}."
        }, {
            "ESS-06102", "Det oppstod en feil ved start av MBean for RuntimeService."
        }, {
            "ESS-06500", "Starter ESS-ressursadapteren."
        }, {
            "ESS-06501", "Stopper ESS-ressursadapteren."
        }, {
            "ESS-06502", "Aktivering av sluttpunkt for {0}."
        }, {
            "ESS-06503", "Deaktivering av sluttpunkt for {0}."
        }, {
            "ESS-06534", "{0} er en ESS-vertsapplikasjon uten versjon. Vertsapplikasjoner uten versjoner frar\u00E5des og blir ikke st\u00F8ttet i senere utgivelser. Noen funksjoner st\u00F8ttes bare i applikasjoner med versjoner."
        }, {
            "ESS-06510", "Registrerer applikasjonen {0} via ClassLoader: {1}"
        }, {
            "ESS-06511", "Registrert applikasjon: {0}\nadfConfigUrl: {1}\nconnUrl: {2}"
        }, {
            "ESS-06512", "Fjernet registrert konfigurasjon for applikasjonen {0}."
        }, {
            "ESS-06514", "Applikasjonen {0} er allerede registrert."
        }, {
            "ESS-06515", "Det logiske navnet til denne applikasjonen, {0}, er allerede i bruk av de f\u00F8lgende distribuerte applikasjonene (muligens i ulike domener): {1}."
        }, {
            "ESS-06516", "Det implementerte navnet p\u00E5 denne applikasjonen, {0}, brukes allerede av de f\u00F8lgende logiske applikasjonene (muligens i ulike domener): {1}."
        }, {
            "ESS-06517", "Det logiske applikasjonsnavnet {0} er et reservert n\u00F8kkelord."
        }, {
            "ESS-06521", "Kan ikke starte foresp\u00F8rselsfordeler."
        }, {
            "ESS-06522", "Kan ikke starte foresp\u00F8rselsprosessor."
        }, {
            "ESS-06523", "Kan ikke starte tjenesten for systemhendelse."
        }, {
            "ESS-06529", "Kan ikke starte tjenesten for endringshendelse."
        }, {
            "ESS-06524", "Kan ikke starte tjenesten for applikasjonshendelse."
        }, {
            "ESS-06525", "Kan ikke starte livstegnoverv\u00E5keren."
        }, {
            "ESS-06526", "Kan ikke oppdatere konfigurasjonsinformasjon."
        }, {
            "ESS-06527", "Kan ikke starte utsatt overv\u00E5king."
        }, {
            "ESS-06528", "Kan ikke starte arbeider for arbeidsenheten."
        }, {
            "ESS-06530", "Fordeleren kan ikke startes n\u00E5r den har statusen {0}."
        }, {
            "ESS-06531", "Fordeleren kan ikke stoppes n\u00E5r den har statusen {0}."
        }, {
            "ESS-06532", "Prosessoren kan ikke startes n\u00E5r den har statusen {0}."
        }, {
            "ESS-06533", "Prosessoren kan ikke stoppes n\u00E5r den har statusen {0}."
        }, {
            "ESS-06538", "Det finnes ikke noe sluttpunkt for {0}."
        }, {
            "ESS-06539", "Kan ikke opprette sluttpunkt for {0}."
        }, {
            "ESS-06543", "Kan ikke deaktivere sluttpunkt for applikasjonen {0}."
        }, {
            "ESS-06540", "Kan ikke hente et sluttpunkt for \u00E5 kj\u00F8re fordeleren for applikasjonen {0}."
        }, {
            "ESS-06541", "Feil under fordeling for applikasjonen {0}."
        }, {
            "ESS-06542", "Feil ved henting av applikasjoner for fordeling."
        }, {
            "ESS-06557", "Kan ikke starte livstegnarbeideren {0}."
        }, {
            "ESS-06558", "Kan ikke hente et sluttpunkt for \u00E5 kj\u00F8re et livstegn for applikasjonen {0}."
        }, {
            "ESS-06559", "Feil under livstegnoverv\u00E5king for applikasjonen {0}."
        }, {
            "ESS-06560", "Hendelsesarbeideren oppdaget en feil. "
        }, {
            "ESS-06570", "Kan ikke hente metadata for arbeidstildelingen {0}. "
        }, {
            "ESS-06573", "Kan ikke starte arbeidstildelingen {0}."
        }, {
            "ESS-06574", "Kan ikke starte sultetr\u00E5d for arbeidstildelingen {0}."
        }, {
            "ESS-06588", "Kan ikke binde den interne ESS-arbeidstildelingen. {0}."
        }, {
            "ESS-06575", "Hopper over den inaktive arbeidstildelingen {0}."
        }, {
            "ESS-06576", "Binder standardarbeidstildeling."
        }, {
            "ESS-06589", "Binder den interne ESS-arbeidstildelingen."
        }, {
            "ESS-06577", "Hopper over det inaktive arbeidsskiftet {0} for arbeidstildelingen {1}."
        }, {
            "ESS-06578", "Startet arbeidstildelingen {0}."
        }, {
            "ESS-06579", "Stoppet arbeidstildelingen {0}."
        }, {
            "ESS-06584", "Ny lasting av metadata for arbeidstilordningen {0}. "
        }, {
            "ESS-06580", "Hopper over den ugyldige arbeidstildelingen {0}."
        }, {
            "ESS-06581", "Hopper over den ugyldige arbeidstildelingsbindingen {0}."
        }, {
            "ESS-06582", "Hopper over den fullf\u00F8rte arbeidstildelingen {0}."
        }, {
            "ESS-06583", "Kan ikke slette den bundne arbeidstildelingen {0}."
        }, {
            "ESS-06587", "Ugyldig oppdatering av den bundne arbeidstildelingen {0}."
        }, {
            "ESS-06585", "Kan ikke binde WorkAssignment {0} p\u00E5 grunn av det ugyldige arbeidsskiftet {1}."
        }, {
            "ESS-06586", "Arbeidstildelingen {0} m\u00E5 inneholde minst ett bundet arbeidsskift."
        }, {
            "ESS-06645", "Spesialiseringen {1} er formulert feil og ugyldig for arbeidstildelingen {0}."
        }, {
            "ESS-06646", "Ikke-tom spesialisering er n\u00F8dvendig for eksklusiv binding for arbeidstildelingen {0}."
        }, {
            "ESS-06647", "Eksklusiv modus er ikke tillatt for binding med omfanget {1}, arbeidstildelingen {0}."
        }, {
            "ESS-06571", "Kan ikke hente metadata for arbeidsskiftet ({0}) for arbeidstildelingen ({1})."
        }, {
            "ESS-06572", "Kan ikke hente planlagte metadata ({0}) for arbeidstildelingen ({1})."
        }, {
            "ESS-06590", "Det oppstod en feil for arbeideren for arbeidstildelingen {0}. "
        }, {
            "ESS-06592", "Feil ved behandling av foresp\u00F8rselen {0} for applikasjonen {1}."
        }, {
            "ESS-06593", "Den n\u00F8dvendige egenskapen, {0}, finnes ikke i meldingen som er mottatt for arbeidstildelingen {1}."
        }, {
            "ESS-06594", "Kan ikke planlegge mer arbeid for arbeidstildelingen {0}. {1}"
        }, {
            "ESS-06595", "Kan ikke oppdatere foresp\u00F8rselshistorikk for foresp\u00F8rselen {0}."
        }, {
            "ESS-06640", "Arbeideren oppdaget en feil. "
        }, {
            "ESS-06641", "Kan ikke planlegge mer arbeid. {0}"
        }, {
            "ESS-06610", "Kan ikke behandle foresp\u00F8rselen {0}, {1} stadium."
        }, {
            "ESS-06617", "Kan ikke trekke ut hendelsesopplysninger for hendelsesnavnet {0}. "
        }, {
            "ESS-06618", "Feil ved fordeling av hendelsen {0}, foresp\u00F8rselen {1}, til foresp\u00F8rselslyttere."
        }, {
            "ESS-06620", "Kan ikke hente et sluttpunkt for applikasjonen {0}."
        }, {
            "ESS-06621", "Det oppstod en feil ved kall til sluttpunkt for applikasjonen {0}."
        }, {
            "ESS-06622", "Det oppstod en feil ved kall til sluttpunkt for applikasjonen {0}, metoden {1}."
        }, {
            "ESS-06630", "Feil ved start av arbeidsstyrerarbeid."
        }, {
            "ESS-06631", "Kan ikke tildele tr\u00E5den. Maksimalt antall tr\u00E5der er tildelt for denne reserven: {0}"
        }, {
            "ESS-06632", "Kan ikke tildele tr\u00E5den. Maksimalt antall tr\u00E5der for klienten er tildelt for denne reserven: {0}"
        }, {
            "ESS-06700", "Kan ikke sjekke inn hendelsesarbeidet {0} for hendelsen {1}, foresp\u00F8rselen {2}. "
        }, {
            "ESS-06701", "Kan ikke publisere hendelse for foresp\u00F8rsellytter under behandling av arbeidet {0}. Hendelse: {1}, foresp\u00F8rsel: {2}. "
        }, {
            "ESS-06710", "Kan ikke fordele hendelsen {0} for foresp\u00F8rselen {1} til hendelseslytteren."
        }, {
            "ESS-06711", "Det oppstod en feil ved aktivering av hendelseslytter for foresp\u00F8rselen {0}. Hendelsesnavn: {1}, hendelsesforesp\u00F8rsel: {2}"
        }, {
            "ESS-06712", "Hendelseslytterhandling for hendelsen {0}, foresp\u00F8rselen {1}. Status: [{2}], melding: [{3}]"
        }, {
            "ESS-06713", "Leveringsgrensen er n\u00E5dd for hendelsen {0}, foresp\u00F8rselen {1}. Ingen flere leveringsfors\u00F8k blir utf\u00F8rt."
        }, {
            "ESS-06714", "Kan ikke autentisere brukeren {0}. Fordel hendelsen {1} for foresp\u00F8rselen {2} som et uprivilegert kall. Feil: [{3}]"
        }, {
            "ESS-06800", "Feil ved behandling av {0}-hendelsen for foresp\u00F8rselen {1} av foresp\u00F8rselsfordeler."
        }, {
            "ESS-06802", "Foresp\u00F8rselen {0} har statusen {1}. Hopper over behandlingen."
        }, {
            "ESS-06803", "Foresp\u00F8rselen {0} har statusen {1}. Hopper over behandlingen og sletter fra ventek\u00F8en."
        }, {
            "ESS-06804", "Foresp\u00F8rselen {0} er UTL\u00D8PT. Hopper over behandlingen og sletter fra ventek\u00F8en."
        }, {
            "ESS-06805", "Foresp\u00F8rselen {0} har den ugyldige statusen {1} ({2}). Hopper over behandlingen og sletter fra ventek\u00F8en."
        }, {
            "ESS-06806", "Finner ikke foresp\u00F8rselen {0} i kj\u00F8retidslager. Hopper over behandlingen og sletter fra ventek\u00F8en."
        }, {
            "ESS-06807", "Det oppstod en feil under fordeling av foresp\u00F8rsler."
        }, {
            "ESS-06816", "Feil ved behandling av foresp\u00F8rselen {0} av foresp\u00F8rselsfordeleren."
        }, {
            "ESS-06817", "Det finnes ingen underforesp\u00F8rsler for den midlertidig stoppede foresp\u00F8rselen {0}. Utf\u00F8relsen av foresp\u00F8rselen vil bli gjenopptatt."
        }, {
            "ESS-06820", "Kan ikke hente plan for foresp\u00F8rselen {1}. "
        }, {
            "ESS-06821", "Kan ikke oppdatere feilopplysningene for foresp\u00F8rselen {0}. {1}"
        }, {
            "ESS-06830", "Det oppstod en feil ved behandling av arbeid etter utf\u00F8relsen for foresp\u00F8rselen {0}. WorkId: {1}"
        }, {
            "ESS-06831", "Kan ikke behandle arbeid etter utf\u00F8relsen for foresp\u00F8rselen {0}. Statusen er {1}, prosessfasen er {2}. WorkId: {3}"
        }, {
            "ESS-07000", "Feil ved behandling av {0}-hendelsen for foresp\u00F8rselen {1} av foresp\u00F8rselsprosessoren."
        }, {
            "ESS-07001", "Feil ved behandling av foresp\u00F8rselen {0}."
        }, {
            "ESS-07019", "Feil ved behandling av foresp\u00F8rselen {0}. {1}"
        }, {
            "ESS-07002", "Kan ikke hente kj\u00F8rbar innpakker for systemet for foresp\u00F8rselen {0}."
        }, {
            "ESS-07003", "Utf\u00F8relsesadvarsel for foresp\u00F8rselen {0}. \u00C5rsak: {1}"
        }, {
            "ESS-07004", "Utf\u00F8relsesfeil for foresp\u00F8rselen {0}. \u00C5rsak: {1}"
        }, {
            "ESS-07005", "Utf\u00F8relse avbrutt for foresp\u00F8rselen {0}. \u00C5rsak: {1}"
        }, {
            "ESS-07006", "Kan ikke avbryte foresp\u00F8rselen {0}."
        }, {
            "ESS-07012", "Ugyldig handling ({0}) ble returnert fra forh\u00E5ndsbehandlet utg\u00E5ende kall for foresp\u00F8rselen {1}. Setter til statusen {2}."
        }, {
            "ESS-07013", "Ugyldig handling ({0}) ble returnert fra etterbehandlet utg\u00E5ende kall for foresp\u00F8rselen {1}. Setter til statusen {2}."
        }, {
            "ESS-07014", "Forsinker behandling av foresp\u00F8rselen {0} med {1} minutter."
        }, {
            "ESS-07015", "Det oppstod en feil under opprydding av databasejobb for foresp\u00F8rselen {0}."
        }, {
            "ESS-07016", "Kan ikke behandle oppdateringshendelse for foresp\u00F8rselen {0}."
        }, {
            "ESS-07017", "Kan ikke behandle oppdateringshendelse for foresp\u00F8rselen {0} i tilstanden {1}."
        }, {
            "ESS-07020", "Kan ikke hente et sluttpunkt for applikasjonen {0}."
        }, {
            "ESS-07021", "Ugyldig arbeidsenhetshandling for foresp\u00F8rselen {0}, arbeidsenheten {1}, handlingen {2}."
        }, {
            "ESS-07060", "Ugyldig arbeidsenhetshandling, {0}, for arbeidsenheten {1}."
        }, {
            "ESS-07022", "Ugyldig sluttpunkthandling for foresp\u00F8rselen {0}, trinnet {1}, handlingen {2}."
        }, {
            "ESS-07018", "Kan ikke behandle oppdateringshendelse for foresp\u00F8rselen {0} i tilstanden {1}."
        }, {
            "ESS-07023", "Feil ved behandling av tidsavbrutte foresp\u00F8rsler. {0}."
        }, {
            "ESS-07061", "Det oppstod en feil ved start av behandling av en oppdateringsarbeidsenhet for foresp\u00F8rselen {0}. Den innkommende asynkrone statusen er {1}. Feilmelding: [{2}] {3}"
        }, {
            "ESS-07024", "Avviser oppdateringshendelse for foresp\u00F8rselen {0}. {1}. Resultatstatus = {2}. Resultatmelding = {3}. Meldingstekst = {4}."
        }, {
            "ESS-07025", "Kan ikke tildele en asynkron medarbeider for foresp\u00F8rselen {0}. ({1}, {2}). ExecutionType = {3}."
        }, {
            "ESS-07026", "Kan ikke frigi en asynkron medarbeider for foresp\u00F8rselen {0}. ({1}, {2}). ExecutionType = {3}."
        }, {
            "ESS-07029", "Konfigurasjon av asynkron regulering finnes ikke for arbeidsskift = {0}."
        }, {
            "ESS-07027", "Kan ikke avslutte foresp\u00F8rselen {0}."
        }, {
            "ESS-07028", "Feil ved start eller utf\u00F8relse av applikasjonssluttpunktet for foresp\u00F8rselen {0}. Kontroller applikasjonsstatusen til den logiske applikasjonen {1}."
        }, {
            "ESS-07030", "Gjenoppretter oppdateringsarbeidsenheten {0} for foresp\u00F8rselen {1}, som kanskje var under utf\u00F8relse. Ny levering kan skje."
        }, {
            "ESS-07032", "Fors\u00F8k p\u00E5 utf\u00F8relse av arbeidsenhet, {0}, samsvarer ikke med fors\u00F8k p\u00E5 utf\u00F8relse av foresp\u00F8rsel, {1}, for foresp\u00F8rselen {2}."
        }, {
            "ESS-07033", "Jobblogikk indikerer at det oppstod en systemfeil under utf\u00F8relse av en asynkron Java-jobb for foresp\u00F8rselen {0}. Jobbfeil: {1}."
        }, {
            "ESS-07034", "Jobblogikk indikerer at det oppstod en forretningsfeil under utf\u00F8relse av en asynkron Java-jobb for foresp\u00F8rselen {0}. Jobbfeil: {1}."
        }, {
            "ESS-07035", "Jobblogikk indikerer at det oppstod en advarsel under utf\u00F8relse av en asynkron Java-jobb for foresp\u00F8rselen {0}. Jobbadvarsel: {1}."
        }, {
            "ESS-07036", "Det oppstod en systemfeil under behandling av foresp\u00F8rselen {0}, og foresp\u00F8rselen kan ikke gjenopprettes. Kontroller tjenerloggene. (Prosessfase = {1})."
        }, {
            "ESS-07037", "Feil ved utf\u00F8relse av erstatninger for foresp\u00F8rselen {0}"
        }, {
            "ESS-07038", "Kan ikke initialisere jobbkontekstutvidelser for foresp\u00F8rselen {0} p\u00E5 stadiet {1}"
        }, {
            "ESS-07039", "Kan ikke rydde opp i jobbkontekst for foresp\u00F8rselen {0} p\u00E5 stadiet {1}"
        }, {
            "ESS-07041", "Kan ikke hente alternativt milj\u00F8 for applikasjonen {0}"
        }, {
            "ESS-07040", "Kan ikke avslutte jobbkontekst for foresp\u00F8rselen {0}"
        }, {
            "ESS-07042", "Forventet klasse, {0}, er ikke tilgjengelig for foresp\u00F8rselsmodusen {1}"
        }, {
            "ESS-07043", "Kan ikke hente filkatalog for plattformforesp\u00F8rsel for foresp\u00F8rselen {0}"
        }, {
            "ESS-07044", "Kan ikke opprette forekomst for EJB-jobbforesp\u00F8rselen {0}"
        }, {
            "ESS-07045", "Kan ikke utf\u00F8re EJB-jobbforesp\u00F8rselen {0}. \u00C5rsak: {1}"
        }, {
            "ESS-07046", "Kan ikke avbryte EJB-jobbforesp\u00F8rselen {0}"
        }, {
            "ESS-07047", "Metadataparameteren {0} er ikke angitt i jobbdefinisjonen for foresp\u00F8rselen {1}."
        }, {
            "ESS-07048", "Feil ved henting av p\u00E5loggingsinformasjon for CSF-n\u00F8kkelen {0} ved behandling av foresp\u00F8rselen {1}."
        }, {
            "ESS-07049", "Feil ved henting av ESS-konfigurasjonen for applikasjonen {0} ved behandling av foresp\u00F8rselen {1}."
        }, {
            "ESS-07050", "Oppfrisker inkompatibiliteter under kj\u00F8ring for foresp\u00F8rselen {0}."
        }, {
            "ESS-07200", "Ugyldig workDirectory er angitt for startet jobbforesp\u00F8rsel {0}: {1} finnes ikke."
        }, {
            "ESS-07201", "Feil ved start av spawnAgent for startet jobbforesp\u00F8rsel {0}."
        }, {
            "ESS-07202", "Feil ved \u00E5pning av utdatastr\u00F8m til spawnAgent for startet jobbforesp\u00F8rsel {0}."
        }, {
            "ESS-07203", "spawnAgent ble avsluttet ved start av startet jobbforesp\u00F8rsel {0}."
        }, {
            "ESS-07204", "spawnAgent kan ikke starte prosessen for startet jobbforesp\u00F8rsel {0} med kommandolinjen {1}. \u00C5rsak = {2}"
        }, {
            "ESS-07205", "spawnAgent ble avsluttet f\u00F8r fullf\u00F8ring av den startede prosessen for startet jobbforesp\u00F8rsel {0} med kommandolinjen {1}."
        }, {
            "ESS-07206", "Feil ved venting p\u00E5 fullf\u00F8ring av startet jobbforesp\u00F8rsel {0} med kommandolinjen {1}."
        }, {
            "ESS-07207", "Ugyldig avslutningskode ble returnert av startet prosess for startet jobbforesp\u00F8rsel {0} med kommandolinjen {1}."
        }, {
            "ESS-07208", "Feil under opprydding etter fullf\u00F8ring for startet jobbforesp\u00F8rsel {0} med kommandolinjen {1}."
        }, {
            "ESS-07209", "Feil ved henting av DomainConfigDirectory ved hjelp av JRF ServerPlatformSupportFactory-API."
        }, {
            "ESS-07210", "Feil ved registrering av avslutningsbinding for startet jobbforesp\u00F8rsel {0}."
        }, {
            "ESS-07211", "Feil ved avregistrering av avslutningsbinding for startet jobbforesp\u00F8rsel {0}."
        }, {
            "ESS-07212", "Feil ved oppdatering av processId for startet jobbforesp\u00F8rsel {0}."
        }, {
            "ESS-07213", "Bruker Perl SpawnAgent {1} sammen med perl-tolker ved {2} for startet jobbforesp\u00F8rsel {0}."
        }, {
            "ESS-07214", "Feil ved lokalisering av Perl spawnAgent-skript for startet jobbforesp\u00F8rsel {0}."
        }, {
            "ESS-07215", "Feil ved lokalisering av Perl-tolker for startet jobbforesp\u00F8rsel {0}."
        }, {
            "ESS-07216", "Bruker Java SpawnAgent fra {1} for den startede jobbforesp\u00F8rselen {0}."
        }, {
            "ESS-07217", "Feil ved henting av SpawnAgent-konfigurasjon."
        }, {
            "ESS-07218", "Finner ikke Perl-tolker fra WebTier-plasseringen for FusionApps."
        }, {
            "ESS-07300", "Ugyldig WebServiceJobDefinition for foresp\u00F8rselen {0}, egenskapsverdien {1} er ugyldig."
        }, {
            "ESS-07301", "Etter-erstatning WebService INVOKE_MESSAGE for foresp\u00F8rselen {0}:\n{1}"
        }, {
            "ESS-07302", "WebService INVOKE_MESSAGE-erstatningsfeil for foresp\u00F8rselen {0}."
        }, {
            "ESS-07303", "WebService WSDL URL-erstatningsfeil for foresp\u00F8rselen {0}."
        }, {
            "ESS-07304", "WebService WSDL URL-feil ved henting for foresp\u00F8rselen {0}."
        }, {
            "ESS-07305", "Ugyldig URL for WebService-sluttpunkt for foresp\u00F8rselen {0} i WSDL hentet fra {1}."
        }, {
            "ESS-07306", "Egenskapen WS_SECURITY_OPTION er ikke angitt ELLER egenskapsverdien WS_SECURITY_OPTION i WebServiceJob JobDefinition for foresp\u00F8rselen {0} er ugyldig."
        }, {
            "ESS-07307", "WS_HTTP_BASIC_AUTH_CSF_KEY er ikke konfigurert i JobDefinition for foresp\u00F8rselen {0}."
        }, {
            "ESS-07308", "Feil ved bruk av JRF PortConfig API til \u00E5 fastsl\u00E5 ESS WebService URL-prefiks."
        }, {
            "ESS-07309", "Beregnet URL for WebService-tilbakekall for asynkron WebServiceJob: {0}."
        }, {
            "ESS-07310", "Feil ved start av Web-tjenesteoperasjonen {1} for foresp\u00F8rselen {0}."
        }, {
            "ESS-07311", "WebService-operasjonen {1} for foresp\u00F8rselen {0} resulterer i SOAPFault med FaultCode = {2} og FaultString = {3}."
        }, {
            "ESS-07312", "Feil ved lagring av WebService-operasjonens meldings-ID for foresp\u00F8rselen {0}."
        }, {
            "ESS-07313", "Feil ved henting av WebService-operasjonens meldings-ID for foresp\u00F8rselen {0}."
        }, {
            "ESS-07314", "WebService-operasjonen for foresp\u00F8rselen {0} kan ikke avbrytes ettersom Avbryt operasjon-egenskaper ikke er angitt i WebServiceJobDefinition."
        }, {
            "ESS-07315", "WebService-operasjonen for foresp\u00F8rselen {0} kan ikke avbrytes ettersom Avbryt-meldingen som er angitt i WebServiceJobDefinition, er ugyldig."
        }, {
            "ESS-07316", "WebService WS_CANCEL_MESSAGE-erstatningsfeil for foresp\u00F8rselen {0}."
        }, {
            "ESS-07317", "Feil ved start av avbrudd av Web-tjenesteoperasjonen {1} for foresp\u00F8rselen {0}."
        }, {
            "ESS-07318", "Avbrudd av WebService-operasjonen {1} for foresp\u00F8rselen {0} resulterer i SOAPFault med FaultCode = {2} og FaultString = {3}."
        }, {
            "ESS-07319", "Feil ved henting av Web-tjenestens SOAPResponse-nyttelast for foresp\u00F8rselen {0}."
        }, {
            "ESS-07320", "Feil ved registrering av Web-tjenestesvar som jobbutdata for foresp\u00F8rselen {0}."
        }, {
            "ESS-07321", "WebService-jobbutdata for foresp\u00F8rsen {0}:\n{1}."
        }, {
            "ESS-07322", "Feil ved henting av p\u00E5loggingsinformasjon fra CredentialStore ved hjelp av CSF-n\u00F8kkelen {0}."
        }, {
            "ESS-07323", "Ingen basis-URL er angitt for den relative URL-adressen {0} = {1} for foresp\u00F8rselen {2}."
        }, {
            "ESS-07324", "Feil ved henting av JobDefinition for WebService for foresp\u00F8rselen {0}."
        }, {
            "ESS-07325", "Feil ved henting av adresseringshodet wsa:relatesTo fra tilbakekallingsmelding ved hjelp av DISI ServiceRequestTransport."
        }, {
            "ESS-07326", "Ugyldig SOAP-svarmelding, feil ved behandling av melding fra tilbakekallingsservlet for WebServiceJob."
        }, {
            "ESS-07327", "Feil ved behandling av tilbakekallingssvar for WebServiceJob i ServiceResponseTransport."
        }, {
            "ESS-07328", "Feil ved behandling av tilbakekallingsmelding for WebServiceJob i ProviderRequest."
        }, {
            "ESS-07329", "Fremdriftsmelding for WebServiceJob tillates ikke for foresp\u00F8rselen {0}."
        }, {
            "ESS-07360", "EssPolicyManager-forekomstoppslag fors\u00F8kte \u00E5 sende en NULL PolicyContext."
        }, {
            "ESS-07361", "EssPolicyManager-forekomstoppslag fors\u00F8kte \u00E5 sende tomt eller NULL applikasjonsnavn."
        }, {
            "ESS-07362", "Feil ved publisering av WsmPolicyUpdateEvent for applikasjonen {0}."
        }, {
            "ESS-07332", "Feil ved registrering av retningslinjesamlingen {0} hos OWSM."
        }, {
            "ESS-07364", "Feil ved avregistrering av retningslinjesamlingen {0} hos OWSM."
        }, {
            "ESS-07365", "Feil ved opprettelse av retningslinjesamling for foresp\u00F8rselen {0}."
        }, {
            "ESS-07366", "Feil ved henting av retningslinjesamling for jobbdefinisjonen {0}."
        }, {
            "ESS-07367", "Feil ved validering av {0}-retningslinjeemneregistrering hos tilgangspunkt for OWSM-retningslinjer for foresp\u00F8rselen {1}."
        }, {
            "ESS-07500", "Feil ved analyse av attributtet {0}. {1}"
        }, {
            "ESS-07501", "Feil ved oppstart av kommandoarbeider. "
        }, {
            "ESS-07502", "Kan ikke sette foresp\u00F8rselsstatusen til VALIDATION_FAILED for foresp\u00F8rselen {0}. {1}"
        }, {
            "ESS-07503", "Dokumentkonvertering mislyktes for kommandoarbeidet {0}. Kommandotype: {1}, foresp\u00F8rsel: {2}."
        }, {
            "ESS-07505", "Valideringen av foresp\u00F8rselen {0} mislyktes."
        }, {
            "ESS-07506", "Kan ikke sjekke inn kommandoarbeidet {0} for kommandoen {1}, foresp\u00F8rselen {2}."
        }, {
            "ESS-07507", "Ukjent kommandotype, {0}, for kommandoarbeidet {1}."
        }, {
            "ESS-07508", "Det oppstod en feil ved kall til sluttpunkt for applikasjonen {0} under behandling av kommandoen {1} for foresp\u00F8rselen {2}."
        }, {
            "ESS-07509", "Kan ikke utf\u00F8re kommandoen {0} for foresp\u00F8rselen {1} for kommandoarbeidet {2}."
        }, {
            "ESS-07510", "Kan ikke oppdatere kommandoen {0} for foresp\u00F8rselen {1} for kommandoarbeidet {2}."
        }, {
            "ESS-07540", "Kan ikke fullf\u00F8re foresp\u00F8rselen {0} under gruppeopprydding for utf\u00F8relsesgruppen {1}, isolasjonsgruppen {2}."
        }, {
            "ESS-07541", "Kan ikke hente liste over ufullstendige foresp\u00F8rsler for utf\u00F8relsesgruppen {0}, isolasjonsgruppen {1}."
        }, {
            "ESS-07542", "Kan ikke fjerne registreringer for utf\u00F8relsesgruppen {0}, isolasjonsgruppen {1}."
        }, {
            "ESS-07543", "Kan ikke l\u00E5se slettetabell for gjenoppretting."
        }, {
            "ESS-07544", "Kan ikke sette inn rad for prosessgruppen {0}, isolasjonsgruppen {1}, handlingen {2}."
        }, {
            "ESS-07545", "Kan ikke slette rad for prosessgruppen {0}, isolasjonsgruppen {1}, handlingen {2}."
        }, {
            "ESS-07546", "Kan ikke utf\u00F8re sp\u00F8rring i rad for prosessgruppen {0}, isolasjonsgruppen {1}, handlingen {2}."
        }, {
            "ESS-07552", "Kan ikke sette inn konfigurasjon for applikasjonen {0} i prosessgruppen {1}."
        }, {
            "ESS-07553", "Kan ikke slette konfigurasjon for applikasjonen {0} i prosessgruppen {1}."
        }, {
            "ESS-07554", "Kan ikke oppdatere konfigurasjon for applikasjonen {0} i prosessgruppen {1}."
        }, {
            "ESS-07555", "Kan ikke utf\u00F8re sp\u00F8rring etter konfigurasjon for applikasjonen {0} i prosessgruppen {1}."
        }, {
            "ESS-07556", "Finner ikke konfigurasjon for applikasjonen {0} i prosessgruppen {1}."
        }, {
            "ESS-07557", "Det finnes en konfigurasjon for applikasjonen {0} i prosessgruppen {1}."
        }, {
            "ESS-07558", "Kan ikke konvertere {2} for applikasjonen {0} i prosessgruppen {1}."
        }, {
            "ESS-07559", "Egenskapen {0} er definert som uforanderlig i basisapplikasjonen."
        }, {
            "ESS-07560", "Egenskapen {0} er uforanderlig."
        }, {
            "ESS-07561", "Egenskapsnavnet {0} er et reservert ESS-egenskapsnavn."
        }, {
            "ESS-07562", "Egenskapen {0} er definert. En oppdateringsoperasjon skal brukes."
        }, {
            "ESS-07563", "Kan ikke sette inn konfigurasjon for tjeneren {0} i prosessgruppen {1}."
        }, {
            "ESS-07564", "Kan ikke slette konfigurasjoner i prosessgruppen {0}."
        }, {
            "ESS-07565", "Kan ikke oppdatere konfigurasjon for tjeneren {0} i prosessgruppen {1}."
        }, {
            "ESS-07566", "Kan ikke sp\u00F8rre om konfigurasjon for tjeneren {0} i prosessgruppen {1}."
        }, {
            "ESS-07567", "Finner ikke konfigurasjon for tjeneren {0} i prosessgruppen {1}."
        }, {
            "ESS-07568", "Det finnes allerede en konfigurasjon for tjeneren {0} i prosessgruppen {1}."
        }, {
            "ESS-07569", "Det oppstod en feil under oppdateringen av Scheduler-tjenerkonfigurasjonen for tjeneren {0} i prosessgruppen {1}."
        }, {
            "ESS-07575", "Feil ved innsetting av koblingen {0} med verdien {1} for gruppen {2}."
        }, {
            "ESS-07576", "Feil ved henting av koblingen {0} fra gruppen {1}."
        }, {
            "ESS-07577", "Feil ved sletting av alle oppf\u00F8ringer i koblingstabell."
        }, {
            "ESS-07581", "Kan ikke slette koblinger for URN-adressene {0} fra gruppen {1}."
        }, {
            "ESS-08000", "Verdien for filteret er null."
        }, {
            "ESS-08001", "Ugyldig komparator for sikkerhetsfilter."
        }, {
            "ESS-08002", "En ugyldig verdi ble sendt til navnet p\u00E5 RuntimeDataPermission: {0}. Kontroller tjenerloggene. "
        }, {
            "ESS-08003", "Det ikke-st\u00F8ttede sp\u00F8rringsfeltet {0} er angitt i navnet p\u00E5 RuntimeDataPermission. Kontroller tjenerloggene. "
        }, {
            "ESS-09000", "Kan ikke utf\u00F8re oversettelsestjenesten med ressursbuntene {0} for den regionale innstillingen {1} p\u00E5 grunn av en kj\u00F8retidsfeil."
        }, {
            "ESS-09001", "Finner ikke meldingen med den forespurte n\u00F8kkelen {0} i de tilknyttede ressursbuntene."
        }, {
            "ESS-09002", "{0} er ikke en gyldig {1}-implementering."
        }, {
            "ESS-09003", "Kan ikke opprette forekomst for fabrikkimplementeringen for oversettelsestjenesten, {0}."
        }, {
            "ESS-09004", "Kan ikke hente en gyldig forekomst av underliggende oracle.javatools ResourceBundleManager. Oversettelse av metadata for utviklingstidspunkt st\u00F8ttes ikke."
        }, {
            "ESS-09005", "Det oppstod et MDS-unntak ved utf\u00F8ring av MDS-operasjoner."
        }, {
            "ESS-09400", "Det oppstod et unntak for utf\u00F8relseskontekst."
        }, {
            "ESS-09402", "Kan ikke kompilere uttrykk for regelmessighet."
        }, {
            "ESS-09403", "Planlistegrensen m\u00E5 v\u00E6re et heltall som ikke er negativt."
        }, {
            "ESS-09404", "Startdatoen for planlisten kan ikke v\u00E6re null."
        }, {
            "ESS-09405", "Startdatoen for planen kan ikke v\u00E6re etter sluttdatoen."
        }, {
            "ESS-09406", "Analyserer unntak. Det kan bare angis gjentakelsesfelt for \u00E9n type dag."
        }, {
            "ESS-09407", "Analyseunntak: En forekomst basert p\u00E5 ukenummer kan bare brukes med \u00E5rlig frekvens."
        }, {
            "ESS-09408", "Analyseunntak: En forekomst basert p\u00E5 ukenummer kan ikke brukes med en m\u00E5nedlig forekomst."
        }, {
            "ESS-07701", "Egenskapen {0} m\u00E5 v\u00E6re positiv og ikke null for foresp\u00F8rselen {1}."
        }, {
            "ESS-07702", "Egenskapen {0} kan ikke v\u00E6re null eller tom for foresp\u00F8rselen {1}."
        }, {
            "ESS-07703", "Antall tellere er begrenset til 5 per jobb for foresp\u00F8rselen {0}"
        }, {
            "ESS-07704", "Tellere er ikke initialisert for tellernummer {0} for foresp\u00F8rselen {1}."
        }, {
            "ESS-07705", "Tellere kan initialiseres bare \u00E9n gang og er allerede initialisert for tellernummer {0} for foresp\u00F8rselen {1}."
        }, {
            "ESS-07706", "Egenskapen for totalt antall er ikke gyldig."
        }, {
            "ESS-07707", "RuntimeService er null."
        }, {
            "ESS-01194", "Det ble angitt en foresp\u00F8rselsdetaljtype som er ukjent eller som ikke st\u00F8ttes: {0}."
        }, {
            "ESS-06750", "RequestId {0} med jobbdefinisjonen {1} fra vertsapplikasjonen {2} har fortsatt statusen RUNNING, slik at ESS-tjeneren ikke kan settes i bero."
        }, {
            "ESS-06751", "Oppdatering av statusen i bero i hurtigbuffer for vertsapplikasjon mislyktes for vertsapplikasjonen {0}."
        }, {
            "ESS-06752", "Statusen i bero for ESS-forekomsten er initialisert til den hentede opprettholdte statusen i bero = {0}."
        }, {
            "ESS-06753", "Finner ingen opprettholdt status i bero for denne forekomsten."
        }, {
            "ESS-06754", "Setter statusen i bero for forekomsten til {0}."
        }, {
            "ESS-06755", "ESS-forekomsten har en inkompatibel status og kan ikke g\u00E5 over til {0}."
        }, {
            "ESS-06756", "Operasjonen QuiesceESS er startet med f\u00F8lgende argumenter: "
        }, {
            "ESS-06757", "Operasjonen QuiesceESS er startet med ugyldige argumenter, ignorerer den angitte operasjonen for \u00E5 sette i bero."
        }, {
            "ESS-06758", "Fremtvunget UnQuiesce er fullf\u00F8rt, ettersom ikke-idempotent operasjon for \u00E5 sette i bero er startet, med forekomst med statusen {0}."
        }, {
            "ESS-06759", "Ikke-idempotent planlagt operasjon er startet, og resulterer i overstyring av plan for \u00E5 sette i bero."
        }, {
            "ESS-06760", "Operasjonen UnQuiesceESS f\u00F8rer til at forekomsten g\u00E5r fra statusen {0} til statusen POST_QUIESCE."
        }, {
            "ESS-06761", "Unntak for kj\u00F8retidstjeneste ved henting av foresp\u00F8rselsdetaljer i statusen i bero."
        }, {
            "ESS-06762", "Unntak for kj\u00F8retidstjeneste ved sp\u00F8rring etter {0}-jobber som kj\u00F8rer, i statusen i bero."
        }, {
            "ESS-06763", "Feil ved henting av opprettholdt status i bero eller tilh\u00F8rende plan for denne forekomsten."
        }, {
            "ESS-06764", "Feil ved fors\u00F8k p\u00E5 \u00E5 opprettholde statusen i bero eller tilh\u00F8rende plan for denne forekomsten."
        }, {
            "ESS-06765", "Feil ved avslutning av jobb som kj\u00F8rer, for foresp\u00F8rselen {0} p\u00E5 andre trinn av statusen i bero."
        }, {
            "ESS-07708", "Det er angitt en ukjent tilstand eller en tilstand som ikke st\u00F8ttes: {0}."
        }, {
            "ESS-01290", "Ugyldig navn p\u00E5 logisk klynge, verdi: {0}."
        }, {
            "ESS-01291", "Navnet p\u00E5 en logisk klynge kan ikke inneholde tegnet ."
        }, {
            "ESS-03000", "Metadatanavnet kan ikke inneholde tegnet /"
        }, {
            "ESS-03001", "B\u00E5de eksplisitt dato og gjentagelse kan ikke v\u00E6re null."
        }, {
            "ESS-03002", "ExclusionDefinition m\u00E5 inneholde minst \u00E9n utelukkelse"
        }, {
            "ESS-03003", "Inkompatibilitet har allerede en oppf\u00F8ring for jobbdefinisjonen {0}"
        }, {
            "ESS-03004", "Inkompatibiliteten som er definert for en enkelt oppf\u00F8ring, m\u00E5 v\u00E6re kompatibel med seg selv i denne oppf\u00F8ringen."
        }, {
            "ESS-03005", "Identifikatoren er ikke angitt for inkompatibilitetsoppf\u00F8ringen."
        }, {
            "ESS-03006", "Egenskapen er ikke angitt for en oppf\u00F8ring av en inkompatibilitet av typen {0}"
        }, {
            "ESS-03007", "Egenskapen {0} er definert som skrivebeskyttet i JobType-definisjonen."
        }, {
            "ESS-03008", "Kan ikke konvertere trinn til XML-dokument"
        }, {
            "ESS-03009", "Kan ikke validere Jobset/JobsetSteps-dokument mot skjemaet {0}"
        }, {
            "ESS-03010", "Kan ikke konvertere XML-trinn til objekter"
        }, {
            "ESS-03011", "F\u00F8rste trinn m\u00E5 v\u00E6re definert for det serielle jobbsettet."
        }, {
            "ESS-03012", "ID-en for f\u00F8rste trinn angir ikke et definert trinn: {0}"
        }, {
            "ESS-03013", "Ugyldig koblingstrinn-ID for {0}"
        }, {
            "ESS-03014", "JobSet har ingen trinn."
        }, {
            "ESS-03015", "Ugyldig serielt JobSet: l\u00F8kker er ikke tillatt. Se trinn {0}"
        }, {
            "ESS-03016", "Trinnet finnes allerede: {0}"
        }, {
            "ESS-03017", "Kan ikke definere prosedyrenavnet, eller CmdLine for en Java JobType-definisjon"
        }, {
            "ESS-03018", "Kan ikke definere klassenavnet, CmdLine, eller for en SQL JobType-definisjon"
        }, {
            "ESS-03019", "Kan ikke definere klassenavnet eller prosedyrenavnet for en bin\u00E6r JobType-definisjon"
        }, {
            "ESS-03020", "B\u00E5de FREQUENCY- og ICAL-uttrykk kan ikke v\u00E6re null"
        }, {
            "ESS-03021", "Kan ikke ha startdato etter sluttdatoen"
        }, {
            "ESS-03022", "Kan ikke angi gjentagelsesfeltene WEEK_OF_MONTH uten DAY_OF_WEEK"
        }, {
            "ESS-03023", "Kan ikke angi MONTH_OF_YEAR for frekvensen MONTHLY. MONTH_OF_YEAR kan angis for frekvensen YEARLY."
        }, {
            "ESS-03024", "Kan ikke angi MONTH_OF_YEAR, WEEK_OF_MONTH eller DAY_OF_MONTH for frekvensen WEEKLY"
        }, {
            "ESS-03025", "Bare feltet TIME_OF_DAY kan angis med frekvensen DAILY"
        }, {
            "ESS-03026", "RecurrenceFields kan ikke angis med frekvensen HOURLY, MINUTELY eller SECONDLY"
        }, {
            "ESS-03027", "RecurrenceFields har ugyldige kombinasjoner av m\u00E5ned og dato."
        }, {
            "ESS-03028", "RecurrenceSet kan ikke ha mer enn {0} gjentagelser"
        }, {
            "ESS-03029", "Hendelsesfiltre b\u00F8r ikke ha mer enn \u00E9n operator"
        }, {
            "ESS-03030", "{0} og {1} er de eneste st\u00F8ttede feltene for hendelsesfiltre"
        }, {
            "ESS-03031", "Arbeidstilordning m\u00E5 angi minst ett arbeidsskift"
        }, {
            "ESS-03033", "Ugyldig verdi er angitt for handlinger i parameteren"
        }, {
            "ESS-03034", "Parameteren MetadataPermissionStrings kan ikke v\u00E6re null."
        }, {
            "ESS-03035", "Handlingsparameteren kan ikke v\u00E6re null."
        }, {
            "ESS-03036", "Kan ikke lagre endringer og lukke tjenestereferansen. Overskridelser av referanseintegritet ble oppdaget. Det finnes referanseobjekter for objektene som blir slettet."
        }, {
            "ESS-03037", "Ugyldig valg p\u00E5 grunn av manglende operasjon: {0}"
        }, {
            "ESS-03038", "Ugyldige valg for leseoperasjon: {0}"
        }, {
            "ESS-03039", "Ugyldige valg for skriveoperasjon: {0}"
        }, {
            "ESS-03040", "Ugyldige valg for importoperasjon: {0}"
        }, {
            "ESS-03041", "Ugyldige valg for logginnhold: {0}"
        }, {
            "ESS-03042", "Definisjonen er n\u00F8dvendig"
        }, {
            "ESS-03043", "Inkompatibilitetsdefinisjon, {0}, fra kj\u00F8retidslageret er inkompatibilitetstypen {1}. Forventet type er {2} "
        }, {
            "ESS-03044", "Inkompatibilitetsdefinisjon, {0}, fra kj\u00F8retidslageret inneholder ikke en entitet for {1}"
        }, {
            "ESS-03045", "Tilordningsparameteren kan ikke v\u00E6re null"
        }, {
            "ESS-03046", "Applikasjonsparameteren kan ikke v\u00E6re null."
        }, {
            "ESS-03047", "PropertyType-teller kan ikke v\u00E6re null."
        }, {
            "ESS-03048", "Parameteren PropertyName kan ikke v\u00E6re null."
        }, {
            "ESS-03049", "Parameteren PropertyValue kan ikke v\u00E6re null."
        }, {
            "ESS-03050", "Utl\u00F8serdefinisjonen kan ikke v\u00E6re null."
        }, {
            "ESS-03051", "Ingen spesialiseringer i konfigurerte bindinger for {0}"
        }, {
            "ESS-03052", "{0} er ikke bundet i denne forekomsten"
        }, {
            "ESS-03053", "Foresp\u00F8rselsparametre kan ikke v\u00E6re null."
        }, {
            "ESS-03054", "Ugyldig verdi er angitt for handlinger i parameteren."
        }, {
            "ESS-03055", "Ugyldig bindingsmodus: navn={0},exclusiveMode={1}"
        }, {
            "ESS-03056", "Filterparametre med datatypen DATETIME st\u00F8ttes ikke"
        }, {
            "ESS-03058", "Verdien av deltaStart eller deltaEnd kan ikke v\u00E6re negativ"
        }, {
            "ESS-03059", "Datatype st\u00F8ttes ikke for en parameterverdi: {0}"
        }, {
            "ESS-03060", "Kan ikke konvertere parameterverdien til datatypen: {0}"
        }, {
            "ESS-03061", "Verdien av parameteren {0} har datatypen {1} i stedet for den forventede datatypen {2}"
        }, {
            "ESS-03062", "Trinn m\u00E5 v\u00E6re JobDefinition eller JobSet"
        }, {
            "ESS-03063", "Ukjent datatype for parameteren {0}"
        }, {
            "ESS-03064", "Operasjonen st\u00F8ttes ikke for parameter {0} med omfang."
        }, {
            "ESS-03065", "RecurrenceSet m\u00E5 inneholde minst \u00E9n gjentagelse"
        }, {
            "ESS-03066", "Kan ikke slette arbeidsskiftet {0} som det blir referert til av en arbeidstilordning."
        }, {
            "ESS-03067", "Kan ikke slette tidsplanen {0} som et arbeidsskift refererer til."
        }
    };

}
