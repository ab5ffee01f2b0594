package com.bea.wlxt.HexPanel;

import java.awt.Graphics;

import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;

/**
* A custom caret to be used with the hex document<BR>
*/

class HexCaret extends DefaultCaret implements java.io.Serializable {

	public HexCaret(HexDocument doc, HexInfo hexinfo) {
		this.doc = doc;
		this.hexinfo = hexinfo;
	}

	public void setDot(int dot) {
		// Every dot set through this caret is clamped into the document range.
		super.setDot(calcDot(dot));
	}

	public void moveDot(int dot) {
		super.moveDot(calcDot(dot));
	}

	/**
	 * Mouse clicks are ignored.
	 */
	public void mouseClicked(java.awt.event.MouseEvent e) {
	}

	/**
	 * Renders the caret as a block when not in insert mode.
	 */
	public void paint(Graphics g) {
		if (!isVisible()) {
			return;
		}
		if (doc.isInsertMode()) {
			super.paint(g);
		}
		else {
			try {
				java.awt.Rectangle r1;
				JTextComponent comp = getComponent();
				javax.swing.plaf.TextUI ui = comp.getUI();
				r1 = ui.modelToView(comp, getDot());
				g = g.create();
				g.setColor(comp.getForeground());
				g.setXORMode(comp.getBackground());
				g.fillRect(r1.x, r1.y, hexinfo.getFontWidth(), r1.height);
				g.dispose();
			}
			catch (javax.swing.text.BadLocationException e) {
				;
			}
		}
	}


	/**
	 * Repaints the area covered by the caret.
	 */
	protected synchronized void damage(java.awt.Rectangle r) {
		if (r != null) {
			try {
				java.awt.Rectangle r2;
				JTextComponent comp = getComponent();
				javax.swing.plaf.TextUI ui = comp.getUI();
				r2 = ui.modelToView(comp, getDot());
				int width = r2.x - r.x;
				if (0 == width) {
					width = hexinfo.getFontWidth();
				}
				// Repaints one character width, though the stored width may differ.
				comp.repaint(r.x, r.y, hexinfo.getFontWidth(), r.height);
				x = r.x;
				y = r.y;
				this.width = width;
				height = r.height;
			}
			catch (javax.swing.text.BadLocationException e) {
				;
			}
		}
	}

	// Clamps the dot to the document bounds.
	private int calcDot(int dot) {
		if (dot < 0) {
			dot = 0;
		}
		else {
			// Offsets above the end position's offset are pulled back to it.
			int end = doc.getEndPosition().getOffset();
			if (dot > end) {
				dot = end;
			}
		}
		return dot;
	}

	private HexDocument doc = null;
	private HexInfo hexinfo = null;
}
