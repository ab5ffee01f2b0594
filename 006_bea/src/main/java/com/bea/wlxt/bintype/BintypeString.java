package com.bea.wlxt.bintype;

import com.bea.wlxt.EncodingMap;
import com.bea.wlxt.mfl.MFLDelim;
import com.bea.wlxt.mfl.MFLDelimSet;
import com.bea.wlxt.mfl.MFLException;
import com.bea.wlxt.mfl.MFLField;
import com.bea.wlxt.mfl.MFLRoot;
import com.bea.wlxt.xtstream.XTInputStreamReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Base for string-like field types; reads and writes a field as tag, length, body and delimiter,
 * in the order the field defines.
 */
public abstract class BintypeString extends Bintype
{
  protected String makeString(byte[] data, MFLField mflField) throws BintypeException { 
    String javaCodepage = getJavaCodePage(mflField, mflField.getCodepage());
    try {
      return new String(data, javaCodepage);
    }
    catch (UnsupportedEncodingException e) {
      throw new BintypeException(mflField, e);
    }
  }

  /**
   * Returns the raw bytes of one string field; decoding is left to makeString so callers can
   * post-process the bytes first.
   */
  protected byte[] readField(InputStream byteStream, MFLField mflField) throws BintypeException 
  {
    try {
      int len;
      // Tag and length must be consumed in the same order the writer emitted them, or the length
      // would be read from tag bytes.
      if (mflField.isTagBeforeLength()) {
          readTag(byteStream, mflField);
          len = readLength(byteStream, mflField);
      }
      else {
          len = readLength(byteStream, mflField);
          readTag(byteStream, mflField);
      }

      // Check if length read from record should be ignored
      if (mflField.hasLength())
          len = mflField.getLength();

      // A length of zero or less means no usable length, so the field falls back to delimiter
      // parsing below.
      if (len > 0) {
        if (mflField.isEscaped()) {
          // For an escaped literal the byte count comes from the unescaped value, overriding any
          // length read or configured above.
          len = MFLField.unescapeLiteral(mflField.getValue()).length();

          // allocate buffer for data being read from the input stream
          byte[] data = new byte[len];

          // A single read may return fewer bytes than asked even before the end of the stream; any
          // short read is treated here as end of record.
          if (byteStream.read(data, 0, len) < len) {
            // end of record
            throw new BintypeException(mflField,
              "End of record encountered while parsing field " + mflField.getName());
          }
          return data;
        }
        else {
          // The result is discarded; the codepage is still resolved before the raw bytes are read.
          getJavaCodePage(mflField, null);

          // read data from the input stream
          byte[] buf = readBytes(byteStream, len);
          if (buf == null) {
            // end of record
            throw new BintypeException(mflField,
              "End of record encountered while parsing field " + mflField.getName());
          }

          // return the raw bytes
          return buf;
        }
      }
      else {
        // length field value is not provided, thus consider it as a delimited field
        if (mflField.hasDelim()) {
          // a delimiter marks the end of the string
          return readDelimitedStringField(byteStream, mflField);
        }
        else
          // at least a length or a delimiter needs to be defined for each string field
          throw new BintypeException(mflField,
            "Unable to parse field " + mflField + ". Need length or delimiter");
      }
    }
    catch (BintypeException e) {
      // caught BintypeException thrown above, rethrow it
      throw e;
    }
    catch (Exception e) {
      // any other exception type, convert it into a BintypeException
      throw new BintypeException(mflField, "Parsing failed for field " + mflField.getName(), e);
    }
  }
  
