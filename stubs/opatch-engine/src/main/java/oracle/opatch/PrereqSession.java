// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

import oracle.opatch.ipm.IIPMReadServices;

/** Opens the inventory of a home for the prerequisite checks. */
public class PrereqSession {
    public static IIPMReadServices getReadServices(String oracleHome) {
        return new IIPMReadServices(oracleHome, OPatchEnv.getInvPtrLoc());
    }
}
