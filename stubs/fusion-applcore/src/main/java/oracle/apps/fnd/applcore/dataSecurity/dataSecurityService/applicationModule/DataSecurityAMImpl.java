// Stand-in for the application suite's core services, so that 038_protectedModel and 037_uap run here.
package oracle.apps.fnd.applcore.dataSecurity.dataSecurityService.applicationModule;

import java.util.HashMap;
import java.util.Map;

import oracle.apps.fnd.applcore.dataSecurity.dataSecurityService.DataSecurityAM;
import oracle.apps.fnd.applcore.dataSecurity.util.DataContext;
import oracle.apps.fnd.applcore.dataSecurity.util.Privilege;
import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Security predicates per privilege and object, as the grants give them; a privilege with no
 * grant on an object gives the always-false predicate "1=2".
 */
public class DataSecurityAMImpl extends ApplicationModuleImpl implements DataSecurityAM {
    private final Map<String, String> grants = new HashMap<String, String>();

    public void grant(String privilege, String objectName, String predicate) {
        grants.put(privilege + "|" + objectName, predicate);
    }

    public String getSecurityPredicate(Privilege privilege, DataContext context, String grantee,
                                       String objectType, String alias) {
        String predicate = grants.get(privilege.getName() + "|" + context.getObjectName());
        return predicate == null ? "1=2" : predicate;
    }
}
