/*
 * Drives CsmEssView through export, import, backup, restore and abort, with the view's status
 * output checked the way the migration framework reads it. Each test builds two file-backed
 * repositories, each holding the customization set's mapping, overall and details documents plus
 * two seeded jobs. Before each view call, runIn binds the thread's ADF context to a repository.
 * Results are then read back from that repository's store: the phase status in the details
 * document and the phase attribute in the overall document. AppConfigFactory is set as the config
 * factory once for the class. Every instance and the context are released after each test.
 */
package oracle.ess.csm.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.share.ADFContext;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.metadata.MetadataServiceCore;
import oracle.as.scheduler.metadata.MetadataServiceFactory;
import oracle.as.scheduler.metadata.mds.helper.JDevMetadataOpenHelper;
import oracle.ess.csm.AppConfigFactory;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.SessionOptions;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The scheduler's customization-set migrator as the migration framework calls it: an export
 * from one repository, an import into another, a backup before the import and its restore.
 */
class CsmEssViewTest {
    /**
     * 42 is the csSetId in the mapping document, which pairs it with file id 420; that is why the
     * status documents are named CS_420_MO.
     */
    private static final BigInteger CS_ID = BigInteger.valueOf(42);
    private static final String SEEDED = "/oracle/apps/ess/hcm/Jobs/Pay.xml";
    /**
     * The site-layer customization of the seeded job. Export must take this file but not SEEDED
     * itself.
     */
    private static final String SEEDED_CUST = "/oracle/apps/ess/hcm/Jobs/mdssys/cust/site/site/Pay.xml.xml";

    @TempDir
    Path m_dir;

    private MDSInstance m_source;
    private MDSInstance m_target;
    /**
     * A new view per test, since JUnit makes a new instance for each test.
     */
    private final CsmEssView m_view = new CsmEssView();

    /** The framework logs each step of a status update at INFO; kept to warnings here. */
    private static final Logger FRAMEWORK_LOG = Logger.getLogger("oracle.adf.share.customizationset");

    @BeforeAll
    static void framework() {
        // The level is set on a logger held in a static field, so java.util.logging cannot drop
        // the logger and lose the level.
        FRAMEWORK_LOG.setLevel(Level.WARNING);
        // Set before any test, so the ADF context looks up its configuration through
        // AppConfigFactory.
        System.setProperty("oracle.adf.share.config.factory", AppConfigFactory.class.getName());
    }

    @BeforeEach
    void repositories() throws Exception {
        m_source = repository("source");
        m_target = repository("target");
        for (MDSInstance r : new MDSInstance[] { m_source, m_target }) {
            // Both repositories hold the seeded job and a job under another path, which export
            // must leave out.
            write(r, SEEDED, "<job-definition name='Pay'/>");
            write(r, "/oracle/apps/other/Jobs/Other.xml", "<job-definition name='Other'/>");
        }
    }

    @AfterEach
    void release() {
        // Released by the unique names given in repository(); the ADF context is reset so the next
        // test starts unbound.
        MDSInstance.releaseInstance(m_source.getName());
        MDSInstance.releaseInstance(m_target.getName());
        ADFContext.resetADFContext(null);
    }

    /** A repository with the customization set's status documents, as the framework made them. */
    private MDSInstance repository(String name) throws Exception {
        // System.nanoTime makes each name new, so getOrCreateInstance never returns an instance
        // left by an earlier test. Each store is a directory named after the repository inside the
        // temporary directory.
        MDSInstance r = MDSInstance.getOrCreateInstance(name + System.nanoTime(),
            new MDSConfig(null, new PConfig(new FileMetadataStore(m_dir.resolve(name).toString(), null)), null));
        String cs = "/oracle/adf/share/customizationsets/";
        write(r, cs + "mdsFileIdCsSetIdMapping.xml",
              "<mdsFileIdCsSetIdMap><mdsFileIdCsSetIdPair mdsFileId='420' csSetId='42'/></mdsFileIdCsSetIdMap>");
        // The overall document; the view writes phase attributes such as exportStatus and
        // importStatus here.
        write(r, cs + "CS_420_MO.xml", "<CS createdOn='1' mode='Export'/>");
        StringBuilder details = new StringBuilder("<CSDetails>");
        // One block per phase: "Export" gives an ExportStatuses element holding ExportStatus
        // name='ESS' status='NOT_STARTED' with an empty DetailMessage. status() reads the first
        // ExportStatus back.
        for (String phase : new String[] { "Export", "Import", "Restore" }) {
            details.append("<").append(phase).append("Statuses><").append(phase)
                   .append("Status name='ESS' status='NOT_STARTED'><DetailMessage/></").append(phase)
                   .append("Status></").append(phase).append("Statuses>");
        }
        write(r, cs + "CS_420_MO_Details.xml", details.append("</CSDetails>").toString());
        return r;
    }

