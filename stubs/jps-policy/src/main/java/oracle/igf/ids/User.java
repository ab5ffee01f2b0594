// Stand-in for the identity directory (oracle.igf.ids), so that 034_oracle runs here.
package oracle.igf.ids;

import java.util.Map;

/** A user of the directory. */
public class User extends Entity {
  public User(Map<String, ?> attributes) {
    super(attributes);
  }
}
