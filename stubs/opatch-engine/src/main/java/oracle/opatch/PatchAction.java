// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

/** One action of a patch on one file of the home, relative to the home. */
public class PatchAction {
    protected final String file;
    protected final String version;

    public PatchAction(String file, String version) {
        this.file = file;
        this.version = version == null ? "" : version;
    }

    public String getFilename() {
        return file;
    }

    public String getFileVersion() {
        return version;
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + file + "]";
    }
}
