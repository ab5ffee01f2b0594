/*
 * Holds one MDS session and one exception under two fixed keys in a synchronized map. Each getter
 * returns null until its setter has run, and a repeated setter call replaces the earlier value.
 */
package oracle.adf.share.mds;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.mds.core.MDSSession;

public class MDSTransContextImpl implements MDSTransContext 
{
    private Map<String, Object> m_transCtxMap = Collections.synchronizedMap(new WeakHashMap<String, Object>());

    private static final String SESSKEY = "oracle.adf.share.mds.mdsession";
    private static final String EXCEPKEY = "oracle.adf.share.mds.exception";

    public MDSTransContextImpl() 
    {
        super();
    }

    public MDSSession getMDSSession() 
    {
        return (MDSSession)m_transCtxMap.get(SESSKEY);
    }

    public void setMDSSession(MDSSession mdsSess) 
    {
        m_transCtxMap.put(SESSKEY, mdsSess);
    }
 
    public void setException(Exception m_excep) 
    {
        m_transCtxMap.put(EXCEPKEY, m_excep);
    }

    public Exception getException() 
    {
        return (Exception)m_transCtxMap.get(EXCEPKEY);
    }
}
