// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.versioning.persistence;

import java.util.Collections;
import java.util.Iterator;

import oracle.mds.naming.Namespace;
import oracle.mds.versioning.Label;

/** The labels of a store. The stores here keep no labels: there are none to give. */
public class PManagerVersionSupport {

    /** The label of that name in the namespace, or null. */
    public Label getLabel(Namespace namespace, String name) {
        return null;
    }

    public Iterator<Label> getLabels(Namespace namespace) {
        return Collections.emptyIterator();
    }
}
