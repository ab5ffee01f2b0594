/*
 * Renders each tree row with one shared panel holding a plain label, styled from a
 * SummaryTreeNode's font and colour settings, plus an underlined blue link label when the node has
 * link text. The same panel and labels are reused for every row, so each call resets the text,
 * font, colour and which children are present before returning the panel. Other
 * DefaultMutableTreeNode values get the baseline style, with the root in bold.
 */
package com.oracle.cie.wizard.gui.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class SummaryTreeCellRenderer extends JPanel implements TreeCellRenderer 
{
	private Font _boldFont;
	private Font _normalFont;
	private Font _italicFont;
	private JLabel _label;
	private JLabel _hyperLinklabel;
	private Color  _defaultFGColor;
	
	public SummaryTreeCellRenderer()
	{
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		_label = new JLabel();
		// The starting font and foreground read here are the baseline every row falls back to;
		// bold and italic are derived once, while BOLD_AND_ITALIC is derived again on each call.
		_normalFont = _label.getFont();
		_defaultFGColor = _label.getForeground();
		_boldFont = _normalFont.deriveFont(Font.BOLD);
		_italicFont = _normalFont.deriveFont(Font.ITALIC);
		
		_hyperLinklabel = new HyperLinkLabel();
	}
	
	@Override
	public Component getTreeCellRendererComponent
		( JTree tree
		, Object value
		, boolean sel
		, boolean expanded
		, boolean leaf
		, int row
		, boolean hasFocus
		) 
	{
		// JTree.convertValueToText gives the value's toString, or an empty string for null.
		String stringValue = tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus);
		_label.setText(stringValue);
		setEnabled(tree.isEnabled());
		setComponentOrientation(tree.getComponentOrientation());
		getAccessibleContext().setAccessibleName(stringValue); 
		
		if (value instanceof DefaultMutableTreeNode)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
			if (node instanceof SummaryTreeNode)
			{
				SummaryTreeNode installerNode = (SummaryTreeNode)node;
				if (installerNode.getFontType() == null)
				{
					_label.setFont(_normalFont);
				}
				else switch (installerNode.getFontType())
				{
					case BOLD:
						_label.setFont(_boldFont);
						break;
					case ITALIC:
						_label.setFont(_italicFont);
						break;
					case BOLD_AND_ITALIC:
						_label.setFont(_normalFont.deriveFont(Font.BOLD+Font.ITALIC));
						break;
					default:
						_label.setFont(_normalFont);
						break;
				}

                _label.setForeground(getColor(installerNode));

                // Adding a component this panel already holds moves it to the end, so the label
                // stays first and the link label, added after it, sits to its right.
                add(_label);
				if (installerNode.containsHyperlink())
				{
					// Cuts the link text out of the label so it is not shown twice: "See docs
					// here" with link text "here" leaves "See docs " in the label and "here" in
					// the link label; replace removes every occurrence.
					_label.setText(_label.getText().replace(installerNode.getHyperLinkText(), ""));
					_hyperLinklabel.setText(installerNode.getHyperLinkText());
					add(_hyperLinklabel);
				}
				else if (_hyperLinklabel != null)
				{
					// The panel is reused across rows, so without this a previous row's link would
					// still show on this row.
					remove(_hyperLinklabel);
				}
			}
			else
			{
				add(_label);
				remove(_hyperLinklabel);
				// Nodes of other types get the label's starting font and colour, and the root
				// gets bold.
				_label.setForeground(_defaultFGColor);
				_label.setFont(node.isRoot() ? _boldFont : _normalFont); 
			}
		}
		return this;
	}

    /**
     * Maps the node's ColorType to a fixed AWT colour; null or any other constant falls back to
     * the label's starting foreground.
     */
    private Color getColor(SummaryTreeNode node)
    {
        if (node.getColor() == null)
        {
            return _defaultFGColor;
        }
        switch(node.getColor())
        {
            case RED:
                return Color.RED;
            case BLUE:
                return Color.BLUE;
            case GREEN:
                return Color.GREEN;
            default:
                return _defaultFGColor;

        }
    }

    /**
     * Blue label whose font is derived from the current font's attributes with UNDERLINE_ON added.
     */
    public static final class HyperLinkLabel extends JLabel
	{
		HyperLinkLabel()
		{
			setForeground(Color.BLUE);
			Map attributes = getFont().getAttributes();
            attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
    		setFont(getFont().deriveFont(attributes));
		}
	}
}
