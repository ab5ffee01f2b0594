/*
 * Moves MFT configuration from a source domain to a target domain by exporting and importing MFT
 * metadata and carrying editable settings through a move plan. Export and import each build a WLST
 * script in executeWlstCommand. That script logs in to an admin server with the domain password
 * file and runs from oracle_common under the middleware home. getMovePlan reads the metadata zip,
 * which must already exist at getTempExportFileLoc, and turns its system properties and B2B
 * healthcare domains into an "MFT" movable component. getMetadataFromMovePlan reverses this on the
 * paste side. For each supplied domain password file it stores the password as a new credential on
 * the target server and keeps only the credential key.
 */
package oracle.as.t2p.plugin.mft.util;

import java.io.File;
import java.io.IOException;
import java.util.List;

import oracle.as.t2p.plugin.mft.system.ParamKey;
import oracle.as.t2p.sdk.constant.T2PConstants;
import oracle.as.t2p.sdk.model.bean.FMWT2PCopyBean;
import oracle.as.t2p.sdk.model.bean.FMWT2PPasteBean;
import oracle.as.t2p.sdk.model.bean.ServerBean;
import oracle.as.t2p.sdk.model.exception.FMWT2PCopyConfigException;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigGroup;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataType;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovableComponent;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MoveDescriptor;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;
import oracle.as.t2p.sdk.model.jaxb.moveplan.ObjectFactory;
import oracle.as.t2p.sdk.util.DomainConfigScriptGenerator;
import oracle.as.t2p.sdk.util.J2EEUtil;
import oracle.as.t2p.sdk.util.StringUtil;
import oracle.as.t2p.sdk.util.T2PMovePlanUtil;
import oracle.as.t2p.sdk.util.T2PUtil;
import oracle.as.t2p.sdk.util.T2PValidationUtil;
import oracle.as.t2p.sdk.util.WLSTCommandUtil;
import oracle.tip.mft.plugin.B2BHealthcareDomainInfo;
import oracle.tip.mft.plugin.MFTMetadata;
import oracle.tip.mft.plugin.MFTMetadataUtil;
import oracle.tip.mft.plugin.MFTSystemProperties;
import oracle.tip.mft.security.SecurityUtility;
import oracle.tip.mft.system.MFTUtil;

public class MFTPluginUtil {

	/**
	 * Base directory for the temporary export zip; getTempExportFileLoc builds on it, and
	 * getMovePlan reads the zip from that derived path.
	 */
	public String getTempExportFileDirLoc() {
		return T2PConstants.TEMP_LOCATION;
	}

	/**
	 * Gets the temp export file loc.
	 * 
	 * @return the temp export file loc
	 */
	public String getTempExportFileLoc() {
		// For example, with a temp location of /tmp/t2p on a Unix host the result is
		// /tmp/t2p/mftexport.zip.
		return getTempExportFileDirLoc() + File.separator + "mftexport.zip";
	}

	/**
	 * Gets the repository export dir loc.
	 * 
	 * @return the repository export dir loc
	 */
	public String getRepositoryExportDirLoc() {
		// Relative path with no base directory applied here, so the caller must resolve it against
		// some root.
		return "REPOSITORY" + File.separator + "mftt2p";
	}

	/**
	 * Gets the resposritory export file loc.
	 * 
	 * @return the resposritory export file loc
	 */
	public String getRespositoryExportFileLoc() {
		// Uses the same file name as the temporary export, giving REPOSITORY/mftt2p/mftexport.zip
		// on a Unix host.
		return getRepositoryExportDirLoc() + File.separator + "mftexport.zip";
	}

