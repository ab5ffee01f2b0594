/*
 * Checked exception that DefaultHelpProvider's init and showHelp throw when loading or showing
 * help fails.
 */
package com.oracle.cie.wizard.help;

public class HelpProviderException extends Exception {

    
    public HelpProviderException() {
        super();
    }

    public HelpProviderException(final Throwable cause) {
        super(cause);
    }
    public HelpProviderException(final String message) {
        super(message);
    }

    /**
     * DefaultHelpProvider uses this form to keep the help library's own error as the cause.
     */
    public HelpProviderException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
