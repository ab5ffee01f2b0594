/*
 * Parses a .jws workspace and, unless told to skip them, every .jpr project it lists, turning the
 * XML into calls on a JDevMetadataHandler. internalParse reads the workspace's application-level
 * deployment profiles first, then calls parseJpr for each listed project, then postJws. parseJpr
 * reads the project's config preferences, then its libraries, deployment targets, source and
 * output directories, project dependencies, library references, an optional library dependency
 * file and the web context root, and ends with postParse. Errors in one project are reported to
 * the handler and do not stop the next project. Relative paths are resolved against the directory
 * of the file that holds them.
 */
package oracle.jdev;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import oracle.deps.DeployTuple;
import oracle.deps.ProfileTypes;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * parser class which handles
 * .jws, .jpr, ADF_Library_Dependencies.library 
 * parsing and passes handler 'event' objects to callback
 * to handle code to actually act on the content of the
 * jdev metadata
 */
public class JDevMetadataParser
{
  /**
   * Holds the workspace path as given to the String constructor, or as an absolute path when built
   * from a File; a relative String path stays relative.
   */
  private String jws;
  JDevMetadataHandler handler;

  /**
   * constructor
   * @param newJws - path with name of jws
   * @param handler - client defined code for how to handle events
   */
  public JDevMetadataParser( String newJws, JDevMetadataHandler handler )
  {
    jws = newJws;
    this.handler = handler;
  }
  
  /**
   * constructor
   * @param newJws - jws file, stored as its absolute path
   * @param handler - client defined code for how to handle events
   */
  public JDevMetadataParser( File newJws, JDevMetadataHandler handler )
  {
    jws = newJws.getAbsolutePath();
    this.handler = handler;
  }

  /**
   * The // step matches classPath lists at any depth below libraryDefinitions, and the result is
   * the path attribute of each url entry, relative to the .jpr.
   */
  private static String libraryDefinitionsXPath = "jpr:project/hash[@n='oracle.jdevimpl.config.JProjectLibraries']/hash[@n='internalDefinitions']/list[@n='libraryDefinitions']//list[@n='classPath']/url/@path";
  /**
   * Selects the sourceURL path of each dependency whose class value is the project library class;
   * these are reported as project dependencies.
   */
  private static String projectDependencies = "/jpr:project/hash[@n='oracle.ide.model.DependencyConfiguration']/list[@n='dependencyList']/hash[child::value[@n='class' and @v='oracle.jdeveloper.library.ProjectLibrary']]/url[@n='sourceURL']/@path";

  private static String classesXPath = "jpr:project/hash[@n='oracle.jdevimpl.config.JProjectPaths']/url[@n='outputDirectory']/@path";

  /**
   * Yields the id value of each library reference hash, which is a library name, not a file path.
   */
  private static String libsXPath = "jpr:project/hash[@n='oracle.jdevimpl.config.JProjectLibraries']/list[@n='libraryReferences']/hash/value[@n='id']/@v";

  /**
   * Selects the url element rather than an attribute and is only tested for presence; the path
   * must equal ADF_Library_Dependencies.library exactly.
   */
  private static String AdfLibraryDependenciesValue = "jpr:project/hash[@n='oracle.jdevimpl.config.JProjectLibraries']/list[@n='libraryReferences']/hash/url[@n='id' and @path='ADF_Library_Dependencies.library']";
  /**
   * Evaluated against the library file, with the lib prefix resolved to the library node namespace
   * below.
   */
  private static String AdfLibDepPaths = "lib:JLibraryNode/lib:classPath/lib:entries/lib:Item/@path";

  private static String jprXPath = "/jws:workspace/list[@n='listOfChildren']/hash/url/@path";

  /**
   * Profile definitions stored in the workspace, which are handled as application-level EAR or MAR
   * profiles.
   */
  private final static String depTargetsInJwsXPath = "/jws:workspace/hash[@n='oracle.jdeveloper.deploy.dt.DeploymentProfiles']/hash[@n='profileDefinitions']/hash";
  /**
   * The same profile definitions path read from a project, where each hash is a project-level
   * deployment target.
   */
  private final static String depTargetNodesXPath = "/jpr:project/hash[@n='oracle.jdeveloper.deploy.dt.DeploymentProfiles']/hash[@n='profileDefinitions']/hash";

