package com.oracle.cie.wizard.ext;

import com.oracle.cie.wizard.ConfigurationOption;

import java.util.List;

/**
 * This class can be used to process and validate input passed via the
 * command line arguments. It allows for custom arguments to be defined and then
 * associated to a component that is part of the workflow.
 *
 * 
 */
public interface WizardCustomArgValidator
{
  /**
   * Returns a list of custom arguments that are pass along to the client.
   *
   * @return a list of custom arguments that are pass along to the client.
   */
  List<ConfigurationOption> getAdditionalOptions();

  /**
   * Tests whether the value entered for the additional option named {@code argName}
   * is valid.  If no validation checks occur, this should return true, otherwise
   * return false if there were validation errors.
   * @param argName the name of the additional option
   * @param value the value to validate.
   * @return true if the value is valid, otherwise false.
   */
  boolean isValid(String argName, String value);
}
