/*
 * Wraps an OutputStream as a DataSink whose data object is a WritableDataBuffer over a 32768-byte
 * heap buffer. Each flush of that buffer writes its contents to the stream's channel.
 */
package com.bea.nonxml.common;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;

/**
 * Static factory class for creating data objects.
 */
public class WritableDataStream {
    public static final int BUFSIZE=32768;   

    public static DataSink createSink(OutputStream os) {
        WritableByteChannel chan = Channels.newChannel(os);
        return new DataChannel(chan);
    }
	
   
    private static class DataChannel implements DataSink {
        private WritableByteChannel  _chan;
        private WritableDataBuffer   _data;

        public DataChannel(WritableByteChannel chan) {
            _chan = chan;
        }

        /**
         * createData must run before flushData, since flushData writes whichever buffer the
         * remembered data object currently holds.
         */
        public NonXMLDataSink createData() {
            ByteBuffer buf = ByteBuffer.allocate(BUFSIZE);
            return (_data = (WritableDataBuffer)WritableDataBuffer.createData(buf, this));
        }

        public void flushData() {
            try {
                _chan.write(_data.getByteBuffer());
            }
            catch (IOException e) {
                throw new DataWriteException(e);
            }
        }

        /**
         * An IOException from closing the channel is ignored.
         */
        public void close() {
            try {
                _chan.close();
            }
            catch (IOException e) {
            }
        }       
    }
}
