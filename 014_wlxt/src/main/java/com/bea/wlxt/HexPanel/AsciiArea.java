/*
 * Shows the bytes of a HexDocument as characters and edits them as characters. The document stores
 * two hex digits per byte, so every edit here turns characters into digits with toNybbles, and
 * display and copy turn digits back with toChars. HexInfo maps caret positions to byte offsets and
 * gives the font and line metrics for sizing. Selection bounds are widened to whole bytes, and the
 * ebcdic flag picks the code page both ways.
 */
package com.bea.wlxt.HexPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.io.UnsupportedEncodingException;

import javax.swing.text.BadLocationException;

/**
 * The text area that shows the bytes of the hex document as characters, in ASCII or EBCDIC, and
 * takes typed characters as bytes of that code page.
 */
class AsciiArea extends javax.swing.JTextArea implements java.io.Serializable {

	static final String ASCII = "US-ASCII";
	/**
	 * Java's charset name for the EBCDIC code page; US-ASCII above is the other choice.
	 */
	static final String EBCDIC = "Cp037";

	AsciiArea(HexDocument doc, HexInfo info) {
		super(doc);
		document = doc;
		hexinfo = info;
	}

	public boolean isAsciiDisplay() {
		return !ebcdic;
	}

	public void setAsciiDisplay() {
		ebcdic = false;
	}

	public boolean isEbcdicDisplay() {
		return ebcdic;
	}

	public void setEbcdicDisplay() {
		ebcdic = true;
	}

