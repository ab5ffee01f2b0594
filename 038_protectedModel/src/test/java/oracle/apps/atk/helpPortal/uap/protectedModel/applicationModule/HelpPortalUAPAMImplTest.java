/*
 * Tests HelpPortalUAPAMImpl.findHelpTopicAbstractLocalCall against an in-memory H2 database, with
 * the view objects and nested modules wired by hand in setUp. The search view's query returns a
 * page key's topics with non-English rows first, and the tests check how the module filters these
 * by territory, release and language, drops originals that a translation repeats, cuts long
 * abstracts, and hides secured topics unless a feature choice and a data-security grant allow
 * them. Each test gets fresh tables, since the connection opens an unnamed memory database that is
 * closed in tearDown.
 */
package oracle.apps.atk.helpPortal.uap.protectedModel.applicationModule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import oracle.apps.atk.helpPortal.uap.protectedModel.publicView.ConfigurationPVORowImpl;
import oracle.apps.atk.helpPortal.uap.protectedModel.publicView.TopicSearchUAPVOImpl;
import oracle.apps.atk.helpPortal.uap.protectedModel.util.AtkHelpTopicItem;
import oracle.apps.fnd.applcore.dataSecurity.dataSecurityService.applicationModule.DataSecurityAMImpl;
import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.apps.setup.commonSetup.features.publicModel.applicationModule.FeatureAMImpl;
import oracle.jbo.client.Configuration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The module over an in-memory database, set up as its (absent) component definitions would. */
class HelpPortalUAPAMImplTest {
    private Connection con;
    private HelpPortalUAPAMImpl am;
    private FeatureAMImpl featureAM;
    private DataSecurityAMImpl dataSecurityAM;

