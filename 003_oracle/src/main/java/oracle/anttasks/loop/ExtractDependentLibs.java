/*
 * Gathers the library jars that a JDeveloper workspace's application depends on and copies them
 * into one directory. useGraph receives the dependency graph roots. It first walks them for
 * builder nodes of the configured workspace and records their existing common service profile
 * jars, then copies. The copy set is the library and deployment target files from the workspace's
 * JDev metadata plus those common jars, minus anything that matches an exclude pattern or the
 * regex patterns. Every file from the nested filesets is then added, and those files are never
 * filtered. The target directory is created before copying.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.antcore.FileCanonicalizer;
import oracle.anttypes.RegexPatterns;
import oracle.deps.AbstractVisitor;
import oracle.deps.BuilderNode;
import oracle.deps.Node;
import oracle.jdev.AbstractMetadataHandler;
import oracle.jdev.JDevMetadataHandler;
import oracle.jdev.JDevMetadataParser;
import oracle.soainfo.ServiceRepository;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.apache.tools.ant.types.FileSet;

public class ExtractDependentLibs extends UsesGraphTask {
    
    /**
     * Files from these nested filesets are added after filtering, so neither exclude patterns nor
     * regex patterns apply to them.
     */
    private List<FileSet> filesets = new ArrayList<FileSet>();
    /**
     * findServiceCommonJars fills this set, and generateFileSets later merges it into the copy
     * set.
     */
    private Set<File> commonSdoJars = new HashSet<File>();
    private List<ExcludePattern> excludePatterns = new ArrayList<ExcludePattern>();
    private String todir;
    private String jws = null;
    private Boolean useRuntimeJars = false;
    private RegexPatterns patterns;
    
    public ExtractDependentLibs() {
        
    }
    
    @Override
    public void addFileset(FileSet fileset) {
        filesets.add(fileset);
    }
    
    /**
     * Ant calls this for each nested excludePattern element. The returned object is then filled
     * through setRegex and stays in excludePatterns.
     */
    public ExcludePattern createExcludePattern() {
        ExcludePattern pattern = new ExcludePattern();
        excludePatterns.add(pattern);
        return pattern;
    }
    
    public void addRegExPatterns(RegexPatterns patterns){
        this.patterns = patterns;
    }
    
    @Override
    protected void useGraph(List<Node> roots, ServiceRepository serviceRepository) {
        findServiceCommonJars(roots);
        // This must run after the graph walk, because generateFileSets reads the commonSdoJars the
        // walk collected.
        copyWorkspaceModelJars();
    }
    
    private void findServiceCommonJars(List<Node> roots) {
        for (Node root : roots) {
            root.accept(new AbstractVisitor() {
                @Override
                public void visit(BuilderNode builderNode) {
                    // Only builder nodes whose application workspace resolves to the same file as
                    // the configured jws contribute. jws must be set, since it is wrapped in a
                    // File here.
                    if (FileCanonicalizer.compare(builderNode.getApplicationNode().getJws(),
                                                  new File(jws))) {               
                        for (BuilderNode.ProfileInfo profile: builderNode.getProfiles()) {
                            if (profile.isCommonServiceProfile()) {
                                // A missing profile jar is only warned about and not recorded, so
                                // no absent common jar reaches the copy.
                                if (! profile.getFile().exists()) {
                                    warn(profile.getFile()  + " common jar should be added to APP-INF/lib but doesn't exist in view");    
                                } else {
                                    info("adding " + profile.getFile().getName()  + " to the set of common SDO jars to be added to APP-INF/lib");
                                    commonSdoJars.add(profile.getFile());
                                }
                            }
                        }
                    }
                }
            });
        }
    }
    
    private void copyWorkspaceModelJars() throws BuildException {
        
        File libDir = new File(todir);
        
        Mkdir mkdirTask = createMkdirTask();
        mkdirTask.setDir(libDir);
        mkdirTask.init();
        // The directory is created even when nothing ends up being copied.
        mkdirTask.execute();
        
        Copy copyTask = createCopyTask();
        copyTask.setTodir(libDir);
        boolean somethingToCopy = false;
        for(FileSet fileset :  generateFileSets()){
            copyTask.addFileset(fileset);
            somethingToCopy = true;
        }
        
        // Copy runs only when at least one fileset was added.
        if (somethingToCopy) {
            copyTask.init();
            copyTask.execute();
        }
    }
    
    private Collection<FileSet> generateFileSets() {
        // getEarLibs returns a HashSet, so the common jars and fileset files added to it drop any
        // file already present.
        Collection<File> earLibs = getEarLibs();
        earLibs.addAll(commonSdoJars);
        // Filtering happens before the fileset libs are added, which is what lets nested fileset
        // files bypass every exclude.
        filter(earLibs);
        earLibs.addAll(getFileSetLibs());
        Collection<FileSet> fileSets = new ArrayList<FileSet>();
        for(File libFile : earLibs) {
            FileSet fileSet = new FileSet();
            // Each file gets its own fileset, rooted at its parent directory and including only
            // its name, so it is copied flat into todir. For example, /a/b/x.jar becomes dir /a/b
            // with include x.jar and lands as todir/x.jar.
            fileSet.setDir(libFile.getParentFile());
            fileSet.createInclude().setName(libFile.getName());
            fileSets.add(fileSet);
        }
        return  fileSets;
    }
    
    private void filter(Collection<File> earLibs) {
        Collection<File> filtered = new ArrayList<File>();
        // Matches are collected first and removed at the end, rather than removed from earLibs
        // while it is being iterated.
        for(ExcludePattern excludePattern : excludePatterns) {
            log("filter exclude pattern:  " + excludePattern.regex);
            for (File earLib : earLibs) {
                // matches() needs the whole file name to match, not a substring. With the regex
                // .*-test\.jar, foo-test.jar is excluded but foo-test.jar.bak is kept.
                if (excludePattern.getPattern().matcher(earLib.getName()).matches()) {
                    filtered.add(earLib);
                }
            }
        }
        log("UI Patterns used:  " + patterns);
        // The regex patterns are optional; when none were added, only the exclude patterns filter.
        if (patterns!=null){
            for (File earLib : earLibs) {
                if (patterns.matchAny(earLib.getName(), this)){
                    filtered.add(earLib);    
                }
            }
        }
        earLibs.removeAll(filtered);
    }
    
    private Collection<File> getFileSetLibs() {
        Collection<File> files = new ArrayList<File>();
        for(FileSet fileSet : filesets) {
            String[] includedFiles =
                fileSet.getDirectoryScanner(getProject()).getIncludedFiles();
            for (int i =0; i <includedFiles.length; i++) {
                // Each included path is relative to the scanner's base directory, so it is joined
                // to that base to form the file.
                files.add(new File(fileSet.getDirectoryScanner(getProject()).getBasedir(), includedFiles[i]));
            }
        }        
        return files;
    }
    
    private Collection<File> getEarLibs() {
        final Set<File> files = new HashSet<File>();
        JDevMetadataHandler metadataHandler = new AbstractMetadataHandler() {
            
            // Runtime dependencies are kept only when setUseRuntimeJars(true) was called, while
            // direct dependencies and deployment targets are always kept.
            public void runtimeLibDep(File file) {
               if (useRuntimeJars) {
                   log("RUNTIME DEP:  " + file.getPath(), Project.MSG_DEBUG);
                   files.add(file);
               }
            }
            
            public void earProfileDependency(File dependentEarFile,
                                             String profileName) {
            }
            
            public void postJws() {
            }
            
            public void parentDeploymentTarget(String profileName,
                                               String profileType) {
            }
            
            public void parseError(String message) {
                log(message, Project.MSG_WARN);
            }
            
            public void libDep(File dep) {
                log("DIRECT DEP:  " + dep.getPath(), Project.MSG_DEBUG);
                files.add(dep);
            }
            
            public void deploymentTarget(File deploymentTarget,
                                         String profileName,
                                         String profileType) {
                // Deployment targets go into the same set as library dependencies; the empty
                // callbacks discard what they receive.
                files.add(deploymentTarget);
            }
            
            public void applicationEarProfile(String profileName,
                                              String appName,
                                              File deploymentTarget) {
            }
            
            public void childDeploymentTarget(File deploymentTarget,
                                              String parentProfile,
                                              String profileType) {
            }
            
        };
        JDevMetadataParser parser = new JDevMetadataParser(jws, metadataHandler);
        try{
            parser.parse();
        } catch (Exception e) {
            log("unable to parse JDev metadata", e ,Project.MSG_ERR);
            // A metadata parse failure stops the task instead of copying a partial set.
            throw new BuildException(e);
        }
        
        Collection<File> nonExistentFiles = new ArrayList<File>();
        for (File earFile: files) {
            if (! earFile.exists()) {
                nonExistentFiles.add(earFile);   
                log(earFile + " is referenced but will not be added to the .ear", Project.MSG_DEBUG);
            }
        }
        
        // Files the metadata names but that are absent on disk are dropped and logged only at
        // debug level.
        files.removeAll(nonExistentFiles);
        return files;
    }
    
    private Copy createCopyTask() {
        Copy copy = new Copy();
        copy.bindToOwner(this);
        return copy;
    }
    
    private Mkdir createMkdirTask() {
        Mkdir mkdir = new Mkdir();
        mkdir.bindToOwner(this);
        return mkdir;
    }
    
    public void setJws(String dir) {
        jws = dir;
    }
    
    public void setUseRuntimeJars(Boolean set) {
        this.useRuntimeJars = set;
    }
    
    public class ExcludePattern {
        private String regex;
        private Pattern pattern = null;
        
        public ExcludePattern() {
        }
        
        public String getRegex() {
            return regex;
        }
        
        public void setRegex(String regex) {
            this.regex = regex;
        }
        
        public Pattern getPattern() {
            // The pattern is compiled on the first call and reused for every later match.
            if (pattern == null) {
                pattern = Pattern.compile(regex);
            }
            return pattern;
        }
    }

    
    /**
     * This is the destination directory for the copied jars. It is required, because
     * copyWorkspaceModelJars builds a File from it.
     */
    public void setTodir(String todir) {
        this.todir = todir;
    }
}
