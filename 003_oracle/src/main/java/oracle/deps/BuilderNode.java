/*
 * Tracks the deploy profiles of one project file inside an application, and derives from them the
 * deploy tuples, target files, service and ESS info and composite data that the build needs.
 * Profiles go into one shared list through the addTargetProfileName overloads, addChildProfile or
 * createBPMTemplateProfile. Child entries point to a parent profile by name. BCSERVICE profiles
 * start out ignored, and profileIsReferencedInSanctionedEar clears that flag. getDeployTuples and
 * the typed getters then scan the list in insertion order, so which profiles are present and
 * ignored when they run decides their output.
 */
package oracle.deps;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.antcore.FamilyFinder;
import oracle.antcore.FileCanonicalizer;
import oracle.antcore.JDomTemplate;
import oracle.deps.DeployTuple.ProfileType;
import oracle.essinfo.EssInfoFactory;
import oracle.essinfo.EssNode;
import oracle.namingpolicies.BPMTemplateNamingPolicy;
import oracle.namingpolicies.Family;
import oracle.namingpolicies.SarNamingPolicy;
import oracle.parsers.AbstractCompositeHandler;
import oracle.parsers.CompositeParser;
import oracle.soainfo.EarProfileFetchingStrategy;
import oracle.soainfo.ProjectMetadata;
import oracle.soainfo.ServiceInfoFactory;
import oracle.soainfo.ServiceNode;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.xpath.XPath;

/**
 * Represents an entity (ie., an ADE builder) for a particular
 * application.
 * 
 */
public class BuilderNode extends Node {
	/**
	 * Set only by the two-argument constructor; getDeployTuples, __setId, toString and the
	 * metadata strategy read it.
	 */
	private ApplicationNode applicationNode;
	/**
	 * Filled by computeServiceInfo; each call appends one more entry.
	 */
	protected List<ServiceNode> serviceInfo = new ArrayList<ServiceNode>();
	/**
	 * Null until computeEssInfo has run.
	 */
	protected EssNode essInfo;
	private File jpr;
	/**
	 * Holds both top-level ProfileInfo and ChildProfileInfo entries; children are found by
	 * scanning this list for their parent's name, not by links.
	 */
	protected List<ProfileInfo> profiles = new ArrayList<ProfileInfo>();
	protected String project;
	/**
	 * Placeholder until setWebContext is called; the current value is passed into ProjectMetadata
	 * when service info is computed.
	 */
	protected String webContext = "web_context_not_set";

	public BuilderNode() {
		super("builderNode");
	}

	public BuilderNode(String name) {
		super(name);
	}

	/**
	 * Ctor.
	 * 
	 * @param currentApplication
	 *            ApplicationINfo node instance
	 * @param currentJpr
	 *            ADE Build instance
	 */
	public BuilderNode(ApplicationNode currentApplication, File currentJpr) {
		// The node name is the project file's name, while project holds the name that
		// ProjectNameExtractor reads from it; id and toString use project.
		super(currentJpr.getName());
		this.applicationNode = currentApplication;
		this.jpr = currentJpr;
		project = ProjectNameExtractor.getName(currentJpr);
	}

	public File getJpr() {
		return jpr;
	}

	@Override
	public File getNodeFile() {
		return jpr;
	}

