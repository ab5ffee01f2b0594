/*
 * Builds NestedException messages that start with a prefix naming the node where the error arose,
 * so the text identifies the element, its name and, for fields, its type.
 */
package com.bea.wlxt.mfl;

import com.bea.wlxt.bintype.BintypeException;
import com.bea.wlxt.nestedexception.NestedException;

public class
         NoDataException extends NestedException {

    private NoDataException() {
        //the use of this is invalid
    }

    public NoDataException(BintypeException be) {
        // Only the message of the BintypeException is kept; it is not attached as the cause, and
        // no node prefix is added.
        super(be.getMessage());
    }

    public NoDataException(MFLChildNode errorNode, String Message) {
        super(getErrorMsgPrefix(errorNode) + Message);
    }

    public NoDataException(MFLChildNode errorNode, Exception cause) {
        super(getErrorMsgPrefix(errorNode), cause);
    }

    public NoDataException(MFLChildNode errorNode, String Message,
                              Exception cause) {
        super(getErrorMsgPrefix(errorNode) + Message, cause);
    }

    protected static String getErrorMsgPrefix(MFLChildNode node) {
        // Field nodes get a prefix that includes their type, and every other node is cast to
        // AbstractMFLMessage; a field with element name FieldFormat, name Amount and type Numeric
        // yields "ERROR: At FieldFormat: Amount Type: Numeric Msg: ".
        if (node.isFieldType()) {
            return getErrorMsgPrefix((AbstractMFLField) node);
        } else {
            return getErrorMsgPrefix((AbstractMFLMessage) node);
        }
    }

    protected static String getErrorMsgPrefix(AbstractMFLField node) {
        return "ERROR: At " + node.getElementName() + ": " + node.getName() +
               " Type: " + node.getType() +
               " Msg: ";
    }

    protected static String getErrorMsgPrefix(AbstractMFLMessage node) {
        return "ERROR: At " + node.getElementName() + ": " + node.getName() +
               " Msg: ";
    }
}
