// Stand-in for the IDE's framework security helper, so that 074_jdev runs here.
package oracle.adfdt.model.ide.security;

import java.io.File;
import java.net.URISyntaxException;

import oracle.ide.model.Workspace;

public final class AdfSecurityUtil {
    private AdfSecurityUtil() {
    }

    /** Whether the application has a security policy store (src/META-INF/jazn-data.xml). */
    public static boolean isSecurityEnabled(Workspace workspace) throws URISyntaxException {
        return new File(new File(workspace.getURL().toURI()).getParentFile(), "src/META-INF/jazn-data.xml").isFile();
    }
}
