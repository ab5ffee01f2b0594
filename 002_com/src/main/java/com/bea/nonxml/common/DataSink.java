package com.bea.nonxml.common;

/**
 * Where a writer's bytes go: hands out the buffer to write into, takes it when it is full, and is
 * closed at the end.
 */
public interface DataSink
{
    public NonXMLDataSink createData();

    /**
     * Called when the buffer from createData is full.
     */
    public void flushData();

    public void close();
}
