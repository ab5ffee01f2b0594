package com.oracle.cie.wizard.gui.msgpanel;

import java.util.EventObject;
import java.util.Set;

/**
 * Fired when a message is generated which is associated
 * with selectable component(s) on the panel. The
 * display is adjusted so that the selected component(s)
 * is in visible.
 **/
public class MessageSelectionEvent extends EventObject {

	/**
	 * The source is always the panel that raised the event, so getMessagePanel can cast it back.
	 * The key set is stored as given, not copied.
	 */
	public MessageSelectionEvent(MessagePanel panel,
			Set<MessageKey> messageKey, MessageType messageType, boolean selected) {
		super(panel);
		this._messageKey = messageKey;
		this._messageType = messageType;
		this._selected = selected;
	}

	public MessagePanel getMessagePanel() {
		return (MessagePanel) getSource();
	}

	public Set<MessageKey> getMessageKey() {
		return this._messageKey;
	}

	public MessageType getMessageType() {
		return _messageType;
	}

	public boolean isSelected() {
		return _selected;
	}

	private Set<MessageKey> _messageKey;
	private MessageType _messageType;
	private boolean _selected;
}
