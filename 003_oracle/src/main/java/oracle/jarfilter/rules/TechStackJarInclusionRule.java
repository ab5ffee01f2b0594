/*
 * Collects every tech stack jar, plus a few named ADF libraries, by jar name and then by ear. At
 * report time it files a TechStackJarViolation for every recorded copy, duplicated or not. Each
 * violation carries the jar's color from WhiteBlackListManager for the copy's UI or EAR side, the
 * shared library definitions loaded by the constructor, and the branch flag taken from the current
 * label. Copies with one of the four white colors are also written to the ear manifest. report
 * must follow the scan, and reset clears the collected jars.
 */
package oracle.jarfilter.rules;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ade.FileSize;
import oracle.ade.PatchCoreAdeContext;
import oracle.antcore.AntContext;
import oracle.antcore.SummaryVisibleEvent;
import oracle.deps.EarManifestReport;
import oracle.jarfilter.violations.SharedLibraryDefinitions;
import oracle.jarfilter.violations.TechStackJarViolation;
import oracle.jarfilter.violations.ViolationReport;
import oracle.jarfilter.violations.WhiteBlackListManager;

public class TechStackJarInclusionRule extends AbstractAuditRule {
    /**
     * Keyed by jar file name, so same-named jars in different ears share one entry.
     */
    private Map<String, TechStackJar> techStackJars = new HashMap<String, TechStackJar>();
    private WhiteBlackListManager whiteBlackListManager;
    private SharedLibraryDefinitions sharedLibraryDefs;
    /**
     * False when no label is found or the label starts with a prefix listed in
     * figureOutCurrentLabelSeries, and true otherwise. It stays null if constructor setup fails
     * before it is assigned.
     */
    private Boolean isNotAnStBranch;


    /**
     * Cutoff that fireAdflib compares with the tools label; it is built once when the class loads.
     */
    private static Date rc5Date;

    static {
        Calendar cal = Calendar.getInstance();
        cal.set(2010, 10, 4, 0, 0, 0);
        rc5Date = cal.getTime();
    }

