/*
 * Builds and runs an ojaudit command for the JDeveloper workspace files picked out by a nested
 * fileset. The tool path comes from the ADE_VIEW_ROOT environment variable, and the task's
 * attributes become command options placed ahead of the absolute workspace paths. The command runs
 * as a child process; a PipeInputStreamToOutputStream on its own thread copies each of the child's
 * output and error streams to standard output while the task waits for the child to end.
 */
package oracle.anttasks.audit;

import java.io.File;
import java.io.IOException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;

public class AuditTask extends Task {

	/**
	 * Always passed as -lrg, while the other four attributes are passed only when set to a
	 * non-empty value.
	 */
	String lrg = "unknown";
	String profile = "";
	String role = "";
	String extensionPath = "";
	String rolePath = "";
	private FileSet fileSet;
	
	public void setLrg(String lrg ) { this.lrg = lrg; }
	public void setProfile(String profile) { this.profile = profile; }
	public void setRole(String role) { this.role = role; }
	public void setExtensionPath(String extensionPath) { this.extensionPath = extensionPath; }
	public void setRolePath(String rolePath) { this.rolePath = rolePath; }

	public void execute() throws BuildException {

		String adeViewRoot = System.getenv().get("ADE_VIEW_ROOT");
		StringBuilder script = new StringBuilder(adeViewRoot != null ? adeViewRoot : "");
		script.append("/fatools/bin/ojaudit ");
		
		// With no fileset, an empty one, or ADE_VIEW_ROOT unset, the task does nothing and logs
		// nothing.
		if ((this.fileSet != null) && (this.fileSet.size()> 0) && (adeViewRoot != null)) 
		{
			DirectoryScanner ds = this.fileSet.getDirectoryScanner(getProject());
			String[] jwsFiles = ds.getIncludedFiles();
		
			StringBuilder params = new StringBuilder("-mail first.reviewer@audit.example,second.reviewer@audit.example "); // defaults
			
			params.append("-lrg " + lrg + " ");

			if(profile.length() > 0)
				params.append("-profile " + profile + " ");

			if(role.length() > 0)
				params.append("-role " + role + " ");

			if(extensionPath.length() > 0)
				params.append("-extensionPath " + extensionPath + " ");

			if(rolePath.length() > 0)
				params.append("-rolePath " + rolePath + " ");
		
			
			File root = this.fileSet.getDirectoryScanner().getBasedir();
			for (String jwsFile : jwsFiles) {
				// The test ignores surrounding spaces and case, so "Main.JWS" is kept while
				// "Main.jpr" is logged and skipped.
				if (!jwsFile.trim().toUpperCase().endsWith(".JWS")) {
					log("The file \'" + jwsFile
							+ "\' is not a jdeveloper application file so skipping it..");
				} else {
					File jwsFileHandle = new File(root, jwsFile);
					if (jwsFileHandle.exists())
					{
						params.append(jwsFileHandle.getAbsolutePath());
						params.append(" ");						
					} else {
						log("The file \'" + jwsFile + "\' does not exist");
					}
				}
			}
			
			if(params.toString().trim().length() > 0)
			{
				script.append(params);
				try {
					
					System.out.println(script.toString());
					// exec(String) splits the command on whitespace, so option values or paths
					// containing spaces become separate arguments.
					final Process process = Runtime.getRuntime().exec(script.toString());
					// Both streams are drained at the same time so the child cannot stall on a
					// full pipe while waitFor blocks.
					new Thread(new PipeInputStreamToOutputStream(process.getInputStream(), System.out)).start();
					new Thread(new PipeInputStreamToOutputStream(process.getErrorStream(), System.out)).start();
					process.waitFor();
					if (process.getOutputStream() != null) process.getOutputStream().close();
					if (process.getInputStream() != null) process.getInputStream().close();
					if (process.getErrorStream() != null) process.getErrorStream().close();
				} catch (IOException io) {
					// Failures are only logged, so the build goes on.
					log(io.getMessage());
				} catch (InterruptedException ie) {
					log(ie.getMessage());
				}
			}			
		}
	}

	public void addFileSet(FileSet fileset) {
		this.fileSet = fileset;
	}
}
