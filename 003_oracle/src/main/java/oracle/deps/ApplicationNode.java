/*
 * Models one workspace file as a dependency node and keeps its EAR and MAR deployment profiles as
 * ProfileInfo entries in insertion order. Callers add profiles, may clear the ignored flag on MAR
 * profiles referenced by a sanctioned EAR, and then ask for deploy tuples or target files; both
 * skip profiles still flagged ignored. Name lookups match profile names against the entries of an
 * Ears set. Most of them return fixed marker strings instead of throwing when nothing matches. An
 * optional SuperWeb records a WAR target, profile name and project file.
 */
package oracle.deps;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.antcore.FamilyFinder;
import oracle.anttypes.Ear;
import oracle.anttypes.Ears;
import oracle.namingpolicies.Family;

public class ApplicationNode extends Node {

    /**
     * Stays null when the no-argument constructor is used.
     */
    private File jws;
    /**
     * Lookups walk this list in order, so the first matching profile wins.
     */
    protected List<ProfileInfo> profiles = new ArrayList<ProfileInfo>();

    protected SuperWeb superWeb;

    public ApplicationNode() {
        super("ApplicationNode");
    }

    public ApplicationNode(File jws) {
        // The node name is the bare file name, e.g. "MyApp.jws".
        super(jws.getName());

        this.jws = jws;
    }

    public File getNodeFile() {
        return jws;
    }

    /**
     * The processed flag is stored as isIgnored, so a profile added with processed true is skipped
     * by getDeploymentTargetFiles and getDeployTuples.
     */
    public void addEarProfile(String name, String applicationName, File mar, boolean processed) {

        ProfileInfo info = new ProfileInfo(name, applicationName, mar, processed);

        profiles.add(info);

    }

    /**
     * MAR profiles carry no application name; profileIsReferencedInSanctionedEar can later clear
     * their ignored flag.
     */
    public void addMarProfile(String marName, File marFile, boolean processed) {

        ProfileInfo info = new ProfileInfo(marName, marFile, processed);

        profiles.add(info);

    }

    /**
     * Drops profiles with no file first, then ignored ones; the remaining files keep profile
     * order, and the result is empty when none qualify.
     */
    public Collection<? extends File> getDeploymentTargetFiles(AntContext ctx) {

        Collection<File> out = new ArrayList<File>();

        for (ProfileInfo info : profiles) {

            if (info.file != null) {

                if (info.isIgnored) {
                    continue;
                }

                out.add(info.file);
            }
        }

        return out;
    }

    void __setId() {
        this.id = this.getName();
    }

    public List<ProfileInfo> getProfiles() {
        return this.profiles;
    }

    /**
     * One deployment profile; its type is fixed by whichever private constructor built it.
     */
    public static class ProfileInfo {

        protected String name;
        protected String appName;
        protected DeployTuple.ProfileType type;
        protected File file;

        public ProfileInfo() {

        }

        public File getFile() {
            return this.file;
        }

        public DeployTuple.ProfileType getProfileType() {
            return this.type;
        }

        private ProfileInfo(String profileName, String applicationName, File file, boolean processed) {

            this.name = profileName;
            this.appName = applicationName;
            this.type = DeployTuple.ProfileType.EAR;
            this.file = file;
            this.isIgnored = processed;
        }

        /**
         * appName is left null for MAR profiles.
         */
        private ProfileInfo(String profileName, File file, boolean processed) {
            this.name = profileName;

            this.type = DeployTuple.ProfileType.MAR;
            this.file = file;
            this.isIgnored = processed;
        }

        public Boolean isIgnored() {
            return this.isIgnored;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Defaults to true, so a ProfileInfo built with the public constructor counts as ignored.
         */
        protected Boolean isIgnored = true;

    }

    public static class SuperWeb {

        /**
         * Arguments map to fields out of name order: web becomes targetName and debarredDir
         * becomes profileName.
         */
        SuperWeb(File web, String debarredDir, File jpr) {
            this.profileName = debarredDir;
            this.jpr = jpr;
            this.targetName = web;
        }

        private String profileName;
        private File jpr;
        private File targetName;

        public String getProfileName() {
            return this.profileName;
        }

        public File getJpr() {
            return jpr;
        }

        public File getTarget() {

            return targetName;
        }
    }

    public File getJws() {
        return this.jws;
    }

    public void accept(Visitor reader) {

        reader.visit(this);
    }

    /**
     * Cuts the file name at the first ".jws", e.g. "MyApp.jws" gives "MyApp". A name without
     * ".jws" gives index -1, and substring then throws StringIndexOutOfBoundsException.
     */
    public String getWorkspaceName() {

        return jws.getName().substring(0, jws.getName().indexOf(".jws"));
    }

    /**
     * Returns "no_jws_ear_profiles" when no profiles exist and "no_matching_ear_profile" when
     * getProfile finds no match, rather than throwing.
     */
    public String getApplicationName(AntContext ac, Ears ears) {

        if (profiles.isEmpty()) {
            return "no_jws_ear_profiles";

        }

        try {
            ProfileInfo info = getProfile(ears);

            return info.appName;
        } catch (Exception e) {
            return "no_matching_ear_profile";

        }

    }

