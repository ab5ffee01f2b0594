/*
 * Parses every file in the nested filesets with JDevMetadataParser and prints a summary of what
 * the parser reported. One Handler receives the parser's callbacks for all files, so its lists and
 * trackers accumulate across the whole run. They collect workspace and project files, deployment
 * profile names sorted by profile type, library dependencies checked against a build-view path
 * prefix, and, grouped by project, library references whose names contain "Commons". Reports go to
 * standard output only after every file has parsed.
 */
package oracle.anttasks.audit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdev.AbstractMetadataHandler;
import oracle.jdev.JDevMetadataParser;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;

public class ValidateTask extends Task {


    /**
     * Callbacks depend on order: libReference files a name under the project last passed to jpr,
     * or under a null key if no jpr call has come yet.
     */
    private class Handler extends AbstractMetadataHandler {
        private File currentJpr;
        private boolean needsEdits = false;
        private LibraryUsageTracker tracker = new LibraryUsageTracker();
        private LibraryReferenceTracker libRefTracker = new LibraryReferenceTracker();
        private LibraryTracker libraryTracker = new LibraryTracker();
        private List<File> jwsFiles = new ArrayList<File>();
        private List<File> jprFiles = new ArrayList<File>();
        private List<String> adfLibProfiles = new ArrayList<String>();
        private List<String> archiveProfiles = new ArrayList<String>();
        private List<String> sdoProfiles = new ArrayList<String>();
        private List<String> jboProfiles = new ArrayList<String>();

        @Override
        public void jws(File jws) {
            jwsFiles.add(jws);
        }

        @Override
        public boolean hasEdits() {
            return needsEdits;
        }

        @Override
        public void libDep(File dep) {
            libraryTracker.add(dep);
        }

        @Override
        public void libReference(String libName) {
            // Case-sensitive substring test; other library names are ignored.
            if (libName.contains("Commons"))
                libRefTracker.track(libName, currentJpr);
        }

        @Override
        public void jpr(File jpr) {
            currentJpr = jpr;
            jprFiles.add(jpr);
            needsEdits = false;
        }

        @Override
        public void deploymentTarget(File target, String profileName, String targetType) {
            // Profile types are matched by exact class name; unmatched types are dropped, and a
            // repeated profile name is added and counted again.
            if ("oracle.adfdt.common.deploy.impl.AdfLibraryProfile".equals(targetType))
                adfLibProfiles.add(profileName);
            else if ("oracle.jdeveloper.deploy.jar.ArchiveProfile".equals(targetType))
                archiveProfiles.add(profileName);
            else if ("oracle.jbo.dt.jdevx.deployment.JbdSDOProfile".equals(targetType))
                sdoProfiles.add(profileName);
            else if ("oracle.jbo.dt.jdevx.deployment.JbdJboProfile".equals(targetType))
                jboProfiles.add(profileName);
        }
    }


    private class LibraryReferenceTracker {
        /**
         * Maps each project to its library names in arrival order; duplicates are kept, and
         * projects print in HashMap order.
         */
        private Map<File, Collection<String>> map = new HashMap<File, Collection<String>>();
        public void track(String libName, File currentJpr) {
            if (!map.containsKey(currentJpr))
                map.put(currentJpr, new ArrayList<String>());
            map.get(currentJpr).add(libName);
        }

        public void dump() {
            for (File file : map.keySet()) {
                System.out.println(file);
                for (String lib : map.get(file))
                    System.out.println("\t" + lib);
            }
        }
    }

    private class LibraryTracker {
        private int goodReferences = 0;
        private Collection<File> goodFiles = new ArrayList<File>();
        private int deadReferences = 0;
        private int absoluteReferences = 0;
        private Set<File> libs = new HashSet<File>();

        /**
         * The set drops repeated files, but each counter counts every call, so a dependency
         * reported twice counts twice yet is listed once. A path starting with the build-view
         * prefix counts as good if the file exists and dead if it does not; any other path counts
         * as absolute, whether or not it exists.
         */
        public void add(File dep) {
            libs.add(dep);
            if (dep.toString().startsWith("/scratch/builduser/view_storage")) {
                if (dep.exists()) {
                    ++goodReferences;
                    goodFiles.add(dep);
                } else {
                    ++deadReferences;
                }
            } else {
                ++absoluteReferences;
            }
        }


