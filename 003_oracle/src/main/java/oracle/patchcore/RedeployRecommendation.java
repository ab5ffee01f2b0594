/*
 * Holds a jar, the application it belongs to and a default message recommending redeployment.
 * toString returns only that message, so the object can be printed directly.
 */
package oracle.patchcore;

import java.io.File;

public class RedeployRecommendation
{
  private File jarFile;
  private String application;
  private String defaultMessage;
  
  public RedeployRecommendation(File jar, String app, String defaultMessage)
  {
    this.jarFile = jar;
    this.application = app;
    this.defaultMessage = defaultMessage;
  }
  
  public File getJarFile()
  {
    return this.jarFile;
  }
  
  public String getApplication()
  {
    return this.application;
  }
  
  public String getDefaultMessage()
  {
    return this.defaultMessage;
  }
   
  @Override
  public String toString()
  {
    return defaultMessage;
  }
}
