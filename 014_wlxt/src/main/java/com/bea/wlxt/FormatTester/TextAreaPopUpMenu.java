/*
 * Builds a Cut, Copy and Paste popup for one text component, forwarding each item to that
 * component's own clipboard operation. setUpMenu must be called before showing so the items
 * reflect the current selection and the system clipboard.
 */
package com.bea.wlxt.FormatTester;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

class TextAreaPopUpMenu extends JPopupMenu
{
	public TextAreaPopUpMenu (JTextComponent tc)
	{
		// textComponent is assigned before createMenuItems runs, since that method is called from
		// this constructor and subclass overrides run before their own constructors finish.
		this.textComponent = tc;
		createMenuItems();
	}
	
	/**
	 * This method is called in constructor.
	 * Subclasses can override it to build their own menu items
	 */
	protected void createMenuItems ()
	{
		cutItem = new JMenuItem ("Cut");
		cutItem.addActionListener
					(
						new ActionListener() 
						{
							public void actionPerformed(ActionEvent e) 
							{
								textComponent.cut();
							}
						}
					);
		add (cutItem);

		copyItem = new JMenuItem ("Copy");
		copyItem.addActionListener
					(
						new ActionListener() 
						{
							public void actionPerformed(ActionEvent e) 
							{
								textComponent.copy();
							}
						}
					);
		add (copyItem);

		pasteItem = new JMenuItem ("Paste");
		pasteItem.addActionListener
					(
						new ActionListener() 
						{
							public void actionPerformed(ActionEvent e) 
							{
								textComponent.paste();
							}
						}
					);
		add (pasteItem);
	}
	
	public void show(int x, int y)
	{
		show (textComponent, x, y);
	}
	
	public void setUpMenu()
	{
		// getSelectedText is null when nothing is selected, which disables Cut and Copy.
		if (null == textComponent.getSelectedText())
		{
			cutItem.setEnabled(false);
		}
		else
		{
			cutItem.setEnabled(true);
		}
		
		if (null == textComponent.getSelectedText())
		{
			copyItem.setEnabled(false);
		}
		else
		{
			copyItem.setEnabled(true);
		}
		
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable contents = clipboard.getContents(this);
		String text = null;		
		try
		{
			// If the clipboard is empty or holds no string, the exception is swallowed and text
			// stays null.
			text = (String)contents.getTransferData(DataFlavor.stringFlavor);
		}
		catch (Exception ex)
		{
		}
		// Paste is enabled only when the clipboard holds a non-empty string.
		if (null != contents &&
			null != text &&
			!text.equals(""))
		{
			pasteItem.setEnabled(true);
		}
		else
		{
			pasteItem.setEnabled(false);
		}
	}
    
    private JTextComponent textComponent;
    
    private JMenuItem cutItem;
    private JMenuItem copyItem;
    private JMenuItem pasteItem;
}
