package com.oracle.cie.wizard.gui;

import com.oracle.cie.common.util.PublishedMessage;
import com.oracle.cie.wizard.gui.msgpanel.MessageKey;
import com.oracle.cie.wizard.gui.msgpanel.MessagePanel;
import com.oracle.cie.wizard.gui.msgpanel.MessageType;
import com.oracle.cie.wizard.gui.roadmap.Roadmap;
import com.oracle.cie.wizard.help.HelpProvider;
import com.oracle.cie.wizard.tasks.TaskContext;

import java.awt.Dimension;
import java.awt.Image;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Wizard-window view of a task context: frame, roadmap, standard buttons, validation messages and
 * dialogs, on top of the base task context.
 */
public interface GUITaskContext extends TaskContext
{	
	/**
	 * Identifies the standard buttons for the configure, state and focus methods below.
	 */
	enum ButtonType { NEXT, BACK, FINISH, HELP, CANCEL };
	
	// Context properties supported
	Map<String,Object> getContextProperties();
	/**
	 * Looks up one entry of the context properties; keys are the names in
	 * GUITaskContextProperties.
	 */
	Object getContextProperty(String key);

	// Class attributes
	void setIcon(Image image);
	
	/**
	 * Frame size in pixels; the GUI_CONTEXT_WIDTH and GUI_CONTEXT_HEIGHT properties hold the same
	 * kind of value.
	 */
	void setSize(int w, int h);
	Dimension getSize();
	void setResizable(boolean resizable);
	boolean isResizable();
	
	void setRoadmapVisible(boolean isVisible);
	boolean isRoadmapVisible();
	/**
	 * Controls whether the user may act on the roadmap; its visibility is set separately.
	 */
	void allowUserInteractionForRoadmap(boolean allow);
	boolean isUserInteractionForRoadmapAllowed();
	void setCurrentStepDisplayTitleForRoadmap(String title);
	
	void setVisible(boolean b);
	boolean isVisible();
	void setMessagePanelVisible(boolean isVisible);
	boolean isMessagePanelVisible();
	/**
	 * Input enabling is separate from the navigation flags below, so each must be set on its own.
	 */
	void enableInput(boolean enabled);
	boolean isInputEnabled();
	void enableForwardNavigation(boolean enable);
	boolean isForwardNavigationEnabled();
	void enableReverseNavigation(boolean enable);
	boolean isReverseNavigationEnabled();
	/**
	 * The getter reports whether every flow action is on, not whether any one is.
	 */
	void enableFlowActions(boolean enable);
	boolean areAllFlowActionsEnabled();
	void setFrameTitle(String title);
	String getFrameTitle();
	void setPanelTitle(String title);
	String getPanelTitle();
	
	/**
	 * Fully parameterizable configure of the default (background) attributes 
	 * for the standard buttons.
	 * 
	 * @param type
	 * @param text
	 * @param mnemonic
	 * @param tooltip
	 */
	void configureButtonDefault
		( ButtonType type
		, String text
		, String mnemonic
		, String tooltip
		);
	
	/**
	 * Configure with default (background) attributes for the standard buttons.
	 * 
	 * @param type
	 * @param text
	 * @param tooltip
	 */
	void configureButtonDefault
		( ButtonType type
		, String text
		, String tooltip
		);
	
	/**
	 * Fully parameterizable configure of the standard buttons.
	 * 
	 * @param type
	 * @param text
	 * @param mnemonic
	 * @param tooltip
	 */
	void configureButton
			( ButtonType type
			, String text
			, String mnemonic
			, String tooltip
			);
	
	/**
	 * Configure the standard buttons using the default toolTip.
	 * 
	 * @param type
	 * @param text
	 * @param tooltip
	 */
	void configureButton
			( ButtonType type
			, String text
			, String tooltip
			);
	
	/**
	 * Set visible state for the standard buttons.
	 * 
	 * @param type
	 * @param visible
	 */
	void setVisibleButtonState(ButtonType type, boolean visible);
	
	/**
	 * Set enabled state for the standard buttons.
	 * 
	 * @param type
	 * @param enabled
	 */
	void setEnabledButtonState(ButtonType type, boolean enabled);
	
	/**
	 * Enable the FastFinish feature.
	 * @param enable feature
	 */
	void setEnableFastFinish(boolean enable);
	
	/**
	 * Request focus for the button of the specified ButtonType.
	 * 
	 * @param type ButtonType
	 */
	void requestButtonFocus(ButtonType type);

	/**
	 * Sets a help provider to be used by the online help.
	 *
	 * @param provider Help provider
	 */
	void setHelpProvider(HelpProvider provider);
	
