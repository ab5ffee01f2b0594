/*
 * Exercises ContentConfigWriter's static editors on a temporary application: a workspace MyApp.jws
 * with project ViewController, made the IDE's active ones, plus minimal weblogic-application.xml,
 * jazn-data.xml and web.xml. The tests check that the primary connection is written to, replaced
 * in and removed from .adf/META-INF/adf-config.xml; that it is read back without
 * weblogic-application.xml; that repeated edits add each web.xml, library and policy entry once;
 * and that jazn-data.xml is left as it was when the identity-switch-filter parameter is not set.
 */
package oracle.ucm.ridc.jdev.connection.config.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ucm.ridc.jdev.connection.Params;
import oracle.ucm.ridc.jdev.connection.config.ProtocolType;

class ContentConfigWriterTest {
    @TempDir
    Path dir;
    Context ctx;

    /**
     * Parent folders are created first, so fixtures can go into folders that don't exist yet.
     */
    static void write(Path file, String text) throws Exception {
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /**
     * Runs before each test, so each starts from fresh files in its own TempDir with the active
     * workspace and project pointing there; the assertions look for the writer's output under dir,
     * beside MyApp.jws.
     */
    @BeforeEach
    void workspace() throws Exception {
        Workspace ws = new Workspace(dir.resolve("MyApp.jws").toUri().toURL());
        Project project = new Project(dir.resolve("ViewController/ViewController.jpr").toUri().toURL());
        Ide.setActiveWorkspace(ws);
        Ide.setActiveProject(project);
        ctx = new Context(ws, project);
        write(dir.resolve("src/META-INF/weblogic-application.xml"), "<weblogic-application/>");
        write(dir.resolve("src/META-INF/jazn-data.xml"), "<jazn-data/>");
        write(dir.resolve("ViewController/public_html/WEB-INF/web.xml"), "<web-app/>");
    }

    @Test
    void primaryConnectionIsAddedToAndRemovedFromAdfConfig() throws Exception {
        Path adfConfig = dir.resolve(".adf/META-INF/adf-config.xml");
        // The file is absent beforehand, so setPrimaryConnection has to create it.
        assertFalse(Files.exists(adfConfig));
        ContentConfigWriter.setPrimaryConnection(ctx, "cs1");
        assertTrue(read(adfConfig).contains("primaryConnectionName=\"cs1\""), read(adfConfig));
        assertEquals("cs1", ContentConfigWriter.getPrimaryConnection(ctx));

        ContentConfigWriter.setPrimaryConnection(ctx, "cs2");
        // A second name must replace the adf-wcc-config element, not add another.
        assertEquals(1, count(read(adfConfig), "adf-wcc-config"));
        assertEquals("cs2", ContentConfigWriter.getPrimaryConnection(ctx));

        ContentConfigWriter.removeAdfConfig(ctx);
        // adf-config.xml still exists and is readable, but without the element
        // getPrimaryConnection gives null.
        assertFalse(read(adfConfig).contains("adf-wcc-config"), read(adfConfig));
        assertNull(ContentConfigWriter.getPrimaryConnection(ctx));
    }

    @Test
    void primaryConnectionIsReadWithoutWeblogicApplicationXml() throws Exception {
        Files.delete(dir.resolve("src/META-INF/weblogic-application.xml"));
        ContentConfigWriter.setPrimaryConnection(ctx, "cs1");
        assertEquals("cs1", ContentConfigWriter.getPrimaryConnection(ctx));
    }

    @Test
    void webAppAndPolicyEntriesAreAddedOnce() throws Exception {
        // Two passes with the same input: the counts below must stay at 1, so each edit has to
        // recognise the entries it added before.
        for (int i = 0; i < 2; i++) {
            ContentConfigWriter.editWebXml(ctx, "/content/*");
            ContentConfigWriter.editAppXml(ctx);
            ContentConfigWriter.editJaznXml(ctx, Params.of(ProtocolType.jaxws,
                    Map.of("protocol.jaxws.registeridentityswitchfilter", "true")));
        }
        String web = read(dir.resolve("ViewController/public_html/WEB-INF/web.xml"));
        // The search text ends at "<" so only this exact class name counts, not a longer name that
        // begins with it.
        assertEquals(1, count(web, "<listener-class>oracle.adf.mbean.share.connection.ADFConnectionLifeCycleCallBack<"));
        assertEquals(1, count(web, "<url-pattern>/content/*</url-pattern>"));
        assertEquals(1, count(web, "<filter-mapping>"));
        assertEquals(1, count(read(dir.resolve("src/META-INF/weblogic-application.xml")),
                "<library-name>oracle.ucm.ridc.app-lib</library-name>"));
        // The resource name is expected to match the workspace file MyApp.jws without its
        // extension.
        assertEquals(1, count(read(dir.resolve("src/META-INF/jazn-data.xml")), "<name>resource=MyApp</name>"));
    }

    @Test
    void policyNeedsTheIdentitySwitchFilter() throws Exception {
        // Without protocol.jaxws.registeridentityswitchfilter that parameter's value is null, and
        // the file must keep its exact original text.
        ContentConfigWriter.editJaznXml(ctx, Params.of(ProtocolType.jaxws, Map.of()));
        assertEquals("<jazn-data/>", read(dir.resolve("src/META-INF/jazn-data.xml")));
    }
}
