/*
 * Builds a working copy of the job-definition manager page for tests. The constructor makes JNDI
 * use the stub naming host and opens a file-backed metadata store over the given folder. It binds
 * the secured metadata service where the system-info row points and registers one job type. It
 * then seeds an in-memory H2 database with message tables and builds the application module's view
 * objects, a shared list-of-values module, and the page's iterator and action bindings over one
 * data control. Call begin() before any page step to start a faces request and publish the page
 * objects, and call end() last to finish the request and release the database, the metadata
 * instance and the framework context.
 */
package oracle.apps.atk.essMeta.publicUi.bean;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.naming.Context;
import javax.naming.InitialContext;

import devtools.stubs.esshost.HostNaming;
import devtools.stubs.faces.FacesHost;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.share.ADFContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.apps.atk.essMeta.model.applicationModule.AtkEssSrsManagerAMImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssAccessControlVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssAccessControlVORowImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssJobDefinitionVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssJobDefinitionVORowImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssParameterVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssParameterVORowImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssSystemInfoTransVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssSystemParamVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssSystemParamVORowImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssUserPropertyVOImpl;
import oracle.apps.atk.essMeta.uiModel.view.AtkEssUserPropertyVORowImpl;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.core.InternalDerivedConstants;
import oracle.as.scheduler.platform.common.app.HostingApplicationInfoImpl;
import oracle.as.scheduler.metadata.MetadataServiceFactory;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.client.Configuration;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.persistence.stores.file.FileMetadataStore;

/**
 * The job-definition manager page as the framework serves it: the scheduler's metadata service
 * over a folder (bound in JNDI as the page's system info row names it), the editor's application
 * module with its view objects, the page definition's bindings, and one faces request.
 */
public class EssManagerPage {
    /**
     * Name of the one job type registered under /demo/types by the constructor, so tests can build
     * job definitions that refer to it.
     */
    public static final String JOB_TYPE = "EchoType";

    public final FacesHost host = new FacesHost();
    /**
     * Counts pages made in this JVM, giving each page its own metadata instance name.
     */
    private static int s_count;

    /**
     * Pre-increment numbers pages from 1: the first page is SrsManager-1, the second SrsManager-2.
     * end() releases the instance by this name, so distinct names keep pages apart.
     */
    private final String instanceName = "SrsManager-" + (++s_count);
    public final MetadataService service;
    public final AtkEssSrsManagerAMImpl am;
    public final DCBindingContainer bindings = new DCBindingContainer();
    public final Connection db;

