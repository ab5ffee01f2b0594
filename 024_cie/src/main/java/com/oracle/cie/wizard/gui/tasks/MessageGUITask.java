package com.oracle.cie.wizard.gui.tasks;

import com.oracle.cie.common.ui.gui.GUIUtilities;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskDescription;

import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

/**
 * This class will display a text message on a GUI panel
 */
@TaskDescription(name= "message_gui")
public class MessageGUITask extends AbstractGUITask {
    /**
     * Empty by default; the message attribute is required, so the setter is expected to replace
     * it.
     */
    private String _message = "";
    private String _copyrightText = null;

    @TaskAttribute(required = true, type = TaskAttributeType.RESOURCE_KEY)
    public void setMessage(String msg) {
        this._message = msg;
    }

    @TaskAttribute(required = false, type = TaskAttributeType.RESOURCE_KEY)
    public void setCopyrightText(String copyrightText) {
        this._copyrightText = copyrightText;
    }

    @Override
    public JComponent createUI() {
        final JPanel panel = new JPanel(new GridBagLayout());
        
        final JTextPane messagePane = new JTextPane();
        final HTMLEditorKit kit = GUIUtilities.getHTMLEditorKit(false);
        messagePane.setEditorKit(kit);
        messagePane.setEditable(false);
        messagePane.setOpaque(false);
        // The message key is resolved through the context for this task's namespace, then rendered
        // as HTML.
        messagePane.setText(_context.subI18nString(_namespace, _message));
        
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets.top = 16;
        gbc.insets.bottom = 8;
        gbc.insets.left = 10;
        gbc.insets.right = 8;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        panel.add(messagePane, gbc);
        
        this._copyrightText = _context.subI18nString(_namespace, this._copyrightText);
        if (this._copyrightText != null && !this._copyrightText.isEmpty()) {
        	final JTextPane copyrightPane = new JTextPane();
        	copyrightPane.setEditorKit(kit);
            copyrightPane.setEditable(false);
            copyrightPane.setOpaque(false);
            copyrightPane.setFocusable(false);
            copyrightPane.setText(this._copyrightText);
            gbc.anchor = GridBagConstraints.SOUTHWEST;
            gbc.gridy ++;
            gbc.weighty = 0.0;
            gbc.insets.bottom = 10;
            panel.add(copyrightPane, gbc);
        }
        
        // add hyperLink support if user wants to add any links here
        messagePane.addHyperlinkListener(new HyperlinkListener() {
			@Override
			public void hyperlinkUpdate(HyperlinkEvent e) {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					final Desktop desktop = Desktop.isDesktopSupported() ? Desktop 
							.getDesktop() : null;
					try {
						if (desktop != null
								&& desktop.isSupported(Desktop.Action.BROWSE)) {
							desktop.browse(e.getURL().toURI());
						} else {
							_logger.log(Level.FINER,
									"Not able to get the default browser info.");
						}
					} catch (Exception ex) {
						// Failures such as a malformed link or a browser launch error are logged
						// at FINER only, and the panel stays as it is.
						_logger.log(Level.FINER,
								"Error occurred in opening the external link",
								ex);
					}
				}
			}
		});
        
        return panel;
    }

    /**
     * @see com.oracle.cie.wizard.gui.tasks.GUITask#okPrev()
     */
    @Override
    public boolean okPrev() {
    	// Backward navigation is always allowed, since the panel has no input to validate.
    	return true;
    }
    
    /**
     * @see com.oracle.cie.wizard.gui.tasks.GUITask#okNext()
     */
    @Override
    public boolean okNext() {
        // Forward navigation is likewise always allowed.
        return true;
    }
}
