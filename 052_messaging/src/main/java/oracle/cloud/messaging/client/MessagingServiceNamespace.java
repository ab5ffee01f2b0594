/*
 * A namespace identified by a URI string, parsed through parseStringURI when constructed and again
 * after deserialization, with an optional java.net.Proxy. The proxy field is transient, and
 * writeObject and readObject save it by hand as its type followed, for non-DIRECT types, by its
 * address.
 */
package oracle.cloud.messaging.client;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.net.Proxy;
import java.net.SocketAddress;

import oracle.cloud.messaging.common.BaseNamespace;
import oracle.cloud.messaging.common.NamespaceException;

public class MessagingServiceNamespace extends BaseNamespace implements
		Serializable {

	private static final long serialVersionUID = 1000000L;
	private String _uri = null;
	private transient Proxy proxy = null;

	public MessagingServiceNamespace(String uri) throws NamespaceException {
		super();

		if (uri == null) {
			throw new IllegalArgumentException("uri == null");
		}

		_uri = uri;
		this.parseURI(_uri);
	}

	private void parseURI(String sUri) throws NamespaceException {
		this.parseStringURI(sUri);

	}

	public String asURIString() {
		return _uri;
	}

	public Proxy getProxy() {
		return proxy;
	}

	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public MessagingServiceNamespace setProxy(Proxy proxy) {
		this.proxy = proxy;
		return this;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(proxy == null ? null : proxy.type());
		// A DIRECT proxy is saved as its type alone; readObject maps it back to Proxy.NO_PROXY.
		if (proxy != null && proxy.type() != Proxy.Type.DIRECT) {
			out.writeObject(proxy.address());
		}
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {

		in.defaultReadObject();

		Proxy.Type type = null;
		try {
			// A stream that ends right after the default fields raises OptionalDataException with
			// eof set; that leaves type and proxy null.
			type = (Proxy.Type) in.readObject();
		} catch (OptionalDataException ode) {
			if (!ode.eof) {
				throw ode;
			}
		}
		if (type == Proxy.Type.DIRECT) {
			proxy = Proxy.NO_PROXY;
		} else if (type != null) {
			proxy = new Proxy(type, (SocketAddress) in.readObject());
		}

		try {
			// Rebuilds the parsed state from _uri; a parse failure surfaces as
			// IllegalStateException carrying the quoted URI.
			this.parseURI(_uri);
		} catch (NamespaceException nsexc) {
			throw new IllegalStateException("Bad URI: "
					+ (_uri == null ? "null" : "'" + _uri + "'"), nsexc);
		}
	}
}
