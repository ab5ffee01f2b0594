package com.oracle.cie.wizard.help;

/**
 * Interface representing an Oracle Help provider.
 *
 */
public interface HelpProvider {

    
    /**
     * This method will initialize the help module if needed.
     * 
     * @param    helpJarName      Oracle Help content jar
     * @param    helpContent      help content
     * @param    helpJarLoc       location of the oracle help jars
     * 
     * @throws   HelpProviderException    Any exception in the help module.
     * 
     */
    void init(final String helpJarName, final String helpContent, final String helpJarLoc) throws HelpProviderException;
    

    /**
     * Show the context sensitive help.
     * 
     * @param    delegate         Help Delegate
     * 
     * @throws   HelpProviderException    Any exception in the help module.
     */
    void showHelp(final HelpDelegate delegate) throws HelpProviderException;    

}
