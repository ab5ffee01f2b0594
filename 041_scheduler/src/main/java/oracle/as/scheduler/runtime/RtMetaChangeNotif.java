/*
 * Carries one metadata change event: the application and process group of the changed object, its
 * id, and the kind of change. The constructor sets all four values once and the getters return
 * them unchanged. toTraceString renders them as multi-line text for tracing.
 */
package oracle.as.scheduler.runtime;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.core.ChangeHelper;

/**
 *  Notification of a metadata object change.
 */
public class RtMetaChangeNotif
{
    private String             m_application;
    private String             m_processGroup;
    private MetadataObjectId   m_changedId;     // created, updated or deleted
    private ChangeHelper.MetaChangeType m_changeType;
    
    
    /**
     * No argument is checked, so null values are stored as given.
     */
    public RtMetaChangeNotif(String application,
                             String  processGroup,
                             MetadataObjectId mid, 
                             ChangeHelper.MetaChangeType changeType)
    {
        m_application  = application;
        m_processGroup = processGroup;
        m_changedId    = mid;
        m_changeType   = changeType;
    }
    
    
    /**
     *  @return the process group to which the changed object belongs.
     */
    public String getProcessGroup()
    {
        return m_processGroup;
    }
    
    /**
     *  @return the application to which the changed object belongs.
     */
    public String getApplication()
    {
        return m_application;
    }
    
    public MetadataObjectId getChangedId()
    {
        return m_changedId;
    }
    
    public ChangeHelper.MetaChangeType getChangeType()
    {
        return m_changeType;
    }
    
    public String toTraceString()
    {
        // Each value goes on its own line after a newline and a space; a null value prints as
        // "null".
        StringBuilder sb = new StringBuilder(500);
        sb.append("RtMetaChangeNotif");
        sb.append("\n changedId=").append(m_changedId);
        sb.append("\n changeType=").append(m_changeType);
        sb.append("\n application=").append(m_application);
        sb.append("\n processGroup=").append(m_processGroup);
        return sb.toString();
    }
}
