package com.oracle.cie.wizard.gui.msgpanel;

/**
 * These message type(s) will dictate what type of icons are used for the 
 * message panel type and also the type of messages panels that this type
 * of validation that can be added. 
 */
public enum MessageType {
	/**
	 * Constant order is fixed by the enum; the message panel chooses icons from these values.
	 */
	ERROR, WARNING, SUCCESS, INPROGRESS, INFORMATION
}