  private final static String srcDirectoriesXPath = "/jpr:project/hash[@n='oracle.jdeveloper.model.PathsConfiguration']/hash[@n='javaContentSet']/list[@n='constituent-sets']/hash/list[@n='url-path']/url/@path";
  private final static String j2eeWebContextRoot = "/jpr:project/hash[@n='oracle.jdeveloper.model.J2eeSettings']/value[@n='j2eeWebContextRoot']/@v";

  /**
   * Relative to an EAR profile node; picks the dependency hashes whose adapterClass value marks
   * them as profile dependencies.
   */
  private static final String deploymentProfileDependencies = "hash[@n='dependencies']/list[@n='dependencyList']/hash[value[@n='adapterClass' and @v='oracle.jdevimpl.deploy.common.DefaultProfileDependable']]";
  
  /**
   * The jpr and jws prefixes share one namespace, lib maps to the library node namespace, and any
   * other prefix maps to null.
   */
  private static NSResolver resolver = new NSResolver()
  {
    public String resolveNamespacePrefix( String prefix )
    {
      if ("jpr".equals(prefix))
        return "http://xmlns.oracle.com/ide/project";
      else if ("jws".equals(prefix))
        return "http://xmlns.oracle.com/ide/project";
      else if ("lib".equals(prefix))
        return "http://xmlns.oracle.com/jdeveloper/110000jlibrarynode";
      else
        return null;
    }

  };

  /**
   *  method to invoke parsing only the jws metadata 
   * @throws Exception - doesn't handle parsing events,
   * just throws any exception which happens while attempting to parse 
   * the jws itself 
   * (which is a hard exception & is not passed to the handler as a parse
   * error as any handling of this must be done by the client which created 
   * this JDevMetadataParser instance
   */
  public void parseOnlyJws()
    throws Exception
  {
    internalParse(true);
  }

  /**
   *  method to invoke parsing jws metadata & all jprs which are named within
   * @throws Exception - doesn't handle parsing events,
   * just throws any exception which happens while attempting to parse 
   * the jws itself 
   * (which is a hard exception & is not passed to the handler as a parse
   * error as any handling of this must be done by the client which created 
   * this JDevMetadataParser instance
   */
  public void parse()
    throws Exception
  {
    internalParse(false);
  }
  
  /**
   * Passing true reads only the workspace's own profiles and skips every listed project; postJws
   * is called in both cases after the project loop.
   */
  public void internalParse(boolean skippingJprs)
  throws Exception
  {
    final File jwsFile = new File(jws);
    // The jws event fires before the file is opened, so a handler sees it even when parsing then
    // throws and postJws never comes.
    handler.jws(jwsFile);
    
    DOMParser parser = new DOMParser();
    parser.parse(new FileInputStream(jwsFile));
    NodeList appProfiles = 
      parser.getDocument().selectNodes(depTargetsInJwsXPath, resolver);
    for (int i=0; i<appProfiles.getLength(); i++)
    {
      final XMLNode xmlNode = (XMLNode)appProfiles.item(i);
      Node node = 
        xmlNode.selectSingleNode("./value[@n='profileClass']/@v");
      // Each profile hash is expected to carry profileClass and profileName values.
      final String profileClass = node.getNodeValue();
      node = xmlNode .selectSingleNode( "./value[@n='profileName']/@v");
      final String profileName = node.getNodeValue();
      
      ProfileTypes profileTypes = new ProfileTypes();
      // The callback decides the outcome: notRecognized reports the class as a parse error, while
      // recognized dispatches on the profile type.
      profileTypes.checkType(profileClass, profileName, new ProfileTypes.Callback()
      {
        public void notRecognized()
        {
          handler.parseError("unrecognized Ear-level profile:  " + profileClass);
        }
  
        public void recognized( DeployTuple.ProfileType profileType )
        {
          // EAR and MAR profiles go to their own parsers; any type not handled in this chain is
          // reported as a project-level type found in the workspace.
          if (profileType.equals(DeployTuple.ProfileType.EAR))
            parseEarProfile(xmlNode, jwsFile);
          else if (profileType.equals(DeployTuple.ProfileType.MAR))
            parseMarProfile(xmlNode, jwsFile);
          else if (profileType.equals(DeployTuple.ProfileType.SAR_BUNDLE))
            ; // SAR bundles are not handled here
          else
            handler.parseError("invalid Ear-level ProfileType "
                               + "(should only occur at Project-level):  "
                               + profileType);
        }
      });
    }

    if (false == skippingJprs)
    {
      NodeList jprs =
        parser.getDocument()
              .selectNodes(jprXPath, resolver);
  
      for (int i = 0; i < jprs.getLength(); i++)
      {
        // Project paths are relative to the workspace's directory and are not canonicalized, so
        // /w/app.jws with "Model/Model.jpr" gives /w/Model/Model.jpr.
        parseJpr(new File(jwsFile.getParent(), jprs.item(i).getNodeValue()));
      }
    }
    handler.postJws();
  }

