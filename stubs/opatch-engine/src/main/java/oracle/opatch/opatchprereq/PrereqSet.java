// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.opatchprereq;

import oracle.opatch.OneOffEntry;

/** The patches one prerequisite run looks at. */
public class PrereqSet {
    private final OneOffEntry[] entries;

    public PrereqSet(OneOffEntry[] entries) {
        this.entries = entries;
    }

    public OneOffEntry[] getEntries() {
        return entries;
    }
}
