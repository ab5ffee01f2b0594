/*
 * Collects credential-store settings in a JpsConfigBuilder through setCWallet or setLdap.
 * getCredStoreTemplate then writes a jps-config.xml from those settings and returns a
 * CredentialStoreTemplate bound to that file.
 */
package oracle.jps;

import java.io.File;

import oracle.antcore.AntContext;

/**
 * Construct CredentialStoreTemplate for some particular
 * location of a cwallet or credential store.
 * 
 */
public class CredentialStoreFactory {

	protected final AntContext ac;
	protected JpsConfigBuilder builder;
	protected File jpsConfigFile = null;

	public CredentialStoreFactory(AntContext ac) {
		this.ac = ac;
		this.builder = new JpsConfigBuilder();
	}

	public void setCWallet(File cwallet) {
		System.out.println("use cwallet at " + cwallet);
		builder.createFileCredStoreType(cwallet);
	}

	public void setLdap(String principal, String credential, String ldapUrl, String farmName, String rootName) {
		builder.createLdapCredStoreType(principal, credential, ldapUrl, farmName, rootName);
	}

	/**
	 * 
	 * Prepares a CredentialStoreTemplate to work with the desired credential
	 * storage technology given.
	 */
	public CredentialStoreTemplate getCredStoreTemplate() {
		// Defaults to jps-config.xml in the Ant base directory unless setTmpJpsConfigLocation was
		// called before; the file is regenerated on every call.
		if (jpsConfigFile == null) {
			jpsConfigFile = new File(ac.getBaseDir(), "jps-config.xml");
		}
		writeJpsConfigFile(jpsConfigFile);
		// When a wallet was configured, the template also receives the wallet file.
		if (builder.hasCWallet()) {
			return new CredentialStoreTemplate(ac, jpsConfigFile, builder.getCWallet());
		}
		return new CredentialStoreTemplate(ac, jpsConfigFile);
	}

	private void writeJpsConfigFile(File file) {
		builder.generate();
		builder.write(file);
	}

	public void setTmpJpsConfigLocation(File tmpJpsConfigFile) {
		this.jpsConfigFile = tmpJpsConfigFile;
	}

}
