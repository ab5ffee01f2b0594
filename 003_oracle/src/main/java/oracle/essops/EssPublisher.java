/*
 * Copies the shared ESS metadata files of builder nodes into a repository chosen by each node's
 * pillar. The constructor walks the given nodes once with a visitor and keeps each BuilderNode's
 * ess info, so nodes added to the list afterwards are not seen. execute then copies every file
 * under the matching repository, keeping its path below the essmeta directory, and logs one count
 * per pillar.
 */
package oracle.essops;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.antcore.NonLoggingCopyTask;
import oracle.deps.AbstractVisitor;
import oracle.deps.BuilderNode;
import oracle.deps.Node;
import oracle.deps.Visitor;
import oracle.essinfo.EssNode;

import org.apache.tools.ant.taskdefs.Copy;

public class EssPublisher {
	private final File crmRepository;
	private final File hcmRepository;
	private final File fscmRepository;
	private final AntContext antContext;
	private final Collection<EssNode> essNodes = new ArrayList<EssNode>();

	public EssPublisher(AntContext antContext, List<Node> nodes,
			File crmRepository, File hcmRepository, File fscmRepository) {
		this.antContext = antContext;
		this.crmRepository = crmRepository;
		this.hcmRepository = hcmRepository;
		this.fscmRepository = fscmRepository;
		
		// Only visit(BuilderNode) is overridden; BuilderNodes without ess info contribute nothing.
		Visitor visitor = new AbstractVisitor() {
			@Override
			public void visit(BuilderNode node) {
				EssNode essInfo = node.getEssInfo();
				if (essInfo != null) {
					essNodes.add(essInfo);
				}
			}
		};
		
		for (Node node : nodes) {
			node.accept(visitor);
		}
	}


	public void execute() {
		int hcmCounter = 0;
		int crmCounter = 0;
		int fscmCounter = 0;
		
		// Counters add each node's list size rather than counting completed copies.
		for (EssNode node : essNodes) {
			switch (node.getPillar()) {
			case CRM:
				crmCounter += node.getSharedEssMetadataFiles().size();
				for (File essfile : node.getSharedEssMetadataFiles()) {
					copyFile(essfile, getTargetFile(crmRepository, essfile));
				}
				break;
			case HCM:
				hcmCounter += node.getSharedEssMetadataFiles().size();
				for (File essfile : node.getSharedEssMetadataFiles()) {
					copyFile(essfile, getTargetFile(hcmRepository, essfile));
				}
				break;
			case FSCM:
				fscmCounter += node.getSharedEssMetadataFiles().size();
				for (File essfile : node.getSharedEssMetadataFiles()) {
					copyFile(essfile, getTargetFile(fscmRepository, essfile));
				}
				break;
			default:
				break;
			}
		}
		antContext.info("published " + crmCounter + " ess files to " + crmRepository);
		antContext.info("published " + hcmCounter + " ess files to " + hcmRepository);
		antContext.info("published " + fscmCounter + " ess files to " + fscmRepository);
	}

	private File getTargetFile(File root, File essfile) {
		// Keeps the part of the path after the first "essmeta", including its leading separator:
		// /ws/app/essmeta/jobs/a.xml with root /repo/crm gives /repo/crm/jobs/a.xml.
		return new File(root, essfile.getPath().substring(essfile.getPath().indexOf("essmeta") + 7));  // 7: length of essmeta
	}

	private void copyFile(File src, File target) {
		Copy cp = new NonLoggingCopyTask();
		cp.bindToOwner(antContext.getTask());
		// Copying into the target's parent keeps the source file name, which equals the target's
		// last segment; overwrite replaces an existing copy in the repository.
		cp.setTodir(target.getParentFile());	
		cp.setFile(src);
		cp.setOverwrite(true);
		cp.setVerbose(false);
		cp.execute();
	}
}
