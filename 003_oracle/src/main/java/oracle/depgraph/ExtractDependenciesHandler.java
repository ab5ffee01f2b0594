/*
 * Receives JDev metadata parse callbacks and turns each workspace and project into graph nodes and
 * pending relationships. A jws event creates the current ApplicationNode and resets the EAR
 * dependency list. A jpr event then creates the current BuilderNode, and the project-level events
 * after it (deployment targets, library and project dependencies, web context) act on that node,
 * so they must arrive after their jpr. Links are only registered with the RelationshipManager
 * here; they are resolved later. postJws flags profiles named by the sanctioned EAR profile, and a
 * WorkspaceReport tallies workspaces and projects by kind.
 */
package oracle.depgraph;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.antcore.FamilyFinder;
import oracle.antcore.FileCanonicalizer;
import oracle.antcore.violationevents.JDevMetadataViolation;
import oracle.anttypes.Ear;
import oracle.deps.AbstractVisitor;
import oracle.deps.ApplicationNode;
import oracle.deps.BuilderNode;
import oracle.deps.DeployTuple;
import oracle.deps.Node;
import oracle.deps.ProfileTypes;
import oracle.essinfo.EssInfoFactory;
import oracle.jdev.AbstractMetadataHandler;
import oracle.soainfo.ServiceInfoFactory;

public class ExtractDependenciesHandler extends AbstractMetadataHandler {
    private final AntContext antContext;
    private final BuilderNodeFactory nodeFactory;
    private final ServiceInfoFactory serviceInfoFactory;
    private final RelationshipManager relationshipManager;
    private final WorkspaceReport report;
    private final EssInfoFactory essInfoFactory;

    /**
     * Per-parse cursor state: these fields point at the workspace and project most recently
     * announced, and each jws or jpr event overwrites them.
     */
    private File currentJpr;
    private BuilderNode currentNode;
    private ApplicationNode currentApplication;
    private String currentParentProfileName;
    /**
     * Boxed and initially null, and only applicationEarProfile and postJws assign it, so
     * earProfileDependency needs one of those to have run first before it unboxes the value.
     */
    private Boolean processingSanctionedEar;

    private enum WorkspaceType {
        SOA, ESS, ADF
    }
    
    /**
     * Set from workspace preferences; postParse reads it to decide whether the current project
     * gets a BPM template profile.
     */
    private Boolean isCurrentProjectBPMTemplate = false;


    public ExtractDependenciesHandler(AntContext antContext, BuilderNodeFactory nodeFactory,
                                      ServiceInfoFactory serviceInfoFactory,
                                      RelationshipManager relationshipManager) {
        this.antContext = antContext;
        this.nodeFactory = nodeFactory;
        this.serviceInfoFactory = serviceInfoFactory;
        this.relationshipManager = relationshipManager;
        // The report and the ESS factory are created here, while the other collaborators come from
        // the caller.
        this.report = new WorkspaceReport();
        this.essInfoFactory = new EssInfoFactory(antContext);
    }

    public void j2eeWebContextRoot(String webcontext) {
        // Needs a prior jpr call, since currentNode starts null.
        this.currentNode.setWebContext(webcontext);
    }

    public void applicationEarProfile(String profileName, String appName,
                                      File file) {
        this.currentApplication.addEarProfile(profileName, appName, file, true);
        // Every EAR profile is registered, but only the one matching the application's configured
        // EAR profile name turns collection on for the following earProfileDependency calls and
        // starts a fresh list for them; any other EAR profile turns collection off until the next
        // match.
        if (profileName.equals(this.currentApplication.getEarProfileName(antContext))) {
            this.processingSanctionedEar = true;
            this.earProfileModuleDeps = new ArrayList<ModuleDependency>();
        } else {
            this.processingSanctionedEar = false;
        }
    }

    public void applicationMarProfile(String profileName, File file) {
        this.currentApplication.addMarProfile(profileName, file, true);
    }

