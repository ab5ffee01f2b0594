/*
 * Calls AtkHelpPortalUAPUiBean as a page would. Each test gets a stub faces request with
 * helpPortalUAPKey in page-flow scope, an en/US ApplSession, and a UI shell context of task TF1 in
 * work area WA1. Shared by all tests are a local application module defined over an in-memory H2
 * table and a stub hosted portal on loopback. The session's FUSION_HELP_INTERNET_ACCESS attribute
 * chooses between the local module and the hosted service. The tests check the topic ids, the URLs
 * the bean builds, and the values it writes back to page-flow scope and session. They also check
 * the error raised when the hosted endpoint is closed, and which task flow is chosen depending on
 * whether its MDS document exists.
 */
package oracle.apps.atk.helpPortal.uap.publicUi.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import devtools.stubs.faces.FacesHost;
import devtools.stubs.helpportal.HelpPortalServer;
import devtools.stubs.helpportal.HelpTopic;

import oracle.adf.share.ADFContext;
import oracle.apps.atk.helpPortal.uap.protectedModel.applicationModule.HelpPortalUAPAMImpl;
import oracle.apps.atk.helpPortal.uap.protectedModel.publicView.TopicSearchUAPVOImpl;
import oracle.apps.atk.helpPortal.uap.protectedModel.util.AtkHelpTopicItem;
import oracle.apps.fnd.applcore.common.ApplSession;
import oracle.apps.fnd.applcore.common.ApplSessionUtil;
import oracle.apps.fnd.applcore.messages.ApplcoreException;
import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.apps.fnd.applcore.patterns.uishell.context.UIShellContext;
import oracle.apps.setup.commonSetup.features.publicModel.applicationModule.FeatureAMImpl;
import oracle.jbo.client.Configuration;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.SessionOptions;
import oracle.mds.persistence.stores.file.FileMetadataStore;
import oracle.topologyManager.client.deployedInfo.EndPointProvider;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;

/**
 * The bean as a page would call it: a faces request with the page key in page-flow scope, the
 * user's session, the local module from the pool, and the hosted portal's service on loopback.
 */
class AtkHelpPortalUAPUiBeanTest {
    /**
     * Definition name under which the local module's factory is registered in
     * startPortalAndDatabase.
     */
    private static final String AM_DEF = "oracle.apps.atk.helpPortal.uap.protectedModel.applicationModule.HelpPortalUAPAM";
    private static HelpPortalServer portal;
    private static String portalBase;
    private static Connection con;
    private FacesHost host;
    private ApplSession session;

    @BeforeAll
    static void startPortalAndDatabase() throws Exception {
        portal = new HelpPortalServer();
        // Both hosted topics share the key PO_CREATE. Only H1 (en) is expected for the en session,
        // so the French H2 must be filtered out by language.
        portal.addTopic(new HelpTopic("PO_CREATE", "en", "GLOBAL,US", "1.0", "H1", "Hosted topic", "From the portal",
                                      "Oracle", "PDF", "Guide", 5));
        portal.addTopic(new HelpTopic("PO_CREATE", "fr", "GLOBAL", "1.0", "H2", "Sujet", "En francais",
                                      "Oracle", "FAQ", "FAQ", null));
        // Port 0 lets the server take a free port; the base URL it returns feeds the endpoints and
        // the expected hosted URLs.
        portalBase = portal.start(0);
        // Both hosted endpoint names point at the stub, while "helpPortal" stays a fixed local URL
        // that appears in local topic links and in the global help link.
        EndPointProvider.setExternalEndpoint("atkHostedHelpPortal", portalBase);
        EndPointProvider.setExternalEndpoint("hostedHelpPortal", portalBase);
        EndPointProvider.setExternalEndpoint("helpPortal", "http://localhost/helpPortal");

        // An unnamed in-memory database lives only as long as this connection, which stays open
        // for the class and is closed in stop.
        con = DriverManager.getConnection("jdbc:h2:mem:");
        try (Statement st = con.createStatement()) {
            st.execute("CREATE TABLE ATK_KR_TOPICS (TOPIC_ID VARCHAR(20), UAP_KEY VARCHAR(40), TITLE VARCHAR(80),"
                       + " TOPIC_TYPE VARCHAR(20), ISO_LANGUAGE VARCHAR(5), TERRITORIES VARCHAR(40), RELEASES VARCHAR(40),"
                       + " RATING INT, SOURCE VARCHAR(20))");
            // L1's territories "00,US" include the session's US, while L2 is JP only. The local
            // test expects L1 and no L2.
            st.execute("INSERT INTO ATK_KR_TOPICS VALUES ('L1','PO_CREATE','Local topic','FAQ','en','00,US','1.0',2,NULL),"
                       + " ('L2','PO_CREATE','Japan only','FAQ','en','JP','1.0',2,NULL)");
        }
        // Each call of the factory builds a new module over the shared connection. The aliases map
        // the table's columns to the view object's attribute names, and :BindUapKey selects the
        // page key's rows.
        Configuration.define(AM_DEF, "HelpPortalUAPAMLocal", () -> {
            HelpPortalUAPAMImpl am = new HelpPortalUAPAMImpl();
            am.setConnection(con);
            am.addViewObject("TopicSearchUAP", new TopicSearchUAPVOImpl()).setQuery(
                "SELECT TOPIC_ID AS \"TopicId\", TITLE AS \"OrigTitle\", TITLE AS \"Title\", TOPIC_TYPE AS \"TopicType\","
                + " TOPIC_TYPE AS \"ShortName\", ISO_LANGUAGE AS \"IsoLanguage\", TERRITORIES AS \"SearchTerritories\","
                + " RELEASES AS \"SearchReleases\", TITLE AS \"AbstractSummary\", RATING AS \"Rating\", SOURCE AS \"Source\""
                + " FROM ATK_KR_TOPICS WHERE UAP_KEY = :BindUapKey");
            am.addViewObject("TopicAbstract", new OAViewObjectImpl())
              .setAttributeNames("TopicId", "Title", "AbstractSummary", "TopicType", "FileType", "Source", "Rating");
            am.addViewObject("TopicSources", new OAViewObjectImpl());
            FeatureAMImpl features = new FeatureAMImpl();
            // The YES choice of this feature is what makes getHelpCustomizationFlag return "Y".
            features.setFeatureChoices("ATF_HELP_CUSTOMIZATION", Arrays.asList("HELP_CUSTOMIZATION_YES"));
            am.addApplicationModule("FeatureAM", features);
            return am;
        });
    }

