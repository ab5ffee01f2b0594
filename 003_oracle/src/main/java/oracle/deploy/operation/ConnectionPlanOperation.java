/*
 * Applies a connection plan to the ADF connections.xml inside a module's EAR, or only validates
 * the plan when validateRemoteConnections is set. The EAR is unzipped to the module's temp
 * directory, and the connections config bean is edited or validated against a token map. For some
 * CRM EAR profiles, a second pass handles the BI references in the same file. Optional steps pull
 * connections.xml from the deployed source path before the passes and push it back after. Cleanup
 * re-zips the EAR and removes the temp directory.
 */
package oracle.deploy.operation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.adf.share.deploy.connection.AdfConnectionsChildType;
import oracle.adf.share.deploy.connection.AdfConnectionsCredentialsChildType;
import oracle.adf.share.deploy.connection.AdfConnectionsType;
import oracle.antcore.AntContext;
import oracle.configplan.TokenManager;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.modules.GenericModule;
import oracle.deployment.configuration.OracleArchiveConfiguration;
import oracle.provisioning.connectionplans.ConnectionsEditor;
import oracle.provisioning.connectionplans.ConnectionsEditorFactory;
import oracle.provisioning.connectionplans.editors.EditorOptions;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

public class ConnectionPlanOperation extends DeployOperation implements PreDeployOperation {
	private File connectionsConfigPlan;
	private AntContext ac;
	/**
	 * When true, the remote connections.xml replaces the local copy first and the plan is checked
	 * rather than applied, so cleanup does not re-zip the EAR.
	 */
	private boolean validateRemoteConnections = false;
	/**
	 * When true, the local connections.xml is copied back to the deployed application's source
	 * path after both passes.
	 */
	private boolean updateRemoteConnections = false;
	private boolean cleanup = true;
	/**
	 * Optional token map source; when it is null, execute builds the token map from the Ant
	 * context and module alone.
	 */
	File tokenMapFile = null;

	public ConnectionPlanOperation(GenericModule module, File connectionsConfigPlan, AntContext ac,
			boolean validateRemoteConnections, boolean updateRemoteConnections, boolean cleanup) throws Throwable {

		super(module);

		init(connectionsConfigPlan, ac, validateRemoteConnections, updateRemoteConnections, cleanup);
	}

	public ConnectionPlanOperation(GenericModule module, File connectionsConfigPlan, File tokenMap, AntContext ac,
			boolean validateRemoteConnections, boolean updateRemoteConnections, boolean cleanup) throws Throwable {
		super(module);

		init(connectionsConfigPlan, ac, validateRemoteConnections, updateRemoteConnections, cleanup);
		tokenMapFile = tokenMap;
	}

	private void init(File connectionsConfigPlan, AntContext ac, boolean validateRemoteConnections,
			boolean updateRemoteConnections, boolean cleanup) {
		this.connectionsConfigPlan = connectionsConfigPlan;
		this.ac = ac;
		this.validateRemoteConnections = validateRemoteConnections;
		this.updateRemoteConnections = updateRemoteConnections;
		this.cleanup = cleanup;
	}

