package com.bea.alsb.debug.xml.internal;

import com.bea.alsb.debug.value.InvalidValueException;
import com.bea.alsb.debug.xml.IMessageValue;
import com.bea.alsb.debug.xml.IXMLValue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A single part of an ALSB WSDL message value.
 * 
 */
public class MessagePart implements IMessageValue.IPart {
    private String _name;
    private IXMLValue _value;

    /** creates from existing values */
    public MessagePart(String name, IXMLValue value) {
        _name = name;
        _value = value;
    }

    /** reads self from a byte stream */
    public MessagePart(DataInputStream stream)
        throws IOException, InvalidValueException {
        read(stream);
    }

    /** returns the name of this part */
    public String getName() {
        return _name;
    }

    /** returns the content of this part */
    public IXMLValue getContent() {
        return _value;
    }

    /** flattens this part */
    public String toString() {
        StringBuilder strbuf = new StringBuilder();
        strbuf.append("    part name: ").append(_name).append('\n');
        // _value must be non-null here and in write(); a part built with a null value throws
        // NullPointerException.
        strbuf.append("    part type: ").append(_value.xmlType()).append('\n');
        strbuf.append("    part value:\n");
        strbuf.append(_value.toString());
        return strbuf.toString();
    }

    /** writes self to the flat format */
    public void write(DataOutputStream stream)
        throws IOException {
        // The name comes first, then the XML value, matching read(); the content must be an
        // XMLValue for the cast.
        stream.writeUTF(_name);
        ((XMLValue)_value).write(stream);
    }

    /** reads self from the flat format */
    private void read(DataInputStream stream)
        throws IOException, InvalidValueException {
        // The content is read directly in the XMLValue format, with no null flag, model ID or type
        // before it.
        _name = stream.readUTF();
        _value = new XMLValue(stream);
    }
}
