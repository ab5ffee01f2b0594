/*
 * Serializes debugger values into an in-memory buffer, which becomes a packet payload through
 * toByteArray. Each write method emits the same field order that PacketInputStream's matching read
 * method expects, so a change to one side must be made on the other too.
 */
package com.bea.alsb.debug.internal.protocol;

import com.bea.alsb.debug.IException;
import com.bea.alsb.debug.IExceptionType;
import com.bea.alsb.debug.ILocation;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

public class PacketOutputStream extends DataOutputStream {
    public PacketOutputStream() {
        super(new ByteArrayOutputStream());
    }

    public void writeLocation(ILocation location) throws IOException {
        writeUTF(location.modelID());
        writeUTF(location.ref().type());
        writeUTF(location.ref().name());
        writeAttributes(location.attributes());
    }

    public void writeAttributes(Map<String, String> attributes)
            throws IOException {
        // Writes the entry count first, so the reader knows how many key/value pairs follow.
        writeInt(attributes.size());
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            writeUTF(e.getKey());
            writeUTF(e.getValue());
        }
    }

    public void writeExceptionType(IExceptionType et) throws IOException {
        writeUTF(et.modelID());
        writeUTF(et.type());
    }

    public void writeException(IException ex) throws IOException {
        writeExceptionType(ex.type());
        // writeUTF does not accept null, so a missing message or stack trace is sent as an empty
        // string and is read back as "" rather than null.
        writeUTF(nonnull(ex.message()));
        writeUTF(nonnull(ex.stacktrace()));
    }

    /**
     * Flushing first makes sure buffered bytes reach the ByteArrayOutputStream. The result is a
     * copy, so later writes do not change an array that has already been returned.
     */
    public byte[] toByteArray() throws IOException {
        flush();
        return ((ByteArrayOutputStream) out).toByteArray();
    }

    private String nonnull(String txt) {
        return txt == null ? "" : txt;
    }
}
