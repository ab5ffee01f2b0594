/* Stand-in for the configuration persistence API, so that 043_scheduler runs here. */
package oracle.as.config.persistence;

import java.io.IOException;

import javax.activation.DataSource;

import oracle.as.config.persistence.exceptions.ConfigException;

/** Reads and writes a configuration object in its own format. */
public interface PersistenceManager {
    Object load(DataSource dataSource) throws ConfigException, IOException;

    void persist(Object config, DataSource dataSource) throws ConfigException, IOException;
}
