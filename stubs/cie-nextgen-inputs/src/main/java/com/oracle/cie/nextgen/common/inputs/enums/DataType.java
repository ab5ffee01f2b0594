// Stand-in for the installer framework's inputs API, so that 015_oracle runs here.
package com.oracle.cie.nextgen.common.inputs.enums;

public enum DataType {
    STRING, BOOLEAN, STRING_ARRAY, DATE, INTEGER
}
