/*
 * Starts an H2 TCP server on a free port and loads envdb.sql into an in-memory database through
 * it. It points GenerateEnvFromDB at that database with the envdb.url property and checks the
 * environment XML the generator prints for the chosen J2EE environment and database. The finally
 * block stops the server, restores System.out and clears both properties.
 */
package oracle.anttasks.deploy;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.deploy.Crypt;

import org.h2.tools.Server;
import org.junit.jupiter.api.Test;

/**
 * The environment file is generated from the environment database (an embedded database served
 * on the loopback; envdb.sql holds its tables). The code logs in with its own placeholder
 * credentials, so the test database has that user.
 */
class GenerateEnvFromDBTest {

    @Test
    void environmentXmlHoldsTheDomainsAndDatabasesOfTheEnvironment() throws Exception {
        int port;
        // Port 0 asks the system for a free port, which is released at once so H2 can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Server server = Server.createTcpServer("-tcpPort", String.valueOf(port), "-ifNotExists").start();
        PrintStream saved = System.out;
        try {
            // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after this connection closes,
            // so the generator's own connection still sees the loaded tables.
            String url = "jdbc:h2:tcp://localhost:" + port + "/mem:envdb;DB_CLOSE_DELAY=-1";
            try (Connection c = DriverManager.getConnection(url, "<user>", "<password>");
                 Statement s = c.createStatement()) {
                s.execute(new String(getClass().getResourceAsStream("envdb.sql").readAllBytes()));
            }
            System.setProperty("envdb.url", url);
            System.setProperty(Crypt.KEY_PROPERTY, "env-test-key");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            System.setOut(new PrintStream(out, true));

            // Selects the environment by type, J2EE identifier and database SID. The asserted
            // hosts and ports come from the rows envdb.sql holds for these keys.
            GenerateEnvFromDB.main(new String[] { "envtype=others", "envidentifierj2ee=FIN_WLS_1", "dbsid=db1" });

            String xml = out.toString();
            assertTrue(xml.contains("<Environment") && xml.contains("app1.test") && xml.contains("6025"), xml);
            assertTrue(xml.contains("db1.test") && xml.contains("1524"), xml);
        } finally {
            System.setOut(saved);
            System.clearProperty("envdb.url");
            System.clearProperty(Crypt.KEY_PROPERTY);
            server.stop();
        }
    }
}