	/**
	 * Add a validation message.  Avoid using this API as it is less specific 
	 * than using keyed validation messages; however, this method is offered
	 * to support ad-hoc messages.
	 * 
	 * @param message
	 * @param components
	 */
	void addValidationMessage
			( PublishedMessage message
			, JComponent... components
			);
	
	/**
	 * Add a validation message.  Avoid using this API as it is less specific 
	 * than using keyed validation messages; however, this method is offered
	 * to support ad-hoc messages.
	 * 
	 * @param type
	 * @param text
	 * @param details
	 * @param components
	 */
	void addValidationMessage
			( MessageType type
			, String text
			, String details
			, JComponent... components
			);
	
	/**
	 * Add a validation message linked to specific keys.  Both MessageType
	 * and association to multiple keys is defined by the PublishedMessage.  
	 * 
	 * @param message
	 * @param keys
	 */
	void addValidationMessage
			( PublishedMessage message
			, MessageKey... keys
			);
	
	/**
	 * Add a validation message linked to specific keys.
	 * 
	 * @param type
	 * @param text
	 * @param details
	 * @param keys
	 */
	void addValidationMessage
			( MessageType type
			, String text
			, String details
			, MessageKey... keys
			);
	
	/**
	 * Add a panel level validation message.
	 * 
	 * @param message
	 */
	void addPanelValidationMessage(PublishedMessage message);
	
	/**
	 * Add a panel level validation message.
	 * 
	 * @param type
	 * @param text
	 * @param details
	 */
	void addPanelValidationMessage(MessageType type, String text, String details);
	
	/**
	 * Clear validation messages associated to the specified component.
	 * 
	 * @param component
	 */
	void clearValidationMessages(JComponent component);
	
	/**
	 * Clear all validation messages associated to the specified (by key)
	 * component.
	 * 
	 * @param key
	 */
	void clearValidationMessages(MessageKey key);
	
	/**
	 * Clears all panel level validation messages.
	 */
	void clearPanelValidationMessages();
	
	/**
	 * Change the text on the MessagePanel.
	 * 
	 * @param source
	 * @param type
	 * @param text
	 */
	void setMessagePanelText(Object source, MessageType type, String text);
	
	/**
	 * Show/hide the message panel billboard.
	 * 
	 * @param show
	 */
	void showMessagePanelBillboard(boolean show);
	
	/**
	 * Update the image on the message panel billboard to the specified resource.
	 * 
	 * @param resourceId
	 */
	void setBillboardImage(String resourceId);
	
	/**
	 * Clear all validation message.
	 */
	void clearAllValidationMessages();
	
	/**
	 * Accessors for the window parts, for changes the methods above do not cover.
	 */
	TitlePanel getTitlePanel();
	MessagePanel getMessagePanel();
	Roadmap getRoadmap();
	JComponent getTaskUIComponent();
	
	/**
	 * messageType and optionType are passed as plain ints and are not checked against ButtonType.
	 */
	void showMessageDialog(String msg, int messageType);
	void showMessageDialog(String msg, String title, int messageType);
	void showMessageDialog(PublishedMessage message, int messageType);
	void showMessageDialog(PublishedMessage message, String title, int messageType);
	
	/**
	 * Returns the option the user chose. A String right after the message is the dialog title; a
	 * trailing String is additional text shown after the message.
	 */
	int showConfirmDialog(String msg, int optionType, int messageType);
	int showConfirmDialog(String msg, int optionType, int messageType, String additionalTextMsg);
	int showConfirmDialog(String msg, String title, int optionType, int messageType);
	int showConfirmDialog(String msg, String title, int optionType, int messageType, String additionalTextMsg);
	int showConfirmDialog(PublishedMessage message, int optionType);
	int showConfirmDialog(PublishedMessage message, int optionType, String additionalTextMsg);
	int showConfirmDialog(PublishedMessage message, int optionType, int messageType);
	int showConfirmDialog(PublishedMessage message, int optionType, int messageType, String additionalTextMsg);
	int showConfirmDialog(PublishedMessage message, String title, int messageType);
	int showConfirmDialog(PublishedMessage message, String title, int messageType, String additionalTextMsg);
	int showConfirmDialog(PublishedMessage message, String title, int optionType, int messageType);
	int showConfirmDialog(PublishedMessage message, String title, int optionType, int messageType, String additionalTextMsg);
	
	/**
	 * Shows several published messages in one confirm dialog.
	 */
	int showConfirmDialog(List<PublishedMessage> messages, int optionType, int messageType);
	int showConfirmDialog(List<PublishedMessage> messages, int optionType, int messageType, String additionalTextMsg);
	int showConfirmDialog(List<PublishedMessage> messages, String title, int optionType, int messageType);
	int showConfirmDialog(List<PublishedMessage> messages, String title, int optionType, int messageType, String additionalTextMsg);	
}
