package oracle.anttasks.loop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.NonLoggingTaskTemplate;
import oracle.deps.AbstractVisitor;
import oracle.deps.BuilderNode;
import oracle.deps.JarCallback;
import oracle.deps.Node;
import oracle.soainfo.ServiceRepository;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Delete;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.taskdefs.Javac;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.ZipFileSet;

/**
 * Packages the translated resources for each deployment target into a
 * language specific jar next to the target.
 * <p>
 * e.g., if the compiled target is:
 * <p>
 * <pre>
 * ${ADE_VIEW_ROOT}/fusionapps/crm/deploy/foo.jar
 * </pre>
 * produce 
 * <pre>
 * ${ADE_VIEW_ROOT}/fusionapps/crm/deploy/foo_ko.jar
 * </pre>
 * <p>
 * the deploy/foo_ko.jar will contain the .xlf sources and the compiled
 * .java sources found in the mapped translation tree of the source
 * directory, e.g.:
 * <p>
 * /fusionapps/translation/ko/crm/... directory.  javac is run on all the
 * java files in this tree into a tmp dir and the classes are added to the
 * resultant jar together with the .xlf files.
 * <p>
 * non-MAR jar files will be packaged as foo_ko.jar respectively, whereas mars
 * are packaged as foo_ko.mar.
 * <p>
 * <b>ATTRIBUTES</b>:<br/> language - if not set will default to ko.<br/>
 * failonerror - defaults to false.<br/>
 */
public class PackageResourcesTask extends UsesGraphTask {

  protected String language = "ko";
  
  protected JarBuilder jarBuilder = new JarBuilder();
  
  protected Boolean failonerror = false;
  
  public PackageResourcesTask() {
    super();
  }
  
  /**
   * the language to assign to this instance of the task.
   * @param lang the iso language code
   */
  public void setLanguage(String lang) {
      // An empty value, a null, or an unexpanded ${language} reference all fall back to ko.
      if ("".equals(lang) || lang == null || "${language}".equals(lang)) {
          lang = "ko";
      }
    this.language = lang;
  }

  public void execute() throws BuildException {
    // Can only hit when language was set to null by other means; setLanguage never stores null.
    if (this.language == null)
      throw new BuildException("must set language attribute in task");
    super.execute();
  }
  
  public void execute(BuilderNode node) {
    packageResources(node);
  }

  protected void packageResources(BuilderNode node) {
    try {
        // process .jar, .mar and soa resource targets
        node.processJars(
          new JarCallback() {              
              public void execute(File srcDir, File jarTarget) {
                jarBuilder.execute(srcDir, jarTarget, new JarNamingPolicy());                  
              }
              
              public void executeMar(File srcDir, File marTarget) {
                jarBuilder.execute(srcDir, marTarget, new MarNamingPolicy());
              }
            
              public void executeSoaResource(File srcDir, File target) {
                jarBuilder.execute(srcDir, target, new SoaResourcesNamingPolicy());
              }
          });
    } catch (BuildException bex) {
        error("error packaging resource profiles for " + node);
        // Packaging errors are swallowed unless failonerror is true.
        if (failonerror)
          throw bex;
    }
  }

  
    @Override
    protected void useGraph(List<Node> nodes, ServiceRepository soaRegistry) {
        for (Node node : nodes) {
            node.accept(new AbstractVisitor() {
                public void visit(BuilderNode node) {
                    packageResources(node);
                }
            });
        }
    }

    public void setFailonerror(Boolean failonerror) {
        this.failonerror = failonerror;        
    }

    
    // helpers for building JAR targets...
    class JarNamingPolicy {
      
      
      String getLangTargetName(String filename) {
        // The pattern must match the whole name, e.g. foo.jar gives foo_ko.jar; any other
        // extension stops the build.
        Pattern pattern = Pattern.compile("(.*)\\.jar");
        Matcher m = pattern.matcher(filename);
        if (m.matches()) {
          return m.group(1) + "_" + language + ".jar";
        }
        throw new BuildException(filename + " should always be a target .jar");    
      }
      
      // basically, everything for .jar.
      FileSet getClassFileSet(File tmpDestDir) {
        FileSet jarTree = new FileSet();
        jarTree.setDir(tmpDestDir);
        jarTree.createInclude().setName("**/*.class");
        return jarTree;
      }
      
    }
            
    class MarNamingPolicy extends JarNamingPolicy {
      
        // change the naming to match .mar
         @Override()
         String getLangTargetName(String filename) {
               Pattern pattern = Pattern.compile("(.*)\\.mar");
               Matcher m = pattern.matcher(filename);
               if (m.matches()) {
                 return m.group(1)  + "_" + language + ".mar";
               }
               throw new BuildException(filename + " should always be a target .mar");    
         }        
         
    }
    
