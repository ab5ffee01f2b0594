/*
 * DMS calls refresh with a sensor when it needs that sensor's value. Only the sensor named
 * "blocked" is handled; any other name is logged at INFO and left unchanged. For "blocked", the
 * sensor is treated as a State and set to the number of blocked requests, read through an internal
 * runtime handle. Failures while reading or updating are logged and swallowed, so the sensor keeps
 * its previous value and DMS sees no exception.
 */
package oracle.as.scheduler.adapter.dms;

import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.dms.instrument.IndividualRefresh;
import oracle.dms.instrument.Sensor;
import oracle.dms.instrument.State;

/**
 * Dms sensor "individual refresh" callback that refreshes sensors 
 * from the ESS database.
 *
 */
public class RefreshSensorFromDatabase
              implements IndividualRefresh
{
    private static final String TRC_CLASS_NAME = RefreshSensorFromDatabase.class.getName();

    public RefreshSensorFromDatabase()
    {
    }

    public void refresh( Sensor sensor )
    {
        final String methodName = "refresh";
        
        final String sensorName = sensor.getName();
        // Dispatch based on sensorName
        final String blockedName = "blocked";
        if ( blockedName.equals(sensorName) )
        {
            // The cast happens here, before refreshBlocked's try block, so the sensor named
            // "blocked" must be a State.
            refreshBlocked( (State) sensor );
        }
        else
        {
            essMessages().logp( Level.INFO, TRC_CLASS_NAME, methodName, 
                                "Unknown sensor to refresh: " + sensorName );
        }
    }
    
    private void refreshBlocked( State blockedState )
    {
        final String methodName = "refreshBlocked";

        final String sensorName = blockedState.getName();

        RuntimeStore rtStore = null;
        RuntimeCore  rtCore  = null;
        RuntimeServiceHandle rsh = null;
        int blockedCount;
        try
        {
            // If getting the store or opening the handle throws, rsh stays null and the finally
            // block has nothing to close.
            rtStore = Factory.getRuntimeStore();
            rtCore = rtStore.getRuntimeCore();
            rsh = rtStore.openInternalRA();

            blockedCount = rtCore.getNumBlockedRequests( rsh );

            blockedState.update( blockedCount );
        }
        catch ( Throwable t )
        {
            essMessages().logp( Level.INFO, TRC_CLASS_NAME, methodName, "Error updating sensor " + String.valueOf(sensorName), t );
        }
        finally
        {
            if ( null != rsh )
            {
                try
                {
                    // Errors from closing are ignored so they cannot replace the outcome already
                    // logged above.
                    rtStore.close( rsh, false );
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
