/*
 * Builds a MessagingService for a Namespace in two steps: getMessagingServiceManager picks a
 * MessagingServiceAdmin by the namespace's type, then the private getMessagingService picks the
 * service. A MessagingServiceNamespace goes to the REST admin and REST service. A namespace whose
 * class name ends in "RestNamespace" gets an admin loaded by reflection, and its service is chosen
 * from the provider named in that admin's connection properties. Any other namespace type is
 * rejected with a MessagingException.
 */
package oracle.cloud.messaging.client;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.admin.MessagingServiceAdmin;
import oracle.cloud.messaging.client.admin.RestMessagingServiceAdmin;
import oracle.cloud.messaging.client.admin.properties.BaseConnectionProperties;
import oracle.cloud.messaging.common.Credentials;
import oracle.cloud.messaging.common.Namespace;

public class MessagingServiceFactory {

	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static MessagingServiceFactory _instance = null;
	private static final Logger s_logger = Logger
			.getLogger(MessagingServiceFactory.class.getName());

	private MessagingServiceFactory() {
	}

	/**
	 * Factory instance getter.
	 * 
	 * @return this MessagingServiceFactory instance.
	 */
	public static MessagingServiceFactory getInstance() {
		if (_instance == null) {
			_instance = new MessagingServiceFactory();
		}
		return _instance;
	}

	/**
	 * Public entry point: the admin from the first step is passed into the second.
	 */
	public MessagingService getMessagingService(Namespace ns, Credentials c)
			throws MessagingException {

		MessagingServiceAdmin msm = this.getMessagingServiceManager(ns, c);

		return this.getMessagingService(msm, ns, c);
	}

	private MessagingServiceAdmin getMessagingServiceManager(Namespace ns, Credentials c)
			throws MessagingException {
		MessagingServiceAdmin msa = null;

		// Checked first because the next step calls ns.getClass().
		if (ns == null) {
			throw new MessagingException("Namespace may not be null.");
		}

		String nsClassName = ns.getClass().getName();

		// The instanceof test runs before the name test, so a MessagingServiceNamespace subclass
		// whose name ends in "RestNamespace" still takes the REST path.
		if ((ns instanceof MessagingServiceNamespace)) {
			return new RestMessagingServiceAdmin(ns, c);
		} else if (nsClassName.endsWith("RestNamespace")) {

			try {

				// Loaded by name at run time. Each reflection failure here is only printed,
				// leaving msa null, and that null is returned.
				Class dbImpl = Class
						.forName("oracle.cloud.messaging.client.admin.DbMessagingServiceAdmin");
				Constructor constructor = dbImpl.getConstructor(
						new Class[] { Namespace.class, Credentials.class });

				msa = (MessagingServiceAdmin) constructor.newInstance(ns, c);

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} else {
			throw new MessagingException("No supported Managers for " + ns);
		}
		return msa;
	}

	/**
	 * Factory method to return the appropriate MessagingService based on
	 * Namespace characteristics.
	 * 
	 * @param msm
	 *            the MessagingServiceAdmin providing configuration details
	 *            about the service and the MessagingService.
	 * @param ns
	 *            the Namespace details needed to start the right
	 *            MessagingService.
	 * @return MessagingService for interacting with the messaging service type
	 *         described by the Namespace.
	 * @throws MessagingException
	 */
	private MessagingService getMessagingService(MessagingServiceAdmin msm,
			Namespace ns, Credentials c) throws MessagingException {

		MessagingService moms = null;

		// For a REST namespace the service is built from the namespace and credentials alone; msm
		// is not consulted.
		if (ns instanceof MessagingServiceNamespace) {
			return new RestMessagingService((MessagingServiceNamespace) ns, c);
		} else {
			BaseConnectionProperties cp = msm.getServiceConnectionProperties();

			// Missing connection properties are logged as SEVERE and then thrown.
			if (cp == null) {
				String msg = "ConnectionProperties are null.";
				s_logger.log(Level.SEVERE, msg);
				throw new MessagingException(msg);
			}

			String provider = cp.getProvider();
			// The provider string is compared to the enum's toString ignoring case, so a
			// lower-case spelling still matches. Unlike the admin step, every reflection failure
			// here is wrapped and rethrown as MessagingException.
			if (ServiceProviders.ACTIVEMQ560.toString()
					.equalsIgnoreCase(provider)) {
				try {
					Class dbImpl = Class
							.forName("oracle.cloud.messaging.client.ActiveMQ560MessagingService");
					Constructor constructor = dbImpl.getConstructor(
							new Class[] { MessagingServiceAdmin.class,
									BaseConnectionProperties.class,
									Namespace.class, Credentials.class });

					moms = (MessagingService) constructor.newInstance(msm, cp,
							ns, c);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					throw new MessagingException(e);
				} catch (SecurityException e) {
					e.printStackTrace();
					throw new MessagingException(e);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
					throw new MessagingException(e);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					throw new MessagingException(e);
				} catch (InstantiationException e) {
					e.printStackTrace();
					throw new MessagingException(e);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					throw new MessagingException(e);
				} catch (InvocationTargetException e) {
					e.printStackTrace();
					throw new MessagingException(e);
				}
			}

			else if (ServiceProviders.WEBLOGIC11GJMS.toString().equalsIgnoreCase(provider)) {
				// no service for this provider; null is returned
			} else {
				// A null provider also ends here, since equalsIgnoreCase(null) is false, and the
				// message then reads "null".
				String msg = "Messaging Provider Type, " + provider +
						", is not known and therefore is not supported.";
				s_logger.log(Level.SEVERE, msg);
				throw new MessagingException(msg);
			}
		}

		return moms;

	}

}
