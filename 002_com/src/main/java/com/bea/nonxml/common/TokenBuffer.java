/*
 * Grows an int buffer by BUFSIZE ints whenever a put overflows, and keeps a stack of saved
 * positions for backtracking. Values are written with put, setlimit turns the written span into
 * the readable span, and get reads them back, turning underflow into NotEnoughDataException.
 * setMark pushes the position, reset pops a mark and moves back to it, and clearMark pops without
 * moving.
 */
package com.bea.nonxml.common;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.IntBuffer;
import java.nio.InvalidMarkException;
import java.util.ArrayList;

/*
 * Growable int buffer with a stack of marks.
 */

public class TokenBuffer
{
    public static final int BUFSIZE = 32768;

    private IntBuffer _buffer;
    private ArrayList _markStack = new ArrayList();
    
    public TokenBuffer()
    {
        _buffer = IntBuffer.allocate(BUFSIZE);
        _buffer.mark();
        // A limit of 0 makes the first put overflow, so put's growth path supplies the writable
        // buffer.
        _buffer.limit(0);
    }
    
    public int get()
    {
	int val = -1;

	try {
            val = _buffer.get();
	} catch (BufferUnderflowException e) {
	    throw new NotEnoughDataException(4);
	}
	return val;
    }
    
    public TokenBuffer put(int val)
    {
	while (true) {
	    try {
		_buffer.put(val);
		break;
	    } catch (BufferOverflowException e) {
		IntBuffer prev_buf = _buffer;

		// The copy runs from 0 to the old limit, so the new buffer's position ends where the old
		// data ended and the retried put appends after it.
		prev_buf.position(0);
		_buffer = IntBuffer.allocate(_buffer.capacity() + BUFSIZE);
		if (_markStack.size() == 0) {
		    _buffer.mark();
		}
		_buffer.put(prev_buf);
	    }
	}
	return this;
    }

    public void setMark()
    {
	_markStack.add(new Integer(_buffer.position()));
    }

    public void reset()
    {
	int mark = (_markStack.isEmpty()) ? 0  :
	    ((Integer) _markStack.remove(_markStack.size()-1)).intValue();
	_buffer.position(mark);
    }

    public void compact()
    {
	_buffer.compact();
    }

    public void setlimit()  
    {
        // compact discards the buffer's mark, so reset can throw here; the position then falls
        // back to 0.
        _buffer.limit(_buffer.position());
        try {
            _buffer.reset();
        } catch (InvalidMarkException e) {
            _buffer.position(0);
        }
    }

    public void clearMark()
    {
        if (!_markStack.isEmpty()) {
            _markStack.remove(_markStack.size()-1);
        }
    }

    public int getBackupPosition()  // Position of the oldest mark on the stack
    {
        return (_markStack.isEmpty()) ? 0 :
            ((Integer) _markStack.get(0)).intValue();
    }
    
}
