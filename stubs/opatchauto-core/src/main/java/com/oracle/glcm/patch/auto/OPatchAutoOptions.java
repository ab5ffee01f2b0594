// Stand-in for the patch-automation tool's core (options, messages, session, lifecycle), so that 027_auto runs here.
package com.oracle.glcm.patch.auto;

import java.util.LinkedHashMap;
import java.util.Map;

/** The tool's options by name; asking for an option the tool does not have is an error. */
public class OPatchAutoOptions {
    private final Map<String, OPatchAutoOption> options = new LinkedHashMap<String, OPatchAutoOption>();

    public OPatchAutoOptions() {
        add("patch.location", OPatchAutoOption.Kind.PATH);
        add("patch.base.directory", OPatchAutoOption.Kind.PATH);
        add("patch.id", OPatchAutoOption.Kind.VALUE);
        add("patch.plan", OPatchAutoOption.Kind.VALUE);
        add("image.location", OPatchAutoOption.Kind.VALUE);
        add("remote.image.location", OPatchAutoOption.Kind.VALUE);
        add("apply.image", OPatchAutoOption.Kind.SWITCH);
        add("create.image", OPatchAutoOption.Kind.SWITCH);
        add("out.of.place", OPatchAutoOption.Kind.SWITCH);
        add("backup.location", OPatchAutoOption.Kind.VALUE);
        add("force.conflict", OPatchAutoOption.Kind.SWITCH);
        add("skip.conflict", OPatchAutoOption.Kind.SWITCH);
        add("no.relink", OPatchAutoOption.Kind.SWITCH);
        add("rollback", OPatchAutoOption.Kind.SWITCH);
        add("analyze", OPatchAutoOption.Kind.SWITCH);
    }

    private void add(String name, OPatchAutoOption.Kind kind) {
        options.put(name, new OPatchAutoOption(name, kind));
    }

    public OPatchAutoOption getOption(String name) throws OPatchAutoException {
        OPatchAutoOption o = options.get(name);
        if (o == null) throw new OPatchAutoException("70024", name);
        return o;
    }

    /** Checks every option. */
    public void validate() throws OPatchAutoException {
        for (OPatchAutoOption o : options.values()) o.validate();
    }
}
