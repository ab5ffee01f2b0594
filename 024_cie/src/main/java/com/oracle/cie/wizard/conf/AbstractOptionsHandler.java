package com.oracle.cie.wizard.conf;

import com.oracle.cie.wizard.ConfigurationOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class with a default implementation for a WizardOptionsHandler. This should be used by plugins that want
 * to implement their own logic for populating a state's options and validating user input.
 */
public abstract class AbstractOptionsHandler implements WizardOptionsHandler
{
  /**
   * Names from the supplied map that matched a supported option, in supported-option order.
   */
  protected List<String>              _handledOptions;
  /**
   * Supplied names no supported option matched; filled after the loop from whatever is left in the
   * copy.
   */
  protected List<String>              _unhandledOptions;
  /**
   * Linked map so processed options keep the order of getSupportedOptions().
   */
  protected Map<String, String>       _processedOptions;
  protected List<OptionErrorHolder>   _errors;
  /**
   * Never cleared or filled here; subclasses that add warnings must reset them themselves.
   */
  protected List<OptionErrorHolder>   _warnings;

  public AbstractOptionsHandler ()
  {
    _handledOptions   = new ArrayList<>();
    _unhandledOptions = new ArrayList<>();
    _processedOptions = new LinkedHashMap<>();
    _errors           = new ArrayList<>();
    _warnings         = new ArrayList<>();
  }

  @Override
  public abstract List<ConfigurationOption> getSupportedOptions ();

  /**
   * By default this method returns an empty list.  Child classes can over ride this method
   * to return a list of options that should be hidden from the user in the dialog.  Any hidden
   * options must be returned by the {@linkplain #getSupportedOptions()} method.
   *
   * @return a List of options that should be omitted from the dialog
   */
  @Override
  public List<String> getHiddenOptions ()
  {
    return Collections.emptyList();
  }

  @Override
  public void setOptionValues (Map<String, String> values)
  {
    // Every call starts from empty results, so a handler can be reused for a new set of values.
    // Warnings are not reset here.
    _handledOptions.clear();
    _unhandledOptions.clear();
    _processedOptions.clear();
    _errors.clear();

    // Entries are removed as they match, so work on a copy and leave the caller's map untouched. A
    // null map is treated as empty.
    Map<String, String> valuesCopy = new HashMap<>();
    if (values != null)
    {
      valuesCopy.putAll(values);
    }

    // Loop through the options and process
    for (ConfigurationOption option : getSupportedOptions())
    {
      String name = option.getName();
      if (valuesCopy.containsKey(name))
      {
        // Removing the match leaves only unknown names in the copy for the unhandled list. A
        // supplied null value is still recorded as handled.
        String value = valuesCopy.remove(name);

        _handledOptions.add(name);
        _processedOptions.put(name, value);
      }
      else if (option.isRequired())
      {
        // The option was not set but is required.
        _errors.add(new OptionErrorHolder("wizard.conf.errors.required", "Required option \"{0}\" is not set.", name));
      }
      else if (option.hasDefault())
      {
        // A missing optional option with a default still appears in the processed map but not in
        // the handled list.
        String value = option.getDefaultValue();
        _processedOptions.put(name, value);
      }
    }

    // HashMap key order is unspecified, so the unhandled list has no fixed order.
    _unhandledOptions.addAll(valuesCopy.keySet());
  }

  @Override
  public Map<String, String> getProcessedOptions ()
  {
    // Read-only views over live fields; a later setOptionValues call changes what earlier callers
    // see.
    return Collections.unmodifiableMap(_processedOptions);
  }

  @Override
  public List<String> getHandledOptions ()
  {
    return Collections.unmodifiableList(_handledOptions);
  }

  @Override
  public List<String> getUnhandledOptions ()
  {
    return Collections.unmodifiableList(_unhandledOptions);
  }

  @Override
  public List<OptionErrorHolder> getErrors ()
  {
    return Collections.unmodifiableList(_errors);
  }

  @Override
  public List<OptionErrorHolder> getWarnings ()
  {
    return Collections.unmodifiableList(_warnings);
  }
}
