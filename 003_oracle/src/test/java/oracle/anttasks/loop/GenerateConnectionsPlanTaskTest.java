/*
 * Builds a workspace whose deployment profile Shop points to an EAR holding one connections.xml
 * reference. Each task runs through a build file whose protected_get_ears target registers that
 * EAR under the id deploy.ears. generateConnectionsPlanTask must write a plan binding the
 * reference to a token, plus an HTML report under the product root. generateTokenMap reads a plan
 * and an environment file and writes ConnectionTokenMap.xml in the working directory, and writes
 * nothing for an environment file of version 2.0.
 */
package oracle.anttasks.loop;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.antcore.AntRunner;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The connection plan of a workspace's EAR (its connections.xml references bound to tokens), its HTML report, and the
 * token map that the connection-plan editor fills from it. The topology is the test's oracle/configplan/TopologyManager.xml.
 */
class GenerateConnectionsPlanTaskTest {

    @TempDir
    Path dir;

    /**
     * The shop component folder, which is the parent of its deploy folder. workspaceWithAnEar sets
     * it afresh before each test.
     */
    Path ws;

    @BeforeEach
    void workspaceWithAnEar() throws Exception {
        // createDirectories returns the deploy folder it made, so getParent gives the workspace
        // folder that holds app.jws and deploy/.
        ws = Files.createDirectories(dir.resolve("view/fusionapps/fin/components/shop/deploy")).getParent();
        Files.writeString(ws.resolve("app.jws"), "<workspace xmlns='http://xmlns.oracle.com/ide/project'>"
            + "<hash n='oracle.jdeveloper.deploy.dt.DeploymentProfiles'><hash n='profileDefinitions'><hash n='Shop'>"
            + "<url n='earURL' path='deploy/Shop.ear'/></hash></hash></hash></workspace>");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(ws.resolve("deploy/Shop.ear").toFile()))) {
            out.putNextEntry(new ZipEntry("adf/META-INF/connections.xml"));
            // The reference's XmlRefAddr wraps a urlconnection carrying the URL. The plan must
            // turn this into the token TOKEN_HTTPURL_StockService_URL.
            out.write(("<References xmlns='http://xmlns.oracle.com/adf/jndi'><Reference name='StockService' xmlns=''"
                + " className='oracle.adf.model.connection.url.HttpURLConnection'><RefAddresses><XmlRefAddr addrType='StockService'>"
                + "<Contents><urlconnection name='StockService' url='http://stock.example/quotes'/></Contents></XmlRefAddr>"
                + "</RefAddresses></Reference></References>").getBytes(StandardCharsets.UTF_8));
        }
    }

    private void run(String task, String property, String value) throws Exception {
        Path build = dir.resolve("build.xml");
        // Target t depends on protected_get_ears, so the deploy.ears reference exists before the
        // task under test runs.
        Files.writeString(build, "<project default='t'><taskdef resource='oracle/antlib.xml' loaderref='oracle.custom.tasks.loader'/>"
            + "<target name='protected_get_ears'><ears id='deploy.ears'><ear jws='" + ws.resolve("app.jws") + "' earProfile='Shop'/>"
            + "</ears></target><target name='t' depends='protected_get_ears'>" + task + "</target></project>");
        // The caller's property is passed together with OS_ENV.ADE_VIEW_ROOT, which points at the
        // view folder the workspace sits in.
        AntRunner.run(build.toFile(), "t", Map.of(property, value, "OS_ENV.ADE_VIEW_ROOT", dir.resolve("view").toString()));
    }

    @Test
    void planAndItsReportNameTheTokenOfEachReference() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream systemErr = System.err;
        // The error stream is captured so the test can check that the message inStream parameter
        // is null never appears. The assertion treats that message as connections not being read.
        System.setErr(new PrintStream(err, true));
        try {
            run("<generateConnectionsPlanTask/>", "buildtools.productRoot", dir.resolve("view/fusionapps").toString());
        } finally {
            System.setErr(systemErr);
        }
        assertFalse(err.toString().contains("inStream parameter is null"), "design-time connections not read");

        String plan = Files.readString(ws.resolve("deploy/Shop_connectionPlan.xml"));
        assertTrue(plan.contains("binding=\"%TOKEN_HTTPURL_StockService_URL%\""), plan);
        String html = Files.readString(dir.resolve("view/fusionapps/build_metadata/reports/ConnectionPlans.html"));
        assertTrue(html.contains("<td>TOKEN_HTTPURL_StockService_URL</td>") && html.contains("<td>StockService</td>"), html);
    }

    private Path planAndEnvironment(String version) throws Exception {
        // Points deploy.tmpdir at a folder inside the test's temporary directory before the task
        // runs.
        System.setProperty("deploy.tmpdir", Files.createDirectories(dir.resolve("tmp")).toString());
        // The plan is written directly here, so the token-map tests do not depend on
        // generateConnectionsPlanTask.
        Files.writeString(ws.resolve("deploy/Shop_connectionPlan.xml"),
            "<References><Reference name='StockService' id='HTTPURL' binding='%TOKEN_HTTPURL_StockService_URL%'/></References>");
        Path env = dir.resolve("env.xml");
        // The version attribute is the only difference between the two token-map tests. With 3.0 a
        // map is written; with 2.0 none is.
        Files.writeString(env, "<Environment version='" + version + "'><Applications><ProductFamily name='fin'>"
            + "<J2EEApplication name='ShopApp' earProfile='Shop' productfamily='fin' domainrefid='1' targetcluster='ShopCluster'/>"
            + "</ProductFamily></Applications><WLSDomains><WLSDomain id='1' datasourcerefid='1'><DomainInfo><Host>localhost</Host>"
            + "<AdminPort>7001</AdminPort><AdminUser>weblogic</AdminUser><AdminUserPassword>welcome1</AdminUserPassword>"
            + "<Protocol>t3</Protocol></DomainInfo></WLSDomain></WLSDomains><DataSourceMappings><Mapping id='1'/></DataSourceMappings>"
            + "</Environment>");
        return env;
    }

    @Test
    void tokenMapHoldsEachTokenOfThePlanOnce() throws Exception {
        Path env = planAndEnvironment("3.0");

        run("<generateTokenMap><ears refid='deploy.ears'/></generateTokenMap>", "deployenvfile", env.toString());

        String map = Files.readString(Path.of("ConnectionTokenMap.xml"));
        assertTrue(map.contains("name=\"TOKEN_HTTPURL_StockService_URL\""), map);
        // The % delimiters around the plan's binding must be stripped, leaving the bare token
        // name.
        assertFalse(map.contains("%"), map);
    }

    @Test
    void environmentFileOfAnUnsupportedVersionStopsTheTask() throws Exception {
        Path env = planAndEnvironment("2.0");
        // The file is deleted first, since another test may have left it in the shared working
        // directory. Otherwise its absence afterwards would prove nothing.
        Files.deleteIfExists(Path.of("ConnectionTokenMap.xml"));

        run("<generateTokenMap><ears refid='deploy.ears'/></generateTokenMap>", "deployenvfile", env.toString());

        assertFalse(Files.exists(Path.of("ConnectionTokenMap.xml")));
    }
}
