package com.oracle.cie.wizard.gui.msgpanel;

import javax.swing.JComponent;

/**
 * Contract for the wizard's message area. Validation messages are cleared by component or key,
 * panel messages by clearPanelValidationMessages, and non-validation messages by their Object key.
 */
public interface MessagePanel {
	/**
	 * Set a specific message panel message selection listener. Selection of a
	 * message causes a MessageKey to be associated with the message panel. The
	 * MessageKey will be used to caused a visual component on the panel  to be 
	 * highlighted to indicate to the user which area of the panel the message 
	 * pertains to.
	 * @param msl Looking to receive a message selected event.
	 */
	public void addMessageSelectionListener(MessageSelectionListener msl);

	/**
	 * Remove the specified MessageSelectionListener.
	 * @param msl that no longer wants to receive a message selected event.
	 */
	public void removeMessageSelectionListener(MessageSelectionListener msl);

	/**
	 * The reference to a key object associated with a validation message is
	 * used to bring attention to the place on the panel where the useraction 
	 * is needed.
	 * @param key
	 * @param selected to indicate if this message is to be selected or unselected.
	 */
	public void messageKeySelected(MessageKey key, boolean selected);

	/**
	 * Add a validation message to the panel. Validation messages are unique by
	 * the components that are associated to the message. When a validation 
	 * message is added, it will add a mouse click listener to the components
	 * to bring the component to the center of the visible area of any scroll pane
	 * and temporarily force the component background to indicate a validation
	 * message(s) are associated to the component. Messages will be removed from
	 * the panel when the component((s)) for that message validates.
	 * @param type
	 * @param title to map the type
	 * @param msg
	 * @param components on a wizard panel that should be associated with the
	 * message that is going to be applied. This method will parse through the 
	 * components and sub components to gather all components related
	 * to this message to add mouse listener to trigger the display of the
	 * rest of the components.
	 * @throws Exception
	 */
	public void addValidationMessage(MessageType type, String title,
			String msg, JComponent ... components) throws Exception;
	
	/**
	 * Add non-component validation message with these unique identifier keys
	 * used to specify the message to remove either in the event of cured validation
	 * error.
	 * @param type
	 * @param title to map the type
	 * @param msg
	 * @param keyRef display the case when a message is to be cleared based
	 * on some event other than the associated components.
	 * @throws Exception
	 */
	public void addValidationMessage(MessageType type, String title,
			String msg, MessageKey ... keyRef) throws Exception;
	
	/**
	 * Convenience method for panels to give an overall message that describes
	 * a context on a panel.
	 */
	public void addPanelValidationMessage(MessageType type, String title,
			String msg);
	
	/**
	 * Adds non-validation message to the panel. By making
	 * this call with the key param equal to the first param the message will
	 * be removed from the panel. The generic type Object supports mutual exclusion 
	 * of message types that when set, will clear the previous message of the same type.
	 * This should be restricted to only one Object per panel. The first param
	 * should always have the object value.
	 **/
	public void setNonValidationMessage(Object key, MessageType type, String msg);

	/**
	 * Allows the panel to clear the validation messages.
	 * @param component that at one time had validation messages associated 
	 * with it. In order to be removed the component should have at one point 
	 * valid data or the message(s) will forever remain.
	 * @throws Exception
	 */
	public void clearValidationMessages(JComponent component) throws Exception;

	/**
	 * Allows the panel to clear the validation messages.
	 * @param key to clear the respective validation messages. No component 
	 * mapping is needed for the validation message to be removed.
	 * @throws Exception
	 */
	public void clearValidationMessages(MessageKey key) throws Exception;

	/**
	 * Clears all of the validation messages that where added using the 
	 * addPanelValidationMessageMethod.
	 */
	public void clearPanelValidationMessages();
	
	/**
	 * Allows the panel to clear the all validation messages and panel validations.
	 * This should only be invoked from the wizard panel where the panel is set.
	 * Possibly from a configuration sub panel where the parent panel is provided
	 * and for a finish event where all wizard panels are being disposed.
	 */
	public void clearAllValidationMessages();
	
	/**
	 * Removes all non-validation messages from the panel. These type of 
	 * messages include URL links that will cause the application to perform a
	 * task or lengthy build operation messages. A control is provide to the 
	 * close out the message from the panel.
	 */
	public void clearAllNonValidationMessages();
	
	/**
	 * Clear all validations, non-validation messages and the billboard panel.
	 */
	public void clearMessagePanel();
	
	/**
	 *  Sets the billboard text label with the provided text
	 *  and displays it
	 *  @param labelText billboard text
	 */
	public void setBillboard(String labelText);
	
	/**
	 * Sets the ability of the Message Panel to show
	 * the billboard label. This method also controls
	 * the visibility of the billboard label
	 * @param showBillboard true if billboard
	 * label should be visible
	 * ; false otherwise 
	**/
	public void showBillboard(boolean showBillboard);	

	/**
	 * Determine if any validation message(s) exist.
	 * @param type
	 * @return true if a validation message of the given type exists
	 */
	public boolean hasValidationMessage(MessageType type);
	
	/**
	 * Returns the message tree UI component hosting the messages
	 */
	public JComponent getMessageTree();
}
