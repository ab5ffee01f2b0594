package com.bea.alsb.debug.value;

import com.bea.alsb.debug.IModelExtension;

import java.io.IOException;

/**
 * IValueProvider defines a translator for known models of values, so they
 * can be read from a ValueInputStream and written to a ValueOutputStream.
 * The streams look up the provider by the model ID of a value and pass it
 * the value type.
 * <p>
 * An implementation for XML values is included in the package
 * com.bea.alsb.debug.xml.
 * 
 * @see ValueInputStream
 * @see ValueOutputStream
 * @see InvalidValueException
 * 
 */
public interface IValueProvider extends IModelExtension {
    /** reads a value of the given type from the byte stream */
    public IValue read(String type, ValueInputStream stream)
        throws IOException, InvalidValueException;

    /** writes a value to the flat format */
    public void write(IValue value, ValueOutputStream stream)
        throws IOException, InvalidValueException;
}
