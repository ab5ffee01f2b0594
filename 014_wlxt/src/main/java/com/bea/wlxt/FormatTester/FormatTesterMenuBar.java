/*
 * Builds the tool's Swing menu bar (File, Edit, Display, Generate and Transform, in that order)
 * and wires each item to a call on the shared FormatTester, which does the real work. The Edit,
 * Generate and Transform menus recompute which items are enabled each time they open, using focus,
 * selection, clipboard contents and the tester's loaded state. Checkbox items take their tick from
 * the value the tester's toggle methods return. storeState copies the display choices into the
 * tester's Properties object, and resetState replays them as clicks on a newly built bar.
 */
package com.bea.wlxt.FormatTester;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Properties;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class FormatTesterMenuBar extends JMenuBar
{
	private FormatTester formatTester;
	/**
	 * Equals the value of InputEvent.CTRL_MASK, so every accelerator built with it is Ctrl plus
	 * the key, e.g. Ctrl+O for Open Non-XML.
	 */
	private static final int CTRL_MASK = 2;
	/**
	 * No ButtonGroup joins these radio items here, so selecting one does not clear its partner by
	 * itself; setHexOffset through setEbcdicValues set both items of a pair explicitly.
	 */
	private JRadioButtonMenuItem hex, dec, asc, ebc;
	private JMenuItem cutItem, copyItem, pasteItem, toXML, toBinary, generateBinary, generateXML;
	/**
	 * Held in fields because storeState and resetState read and click them; the File menu's Debug
	 * Log checkbox is not kept, so its state is not persisted.
	 */
	private JCheckBoxMenuItem debugCheckBox, XMLCheckBox, prompt;
	/**
	 * The same object the tester returns from getProperties, written and read in place by
	 * storeState and resetState.
	 */
	private Properties properties;
	/**
	 * Each key has a default string that resetState uses when the key is absent; each default
	 * matches the item's initial selection, which is why resetState clicks only when the stored
	 * value differs from it.
	 */
	public static final String DEBUG_SELECTION_PROPERTY = "DEBUG.SELECTED";
	public static final String DEBUG_SELECTION_DEFAULT = "false";
	public static final String XML_SELECTION_PROPERTY = "XML.SELECTED";
	public static final String XML_SELECTION_DEFAULT = "true";
	public static final String OFFSETS_DECIMAL_PROPERTY = "DECIMAL.OFFSET";
	public static final String OFFSETS_DECIMAL_DEFAULT = "false";
	public static final String TEXT_EBCDIC_PROPERTY = "EBCIDIC.TEXT";
	public static final String TEXT_EBCDIC_DEFAULT = "false";
	public static final String PROMPT_SELECTION_PROPERTY = "PROMPT.SELECTED";
	public static final String PROMPT_SELECTION_DEFAULT = "false";

	public FormatTesterMenuBar(FormatTester ft)
	{
		super();
		formatTester = ft;
		// Taken before the menus are built, although only storeState and resetState use it.
		properties = formatTester.getProperties();
		createMenuBar();
	}

	/**
	 * Menus appear left to right in the order they are added here.
	 */
	public void createMenuBar()
	{
		JMenu fileMenu = createFileMenu();
		add(fileMenu);
		JMenu editMenu = createEditMenu();
		add(editMenu);
		JMenu displayMenu = createDisplayMenu();
		add(displayMenu);
		JMenu generateMenu = createGenerateMenu();
		add(generateMenu);
		JMenu translateMenu = createTranslateMenu();
		add(translateMenu);
	}

	public JMenu createFileMenu()
	{
		JMenu menu;
		JMenuItem menuItem;

		menu = new JMenu("File");
		menu.setMnemonic('F');
		menu.addMenuListener(new MenuListener()
		{
			public void menuSelected(MenuEvent evt){/* menu is now selected */}

			public void menuDeselected(MenuEvent evt){/* menu is now deselected */}

			public void menuCanceled(MenuEvent evt){/* menu is now hidden */}
		});

		menuItem = new JMenuItem("Open Non-XML...");
		menuItem.setMnemonic('B');
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, CTRL_MASK));
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.openBinary();
			}
		});
		menu.add(menuItem);

		menuItem = new JMenuItem("Open XML...");
		menuItem.setMnemonic('X');
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.openXML();
			}
		});
		menu.add(menuItem);
		menu.addSeparator();

		menuItem = new JMenuItem("Save Non-XML...");
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, CTRL_MASK));
		menuItem.setMnemonic('S');
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.saveBinary();
			}
		});
		menu.add(menuItem);

		menuItem = new JMenuItem("Save XML...");
		menuItem.setMnemonic('a');
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.saveXML();
			}
		});
		menu.add(menuItem);
		menu.addSeparator();
		menuItem = new JCheckBoxMenuItem("Debug Log");
		menuItem.setMnemonic('L');
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JCheckBoxMenuItem m = ((JCheckBoxMenuItem)e.getSource());
				// Overrides Swing's automatic flip with whatever toggleDebugLog returns, so the
				// tick always shows the state the tester reports.
				m.setState(formatTester.toggleDebugLog());
			}
		});
		menu.add(menuItem);
		menu.addSeparator();

		menuItem = new JMenuItem("Close");
		menuItem.setMnemonic('C');
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.close();
			}
		});
		menu.add(menuItem);

		return menu;
	}

	public JMenu createEditMenu()
	{
		JMenu menu;
		JMenuItem menuItem;

		menu = new JMenu("Edit");
		menu.setMnemonic('E');

		menu.addMenuListener(new MenuListener()
		{
			// Recomputes Cut, Copy and Paste each time the menu opens: each starts enabled and is
			// disabled only when a specific check fails.
			public void menuSelected(MenuEvent evt)
			{
				/* menu is now selected */
				int length;
				// The listener is registered before cutItem, copyItem and pasteItem are assigned
				// further down, so each is checked for null first.
				if (null != cutItem)
				{
					cutItem.setEnabled(true);
					// The binary editor is checked before the XML area. If neither has focus, Cut
					// stays enabled.
					if (formatTester.binaryPanel.editorHasFocus())
					{
						if (!formatTester.binaryPanel.hasSelection())
						{
							cutItem.setEnabled(false);
						}
					}
					else if (formatTester.xmlEditArea.hasFocus())
					{
						// A selection from offset 5 to 5 gives length 0 and disables Cut; 5 to 9
						// gives 4 and leaves it on.
						length = formatTester.xmlEditArea.getSelectionEnd() - formatTester.xmlEditArea.getSelectionStart();
						if (0 == length)
						{
							cutItem.setEnabled(false);
						}
					}
				}
				if (null != copyItem)
				{
					copyItem.setEnabled(true);
					if (formatTester.binaryPanel.editorHasFocus())
					{
						if (!formatTester.binaryPanel.hasSelection())
						{
							copyItem.setEnabled(false);
						}
					}
					else if (formatTester.xmlEditArea.hasFocus())
					{
						// Same rule as for Cut: a zero-length selection in the focused XML area
						// disables Copy.
						length = formatTester.xmlEditArea.getSelectionEnd() - formatTester.xmlEditArea.getSelectionStart();
						if (0 == length)
						{
							copyItem.setEnabled(false);
						}
					}
				}
				if (null != pasteItem)
				{
					pasteItem.setEnabled(true);
					// Paste depends only on the system clipboard, not on which panel has focus.
					Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);

					if (null == contents)
					{
						pasteItem.setEnabled(false);
					}
					else
					{
						String text = null;
						try
						{
							// Fails when the clipboard holds no string flavor or cannot be read;
							// the empty catch leaves text null in that case.
							text = (String)contents.getTransferData(DataFlavor.stringFlavor);
						}
						catch (Exception e)
						{
						}

						// Null from a failed read and an empty string both disable Paste, so it is
						// enabled only when there is non-empty text to insert.
						if (null == text || text.equals(""))
						{
							pasteItem.setEnabled(false);
						}
					}
				}
			}

			public void menuDeselected(MenuEvent evt)
			{
				/* menu is now deselected */
			}

			public void menuCanceled(MenuEvent evt)
			{
				/* menu is now hidden */
			}
		});

		cutItem = new JMenuItem("Cut");
		cutItem.setMnemonic('t');
		cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, CTRL_MASK));
		cutItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.cut();
			}
		});
		menu.add(cutItem);

		copyItem = new JMenuItem("Copy");
		copyItem.setMnemonic('C');
		copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, CTRL_MASK));
		copyItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.copy();
			}
		});
		menu.add(copyItem);

		pasteItem = new JMenuItem("Paste");
		pasteItem.setMnemonic('P');
		pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, CTRL_MASK));
		pasteItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.paste();
			}
		});
		menu.add(pasteItem);

		menu.addSeparator();
		menuItem = new JMenuItem("Find...");
		menuItem.setMnemonic('F');
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, CTRL_MASK));
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.find();
			}
		});
		menu.add(menuItem);
		menuItem = new JMenuItem("Find Next");
		menuItem.setMnemonic('N');
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, CTRL_MASK));
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.findNext();
			}
		});
		menu.add(menuItem);
		menuItem = new JMenuItem("Go To...");
		menuItem.setMnemonic('G');
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, CTRL_MASK));
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.goTo();
			}
		});
		menu.add(menuItem);

		return menu;
	}

	public JMenu createDisplayMenu()
	{
		JMenu menu;

		menu = new JMenu("Display");
		menu.setMnemonic('D');

		menu.addMenuListener(new MenuListener()
		{
			public void menuSelected(MenuEvent evt){/* menu is now selected */}

			public void menuDeselected(MenuEvent evt){/* menu is now deselected */}

			public void menuCanceled(MenuEvent evt){/* menu is now hidden */}
		});

		// Starts ticked to match XML_SELECTION_DEFAULT of "true"; the Debug checkbox below starts
		// unticked to match its "false" default.
		XMLCheckBox = new JCheckBoxMenuItem("XML", true);
		XMLCheckBox.setMnemonic('X');
		XMLCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JCheckBoxMenuItem m = ((JCheckBoxMenuItem)e.getSource());
				m.setState(formatTester.toggleXMLDisplay());
			}

		});
		menu.add(XMLCheckBox);

		debugCheckBox = new JCheckBoxMenuItem("Debug");
		debugCheckBox.setMnemonic('b');
		debugCheckBox.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, CTRL_MASK));
		debugCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JCheckBoxMenuItem m = ((JCheckBoxMenuItem)e.getSource());
				// As with the other checkboxes, the tick follows the tester's returned state.
				m.setState(formatTester.toggleDebugDisplay());
			}
		});
		menu.add(debugCheckBox);

		menu.addSeparator();
		menu.add(createClearMenu());
		menu.addSeparator();

		JMenu menu2 = new JMenu("Hex");
		menu2.setMnemonic('H');
		menu.add(menu2);

		// Hexadecimal offsets and ASCII values are the initial choices, matching the "false"
		// defaults for the decimal and EBCDIC keys.
		hex = new JRadioButtonMenuItem("Offsets as Hexadecimal", true);
		dec = new JRadioButtonMenuItem("Offsets as Decimal", false);
		hex.setMnemonic('H');
		hex.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, CTRL_MASK));
		hex.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Only informs the tester; the radio selection itself is kept consistent through
				// setHexOffset and setDecimalOffset.
				formatTester.setHexOffsetDisplay();
			}
		});

		menu2.add(hex);
		dec.setMnemonic('D');
		dec.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, CTRL_MASK));
		dec.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.setDecimalOffsetDisplay();
			}
		});
		menu2.add(dec);

		JMenu menu3 = new JMenu("Text");
		menu3.setMnemonic('T');
		menu.add(menu3);

		asc = new JRadioButtonMenuItem("Values in ASCII", true);
		ebc = new JRadioButtonMenuItem("Values in EBCDIC", false);
		asc.setMnemonic('A');
		asc.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, CTRL_MASK));
		asc.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.setAsciiDisplay();
			}
		});
		menu3.add(asc);
		ebc.setMnemonic('E');
		ebc.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, CTRL_MASK));
		ebc.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.setEbcdicDisplay();
			}
		});
		menu3.add(ebc);

		return menu;
	}

	public JMenu createClearMenu()
	{
		JMenuItem menuItem;
		JMenu clearMenu = new JMenu("Clear");
		clearMenu.setMnemonic('C');

		menuItem = new JMenuItem("Non-XML");
		menuItem.setMnemonic('B');
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.clearBinary();
			}
		});
		clearMenu.add(menuItem);

		menuItem = new JMenuItem("XML");
		menuItem.setMnemonic('X');
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.clearXML();
			}
		});
		clearMenu.add(menuItem);

		menuItem = new JMenuItem("Debug");
		menuItem.setMnemonic('D');
		menuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.clearDebug();
			}
		});
		clearMenu.add(menuItem);

		return clearMenu;
	}

	public JMenu createGenerateMenu()
	{
		JMenu menu;

		menu = new JMenu("Generate");
		menu.setMnemonic('G');
		menu.addMenuListener(new MenuListener()
		{
			// Both Generate items are enabled only while formatTester.fb.getRoot() returns a
			// non-null value.
			public void menuSelected(MenuEvent evt)
			{
				/* menu is now selected */
				if (generateBinary != null)
				{
					generateBinary.setEnabled(true);
					if (null == formatTester.fb.getRoot())
					{
						generateBinary.setEnabled(false);
					}
				}
				if (generateXML != null)
				{
					generateXML.setEnabled(true);
					if (null == formatTester.fb.getRoot())
					{
						generateXML.setEnabled(false);
					}
				}
			}

			public void menuDeselected(MenuEvent evt)
			{
				/* menu is now deselected */
			}

			public void menuCanceled(MenuEvent evt)
			{
				/* menu is now hidden */
			}
		});
		generateBinary = new JMenuItem("Non-XML");
		generateBinary.setMnemonic('B');
		generateBinary.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The clicked item is passed along to the tester's generation call.
				formatTester.generateBinary((JMenuItem)e.getSource());
			}
		});
		menu.add(generateBinary);

		generateXML = new JMenuItem("XML");
		generateXML.setMnemonic('X');
		generateXML.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.generateXML((JMenuItem)e.getSource());
			}
		});
		menu.add(generateXML);
		menu.addSeparator();
		// Starts unticked to match PROMPT_SELECTION_DEFAULT.
		prompt = new JCheckBoxMenuItem("Prompt while generating data", false);
		prompt.setMnemonic('P');
		prompt.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JCheckBoxMenuItem m = ((JCheckBoxMenuItem)e.getSource());
				// The tick is set from togglePromptGeneration's result rather than from Swing's
				// flip.
				m.setState(formatTester.togglePromptGeneration());
			}
		});
		menu.add(prompt);

		return menu;
	}

	public JMenu createTranslateMenu()
	{
		JMenu menu;

		menu = new JMenu("Transform");
		menu.setMnemonic('T');
		menu.addMenuListener(new MenuListener()
		{
			// Each Transform item has two independent conditions, and failing either one disables
			// it.
			public void menuSelected(MenuEvent evt)
			{
				/* menu is now selected */
				int length;
				if (toBinary != null)
				{
					toBinary.setEnabled(true);
					// XML To Non-XML needs text in the XML edit area. A document of length 0
					// disables it, as does a null root.
					length = formatTester.xmlEditArea.getDocument().getLength();
					if (0 == length)
					{
						toBinary.setEnabled(false);
					}
					if (null == formatTester.fb.getRoot())
					{
						toBinary.setEnabled(false);
					}
				}
				if (toXML != null)
				{
					toXML.setEnabled(true);
					// Non-XML To XML needs data in the binary panel and a non-null root.
					if (formatTester.binaryPanel.isEmpty())
					{
						toXML.setEnabled(false);
					}
					if (null == formatTester.fb.getRoot())
					{
						toXML.setEnabled(false);
					}
				}
			}

			public void menuDeselected(MenuEvent evt)
			{
				/* menu is now deselected */
			}

			public void menuCanceled(MenuEvent evt)
			{
				/* menu is now hidden */
			}
		});
		toXML = new JMenuItem("Non-XML To XML");
		toXML.setMnemonic('B');
		// Bound to Ctrl+P here and Ctrl+Q for the reverse direction.
		toXML.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, CTRL_MASK));
		toXML.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.toXML((JMenuItem)e.getSource());
			}
		});
		menu.add(toXML);

		toBinary = new JMenuItem("XML To Non-XML");
		toBinary.setMnemonic('X');
		toBinary.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, CTRL_MASK));
		toBinary.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatTester.toBinary((JMenuItem)e.getSource());
			}
		});
		menu.add(toBinary);

		return menu;
	}

	/**
	 * Selects the hex item and clears the decimal one so exactly one of the pair shows as chosen;
	 * the other three setters do the same for their pairs.
	 */
	public void setHexOffset()
	{
		hex.setSelected(true);
		dec.setSelected(false);
	}

	public void setDecimalOffset()
	{
		hex.setSelected(false);
		dec.setSelected(true);
	}

	public void setAsciiValues()
	{
		asc.setSelected(true);
		ebc.setSelected(false);
	}

	public void setEbcdicValues()
	{
		asc.setSelected(false);
		ebc.setSelected(true);
	}

	public void storeState()
	{
		// Writes each selection as "true" or "false" via Boolean.toString, the form resetState
		// parses back.
		properties.setProperty(DEBUG_SELECTION_PROPERTY, new Boolean(debugCheckBox.isSelected()).toString());
		properties.setProperty(XML_SELECTION_PROPERTY, new Boolean(XMLCheckBox.isSelected()).toString());
		properties.setProperty(OFFSETS_DECIMAL_PROPERTY, new Boolean(dec.isSelected()).toString());
		properties.setProperty(TEXT_EBCDIC_PROPERTY, new Boolean(ebc.isSelected()).toString());
		properties.setProperty(PROMPT_SELECTION_PROPERTY, new Boolean(prompt.isSelected()).toString());
	}

	/**
	 * Expects the items to still be in their initial state. Each click flips an item from its
	 * default, so a second call would toggle checkboxes back off.
	 */
	public void resetState()
	{
		// The Boolean(String) constructor yields true only for "true" in any letter case; any
		// other stored text, or the default, reads as false.
		Boolean debugSelected = new Boolean(properties.getProperty(DEBUG_SELECTION_PROPERTY, DEBUG_SELECTION_DEFAULT));
		// doClick fires the item's action listener, so toggleDebugDisplay runs just as if the user
		// had clicked. For example, a stored "true" turns the debug display on and ticks the box.
		if (debugSelected) debugCheckBox.doClick();
		Boolean XMLSelected = new Boolean(properties.getProperty(XML_SELECTION_PROPERTY, XML_SELECTION_DEFAULT));
		// XML starts ticked, so a click is needed only when the stored value is false.
		if (!XMLSelected) XMLCheckBox.doClick();
		Boolean decSelected = new Boolean(properties.getProperty(OFFSETS_DECIMAL_PROPERTY, OFFSETS_DECIMAL_DEFAULT));
		// Clicking the decimal radio item calls setDecimalOffsetDisplay on the tester; the hex
		// item is not clicked.
		if (decSelected) dec.doClick();
		Boolean ebcSelected = new Boolean(properties.getProperty(TEXT_EBCDIC_PROPERTY, TEXT_EBCDIC_DEFAULT));
		if (ebcSelected) ebc.doClick();
		Boolean promptSelected = new Boolean(properties.getProperty(PROMPT_SELECTION_PROPERTY, PROMPT_SELECTION_DEFAULT));
		// The prompt checkbox goes through togglePromptGeneration, so the tester's prompting flag
		// is restored along with the tick.
		if (promptSelected) prompt.doClick();
	}
}