    @BeforeEach
    void setUp() throws Exception {
        // An unnamed mem database belongs to this one connection and is discarded when it closes,
        // so no rows leak between tests.
        con = DriverManager.getConnection("jdbc:h2:mem:");
        try (Statement st = con.createStatement()) {
            st.execute("CREATE TABLE ATK_KR_TOPICS (TOPIC_ID VARCHAR(20), UAP_KEY VARCHAR(40), ORIG_TITLE VARCHAR(80),"
                       + " TITLE VARCHAR(80), ABSTRACT_SUMMARY VARCHAR(400), TOPIC_TYPE VARCHAR(20), SHORT_NAME VARCHAR(40),"
                       + " RATING INT, SOURCE VARCHAR(20), ISO_LANGUAGE VARCHAR(5), SEARCH_TERRITORIES VARCHAR(40),"
                       + " SEARCH_RELEASES VARCHAR(40), SECURITY_CODE VARCHAR(20))");
            // The rows each exercise one rule: T1's 250-character abstract tests truncation; T2
            // (de) and T7 (fr) share T1's original title; T3 is SECURED, from source CUST, with a
            // null rating; T4 is only for release 0.9, T5 only for territory JP, and T6 belongs to
            // another page key.
            st.execute("INSERT INTO ATK_KR_TOPICS VALUES"
                       + " ('T1','PO_CREATE','Create Orders','Create Orders','" + "x".repeat(250) + "','FAQ','FAQ',4,'ORA','en','00,US','1.0','PUBLIC'),"
                       + " ('T2','PO_CREATE','Create Orders','Bestellungen','Auf Deutsch','FAQ','FAQ',3,'ORA','de','00','1.0','PUBLIC'),"
                       + " ('T3','PO_CREATE','Approve Orders','Approve Orders','About approvals','PDF','Guide',NULL,'CUST','en','US','1.0','SECURED'),"
                       + " ('T4','PO_CREATE','Old Release','Old Release','Only 0.9','DEMO','Demo',1,'ORA','en','00','0.9','PUBLIC'),"
                       + " ('T5','PO_CREATE','Japan','Japan','Only JP','FAQ','FAQ',1,'ORA','en','JP','1.0','PUBLIC'),"
                       + " ('T6','AP_PAY','Pay','Pay','Other page','FAQ','FAQ',1,'ORA','en','00','1.0','PUBLIC'),"
                       + " ('T7','PO_CREATE','Create Orders','Commandes','En français','FAQ','FAQ',3,'ORA','fr','00','1.0','PUBLIC')");
            st.execute("CREATE TABLE FND_LOOKUPS (LOOKUP_TYPE VARCHAR(40), LOOKUP_CODE VARCHAR(20), MEANING VARCHAR(40))");
            // These meanings give the source names "Oracle" and "Customer" that the tests expect
            // on the items.
            st.execute("INSERT INTO FND_LOOKUPS VALUES ('ATK_HELPPORTAL_HELP_SOURCE','ORA','Oracle'),"
                       + " ('ATK_HELPPORTAL_HELP_SOURCE','CUST','Customer')");
        }
        am = new HelpPortalUAPAMImpl();
        am.setConnection(con);
        TopicSearchUAPVOImpl search = am.addViewObject("TopicSearchUAP", new TopicSearchUAPVOImpl());
        // The ORDER BY sorts English rows (1) after all others (0), so a translation is met before
        // the English original sharing its OrigTitle; TOPIC_ID breaks ties.
        search.setQuery("SELECT TOPIC_ID AS \"TopicId\", ORIG_TITLE AS \"OrigTitle\", TITLE AS \"Title\","
                        + " ABSTRACT_SUMMARY AS \"AbstractSummary\", TOPIC_TYPE AS \"TopicType\", SHORT_NAME AS \"ShortName\","
                        + " RATING AS \"Rating\", SOURCE AS \"Source\", ISO_LANGUAGE AS \"IsoLanguage\","
                        + " SEARCH_TERRITORIES AS \"SearchTerritories\", SEARCH_RELEASES AS \"SearchReleases\", SECURITY_CODE"
                        + " FROM ATK_KR_TOPICS WHERE UAP_KEY = :BindUapKey ORDER BY CASE ISO_LANGUAGE WHEN 'en' THEN 1 ELSE 0 END, TOPIC_ID");
        // TopicAbstract gets attribute names but no query, so its rows can only be filled in
        // memory.
        OAViewObjectImpl abstracts = am.addViewObject("TopicAbstract", new OAViewObjectImpl());
        abstracts.setAttributeNames("TopicId", "Title", "AbstractSummary", "TopicType", "FileType", "Source", "Rating");
        OAViewObjectImpl sources = am.addViewObject("TopicSources", new OAViewObjectImpl());
        sources.setQuery("SELECT LOOKUP_TYPE AS \"LookupType\", LOOKUP_CODE AS \"LookupCode\", MEANING AS \"Meaning\" FROM FND_LOOKUPS");
        // Lookup rows are keyed by the type and code pair.
        sources.setKeyAttributes("LookupType", "LookupCode");
        OAViewObjectImpl config = am.addViewObject("Configuration", new OAViewObjectImpl());
        config.setRowClass(ConfigurationPVORowImpl.class);
        // Attribute names are taken from the row class's enum so each name sits at that constant's
        // index.
        config.setAttributeNames(Arrays.stream(ConfigurationPVORowImpl.AttributesEnum.values()).map(Enum::name).toArray(String[]::new));
        // A single empty row is inserted so the configuration view has a row to read.
        config.insertRow(config.createRow());
        featureAM = new FeatureAMImpl();
        // The names given here are the ones the module looks up; the customization test passes
        // "FeatureAM" explicitly.
        am.addApplicationModule("FeatureAM", featureAM);
        dataSecurityAM = new DataSecurityAMImpl();
        am.addApplicationModule("HPDataSecurityAM", dataSecurityAM);
    }

    @AfterEach
    void tearDown() throws Exception {
        con.close();
    }

    /**
     * Keeps the item order, so assertions check ordering as well as membership.
     */
    private static List<String> ids(List<AtkHelpTopicItem> items) {
        return items.stream().map(AtkHelpTopicItem::getTopicId).collect(Collectors.toList());
    }

