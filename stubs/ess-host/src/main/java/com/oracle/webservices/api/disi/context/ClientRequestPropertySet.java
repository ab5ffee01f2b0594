// Stand-in for the web services dispatch API, so that 041_scheduler runs here.
package com.oracle.webservices.api.disi.context;

import java.util.List;
import java.util.Map;

import javax.xml.ws.BindingProvider;

/**
 * The request properties of a message context, read from and written to the context's map under
 * the standard names (endpoint address, SOAP action, request headers) or the addressing names below.
 */
public class ClientRequestPropertySet {
    public static final String ADDRESSING_MESSAGE_ID = "com.oracle.webservices.api.addressing.messageId";
    public static final String ADDRESSING_RELATES_TO = "com.oracle.webservices.api.addressing.relatesTo";
    public static final String ADDRESSING_REPLY_TO = "com.oracle.webservices.api.addressing.replyTo";
    public static final String ADDRESSING_FAULT_TO = "com.oracle.webservices.api.addressing.faultTo";
    public static final String SOAP_ACTION_URI = "javax.xml.ws.soap.http.soapaction.uri";
    public static final String REQUEST_HEADERS = "javax.xml.ws.http.request.headers";
    public static final String CONTENT_TYPE = "com.oracle.webservices.api.contentType";
    public static final String ACCEPT = "com.oracle.webservices.api.accept";

    private final Map<String, Object> m_context;

    public ClientRequestPropertySet(Map<String, Object> context) {
        m_context = context;
    }

    public String getEndpointAddress() {
        return (String) m_context.get(BindingProvider.ENDPOINT_ADDRESS_PROPERTY);
    }

    public void setEndpointAddress(String address) {
        put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, address);
    }

    /** @return the content type set, else that of a SOAP 1.1 message */
    public String getContentType() {
        Object type = m_context.get(CONTENT_TYPE);
        return type == null ? "text/xml; charset=utf-8" : (String) type;
    }

    /** @return the accepted types set, else those of a SOAP 1.1 exchange */
    public String getAccept() {
        Object accept = m_context.get(ACCEPT);
        return accept == null ? "text/xml, multipart/related" : (String) accept;
    }

    public String getSoapActionUri() {
        return (String) m_context.get(SOAP_ACTION_URI);
    }

    @SuppressWarnings("unchecked")
    public Map<String, List<String>> getTransportRequestHeaders() {
        return (Map<String, List<String>>) m_context.get(REQUEST_HEADERS);
    }

    public String getAddressingMessageId() {
        return (String) m_context.get(ADDRESSING_MESSAGE_ID);
    }

    public void setAddressingMessageId(String id) {
        put(ADDRESSING_MESSAGE_ID, id);
    }

    public String getAddressingRelatesTo() {
        return (String) m_context.get(ADDRESSING_RELATES_TO);
    }

    public void setAddressingRelatesTo(String id) {
        put(ADDRESSING_RELATES_TO, id);
    }

    public String getAddressingReplyTo() {
        return (String) m_context.get(ADDRESSING_REPLY_TO);
    }

    public void setAddressingReplyTo(String address) {
        put(ADDRESSING_REPLY_TO, address);
    }

    public String getAddressingFaultTo() {
        return (String) m_context.get(ADDRESSING_FAULT_TO);
    }

    public void setAddressingFaultTo(String address) {
        put(ADDRESSING_FAULT_TO, address);
    }

    private void put(String name, Object value) {
        if (value == null) {
            m_context.remove(name);
        } else {
            m_context.put(name, value);
        }
    }
}