  protected void parseJpr( File jprFile )
  {
    // Both jpr and the template preference are reported before the project file is opened, so a
    // missing .jpr still produces them, followed by parseErrorMissingFile.
    handler.jpr(jprFile);
    parseProjectConfigPreferences(jprFile);
    try
    {
      DOMParser parser = new DOMParser();
      parser.parse(new FileInputStream(jprFile));
      NodeList libs = parser.getDocument().selectNodes(libraryDefinitionsXPath, resolver);

      for (int i=0; i<libs.getLength(); i++)
      {
        File libFile = new File (jprFile.getParent(),
                                  libs.item(i).getNodeValue());

        // Each library path gets a canonical libDep followed by editLibDepPathInDocument with the
        // attribute node and its original relative value. Any edit therefore changes the node in
        // the document that may be rewritten below.
        handler.libDep(new File(libFile.getCanonicalPath()));
        handler.editLibDepPathInDocument(parser.getDocument(), libs.item(i), libs.item(i).getNodeValue());
      }
      
      NodeList targets =
        parser.getDocument().selectNodes(depTargetNodesXPath, resolver);

      for (int i = 0; i < targets.getLength(); i++)
      {
        // profileClass and profileName are read for every target; the class also decides below
        // whether there are child profiles.
        String parentProfileType = 
          ((XMLNode) targets.item(i)).selectSingleNode( "./value[@n='profileClass']/@v")
                 .getNodeValue();
        
        String targetName =
          ((XMLNode) targets.item(i)).selectSingleNode( "./value[@n='profileName']/@v")
                 .getNodeValue();
        
        // jarURL may be missing
        Node node = ((XMLNode) targets.item(i)).selectSingleNode( "./url[@n='jarURL']/@path");
        // Only targets with a jar URL produce deploymentTarget and editDeploymentTargetUrlPath,
        // and the jar path is canonicalized against the project's directory.
        if (node != null)
        {
          String urlPath = node.getNodeValue();
          File newFile = new File(jprFile.getParent(), urlPath);
          
          handler.deploymentTarget(new File(newFile.getCanonicalPath()),
                                   targetName,
                                   parentProfileType);
          
          handler.editDeploymentTargetUrlPath(parser.getDocument(), node, urlPath);
        }

        // if we found a deployment target for a parent-like profile 
        // (ie., the JbdJboProfile or the JbdSDOProfile)
        // then parse out the children profiles
        if ("oracle.jbo.dt.jdevx.deployment.JbdJboProfile".equals(parentProfileType) ||
            "oracle.jbo.dt.jdevx.deployment.JbdSDOProfile".equals(parentProfileType))
        {
          // Reported whether or not the parent had a jarURL, and before any of its children.
          handler.parentDeploymentTarget(targetName, parentProfileType);
          
          // Children live in hashes named commonProfile or mtProfile. Each must hold jarURL,
          // profileName and profileClass, and each is reported with a canonical jar path.
          NodeList childProfiles = 
            ((XMLNode)targets.item(i)).selectNodes("./hash[@n='commonProfile' or @n='mtProfile']");
          
          for (int j = 0; j < childProfiles.getLength(); j++)
          {
            XMLNode childNode = (XMLNode)childProfiles.item(j);
            String childUrlPath =
              childNode.selectSingleNode( "./url[@n='jarURL']/@path").getNodeValue();
          
            String childTargetName =
              childNode.selectSingleNode( "./value[@n='profileName']/@v").getNodeValue();

            String childTargetType =
              childNode.selectSingleNode( "./value[@n='profileClass']/@v").getNodeValue();

            File newFile = new File(jprFile.getParent(), childUrlPath);
            
            handler.childDeploymentTarget(new File(newFile.getCanonicalPath()), 
                                          childTargetName, 
                                          childTargetType);
          }
          
        }
      }
      
      NodeList srcDirs =
        parser.getDocument().selectNodes(srcDirectoriesXPath, resolver);

      for (int i = 0; i < srcDirs.getLength(); i++)
      {
        String relativePath = 
          srcDirs.item(i).getNodeValue();
        
        // Source, output and project dependency paths are resolved against the project directory
        // but, unlike libraries and targets, are not canonicalized.
        handler.srcDirectory(new File(jprFile.getParentFile(), relativePath));
      }
      
      // At most one output directory is reported, and none when the project has no such entry.
      Node outputNode = parser.getDocument().selectSingleNode(classesXPath, resolver);
      if (outputNode != null)
      {
        String outputPath = outputNode.getNodeValue();
        handler.outputDirectory(new File(jprFile.getParentFile(), outputPath));
      }
      
      NodeList projects = parser.getDocument().selectNodes(projectDependencies, resolver);
      for (int i=0; i<projects.getLength(); i++)
      {
        String urlPath = projects.item(i).getNodeValue();
        handler.projectDependency(new File(jprFile.getParentFile(), urlPath));
      }
      
      NodeList libRefs = parser.getDocument().selectNodes(libsXPath, resolver);
      for (int i=0; i<libRefs.getLength(); i++)
      {
        Node node =libRefs.item(i);
        String libName = node.getNodeValue();
        handler.libReference(libName);
      }
      
      // The library file is read only when the project references it and the file sits beside the
      // .jpr; otherwise nothing is reported for it.
      Node node = parser.getDocument().selectSingleNode(AdfLibraryDependenciesValue, resolver);
      if (node != null)
      {
        File adfLibDeps = new File(jprFile.getParentFile(), "ADF_Library_Dependencies.library");
        if (adfLibDeps.exists())
          parseAdfLibraryDependencies(adfLibDeps);
      }
      
      Node webContextNode = parser.getDocument()
                                  .selectSingleNode( j2eeWebContextRoot, resolver);
      if (webContextNode != null)
      {
        handler.j2eeWebContextRoot(webContextNode.getNodeValue());
      }
      
      // postParse closes the project's events, so it runs before hasEdits. hasEdits then decides
      // whether the possibly edited document goes with the .jpr to the rewrite transaction.
      handler.postParse();
      
      if (handler.hasEdits())
      {
        System.out.println("checkout and re-write " + jprFile);
        new RewriteJprInExistingAdeTransaction(parser.getDocument(), jprFile).execute(null);
      }
      
    }
    catch (Throwable e)
    {
      
      // Failures from parsing or from handler callbacks end this project's processing only. A
      // missing .jpr shows up as FileNotFoundException from the stream and gets
      // parseErrorMissingFile. Everything else gets a stack trace and a parseError, with the
      // message appended when there is one.
      if (e instanceof FileNotFoundException) // report a different error if the .jpr is missing
        handler.parseErrorMissingFile( jprFile );
      else
      {
        e.printStackTrace();
        if (e.getMessage() == null) {
          handler.parseError("error parsing " + jprFile);
        }
        else {
          handler.parseError("error parsing " + jprFile + ":  " + e.getMessage());
        }
      }
    }
  }