    /** The host's context on this thread works with the repository; the framework keeps its statuses there. */
    private void runIn(MDSInstance r) {
        // The repository goes to AppConfigFactory first; then the current context gets it as its
        // instance and a new session on it.
        AppConfigFactory.use(r);
        ADFContext ctx = ADFContext.getCurrent();
        ctx.setMDSInstanceAsObject(r);
        ctx.setMDSSessionAsObject(r.createSession(new SessionOptions(null, null, null), null));
    }

    private static MetadataStore store(MDSInstance r) {
        return r.getMDSConfig().getPConfig().getMetadataStore();
    }

    private static void write(MDSInstance r, String name, String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // The XML is parsed into a DOM and written to the store at the given path, which is the
        // form store(r).read returns later.
        store(r).write(name, f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
    }

    private static Element status(MDSInstance r, String phase) throws Exception {
        // Read fresh on each call, so it shows what the view last wrote. The cast gives null when
        // no element with that name exists.
        Document d = store(r).read("/oracle/adf/share/customizationsets/CS_420_MO_Details.xml");
        return (Element) d.getElementsByTagName(phase + "Status").item(0);
    }

    private static String overall(MDSInstance r, String attribute) throws Exception {
        return store(r).read("/oracle/adf/share/customizationsets/CS_420_MO.xml").getDocumentElement().getAttribute(attribute);
    }

    /** A job of the customer's own, made with the scheduler's metadata service; returns its id. */
    private MetadataObjectId addCustomJob(MDSInstance r) throws Exception {
        MetadataServiceCore service = MetadataServiceFactory.createServiceInstance();
        // A metadata service opened on the repository's config, so the job lands in the same store
        // the export reads.
        MetadataServiceHandle h = service.open(new JDevMetadataOpenHelper("App", r.getMDSConfig()));
        MetadataObjectId typeId = service.addJobType(h, new JobType("EchoType", JobType.ExecutionType.JAVA_TYPE),
                                                     "/oracle/apps/ess/custom/demo");
        // The description is what description() checks in the target after import, looked up by
        // the id returned here.
        MetadataObjectId id = service.addJobDefinition(h, new JobDefinition("Echo", typeId, "prints a line",
                                                                            new ParameterList()),
                                                       "/oracle/apps/ess/custom/demo");
        service.close(h);
        return id;
    }

    private static String description(MDSInstance r, MetadataObjectId id) throws Exception {
        MetadataServiceCore service = MetadataServiceFactory.createServiceInstance();
        MetadataServiceHandle h = service.open(new JDevMetadataOpenHelper("App", r.getMDSConfig()));
        try {
            return service.getJobDefinition(h, id, false).getDescription();
        } finally {
            service.close(h, true);
        }
    }

    @Test
    void exportedCustomizationsAreImportedIntoAnotherRepository() throws Exception {
        MetadataObjectId echo = addCustomJob(m_source);
        write(m_source, SEEDED_CUST, "<customization layer='site'/>");
        // The export writes CS_ESS_42.jar straight into this directory and its readme under temp
        // inside it.
        String loc = m_dir.resolve("cs").toString();

        runIn(m_source);
        m_view.exportCustomizationSet(CS_ID, loc, null);

        assertEquals("SUCCESS", status(m_source, "Export").getAttribute("status"));
        assertEquals("SUCCESS", overall(m_source, "exportStatus"));
        List<String> entries = new ArrayList<>();
        try (ZipFile jar = new ZipFile(new File(loc, "CS_ESS_42.jar"))) {
            // Archive entry names have no leading slash, hence substring(1) on the paths below.
            for (ZipEntry e : java.util.Collections.list(jar.entries())) {
                entries.add(e.getName());
            }
        }
        System.out.println("archive: " + entries);
        assertTrue(entries.contains(SEEDED_CUST.substring(1)), "customization of a seeded job");
        assertFalse(entries.contains(SEEDED.substring(1)), "not the seeded job itself");
        assertFalse(entries.stream().anyMatch(n -> n.startsWith("oracle/apps/other")));
        assertTrue(entries.contains("ESS_ReadMe.csv"));
        // The readme has a line naming the custom job's document, so jobs made by the customer are
        // listed as well as archived.
        assertTrue(Files.readAllLines(m_dir.resolve("cs/temp/ESS_ReadMe.csv"))
                        .contains(",,ESS,,/oracle/apps/ess/custom/demo/Jobs/Echo.xml"));

        runIn(m_target);
        // Before import, the target does not have the customization.
        assertNull(store(m_target).read(SEEDED_CUST));
        m_view.importCustomizationSet(CS_ID, loc, null);

        assertEquals("SUCCESS", status(m_target, "Import").getAttribute("status"));
        assertEquals("SUCCESS", overall(m_target, "importStatus"));
        assertNotNull(store(m_target).read(SEEDED_CUST));
        // The custom job exists in the target under the source's id, with its description intact.
        assertEquals("prints a line", description(m_target, echo));
    }

    @Test
    void importWithoutARepositoryFailsToTheCaller() throws Exception {
        runIn(m_target);
        // The session stays bound but the instance is removed, so the import has no repository to
        // work in.
        ADFContext.getCurrent().setMDSInstanceAsObject(null);
        assertThrows(RuntimeException.class,
                     () -> m_view.importCustomizationSet(CS_ID, m_dir.resolve("cs").toString(), null));
        // The failure is also recorded in the target's details document before it reaches the
        // caller.
        assertEquals("ERRORED", status(m_target, "Import").getAttribute("status"));
    }

    @Test
    void backupBeforeImportIsRestored() throws Exception {
        write(m_target, SEEDED_CUST, "<customization layer='site' version='old'/>");
        String bk = m_dir.resolve("backup").toString();
        runIn(m_target);
        // The backup is recorded in the Import phase as BACKUP_DONE, not in a phase of its own.
        m_view.prepareBackupForImport(CS_ID, bk, null);
        assertEquals("BACKUP_DONE", status(m_target, "Import").getAttribute("status"));

        // the import changes the customization, the restore brings the old one back
        write(m_target, SEEDED_CUST, "<customization layer='site' version='new'/>");
        m_view.restoreCustomizationSet(CS_ID, bk, null);

        assertEquals("SUCCESS", status(m_target, "Restore").getAttribute("status"));
        // The version from before the backup, "old", replaces the "new" one written after it.
        assertEquals("old", store(m_target).read(SEEDED_CUST).getDocumentElement().getAttribute("version"));

        // without a repository to restore into the restore fails, and the caller is told
        ADFContext.getCurrent().setMDSInstanceAsObject(null);
        assertThrows(RuntimeException.class, () -> m_view.restoreCustomizationSet(CS_ID, bk, null));
        assertEquals("ERRORED", status(m_target, "Restore").getAttribute("status"));
    }

    @Test
    void backupFromUnreachableRepositoryFailsToTheCaller() throws Exception {
        MDSInstance db = MDSInstance.getOrCreateInstance("db" + System.nanoTime(),
            new MDSConfig(null, new PConfig(new DBMetadataStore("jdbc/mds", "FAGlobal")), null));
        runIn(m_target);
        ADFContext.getCurrent().setMDSSessionAsObject(db.createSession(new SessionOptions(null, null, null), null));
        try {
            assertThrows(RuntimeException.class,
                         () -> m_view.prepareBackupForImport(CS_ID, m_dir.resolve("backup").toString(), null));
        } finally {
            // Released even when the assertion fails, so the named instance does not outlive the
            // test.
            MDSInstance.releaseInstance(db.getName());
        }
        // The error is written to the file repository's details document, which status() reads.
        assertEquals("ERRORED", status(m_target, "Import").getAttribute("status"));
    }

    @Test
    void abortedExportDeletesItsArchive() throws Exception {
        // An archive placed under the ESS subdirectory, where the abort looks for it; its one byte
        // of content is never read.
        Path jar = m_dir.resolve("cs/ESS/CS_ESS_42.jar");
        Files.createDirectories(jar.getParent());
        Files.write(jar, new byte[] { 1 });
        runIn(m_source);
        m_view.abortExportCustomizationSet(CS_ID, m_dir.resolve("cs").toString(), null);
        assertFalse(Files.exists(jar));
        // An abort that succeeds reports SUCCESS in the Export phase.
        assertEquals("SUCCESS", status(m_source, "Export").getAttribute("status"));
    }

    @Test
    void exportFromUnreachableRepositoryIsErrored() throws Exception {
        MDSInstance db = MDSInstance.getOrCreateInstance("db" + System.nanoTime(),
            new MDSConfig(null, new PConfig(new DBMetadataStore("jdbc/mds", "FAGlobal")), null));
        runIn(m_source);
        ADFContext.getCurrent().setMDSSessionAsObject(db.createSession(new SessionOptions(null, null, null), null));
        try {
            // Unlike import and backup, a failed export does not throw here. It is reported only
            // through the statuses checked below.
            m_view.exportCustomizationSet(CS_ID, m_dir.resolve("cs").toString(), null);
        } finally {
            MDSInstance.releaseInstance(db.getName());
        }
        assertEquals("ERRORED", status(m_source, "Export").getAttribute("status"));
        // Both the details document and the overall document record the error.
        assertEquals("ERRORED", overall(m_source, "exportStatus"));
    }
}
