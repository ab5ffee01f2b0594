// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

/** Keeps the exit code the session ends with. */
public class OPatchStateManagerFactory {
    private static final OPatchStateManagerFactory INSTANCE = new OPatchStateManagerFactory();
    private int errorCode;

    public static OPatchStateManagerFactory getInstance() {
        return INSTANCE;
    }

    public void setErrorCode(int code) {
        errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