  private void parseProjectConfigPreferences(File jprFile)
  {
    // Stays FALSE when config/preferences.xml beside the .jpr is absent, fails to parse, or lacks
    // a general element with IsTemplate='true'. The handler gets the result once per project in
    // every case.
    Boolean foundIsTemplatePreference = Boolean.FALSE;
    
    File preferences = new File(jprFile.getParentFile(), "config"+File.separatorChar+"preferences.xml");
    if (preferences.exists())
    {
      try
      {
        DOMParser parser = new DOMParser();
        parser.parse(new FileInputStream(preferences));
        Node node = parser.getDocument().selectSingleNode("/preferences/general[@IsTemplate='true']");
        if (node != null)
        {
          foundIsTemplatePreference = Boolean.TRUE;
        }
      }
      catch (Throwable e)
      {
        handler.parseError("problem parsing " + preferences + ":  " + e);
      }
    }
    
    handler.preferencesIndicateTemplatePresent(foundIsTemplatePreference);
  }
  
  /**
   * Reads the EAR path, application name and profile name, and reports the EAR file relative to
   * the workspace directory. XSLException and DOMException are only printed. Other throwables,
   * such as the NullPointerException from a missing value node, leave this method and
   * internalParse.
   */
  private void parseEarProfile( XMLNode earProfile, File jwsFile )
  {
    try
    {
      Node node = 
      earProfile.selectSingleNode("./url[@n='earURL']/@path");
      String earUrlValue = node.getNodeValue();

      node = earProfile .selectSingleNode("./value[@n='enterpriseAppName']/@v");
      String appName = node.getNodeValue();

      node = earProfile.selectSingleNode( "./value[@n='profileName']/@v");
      String profileName = node.getNodeValue();


      handler.applicationEarProfile(profileName,
                                      appName,
                                      new File(jwsFile.getParent(),
                                               earUrlValue));

      // EAR-level profiles can have dependencies on other profiles.
      // Find and report them.
      NodeList profileDependencies = 
        earProfile.selectNodes(deploymentProfileDependencies);
      
      for (int j =0; j<profileDependencies.getLength(); j++)
      {
        XMLNode profileDependency  = 
          (XMLNode) profileDependencies.item(j);

        Node ownerUrl = 
          profileDependency.selectSingleNode("./url[@n='ownerURL']/@path");
        
        Node depProfileName = 
          profileDependency.selectSingleNode("./value[@n='profileName']/@v");

        // A dependency that lacks either ownerURL or profileName is skipped rather than reported.
        if ((null != ownerUrl) && (null != depProfileName))
          handler.earProfileDependency(new File(jwsFile.getParent(),
                                                ownerUrl.getNodeValue()),
                                       depProfileName.getNodeValue());
      }
      

    }
    catch (XSLException e)
    {
      e.printStackTrace();
    }
    catch (DOMException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * @param xmlNode - JDeveloper-specific metadata XMLNode which
   * describes the properties of a marProfile in a jws
   * @param jwsFile - the jws file from which the node was pulled from
   */
  private void parseMarProfile( XMLNode xmlNode, File jwsFile )
  {
    try
    {
      Node node = xmlNode.selectSingleNode("./url[@n='jarURL']/@path");
      String marUrlValue = node.getNodeValue();
  
      node = xmlNode.selectSingleNode( "./value[@n='profileName']/@v");
      String profileName = node.getNodeValue();
      
      handler.applicationMarProfile(profileName, new File(jwsFile.getParent(),
                                                          marUrlValue));
    }
    catch (XSLException e)
    {
      e.printStackTrace();
    }
    catch (DOMException e)
    {
      e.printStackTrace();
    }
    catch (Throwable e)
    {
      // Other throwables, such as the NullPointerException from a missing url or profileName node,
      // end up here and are reported as a parse error.
      handler.parseError("unable parse the MarProfile (either url or profileName are missing)");
    }
  }
  
  /**
   * Entries are relative to the library file's directory and are canonicalized before
   * runtimeLibDep. Any failure is reported once as a parse error with the exception text, and
   * entries already reported stay reported.
   */
  private void parseAdfLibraryDependencies(File adfLibDeps)
  {
    DOMParser parser = new DOMParser();
    try
    {
      parser.parse(new FileInputStream(adfLibDeps));
      NodeList runtimeLibDeps =
        parser.getDocument().selectNodes(AdfLibDepPaths, resolver);
      for (int i=0; i<runtimeLibDeps.getLength(); i++)
      {
        File libFile = new File (adfLibDeps.getParent(),
                                  runtimeLibDeps.item(i).getNodeValue());
        handler.runtimeLibDep(new File(libFile.getCanonicalPath()));
      }
    }
    catch (Throwable e)
    {
      handler.parseError("error parsing " + adfLibDeps + ":  "+e);
    }
  }
}
