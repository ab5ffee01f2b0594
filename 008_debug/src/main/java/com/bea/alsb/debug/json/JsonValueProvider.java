/*
 * Converts JSON values to and from the debugger's value streams. read uses the type string to pick
 * which value class to rebuild from the input, and write sends a value back out through that same
 * class.
 */
package com.bea.alsb.debug.json;

import com.bea.alsb.debug.json.internal.JsonArrayValue;
import com.bea.alsb.debug.json.internal.JsonObjectValue;
import com.bea.alsb.debug.value.IValue;
import com.bea.alsb.debug.value.IValueProvider;
import com.bea.alsb.debug.value.InvalidValueException;
import com.bea.alsb.debug.value.ValueInputStream;
import com.bea.alsb.debug.value.ValueOutputStream;

import java.io.IOException;

/**
 * Json value provider.
 */
public class JsonValueProvider implements IValueProvider {

  @Override
  public String modelID() {
    return JsonConstants.MODEL_ID;
  }

  @Override
  public IValue read(final String type, final ValueInputStream input) throws IOException, InvalidValueException {
    if (IJsonObjectValue.TYPE.equals(type)) {
      return new JsonObjectValue(input);
    } else if (IJsonArrayValue.TYPE.equals(type)) {
      return new JsonArrayValue(input);
    }
    // Any type other than the object or array TYPE constant yields null rather than an exception.
    return null;
  }

  @Override
  public void write(final IValue value, final ValueOutputStream output) throws IOException, InvalidValueException {
    // The casts below rely on type(): a value reporting a JSON TYPE must be that concrete class or
    // a ClassCastException follows; any other type writes nothing.
    if (IJsonObjectValue.TYPE.equals(value.type())) {
      ((JsonObjectValue)value).write(output);
    } else if (IJsonArrayValue.TYPE.equals(value.type())) {
      ((JsonArrayValue)value).write(output);
    }
    
  }  
}