  /**
   * Reads characters until the field's delimiter set matches, then returns the bytes without the
   * matched delimiter. Returns null when the field has no delimiter.
   */
  protected byte[] readDelimitedStringField(InputStream byteStream, MFLField mflField) throws BintypeException 
  {
    if (!mflField.hasDelim())
      return null;
    
    byte []dataWithoutDelim = null;
    String javaCodepage = getJavaCodePage(mflField, null);

    MFLDelimSet delim;
    try {
      delim = mflField.calcDelimSet();
    }
    catch (Exception e) {
      throw new BintypeException(mflField, "Error reading data value for " + mflField.getName(), e);
    }
    boolean matched = false;
    
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    boolean firstTime = true;
    byte []dataDelim = null;
    boolean gotEof = false;
    try {
        if (mflField.hasDataDelim())
          dataDelim = mflField.getDataDelim().getBytes(javaCodepage);

        // Characters are decoded one at a time so a multi-byte character is tested against the
        // delimiter as one unit.
        XTInputStreamReader reader = new XTInputStreamReader(byteStream, javaCodepage);
        byte[] data;
        char[] cbuf = new char[1];
      while (!matched) {
          if (reader.read(cbuf, 0, 1) < 0) {
            // end of record
            throw new BintypeException(mflField,
              "End of record encountered while parsing field " + mflField.getName());
          }
          String str = new String(cbuf);
          data = str.getBytes(javaCodepage);

          // A data delimiter only counts when it is the very first character of the field; later
          // occurrences are ordinary data.
          if (mflField.hasDataDelim() && (data[0] == dataDelim[0]) && firstTime) {
            return readDataDelim(byteStream, mflField);
          }
          // Cleared after the first character so the data delimiter test above never applies
          // again.
          firstTime = false;
          
          out.write(data, 0, data.length);

          matched = delim.matched(data);
      }
    }
    catch (BintypeException e) {
      // end of record reached: check whether EOF itself acts as a delimiter
      byte[] data = new byte[1];
      data[0] = -1;
      out.write(data, 0, 1);
      matched = delim.matched(data);

      // Without such a match, running out of input remains an error.
      if (!matched)
        throw e;
    }
    catch (IOException io) {
      // fall back to reading raw bytes
      try {
          int c;
        while (!matched) {
            c = byteStream.read();
            if (c < 0) {
              // end of record
              throw new BintypeException(mflField,
                "End of record encountered while parsing field " + mflField.getName());
            }

            out.write((byte) c);
            
            byte singleData[] = {(byte) c};
            matched = delim.matched(singleData);
        }
      }
      catch (BintypeException e) {
        throw e;
      }
      catch (Exception e) {
        throw new BintypeException(mflField, "Error reading data value for " + mflField.getName(), e);
      }
    }
    catch (Exception e) {
      throw new BintypeException(mflField, "Error reading data value for " + mflField.getName(), e);
    }

    byte[] data = out.toByteArray();
    // Strips the matched delimiter from the tail, e.g. 7 collected bytes with a 2-byte delimiter
    // gives 5 data bytes.
    int len = data.length - delim.getMatchingDelim().getDelimLength();
    dataWithoutDelim = new byte[len];
    for (int i = 0; i < len; i++)
      dataWithoutDelim[i] = data[i];

    return dataWithoutDelim;
  }

  /**
   * Like readField but without the escaped-literal case and without codepage lookup; used for
   * binary fields.
   */
  protected byte[] readByteField(InputStream byteStream, MFLField mflField) throws BintypeException 
  {
    try {
      int len;
      if (mflField.isTagBeforeLength()) {
          readTag(byteStream, mflField);
          len = readLength(byteStream, mflField);
      }
      else {
          len = readLength(byteStream, mflField);
          readTag(byteStream, mflField);
      }

      // Check if length read from record should be ignored
      if (mflField.hasLength())
          len = mflField.getLength();

      if (len > 0) {
        // read data from the input stream
        byte[] data = readBytes(byteStream, len);

        if (data == null) {
          // end of record
          throw new BintypeException(mflField,
            "End of record encountered while parsing field " + mflField.getName());
        }
        return data;
      }
      else {
        // length field value is not provided, thus consider it as a delimited field
        if (mflField.hasDelim()) {
          // a delimiter marks the end of the data
          return readDelimitedField(byteStream, mflField);
        }
        else
          // at least a length or a delimiter needs to be defined for each string field
          throw new BintypeException(mflField,
            "Unable to parse field " + mflField + ". Need length or delimiter");
      }
    }
    catch (BintypeException e) {
      // caught BintypeException thrown above, rethrow it
      throw e;
    }
    catch (Exception e) {
      // any other exception type, convert it into a BintypeException
      throw new BintypeException(mflField, "Parsing failed for field " + mflField.getName(), e);
    }
  }
  
