/*
 * Reads one password credential from the credential store: the store is found through the JPS
 * service locator, then the entry under the fixed map ESS_MAP_NAME and the caller's key is fetched
 * inside a privileged block.
 */
package oracle.as.scheduler.util;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import oracle.security.jps.JpsException;
import oracle.security.jps.service.JpsServiceLocator;
import oracle.security.jps.service.ServiceLocator;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.credstore.PasswordCredential;

public class CSFUtils {
	/**
	 * Map name under which every key passed to getCredentialFromCredStore is looked up.
	 */
	static final String ESS_MAP_NAME = "oracle.ess.security";

	public static PasswordCredential getCredentialFromCredStore(
			final String csfKey) throws SecurityException,
			PrivilegedActionException, JpsException {

		String mapName = ESS_MAP_NAME;
		PasswordCredential pwCred = null;

		// get credential store
		ServiceLocator locator = JpsServiceLocator.getServiceLocator();
		final CredentialStore cs = (CredentialStore) locator.lookup(CredentialStore.class);

		// get credential
		pwCred = AccessController
				.doPrivileged(new PrivilegedExceptionAction<PasswordCredential>() {
					@Override
					public PasswordCredential run() throws CredStoreException {
						return (PasswordCredential) cs.getCredential(
								ESS_MAP_NAME, csfKey);
					}
				}, null);
		return pwCred;
	}
}
