package com.oracle.cie.wizard.ext;

/**
 * Lets panel code read and change component values, enablement, font and workflow properties by
 * component id.
 */
public interface CustomPanelComponentCallback
{
  // Returns a value for a component
  public Object getComponetValue(String componentId);

  //Returns whether the specified component is enabled
  public boolean isEnabled(String componentId);

  /**
   * Sets the enable state of the specified component to enable
   * @param componentId the component id
   * @param enable true is the component should become enabled
   */
  public void setEnable(String componentId, boolean enable);

  /**
   * Sets the component value.
   * @param componentId the id of the uI component
   * @param value the value to set into the ui component
   */
  public void setComponentValue(String componentId, Object value);

  /**
   * Styles a component's font can be switched to through changeComponentFont.
   */
  public enum SupportedFontStyle { BOLD, ITALIC, BOLD_AND_ITALIC, PLAIN};

  /**
   * Updates the font style of the component and displays a message.
   * @param componentId the component id
   * @param type the font style to apply
   */
  public void changeComponentFont(String componentId, SupportedFontStyle type);

  /**
   * Clears all Validation messages that have been displayed for the rootComponentId
   */
  public void clearAllValidationMessages();

  /**
   * Associates a property with the current workflow process.
   * @param name the property key
   * @param value the property value
   */
  public void setWorkFlowProperty(String name, String value);
  
  /**
   * Returns the property that has been associated with the request process
   * or null if no property is found.
   * @param name the property key
   * @return The property value or null if it doesn't exist
   */
  public String getWorkFlowProperty(String name);
}
