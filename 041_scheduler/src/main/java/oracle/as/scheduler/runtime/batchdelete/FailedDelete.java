package oracle.as.scheduler.runtime.batchdelete;

/**
 * The FailedDelete class holds the identifiers (the delete parent ID
 * and the request ID being deleted) and the failure reason for a
 * request that could not be deleted.
 */
public class FailedDelete
{
    /**
     * Plain long fields: an ID that was never supplied reads as 0, not null.
     */
    private long m_deleteParentId = 0;
    private long m_requestId = 0;
    private String m_reason   = null;


    public
    FailedDelete(
        long    deleteParentId,
        long    requestId,
        String  reason)
    {
        m_deleteParentId = deleteParentId;
        m_requestId = requestId;
        m_reason = reason;
    }


    public long
    getDeleteParentId()
    {
        return(m_deleteParentId);
    }

    public long
    getRequestId()
    {
        return(m_requestId);
    }

    public String
    getReason()
    {
        return(m_reason);
    }

    public void
    setReason(String reason)
    {
        m_reason = reason;
    }


    //  -----------------------------------------------------
    //  This functionality is for logging
    //  -----------------------------------------------------
    public String
    toTraceString()
    {
        StringBuilder
            sb = new StringBuilder(500);

        sb.append("FailedDelete");

        sb.append("[");
        sb.append("deleteParentId: ").append( Long.toString(m_deleteParentId) );
        sb.append(", requestId: ").append( Long.toString(m_requestId) );
        sb.append(", reason: ").append(m_reason);
        sb.append("]");

        return(sb.toString());

    }   //  toTraceString()

}   //  FailedDelete{}
