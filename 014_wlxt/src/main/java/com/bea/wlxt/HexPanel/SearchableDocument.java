package com.bea.wlxt.HexPanel;

import javax.swing.text.Document;

/** Specialized Document methods */
public interface SearchableDocument extends Document {
	/**
	 * @return -1 if was not found, otherwise the position byte index of the
	 * 	match. 
	 *  hexText: the text to find, as a string of hex digits
	 *  start: byte index where to start
	 *  forwards: true to search forward, false to search backward
	 */
	int find(String hexText, int start, boolean forwards);
	/**
	 * @return the next nybble position to be skipped, for a byte dump.
	 */
	int calculateCaretPosition(int origin, boolean forwards, int bytesToMove);

}
