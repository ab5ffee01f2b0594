/*
 * Exercises the installer's command manager and language helper against the real platform. exec
 * fills in command templates, runs them and returns their exit code, and getCommand expands
 * templates into argument lists. LanguageHelper converts between locales, language lists and
 * strings. The command tests need a POSIX file system and a shell, since they read POSIX
 * permissions and run echo.
 */
package com.oracle.glcm.installer.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.glcm.installer.common.exec.CommonCmdMgr;
import com.oracle.glcm.installer.common.helpers.LanguageHelper;
import com.oracle.glcm.installer.common.util.NativeException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommonJobsTest
{
    /** A command template is filled in with the values and run. */
    @Test
    void execRunsTemplateWithValues(@TempDir File dir) throws Exception
    {
        File f = new File(dir, "a.txt");
        Files.writeString(f.toPath(), "x");
        CommonCmdMgr mgr = CommonCmdMgr.getInstance();
        // 0 is the command's exit code. Mode 640 gives owner 6 (rw-), group 4 (r--) and others 0
        // (---), the rw-r----- checked next.
        assertEquals(0, mgr.exec(CommonCmdMgr.CHMOD_CMD, "640", f.getPath()));
        assertEquals("rw-r-----", PosixFilePermissions.toString(Files.getPosixFilePermissions(f.toPath())));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // This overload collects the command's output in the stream; trim drops echo's trailing
        // newline.
        assertEquals(0, mgr.exec(CommonCmdMgr.SHELL_CMD, out, "echo one two"));
        assertEquals("one two", out.toString().trim());
    }

    /** Quotes group words, '@n@' takes the n-th value, a missing value or key gives no command. */
    @Test
    void templateRules()
    {
        CommonCmdMgr mgr = CommonCmdMgr.getInstance();
        assertTrue(mgr.hasCommand(CommonCmdMgr.STAT_PERMS_CMD));   // from the platform file
        assertTrue(mgr.hasCommand(CommonCmdMgr.CHMOD_CMD));        // from the generic file only
        // The value 'a b' stays one argument even though it holds a space.
        assertEquals(Arrays.asList("/bin/ln", "-s", "a b", "c"), mgr.getCommand(CommonCmdMgr.SYMLINK_CMD, "a b", "c"));
        List<String> cpu = mgr.getCommand(CommonCmdMgr.CPU_SPEED_CMD);
        assertEquals("cpu MHz", cpu.get(2));
        // The chmod template needs a mode and a path; with one value it cannot be filled, so null
        // comes back.
        assertNull(mgr.getCommand(CommonCmdMgr.CHMOD_CMD, "640"));
        assertNull(mgr.getCommand("no.such.key"));
        // exec, unlike getCommand, reports an unknown key by throwing.
        NativeException e = assertThrows(NativeException.class, () -> mgr.exec("no.such.key"));
        assertEquals("No command is defined for no.such.key.", e.getMessage());
    }

    /** Legacy language names map to locales; old locales to their replacements; lists convert. */
    @Test
    void languages()
    {
        assertEquals(new Locale("pt", "BR"), LanguageHelper.BR_PORTUGUESE);
        assertEquals(LanguageHelper.ENGLISH, LanguageHelper.getCompatibleLocale(LanguageHelper.OLD_US_ENGLISH));
        assertEquals(LanguageHelper.FRENCH, LanguageHelper.getCompatibleLocale(LanguageHelper.OLD_FR_FRENCH));

        // strToVect splits on commas and vectToStr joins with spaces; the round trip shows
        // strToVect also reads the space form.
        Vector<Locale> v = LanguageHelper.strToVect("fr,pt_BR");
        assertEquals(Arrays.asList(LanguageHelper.FRENCH, LanguageHelper.BR_PORTUGUESE), v);
        assertEquals("fr pt_BR", LanguageHelper.vectToStr(v));
        assertEquals(v, LanguageHelper.strToVect(LanguageHelper.vectToStr(v)));
        // ALL_LANGS expands to one entry per known language.
        assertEquals(LanguageHelper.getLanguages().length, LanguageHelper.strToVect(LanguageHelper.ALL_LANGS).size());
        assertNull(LanguageHelper.getLocaleInstance(new Locale("xx")));
        // A known locale maps to the helper's own constant instance, not just an equal one.
        assertSame(LanguageHelper.KOREAN, LanguageHelper.getLocaleInstance(new Locale("ko")));

        // The input order is kept, and es_AR and fr_CA are appended.
        assertArrayEquals(new String[] {"fr", "es", "es_AR", "fr_CA"},
            LanguageHelper.getUpdatedLangs23(new String[] {"fr", "es"}));
        assertEquals("Brazilian Portuguese", LanguageHelper.getDisplayName(LanguageHelper.BR_PORTUGUESE));
        // toEncStr and fromEncStr round-trip a locale.
        assertEquals(LanguageHelper.fromEncStr(LanguageHelper.toEncStr(LanguageHelper.TR_CHIN)), LanguageHelper.TR_CHIN);
    }
}
