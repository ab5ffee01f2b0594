package oracle.namingpolicies;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ade.PatchCoreAdeContext;
import oracle.antcore.AntContext;

public class SarNamingPolicy {

    /**
     * The dot before jar is unescaped, so it matches any character.
     */
    private final Pattern jdevProjectPattern = Pattern.compile("sca_(.*)\\$\\{composite.revision_id\\}.jar");
    private final Pattern revPattern = Pattern.compile("sca_(.*)_rev(.*)\\.jar");
    private final Pattern doPattern = Pattern.compile("sca_(.*)\\.jar");
    private final AntContext antContext;

    public  SarNamingPolicy(AntContext  antContext)    {
        this.antContext = antContext;
    }

    /**
      * profileTargetFile is the file name associated with the 'target' attribute
      * of the deployableJar element.
      * this is generally derived from a project defined in JDeveloper and will
      * look like this:
      * sca_Composite_L4_1-one-01${composite.revision_id}.jar
      */
    public String getExpandedTargetNameFromProfileTargetName(File profileTargetFile)   {
        // Example: sca_Foo${composite.revision_id}.jar with version 1.0 gives sca_Foo_rev1.0.jar.
        return "sca_" + extractName(profileTargetFile) + "_rev" + getVersion(profileTargetFile) + ".jar";
    }

    /**
     *   returns the composite name derived from the name of the temporary target in which it is built by the SAR builder ant utility
     *   profileTargetFile is the file name associated with the 'target' attribute
     *   of the deployableJar element.
     *   this is generally derived from a project defined in JDeveloper and will
     *   look like this:
     *   sca_Composite_L4_1-one-01${composite.revision_id}.jar
     * @param profileTargetFile
     * @return  composite name extracted from the profile target file name
     */
    public String getCompositeNameForSarBuilder(File profileTargetFile)  {
       return extractName(profileTargetFile);
    }

    /**
     * returns the name of the target composite jar relative to the profile target file passed in to the deployableJar
     *   element -  this is generally derived from a project defined in JDeveloper and will
      * look like this:
      * sca_Composite_L4_1-one-01${composite.revision_id}.jar
     */
    public File getTargetCompositeFile(File profileTargetFile)    {
       return new File(profileTargetFile.getParentFile(),getSarDOFileName(profileTargetFile));
    }

    /**
     *  a Fusion SAR file (sca_* file) can conform to several different naming conventions
     *
     * @param sarFile
     * @return   composite name without revision
     */
    public String getCompositeNameWithoutRevision(File sarFile)   {
        try {
            return getSarDOFileName(sarFile);
        } catch (RuntimeException e) {
            Matcher matcher = revPattern.matcher(sarFile.getName());
            if (matcher.matches()) {
                return "sca_" + matcher.group(1) + ".jar";
            }
            matcher = doPattern.matcher(sarFile.getName());
            if (matcher.matches()) {
                return "sca_" + matcher.group(1) + ".jar";
            }
            antContext.warn(sarFile.getName() + " didn't match any known patterns");
            return sarFile.getName();
        }
    }

    /**
     *  return the composite version derived from the name of the temporary target in which it is built
     *
     * uses the policy supplied by SarVersionPolicyFactory.
     * @param profileTarget
     * @return  version derived from profile target file name
     */

    public String getVersion(File profileTarget)    {

        String version = null;
        try {
            version = SarVersionPolicyFactory.getSarVersionPolicy().getVersion(profileTarget,new PatchCoreAdeContext(antContext));
        } catch (Exception e) {
            antContext.warn("exception caught running SarVersionPolicy:  " + e);
            e.printStackTrace();
            // Every failure is rethrown unchecked, after it has been both warned and printed.
            throw new RuntimeException(e);
        }
        return version;
    }

     /**
     * generate a sca file name without revision, in the form sca_name.jar
     */
    private String getSarDOFileName(File profileTargetFile) {
        return  "sca_" + extractName(profileTargetFile) + ".jar";
    }

    private String extractName(File file)   {
        Matcher matcher = jdevProjectPattern.matcher(file.getName());
        if (matcher.matches()) {
            return matcher.group(1);
        }
        // Callers such as getCompositeNameWithoutRevision depend on this exception to fall back to
        // other patterns.
        throw new RuntimeException(file.getName() + " doesn't match pattern " + jdevProjectPattern.pattern());
    }


}
