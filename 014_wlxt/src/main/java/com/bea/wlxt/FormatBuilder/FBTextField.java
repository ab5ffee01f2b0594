package com.bea.wlxt.FormatBuilder;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

public class FBTextField extends JTextField
{
	public FBTextField(String text, int columns)
	{
		super(text, columns);
		
		// Remove the ENTER key binding on these text fields.
	    KeyStroke k = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0, false );
		Keymap map = this.getKeymap();
		map.removeKeyStrokeBinding(k);
		
	}
}
