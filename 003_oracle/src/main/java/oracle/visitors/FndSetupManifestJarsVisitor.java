/*
 * Places empty marker files at the deployed locations of each builder node's ADF library jars,
 * found through the EAR manifest report, and gathers non-UI jars in path and selected UI jars in
 * uiPath. A few UI jars deployed outside any EAR are also copied into fnd/lib. report() then
 * builds FndSetupModel.jar and FndSetupUi.jar, whose manifest Class-Path lists those locations
 * relative to the jar, and copies both to fnd/deploy. Setting the useWLSDefaultLocation property
 * switches all paths to the V2.0/app layout. Every node must be visited before report() runs.
 */
package oracle.visitors;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.anttypes.RegexPatterns;
import oracle.configplan.EarFileNotFoundException;
import oracle.configplan.TopologyManager;
import oracle.deps.BuilderNode;
import oracle.deps.EarManifestReport;
import oracle.deps.EarManifestReport.Location;
import oracle.deps.EarManifestReport.ManifestEntryCallback;
import oracle.deps.EarManifestReport.NoEntryInEarManifest;
import oracle.deps.EarManifestReportFactory;
import oracle.namingpolicies.Family;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.taskdefs.Manifest;
import org.apache.tools.ant.taskdefs.ManifestClassPath;
import org.apache.tools.ant.taskdefs.ManifestException;
import org.apache.tools.ant.taskdefs.Mkdir;
import org.apache.tools.ant.taskdefs.Touch;
import org.apache.tools.ant.types.Path;

public class FndSetupManifestJarsVisitor extends AntContextVisitor {
	RegexPatterns uiPatterns;
	EarManifestReport report;
    Path path;
    Path uiPath;
    /**
     * Becomes true whenever the useWLSDefaultLocation property is present, whatever its value.
     */
    Boolean useDefaultWLSDeployLocation = false;
    
    /**
     * UI jars that still go into the UI manifest; any other jar matching the UI patterns is
     * skipped.
     */
    private final List<String> uiJars = Arrays.asList("AdfAtkWatchListPublicUi.jar", "AdfAcrImagesPublicUi.jar", "AdfAtkHelpPortalUAPPublicUi.jar"
    		, "AdfHcmOrganizationsEffCustomizersUi.jar"
    		, "AdfChangeDeclarativeComponentsUi.jar");

    /**
     * Taken from the node's archive ADF libs rather than the EAR manifest, and copied outside the
     * EARs.
     */
    private final List<String> outsideEarUiJars = Arrays.asList("AdfEgoAdvancedItemsEffCustomizersUi.jar");

	public FndSetupManifestJarsVisitor(AntContext ac) {
		super(ac);
		uiPatterns = ac.getUiJarPatterns();
		report = EarManifestReportFactory.instance().create(ac);
		path = new Path(ac.getProject());
        uiPath = new Path(ac.getProject());
        if(ac.getProject().getProperty("useWLSDefaultLocation") != null){
            ac.info("Consider WLS default deploy location for relative path construction in jar manifest.");
            useDefaultWLSDeployLocation = true;
        }
	}
	
	public void visit(BuilderNode node) {
		for(final File file : node.getAdfLibTargetFiles()) {
			// Non-UI jars go into path; only the family and home EAR callback builds an entry,
			// while the other two callbacks do nothing.
			if (!uiPatterns.matchAny(file.getName(), ac)) {
				try {
					report.callback(file.getName(), new ManifestEntryCallback() {

						@Override
						public void callback(Family family, String lba, String product, Iterable<Location> locations,
								String homeEarFileName) {
							createManifestEntry(file.getName(), family, homeEarFileName, locations);
						}

						@Override
						public void callback(String lba, String product, Iterable<Location> locations) {
							
						}

						@Override
						public void callbackMiddleTier(Location location) {
							
						}});
				}catch(NoEntryInEarManifest e) {
					e.printStackTrace();
				}
			}else{
				if(uiJars.contains(file.getName())) {
					try {
					report.callback(file.getName(), new ManifestEntryCallback() {
	
						@Override
						public void callback(Family family, String lba, String product, Iterable<Location> locations,
								String homeEarFileName) {
							createUiManifestEntry(file.getName(), family, homeEarFileName, locations);

						}
	
						@Override
						public void callback(String lba, String product, Iterable<Location> locations) {
							
						}
	
						@Override
						public void callbackMiddleTier(Location location) {
							
						}});
					}catch(NoEntryInEarManifest e) {
						e.printStackTrace();
					}
				}
			}
		}

		for (final File file : node.getArchiveAdfLibs()) {
			if (outsideEarUiJars.contains(file.getName())) {
				createOutsideEarUiManifestEntry(file);
			}
		}
	}

