// Stand-in for the globalization kit's converter builder, so that 005_part runs here.
package oracle.i18n.util.builder;

public class CharConvBuilder {

  /** The base name of a character set's files: "lx2" and the id as four hex digits, e.g. 1 gives lx20001. */
  public static String formatCharConvClassName(int charsetId) {
    return "lx2" + String.format("%04x", charsetId);
  }
}