    @AfterAll
    static void stop() throws Exception {
        portal.stop();
        con.close();
    }

    @BeforeEach
    void beginRequest() {
        host = new FacesHost();
        host.begin(null);
        host.getPageFlowScope().put("helpPortalUAPKey", "PO_CREATE");
        // Language "en" and territory "US" show up as Language=en and in the territory filtering.
        session = new ApplSession("en", "US", null);
        ApplSessionUtil.setSession(session);
        // TF1 becomes Task=TF1 in the URLs, and WA1 becomes WorkArea=WA1 in the global help link.
        UIShellContext.setCurrent("TF1", "WA1");
    }

    @AfterEach
    void endRequest() {
        host.end();
        // Clears the thread's session so the next test starts without it.
        ApplSessionUtil.setSession(null);
    }

    private static List<String> ids(List<AtkHelpTopicItem> items) {
        return items.stream().map(AtkHelpTopicItem::getTopicId).collect(Collectors.toList());
    }

    @Test
    void topicsFromTheLocalModule() {
        AtkHelpPortalUAPUiBean bean = new AtkHelpPortalUAPUiBean();
        // The access attribute is unset here, so the bean reads the local module and then records
        // "N".
        List<AtkHelpTopicItem> items = bean.getHelpPortalTopicItems();
        // L2 is dropped for its JP-only territory, and a ManageCustomHelp item follows the local
        // topic.
        assertEquals(Arrays.asList("L1", "ManageCustomHelp"), ids(items));
        // Built on the "helpPortal" endpoint, with the comma of "00,US" encoded as %2C.
        assertEquals("http://localhost/helpPortal/faces/AtkHelpPortalMain?Language=en&TopicId=L1&Release=1.0"
                     + "&Territory=00%2CUS&UAPKey=PO_CREATE&Task=TF1&_xEncodeUrl=false", items.get(0).getHelpTopicUrl());
        assertEquals("Manage Custom Help", host.getPageFlowScope().get("ManageCustomHelpTitle"));
        assertEquals(items.get(1).getHelpTopicUrl(), host.getPageFlowScope().get("ManageCustomHelpURL"));
        assertEquals("N", session.getSessionAttribute("FUSION_HELP_INTERNET_ACCESS"));
        assertEquals(false, bean.getHelpNotAvailable());
    }

