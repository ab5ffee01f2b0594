/*
 * Places the XML text area inside a titled pane with an always-visible vertical scroll bar and
 * gives it the XML popup menu. On each resize it keeps the viewport's preferred size in step with
 * the pane.
 */
package com.bea.wlxt.FormatTester;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * XML data input panel for the Format Tester.
 */
public class XMLDataPanel extends JPanel
{
	// Constructor
   	public XMLDataPanel (FormatTester ft)
   	{
   		super (new BorderLayout());
   		
		// xmlEditArea already exists here because field initializers run before the constructor
		// body.
		XMLAreaPopUpMenu xmlMenu = new XMLAreaPopUpMenu (ft, xmlEditArea);
		xmlEditArea.addMouseListener (new TextAreaMouseListener (xmlMenu));

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Clipboard clipboard = toolkit.getSystemClipboard();
		StringSelection selection = new StringSelection ("");
		// Putting an empty string on the system clipboard replaces whatever it held and makes the
		// popup's Paste item start disabled.
		clipboard.setContents (selection, null);

		xmlScrollPane = new JScrollPane
			(
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
			);
		xmlViewport = xmlScrollPane.getViewport();
		xmlViewport.add (xmlEditArea);
		xmlViewport.setPreferredSize (new Dimension (200, 250));
		add (xmlScrollPane, BorderLayout.CENTER);
		TitledBorder titleBorder = new TitledBorder (new EtchedBorder(), " XML ");
		titleBorder.setTitleColor (Color.black);
		setBorder (titleBorder);

		this.addComponentListener
					(
						new ComponentAdapter()
						{
							public void componentResized (ComponentEvent e)
							{
								JComponent comp = (JComponent) e.getComponent();
								if (comp == XMLDataPanel.this)
								{
									// The old preferred size is cleared first, then replaced by
									// the pane's inner area: for a 300 by 200 pane with 2-pixel
									// insets on each side and 17-pixel scroll bars, the viewport
									// gets 279 by 179.
									xmlViewport.setPreferredSize (null);
									Dimension d = xmlScrollPane.getSize();
									Insets inset = xmlScrollPane.getInsets();
									d.width -= (inset.left + inset.right);
									d.height -= (inset.top + inset.bottom);
									d.width -= xmlScrollPane.getVerticalScrollBar().getSize().width;
									d.height -= xmlScrollPane.getHorizontalScrollBar().getSize().height;
									xmlViewport.setPreferredSize (d);
									// revalidate makes the layout pick up the new preferred size.
									xmlScrollPane.revalidate();
								}
							}
						}
					);
	}
	
	
	// Instance variables
	JTextArea xmlEditArea = new JTextArea ();

	private JScrollPane xmlScrollPane;
	private JViewport xmlViewport;
   	
}
