// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.service.audit;

import java.io.IOException;
import java.io.InputStream;

/** What a component registers with the audit service: its event definitions. */
public interface AuditRegistration {
    boolean enableAuditService();

    InputStream getAuditDefinition() throws IOException;

    InputStream getAuditXlf() throws IOException;

    String getCompType();

    boolean isUpgradeable(int newMajor, int newMinor, int existingMajor, int existingMinor);
}
