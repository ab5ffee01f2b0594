// Stand-in for the globalization kit's character converter, so that 062_net runs here.
package oracle.i18n.text.converter;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.sql.SQLException;

import devtools.stubs.i18n.CharsetTable;

/** Converts Java text to the bytes of a character set, through the JDK's encoder for it. */
public class CharacterConverterOGS {

  private final Charset charset;

  private CharacterConverterOGS(Charset charset) {
    this.charset = charset;
  }

  public static CharacterConverterOGS getInstance(int charsetId) {
    Charset charset = CharsetTable.charsetOfId(charsetId);
    if (charset == null) {
      throw new IllegalArgumentException("unknown character set id " + charsetId);
    }
    return new CharacterConverterOGS(charset);
  }

  /** The text's bytes; SQLException when a character has no mapping in the set. */
  public byte[] toOracleString(String text) throws SQLException {
    try {
      ByteBuffer out = charset.newEncoder()
          .onMalformedInput(CodingErrorAction.REPORT)
          .onUnmappableCharacter(CodingErrorAction.REPORT)
          .encode(CharBuffer.wrap(text));
      byte[] bytes = new byte[out.remaining()];
      out.get(bytes);
      return bytes;
    } catch (CharacterCodingException e) {
      throw new SQLException("character cannot be converted to " + charset.name() + ": " + text);
    }
  }
}
