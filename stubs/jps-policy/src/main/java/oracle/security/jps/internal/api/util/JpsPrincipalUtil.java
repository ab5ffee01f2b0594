// Stand-in for the platform security's principal helper, so that 003_oracle runs here.
package oracle.security.jps.internal.api.util;

import oracle.security.jps.principals.JpsPrincipal;
import oracle.security.jps.principals.JpsPrincipalType;

public final class JpsPrincipalUtil {
    private JpsPrincipalUtil() {
    }

    public static JpsPrincipal createJpsApplicationRole(String name, String guid, String uniqueName, String displayName,
                                                        String description, String appId, JpsPrincipalType type) {
        return new JpsPrincipal(name, type);
    }
}