	@Override
	public void execute() throws Throwable {
		ConnectionsEditor editor = null;
		try {
			ac.info("BEGIN OPERATION: update references using connection plan.");
			ac.info("executing update reference task with configPlan: " + connectionsConfigPlan.getAbsolutePath());
			// Fills the temp directory that OracleArchiveConfiguration reads below;
			// getRemoteConnectionsXml calls unzipEar again and then replaces connections.xml
			// there.
			getJ2EEModule().unzipEar(false);
			ConnectionsEditorFactory factory = new ConnectionsEditorFactory();

			if (validateRemoteConnections) {
				getRemoteConnectionsXml();
			}

			OracleArchiveConfiguration oac = new OracleArchiveConfiguration(
					new File(getJ2EEModule().getTempDirectory()));
			AdfConnectionsType connectionsDConfigBean = (AdfConnectionsType) oac
					.getConfigBean("adf/META-INF/connections.xml");

			editor = factory.getConnectionsEditor();
			editor.setEditorOptions(new CustomEditOptions());

			TokenMap<String, String> tokenMap;
			if (tokenMapFile != null) {
				tokenMap = new TokenMap<String, String>(ac, getJ2EEModule(), tokenMapFile);
			} else {
				tokenMap = new TokenMap<String, String>(ac, getJ2EEModule());
			}

			if (validateRemoteConnections) {
				editor.validateConnectionPlan(connectionsDConfigBean, connectionsConfigPlan, tokenMap);
			} else {
				editor.edit(connectionsDConfigBean, connectionsConfigPlan, tokenMap);
			}

			editor.printReportSummary(System.out);
			boolean mainPassHasErrors = editor.hasErrors();

			// The credential map name and key are cleared only when the Ant property
			// disableCredMapAndKey is set to true. This happens before save, so the change reaches
			// the file.
			if (this.disableCredMapAndKey()) {
				this.deleteCredMapAndKey(connectionsDConfigBean);
			}

			// Writes the config bean back to connections.xml in the temp directory; the BI pass
			// parses that file afterwards, so it sees the main pass's edits.
			oac.save();

			if (appNeedsEditBi()) {
				File localConnectionsXml = new File(
						getJ2EEModule().getTempDirectory() + File.separatorChar + "adf" + File.separatorChar
								+ "META-INF",
						"connections"+"."+"xml");
				DOMParser parser = new DOMParser();

				parser.parse(new FileInputStream(localConnectionsXml));

				// A fresh editor is taken for the BI pass; errors from the main pass are kept
				// separately so the check below reflects both passes.
				editor = factory.getConnectionsEditor();

				if (validateRemoteConnections) {
					editor.validateBiReference(parser.getDocument(), connectionsConfigPlan, tokenMap);
				} else {
					editor.editBiReference(parser.getDocument(), connectionsConfigPlan, tokenMap);
					writeDocument(parser.getDocument(), localConnectionsXml);
				}
				editor.printReportSummary(System.out);
			}

			if (updateRemoteConnections) {
				// Runs before cleanup, which deletes the temp directory holding the file to
				// upload.
				putRemoteConnectionsXml();
			}

			if (cleanup) {
				if (!validateRemoteConnections) {
					getJ2EEModule().zipEar();
				}
				getJ2EEModule().deleteTempDir();
			}

			// A failed validation is only logged, not thrown, so callers see normal completion
			// either way; outside validation mode the else branch runs.
			if (validateRemoteConnections && (mainPassHasErrors || editor.hasErrors())) {
				ac.warn("Validation FAILED, check for log messages for more information.");
			} else {
				ac.warn("Validation SUCCEEDED.");
			}

			ac.info("END OPERATION: update references using connection plan.");
		} catch (Throwable t) {
			t.printStackTrace();
			if (editor != null) {
				editor.printReportSummary(System.out);
			}
			throw t;
		}
	}