    // pack the compiled classes as a subdirectory called 'resource'
    class SoaResourcesNamingPolicy extends JarNamingPolicy {
      
        @Override()
         FileSet getClassFileSet(File tmpDestDir) {
            ZipFileSet jarTree = new ZipFileSet();
            jarTree.setDir(tmpDestDir);
            jarTree.createInclude().setName("**/*.class");
            // add classes as resource/**/*.class
            jarTree.setPrefix("resource");
            return jarTree;
        }
    }    
    
    
/**
 * ISOLATED INSTANCE TO ALLOW REFACTORING OF JAR COMPILATION.
 */
public class JarBuilder {
  
  private Path resourceCp;
  
  protected JarBuilder() {
    // The classpath is empty and created once per task instance, so translated sources compile
    // only against the JDK.
    resourceCp = new Path(getProject());      
  }
  
  /**
   * build a tree where the resources are found as:
   * <p>
   * ${ADE_VIEW_ROOT}/fusionapps/translation/ko/crm/...
   * <p>
   * 
   * and where the classes/whatever is compiled to:
   * <p>
   * <pre>
   * ${ADE_VIEW_ROOT}/fusionapps/crm/deploy/foo_ko.mar
   * </pre>
   * 
   * note the following points:
   * <p>
   * a) foo, in the above, is the original file name of the jar.
   * <p>
   * b) the java sources are compiled into a tmp dir whose classes are packed
   * together with the .xlf resources.
   */   
  public void execute(File srcDir, File jarTarget, JarNamingPolicy policy) {
     File resourceDir = null;
     try {
       resourceDir =
             mapFile(srcDir, "fusionapps", "translation" + File.separatorChar + language);
     } catch (RuntimeException rex) {
        warn("problem mapping srcdir to resource src dir:  unable to create " + jarTarget);
        rex.printStackTrace();
        return;
     }
     // for each .jar compiled, probe up looking for the *inView directory.  
    File target = null;
    try {
       // Re-roots the target under ADE_VIEW_ROOT/fusionapps; only the "continue" failure is
       // handled, any other RuntimeException leaves target null.
       target = inView(jarTarget);   
    } catch (RuntimeException rex) {
       String mess = rex.getMessage();    
       if ("continue".equals(mess)) {
         warn("target " + jarTarget + " is not in view");
         return;
       }
    }        
    // build the jarfile name with the language tag extn.
    File langTarget = new File(target.getParent(), 
      policy.getLangTargetName(target.getName()));      
    // Nothing is compiled or written when the language has no translation tree for this source.
    if (!resourceDir.exists()) {
      info(
           PackageResourcesTask.class.getName() + ":  nothing translated in:  " +
              resourceDir);
        return;
    }
    info("package and build    :  " + getRelPath(resourceDir) + " to " +
      getRelPath(langTarget));
    // A fresh tmp directory under the base dir, deleted at the end even when a step fails.
    File tmpDestDir = new File(getBaseDir(),
                                   "tmp");
    for (int i = 0; tmpDestDir.exists(); i++) {
      tmpDestDir = new File(getBaseDir(), "tmp" + i);
    }
    try {

    // create the tmp dir
    Mkdir mkdirTask = new Mkdir();
    mkdirTask.bindToOwner(PackageResourcesTask.this);
    mkdirTask.setDir(tmpDestDir);
    new NonLoggingTaskTemplate(mkdirTask).execute();

    Javac javacTask = new Javac();
    javacTask.bindToOwner(PackageResourcesTask.this);
    javacTask.setSrcdir(new Path(getProject(), resourceDir.getAbsolutePath()));
    javacTask.createInclude().setName("**/*.java");
    javacTask.createExclude().setName("**/.ade_path/**/*.*");
    javacTask.setDestdir(tmpDestDir);
    javacTask.setClasspath(resourceCp);
    javacTask.execute();

    // make sure the deploy dir exists..
    Mkdir deployDirTask = new Mkdir();
    deployDirTask.bindToOwner(PackageResourcesTask.this);
    deployDirTask.setDir(langTarget.getParentFile());
    new NonLoggingTaskTemplate(deployDirTask).execute();
    
    makePrivate(langTarget);

    // now jar everything together.
    Jar jarTask = new Jar();
    jarTask.bindToOwner(PackageResourcesTask.this);
    jarTask.setDestFile(langTarget);

    // add the src resources.
    FileSet resourceTree = new FileSet();
    resourceTree.setDir(resourceDir);
    resourceTree.createInclude().setName("**/*.xlf");
    jarTask.addFileset(resourceTree);
    
    FileSet jarTree = policy.getClassFileSet(tmpDestDir);
    jarTask.addFileset(jarTree);
    jarTask.execute();
    } finally {
    // delete the tmp dir.
    Delete deleteTask = new Delete();
    deleteTask.bindToOwner(PackageResourcesTask.this);
    deleteTask.setDir(tmpDestDir);
    new NonLoggingTaskTemplate(deleteTask).execute();
    }
  }
  
  
  /*
   * process a path platform portably- note that we chomp off the ADE_VIEW_ROOT piece.
   */
  private String getRelPath(File file) {
    try {
      // Drops everything before the first fusionapps; if absent, indexOf is -1 and the substring
      // throws, so the full path is returned.
      return file.getPath().substring(file.getPath().indexOf("fusionapps"));
    } catch (Throwable t) { }
    return file.getPath();
  }
  
  
/**
 * map the target to its location under ${ADE_VIEW_ROOT}/fusionapps.
 * <p>
 * the path of the target relative to its nearest fusionapps parent
 * directory is appended to ${ADE_VIEW_ROOT}/fusionapps.  if no fusionapps
 * parent is found the target is out of view and a RuntimeException with
 * the message "continue" is thrown.
 */
protected File inView(File target) {       
  List<String> dirnames = new ArrayList<String>();
  try {
      // we want to know the relative path from the target.
    recurse(target, "fusionapps", dirnames); 
  } catch (BuildException bex) {
    // we couldn't find fusionapps - so we have a jar that is partly
    // or wholly out of view.  given that we are interested in 
    // managed view artifacts only, we must bail. 
    error("!!!!!!!!!!!!unable to find fusionapps parent directory in path " + target);
    throw new RuntimeException("continue");       
  }
  StringBuffer buffer = new StringBuffer();
  buffer.append(getProject().getProperty("OS_ENV.ADE_VIEW_ROOT") + File.separatorChar + "fusionapps");
  for (String dirname : dirnames) {
    buffer.append(File.separatorChar + dirname);
  }
  // reconstruct the target file name.
  return new File(buffer.toString());
}

// used to get a relative path.
private void recurse(File file, String match, List<String> collector) {
    // Collects names from the file upward, then reverses them so they read top-down once the match
    // is the parent.
    collector.add(file.getName());
    if (file.getParent() != null) {
        if (file.getParentFile().getName().equals(match)) {
            Collections.reverse(collector);
            return;
        } else {
            recurse(file.getParentFile(), match, collector);
        }
    }
    else {
        // Reaching the root without meeting the directory raises BuildException, which inView
        // turns into "continue".
        throw new BuildException(match + " was never found in stack");
    }
}

