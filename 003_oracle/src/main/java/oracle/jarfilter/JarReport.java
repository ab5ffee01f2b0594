/*
 * Audits unpacked ears by turning each step of RuleBasedEarFilterCommand's walk into events for
 * every AuditRule. The walk covers ear start, ear-level jars, bc4j.xcfg files, wars and their
 * jars, ejb jars and their jars, then ear end. Jars are classified only by file name; most are
 * also recorded in DeletionMediator with type and location. Rules write findings to the
 * ViolationReport at ear end, while earManifest collects bc4j and ejb module entries. When
 * enforcing, rules repair the ear, and deletions made through deleteEvent are marked in the
 * mediator, which then debug-logs a kept/deleted listing.
 */
package oracle.jarfilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.antcore.AntContext;
import oracle.antcore.FamilyFinder;
import oracle.antcore.violationevents.AdfLibInEjbModuleViolation;
import oracle.deps.EarManifestReport;
import oracle.deps.EarManifestReportFactory;
import oracle.jarfilter.rules.AuditRule;
import oracle.jarfilter.violations.ViolationReport;
import oracle.jarfilter.violations.ViolationReportFactory;

public class JarReport extends RuleBasedEarFilterCommand {

    /**
     * Replaced by the list passed to either constructor. Every rule receives every event, in list
     * order.
     */
    private List<AuditRule> rules = new ArrayList<AuditRule>();
    private Boolean enforcing = false;
    protected ViolationReport report;
    protected EarManifestReport earManifest;
    /**
     * One mediator lives for the whole command. Its map and ear set are never cleared, so they
     * accumulate across every ear this command processes.
     */
    protected DeletionMediator deletionMediator = new DeletionMediator();


    public JarReport(AntContext antContext, File ear,
                     Collection<String> excludes, List<AuditRule> ld,
                     Boolean enforcing) {
        super(antContext, ear, excludes);
        this.rules = ld;
        this.enforcing = enforcing;
        report = ViolationReportFactory.instance().create(antContext);
        earManifest =
                EarManifestReportFactory.instance().create(antContext);
    }

    public JarReport(AntContext antContext, Iterable<File> files,
                     List<AuditRule> ld,
                     Boolean enforcing) {
        super(antContext, files);
        this.rules = ld;
        this.enforcing = enforcing;
        report = ViolationReportFactory.instance().create(antContext);
        earManifest =
                EarManifestReportFactory.instance().create(antContext);
    }

    @Override
    protected void processStartEar(File tmpEarDir)  {
        antContext.info("process " + earFile.getName());
        // The second argument is the name of the directory two levels above the ear. For
        // /a/fam/deploy/X.ear it is "fam".
        report.startEar(earFile.getName(),
                        earFile.getParentFile().getParentFile().getName());
        earManifest.startEar(earFile.getName(),
                             earFile.getParentFile().getParentFile().getName());

        // Each rule is reset twice, without and with the manifest and this command, before its two
        // start callbacks. Only the callback that needs getEarObject() is guarded: an error there
        // is logged and the loop moves on to the next rule.
        for (AuditRule rule : rules) {
            rule.reset();
            rule.reset(earManifest, this);
            rule.fireStartEar(earFile, tmpEarDir);
            try {
                rule.fireStartEar(earFile, tmpEarDir, getEarObject());
            } catch (Exception e) {
               antContext.error("Error with ears definition:  "+e);
            }
        }
    }

    @Override
    protected void processWar(File tmpWarDir, String warName,
                              Boolean isSuperWeb) {

        for (AuditRule rule : rules) {
            // Wars are only passed to rules and are not recorded in the mediator.
            rule.fireWarModule(tmpWarDir, warName);
        }
    }

    @Override
    protected void processEarLevelJar(File earLevelJar, String locationInEar) {
        // Test order decides the type. A jar named AdfX_Common.jar matches the Adf prefix first
        // and is treated as an adflib, not as service common.
        if (earLevelJar.getName().startsWith("Adf") ||
                earLevelJar.getName().startsWith("Ext")) {
            // _ko.jar and blacklisted jars are deleted on sight and returned before any rule or
            // the mediator hears of them.
            if (isKoJar(earLevelJar)) {
                return;
            } else if (isBlackListedAdfJar(earLevelJar)) {
                return;
            }
            for (AuditRule rule : rules) {
                rule.fireAdflib(earLevelJar, earFile, locationInEar);
            }
            deletionMediator.fireAdflib(earLevelJar, earFile, locationInEar);
        } else if (earLevelJar.getName().endsWith(
          "_Common.jar")) {
			for (AuditRule rule : rules) {
                rule.fireSvcCommonJar(earLevelJar, earFile, locationInEar);
            }
            deletionMediator.fireSvcCommonJar(earLevelJar, earFile,
                                              locationInEar);
        } else if (earLevelJar.getName().startsWith("Sdo")) {
            for (AuditRule rule : rules) {
                rule.fireSdoJar(earLevelJar, earFile, locationInEar);
            }
        } else if (earLevelJar.getName().equals("MspCommonProxyMBean.jar")) {
            for (AuditRule rule : rules) {
                rule.fireAdflib(earLevelJar, earFile, locationInEar);
            }
        } else {
            for (AuditRule rule : rules) {
                rule.fireTechStackJar(earLevelJar, earFile, locationInEar);
            }
            deletionMediator.fireTechStackJar(earLevelJar, earFile,
                                              locationInEar);
        }
    }