	private void createOutsideEarUiManifestEntry(File source) {
		ac.info("processing "+source);
		// The marker under applications/fnd/lib is what the UI manifest points at, while the real
		// jar is copied into fnd/lib.
		File file = new File(ac.getProductTop(),"applications/fnd/lib/"+source.getName());
		Touch touch = new Touch();
		touch.bindToOwner(ac.getTask());
		touch.setFile(file);
		touch.setMkdirs(true);
		touch.setVerbose(false);
		touch.execute();
		uiPath.createPathElement().setLocation(file);
		ac.mkdir(new File(ac.getProductTop(),"fnd/lib"));
		File target = new File(ac.getProductTop(),"fnd/lib/"+source.getName());
		ac.makePrivate(target);
		Copy copy = new Copy();
        copy.bindToOwner(ac.getTask());
        copy.setFile(source);
		copy.setTofile(target);
		// Makes a failed copy stop the build instead of only logging it.
		copy.setFailOnError(true);
        copy.execute();
	}
	
	private void createManifestEntry(String filename, Family family, String homeEarFileName, Iterable<Location> locations) {
		File file = null;
		// For this home EAR value, only the first location is used and an empty list adds no
		// entry; family fam, application App1 and path lib give
		// applications/fam/deploy/App1/lib/X.jar.
		if (homeEarFileName.equals("no_jws_ear_profiles")) {
			Iterator<Location> iterator = locations.iterator();
			if (!iterator.hasNext()) return;
			Location location = iterator.next();
			file = new File(ac.getProductTop(),
					"applications/" + location.getFamily() 
			         + "/deploy/" + location.getApplicationName() 
					+ "/" + location.getPath() + "/" + filename);
					
		if(useDefaultWLSDeployLocation){
			file = createStandardWLSStructure(file, location.getApplicationName(), "/" + location.getPath()+"/"+filename);
			}
		}else {
			// Otherwise the jar always sits in APP-INF/lib of the home EAR under the family's
			// directory.
			file = new File(ac.getProductTop(),
					"applications/" + family.getDirName()
					+ "/deploy/"+homeEarFileName+"/APP-INF/lib/" + filename);
		if(useDefaultWLSDeployLocation){
			file = createStandardWLSStructure(file, homeEarFileName, "/APP-INF/lib/" +filename);

        }
		}
		// Touch creates the marker and its parent directories, so the path element points at an
		// existing file.
		Touch touch = new Touch();
		touch.bindToOwner(ac.getTask());
		touch.setFile(file);
		touch.setMkdirs(true);
		touch.setVerbose(false);
		touch.execute();

				path.createPathElement()
				.setLocation(file);

	}
	
	/**
	 * Rebuilds the location as applications/<app>/V2.0/app/<app><filename>, with the app name
	 * looked up from the EAR name; App1 and "/APP-INF/lib/X.jar" give
	 * applications/App1/V2.0/app/App1/APP-INF/lib/X.jar. If the EAR is unknown, a warning is
	 * logged and the given file is returned unchanged.
	 */
	private File createStandardWLSStructure(File file, String homeEarFileName, String filename){
		TopologyManager toplogyManager = new TopologyManager(ac);
        try {
            String appName = toplogyManager.getAppName(homeEarFileName);
             file = new File(ac.getProductTop(), "applications/" + appName +"/V2.0/app/" + appName + filename);
		} catch (EarFileNotFoundException e) {
            ac.warn("FndSetupManifestJarsVisitor: No appName found for ear: " + homeEarFileName);
        }
         return file;
	}
	
