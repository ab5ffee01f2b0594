package com.bea.wlxt.HexPanel;

import java.awt.Component;

import javax.swing.text.Element;

/**
 * Draws the bytes of a HexDocument as characters, one cell per byte, in the ASCII or EBCDIC
 * code page of its AsciiArea; bytes without a printable character show as '.'.
 */
class AsciiView extends HexView
{
	AsciiView(Element elem, HexInfo info)
	{
		super(elem, info);
	}

	protected int cellsPerByte()
	{
		return 1;
	}

	protected int cellOf(int pos)
	{
		// One cell per byte, so both nybbles of a byte share a cell. With 16 bytes per line, pos
		// 37 is byte 18, which is cell 2.
		return (pos / 2) % hexinfo.getBytesPerLine();
	}

	protected String lineText(String nybbles)
	{
		Component host = getContainer();
		// The code page is read from the host on every paint, so a display switch shows on the
		// next repaint. Hosts that are not an AsciiArea get ASCII.
		boolean ebcdic = host instanceof AsciiArea && ((AsciiArea) host).isEbcdicDisplay();
		return AsciiArea.toChars(nybbles, ebcdic);
	}
}
