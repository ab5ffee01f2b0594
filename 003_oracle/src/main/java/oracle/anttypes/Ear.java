/*
 * Holds the configuration of one ear element in an Ant build. Attributes arrive through the set
 * methods and nested elements through the add methods, following Ant's introspection naming. For
 * option, testPages, superWeb and build, only the last one added is kept. Foreign JNDI entries,
 * context roots and external references accumulate in declaration order. Getters return the stored
 * fields and lists directly, so callers share the live lists.
 */
package oracle.anttypes;

import java.io.File;
import java.util.ArrayList;

import org.apache.tools.ant.ProjectComponent;
import org.apache.tools.ant.types.FileSet;

public class Ear extends ProjectComponent {
    public String getJws() {
        return jws;
    }

    public void setJws(String jws) {
        this.jws = jws;
    }

    public String getSuperWebContextRoot() {
        return superWebContextRoot;
    }

    public void setSuperWebContextRoot(String superWebContextRoot) {
        this.superWebContextRoot = superWebContextRoot;
    }

    /**
     * A later nested option replaces an earlier one; the field is null until one is added.
     */
    public void addOption(Option option) {
        this.option = option;
    }

    public Option getOption() {
        return option;
    }

    public String getEarProfile() {
        return earProfile;
    }

    public void setEarProfile(String earProfile) {
        this.earProfile = earProfile;
    }

    public String getCustomEarPath() {
        return customEarPath;
    }

    public void setCustomEarPath(String customEarPath) {
        this.customEarPath = customEarPath;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Falls back to the ear profile when no appName attribute was given, so the result is null
     * only when neither is set.
     */
    public String getAppName() {
        if (this.appName != null) {
            return this.appName;
        } else {
            return this.earProfile;
        }
    }

    /**
     * Stored only for populateSuperWebTestPageFileSet; no getter exposes it.
     */
    public void addTestPages(TestPages testPages) {
        this.testPages = testPages;
    }

    public void addSuperWeb(SuperWeb superWeb) {
        this.superWeb = superWeb;
    }

    public void addForeignJNDI(ForeignJNDI jndi) {
        foreignJNDIs.add(jndi);
    }

    public void addContextRoot(ContextRoot contextRoot) {
        contextRoots.add(contextRoot);
    }

    public ArrayList<ForeignJNDI> getForeignJNDIs() {
        return this.foreignJNDIs;
    }

    public SuperWeb getSuperWeb() {
        return this.superWeb;
    }

    public void addBuild(Build build) {
        this.build = build;
    }

    public Build getBuild() {
        return this.build;
    }

    public Iterable<ContextRoot> getContextRoots() {
        return this.contextRoots;
    }

    public void addExternalReference(ExternalReference reference) {
        this.externalReferences.add(reference);
    }

    public ArrayList<ExternalReference> getExternalReferences() {
        return this.externalReferences;
    }

    private String jws;
    private String earProfile;
    private String superWebContextRoot;
    private String customEarPath;
    private Option option;
    private String appName;
    private ArrayList<ForeignJNDI> foreignJNDIs = new ArrayList<ForeignJNDI>();
    private ArrayList<ContextRoot> contextRoots = new ArrayList<ContextRoot>();
    private ArrayList<ExternalReference> externalReferences =
        new ArrayList<Ear.ExternalReference>();
    private SuperWeb superWeb;
    private Build build;
    private TestPages testPages;
    /**
     * Set only through setEarFile; nothing in this class derives it.
     */
    private File earFile;

    public static class ContextRoot {
        String name;

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Nested build element; Ant converts the file attribute to a File resolved against the
     * project.
     */
    public static class Build {
        File file;

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }
    }

    public static class ExternalReference {
        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Nested super-web settings. canHaveGlobalMenu starts true unless the attribute sets it, and
     * jpr and profileName stay null if omitted.
     */
    public static class SuperWeb {
        String jpr;
        String profileName;
        Boolean canHaveGlobalMenu = true;

        public void setJpr(String jpr) {
            this.jpr = jpr;
        }

        public void setProfileName(String profileName) {
            this.profileName = profileName;
        }

        public String getProfileName() {
            return profileName;
        }

        public String getJpr() {
            return this.jpr;
        }

        public Boolean canHaveGlobalMenu() {
            return this.canHaveGlobalMenu;
        }

        public void setCanHaveGlobalMenu(Boolean b) {
            this.canHaveGlobalMenu = b;
        }
    }

    /**
     * Adds each test-page name as an include pattern to the given FileSet. Without a nested
     * testPages element the FileSet is left unchanged.
     */
    public void populateSuperWebTestPageFileSet(FileSet dir) {
        if (this.testPages != null) {
            testPages.populateFileSet(dir);
        }
    }

    public void setEarFile(File earFile) {
        this.earFile = earFile;
    }

    public File getEarFile() {
        return earFile;
    }
}
