package com.oracle.cie.wizard.ext;

import java.util.Map;

/**
 * OutcomeSummaryExtension defines methods for customizing the behavior of the
 * outcome summary screens.
 * <p>
 * An implementation of this class must provide a no-arg default constructor
 * and must be packaged and specified in accordance with the specification of
 * wizard config component resources.
 * <p>
 * Only one implementation is allowed per Custom Panel.
 */
public interface OutcomeSummaryExtension
{
  /**
   * Provides a hook for an extension to do initialization. It will be called
   * after the extension has been constructed, but before any of the other
   * methods.
   *
   * @throws SummaryExtensionException
   *           if the extension fails at initialization.
   */
  public void initialize() throws SummaryExtensionException;

  /**
   * Determines whether or not the specified component should be included in
   * the outcomes summary screen.
   *
   * @param componentId the unique id of the component.
   * @return true if this plugin wants the component outcome output
   */
  public boolean showComponent(String componentId);

  /**
   * Executes an operation on the list of all outcomes using the dynamically
   * populated custom arguments.
   *
   * @param elements user selected task elements
   * @throws SummaryExtensionException if errors occur when performing this operation.
   */
  public void doOperation(Map<String, Boolean> elements) throws SummaryExtensionException;
}
