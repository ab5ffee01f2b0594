/*
 * Keeps process-wide OAuth client data behind a single lazily created instance: a client ID to
 * secret map, client security details loaded from an XML file, and a credential store wrapper made
 * at construction. Secrets are read and written under the instance monitor. Security details are
 * cached in a static map keyed by consumer ID. On a cache miss, the whole file is unmarshalled
 * with JAXB through a StAX reader that has DTD and external entity support turned off, and every
 * client in the file is cached.
 */
package oracle.cloud.security.oauth;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import oracle.cloud.security.oauth.model.ClientSecurityDetailModel;
import oracle.cloud.security.oauth.model.ClientsSecurityModel;
import oracle.tip.adapter.api.CredentialStoreFrameworkWrapper;
import oracle.tip.adapter.fw.security.CredentialStoreFrameworkWrapperImpl;

public class SecurityManager {
    private static SecurityManager securityManager = null;
    private ClientsSecurityModel clientsSecurityModel;
    private CredentialStoreFrameworkWrapper csfWrapper;
    /**
     * Static, but reached only through the singleton, so synchronized(this) in the two secret
     * methods always locks the same monitor. A duplicate client ID overwrites the earlier secret.
     */
    private static Map<String, String> clientIDSecretMap = new HashMap<String, String>();
    private static Map<String, ClientSecurityDetailModel> clientSecurityDetailModelMap =
        new HashMap<String, ClientSecurityDetailModel>();
    /**
     * Guards clientSecurityDetailModelMap inside loadClientSecurityDetail.
     * getClientSecurityDetailMap returns the same map object without taking this lock.
     */
    private final ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();
    private final Lock fReadLock = reentrantReadWriteLock.readLock();
    private final Lock fWriteLock = reentrantReadWriteLock.writeLock();

    // Instances are only handed out through getInstance()

    private SecurityManager() throws Exception {
        init();
    }

    private void init() throws Exception {
        csfWrapper = new CredentialStoreFrameworkWrapperImpl();
    }

    /**
     * The null check and construction both run under the class lock, so at most one instance is
     * created. If the constructor throws, the field stays null and the next call tries again.
     */
    public static SecurityManager getInstance() throws Exception {

        synchronized (SecurityManager.class) {

            if (securityManager == null) {
                synchronized (SecurityManager.class) {

                    securityManager = new SecurityManager();
                }
            }
        }

        return securityManager;
    }


    public void updateClientIDSecretMap(String pstrClientID, String pstrSecret) {

        synchronized (this) {

            clientIDSecretMap.put(pstrClientID, pstrSecret);
        }
    }

    public String getClientSecret(String pstrClientID) {

        synchronized (this) {

            return clientIDSecretMap.get(pstrClientID);
        }
    }

    public ClientSecurityDetailModel loadClientSecurityDetail(String pstrFilePath,
                                                              String pstrClientID) throws Exception {

        ClientSecurityDetailModel model;

        // The fast path only reads the cache. An ID that is already cached never causes a file
        // read.
        fReadLock.lock();

        try {

            model = clientSecurityDetailModelMap.get(pstrClientID);

            if (model != null) {

                return model;
            }

        } finally {

            fReadLock.unlock();
        }

        // Between releasing the read lock and taking the write lock, another thread may load the
        // same file. The file is then parsed again and the same entries are put back, so the
        // result does not change.
        fWriteLock.lock();

        try {

            JAXBContext jaxbContext = JAXBContext.newInstance(ClientsSecurityModel.class);

            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

            XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
            // the client security file needs neither DTDs nor external entities
            xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

            // Try-with-resources closes the file stream after the StAX reader has been closed in
            // the inner finally block.
            try (InputStream inputStream = new FileInputStream(pstrFilePath)) {
                XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(inputStream);
                try {
                    // Replaces the model from any earlier file, so getClientsSecurityModel
                    // reflects the most recently parsed file.
                    clientsSecurityModel =
                            (ClientsSecurityModel) jaxbUnmarshaller.unmarshal(xmlStreamReader);
                } finally {
                    xmlStreamReader.close();
                }
            }

            // Entries from earlier files stay in the map. A consumer ID that appears more than
            // once keeps the last entry parsed.
            for (ClientSecurityDetailModel clientSecurityDetail : clientsSecurityModel.getClients()) {

                clientSecurityDetailModelMap.put(clientSecurityDetail.getConsumerId(),
                                                 clientSecurityDetail);
            }

            // Returns null if the file has no client with that consumer ID. Such an ID misses the
            // cache, so the file is re-read on every call for it.
            return clientSecurityDetailModelMap.get(pstrClientID);

        } finally {

            fWriteLock.unlock();

        }
    }

    public CredentialStoreFrameworkWrapper getCsfWrapper() {
        return csfWrapper;
    }

    public ClientsSecurityModel getClientsSecurityModel() {
        return clientsSecurityModel;
    }

    public Map<String, ClientSecurityDetailModel> getClientSecurityDetailMap() {
        return clientSecurityDetailModelMap;
    }

    /**
     * Stores a sample secret through the singleton and prints it back.
     */
    public static void main(String[] args) throws Exception {

        SecurityManager securityManager = SecurityManager.getInstance();

        securityManager.updateClientIDSecretMap("sample-client", "Secret");

        System.out.print(securityManager.getClientSecret("sample-client"));
    }

}
