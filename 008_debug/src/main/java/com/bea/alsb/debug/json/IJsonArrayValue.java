package com.bea.alsb.debug.json;

import com.bea.alsb.debug.value.IValue;

/**
 * Represents a Json array value.
 */
public interface IJsonArrayValue extends IValue {
    /**
     * Possible runtime type value for this extension.
     */
    public final String TYPE = JsonConstants.MODEL_ID + ".Array";

    /**
     *  Returns the string representation of this Json array value.
     *  
     * @return String.
     */
    public String stringValue();
}
