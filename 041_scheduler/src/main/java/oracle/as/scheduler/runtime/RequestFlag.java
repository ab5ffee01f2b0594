package oracle.as.scheduler.runtime;

/**
 * Flags are identified by small consecutive codes starting at 0, not bit masks, so a set of flags
 * cannot be combined into one int by OR. valueOf must stay in step with each constant's code.
 */
public enum RequestFlag {

    
    Asynchronous(0x0000), // Asynchronous request
    AsyncAllocated(0x0001), // Has asynchronous job been allocated and started
    ExecutionPaused(0x0002), // User has paused async execution; AsyncReturnCode has paused return code
    AsynchronousValid(0x0003), // Valid Asynchronous request
    UndeployedApp(0x0004), // Request attempted to run on an undeployed application
    RecoverKillEventCreated(0x0005), // Async Failover done; to prevent recovery event from being created repeatedly
    TimedOut(0x0006), // Request timed out while waiting in the wait queue or while running
    CancelInitiated(0x0007), // Forced cancel has been initiated
    SpawnedExecErrorManualRecovery(0x0008), // Error during spawned execution of Async job - wait for manual recover calll
    RefreshIncompatibility(0x0009), // Request is recovering from lack of proper incompatibilities
    ContentImportError(0x000A), // Request could not be accepted until the incomporating container is completely ready
    ManualAsyncComplete(0x000B), // Asynchronous request set for completion by recover call
    ManualRecoverRequest(0x000C), // Asynchronous request requiring manual recover call
    RefreshJobAuto(0x000D), // Recurring RequestSeries requires refreshing the JobAutoGen setting
    PreQuiesceWait(0x000E), // Flag set when in the quiesce finish wait state
    GracefulCancelInitiated(0x000F), // Graceful cancel has been initiated
    SupportsGracefulCancel(0x0010), // Job type supports IJobCancel and request has reached run state
    ProcessKilled(0x0011), // Set when the force cancel resulted in a process being killed
    AsyncCallbackReceived(0x0012), // Asynchronous callback has been received.
    
    ;
    
    private RequestFlag(int value) {
        m_value = value;
    }
    
    public int value() {
        return m_value;
    }
    
    /**
     * Reverse lookup from a stored code to its flag. Any code outside 0x0000 to 0x0012 raises
     * IllegalArgumentException, so a new constant needs a case added here as well.
     */
    public static RequestFlag valueOf(int value) {
        
        RequestFlag flag = null;
        
        switch (value) {
        case 0x0000:
            flag = Asynchronous;
            break;
        case 0x0001:
            flag = AsyncAllocated;
            break;
        case 0x0002:
            flag = ExecutionPaused;
            break;
        case 0x0003:
            flag = AsynchronousValid;
            break;
        case 0x0004:
            flag = UndeployedApp;
            break;
        case 0x0005:
            flag = RecoverKillEventCreated;
            break;
        case 0x0006:
            flag = TimedOut;
            break;
        case 0x0007:
            flag = CancelInitiated;
            break;
        case 0x0008:
            flag = SpawnedExecErrorManualRecovery;
            break;
        case 0x0009:
            flag = RefreshIncompatibility;
            break;
        case 0x000A:
            flag = ContentImportError;
            break;
        case 0x000B:
            flag = ManualAsyncComplete;
            break;
        case 0x000C:
            flag = ManualRecoverRequest;
            break;
        case 0x000D:
            flag = RefreshJobAuto;
            break;
        case 0x000E:
            flag = PreQuiesceWait;
            break;
        case 0x000F:
            flag = GracefulCancelInitiated;
            break;
        case 0x0010:
            flag = SupportsGracefulCancel;
            break;
        case 0x0011:
            flag = ProcessKilled;
            break;
        case 0x0012:
            flag = AsyncCallbackReceived;
            break;
        default:
            throw new IllegalArgumentException("Unknown value: " + value);
        }
        return flag;
    }
    
    
    /**
     * Holds the stable code used by value() and valueOf; it is independent of ordinal(), so
     * reordering the constants does not change stored codes.
     */
    private int m_value;
}