    @Test
    void topicsFromTheHostedPortalService() {
        // "Y" makes the bean query the hosted service instead of the local module.
        session.setSessionAttribute("FUSION_HELP_INTERNET_ACCESS", "Y");
        List<AtkHelpTopicItem> items = new AtkHelpPortalUAPUiBean().getHelpPortalTopicItems();
        assertEquals(Arrays.asList("H1"), ids(items));
        AtkHelpTopicItem item = items.get(0);
        assertEquals("Hosted topic", item.getHelpTopicTitle());
        assertEquals(5, item.getRating());
        // The hosted URL uses the portal base and puts TopicId after Task, unlike the local URL.
        assertEquals(portalBase + "/faces/AtkHelpPortalMain?Language=en&Release=1.0&Territory=GLOBAL%2CUS"
                     + "&UAPKey=PO_CREATE&Task=TF1&TopicId=H1&_xEncodeUrl=false", item.getHelpTopicUrl());
    }

    @Test
    void hostedPortalDownIsReported() throws Exception {
        session.setSessionAttribute("FUSION_HELP_INTERNET_ACCESS", "Y");
        int closedPort;
        // Opening and closing a socket on port 0 gives a port with nothing listening, so the
        // connection to it fails.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        EndPointProvider.setExternalEndpoint("atkHostedHelpPortal", "http://127.0.0.1:" + closedPort + "/helpPortal");
        try {
            ApplcoreException e = assertThrows(ApplcoreException.class,
                                               () -> new AtkHelpPortalUAPUiBean().getHelpPortalTopicItems());
            // The bean reports the failed connection as this message key.
            assertEquals("ATK:::ATK_HOSTED_HELPSITE_DOWN", e.getMessage());
        } finally {
            // EndPointProvider is shared by all tests, so the stub endpoint is put back even if
            // the assertion fails.
            EndPointProvider.setExternalEndpoint("atkHostedHelpPortal", portalBase);
        }
    }

    @Test
    void helpCustomizationFlagComesFromItsFeatureAndIsKeptInTheSession() {
        // The flag comes from the feature choice set in the module factory and is then cached in
        // the session.
        assertEquals("Y", new AtkHelpPortalUAPUiBean().getHelpCustomizationFlag());
        assertEquals("Y", session.getSessionAttribute("FUSION_HELP_CUSTOMIZATION_FLAG"));
    }

    @Test
    void noPageKeyMeansHelpNotAvailable() {
        // Without the page key, the bean returns no items and reports help as not available.
        host.getPageFlowScope().remove("helpPortalUAPKey");
        AtkHelpPortalUAPUiBean bean = new AtkHelpPortalUAPUiBean();
        assertNull(bean.getHelpPortalTopicItems());
        assertTrue(bean.getHelpNotAvailable());
    }

    @Test
    void helpPortalLinkOpensTheGlobalHelpPage() {
        AtkHelpPortalUAPUiBean bean = new AtkHelpPortalUAPUiBean();
        host.begin(null).getExternalContext().getRequestMap().put("AtkHelpPortalUAPUiBean", bean);
        bean.helpPortalLink();
        // The link renders a window.open script for the global help page. It has no TopicId or
        // UAPKey, and it adds WorkArea.
        assertEquals(Arrays.asList("window.open(\"http://localhost/helpPortal/faces/AtkHelpPortalMain?Language=en"
                                   + "&Release=1.0&Territory=GLOBAL%2CUS&WorkArea=WA1&Task=TF1&_xEncodeUrl=false\");"),
                     host.getRenderKit().getScripts());
    }

    @Test
    void taskFlowIsTheHelpFlowOnlyWhenItsDocumentExists(@TempDir Path store) throws Exception {
        // The MDS instance reads a file store in this test's temp folder, and its session is set
        // on the ADF context for the bean to use.
        MDSInstance instance = MDSInstance.getOrCreateInstance("uap-test",
            new MDSConfig(null, new PConfig(new FileMetadataStore(store.toString(), null)), null));
        MDSSession mds = instance.createSession(new SessionOptions(null, null, null), null);
        ADFContext.getCurrent().setMDSSessionAsObject(mds);
        AtkHelpPortalUAPUiBean bean = new AtkHelpPortalUAPUiBean();
        // Before the task flow document exists, the bean picks EmptyTF.
        assertEquals("EmptyTF", bean.getDynamicTaskFlowId().getLocalTaskFlowId());
        // A minimal adfc-config document is written at the task flow's path, after which the bean
        // picks AtkHelpPortalUAPTaskFlow.
        mds.createMetadataObject("/WEB-INF/oracle/apps/atk/helpPortal/uap/ui/flow/AtkHelpPortalUAPTaskFlow.xml",
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader("<adfc-config/>"))));
        assertEquals("AtkHelpPortalUAPTaskFlow", bean.getDynamicTaskFlowId().getLocalTaskFlowId());
    }
}
