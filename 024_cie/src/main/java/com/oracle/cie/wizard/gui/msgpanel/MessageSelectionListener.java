/*
 * Callback receiving a MessageSelectionEvent when a panel message is selected or unselected.
 */
package com.oracle.cie.wizard.gui.msgpanel;

public interface MessageSelectionListener {
	public void messageSelected(MessageSelectionEvent mse);
}
