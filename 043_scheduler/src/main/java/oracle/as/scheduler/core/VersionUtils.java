/*
 * Reads release and build values from the main attributes of a jar manifest found through the
 * context class loader, and caches each looked-up property in a static map. getPropertyValue scans
 * the META-INF/MANIFEST.MF resources whose URL contains one of four jar names. It stops at the
 * first one whose Manifest-Name attribute equals a fixed marker and returns the requested
 * attribute from it. The two public getters wrap that lookup and turn any failure into null.
 */
package oracle.as.scheduler.core;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 *
 * This class uses the Manifest information for jar files.
 *
 */
public class VersionUtils {
    private static final String ESS_VERSION_PROPERTIES = "oracle.ess.version.properties"; // predefined value of property "Manifest-Name" to identify appropriate manifest file
    /**
     * URL of the most recently accepted version manifest, set each time a lookup reaches one.
     */
    private static String ESS_MANIFEST_FILE_URL = null;
    private static final String MANIFEST_NAME = "Manifest-Name";
    private static final String PROP_ReleaseVersion = "oracle-ess-ReleaseVersion";
    private static final String PROP_Build = "oracle-ess-Build";
    private static final String PROP_BuildTime = "oracle-ess-BuildTime";
    private static final String PROP_SchemaVersion = "oracle-ess-SchemaVersion";

    /**
     * Stores a value, possibly null, only once a marked manifest has been reached; when no
     * manifest carries the marker nothing is stored, so every call rescans.
     */
    private static Map<String, String> cache = new HashMap<String, String>();
    private static Set<String> jars = new HashSet<String>();
    static {
        // Matched as substrings of the whole manifest URL, so "ess.jar" does not match a URL
        // ending in "ess-client.jar".
        jars.add( "ess.jar" );
        jars.add( "ess-jdev.jar" );
        jars.add( "ess-client.jar" );
        jars.add( "ess-groups-config.jar" );
    }


    public static String getReleaseVersion() {
        try {
            return getPropertyValue( PROP_ReleaseVersion );
        }
        catch ( RuntimeException exception ) {
            return null;
        }
    }

    public static String getBuild() {
        try {
            return getPropertyValue( PROP_Build );
        }
        catch ( RuntimeException exception ) {
            return null;
        }
    }

    public static String  getPropertyValue( String propertyName ) throws RuntimeException {
        // This check comes first, so a key stored with a null value returns null at once without a
        // scan.
        if ( cache.containsKey( propertyName ) ) {
            return cache.get( propertyName );
        }
        Enumeration<URL> resEnum = null;
        try {
            resEnum = Thread.currentThread().getContextClassLoader().getResources( "META-INF/MANIFEST.MF" );
            InputStream is = null;
            URL url = null;
            String key = null;
            String retValue = null;
            while( resEnum.hasMoreElements() ) {
                try {
                    url = resEnum.nextElement();
                    for ( String jar : jars ) {
                        if ( url.toString().contains( jar ) ) {
                            is = url.openStream();
                            if (is != null) {
                                Manifest mf = new Manifest(is);
                                Attributes mainAttrib = mf.getMainAttributes();
                                Iterator iter = mainAttrib.keySet().iterator();
                                while ( iter.hasNext() ) {
                                    key = iter.next().toString();
                                    if ( MANIFEST_NAME.equals( key ) ) {
                                        // The first marked manifest ends the search even if it
                                        // lacks the property; asking for oracle-ess-SchemaVersion
                                        // there returns and caches null.
                                        if ( ESS_VERSION_PROPERTIES.equals(  mainAttrib.getValue( MANIFEST_NAME ) ) ) {
                                            ESS_MANIFEST_FILE_URL = url.toString();
                                            try {
                                                retValue = mainAttrib.getValue( propertyName );
                                                cache.put( propertyName, retValue );
                                            }
                                            catch ( IllegalArgumentException ex ) {
                                                // getValue throws IllegalArgumentException for a
                                                // string that is not a legal attribute name; the
                                                // null result is then returned but not cached.
                                                ex.printStackTrace();
                                                retValue = null;
                                            }
                                            return retValue;
                                        }
                                    }
                                } // end of loop for a manifest file
                            }
                        }
                    } // end of loop for the jars
                }
                catch ( Exception ex ) {
                    String msg = "Error in reading manifest file " + url.toString() ;
                    throw new RuntimeException( msg );
                }
                finally {
                    // Runs after each URL, including the early return above, so the accepted
                    // manifest's stream is closed before the value reaches the caller.
                    try {
                        if ( is!= null )
                            is.close();
                    }
                    catch ( Exception e ) {
                    }
                }
            } // end loop for manifest file
            return null;
        }
        catch ( Exception ex ) {
            // Also catches the per-manifest RuntimeException thrown above, so callers only see
            // this message, with no cause attached.
            String msg = "Error in getting manifest file";
            throw new RuntimeException( msg );
        }

    }

}
