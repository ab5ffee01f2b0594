/*
 * Converts the five core debug value kinds (string, null, exception, list and map) to and from
 * streams, choosing the class by its type string under model ID com.bea.alsb.debug.core. read
 * builds the matching value class from the stream, and write casts the value to that class and
 * lets it serialize itself. A null value has no payload in either direction.
 */
package com.bea.alsb.debug.internal.value;

import com.bea.alsb.debug.value.IValue;
import com.bea.alsb.debug.value.IValueProvider;
import com.bea.alsb.debug.value.InvalidValueException;
import com.bea.alsb.debug.value.ValueInputStream;
import com.bea.alsb.debug.value.ValueOutputStream;

import java.io.IOException;

/**
 * Value provider which handles simple types defined by debug.
 */

public class CoreValueProvider implements IValueProvider {

  /*
   * (non-Javadoc)
   * 
   * @see com.bea.alsb.debug.value.IValueProvider#modelID()
   */
  public String modelID() {
    return "com.bea.alsb.debug.core";
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.bea.alsb.debug.value.IValueProvider#read(java.lang.String,
   * com.bea.alsb.debug.value.ValueInputStream)
   */
  public IValue read(String type, ValueInputStream stream)
      throws IOException, InvalidValueException {
    // Each branch hands the stream to the constructor of the class whose type() returns the same
    // string, which keeps read and write in step.
    if ("com.bea.alsb.debug.core.String".equals(type)) {
      return new StringValue(stream);
    }
    if ("com.bea.alsb.debug.core.NULL".equals(type)) {
      return new NullValue();
    }
    if ("com.bea.alsb.debug.core.Exception".equals(type)) {
      return new ExceptionValue(stream);
    }
    if ("com.bea.alsb.debug.core.List".equals(type)) {
      return new ListValue(stream);
    }
    if ("com.bea.alsb.debug.core.Map".equals(type)) {
      return new MapValue(stream);
    }



    // An unknown type name gives null rather than an exception.
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.bea.alsb.debug.value.IValueProvider#write(com.bea.alsb.debug.value.IValue,
   * com.bea.alsb.debug.value.ValueOutputStream)
   */
  public void write(IValue value, ValueOutputStream stream)
      throws IOException, InvalidValueException {
    // The cast in each branch relies on type() matching the concrete class; a type not listed here
    // writes nothing.
    if ("com.bea.alsb.debug.core.String".equals(value.type())) {
      ((StringValue) value).write(stream);
    }
    else if ("com.bea.alsb.debug.core.NULL".equals(value.type())) {
      // Nothing is written for NULL, matching read, which builds NullValue without consuming the
      // stream.
      return;
    }
    else if ("com.bea.alsb.debug.core.Exception".equals(value.type())) {
      ((ExceptionValue) value).write(stream);
    }
    else if ("com.bea.alsb.debug.core.List".equals(value.type())) {
      ((ListValue) value).write(stream);
    }
    else if ("com.bea.alsb.debug.core.Map".equals(value.type())) {
      ((MapValue) value).write(stream);
    }
  }

}
