package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.WizardConfiguration;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

/**
 * Reads the specified command-line option and sets the corresponding value 
 * on the target.
 * 
 */
@TaskDescription(name="setOption", cachingPolicy=TaskCachingPolicy.REUSE)
public class SetOptionTask extends AbstractSetSilentTask {

  /** The name of the command-line option that we are processing. */
  private String _optionName;

  public SetOptionTask() {
    super();
  }

  /**
   * Specify the option that we will read from the command line.
   * 
   * @param value The option name that we will get the value for.
   */
  @TaskAttribute(type = TaskAttributeType.LITERAL, required = true)
  public void setOptionName(String value) {
    _optionName = value;
  }

  /**
   * If the option is set, its value is set on the target; otherwise nothing is done.
   */
  public void execute() throws TaskExecutionException {

    WizardConfiguration conf = _context.getConfiguration();

    // An option that is not set leaves the target untouched; a set option's value goes through
    // String.valueOf.
    if (conf.isOptionSet(_optionName)) {
      setKeyOnTarget(String.valueOf(_context.getConfiguration().getOptionValue(_optionName)));
    }
  }
  
  /**
   * Clears the option name so the reused instance does not keep it.
   */
  public void unconfigure() {
    super.unconfigure();
    _optionName = null;
  }
}