	/**
	 * Runs exportMftMetadata on the source admin server. The user name comes from the parameter,
	 * but the password file and middleware home come from the copy bean's arguments.
	 */
	public int exportMFTMetadata(FMWT2PCopyBean fmwt2pBean, String hostName,
			int port, String userName, String password, boolean isSslEnabled,
			String productHomeDirectory, String exportFilePath) {
		// The path is converted to MFT's global directory convention before being placed inside
		// the single-quoted WLST argument.
		exportFilePath = MFTUtil.getInstance().getDirectoryStringInGlobalDirConvention(exportFilePath);
		// The trailing newline ends the statement, because executeWlstCommand appends the command
		// after the login lines.
		String command = "exportMftMetadata('" + exportFilePath + "') \n";

		String passwordFile = fmwt2pBean.getCopyArgumentBean()
				.getDomainPasswordFile();
		// WLST runs from this oracle_common directory, and the script's password utility is
		// located from it as well.
		String oracleCommonOH = fmwt2pBean.getCopyArgumentBean()
				.getSourceMiddlewareHome()
				+ File.separator
				+ "oracle_common";
		int returnValue = 0;

		// Any failure is printed and a non-zero value is returned, so callers can tell a thrown
		// error from a successful run by the return value.
		try {
			returnValue = executeWlstCommand(isSslEnabled, hostName, port,
					userName, passwordFile, oracleCommonOH, command);
		} catch (Exception e) {
			e.printStackTrace();
			returnValue = 1;
		}
		return returnValue;
	}

	/**
	 * Mirrors exportMFTMetadata on the target side, but takes the admin user name and password
	 * file from the paste bean rather than from parameters.
	 */
	public int importMFTMetadata(boolean isSslEnabled,
			String productHomeDirectory, String importFilePath,
			FMWT2PPasteBean fmwt2pPasteBean, String host, final int port) {

		String userName = fmwt2pPasteBean.getPasteArgumentBean()
				.getDomainAdminUsername();
		String passwordFile = fmwt2pPasteBean.getPasteArgumentBean()
				.getDomainPasswordFile();
		importFilePath = MFTUtil.getInstance().getDirectoryStringInGlobalDirConvention(importFilePath);
		String commad = "importMftMetadata('" + importFilePath + "') \n";
		String oracleCommonOH = fmwt2pPasteBean.getPasteArgumentBean()
				.getTargetMiddlewareHome()
				+ File.separator
				+ "oracle_common";
		int returnValue = 0;

		// As with export, an exception yields a non-zero value, distinct from success.
		try {
			returnValue = this.executeWlstCommand(isSslEnabled, host, port,
					userName, passwordFile, oracleCommonOH, commad);

		} catch (Exception e) {
			e.printStackTrace();
			returnValue = 1;
		}
		return returnValue;
	}

	/**
	 * Assembles the Python script in a fixed order: imports, the password utility, an online
	 * connect that reads the password file, and then the command. The command must come last
	 * because it needs the live connection. The script is written to a file and run, and its exit
	 * status is returned; exceptions propagate to the caller.
	 */
	private int executeWlstCommand(boolean isSslEnabled, String host, int port,
			String userName, String passwordFile, String oracleCommonOH,
			String commad) throws IOException, Exception {
		String protocol = "t3";

		if (isSslEnabled) {
			protocol = "t3s";
		}
		File pythonScript = null;

		StringBuffer script = new StringBuffer();
		script.append("\n"
				+ DomainConfigScriptGenerator.generateScriptImports()
				+ "\n");

		// Converted once here so the same string works both inside the generated script text and
		// as the WLST location passed to executePyScript.
		oracleCommonOH = J2EEUtil
				.convertToWindowsPathForWLSTCommand(oracleCommonOH);

		script.append(DomainConfigScriptGenerator
				.getPasswordUtil(oracleCommonOH));

		script.append("\n");

		String url = protocol + "://" + host + ":" + port;

		script.append(DomainConfigScriptGenerator
				.getMainFlowOnline_PasswordFile(userName, passwordFile, url));

		script.append(commad);

		pythonScript = DomainConfigScriptGenerator.createPyScript(script);

		WLSTCommandUtil wlstUtil = new WLSTCommandUtil();
		// A return value of 0 is read as success by the import, export and credential callers.
		int returnValue = wlstUtil.executePyScript(oracleCommonOH,
				pythonScript);

		return returnValue;
	}

