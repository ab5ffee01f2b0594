package com.oracle.cie.wizard;

import com.oracle.cie.common.util.ResourceBundleManager;

import java.util.MissingResourceException;

/** Models a core wizard configuration option available from the command line.
 *
 */
public class ConfigurationOption {

  /**
   * Each constant names how a value follows the option on the command line; NO_VALUE options are
   * flags and the constructor refuses defaults or allowed values for them.
   */
  public enum ValueType
  {
    SINGLE,                 // Value syntax: -optname optvalue
    NO_VALUE,               // Value syntax: -optname
    MULTI_VALUE;            // Value syntax: -optname optval1,optval2,...optvalN
  }

  /** Construct an option with ValueType.SINGLE, isRequired=false
   */
  public ConfigurationOption(String name, String descr, String descKey)
  {
    // Shorthand for an optional SINGLE option with no allowed values and no default.
    this(name, descr, descKey, false, ValueType.SINGLE);
  }

  /** Construct an option with the given value type, optionally required, with no allowed or default values
   */
  public ConfigurationOption(String name, String descr, String descKey, boolean required, ValueType valueType)
  {
    this(name, descr, descKey, null, null, required, valueType);
  }

  /** Construct an option with ValueType.SINGLE, optional, with a list of pre-defined allowed values
   */
  public ConfigurationOption(String name, String descr, String descKey, String[] allowedValues)
  {
    this(name, descr, descKey, allowedValues, false);
  }

  /** Construct an option with ValueType.SINGLE, optional, with a default value, no allowed values
   */
  public ConfigurationOption(String name, String descr, String descKey, String defaultValue)
  {
    this(name, descr, descKey, null, defaultValue);
  }

  /** Construct an option with ValueType.SINGLE, optionally required, with a list of allowed values
   */
  protected ConfigurationOption(String name, String descr, String descrKey, String[] allowedValues, boolean required)
  {
    this(name, descr, descrKey, allowedValues, null, required, ValueType.SINGLE);
  }

  /** Construct an option with ValueType.SINGLE, optional, with a list of allowed values, a default value
   */
  public ConfigurationOption(String name, String descr, String descrKey, String[] allowedValues, String defaultValue)
  {
    this(name, descr, descrKey, allowedValues, defaultValue, false, ValueType.SINGLE);
  }

  /**
   * Master constructor that every other overload delegates to. A null allowedValues means any
   * value is accepted, and a null defaultValue means hasDefault() is false.
   */
  public ConfigurationOption(String name, String descr, String descrKey, String[] allowedValues, String defaultValue, boolean required, ValueType valueType)
  {
    _name = name;
    _descr = descr;
    _descrKey = descrKey;
    _allowedValues = allowedValues;
    _defaultValue = defaultValue;
    _isRequired = required;
    _valueType = valueType;

    // A NO_VALUE flag carries no value, so a default or a non-empty allowed list would mean
    // nothing. An empty allowed array is still accepted.
    if (_valueType == ValueType.NO_VALUE && (
          (_defaultValue != null) || 
          (_allowedValues != null && _allowedValues.length > 0))) {
        throw new IllegalArgumentException("Default or allowed values information is not supported for a NO VALUE option:" + name);
    }
  }

  public String getName()
  {
    return _name;
  }
  
  /**
   * The resource bundle text wins when it exists and is non-empty; otherwise the description given
   * at construction is returned, which may be null.
   */
  public String getDescr()
  {
    String descr = null;

    // get the description from the resource bundle
    if (_descrKey != null)
    {
      try
      {
        // A missing key is ignored so the fallback below applies rather than failing the caller.
        descr = ResourceBundleManager.getString(ControllerProxy.WIZARD_INTERNAL_NAMESPACE, _descrKey);
      } catch (MissingResourceException ex) { }
    }

    // if we did not get a description from the resource bundle, use the one that we were given in the constructor
    if (descr == null || descr.isEmpty())
    {
      descr = _descr;
    }

    return descr;
  }

  public String getDescrKey()
  {
    return _descrKey;
  }

  public boolean isRequired()
  {
    return _isRequired;
  }
  
  /** 
   * Returns the allowed values list. If undefined (null) then all values are allowed.
   * @return allowed values
   */
  public String[] getAllowedValues()
  {
    // The array is returned as stored, so a caller that changes it changes this option's allowed
    // values.
    return _allowedValues;
  }
  
  public void setAllowedValues(String[] allowedValues)
  {
    // This can replace the allowed values after construction, and the NO_VALUE check in the
    // constructor is not run again.
    _allowedValues = allowedValues; 
  }
  
  /**
   * Returns whether this option defines a default value
   * @return <code>true</code> if a default value has been set.
   */
  public boolean hasDefault()
  {
    return _defaultValue != null;
  }
  
  /**
   * Returns the default value
   * @return <code>null</code> if there is no default.
   */
  public String getDefaultValue()
  {
    return _defaultValue;
  }
  
  public ValueType getValueType()
  {
    return _valueType;
  }

  private String _name;
  private boolean _isRequired;
  private String[] _allowedValues;
  private String _defaultValue;
  private String _descr;
  private String _descrKey;
  private ValueType _valueType;
}
