package com.bea.nonxml.common;

import java.io.IOException;

/**
 * Where a reader's bytes come from: hands out the first buffer, refills it with at least
 * min_size more bytes, and is closed at the end.
 */
public interface DataSource
{
    public NonXMLDataSource createData() throws IOException;

    public NonXMLDataSource getNext(int min_size) throws IOException;

    public void close();
}