	/**
	 * Gets the move plan.
	 * 
	 * @return the move plan
	 * @throws FMWT2PCopyConfigException
	 *             the fMWT2 p copy config exception
	 */
	public MovableComponent getMovePlan() throws FMWT2PCopyConfigException {

		// Any failure here, including a missing export zip, is logged and rethrown as a
		// copy-config exception with message 94707; the original exception is not attached.
		try {
			MFTMetadataUtil metadataUtil = new MFTMetadataUtil();
			MFTMetadata metadata = metadataUtil
					.extractMetadata(getTempExportFileLoc());
			// The logger is set only after extractMetadata has run, so it affects later calls on
			// metadataUtil, not the extraction itself.
			metadataUtil.setLogger(MFTPluginLoggerUtil.getLogger());
			MFTSystemProperties systemProperties = metadata
					.getSystemProperties();

			ObjectFactory jaxbFactory = new ObjectFactory();
			MovableComponent mftMovableComponent = jaxbFactory
					.createMovableComponent();
			mftMovableComponent.setComponentType("MFT");
			mftMovableComponent.setDescription("MFT Component");

			MoveDescriptor moveDesc = jaxbFactory.createMoveDescriptor();

			// The group types, property ids and names written here are the exact strings
			// getMetadataFromMovePlan matches case-insensitively; renaming one side stops that
			// value from being read back on paste.
			ConfigGroup mftSystemProperties = jaxbFactory.createConfigGroup();
			mftSystemProperties.setType("MFT System Properties");

			// A nested container that holds the four writable server settings; the reader finds it
			// by id, not by name.
			ConfigProperty serverProperties = new ConfigProperty();
			serverProperties.setId("Server Properties");

			ConfigProperty storageDirectory = T2PMovePlanUtil
					.getWritableConfigProperty(
							"Payload Storage Directory",
							systemProperties.getStorageDirectory(),
							DataType.STRING);
			serverProperties.getConfigProperty().add(storageDirectory);

			ConfigProperty calloutDirectory = T2PMovePlanUtil
					.getWritableConfigProperty(
							"Callout Directory",
							systemProperties.getCalloutDirectory(),
							DataType.STRING);
			serverProperties.getConfigProperty().add(calloutDirectory);

			ConfigProperty externalAddress = T2PMovePlanUtil
					.getWritableConfigProperty(
							"External Address",
							systemProperties.getExternalAddress(),
							DataType.STRING);
			serverProperties.getConfigProperty().add(externalAddress);

			ConfigProperty internalAddress = T2PMovePlanUtil
					.getWritableConfigProperty(
							"Internal Address",
							systemProperties.getInternalAddress(),
							DataType.STRING);
			serverProperties.getConfigProperty().add(internalAddress);

			mftSystemProperties.getConfigProperty().add(serverProperties);

			// This property sits directly in the system-properties group rather than under Server
			// Properties, and the reader looks for it at that level.
			ConfigProperty esRootDir = T2PMovePlanUtil
					.getWritableConfigProperty(
							"Embedded Server Root Directory",
							systemProperties.getEsRootDirectory(),
							DataType.STRING);
			mftSystemProperties.getConfigProperty().add(esRootDir);

			moveDesc.getConfigGroup().add(mftSystemProperties);

			ConfigGroup b2bHealthcareDomainGrp = jaxbFactory
					.createConfigGroup();
			b2bHealthcareDomainGrp.setType("Domains");
			List<B2BHealthcareDomainInfo> b2bHealthcareDomains = systemProperties
					.getB2bHealthcareDomains();
			// Entries get ids "Domain 1", "Domain 2" and so on; the reader ignores these ids and
			// walks every entry. With no domains, an empty Domains group is still added.
			int domainCounter = 1;
			for (B2BHealthcareDomainInfo domainInfo : b2bHealthcareDomains) {
				ConfigProperty domainConfigProp = new ConfigProperty();
				domainConfigProp.setId("Domain" + " "
						+ domainCounter++);

				ConfigProperty domainName = T2PMovePlanUtil
						.getWritableConfigProperty(
								"Domain Alias",
								domainInfo.getName(), DataType.STRING);
				domainConfigProp.getConfigProperty().add(domainName);

				ConfigProperty domainConnUrlProp = T2PMovePlanUtil
						.getWritableConfigProperty(
								"Connection URL",
								domainInfo.getConnectionUrl(), DataType.STRING);
				domainConfigProp.getConfigProperty().add(domainConnUrlProp);

				ConfigProperty domainUserConfigProp = T2PMovePlanUtil
						.getWritableConfigProperty(
								"User",
								domainInfo.getUser(), DataType.STRING);
				domainConfigProp.getConfigProperty().add(domainUserConfigProp);

				// The domain password is never exported; the value starts blank, and the user must
				// fill in a password file path. A blank value makes the reader skip credential
				// creation for that domain.
				ConfigProperty domainPwdConfigProp = T2PMovePlanUtil
						.getWritableConfigProperty(
								"Password File", "",
								DataType.STRING, true);
				domainConfigProp.getConfigProperty().add(domainPwdConfigProp);

				// Type is shown read-only, and getMetadataFromMovePlan does not read it back, so
				// it is not restored on paste.
				ConfigProperty domainTypeConfigProp = T2PMovePlanUtil
						.getReadOnlyConfigProperty(
								"Type",
								domainInfo.getType(), DataType.STRING);

				domainConfigProp.getConfigProperty().add(domainTypeConfigProp);

				b2bHealthcareDomainGrp.getConfigProperty().add(domainConfigProp);
			}
			
			
			moveDesc.getConfigGroup().add(b2bHealthcareDomainGrp);

			mftMovableComponent.setMoveDescriptor(moveDesc);

			return mftMovableComponent;

		} catch (Exception e) {
			MFTPluginLoggerUtil
					.logErrorCauseActionId("MFT_CLONE_94707");
			throw new FMWT2PCopyConfigException(
					MFTPluginResourceUtil
							.getMessage(ParamKey.MFT_CLONE_94707_ERR.getDesc()));
		}

	}