  /**
   * Reads exactly len bytes in chunks of at most 8192, so a large declared length does not
   * allocate the whole buffer at once. Returns null if the stream ends before len bytes.
   */
  private static byte[] readBytes(InputStream in, int len) throws IOException {
    byte[] chunk = new byte[Math.min(len, 8192)];
    ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
    int remaining = len;
    while (remaining > 0) {
      int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
      if (n < 0)
        return null;
      out.write(chunk, 0, n);
      remaining -= n;
    }
    return out.toByteArray();
  }

  protected void writeField(BintypeOutputStream byteStream, MFLField mflField, String value, String codepage) throws BintypeException 
  {
    writeField(byteStream, mflField, value, codepage, null);
  }

  /**
   * When strBytes is given it is written as the body, and its length goes into the length field
   * instead of the encoded value.
   */
  protected void writeField(BintypeOutputStream byteStream, MFLField mflField, String value, String codepage, byte []strBytes) throws BintypeException 
  {
    String javaCodepage = getJavaCodePage(mflField, codepage);
    // Data delimiters enclose the value only when the value itself contains one of the field's
    // delimiters, so a reader would not end the field early.
    boolean hasDataDelim = checkDataDelim(value, mflField);
    
    try {
      // strBytes may be supplied already encoded (e.g. padded); otherwise encode the value here
      if (strBytes == null)
        strBytes = value.getBytes(javaCodepage);

      // write length and tag of the field
      if (mflField.isTagBeforeLength()) {
          writeTag(byteStream, mflField);
          writeLength(byteStream, mflField, strBytes.length);
      } else {
          writeLength(byteStream, mflField, strBytes.length);
          writeTag(byteStream, mflField);
      }

      // Escaped values are unescaped and written as binary bytes rather than encoded in the
      // codepage.
      if (MFLField.isEscaped(value)) {
        if (hasDataDelim)
          byteStream.write(MFLField.unescapeLiteral(mflField.getDataDelim()).getBytes());
      
        byteStream.write(getBinaryBytes(MFLField.unescapeLiteral(value)));
        
        if (hasDataDelim)
          byteStream.write(MFLField.unescapeLiteral(mflField.getDataDelim()).getBytes());
      }
      else {
        if (hasDataDelim)
          byteStream.write(mflField.getDataDelim().getBytes(javaCodepage));

          // write field contents (specified value, in given codepage)
        byteStream.write(strBytes);

        if (hasDataDelim)
          byteStream.write(mflField.getDataDelim().getBytes(javaCodepage));
      }

      // write the delimiter
      writeDelim(byteStream, mflField);
    }
    catch (BintypeException e) {
      throw e;
    }
    catch (Exception e) {
      throw new BintypeException(mflField, "Write failed for field " + mflField.getName(), e);
    }
  }

  /**
   * Writes only the first delimiter when the field lists several alternatives.
   */
  @Override
  public void writeDelim(BintypeOutputStream byteStream, MFLField mflField) throws BintypeException
  {
    try {
      String javaCodepage = getJavaCodePage(mflField, mflField.getCodepage());
      // write the delimiter
      if (mflField.hasDelim()) {
        if (mflField.isDelimEscaped()) {
          ArrayList test = MFLDelim.parseDelimiters(mflField.getDelim().getBytes(), 
            mflField.getSeparator());
          String testStr = new String((byte[]) test.get(0));
          byteStream.writeDelim(getBinaryBytes(MFLField.unescapeLiteral(testStr)));
        }
        else {
          ArrayList test = MFLDelim.parseDelimiters(mflField.getDelim().getBytes(), 
            mflField.getSeparator());
          String testStr = new String((byte[]) test.get(0));
          byteStream.writeDelim(testStr.getBytes(javaCodepage));
        }
      }
    }
    catch (Exception e) {
      throw new BintypeException(mflField, "Write delimiter for field " + mflField.getName(), e);
    }
  }

