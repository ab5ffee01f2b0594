// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.ioc;

import java.io.File;

import oracle.opatch.OPatchEnv;

/** Inventory conversion state: converted once the home carries inventory/converted. */
public enum IOC {
    INSTANCE;

    public boolean isInventoryConverted() {
        String oh = OPatchEnv.getOracleHome();
        return oh != null && new File(oh, "inventory" + File.separator + "converted").exists();
    }
}
