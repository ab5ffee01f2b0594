package oracle.deploy;

/**
 * Description: The ShellSession Interface which implements the commands for
 * executing commands through the SSH session and through shell
 */
public interface ShellSession {
    /**
     * Runs a single command and returns its output as a String.
     */
    public String runCommand(String command, boolean toDebug)throws Exception;
    
	/**
	 * Copies a remote path to a local path.
	 */
	public void copyFrom(String remote, String local)throws Exception;
	
	public void copyTo(String local, String remote)throws Exception;
	
	void disconnect()throws Exception;
}