    public EssManagerPage(Path store) throws Exception {
        // Must run before the InitialContext below is created, because that context reads its
        // factory class from this property.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, HostNaming.class.getName());
        InternalDerivedConstants.setCurrentApplicationInfo(
            new HostingApplicationInfoImpl(new String[] { "SrsManager", "1.0", "SrsManager", "SrsManager" }));
        // File-based metadata store rooted at the given folder; the null arguments leave the other
        // configuration parts unset.
        MDSConfig config = new MDSConfig(null, new PConfig(new FileMetadataStore(store.toString(), null)), null);
        // Made current in the framework context before the service is fetched on the next line;
        // end() releases it by name.
        ADFContext.getCurrent().setMDSInstanceAsObject(MDSInstance.getOrCreateInstance(instanceName, config));
        service = MetadataServiceFactory.getSecuredMetadataService();
        // Bound under java:comp/env/ess/metadata. The system-info row below carries ess/metadata,
        // the same name without the java:comp/env/ prefix.
        new InitialContext().rebind("java:comp/env/ess/metadata", service);
        // The job type is written through its own handle, opened and closed here, before the page
        // creates any job definition that could refer to it.
        MetadataServiceHandle h = service.open();
        service.addJobType(h, new JobType(JOB_TYPE, JobType.ExecutionType.JAVA_TYPE), "/demo/types");
        service.close(h);

        // Private in-memory H2 database that lives only while this connection is open; end()
        // closes it.
        db = DriverManager.getConnection("jdbc:h2:mem:");
        try (Statement st = db.createStatement()) {
            // Minimal message tables: the base table stays empty, and the translated table holds
            // one message looked up by name.
            st.execute("CREATE TABLE FND_MESSAGES_B (MESSAGE_NAME VARCHAR(30))");
            st.execute("CREATE TABLE FND_MESSAGES_TL (APPLICATION_SHORT_NAME VARCHAR(10), MESSAGE_NAME VARCHAR(30),"
                       + " MESSAGE_TEXT VARCHAR(240))");
            st.execute("INSERT INTO FND_MESSAGES_TL VALUES ('FND', 'FND_CMN_CMPLT_FLDS', 'Complete the required fields.')");
        }

        am = new AtkEssSrsManagerAMImpl();
        am.setConnection(db);
        // Only jndiName is set on the single info row; hostName and port stay null.
        ViewObjectImpl info = vo("AtkEssSystemInfoTrans", new AtkEssSystemInfoTransVOImpl(), ViewRowImpl.class,
                                 "hostName", "port", "jndiName");
        Row infoRow = info.createRow();
        infoRow.setAttribute("jndiName", "ess/metadata");
        info.insertRow(infoRow);
        // The remaining view objects take their attribute names from their row classes'
        // AttributesEnum constants, in declaration order.
        vo("AtkEssJobDefinition", new AtkEssJobDefinitionVOImpl(), AtkEssJobDefinitionVORowImpl.class,
           names(AtkEssJobDefinitionVORowImpl.AttributesEnum.class));
        vo("AtkEssParameter", new AtkEssParameterVOImpl(), AtkEssParameterVORowImpl.class,
           names(AtkEssParameterVORowImpl.AttributesEnum.class));
        // A second, separate parameter view object, so its current row moves independently of the
        // one in AtkEssParameter.
        vo("AtkEssParameterCurrentRow", new AtkEssParameterVOImpl(), AtkEssParameterVORowImpl.class,
           names(AtkEssParameterVORowImpl.AttributesEnum.class));
        vo("AtkEssSystemParam", new AtkEssSystemParamVOImpl(), AtkEssSystemParamVORowImpl.class,
           names(AtkEssSystemParamVORowImpl.AttributesEnum.class));
        vo("AtkEssUserProperty", new AtkEssUserPropertyVOImpl(), AtkEssUserPropertyVORowImpl.class,
           names(AtkEssUserPropertyVORowImpl.AttributesEnum.class));
        vo("AtkEssAccessControl", new AtkEssAccessControlVOImpl(), AtkEssAccessControlVORowImpl.class,
           names(AtkEssAccessControlVORowImpl.AttributesEnum.class));

        // The supplier builds the shared list module with one technology row, JAVA_TYPE described
        // as Java. This matches the execution type of the job type registered above.
        Configuration.define("AtkEssLOVSharedAM", "AtkEssLOVSharedAMShared", () -> {
            ApplicationModuleImpl lov = new ApplicationModuleImpl();
            ViewObjectImpl tech = lov.addViewObject("EssTechnologyVVO", new ViewObjectImpl());
            tech.setAttributeNames("ExecutionType", "Description");
            Row java = tech.createRow();
            java.setAttribute("ExecutionType", "JAVA_TYPE");
            java.setAttribute("Description", "Java");
            tech.insertRow(java);
            return lov;
        });

        // One data control wraps the module: every iterator, CreateInsert, Commit and Rollback
        // acts on this same module.
        DCDataControl dc = new DCDataControl(am);
        bindings.setDataControl(dc);
        for (String vo : Arrays.asList("AtkEssSystemInfoTrans", "AtkEssJobDefinition", "AtkEssParameter",
                                       "AtkEssParameterCurrentRow", "AtkEssSystemParam", "AtkEssUserProperty",
                                       "AtkEssAccessControl")) {
            // Each iterator is named after its view object plus "Iterator", for example
            // AtkEssJobDefinitionIterator, which the CreateInsert binding looks up next.
            bindings.addIteratorBinding(new DCIteratorBinding(vo + "Iterator", dc, vo));
        }
        // CreateInsert is bound to the job-definition iterator, so it adds rows to
        // AtkEssJobDefinition. Commit and Rollback are bound to the whole data control.
        bindings.addControlBinding("CreateInsert",
                                   new JUCtrlActionBinding(bindings.findIteratorBinding("AtkEssJobDefinitionIterator"),
                                                           "CreateInsert"));
        bindings.addControlBinding("Commit", new JUCtrlActionBinding(dc, "Commit"));
        bindings.addControlBinding("Rollback", new JUCtrlActionBinding(dc, "Rollback"));
    }

    /**
     * Registers the view object in the module under the given name, gives it its attribute names
     * and row class, and returns it so the caller can add rows.
     */
    private ViewObjectImpl vo(String name, ViewObjectImpl vo, Class<? extends ViewRowImpl> rowClass, String... attrs) {
        am.addViewObject(name, vo);
        vo.setAttributeNames(attrs);
        vo.setRowClass(rowClass);
        return vo;
    }

    /**
     * Turns an enum's constants into their names in declaration order; an enum with constants A
     * and B gives {"A", "B"}.
     */
    private static String[] names(Class<? extends Enum<?>> attributes) {
        return Arrays.stream(attributes.getEnumConstants()).map(Enum::name).toArray(String[]::new);
    }

    /** Starts a request of the page: its bindings, the reference bean and the resource bundles. */
    public void begin() {
        // Starts the faces request first, so FacesContext.getCurrentInstance() on the next line
        // has a context to return.
        host.begin(null);
        java.util.Map<String, Object> request = javax.faces.context.FacesContext.getCurrentInstance()
            .getExternalContext().getRequestMap();
        // Page expressions find these objects by name in request scope.
        request.put("bindings", bindings);
        request.put("AtkEssSrsUiRefBean", new AtkEssSrsUiRefBean());
        // Only get() is real here: it loads any bundle by its base name and throws if none exists.
        // entrySet is always empty, so size, iteration and containsKey, which AbstractMap builds
        // on entrySet, see no entries.
        request.put("adfBundle", new AbstractMap<String, ResourceBundle>() {
            public ResourceBundle get(Object name) {
                return ResourceBundle.getBundle((String) name);
            }

            public Set<Entry<String, ResourceBundle>> entrySet() {
                return new HashSet<Entry<String, ResourceBundle>>();
            }
        });
    }

    /**
     * Finishes the request, closes the database (dropping the in-memory tables), releases the
     * metadata instance by name and resets the framework context.
     */
    public void end() throws Exception {
        host.end();
        db.close();
        MDSInstance.releaseInstance(instanceName);
        ADFContext.resetADFContext(null);
    }

    /**
     * The job-definition view object registered in the constructor, the one CreateInsert adds rows
     * to.
     */
    public ViewObject jobDefinitions() {
        return am.findViewObject("AtkEssJobDefinition");
    }
}
