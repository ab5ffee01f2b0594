package oracle.adf.share.sandbox;

import java.util.Collections;
import java.util.List;

/**
 * An exception thrown when a sandbox that modified mainline or that branched 
 * from mainline cannot be un-published.
 */
public class IneligibleForUnpublishException extends SandboxException {
    /**
     * Constructs an exception for a sandbox that was merged, and thus
     *  cannot be un-published, with an explicit message.
     */
    public IneligibleForUnpublishException(Sandbox sandbox, String message) {
        // A message-only failure is treated as "mainline revised", while mainlineBranched stays
        // false.
        super(sandbox, message);
        this.mergedSandboxes = Collections.emptyList();
        this.refreshedSandboxes = Collections.emptyList();
        mainlineRevised = true;
        mainlineBranched = false;
    }
    
    
    /**
     * Constructs an exception listing the merged and refreshed sandboxes that 
     *  prevent the un-publish. The message is the id of the sandbox.
     */
    public IneligibleForUnpublishException(Sandbox invalidSandbox, List<String> mergedBranchSandboxes, List<String> refreshedBranchSandboxes) {
        // The message is the sandbox id, so a null sandbox fails here.
        super(invalidSandbox, invalidSandbox.getId());
        // Null lists become empty lists so the getters never return null. Non-null lists are kept
        // as passed in, not copied.
        this.mergedSandboxes = 
            mergedBranchSandboxes == null ? Collections.<String>emptyList() : mergedBranchSandboxes;
        this.refreshedSandboxes = 
            refreshedBranchSandboxes == null ? Collections.<String>emptyList() : refreshedBranchSandboxes;
        // Each flag simply records whether its list is non-empty. Both can be true at once.
        if (!this.mergedSandboxes.isEmpty()) {
            mainlineRevised = true;
        } else {
            mainlineRevised = false;
        }
        if (!this.refreshedSandboxes.isEmpty()) {
            mainlineBranched = true;
        } else {
            mainlineBranched = false;
        }
    }

    /**
     * Returns a list of sandboxes that were merged and prevent un-publish from mainline, 
     *  an empty list otherwise.     
     */    
    public final List<String> getMergedSandboxes() {
        return mergedSandboxes;
    }
    
    /**
     * Returns a list of sandboxes that were refreshed and prevent un-publish from mainline, 
     *  an empty list otherwise.     
     */    
    public final List<String> getRefreshedSandboxes() {
        return refreshedSandboxes;
    }

    /**
     * Gets whether or not the sandbox can't be unpublished 
     *  because changes were merged into mainline.
     */
    public final boolean isMainlineRevised() {
        return mainlineRevised;
    }

    /**
     * Gets whether or not the sandbox can't be unpublished 
     * because another sandbox was refreshed with mainline contents.
     */
    public final boolean isMainlineBranched() {
        return mainlineBranched;
    }
    
    @Override
    public String toString() {
        return super.toString()+": "+mainlineRevised+" "+mainlineBranched+" "+mergedSandboxes+" "+refreshedSandboxes;
    }

    private final boolean mainlineRevised;
    private final boolean mainlineBranched;
    private final List<String> mergedSandboxes;
    private final List<String> refreshedSandboxes;
}
