// Stand-in for the patch-automation tool's core (options, messages, session, lifecycle), so that 027_auto runs here.
package com.oracle.glcm.patch.auto;

import java.io.File;

/** One option of the tool: a value, a path that must exist, or a switch. */
public class OPatchAutoOption {
    public enum Kind { VALUE, PATH, SWITCH }

    private final String name;
    private final Kind kind;
    private String value;
    private boolean required;

    public OPatchAutoOption(String name, Kind kind) {
        this.name = name;
        this.kind = kind;
    }

    public String getName() { return name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public boolean hasValue() { return value != null && !value.trim().isEmpty(); }
    public boolean isRequired() { return required; }
    public void setRequired(boolean required) { this.required = required; }

    public boolean isSwitchEnabled() {
        return Boolean.parseBoolean(value);
    }

    /** A required option needs a value; a path option's value must exist. */
    public void validate() throws OPatchAutoException {
        if (!hasValue()) {
            if (required) throw new OPatchAutoException("70000", name);
            return;
        }
        if (kind == Kind.PATH && !new File(value).exists()) throw new OPatchAutoException("70001", value, name);
    }

    public String toString() {
        return name + "=" + value;
    }
}
