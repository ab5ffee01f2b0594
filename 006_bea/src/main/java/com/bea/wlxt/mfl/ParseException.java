/*
 * Reports a parse failure with a prefix that locates the failing node, optionally carrying a cause
 * and a start and end offset into the input. The constructors that take offsets adjust the range
 * so that the end always lies past the start. Without offsets, both values stay at -1, so callers
 * can tell whether a position was recorded.
 */
package com.bea.wlxt.mfl;

import com.bea.wlxt.nestedexception.NestedException;

public class
         ParseException extends NestedException {

    private ParseException() {
        //the use of this is invalid
    }

    public ParseException(MFLChildNode errorNode, String message) {
        super(getErrorMsgPrefix(errorNode) + message);
    }

    public ParseException(MFLChildNode errorNode, Exception cause) {
        super(getErrorMsgPrefix(errorNode), cause);
    }

    public ParseException(MFLChildNode errorNode, String message,
                             Exception cause) {
        super(getErrorMsgPrefix(errorNode) + message, cause);
    }

    public ParseException(MFLChildNode errorNode, String message,
                             int errorOffset, int errorOffsetEnd) {
        super(getErrorMsgPrefix(errorNode) + message);
        this.errorOffset = errorOffset;
        // Keeps the range non-empty: an end at or before the start becomes start plus one, so
        // offsets 5 and 5 give an end of 6, while 5 and 9 keep 9.
        this.errorOffsetEnd = (errorOffset < errorOffsetEnd) ? errorOffsetEnd :
                              errorOffset + 1;
    }

    public ParseException(MFLChildNode errorNode, Exception cause,
                             int errorOffset, int errorOffsetEnd) {
        super(getErrorMsgPrefix(errorNode), cause);
        this.errorOffset = errorOffset;
        this.errorOffsetEnd = (errorOffset < errorOffsetEnd) ? errorOffsetEnd :
                              errorOffset + 1;
    }

    public ParseException(MFLChildNode errorNode, String message,
                             Exception cause,
                             int errorOffset, int errorOffsetEnd) {
        super(getErrorMsgPrefix(errorNode) + message, cause);
        this.errorOffset = errorOffset;
        this.errorOffsetEnd = (errorOffset < errorOffsetEnd) ? errorOffsetEnd :
                              errorOffset + 1;
    }

    /**
     * Returns -1 when the exception was built without offsets; the same holds for
     * getErrorOffsetEnd.
     */
    public int getErrorOffset() {
        return errorOffset;
    }

    public int getErrorOffsetEnd() {
        return errorOffsetEnd;
    }

    /**
     * Fields include their type in the prefix, and any other node is treated as an
     * AbstractMFLMessage; a message node with element name MessageFormat and name Order yields
     * "ERROR: At MessageFormat: Order Msg: ".
     */
    protected static String getErrorMsgPrefix(MFLChildNode node) {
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

    private int errorOffset = -1;
    private int errorOffsetEnd = -1;
}
