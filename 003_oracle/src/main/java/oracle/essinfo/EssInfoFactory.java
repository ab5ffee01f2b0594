/*
 * Builds an EssNode for one project by reading essmeta/published-list in the jpr file's directory
 * and taking the pillar from the workspace path. Listed files that exist are kept in list order;
 * missing ones only produce a warning through the AntContext.
 */
package oracle.essinfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.antcore.AntContext;

public class EssInfoFactory {
	private AntContext antContext;
	
	public EssInfoFactory(AntContext ac) {
		this.antContext = ac;
	}
	
	public EssNode createEssInfo(File jpr, File jws) {
		List<File> files = new ArrayList<File>();
		collectFiles(jpr, files);
		Pillar.Type type = Pillar.getType(jws);
		return new EssNode(files, type);
	}

	private void collectFiles(File jpr, List<File> files) {
		File essShared = new File(jpr.getParent(), "essmeta/published-list");
		// Without the published-list file, or if that path is a directory, the list stays empty,
		// yet createEssInfo still returns a node.
		if (essShared.exists() && essShared.isFile()) {
			parsePublishedList(essShared, new File(jpr.getParent(), "essmeta"), files);
		}
	}

	// Each line of the published list is a path relative to the essmeta directory
	private void parsePublishedList(File essShared, File root, List<File> files) {
		try (BufferedReader reader = new BufferedReader(new FileReader(essShared))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank lines are skipped, but a whitespace-only line is treated as a path.
				if (line.isEmpty()) {
					continue;
				}
				File file = new File(root, line);
				if (!file.exists()) {
	        		antContext.warn(file + " is registered as ess shared but does not exist");
				}
				else {
					files.add(file);
				}
			}
		} catch (FileNotFoundException e) {
			// Read failures only print a trace; files collected before the failure are kept.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
