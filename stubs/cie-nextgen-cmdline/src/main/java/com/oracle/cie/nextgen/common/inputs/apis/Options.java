// Stand-in for the installer framework's command-line parsing, so that 021_launcher runs here.
package com.oracle.cie.nextgen.common.inputs.apis;

import java.util.Map;

/**
 * The options that a command line may hold.
 */
public interface Options {
    /**
     * @return every valid option by its name (without the leading '-')
     */
    Map<String, Option> getValidOptions();
}
