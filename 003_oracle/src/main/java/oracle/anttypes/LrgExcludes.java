/*
 * Collects LrgExclude entries. Ant calls createLrgExclude per nested element and configures the
 * returned object, and getExcludes returns the live collection in creation order.
 */
package oracle.anttypes;

import java.util.ArrayList;
import java.util.Collection;

public class LrgExcludes {
    Collection<LrgExclude> excludes = new ArrayList<LrgExclude>();

    public LrgExcludes() {
        super();
    }

    public LrgExclude createLrgExclude() {
        LrgExclude excl = new LrgExclude();
        excludes.add(excl);
        return excl;
    }

    public Collection<LrgExclude> getExcludes() {
        return excludes;
    }
}
