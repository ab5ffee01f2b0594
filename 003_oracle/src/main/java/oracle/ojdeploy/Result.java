/*
 * Carries the outcome of one profile build: which workspace, project and profile it was, a status
 * text with exit code, elapsed seconds, an optional server error message, and flags for a missing
 * profile and an abandoned build. Success is judged only from the status text, so a result counts
 * as good only after status() records "SUCCESS". The object is Serializable, but the stored
 * Throwable is transient, so it arrives as null after deserialization.
 */
package oracle.ojdeploy;

import java.io.Serializable;

/**
 * The data from one build result.
 *
 */
public class Result implements Serializable {
    private static final long serialVersionUID = 5910995902259927940L;
	private String status;
    private int exitCode;
    private transient Throwable exception;
    private String project;
    private String profile;
    private String workspace;
    private String errorMessage = null;
    private boolean foundProfile = true;
    private long seconds;
	private boolean abandoned;
    
    public Result() {
    	abandoned = false;
    }
    /**
     * Only prints each given value next to the stored one; it compares nothing and never fails.
     */
    public void validate(String workspace, String project, String profile) {
        System.out.println(workspace + "->" + this.workspace);
        System.out.println(project + "->" + this.project);
        System.out.println(profile + "->" + this.profile);
    }

    public void setProfile(String name) {
        profile = name;
    }
    
    public void setWorkspace(String path) {
        workspace = path;
    }
    
    public void setProject(String shortLabel) {
        project = shortLabel;
    }
    
    public void exception(Throwable error) {
        exception = error;
    }
    
    public void status(String statusText, int exitStatus) {
        status = statusText;
        exitCode = exitStatus;
    }
    
    /**
     * Exact, case-sensitive match; a status that was never set gives false.
     */
    public boolean isSuccessful() {
        return "SUCCESS".equals(status);
    }
    
    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }
    
    public String getErrorMessage() {
        return errorMessage;
    }
    
    public boolean hasServerError() {
        return errorMessage != null;
    }
    
    public boolean foundProfile() {
        return foundProfile;
    }
    
    public String toString() {
        return project + ":" + profile + "->" + status + "(" + exitCode + "),time(" + seconds + " seconds)";
    }
    
    public long getTime() {
        return seconds;
    }

	public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

	public void noProfile() {
		foundProfile  = false;
	}
	
	public boolean isAbandoned() {
		return abandoned;
	}
	
	public void setAbandoned() {
		abandoned = true;
	}
}
