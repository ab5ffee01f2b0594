/*
 * Loads a home's inventory through OPatchContext and keeps the returned read services in a static
 * field that the two query methods read from. loadInventory must run before either query, since
 * readServices starts out null.
 */
package oracle.opatch.opatchsdk;

import oracle.opatch.OneOffEntry;
import oracle.opatch.ipm.IIPMReadServices;

public class HomeCollectionHelper {

    /**
     * Shared by every caller, and replaced on each loadInventory call, so queries always read the
     * most recently loaded home.
     */
    private static IIPMReadServices readServices;

    /**
     * HomeCollectionHelper should not be instantaitble
     */
    private HomeCollectionHelper() {

    }

    public static void loadInventory(String oracleHomePath, String invPtrLoc) throws OPatchException {
        OPatchContext oc = OPatchContext.getInstance(oracleHomePath, invPtrLoc);
        readServices = oc.loadInventory();
    }

    public static OneOffEntry[] getInstalledPatches() {
        OneOffEntry[] activePatches = readServices.getInstalledPatches();
        OneOffEntry[] inactivePatches = readServices.getInactivePatches();
        // Active entries come first, then inactive ones. For example, 3 active and 2 inactive give
        // 5 slots, with the inactive entries starting at index 3.
        OneOffEntry[] combinedEntry = new OneOffEntry[activePatches.length + inactivePatches.length];
        System.arraycopy(activePatches, 0, combinedEntry, 0, activePatches.length);
        System.arraycopy(inactivePatches, 0, combinedEntry, activePatches.length, inactivePatches.length);
        return combinedEntry;
    }

    public static OneOffEntry[] getInstalledActivePatches() {
        return readServices.getInstalledPatches();
    }

}
