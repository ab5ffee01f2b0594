package oracle.adf.share.sandbox.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.adf.share.sandbox.ChangeSet;
import oracle.adf.share.sandbox.ObjectDiffs;

/**
 * A basic generics-based implementation of the abstract changes set class.
 */
public class SimpleChangeSet extends ChangeSet
{
    /**
     * Creates a new {@code SimpleChangeSet}.
     */
    public SimpleChangeSet()
    {
        diffsList=new ArrayList<ObjectDiffs>();
    }

    /**
     * Add an object's {@link ObjectDiffs} to this change set.
     *
     * @param diffs The object's changes.
     */
    public void add(ObjectDiffs diffs)
    {
        // Null diffs are ignored so iterating never yields null.
        if(diffs==null) return;
        
        diffsList.add(diffs);
    }
    
    /**
     * Sets the summary text for this change set.
     *
     * @param summary The summary.
     */
    public void setSummary(String summary)
    {
        this.summary=summary;
    }

    /**
     * Gets the summary text for this change set.
     *
     * @return The summary, or {@code null} if none has been set.
     */
    public String getSummary()
    {
        return summary;
    }
    
    public Iterator<ObjectDiffs> iterator()
    {
        // Iterates in the order the diffs were added.
        return diffsList.iterator();
    }
    
    public String toString()
    {
        StringBuilder sb=new StringBuilder();
        sb.append("{summary=").append(summary);
        // Prints the list contents under the label "iterator".
        sb.append(", iterator=").append(diffsList);
        sb.append("}");
        return sb.toString();
    }
    
    
    private List<ObjectDiffs> diffsList;
    private String summary;
}
