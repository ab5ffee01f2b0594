// Stand-in for the domain cloning tool's SDK, so that 047_mft runs here.
package oracle.as.t2p.sdk.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.as.t2p.sdk.constant.T2PConstants;

/** Pieces of the scripting tool's scripts that plug-ins put together. */
public class DomainConfigScriptGenerator {

    public static String generateScriptImports() {
        return "import os\nimport sys\n";
    }

    /** A function readPassword(file) that reads a password file of the given home's tools. */
    public static String getPasswordUtil(String oracleCommonHome) {
        return "def readPassword(passwordFile):\n"
                + "    f = open(passwordFile)\n"
                + "    password = f.readline().strip()\n"
                + "    f.close()\n"
                + "    return password\n";
    }

    /** Connects online with the user and the password in the file. */
    public static String getMainFlowOnline_PasswordFile(String user, String passwordFile, String url) {
        return "connect('" + quote(user) + "', readPassword('" + quote(passwordFile) + "'), '" + quote(url) + "')\n";
    }

    public static File createPyScript(StringBuffer script) throws IOException {
        File file = File.createTempFile("t2p", ".py", new File(T2PConstants.TEMP_LOCATION));
        file.deleteOnExit();
        Files.writeString(file.toPath(), script, StandardCharsets.UTF_8);
        return file;
    }

    private static String quote(String value) {
        return value == null ? "" : value.replace("\\", "\\\\").replace("'", "\\'");
    }
}
