/*
 * Unchecked exception that records the wanted count passed in by the thrower and returns it
 * unchanged.
 */
package com.bea.nonxml.common;

public class NotEnoughDataException extends RuntimeException
{
    private int _bytes;

    public NotEnoughDataException(int wanted_bytes)
    {
        _bytes = wanted_bytes;
    }

    public int getWantedBytes() { return _bytes; }
}
