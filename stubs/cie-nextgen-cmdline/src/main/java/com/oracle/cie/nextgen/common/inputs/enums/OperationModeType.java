// Stand-in for the installer framework's command-line parsing, so that 021_launcher runs here.
package com.oracle.cie.nextgen.common.inputs.enums;

import com.oracle.xmlns.oui.options.ContextEnum;

/**
 * The installer's operations, each chosen by the option of its name, with the context it may
 * run in (before the product is installed, after, or both).
 */
public enum OperationModeType {
    INSTALL("install", ContextEnum.ALL),
    DEINSTALL("deinstall", ContextEnum.POST_INSTALL),
    UNINSTALL("uninstall", ContextEnum.POST_INSTALL),
    ATTACH_HOME("attachHome", ContextEnum.POST_INSTALL),
    DETACH_HOME("detachHome", ContextEnum.POST_INSTALL),
    CLONE("clone", ContextEnum.POST_INSTALL),
    CREATE_CLONE_ARCHIVE("createCloneArchive", ContextEnum.POST_INSTALL),
    APPLY_CLONE_ARCHIVE("applyCloneArchive", ContextEnum.ALL),
    PREREQ_CHECKER("prereqchecker", ContextEnum.ALL);

    private final String mode;
    private final ContextEnum context;

    OperationModeType(String mode, ContextEnum context) {
        this.mode = mode;
        this.context = context;
    }

    public String getMode() {
        return mode;
    }

    public ContextEnum getContext() {
        return context;
    }

    /** @return the operation of the name, in any case, or null */
    public static OperationModeType forMode(String name) {
        for (OperationModeType t : values()) {
            if (t.mode.equalsIgnoreCase(name)) {
                return t;
            }
        }
        return null;
    }
}
