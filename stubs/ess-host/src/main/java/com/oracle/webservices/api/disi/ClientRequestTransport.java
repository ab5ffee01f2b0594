// Stand-in for the web services dispatch API, so that 041_scheduler runs here.
package com.oracle.webservices.api.disi;

import com.oracle.webservices.api.message.MessageContext;

/** Sends a request message and hands what comes back to the response transport. */
public interface ClientRequestTransport {
    void request(MessageContext requestContext, ClientResponseTransport responseTransport);
}
