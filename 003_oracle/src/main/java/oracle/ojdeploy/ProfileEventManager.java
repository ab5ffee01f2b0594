package oracle.ojdeploy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.buildpolicies.BatchPolicy;
import oracle.deps.BuildEvent;
import oracle.deps.DeployTuple;

/**
 * manages the dynamic state of a profile build (its deployTuple and build event)
 *
 */
class ProfileEventManager {
    /**
     * Profile does not override equals or hashCode, so lookups work only with the same instance
     * that getProfile returned.
     */
    private Map<Profile, BuildEvent> profileEventMap = new HashMap<Profile, BuildEvent>();
    /**
     * An event stays in this set from getProfile until report or purge; the map entry is never
     * removed.
     */
    Set<BuildEvent> currentlyBuilding = new HashSet<BuildEvent>();
    
    /*
     * if you have a BuildEvent, ask for its Profile type.  registers in this manager.
     */
    Profile getProfile(BuildEvent event, BatchPolicy policy) throws PauseException {
        DeployTuple tuple = event.getDeployTuple();
        Profile profile = null;
        // SAR and BPM template tuples get profiles that build outside ojdeploy; every other type
        // gets a plain Profile keyed by the workspace path.
        if (DeployTuple.ProfileType.SAR.equals(tuple.getProfileType())) {
            profile = new SARProfile(tuple.getJpr(), tuple.getJws(), tuple.getProject(), tuple.getProfile(), tuple.getTarget());
        } else if (DeployTuple.ProfileType.BPM_TEMPLATE.equals(tuple.getProfileType())) {
            profile = new BPMTemplateProfile(tuple.getJpr(), tuple.getJws(), tuple.getProject(), tuple.getProfile(), tuple.getTarget());
        } else {
            profile = new Profile(tuple.getJws().getAbsolutePath(), tuple.getProject(), tuple.getProfile());
        }
        
        if (policy.isFollowDependencies()) {
        	profile.setFollowDependencies();
        }

        if (policy.isAlwaysDisableValidations()) {
        	profile.setSkipValidation();
        }
        
        // Registering here is what lets report, getBuildEvent and getDeployTuple find this event
        // later.
        profileEventMap.put( profile, event );
        currentlyBuilding.add(event);
        return profile;
    }
    
    /*
     * return the BuildEvent associated with this Profile
     */
    BuildEvent getBuildEvent(Profile profile) {
        return profileEventMap.get(profile);
    }
    
    /*
     * return the DeployTuple associated with this Profile
     */
    DeployTuple getDeployTuple(Profile profile) {
        // Throws NullPointerException if the profile was never registered through getProfile.
        return profileEventMap.get(profile).getDeployTuple();
    }
    
    /*
     * return true if we have any BuildEvents in our map without a result
     */
    boolean hasRunningBuilds() {
        return !currentlyBuilding.isEmpty();
    }
    
    /*
     * return the BuildEvent associated with the profile and mark it as complete.
     */
    BuildEvent report(Profile profile) {
        // With assertions disabled, a null event still reaches the remove call and is then
        // returned as null.
        BuildEvent event = profileEventMap.get(profile);
        assert event != null : "WorkManager trying to report on a null BuildEvent";
        currentlyBuilding.remove(event);
        return event;
    }
    
    String reportState() {
        return currentlyBuilding.toString();
    }
    
	/**
	 * Clears only the running set, so hasRunningBuilds becomes false while the profile-to-event
	 * map is kept.
	 */
	void purge() {
		currentlyBuilding.clear();
	}
}
