// Stand-in for the policy store factory, so that 003_oracle runs here.
package oracle.security.jps.internal.api.policystore;

import java.io.File;
import java.util.Map;

import oracle.security.jps.internal.policystore.xml.XmlPolicyStore;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.PolicyStoreType;

public final class PolicyServiceUtils {
    private PolicyServiceUtils() {
    }

    /** A policy store of the kind; properties: "location" (the file), "create" ("false": the file must exist). */
    public static PolicyStore getPolicyStore(PolicyStoreType type, Map<?, ?> properties, Object context)
        throws PolicyStoreException {
        Object location = properties.get("location");
        if (location == null) {
            throw new PolicyStoreException("policy store: no location");
        }
        boolean create = !"false".equals(properties.get("create"));
        return new XmlPolicyStore(new File(location.toString()), create);
    }
}
