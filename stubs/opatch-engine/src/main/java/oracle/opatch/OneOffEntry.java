// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

/** An installed patch as the inventory records it. */
public class OneOffEntry {
    private final PatchObject po;

    public OneOffEntry(PatchObject po) {
        this.po = po;
    }

    public String getPatchID() {
        return po.getPatchID();
    }

    public PatchAction[] getPatchActions() {
        return po.getPatchActions();
    }

    public PatchObject getPatchObject() {
        return po;
    }

    public String toString() {
        return po.toString();
    }
}