	/**
	 * Returns the list of DeployTuples that this builder node contains.
	 * 
	 * @see oracle.deps.Node#getDeployTuples(BuildCallback)
	 */
	@Override
	protected List<DeployTuple> getDeployTuples(BuildCallback callback) throws Exception {
		// A BCSERVICE profile that is active and wanted becomes one tuple carrying all its
		// children's files. Any other non-child profile becomes one tuple with its own file, and
		// that includes ignored BCSERVICE profiles and every BCSERVICE profile when service
		// profiles are not being built. Child profiles never get their own tuple.
		if (!profiles.isEmpty()) {
			List<DeployTuple> tuples = new ArrayList<DeployTuple>();
			for (ProfileInfo profile : profiles) {
				if (profile.getProfileType().equals(ProfileType.BCSERVICE) && callback.isBuildingServiceProfiles() && !profile.isIgnored()) {
					List<File> targets = new ArrayList<File>();
					for (ChildProfileInfo profileInfo : getChildProfiles(profile.name)) {
						targets.add(profileInfo.file);
					}
					// Example: active service profile "Svc" with children whose files are a.jar
					// and b.ear gives one tuple with targets [a.jar, b.ear]; with no children the
					// target list is empty.
					DeployTuple tuple = new DeployTuple(applicationNode.getJws(), jpr, profile.name, profile.type, targets);
					tuple.setIgnored(profile.isIgnored());
					tuples.add(tuple);
				} else if (!profile.isChild) {
					tuples.add(new DeployTuple(applicationNode.getJws(), jpr, profile.name, profile.type, profile.file));
				}
			}
			return tuples;
		}
		// An empty profile list is treated as an error rather than yielding an empty tuple list.
		throw new Exception("no profiles set for this Node");

	}

	/**
	 * Matches by exact parent name, so every child of every profile sharing that name is returned,
	 * in list order.
	 */
	private Collection<ChildProfileInfo> getChildProfiles(String name) {
		Collection<ChildProfileInfo> childProfiles = new ArrayList<ChildProfileInfo>();
		for (ProfileInfo profile : profiles) {
			if (profile.isChild) {
				if (profile.getParentProfile().equals(name)) {
					childProfiles.add((ChildProfileInfo) profile);
				}
			}
		}
		return childProfiles;
	}

	public List<ProfileInfo> getProfiles() {
		return profiles;
	}

	/**
	 * Returns the type of the first matching profile in list order. Profiles without a file, as
	 * added by the two-argument overloads, are skipped. If nothing matches it throws instead of
	 * returning null.
	 */
	public ProfileType getProfileTypeFor(File derivedObject, AntContext ac) throws NoProfileTypeForDerivedObject {
		for (ProfileInfo info : profiles) {
			if (info.file == null) {
				continue;
			}

			if (info.type.equals(ProfileType.SAR)) {
				/*
				 * Just compare the names.  The SAR file is not going to be in the same
				 * place as the derivedObject because we patch the revisions.
				 */
				if (derivedObject.getName().equals(new SarNamingPolicy(ac).getCompositeNameWithoutRevision(info.file))) {
					return info.type;
				}
			} else {
				// Both sides are canonicalized so that relative and absolute spellings of the same
				// path compare equal.
				if (FileCanonicalizer.canonicalize(info.file).equals(FileCanonicalizer.canonicalize(derivedObject))) {
					return info.type;
				}
			}
		}
		throw new NoProfileTypeForDerivedObject(derivedObject);
	}

	@Override
	public Collection<? extends File> getDeploymentTargetFiles(AntContext antContext) {
		Collection<File> targetFiles = new ArrayList<File>();
		for (ProfileInfo info : profiles) {
			// The SAR test comes before the null-file test, so every SAR entry is mapped through
			// the naming policy whatever its file.
			if (ProfileType.SAR.equals(info.type)) {
				targetFiles.add(new SarNamingPolicy(antContext).getTargetCompositeFile(info.file));
			} else if (info.file != null) {
				targetFiles.add(info.file);
			}
		}
		return targetFiles;
	}

	public Collection<? extends File> getAdfLibTargetFiles() {
		Collection<File> targetFiles = new ArrayList<File>();
		for (ProfileInfo info : profiles) {
			if (info.type.equals(ProfileType.ADFLIB)) {
				targetFiles.add(info.file);
			}
		}
		return targetFiles;
	}

	public Collection<? extends File> getArchiveAdfLibs() {
		Collection<File> targetFiles = new ArrayList<File>();
		for (ProfileInfo info : profiles) {
			// ARCHIVE profiles are told apart by file-name prefix: "Adf" here and "Ext" in
			// getArchiveExtJars. Any other archive goes to neither list.
			if (info.type.equals(ProfileType.ARCHIVE) && info.file.getName().startsWith("Adf")) {
				targetFiles.add(info.file);
			}
		}
		return targetFiles;
	}

