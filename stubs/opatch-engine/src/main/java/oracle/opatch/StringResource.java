// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

/** Cluster commands, relative to a home. */
public class StringResource {
    public static final String CRSCTL_COMMAND = "bin/crsctl";
    public static final String START_CLUSTER_COMMAND = "bin/crsctl start crs";
    public static final String CONFIG_COMMAND = "bin/srvctl config database";
    public static final String DATABASE_CONFIG_COMMAND = "bin/srvctl config database";
    public static final String DATABASE_STATUS_COMMAND = "bin/srvctl status database";
}
