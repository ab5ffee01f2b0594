package oracle.as.scheduler;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.as.scheduler.localization.Messages;

/**
 * ProcessPhase is the internal layer definition that does not exposed externally.
 */
public enum ProcessPhase {
    /**
     * Unknown is never produced by valueOf(int), where -1 throws; only fromString returns it, for
     * an unrecognised name.
     */
    Unknown(-1),
    Undefined(0),
    Initial(1),
    PreProcessStart(2),
    PreProcessDelayed(3),
    PreProcessComplete(4),
    ExecuteInitiate(5),
    ExecuteInitiateComplete(6),
    ExecuteAsyncWait(7),
    ExecuteFinalize(8),
    ExecuteFinalizeAsync(9),
    ExecuteFinalizeComplete(10),
    ExecutePaused(11),
    PostProcessStart(12),
    PostProcessDelayed(13),
    PostProcessComplete(14),
    ProcessExecuteComplete(15),
    JobSetInitial(16),
    ProcessSetupReady(17),
    /**
     * Numeric values are likely persisted, so existing numbers must stay stable; new phases get
     * new numbers.
     */
    ExecutePausedWaitForSubreq(18),    // pseudo phase only, corresponds to ExecuteAsyncWait when pausedWaitForSubreq is true
    ExecuteAsyncReceived(19),          // pseudo phase only, while execute async handler runs for the handler action type other than terminate, on return sets phase back to ExecuteFinalizeAsync.
    JobSetExecuteStepsWait(20),        // JobSet specific phase corresponds to ExecuteAsyncWait to indicate that JobSet has exec steps in executing stated and server should not take any process requests from dispatcher.
    /**
     * Post-execute phases use 100 and above, leaving room below for more process phases.
     */
    PostExecuteStart(100),
    PostExecuteWaitForSubreq(101),
    PostExecuteTerminalComplete(125),
    PostExecuteComplete(150),
    Complete(500),

    // Append new entries below don't change the old entries!!
    ;
	private int m_value;

    ProcessPhase(int value)  { 
        m_value = value;
    }

    public int value() { 
        return m_value;
    }
    
    /**
     * This overload takes the numeric code and is separate from the name-based valueOf(String);
     * each value needs a case here, or it throws IllegalArgumentException.
     */
    static public ProcessPhase valueOf(int value) {
        ProcessPhase retEnum = null;
        switch(value) {
            case 0:   retEnum =   Undefined; break; 
            case 1:   retEnum =   Initial; break; 
            case 2:   retEnum =   PreProcessStart; break; 
            case 3:   retEnum =   PreProcessDelayed; break; 
            case 4:   retEnum =   PreProcessComplete; break; 
            case 5:   retEnum =   ExecuteInitiate; break; 
            case 6:   retEnum =   ExecuteInitiateComplete; break; 
            case 7:   retEnum =   ExecuteAsyncWait; break; 
            case 8:   retEnum =   ExecuteFinalize; break; 
            case 9:   retEnum =   ExecuteFinalizeAsync; break; 
            case 10:  retEnum =   ExecuteFinalizeComplete; break; 
            case 11:  retEnum =   ExecutePaused; break;
            case 12:  retEnum =   PostProcessStart; break;
            case 13:  retEnum =   PostProcessDelayed; break;
            case 14:  retEnum =   PostProcessComplete; break;
            case 15:  retEnum =   ProcessExecuteComplete; break;
            case 16:  retEnum =   JobSetInitial; break;
            case 17:  retEnum =   ProcessSetupReady; break;
            case 18:  retEnum =   ExecutePausedWaitForSubreq; break;
            case 19:  retEnum =   ExecuteAsyncReceived; break;
            case 20:  retEnum =   JobSetExecuteStepsWait; break;
            case 100: retEnum =   PostExecuteStart; break;
            case 101: retEnum =   PostExecuteWaitForSubreq; break; 
            case 125: retEnum =   PostExecuteTerminalComplete; break; 
            case 150: retEnum =   PostExecuteComplete; break; 
            case 500: retEnum =   Complete; break;
            
            default:
                throw new java.lang.IllegalArgumentException("Unknown value: " + value); 
        }
        return retEnum;
    }
    
    static public ProcessPhase fromString(String processPhaseStr) {
        ProcessPhase processPhase = null;
        try {
            // A null name gives null, not Unknown.
            if (processPhaseStr != null) {
                processPhase = ProcessPhase.valueOf(processPhaseStr);
            }
        } catch (Throwable e) {
            // note there is no logging for the exception being handled here
            processPhase = Unknown;
        }
        return processPhase;
    }

    private static final String BUNDLE_NAME = 
            Messages.class.getName();
    private static final String CLASS_NAME = ProcessPhase.class.getName();

    public String toString(Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
        if (bundle != null) {
            // Keys take the form "<ProcessPhase class name>.<constant name>"; a missing key throws
            // MissingResourceException.
            return bundle.getString(CLASS_NAME + "." + 
                                    toString());
        }
        return this.toString();
    }

}
