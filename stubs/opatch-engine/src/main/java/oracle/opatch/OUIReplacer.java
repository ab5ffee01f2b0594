// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

/** Environment lookups of the tool; a variable that is not set reads as "". */
public class OUIReplacer {
    public static boolean isRootAccess(String home) {
        return "root".equals(System.getProperty("user.name"));
    }

    public static String getEnv(String name) {
        String v = System.getenv(name);
        return v == null ? "" : v;
    }
}
