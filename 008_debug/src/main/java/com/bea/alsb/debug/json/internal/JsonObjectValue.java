package com.bea.alsb.debug.json.internal;

import com.bea.alsb.debug.json.IJsonObjectValue;
import com.bea.alsb.debug.json.JsonConstants;
import com.bea.alsb.debug.value.InvalidValueException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a Json Object value.
 */
public class JsonObjectValue implements IJsonObjectValue {
  private String _value;

  /**
   * Constructs a Json Object value instance.
   * 
   * @param value object string representation of json value.
   */
  public JsonObjectValue(final String value) {
    // Rejecting null up front keeps write() from failing later, because writeUTF cannot encode a
    // null string.
    if (value == null) {
      throw new NullPointerException("null json object value");
    }
    _value = value;
  }

  /**
   * Constructs instance of a json object value.
   * 
   * @param input value input stream.
   * @throws IOException If an I/O error occurs and value can't be read.
   * @throws InvalidValueException If the value can't be validated.
   */
  public JsonObjectValue(final DataInputStream input) throws IOException, InvalidValueException {
    // readUTF never yields null, so _value is always non-null after a normal return.
    read(input);
  }

  @Override
  public String modelID() {
    return JsonConstants.MODEL_ID;
  }

  @Override
  public String type() {
    return IJsonObjectValue.TYPE;
  }
  
  @Override
  public String toString() {
    return _value;
  }

  public String stringValue() {
    return _value;
  }

  /**
   * Writes the json object value into the output stream.
   * 
   * @param output instance of {@link DataOutputStream}.
   * @throws IOException If an I/O error occurs and value can't be written.
   */
  public void write(final DataOutputStream output) throws IOException {
    // writeUTF writes a two-byte length prefix and modified UTF-8, so strings whose encoding
    // exceeds 65535 bytes throw UTFDataFormatException.
    output.writeUTF(_value);
  }

  /**
   * Reads the json object value from the input stream.
   * 
   * @param input instance of {@link DataInputStream}. 
   * @throws IOException If an I/O error occurs and value can't be read.
   * @throws InvalidValueException If the value can't be validated.
   */
  private void read(final DataInputStream input) throws IOException, InvalidValueException {
    // Must mirror write(): one writeUTF string per value, read back in the same order.
    _value = input.readUTF();
  }
  
}