  /**
   * True when the value contains any of the field's delimiters.
   */
  private boolean checkDataDelim(String value, MFLField mflField) {
    boolean hasDelimData = false;
    String delimChar = mflField.getDelim();
    if (MFLField.isEscaped(delimChar)) {
      try {
          delimChar = MFLField.unescapeLiteral(delimChar);
      }
      catch (MFLException e) {
          // Failing to unescape is only printed; the escaped text is then used for the null test.
          e.printStackTrace();
      }
    }
    
    if (delimChar == null)
      return false;
    ArrayList delimChars = MFLDelim.parseDelimiters(mflField.getDelim().getBytes());
    if (delimChars != null) {
      for (int i = 0; i < delimChars.size(); i++) {
        String str = new String((byte[]) delimChars.get(i));
        if (value.indexOf(str) != -1)
          return true;
      }
    }
    return false;
  }
  
  /**
   * Strips trimChar from both ends; a string made only of trimChar gives "". For example "xxabx"
   * with 'x' gives "ab".
   */
  protected String trimBoth(String data, char trimChar) {
    int len = data.length();
    int st = 0;
    while ((st < len) && (data.charAt(st) == trimChar)) {
        st++;
    }
    int cnt = 0;
    while (len>0) {
        len--;
        if (data.charAt(len)==trimChar) 
            cnt++;
        else {
            len++;
            break;
        }
    }
    // st passes len only when every character was trimmed.
    return ((st > len)) ? "" : ((st > 0 || cnt>0) ? data.substring(st, len) : data);
  }

  protected String trimLeading(String data, char trimChar) {
    int len = data.length();
    int st = 0;
    while ((st < len) && (data.charAt(st) == trimChar)) {
        st++;
    }
    return (st > 0) ? data.substring(st) : data;
  }

  protected String trimTrailing(String data, char trimChar) {
    int len = data.length();
    int cnt = 0;
    while (len>0) {
        len--;
        if (data.charAt(len)==trimChar) 
            cnt++;
        else {
            len++;
            break;
        }
    }
    return (cnt > 0) ? data.substring(0, len) : data;
  }


  /**
   * Applies the field's trim, truncate and pad settings, each only when asked for. Trimming strips
   * the trim characters from either end, truncateFirst drops that many leading characters,
   * truncateAfter keeps only that many, and padding fills the value up to the field length with the
   * pad character, in front when padType is "leading", else behind.
   */
  protected String applyPadTrimAndTruncate(String value, MFLField mflField, boolean pad,
                                           boolean trim, boolean truncate) throws BintypeException
  {
    if (value == null)
      value = "";
    try {
      if (trim) {
        if (mflField.hasTrimLeading())
          value = trimLeading(value, MFLField.unescapeLiteral(mflField.getTrimLeading()).charAt(0));
        if (mflField.hasTrimTrailing())
          value = trimTrailing(value, MFLField.unescapeLiteral(mflField.getTrimTrailing()).charAt(0));
      }
      if (truncate) {
        if (mflField.hasTruncateFirst())
          value = value.substring(Math.min(mflField.getTruncateFirst(), value.length()));
        if (mflField.hasTruncateAfter() && value.length() > mflField.getTruncateAfter())
          value = value.substring(0, mflField.getTruncateAfter());
      }
      if (pad && mflField.hasPad() && mflField.hasLength() && value.length() < mflField.getLength()) {
        char padChar = MFLField.unescapeLiteral(mflField.getPad()).charAt(0);
        StringBuffer padding = new StringBuffer();
        for (int i = value.length(); i < mflField.getLength(); i++)
          padding.append(padChar);
        value = "leading".equals(mflField.getPadType()) ? padding + value : value + padding;
      }
      return value;
    }
    catch (Exception e) {
      throw new BintypeException(mflField, "Invalid pad, trim or truncate setting", e);
    }
  }

