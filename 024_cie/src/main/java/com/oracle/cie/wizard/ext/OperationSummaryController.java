package com.oracle.cie.wizard.ext;

/**
 * Extends the {@linkplain com.oracle.cie.wizard.ext.SummaryController}
 * to handle nodes within a tree or group within the summary of a product.
 */
public class OperationSummaryController implements OutcomeSummaryController
{
  /**
   * One shared empty array is returned for every component, so callers must not rely on writing
   * into it.
   */
  private static final Object[] EMPTY_ARRAY = new Object[0];
  
  /**
   * Inclusive filtering of what data to show.  The default behavior is to return true on all data items so
   * they show up in the summary.  If custom code wants to remove entries, this list can use custom logic to
   * verify if something should not be shown.
   * @param nodeId the node to check
   * @return true to show the data (default)
   */
  @Override
  public boolean showNode(String nodeId)
  {
    return true;
  }
  
  /**
   * This value is used when a text component has an argument associated to it, but no
   * value could be found for that argument.
   * @param argId the argument name
   * @return a displayable value
   */
  @Override
  public String getUndefinedArgument(String argId)
  {
    // An argument with no value is shown as an empty string.
    return "";
  }

  /**
   * Returns the text message arguments for a component
   * or an empty value if it has none.
   * @param componentId the component to return the text arguments for
   * @return List of text arguments specified by the summary for the component.
   */
  @Override
  public Object[] getComponentTextParams(String componentId)
  {
    return EMPTY_ARRAY;
  }
}
