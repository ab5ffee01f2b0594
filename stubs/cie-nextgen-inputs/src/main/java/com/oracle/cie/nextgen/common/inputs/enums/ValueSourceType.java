// Stand-in for the installer framework's inputs API, so that 015_oracle runs here.
package com.oracle.cie.nextgen.common.inputs.enums;

/**
 * Where a variable's value came from.
 */
public enum ValueSourceType {
    DEFAULT, COMMAND_LINE, RESPONSE_FILE, USER
}
