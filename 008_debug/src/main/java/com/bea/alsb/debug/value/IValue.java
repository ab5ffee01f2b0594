package com.bea.alsb.debug.value;

import com.bea.alsb.debug.IModelExtension;

/**
 * IValue is a fundamental interface used by the ALSB debugger.  It represents
 * the value of a variable.
 * <p>
 * Each IValue object consists of a string type, and implementations must
 * override Object.toString() for display.  Sub-interfaces add specific
 * methods to access their value.
 * <p>
 * The basic set of value types is:<ul>
 * <li>IStringValue, IListValue, IMapValue (this package)
 * <li>INullValue (this package)
 * <li>IXMLValue, IMessageValue (xml package)
 * <li>IExceptionValue (this package)</ul>
 * 
 */
public interface IValue extends IModelExtension {
    /** value type for an untyped value */
    public static final String TYPE_ANY = "com.bea.alsb.debug.core.ANY";

    /** returns the type of this value; should never be null */
    public String type();

    /** returns the value string; should never be null */
    public String toString();
}