        public void dump() {
            System.out.println("goodReferences:  " + goodReferences);
            for (File file : goodFiles)
                System.out.println("\t" + file.getName());
            System.out.println("deadReferences:  " + deadReferences);
            System.out.println("absoluteReferences:  " + absoluteReferences);
            for (File file : libs)
                System.out.println("*\t" + file);
        }
    }


    private class LibraryUsageTracker {

        /**
         * Maps workspace to project to dependency set; dump prints the workspace name, then each
         * project indented two tabs and its dependencies indented four tabs.
         */
        private Map<File, Map<File, Set<File>>> data = new HashMap<File, Map<File, Set<File>>>();

        public void track(File currentJws, File currentJpr, File dep) {
            if (!data.containsKey(currentJws))
                data.put(currentJws, new HashMap<File, Set<File>>());
            addProject(data.get(currentJws), currentJpr, dep);
        }

        private void addProject(Map<File, Set<File>> map, File currentJpr, File dep) {
            if (!map.containsKey(currentJpr))
                map.put(currentJpr, new HashSet<File>());
            map.get(currentJpr).add(dep);
        }

        void dump() {
            for (File jws : data.keySet()) {
                System.out.println(jws.getName());
                for (File jpr : data.get(jws).keySet()) {
                    System.out.println("\t\t" + jpr);
                    for (File lib : data.get(jws).get(jpr))
                        System.out.println("\t\t\t\t" + lib);
                }
            }
        }
    }

    private Collection<FileSet> fileSets = new ArrayList<FileSet>();

    @Override
    public void execute() throws BuildException {
        Handler handler = new Handler();

        try {
            for (FileSet fileSet : fileSets) {
                String[] files = fileSet.getDirectoryScanner(getProject()).getIncludedFiles();
                // Included names are relative to the fileset's base directory, so each one is
                // resolved against it.
                File root = fileSet.getDirectoryScanner().getBasedir();
                for (String file : files) {
                    System.out.println("parse " + file);
                    JDevMetadataParser parser = new JDevMetadataParser(new File(root, file), handler);
                    parser.parse();
                }
            }
        } catch (Throwable t) {
            // Any Throwable from scanning or parsing is logged and rethrown as a BuildException,
            // so one bad file ends the task before any report prints.
            log("error parsing JDev metadata", t, Project.MSG_ERR);
            t.printStackTrace();
            throw new BuildException(t);
        }

        // The usage tracker prints first, then the Commons references, the counts, the jbo and sdo
        // profile lists, and the library tracker last.
        handler.tracker.dump();
        handler.libRefTracker.dump();

        System.out.println("jws:  " + handler.jwsFiles.size());
        System.out.println("jpr:  " + handler.jprFiles.size());
        System.out.println("adflib:  " + handler.adfLibProfiles.size());
        System.out.println("jar:  " + handler.archiveProfiles.size());
        System.out.println("sdo:  " + handler.sdoProfiles.size());
        System.out.println("jbo:  " + handler.jboProfiles.size());

        System.out.println(handler.jboProfiles);


        System.out.println("--------------");
        System.out.println(handler.sdoProfiles);
        

        handler.libraryTracker.dump();



    }


    /**
     * Expects every path to contain "fusionapps": "/v/fusionapps/a/b.jpr" prints
     * "fusionapps/a/b.jpr", and a path without it makes substring throw.
     */
    private void dumpFiles(List<File> files) {
        for (File file : files) {
            String name = file.getAbsolutePath().substring(file.getAbsolutePath().indexOf("fusionapps"));
            System.out.println(name);
        }
    }


    /**
     * Each nested fileset element is appended, and execute scans the filesets in that order.
     */
    public void addFileset(FileSet fileset) {
        fileSets.add(fileset);
    }
}
