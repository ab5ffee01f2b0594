package com.bea.wlxt.bintype;

import com.bea.wlxt.mfl.MFLField;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date or time held as fixed-length text in the field's base type: String (the field's codepage)
 * or EBCDIC. Values are checked against the format and exchanged in the same text, month names
 * and AM/PM in upper case.
 * <p>
 * Formats with a two digit year name the year's position. On read the century is then chosen by
 * the field's cutoff: a year below the cutoff is 20yy, else 19yy, before the date is checked with
 * the four digit format.
 */
public class BintypeDate extends Bintype
{
  /**
   * Used when the field sets no cutoff: yy 49 reads as 2049 and yy 50 as 1950.
   */
  private static final int DEFAULT_CUTOFF = 50;

  private final String displayFormat;
  private final String javaFormat;
  private final String outputFormat;
  private final int length;
  private final int yearPos;

  public BintypeDate(String displayFormat, String javaFormat, int length) {
    // A yearPos of -1 means no two-digit year, so read takes the text as it is.
    this(displayFormat, javaFormat, javaFormat, length, -1);
  }

  public BintypeDate(String displayFormat, String javaFormat, int length, int yearPos) {
    this(displayFormat, javaFormat, javaFormat, length, yearPos);
  }

  /**
   * @param javaFormat pattern the date is checked with after the century is put in
   * @param outputFormat pattern of the text in the data and in the XML document
   */
  public BintypeDate(String displayFormat, String javaFormat, String outputFormat, int length,
                     int yearPos) {
    this.displayFormat = displayFormat;
    this.javaFormat = javaFormat;
    this.outputFormat = outputFormat;
    this.length = length;
    this.yearPos = yearPos;
  }

  @Override
  public String read(InputStream byteStream, MFLField mflField) throws BintypeException
  {
    readTag(byteStream, mflField);
    String date;
    try {
      date = new String(readFixed(byteStream, mflField, length), getCharset(mflField));
    } catch (UnsupportedEncodingException e) {
      throw new BintypeException(mflField, e);
    }
    String full = date;
    if (yearPos >= 0) {
      int cutoff = mflField.hasCutoff() ? mflField.getCutoff() : DEFAULT_CUTOFF;
      int yy;
      try {
        yy = Integer.parseInt(date.substring(yearPos, yearPos + 2));
      } catch (NumberFormatException e) {
        throw new BintypeException(mflField, "Invalid year in date [" + date + "]");
      }
      // For "010299" with yearPos 4 and cutoff 50, 99 is not below 50, so the text becomes
      // "01021999". javaFormat must therefore hold a four-digit year at yearPos.
      full = date.substring(0, yearPos) + (yy < cutoff ? "20" : "19") + date.substring(yearPos);
    }
    // The result is in outputFormat, so the century put in checks the date but appears in the XML
    // only if outputFormat has a four-digit year.
    return format(full, javaFormat, mflField);
  }

  @Override
  public void write(BintypeOutputStream byteStream, MFLField mflField, String value)
    throws BintypeException
  {
    // Writing applies no cutoff: the value must already match outputFormat. A null value becomes
    // "" and fails as not a date.
    String date = format(value == null ? "" : value.trim(), outputFormat, mflField);
    try {
      byte[] data = date.getBytes(getCharset(mflField));
      // The byte count must equal the fixed length exactly, or every later field in the record
      // would shift.
      if (data.length != length)
        throw new BintypeException(mflField, "Date [" + date + "] is not " + length + " bytes long");
      // Only the tag precedes the value. The size is fixed and the type is not delimited, so no
      // length or delimiter is written, matching read.
      writeTag(byteStream, mflField);
      byteStream.write(data);
    } catch (BintypeException e) {
      throw e;
    } catch (Exception e) {
      throw new BintypeException(mflField, "Write failed for field " + mflField.getName(), e);
    }
  }

  /**
   * Checks the text against a pattern and gives it back in the output format, upper case.
   */
  private String format(String text, String pattern, MFLField mflField) throws BintypeException {
    // Locale.US keeps month names and AM/PM independent of the default locale. With lenient
    // parsing off, Feb 31 is rejected instead of rolling into March.
    SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.US);
    in.setLenient(false);
    try {
      java.util.Date d = in.parse(text);
      // Parsing a time zone name sets it on the parser, so the same parser gives it back.
      SimpleDateFormat out = pattern.equals(outputFormat) ? in : new SimpleDateFormat(outputFormat, Locale.US);
      // Upper case output means a value given as "Jan" comes back as "JAN".
      return out.format(d).toUpperCase();
    } catch (ParseException e) {
      throw new BintypeException(mflField, "Value [" + text + "] is not a date of format " +
                                 displayFormat);
    }
  }

  /**
   * The current date and time as a value of this type.
   */
  public String getLocalizedDate() {
    return new SimpleDateFormat(outputFormat, Locale.US).format(new java.util.Date()).toUpperCase();
  }

  private static String getCharset(MFLField mflField) {
    if (mflField.hasBaseType() && "EBCDIC".equals(mflField.getBaseType()))
      return BintypeString.getJavaCodePage(mflField, "cp037");
    return BintypeString.getJavaCodePage(mflField, null);
  }

  @Override
  public String getDisplayName() {
    return displayFormat;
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
    return false;
  }

  @Override
  public boolean isFixedSize() {
    return true;
  }

  @Override
  public boolean isDateType() {
    return true;
  }

  @Override
  public boolean isCutoffRequired() {
    // A cutoff is needed only when the format has a two-digit year position.
    return yearPos >= 0;
  }

  @Override
  public boolean isCodepageOK() {
    return false;
  }

  @Override
  public boolean isValueOK() {
    return false;
  }
}
