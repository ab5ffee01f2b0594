package com.oracle.cie.wizard;

import java.util.logging.Level;

/**
 * Logging manager for setting up a wizard leveraging wizard option parsing.
 *
 * 
 */
public interface WizardLogManager
{
  /**
   *  Assigns the options to be used for internally setting up the log manager.
   */
  public void setWizardConfiguration(WizardConfiguration options);

  /**
   * Expected to run after setWizardConfiguration, since logging is set up from those options.
   */
  public void setupLogging() throws WizardException;
  public String getLogDestination();
  public Level getLoggerLevel();
  public void setLoggerLevel(Level level);
}
