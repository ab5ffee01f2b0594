/*
 * Tests the string-substitution engine by building definition XML in memory, running it against
 * files under a JUnit temporary directory, and reading the results back. The engine helper wraps a
 * body in a definition root and parses it. Each test writes its fixture files, builds an engine,
 * calls execute, and then checks the file contents. The first test also checks a jar member and
 * the backup copy.
 */
package com.oracle.cie.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StringsubsEngineTest
{
    /**
     * Wraps the body in a stringsubs-definition root with a namespace, name and version, and
     * passes null as the constructor's second argument. The definition is parsed inside the
     * constructor, so the schema-failure test fails in this helper.
     */
    private static StringsubsEngine engine(String body) throws Exception
    {
        String xml = "<stringsubs-definition xmlns='http://xmlns.oracle.com/cie/stringsubs' name='t' version='1'>"
            + body + "</stringsubs-definition>";
        return new StringsubsEngine(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), null);
    }

    /**
     * The pairs of a component's groups replace tokens in wild-carded files and in archive members,
     * with ${...} values from the object store; changed files are backed up first.
     */
    @Test
    void executeReplacesInFilesAndArchiveMembers(@TempDir File dir) throws Exception
    {
        // The directories must exist first, because Files.writeString does not create parent
        // directories.
        File cfg = new File(dir, "home/cfg");
        cfg.mkdirs();
        Files.writeString(new File(cfg, "a.properties").toPath(), "home=@HOME@\n");
        Files.writeString(new File(cfg, "b.properties").toPath(), "nothing here\n");
        // The jar member conf/c.properties holds the same @HOME@ token, and the member-entry at 40
        // must name that exact member path.
        File jar = JarDiffTest.write(new File(dir, "home/app.jar"), JarDiffTest.jar("conf/c.properties", "url=@HOME@/lib"));
        // The store name matches the one given to execute at 48, so ${HOME} in the after value
        // resolves to the stored /u01/mw.
        IObjectStore store = ObjectStoreManager.getObjectStore("stringsubs-test");
        store.storeObject("HOME", "/u01/mw");
        // The wildcard file-entry matches both a.properties and b.properties. The archive entry
        // covers one jar member, and both use the single change pair "home".
        StringsubsEngine engine = engine(
            "<component id='c'><group-ref name='g'/></component>"
            + "<group id='g'><file-entry name='" + cfg + "/*.properties'/>"
            + "<archive name='" + jar + "'><member-entry name='conf/c.properties'/></archive>"
            + "<change-pair-ref name='home'/></group>"
            + "<change-pair id='home' before='@HOME@' after='${HOME}'/>");
        // Backups keep each file's path relative to dir, so dir/home/cfg/a.properties is copied to
        // backup/home/cfg/a.properties, as 57 checks.
        engine.setFileBackups(new File(dir, "backup"), dir.getPath());

        assertTrue(engine.execute("stringsubs-test", "c"));

        assertEquals("home=/u01/mw\n", Files.readString(new File(cfg, "a.properties").toPath()));
        // b.properties holds no token, so its content stays the same even though the wildcard
        // matches it.
        assertEquals("nothing here\n", Files.readString(new File(cfg, "b.properties").toPath()));
        try (JarFile j = new JarFile(jar))
        {
            assertEquals("url=/u01/mw/lib", new String(j.getInputStream(j.getEntry("conf/c.properties")).readAllBytes()));
        }
        assertEquals(2, engine.getFileNameList().size());
        assertEquals("home=@HOME@\n", Files.readString(new File(dir, "backup/home/cfg/a.properties").toPath()));
    }

    /** A group's mode rewrites the after value: forward turns backslashes into slashes. */
    @Test
    void forwardModeSwitchesSlashes(@TempDir File dir) throws Exception
    {
        File f = new File(dir, "x.txt");
        Files.writeString(f.toPath(), "path=@P@");
        StringsubsEngine engine = engine(
            "<component id='c'><group-ref name='g'/></component>"
            + "<group id='g' mode='forward'><file-entry name='" + f + "'/><change-pair-ref name='p'/></group>"
            + "<change-pair id='p' before='@P@' after='C:\\app\\bin'/>");
        // The cast picks the execute overload that takes an object store. With a null store and a
        // null component id, the assertion at 71 still shows the group applied.
        assertTrue(engine.execute((IObjectStore) null, null));
        assertEquals("path=C:/app/bin", Files.readString(f.toPath()));
    }

    /** A definition that breaks the schema is refused. */
    @Test
    void invalidDefinitionIsRefused()
    {
        // The constructor rejects the definition by throwing StringsubsEngineException.
        assertThrows(StringsubsEngine.StringsubsEngineException.class, () -> engine("<group/>"));
    }
}
