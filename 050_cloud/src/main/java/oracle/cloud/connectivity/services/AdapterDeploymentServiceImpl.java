package oracle.cloud.connectivity.services;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.bind.JAXBException;

import oracle.cloud.adapter.common.CloudAdapterArchiveScan;
import oracle.cloud.adapter.common.CloudAdapterScanResult;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.services.util.VersionUtil;
import oracle.cloud.connector.api.version.Version;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginConfig;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudAdapterErrorCode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.ErrorCode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.ErrorDetail;

public class AdapterDeploymentServiceImpl implements AdapterDeploymentService {

	private static final String DYN_LIB_FOLDER = "META-INF/lib";
	private static final String ACTIVE_DEPLOYMENT_FILE = ".active";
        private static final String SCAN_CONFIG_FILE = "configuration.xml";
	private static Map<String, SortedSet<AdapterDeployment>> deployments = new HashMap<String, SortedSet<AdapterDeployment>>();
	private static Map<String, AdapterDeployment> activeDeployments = new HashMap<String, AdapterDeployment>();

	private static String DEFAULT_VERSION = "1.0.0.0";

	private static Logger serviceLogger = Logger
			.getLogger("oracle.soa.adapter.cloud");

	/**
	 * Deploys and activates the cloud adapter archive represented by the
	 * input {@link File}
	 */
	@Override
	public synchronized AdapterDeployment deployAdapter(File adapterFile)
			throws ConnectivityServiceException {
		return deployAdapter(adapterFile, true);
	}

	/**
	 * Check if deployment into this server is enabled
	 * 
	 * @param ctx
	 * @return
	 */
	private boolean isDeploymentAllowed(ConnectivityServiceContext ctx) {
		return ServiceUtils.deploymentEnabled(ctx);
	}

	/**
	 * Return a File object that corresponds to the deployment folder for the
	 * adapter file
	 * 
	 * @return
	 */
	private File getDeploymentRootFolder() {
		DeploymentFolderStrategy folderStrategy = null;
		// A class named in the system property takes precedence over the strategy in the service
		// context. If it fails to load, the failure is logged and the context strategy is used
		// instead.
		String folderStrategyClassName = System
				.getProperty("sdk.deploymentFolder.strategy");
		if (folderStrategyClassName != null) {
			try {
				Class folderStrategyClass = Class
						.forName(folderStrategyClassName);
				folderStrategy = (DeploymentFolderStrategy) folderStrategyClass
						.newInstance();
				serviceLogger
						.info("Using DeploymentFolderStrategy implementation "
								+ folderStrategyClassName
								+ " defined in system property: "
								+ "sdk.deploymentFolder.strategy");
			} catch (ClassNotFoundException e) {
				serviceLogger.log(Level.WARNING,
						"Unable to load DeploymentFolderStrategy implementation "
								+ folderStrategyClassName, e);
			} catch (InstantiationException e) {
				serviceLogger.log(Level.WARNING,
						"Unable to load DeploymentFolderStrategy implementation "
								+ folderStrategyClassName, e);
			} catch (IllegalAccessException e) {
				serviceLogger.log(Level.WARNING,
						"Unable to load DeploymentFolderStrategy implementation "
								+ folderStrategyClassName, e);
			}
		}

		if (folderStrategy == null) {
			ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder
					.getContext();
			if (serviceContext != null) {
				folderStrategy = (DeploymentFolderStrategy) serviceContext
						.getContextObject("sdk.deploymentFolder.strategy");
				if (folderStrategy != null) {
					serviceLogger
							.info("Using DeploymentFolderStrategy implementation "
									+ folderStrategy.getClass().getName()
									+ " configured internally.");
				}
			}
		}
		try {
			File rootFolder = (folderStrategy != null) ? folderStrategy
					.getDeploymentFolder() : null;
			if (rootFolder != null) {
				serviceLogger.info("Using deployment folder "
						+ rootFolder.getAbsolutePath());
			}
			// A null result makes public deployAdapter refuse the deployment. redeployAdapters
			// treats it as nothing to restore.
			return rootFolder;
		} catch (ConnectivityServiceException e) {
			serviceLogger.log(Level.WARNING,
					"Unable to load DeploymentFolderStrategy implementation "
							+ folderStrategy.getClass().getName(), e);
		}
		return null;
	}

