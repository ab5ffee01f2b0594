/*
 * Builds and splits internal client IDs of the form
 * serviceType.identityDomainName.serviceName.clientID. fromClientID joins the namespace's three
 * fields and the caller's ID with dots. The to* methods split on dots and pick one of the four
 * positions through toComponent.
 */
package oracle.cloud.messaging.util;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.common.Namespace;

public class ClientIDUtils {

	/**
	 * A null clientID raises IllegalArgumentException, while a null namespace or namespace field
	 * raises MessagingException; e.g. fields "s", "d", "n" with ID "c" give "s.d.n.c".
	 */
	public static String fromClientID(Namespace ns, String clientID)
			throws MessagingException {
		if (clientID == null)
			throw new IllegalArgumentException("ClientID is null.");
		if (ns == null)
			throw new MessagingException("Namespace is null.");
		String serviceType = ns.getServiceType();
		String identityDomainName = ns.getIdentityDomainName();
		String serviceName = ns.getServiceName();
		if (serviceType == null)
			throw new MessagingException("ServiceType is null.");
		if (identityDomainName == null)
			throw new MessagingException("IdentityDomainName is null.");
		if (serviceName == null)
			throw new MessagingException("ServiceName is null.");
		String fromClientID = serviceType + '.' + identityDomainName + '.'
				+ serviceName + '.' + clientID;
		return fromClientID;
	}

	public static String toClientID(String internalClientID)
			throws MessagingException {
		return toComponent(internalClientID, 3);
	}

	public static String toServiceType(String internalClientID)
			throws MessagingException {
		return toComponent(internalClientID, 0);
	}

	public static String toIdentityDomainName(String internalClientID)
			throws MessagingException {
		return toComponent(internalClientID, 1);
	}

	public static String toServiceName(String internalClientID)
			throws MessagingException {
		return toComponent(internalClientID, 2);
	}

	private static String toComponent(String internalClientID, int pos)
			throws MessagingException {
		if (internalClientID == null)
			throw new IllegalArgumentException("InternalClientID is null.");
		// Any part containing a dot changes the count, e.g. client ID "a.b" splits into five and
		// is rejected; split also drops trailing empty strings, so "s.d.n." gives three parts and
		// fails too.
		String[] components = internalClientID.split("\\.");
		if (components.length != 4)
			throw new MessagingException(
					"InternalClientID does not have enough components.");
		return components[pos];
	}

}
