// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.notifications;

import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;

/** Is told of the changes to the documents of an instance. */
public interface MOChangeListener {
    void metadataObjectChanged(MOChangeEvent event, MDSInstance instance) throws MDSException;
}