	/**
	 * Deploy the adapter plugin in the input {@link File}. The plugin will also
	 * be marked for any subsequent auto-reloads.
	 * 
	 * @param adapterFile
	 *            - File containing the cloud adapter plugin.
	 * 
	 * @param register
	 *            - If true, the adapter's libraries and jars will be added to
	 *            the classpath.
	 * 
	 * @return {@link AdapterDeployment} object containing information about the
	 *         deployed plugin.
	 * 
	 */
	private AdapterDeployment deployAdapter(File adapterFile,
			boolean register, File deploymentFolder)
			throws ConnectivityServiceException {

		String userID = null;

		ConnectivityServiceContext context = ConnectivityServiceContextHolder
				.getContext();
		if (context != null) {
			String tmp = context.getCurrentUserID();
			// Without a context, userID stays null. With a context but no current user, the owner
			// is recorded as "Guest".
			userID = (tmp != null ? tmp : "Guest");
		}
		if (context == null) {
			context = new ConnectivityServiceContext();
		}

		String hash = null;
		try {
			hash = calculateHash(adapterFile);
			serviceLogger.log(Level.FINE, "Deploying file "
					+ adapterFile.getAbsolutePath() + "\nSignature: " + hash);
		} catch (NoSuchAlgorithmException e) {
			throw new ConnectivityServiceException(e);
		} catch (IOException e) {
			// An archive that cannot be read for hashing is reported as a deployment format error,
			// not an internal failure.
			ErrorCode deploymentFormat = CloudAdapterErrorCode.ERR_DEPLOYMENT_FORMAT;
			ErrorDetail detail = new ErrorDetail(e.getMessage(),
					deploymentFormat.getErrorCode(), e);
			throw new ConnectivityServiceException(detail);
		}
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(adapterFile);

			// Check if the archive contains a cloud-adapter.xml
			ZipEntry zipEntry = zipFile
					.getEntry("META-INF/cloud-adapter.xml");
			AdapterPluginConfig pluginConfig = null;

			// Check for Whitelist Validation Scanning
			serviceLogger
					.info("Whitelist validation scanning is "
							+ ((context.isAdapterValidationEnabled()) ? "enabled"
									: "disabled"));

			AdapterDeployment adapterDeployment = null;
			if (context.isAdapterValidationEnabled()) {
				// Scan the adapter
				adapterDeployment = scanAndDeployAdapter(adapterFile, register,
						deploymentFolder, userID, hash, zipFile, zipEntry);

			} else {
				// Deploy the adapter
				adapterDeployment = deployAdapter(adapterFile, register,
						deploymentFolder, userID, hash, zipFile, zipEntry);
			}
			return adapterDeployment;
		} catch (IOException e) {
			ErrorDetail error = new ErrorDetail("Failed to deploy "
					+ adapterFile.getAbsolutePath(),
					"CLOUD-OO05", e);
			throw new ConnectivityServiceException(error);
		} catch (JAXBException e) {
			ErrorDetail error = new ErrorDetail("Failed to deploy "
					+ adapterFile.getAbsolutePath(),
					"CLOUD-OO05", e);
			throw new ConnectivityServiceException(error);
		} catch (ConnectivityServiceException e) {
			// The detail is rewrapped so callers see only the ErrorDetail of a failure from the
			// inner deploy steps.
			throw new ConnectivityServiceException(e.getErrorDetail());
		} catch (CloudApplicationAdapterException e) {
			throw new ConnectivityServiceException(e);
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					serviceLogger.log(Level.FINE, "Unable to close "
							+ adapterFile.getAbsolutePath(), e);
				}
			}
		}
	}
        
        /**
         * Deploy the Adapter File described by its cloud-adapter.xml.
         * 
         * @param adapterFile
         * @param register
         * @param deploymentFolder
         * @param userID
         * @param hash
         * @param zipFile
         * @param zipEntry
         * @return
         * @throws JAXBException
         * @throws IOException
         * @throws CloudApplicationAdapterException
         * @throws ConnectivityServiceException 
         */
        private AdapterDeployment deployAdapter(File adapterFile,
			boolean register, File deploymentFolder, String userID,String hash,ZipFile zipFile,ZipEntry zipEntry) throws JAXBException, IOException, CloudApplicationAdapterException, ConnectivityServiceException {
            if (zipEntry != null) {
				// found a cloud-adapter.xml file
				serviceLogger.info("Found cloud-adapter.xml "
						+ adapterFile.getAbsolutePath());

				AdapterDeployment deployment = new AdapterDeployment();

				// Set the adapter owner
				deployment.setUserid(userID);

				deployment.setSignature(hash);

				AdapterPluginConfig pluginConfig = ServiceUtils
						.loadConfig(zipFile
								.getInputStream(zipEntry));

				String revision = pluginConfig.getPluginVersion();
				// A plugin without a version is deployed as 1.0.0.0. Its work folder is then named
				// after the effective version of that value.
				if (revision == null) {
					// assign to 1.0.0.0
					revision = DEFAULT_VERSION;
				}

				// Adapter IDs are lower-cased here and in deploy(). Both the tracking map and the
				// folder name use the lower-case form.
				String adapterId = pluginConfig.getAdapterName()
						.toLowerCase();
				Version version = new Version(revision);
				// get effectiveVersion
				String effectiveVersion = VersionUtil
						.getEffectiveVersion(revision);
				deployment.setVersion(version);
				deployment.setEffectiveVersion(effectiveVersion);

				deploy(deployment, adapterFile, zipFile, pluginConfig,
						effectiveVersion, deploymentFolder);

				// register adapter
				deployment
						.setRegistrationStatus(AdapterRegistrationService.REGISTRATION_STATUS.NOT_REGISTERED
								.toString());
				// check if deployment has been done before
				// if yes, return. else mark status and perform registration
				if (updateDeployments(adapterId, deployment) && register) {
					// Status = ACTIVE | NOT REGISTERED
					// Register it now!
					activateDeployment(adapterId, deployment);
				}

				return deployment;
			} else {
                            serviceLogger.info("No cloud-adapter.xml found in "
                                            + adapterFile.getAbsolutePath()
                                            + ". Deployment will be skipped.");
                            
                            // build the error detail instance
                            ErrorCode missingConfigError = CloudAdapterErrorCode.ERR_MISSING_DEPLOYMENTCONFIG;
                            ErrorDetail error = new ErrorDetail(
                                                    CloudAdapterErrorCode
                                                                    .getLocalizedMessage(
                                                                                    missingConfigError
                                                                                                    .getResourceBundle(),
                                                                                    missingConfigError
                                                                                                    .getMessageId(),
                                                                                    new String[] { adapterFile
                                                                                                    .getAbsolutePath() }),
                                                    missingConfigError
                                                                    .getErrorCode(), null);
                            
                            throw new ConnectivityServiceException(error);				
                            
                        }
        }

        /**
         *  Scans the adapter archive and deploys it only if the scan passed.
         * 
         * @param adapterFile
         * @param register
         * @param deploymentFolder
         * @param userID
         * @param hash
         * @param zipFile
         * @param zipEntry
         * @return
         * @throws JAXBException
         * @throws IOException
         * @throws CloudApplicationAdapterException
         * @throws ConnectivityServiceException 
         */
        private AdapterDeployment scanAndDeployAdapter(File adapterFile, boolean register, File deploymentFolder, String userID, String hash, ZipFile zipFile, ZipEntry zipEntry) throws JAXBException, IOException, CloudApplicationAdapterException, ConnectivityServiceException {
            
            //The below method corresponds to scanning.
            InputStream configInputStream =
            this.getClass().getResourceAsStream("/META-INF/"+SCAN_CONFIG_FILE);

            serviceLogger.info("Whitelist Validation Scanning configInputStream = " +configInputStream);
            serviceLogger.info("Whitelist Validation Scanning configInputStreamPath = " +this.getClass().getResource("/META-INF/"+SCAN_CONFIG_FILE));

            // The scan configuration is loaded from this class's classpath, not from the adapter
            // archive.
            HashMap scanResultsMap = CloudAdapterArchiveScan.scanFiles(adapterFile, configInputStream);
            String CurrentWorkingDirectory = new File("").getAbsolutePath();

            serviceLogger.info("Whitelist Validation Scanning Status = " + scanResultsMap.get("OVERALL STATUS"));

            Iterator it = scanResultsMap.entrySet().iterator();
            Map.Entry pair = (Map.Entry)it.next();

            // Log the details of the first entry unless it is the overall status
            if (pair.getKey() != "OVERALL STATUS") {
                 
                 CloudAdapterScanResult scanResult = (CloudAdapterScanResult)pair.getValue();
                 
                 serviceLogger.info("FILENAME = " +  scanResult.getFileName());
                 serviceLogger.info("NO_OF_FAILURES = " +  scanResult.getNoOfFailures());
                 serviceLogger.info("NO_OF_HINTS = " +  scanResult.getNoOfHints());
                 serviceLogger.info("NO_OF_WARNINGS = " +  scanResult.getNoOfWarnings());
                 serviceLogger.info("REPORT_FILE_PATH = " +  scanResult.getReportFilePath());
                 serviceLogger.info("STATUS = " +  scanResult.getStatus() + "\n");
             }

		AdapterDeployment adapterDeployment = null;
				
            // Deploy adapter only if it passes the Whitelist validation scanning
            if (scanResultsMap.get("OVERALL STATUS").toString().equalsIgnoreCase("PASSED")) {                    
                    adapterDeployment = deployAdapter(adapterFile, register,
                            deploymentFolder, userID, hash, zipFile, zipEntry);
			return adapterDeployment;
            } else {
                serviceLogger.info(adapterFile.getName() + " Scanning failed.");                 
				
                // build the error detail instance
                ErrorCode missingConfigError = CloudAdapterErrorCode.ERR_SCAN_FAILED;
                ErrorDetail error = new ErrorDetail(
                        CloudAdapterErrorCode
                                        .getLocalizedMessage(
                                                        missingConfigError
                                                                        .getResourceBundle(),
                                                        missingConfigError
                                                                        .getMessageId(),
                                                        new String[] { adapterFile
                                                                        .getAbsolutePath() }),
                        missingConfigError
                                        .getErrorCode(), null);

                throw new ConnectivityServiceException(error);				
            }
        }

	private void registerAdapter(AdapterDeployment deployment)
			throws ConnectivityServiceException {
		AdapterRegistrationService registrationService = getRegistrationService();
		registrationService.registerAdapter(deployment);
	}

	private AdapterRegistrationService getRegistrationService()
			throws ConnectivityServiceException {
		ConnectivityServiceContext context = ConnectivityServiceContextHolder
				.getContext();
		if (context == null) {
			// Outside a request context, a context with no user and the default locale is built so
			// registration can still run.
			context = new ConnectivityServiceContext(null, Locale.getDefault());
		}
		ConnectivityServiceFactory serviceFactory = new ConnectivityServiceFactory(
				context);
		AdapterRegistrationService registrationService = serviceFactory
				.getAdapterRegistrationService();
		return registrationService;
	}

	/**
	 * Calculate a unique signature for the adapter archive
	 * 
	 * @param adapterFile
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws IOException
	 */
	private String calculateHash(File adapterFile)
			throws NoSuchAlgorithmException, IOException {

		// The whole archive is read into memory before hashing, so memory use grows with the
		// archive size.
		MessageDigest md = MessageDigest.getInstance("SHA-256");

		byte[] fileBytes = Files.readAllBytes(adapterFile.toPath());

		byte[] digest = md.digest(fileBytes);

		// Signum 1 makes the digest read as a non-negative number. The hex string therefore has no
		// minus sign.
		BigInteger bigInt = new BigInteger(1, digest);
		// %032x pads to at least 32 digits. A 256-bit digest usually needs 64, so the width only
		// matters for small values.
		return String.format("%032x", bigInt);
	}

	/**
	 * Add the deployment to the current map which is used for tracking multiple
	 * versions of deployed plugins
	 * 
	 * @param deployment
	 * @return
	 */
	private boolean updateDeployments(String adapterID,
			AdapterDeployment deployment) {

		SortedSet<AdapterDeployment> deploymentSet = deployments.get(adapterID);
		if (deploymentSet == null) {
			// not found a valid set. add new
			deploymentSet = new TreeSet<AdapterDeployment>(
					new AdapterDeploymentComparator());
			deployments.put(adapterID, deploymentSet);
		}

		boolean toAdd = true;

		// The equals() scan runs in addition to the comparator-based add(). A deployment that is
		// not equal but has the same version still makes toAdd true, while the set keeps the older
		// entry.
		for (AdapterDeployment dep : deploymentSet) {
			if (dep.equals(deployment)) {
				toAdd = false;
				break;
			}
		}
		if (toAdd) {
			deploymentSet.add(deployment);
		}
		return toAdd;
	}

	/**
	 * Actual deploy of the adapter files.
	 * 
	 * @param deployment
	 * @param adapterFile
	 * @param zipFile
	 * @param pluginConfig
	 * @param effectiveVersion
	 * @throws ConnectivityServiceException
	 */
	private void deploy(AdapterDeployment deployment, File adapterFile,
			ZipFile zipFile, AdapterPluginConfig pluginConfig,
			String effectiveVersion, File adapterPluginDeploymentDir)
			throws ConnectivityServiceException {

		String adapterID = pluginConfig.getAdapterName().toLowerCase();
		String workFolderName = adapterID + "_" + effectiveVersion;

		boolean copyToWorkFolder = true;

		File workFolder = new File(adapterPluginDeploymentDir, adapterID
				+ File.separator + workFolderName);
		File destinationAdapterFile = new File(workFolder,
				adapterFile.getName());		

		try {
			// adapterID and effectiveVersion come from the archive's own cloud-adapter.xml. A name
			// like "../x" could otherwise place the work folder outside the deployment root. The
			// check runs before any folder is created or any file is copied.
			if (!isInsideFolder(adapterPluginDeploymentDir, workFolder)) {
				throw new IOException("Invalid adapter name or version: "
						+ workFolderName);
			}
		} catch (IOException e) {
			serviceLogger.log(Level.SEVERE, e.getMessage(), e);
			ErrorCode errorCode = CloudAdapterErrorCode.ERR_DEPLOYMENT_FORMAT;
			ErrorDetail error = new ErrorDetail(
					CloudAdapterErrorCode.getLocalizedMessage(
							errorCode.getResourceBundle(),
							errorCode.getMessageId(), new String[] {}),
					errorCode.getErrorCode(), e);
			throw new ConnectivityServiceException(error);
		}

		workFolder.mkdirs();

		// A file already inside its work folder comes from redeployAdapterPlugin. Copying it over
		// itself, or cleaning the folder first, would delete the only copy of the archive.
		if (adapterFile.getAbsolutePath().startsWith(
				workFolder.getAbsolutePath())) {
			copyToWorkFolder = false;
		}

		deployment.setAdapterID(adapterID);

		try {
			if (copyToWorkFolder) {
				// cleanupWorkFolder
				cleanupWorkFolder(workFolder);
				// if the same file is being moved, skip
				Files.copy(adapterFile.toPath(),
						destinationAdapterFile.toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			}
			deployment.setArchivePath(destinationAdapterFile.getAbsolutePath());

			// Copy dynamic library/dependency to work folder
			copyDynLibs(deployment, zipFile, workFolder);

			deployment.setPluginConfig(pluginConfig);
			deployment.setEffectiveVersion(effectiveVersion);

			deployment
					.setDeploymentStatus(AdapterDeployment.DEPLOYMENT_STATE.DEPLOYED
							.toString());

		} catch (IOException e) {
			serviceLogger.log(Level.SEVERE, e.getMessage(), e);
			ErrorCode errorCode = CloudAdapterErrorCode.ERR_DEPLOYMENT_FORMAT;
			ErrorDetail error = new ErrorDetail(
					CloudAdapterErrorCode.getLocalizedMessage(
							errorCode.getResourceBundle(),
							errorCode.getMessageId(), new String[] {}),
					errorCode.getErrorCode(), e);
			throw new ConnectivityServiceException(error);
		}
	}

	/**
	 * Check whether the candidate file lies below the given base folder.
	 * 
	 * @param baseFolder
	 * @param candidate
	 * @return
	 * @throws IOException
	 */
	private static boolean isInsideFolder(File baseFolder, File candidate)
			throws IOException {
		String basePath = baseFolder.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		// Both paths are canonical, so "..", "." and symlinks are resolved before the prefix test.
		// The trailing separator keeps a sibling such as "/deploy/rootX" from matching base
		// "/deploy/root". The base folder itself does not count as inside.
		return candidate.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Cleanup the work folder before re-deploying.
	 * 
	 * @param workFolder
	 */
	private void cleanupWorkFolder(File workFolder) {
		// listFiles returns null for a missing or unreadable folder. The caller runs mkdirs just
		// before this, so the folder normally exists.
		File[] files = workFolder.listFiles();
		for (File file : files) {
			if (!file.isDirectory()
					&& !file.getName().equals(ACTIVE_DEPLOYMENT_FILE)) {
				file.delete();
			}
		}
	}

	private String deriveAdapterFileName(File adapterFile) {
		String fileName = adapterFile.getName();
		int extPos = fileName.lastIndexOf(".");
		if (extPos != -1) {
			// found an extension. keep it
			// adapterName + timeInMillis
			String nameOnly = fileName.substring(0, extPos);
			String extension = fileName.substring(extPos);

			// The current time in milliseconds is inserted before the extension, e.g. "a.jar" at
			// 1000 becomes "a1000.jar"; with no dot, "a" becomes "a1000".
			fileName = nameOnly + (new Date().getTime()) + extension;
			serviceLogger.log(Level.INFO, "Renamed " + adapterFile.getName()
					+ " to " + fileName);
		} else {
			fileName += (new Date().getTime());
			serviceLogger.log(Level.INFO, "Renamed " + adapterFile.getName()
					+ " to " + fileName);
		}
		return fileName;
	}

	/**
	 * Extract libraries from the cloud adapter archive
	 * 
	 * @param deployment
	 * @param zipFile
	 * @param workFolder
	 * @throws IOException
	 */
	private void copyDynLibs(AdapterDeployment deployment, ZipFile zipFile,
			File workFolder) throws IOException {
		// Extraction happens only when the archive has an explicit "META-INF/lib" entry. Archives
		// holding only files below it, with no directory entry, get no libraries path and no
		// dependencies.
		ZipEntry dynLibEntry = zipFile.getEntry(DYN_LIB_FOLDER);
		if (dynLibEntry == null) {
			return;
		}
		File destinationFolder = new File(workFolder, DYN_LIB_FOLDER);
		destinationFolder.mkdirs();

		deployment.setLibrariesPath(destinationFolder.getAbsolutePath());

		Enumeration entries = zipFile.entries();
		List<URL> dependencies = new ArrayList<URL>();
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			// The prefix test also matches names like "META-INF/library.jar", which begin with
			// "META-INF/lib" but are not under the folder.
			if (entry.getName().startsWith(DYN_LIB_FOLDER)
					&& !entry.isDirectory()) {
				// valid entry. copy to destinationFolder
				// flatten any subfolder structure for the extracted content
				int slashIndex = entry.getName().lastIndexOf("/");
				String name = (slashIndex != -1) ? entry.getName().substring(
						slashIndex + 1) : entry.getName();
				File destinationFile = new File(destinationFolder, name);
				// The entry name is taken from the archive. This check stops a name that resolves
				// outside META-INF/lib of the work folder before anything is written.
				if (!isInsideFolder(destinationFolder, destinationFile)) {
					throw new IOException("Invalid library entry "
							+ entry.getName());
				}
				Files.copy(zipFile.getInputStream(entry),
						destinationFile.toPath(),
						StandardCopyOption.REPLACE_EXISTING);
				dependencies.add(destinationFile.toURI().toURL());
			}
		}

		deployment.setDependencies(dependencies);
	}

	@Override
	public AdapterDeployment deployAdapter(String name, byte[] adapterData)
			throws ConnectivityServiceException {
		// write into a File and call the deployAdapter(File) method.
		if (name == null || name.trim().length() == 0) {
			throw new ConnectivityServiceException(
					"Invalid file name for uploaded data. Filename cannot be null or empty");
		}

		File tmpFile = ServiceUtils.createTmpFile(name);

		try {
			Files.copy(new ByteArrayInputStream(adapterData),
					tmpFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new ConnectivityServiceException(
					"Failed to copy adapter data for " + name, e);
		}
		// This goes through the synchronized public method, so the deployment-enabled check and
		// folder lookup still apply.
		return deployAdapter(tmpFile);
	}

	/**
	 * Deploys a cloud adapter present in the input file and if requested
	 * registers it with the application's ClassLoader
	 */
	@Override
	public synchronized AdapterDeployment deployAdapter(File adapterFile,
			boolean register) throws ConnectivityServiceException {
		ConnectivityServiceContext ctx = ConnectivityServiceContextHolder
				.getContext();
		if (ctx == null) {
                    // A missing context is replaced by a default one, so the deployment-enabled
                    // check always has a context to read.
                    ctx = new ConnectivityServiceContext();
                }

		if (!isDeploymentAllowed(ctx)) {
			throw new ConnectivityServiceException(
					"Deployment is disabled for this server.");
		}

		File deploymentRootFolder = getDeploymentRootFolder();
		if (deploymentRootFolder != null) {
			return deployAdapter(adapterFile, register, deploymentRootFolder);
		} else {
			throw new ConnectivityServiceException(
					"No deployment folder found. Cannot deploy adapter file "
							+ adapterFile.getName());
		}
	}

	/**
	 * Undeploy the given adapter version. This will deactivate an active
	 * deployment (if any)
	 */
	@Override
	public synchronized AdapterDeployment undeploy(String id, String version)
			throws ConnectivityServiceException {
		// The version string must parse as a Version. Lookup then compares Version objects, so
		// textually different forms that parse equal match the same deployment.
		Version removeVersion = null;
		try {
			removeVersion = new Version(version);
		} catch (Exception e) {
			throw new ConnectivityServiceException("Invalid version format "
					+ version);
		}

		Set<AdapterDeployment> adapterDeployments = deployments.get(id);
		AdapterDeployment dep = null;
		if (adapterDeployments != null) {
			Iterator<AdapterDeployment> it = adapterDeployments.iterator();
			while (it.hasNext()) {
				AdapterDeployment candidate = it.next();
				if (candidate.getVersion().equals(removeVersion)) {
					// Found the deployment to delete
					dep = candidate;
					serviceLogger.info("Found a deployment for adapter " + id);
					// remove from deployment
					it.remove();
					break;
				}
			}
		}

		if (dep != null) {
			// check if active
			if (dep.isActiveDeployment()) {
				deactivateDeployment(dep);
				// unregister adapter
				unregisterAdapter(dep);
			}

			// delete physical files.
			cleanupAdapterDeploymentFiles(dep);
		}

		return dep;
	}

	/**
	 * Calls the unregistration service
	 * 
	 * @param dep
	 * @throws ConnectivityServiceException
	 */
	private void unregisterAdapter(AdapterDeployment dep)
			throws ConnectivityServiceException {
		AdapterRegistrationService registrationService = getRegistrationService();
		registrationService.unregisterAdapter(dep.getAdapterID());
	}

	/**
	 * Delete the extracted libraries folder of the deployment.
	 * 
	 * @param dep
	 */
	private void cleanupAdapterDeploymentFiles(AdapterDeployment dep) {
		// Only the extracted library folder is removed. The copied archive and the .active marker
		// in the work folder stay on disk.
		File deploymentFolder = (dep.getLibrariesPath() != null) ? new File(
				dep.getLibrariesPath()) : null;
		if (deploymentFolder != null && deploymentFolder.exists()) {
			serviceLogger.info("Removing deployment folder "
					+ deploymentFolder.getAbsolutePath());
			ServiceUtils.removeFolder(deploymentFolder);
		}
	}

	/**
	 * Get all versions of a deployed adapter
	 */
	@Override
	public Set<Version> getAllDeployedVersions(String id) {
		Set<Version> deployedVersions = new TreeSet<Version>();
		Set<AdapterDeployment> deps = deployments.get(id);
		if (deps != null) {
			for (AdapterDeployment d : deps) {
				deployedVersions.add(d.getVersion());
			}
		}
		return deployedVersions;
	}

	@Override
	public Set<AdapterDeployment> listDeployments(String adapterID)
			throws ConnectivityServiceException {
		// This returns the live tracking set, or null for an unknown ID.
		return deployments.get(adapterID);
	}

	@Override
	public Set<AdapterDeployment> listDeployments()
			throws ConnectivityServiceException {
		Set<String> allIDs = deployments.keySet();
		// Deployments from all adapters are merged into one HashSet, so equal deployments appear
		// only once.
		Set<AdapterDeployment> allDeployments = new HashSet<AdapterDeployment>();
		for (String id : allIDs) {
			Set<AdapterDeployment> deps = deployments.get(id);
			if (deps != null) {
				allDeployments.addAll(deps);
			}
		}
		return allDeployments;
	}

	@Override
	public Set<AdapterDeployment> redeployAdapters()
			throws ConnectivityServiceException {
		Set<AdapterDeployment> allActiveDeployments = new HashSet<AdapterDeployment>();
		File adapterPluginDeploymentDir = getDeploymentRootFolder();
		if (adapterPluginDeploymentDir != null) {
			// check for all redeployments
			File[] deployedAdapterDirs = adapterPluginDeploymentDir
					.listFiles();
			if (deployedAdapterDirs != null) {
				for (File deployedAdapterDir : deployedAdapterDirs) {
					if (deployedAdapterDir.isDirectory()) {
						// check inside all of the versions
						for (File adapterDir : deployedAdapterDir.listFiles()) {
							if (adapterDir.isDirectory()) {
								AdapterDeployment adapterDeployment = redeployAdapterPlugin(
										adapterDir,
										adapterPluginDeploymentDir);
								if (adapterDeployment != null) {
									if (adapterDeployment
											.isActiveDeployment()) {
										String adapterID = adapterDeployment
												.getAdapterID();
										// Several version folders of one adapter may each hold a
										// .active file. The last one visited wins, and earlier
										// ones are deactivated, which deletes their marker files.
										if (activeDeployments.get(adapterID) != null) {
											// a previous active deployment
											// found. deactivate it.
											AdapterDeployment alreadyActive = activeDeployments
													.get(adapterID);
											if (!alreadyActive
													.equals(adapterDeployment)) {
												deactivateDeployment(alreadyActive);
											}
										}
										activeDeployments.put(adapterID,
												adapterDeployment);
										allActiveDeployments
												.add(adapterDeployment);
									}

								}
							}
						}
					}
				}
			}

		}
		return allActiveDeployments;
	}

	/**
	 * Redeploys an adapter plugin for the given plugin directory
	 * 
	 * @param deployedAdapterDir
	 * @param deploymentDir
	 * @return
	 * @throws ConnectivityServiceException
	 */
	private AdapterDeployment redeployAdapterPlugin(File deployedAdapterDir,
			File deploymentDir) throws ConnectivityServiceException {
		File adapterFile = null;
		// The first file ending in ".jar" is taken as the archive. listFiles gives no fixed order,
		// so a folder with several jars can resolve to any one of them.
		for (File deployedAdapter : deployedAdapterDir.listFiles()) {
			// assuming the first 'jar' file to be the adapter archive
			if (deployedAdapter.isFile()
					&& deployedAdapter.getName().endsWith(".jar")) {
				adapterFile = deployedAdapter;
				break;
			}
		}
		if (adapterFile != null) {
			serviceLogger.info("Redeploying cloud adapter file "
					+ adapterFile.getAbsolutePath());// deploy the adapter

			 
                     ConnectivityServiceContext contextObj = ConnectivityServiceContextHolder.getContext();                    
                     // Without a request context, a default one is bound for this redeployment only.
                     boolean boundHere = (contextObj == null);
                     if (boundHere) {
                         contextObj = new ConnectivityServiceContext();
                         ConnectivityServiceContextHolder.setContext(contextObj);
                     }
                     
                     /* The below statement disables the scanning of already deployed adapters */
                     contextObj.setAdapterValidationEnabled(false);
             
                     serviceLogger.info("Whitelist Validation Scanning is ="
			 + ((contextObj.isAdapterValidationEnabled()) ? "enabled"
			 : "disabled"));
        
			// register is false, so restoring does not activate or register the adapter.
			// redeployAdapters only decides activity from the .active marker.
			AdapterDeployment dep;
			try {
				dep = deployAdapter(adapterFile, false,deploymentDir);
			} finally {
				if (boundHere) {
					ConnectivityServiceContextHolder.setContext(null);
				}
			}
			if (dep.getErrorDetail() == null) {
				// search for any active indicator under this folder
				boolean active = checkActive(deployedAdapterDir);
				dep.setActiveDeployment(active);
			}
			return dep;
		}
		return null;
	}

	/**
	 * Check for an ACTIVE_DEPLOYMENT_FILE in the directory.
	 * 
	 * @param deployedAdapterDir
	 * @return
	 */
	private boolean checkActive(File deployedAdapterDir) {
		File activeFile = new File(deployedAdapterDir, ACTIVE_DEPLOYMENT_FILE);
		return activeFile.exists();
	}

	@Override
	public void activateDeployment(String adapterID, AdapterDeployment deployment)
			throws ConnectivityServiceException {
		// Check for an .active file inside folder and create one if not.
		File archiveFilePath = new File(deployment.getArchivePath());
		// The .active marker is written next to the archive in its work folder. redeployAdapters
		// reads that marker on restart to restore the active state.
		if (archiveFilePath.exists()) {
			File activeFile = new File(archiveFilePath.getParent(),
					ACTIVE_DEPLOYMENT_FILE);
			try {
				activeFile.createNewFile();
			} catch (IOException e) {
				throw new ConnectivityServiceException(
						"Unable to activate deployment "
								+ deployment.getAdapterID(), e);
			}
		}
		// The previous active deployment is captured before the map is overwritten. Deactivating
		// it afterwards removes the map entry only while that entry is still the previous one.
		AdapterDeployment previouslyActive = activeDeployments.get(adapterID);

		// Mark as active deployment.
		deployment.setActiveDeployment(true);
		activeDeployments.put(adapterID, deployment);

		registerAdapter(deployment);

		// check if previous active deployment is found and deactivate it
		if (previouslyActive != null
				&& !previouslyActive.getVersion().equals(
						deployment.getVersion())) {
			deactivateDeployment(previouslyActive);
		}
	}

	/**
	 * Deactivate an active deployment
	 * 
	 * @param deployment
	 */
	private void deactivateDeployment(AdapterDeployment deployment) {
		// Remove the .active file from all archive paths and active flag from
		// deployment
		File archiveFilePath = new File(deployment.getArchivePath());
		if (archiveFilePath.exists()) {
			File activeFile = new File(archiveFilePath.getParent(),
					ACTIVE_DEPLOYMENT_FILE);
			if (activeFile.exists()) {
				activeFile.delete();
			}
		}
		deployment.setActiveDeployment(false);
		// remove from active deployments instance, unless another deployment is active there now
		activeDeployments.remove(deployment.getAdapterID(), deployment);
	}

	/**
	 * This clears tracking only. Files and .active markers on disk are left in place for
	 * redeployAdapters to restore.
	 */
	public static void reset() {
		activeDeployments.clear();
		deployments.clear();
	}

	private static class AdapterDeploymentComparator implements
			Comparator<AdapterDeployment> {

		@Override
		public int compare(AdapterDeployment source, AdapterDeployment target) {
			// Ordering is by version only; the adapter ID and signature are not compared.
			return source.getVersion().compareTo(target.getVersion());
		}
	}
}
