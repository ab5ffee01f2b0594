/*
 * Builds a Swing hex editor. A hex digit area and a text area sit side by side in a
 * ScrollablePanel and share one HexDocument. A JScrollPane wraps them, with an OffsetPanel as its
 * row header and an optional offset label below it. The document holds two hex digits per byte, so
 * a caret position counts nybbles and a byte position is half of it. Init creates every component
 * and field the other methods use. Resizing the scroll pane calls recalcSizes, which fits extra
 * bytes per line. A focus listener records the last focused area (activeArea), which the caret and
 * selection methods act on, and meta clicks send ContextRequestEvents to registered listeners.
 */
package com.bea.wlxt.HexPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.Caret;

public class HexPanel extends JPanel 
implements HexInfo, CaretListener, BinaryEditor, Serializable {

	public HexPanel()
	{
		// BorderLayout lets Init put the scroll pane in the centre and the offset label to the
		// south.
		super(new BorderLayout());
		Init();
	}
	
	/**
	 * Init replaces this document each time it runs, together with both areas, their carets and
	 * the container that listen to it.
	 */
	protected HexDocument document;
	JPanel container;
	JTextArea hexArea;
	JScrollPane scrollPanel;
       JViewport viewPort;
	AsciiArea textArea;
	OffsetPanel rowHeader;
	JPanel fillerPanel;
	JLabel currentOffset;

	/**
	 * Init reads this flag, so a rebuild keeps the last choice made through showOffsetDisplay.
	 */
	boolean showCurrentOffset = true;

	/**
	 * This value is the width of one unit in bytes; getNybbleOffset doubles it to get the unit
	 * size in nybbles.
	 */
	private int bytesPerChar = 1;
	private int	bytesPerLine = 8;
	/**
	 * Zero until the first recalcSizes, so getBytesPerLine returns the requested bytesPerLine
	 * until then.
	 */
	private int resizedBytesPerLine = 0;
	private int	visibleLines = 10;
	private int resizedVisibleLines = 0;

	private String displayCodepage = null;
	private Font displayFont = null;
	private FontMetrics fm;

	/**
	 * The hex or text area that last gained focus. Init starts it at the hex area.
	 */
	private Component activeArea = null;

	/**
	 * Works out how many lines and bytes per line fit the space inside comp, which is the scroll
	 * pane when comp is null. It then gives any spare width to the two areas as padding. The
	 * preferred sizes are cleared first so both widths come from their content and not from
	 * earlier padding.
	 */
	private void recalcSizes(JComponent comp)
	{
		if ( null == comp )
			comp = scrollPanel;

		int fontHeight;
		fontHeight = getFontHeight();

		hexArea.setPreferredSize(null);
		textArea.setPreferredSize(null);

		Dimension d = comp.getSize();
		Insets inset = comp.getInsets();
		d.width -= inset.left + inset.right;
		d.height -= inset.top + inset.bottom;
		// The vertical scrollbar is always shown, so its width is never available to the content.
		d.width -= scrollPanel.getVerticalScrollBar().getSize().width;

		// Integer division keeps whole lines only: 200 px of height with a 16 px font gives 12
		// lines.
		resizedVisibleLines = d.height / fontHeight;
		resizedBytesPerLine = bytesPerLine;

		// now find out how many bytes can be displayed on a
		// scrolling view with a horizontal scrollbar.
		int width;
		int borders = 2;
		int sizedWidth = 0;  // size before adding to the next byte per line.
		// Each pass adds up the widths of the row header, both areas and the filler, plus 2 px of
		// border. While the total fits, it is recorded and one more byte per line is tried. The
		// loop ends only when the total reaches the available width.
		for(;;) {
			width = rowHeader.getPreferredSize().width+
					hexArea.getPreferredSize().width+
					textArea.getPreferredSize().width+
					fillerPanel.getSize().width + borders;
			if ( width >= d.width )
				break;
			else {
				sizedWidth = width;
				resizedBytesPerLine++;
			}
		}

		// The last increment made the total too wide, so this steps back to the last count that
		// fitted.
		resizedBytesPerLine--;
		int addHexWidth = 0;
		int addTextWidth = 0;
		// sizedWidth stays 0 when even the first count did not fit, and then no padding is added.
		// With 600 px available and 590 px used, the spare 10 px is split 5 to hex and 5 to text;
		// an odd remainder gives the extra pixel to the text area.
		if ( sizedWidth > 0 ) {
			int n = d.width - sizedWidth;
			addHexWidth = n / 2;
			addTextWidth = n - addHexWidth;
		}

		Dimension d2 = hexArea.getPreferredSize();
		d2.width += addHexWidth;
		// Both areas are made at least as tall as the viewport so they fill the visible space.
		d2.height = Math.max(d.height, d2.height);
		hexArea.setPreferredSize(d2);

		d2 = textArea.getPreferredSize();
		d2.width += addTextWidth;
		d2.height = Math.max(d.height, d2.height);
		textArea.setPreferredSize(d2);

		rowHeader.setSize(rowHeader.getPreferredSize());

		container.revalidate();
	}

	private Font calcFont()
	{
		Font curFont  = getFont();
		// Courier is monospaced, so every digit has the width that getFontWidth measures.
		return new Font("Courier",
		                curFont.getStyle(),
			        curFont.getSize()
				);
	}

	public void caretUpdate(CaretEvent e)
	{
		// Both areas report here and the dot counts nybbles. A dot of 21 shows "Current Offset: 10
		// (0xa)".
		int pos = e.getDot() / 2;
		currentOffset.setText("Current Offset: " + pos + " (0x" + Integer.toHexString(pos) + ")");
	}

	// Document Properties
	public int getBytesPerChar() { return bytesPerChar; }
	public void setbytesPerChar(int bytesPerChar)	{
		this.bytesPerChar = bytesPerChar;
		checkSizes();
	}

	public int getBytesPerLine() { 
		// Returns whichever is larger: the requested count or the count that recalcSizes found
		// fits.
		return Math.max(bytesPerLine, resizedBytesPerLine);
	}
		
	public void setBytesPerLine(int bytesPerLine) {
		this.bytesPerLine = bytesPerLine;

		// First wipe out the preferred size, then calculate.
		hexArea.setPreferredSize(null);
		textArea.setPreferredSize(null);
		checkSizes();
	}

	public int getByteOffset(int pos) {
		// Rounds pos down to the start of its unit. With bytesPerChar 1 the unit is 2 nybbles, so
		// pos 7 has nybble offset 1 and byte offset 6.
		return pos - getNybbleOffset(pos);
	}

	public int getNybbleOffset(int pos) {
		return pos % (bytesPerChar * 2);
	}

	public String getDisplayCodepage() { return displayCodepage; }

	/**
	 * Area 0 is the hex area; area 1 is the text area; any other value
	 * yields 0.
	 */
	public int getCurrentPosition(int area)
	{
		int pos=0;
		switch (area)
		{
			case 0:pos = hexArea.getCaret().getDot(); break;
			case 1:pos = textArea.getCaret().getDot(); break;
		}
		return pos;
	}

	public void toggleFocus()
	{
		// The caret position is copied first, so the area that takes focus starts at the same
		// nybble.
		if ( hexArea.hasFocus() )
		{
			textArea.setCaretPosition(hexArea.getCaretPosition());
			textArea.requestFocus();
		}
		else
		{
			hexArea.setCaretPosition(textArea.getCaretPosition());
			hexArea.requestFocus();
		}
	}

	public int getFontHeight() {
		// A zero height means the metrics are not usable yet. Init then rebuilds the whole panel
		// and fetches the metrics again.
		if ( 0 == fm.getHeight() )
			Init();
		return fm.getHeight();
	}

	public int getFontWidth() { return fm.stringWidth("0"); }
	public int getFontAscent() { return fm.getAscent(); }

	public int getVisibleLines() {
		return Math.max(visibleLines,resizedVisibleLines);
	}

	public int getCurrentLines() {
		// Nybbles are halved to bytes, divided by bytes per line, and one is added. An end offset
		// of 33 with 8 bytes per line gives 16/8+1 = 3 lines.
		return document.getEndPosition().getOffset()/2/(getBytesPerLine()) + 1;
	}
	

	public HexDocument getDocument() { return document; }
	public SearchableDocument getSearchableDocument() { return document; }

	/**
	 * Keeps each area's current preferred width, including padding from recalcSizes, and raises
	 * its height to the natural height when that is larger. The document listener in
	 * ScrollablePanel and several setters call it after the content changes.
	 */
	public void checkSizes()
	{
		// hack: ensure all components are the same size.
		Dimension d = textArea.getPreferredSize();
		textArea.setPreferredSize(null);
		Dimension d1 = textArea.getPreferredSize();
		d.height = Math.max(d.height, d1.height);
		textArea.setPreferredSize(d);

		d = hexArea.getPreferredSize();
		hexArea.setPreferredSize(null);
		d1 = hexArea.getPreferredSize();
		d.height = Math.max(d.height, d1.height);
		hexArea.setPreferredSize(d);

		rowHeader.setSize(rowHeader.getPreferredSize());
		container.revalidate();

	}

	public void repaint() {
		super.repaint();
	}

	public void setVisibleLines(int visibleLines)
	{
		this.visibleLines = visibleLines;
		hexArea.setPreferredSize(null);
		textArea.setPreferredSize(null);
		checkSizes();
	}

	public void setText(String text)
	{
		// The hex area's text goes into the shared document, so the text area shows the same
		// bytes.
		hexArea.setText(text);
		// The caret goes back to 0 before the sizes are recalculated against the scroll pane.
		setCaretPosition(0);
		recalcSizes(null);
	}

	public int getCaretPosition()
	{
		if (hexArea == activeArea)
			return hexArea.getCaretPosition();
		else
			return textArea.getCaretPosition();
	}

	public void setCaretPosition(int pos)
	{
		hexArea.setCaretPosition(pos);
		// The custom carets also get setDot, so their own dot matches the text position.
		hexArea.getCaret().setDot(pos);
		textArea.setCaretPosition(pos);
		textArea.getCaret().setDot(pos);
	}

	public int getBytePosition()
	{
		int position;
		// The active area's nybble position is halved, so both digits of a byte give the same byte
		// index.
		if (hexArea == activeArea)
			position = hexArea.getCaretPosition() / 2;
		else
			position = textArea.getCaretPosition() / 2;
		return position;
	}

	public void setBytePosition(int position) {
		// A byte index becomes a nybble position: byte 5 becomes position 10 in both areas.
		hexArea.setCaretPosition(position * 2);
		textArea.setCaretPosition(position * 2);
	}

	public boolean hasSelection() {
		JTextArea activeTextArea = textArea;
		if (activeArea == hexArea)
			activeTextArea = hexArea;
		int length = activeTextArea.getSelectionEnd() - activeTextArea.getSelectionStart();
		if (length > 0) return true;
		else return false;
	}

	/**
	 * Start and end are byte indexes. For start 2 and end 5, the nybble start is 4 and the end is
	 * (5-1)*2 = 8, capped at the document length. The hex area then selects 4 to 9 and the text
	 * area 4 to 8.
	 */
	public void setSelection(int start, int end) {
		int docEnd = getDocument().getLength(); // in nybbles
		int selectionStart = start * 2; // convert to nybble
		int selectionEnd = (end - 1) * 2;
		selectionEnd = Math.min(selectionEnd, docEnd);
		if (activeArea == hexArea) {
			hexArea.setSelectionStart(selectionStart);
			hexArea.setSelectionEnd(selectionEnd + 1);
		} else {
			textArea.setSelectionStart(selectionStart);
			textArea.setSelectionEnd(selectionEnd);
		}
	}		

	public boolean isHexOffsetDisplay()
	{
		return rowHeader.isHexMode();
	}

	public void setHexOffsetDisplay()
	{
		rowHeader.setHexMode(true);
	}

	public boolean isDecimalOffsetDisplay()
	{
		return !rowHeader.isHexMode();
	}

	public void setDecimalOffsetDisplay()
	{
		rowHeader.setHexMode(false);
	}

	public byte[] getBytes() {
		int length = document.getLength();
		if (0 == length) return (new byte[0]);
		byte[] data = new byte[length / 2];
		String hexText = document.getText();
		// Each pair of digits makes one byte, so "4a" gives 4*16+10 = 74.
		for (int i = 0; i < length; i+= 2) {
			char c1 = hexText.charAt(i);
			char c2 = hexText.charAt(i + 1);
			int intValue = Character.digit(c1, 16) * 16 + Character.digit(c2, 16);
			data[i / 2] = (byte) (intValue & 0xff);
		}
		return data;
	}

	public void setBytes(byte[] data) {
		String hexText = convertByteArrayToString(data);
		setText(hexText);
	}
	
	public void setBytes(byte[] data, String encoding) {
		setBytes(data); // XXX: how do I use the encoding?
	}
	
	public boolean isEmpty() {
		if (document.getLength() != 0) {
			return false;
		} else return true;
	}

	public boolean isAsciiDisplay() {
		return textArea.isAsciiDisplay();
	}

	public void setAsciiDisplay() {
		textArea.setAsciiDisplay();
		textArea.repaint();
	}
	
	public boolean isEbcdicDisplay() {
		return textArea.isEbcdicDisplay();
	}

	public void setEbcdicDisplay() {
		textArea.setEbcdicDisplay();
		textArea.repaint();
	}		

	public void showOffsetDisplay(boolean showOK)
	{
			showCurrentOffset = showOK;
			// The label is removed first so that showing it again never adds it twice.
			remove(currentOffset);
			if ( showOK )
				add(currentOffset, BorderLayout.SOUTH);
	}

	public void requestFocus() {
		// Focus goes to the last active area and not to the panel itself.
		activeArea.requestFocus();
	}

	public boolean editorHasFocus() {
		boolean  editorHasFocus = false;

		if ( hexArea.hasFocus() )
			editorHasFocus  = true;
		else if ( textArea.hasFocus() )
			editorHasFocus  = true;

		return editorHasFocus;
	}

	public void cut()
	{
		// Nothing happens when neither area has focus.
		if ( hexArea.hasFocus() )
			hexArea.cut();
		else if ( textArea.hasFocus() )
			textArea.cut();
	}

	public void copy()
	{
		if ( hexArea.hasFocus() )
			hexArea.copy();
		else if ( textArea.hasFocus() )
			textArea.copy();
	}

	public void paste()
	{
		if ( hexArea.hasFocus() )
			hexArea.paste();
		else if ( textArea.hasFocus() )
			textArea.paste();
	}

	public void addContextRequestListener(ContextRequestListener listener)
	{
		contextListenerList.add(ContextRequestListener.class, listener);
	}
	 
	public void removeContextRequestListener(ContextRequestListener listener)
	{
		contextListenerList.remove(ContextRequestListener.class, listener);
	}
	    

	private static final char[] hexDigit = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
	};
	
	/**
	 * Produces two lowercase digits per byte. Masking with 0xff makes byte -1 into 255, which
	 * gives "ff".
	 */
	private String convertByteArrayToString(byte[] bytes) {
		int len = bytes.length;
		StringBuffer data = new StringBuffer(len * 2);
		for (int i = 0; i < len; i++) {
			int n = bytes[i] & 0xff;
			data.append(hexDigit[n >>> 4]);
			data.append(hexDigit[n & 0xf]);
		}
		return data.toString();
	}
	

	/**
	 * Only the two editing areas update activeArea. focusLost does nothing, so the last area keeps
	 * the role after focus moves elsewhere.
	 */
	private class ChildFocusListener implements FocusListener, Serializable {
		public void focusGained(FocusEvent e) {
			Component c = e.getComponent();
			if ( c == hexArea || c == textArea )
				activeArea = e.getComponent();
		}
		public void focusLost(FocusEvent e) {

		}
	}

	private EventListenerList contextListenerList =
		new EventListenerList();

	private class ChildMouseListener extends MouseAdapter implements java.io.Serializable {
		public void mouseClicked(MouseEvent e) { 

			// Only clicks with the meta modifier are handled; AWT also sets this modifier for the
			// right mouse button.
			if ( 0 == (e.getModifiers() & Event.META_MASK) )
				return;
			if ( 0 == contextListenerList.getListenerCount() )
				return;

			Component comp = e.getComponent();
			int area;

			// translate the point position to the panel coords
			Point childLoc = comp.getLocationOnScreen();
			Point parentLoc = getLocationOnScreen();
			// The click point is moved from child coordinates into this panel's coordinates by
			// adding the child's screen offset from the panel.
			parentLoc.x = childLoc.x - parentLoc.x + e.getPoint().x;
			parentLoc.y = childLoc.y - parentLoc.y + e.getPoint().y;

			// The area codes here are 0 for the offset header, 1 for the hex area and 2 for
			// anything else. These are not the same codes that getCurrentPosition takes.
			if ( comp instanceof OffsetPanel )
				area = 0;
			else if ( comp instanceof HexArea )
				area = 1;
			else
				area = 2;

			ContextRequestEvent cre =
			new ContextRequestEvent(HexPanel.this,area,parentLoc);

			Object[] listener = contextListenerList.getListenerList();
			// getListenerList holds class and listener objects in turn, and the instanceof test
			// skips the class entries.
			for ( int i=0; i<listener.length; i++ )
				if ( listener[i] instanceof ContextRequestListener )
					((ContextRequestListener)listener[i]).contextRequest(cre);
		}
	}

	private void Init()
	{
		// Clears earlier children, because Init runs again when getFontHeight finds zero-height
		// metrics.
		removeAll();

		displayFont = calcFont();
		fm = this.getFontMetrics(displayFont);

		document = new HexDocument(this);
		container = new ScrollablePanel(new BorderLayout(), this, document);

		ChildFocusListener childFocusListener =
			new ChildFocusListener();

		hexArea = new HexArea(document,this);
		activeArea = hexArea;
		// A custom caret replaces the default one but keeps its blink rate.
		Caret c = new HexCaret(document,this);
		c.setBlinkRate(hexArea.getCaret().getBlinkRate());
		hexArea.setCaret(c);
		hexArea.setFont(displayFont);
		hexArea.setUI(new HexUI(this));
		hexArea.addCaretListener(this);
		hexArea.addFocusListener(childFocusListener);
		container.add(hexArea,BorderLayout.WEST);

		fillerPanel = new JPanel();
		fillerPanel.setBorder(
			BorderFactory.createLineBorder(Color.black));

		container.add(fillerPanel,BorderLayout.CENTER);

		// The vertical scrollbar is always shown because recalcSizes always subtracts its width.
		scrollPanel = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		textArea = new AsciiArea(document,this);
		c = new AsciiCaret(document,this);
		c.setBlinkRate(textArea.getCaret().getBlinkRate());
		textArea.setCaret(c);
		textArea.setFont(displayFont);
		textArea.setUI(new AsciiUI(this));
		textArea.addCaretListener(this);
		textArea.addFocusListener(childFocusListener);
		JPanel p = new JPanel();
		p.add(textArea,BorderLayout.CENTER);
		container.add(textArea,BorderLayout.EAST);

		container.setBorder(
			BorderFactory.createLineBorder(Color.black));

		rowHeader = new OffsetPanel(this);
		rowHeader.setFont(displayFont);
		scrollPanel.setRowHeaderView(rowHeader);
		scrollPanel.setViewportView(container);
		add(scrollPanel,BorderLayout.CENTER);

		// need a panel to add area for status bars
		currentOffset = new JLabel("Current Offset: 0 (0x00)");
		currentOffset.setFont(displayFont);
		currentOffset.setForeground(Color.black);
		if ( showCurrentOffset )
			add(currentOffset,BorderLayout.SOUTH);

		// Register listeners
		ChildMouseListener ml =
			new ChildMouseListener();
		hexArea.addMouseListener(ml);
		textArea.addMouseListener(ml);
		rowHeader.addMouseListener(ml);

		// Each resize of the scroll pane refits lines and bytes per line to the new size.
		scrollPanel.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e)
			{
				JComponent comp = (JComponent)e.getComponent();
				recalcSizes(comp);
			}
		});

	}
}
