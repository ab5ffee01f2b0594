/*
 * Reads a field of the field's length in bytes as US-ASCII text and writes the value upper-cased
 * as US-ASCII. The capability flags below allow this type only as a fixed-size field type. It is
 * refused as a length or tag field, as delimited, as a date, and for codepage or value settings.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.bintype.Bintype;
import com.bea.wlxt.bintype.BintypeException;
import com.bea.wlxt.bintype.BintypeOutputStream;
import com.bea.wlxt.mfl.MFLField;

import java.io.IOException;
import java.io.InputStream;

/** A user field type: fixed-length text kept in upper case. */
public class UpperCode extends Bintype {

  public String read(InputStream in, MFLField field) throws BintypeException {
    try {
      // readNBytes returns fewer bytes at end of stream, so short input gives a shorter string
      // rather than an exception.
      return new String(in.readNBytes(field.getLength()), "US-ASCII");
    } catch (IOException e) {
      throw new BintypeException(field, e.getMessage());
    }
  }

  public void write(BintypeOutputStream out, MFLField field, String value) throws BintypeException {
    try {
      out.write(value.toUpperCase().getBytes("US-ASCII"));
    } catch (IOException e) {
      throw new BintypeException(field, e.getMessage());
    }
  }

  public boolean canBeFieldType() { return true; }
  public boolean canBeLenFieldType() { return false; }
  public boolean canBeTagFieldType() { return false; }
  public boolean canBeDelimited() { return false; }
  public boolean isFixedSize() { return true; }
  public boolean isDateType() { return false; }
  public boolean isCutoffRequired() { return false; }
  public boolean isCodepageOK() { return false; }
  public boolean isValueOK() { return false; }
}
