package oracle.ojdeploy;

import java.io.Serializable;

/**
 * Manages one ojdeploy profile.
 *
 */
public class Profile implements Serializable {
    private static final long serialVersionUID = 1L;
    protected String workspace;
    protected String project;
    protected String profile;
    protected int timeout;
    private boolean isFollowingDependencies = false;
    private boolean isSkippingValidation = false;
    
    /**
     * The timeout starts at zero and both flags start false until their setters are called.
     */
    public Profile(String workspace, String project, String profile) {
        this.workspace = workspace;
        this.project = project;
        this.profile = profile;
    }
    
    public String getWorkspace() {
        return workspace;
    }
    
    public String getProject() {
        return project;
    }
    
    public String getProfile() {
        return profile;
    }

    public String toString() {
        return project + ":" + profile;
    }
    
    /**
     * Profiles have a specific kill timeout.  After a profile is started, if it doesn't complete within 
     * a specified time, it will be killed.   You can set this timeout in seconds here.
     * 
     * @param timeout	the timeout in seconds	
     */
    public void setTimeout(int timeout) {
        // Stored in milliseconds, so setTimeout(300) keeps 300000; values above about 2147483
        // seconds overflow the int.
        this.timeout = 1000 * timeout;
     }
    
    /**
     * Returns milliseconds, not the seconds that were passed to setTimeout.
     */
    public int getTimeout() {
        return timeout;
    }
    
    public boolean isFollowingDependencies() {
    	return isFollowingDependencies;
    }
    
    /**
     * Once set, the flag cannot be cleared; there is no way to turn it back off.
     */
    public void setFollowDependencies() {
    	isFollowingDependencies = true;
    }
    
    /*
     * set if the need exists during a build, ONLY for during the current dependency
     * build.
     */
    public boolean isSkippingValidation() {
    	return isSkippingValidation;
    }
    
    public void setSkipValidation() {
    	isSkippingValidation = true;
    }
    
    /**
     * Subclasses that build outside ojdeploy return false here.
     */
    public boolean canUseOjserver() {
        return true;
    }
}
