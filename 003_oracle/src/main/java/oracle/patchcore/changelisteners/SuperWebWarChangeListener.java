/*
 * Flags every change that touches a SuperWeb profile as a P1 policy violation for one-off,
 * patchset and RUP builds. Each superWebFile event logs a warning through the Ant context and
 * records a violation in the error summary. Both fields come from the injected setters and must be
 * set before any event arrives.
 */
package oracle.patchcore.changelisteners;

import java.io.File;

import oracle.ade.Transaction;
import oracle.antcore.AntContext;
import oracle.patchcore.AbstractImpactEvents;
import oracle.patchcore.ErrorSummary;
import oracle.patchcore.annotations.Applicability;
import oracle.patchcore.annotations.PatchCoreInject;
import oracle.patchcore.annotations.PatchCoreListener;
import oracle.patchcore.annotations.SeverityLevel;

@PatchCoreListener(documentation = "http://docs.example/display/builds",
            applicability={Applicability.ONEOFF,Applicability.PATCHSET,Applicability.RUP}, severity=SeverityLevel.P1)
public class SuperWebWarChangeListener extends AbstractImpactEvents {
    private AntContext ac;
    private ErrorSummary errorSummary;

    @PatchCoreInject
    public void setAntContext(AntContext ac) {
        this.ac = ac;
    }

    // Nothing to do after the build, because violations are logged and recorded as each event
    // arrives.
    @Override
    public void postBuild() {
    }

    @PatchCoreInject
    public void setErrorSummary(ErrorSummary es) {
        this.errorSummary = es;
    }

    @Override
    public void superWebFile(File jws, String applicationName, Transaction.TxFile appFile) {
        ac.warn("Violation of policy against SuperWeb profile for application " + applicationName+appFile.getFile());
        // The error summary entry, not the warning, is what reaches the violation report.
        errorSummary.recordViolation("SuperWeb violation for " + applicationName+":  "+appFile.getFile());
    }
}
