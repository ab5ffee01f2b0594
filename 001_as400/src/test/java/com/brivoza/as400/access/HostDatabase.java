/*
 * Loads the tests' H2 database, in DB2 mode, from the as400host.sql resource and publishes its URL
 * in the as400host.url system property. start is synchronized and guarded by the loaded flag, so
 * repeated or concurrent callers run the script only once per JVM.
 */
package com.brivoza.as400.access;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;

import org.h2.tools.RunScript;

/** The stand-in host's data base for the tests: an in-memory H2 data base loaded once from as400host.sql. */
public final class HostDatabase {

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the loading connection closes, so
     * later connections still see the loaded data.
     */
    public static final String URL = "jdbc:h2:mem:jdewtest;MODE=DB2;DB_CLOSE_DELAY=-1;BUILTIN_ALIAS_OVERRIDE=TRUE";

    private static boolean loaded;

    private HostDatabase() {
    }

    public static synchronized void start() throws Exception {
        if (!loaded) {
            try (Connection sa = DriverManager.getConnection(URL, "SA", "");
                    InputStreamReader script = new InputStreamReader(
                            HostDatabase.class.getResourceAsStream("/as400host.sql"), StandardCharsets.UTF_8)) {
                RunScript.execute(sa, script);
            }
            // The property is set only after the script has run.
            System.setProperty("as400host.url", URL);
            loaded = true;
        }
    }
}
