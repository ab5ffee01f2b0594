/*
 * Runs the environment report's main on an environment file with one application, one domain, one
 * data-source mapping and one database, and captures what it prints. The key property is set for
 * the whole run, including while the file is built, and is cleared again afterwards.
 */
package oracle.anttasks.deploy;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.deploy.Crypt;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The environment report lists the databases of an environment file, then its applications by family. */
class EnvironmentXMLReportTest {

    @TempDir
    Path dir;

    @Test
    void databasesOfTheEnvironmentFileAreReported() throws Exception {
        // This is set before the environment file is built, because building the file calls
        // encyrpt for the schema password.
        System.setProperty(Crypt.KEY_PROPERTY, "env-test-key");
        Path env = dir.resolve("env.xml");
        Files.writeString(env, "<Environment><J2EEApplications>"
            + "<Application name='ShopApp' productfamily='fin' domainrefid='1' targetserver='AdminServer'><Profile>ShopApp</Profile></Application>"
            + "</J2EEApplications><WLSDomains><WLSDomain id='1' datasourcerefid='1'><DomainInfo><Host>localhost</Host>"
            + "<AdminPort>7001</AdminPort><AdminUser>weblogic</AdminUser><AdminUserPassword>welcome1</AdminUserPassword>"
            + "<Protocol>t3</Protocol></DomainInfo></WLSDomain></WLSDomains><DataSourceMappings><Mapping id='1'>"
            + "<DataSource name='ApplicationDB' schemaname='fusion' dbrefid='1'/></Mapping></DataSourceMappings><Databases>"
            + "<DB id='1'><JDBCConnectionDescriptor>(DESCRIPTION=(CONNECT_DATA=(SID=shopdb)))</JDBCConnectionDescriptor>"
            + "<Schema name='fusion' password='" + new EncryptPassword().encyrpt("welcome1") + "'/></DB></Databases></Environment>");
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The report is printed to System.out, so the stream is swapped here. The finally block
        // restores it and clears the key even if main throws.
        System.setOut(new PrintStream(out, true));
        try {
            EnvironmentXMLReport.main(new String[] { env.toString() });
        } finally {
            System.setOut(saved);
            System.clearProperty(Crypt.KEY_PROPERTY);
        }
        // The database row must show the DB id 1 and its connect descriptor unchanged.
        assertTrue(out.toString().contains("<td class=\"t20data\">1</td>")
                   && out.toString().contains("(DESCRIPTION=(CONNECT_DATA=(SID=shopdb)))"), out.toString());
        // The application section must name ShopApp from J2EEApplications.
        assertTrue(out.toString().contains("<td>ShopApp</td>"), out.toString());
    }
}
