/*
 * Collects encoded output in a ByteBuffer and hands it to a DataSink whenever the buffer fills.
 * Each write method retries its put after flushData. flushData flips the buffer, lets the sink
 * drain it through getByteBuffer, then clears it for reuse. Strings go through a CharsetEncoder,
 * and numbers use a byte order chosen per call. A byte array larger than the whole buffer makes a
 * bigger buffer replace it.
 */
package com.bea.nonxml.common;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

public class WritableDataBuffer implements NonXMLDataSink {
    private ByteBuffer _buf;
    private DataSink _sink;

    private WritableDataBuffer() {
    }

    public ByteBuffer getByteBuffer() {
        return _buf;
    }

    private void setByteBuffer(ByteBuffer buf) {
        _buf = buf;
    }

    private void setSink(DataSink sink) {
        _sink = sink;
    }

    /**
     * The only way to build an instance, since the constructor is private. The sink must read
     * bytes through getByteBuffer, because the buffer object can be replaced later.
     */
    static NonXMLDataSink createData(ByteBuffer buf, DataSink sink) {
        WritableDataBuffer sbuf = null;
        sbuf = new WritableDataBuffer();
        sbuf.setByteBuffer(buf);
        sbuf.setSink(sink);
        return sbuf;
    }

    public void writeString(String data, CharsetEncoder encoder) {
        boolean done = false;
        // Resetting lets one encoder be reused across calls. An overflow result means the buffer
        // filled, so it is flushed and encoding resumes where the CharBuffer stopped. An underflow
        // result means all characters were consumed.
        encoder.reset();
        CharBuffer databuffer = CharBuffer.wrap(data.toCharArray());
		
        while (!done) {
            CoderResult result = encoder.encode(databuffer, _buf,
                                                true);
            if (result.isOverflow()) {
                flushData();
            }
            else if (result.isError()) {
                throw new DataMismatchException("Data is unmappable or malformed");
            }
            else {
                done = true;
            }
        }
        done = false;
        // The encoder may still hold trailing output after the last encode call, so that output is
        // flushed into the buffer too, emptying the buffer as often as needed.
        while (!done) {
            if (encoder.flush(_buf).isOverflow()) {
                flushData();
            }
            else {
                done = true;
            }
        }
       

    }

    public void writeBytes(byte[] bytes) {
        boolean done = false;
		
        while (!done) {
            try {
                _buf.put(bytes);
                done = true;
            }
            catch (BufferOverflowException e) {
                // The relative put writes nothing when too few bytes remain. If the array exceeds
                // the whole capacity, e.g. 40000 bytes into a 32768-byte buffer holding 100, a
                // 40100-byte buffer takes its place with the 100 bytes kept, so the retry fits
                // once the flush clears it.
                if (_buf.capacity() < bytes.length) {
                    ByteBuffer _tmp
                        = ByteBuffer.allocate(bytes.length + _buf.position());
                    _buf.flip();
                    _buf = _tmp.put(_buf);
                }
                flushData();
            }
        }
    }

    public void writeBytes(byte[] bytes, int offset, int length) {
        boolean done = false;
		
        while (!done) {
            try {
                _buf.put(bytes, offset, length);
                done = true;
            }
            catch (BufferOverflowException e) {
                if (_buf.capacity() < length) {
                    ByteBuffer _tmp
                        = ByteBuffer.allocate(length + _buf.position());
                    _buf.flip();
                    _buf = _tmp.put(_buf);
                }
                flushData();
            }
        }
    }

    public void writeByte(byte data) {
        boolean done = false;
        while (!done) {
            try {
                _buf.put(data);
                done = true;
            }
            catch (BufferOverflowException e) {
                flushData();
            }
        }
    }

    public void flushData() {
        _buf.flip();
        _sink.flushData();
        _buf.clear();
    }

    public void writeFloat(float data, ByteOrder byteorder) {
        // The caller's byte order applies to the buffer only for this value and is restored
        // afterwards, so other writes keep the buffer's own order.
        ByteOrder lastorder = _buf.order();
        _buf.order(byteorder);
        boolean done = false;
        while (!done) {
            try {
                _buf.putFloat(data);
                done = true;
            }
            catch (BufferOverflowException e) {
                flushData();
            }
        }
        _buf.order(lastorder);
    }

    public void writeDouble(double data, ByteOrder byteorder) {
        ByteOrder lastorder = _buf.order();
        _buf.order(byteorder);

        boolean done = false;
        while (!done) {
            try {
                _buf.putDouble(data);
                done = true;
            }
            catch (BufferOverflowException e) {
                flushData();
            }
        }
        _buf.order(lastorder);
    }
}
