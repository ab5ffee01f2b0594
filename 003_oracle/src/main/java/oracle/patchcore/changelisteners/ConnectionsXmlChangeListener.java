/*
 * Records a violation and stops whenever an application-level change touches a file named
 * connections.xml in any directory. Other file names pass silently. The error summary must be
 * injected before such an event arrives.
 */
package oracle.patchcore.changelisteners;

import java.io.File;

import oracle.ade.Transaction;
import oracle.patchcore.AbstractImpactEvents;
import oracle.patchcore.ErrorSummary;
import oracle.patchcore.annotations.PatchCoreInject;
import oracle.patchcore.annotations.PatchCoreListener;
import oracle.patchcore.annotations.SeverityLevel;

@PatchCoreListener(severity=SeverityLevel.P1)

public class ConnectionsXmlChangeListener extends AbstractImpactEvents {
    private ErrorSummary errorSummary;
    
    @PatchCoreInject
    public void setErrorSummary(ErrorSummary errorSummary) {
        this.errorSummary = errorSummary;
    }
    
    @Override
    public void applicationLevelFile(File jwsFile, String applicationName, Transaction.TxFile appFile) {
        // Compares only the base name, case-sensitively, so a file named Connections.xml is not
        // caught.
        if ( appFile.getFile().getName().equals("connections.xml")) {
            errorSummary.recordViolationAndStop( appFile.getFile() + " can not be changed during a one-off patch");
        }
    }
}
