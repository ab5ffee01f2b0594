// Stand-in for the domain cloning tool's SDK, so that 047_mft and 039_impl run here.
package oracle.as.t2p.sdk.util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** Helpers of the cloning tool. */
public class T2PUtil {

    /** The applications base folder that the paste run was given. */
    public static String getApplicationsBase(oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean bean) {
        return bean.getPasteArgumentBean().getApplicationsBase();
    }

    /** The applications configuration folder that the paste run was given. */
    public static String getApplicationsConfig(oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean bean) {
        return bean.getPasteArgumentBean().getApplicationsConfig();
    }

    /** The first line of a password file, in the charset given (UTF-8 when null). */
    public static String getPasswordFromFile(String passwordFile, String charset) throws IOException {
        List<String> lines = Files.readAllLines(Path.of(passwordFile), charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset));
        if (lines.isEmpty()) {
            throw new IOException("Password file " + passwordFile + " is empty");
        }
        return lines.get(0).trim();
    }
}
