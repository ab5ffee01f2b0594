/*
 * Drives deletePartitionAntTask and transferMDSAntTask through generated Ant builds against
 * file-based H2 databases under the temporary folder. Each test first creates its tables and rows
 * with plain SQL over JDBC, then runs the build. It then expects either a given end state or a
 * BuildException from AntRunner. A helper reads the partition names back so a test can compare the
 * whole remaining list. Each taskdef loads the tasks in a class loader named by loaderref, with
 * the JVM's class path, which holds the H2 driver the test itself uses.
 */
package oracle.mds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.antcore.AntRunner;

import org.apache.tools.ant.BuildException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The partition task deletes a metadata-repository partition of a database (an embedded one here); the transfer task
 * copies the partitions that the shipped CDRM list names (none).
 */
class DeletePartitionAntTaskTest {

    @TempDir
    Path dir;

    /**
     * Opens a fresh connection on each call, so it sees only what the task committed. ORDER BY 1
     * sorts on the single column, which makes the list comparison independent of insertion order.
     */
    private static List<String> partitions(String url) throws Exception {
        List<String> names = new ArrayList<String>();
        try (Connection c = DriverManager.getConnection(url, "fusion_mds", "mds");
             Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("SELECT PARTITION_NAME FROM MDS_PARTITIONS ORDER BY 1")) {
            while (rs.next()) {
                names.add(rs.getString(1));
            }
        }
        return names;
    }

    @Test
    void theNamedPartitionIsDeletedAndAnUnknownOneLeftAlone() throws Exception {
        // H2 creates the database file on the first connection and keeps the user and password
        // given there. Every later connection must use those same credentials.
        String url = "jdbc:h2:" + dir.resolve("mds").toAbsolutePath();
        try (Connection c = DriverManager.getConnection(url, "fusion_mds", "mds");
             Statement s = c.createStatement()) {
            s.execute("CREATE TABLE MDS_PARTITIONS (PARTITION_NAME VARCHAR(200) PRIMARY KEY)");
            // The build deletes finEss, which exists, and then crmEss, which does not.
            s.execute("INSERT INTO MDS_PARTITIONS VALUES ('globalEss'), ('finEss')");
        }
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='t'>"
            + "<taskdef resource='oracle/antlib.xml' loaderref='oracle.custom.tasks.loader' classpath='${java.class.path}'/>"
            + "<target name='t'>"
            + "<deletePartitionAntTask dbConnectString='" + url + "' dbUser='fusion_mds' dbPassword='mds' partition='finEss'/>"
            + "<deletePartitionAntTask dbConnectString='" + url + "' dbUser='fusion_mds' dbPassword='mds' partition='crmEss'/>"
            + "</target></project>");

        // The run must finish without an exception, so a partition name with no row is not an
        // error.
        AntRunner.run(build.toFile(), "t", Map.of());

        // Only globalEss remains: finEss was deleted, and crmEss was never there to delete.
        assertEquals(List.of("globalEss"), partitions(url));
    }

    /** A repository that refuses the connection fails the build instead of reporting success. */
    @Test
    void aFailedDeletionFailsTheBuild() throws Exception {
        String url = "jdbc:h2:" + dir.resolve("mds").toAbsolutePath();
        // Opening and closing one connection creates the database with the password mds, so the
        // task's password wrong is refused at connect time.
        DriverManager.getConnection(url, "fusion_mds", "mds").close();
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='t'>"
            + "<taskdef resource='oracle/antlib.xml' loaderref='oracle.custom.tasks.loader' classpath='${java.class.path}'/>"
            + "<target name='t'>"
            + "<deletePartitionAntTask dbConnectString='" + url + "' dbUser='fusion_mds' dbPassword='wrong' partition='finEss'/>"
            + "</target></project>");

        assertThrows(BuildException.class, () -> AntRunner.run(build.toFile(), "t", Map.of()));
    }

    /** A partition that the transfer cannot write to the emptied target fails the build. */
    @Test
    void aFailedTransferFailsTheBuild() throws Exception {
        String source = "jdbc:h2:" + dir.resolve("src").toAbsolutePath();
        String target = "jdbc:h2:" + dir.resolve("dst").toAbsolutePath();
        // The target's documents hold no more than 10 characters, so the copy of the page fails.
        for (String[] db : new String[][] {{source, "CLOB"}, {target, "VARCHAR(10)"}}) {
            try (Connection c = DriverManager.getConnection(db[0], "fusion_mds", "mds");
                 Statement s = c.createStatement()) {
                s.execute("CREATE TABLE MDS_PARTITIONS (PARTITION_NAME VARCHAR(200) PRIMARY KEY)");
                s.execute("CREATE TABLE MDS_DOCUMENTS (PARTITION_NAME VARCHAR(200) NOT NULL, DOC_NAME VARCHAR(1000) NOT NULL,"
                    + " VERSION BIGINT NOT NULL, CONTENT " + db[1] + " NOT NULL, PRIMARY KEY (PARTITION_NAME, DOC_NAME))");
                s.execute("INSERT INTO MDS_PARTITIONS VALUES ('finEss')");
                // Only the source holds the page document, and its content is longer than ten
                // characters.
                if (db[0].equals(source)) {
                    s.execute("INSERT INTO MDS_DOCUMENTS VALUES ('finEss', '/oracle/apps/page.xml', 0, '<page name=\"Invoices\"/>')");
                }
            }
        }
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='t'>"
            + "<taskdef resource='oracle/antlib.xml' loaderref='oracle.custom.tasks.loader' classpath='${java.class.path}'/>"
            + "<target name='t'><transferMDSAntTask sourcePartition='finEss' sourceUrl='" + source + "'"
            + " sourceUser='fusion_mds' sourcePassword='mds' destUrl='" + target + "' destUser='fusion_mds' destPassword='mds'/>"
            + "</target></project>");

        // Copying that document into the narrower column fails, and that failure must become a
        // BuildException.
        assertThrows(BuildException.class, () -> AntRunner.run(build.toFile(), "t", Map.of()));
    }

    @Test
    void theTransferOfTheCdrmPartitionsReadsTheirList() throws Exception {
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='t'>"
            + "<taskdef resource='oracle/antlib.xml' loaderref='oracle.custom.tasks.loader' classpath='${java.class.path}'/>"
            + "<target name='t'><transferMDSAntTask importCDRMPartitions='true' sourceUrl='localhost:1521:src'"
            + " sourceUser='fusion_mds' sourcePassword='mds' destUrl='localhost:1521:dst' destUser='fusion_mds' destPassword='mds'/>"
            + "</target></project>");

        // There is no assertion: completing without an exception is the whole check.
        AntRunner.run(build.toFile(), "t", Map.of());
    }
}
