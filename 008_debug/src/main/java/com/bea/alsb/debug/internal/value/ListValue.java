/*
 * Wraps an ordered list of debug values, the list kind of the core model. It is serialized as an
 * int count followed by each element through writeValue, so elements can be values of any kind,
 * including other lists. Both constructors leave an unmodifiable list, so callers of value()
 * cannot change it.
 */
package com.bea.alsb.debug.internal.value;

import com.bea.alsb.debug.value.IListValue;
import com.bea.alsb.debug.value.IValue;
import com.bea.alsb.debug.value.InvalidValueException;
import com.bea.alsb.debug.value.ValueInputStream;
import com.bea.alsb.debug.value.ValueOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List value.
 *
 */
public final class ListValue implements IListValue {

  private List<IValue> _value;

  public ListValue(List<IValue> value) {
    // Copies the caller's list so later changes to it do not show through; null gives an empty
    // list.
    List<IValue> list = new ArrayList<IValue>();
    if (value != null) {
      list.addAll(value);
    }
    _value = Collections.unmodifiableList(list);
  }

  public ListValue(ValueInputStream stream) throws IOException,
      InvalidValueException {
    read(stream);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.bea.alsb.debug.value.IListValue#value()
   */
  public List<IValue> value() {
    return _value;
  }

  /* (non-Javadoc)
   * @see com.bea.alsb.debug.value.IValue#type()
   */
  public String type() {
    return "com.bea.alsb.debug.core.List";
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
    strbuf.append("List [\n");
    for (IValue value : _value) {
      strbuf.append(String.valueOf(value)).append('\n');
    }
    strbuf.append("]");
    return strbuf.toString();
  }

  public void write(ValueOutputStream stream) throws IOException,
      InvalidValueException {
    // Elements are written in list order, and read rebuilds them in the same order.
    stream.writeInt(_value.size());
    for (IValue value : _value) {
      stream.writeValue(value);
    }
  }

  private void read(ValueInputStream stream) throws IOException,
      InvalidValueException {
    int size = stream.readInt();
    // A negative size from a corrupt stream is rejected before any element is read.
    if (size < 0) {
      throw new IOException("Invalid list size: " + size);
    }
    List<IValue> values = new ArrayList<IValue>();
    for (int i = 0; i < size; i++) {
      // Each element is read with readValue, the counterpart of writeValue in write.
      values.add(stream.readValue());
    }
    _value = Collections.unmodifiableList(values);
  }
}
