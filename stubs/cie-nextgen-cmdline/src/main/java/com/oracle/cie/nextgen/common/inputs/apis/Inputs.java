// Stand-in for the installer framework's command-line parsing, so that 021_launcher runs here.
package com.oracle.cie.nextgen.common.inputs.apis;

import com.oracle.cie.nextgen.common.inputs.enums.OperationModeType;
import com.oracle.xmlns.oui.options.ContextEnum;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The parsed installer command line.
 */
public interface Inputs {
    /**
     * Parses the arguments: options (-name [value]), -J&lt;jvm arg&gt;, NAME=value variables.
     *
     * @param fillDefaults whether options that are not given get their default value
     * @return false when an argument is not valid; {@link #getErrorMessages()} says why
     */
    boolean parseCommandLineArgs(String[] args, boolean fillDefaults);

    /** @param name the option's name without the leading '-', in any case */
    boolean isOptionSet(String name);

    Options getOptions();

    List<String> getErrorMessages();

    boolean isHelpRequested();

    /** @return the chosen operation (install when the command line names none) */
    OperationModeType getOperationModeType();

    /** @return the context in which the chosen operation may run */
    ContextEnum getInstallContext();

    /** @return the -J-Dname=value arguments as name and value */
    Map<String, String> getJVMProperties();

    /** @return the other -J arguments, without the -J */
    Set<String> getJVMOptions();

    /** @return a usage line per option and operation, in a stable order */
    Map<String, String> getHelpDetails();
}