    /**
     * Deletes the jar when its name is one of the five listed. It returns true even if the delete
     * fails, so a failed removal only warns and the jar is still skipped.
     */
    private Boolean isBlackListedAdfJar(File jar) {
        if (jar.getName().equals("AdfTopologyManagerModel.jar") ||
            jar.getName().equals("AdflibTopologyManagerClient.jar") ||
            jar.getName().equals("AdfFunctionalSetupPublicModel.jar") ||
            jar.getName().equals("AdfFunctionalSetupPublicUi.jar") ||
            jar.getName().equals("AdfFinServiceUtilPublicPojoCurrency.jar")) {
            if (!jar.delete()) {
                antContext.warn("WARN:  unable to remove " + jar);
            }
            return true;
        }
        return false;
    }

    /**
     * Same contract as isBlackListedAdfJar, keyed on the _ko.jar suffix.
     */
    private Boolean isKoJar(File jar) {
        if (jar.getName().endsWith("_ko.jar")) {
            if (!jar.delete()) {
                antContext.warn("WARN:  unable to remove " + jar);
            }
            return true;
        }
        return false;
    }


    /**
     * Unlike processEarLevelJar, there is no Sdo or MspCommonProxyMBean branch, and service-common
     * jars use the InWar events with the location inside the war.
     */
    @Override
    protected void processWarLevelJar(File warLevelJar, String locationInWar) {
        if (warLevelJar.getName().equals("AdfFckEditor264SharedUI.jar") ||
            warLevelJar.getName().equals("AdfFckEditor332SharedUI.jar")) {
            // treated as tech stack jars despite the Adf prefix
            for (AuditRule rule : rules) {
                rule.fireTechStackJar(warLevelJar, earFile, locationInWar);
            }
            deletionMediator.fireTechStackJar(warLevelJar, earFile,
                                              locationInWar);
        } else if (warLevelJar.getName().startsWith("Adf") ||
                   warLevelJar.getName().startsWith("Ext")) {
            if (isKoJar(warLevelJar)) {
                return;
            } else if (isBlackListedAdfJar(warLevelJar)) {
                return;
            }
            for (AuditRule rule : rules) {
                rule.fireAdflib(warLevelJar, earFile, locationInWar);
            }
            deletionMediator.fireAdflib(warLevelJar, earFile, locationInWar);
        } else if (warLevelJar.getName().endsWith("_Common.jar")) {
            for (AuditRule rule : rules) {
                rule.fireSvcCommonJarInWar(warLevelJar, earFile, locationInWar);
            }
            deletionMediator.fireSvcCommonJarInWar(warLevelJar, earFile,
                                                   locationInWar);
        } else {
            for (AuditRule rule : rules) {
                rule.fireTechStackJar(warLevelJar, earFile, locationInWar);
            }
            deletionMediator.fireTechStackJar(warLevelJar, earFile,
                                              locationInWar);
        }
    }

    @Override
    protected void processBc4jXcfg(File bc4j, String locationInEar) {

        // Locations are built with ModuleType.EAR from the ear's name and the path handed in by
        // the walk.
        earManifest.reportBc4jXcfg(bc4j.getName(),
                                   earManifest.locationInstance(earFile.getName(),
                                                                locationInEar,
                                                                EarManifestReport.ModuleType.EAR));
    }

    @Override
    protected void processEjbJar(File tmpDir, File ejbjar) {

        // A _Common.jar ejb module counts as service common at the ear root "/". It is not
        // reported to the manifest as an ejb module, and rules do not get fireEjbJar for it.
        if (ejbjar.getName().endsWith("_Common.jar")) {
            for (AuditRule rule : rules) {
                rule.fireSvcCommonJarInRootOfEar(ejbjar, earFile);
            }
            deletionMediator.fireSvcCommonJarInRootOfEar(ejbjar, earFile);
        } else {
            earManifest.reportEjbJarModule(ejbjar.getName(),
                                           earManifest.locationInstance(earFile.getName(),
                                                                        "/",
                                                                        EarManifestReport.ModuleType.EAR));
            for (AuditRule rule : rules) {
                // Rules receive the unpacked directory and this command, so they can inspect
                // contents and call back into it.
                rule.fireEjbJar(tmpDir, ejbjar, this);
            }
        }
    }

    @Override
    protected void processEjbLevelJar(File ejbLevelJar,
                                      String locationInEjbJar) {
        // Any jar found inside an ejb module raises a violation carrying the family derived from
        // the ear. The jar is neither deleted nor recorded in the mediator.
        antContext.raise(new AdfLibInEjbModuleViolation(new FamilyFinder(earFile).getFamily(antContext),
                                                        ejbLevelJar.getName(),
                                                        locationInEjbJar,
                                                        earFile.getName()));
    }

