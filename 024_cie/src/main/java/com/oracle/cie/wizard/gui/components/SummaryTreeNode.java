/*
 * Tree node that carries optional font, colour and link text, which SummaryTreeCellRenderer reads
 * to style each row; the no-argument constructor leaves all three null.
 */
package com.oracle.cie.wizard.gui.components;

import com.oracle.cie.wizard.ext.summary.xml.ColorType;
import com.oracle.cie.wizard.ext.summary.xml.FontType;

import javax.swing.tree.DefaultMutableTreeNode;

public class SummaryTreeNode extends DefaultMutableTreeNode
{
	private FontType _fontType;
	private String   _hyperlinkText;
    private ColorType _color;
	
	public SummaryTreeNode()
	{
		super(null);
	}
	
	public SummaryTreeNode(Object userObject, FontType fontType, ColorType color)
	{
		super(userObject);
		_fontType = fontType;
        _color = color;
	}

	public FontType getFontType()
	{
		return _fontType;
	}

	public boolean containsHyperlink()
	{
		// Any non-null text counts as a link, so even an empty string makes the renderer add the
		// link label.
		return (_hyperlinkText != null);
	}
	
	public String getHyperLinkText()
	{
		return _hyperlinkText;
	}

	public void setHyperLinkText(String hyperlinkText)
	{
		_hyperlinkText = hyperlinkText;
	}

    public ColorType getColor()
    {
        return _color;
    }
}