	public Collection<? extends File> getSdoJars() {
		Collection<File> targetFiles = new ArrayList<File>();
		for (ProfileInfo info : profiles) {
			if (info.type.equals(ProfileType.SDO_ARCHIVE)) {
				targetFiles.add(info.file);
			}
		}
		return targetFiles;
	}

	public Collection<? extends File> getArchiveExtJars() {
		Collection<File> targetFiles = new ArrayList<File>();
		for (ProfileInfo info : profiles) {
			if (info.type.equals(ProfileType.ARCHIVE) && info.file.getName().startsWith("Ext")) {
				targetFiles.add(info.file);
			}
		}
		return targetFiles;
	}

	/**
	 * Only child profiles of type ARCHIVE are returned; top-level archives are excluded.
	 */
	public Collection<? extends File> getSvcCommonJarFiles() {
		Collection<File> files = new ArrayList<File>();
		for (ProfileInfo info : profiles) {
			if (info.isChild) {
				if (info.type.equals(ProfileType.ARCHIVE)) {
					files.add(info.file);
				}
			}
		}
		return files;
	}

	public ApplicationNode getApplicationNode() {
		return applicationNode;
	}

	public Collection<ServiceNode> getServiceInfo() {
		return serviceInfo;
	}

	public EssNode getEssInfo() {
		return essInfo;
	}

	public String getWebContext() {
		return webContext;
	}

	/**
	 * Counts every BCSERVICE profile, ignored ones included.
	 */
	public Integer getNumberOfBCServiceProfiles() {
		int count = 0;
		for (ProfileInfo profileInfo : profiles) {
			if (profileInfo.type.equals(ProfileType.BCSERVICE)) {
				count++;
			}
		}
		return count;
	}

	public Collection<String> getEjbServiceModuleName() {
		Collection<String> moduleNames = new ArrayList<String>();
		for (ProfileInfo info : profiles) {
			if (info.isChild) {
				if (info.type.equals(ProfileType.EJB)) {
					String tmpModuleName = info.file.getName();
					// Cuts at the first ".jar": "FooSvc.jar" gives "FooSvc". A name without ".jar"
					// makes indexOf return -1, and substring then throws.
					moduleNames.add(tmpModuleName.substring(0, tmpModuleName.indexOf(".jar")));
				}
			}

		}
		return moduleNames;
	}
	
	/**
	 * Together with getIgnoredADFBCServiceProfileInfo this splits the BCSERVICE profiles by their
	 * ignored flag; each one lands in exactly one of the two results.
	 */
	public Collection<ProfileInfo> getReferencedADFBCServiceProfileInfo() {
		Collection<ProfileInfo> infoList = new ArrayList<ProfileInfo>();
		for (ProfileInfo info : profiles) {
			if (!info.isIgnored()) {
				if (info.getProfileType().equals(ProfileType.BCSERVICE)) {
					infoList.add(info);
				}
			}
		}
		return infoList;
	}

	public Collection<ProfileInfo> getIgnoredADFBCServiceProfileInfo () {
		Collection<ProfileInfo> infoList = new ArrayList<ProfileInfo>();
		for (ProfileInfo info : profiles) {
			if (info.isIgnored()) {
				if (info.getProfileType().equals(ProfileType.BCSERVICE)) {
					infoList.add(info);
				}
			}
		}
		return infoList;
	}
	@Override
	void __setId() {
		// Example: application "App" and project "Proj" give id "App/Proj".
		this.id = applicationNode.getName() + "/" + project;
	}

