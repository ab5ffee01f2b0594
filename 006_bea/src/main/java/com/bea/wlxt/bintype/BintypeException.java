package com.bea.wlxt.bintype;

import com.bea.wlxt.mfl.AbstractMFLField;
import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.nestedexception.NestedException;

/**
 * Failure reading or writing the data of one node. The message starts with the node's element,
 * name and, for fields, its type, as the parse exceptions do.
 */
public class BintypeException extends NestedException {

  public BintypeException(MFLChildNode node, String message) {
    super(getErrorMsgPrefix(node) + message);
  }

  public BintypeException(MFLChildNode node, String message, Exception cause) {
    super(getErrorMsgPrefix(node) + message, cause);
  }

  public BintypeException(MFLChildNode node, Exception cause) {
    // Falls back to toString when the cause has no message, so the text never ends in "null".
    super(getErrorMsgPrefix(node) + (null != cause.getMessage() ? cause.getMessage() : cause.toString()), cause);
  }

  protected static String getErrorMsgPrefix(MFLChildNode node) {
    // Without a node there is nothing to place the error, so only the bare prefix is used.
    if (null == node)
      return "ERROR: ";
    // Only fields carry a type, so only they add it to the prefix.
    if (node instanceof AbstractMFLField)
      return "ERROR: At " + node.getElementName() + ": " + node.getName() +
             " Type: " + ((AbstractMFLField) node).getType() + " Msg: ";
    return "ERROR: At " + node.getElementName() + ": " + node.getName() + " Msg: ";
  }
}
