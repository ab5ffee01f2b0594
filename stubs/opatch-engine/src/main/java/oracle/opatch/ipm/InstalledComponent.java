// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.ipm;

/** A component installed in a home. */
public class InstalledComponent {
    private final String id, version;

    public InstalledComponent(String id, String version) {
        this.id = id;
        this.version = version;
    }

    public String getID() {
        return id;
    }

    public String getVersion() {
        return version;
    }
}
