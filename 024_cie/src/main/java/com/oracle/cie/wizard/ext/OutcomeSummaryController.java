package com.oracle.cie.wizard.ext;

/**
 * Adds some additional methods used in Summary screen generation.
 * 
 */
public interface OutcomeSummaryController extends SummaryController
{
  /**
   * Returns the text message arguments for a component
   * or an empty value if it has none.  This can be used when a ComponentLabel needs
   * additional arguments other than what is available in a summary
   * @param componentId the component to return the text arguments for
   * @return List of text arguments specified by the summary for the component.
   */
  Object[] getComponentTextParams(String componentId);
}