    /**
     * Unlike getApplicationName, this returns the matched Ear's own app name, not the profile's
     * appName.
     */
    public String getEarName(AntContext ac) {
        if (profiles.isEmpty()) {
            return "no_jws_ear_profiles";

        }

        try {

            if (!ac.hasEars()) {
                return "no_ears_in_ant_context";
            }

            Ear ear = getEar(ac.getEars());

            return ear.getAppName();
        } catch (Exception e) {
            return "no_matching_ear_profile";
        }

    }

    public String getEarProfileName(AntContext ctx) {

        if (profiles.isEmpty()) {
            return "no_jws_ear_profiles";
        }

        if (ctx.hasEars()) {
            return getEarProfileName(ctx.getEars());
        }

        return "no_ears_in_ant_context";
    }

    public String getEarProfileName(Ears ears) {

        if (profiles.isEmpty()) {
            return "no_jws_ear_profiles";

        }

        try {
            ProfileInfo info = getProfile(ears);

            return info.name;
        } catch (Exception e) {
            return "no_matching_ear_profile";
        }
    }

    /**
     * Unlike its sibling lookups, this lets the no-match exception from getProfile reach the
     * caller.
     */
    public String getEarFileName(AntContext ctx, Ears ears) throws Exception {

        if (profiles.isEmpty()) {
            return "no_jws_ear_profiles";

        }

        ProfileInfo info = getProfile(ears);

        return info.file.getName();
    }

    /**
     * Only EAR profiles are compared, and a profile matches when its name equals the Ear's profile
     * name.
     */
    public File getEarFile(Ear ear) throws Exception {

        for (ProfileInfo info : profiles) {

            if (info.type.equals(DeployTuple.ProfileType.EAR)) {
                if (info.name.equals(ear.getEarProfile())) {
                    return info.file;
                }
            }
        }

        throw new Exception("didn't find a profile in " + this + " for " + ear.getEarProfile());
    }

    public Ear getEar(AntContext ac) throws Exception {

        return getEar(ac.getEars());
    }

    /**
     * Profile type is not checked. The outer loop runs over profiles, so the earliest profile with
     * any matching Ear decides. For example, profiles [a, b] and ears [b, a] return the Ear for a.
     */
    private Ear getEar(Ears ears) throws Exception {

        for (ProfileInfo info : this.profiles) {
            for (Ear ear : ears.getEars()) {
                if (ear.getEarProfile().equals(info.name)) {
                    return ear;
                }
            }
        }

        // if we're at this point, then we have no matches
        throw new Exception("no profiles match current set of Ears");
    }

    /**
     * Same matching order as getEar, but it returns the ProfileInfo, whose name, appName and file
     * the callers read.
     */
    private ProfileInfo getProfile(Ears ears) throws Exception {

        for (ProfileInfo info : this.profiles) {
            for (Ear ear : ears.getEars()) {
                if (ear.getEarProfile().equals(info.name)) {
                    return info;
                }
            }
        }

        // if we're at this point, then we have no matches
        throw new Exception("no profiles match current set of Ears");
    }

    /**
     * Throws until setSuperWeb has been called.
     */
    public String getSuperWebWarFileName() throws Exception {
        if (superWeb != null) {
            return superWeb.targetName.getName();
        }

        throw new Exception("no SuperWebWar in this project");
    }

    public void setSuperWeb(File superWebWarTarget, String profileName, File superWebJpr) {

        this.superWeb = new SuperWeb(superWebWarTarget, profileName, superWebJpr);
    }

    /**
     * Every MAR profile with this name is un-ignored and so becomes part of later deploy tuples;
     * EAR profiles are left as they are.
     */
    public void profileIsReferencedInSanctionedEar(String profileName) {

        for (ProfileInfo info : profiles) {
            if (info.type.equals(DeployTuple.ProfileType.MAR)) {
                if (info.name.equals(profileName)) {
                    info.isIgnored = false;
                }
            }
        }
    }

    /**
     * Builds one tuple per non-ignored profile. MAR tuples also get their file as target and, when
     * the callback supplies Ears, an EAR profile name. That name may be a marker string such as
     * "no_matching_ear_profile". This throws only when there are no profiles; if all are ignored,
     * it returns an empty list.
     */
    protected List<DeployTuple> getDeployTuples(BuildCallback cb) throws Exception {

        if (profiles.isEmpty()) {
            throw new Exception("no profiles set for this Node");
        }

        List<DeployTuple> out = new ArrayList<DeployTuple>();

        for (ProfileInfo info : profiles) {
            if (info.isIgnored) {
                continue;
            }

            DeployTuple tuple = new DeployTuple(jws, info);

            if (info.type.equals(DeployTuple.ProfileType.MAR)) {
                tuple.setTarget(info.file);

                if (cb.getEars() != null) {
                    tuple.setEarProfileName(getEarProfileName(cb.getEars()));
                }
            }

            out.add(tuple);
        }

        return out;
    }

    public Family getFamily(AntContext ac) {
        return new FamilyFinder(jws).getFamily(ac);
    }
}