	@Override
	public String toString() {
		String strRep = "";
		String workspace;
		try {
			workspace = applicationNode.getJws().getCanonicalPath();
			// Keeps the text after the last '/' of the workspace's canonical path: "/w/App.jws"
			// with project "Proj" gives "App.jws/Proj". If canonicalization fails, only the
			// project name is returned.
			strRep = workspace.substring(workspace.lastIndexOf((int) '/') + 1);
			strRep += "/" + project;
			return strRep;
		} catch (IOException e) {
			return project;
		}
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	@Override
	public boolean hasDeployProfiles() {
		// True for any profile at all, including child and ignored ones.
		return profiles.size() > 0;
	}

	public void setWebContext(String webcontext) {
		this.webContext = webcontext;
	}

	/**
	 * The first SAR or SOA_FAULT_HANDLER profile in list order decides the kind of service info,
	 * and exactly one entry is added before returning. Only when neither type is present is BC
	 * service info added.
	 */
	public void computeServiceInfo(AntContext antContext, ServiceInfoFactory serviceInfoFactory) {
		for (ProfileInfo profileInfo : profiles) {
			if(profileInfo.type.equals(ProfileType.SAR)){
			serviceInfo.add(serviceInfoFactory.createSarInfo(getSOAProjectMetadata(antContext), jpr, profileInfo.file));
			 return;
			}else if(profileInfo.type.equals(ProfileType.SOA_FAULT_HANDLER)){
			 serviceInfo.add(serviceInfoFactory.createSoaFaultHandler(jpr));
			 return;
			}
		}
		serviceInfo.add(serviceInfoFactory.createBCServiceInfo(getSOAProjectMetadata(antContext), jpr));
		

	}

	public void computeEssInfo(AntContext ac, EssInfoFactory factory) {
		essInfo = factory.createEssInfo(jpr, applicationNode.getJws());
	}

	/**
	 * The anonymous strategy asks the application node for EAR data only when its methods are
	 * called, not when the metadata is built.
	 */
	private ProjectMetadata getSOAProjectMetadata(final AntContext antContext) {
		EarProfileFetchingStrategy strategy = new EarProfileFetchingStrategy() {
			@Override
			public String getEarProfile() {
				return getApplicationNode().getEarProfileName(antContext);
			}

			@Override
			public String getEarName() {
				return getApplicationNode().getEarName(antContext);
			}

			@Override
			public boolean canFetchEarProfileFromContext() {
				return antContext.hasEars();
			}
		};
		return new ProjectMetadata(getName(), getNumberOfBCServiceProfiles(), getApplicationNode().getWorkspaceName(), strategy, getWebContext(), getEjbServiceModuleName());
	}

	/**
	 * Acts only when ownerUrl names this node's project file. Each profile with that name is
	 * un-ignored; for a child profile the override also un-ignores its parent. Example:
	 * referencing child "c" whose parent is "Svc" makes both active for getDeployTuples.
	 */
	public void profileIsReferencedInSanctionedEar(File ownerUrl, String profileName) {
		if (FileCanonicalizer.compare(ownerUrl, jpr)) {
			for (ProfileInfo info : profiles) {
				if (info.name.equals(profileName)) {
					info.isIgnored = false;
					info.markParentProfileOfChildEarLevelProfiles();
				}
			}
		}
	}

	/**
	 * Every handled type reads from the "src" directory next to the project file. ADFLIB and
	 * ARCHIVE use execute, ESSMAR uses executeMar and SOA_RESOURCE uses executeSoaResource; other
	 * types are skipped.
	 */
	public void processJars(JarCallback jarBuilder) {
		for (ProfileInfo profileInfo : profiles) {
			if (profileInfo.type.equals(ProfileType.ADFLIB)) {
				File srcDir = new File(jpr.getParentFile(), "src");
				jarBuilder.execute(srcDir, profileInfo.file);
			} else if (profileInfo.type.equals(ProfileType.ARCHIVE)) {
				File srcDir = new File(jpr.getParentFile(), "src");
				jarBuilder.execute(srcDir, profileInfo.file);
			} else if (profileInfo.type.equals(ProfileType.ESSMAR)) {
				File srcDir = new File(jpr.getParentFile(), "src");
				jarBuilder.executeMar(srcDir, profileInfo.file);
			} else if (profileInfo.type.equals(ProfileType.SOA_RESOURCE)) {
				File srcDir = new File(jpr.getParentFile(), "src");
				jarBuilder.executeSoaResource(srcDir, profileInfo.file);
			}
		}
	}

	public void compositeCallback(CompositeCallback callback) {
		// Looks only in the project file's own directory, not below it. listFiles returns null if
		// that path is not a readable directory, and the check below then skips the callback.
		File[] files = jpr.getParentFile().listFiles(new FileFilter() {
			/**
			 * @see java.io.FileFilter#accept(java.io.File)
			 */
			@Override
			public boolean accept(File pathname) {
				if (pathname.getName().equals("composite.xml")) {
					return true;
				}
				return false;
			}
		});
		if (files != null && files.length > 0) { // we should only get one match. no more, no less.
			boolean hasSarProfile = false;
			for (ProfileInfo info : profiles) {
				if (info.type.equals(ProfileType.SAR)) {
					hasSarProfile = true;
				}
			}
			callback.composite(files[0], hasSarProfile);
		}
	}

	/**
	 * Receives the composite.xml next to the project file and whether any SAR profile exists.
	 */
	public static interface CompositeCallback {
		public void composite(File f, boolean hasSarProfile);
	}

	public void report(AntContext antContext) {
		antContext.info(toString());

	}

	/**
	 * The child inherits the ignored value given here, not the BCSERVICE default.
	 */
	public void addChildProfile(String targetName, ProfileType profileType, File target, boolean isIgnored, String parentProfileName) {
		profiles.add(new ChildProfileInfo(targetName, profileType, target, isIgnored, parentProfileName));
	}

	@Override
	public void addTargetProfileName(String targetName, ProfileType profileType, File file) {
		profiles.add(new ProfileInfo(targetName, profileType, file));
	}

	public void addTargetProfileName(String name, ProfileType profileType, File adeFile, Boolean isIgnored) {
		ProfileInfo info = new ProfileInfo(name, profileType, adeFile);
		// Overwrites the default that the constructor set, so a BCSERVICE profile can start
		// active.
		info.isIgnored = isIgnored;
		profiles.add(info);
	}

	@Override
	public void addTargetProfileName(String targetName, ProfileType profileType) {
		profiles.add(new ProfileInfo(targetName, profileType));
	}

	public void addTargetProfileName(String name, ProfileType profileType, Boolean isIgnored) {
		ProfileInfo info = new ProfileInfo(name, profileType);
		info.isIgnored = isIgnored;
		profiles.add(info);
	}

	/**
	 * Not static, so markParentProfileOfChildEarLevelProfiles can reach the enclosing node's
	 * profiles list.
	 */
	public class ChildProfileInfo extends ProfileInfo {
		protected String parentProfile;

		@Override
		public boolean isCommonServiceProfile() {
			// Counts as a common service profile only if it is an ARCHIVE whose file name contains
			// "Common".
			if (type.equals(ProfileType.ARCHIVE) && (file.getName().contains("Common"))) {
				return true;
			}
			return false;
		}

		private ChildProfileInfo(String name, ProfileType type, File file, Boolean isIgnored, String parentProfileName) {
			super(name, type, file);
			this.isChild = true;
			this.parentProfile = parentProfileName;
			this.isIgnored = isIgnored;
		}

		@Override
		public String getParentProfile() {
			return this.parentProfile;
		}

		@Override
		public void markParentProfileOfChildEarLevelProfiles() {
			for (ProfileInfo info : profiles) {
				if (this.parentProfile.equals(info.name)) {
					info.isIgnored = false;
				}
			}
		}
	}

	/**
	 * Not static, so each instance belongs to one BuilderNode. The base versions of
	 * getParentProfile, markParentProfileOfChildEarLevelProfiles and isCommonServiceProfile return
	 * null, do nothing and return false; ChildProfileInfo overrides all three.
	 */
	public class ProfileInfo {
		protected String name;
		protected ProfileType type;
		protected File file;
		protected Boolean isIgnored = false;
		protected Boolean isChild = false;

		public String getParentProfile() {
			return null;
		}

		private ProfileInfo(String name, ProfileType type, File file) {
			this.name = name;
			this.type = type;
			this.file = file;
			// BCSERVICE profiles begin ignored until an EAR reference or an explicit Boolean
			// overload makes them active.
			if (type.equals(ProfileType.BCSERVICE)) {
				isIgnored = true;
			}
		}

		private ProfileInfo(String name, ProfileType type) {
			this.name = name;
			this.type = type;
			if (type.equals(ProfileType.BCSERVICE)) {
				isIgnored = true;
			}
		}

		/**
		 * Leaves name, type and file null; getters and type comparisons on such an instance will
		 * see null.
		 */
		public ProfileInfo() {
			// no-op
		}

		public boolean isIgnored() {
			return isIgnored;
		}

		public File getFile() {
			return file;
		}

		public ProfileType getProfileType() {
			return type;
		}

		@Override
		public String toString() {
			return name + " " + type;
		}

		public void markParentProfileOfChildEarLevelProfiles() {
		}

		public String getName() {
			return name;
		}

		public boolean isCommonServiceProfile() {
			return false;
		}
	}

	/**
	 * The composite name and family are read before the list is cleared. Afterwards the node has
	 * exactly one BPM_TEMPLATE profile, and all earlier profiles, children included, are gone.
	 */
	public void createBPMTemplateProfile(AntContext ac) {
		String compositeName = extractCompositeName();
		String family = new FamilyFinder(jpr).execute(ac);
		profiles.clear();
		File target = new BPMTemplateNamingPolicy(ac).getFile(family, compositeName);
		profiles.add(new ProfileInfo("BPMTemplate", ProfileType.BPM_TEMPLATE, target));
	}

	/**
	 * Parses the composite.xml beside the project file. If the handler never gets a compositeName
	 * event, the result is "unknown".
	 */
	private String extractCompositeName() {
		CompositeParser parser = new CompositeParser();
		NameExtractionHandler handler = new NameExtractionHandler();
		parser.parse(new File(jpr.getParentFile(), "composite.xml"), handler);
		return handler.getName();
	}

	private class NameExtractionHandler extends AbstractCompositeHandler {
		private String name = "unknown";

		String getName() {
			return this.name;
		}

		@Override
		public void compositeName(String compositeName) {
			this.name = compositeName;
		}
	}

	/**
	 * True if any profile, child or ignored, has type SAR.
	 */
	public boolean containsSarProfile() {
		for (ProfileInfo info : profiles) {
			if (info.type.equals(ProfileType.SAR)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses only the first SAR profile in list order. It returns null when there is no SAR profile,
	 * when the target archive is missing, or when the name cannot be read. It never goes on to a
	 * later SAR profile.
	 */
	public String getCompositeName(final AntContext ac) {
		for (ProfileInfo info : profiles) {
			if (info.type.equals(ProfileType.SAR)) {
				File sarFile = new SarNamingPolicy(ac).getTargetCompositeFile(info.file);
				if(!sarFile.exists()){
					ac.warn("WARNING:  " + sarFile + " does not exist");
					return null;
				}
				JDomTemplate template = new JDomTemplate(ac);
				return (String) template.processJar(sarFile, "composite.xml", new JDomTemplate.JDomProcessor() {
					@Override
					public Object process(Document doc) {
						try {
							// The sca prefix is bound to the composite namespace so the root
							// element matches. If the attribute is absent, getValue throws, and
							// the catch turns that into a logged error and null.
							XPath xpath = XPath.newInstance("/sca:composite/@name");
							xpath.addNamespace("sca", "http://xmlns.oracle.com/sca/1.0");
							Attribute attribute = (Attribute) xpath.selectSingleNode(doc.getRootElement());
							return attribute.getValue();
						} catch (Throwable e) {
							ac.error("unable to extract /composite/@name from the composite.xml");
							e.printStackTrace();
							return null;
						}

					}
				});
			}
		}
		return null;
	}

	public Family getFamily(AntContext ac) {
		// Looks up the family from the project file each call; nothing is cached on the node.
		return new FamilyFinder(jpr).getFamily(ac);
	}

}