	/** The characters of hex-coded bytes; '.' for bytes with no printable character. */
	static String toChars(String nybbles, boolean ebcdic) {
		// A trailing odd digit is ignored: "414" gives one byte. A non-hex pair makes parseInt
		// throw NumberFormatException.
		int n = nybbles.length() / 2;
		byte[] bytes = new byte[n];
		for (int i = 0; i < n; i++) {
			bytes[i] = (byte) Integer.parseInt(nybbles.substring(i * 2, i * 2 + 2), 16);
		}
		String s;
		try {
			// In US-ASCII, a byte of 0x80 or more decodes to the replacement character, which the
			// filter below turns into '.'. For example, "41ff" gives "A.".
			s = new String(bytes, ebcdic ? EBCDIC : ASCII);
		}
		catch (UnsupportedEncodingException e) {
			s = new String(bytes);
		}
		StringBuffer sb = new StringBuffer(n);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Only 0x20 to 0x7e stay visible, so control characters also show as '.'.
			sb.append((c >= 0x20 && c < 0x7f) ? c : '.');
		}
		return sb.toString();
	}

	/** The hex digits of the bytes of text in the current code page. */
	private String toNybbles(String text) {
		byte[] bytes;
		try {
			// A character the code page cannot encode comes out as that charset's replacement
			// byte, '?' for US-ASCII.
			bytes = text.getBytes(ebcdic ? EBCDIC : ASCII);
		}
		catch (UnsupportedEncodingException e) {
			bytes = text.getBytes();
		}
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// The shift and mask treat the signed byte as unsigned: byte -1 gives 15 and 15, which
			// is "ff". forDigit yields lower-case digits.
			sb.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16));
			sb.append(Character.forDigit(bytes[i] & 0xf, 16));
		}
		return sb.toString();
	}

	public Dimension getMinimumSize() {
		Insets inset = getBorder() == null ? new Insets(0, 0, 0, 0) : getBorder().getBorderInsets(this);
		// One character cell per byte, so the width is the font width times bytes per line.
		return new Dimension(hexinfo.getFontWidth() * hexinfo.getBytesPerLine() + inset.left + inset.right,
			hexinfo.getFontHeight() * hexinfo.getVisibleLines() + inset.top + inset.bottom);
	}

	public Dimension getPreferredSize() {
		if (null != preferredSize) {
			return preferredSize;
		}
		// Height follows the larger of the visible and current line counts, so the area grows with
		// the document. A size given through setPreferredSize overrides this.
		int lines = Math.max(hexinfo.getVisibleLines(), hexinfo.getCurrentLines());
		Insets inset = getBorder() == null ? new Insets(0, 0, 0, 0) : getBorder().getBorderInsets(this);
		return new Dimension(hexinfo.getFontWidth() * hexinfo.getBytesPerLine() + inset.left + inset.right,
			hexinfo.getFontHeight() * lines + inset.top + inset.bottom);
	}

	public void setPreferredSize(Dimension size) {
		preferredSize = size;
	}

	protected void processKeyEvent(KeyEvent e) {
		int key = e.getKeyCode();
		// Key-typed events carry key code 0, which is VK_UNDEFINED; here they become one inserted
		// byte each.
		if (0 == key) {
			char ch = e.getKeyChar();
			// a typed printable character becomes one byte at the caret's byte
			if (ch >= 0x20 && ch != 0x7f) {
				int offset = hexinfo.getByteOffset(getCaret().getDot());
				try {
					document.insertString(offset, toNybbles(String.valueOf(ch)), null);
				}
				catch (BadLocationException ex) {
					System.out.println("AsciiArea::processKeyEvent: " + ex.getMessage());
				}
			}
			// Consumed even when nothing is inserted, so JTextArea never writes raw characters
			// into the hex document.
			e.consume();
			return;
		}
		switch (key) {
		case KeyEvent.VK_BACK_SPACE:
			// Backspace is swallowed and has no effect.
			e.consume();
			return;
		case KeyEvent.VK_TAB:
			e.consume();
			// Acting only on release makes one press-and-release toggle the focus once.
			if (KeyEvent.KEY_RELEASED == e.getID()) {
				hexinfo.toggleFocus();
			}
			return;
		case KeyEvent.VK_DELETE:
			e.consume();
			if (KeyEvent.KEY_RELEASED == e.getID()) {
				try {
					// Two positions are one byte: the byte at the caret is deleted.
					document.remove(hexinfo.getByteOffset(getCaret().getDot()), 2);
				}
				catch (BadLocationException ex) {
					System.out.println("AsciiArea::processKeyEvent: " + ex.getMessage());
				}
			}
			return;
		case KeyEvent.VK_INSERT:
			e.consume();
			if (KeyEvent.KEY_RELEASED == e.getID()) {
				document.toggleInsertMode();
			}
			return;
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_RIGHT:
			// one byte is two positions of the document
			e.consume();
			// Acting on press lets key repeat keep moving. The caret moves two positions from its
			// byte offset and is clamped to between 0 and the document length.
			if (KeyEvent.KEY_PRESSED == e.getID()) {
				int dot = hexinfo.getByteOffset(getCaret().getDot());
				dot += (key == KeyEvent.VK_LEFT) ? -2 : 2;
				getCaret().setDot(Math.max(0, Math.min(dot, document.getLength())));
			}
			return;
		default:
			super.processKeyEvent(e);
		}
	}

	public int getSelectionStart() {
		return hexinfo.getByteOffset(super.getSelectionStart());
	}

	public int getSelectionEnd() {
		int end = super.getSelectionEnd();
		// When end is not already the value getByteOffset gives, the byte offset of the next
		// position is used instead, so a partly selected byte is taken whole.
		if (end != hexinfo.getByteOffset(end)) {
			end = hexinfo.getByteOffset(end + 1);
		}
		return end;
	}

	public void cut() {
		// Copy runs first, while the selection still exists.
		copy();
		int start = getSelectionStart();
		try {
			document.remove(start, getSelectionEnd() - start);
		}
		catch (BadLocationException e) {
			;
		}
	}

	public void copy() {
		int start = getSelectionStart();
		try {
			// The clipboard gets the displayed characters, with '.' for unprintable bytes, not the
			// hex digits.
			String text = toChars(document.getText(start, getSelectionEnd() - start), ebcdic);
			java.awt.Toolkit.getDefaultToolkit().getSystemClipboard()
				.setContents(new StringSelection(text), null);
		}
		catch (BadLocationException e) {
			;
		}
	}

	public void paste() {
		int offset = hexinfo.getByteOffset(getCaret().getDot());
		String text = "";
		Transferable contents = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
		// A clipboard without text, or one that fails to give it, leaves text empty, so nothing is
		// inserted.
		if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			try {
				text = (String) contents.getTransferData(DataFlavor.stringFlavor);
			}
			catch (Exception e) {
				;
			}
		}
		if (text.length() > 0) {
			try {
				document.insertString(offset, toNybbles(text), null);
			}
			catch (BadLocationException e) {
				;
			}
		}
	}

	/**
	 * False means ASCII, so a new area shows ASCII.
	 */
	private boolean ebcdic = false;
	private HexInfo hexinfo = null;
	private HexDocument document = null;
	private Dimension preferredSize;
}