    /**
     * Fixed allow-list that is true only for exactly "SetupUI-wls" or "FinPmtTransmitServlet"
     * (case-sensitive); any other name gives false.
     */
    private boolean isSanctionedWar(String targetName, File currentJpr) {
        if (targetName.equals("SetupUI-wls")) {
            return true;
        }
        if (targetName.equals("FinPmtTransmitServlet")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans the EARs configured in the Ant context for one whose jws is the current application's
     * (compared by FileCanonicalizer) and whose super-web profile has this target name and a jpr
     * equal to this project's file name. The jpr is matched by bare name, not path, and EARs
     * without a jws or super-web are skipped.
     */
    private boolean isSuperWebProfile(File jpr, String targetName) {
        for (Ear ear : antContext.getEars().getEars()) {
            if (ear.getJws() != null) {
                if (FileCanonicalizer.compare(new File(ear.getJws()),
                                              this.currentApplication.getJws())) {
                    if (ear.getSuperWeb() != null) {
                        if (ear.getSuperWeb().getProfileName().equals(targetName)
                            &&
                            ear.getSuperWeb().getJpr().equals(jpr.getName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The callback decides by profile type: EAR and EJB targets are dropped, and WAR targets are
     * checked for super-web status and then kept only if sanctioned. Every other type is
     * registered as a jar provider for the current node and recorded on it as a target profile,
     * and an unrecognized type only logs a warning.
     */
    public void deploymentTarget(final File target, final String targetName, String targetType) {
        ProfileTypes profileTypes = new ProfileTypes();
        profileTypes.checkType(targetType, targetName,
                               new ProfileTypes.Callback() {
                                   public void recognized(DeployTuple.ProfileType profileType) {
                                       
                                       if( profileType.equals( DeployTuple.ProfileType.EAR)){
                                           return;
                                       }
                                       
                                       if (profileType.equals(DeployTuple.ProfileType.WAR)) {
                                           // The super-web check runs before the sanctioned-WAR
                                           // filter, so a WAR can become the application's super
                                           // web without being registered as a jar provider.
                                           if (isSuperWebProfile(currentNode.getJpr(),
                                                                 targetName)) {
                                               currentApplication.setSuperWeb(target, targetName,
                                                                              currentNode.getJpr());
                                           }
                                       }
                                       if (profileType.equals(DeployTuple.ProfileType.WAR)) {
                                           if (!isSanctionedWar(targetName,
                                                                currentJpr)) {
                                               return;
                                           }
                                       }
                                       if (profileType.equals(DeployTuple.ProfileType.EJB)) {
                                           return;
                                       }
                                       if (profileType.equals(DeployTuple.ProfileType.SOA_RESOURCE)) {
                                       }
                                       // Registers the target file so other projects' library
                                       // dependencies can resolve to this node in
                                       // RelationshipManager.reduce.
                                       relationshipManager.createJarProvider(currentNode,
                                                                             target);
                                       currentNode.addTargetProfileName(targetName, profileType,
                                                                        target);
                                   }                   
                                   public void notRecognized() {
                                       antContext.warn("deploymentTarget of type " + targetType + " not recognized");
                                   }
                               });
    }

    public void parentDeploymentTarget(final String targetName,
                                       final String parentProfileType) {
        ProfileTypes profileTypes = new ProfileTypes();
        // Remembered so later childDeploymentTarget calls can name this profile as their parent;
        // it is stored even when the type is not recognized.
        this.currentParentProfileName = targetName;
        profileTypes.checkType(parentProfileType, targetName,
                               new ProfileTypes.Callback() {
                                   public void recognized(DeployTuple.ProfileType profileType) {
                                       currentNode.addTargetProfileName(targetName,
                                                                        profileType);
                                   }

                                   public void notRecognized() {
                                      antContext.warn("parentDeployTarget of type " + parentProfileType + " not recognized");
                                   }
                               });
    }

    /**
     * Child profiles skip the EAR/EJB/WAR filtering applied to top-level targets: each recognized
     * one is registered as a provider and tagged with the parent name from the latest
     * parentDeploymentTarget, which is null if none was seen.
     */
    public void childDeploymentTarget(final File target,
                                      final String targetName,
                                      final String targetType) {
        ProfileTypes profileTypes = new ProfileTypes();
        profileTypes.checkType(targetType, targetName,
                               new ProfileTypes.Callback() {
                                   public void recognized(DeployTuple.ProfileType profileType) {
                                       relationshipManager.createJarProvider(currentNode,
                                                                             target);
                                       currentNode.addChildProfile(targetName,
                                                                   profileType,
                                                                   target,
                                                                   true,
                                                                   currentParentProfileName);
                                   }

                                   public void notRecognized() {
                                       antContext.warn("childDeployTarget of type " + targetType + " not recognized");
                                   }
                               });
    }
    
    @Override
    public void postParse() {
        // Failures in the service info computation propagate to the caller, while any Throwable
        // from the ESS computation is reduced to a warning and the method continues.
        this.currentNode.computeServiceInfo(this.antContext,
                                            this.serviceInfoFactory);
        try {
            this.currentNode.computeEssInfo(this.antContext,
                                            this.essInfoFactory);
        } catch (Throwable t) {
            this.antContext.warn(t.getMessage());
        }

        if (this.isCurrentProjectBPMTemplate) {
            this.currentNode.createBPMTemplateProfile(antContext);
        }

    }
    
    //  Projects
    public void jpr(File jpr) {
        // Counted against the workspace type set by the latest jws call, or ADF if there was none.
        report.incrementProject();
        this.currentJpr = jpr;
        // The node is created under currentApplication, so jws must come first. Registering the
        // node as a project end lets projectDependency calls from any project resolve to it during
        // reduce.
        this.currentNode = this.nodeFactory.createNode(this.currentApplication,
                                                       this.currentJpr);
        relationshipManager.createProjectEnd(this.currentNode, jpr);
    }

    //  Applications
    public void jws(File jws) {
        // The suffix match is case-sensitive: FinEss.jws counts as ESS and FinSoa.jws as SOA,
        // while anything else, including finess.jws, counts as ADF.
        if (jws.getName().endsWith("Ess.jws")) {
            report.essWorkspace();
        } else if (jws.getName().endsWith("Soa.jws")) {
            report.soaWorkspace();
        } else {
            report.adfWorkspace();
        }
        this.currentApplication = this.nodeFactory.createApplicationNode(jws);
        // Asks the service registry to clean the locations recorded under this workspace name
        // before its projects are parsed.
        this.serviceInfoFactory.getServiceRegistry().cleanWorkspaceLocations(this.antContext,
                                                                             this.currentApplication.getWorkspaceName());
        // Reset for each workspace so dependencies from a previous jws are not flagged again in
        // postJws.
        this.earProfileModuleDeps = new ArrayList<ModuleDependency>();
    }

    public void postJws() {
        // Turns collection off and then flags profiles only after the whole workspace is parsed,
        // because the visitor walks every node created so far.
        this.processingSanctionedEar = false;

        for (ModuleDependency moduleDependency : this.earProfileModuleDeps) {
            moduleDependency.flagSanctionedServiceProfiles();
            moduleDependency.flagSanctionedEarLevelMarProfiles();
        }
    }


    public void libDep(File dep) {
        // Only recorded here. It is matched to a provider jar by canonical path in
        // RelationshipManager.reduce, and if no provider matches, its name goes to the unbound
        // list.
        relationshipManager.createJarClient(this.currentNode, dep);
    }

    public void parseError(String message) {
        this.antContext.error(message);
        // Logs the message and also raises a violation event, so the problem goes both to the
        // build log and through the Ant context's violation handling.
        this.antContext.raise(new JDevMetadataViolation(message));
    }

    public void parseErrorMissingFile(File jprFile) {
        // The violation is tagged with the family name that FamilyFinder derives from the missing
        // jpr's path.
        antContext.raise(new JDevMetadataViolation(jprFile,
                                                   new FamilyFinder(jprFile).getFamily(antContext).name()));
    }

    public void projectDependency(File project) {
        relationshipManager.createProjectDependency(this.currentNode, project);
    }

    @Override
    public void earProfileDependency(File ownerUrl, String profileName) {
        // Only dependencies seen while the sanctioned EAR profile is the latest EAR profile are
        // kept; those listed under any other EAR profile are ignored.
        if (this.processingSanctionedEar) {
            this.earProfileModuleDeps.add(new ModuleDependency(ownerUrl, profileName));
        }
    }

    @Override
    public void preferencesIndicateTemplatePresent(Boolean b) {
        this.isCurrentProjectBPMTemplate = b;
    }

    //  helper classes
    public class ModuleDependency {
        File ownerUrl;
        String profileName;

        public ModuleDependency(File ownerUrl, String profileName) {
            this.ownerUrl = ownerUrl;
            this.profileName = profileName;
        }

        public void flagSanctionedEarLevelMarProfiles() {
            currentApplication.profileIsReferencedInSanctionedEar(this.profileName);
        }

        /**
         * Offers the profile to every node the factory has built so far, across all workspaces
         * parsed. The visitor overrides only the BuilderNode case, and each such node receives
         * ownerUrl and profileName.
         */
        public void flagSanctionedServiceProfiles() {
            for (Node node : nodeFactory.nodes()) {
                node.accept(new AbstractVisitor() {
                    public void visit(BuilderNode node) {
                        node.profileIsReferencedInSanctionedEar(ownerUrl,
                                                                profileName);
                    }
                });
            }
        }
    }

    /**
     * Null until the first jws or sanctioned EAR profile; postJws iterates it, so postJws needs a
     * prior jws.
     */
    private List<ModuleDependency> earProfileModuleDeps;

    private class WorkspaceReport {
        /**
         * Starts as ADF, so projects seen before any jws are counted as ADF.
         */
        private ExtractDependenciesHandler.WorkspaceType currentWorkspaceType =
            WorkspaceType.ADF;

        /**
         * Boxed counters: each ++ unboxes the value, increments it and boxes it again.
         */
        private Integer numberOfEssProjects = new Integer(0);
        private Integer numberOfSoaProjects = new Integer(0);
        private Integer numberOfAdfProjects = new Integer(0);
        
        private Integer numberOfEssWorkspaces = new Integer(0);
        private Integer numberOfSoaWorkspaces = new Integer(0);
        private Integer numberOfAdfWorkspaces = new Integer(0);
        

        void essWorkspace() {
            numberOfEssWorkspaces++; 
            currentWorkspaceType = ExtractDependenciesHandler.WorkspaceType.ESS;
        }

        void soaWorkspace() {
            numberOfSoaWorkspaces++; 
            currentWorkspaceType = ExtractDependenciesHandler.WorkspaceType.SOA;
        }

        void adfWorkspace() {
            numberOfAdfWorkspaces++; 
            currentWorkspaceType = ExtractDependenciesHandler.WorkspaceType.ADF;
        }

        /**
         * Adds to the counter for the workspace kind set by the latest workspace call.
         */
        void incrementProject() {
            switch (currentWorkspaceType) {
            case ESS:
                numberOfEssProjects++;
                break;
            case SOA:
                numberOfSoaProjects++;
                break;
            case ADF:
                numberOfAdfProjects++;
                break;
            default:
                break;
            }
        }

        /**
         * Prints one line per kind as workspaces,projects; for example "ESS(jws/jpr):  2,7" means
         * two ESS workspaces holding seven projects.
         */
        void write() {
            antContext.info("ESS(jws/jpr):  " + numberOfEssWorkspaces + "," + numberOfEssProjects);
            antContext.info("SOA(jws/jpr):  " + numberOfSoaWorkspaces + "," + numberOfSoaProjects);
            antContext.info("ADF(jws/jpr):  " + numberOfAdfWorkspaces + "," + numberOfAdfProjects);
        }
    }

    public void report() {
        report.write();
    }

}