    /**
     * Any Throwable during setup is caught and printed, so construction continues.
     * setSharedLibraryDefinitions then runs even when load failed, and passes whatever
     * sharedLibraryDefs holds.
     */
    public TechStackJarInclusionRule(AntContext ac) {
        super(ac);
        whiteBlackListManager = new WhiteBlackListManager(ac);
        try {
            sharedLibraryDefs = new SharedLibraryDefinitions(ac);
            sharedLibraryDefs.load();
            isNotAnStBranch = figureOutCurrentLabelSeries();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        TechStackJarViolation.setSharedLibraryDefinitions(sharedLibraryDefs);
    }

    /**
     * A missing label raises a summary-visible event and gives false. A label starting with any
     * listed prefix also gives false, and any other label gives true.
     */
    private Boolean figureOutCurrentLabelSeries() {
        PatchCoreAdeContext adeContext = new PatchCoreAdeContext(this.ac);
        String current = adeContext.getCurrentLabel();
        if (current == null) {
            this.ac.raise(new SummaryVisibleEvent("unable to extract label from ADE during build",
                                                  new Exception("adeContext returned null label")));
            return false;
        }

        else if (current.startsWith("FUSIONAPPS_PT.ST2B"))
            return false;
        else if (current.startsWith("FUSIONAPPS_PT.ST3B10"))
            return false;
        else if (current.startsWith("FUSIONAPPS_PT.STQA01"))
            return false;
        else if (current.startsWith("FUSIONAPPS_PT.STQA02"))
            return false;
        else if (current.startsWith("FUSIONAPPS_PT.STQA03"))
            return false;
        return true;

    }

    public void reset() {
        super.reset();
        techStackJars.clear();
    }

    /**
     * The two names in the first test are always tracked. The two in the second are tracked only
     * when isFmwToolsLabelGreaterThan reports a tools label past rc5Date. Every other ADF library
     * is ignored by this rule.
     */
    public void fireAdflib(File adflib, File ear, String locationInEar) {
        if (adflib.getName().equals("AdflibTopologyManagerClient.jar") ||
            adflib.getName().equals("AdfTopologyManagerModel.jar")) {
            FileSize fileSize = new FileSize(ac, adflib);
            if (techStackJars.containsKey(adflib.getName()))
                techStackJars.get(adflib.getName()).addTechStackJar(ear, fileSize.getSize(), locationInEar, adflib);
            else
                techStackJars.put(adflib.getName(),
                                  new TechStackJar(ear, fileSize.getSize(), locationInEar, adflib));
        }
        if( (adflib.getName().equals("AdfFunctionalSetupPublicModel.jar") ||
             adflib.getName().equals("AdfFunctionalSetupPublicUI.jar")) && ac.isFmwToolsLabelGreaterThan(rc5Date)) {
            FileSize fileSize = new FileSize(ac, adflib);
            if(techStackJars.containsKey(adflib.getName()))
                techStackJars.get(adflib.getName()).addTechStackJar(ear, fileSize.getSize(), locationInEar, adflib);
            else
                techStackJars.put(adflib.getName(),
                                  new TechStackJar(ear, fileSize.getSize(), locationInEar, adflib));
        }
    }

    /**
     * Every tech stack jar is tracked except one named exactly ws_empty.jar.
     */
    public void fireTechStackJar(File jar, File ear, String locationInEar) {
        if (jar.getName().equals("ws_empty.jar"))
            return;
        FileSize fileSize = new FileSize(ac, jar);
        if (techStackJars.containsKey(jar.getName()))
            techStackJars.get(jar.getName()).addTechStackJar(ear, fileSize.getSize(), locationInEar, jar);
        else
            techStackJars.put(jar.getName(),
                              new TechStackJar(ear, fileSize.getSize(), locationInEar, jar));
    }

    /**
     * Files violations for every jar, prints the heading only while jarfilter.verbose is unset,
     * and then writes the collected violations. An IOException is printed, not rethrown.
     */
    public void report(AntContext ac, ViolationReport report) {
        try {
            for (TechStackJar adflib : techStackJars.values())
                adflib.addViolations();
            if (ac.getProject().getProperty("jarfilter.verbose") == null)
                ac.info("\n=========================\n" +
                        "Tech Stack Jar Violations" +
                        "\n=========================\n");
            writeViolations(ac, report);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * All copies of one jar name, grouped by ear. jar keeps the first File seen and supplies the
     * name used in manifest entries.
     */
    class TechStackJar {
        private final File jar;
        private Map<File, EarLocations> earLocations = new HashMap<File, EarLocations>();

        TechStackJar(File ear, Integer size, String locationInEar, File techstackjar) {
            jar = techstackjar;
            earLocations.put(ear, new EarLocations(ear, locationInEar, size, techstackjar));
        }

        void addViolations() {
            for (Map.Entry<File, EarLocations> entry : earLocations.entrySet())
                entry.getValue().addViolation(this);
        }

        void addTechStackJar(File ear, Integer size, String locationInEar, File adflib) {
            if (earLocations.containsKey(ear))
                earLocations.get(ear).addLocation(locationInEar, size, adflib);
            else
                earLocations.put(ear, new EarLocations(ear, locationInEar, size, adflib));
        }


        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append(jar.getName() + "\n");
            for (EarLocations location : earLocations.values())
                location.toString(buffer);
            return buffer.toString();
        }
    }


    class EarLocations {
        File ear;
        List<EarLocation> locations = new ArrayList<EarLocation>();

        EarLocations(File ear, String location, Integer size, File file) {
            this.ear = ear;
            locations.add(new EarLocation(location, size, file));
        }

        public void addViolation(TechStackJar adflib) {
            // Every copy yields a violation whatever its color; the color is then looked up again
            // to decide the manifest entry below.
            for (EarLocation location : locations) {
                addNewViolation(ear, new TechStackJarViolation(location.file, location.location,
                                                               whiteBlackListManager.getColor(location.file.getName(),
                                                                                              location.getUiOrEar()),
                                                                                              tmpEarDir, isNotAnStBranch, adapter));
                WhiteBlackListManager.TechStackJarClass color = whiteBlackListManager.getColor(location.file.getName(),
                                                                                               location.getUiOrEar());
                // Only the four white classes reach the manifest, as EAR when the path lacks
                // WEB-INF and as WAR when it has it; any other color is skipped.
                switch (color) {
                    case WHITE_COMMON:
                    case WHITE_THIRD_PARTY:
                    case WHITE_EAR:
                    case WHITE_UI:
                        if (location.getUiOrEar().equals(WhiteBlackListManager.TechStackJarLocation.EAR)) {
                            earManifestReport.reportTechStackJar(adflib.jar.getName(),
                                                                   earManifestReport.locationInstance(ear.getName(),
                                                                                                      location.location,
                                                                                                      EarManifestReport.ModuleType.EAR));
                        } else {
                            earManifestReport.reportTechStackJar(adflib.jar.getName(),
                                                                   earManifestReport.locationInstance(ear.getName(),
                                                                                                      location.location,
                                                                                                      EarManifestReport.ModuleType.WAR));
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        public void addLocation(String locationInEar, Integer size, File file) {
            locations.add(new EarLocation(locationInEar, size, file));
        }

        /**
         * True when this ear holds more than one copy.
         */
        boolean hasIssues() {
            if (locations.size() > 1)
                return true;
            return false;
        }

        /**
         * Unlike hasIssues, this appends the ear even when it holds a single copy.
         */
        public void toString(StringBuffer buffer) {
            buffer.append("\t" + ear.getName() + ":  " + locations + "\n");
        }
    }


    class EarLocation {
        String location;
        Integer size;
        File file;
        WhiteBlackListManager.TechStackJarLocation techStackJarLocation;

        EarLocation(String location, Integer size, File file) {
            this.location = location;
            this.size = size;
            this.file = file;
        }

        /**
         * The side is judged by path alone: any location containing WEB-INF is UI, and anything
         * else, such as /APP-INF/lib or /, is EAR.
         */
        public WhiteBlackListManager.TechStackJarLocation getUiOrEar() {
            if (location.contains("WEB-INF"))
                return WhiteBlackListManager.TechStackJarLocation.UI;
            return WhiteBlackListManager.TechStackJarLocation.EAR;
        }

        /**
         * For location /APP-INF/lib, file a.jar and size 10, this gives /APP-INF/lib/a.jar(10
         * bytes).
         */
        public String toString() {
            return location + "/" + file.getName() + "(" + size + " bytes)";
        }
    }


}
