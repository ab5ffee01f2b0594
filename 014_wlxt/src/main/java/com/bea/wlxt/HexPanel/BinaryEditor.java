package com.bea.wlxt.HexPanel;

import java.io.UnsupportedEncodingException;

/**
 * Offsets here come in two units: caret positions are character offsets, byte positions are byte
 * offsets.
 */
public interface BinaryEditor
{
    public abstract boolean isEmpty();

    /**
     * Returns the contents of this buffer as an array of bytes.
     */
    public abstract byte[] getBytes ();

    /**
     * Set the contents of this buffer from a byte array.
     */
    public abstract void setBytes (byte[] bytes);

    /**
     * Set the contents of this buffer from a byte array.
     */
    public abstract void setBytes(byte[] bytes, String encoding)
        throws UnsupportedEncodingException;

    public abstract SearchableDocument getSearchableDocument ();

    public abstract void setCaretPosition (int charOffset);

    public abstract int getCaretPosition ();

    public abstract int getBytePosition ();

    public abstract void setBytePosition (int byteOffset);

    public abstract void requestFocus ();

    /**
     * The units of start and end are set by each implementation.
     */
    public abstract void setSelection(int start, int end);

    public abstract boolean hasSelection();
}
