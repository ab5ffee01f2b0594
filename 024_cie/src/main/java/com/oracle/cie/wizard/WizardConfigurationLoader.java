package com.oracle.cie.wizard;

import java.util.List;
import java.util.Map;

/**
 * Extension of WizardConfiguration containing methods relevant to the controller
 * component of the wizard.
 * 
 *
 */
public interface WizardConfigurationLoader extends WizardConfiguration {

    /** Sets the list of command line arguments and processes the configuration accordingly.
     * 
     * @param args Command line arguments passed to the VM
     * 
     * @throws IllegalStateException An exception will be thrown if a method for loading
     * the configuration arguments has already been called
     */
    public void setCommandLineArguments(String[] args) throws IllegalStateException;

    /** Sets the list of options and processes the configuration accordingly.
     * 
     * @param options Options used to configure the wizard
     * 
     * @throws IllegalStateException An exception will be thrown if a method for loading
     * the configuration arguments has already been called
     */
    public void setOptions(Map<String, String> options) throws IllegalStateException;

    /** Sets the list of options and commands and processes the configuration
     * accordingly.
     * This is a mixed-mode option where arguments(commands) are provided
     * bypassing the command line parser.
     * 
     * @param options Options used to configure the wizard
     * @param arguments Arguments for the wizard
     * 
     * @throws IllegalStateException An exception will be thrown if a method for loading
     * the configuration arguments has already been called
     */
    public void setOptions(Map<String, String> options, List<String> arguments) throws IllegalStateException;

}
