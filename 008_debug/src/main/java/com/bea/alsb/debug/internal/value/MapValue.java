/*
 * Wraps a string-keyed map of debug values, the map kind of the core model. It is serialized as an
 * int entry count followed, for each entry, by the key as UTF and the value through writeValue;
 * read expects the same layout. The entries sit in a HashMap wrapped as unmodifiable, so their
 * order in toString and on the wire is not defined.
 */
package com.bea.alsb.debug.internal.value;

import com.bea.alsb.debug.value.IMapValue;
import com.bea.alsb.debug.value.IValue;
import com.bea.alsb.debug.value.InvalidValueException;
import com.bea.alsb.debug.value.ValueInputStream;
import com.bea.alsb.debug.value.ValueOutputStream;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Map value.
 *
 */
public final class MapValue implements IMapValue {

  private Map<String, IValue> _value;

  public MapValue(Map<String, IValue> value) {
    // Copies the given entries so later changes by the caller do not show through; null gives an
    // empty map.
    Map<String, IValue> map = new HashMap<String, IValue>();
    if (value != null) {
      map.putAll(value);
    }
    _value = Collections.unmodifiableMap(map);
  }

  public MapValue(ValueInputStream stream) throws IOException,
      InvalidValueException {
    read(stream);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.bea.alsb.debug.value.IMapValue#value()
   */
  public Map<String, IValue> value() {
    return _value;
  }

  /* (non-Javadoc)
   * @see com.bea.alsb.debug.value.IValue#type()
   */
  public String type() {
    return "com.bea.alsb.debug.core.Map";
  }

  /* (non-Javadoc)
   * @see com.bea.alsb.debug.value.IValue#modelID()
   */
  public String modelID() {
    return "com.bea.alsb.debug.core";
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    StringBuilder strbuf = new StringBuilder();
    strbuf.append("Map [\n");
    // Each entry prints as key , value on its own line between the brackets.
    for (Map.Entry<String, IValue> entry : _value.entrySet()) {
      strbuf.append(entry.getKey()).append(" , ")
          .append(String.valueOf(entry.getValue())).append('\n');
    }
    strbuf.append("]");
    return strbuf.toString();
  }

  public void write(ValueOutputStream stream) throws IOException,
      InvalidValueException {
    stream.writeInt(_value.size());
    for (Map.Entry<String, IValue> entry : _value.entrySet()) {
      stream.writeUTF(entry.getKey());
      stream.writeValue(entry.getValue());
    }
  }

  private void read(ValueInputStream stream) throws IOException,
      InvalidValueException {
    // The count is not checked: a negative size makes the loop run zero times and gives an empty
    // map.
    int size = stream.readInt();
    Map<String, IValue> values = new HashMap<String, IValue>();
    for (int i = 0; i < size; i++) {
      String key = stream.readUTF();
      IValue value = stream.readValue();
      // If a key repeats in the stream, the later value replaces the earlier one.
      values.put(key, value);
    }
    _value = Collections.unmodifiableMap(values);
  }
}
