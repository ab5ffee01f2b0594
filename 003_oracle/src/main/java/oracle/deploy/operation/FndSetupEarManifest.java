/*
 * Builds two manifest-only jars whose Class-Path points to FndSetupModel.jar and FndSetupUi.jar.
 * The referenced jars are first laid out under <productTop>/applications, and the manifest jars
 * are then copied into the EAR's temp directory. For each jar, laydownApplTop creates the
 * directories, copies the source jar from the product top and returns a Path to it.
 * generateManifestJar turns that Path into a relative Class-Path, writes the jar and copies it
 * into place. The model jar is processed before the UI jar; both share the applications root
 * created in execute.
 */
package oracle.deploy.operation;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.deploy.modules.GenericModule;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.taskdefs.Manifest;
import org.apache.tools.ant.taskdefs.ManifestClassPath;
import org.apache.tools.ant.taskdefs.ManifestException;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.apache.tools.ant.types.Path;

public class FndSetupEarManifest extends Operation implements PreDeployOperation {

    protected FndSetupEarManifest(GenericModule module) {
        super(module);
    }

    protected FndSetupEarManifest(GenericModule module, AntContext ac) {
        super(module, ac);
    }

    @Override
    public void execute() throws Throwable {

        // The temp directory is treated as the root of the expanded EAR; jars are copied to its
        // APP-INF/lib and WEB-INF/lib.
        String tmpDir = getJ2EEModule().getTempDirectory();

        ac.info("Updating FndSetupModel.jar in FndSetup.ear with manifest");
        ac.info("tmpDir: " + tmpDir);

        File applTop = new File(ac.getProductTop(), "applications");
        applTop.mkdir();
        ac.info("FndSetupModel.jar ============");
        createManifestForFndSetupModel(applTop, tmpDir);

        ac.info("FndSetupUi.jar ============");
        createManifestForFndSetupUi(applTop, tmpDir);
    }

    private void createManifestForFndSetupModel(File applTop, String tmpDir) {
        ac.info("applTop: " + applTop.getAbsolutePath());
        Path path = laydownApplTop(applTop, "/ApplicationsCoreSetupApp/V2.0/app/ApplicationsCoreSetupApp/APP-INF/lib/FndSetupFAModel.jar", "/ApplicationsCoreSetupApp/V2.0/app/FndSetupModel.jar", "fnd/deploy/FndSetupModel.jar");
        generateManifestJar(applTop, "/ApplicationsCoreSetupApp/V2.0/app/ApplicationsCoreSetupApp/APP-INF/lib/FndSetupFAModel.jar", "fndsetupmodelinear.manifestclasspath", path, new File(tmpDir, "APP-INF/lib"));
    }

    private void createManifestForFndSetupUi(File applTop, String tmpDir) throws Exception {
        Path path = laydownApplTop(applTop, "/ApplicationsCoreSetupApp/V2.0/app/ApplicationsCoreSetupApp/ApplcoreSetup_ViewController_webapp.war/WEB-INF/lib/FndSetupFAView.jar", "/ApplicationsCoreSetupApp/V2.0/app/FndSetupUi.jar", "fnd/deploy/FndSetupUi.jar");
        generateManifestJar(applTop, "/ApplicationsCoreSetupApp/V2.0/app/ApplicationsCoreSetupApp/ApplcoreSetup_ViewController_webapp.war/WEB-INF/lib/FndSetupFAView.jar", "fndsetupuiinear.manifestclasspath", path, new File(tmpDir, "ApplcoreSetup_ViewController_webapp.war/WEB-INF/lib"));
    }

    /**
     * The source jar is copied into the referenced jar's directory under its own name. This works
     * because each referenced path and source path end in the same file name, e.g.
     * FndSetupModel.jar. The returned Path holds only that referenced jar.
     */
    private Path laydownApplTop(File applTop, String manifestJarFileInApplTop,
            String jarFileReferenced, String sourceJarFile) {

        File fndSetupModelInEar = new File(applTop, manifestJarFileInApplTop);

        Mkdir mkdir = new Mkdir();
        mkdir.bindToOwner(ac.getTask());
        mkdir.setDir(fndSetupModelInEar.getParentFile());
        mkdir.execute();

        ac.info("fndSetupModelInEar: " + fndSetupModelInEar.getAbsolutePath());

        File fndSetupModel = new File(applTop, jarFileReferenced);
        // The same Mkdir task is reused by resetting its directory.
        mkdir.setDir(fndSetupModel.getParentFile());
        mkdir.execute();

        Copy copy = new Copy();
        copy.bindToOwner(ac.getTask());
        copy.setFile(new File(ac.getProductTop(), sourceJarFile));
        copy.setTodir(fndSetupModel.getParentFile());
        copy.execute();

        Path path = new Path(ac.getProject());
        path.createPathElement().setLocation(fndSetupModel);
        return path;
    }

    /**
     * Runs ManifestClassPath, then Jar, then Copy. The manifest's Class-Path is read back from the
     * Ant property that ManifestClassPath sets, so each jar uses its own property name.
     */
    private void generateManifestJar(File applTop, String manifestJarRelativePath,
            String property, Path path, File jarDir) {
        try {
            File jarFile = new File(applTop, manifestJarRelativePath);
            StringBuilder sb = new StringBuilder();
            sb.append("jarFile: ").append(jarFile.getAbsolutePath()).append("\n");
            sb.append("jarDir: ").append(jarDir.getAbsolutePath()).append("\n");
            ac.info(sb.toString());
            Mkdir mkdir = new Mkdir();
            mkdir.bindToOwner(ac.getTask());
            mkdir.setDir(jarFile.getParentFile());
            mkdir.execute();

            ManifestClassPath manifestClassPath = new ManifestClassPath();
            manifestClassPath.bindToOwner(ac.getTask());
            manifestClassPath.setProperty(property);
            manifestClassPath.setJarFile(jarFile);
            manifestClassPath.addClassPath(path);
            // Example: the UI manifest jar sits in
            // .../app/ApplicationsCoreSetupApp/ApplcoreSetup_ViewController_webapp.war/WEB-INF/lib.
            // Reaching .../app/FndSetupUi.jar from there takes four "../" steps, the most this
            // limit allows. The model jar needs three.
            manifestClassPath.setMaxParentLevels(4);
            manifestClassPath.execute();

            Manifest.Attribute attribute = new Manifest.Attribute();
            attribute.setName("Class-Path");
            attribute.setValue(ac.getProject().getProperty(property));
            Manifest manifest = new Manifest();
            manifest.addConfiguredAttribute(attribute);

            ac.info("Creating jarFile:" + jarFile);
            ac.info("manifest: " + manifest.toString());

            // No filesets are added, so the jar holds only the generated manifest.
            Jar jar = new Jar();
            jar.bindToOwner(ac.getTask());
            jar.setDestFile(jarFile);
            jar.addConfiguredManifest(manifest);
            jar.execute();
            ac.info("done creating jarFile: " + jarFile);

            mkdir = new Mkdir();
            mkdir.bindToOwner(ac.getTask());
            mkdir.setDir(jarDir);
            mkdir.execute();

            Copy copy = new Copy();
            copy.bindToOwner(ac.getTask());
            copy.setFile(jarFile);
            copy.setTodir(jarDir);
            // Overwrite replaces a same-named jar in the expanded EAR even if that jar is newer.
            copy.setOverwrite(true);
            copy.execute();
            ac.info("Copy to:" + jarDir + "  completed");
        } catch (ManifestException ex) {
            throw new BuildException(ex);
        }
    }

    public boolean requiresZipUnZip() {
        return true;
    }
}
