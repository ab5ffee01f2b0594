package com.bea.wlxt.HexPanel;

import javax.swing.text.Document;

/** Specialized Document methods */
public interface SearchableDocument extends Document {
	/**
	 * @return -1 if was not found, otherwise the position byte index of the
	 * 	match. 
	 *  startPos: byte index where to start
	 *  findUp: direction of search
	 */
	int find(String matchString, int startPos, boolean findUp);
	/**
	 * @return the next nybble position to be skipped, for a byte dump.
	 */
	int calculateCaretPosition(int oldPos, boolean backwards, int count);

}
