package com.oracle.cie.wizard.ext;

/**
 * Used by {@link GUICustomPanelHelper#getOptions} when returning a List
 * or result for a "list" component type.
 * 
 */
public class ComponentOption
{
  /**
   * Key into the custom property file; _localizeName is used when the key is not found.
   */
  private String _nameKey;
  private String _localizeName;
  /**
   * Hidden value tied to the option, separate from the displayed name.
   */
  private String _value;

  /**
   * Represents an option for a list in a Custom Panel component.
   * @param namekey Used to find the corresponding entry in the custom property file for localization
   * @param localizeName The fallback localized value to use if the key isn't found
   * @param value The hidden value to associate with this option
   */
  public ComponentOption(String namekey, String localizeName, String value)
  {
    _nameKey = namekey;
    _localizeName = localizeName;
    _value = value;
  }

  public String getNameKey()
  {
    return _nameKey;
  }

  public String getLocalizeName()
  {
    return _localizeName;
  }

  public String getValue()
  {
    return _value;
  }
}
