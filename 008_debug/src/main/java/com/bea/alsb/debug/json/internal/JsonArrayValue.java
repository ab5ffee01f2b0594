package com.bea.alsb.debug.json.internal;

import com.bea.alsb.debug.json.IJsonArrayValue;
import com.bea.alsb.debug.json.JsonConstants;
import com.bea.alsb.debug.value.InvalidValueException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Represents a Json Array value.
 */
public class JsonArrayValue implements IJsonArrayValue {
  private String _value;

  /**
   * Constructs a Json array value instance.
   * 
   * @param value array string representation of json value.
   */
  public JsonArrayValue(final String value) {
    // Rejecting null up front keeps write() from failing later, because writeUTF cannot encode a
    // null string.
    if (value == null) {
      throw new NullPointerException("null json array value");
    }
    _value = value;
  }

  /**
   * Constructs instance of a json array value.
   * 
   * @param input value input stream.
   * @throws IOException If an I/O error occurs and value can't be read.
   * @throws InvalidValueException If the value can't be validated.
   */
  public JsonArrayValue(final DataInputStream input) throws IOException, InvalidValueException {
    // The stream path has no null check; readUTF never yields null, so _value is always set when
    // this constructor returns normally.
    read(input);
  }

  public String modelID() {
    return JsonConstants.MODEL_ID;
  }

  public String type() {
    return IJsonArrayValue.TYPE;
  }

  @Override
  public String toString() {
    // String.valueOf makes this print "null" instead of throwing if _value is ever null.
    return String.valueOf(_value);
  }

  public String stringValue() {
    return _value;
  }

  /**
   * Writes the json array value into the output stream.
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
   * Reads the json array value from the input stream.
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
