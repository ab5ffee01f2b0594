// Stand-in for the installer framework's command-line parsing, so that 021_launcher runs here.
package com.oracle.cie.nextgen.common.inputs.helpers;

import com.oracle.cie.nextgen.common.inputs.apis.Inputs;
import com.oracle.cie.nextgen.common.inputs.apis.Option;
import com.oracle.cie.nextgen.common.inputs.apis.Options;
import com.oracle.cie.nextgen.common.inputs.enums.OperationModeType;
import com.oracle.xmlns.oui.options.ContextEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Parses the installer command line against the table of the installer's options.
 */
class CommandLineInputs implements Inputs, Options {

    /** One entry of the option table, and its value once parsed. */
    static final class OptionImpl implements Option {
        final String name;
        final String argName;   // null for a flag
        final boolean deprecated;
        final String help;
        Object value;
        boolean set;

        OptionImpl(String name, String argName, boolean deprecated, String help) {
            this.name = name;
            this.argName = argName;
            this.deprecated = deprecated;
            this.help = help;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public boolean isDeprecated() {
            return deprecated;
        }
    }

    private final Map<String, OptionImpl> options = new LinkedHashMap<>();
    private final List<String> errors = new ArrayList<>();
    private final Map<String, String> jvmProperties = new LinkedHashMap<>();
    private final Set<String> jvmOptions = new LinkedHashSet<>();
    private boolean helpRequested;
    private OperationModeType mode;

    CommandLineInputs() {
        // operations
        flag("install", "Install a product (the default operation)");
        flag("deinstall", "Remove an installed product");
        flag("uninstall", "Same as -deinstall");
        flag("attachHome", "Register an Oracle home in the central inventory");
        flag("detachHome", "Remove an Oracle home from the central inventory");
        flag("clone", "Clone an Oracle home");
        flag("createCloneArchive", "Create an archive of an Oracle home for cloning");
        flag("applyCloneArchive", "Create an Oracle home from a clone archive");
        flag("prereqchecker", "Run the prerequisite checker");
        // options with a value
        value("response", "file", false, "Response file of a silent operation");
        value("invPtrLoc", "file", false, "Inventory pointer file (Unix)");
        value("jreLoc", "dir", false, "Java home (ignored; the running Java is used)");
        value("logLevel", "level", false, "Log level: SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST");
        value("logFile", "file", true, "Log file (deprecated, ignored)");
        value("scratchPath", "dir", false, "Scratch location (ignored)");
        value("rscratchPath", "dir", false, "Scratch location to use");
        value("paramFile", "file", false, "Installer parameter file (oraparam.ini)");
        value("outputLoc", "dir", false, "Where -getResponseFileTemplates copies the templates");
        value("prereqConfigLoc", "dir", false, "Prerequisite configuration location");
        value("distributionName", "name", false, "Distribution to remove");
        value("distributionVersion", "version", false, "Version of the distribution to remove");
        value("gdrEntitiesNames", "names", false, "Entities to remove");
        value("gdrEntitiesVersions", "versions", false, "Versions of the entities to remove");
        value("compatibilityFile", "file", false, "Patch compatibility file");
        value("sourceType", "type", false, "Kind of installation source");
        value("timestamp", "value", false, "Session timestamp (ignored)");
        value("bootstrapComponents", "list", false, "Components to bootstrap");
        value("downloadLocation", "dir", false, "Location of installer updates");
        value("rebootProperties", "file", false, "Properties of a restarted session");
        // flags
        flag("silent", "Run without a user interface");
        flag("debug", "Debug output");
        flag("ignoreSysPrereqs", "Go on when system prerequisites fail");
        flag("executeSysPrereqs", "Only run the system prerequisite checks");
        flag("getResponseFileTemplates", "Copy the response file templates to -outputLoc");
        flag("bootStrapOnly", "Only bootstrap the installer");
        flag("version", "Show the installer version");
        flag("nowait", "Do not wait for Enter at the end (Windows)");
        flag("nowaitforcompletion", "Do not wait for the installer to finish");
        deprecatedFlag("waitforcompletion", "Wait for the installer to finish (deprecated; always on)");
        flag("console", "Use the console");
        flag("noconsole", "No console window (Windows)");
        flag("ignoreUmask", "Do not set the umask");
        deprecatedFlag("memory", "Show garbage collection (deprecated)");
        flag("nocleanUpOnExit", "Keep the scratch location");
        flag("printtime", "Write a timing log");
        flag("quick", "Quick install");
        flag("nobootStrap", "Do not bootstrap");
        flag("rebooted", "Restarted session");
        flag("updateInstaller", "Update the installer");
        flag("help", "Show this help");
    }