	/**
	 * Gets the metadata from move plan.
	 *
	 * @param pasteBean the paste bean
	 * @param mftServer the mft server
	 * @param sslEnabled whether SSL is used to connect to the server
	 * @return the metadata from move plan
	 * @throws Exception the exception
	 */
	public MFTMetadata getMetadataFromMovePlan(FMWT2PPasteBean pasteBean,
			ServerBean mftServer, boolean sslEnabled) throws Exception {
		// System properties are attached up front, so the caller gets non-null, empty system
		// properties even when no MFT component is found.
		MFTMetadata metadata = new MFTMetadata();
		MFTSystemProperties systemProperties = new MFTSystemProperties();
		metadata.setSystemProperties(systemProperties);

		// Null when there is no move plan, no top component, the top is not a J2EEDomain, or no
		// child of type MFT exists.
		MovableComponent mftMovComp = getMFTMovCompFromMovePlan(pasteBean);
		if (mftMovComp != null) {

			MoveDescriptor mftMovDesc = mftMovComp.getMoveDescriptor();
			List<ConfigGroup> mftConfigGroups = mftMovDesc.getConfigGroup();
			if (mftConfigGroups != null && mftConfigGroups.size() > 0) {
				for (ConfigGroup configGroup : mftConfigGroups) {
					if ("MFT System Properties"
							.equalsIgnoreCase(configGroup.getType())) {
						List<ConfigProperty> systemPropsConfigProperties = configGroup
								.getConfigProperty();
						for (ConfigProperty configProperty : systemPropsConfigProperties) {
							// Server Properties is matched by id, while the root-directory entry
							// at this level is matched by name; properties with other names are
							// ignored.
							if ("Server Properties"
									.equalsIgnoreCase(configProperty.getId())) {
								List<ConfigProperty> serverProperties = configProperty
										.getConfigProperty();
								for (ConfigProperty serverProp : serverProperties) {

									if ("Payload Storage Directory"
											.equalsIgnoreCase(serverProp
													.getName())) {
										systemProperties
												.setStorageDirectory(serverProp
														.getValue());
									} else if ("Callout Directory"
											.equalsIgnoreCase(serverProp
													.getName())) {
										systemProperties
												.setCalloutDirectory(serverProp
														.getValue());
									} else if ("External Address"
											.equalsIgnoreCase(serverProp
													.getName())) {
										systemProperties
												.setExternalAddress(serverProp
														.getValue());
									} else if ("Internal Address"
											.equalsIgnoreCase(serverProp
													.getName())) {
										systemProperties
												.setInternalAddress(serverProp
														.getValue());
									}

								}
							} else if ("Embedded Server Root Directory"
									.equalsIgnoreCase(configProperty.getName())) {
								systemProperties
										.setEsRootDirectory(configProperty
												.getValue());
							}
						}
					} else if ("Domains"
							.equalsIgnoreCase(configGroup.getType())) {
						List<ConfigProperty> domainsGroup = configGroup
								.getConfigProperty();
						// Each entry under Domains yields exactly one domain info, added even if
						// none of its properties matched.
						for (ConfigProperty configProperty : domainsGroup) {
							List<ConfigProperty> domainProps = configProperty
									.getConfigProperty();
							B2BHealthcareDomainInfo domain = new B2BHealthcareDomainInfo();
							for (ConfigProperty domainProperty : domainProps) {

								if ("Domain Alias"
										.equalsIgnoreCase(domainProperty
												.getName())) {
									domain.setName(domainProperty.getValue());
								} else if ("Connection URL"
										.equalsIgnoreCase(domainProperty
												.getName())) {
									domain.setConnectionUrl(domainProperty
											.getValue());
								} else if ("User"
										.equalsIgnoreCase(domainProperty
												.getName())) {
									domain.setUser(domainProperty.getValue());
								} else if ("Password File"
										.equalsIgnoreCase(domainProperty
												.getName())
										&& StringUtil
												.isNotEmpty(domainProperty
														.getValue())) {
									// Only a non-empty password file path reaches this call. The
									// file is validated and read, its password is stored as a
									// credential on the target server, and the domain keeps the
									// returned key instead of the password.
									String pwdKey = getPasswordFromFile(
											domainProperty.getValue(),
											"Password File",
											pasteBean, mftServer, sslEnabled);
									domain.setPassword(pwdKey);
								}

							}
							systemProperties.addDomainInfo(domain);
						}
					}
				}
			}
		}

		return metadata;
	}

