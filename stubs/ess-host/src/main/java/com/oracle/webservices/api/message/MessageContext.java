// Stand-in for the web services dispatch API, so that 041_scheduler runs here.
package com.oracle.webservices.api.message;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

import com.oracle.webservices.api.disi.context.ClientRequestPropertySet;

/**
 * A message on its way: the SOAP message (null for an empty one) and the properties set for it.
 * writeTo() writes the message with the WS-Addressing headers its property set names.
 */
public class MessageContext extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
    private static final String WSA_NS = "http://www.w3.org/2005/08/addressing";

    private final transient SOAPMessage m_message;
    private final transient ClientRequestPropertySet m_properties = new ClientRequestPropertySet(this);

    public MessageContext(SOAPMessage message) {
        m_message = message;
    }

    /** @return the message, or null for an empty one */
    public SOAPMessage getAsSOAPMessage() {
        return m_message;
    }

    /** @return the view of this context of the given type */
    public <T> T getSatellite(Class<T> type) {
        if (type.isInstance(m_properties)) {
            return type.cast(m_properties);
        }
        throw new IllegalArgumentException("No satellite of type " + type.getName());
    }

    /** Writes the message (nothing for an empty one), with the addressing headers set for it. */
    public void writeTo(OutputStream out) throws IOException {
        if (m_message == null) {
            return;
        }
        try {
            SOAPHeader header = m_message.getSOAPHeader();
            if (header == null) {
                header = m_message.getSOAPPart().getEnvelope().addHeader();
            }
            addHeader(header, "To", m_properties.getEndpointAddress(), false);
            addHeader(header, "Action", m_properties.getSoapActionUri(), false);
            addHeader(header, "MessageID", m_properties.getAddressingMessageId(), false);
            addHeader(header, "RelatesTo", m_properties.getAddressingRelatesTo(), false);
            addHeader(header, "ReplyTo", m_properties.getAddressingReplyTo(), true);
            addHeader(header, "FaultTo", m_properties.getAddressingFaultTo(), true);
            m_message.saveChanges();
            m_message.writeTo(out);
        } catch (SOAPException e) {
            throw new IOException(e);
        }
    }

    private static void addHeader(SOAPHeader header, String name, String value, boolean endpoint) throws SOAPException {
        if (value == null || header.getChildElements(new QName(WSA_NS, name)).hasNext()) {
            return;
        }
        javax.xml.soap.SOAPElement e = header.addChildElement(new QName(WSA_NS, name, "wsa"));
        if (endpoint) {
            e = e.addChildElement(new QName(WSA_NS, "Address", "wsa"));
        }
        e.addTextNode(value);
    }
}
