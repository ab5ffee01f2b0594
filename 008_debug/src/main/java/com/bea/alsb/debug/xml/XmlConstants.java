package com.bea.alsb.debug.xml;

/**
 * XmlConstants defines overall constants that are shared between XML value
 * implementations.
 * 
 * @see com.bea.alsb.debug.value.IValue#modelID()
 * 
 */
public class XmlConstants {
    /** the overall model ID for XML values in the ALSB debugger */
    public static final String MODEL_ID = "com.bea.alsb.debug.xml";
}
