package com.oracle.cie.wizard.ext;

import java.util.Collection;

/**
 * Allows querying, iteration and display of a Collection's members' 
 * values and potentially nested Collection members.
 * 
 */
public interface OperationSummary
{
  /**
   * Returns a displayable Object for a given name; suitable for show during
   * any Summary printing process. The identifiers usually represent component or group
   * ids within a screen.
   * @param id for either components or groups
   * @param localize if true, an id that is listed in the custom properties for a unique summary
   * output will be handled accordingly.  All other ids require a defined ComponentLabels and
   * sets it to true.  Typically text components are false and checkboxes/radio buttons are true
   * @return the Object which contains the result to display.  A Summary can then make
   * a choice to display this Object as simple text or as a list of information (otherwise,
   * calling {@link #getSubItems} queries for the list of information.)
   */
  Object getValue(String id, boolean localize);
  
  /**
   * Gets sub items for a group id that has multiple values to it.
   * @param id to query subitems for; usually a groupId
   * @param localize should ids be localized first
   * @return the Collection for display.
   */
  Collection<String> getSubItems(String id, boolean localize);
}
