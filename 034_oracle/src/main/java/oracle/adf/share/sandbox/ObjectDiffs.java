package oracle.adf.share.sandbox;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * This abstract class represents an object whose diffs can be examined, that makes up a change set.
 */
public abstract class ObjectDiffs {

    /**
     * Gets the name of the object for which a change was made.
     */
    public abstract String getObjectName();

    /**
     * Gets the type of object modified.
     */
    public abstract String getObjectType();
    
    /**
     * Id referencing the object. By default, a concatenation of the object name 
     * and type, since a name may be repeated across types.
     */
    public String getObjectId() {
        // Name plus type keeps ids unique when the same name appears under several types, e.g.
        // "Account of Entity".
        return getObjectName()+" of "+getObjectType();
    }
    
    /**
     * Produces a human-readable summary of the changes made to the object.
     */
    public String getSummary() {
        return getObjectType() + " " + getObjectName() + " has been updated.";
    }
 
    /**
     * Returns the date this object was last updated on. 
     */
    public abstract Date getUpdateDate();

    /**
     * Returns the display name for the person who last updated the object. This name may be listed 
     * as a person id instead of a display name if display names are unavailable
     */
    public abstract String getUpdatedBy();
    
    /**
     * Changes to the artifacts that participated in the definition of the object.
     * See {@link ArtifactDiff} for the attributes of each change.
     *
     * @return the artifact diffs; by default an empty list.
     */
    public List<ArtifactDiff> getArtifactDiffs() {
        return Collections.emptyList();
    }

    /**
     * Provides a URL where details of the changes can be inspected.
     * The default implementation of this method returns no URL (null).
     */
    public String getUrl() {
        return null;
    }
}