	/**
	 * Gets the password from file.
	 *
	 * @param pwdFile the pwd file
	 * @param propertyName the property name
	 * @param pasteBean the paste bean
	 * @param mftServer the mft server
	 * @param sslEnabled whether SSL is used to connect to the server
	 * @return the password from file
	 * @throws Exception the exception
	 */
	private String getPasswordFromFile(String pwdFile, String propertyName,
			FMWT2PPasteBean pasteBean, ServerBean mftServer, boolean sslEnabled)
			throws Exception {

		boolean isPasswordFile = false;
		// Both failure paths below report message 94705 with the file path and property name as
		// parameters.
		String[] errorParams = {pwdFile, propertyName} ;
		try {
			// A thrown validation error and a false result are treated the same way.
			isPasswordFile = T2PValidationUtil.validatePasswordFile(
					propertyName, pwdFile);
		} catch (Exception e) {
			MFTPluginLoggerUtil
					.logErrorCauseActionId("MFT_CLONE_94705");
			throw new Exception(MFTPluginResourceUtil.getMessage(
					ParamKey.MFT_CLONE_94705_ERR.getDesc(), errorParams));
		}

		if (!isPasswordFile) {
			MFTPluginLoggerUtil
					.logErrorCauseActionId("MFT_CLONE_94705");
			throw new Exception(MFTPluginResourceUtil.getMessage(
					ParamKey.MFT_CLONE_94705_ERR.getDesc(), errorParams));
		}

		String password = T2PUtil.getPasswordFromFile(pwdFile, null);
		return setNewPasswordCredential(password, pasteBean, mftServer, sslEnabled);
	}

