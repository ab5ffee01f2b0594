/*
 * Holds both areas inside the scroll pane's viewport. The viewport asks for a height of
 * visibleLines rows. A scroll unit is one row vertically or one digit horizontally, and a block is
 * one visible page. The panel never stretches to the viewport, so scrollbars appear when the
 * content is larger. Every insert, removal or change in the document calls checkSizes.
 */
package com.bea.wlxt.HexPanel;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ScrollablePanel extends JPanel implements Scrollable, DocumentListener, Serializable
{
	private HexInfo hexinfo;
	private HexDocument doc;

	ScrollablePanel(LayoutManager layout, HexInfo info,
		HexDocument doc) {
		super(layout);
		hexinfo = info;
		this.doc = doc;
		doc.addDocumentListener(this);
	}

	public Dimension getPreferredScrollableViewportSize()
	{
		Dimension d = getPreferredSize();
		// The width stays the preferred width, and only the height is limited to the requested
		// visible lines.
		d.height =
			hexinfo.getVisibleLines() *
			hexinfo.getFontHeight();
		return d;
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect,
				int orientation, int direction)
	{
		if ( Adjustable.VERTICAL == orientation )
			return hexinfo.getFontHeight();
		else
			return hexinfo.getFontWidth();
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
	{
		if ( Adjustable.VERTICAL == orientation )
			return visibleRect.height;
		else
			return visibleRect.width;
	}

	public boolean getScrollableTracksViewportWidth()
	{
		return false;
	}

	public boolean getScrollableTracksViewportHeight()
	{
		return false;
	}

	// DocumentListener
	public void changedUpdate(DocumentEvent e) {
		hexinfo.checkSizes();
	}
	public void insertUpdate(DocumentEvent e) {
		hexinfo.checkSizes();
	}
	public void removeUpdate(DocumentEvent e) {
		hexinfo.checkSizes();
	}
}
