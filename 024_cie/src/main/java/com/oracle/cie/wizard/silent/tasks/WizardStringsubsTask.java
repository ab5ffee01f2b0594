package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.common.util.StringsubsEngine;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

/**
 * WizardStringsubsTask task.
 * 
 */
@TaskDescription(
    name = "wstringsubs")
public class WizardStringsubsTask extends AbstractSilentTask
{

  /**
   * Constructor
   */
  public WizardStringsubsTask()
  {
    super();

    _configFile = null;
    _components = null;
    _engine = null;
  }


  /**
   * Stringsubs configuration file
   * 
   * @param file
   *          configuration file
   */
  @TaskAttribute(
      type = TaskAttributeType.RESOURCE_KEY, required = true)
  public void setConfigFile(
      final String file)
  {
    _configFile  = file;
  }


  /**
   * components to be processed
   * 
   * @param components
   *          components to be processed
   */
  @TaskAttribute(
      type = TaskAttributeType.LITERAL, required = true)
  public void setComponents(
      final String components)
  {
    _components = components;
  }


  /**
   * Execute this task.
   * 
   * @throws TaskExecutionException
   *           if an error occurs
   */
  @Override
  public void execute()
    throws TaskExecutionException
  {
    // Checked before substitution; an empty result after substitution is not caught here.
    if (_configFile == null || _configFile.equals(""))
    {
      _logger.severe("configFile must be specified");
      return;
    }

    /*
     * 1) Substitute the config file, if necessary.
     * 2) Create a stringsubs engine.
     * 3) Execute the engine.
     */
    _configFile = _context.substitute(_namespace, _configFile);

    // Components are validated after the config file is substituted but before the engine is
    // built.
    if (_components == null || _components.equals(""))
    {
      _logger.severe("components must be specified");
      return;
    }

    try
    {
      // A new engine is built on every execute, replacing any earlier one.
      _engine = new StringsubsEngine(_configFile);
    }
    catch (StringsubsEngine.StringsubsEngineException sse)
    {
      _logger.severe("Missing or invalid stringsubs configuration file " + _configFile);
      // The cause is not attached, so only the config path appears in the exception.
      throw new TaskExecutionException(this, "Missing or invalid stringsubs configuration file " + _configFile);
    }

    _engine.execute(_namespace, _components);
  }


  /** config file */
  private String _configFile;

  /** components */
  private String _components;

  /** StringsubsEngine */
  private StringsubsEngine _engine;
}