	/**
	 * Stores the password as a new credential in the 'mftapp' map and
	 * returns the generated credential key.
	 *
	 * @param password the password
	 * @param fmwt2pPasteBean the paste bean
	 * @param mftServer the mft server
	 * @param sslEnabled whether SSL is used to connect to the server
	 * @return the new credential key
	 * @throws Exception the exception
	 */
	private String setNewPasswordCredential(String password, 
			FMWT2PPasteBean fmwt2pPasteBean, ServerBean mftServer, boolean sslEnabled) throws Exception {
		int returnValue;
		String passwordKey = null;

		// The credential is stored under this fresh key in map mftapp with user t2p; the key is
		// what the domain info later keeps.
		passwordKey = SecurityUtility.getNewCredentialKey();

		// The password is escaped so that a quote or backslash inside it cannot end the
		// single-quoted Python string early.
		String command = "createCred(map='mftapp',key='" + passwordKey
				+ "',user='" + "t2p" + "',password='" + escapeForPythonLiteral(password) + "') \n";

	    		// The script connects to the MFT server's listen address but uses the domain port
	    		// and admin credentials from the paste arguments.
	    		String host = mftServer.getListenAddress();
	    		int port = fmwt2pPasteBean.getPasteArgumentBean().getDomainPort() ;
	    		String userName = fmwt2pPasteBean.getPasteArgumentBean().getDomainAdminUsername() ;
	    		String passwordFile = fmwt2pPasteBean.getPasteArgumentBean().getDomainPasswordFile() ;
	    		String oracleCommonOH = fmwt2pPasteBean.getPasteArgumentBean().getTargetMiddlewareHome()+ File.separator + "oracle_common" ;
	    		returnValue = 0; 
	    
	    
	    try {
	    		returnValue = this.executeWlstCommand(sslEnabled, host, port, userName, passwordFile, oracleCommonOH, command);
	    
	    } catch(Exception e) {
	    	throw e;
	    }

		// A non-zero WLST exit becomes an exception, so no key is returned for a credential that
		// may not have been created.
		if (returnValue == 0 && passwordKey != null) {
			return passwordKey;
		} else {
			MFTPluginLoggerUtil
					.logErrorCauseActionId("MFT_CLONE_94705");
			throw new Exception(
					MFTPluginResourceUtil
							.getMessage(ParamKey.MFT_CLONE_94508_TRC.getDesc()));
		}

	}

	/**
	 * Escapes a value for use inside a single-quoted Python string literal.
	 */
	private String escapeForPythonLiteral(String value) {
		// Null is returned unchanged instead of being escaped.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added before quotes are not doubled
		// again; a'b\c becomes a\'b\\c.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * Gets the mFT mov comp from move plan.
	 *
	 * @param pasteBean the paste bean
	 * @return the mFT mov comp from move plan
	 */
	private MovableComponent getMFTMovCompFromMovePlan(FMWT2PPasteBean pasteBean){
		MovableComponent mftMovableComponent = null;		
		MovePlan movePlan = pasteBean.getMovePlan();
		// A missing move plan is logged as error 94703, while a missing top component is only
		// traced as 94504; both return null.
		if (movePlan == null) {
			MFTPluginLoggerUtil
					.logErrorCauseActionId("MFT_CLONE_94703");
			return mftMovableComponent;
		}

		MovableComponent topMvCmp = movePlan.getMovableComponent();

		if (topMvCmp == null) {
			MFTPluginLoggerUtil
					.logTraceId("MFT_CLONE_94504");
			return mftMovableComponent;
		}

		// Only direct children of a J2EEDomain top component are searched, and the first child of
		// type MFT wins.
		if (topMvCmp.getComponentType().equalsIgnoreCase(
				"J2EEDomain")) {
			List<MovableComponent> movableComponents = topMvCmp
					.getMovableComponent();
			if (movableComponents != null && movableComponents.size() > 0) {
				for (int i = 0; i < movableComponents.size(); i++) {
					if (movableComponents.get(i).getComponentType()
							.equalsIgnoreCase("MFT")) {
						mftMovableComponent = movableComponents.get(i);
						break;
					}
				}
			}
		}
		return mftMovableComponent;
		
	}

}
