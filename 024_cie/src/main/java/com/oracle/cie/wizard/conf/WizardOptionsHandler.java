package com.oracle.cie.wizard.conf;

import com.oracle.cie.wizard.ConfigurationOption;

import java.util.List;
import java.util.Map;

/**
 * A WizardOptionsHandler is used to populate a {@linkplain WizardState} with its {@linkplain ConfigurationOption}s.
 * It can also be used to process and validate configuration options supplied via the command line.
 */
public interface WizardOptionsHandler
{
  /**
   * Returns a list of options that this handler is supposed to process.
   *
   * @return - a list of options that this handler is supposed to process
   */
  public List<ConfigurationOption> getSupportedOptions ();

  /**
   * Returns a list of option names that should be treated as hidden in
   * any client code.  The hidden state must be included in the names
   * in supported options
   * @return a List of hidden option names to not pass to the UI
   */
  public List<String> getHiddenOptions();

  /**
   * Sets the original values on which this handler is supposed to operate.
   * The values are the ones originally populated.
   *
   * @param values - Map indexed by the option names with String value
   */
  public void setOptionValues (Map<String, String> values);

  /**
   * Returns a set of options that are valid and processed, usually after calling setOptionValues.
   *
   * @return a Map indexed by the ConfigurationOption name with its String value.
   */
  public Map<String, String> getProcessedOptions ();

  /**
   * Returns a list of option names that were handled by this instance
   *
   * @return a List of option names that were handled by this instance
   */
  public List<String> getHandledOptions ();

  /**
   * Returns a list of option names the were not handled by this instance
   *
   * @return a List of option names the were not handled by this instance
   */
  public List<String> getUnhandledOptions ();

  /**
   * Returns a list of error message bundle keys.
   *
   * @return a list of error message bundle keys, or an empty list if there are no errors
   */
  public List<OptionErrorHolder> getErrors ();

  /**
   * Returns a list of warning message bundle keys.
   *
   * @return a list of warning message bundle keys, or an empty list if there are no warnings
   */
  public List<OptionErrorHolder> getWarnings ();
}
