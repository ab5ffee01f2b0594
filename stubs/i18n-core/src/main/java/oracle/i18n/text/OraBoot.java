// Stand-in for the globalization kit's OraBoot, so that 062_net runs here.
package oracle.i18n.text;

import devtools.stubs.i18n.CharsetTable;

/** The boot data: here, the ids of the character sets the stand-ins know. */
public class OraBoot {

  private static final OraBoot INSTANCE = new OraBoot();

  public static OraBoot getInstance() {
    return INSTANCE;
  }

  /** The numeric id of an internal character-set name, as text; null for an unknown name. */
  public String getCharSetId(String charsetName) {
    int id = CharsetTable.idOfInternalName(charsetName);
    return id < 0 ? null : Integer.toString(id);
  }
}
