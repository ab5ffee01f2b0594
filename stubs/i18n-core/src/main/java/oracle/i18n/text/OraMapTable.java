// Stand-in for the globalization kit's OraMapTable, so that 062_net runs here.
package oracle.i18n.text;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.translate.EntityArrays;

/**
 * A numbered table of named attributes. Table 6 holds CHAR_ENTITY_REFERENCE: the HTML 4 character
 * entities, name (without '&' and ';') to the text it stands for.
 */
public class OraMapTable {

  private static final Map<Integer, OraMapTable> TABLES = new HashMap<>();

  static {
    HashMap<String, String> entities = new HashMap<>();
    addEntities(entities, EntityArrays.BASIC_ESCAPE);
    addEntities(entities, EntityArrays.APOS_ESCAPE);
    addEntities(entities, EntityArrays.ISO8859_1_ESCAPE);
    addEntities(entities, EntityArrays.HTML40_EXTENDED_ESCAPE);
    OraMapTable table = new OraMapTable();
    table.attributes.put("CHAR_ENTITY_REFERENCE", entities);
    TABLES.put(6, table);
  }

  private final Map<String, HashMap> attributes = new HashMap<>();

  public static OraMapTable getInstance(int tableId) {
    OraMapTable table = TABLES.get(tableId);
    if (table == null) {
      throw new IllegalArgumentException("no map table " + tableId);
    }
    return table;
  }

  /** The named map attribute, or null. */
  public HashMap getHashMapAttribute(String name) {
    return attributes.get(name);
  }

  // EntityArrays maps a character to "&name;"
  private static void addEntities(Map<String, String> to, Map<CharSequence, CharSequence> escapes) {
    for (Map.Entry<CharSequence, CharSequence> e : escapes.entrySet()) {
      String ref = e.getValue().toString();
      to.put(ref.substring(1, ref.length() - 1), e.getKey().toString());
    }
  }
}
