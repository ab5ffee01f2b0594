/*
 * Builds the pallet window's File menu with Open, Save and Hide Pallet items. setUpMenuBar must be
 * called after construction to create the items. Each time the File menu opens, its listener
 * enables Save only when the pallet currently has a tree. Every item forwards to a method on the
 * pallet or on the builder that owns it.
 */
package com.bea.wlxt.FormatBuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class PalletMenuBar extends JMenuBar
{

	// Intances Fields
	private FormatBuilderPallet pallet;

	private JMenuItem closeItem;

	private JMenuItem saveItem;

	private JMenuItem saveAsItem;

	// Constructor

	public PalletMenuBar (FormatBuilderPallet pal)
	{

		pallet = pal;
	}

	// Public Instance Methods
	public void setUpMenuBar ()
	{
		JMenu fileMenu = new JMenu ("File");
		fileMenu.setMnemonic(KeyEvent.VK_F);
		// The listener uses saveItem, which is assigned further down, so it relies on the menu
		// being opened only after this method has finished.
		fileMenu.addMenuListener(
			new MenuListener()
			{
				public void menuSelected(MenuEvent evt)
				{
					if (null == pallet.getJTree())
					{
						saveItem.setEnabled(false);
					}
					else
					{
						saveItem.setEnabled(true);
					}
				}
				public void menuDeselected(MenuEvent evt) {}
				public void menuCanceled(MenuEvent evt) {}
			}
		);
		add(fileMenu);

		// Open gets the mnemonic O and the Ctrl+O accelerator; Save below gets S and Ctrl+S.
		JMenuItem menuItem = new JMenuItem("Open...", KeyEvent.VK_O);
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
			KeyEvent.CTRL_MASK));
		menuItem.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					pallet.open();
				}
			}
		);
		fileMenu.add(menuItem);

		fileMenu.addSeparator();

		saveItem = new JMenuItem("Save", KeyEvent.VK_S);
		saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
			KeyEvent.CTRL_MASK));
		saveItem.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					pallet.saveTree();
				}
			}
		);
		fileMenu.add(saveItem);

		fileMenu.addSeparator();

		menuItem = new JMenuItem("Hide Pallet", KeyEvent.VK_H);
		menuItem.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Hiding goes through the main menu bar's clickShowPallet rather than acting
					// on the pallet directly.
					pallet.getFormatBuilder().getMenuBar().clickShowPallet();
				}
			}
		);
		fileMenu.add(menuItem);

	}

}
