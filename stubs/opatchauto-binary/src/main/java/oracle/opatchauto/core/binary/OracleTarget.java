// Stand-in for the patch-automation tool's binary patching engine, so that 027_auto runs here.
package oracle.opatchauto.core.binary;

/** The home binary patching works on. */
public class OracleTarget {
    private final String oracleHome;

    public OracleTarget(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    public String getOracleHome() {
        return oracleHome;
    }
}
