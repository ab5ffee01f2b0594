/*
 * Turns each file the patching system could not classify into a P3 violation in the injected error
 * summary, with a note that the change was left out of impact analysis and out of the patch.
 */
package oracle.patchcore.changelisteners;

import java.io.File;

import oracle.patchcore.AbstractImpactEvents;
import oracle.patchcore.ErrorSummary;
import oracle.patchcore.annotations.PatchCoreInject;
import oracle.patchcore.annotations.PatchCoreListener;
import oracle.patchcore.annotations.SeverityLevel;

@PatchCoreListener(severity= SeverityLevel.P3)
public class UnknownFileListener extends AbstractImpactEvents {
    private ErrorSummary errorSummary;

    @PatchCoreInject
    public void setErrorSummary(ErrorSummary errorSummary) {
        this.errorSummary = errorSummary;
    }

    /**
     * The error summary must be injected before this is called, or the call fails with a
     * NullPointerException.
     */
    public void addUnrecognizedFile(File file) {
        errorSummary.recordViolation(file + " was not recognized by the Patching System. "+
                "Change was not factored in to Impact Analysis or included in patch.");
    }
}