  /*
 * locate the srcdir in its *mapped* location:
 * <p>
 * <pre>
 * ${ADE_VIEW_ROOT}/fusionapps/translation/ko/crm/...
 * </pre>
 * 
 * @param srcDir the srcdir to map.
 * @param basedir the base directory (bottom up) of the path we start with - this
 * is the fusionapps dir.
 * @param mappedSrc the mapped location/path.
 */
protected File mapFile(File srcDir, String basedir, String mappedSrc) {
    List<String> dirnames = new ArrayList<String>();
    // get the relative path from the found fusionapps/whatever/...../whatever
    return recurse(srcDir, basedir, mappedSrc, dirnames);
}  

// probe up looking for fusionapps or whatever the param is set to.
// wade up the path collecting the children below it and return
// the mapped path under the base dir.
private File recurse(File file, String basedir, String translations, List<String> collector) {
    File parent = file.getParentFile();
    if (parent != null) {
        // go until we find the base dir 
        if (parent.getName().equals(basedir)) {
            // The segment right below the base dir is included; e.g. for fusionapps/crm/src the
            // collector reverses to crm, src.
            collector.add(file.getName());
            StringBuffer buffer = new StringBuffer();
            buffer.append(translations);
        
            // for: fusionapps/crm/b/r/src
            // we will produce: 
            // fusionapps/translation/ko/crm/b/r/src
            Collections.reverse(collector);
            for (String entry : collector) {
                buffer.append(File.separatorChar+entry);
            } 
            // reconstruct a new path.
            return new File(parent, buffer.toString());
        } else {
            collector.add(file.getName());
            return recurse(parent, basedir, translations, collector);
        }
    }
    throw new RuntimeException(basedir + " was never found in stack");
}      
  
}

//END CLASS JarBuilder
    
}
