package oracle.patchcore;

import java.io.File;
import java.util.Collection;

import oracle.ade.ADEContext;

/**
 * Used to interrogate jar versions assigned during build.
 */
public interface JarVersionPolicy
{
    
    /**
     * Set build timestamp.
     *
     * @param ts time that build was kicked off.
     */
    public void setTimestamp(long ts);
    
    
    /**
     * Given a filesystem jar, return a jar version.
     *
     * @param jar filesystem jar file
     * @param adeContext application context
     * @return a jar version string
     */
    public String getJarVersion(File jar, ADEContext adeContext) throws Exception;

    /**
     * Return a snowball jar version.
     *
     * @param jar File of the jar.
     * @param adeContext application context
     * @param version Version written into the jar's header.
     * @return a jar version string
     */
    public String getSnowballJarVersion(File jar, ADEContext adeContext, String version);

    /**
     * Given a filesystem jar, return a jar version.
     *
     * @param jar filesystem jar file
     * @param adeContext application context
     * @param appsAndFamilies NameFamilyPairs of the jar.
     * @return a jar version string
     */
    public String getJarVersion(File jar, ADEContext adeContext,
                                Collection<ApplicationAndFamily> appsAndFamilies) throws Exception;

    /**
     * Return a snowball jar version.
     *
     * @param jar File of the jar.
     * @param adeContext application context
     * @param appsAndFamilies NameFamilyPairs of the jar.
     * @param version Version written into the jar's header.
     *
     * @return a jar version string
     */
    public String getSnowballJarVersion(File jar, ADEContext adeContext,
                                        Collection<ApplicationAndFamily> appsAndFamilies,
                                        String version);

    /**
     * Return a jar version for a filesystem jar.
     *
     * @param jar filesystem jar file handle
     * @param appAndFamily NameFamilyPair of the jar.
     * @param adeContext application context
     * @return a jar version string
     */
    public String getJarVersion(File jar, ApplicationAndFamily appAndFamily, ADEContext adeContext) throws Exception;

    /**
     * Return a snowball jar version.
     * @param jar filesystem jar file
     * @param adeContext application context
     * @param appAndFamily NameFamilyPair of the jar.
     * @param version Version written into the jar's header.
     *
     * @return a jar version string
     */
    public String getSnowballJarVersion(File jar, ADEContext adeContext, ApplicationAndFamily appAndFamily, String version);
}
