/*
 * Builds "$AppsHeader" version strings for jars in the form "$AppsHeader: <relative path>
 * <version> level:<level> <date> <label> $". Protected helpers supply the path, translation level
 * and date, so subclasses can override them. Every overload that takes applications ignores them
 * and delegates to the two basic forms.
 */
package oracle.patchcore;

import java.io.File;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;

import oracle.ade.ADEContext;

public class SimpleJarVersionPolicy implements JarVersionPolicy
{
  /**
   * Defaults to the moment the policy is created. setTimestamp replaces it, so the date part can
   * be pinned to a fixed value.
   */
  private long timestamp = System.currentTimeMillis();
  
  public void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }
  
  protected String getDateString()
  {
    // Uses the default-style date format for the default locale, so the date text depends on the
    // JVM locale.
    DateFormat df = DateFormat.getDateInstance();
    return df.format(new Date(timestamp));  
  }
  
  protected String getTranslationLevel()
  {
    return "0";
  }
  
  protected String relativePath(File jarFile)
  {
    // Keeps the path from the first "fusionapps" onward. For example, "/v/x/fusionapps/a/b.jar"
    // yields "fusionapps/a/b.jar".
    return jarFile.getPath().substring(jarFile.getPath().indexOf("fusionapps"));
  }
  
  @Override
  public String getSnowballJarVersion(File jarFile, ADEContext adeContext,
                                      String version)
  {
    // The caller supplies the version. With version "1.2" and the path above, this gives
    // "$AppsHeader: fusionapps/a/b.jar 1.2 level:0 <date> <label> $".
    return new StringBuilder().append("$AppsHeader: ")
                                .append(relativePath(jarFile))
                                .append(" ")
                                .append(version)
                                .append(" ")
                                .append("level:")
                                .append(getTranslationLevel())
                                .append(" ")
                                .append(getDateString())
                                .append(" ")
                                .append(adeContext.getCurrentLabel())
                                .append(" $")
                                .toString();
  }

  @Override
  public String getJarVersion(File jarFile, ADEContext adeContext) throws Exception
  {
    // Same layout as the snowball form, but the version comes from the context's label log EMD
    // version. That call is why this method declares Exception.
    return new StringBuilder().append("$AppsHeader: ")
                                .append(relativePath(jarFile))
                                .append(" ")
                                .append(adeContext.getLabelLogEmdVersion())
                                .append(" ")
                                .append("level:")
                                .append(getTranslationLevel())
                                .append(" ")
                                .append(getDateString())
                                .append(" ")
                                .append(adeContext.getCurrentLabel())
                                .append(" $")
                                .toString();
  }

  @Override
  public String getJarVersion(File file, ADEContext adeContext, Collection<ApplicationAndFamily> collection)
      throws Exception
  {
    return getJarVersion(file, adeContext);
  }

  @Override
  public String getJarVersion(File jarInView, ApplicationAndFamily app, ADEContext adeContext)
      throws Exception
  {
    return getJarVersion(jarInView, adeContext);
  }

  @Override
  public String getSnowballJarVersion(File jarFile, ADEContext adeContext, Collection<ApplicationAndFamily> aps,
                                      String version)
  {
    return getSnowballJarVersion(jarFile, adeContext, version);
  }

  @Override
  public String getSnowballJarVersion(File jarFile, ADEContext adeContext, ApplicationAndFamily app, String version)
  {
    return getSnowballJarVersion(jarFile, adeContext, version);
  }
}
