/*
 * Finds what is needed to launch a spawned agent: the Perl interpreter, the Perl agent script, and
 * the jar or class folder that holds the Java spawn agent. The script path is built under the
 * MW_HOME environment variable and the interpreter path from WL_HOME. Each of these returns a
 * canonical path, or null with a logged warning or error when the variable is unset or the file is
 * absent. The Java agent location comes from the resource URL of the spawnAgent class as seen by
 * the thread's context class loader. The class keeps no state, and getPerlExecutable relies on
 * getPerlExecutableName for the platform-specific file name.
 */
package oracle.as.scheduler.platform.common;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.logging.Level;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.rp.spawned.agent.spawnAgent;

/**
 * CommonSpawnLauncherConfig logic common across many platforms
 */
public class CommonSpawnLauncherConfig implements SpawnLauncherConfig
{
  /**
   * SPawn Agent Perl Script
   */
  static final String PERL_SCRIPT = "spawnAgent.pl";
  
  /**
   * Default constructor. 
   */
  public CommonSpawnLauncherConfig()
  {
  }
  
  /**
  * Method to get Perl executable name for the current OS
  * @return String
  */
 public String getPerlExecutableName()
 {
   String perl_binary = "perl";
   // A backslash separator means Windows, so the name becomes "perl.exe"; other systems get plain
   // "perl".
   if( File.separatorChar == '\\' )
   {
     perl_binary = perl_binary + ".exe";
   }
   
   return perl_binary;
 }
  
  /**
   * Method to obtain Location of Perl script to be executed
   * 
   * @return String containing Perl Script Location 
   */
  @Override
  public String getSpawnAgentScript() throws Exception
  {
    final String methodName = "getSpawnAgentScript";
    EssMessages logger = EssMessages.getInstance();
    boolean shouldLog = logger.isLoggable(Level.FINE);

    String perlScriptLocation = null;
    String mw_home = System.getenv("MW_HOME");
    if (shouldLog)
    {
      logger.logp(Level.FINE, getClass().getName(), methodName,
          "Environment Variable MW_HOME = " + mw_home);
    }
    File perlScriptFile = null;
    if (null != mw_home)
    {
      // Builds MW_HOME/oracle_common/ess/scripts/agent/spawnAgent.pl one segment at a time.
      perlScriptFile = new File(mw_home);
      perlScriptFile = new File(perlScriptFile,
          "oracle_common");
      perlScriptFile = new File(perlScriptFile,
          "ess");
      perlScriptFile = new File(perlScriptFile,
          "scripts");
      perlScriptFile = new File(perlScriptFile, "agent");
      perlScriptFile = new File(perlScriptFile, PERL_SCRIPT);

      boolean perlScriptExists = false;
      // A SecurityException from exists() is handled as a missing file, so the warning branch runs
      // and null is returned.
      try
      {
        perlScriptExists = perlScriptFile.exists();
      }
      catch (SecurityException se)
      {
        perlScriptExists = false;
      }
      if (perlScriptExists)
      {
        try
        {
          perlScriptLocation = perlScriptFile.getCanonicalPath();
          if (shouldLog)
          {
            logger.log(Level.FINE, 
                getClass().getName(),
                methodName,
                "SpawnAgentPerlScriptLocation = "+perlScriptLocation);
          }
        }
        catch (IOException ioe)
        {
          logger.logp(Level.WARNING, getClass().getName(),
              methodName, "Unable to obtain canonical path of " +
                  "PerlScript at location " + perlScriptFile.getPath());
        }
      }
      else
      {
        logger.logp(Level.WARNING, getClass().getName(), methodName,
            "PerlScript is invalid or does not exist at location " +
                perlScriptFile.getPath());
      }
      // Still null if the script is missing or its canonical path could not be resolved; callers
      // must handle null.
      return perlScriptLocation;
    }
    else
    {
      logger.logp(Level.SEVERE, getClass().getName(), methodName,
         "Unable to get PerlScript location as MW_HOME=null");
      return null;
    }
  }
  
