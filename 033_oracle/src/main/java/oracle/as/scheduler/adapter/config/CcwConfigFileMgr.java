package oracle.as.scheduler.adapter.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.platform.PlatformFactory;

/**
 * Static helpers that read the wire configuration document as an XML properties file and return
 * its entries as a plain map of name to value.
 */
public class CcwConfigFileMgr {
    public static final String RELATIVE_FILE_LOC = 
        "mbeans-config" + File.separator + "ess-wire-config.xml";
    /**
     * Filled on first use and never reset, so later calls keep the first domain config directory
     * seen; unsynchronized, so concurrent first calls may each compute it, with the same result.
     */
    private static String s_absFileLoc = null;

    /**
     * Returns a Map of wire entries read from a wiring config document.
     * @param is An input stream for the wiring config document
     * @return A Map for the wire entries
     * @throws IOException if the document could not be read
     */
    public static Map<String, String> getPropMap(InputStream is) 
    throws IOException {
        Properties props = new Properties();
        // loadFromXML expects the Java properties XML format and closes the stream when it
        // returns, so callers need no close of their own after a successful read.
        props.loadFromXML(is);
        return getMapFromProps(props);
    }
    
    /**
     * Returns a Map of wire entries from a Properties object
     * @param props A Properties object
     * @return A Map of key/value pairs
     */
    private static Map<String, String> getMapFromProps(Properties props) {
        Map<String, String> changedWires = null;
        Set<String> changedNames = null;
        // copy every property name and its value into a plain map
        changedNames = props.stringPropertyNames();
        // Sized to the number of names; stringPropertyNames also includes string entries from
        // default properties, though none are set here.
        changedWires = new HashMap<String, String>(changedNames.size());
        for(String name : changedNames) {
            changedWires.put(name, props.getProperty(name));
        }
        return changedWires;
    }
    
    /**
     * Returns the absolute path of the wiring config file in the domain's
     * mbeans-config directory.
     * @return The absolute path
     * @throws Exception if the domain config directory cannot be determined
     */
    private static String getAbsoluteFileLocation() throws Exception {
        // The path is built once from the platform's domain config directory, for example
        // "/d/config" plus the separator plus "mbeans-config/ess-wire-config.xml".
        if(s_absFileLoc == null) {
            //cache the path
            String domainConfigDir = PlatformFactory.getPlatform().
            getDomainConfigDirectory();
            StringBuilder sb = new StringBuilder(50);
            sb.append(domainConfigDir);
            sb.append(File.separator);
            sb.append(RELATIVE_FILE_LOC);
            s_absFileLoc = sb.toString();
        }
        return s_absFileLoc;
    }
    
    /**
     * Reads the contents of a configuration file.
     * @return A Map of each config entry
     * @throws EssCoreException on error
     */
    public static Map<String, String> getFileContents() 
    throws EssCoreException {
        // Any failure, including a missing file, a bad XML document or an unknown domain
        // directory, is wrapped in one EssCoreException with the cause kept.
        Map<String, String> map = null;
        try {
            FileInputStream is = getFileInputStream();
            Properties props = new Properties();
            props.loadFromXML(is);
            map = getMapFromProps(props);
            return map;
        } catch(Exception e) {
            String msg = "Error reading ESS CCW configuration file";
            throw new EssCoreException(msg, e);
        }
    }

    private static FileInputStream getFileInputStream() throws Exception {
        String fileLoc = getAbsoluteFileLocation();
        File file = new File(fileLoc);
        return new FileInputStream(file);  
    }
}
