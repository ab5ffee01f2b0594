// Stand-in for the patch-automation tool's core (options, messages, session, lifecycle), so that 027_auto runs here.
package com.oracle.glcm.patch.auto;

/** An error of the tool, by message code. */
public class OPatchAutoException extends Exception {
    private final String code;

    public OPatchAutoException(String code, Object... args) {
        super(OPatchAutoHelper.getPublishedMessage(code, args));
        this.code = code;
    }

    public OPatchAutoException(String code, Throwable cause, Object... args) {
        super(OPatchAutoHelper.getPublishedMessage(code, args), cause);
        this.code = code;
    }

    public OPatchAutoException(Throwable cause) {
        super(cause.getMessage(), cause);
        this.code = cause instanceof OPatchAutoException ? ((OPatchAutoException) cause).code : null;
    }

    public String getCode() {
        return code;
    }
}
