package oracle.anttasks.jprjunit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdev.AbstractMetadataHandler;
import oracle.jdev.JDevMetadataParser;

/** This parser is responsible for doing the work of finding the classpath of the project and returning it as a list
  *of files.
  * <p>
  * It works by parsing the JWS file paying attention to runtime library dependencies, other project dependencies,
  * library references, and jprs. Entries of the JPR that is specified in the constructor go straight into the
  * results. Entries of other JPRs are collected in a ProjectClassPath, which is pushed on a stack.
  * <p>
  * After the parsing is complete it will post process the results to include the entries collected for the
  * other JPRs. This is only done if that JPR is actually a project dependency of the project.
  */

class JprParser
{
  /**
   * Stays null if the constructor fails before the registry is processed, so
   * getExtensionParseResults() can then return null.
   */
  private ExtensionRegistryParser.ExtensionJarParseResults registryResults = null;
  private Results  results = new Results();

  public JprParser(String jws, String jpr, String jdevHome) throws NoExtensionDirectoryException
  {
    try
    {
      // When ADE_VIEW_ROOT is unset, root is null and the second registry directory becomes
      // "null/fatools/extensions".
      String root = System.getenv("ADE_VIEW_ROOT");
      String junit45 = "jdev/extensions/oracle.jdeveloper.junit/junit4.5/junit-4.5.jar";

      ExtensionRegistryParser registryParser = new ExtensionRegistryParser(jdevHome + "/jdev/extensions", 
                                                                           root + "/fatools/extensions");

      registryResults = registryParser.process(); 
      // The second call overwrites the first result, so only the last process() outcome is kept.
      registryResults = registryParser.process();

      // Put the JUnit 4.5 jar shipped with JDeveloper on the classpath
      File junit = new File(jdevHome, junit45);
      // A missing JUnit jar is only reported to standard out; parsing still continues.
      if(junit.exists())
      {
        results.addFile(junit);
      }
      else
      {
        System.out.println("JprParser(): Could not find junit-4.5.jar!!!");
      }
    
      File jwsFile = new File(jws);

      // The handler is assigned before parsing because the metadata callbacks write through it.
      handler = new ClasspathHandler(jpr);

      JDevMetadataParser parser = new JDevMetadataParser(jwsFile, handler);

      parser.parse();

      // Must run after parse() so that every project dependency and every other JPR's entries have
      // been collected.
      handler.processDependentProjects();
    }
    catch(Exception e) 
    {
      // Any failure is printed and swallowed, so a caller gets whatever partial results were
      // gathered before the error.
      e.printStackTrace();
    }
  }

  /** This handler will parse a JWS and jpr file to include those items that noproj's JunitTask
    *would load. It does this by looking for reference types in the JWS/JPR that are relevant.
    */
  private ClasspathHandler handler;

  class ClasspathHandler extends AbstractMetadataHandler
  {
    /**
     * Starts false, so entries that arrive before any jpr callback go to the other-JPR stack.
     */
    private boolean readingProject = false;
    private List<File> projectDeps = new ArrayList<File>();
    private Stack<ProjectClassPath>  projectClasspaths = new Stack<ProjectClassPath>();

    // Regular expression to identify the project jpr from the other jpr's
    private Pattern pattern;

    // String identifying the project jpr
    private String project;

    public ClasspathHandler(String jpr) 
    {
      this.project = jpr;
      // The jpr name is compiled as a regex without quoting, so metacharacters in it change the
      // match.
      this.pattern = Pattern.compile(project + "\\.jpr");
    }
    
    public void runtimeLibDep(File file)
    {
      if(readingProject)
      {
        results.addFile(file);
      }
      else
      {
        // peek() throws EmptyStackException if no other JPR has been pushed yet while
        // readingProject is false.
        projectClasspaths.peek().addLibDep(file);
      }
    }

    // This will run through the list of other JPRs and if the project depends on one
    // it will add that JPR's collected entries.
    public void processDependentProjects()
    {
      // Stack iteration runs in push order, so dependent entries keep the order their JPRs
      // appeared in.
      for(ProjectClassPath projectClassPath : projectClasspaths)
      {
        if(contains(projectDeps, projectClassPath.jprFile))
        {

          results.addLibraryPaths(projectClassPath.getPaths());
        }
      }
    }

