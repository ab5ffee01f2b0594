package com.bea.wlxt.HexPanel;

import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
* A custom caret to be used with the hex document<BR>
*/

class AsciiCaret extends javax.swing.text.DefaultCaret implements DocumentListener, java.io.Serializable {
	public AsciiCaret(HexDocument doc, HexInfo hexinfo) {
		this.doc = doc;
		this.hexinfo = hexinfo;
		// Registering here means every insert or remove in the document moves this caret, even
		// ones made through another view.
		doc.addDocumentListener(this);
	}

	/**
	 * Attribute changes are ignored.
	 */
	public void changedUpdate(javax.swing.event.DocumentEvent e) {
	}


	/**
	 * Called when text is inserted into the document it is listening for
	 * changes on.  When this occurs the caret is reset so it points at the
	 * end of the text that was inserted.
	 */
	public void insertUpdate(javax.swing.event.DocumentEvent e) {
		// The dot lands just past the inserted text, e.g. inserting 3 chars at offset 10 puts it
		// at 13.
		int afterInsert = e.getOffset() + e.getLength();
		setDot(afterInsert);
	}


	/**
	 * Called when text is removed from the document it is listening for
	 * changes on.
	 */
	public void removeUpdate(javax.swing.event.DocumentEvent e) {
		// After a removal the dot sits where the removed range began.
		setDot(e.getOffset());
	}


	/**
	 * Mouse clicks are ignored.
	 */
	public void mouseClicked(java.awt.event.MouseEvent e) {
	}


	/**
	 * Renders the caret as a block when not in insert mode.
	 */
	public void paint(java.awt.Graphics g) {
		if (!isVisible()) return;
		if (doc.isInsertMode()) {
			super.paint(g);
		}
		else {
			try {
				java.awt.Rectangle r1;
				JTextComponent comp = getComponent();
				javax.swing.plaf.TextUI ui = comp.getUI();
				r1 = ui.modelToView(comp, getDot());
				// Drawing happens on a copy so the XOR mode and colour do not leak into the
				// caller's Graphics.
				g = g.create();
				g.setColor(comp.getForeground());
				g.setXORMode(comp.getBackground());
				// In overwrite mode the caret is a one-character-wide XOR block over the character
				// at the dot.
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
				// The repaint width is the gap from the old caret x to the current dot; when the
				// two match, one character width is used instead.
				int width = r2.x - r.x;
				if (0 == width) {
					width = hexinfo.getFontWidth();
				}
				comp.repaint(r.x, r.y, width, r.height);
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


	private HexDocument doc = null;
	private HexInfo hexinfo = null;
}
