/*
 * Reads the structured values of a packet payload in the order that PacketOutputStream writes
 * them. Strings use DataInputStream's modified UTF-8, and each composite value is a fixed sequence
 * of these strings and ints. Reading past the end of the payload throws an EOFException.
 */
package com.bea.alsb.debug.internal.protocol;

import com.bea.alsb.debug.EXception;
import com.bea.alsb.debug.ExceptionType;
import com.bea.alsb.debug.Location;
import com.bea.alsb.debug.Ref;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PacketInputStream extends DataInputStream {

    public PacketInputStream(byte[] data) {
        super(new ByteArrayInputStream(data));
    }

    public Location readLocation() throws IOException {
        String modelID = readUTF();
        String type = readUTF();
        String name = readUTF();
        Ref ref = new Ref(type, name);
        // A location is a model id, a ref type, a ref name and then an attribute map, each read in
        // that order.
        Map<String, String> attributes = readAttributes();
        return new Location(modelID, ref, attributes);
    }

    public Map<String, String> readAttributes() throws IOException {
        // The map is an int count followed by that many key/value string pairs. A count of zero or
        // less gives an empty map, and for a repeated key the last value wins.
        int size = readInt();
        Map<String, String> attributes = new HashMap<String, String>();
        for (int i = 0; i < size; i++) {
            String key = readUTF();
            String value = readUTF();
            attributes.put(key, value);
        }
        return attributes;
    }

    public ExceptionType readExceptionType() throws IOException {
        String proj = readUTF();
        String tn = readUTF();
        return new ExceptionType(proj, tn);
    }

    /**
     * The exception type is two strings, then the message and the stack trace follow, so all four
     * strings must be consumed to keep the stream aligned.
     */
    public EXception readException() throws IOException {
        ExceptionType type = readExceptionType();
        String msg = readUTF();
        // stack trace is read but not kept
        readUTF();
        return new EXception(type, msg);
    }


}
