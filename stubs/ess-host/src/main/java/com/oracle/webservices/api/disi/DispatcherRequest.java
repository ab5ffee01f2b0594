// Stand-in for the web services dispatch API, so that 041_scheduler runs here.
package com.oracle.webservices.api.disi;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

import com.oracle.webservices.api.message.MessageContext;

/**
 * Sends request messages to one port through the transport its ClientTransportFeature names; the
 * future is done when the transport has given the response (or failure) to the DispatcherResponse.
 */
public class DispatcherRequest {
    private final String m_endpointAddress;
    private final MessageFactory m_factory;
    private final WebServiceFeature[] m_features;

    DispatcherRequest(String endpointAddress, MessageFactory factory, WebServiceFeature[] features) {
        m_endpointAddress = endpointAddress;
        m_factory = factory;
        m_features = features == null ? new WebServiceFeature[0] : features.clone();
    }

    /** @return a request context for the message, addressed to the port */
    public MessageContext createContext(SOAPMessage message) {
        MessageContext context = new MessageContext(message);
        context.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, m_endpointAddress);
        return context;
    }

    /** @throws WebServiceException when no ClientTransportFeature was given */
    public Future<?> request(MessageContext requestContext, DispatcherResponse response) {
        ClientRequestTransport transport = null;
        for (WebServiceFeature f : m_features) {
            if (f instanceof ClientTransportFeature && f.isEnabled()) {
                transport = ((ClientTransportFeature) f).getTransport();
            }
        }
        if (transport == null) {
            throw new WebServiceException("No client transport feature for " + m_endpointAddress);
        }
        CompletableFuture<Void> done = new CompletableFuture<>();
        ClientRequestTransport t = transport;
        CompletableFuture.runAsync(() -> t.request(requestContext, new ClientResponseTransport(response, m_factory, done)))
            .whenComplete((v, e) -> {
                if (e != null) {
                    done.completeExceptionally(e);
                }
            });
        return done;
    }
}
