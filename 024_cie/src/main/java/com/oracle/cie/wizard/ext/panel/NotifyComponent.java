package com.oracle.cie.wizard.ext.panel;

/**
 * This interface represents the component who will notify the registered
 * components. For e.g: If check box is clicked then check box will notify its
 * registered components.
 * 
 */
public interface NotifyComponent {

    /**
     * Returns whether this component will notify the registered components or
     * not.
     * 
     * @return <code>true</code> if this component will notify the registered
     *         components <code>false</code> otherwise.
     */
    public boolean notifyComponents();
}
