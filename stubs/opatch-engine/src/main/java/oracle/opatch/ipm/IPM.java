// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.ipm;

/** Holds the inventory read view of the home last loaded. */
public enum IPM {
    INSTANCE;

    private IIPMReadServices readServices;

    public synchronized IIPMReadServices loadInventory(String oracleHome, String invPtrLoc) {
        readServices = new IIPMReadServices(oracleHome, invPtrLoc);
        return readServices;
    }

    public synchronized IIPMReadServices getReadServices() {
        return readServices;
    }
}
