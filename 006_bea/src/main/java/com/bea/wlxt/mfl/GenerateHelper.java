package com.bea.wlxt.mfl;

/**
 * Provides additional input to be used while generating marshalling
 * code by interactively resolving optional fields & alternate messages.
 *
 */
public interface GenerateHelper
{
  /**
   * Called if a field node is optional to determine whether
   * the field should be populated in the generated code.
   * 
   * @param node The node that is optional.  The <code>getName</code> method
   *             may be used to obtain the name of the optional node.
   *
   * @return true if the node should be populated, false if not.
   */
  boolean populateOptional(MFLChildNode node);

  /**
   * Called if a node has "dynamic" repeats (i.e. repeats with
   * either field, delim, or separator), but the number of repeats
   * isn't included in the marshalling object.
   * 
   * @param node The repeating node.
   *
   * @return The number of repeats to populate.
   */
  int howMany(RepeatingNode node);

  /**
   * Called if a message has multiple alternatives & only one
   * is to be populated in the marshalling object.
   *
   * @param msg The message whose alternatives are to be chosen from.
   * @return The node that is populated, or null if no alternative.
   */
  AbstractMFLNode whichAlternative(AbstractMFLMessage msg);
}
