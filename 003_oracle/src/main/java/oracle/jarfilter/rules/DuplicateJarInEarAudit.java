/*
 * Groups ADF libraries, service common jars and tech stack jars by file name, and then by ear,
 * keeping every path where a copy was found; duplicates inside one ear become
 * DuplicateJarInEarViolation entries. Most fire methods only record copies; fireSdoJar writes
 * straight to the ear manifest. report must run after the scan: it prints each group with more
 * than one copy in an ear, then has every group file its violations and manifest entries, and
 * finally calls writeViolations. reset clears the three maps so the instance can be reused.
 */
package oracle.jarfilter.rules;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.ade.FileSize;
import oracle.antcore.AntContext;
import oracle.deps.EarManifestReport;
import oracle.jarfilter.violations.DuplicateJarInEarViolation;
import oracle.jarfilter.violations.ViolationReport;
import oracle.jarfilter.violations.WhiteBlackListManager;

public class DuplicateJarInEarAudit extends AbstractAuditRule {
    /**
     * Keyed by jar file name, not path, so same-named copies from any ear or folder collect into
     * one entry; the two maps below use the same key.
     */
    private Map<String, AdfLib> adflibs = new HashMap<String, AdfLib>();
    private Map<String, SvcCommonJar> svcCommonJars = new HashMap<String, SvcCommonJar>();
    private Map<String, TechStackJar> techStackJars = new HashMap<String, TechStackJar>();
    /**
     * Supplies the white/black classification that TechStackJar.locations uses to exempt WHITE_UI
     * jars.
     */
    private WhiteBlackListManager whiteBlackListManager;

    public DuplicateJarInEarAudit(AntContext ac) {
        super(ac);
        whiteBlackListManager = new WhiteBlackListManager(ac);
    }

    /**
     * Needed before a new scan, because otherwise the maps keep entries from the previous ears and
     * report counts them again.
     */
    public void reset() {
        super.reset();
        adflibs.clear();
        svcCommonJars.clear();
        techStackJars.clear();
        ac.info("DuplicateJarInEarAudit:  " + this);
    }

    /**
     * The first copy of a name creates the AdfLib, and later copies are appended under their ear.
     * The size is read from disk through FileSize and narrowed to int.
     */
    public void fireAdflib(File adflib, File ear, String locationInEar) {
        FileSize fileSize = new FileSize(ac, adflib);
        if (adflibs.containsKey(adflib.getName()))
            adflibs.get(adflib.getName()).addEarLocation(ear, fileSize.getSize().intValue(),
                                                         locationInEar, adflib);
        else
            adflibs.put(adflib.getName(),
                        new AdfLib(adflib.getName(), ear, fileSize.getSize().intValue(), locationInEar, adflib));
    }

    @Override
    public void fireSvcCommonJar(File earLevelJar, File ear, String locationInEar) {
        // All three service-common callbacks share svcCommonjar, so ear-level, war-level and root
        // copies land in one list per ear and differ only by their location string.
        svcCommonjar(earLevelJar, ear, locationInEar);
    }

    @Override
    public void fireSvcCommonJarInWar(File warLevelJar, File ear, String locationInWar) {
        svcCommonjar(warLevelJar, ear, locationInWar);
    }

    @Override
    public void fireSvcCommonJarInRootOfEar(File ejbjar, File ear) {
        // Root copies are stored at "/", which contains neither WEB-INF nor APP-INF, so
        // SvcCommonJar.locations never flags them.
        svcCommonjar(ejbjar, ear, "/");
    }

    @Override
    public void fireSdoJar(File earLevelJar, File earFile, String locationInEar) {
            // SDO jars are not checked for duplicates: each copy goes straight to the ear manifest
            // as an EAR-level module.
            earManifestReport.reportAdfLibLocation(earLevelJar.getName(),
                                                     earManifestReport.locationInstance(earFile.getName(),
                                                                                        locationInEar,
                                                                                        EarManifestReport.ModuleType.EAR));
    }

