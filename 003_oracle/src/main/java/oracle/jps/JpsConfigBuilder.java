/*
 * Builds a jps-config XML document in memory and writes it to a file. One of the create* methods
 * first picks a JpsConfigType, an inner-class strategy that says whether the stores are LDAP or
 * file based and which stores exist. generate() then asks that strategy which service providers,
 * service instances and default jpsContext to emit, and calls back into it to add each instance's
 * property children. write() serializes the result. The serviceProviders, serviceInstances and
 * jpsContexts fields are set only by generate(), so the add* helpers and write() depend on
 * generate() having run after a create* call.
 */
package oracle.jps;

import java.io.File;
import java.io.FileOutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class JpsConfigBuilder {
    /**
     * Container elements created fresh by each generate() call; the add* helpers append their
     * children here.
     */
    private Element serviceProviders;
    private Element serviceInstances;
    private Element jpsContexts;
    /**
     * The document that write() outputs; generate() replaces its root element, so calling
     * generate() twice leaves only the second tree.
     */
    private Document doc = new Document();
    /**
     * Every element built by this class is created in this namespace.
     */
    private Namespace ns = Namespace.getNamespace("http://xmlns.oracle.com/oracleas/schema/11/jps-config-11_1.xsd");
    /**
     * Set by one of the create* methods; generate() dereferences it with no null check, so a
     * create* call must come first.
     */
    private JpsConfigType jpsConfigType;

    JpsConfigBuilder() {
    }

    /**
     * Pretty-prints doc to outputFile; any failure is printed and rethrown as an unchecked
     * RuntimeException, so callers handle no checked exception.
     */
    void write(File outputFile) {
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        try {
            FileOutputStream out = new FileOutputStream(outputFile);
            outputter.output(doc, out);
            out.close();
        } catch(Exception e) {
            e.printStackTrace();
            throw(new RuntimeException("unable to write jps-config.xml"));
        }

    }

    // this method generates the XML for each serviceProvider, serviceInstance, and jpsContext based on the jpsConfigType that was passed in
    void generate() {
        // The three containers are added in a fixed order of providers, instances, then contexts;
        // the default attribute on jpsContexts names the context called default that is added
        // below.
        Element jpsConfig = new Element("jpsConfig", ns);
        doc.setRootElement(jpsConfig);
        serviceProviders = new Element("serviceProviders", ns);
        jpsConfig.addContent(serviceProviders);
        serviceInstances = new Element("serviceInstances", ns);
        jpsConfig.addContent(serviceInstances);
        jpsContexts = new Element("jpsContexts", ns);
        jpsContexts.setAttribute("default", "default");
        jpsConfig.addContent(jpsContexts);
        Element si;

        // The credential store is handled first, so its provider and instance come before the
        // policy store ones in the output. Both branches name the instance credstore_instance,
        // which the jpsContext entries below refer to.
        if (jpsConfigType.hasCredentialStore()) {
            if (jpsConfigType.isLdap()) {
                addServiceProvider("CREDENTIAL_STORE", "ldap.credentialstore.provider", "oracle.security.jps.internal.credstore.ldap.LdapCredentialStoreProvider");
                si = addServiceInstance("credstore_instance", "ldap.credentialstore.provider");
                jpsConfigType.populateLdapCredStoreAttributes(si);
            } else {
                addServiceProvider("CREDENTIAL_STORE", "credstoressp", "oracle.security.jps.internal.credstore.ssp.SspCredentialStoreProvider");
                si = addServiceInstance("credstore_instance", "credstoressp");
                // For file-based types this adds a single location property holding the wallet's
                // parent directory, e.g. a wallet of /ws/src/META-INF/cwallet.sso gives location
                // /ws/src/META-INF.
                jpsConfigType.populateLdapCredStoreAttributes(si);
            }
        }

        // The jpsContext is added in these branches rather than alongside each store because its
        // list of serviceInstanceRef entries depends on which stores exist.
        if (jpsConfigType.hasPolicyStore()) {
            if (jpsConfigType.isLdap()) {
                addServiceProvider("POLICY_STORE", "ldap.policystore.provider", "oracle.security.jps.internal.policystore.ldap.LdapPolicyStoreProvider");
                Element policyStoreInstance = addServiceInstance("policystore.ldap", "ldap.policystore.provider");
                jpsConfigType.populateLdapPolicyStoreAttributes(policyStoreInstance);
                // LdapPolicyStoreType, the only LDAP type with a policy store, also reports a
                // credential store, so this context lists both instances.
                addJpsContext("default", "credstore_instance", "policystore.ldap");
            } else {
                addServiceProvider("POLICY_STORE", "policystore.xml.provider", "oracle.security.jps.internal.policystore.xml.XmlPolicyStoreProvider");
                // The XML policy store instance gets the absolute path of the jazn-data file as
                // its location, so getJaznData() must be non-null on this branch.
                addServiceInstance("policystore.xml", "policystore.xml.provider", jpsConfigType.getJaznData().getAbsolutePath());
                // A FilePolicyStoreType built without a wallet reports no credential store, so its
                // context references only the policy store instance.
                if (jpsConfigType.hasCredentialStore()) addJpsContext("default", "credstore_instance", "policystore.xml");
                else addJpsContext("default", "policystore.xml");
            }
        } else {  // no policy store
            // Reached for FileCredStoreType and LdapCredStoreType, both of which report a
            // credential store, so credstore_instance was created above.
            addJpsContext("default", "credstore_instance");
        }
    }

    /**
     * Appends a serviceProvider with the given type, name and implementation class; generate()
     * does not use the returned element.
     */
    private Element addServiceProvider(String type, String name, String clazz) {
        Element sp = new Element("serviceProvider", ns);
        sp.setAttribute("type", type);
        sp.setAttribute("name", name);
        sp.setAttribute("class", clazz);
        serviceProviders.addContent(sp);
        return sp;
    }

    private Element addServiceInstance(String name, String provider) {
        Element sp = new Element("serviceInstance", ns);
        sp.setAttribute("name", name);
        sp.setAttribute("provider", provider);
        serviceInstances.addContent(sp);
        return sp;
    }

    /**
     * Same as the two-argument form plus a location attribute; used for the XML policy store.
     */
    private Element addServiceInstance(String name, String provider, String location) {
        Element sp = addServiceInstance(name, provider);
        sp.setAttribute("location", location);
        return sp;
    }

    /**
     * Single-reference context, used when only one store instance exists.
     */
    private void addJpsContext(String name, String ref) {
        Element jpsContext = new Element("jpsContext", ns);
        jpsContext.setAttribute("name", name);
        jpsContexts.addContent(jpsContext);
        Element serviceInstanceRef = new Element("serviceInstanceRef", ns);
        serviceInstanceRef.setAttribute("ref", ref);
        jpsContext.addContent(serviceInstanceRef);
    }

    /**
     * Two-reference context; references are written credential store first, then policy store.
     */
    private void addJpsContext(String name, String credStoreRef, String policyStoreRef) {
        Element jpsContext = new Element("jpsContext", ns);
        jpsContext.setAttribute("name", name);
        jpsContexts.addContent(jpsContext);
        Element credStoreInstanceRef = new Element("serviceInstanceRef", ns);
        credStoreInstanceRef.setAttribute("ref", credStoreRef);
        jpsContext.addContent(credStoreInstanceRef);
        Element policyStoreInstanceRef = new Element("serviceInstanceRef", ns);
        policyStoreInstanceRef.setAttribute("ref", policyStoreRef);
        jpsContext.addContent(policyStoreInstanceRef);
    }

    /**
     * Adds a property child with name and value attributes; the inner types use this to fill
     * service instances.
     */
    private void addProperty(Element parent, String name, String value) {
        Element property = new Element("property", ns);
        property.setAttribute("name", name);
        property.setAttribute("value", value);
        parent.addContent(property);
    }

    /**
     * Holds the connection settings shared by both LDAP types; as a non-static inner class it can
     * call the outer addProperty.
     */
    abstract class LdapConfigType implements JpsConfigType {
        final String principal, credential, ldapUrl, farmName, rootName;

        LdapConfigType(String principal, String credential, String ldapUrl, String farmName, String rootName) {
            this.principal = principal;
            this.credential = credential;
            this.ldapUrl = ldapUrl;
            this.farmName = farmName;
            this.rootName = rootName;
        }

        /**
         * Writes the same connection properties as the policy store variant, except that the first
         * one sets idstore.type rather than policystore.type.
         */
        public void populateLdapCredStoreAttributes(Element si) {
            addProperty(si, "idstore.type", "OID");
            addProperty(si, "security.principal", principal);
            addProperty(si, "security.credential", credential);
            addProperty(si, "ldap.url", ldapUrl);
            addProperty(si, "oracle.security.jps.ldap.root.name", rootName);
            addProperty(si, "oracle.security.jps.farm.name", farmName);
        }

        public void populateLdapPolicyStoreAttributes(Element si) {
            addProperty(si, "policystore.type", "OID");
            addProperty(si, "security.principal", principal);
            addProperty(si, "security.credential", credential);
            addProperty(si, "ldap.url", ldapUrl);
            addProperty(si, "oracle.security.jps.ldap.root.name", rootName);
            addProperty(si, "oracle.security.jps.farm.name", farmName);
        }
    }

    /**
     * LDAP configuration with both a policy store and a credential store instance.
     */
    class LdapPolicyStoreType extends LdapConfigType {
        LdapPolicyStoreType(String principal, String credential, String ldapUrl, String farmName, String rootName) {
            super(principal, credential, ldapUrl, farmName, rootName);
        }

        public boolean isLdap() {
            return true;
        }

        public boolean hasPolicyStore() {
            return true;
        }

        /**
         * LDAP types have no jazn-data file; generate() reads it only on the XML branch.
         */
        public File getJaznData() {
            return null;
        }

        public boolean hasCredentialStore() {
            return true;
        }

    }

    /**
     * LDAP configuration with only a credential store.
     */
    class LdapCredStoreType extends LdapConfigType {
        LdapCredStoreType(String principal, String credential, String ldapUrl, String farmName, String rootName) {
            super(principal, credential, ldapUrl, farmName, rootName);
        }

        public boolean isLdap() {
            return true;
        }

        public boolean hasPolicyStore() {
            return false;
        }

        public File getJaznData() {
            return null;
        }

        public boolean hasCredentialStore() {
            return true;
        }
    }

    /**
     * File-based policy store; the optional wallet decides whether a credential store is
     * configured.
     */
    class FilePolicyStoreType implements JpsConfigType {
        private File jazndata, wallet;

        private FilePolicyStoreType(File jazndata, File wallet) {
            this.jazndata = jazndata;
            this.wallet = wallet;
        }

        private FilePolicyStoreType(File jazndata) {
            this.jazndata = jazndata;
            this.wallet = null;
        }

        public File getJaznData() {
            return jazndata;
        }

        public boolean hasPolicyStore() {
            return true;
        }

        public boolean isLdap() {
            return false;
        }

        public void populateLdapCredStoreAttributes(Element si) {
            // Called from generate() only when hasCredentialStore() is true, which requires wallet
            // to be non-null.
            addProperty(si, "location", wallet.getParentFile().getPath());

        }

        /**
         * No properties here; the XML policy store instance is described only by its location
         * attribute.
         */
        public void populateLdapPolicyStoreAttributes(Element policyStoreInstance) {
        }

        public boolean hasCredentialStore() {
            return wallet != null;
        }
    }

    /**
     * File-based credential store with no policy store.
     */
    private class FileCredStoreType implements JpsConfigType {
        File cwallet;

        private FileCredStoreType(File file) {
            this.cwallet = file;
        }

        public boolean isLdap() {
            return false;
        }

        public void populateLdapCredStoreAttributes(Element si) {
            addProperty(si, "location", cwallet.getParentFile().getPath());
        }

        public void populateLdapPolicyStoreAttributes(Element policyStoreInstance) {
        }

        public boolean hasPolicyStore() {
            return false;
        }

        public File getJaznData() {
            return null;
        }


        public boolean hasCredentialStore() {
            return true;
        }
    }

    /**
     * Each create* method replaces any earlier choice, so only the last one before generate()
     * counts.
     */
    public void createFileCredStoreType(File cwallet) {
        this.jpsConfigType = new FileCredStoreType(cwallet);
    }

    public void createLdapCredStoreType(String principal, String credential, String ldapUrl, String farmName, String rootName) {
        this.jpsConfigType = new LdapCredStoreType(principal, credential, ldapUrl, farmName, rootName);
    }

    public void createFilePolicyStoreType(File jaznData, File wallet) {
        this.jpsConfigType = new FilePolicyStoreType(jaznData, wallet);
    }

    public void createFilePolicyStoreType(File jaznData) {
        this.jpsConfigType = new FilePolicyStoreType(jaznData);
    }

    public void createLdapPolicyStoreContext(String principal, String credential, String ldapUrl, String farmName, String rootName) {
        this.jpsConfigType = new LdapPolicyStoreType(principal, credential, ldapUrl, farmName, rootName);
    }

    /**
     * True for every file-based type, including a FilePolicyStoreType whose wallet is null, so
     * getCWallet() can still return null when this returns true.
     */
    public boolean hasCWallet() {
        return (!jpsConfigType.isLdap());
    }

    public File getCWallet() {
        // A FilePolicyStoreType yields its wallet, which may be null; any other file-based type is
        // a FileCredStoreType.
        if (jpsConfigType.isLdap()) return null;
        else if (jpsConfigType instanceof FilePolicyStoreType) return ((FilePolicyStoreType) jpsConfigType).wallet;
        else return ((FileCredStoreType) jpsConfigType).cwallet;

    }

    /**
     * Strategy chosen by the create* methods: generate() uses the boolean methods to pick branches
     * and the populate methods to fill instance properties.
     */
    interface JpsConfigType {
        public boolean isLdap();

        public File getJaznData();

        public boolean hasPolicyStore();

        public boolean hasCredentialStore();

        public void populateLdapPolicyStoreAttributes(Element policyStoreInstance);

        public void populateLdapCredStoreAttributes(Element si);

    }
}
