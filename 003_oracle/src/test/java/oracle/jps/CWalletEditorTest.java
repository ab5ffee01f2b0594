/*
 * Creates a wallet on disk with the credential store library, holding one generic and one password
 * credential, and runs cWalletEditor on it from a generated Ant build. The build can carry an
 * optional nested element. With nothing nested, the task prints the credentials to standard
 * output, which the test captures and checks. With an addCredential of type password, the build
 * must fail with a message that names that type.
 */
package oracle.jps;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Map;

import oracle.antcore.AntRunner;
import oracle.security.jps.internal.credstore.GenericCredentialImpl;
import oracle.security.jps.internal.credstore.PasswordCredentialImpl;
import oracle.security.jps.internal.credstore.ssp.SspCredentialStore;
import oracle.security.jps.internal.credstore.ssp.SspCredentialStoreProvider;

import org.apache.tools.ant.BuildException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The cWalletEditor task works on the credentials of a wallet (cwallet.sso). */
class CWalletEditorTest {

    @TempDir
    Path dir;

    /** A wallet with a generic and a password credential, and a build that runs the task on it. */
    private Path build(String nested) throws Exception {
        // The store is given the folder as its location, while the task is given the cwallet.sso
        // file inside that folder.
        Path wallet = Files.createDirectories(dir.resolve("src/META-INF"));
        SspCredentialStore store = new SspCredentialStore(new SspCredentialStoreProvider(), "credstore",
                                                          Map.of("location", wallet.toString()));
        // The generic credential carries a user name and a password attribute. Only the user name
        // may appear in the listing later.
        Hashtable<String, Object> attributes = new Hashtable<>();
        attributes.put("UserName", "fin_user");
        attributes.put("password", "gcSecret1");
        store.resetCredential("ADF", "FinService", new GenericCredentialImpl(attributes));
        // The password credential is stored under a different map and key from the generic one, so
        // the listing has to show both kinds.
        store.resetCredential("oracle.wsm.security", "keystore-csf-key",
                              new PasswordCredentialImpl("owsm", "pcSecret1".toCharArray()));
        Path build = dir.resolve("build.xml");
        Files.writeString(build, "<project default='t'><taskdef resource='oracle/antlib.xml'/><target name='t'>"
            + "<cWalletEditor cwallet='" + wallet.resolve("cwallet.sso") + "'>" + nested + "</cWalletEditor>"
            + "</target></project>");
        return build;
    }

    @Test
    void withoutANestedElementTheCredentialsAreListedWithTheirPasswordsHidden() throws Exception {
        Path build = build("");
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on, so every println reaches the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        try {
            AntRunner.run(build.toFile(), "t", Map.of());
        } finally {
            // Restoring System.out in finally keeps a failing build from leaving later tests
            // writing into this buffer.
            System.setOut(saved);
        }
        String log = out.toString();
        assertTrue(log.contains("GC key: FinService") && log.contains("value:  fin_user")
                   && log.contains("PC key: keystore-csf-key") && log.contains("name: owsm"), log);
        // Neither secret may appear anywhere, which covers both the generic password attribute and
        // the password credential's secret.
        assertFalse(log.contains("gcSecret1") || log.contains("pcSecret1"), log);
    }

    @Test
    void aCredentialOfAnUnknownTypeFailsTheBuild() throws Exception {
        // The store already holds a password credential, yet the task rejects "password" as the
        // type of a credential to add.
        Path build = build("<addCredential map='ADF' key='HcmService' user='hcm' password='welcome1' type='password'/>");
        BuildException e = assertThrows(BuildException.class, () -> AntRunner.run(build.toFile(), "t", Map.of()));
        assertTrue(e.getMessage().contains("unknown credential type password"), e.getMessage());
    }
}