    @Override
    public void fireTechStackJar(File jar, File ear, String locationInEar) {
        // Groups copies the same way as fireAdflib and feeds the map checked in
        // TechStackJar.locations.
        FileSize fileSize = new FileSize(ac, jar);
        if (techStackJars.containsKey(jar.getName()))
            techStackJars.get(jar.getName()).addEarLocation(ear, fileSize.getSize().intValue(),
                                                            locationInEar, jar);
        else
            techStackJars.put(jar.getName(),
                              new TechStackJar(jar.getName(), ear, fileSize.getSize().intValue(), locationInEar, jar));

    }

    /**
     * Shared recorder for service common jars; grouping by name and then by ear follows
     * fireAdflib.
     */
    private void svcCommonjar(File svcCommonJar, File ear, String locationInEar) {
        FileSize fileSize = new FileSize(ac, svcCommonJar);
        if (svcCommonJars.containsKey(svcCommonJar.getName()))
            svcCommonJars.get(svcCommonJar.getName()).addEarLocation(ear, fileSize.getSize().intValue(),
                                                                     locationInEar, svcCommonJar);
        else
            svcCommonJars.put(svcCommonJar.getName(),
                              new SvcCommonJar(svcCommonJar.getName(), ear, fileSize.getSize().intValue(), locationInEar,
                                               svcCommonJar));
    }


