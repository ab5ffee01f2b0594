package com.oracle.cie.wizard;

/** Enumeration defining all the states possible in the controller
 *
 *
 */
public enum WizardState {

    /** 
     * Initial stable state. The controller component was just instantiated
     * an no information is provided.
     * Most methods in the controller are disabled.
     */
    CREATED,

    /**
     * State reached after the controller is CONFIGURED using the
     * <code>WizardConfiguration</code> interface.
     */
    CONFIGURED,

    /** 
     * The controller has been started in a separate thread and is currently
     * running the current workflow
     */
    RUNNING,
    
    /**
     * Stable suspended state. The controller has a loaded workflow but is
     * temporarily interrupted and waiting to continue.
     */
    SUSPENDED,

    // Stable state: there has been an error, the wizard will terminate
    ERROR,

    /**
     * Intermediate state assigned when the wizard has been stopped
     */
    SHUTTING_DOWN,

    /**
     * Intermediate state assigned when the wizard has been stopped and is
     * cleaning up before finally exiting
     */
    CLEANUP,

    /** 
     * Final stable state. The controller has finished and no further
     * methods on it will return valid values.
     */
    TERMINATED;

    /** Indicates whether the specified transition is allowed
     * 
     * @param next The next state of the controller
     * @return True if the transition is allowed, false otherwise
     */
    public boolean isValidTransition(WizardState next) {

        // Legal transitions: CREATED then CONFIGURED then RUNNING. RUNNING and SUSPENDED can
        // switch to each other, and either can go to ERROR or SHUTTING_DOWN. ERROR goes only to
        // SHUTTING_DOWN. SHUTTING_DOWN goes to CLEANUP or straight to TERMINATED.
        boolean valid;

        switch(this) {
            case CREATED:
                valid = next == CONFIGURED;
                break;

            case CONFIGURED:
                valid = next == RUNNING;
                break;

            case RUNNING:
                // RUNNING cannot go to TERMINATED directly; it must pass through SHUTTING_DOWN
                // first.
                valid = next == SUSPENDED ||
                        next == ERROR ||
                        next == SHUTTING_DOWN;
                break;

            case SUSPENDED:
                valid = next == RUNNING ||
                        next == ERROR ||
                        next == SHUTTING_DOWN;
                break;

            case ERROR:
                // ERROR still passes through shutdown, so cleanup steps are not skipped.
                valid = next == SHUTTING_DOWN;
                break;

            case SHUTTING_DOWN:
                // CLEANUP is optional, so shutdown may go straight to TERMINATED.
                valid = next == CLEANUP || next == TERMINATED;
                break;

            case CLEANUP:
                valid = next == TERMINATED;
                break;

            // Any transition to the same state is also rejected, including TERMINATED to
            // TERMINATED.
            case TERMINATED:
                // Not allowing any further transitions since this is the
                // final state
                valid = false;
                break;

            default:
                // Should never reach this line
                valid = false;
                break;
        }

        return valid;
    }
}
