package oracle.anttasks.jprjunit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.tools.ant.BuildException;

/*
   A useful template for setting up classpaths of ADF applications. Template will
   read the JWS/JPRs to pull in the applications classpath and then hand the
   resulting files to the user's closure.
   Template follows the template pattern so that the client does not have to
   be concerned with the parsing.

   Template also allows the user to specify additional elements on the classpath.
 */
public class Template
{
  /**
   * Extra files come first in the collection handed to the closure, ahead of the parsed project
   * files.
   */
  private Collection<File> extraFiles = new ArrayList<File>();

  public interface Closure
  {
    public void log(ExtensionRegistryParser.ExtensionJarParseResults registryResults, JprParser.Results parseResults);
    public void doit(Collection<File> files) throws Exception;
  }

  Template(Collection<File> extraFiles) 
  {
    // Copies the given files, so later changes to the caller's collection do not affect this
    // template.
    this.extraFiles.addAll(extraFiles); 
  }

  public Template() { }

  /* @param closure what does the actual work.
   */
  public void process(String jdevHome, String jws, String jpr, Closure closure)
  {
    try
    {  
      JprParser jprParser = new JprParser(jws, jpr, jdevHome);

      // log is called before doit so the closure can report missing libraries and parse errors
      // first.
      closure.log(jprParser.getExtensionParseResults(), 
                  jprParser.getResults());

      Collection<File> files = new ArrayList<File>();

      files.addAll(extraFiles);
      files.addAll(jprParser.getFilesToLoad());

      closure.doit(files);
    }
    catch(NoExtensionDirectoryException e)
    {
      // This failure gets its own message; any other exception is printed and also fails the
      // build.
      throw new BuildException(jdevHome + " does contain an extension directory in the normal place.  Is this jdevhome correct?");
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new BuildException(e);
    }
    catch(Throwable t)
    {
      t.printStackTrace();
    }
  }

}
