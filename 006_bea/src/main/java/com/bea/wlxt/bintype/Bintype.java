package com.bea.wlxt.bintype;

import com.bea.wlxt.mfl.MFLDelim;
import com.bea.wlxt.mfl.MFLDelimSet;
import com.bea.wlxt.mfl.MFLField;
import com.bea.wlxt.mfl.MFLLenField;
import com.bea.wlxt.mfl.MFLTagField;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reader and writer for one MFL data type. One instance serves every field of its type, so
 * implementations keep no per-field state. User-defined types extend this class, have a public
 * no-argument constructor and are registered with MFLDataType.addNewDataType.
 * <p>
 * The capability queries tell the MFL editor and the validator which attributes a field of the
 * type may carry.
 */
public abstract class Bintype {

  /**
   * Reads one value of the field from the stream, including its tag, length and delimiter.
   *
   * @return the value as it appears in the XML document
   */
  public abstract String read(InputStream byteStream, MFLField mflField) throws BintypeException;

  /**
   * Writes the XML value of the field to the stream, with its tag, length and delimiter.
   */
  public abstract void write(BintypeOutputStream byteStream, MFLField mflField, String value)
    throws BintypeException;

  /**
   * Each type must answer these. The optional capabilities below default to false, and a type
   * overrides only the ones it supports.
   */
  public abstract boolean canBeFieldType();
  public abstract boolean canBeLenFieldType();
  public abstract boolean canBeTagFieldType();
  public abstract boolean canBeDelimited();
  public abstract boolean isFixedSize();
  public abstract boolean isDateType();
  public abstract boolean isCutoffRequired();
  public abstract boolean isCodepageOK();
  public abstract boolean isValueOK();

  public boolean canBeDataDelimited() {
    return false;
  }

  public boolean canBeDelimSeparator() {
    return false;
  }

  public boolean canBePassLiteral() {
    return false;
  }

  public boolean canHaveDecimalPlaces() {
    return false;
  }

  public boolean canBePadded() {
    return false;
  }

  public boolean canBeTrimmed() {
    return false;
  }

  public boolean canBeTruncated() {
    return false;
  }

  /** Name under which the type is registered; defaults to the class's simple name. */
  public String getTypeName() {
    // Display name and description fall back to this name, so overriding only getTypeName changes
    // all three.
    return getClass().getSimpleName();
  }

  /** Name shown to users when picking a type. */
  public String getDisplayName() {
    return getTypeName();
  }

  /** Free text describing the type. */
  public String getDescriptionText() {
    return getDisplayName();
  }

  /**
   * Queues the field's delimiter, the first one when the field lists several; it reaches the
   * stream only if more data follows or the stream is flushed.
   */
  public void writeDelim(BintypeOutputStream byteStream, MFLField mflField) throws BintypeException {
    if (!mflField.hasDelim())
      return;
    try {
      String delim = mflField.getDelim();
      if (mflField.hasSeparator()) {
        ArrayList delims = MFLDelim.parseDelimiters(delim.getBytes(), mflField.getSeparator());
        delim = new String((byte[]) delims.get(0));
      }
      // An escaped literal becomes raw bytes through getBinaryBytes, so no codepage alters it. A
      // plain delimiter is encoded in the field's codepage.
      if (MFLField.isEscaped(delim))
        byteStream.writeDelim(getBinaryBytes(MFLField.unescapeLiteral(delim)));
      else
        byteStream.writeDelim(delim.getBytes(BintypeString.getJavaCodePage(mflField, null)));
    } catch (Exception e) {
      // Every failure, including one from the stream, is reported with the field's name.
      throw new BintypeException(mflField, "Write delimiter failed for field " + mflField.getName(), e);
    }
  }

  /**
   * Reads the field's tag, if it has one, and fails when the data does not hold the expected tag.
   */
  public void readTag(InputStream byteStream, MFLField mflField) throws BintypeException {
    if (!mflField.hasTagField())
      return;
    MFLTagField tag = mflField.getTagField();
    String data = tag.readTag(byteStream);
    // A tag read as null never equals the expected value and fails the same way.
    if (!tag.getValue().equals(data))
      throw new BintypeException(mflField,
        "Tag value [" + data + "] doesn't match required tag [" + tag.getValue() + "]");
  }

  /**
   * Reads the field's length field.
   *
   * @return the length read, or 0 when the field has no length field
   */
  public int readLength(InputStream byteStream, MFLField mflField) throws BintypeException {
    MFLLenField lenField = mflField.getLenField();
    // A field without a length field also gives 0, so callers cannot tell it from a real length of
    // 0.
    return (null == lenField) ? 0 : lenField.read(byteStream);
  }

  public void writeTag(BintypeOutputStream byteStream, MFLField mflField) throws BintypeException {
    if (mflField.hasTagField())
      mflField.getTagField().writeTag(byteStream);
  }

  public void writeLength(BintypeOutputStream byteStream, MFLField mflField, int len)
    throws BintypeException {
    if (mflField.hasLenField())
      mflField.getLenField().write(byteStream, len);
  }

