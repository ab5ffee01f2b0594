// Stand-in for the web services dispatch API, so that 041_scheduler runs here.
package com.oracle.webservices.api.disi;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;

import com.oracle.webservices.api.message.MessageContext;

/** Takes the response of a request transport: makes its context and passes the outcome on. */
public class ClientResponseTransport {
    private final DispatcherResponse m_response;
    private final MessageFactory m_factory;
    private final CompletableFuture<Void> m_done;

    ClientResponseTransport(DispatcherResponse response, MessageFactory factory, CompletableFuture<Void> done) {
        m_response = response;
        m_factory = factory;
        m_done = done;
    }

    /** @return an empty response context */
    public MessageContext createContext() {
        return new MessageContext(null);
    }

    /** @return the context of the message read from the stream */
    public MessageContext createContext(InputStream in, String contentType) throws IOException {
        MimeHeaders headers = new MimeHeaders();
        headers.addHeader("Content-Type", contentType);
        try {
            return new MessageContext(m_factory.createMessage(headers, in));
        } catch (SOAPException e) {
            throw new IOException(e);
        }
    }

    public void response(MessageContext responseContext) {
        try {
            m_response.response(responseContext);
        } finally {
            m_done.complete(null);
        }
    }

    public void fail(Throwable cause, MessageContext responseContext) {
        try {
            m_response.fail(cause, responseContext);
        } finally {
            m_done.complete(null);
        }
    }
}
