// Stand-in for the installer framework's inputs API, so that 015_oracle runs here.
package com.oracle.cie.nextgen.common.inputs.helpers;

import com.oracle.cie.nextgen.common.inputs.enums.DataType;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Converts the text of an input into the value of its data type.
 */
public class InputsUtil {
    /** Format of DATE values. */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * @return the value of the type: a Boolean, Integer, Date, String[] (from "{a,b}" or "a,b")
     *         or the text itself; null for null text
     * @throws IllegalArgumentException when the text is no value of the type
     */
    public static Object getValueObject(String value, DataType type) {
        if (value == null) {
            return null;
        }
        switch (type) {
        case BOOLEAN:
            return Boolean.valueOf(value.trim());
        case INTEGER:
            return Integer.valueOf(value.trim());
        case DATE:
            try {
                return new SimpleDateFormat(DATE_FORMAT).parse(value.trim());
            } catch (ParseException e) {
                throw new IllegalArgumentException("Not a date (" + DATE_FORMAT + "): " + value);
            }
        case STRING_ARRAY:
            String v = value.trim();
            if (v.startsWith("{") && v.endsWith("}")) {
                v = v.substring(1, v.length() - 1);
            }
            return v.isEmpty() ? new String[0] : v.split(",");
        default:
            return value;
        }
    }
}
