// Stand-in for the installer framework's command-line parsing, so that 021_launcher runs here.
package com.oracle.cie.nextgen.common.inputs.apis;

/**
 * A command-line option: its value (the text after it, or Boolean.TRUE for a flag).
 */
public interface Option {
    String getName();

    Object getValue();

    boolean isDeprecated();
}