    @Override
    protected void processEndEar() {
        try {
            // The first rule that throws stops reporting for the rules after it. endEar still runs
            // on both reports.
            for (AuditRule rule : rules) {
                rule.report(antContext, report);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        report.endEar();
        earManifest.endEar();
    }

    @Override
    protected Boolean shouldEnforce() {
        // Whatever flag the constructor received. The base class repairs only when this is true.
        return enforcing;
    }

    @Override
    protected void repairEar() {
        for (AuditRule rule : rules) {
            // Rules repair first, so their deleteEvent calls mark jars before finished() prints
            // the listing.
            rule.fireRepairEar(antContext, earFile);
        }
        deletionMediator.finished();
    }

    @Override
    public void deleteEvent(File file) {
        // The superclass deletes the file and drops its queued repack. The mediator is then told
        // even if the delete failed, because the superclass only warns.
        super.deleteEvent(file);
        deletionMediator.deleting(file);
    }

    /**
     * The kinds the mediator records. Sdo jars have no kind here.
     */
    enum JarType {
        TECH_STACK, ADF, SERVICE_COMMON

    }

    class DeletionMediator {
        /**
         * Keyed by File. A jar fired twice keeps only its latest JarInstance.
         */
        private Map<File, JarInstance> map =
            new HashMap<File, JarReport.DeletionMediator.JarInstance>();
        private Set<File> ears = new HashSet<File>();

        /**
         * Deleting a jar that was never fired to the mediator, such as an Sdo jar, logs an error
         * and changes nothing.
         */
        public void deleting(File file) {
            if (map.containsKey(file)) {
                map.get(file).markDeleted();
            } else {
                antContext.error("ERROR:  " + file +
                                 " is not present in the DeletionMediator map");
            }
        }

        /**
         * Jars are sorted by file name once, then listed under each ear in the set's iteration
         * order. The output is debug-level only and changes no state.
         */
        public void finished() {
            List<JarInstance> sortedJars = new ArrayList<JarInstance>(map.values());
            Collections.sort(sortedJars);
            for (File earFile : this.ears) {
                antContext.debug(earFile.toString());
                for (JarInstance jarInstance : sortedJars) {
                    if (jarInstance.ear.equals(earFile)) {
                        antContext.debug("\t" + jarInstance);
                    }
                }
            }
        }

        /**
         * The location is fixed to "/", the root of the ear.
         */
        public void fireSvcCommonJarInRootOfEar(File ejbjar, File earFile) {
            ears.add(earFile);
            map.put(ejbjar,
                    new DeletionMediator.JarInstance(ejbjar, earFile, "/",
                                                     JarType.SERVICE_COMMON));
        }

        public void fireSvcCommonJarInWar(File warLevelJar, File earFile,
                                          String locationInWar) {
            ears.add(earFile);
            map.put(warLevelJar,
                    new JarInstance(warLevelJar, earFile, locationInWar,
                                    JarType.SERVICE_COMMON));
        }

        public void fireSvcCommonJar(File earLevelJar, File earFile,
                                     String locationInEar) {
            ears.add(earFile);
            map.put(earLevelJar,
                    new JarInstance(earLevelJar, earFile, locationInEar,
                                    JarType.SERVICE_COMMON));
        }

        public void fireTechStackJar(File earLevelJar, File earFile,
                                     String locationInEar) {
            ears.add(earFile);
            map.put(earLevelJar,
                    new JarInstance(earLevelJar, earFile, locationInEar,
                                    JarType.TECH_STACK));
        }

        public void fireAdflib(File earLevelJar, File earFile,
                               String locationInEar) {
            ears.add(earFile);
            map.put(earLevelJar,
                    new JarInstance(earLevelJar, earFile, locationInEar,
                                    JarType.ADF));
        }

        /**
         * A jar the mediator saw, plus whether it was deleted afterwards.
         */
        class JarInstance implements Comparable<JarInstance> {
            File file;
            File ear;
            String location;
            JarType jarType;
            Boolean deleted = false;

            JarInstance(File file, File ear, String location, JarType jarType) {
                this.file = file;
                this.ear = ear;
                this.location = location;
                this.jarType = jarType;
            }

            void markDeleted() {
                deleted = true;
            }

            @Override
            public String toString() {
                // A deleted service-common jar Foo_Common.jar at location L prints as
                // "-SERVICE_COMMON:Foo_Common.jar:L". A kept one prints with "+".
                if (deleted) {
                    return "-" + jarType + ":" + file.getName() + ":" +
                           location;
                } else {
                    return "+" + jarType + ":" + file.getName() + ":" +
                           location;
                }
            }

            @Override
            public int compareTo(JarInstance other) {
                // Compares names only, so same-named jars at different locations tie.
                // Collections.sort is stable, so tied jars keep the HashMap's value order.
                return (this.file.getName().compareTo(other.file.getName()));
            }
        }
    }
}
