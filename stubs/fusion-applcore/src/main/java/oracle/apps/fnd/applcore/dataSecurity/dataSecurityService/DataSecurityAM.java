// Stand-in for the application suite's core services, so that 038_protectedModel and 037_uap run here.
package oracle.apps.fnd.applcore.dataSecurity.dataSecurityService;

import oracle.jbo.ApplicationModule;

public interface DataSecurityAM extends ApplicationModule {
}
