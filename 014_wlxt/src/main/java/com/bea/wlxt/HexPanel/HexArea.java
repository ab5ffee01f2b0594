/*
 * A text area edits a HexDocument as hex digits, with its sizing and byte-boundary mapping
 * supplied by a shared HexInfo. Typed characters are filtered to hex digits before being inserted,
 * while Tab, Delete and Insert are turned into focus switching, removal and mode toggling on key
 * release. Cut, copy and paste go through the system clipboard, using selection bounds first
 * snapped through HexInfo.getByteOffset.
 */
package com.bea.wlxt.HexPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;

/**
* The text area that displays the hex data<BR>
*/

class HexArea extends javax.swing.JTextArea implements java.io.Serializable {

	HexArea(HexDocument doc, HexInfo info) {
		super(doc);
		document = doc;
		hexinfo = info;
	}

	public Dimension getMinimumSize() {
		// Each byte takes three character cells across a line, so 16 bytes per line gives a
		// minimum width of 48 font widths plus the border insets.
		int bpl = hexinfo.getBytesPerLine() * 3;
		Insets inset = getBorder().getBorderInsets(this);
		return new Dimension((hexinfo.getFontWidth() * bpl) +
							 inset.left + inset.right,
							 (hexinfo.getFontHeight() * hexinfo.getVisibleLines()) +
							 inset.top + inset.bottom);
	}

	public Dimension getPreferredSize() {
		// A size set through setPreferredSize replaces the computed one for good, since nothing
		// here clears it.
		if (null != preferredSize) {
			return preferredSize;
		}
		int bpl = hexinfo.getBytesPerLine() * 3;
		getDocument();
		// The height covers whichever is larger, the visible line count or the current line count.
		int lines = Math.max(hexinfo.getVisibleLines(), hexinfo.getCurrentLines());
		Insets inset = getBorder().getBorderInsets(this);
		return new Dimension((hexinfo.getFontWidth() * bpl) +
							 inset.left + inset.right,
							 (hexinfo.getFontHeight() * lines) +
							 inset.top + inset.bottom);
	}

	public void setPreferredSize(Dimension size) {
		preferredSize = size;
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		try {
			// An Error thrown while handling mouse motion is swallowed, so dragging does not end
			// event processing.
			super.processMouseMotionEvent(e);
		}
		catch (java.lang.Error e1) {
			;
		}
	}

	protected void processKeyEvent(KeyEvent e) {
		int key = e.getKeyCode();

		// Test to see if the key pressed was a character.
		// If it was and if it is [0-9] ,[A-F] or [a-f]
		// and then insert it into the buffer.
		if (0 == key) {
			Document doc = getDocument();
			Caret c = getCaret();
			int origDot = c.getDot();
			String s = getHexChar(e.getKeyChar());
			try {
				if (null != s) {
					doc.insertString(c.getDot(), s, null);
					// The caret is set to one past where it stood before the insert, not to
					// wherever the insert left it.
					c.setDot(origDot + 1);
				}
			}
			catch (BadLocationException ex) {
				System.out.println("HexArea::processKeyEvent: " + ex.getMessage());
			}
			e.consume();
		}
		else {
			switch (key) {
			case KeyEvent.VK_BACK_SPACE:
			{
				// Backspace is ignored.
				e.consume();
				return;
			}
			case KeyEvent.VK_PAGE_UP:
			{
				if (e.isControlDown()) {
					e.consume();
					return;
				}
				break;
			}
			case KeyEvent.VK_TAB:
			{
				// Tab is consumed on press and release alike but acts only on release, so each
				// keystroke toggles focus once.
				e.consume();
				// This should only happen on a key release.
				if (KeyEvent.KEY_RELEASED == e.getID()) {
					hexinfo.toggleFocus();
				}
				return;
			}
			case KeyEvent.VK_DELETE:
			{
				e.consume();
				// This should only happen on a key release.
				if (KeyEvent.KEY_RELEASED == e.getID()) {
					try {
						int offset = getCaret().getDot();
						// The raw caret offset is mapped to its byte offset, and the two
						// characters starting there are removed.
						offset = hexinfo.getByteOffset(offset);
						document.remove(offset, 2);
					}
					catch (BadLocationException ex) {
						System.out.println("HexArea::processKeyEvent: " + ex.getMessage());
					}
				}
				return;
			}
			case KeyEvent.VK_INSERT:
			{
				e.consume();
				if (KeyEvent.KEY_RELEASED == e.getID()) {
					document.toggleInsertMode();
				}
				return;
			}
			default:
			{
				break;
			}
			}
			// Keys not handled above, such as the arrows, fall through to normal text area
			// handling.
			super.processKeyEvent(e);
		}
	}

	public void cut() {
		int start = getSelectionStart();
		// Despite its name, end holds the selection length, which is the value getText and remove
		// expect.
		int end = getSelectionEnd() - start;
		try {
			String selection = document.getText(start, end);
			putInClipboard(selection);
			document.remove(start, end);
		}
		catch (BadLocationException e) {
			;
		}
	}

	public void copy() {
		int start = getSelectionStart();
		int end = getSelectionEnd() - start;
		try {
			String selection = document.getText(start, end);
			putInClipboard(selection);
		}
		catch (BadLocationException e) {
			;
		}
	}

	public void paste() {
		Caret c = getCaret();
		int offset = c.getDot();
		offset = hexinfo.getByteOffset(offset);
		String textToPaste = getStringFromClipboard();
		if (textToPaste.length() > 0) {
			try {
				document.insertString(offset, textToPaste, null);
			}
			catch (BadLocationException e) {
				;
			}
		}
		// The caret moves past the pasted text, or stays at the mapped offset when the clipboard
		// held no text.
		c.setDot(offset + textToPaste.length());
	}

	public int getSelectionStart() {
		int start = super.getSelectionStart();
		int temp = hexinfo.getByteOffset(start);
		if (start != temp) {
			start = temp;
		}
		return start;
	}

	public int getSelectionEnd() {
		int end = super.getSelectionEnd();
		if (end != hexinfo.getByteOffset(end)) {
			// An end that is not on a byte boundary is replaced by the mapping of end + 1.
			end = hexinfo.getByteOffset(end + 1);
		}
		return end;
	}

	private void putInClipboard(String text) {
		java.awt.datatransfer.Clipboard clipboard =
			 java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
		StringSelection selection = new StringSelection(text);
		clipboard.setContents(selection, null);
	}

	private String getStringFromClipboard() {
		String text = "";
		java.awt.datatransfer.Clipboard clipboard =
			 java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable contents = clipboard.getContents(this);
		// An empty string comes back when the clipboard holds no string flavor or reading it
		// fails.
		if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				text = (String)contents.getTransferData(DataFlavor.stringFlavor);
			}
			catch (Exception e) {
				;
			}
		}
		return text;
	}

	private String getHexChar(char c) {
		// One reused char array holds the lowercased character, and each match returns a new
		// String built from it.
		charArr[0] = Character.toLowerCase(c);
		switch (charArr[0]) {
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
		case 'a':
		case 'b':
		case 'c':
		case 'd':
		case 'e':
		case 'f':
			return new String(charArr);
		default:
			return null;
		}
	}


	private char[] charArr = new char[1];
	private HexInfo hexinfo = null;
	private HexDocument document = null;
	private Dimension preferredSize;
}
