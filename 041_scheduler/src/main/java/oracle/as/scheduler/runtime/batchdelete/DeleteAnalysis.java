/*
 * Carries the parent request IDs that an analysis selected for deletion, together with whether
 * they are instance parents, from performAnalysis to the later delete call. The list is stored as
 * given, not copied.
 */
package oracle.as.scheduler.runtime.batchdelete;

import java.util.List;

/**
 * The DeleteAnalysis class holds the list of parent IDs
 * that will be deleted during the next deletion operation.
 */
public class DeleteAnalysis
{
    /**
     * Stored as the caller's own list, so clear also empties any list the caller still holds.
     */
    private List<Long>  m_idList        = null;
    private boolean     m_isInstanceParent     = false;


    public
    DeleteAnalysis(
        List<Long>  idList,
        boolean     isInstanceParent)
    {
        m_idList = idList;
        m_isInstanceParent  = isInstanceParent;
    }   //  DeleteAnalysis()


    public List<Long>
    getIdList()
    {
        return(m_idList);
    }

    /**
     * Returns 0 both for a null list and after clear.
     */
    public int
    numIds()
    {
        return( (null == m_idList)
                ? 0 : m_idList.size() );
    }

    public boolean
    isInstanceParent()
    {
        return(m_isInstanceParent);
    }


    /**
     * Empties the shared list and then drops it, so getIdList returns null and numIds returns 0
     * afterwards.
     */
    public void
    clear()
    {
        if (null != m_idList)
        {
            m_idList.clear();
            m_idList = null;
        }
    }   //  clear()


    //  --------------------------------------------------
    //  This functionality is for logging
    //  --------------------------------------------------
    public String
    toTraceString()
    {
        StringBuilder
            sb = new StringBuilder(500);

        sb.append("DeleteAnalysis");

        sb.append("[");
        sb.append("numIds: ").append(Integer.toString(numIds()));
        sb.append(", isInstanceParent: ").append(m_isInstanceParent);
        sb.append("]");

        return(sb.toString());

    }   //  toTraceString()

}   //  DeleteAnalysis{}
