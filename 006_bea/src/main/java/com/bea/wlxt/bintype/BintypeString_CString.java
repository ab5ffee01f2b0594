/*
 * Reads and writes NUL-terminated text. Reads stop at the first NUL and are trimmed; writes are
 * trimmed, truncated, terminated and padded.
 */
package com.bea.wlxt.bintype;

import com.bea.wlxt.mfl.MFLField;

import java.io.InputStream;

public class BintypeString_CString extends BintypeString
{
  @Override
  public String read(InputStream byteStream, MFLField mflField) throws BintypeException 
  {
    byte []data = readField(byteStream, mflField);
    String s = makeString(data, mflField);
    int n = s.indexOf('\0');
    if (n >= 0)
      s = s.substring(0, n);
    return applyPadTrimAndTruncate(s, mflField, false, true, false);
  }

  @Override
  public void write(BintypeOutputStream byteStream, MFLField mflField, String value) throws BintypeException
  {
    value = applyPadTrimAndTruncate(value, mflField, false, true, true);

    // Ensure there's a '\0' present in the string
    value = applyPadTrimAndTruncate(value + '\0', mflField, true, false, false);
    byte []strbytes = null;
    //if length is specified pad or truncate the data
    if (mflField.hasLength())
      strbytes = getPaddedStrBytes(value, mflField, true);
    writeField(byteStream, mflField, value, mflField.getCodepage(), strbytes);
  }
}
