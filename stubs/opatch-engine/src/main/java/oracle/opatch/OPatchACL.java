// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

import java.lang.reflect.Method;

import oracle.opatch.opatchlogger.OLogger;

/** Engine calls the SDK classes may make on behalf of their callers. */
public class OPatchACL {
    private static final java.util.List<String> LOGGER_CALLERS =
            java.util.Arrays.asList("oracle.opatch.opatchsdk.OPatchTarget", "oracle.opatch.RacImpl");

    /** Runs the no-argument OLogger method of that name for the SDK target or the RAC support. */
    public static Object invokeOLogger(Object caller, String method, Object[] args) throws IllegalAccessException {
        if (caller == null || !LOGGER_CALLERS.contains(caller.getClass().getName())) {
            throw new IllegalAccessException("Permission denied for " + caller);
        }
        try {
            Method m = OLogger.class.getMethod(method);
            return m.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalAccessException("Cannot call OLogger." + method + ": " + e);
        }
    }

    /** Only the SDK's context may switch the session silent. */
    public static void setSilent(Object context, boolean silent) throws IllegalAccessException {
        if (context == null || !context.getClass().getName().equals("oracle.opatch.opatchsdk.OPatchContext")) {
            throw new IllegalAccessException("Permission denied. Access available only for OPatchContext.");
        }
        if (silent) OLogger.disableConsoleOutput();
        else OLogger.enableConsoleOutput();
    }

    public static void setUserSuppliedPatchIDs(Object caller, String[] ids) {
        OPatchEnv.setUserSuppliedPatchIDs(ids);
    }
}
