package oracle.antcore.violationevents;

import oracle.antcore.AntContext;
import oracle.antcore.SummaryVisibleEvent;

public class BuildCycleViolationEvent extends SummaryVisibleEvent {

    public BuildCycleViolationEvent(String string) {
        super(string, new Throwable(""));
    }

    /**
     * Build cycles do not fire on the specific branches listed here;
     * they fire on every other code line.
     *
     * @param ac - AntContext provides access to the ANT build.
     * @return true or false
     */
    public Boolean checkIfFiringOnCodeline(AntContext ac) {
        // Returns false only on the two listed branches. Every other branch reports the cycle.
        if ("PT.ST3B15".equals(ac.getBranch()) || "PT.ST3B16".equals(ac.getBranch()))
            return false;
        return true;
    }
}
