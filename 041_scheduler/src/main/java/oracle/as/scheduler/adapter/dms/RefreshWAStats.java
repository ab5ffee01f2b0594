/*
 * DMS calls refresh for the sensor group of one work assignment, identified by the
 * MetadataObjectId given at construction. It finds that assignment's noun through StatsRecorder
 * and takes the noun's readyCount, maxReadyWaitTime and avgReadyWaitTime sensors as States. It
 * then reads the ready information once from the runtime store and writes each value into
 * whichever sensors exist. A new internal handle is opened for every refresh and closed in
 * finally, and every failure is logged at INFO and not rethrown.
 */
package oracle.as.scheduler.adapter.dms;

import java.util.logging.Level;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.runtime.DiagnosticResource;
import oracle.as.scheduler.runtime.RtWAReadyInfo;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.dms.instrument.GroupRefresh;
import oracle.dms.instrument.Noun;
import oracle.dms.instrument.Sensor;
import oracle.dms.instrument.State;

/**
 * Dms group "refresh" callback that refreshes WorkAssignment-related stats
 *
 */
public class RefreshWAStats
              implements GroupRefresh
{
    private MetadataObjectId m_waMid = null;
    
    /**
     * Passed unchanged to getWorkAssignmentReadyInfo on every refresh.
     */
    private DiagnosticResource m_ra = null;
    private RuntimeStore m_rtStore = null;
    
    private static final String TRC_CLASS_NAME = RefreshWAStats.class.getName();

    public RefreshWAStats( MetadataObjectId waMid, 
                           DiagnosticResource ra,
                           RuntimeStore rtStore )
    {
        m_waMid = waMid;
        m_ra = ra;
        m_rtStore = rtStore;
    }

    public void refresh()
    {
        final String methodName = "refresh";
        
        Noun waNoun = StatsRecorder.getWorkAssignmentNoun( m_waMid );
        // When no noun is registered for the assignment, nothing is queried and no handle is
        // opened.
        if ( null == waNoun )
        {
            essMessages().logp( Level.INFO, TRC_CLASS_NAME, methodName, 
                                "WA Noun does not exist for " + String.valueOf(m_waMid) );
            return;
        }
        
        Sensor sensor;

        sensor = waNoun.getSensor( "readyCount" );
        State readyCountState = (State) sensor;
        sensor = waNoun.getSensor( "maxReadyWaitTime" );
        State maxReadyWaitTimeState = (State) sensor;
        sensor = waNoun.getSensor( "avgReadyWaitTime" );
        State avgReadyWaitTimeState = (State) sensor;

        // A missing sensor is only logged: the query still runs, and the sensors that exist are
        // updated, each behind its own null check below.
        if ( null == readyCountState ||
             null == maxReadyWaitTimeState ||
             null == avgReadyWaitTimeState )
        {
            essMessages().logp( Level.INFO, TRC_CLASS_NAME, methodName, 
                                "Missing WA sensor(s) for " + String.valueOf(m_waMid) );
        }
        
        RuntimeCore rtCore = m_rtStore.getRuntimeCore();
        RuntimeServiceHandle rsh = null;
        RtWAReadyInfo readyInfo = null;
        try
        {
            rsh = m_rtStore.openInternalRA();
            
            // One query supplies all three values, so they come from the same read.
            readyInfo = rtCore.getWorkAssignmentReadyInfo( rsh, 
                                                           m_waMid, 
                                                           m_ra );
            
            if ( null != readyCountState )
            {
                readyCountState.update( readyInfo.getReadyCount() );
            }
            if ( null != maxReadyWaitTimeState )
            {
                maxReadyWaitTimeState.update( readyInfo.getMaxReadyWaitTime() );
            }
            if ( null != avgReadyWaitTimeState )
            {
                avgReadyWaitTimeState.update( readyInfo.getAvgReadyWaitTime() );
            }
        }
        catch ( Throwable t )
        {
            essMessages().logp( Level.INFO, TRC_CLASS_NAME, methodName, "Error updating sensors for " + String.valueOf(m_waMid), t );
        }
        finally
        {
            // rsh is null when openInternalRA itself failed. Close failures are ignored so they
            // cannot replace the outcome logged above.
            if ( null != rsh )
            {
                try
                {
                    m_rtStore.close( rsh, false );
                }
                catch ( Throwable t2 )
                {
                }
            }
        }
    }
    
    private EssMessages essMessages()
    {
        return EssMessages.getInstance();
    }
}