  /**
   * Method to obtain Perl Executable's Location
   * 
   * @return String : Perl executable location
   */
  @Override
  public String getPerlExecutable()
  {
    final String methodName = "getPerlExecutable";
    EssMessages logger = EssMessages.getInstance();
    boolean shouldLog = logger.isLoggable(Level.FINE);

    String wl_home = System.getenv( "WL_HOME" );
    
    if( shouldLog )
    {
      logger.logp(Level.FINE, getClass().getName(), methodName, "Environment Variable WL_HOME = " + wl_home);
    }
    
    String perlExecutable = null;
    if( null != wl_home )
    {
      File perl_home = new File( wl_home );
      // Goes two levels up from WL_HOME and then into webtier_mwhome/webtier/perl/bin. For
      // example, WL_HOME=/a/b/wlserver gives /a/webtier_mwhome/webtier/perl/bin/perl.
      perl_home = perl_home.getParentFile();
      perl_home = perl_home.getParentFile();
      perl_home = new File( perl_home, "webtier_mwhome" );
      perl_home = new File( perl_home, "webtier" );
      perl_home = new File( perl_home, "perl" );
      perl_home = new File( perl_home, "bin" );
      
      String perl_name = getPerlExecutableName();
      
      File perl = new File( perl_home, perl_name );
      if( shouldLog )
      {
        logger.logp(Level.FINE, getClass().getName(), methodName, "Computed WebTier Perl Location = " + perl);
      }
      boolean perlExists = false;
      try
      {
        perlExists = perl.exists();
      }
      catch( SecurityException se )
      {
        perlExists = false;
      }
      if( perlExists )
      {
        try
        {
          perlExecutable = perl.getCanonicalPath();
        }
        catch( IOException ioe )
        {
          logger.logp(Level.WARNING, getClass().getName(), methodName, "Unable to obtain canonical path of Perl Interpreter at location " + perl.getPath() + " !");
        }
      }
      else 
      {
        logger.logp(Level.WARNING, getClass().getName(), methodName, "Perl Interpreter is invalid or does not exist at location " + perl.getPath() + " !");
      }
    }
    
    // Null when WL_HOME is unset, the interpreter is missing, or its canonical path fails.
    return perlExecutable;
  }
  
  /**
   * Method to obtain JavaSpawnAgent's Location
   * 
   * @return String containing JavaSpawnAgent Location
   */
  @Override
  public String getJavaAgentJarPath() throws Exception
  {
    final String methodName = "getJavaAgentJarPath";
    EssMessages logger = EssMessages.getInstance();
    boolean shouldLog = logger.isLoggable(Level.FINE);
    
    // The class name becomes a resource path, for example
    // oracle/as/scheduler/rp/spawned/agent/spawnAgent.class.
    String classResource = spawnAgent.class.getName().replace('.', '/')+".class";
    ClassLoader cl =  Thread.currentThread().getContextClassLoader();
    URL javaAgentURL = cl.getResource(classResource);
    if (shouldLog)
    {
      logger.logp(Level.FINE, getClass().getName(), methodName,
          "JavaSpawnAgentURL = " + javaAgentURL);
    }
    
    // A jar's entry URL (jar:file:/x/ess.jar!/...) holds the jar's own URL; a class folder is
    // the class file's path without the class resource.
    String agentLocation = javaAgentURL.getFile();
    // For jar:file:/x/ess.jar!/oracle/.../spawnAgent.class, getFile gives
    // file:/x/ess.jar!/oracle/..., and parsing that as a URL gives /x/ess.jar!/oracle/...; the '!'
    // suffix is removed further down. A folder URL such as
    // file:/x/classes/oracle/.../spawnAgent.class becomes /x/classes/.
    if ("jar".equals(javaAgentURL.getProtocol()))
      agentLocation = new URL(agentLocation).getFile();
    else if (agentLocation.endsWith(classResource))
      agentLocation = agentLocation.substring(0, agentLocation.length() - classResource.length());
    // Literal '+' is escaped to %2B first, so URLDecoder keeps it as a plus sign instead of
    // turning it into a space, while escapes such as %20 are still decoded.
    File javaAgentFile = new File(URLDecoder.decode(agentLocation.replace("+", "%2B"), "UTF-8"));
    String javaAgentPath = javaAgentFile.getCanonicalPath();
    if (shouldLog)
    {
      logger.logp(Level.FINE, getClass().getName(), methodName,
          "JavaAgentPath = " + javaAgentPath);
    }
    
    String agentJarPath = javaAgentPath;
    // Strip path if there is '!' delim
    String[] javaAgentComp = javaAgentPath.split("!");
    // Keeps only the text before the first '!', so /x/ess.jar!/oracle/... yields /x/ess.jar; a
    // folder path has no '!' and is returned as is.
    if (javaAgentComp.length > 1)
    {
      agentJarPath = javaAgentComp[0];
    }
    if (shouldLog)
    {
      logger.log(Level.FINE, getClass().getName(), methodName,
          "JavaAgentJarPath = "+agentJarPath);
    }
    return agentJarPath;
  }
}
