/*
 * Loads and stores the wiring configuration as java.util.Properties in the XML properties format,
 * using the streams of the given DataSource.
 */
package oracle.as.scheduler.config.wire;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.activation.DataSource;

import oracle.as.config.persistence.PersistenceManager;
import oracle.as.config.persistence.exceptions.ConfigException;

/**
 * Persistence manager for the ESS wiring properties.
 */
public class EssWiringPersistenceMgr implements PersistenceManager
{
  public EssWiringPersistenceMgr()
  {
  }

  public Object load(DataSource dataSource) throws ConfigException, IOException
  {
    Properties props = new Properties();

    InputStream is = dataSource.getInputStream();

    try {
       props.loadFromXML(is);
      } finally {
        // Closing in finally releases the stream even when malformed XML makes loadFromXML throw.
        is.close();
      }
    return props;
  }

  public void persist(Object config, DataSource dataSource) throws ConfigException, IOException
  {
    OutputStream os = dataSource.getOutputStream();

    try {
      // The config must be a Properties; any other type makes the cast throw ClassCastException. A
      // null comment writes no comment element.
      Properties.class.cast(config).storeToXML(os, null);
    } finally {
      os.close();
    }
  }
}
