/*
 * Reads and writes a literal field. On read, it consumes input and checks that it equals the
 * field's expected literal, or one of several alternatives split by the field's literal separator.
 * On write, it emits the supplied value, or else the field's own literal. Escaped fields are
 * handled as raw bytes through makeString and getBinaryBytes, while other fields are decoded and
 * encoded as text in the codepage from BintypeString.getJavaCodePage. The capability methods allow
 * a literal as a field or tag type, but not as a length field, a delimited field or a fixed-size
 * field.
 */
package com.bea.wlxt.bintype;

import com.bea.wlxt.mfl.MFLField;
import com.bea.wlxt.xtstream.XTInputStreamReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class BintypeLiteral extends Bintype {

  public String read(InputStream byteStream, MFLField mflField)
      throws BintypeException {

    try {
      readTag(byteStream, mflField);
      String literalRead = null;

      String literalSeparator = mflField.getLiteralSeparator();

      // Escaped literals are unescaped first, so all later comparisons use the unescaped form.
      String literal = (mflField.isEscaped()) ? mflField.unescapeLiteral(mflField.getValue()) : mflField.getValue();

      // Get the set of possible literal values
      TreeSet<String> sortedLiterals = null;
      if (literalSeparator != null && !literalSeparator.equals("")) {
        // Candidates are ordered by length, then lexically, and the set drops duplicate tokens;
        // for example "AB|X|A" with separator "|" iterates A, X, AB.
        sortedLiterals = new TreeSet<String>(new LiteralSizeComparator());
        StringTokenizer tok = new StringTokenizer(literal, literalSeparator);

        while (tok.hasMoreTokens()) {
          String literalVal = tok.nextToken();
          sortedLiterals.add(literalVal);
        }
      }

      if (sortedLiterals != null) {
        int currentSize = 0;
        for (String literalVal : sortedLiterals.toArray(new String[sortedLiterals
            .size()])) {
          // Only the characters beyond those already consumed are read and appended to the earlier
          // prefix. For candidates "A" and "XY" with input "XYZ": the first call reads 1 unit, "X"
          // fails; the second reads 2-1=1 more, giving "XY", which matches. Equal-length
          // candidates read 0 units and just recompare the same prefix.
          literalRead = getLiteralString(mflField, byteStream, literalVal
              .length()
              - currentSize, literalRead);
          // The shortest matching candidate wins, so with "A" and "AB", input "AB..." returns "A"
          // and leaves "B" unread.
          if (literalRead.equals(literalVal)) {
            return literalRead;
          }
          // currentSize tracks how many units have been consumed so far.
          if (literalVal.length() > currentSize) {
            currentSize = literalVal.length();
          }
        }
      } else {
        literalRead = getLiteralString(mflField, byteStream, literal.length(), null);
        if (literalRead.equals(literal)) {
          return literalRead;
        }
      }

      // Reached when no candidate matches; the bytes already consumed are not pushed back.
      throw new BintypeException(mflField, "Literal [" + literalRead
          + "] does not match [" + mflField.getValue() + "]");
    } catch (BintypeException e) {
      // pass through if already a BintypeException
      throw e;
    } catch (Exception e) {
      // Any other failure, such as an unsupported codepage, is wrapped with the field's literal
      // for context.
      throw new BintypeException(mflField, "Error parsing Literal ["
          + mflField.getValue() + "]", e);
    }
  }

  /**
   * Reads len units and appends them to alreadyReadLiteral. If len is 0 or less, nothing is read
   * and the result is the prefix, or "" if there is none.
   */
  private String getLiteralString(MFLField mflField, InputStream byteStream,
      int len, String alreadyReadLiteral) throws Exception {
    String result = "";

    if (mflField.isEscaped()) {
      if (len > 0) {
        byte[] data = new byte[len];

        // A single read call is made; any shorter count, including -1 at end of stream, is
        // reported as end of data.
        if (byteStream.read(data, 0, len) < len) {
          // getValue() is the literal value from literal MFLField
          throw new BintypeException(mflField,
              "End of data reached reading Literal [" + mflField.getValue()
              + "]");
        }

        result = makeString(data);
      }

      if (alreadyReadLiteral != null) {
        result = alreadyReadLiteral + result;
      }
    } else {
      if (len > 0) {
        // Field codepage, else root encoding, else the platform encoding.
        String javaCodepage = BintypeString.getJavaCodePage(mflField, null);

        // A fresh reader is built on each call, and len counts decoded characters rather than
        // bytes.
        XTInputStreamReader reader = new XTInputStreamReader(byteStream,
            javaCodepage);

        char[] charBuf = new char[len];

        int charsRead = reader.read(charBuf, 0, len);

        // A count of -1 at end of stream also fails here.
        if (charsRead != len) {
          throw new BintypeException(mflField,
              "End of data reached reading Literal [" + mflField.getValue()
              + "]");
          // getValue() is the literal value from literal MFLField
        }

        result = new String(charBuf);
      }

      if (alreadyReadLiteral != null) {
        result = alreadyReadLiteral + result;
      }
    }

    return result;
  }

  /**
   * Write out the Bintype
   * 
   * @param byteStream
   *          Stream to write the data to
   * @param mflField
   *          Definition of field type
   * @param value
   *          Literal to write; if null or empty, the field's own literal is used
   */
  public void write(BintypeOutputStream byteStream, MFLField mflField,
      String value) throws BintypeException {
    try {
      writeTag(byteStream, mflField);

      String javaCodepage = BintypeString.getJavaCodePage(mflField, null);
      
      String literal = null;
      // A supplied value is unescaped whether or not the field is marked escaped.
      if (value != null && !value.equals("")) {
        literal = mflField.unescapeLiteral(value);
      } else {
        literal = (mflField.isEscaped()) ? mflField.unescapeLiteral(mflField.getValue()) : mflField.getValue();
          
        // If there is more than one possible literal value - just use the first
        String literalSeparator = mflField.getLiteralSeparator();
        // Only the first alternative is written. If the literal contains only separator
        // characters, no token exists and the literal is written unchanged.
        if (literalSeparator != null && !literalSeparator.equals("")) {
          StringTokenizer tok = new StringTokenizer(literal, literalSeparator);
          if (tok.hasMoreTokens()) {
            literal = tok.nextToken();
          }
        }
      }
      
      // Escaped literals are written as raw bytes; the rest are encoded in the field's codepage.
      if (mflField.isEscaped()) {
        byte[] data = getBinaryBytes(literal);
        byteStream.write(data);
      } else {
        byteStream.write(literal.getBytes(javaCodepage));
      }
    } catch (Exception e) {
      throw new BintypeException(mflField, "Error writing Literal ["
          + mflField.getValue() + "]", e);
    }

  }

  /**
   * Demonstration: reads "Shazam" back from its own bytes, writes it and hex-dumps the result,
   * then expects errors from a 3-byte stream (too short) and from a run of X's (mismatch).
   */
  public static void main(String[] args) throws Exception {
    BintypeLiteral lit = new BintypeLiteral();
    MFLField fld = new MFLField("Literal");
    fld.setValue("Shazam");

    System.out.println("=================");
    System.out.println("Reading literal " + fld.getValue());
    ByteArrayInputStream in = new ByteArrayInputStream(fld.getValue().getBytes());
    System.out.println("Value read = [" + lit.read(in, fld) + "]");

    ByteArrayOutputStream outData = new ByteArrayOutputStream();
    BintypeOutputStream out = new BintypeOutputStream(outData);
    System.out.println("=================");
    System.out.println("Writing literal " + fld.getValue());
    lit.write(out, fld, "");
    BinDump.HexDump(outData.toByteArray());

    System.out.println("=================");
    System.out.println("Reading literal from stream which is too short");
    in = new ByteArrayInputStream("XXX".getBytes());
    try {
      System.out.println("Read [" + lit.read(in, fld) + "] **This is wrong**");
    } catch (Exception e) {
      System.out.println("Code correctly returned error: " + e.getMessage());
    }

    System.out.println("=================");
    System.out.println("Reading literal from stream which contains wrong data");
    in = new ByteArrayInputStream("XXXXXXXXXXXXXXXXXXXXXXXXX".getBytes());
    try {
      System.out.println("Read [" + lit.read(in, fld) + "] **This is wrong**");
    } catch (Exception e) {
      System.out.println("Code correctly returned error: " + e.getMessage());
    }
    System.out.println("=================");

  }

  public boolean canBeFieldType() {
    return true;
  }

  public boolean canBeLenFieldType() {
    return false;
  }

  public boolean canBeTagFieldType() {
    return true;
  }

  public boolean canBeDelimited() {
    return false;
  }

  public boolean isFixedSize() {
    return false;
  }

  public boolean isDateType() {
    return false;
  }

  public boolean isCutoffRequired() {
    return false;
  }

  public boolean isCodepageOK() {
    return true;
  }

  public boolean isValueOK() {
    return true;
  }
  
  /**
   * Orders shorter strings first and breaks ties with String.compareTo, so only identical strings
   * compare equal.
   */
  public static final class LiteralSizeComparator implements Comparator<String> {
    public int compare(String v1, String v2) {
      if (v1.length() < v2.length()) {
        return -1;
      } else if (v1.length() == v2.length()) {
        return v1.compareTo(v2);
      } else {
        return 1;
      }
    }
  }
}