    private boolean contains(List<File> deps, File jprFile )
    {
      boolean ret = false;

      for(File file : deps)
      {
        try
        {
          // Paths are compared canonically, so relative and absolute forms of one file count as
          // equal; an IOException only skips that entry.
          if(file.getCanonicalPath().equals(jprFile.getCanonicalPath()))
          {
            ret = true;
            break;
          }
        }
        catch(IOException e) { e.printStackTrace(); }
      }
      return ret;
    }

    public void jpr(File jpr)
    {
      Matcher matcher = pattern.matcher(jpr.getName());
      
      // The whole file name must match, e.g. project "Model" matches "Model.jpr" but not
      // "MyModel.jpr".
      if(matcher.matches())
      {
        readingProject = true;
      }
      else
      {
        readingProject = false;
        // Each non-matching JPR gets a fresh collector, and its later entries go to the top of the
        // stack.
        projectClasspaths.push(new ProjectClassPath(jpr));
      }
    }

    public void jws(File jws)
    {
      // The src and .adf directories beside the JWS always go on the classpath, whatever JPR is
      // being read.
      results.addFile(new File(jws.getParentFile(), "src"));
      results.addFile(new File(jws.getParentFile(), ".adf"));
    }

    public void libDep(File dep)
    {
      if(readingProject)
      {
        results.addFile(dep);
      }
      else
      {
        projectClasspaths.peek().addLibDep(dep);
      }
    }

    public void parseError(String message)
    {
      results.parseError(message);
    }

    public void projectDependency(File projectPointer)
    {
      // Dependencies declared by other JPRs are ignored, so only direct dependencies of the named
      // project are followed.
      if(readingProject)
      {
        projectDeps.add(projectPointer);
      }
    }

    public void outputDirectory(File file)
    {
      if(readingProject)
      {
        results.addFile(file);
      }
      else
      {
        projectClasspaths.peek().setOutputDirectory(file);
      }
    }

    public void libReference(String reference)
    {
      Map<String, List<File>> libMap = registryResults.getLibraryMap();
      // Library references are resolved against the extension registry; unknown names are
      // recorded, not added.
      if (!libMap.containsKey(reference))
      {
          results.couldNotFindLibrary(reference);
      }
      else
      {
          if (readingProject)
          {
              results.addLibraryPaths(libMap.get(reference));
          }
          else
          {
              projectClasspaths.peek().addLibDeps(libMap.get(reference));
          }
      }
    }
  }

  Results getResults()
  {
    return results;
  }

  ExtensionRegistryParser.ExtensionJarParseResults getExtensionParseResults()
  {
    return registryResults;
  }

  List<File> getFilesToLoad()
  {
    return results.getFilesToLoad();
  }

  /**
   * Holds one non-project JPR and its entries until processDependentProjects decides whether to
   * include them.
   */
  static class ProjectClassPath
  {
    private File jprFile;
    private List<File>   files = new ArrayList<File>();

    ProjectClassPath(File jpr) {
      jprFile = jpr;
    }

    public void addLibDeps(List<File> list)
    {
      files.addAll(list);
    }

    public List<File> getPaths()
    {
      return files;
    }

    public void addLibDep(File dep)
    {
      files.add(dep);
    }

    public void setOutputDirectory(File file)
    {
      // The output directory is simply appended, so a second call adds another entry instead of
      // replacing the first.
      files.add(file);
    }
  }

  /**
   * Duplicate files are kept, and the returned lists are the live internal lists.
   */
  static class Results
  {
    private List<File>   files = new ArrayList<File>();
    private List<String> missingLibReferences = new ArrayList<String>();
    private List<String> parseErrors = new ArrayList<String>();

    public List<File> getFilesToLoad()
    {
      return files;
    }

    public void parseError(String message)
    {
      parseErrors.add(message);
    }

    public void addFile(File file)
    {
      files.add(file);
    }

    public List<String> missingLibReferences()
    {
      return missingLibReferences;
    }

    public void addLibraryPaths(List<File> librariesFiles) 
    {
      files.addAll(librariesFiles);
    }

    public void couldNotFindLibrary(String libName)
    {
      missingLibReferences.add(libName);
    }
  }
}
