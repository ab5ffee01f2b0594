package com.bea.alsb.debug.xml.internal;

import com.bea.alsb.debug.value.InvalidValueException;
import com.bea.alsb.debug.xml.IMessageValue;
import com.bea.alsb.debug.xml.XmlConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * An ALSB implementation of IMessageValue.
 * <p>
 * This class uses a simple flat form: the message name followed by the
 * part count and the parts.  Parts must be MessagePart instances to be
 * written.
 * 
 * @see IMessageValue
 * 
 */
public class MessageValue implements IMessageValue {
    private QName _name;
    private List<IPart> _parts;

    /** public constructor */
    public MessageValue(QName name, List<IPart> parts) {
        _name = name;
        _parts = parts;
    }

    /** constructor for flat file */
    public MessageValue(DataInputStream stream)
        throws IOException, InvalidValueException {
        read(stream);
    }

    /** returns the model used for ALSB values */
    public String modelID() {
        return XmlConstants.MODEL_ID;
    }

    /** returns the Value type for this object */
    public String type() {
        return IMessageValue.TYPE;
    }

    /** returns the message name */
    public QName getName() {
        return _name;
    }

    /** returns the part list */
    public List<IPart> getParts() {
        return _parts;
    }

    /** generates  a deep flatten of all my contents */
    public String toString() {
        StringBuilder strbuf = new StringBuilder();
        strbuf.append("message name: ").append(_name).append('\n');
        // _parts must be non-null; an empty list prints only the message name line.
        for(IPart part : _parts) {
            strbuf.append(part.toString()).append('\n');
        }
        return strbuf.toString();
    }

    /** writes self to the flat format */
    public void write(DataOutputStream stream)
        throws IOException {
        // The name is written as two UTF strings with no null flag, so _name must be non-null; a
        // QName with no namespace gives an empty namespace URI.
        stream.writeUTF(_name.getNamespaceURI());
        stream.writeUTF(_name.getLocalPart());
        // The count tells read() how many parts follow, since the format has no terminator.
        stream.writeInt(_parts.size());
        for(IPart part : _parts)
            ((MessagePart)part).write(stream);
    }

    /** reads self from the flat format */
    private void read(DataInputStream stream)
        throws IOException, InvalidValueException {
        // Java evaluates arguments left to right, so the namespace URI is read before the local
        // name, matching write().
        _name = new QName(stream.readUTF(), stream.readUTF());
        _parts = new ArrayList<IPart>();
        // A count of zero gives an empty list, and a negative count reads no parts.
        int count = stream.readInt();
        for(int i=0; i<count; i++)
            _parts.add(new MessagePart(stream));
    }
}
