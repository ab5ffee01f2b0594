// Stand-in for the file credential store (kept in cwallet.sso of the location folder, in this stand-in's own format), so that 003_oracle runs here.
package oracle.security.jps.internal.credstore.ssp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.security.jps.internal.credstore.CredentialMapImpl;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.Credential;
import oracle.security.jps.service.credstore.CredentialMap;
import oracle.security.jps.service.credstore.CredentialNotFoundException;
import oracle.security.jps.service.credstore.CredentialStore;

public class SspCredentialStore implements CredentialStore {

    public static final String WALLET_FILE = "cwallet.sso";

    private final String name;
    private final File wallet;
    private TreeMap<String, Hashtable<String, Credential>> maps;

    /** properties: "location", the folder of the wallet (or the wallet file itself). */
    public SspCredentialStore(SspCredentialStoreProvider provider, String name, Map<String, String> properties)
        throws CredStoreException {
        this.name = name;
        String location = properties == null ? null : properties.get("location");
        if (location == null) {
            throw new CredStoreException("credential store " + name + ": no location");
        }
        File file = new File(location);
        this.wallet = file.isDirectory() ? new File(file, WALLET_FILE) : file;
        this.properties = new java.util.HashMap<>(properties);
        load();
    }

    private final Map<String, String> properties;

    @Override
    public Map<String, String> getProperties() {
        return java.util.Collections.unmodifiableMap(properties);
    }

    @SuppressWarnings("unchecked")
    private void load() throws CredStoreException {
        maps = new TreeMap<>();
        if (!wallet.isFile() || wallet.length() == 0) {
            return;
        }
        // This stub reads only the Java-serialized map that save() writes, so a cwallet.sso made
        // by the platform's own tools, which is in the wallet format, fails here with a
        // CredStoreException.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(wallet))) {
            maps = (TreeMap<String, Hashtable<String, Credential>>) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new CredStoreException("credential store " + name + ": cannot read " + wallet + ": " + e, e);
        }
    }

    private void save() throws CredStoreException {
        File dir = wallet.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(wallet))) {
            out.writeObject(maps);
        } catch (IOException e) {
            throw new CredStoreException("credential store " + name + ": cannot write " + wallet + ": " + e, e);
        }
    }

    public boolean containsCredential(String mapName, String key) throws CredStoreException {
        Hashtable<String, Credential> map = maps.get(mapName);
        return map != null && map.containsKey(key);
    }

    public Credential getCredential(String mapName, String key) throws CredStoreException {
        Hashtable<String, Credential> map = maps.get(mapName);
        return map == null ? null : map.get(key);
    }

    public void setCredential(String mapName, String key, Credential credential) throws CredStoreException {
        if (containsCredential(mapName, key)) {
            throw new CredStoreException("credential " + mapName + "/" + key + " already exists");
        }
        resetCredential(mapName, key, credential);
    }

    public void resetCredential(String mapName, String key, Credential credential) throws CredStoreException {
        maps.computeIfAbsent(mapName, m -> new Hashtable<>()).put(key, credential);
        save();
    }

    public void deleteCredential(String mapName, String key) throws CredStoreException {
        Hashtable<String, Credential> map = maps.get(mapName);
        if (map == null || map.remove(key) == null) {
            throw new CredentialNotFoundException("no credential " + mapName + "/" + key);
        }
        save();
    }

    public Set<String> getMapNames() throws CredStoreException {
        return new TreeSet<>(maps.keySet());
    }

    public Map<String, Credential> readAllCredentials(String mapName) throws CredStoreException {
        Hashtable<String, Credential> map = maps.get(mapName);
        return map == null ? new Hashtable<>() : new Hashtable<>(map);
    }

    public CredentialMap getCredentialMap(String mapName) throws CredStoreException {
        Hashtable<String, Credential> map = maps.get(mapName);
        return map == null ? null : new CredentialMapImpl(map);
    }

    public void setCredentialMap(String mapName, CredentialMap map) throws CredStoreException {
        if (!(map instanceof CredentialMapImpl)) {
            throw new CredStoreException("unknown credential map type " + map);
        }
        maps.put(mapName, new Hashtable<>(((CredentialMapImpl) map).content()));
        save();
    }

    @Override
    public String toString() {
        return "SspCredentialStore[" + wallet + "]";
    }
}
