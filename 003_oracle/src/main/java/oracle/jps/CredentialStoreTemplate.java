package oracle.jps;

import java.io.File;
import java.security.AccessControlException;
import java.util.HashMap;
import java.util.Locale;

import oracle.antcore.AntContext;
import oracle.security.jps.JpsContext;
import oracle.security.jps.internal.credstore.ssp.SspCredentialStore;
import oracle.security.jps.internal.credstore.ssp.SspCredentialStoreProvider;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialStore;

import org.apache.tools.ant.BuildException;

/**
 * 
 * A mini-template that helps developers work over a credential store without
 * having to sweat the details. It configures some critical system properties
 * and executes a simple operation against the credential store.
 * 
 * 
 */
public class CredentialStoreTemplate {
	public interface CredentialStoreOperation {

		public void execute(CredentialStore store) throws AccessControlException, CredStoreException, CredentialInvalidException;

		/**
		 * If this operation does not depend on any exceptions being thrown when
		 * acting on the credential-store, return true. For example, if we are
		 * adding a credential that is known to be valid, but not currently
		 * present, we know that an exception will only occur due to a serious
		 * bug.
		 * 
		 * @return true if this job need have no exceptions when run
		 */
		public boolean canContinueAfterCredStoreException();
	}

	private AntContext ac;
	private File jpsContext;
	private File cwallet = null;

	/**
	 * @param jpsContext
	 *            a properly formatted jps-config.xml file, in which all paths
	 *            are absolutely correct
	 */
	CredentialStoreTemplate(AntContext ac, File jpsContext) {
		this.ac = ac;
		this.jpsContext = jpsContext;
	}

	public CredentialStoreTemplate(AntContext ac, File file, File cwallet) {
		this(ac, file);
		this.cwallet = cwallet;
	}

	CredentialStoreTemplate() {
	}

	/**
	 * Runs the operation against the configured credential store.
	 * @param operation contains the logic to apply to a credential-store
	 */
	public void execute(CredentialStoreOperation operation) {

		ClassLoader loader = Thread.currentThread().getContextClassLoader();

		try {
			// This sets process-wide state and is not restored in finally. The property, and the
			// default locale set next, stay in effect after the call returns.
			System.setProperty("oracle.security.jps.config", jpsContext.getPath());
			Locale.setDefault(Locale.ENGLISH);

			ClassLoader newLoader = CWalletEditor.class.getClassLoader();
			ac.debug("reset context Classloader from " + loader + " to " + newLoader + " while jps executes");
			// The loader is swapped so JPS finds its classes through the loader that loaded
			// CWalletEditor. finally always puts back the caller's loader, even after a failure.
			Thread.currentThread().setContextClassLoader(newLoader);

			CredentialStore store = null;
			if (cwallet == null) {
				oracle.security.jps.JpsContextFactory ctxFactory = oracle.security.jps.JpsContextFactory.getContextFactory();

				JpsContext ctx = ctxFactory.getContext();

				store = ctx.getServiceInstance(CredentialStore.class);
			} else {
				SspCredentialStoreProvider provider = new SspCredentialStoreProvider();
				HashMap<String, String> properties = new HashMap<String, String>();
				// The SSP store is given the wallet's directory, not the wallet file.
				properties.put("location", cwallet.getParent());
				
				store = new SspCredentialStore(provider, "credstore_instance", properties);
			}

			operation.execute(store);

		} catch (Throwable t) {
			t.printStackTrace();
			// Every Throwable, including Errors, is printed and then either swallowed or wrapped,
			// depending on the operation.
			if (!operation.canContinueAfterCredStoreException()) {
				throw new BuildException(t);
			}
		} finally {
			ac.debug("reset context ClassLoader");
			Thread.currentThread().setContextClassLoader(loader);
		}

	}

}