	/**
	 * Returns true only for the exact value true; an unset property or any other value, including
	 * TRUE, gives false.
	 */
	private boolean disableCredMapAndKey() {
		// if ant.property disableCredMapAndKey is defined and is set to "true"
		// disable is true.
		if (this.getAntContext().getProject().getProperty("disableCredMapAndKey") != null) {
			if (this.getAntContext().getProject().getProperty("disableCredMapAndKey").equals("true")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	private void deleteCredMapAndKey(AdfConnectionsType connectionsDConfigBean) {
		for (AdfConnectionsChildType childType : connectionsDConfigBean.getAdfConnectionChildBeans()) {
			if (AdfConnectionsCredentialsChildType.class.isAssignableFrom(childType.getClass())) {
				AdfConnectionsCredentialsChildType credType = (AdfConnectionsCredentialsChildType) childType;
				credType.setAdfCredentialStoreMapName(null);
				credType.setAdfCredentialStoreKey(null);

			}
		}
	}

	private boolean appNeedsEditBi() {
		// Requires the crm family, compared case-insensitively, and one of four EAR profiles, each
		// matched in full by the anchored alternatives.
		if (module.getProductFamily().equalsIgnoreCase("crm") && getJ2EEModule().getEarProfile()
				.matches("^EarSales$|^EarCrmCommon$|^EarCrmPerformance$|^EarMarketing$")) {
			return true;
		}
		return false;
	}

	private void writeDocument(XMLDocument document, File file) throws Exception {
		// Prepare the DOM document for writing
		Source source = new DOMSource(document);

		// Prepare the output file
		Result result = new StreamResult(new FileOutputStream(file.getAbsolutePath()));

		// Write the DOM document to the file
		Transformer xformer = TransformerFactory.newInstance().newTransformer();
		xformer.setOutputProperty(OutputKeys.INDENT, "yes");
		xformer.transform(source, result);
	}

	private void getRemoteConnectionsXml() throws Throwable {
		ac.info("source Path: " + getApplicationSourcePath());

		getJ2EEModule().unzipEar(false);
		File localConnectionsXml = new File(getJ2EEModule().getTempDirectory() + "/adf/META-INF", "connections"+"."+"xml");
		// The local copy is deleted before the copy, so any file left there came from the deployed
		// source path.
		localConnectionsXml.delete();

		ac.info("local connections.xml: " + localConnectionsXml.getAbsolutePath());

		getJ2EEModule().getWlsDomain().getShellSession()
				.copyFrom(getApplicationSourcePath() + "/adf/META-INF/connections.xml", localConnectionsXml.getAbsolutePath());

	}

	protected void putRemoteConnectionsXml() throws Throwable {
		getJ2EEModule().unzipEar(false);
		File localConnectionsXml = new File(getJ2EEModule().getTempDirectory() + "/adf/META-INF", "connections"+"."+"xml");

		getJ2EEModule().getWlsDomain().getShellSession()
				.copyTo(localConnectionsXml.getAbsolutePath(), getApplicationSourcePath() + "/adf/META-INF");

	}

	/**
	 * Builds the default token map and checks every token that the Ant context's TokenManager
	 * knows. Each token is logged as EXISTS with its value or as NOTFOUND. Any missing token makes
	 * the method throw, but only after all tokens have been logged.
	 */
	public Map<String, String> testTokenMap() throws Exception {
		HashMap<String, String> tokenMap = new TokenMap<String, String>(ac, getJ2EEModule());

		TokenManager tokenManager = TokenManager.getTokenManager(ac);
		boolean throwException = false;
		for (TokenManager.Token token : tokenManager.getTokens()) {
			if (tokenMap.containsKey(token.getName())) {
				ac.info("EXISTS: " + token.getName() + " VALUE: " + tokenMap.get(token.getName()));
			} else {
				ac.info("NOTFOUND: " + token.getName());
				throwException = true;
			}
		}

		if (throwException) {
			throw new Exception("TOKEN not found exception");
		}

		return tokenMap;
	}

	/**
	 * Editor options that decide whether a service factory connection uses the cluster strategy,
	 * based on the tools label and the domain's managed clusters.
	 */
	class CustomEditOptions implements EditorOptions {

		/**
		 * Compares the tools label with one fixed label: a different label gives false, while a
		 * match or an exception reading the label gives true.
		 */
		private boolean isD8B3() {
			try {
				String fmwtoolsLabel = ac.getFmwToolsLabel();
				
				if (!fmwtoolsLabel.equals("FMWTOOLS_MAIN.D8B3_GENERIC_100218.1734.D08B03")) {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public boolean useClusterStrategyForServiceFactoryConnection(String jndiProviderUrl) {
			if(isD8B3()){
				return false;
			}
			RuntimeMBean rMBean = null;
			if (jndiProviderUrl.startsWith("cluster:t3://")) {
				String clusterName = jndiProviderUrl.replaceAll("cluster:t3://", "");
				try {
					rMBean = getJ2EEModule().getWlsDomain().getRuntimeMBean();
					if (rMBean.containsManagedCluster(clusterName)) {
						return true;
					} else {
						return false;
					}

				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					// The borrowed runtime MBean goes back to the domain on every path, including
					// the returns inside the try.
					if (rMBean != null) {
						getJ2EEModule().getWlsDomain().returnRuntimeMBean(rMBean);
					}
				}
			}

			return false;
		}

	}

	@Override
	public boolean requiresZipUnZip() {
		return false;
	}
}
