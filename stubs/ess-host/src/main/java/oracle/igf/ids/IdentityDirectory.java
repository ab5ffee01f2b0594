// Stand-in for the identity directory API, so that 041_scheduler runs here.
package oracle.igf.ids;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A directory of users and tenants, read from the properties file the system property
 * {@value #DIRECTORY_FILE_PROPERTY} names: {@code user.<name>.<attribute>=<value>} for user
 * attributes and {@code tenant.<guid>=<name>} for tenants. Without the property it is empty.
 */
public class IdentityDirectory {
    public static final String DIRECTORY_FILE_PROPERTY = "oracle.igf.ids.directory.file";

    private final UserManager m_users = new UserManager(this);

    public UserManager getUserManager() {
        return m_users;
    }

    Map<String, User> load() throws IDSException {
        Properties p = read();
        Map<String, Map<String, Attribute>> attributes = new LinkedHashMap<>();
        for (String key : p.stringPropertyNames()) {
            if (key.startsWith("user.") && key.indexOf('.', 5) > 5) {
                int dot = key.indexOf('.', 5);
                attributes.computeIfAbsent(key.substring(5, dot), n -> new LinkedHashMap<>())
                    .put(key.substring(dot + 1), new Attribute(key.substring(dot + 1), List.of(p.getProperty(key))));
            }
        }
        Map<String, User> users = new HashMap<>();
        attributes.forEach((name, attrs) -> users.put(name, new User(name, attrs)));
        return users;
    }

    /** @return the tenant's name, or null when the directory has no tenant of that GUID */
    String tenantName(String guid) throws IDSException {
        return read().getProperty("tenant." + guid);
    }

    private Properties read() throws IDSException {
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
