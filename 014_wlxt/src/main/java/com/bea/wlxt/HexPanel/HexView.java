/*
 * Lays out and paints a HexDocument whose model positions count nybbles, two per byte. Subclasses
 * change three hooks: cellsPerByte, cellOf and lineText. Paint, caret geometry and hit testing all
 * go through these hooks, which is how AsciiView reuses this view with one cell per byte. Any
 * document change asks for a new layout and a repaint of the host.
 */
package com.bea.wlxt.HexPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * Draws the hex digits of a HexDocument: two digits and a space per byte, getBytesPerLine() bytes
 * to a line. Model positions count nybbles.
 */
class HexView extends View
{
	protected HexInfo hexinfo;

	HexView(Element elem, HexInfo info)
	{
		super(elem);
		hexinfo = info;
	}

	/** Character cells one byte takes on a line. */
	protected int cellsPerByte()
	{
		return 3;
	}

	/** Cell of a nybble position within its line. */
	protected int cellOf(int pos)
	{
		int bpl = hexinfo.getBytesPerLine();
		// For example, with 16 bytes per line, position 35 is byte 17, which is byte 1 of its
		// line. That gives cell 1*3+1 = 4, the second digit of the second byte.
		return ((pos / 2) % bpl) * cellsPerByte() + (pos % 2);
	}

	/** The text drawn for the bytes of one line, given as nybbles. */
	protected String lineText(String nybbles)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < nybbles.length(); i += 2)
		{
			sb.append(nybbles, i, Math.min(i + 2, nybbles.length()));
			sb.append(' ');
		}
		return sb.toString();
	}

	public float getPreferredSpan(int axis)
	{
		if (axis == View.X_AXIS)
			return hexinfo.getBytesPerLine() * cellsPerByte() * hexinfo.getFontWidth();
		return hexinfo.getCurrentLines() * hexinfo.getFontHeight();
	}

	public void paint(Graphics g, Shape a)
	{
		Rectangle alloc = a.getBounds();
		Rectangle clip = g.getClipBounds();
		String text = ((HexDocument) getDocument()).getText();
		int fh = hexinfo.getFontHeight();
		int fw = hexinfo.getFontWidth();
		int ascent = hexinfo.getFontAscent();
		int nybblesPerLine = hexinfo.getBytesPerLine() * 2;
		int first = 0;
		// Rounds up, so a partial last line counts: 33 nybbles at 32 per line make 2 lines.
		int last = (text.length() + nybblesPerLine - 1) / nybblesPerLine;
		if (clip != null)
		{
			first = Math.max(0, (clip.y - alloc.y) / fh);
			// Only lines that cross the clip are drawn; the +1 covers a partly visible bottom
			// line.
			last = Math.min(last, (clip.y + clip.height - alloc.y) / fh + 1);
		}
		Component host = getContainer();
		g.setFont(host.getFont());
		int selStart = 0;
		int selEnd = 0;
		Color selColor = null;
		if (host instanceof JTextComponent)
		{
			JTextComponent tc = (JTextComponent) host;
			// When the host is an AsciiArea, these calls return its byte-widened selection.
			selStart = tc.getSelectionStart();
			selEnd = tc.getSelectionEnd();
			selColor = tc.getSelectedTextColor();
		}
		for (int line = first; line < last; line++)
		{
			int start = line * nybblesPerLine;
			if (start >= text.length())
				break;
			String chunk = text.substring(start, Math.min(text.length(), start + nybblesPerLine));
			int y = alloc.y + line * fh + ascent;
			g.setColor(host.getForeground());
			g.drawString(lineText(chunk), alloc.x, y);
			// selected digits are drawn again in the selection colour over the highlight
			if (selColor != null && selEnd > selStart)
			{
				for (int p = Math.max(start, selStart); p < Math.min(start + chunk.length(), selEnd); p++)
				{
					// p - p % 2 is the first digit of p's byte. One-cell views draw that byte's
					// character, while hex views draw the single digit at p.
					String s = lineText(text.substring(p - p % 2, p - p % 2 + 2));
					char ch = cellsPerByte() == 1 ? s.charAt(0) : text.charAt(p);
					g.setColor(selColor);
					g.drawString(String.valueOf(ch), alloc.x + cellOf(p) * fw, y);
				}
			}
		}
	}

	public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException
	{
		int len = getDocument().getLength();
		if (pos < 0 || pos > len)
			throw new BadLocationException("Position outside the document", pos);
		Rectangle alloc = a.getBounds();
		// The line is the byte index divided by bytes per line. The caret rectangle is one pixel
		// wide and one font height tall.
		int line = (pos / 2) / hexinfo.getBytesPerLine();
		return new Rectangle(alloc.x + cellOf(pos) * hexinfo.getFontWidth(),
			alloc.y + line * hexinfo.getFontHeight(), 1, hexinfo.getFontHeight());
	}

	public int viewToModel(float fx, float fy, Shape a, Position.Bias[] bias)
	{
		Rectangle alloc = a.getBounds();
		int bpl = hexinfo.getBytesPerLine();
		int line = Math.max(0, ((int) fy - alloc.y) / hexinfo.getFontHeight());
		int cell = Math.max(0, ((int) fx - alloc.x) / hexinfo.getFontWidth());
		// A click past the last byte selects the last byte of the line. A click on the spacing
		// cell maps to the second digit: cell 5 with 3 cells per byte is byte 1, digit min(2, 1) =
		// 1, so position 3.
		int inLine = Math.min(cell / cellsPerByte(), bpl - 1);
		int nybble = cellsPerByte() == 1 ? 0 : Math.min(cell % cellsPerByte(), 1);
		int pos = (line * bpl + inLine) * 2 + nybble;
		if (bias != null && bias.length > 0)
			bias[0] = Position.Bias.Forward;
		// A click below the text lands at the document end.
		return Math.min(pos, getDocument().getLength());
	}

	public void insertUpdate(DocumentEvent e, Shape a, ViewFactory f)
	{
		changed();
	}

	public void removeUpdate(DocumentEvent e, Shape a, ViewFactory f)
	{
		changed();
	}

	public void changedUpdate(DocumentEvent e, Shape a, ViewFactory f)
	{
		changed();
	}

	private void changed()
	{
		// An edit can change the line count and so the preferred height. The whole host is
		// repainted because paint reads the full document text.
		preferenceChanged(null, true, true);
		Component host = getContainer();
		if (host != null)
			host.repaint();
	}
}
