package com.oracle.cie.wizard.ext;

/**
 * Handles component, tree nodes within a tree or group within the summary of a product.
 */
public interface SummaryController
{
  /**
   * Inclusive filtering of what data to show.  The default behavior is to return true on all data items so
   * they show up in the summary.  If custom code wants to remove entries, this list can use custom logic to
   * verify if something should not be shown.
   * @param nodeId the component, tree or group to verify should be shown or not
   * @return true to show the data (default)
   */
  boolean showNode(String nodeId);

  /**
   * This value is used when a text component has an argument associated to it, but no
   * value could be found for that argument.
   * @param argId the argument name
   * @return a displayable value
   */
  String getUndefinedArgument(String argId);
}
