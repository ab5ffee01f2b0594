/*
 * Logs each application node's workspace and parses its metadata, logging every library dependency
 * whose file name ends in "war" together with the project last reported.
 */
package oracle.visitors;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.deps.ApplicationNode;
import oracle.jdev.AbstractMetadataHandler;
import oracle.jdev.JDevMetadataParser;

public class FindReferenceVisitor extends AntContextVisitor {
	public FindReferenceVisitor(AntContext ac) {
		super(ac);
	}

	@Override
	public void visit(ApplicationNode node) {
		ac.info(node.getJws().toString());
		JDevMetadataParser parser = new JDevMetadataParser(node.getJws(), new AbstractMetadataHandler() {
			private File jpr;
			// Holds the last project reported, so each war dependency is printed with it; it is
			// null until this is first called.
			public void jpr(File jpr) {
				this.jpr = jpr;
			}
			@Override
			public void libDep(File dep) {
				if (dep.getName().endsWith("war")) {
					ac.info("\t"+jpr+":  "+dep);
				}
			}
		});
		try {
			parser.parse();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void report() {
		
	}

}
