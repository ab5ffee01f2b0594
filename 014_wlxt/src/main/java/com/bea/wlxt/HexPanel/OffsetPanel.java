/*
 * Draws the row header, labelling each line with the offset of its first byte in hex or decimal.
 * Labels are padded with zeros to the number of digits needed for the largest offset, and never
 * fewer than 5. Its width and height come from the HexInfo, and switching the number base calls
 * checkSizes because the width may change.
 */
package com.bea.wlxt.HexPanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JPanel;

public class OffsetPanel extends JPanel implements Serializable
{
	private static final String zeros = "000000000000000000000000";
	private HexInfo hexinfo = null;

	OffsetPanel(HexInfo info) {
		super();
		hexinfo = info;
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(getWidth(),
			hexinfo.getFontHeight() * hexinfo.getVisibleLines());
	}

	public Dimension getPreferredSize()
	{
		hexinfo.getDocument();
		int lines = Math.max(hexinfo.getVisibleLines(),
				hexinfo.getCurrentLines());
		return new Dimension(getWidth(),
			hexinfo.getFontHeight() * lines);
	}

	/**
	 * Also sets numDigits, which strNumber uses for padding. With 3 lines of 16 bytes, the largest
	 * offset is 48, which is "30" in hex, so 5 digits are used.
	 */
	public int getWidth()
	{
		int maxOfs = hexinfo.getCurrentLines() * hexinfo.getBytesPerLine();
		String s = hexMode? Integer.toHexString(maxOfs) : maxOfs+"";
		numDigits = Math.max(s.length(), 5);
		return hexinfo.getFontWidth() * numDigits;
	}

	public boolean isHexMode() { return hexMode; }
	public void setHexMode( boolean hexMode )
	{
		this.hexMode = hexMode;
		hexinfo.checkSizes();
		repaint();
	}

	public void paintComponent(Graphics g)
	{
		Rectangle clip = g.getClipBounds();
		int fontHeight = hexinfo.getFontHeight();
		int ascent = hexinfo.getFontAscent() + 1;
		int bpl = hexinfo.getBytesPerLine();

		// Only the lines inside the clip are drawn. Line i is labelled i*bpl, and its baseline
		// sits at i*fontHeight plus the ascent plus 1.
		int startLine = clip.y / fontHeight;
		int endLine = (clip.y + clip.height) / fontHeight;
		g.clearRect(clip.x,clip.y,clip.width,clip.height);
		
		for ( int i=startLine; i<=endLine; i++ )
		{
			g.drawString(strNumber(i*bpl),
				0,i*fontHeight+ascent);
		}
	}

	private String strNumber(int num)
	{
		String s;
		if ( hexMode )
			s = Integer.toHexString(num);
		else
			s = num+"";
		if ( s.length() < numDigits )
			s = zeros.substring(0,numDigits-s.length()) + s;
		return s;
	}

	private boolean hexMode = true;
	private int numDigits = 5;
};