  @Override
  public boolean canBeFieldType() {
    return true;
  }

  @Override
  public boolean canBeLenFieldType() {
    return false;
  }

  @Override
  public boolean canBeTagFieldType() {
    return true;
  }

  @Override
  public boolean canBeDelimited() {
    return true;
  }

  @Override
  public boolean isFixedSize() {
    return false;
  }

  @Override
  public boolean isDateType() {
    return false;
  }

  @Override
  public boolean isCutoffRequired() {
    return false;
  }

  @Override
  public boolean isCodepageOK() {
    return true;
  }

  @Override
  public boolean isValueOK() {
    return false;
  }

  private boolean isEBCDIC(String type) {
    if (type.equals("EBCDIC"))
      return true;
    else
      return false;
  }

  /**
   * A null codepage falls back to the field's own encoding, then the root's encoding, then the
   * platform encoding when neither is set.
   */
  public static String getJavaCodePage(MFLField mflField, String codepage) {
    if (codepage == null) {
      if (mflField.hasEncoding()) 
        codepage = mflField.getCodepage();
      else {
        MFLRoot root = mflField.getRootNode();
        if (root != null && root.hasEncoding())
          codepage = root.getEncoding();
      }
    }
    
    return EncodingMap.getJavaEncoding((codepage == null) ? "default" : codepage);
  }
  
  /**
   * Fits the value to the field's fixed length. Shorter data is padded with spaces, e.g. "ab" to
   * length 4 gives "ab" plus two spaces. One extra byte is allowed when tolerateTrailingZero is
   * set. Returns null when the length already fits.
   */
  static byte[] getPaddedStrBytes(String value, 
                                  MFLField mflField,
                                  boolean tolerateTrailingZero) throws BintypeException
  {
    String javaCodePage = getJavaCodePage(mflField, null);
    int expectedLen = mflField.getLength();

    try {
      // Convert the String data into bytes, to check its useable length individually
      // ..required, because some codepages use up bytes faster (eg UTF-8 Latin...)
      byte[] currentBytes;

      if (javaCodePage == null) {
          currentBytes = value.getBytes();
      } else {
          currentBytes = value.getBytes(javaCodePage);
      }

      // Impose any rules we can for this setting:

      // Data bigger than claims to be? (but may be exactly 1 trailing zero...)
      if (currentBytes.length > expectedLen) {
        boolean dataBigger = true;

        // Allows exactly one byte over, such as the '\0' appended by CString.
        if (tolerateTrailingZero && (currentBytes.length - expectedLen == 1)) {
          dataBigger = false;
        }

        if (dataBigger) {
          throw new BintypeException(mflField,
              "Field " + mflField.getName() +
              " specifies that String data must be " + "of size " + expectedLen + " bytes, " + 
              "but, data [" + value + "] is of size " + currentBytes.length + ".");
        } else {
          // exactly one extra trailing byte: cut the data down to the field length
          String truncated = value.substring(0, mflField.getLength());
          return (javaCodePage == null) ? truncated.getBytes() : truncated.getBytes(javaCodePage);
        }
      }
      // Data smaller than field set?
      // ..pad data up to length with spaces
      else if (currentBytes.length < expectedLen) {
        byte[] finalBytes = new byte[expectedLen];

        // Copy characters from the string into the byte array
        System.arraycopy(currentBytes, 0, finalBytes, 0, currentBytes.length);

        byte[] space = (javaCodePage == null) ? " ".getBytes() : " ".getBytes(javaCodePage);
        for (int i = currentBytes.length; i < expectedLen; i++) {
          // The padding bytes are the space character in the field codepage.
          finalBytes[i] = space[(i - currentBytes.length) % space.length];
        }

        return finalBytes;
      }

      // Null return value means the data already has the expected length
      return null;
    }
    catch (UnsupportedEncodingException ue) {
      throw new BintypeException(mflField,
        "Field " + mflField.getName() + " has unsupported codepage: " + mflField.getCodepage());
    }
  }
}
