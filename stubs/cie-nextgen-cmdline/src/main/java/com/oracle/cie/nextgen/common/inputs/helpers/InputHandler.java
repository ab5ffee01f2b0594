// Stand-in for the installer framework's command-line parsing, so that 021_launcher runs here.
package com.oracle.cie.nextgen.common.inputs.helpers;

import com.oracle.cie.nextgen.common.inputs.apis.Inputs;

/**
 * Hands out the installer's command-line inputs.
 */
public class InputHandler {
    /** @return a new, empty set of inputs that knows the installer's options */
    public static Inputs getInputs() {
        return new CommandLineInputs();
    }
}
