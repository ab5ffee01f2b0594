package com.bea.wlxt.HexPanel;

/**
 * A somewhat low-level implementation of a character data buffer.
 * This class is to be used internally and is capable of doing some
 * low-level operations on character data it maintains internally.
 * Note that this implementation is designed for
 * use by single threads and is not fail-safe for usage by multiple
 * threads without external signaling be performed.
 *
 */
class CharDataBuffer implements java.io.Serializable {
    /**
     * Creates a buffer with the default initial
     * size of 100 characters.
     */
    public CharDataBuffer() {
        this(100);
    }

    /**
     * Creates a buffer with the desired
     * initial size.
     */
    public CharDataBuffer(int initSize) {
        data = new char[initSize];
    }

    /**
     * Appends one character to the buffer.
     */
    public void append(char c) {
        // Grows the array first so the write at usedLen cannot overflow.
        checkFreeLength(1);
        data[usedLen++] = c;
    }

    /**
     * Appends a string to the end of the buffer.
     */
    public void append(String s) {
        char[] buf = s.toCharArray();
        checkFreeLength(buf.length);
        System.arraycopy(buf, 0, data, usedLen, buf.length);
        usedLen += buf.length;
    }

    /**
     * Inserts one character into the buffer.
     */
    public void insert(int ofs, char c) throws javax.swing.text.BadLocationException {
        if ((ofs < 0) || (ofs > usedLen)) {
            throw new javax.swing.text.BadLocationException(validLocMsg(ofs), ofs);
        }
        checkFreeLength(1);
        if (ofs < usedLen) {
            // Shifts the tail right by one to open a slot at ofs; skipped when appending at the
            // end.
            System.arraycopy(data, ofs, data, ofs + 1, usedLen - ofs);
        }
        data[ofs] = c;
        usedLen++;
    }

    /**
     * Inserts a string into the buffer.
     */
    public void insert(int ofs, String s) throws javax.swing.text.BadLocationException {
        // ofs may equal usedLen, which appends.
        if ((ofs < 0) || (ofs > usedLen)) {
            throw new javax.swing.text.BadLocationException(validLocMsg(ofs), ofs);
        }
        char[] buf = s.toCharArray();
        checkFreeLength(buf.length);
        if (ofs < usedLen) {
            // Tail moves right by the string length before the string is copied in.
            System.arraycopy(data, ofs, data, ofs + buf.length, usedLen - ofs);
        }
        System.arraycopy(buf, 0, data, ofs, buf.length);
        usedLen += buf.length;
    }

    /**
     * Removes len characters starting at ofs.
     */
    public void remove(int ofs, int len) throws javax.swing.text.BadLocationException {
        // ofsEnd is inclusive, e.g. ofs 4, len 3 gives ofsEnd 6.
        int ofsEnd = ofs + len - 1;
        // A zero or negative len is rejected. The check lets ofsEnd equal usedLen, one past the
        // last used char.
        if ((len < 1) || (ofs < 0) || (ofsEnd > usedLen)) {
            throw new javax.swing.text.BadLocationException(validLocMsg(ofs, ofsEnd), ofs);
        }
        // Count of chars after the removed range that must slide left.
        int remLen = usedLen - ofsEnd - 1;
        if (remLen > 0) {
            System.arraycopy(data, ofsEnd + 1, data, ofs, remLen);
        }
        usedLen -= len;
    }

    /**
     * Deletes all characters in the buffer by marking
     * it as empty.
     */
    public void empty() {
        // Capacity is kept; only the used length is reset.
        usedLen = 0;
    }

    /**
     * Returns length of used character data in buffer.
     */
    public int length() {
        return usedLen;
    }

    /**
     * Returns the used portion of character data in a correctly
     * sized array.
     */
    public char[] getChars() {
        return getChars(0, usedLen);
    }

    /**
     * Returns the used portion of character data in a correctly
     * sized array, starting from the specified location.
     */
    public char[] getChars(int posStart) {
        return getChars(posStart, usedLen);
    }

    /**
     * Returns the used portion of character data in a correctly
     * sized array, starting from the specified location and
     * ending at the other specified location.
     */
    public char[] getChars(int posStart, int posEnd) {
        // posEnd is exclusive; bounds are not checked against usedLen, only against the array.
        int len = posEnd - posStart;
        char[] buf = new char[len];
        System.arraycopy(data, posStart, buf, 0, len);
        return buf;
    }

    /**
     * Returns the entire used portion of the buffer in a String.
     *
     */
    public String toString() {
        return toString(0, usedLen);
    }

    /**
     * Returns a substring of the used portion of the buffer in
     * a String.
     */
    public String toString(int posStart) {
        return toString(posStart, usedLen);
    }

    /**
     * Returns a substring of the used portion of the buffer in
     * a String.
     */
    public String toString(int posStart, int posEnd) {
        return new String(data, posStart, posEnd - posStart);
    }

    private String validLocMsg(int ofs) {
        return validLocMsg(ofs, ofs);
    }

    private String validLocMsg(int ofs, int ofsEnd) {
        StringBuffer msg = new StringBuffer("Invalid location [");
        if (ofs == ofsEnd) {
            msg.append(ofs + "");
        }
        else {
            msg.append(ofs + "-" + ofsEnd);
        }
        msg.append("] valid range is [0-" + usedLen + "]");
        return msg.toString();
    }

    private void checkFreeLength(int reqLen) {
        int len = data.length;
        int free = len - usedLen;
        if (free < reqLen) {
            // Capacity at least doubles, or grows to fit reqLen if that is more, e.g. 100 chars
            // with 250 requested becomes 350.
            char[] buf = new char[Math.max(len * 2, len + reqLen)];
            if (usedLen > 0) {
                System.arraycopy(data, 0, buf, 0, usedLen);
            }
            data = buf;
        }
    }

    private int usedLen = 0;
    private char[] data = null;
}
