package com.oracle.cie.wizard.ext;

import java.util.List;
import java.util.Map;

/**
 * Executed as part of a "react" of a {@link com.oracle.cie.wizard.WizardState}.  
 * Only one implementation is allowed per Custom Panel.
 * 
 * @see WizardCustomArgValidator
 * 
 */
public interface GUICustomPanelHelper
{
  /**
   * Returns a list of {@link ComponentOption}'s to display within an option-list based GUI component.
   * If a {@link ComponentOption#getValue()} is set its value will be used as a hidden value.
   *
   * @param componentId the ID of the list-based component (LIST/RADIO_BUTTON_GROUP/CHECKBOX_GROUP)
   * @return a List of {@link ComponentOption}'s to display within an option-list based component
   */
  public List<ComponentOption> getOptions(String componentId);

  /**
   * Reports whether the component has a default; getDefaultValue is meant to be called only when
   * this returns true.
   */
  public boolean hasDefaultValue(String componentId);
  
  // Called when displaying the default value and if hasDefaultValue returns true.
  public String getDefaultValue(String componentId);

  /**
   * Validates values associated with the GUI components.
   *
   * @param values Map of components and values {@link com.oracle.cie.wizard.WebWizardState#getCustomComponentValues
   * (String)}. If the component is of a "list" or "grouped" style, the value is a List.
   * @return a List of {@link ComponentMessage} objects for each component whose input has a validation error
   */
  public List<ComponentMessage> validate(Map<String, Object> values);
}
