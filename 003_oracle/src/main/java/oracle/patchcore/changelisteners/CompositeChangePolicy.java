/*
 * Counts SAR composite impacts and notes whether any teldelin impact occurred, then records
 * violations in the injected ErrorSummary during postBuild. Neither piece of state is ever reset,
 * so it covers everything this instance has seen. The error summary must be injected before
 * postBuild records a violation, because it is dereferenced there.
 */
package oracle.patchcore.changelisteners;

import java.io.File;
import java.util.Properties;

import oracle.antcore.AntContext;
import oracle.patchcore.AbstractImpactEvents;
import oracle.patchcore.ErrorSummary;
import oracle.patchcore.FAFile;
import oracle.patchcore.annotations.PatchCoreInject;
import oracle.patchcore.annotations.PatchCoreListener;
import oracle.patchcore.annotations.SeverityLevel;

@PatchCoreListener(documentation = "http://review.example/review/reviewperf.do?fileId=281032",
                severity=SeverityLevel.P2)

public class CompositeChangePolicy extends AbstractImpactEvents {
    private AntContext ac;
    private ErrorSummary errorSummary;
    /**
     * Incremented once per sarImpact call, so the same SAR reported twice counts twice.
     */
    private Integer numberOfCompositesImpacted=0;
    /**
     * Set by any teldelinImpact call, whatever the impacted files or diff properties are.
     */
    private Boolean teldeLinChange=false;

    @PatchCoreInject
    public void setAntContext(AntContext ac) {
        this.ac=ac;
    }
    
    @PatchCoreInject
    public void setErrorSummary(ErrorSummary errorSummary) {
        this.errorSummary=errorSummary;
    }
    
    @Override
    public void sarImpact(File sarInView, String family, String product, String adeLabel, File jprFile) {
        numberOfCompositesImpacted++;
    }
    
    @Override
    public void teldelinImpact(File diffTargetDirectory, Iterable<FAFile> impactedFiles, Properties diffFiles) {
        teldeLinChange=true;
    }

    /**
     * Both checks only record violations and do not stop the build; two SAR impacts trigger the
     * first, and one SAR impact plus any teldelin change triggers the second.
     */
    @Override
    public void postBuild() {
       // With three SAR impacts and no teldelin change, only this message is recorded, once.
       if (numberOfCompositesImpacted > 1) {
            errorSummary.recordViolation("more than one composite changed in a single logical change");
       }
        
       // With a count of 1 and the flag set, 1 > 0 holds, so this fires while the check above does
       // not.
       if ( (numberOfCompositesImpacted > 0 ) && (teldeLinChange)) {
            errorSummary.recordViolation("single transactions contains both SAR composites and BIP change");
      }

    }
    
}