  /**
   * Writes raw bytes as the body of the field, between its tag/length and its delimiter.
   */
  protected void writeField(BintypeOutputStream byteStream, MFLField mflField, byte[] value)
    throws BintypeException {
    try {
      // The field's definition decides whether tag or length comes first. The length is the body's
      // byte count, without tag or delimiter.
      if (mflField.isTagBeforeLength()) {
        writeTag(byteStream, mflField);
        writeLength(byteStream, mflField, value.length);
      } else {
        writeLength(byteStream, mflField, value.length);
        writeTag(byteStream, mflField);
      }
      byteStream.write(value);
      writeDelim(byteStream, mflField);
    } catch (BintypeException e) {
      throw e;
    } catch (Exception e) {
      throw new BintypeException(mflField, "Write failed for field " + mflField.getName(), e);
    }
  }

  /**
   * Reads exactly len bytes.
   *
   * @exception BintypeException when the data ends first
   */
  protected static byte[] readFixed(InputStream byteStream, MFLField mflField, int len)
    throws BintypeException {
    byte[] data = new byte[len];
    int got = 0;
    try {
      // read may return fewer bytes than asked for, so it repeats until len bytes arrive or the
      // stream ends. With len 0 nothing is read and an empty array is returned.
      while (got < len) {
        int n = byteStream.read(data, got, len - got);
        if (n < 0)
          break;
        got += n;
      }
    } catch (IOException e) {
      throw new BintypeException(mflField, "Read failed for field " + mflField.getName(), e);
    }
    if (got < len)
      throw new BintypeException(mflField,
        "End of record encountered while parsing field " + mflField.getName());
    return data;
  }

  /**
   * Reads bytes up to the field's delimiter and returns them without it. The end of the data
   * counts as a delimiter only when the delimiter set accepts it.
   */
  protected byte[] readDelimitedField(InputStream byteStream, MFLField mflField)
    throws BintypeException {
    MFLDelimSet delim;
    try {
      delim = mflField.calcDelimSet();
    } catch (Exception e) {
      throw new BintypeException(mflField, "Error reading data value for " + mflField.getName(), e);
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    boolean matched = false;
    try {
      while (!matched) {
        int c = byteStream.read();
        if (c < 0) {
          // End of data is offered to the delimiter set as the byte (byte) -1. It is also
          // appended, so the buffer ends with what was matched, as it does for a real delimiter.
          out.write(-1);
          if (!delim.matched(new byte[] {(byte) -1}))
            throw new BintypeException(mflField,
              "End of record encountered while parsing field " + mflField.getName());
          break;
        }
        out.write(c);
        // The set gets one byte per call, so any progress through a delimiter longer than one byte
        // is kept in delim itself.
        matched = delim.matched(new byte[] {(byte) c});
      }
    } catch (IOException e) {
      throw new BintypeException(mflField, "Error reading data value for " + mflField.getName(), e);
    }
    return stripDelim(out.toByteArray(), delim);
  }

  /**
   * Reads a value enclosed in the field's data delimiters; the opening one has already been read.
   * The field's delimiter must follow the closing one.
   */
  protected byte[] readDataDelim(InputStream byteStream, MFLField mflField) throws BintypeException {
    try {
      // The data delimiter is encoded in the field's codepage so it compares with the raw bytes
      // read.
      byte[] dataDelim = mflField.getDataDelim().getBytes(BintypeString.getJavaCodePage(mflField, null));
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      int c;
      while ((c = byteStream.read()) >= 0) {
        out.write(c);
        byte[] data = out.toByteArray();
        if (endsWith(data, dataDelim)) {
          byte[] value = new byte[data.length - dataDelim.length];
          System.arraycopy(data, 0, value, 0, value.length);
          // The field's delimiter must follow the closing data delimiter at once. With data
          // delimiter '"' and delimiter ',', "abc", gives abc, while "abc"x, fails.
          if (mflField.hasDelim() && readDelimitedField(byteStream, mflField).length > 0)
            throw new BintypeException(mflField,
              "Data found between data delimiter and delimiter of field " + mflField.getName());
          return value;
        }
      }
      throw new BintypeException(mflField,
        "End of record encountered while parsing field " + mflField.getName());
    } catch (BintypeException e) {
      throw e;
    } catch (Exception e) {
      throw new BintypeException(mflField, "Error reading data value for " + mflField.getName(), e);
    }
  }

  private static boolean endsWith(byte[] data, byte[] tail) {
    // An empty tail never matches, so an empty data delimiter reads to the end of the record and
    // fails.
    if (tail.length == 0 || data.length < tail.length)
      return false;
    for (int i = 0; i < tail.length; i++)
      if (data[data.length - tail.length + i] != tail[i])
        return false;
    return true;
  }

  private static byte[] stripDelim(byte[] data, MFLDelimSet delim) {
    // With "abc;" and a one-byte delimiter, 4 - 1 = 3 bytes give "abc". The length is clamped so a
    // delimiter longer than the buffer yields an empty array.
    int len = data.length - delim.getMatchingDelim().getDelimLength();
    byte[] ret = new byte[Math.max(len, 0)];
    System.arraycopy(data, 0, ret, 0, ret.length);
    return ret;
  }

  /**
   * Turns a String of chars 0-255 into the bytes they stand for, e.g. an unescaped literal.
   */
  public static byte[] getBinaryBytes(String s) {
    byte[] b = new byte[s.length()];
    for (int i = 0; i < b.length; i++)
      b[i] = (byte) s.charAt(i);
    return b;
  }

  /**
   * Turns bytes into a String holding one char (0-255) per byte; the reverse of getBinaryBytes.
   */
  public static String makeString(byte[] data) {
    char[] c = new char[data.length];
    for (int i = 0; i < c.length; i++)
      c[i] = (char) (data[i] & 0xff);
    return new String(c);
  }
}
