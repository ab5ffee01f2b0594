/*
 * Models one debugger protocol packet and converts it to and from its byte form. A packet is
 * either a command, carrying a command set and command, or a reply, carrying an error code. The
 * two cases are told apart only by the reply bit in the flags byte. Command packets take a new id
 * from a process-wide counter. Replies get their id from the caller, and the raw-bytes constructor
 * decodes it.
 */
package com.bea.alsb.debug.internal.protocol;

import java.io.IOException;

public class Packet {

    public Packet(short cmdSet, short cmd, byte[] data) {
        _id = uniqID();
        _cmdSet = cmdSet;
        _cmd = cmd;
        _data = data;
    }

    /**
     * The caller passes the id, so a reply can carry the id of the command it answers. The command
     * set and command keep their default of 0.
     */
    public Packet(int id, short errorCode, byte[] data) {
        // reply on command packet
        _id = id;
        _errorCode = errorCode;
        _data = data;
        _flags = FLAG_REPLY;
    }

    public Packet(byte[] rawPacket) throws IOException {
        // packet structure:
        // -- length (4)
        // -- id (4)
        // -- flags (1)
        // -- command set (1) and command (1), or error code (2) on reply
        // -- data (n)
        if (rawPacket.length < 11) {
            throw new IOException("packet is insufficient size");
        }

        {
            int b0 = rawPacket[0] & 0xff;
            int b1 = rawPacket[1] & 0xff;
            int b2 = rawPacket[2] & 0xff;
            int b3 = rawPacket[3] & 0xff;

            // The length is big-endian. For example, bytes 00 00 00 0E give 14, so the array must
            // be exactly 14 bytes long, which is 11 header bytes and 3 data bytes.
            int len = (b0 << 24 | b1 << 16 | b2 << 8 | b3 << 0);
            if (len != rawPacket.length) {
                throw new IOException("length size mis-match");
            }
        }

        {
            int b0 = rawPacket[4] & 0xff;
            int b1 = rawPacket[5] & 0xff;
            int b2 = rawPacket[6] & 0xff;
            int b3 = rawPacket[7] & 0xff;
            _id = (b0 << 24 | b1 << 16 | b2 << 8 | b3 << 0);
        }

        _flags = (short) (rawPacket[8] & 0xff);

        // Masking the flags to 0..255 before the test keeps the reply bit 128 from turning into a
        // negative value.
        if ((_flags & FLAG_REPLY) == FLAG_NONE) {
            _cmdSet = (short) (rawPacket[9] & 0xff);
            _cmd = (short) (rawPacket[10] & 0xff);
        }
        else {
            short b0 = (short) (rawPacket[9] & 0xff);
            short b1 = (short) (rawPacket[10] & 0xff);
            // Bytes 01 02 give 0x0102 = 258, and bytes FF FF give -1 after the cast to short.
            _errorCode = (short) ((b0 << 8) + (b1 << 0));
        }

        _data = new byte[rawPacket.length - 11];
        System.arraycopy(rawPacket, 11, _data, 0, _data.length);
    }

    public int id() {
        return _id;
    }

    public short cmdSet() {
        return _cmdSet;
    }

    public short cmd() {
        return _cmd;
    }

    public short flags() {
        return _flags;
    }

    public short errorCode() {
        return _errorCode;
    }

    public byte[] data() {
        return _data;
    }

    public byte[] toByteArray() {
        // Example: a command with id 5, set 0xa, command 1 and 3 data bytes gives len 14. The
        // bytes are 00 00 00 0E, then 00 00 00 05, then flags 00, then 0A 01, then the data. _data
        // must not be null.
        int len = 11 + _data.length;
        byte[] b = new byte[len];

        b[0] = (byte) ((len >>> 24) & 0xFF);
        b[1] = (byte) ((len >>> 16) & 0xFF);
        b[2] = (byte) ((len >>> 8) & 0xFF);
        b[3] = (byte) ((len >>> 0) & 0xFF);

        b[4] = (byte) ((_id >>> 24) & 0xFF);
        b[5] = (byte) ((_id >>> 16) & 0xFF);
        b[6] = (byte) ((_id >>> 8) & 0xFF);
        b[7] = (byte) ((_id >>> 0) & 0xFF);

        b[8] = (byte) _flags;

        if ((_flags & FLAG_REPLY) == FLAG_NONE) {
            b[9] = (byte) _cmdSet;
            b[10] = (byte) _cmd;
        }
        else {
            b[9] = (byte) ((_errorCode >>> 8) & 0xFF);
            b[10] = (byte) ((_errorCode >>> 0) & 0xFF);
        }

        if (_data.length > 0) {
            System.arraycopy(_data, 0, b, 11, _data.length);
        }
        return b;
    }

    /**
     * Synchronized so threads building command packets at the same time never get the same id. Ids
     * start at 1 and, like any int, wrap to negative after Integer.MAX_VALUE.
     */
    private static synchronized int uniqID() {
        return _uID++;
    }

    @Override
    public String toString() {
        StringBuilder strbuf = new StringBuilder();
        strbuf.append(" ID:").append(id());
        if ((flags() & FLAG_REPLY) == FLAG_NONE) {
            strbuf.append(" cmd set:").append(cmdSet());
            strbuf.append(" cmd:").append(cmd());
        }
        else {
            strbuf.append(" error code:").append(errorCode());
        }
        return strbuf.toString();
    }

    private static int _uID = 1;

    protected int _id; // packet id
    protected short _flags; // flags
    protected short _cmdSet; // command set
    protected short _cmd; // command
    protected short _errorCode; // error code, used in replies
    protected byte[] _data;

    public static final short FLAG_NONE = 0b0;
    /**
     * 128, the top bit of the flags byte. Written as a byte it is -128, and the reader restores it
     * by masking with 0xff.
     */
    public static final short FLAG_REPLY = 0b10000000;
}