    @Test
    void findsTopicsForPageKeyTerritoryReleaseAndLanguage() {
        // With "de" and "GLOBAL,US": T2 is German; T3 has no German version and is kept in
        // English; T1 repeats T2's original title. The module appends a ManageCustomHelp item
        // last.
        List<AtkHelpTopicItem> items = am.findHelpTopicAbstractLocalCall("http://portal/faces/AtkHelpPortalMain", "PO_CREATE",
                                                                         "de", "GLOBAL,US", "1.0", null, "TF1", null);
        // T4 (release 0.9), T5 (JP) and T6 (other page) are filtered out; the English T1 repeats
        // T2's original title and is dropped; unsecured help needs no grant for T3.
        assertEquals(Arrays.asList("T2", "T3", "ManageCustomHelp"), ids(items));
        AtkHelpTopicItem first = items.get(0);
        assertEquals("Bestellungen", first.getHelpTopicTitle());
        assertEquals("Oracle", first.getSource());
        assertEquals("FAQ", first.getFileType());
        assertEquals("/images/applcore/patterns/htmlfile_qualifier.png", first.getSourceFileImagePath());
        // The topic URL inserts TopicId=T2, shows GLOBAL as 00, and encodes the comma in "00,US"
        // as %2C.
        assertEquals("http://portal/faces/AtkHelpPortalMain?Language=de&TopicId=T2&Release=1.0&Territory=00%2CUS"
                     + "&UAPKey=PO_CREATE&Task=TF1&_xEncodeUrl=false", first.getHelpTopicUrl());
        // T3's CUST source maps to "Customer", and its null rating comes back as 0.
        assertEquals("Customer", items.get(1).getSource());
        assertEquals(0, items.get(1).getRating());
        // the query puts translations first, so the French T7 hides its English original T1
        assertEquals(Arrays.asList("T7", "T3", "ManageCustomHelp"),
                     ids(am.findHelpTopicAbstractLocalCall(null, "PO_CREATE", "fr", "GLOBAL,US", "1.0", null, null, null)));
    }

    @Test
    void abstractsAreCutAt200Characters() {
        // For English and territory GLOBAL only T1 remains: T3 is US-only, T5 is JP-only, and T4
        // is release 0.9.
        List<AtkHelpTopicItem> items = am.findHelpTopicAbstractLocalCall(null, "PO_CREATE", "en", "GLOBAL", "1.0", null, null, null);
        assertEquals(Arrays.asList("T1", "ManageCustomHelp"), ids(items));
        // 250 characters are cut to 200 followed by "...".
        assertEquals("x".repeat(200) + "...", items.get(0).getAbstractSummary());
        // With a null portal URL the item gets no topic URL.
        assertEquals(null, items.get(0).getHelpTopicUrl());
    }

    @Test
    void securedCustomHelpShowsOnlyPublicAndGrantedTopics() {
        // This choice turns on custom-help security; T3 matches territory US but is SECURED with
        // no grant, so only T1 shows.
        featureAM.setFeatureChoices("CUSTOM_HELP_SECURITY", Arrays.asList("CUSTOM_HELP_SECURITY_Y"));
        assertEquals(Arrays.asList("T1", "ManageCustomHelp"),
                     ids(am.findHelpTopicAbstractLocalCall(null, "PO_CREATE", "en", "US", "1.0", null, null, null)));
    }

    @Test
    void securedCustomHelpWithGrantShowsGrantedTopic() {
        featureAM.setFeatureChoices("CUSTOM_HELP_SECURITY", Arrays.asList("CUSTOM_HELP_SECURITY_Y"));
        // The grant's predicate selects T3 by TopicId, which makes it visible next to the public
        // T1.
        dataSecurityAM.grant("ATK_VIEW_SECURED_HELP_CONTENT_DATA", "ATK_KR_TOPICS", "\"TopicId\" = 'T3'");
        assertEquals(Arrays.asList("T1", "T3", "ManageCustomHelp"),
                     ids(am.findHelpTopicAbstractLocalCall(null, "PO_CREATE", "en", "US", "1.0", null, null, null)));
    }

    @Test
    void secureCustomHelpCreatesTheMissingFeatureModule() {
        FeatureAMImpl created = new FeatureAMImpl();
        created.setFeatureChoices("CUSTOM_HELP_SECURITY", Arrays.asList("CUSTOM_HELP_SECURITY_Y"));
        // No FeatureAM is attached to the fresh module, so getSecureCustomHelp must obtain one
        // through this defined configuration, whose choice gives "Y".
        Configuration.define("oracle.apps.setup.commonSetup.features.publicModel.applicationModule.FeatureAM",
                             "FeatureAMLocal", () -> created);
        assertEquals("Y", ConfigurationPVORowImpl.getSecureCustomHelp(new HelpPortalUAPAMImpl()));
    }

    @Test
    void helpCustomizationFlagFollowsFeatureChoice() {
        // With no choice recorded the flag is "N"; the choice help_customization_yes turns it to
        // "Y".
        assertEquals("N", am.getHelpCustomizationFlagFromFSFeatureAPI("FeatureAM", "FeatureAMDef"));
        featureAM.setFeatureChoices("ATF_HELP_CUSTOMIZATION", Arrays.asList("help_customization_yes"));
        assertEquals("Y", am.getHelpCustomizationFlagFromFSFeatureAPI("FeatureAM", "FeatureAMDef"));
    }
}
