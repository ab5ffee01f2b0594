// Stand-in for the service table, so that 041_scheduler runs here.
package com.oracle.cie.servicetable.external;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * The table of the domain's service endpoints, read from the properties file the system property
 * {@value #TABLE_FILE_PROPERTY} names: one line per service, {@code <service id>=<endpoint URL>}.
 * Without the property the table is empty.
 */
public class ServiceTable {
    public static final String TABLE_FILE_PROPERTY = "com.oracle.cie.servicetable.file";

    ServiceTable() {
    }

    /** @return the entries whose service id the filter names */
    public ServiceTableEntry[] query(Filter filter) throws ServiceTableException {
        Properties table = new Properties();
        String file = System.getProperty(TABLE_FILE_PROPERTY);
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                table.load(in);
            } catch (IOException e) {
                throw new ServiceTableException("Cannot read the service table " + file, e);
            }
        }
        List<URI> wanted = Arrays.asList(filter.getServiceIds());
        List<ServiceTableEntry> found = new ArrayList<>();
        for (String id : table.stringPropertyNames()) {
            URI uri = URI.create(id);
            if (wanted.isEmpty() || wanted.contains(uri)) {
                found.add(new ServiceTableEntry(uri, new EndPoint(new EndPointConnection(table.getProperty(id)))));
            }
        }
        return found.toArray(new ServiceTableEntry[0]);
    }
}