    private void flag(String name, String help) {
        options.put(name, new OptionImpl(name, null, false, help));
    }

    private void deprecatedFlag(String name, String help) {
        options.put(name, new OptionImpl(name, null, true, help));
    }

    private void value(String name, String argName, boolean deprecated, String help) {
        options.put(name, new OptionImpl(name, argName, deprecated, help));
    }

    private OptionImpl find(String name) {
        for (OptionImpl o : options.values()) {
            if (o.name.equalsIgnoreCase(name)) {
                return o;
            }
        }
        return null;
    }

    @Override
    public boolean parseCommandLineArgs(String[] args, boolean fillDefaults) {
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (arg.startsWith("-J-") || arg.startsWith("-j-")) {
                String jvmArg = arg.substring(2);
                if (jvmArg.startsWith("-D") && jvmArg.length() > 2) {
                    int eq = jvmArg.indexOf('=');
                    if (eq < 0) {
                        jvmProperties.put(jvmArg.substring(2), "");
                    } else {
                        jvmProperties.put(jvmArg.substring(2, eq), jvmArg.substring(eq + 1));
                    }
                } else {
                    jvmOptions.add(jvmArg);
                }
                continue;
            }
            if (arg.startsWith("-")) {
                String name = arg.substring(1);
                if (name.equals("h") || name.equals("?") || name.equalsIgnoreCase("help")) {
                    helpRequested = true;
                    find("help").set = true;
                    continue;
                }
                OptionImpl o = find(name);
                if (o == null) {
                    errors.add("Unknown option: " + arg);
                    continue;
                }
                if (o.argName != null) {
                    if (i + 1 >= args.length || args[i + 1].startsWith("-")) {
                        errors.add("The option " + arg + " needs a value <" + o.argName + ">");
                        continue;
                    }
                    o.value = args[++i];
                } else {
                    o.value = Boolean.TRUE;
                }
                o.set = true;
                OperationModeType m = OperationModeType.forMode(o.name);
                if (m != null) {
                    if (mode != null && mode != m) {
                        errors.add("Only one operation can be given: -" + mode.getMode() + " and " + arg);
                    }
                    mode = m;
                }
                continue;
            }
            if (arg.indexOf('=') <= 0) {
                errors.add("Invalid argument: " + arg + " (expected -option or NAME=value)");
            }
        }
        if (mode == null) {
            mode = OperationModeType.INSTALL;
        }
        return errors.isEmpty();
    }

    @Override
    public boolean isOptionSet(String name) {
        OptionImpl o = find(name);
        return o != null && o.set;
    }

    @Override
    public Options getOptions() {
        return this;
    }

    @Override
    public Map<String, Option> getValidOptions() {
        return new LinkedHashMap<String, Option>(options);
    }

    @Override
    public List<String> getErrorMessages() {
        return errors;
    }

    @Override
    public boolean isHelpRequested() {
        return helpRequested;
    }

    @Override
    public OperationModeType getOperationModeType() {
        return mode;
    }

    @Override
    public ContextEnum getInstallContext() {
        return mode == null ? null : mode.getContext();
    }

    @Override
    public Map<String, String> getJVMProperties() {
        return jvmProperties;
    }

    @Override
    public Set<String> getJVMOptions() {
        return jvmOptions;
    }

    @Override
    public Map<String, String> getHelpDetails() {
        Map<String, String> details = new LinkedHashMap<>();
        for (OptionImpl o : options.values()) {
            String usage = "-" + o.name + (o.argName == null ? "" : " <" + o.argName + ">");
            details.put(o.name, String.format(Locale.ROOT, "%-32s %s", usage, o.help));
        }
        return details;
    }
}
