// Stand-in for the managed-file-transfer core, so that 047_mft runs here.
package oracle.tip.mft.plugin;

/** The transfer server's metadata as exported: its system properties. */
public class MFTMetadata {

    private MFTSystemProperties systemProperties;

    public MFTSystemProperties getSystemProperties() { return systemProperties; }
    public void setSystemProperties(MFTSystemProperties systemProperties) { this.systemProperties = systemProperties; }
}