	private void createUiManifestEntry(String filename, Family family, String homeEarFileName, Iterable<Location> locations) {
		File file = null;
		if (homeEarFileName.equals("no_jws_ear_profiles")) {
			Iterator<Location> iterator = locations.iterator();
			if (iterator.hasNext()) {
				Location location = iterator.next();
				file = new File(ac.getProductTop(),
						"applications/" + location.getFamily() 
				         + "/deploy/" + location.getApplicationName() 
						+ "/" + location.getPath() + "/" + filename);
				if(useDefaultWLSDeployLocation){
					 file = createStandardWLSStructure(file, location.getApplicationName(), "/" + location.getPath()+"/"+filename);
				}
			} else {
				return;
			}
		} else {
			// Unlike the model case, this uses the path of the location whose application equals
			// the home EAR; if several match, the last one wins.
			for(Location location : locations) {
				if (location.getApplicationName().equals(homeEarFileName)) {
					 file = new File(ac.getProductTop(),
							"applications/" + family.getDirName() 
							+ "/deploy/"+homeEarFileName+"/"
							+ location.getPath() + "/" + filename);
					if(useDefaultWLSDeployLocation){
			            file = createStandardWLSStructure(file, homeEarFileName, "/" +location.getPath()+"/"+filename);
					}
				}
			}
		}
		Touch touch = new Touch();
		touch.bindToOwner(ac.getTask());
		touch.setFile(file);
		touch.setMkdirs(true);
		touch.setVerbose(false);
		touch.execute();

				uiPath.createPathElement()
				.setLocation(file);

	}

	/**
	 * Builds one manifest jar from each collected path, so it must run after all nodes have been
	 * visited.
	 */
	public void report() {
		 generateManifestJar(useDefaultWLSDeployLocation ? "applications/ApplicationsCoreSetupApp/V2.0/app/FndSetupModel.jar" : "applications/fnd/deploy/FndSetupModel.jar"
                , "fndsetupmodel.manifestclasspath"
                , path
                , new File(ac.getProductTop(),"fnd/deploy")
                , new File(ac.getProductTop(),"applications"));
		 
		 generateManifestJar(useDefaultWLSDeployLocation ? "applications/ApplicationsCoreSetupApp/V2.0/app/FndSetupUi.jar" : "applications/fnd/deploy/FndSetupUi.jar"
                 , "fndsetupui.manifestclasspath"
                 , uiPath
                 , new File(ac.getProductTop(),"fnd/deploy")
                 , new File(ac.getProductTop(),"applications"));
	}

	private void generateManifestJar(String manifestJarRelativePath, String property, Path path, File jarDir, File appltop) {
		try {
		     File jarFile = new File(ac.getProductTop(), manifestJarRelativePath);
            Mkdir mkdir = new Mkdir();
            mkdir.bindToOwner(ac.getTask());
            mkdir.setDir(jarFile.getParentFile());
            mkdir.execute();
            
            // ManifestClassPath turns the path entries into paths relative to the jar's directory,
            // going up at most four parent levels, and stores the result in the named project
            // property that is read back below.
            ManifestClassPath manifestClassPath = new ManifestClassPath();
            manifestClassPath.bindToOwner(ac.getTask());
            manifestClassPath.setProperty(property);
            manifestClassPath.setJarFile(jarFile);
            manifestClassPath.addClassPath(path);
            manifestClassPath.setMaxParentLevels(4);
            manifestClassPath.execute();
            
            Manifest.Attribute attribute = new Manifest.Attribute();
           attribute.setName("Class-Path");
           attribute.setValue(ac.getProject().getProperty(property));
            
            Manifest manifest = new Manifest();
            manifest.addConfiguredAttribute(attribute);
            
            // The jar gets no filesets, so it holds only the manifest whose Class-Path refers to
            // the marker locations.
            Jar jar = new Jar();
           jar.bindToOwner(ac.getTask());
           jar.setDestFile(jarFile);
            jar.addConfiguredManifest(manifest);
            jar.execute();
            
            //create parent dirs if not present
            mkdir = new Mkdir();
            mkdir.bindToOwner(ac.getTask());
            mkdir.setDir(jarDir);
            mkdir.execute();
            
            Copy copy = new Copy();
            copy.bindToOwner(ac.getTask());
            copy.setFile(jarFile);
            copy.setTodir(jarDir);
            copy.execute();
		} catch (ManifestException e) {
           // Wrapping the manifest error in a BuildException fails the Ant build.
           throw new BuildException(e);
        }
	}
}
