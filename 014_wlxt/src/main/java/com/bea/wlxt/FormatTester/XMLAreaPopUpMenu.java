/*
 * Adds Clear, Generate and To Non-XML items below the standard edit items of the XML area's popup,
 * each handing its work to the FormatTester. To Non-XML is disabled while the XML document is
 * empty.
 */
package com.bea.wlxt.FormatTester;

import com.bea.wlxt.FormatBuilder.FormatBuilderUtil;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

class XMLAreaPopUpMenu extends TextAreaPopUpMenu
{
	public XMLAreaPopUpMenu (FormatTester ft, JTextComponent tc)
	{
		super(tc);
		
		// This class keeps its own textComponent field, which is still null while the superclass
		// constructor calls createMenuItems; it is used only after construction, in show and
		// setUpMenu.
		this.textComponent = tc;
		formatTester = ft;
	}

	/**
	 * This method is called in constructor.
	 */
	protected void createMenuItems ()
	{
		super.createMenuItems();
		
		addSeparator();

		clearXMLItem = new JMenuItem ("Clear");
		clearXMLItem.addActionListener
					(
						new ActionListener() 
						{
							public void actionPerformed(ActionEvent e) 
							{
								formatTester.clearXML();
							}
						}
					);
		add (clearXMLItem);
		generateItem = new JMenuItem ("Generate");
		generateItem.addActionListener
					(
						new ActionListener()
						{
							public void actionPerformed (ActionEvent e)
							{
								formatTester.generateXML (generateItem);
							}
						}
					);
		add (generateItem);
		toBinaryItem = new JMenuItem ("To Non-XML");
		toBinaryItem.addActionListener
					(
						new ActionListener()
						{
							public void actionPerformed (ActionEvent e)
							{
								formatTester.toBinary (toBinaryItem);
							}
						}
					);
		add (toBinaryItem);
	}

	public void show(int x, int y)
	{
		Point currentPoint = new Point (x, y);
		// The requested point is passed through getPointWithinScreen again here, so a point
		// already adjusted by the mouse listener is adjusted a second time.
		Point newPoint = FormatBuilderUtil.getPointWithinScreen 
			(
				textComponent, 
				this, 
				currentPoint
			);
		show (textComponent, (int) newPoint.getX(), (int) newPoint.getY());
	}

	public void setUpMenu()
	{
		super.setUpMenu();
		
		Document doc = textComponent.getDocument();
		if (0 == doc.getLength())
		{
			toBinaryItem.setEnabled (false);
		}
		else
		{
			toBinaryItem.setEnabled (true);
		}
	}

	private FormatTester formatTester;
	private JTextComponent textComponent;
  
	/**
	 * These fields have no initializers, so the items assigned during the superclass constructor
	 * are not reset afterwards.
	 */
	private JMenuItem clearXMLItem;
	private JMenuItem generateItem;
	private JMenuItem toBinaryItem;
}
