// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

import java.util.HashMap;

/** Clusterware of the machine the tool runs on; CrsImpl answers for it. */
public abstract class Crs {
    public enum CrsType { CRS, SIHA, SOFTWARE_INSTALLATION_ONLY, NONE }

    public abstract Crs getInstance(String runningOracleHome);

    public abstract CrsType getCrsType();

    public abstract String getGridHome();

    public abstract HashMap<String, String> getPatchingLevel(String oracleHomePath);

    public abstract String[] getClusterNodeList(String oracleHomePath);

    public abstract boolean isStackRunning() throws IllegalAccessException;
}