    /**
     * Each section prints only groups with more than one copy inside one ear. addViolations still
     * runs for every group, because AdfLib and SvcCommonJar also write manifest entries for single
     * copies. writeViolations is called only after all three groups have filed. An IOException is
     * printed and not rethrown.
     */
    public void report(AntContext ac, ViolationReport report) {
        try {
            info("\n==================\n" + "Duplicate ADF LIBS" + "\n==================\n");
            for (AdfLib adflib : adflibs.values()) {
                if (adflib.hasAnyIssues())
                    info(adflib.toString());
                adflib.addViolations();
            }

            info("\n==================\n" + "Duplicate Service Common Jars" + "\n==================\n");
            for (SvcCommonJar svcCommonJar : svcCommonJars.values()) {
                if (svcCommonJar.hasAnyIssues())
                    info(svcCommonJar.toString());
                svcCommonJar.addViolations();
            }

            info("\n==================\n" + "Duplicate Tech Stack Jars" + "\n==================\n");
            for (TechStackJar techStackJar : techStackJars.values()) {
                if (techStackJar.hasAnyIssues())
                    info(techStackJar.toString());
                techStackJar.addViolations();
            }

            info("\n============================\n" + "Duplicate ADF lib Violations" + "\n=============================\n");
            writeViolations(ac, report);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only while the jarfilter.verbose project property is unset; setting it to any value
     * silences these section and group listings.
     */
    private void info(String message) {
        if (ac.getProject().getProperty("jarfilter.verbose") == null)
            ac.info(message);
    }

    private void sizeReport(AntContext ac) {
    }

    /**
     * Shared state for one jar name: earLocations maps each ear file to the list of paths holding
     * a copy. Each subclass decides in locations which of those paths are violations.
     */
    private abstract class Lib {
        /**
         * Holds the jar's file name, which is also its key in the outer maps.
         */
        protected final String adflib;
        protected Map<File, EarLocations> earLocations = new HashMap<File, EarLocations>();

        abstract void addViolations();

        abstract void locations(List<EarLocation> locations, File ear);

        Lib(String name, File ear, Integer size, String locationInEar, File adflib) {
            this.adflib = name;
            earLocations.put(ear, new EarLocations(ear, locationInEar, size, adflib));
        }

        /**
         * Number of distinct ears holding at least one copy.
         */
        Integer getNumberOfEarConsumers() {
            return earLocations.size();
        }

        /**
         * Total copies across all ears; for example, two copies in one ear and one in another give
         * 3.
         */
        Integer getBloatedEarConsumers() {
            Integer bloat = new Integer(0);
            for (EarLocations location : earLocations.values())
                bloat += location.locations.size();
            return bloat;
        }

        String getName() {
            return adflib;
        }

        /**
         * Returns the size of the first copy in whichever ear the HashMap yields first, so when
         * copies differ in size the result depends on iteration order. It returns 0 only when no
         * ear is recorded, which the constructor rules out.
         */
        Integer getSize() {
            for (Iterator i = earLocations.values().iterator();
                 i.hasNext(); ) {
                EarLocations location = (EarLocations) i.next();
                return location.locations.get(0).size;
            }
            return 0;
        }

        boolean isIncludedInMoreThanOneEar() {
            if (earLocations.size() > 1)
                return true;
            return false;
        }

        /**
         * True only when a single ear holds more than one copy; a jar that appears once in each of
         * several ears does not count.
         */
        boolean hasAnyIssues() {
            for (EarLocations location : earLocations.values()) {
                if (location.hasIssues())
                    return true;
            }
            return false;
        }

        /**
         * The ear File is the map key, so an ear passed under a different path is stored as a
         * separate entry.
         */
        void addEarLocation(File ear, Integer size, String locationInEar, File adflib) {
            if (earLocations.containsKey(ear))
                earLocations.get(ear).addLocation(locationInEar, size, adflib);
            else
                earLocations.put(ear, new EarLocations(ear, locationInEar, size, adflib));
        }

        /**
         * Lists only ears with more than one copy, because EarLocations.toString skips single
         * copies.
         */
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append(adflib + "\n");
            for (EarLocations location : earLocations.values())
                location.toString(buffer);
            return buffer.toString();
        }

    }

    /**
     * ADF library rule: UI copies belong outside APP-INF and model copies under it. Any ear that
     * does not end with exactly one surviving copy is logged as an error.
     */
    private class AdfLib extends Lib {

        AdfLib(String name, File ear, Integer size, String locationInEar, File adflib) {
            super(name, ear, size, locationInEar, adflib);
        }

        @Override
        void addViolations() {
            // Each EarLocations hands its own list and ear back to locations, one ear per call.
            for (Map.Entry<File, EarLocations> entry : earLocations.entrySet()) {
                entry.getValue().addAdfLibViolation(this);
            }
        }


        /**
         * Marks copies for removal and files a UI or MODEL violation for each. It then checks that
         * one copy is left and reports the survivors to the ear manifest, as WAR for UI copies and
         * EAR for model copies.
         */
        public void locations(List<EarLocation> locations, File ear) {
            Set<EarLocation> toRemove = new HashSet<EarLocation>();
            // UI copies under APP-INF and model copies outside APP-INF are misplaced
            for (EarLocation location : locations) {
                // A UI copy outside APP-INF and a model copy inside it are left unmarked here.
                if (location.isUi && location.location.contains("APP-INF"))
                    toRemove.add(location);
                else if (!location.isUi && !location.location.contains("APP-INF")) {
                    toRemove.add(location);
                }
            }
            // Only a model copy at exactly /APP-INF/lib counts as preferred. When there is none,
            // model copies outside APP-INF are already marked by the loop above.
            EarLocation goodLocation = getGoodModelLocation(locations);
            if (goodLocation != null)
                removeOtherModelLocations(goodLocation, locations, toRemove);

            // toRemove is a set of the recorded objects, so a copy marked twice still yields one
            // violation.
            for (EarLocation location : toRemove)
                if (location.isUi)
                    addNewViolation(ear,
                                    new DuplicateJarInEarViolation(location.file, location.location,
                                                                   DuplicateJarInEarViolation.Type.UI, adapter));
                else
                    addNewViolation(ear,
                                    new DuplicateJarInEarViolation(location.file, location.location,
                                                                   DuplicateJarInEarViolation.Type.MODEL, adapter));
            // Worked case: an ear holding only a model copy at /lib marks that copy and finds no
            // preferred one, so 1 - 1 = 0 and an error is logged; processing then continues.
            int finalValue = locations.size() - toRemove.size();
            if (finalValue != 1)
                ac.error("final set of EarLocations for " + adflib + " is " + finalValue);
            // Survivors are the unmarked copies, and each is reported even when the count above
            // was not 1.
            for (EarLocation location : locations) {
                if (!toRemove.contains(location)) {
                    if (location.isUi)
                        earManifestReport.reportAdfLibLocation(location.file.getName(),
                                                                 earManifestReport.locationInstance(ear.getName(),
                                                                                                    location.location,
                                                                                                    EarManifestReport.ModuleType.WAR));
                    else
                        earManifestReport.reportAdfLibLocation(location.file.getName(),
                                                                 earManifestReport.locationInstance(ear.getName(),
                                                                                                    location.location,
                                                                                                    EarManifestReport.ModuleType.EAR));
                }
            }
        }

        /**
         * Returns the first model copy whose path equals /APP-INF/lib exactly, so /APP-INF/lib/ or
         * a nested folder does not match; returns null if none does.
         */
        private EarLocation getGoodModelLocation(Iterable<EarLocation> locations) {
            for (EarLocation location : locations) {
                if (!location.isUi) {
                    if (location.location.equals("/APP-INF/lib"))
                        return location;
                }
            }
            return null;
        }

        /**
         * Adds to toRemove each entry of locations other than the given preferred one.
         */
        private void removeOtherModelLocations(EarLocation location, Iterable<EarLocation> locations,
                                               Collection<EarLocation> toRemove) {

            for (EarLocation loc : locations) {
                if (!location.isUi && loc != location)
                    toRemove.add(loc);
            }

        }
    }


    private class SvcCommonJar extends Lib {

        SvcCommonJar(String name, File ear, Integer size, String locationInEar, File adflib) {
            super(name, ear, size, locationInEar, adflib);
        }

        @Override
        void addViolations() {
            for (Map.Entry<File, EarLocations> entry : earLocations.entrySet()) {
                entry.getValue().addSvcCommonViolation(this);
            }
        }


        /**
         * Flags WEB-INF and APP-INF copies in list order until only one unflagged copy remains.
         * Copies elsewhere are never flagged, and the survivors go to the manifest.
         */
        @Override
        public void locations(List<EarLocation> locations, File ear) {
            // occurrences only drops while above 1, so at least one copy always survives. Example:
            // [APP-INF/lib, WEB-INF/lib] flags the APP-INF copy (2 to 1) and keeps the WEB-INF
            // one, so list order decides which copy stays.
            int occurrences = locations.size();
            Set<EarLocation> toRemove = new HashSet<EarLocation>();
            for (EarLocation location : locations) {
                if (location.location.contains("WEB-INF") && occurrences > 1) {
                    addNewViolation(ear, new DuplicateJarInEarViolation(location.file, location.location,
                                                                        DuplicateJarInEarViolation.Type.SVC_COMMON,
                                                                        adapter));
                    toRemove.add(location);
                    occurrences--;
                }
                if (location.location.contains("APP-INF") && occurrences > 1) {
                    addNewViolation(ear, new DuplicateJarInEarViolation(location.file, location.location,
                                                                        DuplicateJarInEarViolation.Type.SVC_COMMON,
                                                                        adapter));
                    toRemove.add(location);
                    occurrences--;
                }
            }
            // Surviving copies are recorded through reportSvcCommonJar, as WAR for UI copies and
            // EAR otherwise.
            for (EarLocation location : locations) {
                if (!toRemove.contains(location)) {
                    if (location.isUi)
                        earManifestReport.reportSvcCommonJar(location.file.getName(),
                                                               earManifestReport.locationInstance(ear.getName(),
                                                                                                  location.location,
                                                                                                  EarManifestReport.ModuleType.WAR));
                    else
                        earManifestReport.reportSvcCommonJar(location.file.getName(),
                                                               earManifestReport.locationInstance(ear.getName(),
                                                                                                  location.location,
                                                                                                  EarManifestReport.ModuleType.EAR));
                }
            }
        }
    }

    /**
     * Tech stack duplicates inside one ear: only WEB-INF copies are flagged, and this rule writes
     * no manifest entries.
     */
    private class TechStackJar extends Lib {

        TechStackJar(String name, File ear, Integer size, String locationInEar, File techStackJar) {
            super(name, ear, size, locationInEar, techStackJar);
        }

        @Override
        void addViolations() {
            for (Map.Entry<File, EarLocations> entry : earLocations.entrySet()) {
                entry.getValue().addTechStackViolation(this);
            }
        }


        @Override
        public void locations(List<EarLocation> locations, File ear) {
            // Uses the same countdown as SvcCommonJar, but copies outside WEB-INF are never
            // flagged. Example: three WEB-INF copies of a non-WHITE_UI jar give two violations.
            int occurrences = locations.size();
            for (EarLocation location : locations) {
                WhiteBlackListManager.TechStackJarClass techStackJarClass = null;
                // Which side is looked up follows the copy's isUi flag, not its path.
                if (location.isUi)
                    techStackJarClass =
                            whiteBlackListManager.getColor(location.file.getName(), WhiteBlackListManager.TechStackJarLocation.UI);
                else
                    techStackJarClass =
                            whiteBlackListManager.getColor(location.file.getName(), WhiteBlackListManager.TechStackJarLocation.EAR);
                // Jars classed WHITE_UI may appear in several WEB-INF folders of one ear without a
                // violation, and they do not lower the count.
                if (!techStackJarClass.equals(WhiteBlackListManager.TechStackJarClass.WHITE_UI)) {
                    if (location.location.contains("WEB-INF") && occurrences > 1) {
                        addNewViolation(ear, new DuplicateJarInEarViolation(location.file, location.location,
                                                                            DuplicateJarInEarViolation.Type.TECH_STACK,
                                                                            adapter));
                        occurrences--;
                    }
                }
            }
        }
    }

    /**
     * All copies of one jar name inside one ear, in discovery order; that order decides which
     * copies the locations methods flag.
     */
    class EarLocations {
        File ear;
        List<EarLocation> locations = new ArrayList<EarLocation>();

        EarLocations(File ear, String location, Integer size, File file) {
            this.ear = ear;
            locations.add(new EarLocation(location, size, file));
        }

        /**
         * The three add*Violation methods pass this ear's list to the matching Lib subclass.
         */
        public void addAdfLibViolation(AdfLib adflib) {
            adflib.locations(locations, ear);
        }

        public void addTechStackViolation(TechStackJar techStackJar) {
            techStackJar.locations(locations, ear);
        }

        public void addSvcCommonViolation(SvcCommonJar svcCommonJar) {
            svcCommonJar.locations(locations, ear);
        }

        public void addLocation(String locationInEar, Integer size, File file) {
            locations.add(new EarLocation(locationInEar, size, file));
        }

        /**
         * More than one copy in this ear makes the group a duplicate to list in report.
         */
        boolean hasIssues() {
            if (locations.size() > 1)
                return true;
            return false;
        }

        /**
         * Appends nothing for a single copy, so report output holds only duplicates.
         */
        public void toString(StringBuffer buffer) {
            if (locations.size() > 1)
                buffer.append("\t" + ear.getName() + ":  " + locations + "\n");
        }
    }


    /**
     * One copy: its path inside the ear, its size, the jar File, and whether isUiJar judged it a
     * UI jar.
     */
    class EarLocation {
        String location;
        Integer size;
        File file;
        Boolean isUi;

        EarLocation(String location, Integer size, File file) {
            this.location = location;
            this.size = size;
            this.file = file;
            // Set once, from the outer rule's isUiJar, when the copy is recorded.
            isUi = DuplicateJarInEarAudit.this.isUiJar(file);
        }

        /**
         * Example output: "UI:  /WEB-INF/lib(1024 bytes)" for a UI copy, or the same text without
         * the prefix for other copies.
         */
        public String toString() {
            if (isUi)
                return "UI:  " + location + "(" + size + " bytes)";
            return location + "(" + size + " bytes)";
        }
    }


}
