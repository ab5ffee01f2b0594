package oracle.cloud.storage.exception;

import java.util.Arrays;

/**
 * Helpers for the exceptions that the client raises.
 */
public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    /**
     * Drops the stack frames from the top down to the first frame of the named method, that one
     * included, so that the trace starts where the failed call was made. A trace without that
     * method stays as it is.
     */
    public static void trimStackTrace(final Throwable e, final String methodName) {
        StackTraceElement[] trace = e.getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            if (trace[i].getMethodName().equals(methodName)) {
                // The copy starts after the matched frame, so that frame is dropped too. Only the
                // first, topmost match counts, and an empty trace is left untouched.
                e.setStackTrace(Arrays.copyOfRange(trace, i + 1, trace.length));
                return;
            }
        }
    }
}
