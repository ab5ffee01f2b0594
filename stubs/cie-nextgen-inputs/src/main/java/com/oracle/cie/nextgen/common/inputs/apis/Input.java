// Stand-in for the installer framework's inputs API, so that 015_oracle runs here.
package com.oracle.cie.nextgen.common.inputs.apis;

import com.oracle.cie.nextgen.common.inputs.enums.DataType;

/**
 * A named installer input with a typed value.
 */
public interface Input {
    String getName();

    Object getValue();

    String getStringValue();

    DataType getDataType();

    boolean isDeprecated();
}
