package com.bea.wlxt.mfl;

import com.bea.wlxt.nestedexception.NestedException;

/**

  Base class for all exceptions thrown from the MFL classes.

 */
public class MFLException extends NestedException {
  
  public MFLException() { super(); }
  public MFLException(String s) { super(s); }
  public MFLException(Exception e) { super(e); }
  public MFLException(String s, Exception e) { super(s, e); }

  /**
   * Returns a string identifying the location of the exception
   * in the MFL document. This method returns an empty string if no
   * identifier has been set.
   *
   * @return the node identifier.
   */
  public String getNodeId() {
    return nodeId;
  }

  /**
   * Sets a string identifying this node.
   * @param node is the node where the exception occurred.
   */
  public void setNodeId(MFLChildNode node) {
    // This produces the node element name and the node name joined by a space, for example
    // "FieldFormatRef Amount".
    nodeId = node.getElementName() + " " + node.getName();
  }

  /**
   * Sets a string identifying this node.
   * @param node is the node where the exception occurred.
   * @param msg is a string to qualify the identifier
   * with one or more additional words.
   */
  public void setNodeId(MFLChildNode node, String msg) {
    nodeId = node.getElementName() + " " + node.getName() + " " + msg;
  }

  /**
   * This starts empty so that getNodeId() never returns null when no node has been set.
   */
  private String nodeId = "";

} //class MFLException
