package oracle.adf.share.sandbox.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import oracle.adf.share.sandbox.ArtifactDiff;
import oracle.adf.share.sandbox.ObjectDiffs;

/**
 * A basic implementation of the {@link ObjectDiffs} class that provides a constructor with required parameters and public modifiers for all other (optional) properties.
 */
public class SimpleObjectDiffs extends ObjectDiffs
{
    /**
     * Creates a new {@code SimpleObjectDiffs} with the required properties.
     *
     * @param objectName See {@link #getObjectName()}.
     * @param objectType See {@link #getObjectType()}.
     */
    public SimpleObjectDiffs(String objectName, String objectType)
    {
        // Not checked for null; both values are final and returned unchanged.
        objName=objectName;
        objType=objectType;
    }

    public String toString()
    {
        StringBuilder sb=new StringBuilder();
        sb.append("{objectName=").append(objName);
        sb.append(", objectType=").append(objType);
        sb.append(", objectId=").append(objId);
        sb.append(", summary=").append(summary);
        sb.append(", updatedDate=").append(updateDate);
        sb.append(", updatedBy=").append(updatedBy);
        sb.append(", url=").append(url);
        sb.append(", artifactDiffs=").append(artifactDiffs);
        sb.append("}");
        return sb.toString();
    }
    
    public final String getObjectName()
    {
        return objName;
    }

    public final String getObjectType()
    {
        return objType;
    }
    
    public String getObjectId()
    {
        // Falls back to the base class value until an ID is set; setting null restores the
        // fallback.
        if(objId==null) return super.getObjectId();

        return objId;
    }
    
    /**
     * Set the object ID.
     *
     * @param id The object ID.
     */
    public void setObjectId(String id)
    {
        objId=id;
    }

    private String objId;


    public String getSummary()
    {
        // A null summary defers to the base class default.
        if(summary==null) return super.getSummary();
        
        return summary;
    }

    /**
     * Set the optional summary.
     *
     * @param s The summary.
     */
    public void setSummary(String s)
    {
        summary=s;
    }

    private String summary;


    public String getUrl()
    {
        return url;
    }

    /**
     * Set the optional URL resource.
     *
     * @param u The URL.
     */
    public void setUrl(String u)
    {
        url=u;
    }

    private String url;
    

    public Date getUpdateDate()
    {
        return updateDate;
    }

    /**
     * Set the date of last modification.
     *
     * @param date The date of last modification.
     */
    public void setUpdateDate(Date date)
    {
        updateDate=date;
    }

    private Date updateDate;


    public String getUpdatedBy()
    {
        return updatedBy;
    }

    /**
     * Set the user who performed the last update.
     *
     * @param user The user who performed the last update.
     */
    public void setUpdatedBy(String user)
    {
        updatedBy=user;
    }

    private String updatedBy;


    public List<ArtifactDiff> getArtifactDiffs()
    {
        // The list is created only on the first add; until then an immutable empty list is
        // returned, and afterwards the live internal list.
        return artifactDiffs==null? Collections.<ArtifactDiff>emptyList() : artifactDiffs;
    }

    /**
     * Add an {@link ArtifactDiff} for this object's changes.
     *
     * @param artifactDiff The artifact diff to add.
     */
    public void addArtifactDiff(ArtifactDiff artifactDiff)
    {
        // Null diffs are ignored so the list holds no nulls.
        if(artifactDiff==null) return;
        
        if(artifactDiffs==null)
            artifactDiffs=new ArrayList<ArtifactDiff>();
        
        artifactDiffs.add(artifactDiff);
    }


    private final String objName;
    private final String objType;
    private ArrayList<ArtifactDiff> artifactDiffs;
}
