// Stand-in for the identity directory API, so that 041_scheduler runs here.
package oracle.security.jps.internal.ess;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.igf.ids.Attribute;
import oracle.igf.ids.GroupManager;
import oracle.igf.ids.IDSException;
import oracle.igf.ids.IdentityDirectory;
import oracle.igf.ids.MemoryIdentityDirectory;
import oracle.igf.ids.UserManager;

/**
 * A directory of users and tenants, read from the properties file the system property
 * {@value #DIRECTORY_FILE_PROPERTY} names: {@code user.<name>.<attribute>=<value>} for user
 * attributes (orclguid holds the user's GUID) and {@code tenant.<guid>=<name>} for tenants.
 * Without the property it is empty. Each call reads the file again.
 */
public class FileIdentityDirectory implements IdentityDirectory {
    public static final String DIRECTORY_FILE_PROPERTY = "oracle.igf.ids.directory.file";

    /** The attribute holding a user's unique id. */
    public static final String GUID_ATTRIBUTE = "orclguid";

    @Override
    public UserManager getUserManager() throws IDSException {
        return load().getUserManager();
    }

    @Override
    public GroupManager getGroupManager() throws IDSException {
        return load().getGroupManager();
    }

    /** @return the tenant's name, or null when the directory has no tenant of that GUID */
    public String getTenantName(String guid) throws IDSException {
        return read().getProperty("tenant." + guid);
    }

    private MemoryIdentityDirectory load() throws IDSException {
        Properties p = read();
        Map<String, Map<String, Object>> users = new LinkedHashMap<>();
        for (String key : p.stringPropertyNames()) {
            int dot = key.indexOf('.', 5);
            if (key.startsWith("user.") && dot > 5) {
                users.computeIfAbsent(key.substring(5, dot), n -> new LinkedHashMap<>())
                    .put(key.substring(dot + 1), p.getProperty(key));
            }
        }
        MemoryIdentityDirectory directory = new MemoryIdentityDirectory();
        for (Map.Entry<String, Map<String, Object>> user : users.entrySet()) {
            List<Attribute> attributes = new ArrayList<>();
            attributes.add(new Attribute("name", user.getKey()));
            if (user.getValue().containsKey(GUID_ATTRIBUTE)) {
                attributes.add(new Attribute("guid", user.getValue().get(GUID_ATTRIBUTE)));
            }
            for (Map.Entry<String, Object> a : user.getValue().entrySet()) {
                attributes.add(new Attribute(a.getKey(), a.getValue()));
            }
            directory.getUserManager().createUser(attributes, null);
        }
        return directory;
    }

    private static Properties read() throws IDSException {
        Properties p = new Properties();
        String file = System.getProperty(DIRECTORY_FILE_PROPERTY);
        if (file == null) {
            return p;
        }
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
            throw new IDSException("Cannot read the identity directory " + file, e);
        }
        return p;
    }
}
