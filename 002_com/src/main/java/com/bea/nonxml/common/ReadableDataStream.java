/*
 * Feeds an InputStream to the non-XML parser in chunks through a byte channel. createSource wraps
 * the stream, and createData does the first read into a 512000-byte buffer. Each getNext call then
 * reads more into the same or a larger buffer, keeping bytes from the reader's backup position
 * onward and leaving the position at the first unread byte. Once the channel has reported end of
 * stream, getNext throws NoMoreDataException.
 */
package com.bea.nonxml.common;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

public class ReadableDataStream
{
    public final static int MIN_MAP_FILESIZE = 1024*125;
    public final static int BUFSIZE = 512000;

    public static DataSource createSource(InputStream is)
        throws IOException
    {
	DataSource ret = null;
	ReadableByteChannel chan = Channels.newChannel(is);

	ret = new DataChannel(chan);
	return ret;
    }

    private static class DataChannel implements DataSource
    {
        private int _readEOF = 0;
        private ReadableByteChannel _chan;
        private ReadableDataBuffer _lastData;

        public DataChannel(ReadableByteChannel chan)
        {
            _chan = chan;
            _lastData = null;
        }

	public void close()
	{
	    try {
		if (_chan != null)
		    _chan.close();
	    } catch (IOException e) {}
	}

        public NonXMLDataSource createData()
            throws IOException
        {
            ByteBuffer databuf = ByteBuffer.allocate(BUFSIZE);
            databuf.mark();
            // One read may fill less than the whole buffer. A result of -1 marks the stream as
            // exhausted for getNext. The limit then becomes the number of bytes read and the
            // position returns to 0.
            _readEOF = _chan.read(databuf);
            databuf.limit(databuf.position());
            databuf.reset();

            _lastData = (ReadableDataBuffer)
                ReadableDataBuffer.createData(databuf, this);
            return _lastData;
        }

        public NonXMLDataSource getNext(int min_size)
            throws IOException
        {
            ByteBuffer lastBuf  = _lastData.getByteBuffer();
            ByteBuffer prev_buf = null;

            int  backup = 0 ;
            int  remainingbytes = 0;

            if (_readEOF == -1) {
                throw new NoMoreDataException();
            }
            remainingbytes = lastBuf.remaining();
            backup =  _lastData.getBackupPosition() ;

            // Make room for more data: use free space at the end, drop the
            // bytes before the backup position, or grow the buffer.
            if ((lastBuf.capacity() - lastBuf.limit()) > min_size) {
                lastBuf.position(lastBuf.limit());
                lastBuf.limit(lastBuf.capacity());
            } else {
                // Example: capacity 512000, limit 512000, position 511990 (10 unread bytes),
                // backup 300000 and min_size 100. compact moves bytes 300000..511999 to 0..211999,
                // the read appends at 212000, and the position ends at 211990, the first unread
                // byte.
                if (backup >= min_size) {
                    lastBuf.position(backup);
                    lastBuf.compact();
                    _lastData.resetByteBufferMarks();
                }
                else {
                    prev_buf = lastBuf;

                    prev_buf.position(backup);
                    // The buffer grows by the larger of BUFSIZE and min_size, and the copy starts
                    // at the backup position, so bytes before it are dropped here as well.
                    lastBuf = ByteBuffer.allocate(lastBuf.capacity() +
                        ((BUFSIZE > min_size) ? BUFSIZE : min_size));
                    lastBuf.mark();
                    lastBuf.put(prev_buf);
                    _lastData.resetByteBufferMarks();
                    _lastData.setByteBuffer(lastBuf);
                }
            }
            lastBuf.mark();
            _readEOF = _chan.read(lastBuf);
            if (_readEOF == -1) {
                lastBuf.limit(lastBuf.position());
                lastBuf.reset();
                // The position steps back remainingbytes from the start of the new data, so bytes
                // left unread before this call come first. At end of stream nothing was added, and
                // those bytes stay readable before the exception is thrown.
                lastBuf.position(lastBuf.position() - remainingbytes);
                throw new NoMoreDataException();
            }
            else {
                lastBuf.limit(lastBuf.position());
                lastBuf.reset();
                lastBuf.position(lastBuf.position() - remainingbytes);
            }
            return _lastData;
        }
    }
}
