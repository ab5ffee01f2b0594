/*
 * Holds one string of the core model, which may be null, and serializes it as a presence flag
 * followed by the text in UTF when the flag is true.
 */
package com.bea.alsb.debug.internal.value;

import com.bea.alsb.debug.value.IStringValue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * String value.
 *
 */
public final class StringValue implements IStringValue {

  /**
   * May be null, in which case toString returns the text "null".
   */
  private String _value;

  public StringValue(String value) {
    _value = value;
  }

  public StringValue(DataInputStream stream) throws IOException {
    read(stream);
  }

  /* (non-Javadoc)
   * @see com.bea.alsb.debug.value.IStringValue#value()
   */
  public String value() {
    return _value;
  }

  /* (non-Javadoc)
   * @see com.bea.alsb.debug.value.IValue#type()
   */
  public String type() {
    return "com.bea.alsb.debug.core.String";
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
    return String.valueOf(value());
  }

  public void write(DataOutputStream stream) throws IOException {
    // The flag lets null survive the round trip, because writeUTF cannot take null.
    stream.writeBoolean(_value != null);
    if (_value != null) {
      stream.writeUTF(_value);
    }
  }

  private void read(DataInputStream stream) throws IOException {
    boolean hasValue = stream.readBoolean();
    // When the flag is false nothing more is read and _value stays null.
    if (hasValue) {
      _value = stream.readUTF();
    }
  }
}
