/*
 * Describes a system patch bundle as a tree. The bundle holds its type, identifiers and abstract,
 * the System it targets, automation and Fvalue details, and a list of sub-patches. Each sub-patch
 * names its location, patching tool, payload format, release after patching and the target types
 * it applies to. Every nested enum pairs each constant with a wire string. Its fromValue scans the
 * constants in declaration order and returns the first one whose string matches exactly, with case
 * counting. An unknown or null argument makes it throw IllegalArgumentException, because
 * equals(null) is never true, so no constant matches.
 */
package oracle.glcm.opatch.common.api;

import java.util.List;

public interface SystemPatchBundle {
	public String getTypeVersion();
	/**
	 * Inside this interface, PatchType means the nested enum declared below, not the package-level
	 * PatchType enum. Both getBundleType and SubPatch.getPatchType return the nested enum.
	 */
	public PatchType getBundleType();
	public String getPatchAbstract();
	public String getPatchId();
	public String getPatchUpi();
	/**
	 * This value is a String rather than a Boolean, so callers have to interpret its text
	 * themselves.
	 */
	public String getIsDeployOrderRequired();
	/**
	 * Inside this interface, System names the nested interface declared below, which hides
	 * java.lang.System. Code here that needs the standard class must write its fully qualified
	 * name.
	 */
	public System getSystem();
	public List<SubPatch> getSubPatches();
	public Automation getAutomation();
	public Fvalue getFvalue();
	public static interface Fvalue {
		public String getMinOpatchVersion();
		public String getValue();
		public String getFunction();
	}
	public static interface Automation {
		public String getHash();
		public String getOplanVersion();
	}
	public static interface SubPatch {
		public String getPatchUpi();
		public String getPatchId();
		public String getPlatform();
		public String getLocation();
		public PatchingTool getPatchingTool();
		public String getToolVersion();
		public PatchType getPatchType();
		public String getVersionAfterPatching();
		public PayloadFormat getPayloadFormat();
		/**
		 * This is a Boolean object and may be null, while getRebootRequired returns a String
		 * instead.
		 */
		public Boolean areRpmFilesPackaged();
		public String getDestinationRepoLocation();
		public String getRebootRequired();
		/**
		 * The release is the same Release type that TargetType uses, so one reader can handle both
		 * the release after patching and a target's release.
		 */
		public TargetType.Release getReleaseAfterPatching();
		public List<TargetType> getTargetTypes();
	}
	public static interface TargetType {
		public EmTargetType getType();
		public String getVersion();
		public String getVersionAfterPatching();
		public String getPropertyName();
		public String getPropertyValue();
		public Product getProduct();
		public Release getRelease();
		/**
		 * Release and Product each expose two identifiers plus a value, and every one of them is a
		 * string.
		 */
		public static interface Release {
			public String getUrmId();
			public String getAruId();
			public String getValue();
		}
		public static interface Product {
			public String getQpartId();
			public String getAruId();
			public String getValue();
		}
		public static enum EmTargetType {
			ORACLE_EXADATA_DBSYS("oracle_exadata_dbsys"),
			CLUSTER("cluster"),
			ORACLE_DATABASE("oracle_database"),
			RAC_DATABASE("rac_database"),
			ORACLE_IBSWITCH("oracle_ibswitch"),
			ORACLE_IBNETWORK("oracle_ibnetwork"),
			ORACLE_EXA_ILOM("oracle_exa_ilom"),
			ORACLE_HOME("oracle_home"),
			EXADATA_DBNODE("exadata_dbnode"),
			ORACLE_EMD("oracle_emd"),
			ORACLE_OMS("oracle_oms"),
			ORACLE_EMREP("oracle_emrep"),
			ORACLE_OMS_CONSOLE("oracle_oms_console"),
			ORACLE_OMS_PBS("oracle_oms_pbs"),
			HAS("has"),
			ORACLE_LISTENER("oracle_listener"),
			OSM_CLUSTER("osm_cluster"),
			OSM_INSTANCE("osm_instance"),
			IDM_COMMON_DIR("idm_common_dir"),
			IDM_COMMON_IAM("idm_common_iam"),
			IDM_COMMON_ACCESS("idm_common_access"),
			IDM_COMMON_IDENTITY("idm_common_identity"),
			IDM_COMMON_WEB("idm_common_web"),
			IDM_COMMON_SOA("idm_common_soa"),
			IDM_DIR("idm_dir"),
			IDM_OAM("idm_oam"),
			IDM_MSM("idm_msm"),
			IDM_MSAS("idm_msas"),
			IDM_SHAREDIDM("idm_sharedidm"),
			IDM_OIF("idm_oif"),
			IDM_ODSM("idm_odsm"),
			IDM_BIP("idm_bip"),
			IDM_OIM("idm_oim"),
			IDM_SOA("idm_soa"),
			IDM_IDMUTILS("idm_idmutils"),
			IDM_SHAREDIDMUTILS("idm_sharedidmutils"),
			IDM_OHS("idm_ohs"),
			IDM_OHSWG("idm_ohswg"),
			IDM_WLS_DIR("idm_wls_dir"),
			IDM_WLS_IAM("idm_wls_iam"),
			IDM_WLS_IDENTITY("idm_wls_identity"),
			IDM_OPATCH_COMMON_DIR("idm_opatch_common_dir"),
			IDM_OPATCH_COMMON_IAM("idm_opatch_common_iam"),
			IDM_OPATCH_COMMON_ACCESS("idm_opatch_common_access"),
			IDM_OPATCH_COMMON_IDENTITY("idm_opatch_common_identity"),
			IDM_OPATCH_COMMON_WEB("idm_opatch_common_web"),
			IDM_OPATCH_DIR("idm_opatch_dir"),
			IDM_OPATCH_OAM("idm_opatch_oam"),
			IDM_OPATCH_MSM("idm_opatch_msm"),
			IDM_OPATCH_MSAS("idm_opatch_msas"),
			IDM_OPATCH_SHAREDIDM("idm_opatch_sharedidm"),
			IDM_OPATCH_OIF("idm_opatch_oif"),
			IDM_OPATCH_ODSM("idm_opatch_odsm"),
			IDM_OPATCH_BIP("idm_opatch_bip"),
			IDM_OPATCH_OIM("idm_opatch_oim"),
			IDM_OPATCH_SOA("idm_opatch_soa"),
			IDM_OPATCH_IDMUTILS("idm_opatch_idmutils"),
			IDM_OPATCH_SHAREDIDMUTILS("idm_opatch_sharedidmutils"),
			IDM_OPATCH_OHS("idm_opatch_ohs"),
			IDM_OPATCH_OHSWG("idm_opatch_ohswg"),
			IDM_JDK_DIR("idm_jdk_dir"),
			IDM_JDK_IAM("idm_jdk_iam"),
			IDM_JDK_ACCESS("idm_jdk_access"),
			IDM_JDK_IDENTITY("idm_jdk_identity"),
			IDM_JDK_WEB("idm_jdk_web"),
			SAMPLE_SERVER("sample_server"),
			SAMPLE_APP("sample_app"),
			EXALOGIC_SYSTEM("exalogic_system"),
			EXA_RACK("exa_rack"),
			ORACLE_VM_GUEST("oracle_vm_guest"),
			ORACLE_VM_SERVER("oracle_vm_server"),
			ORACLE_EXA_PDU("oracle_exa_pdu"),
			ORACLE_EXA_CISCO("oracle_exa_cisco"),
			SUN_STORAGE_7000("sun_storage_7000"),
			ORACLE_VM_MANAGER("oracle_vm_manager"),
			ORACLE_ZFAPPLIANCE("oracle_ZFSappliance"),
			ORACLE_BI_INSTANCE("oracle_bi_instance"),
			ORACLE_BI_JAVA_HOST("oracle_bi_java_host"),
			ORACLE_BI_CLUSTER_CONTROLLER("oracle_bi_cluster_controller"),
			ORACLE_ESSBASE("oracle_essbase"),
			ORACLE_BI_PRESENTATION_SERVICES("oracle_bi_presentation_services"),
			ORACLE_BI_SCHEDULER("oracle_bi_scheduler"),
			ORACLE_BI_SERVER("oracle_bi_server"),
			ORACLE_DBMACHINE("oracle_dbmachine"),
			ORACLE_EXADATA("oracle_exadata"),
			HOST("host"),
			EXADATA_GRID_DISK("exadata_grid_disk"),
			IB_SPINE_SWITCH("ib_spine_switch"),
			WEBLOGIC_J2EESERVER("weblogic_j2eeserver"),
			SIEBEL_SERVER("siebel_server"),
			SIEBEL_GATEWAY("siebel_gateway"),
			ORACLE_EXADATA_GRID("oracle_exadata_grid"),
			EXALYTICS_SYSTEM("exalytics_system");
			private final String value;
			EmTargetType(final String v) {
				this.value = v;
			}
			public String value() {
				return this.value;
			}
			/**
			 * Matching uses the lower-case wire string, not the constant name, so
			 * fromValue("oracle_home") returns ORACLE_HOME while fromValue("ORACLE_HOME") throws.
			 * ORACLE_ZFAPPLIANCE matches only "oracle_ZFSappliance", with that exact mixed case.
			 */
			public static EmTargetType fromValue(final String v) {
				for (EmTargetType c : values()) {
					if (c.value.equals(v)) {
						return c;
					}
				}
				throw new IllegalArgumentException(v);
			}
		}
	}
	/**
	 * A System is a TargetType with one more identifier, so it also carries a type, versions,
	 * property, product and release.
	 */
	public static interface System extends TargetType {
		public String getUrmId();
	}
	public static enum PatchingTool {
		OPATCH("OPATCH"),
		NOTOPATCH("NONOPATCH"),
		EXAPATCH("EXAPATCH");
		private final String value;
		PatchingTool(final String v) {
			this.value = v;
		}
		public String value() {
			return this.value;
		}
		/**
		 * The string for NOTOPATCH is "NONOPATCH", so fromValue("NONOPATCH") returns NOTOPATCH,
		 * while fromValue("NOTOPATCH") throws IllegalArgumentException.
		 */
		public static PatchingTool fromValue(final String v) {
			for (PatchingTool c : values()) {
				if (c.value.equals(v)) {
					return c;
				}
			}
			throw new IllegalArgumentException(v);
		}
	}
	/**
	 * The wire strings here are the same as the constant names, so fromValue("BUNDLE") returns
	 * BUNDLE, and "bundle" in lower case throws.
	 */
	public static enum PatchType {
		ENGSYSTEM("ENGSYSTEM"),
		EXALOGIC_ONEOFF("EXALOGIC_ONEOFF"),
		EXALOGIC_PSU("EXALOGIC_PSU"),
		EXALOGIC_UPGRADE("EXALOGIC_UPGRADE"),
		SINGLETON("SINGLETON"),
		BUNDLE("BUNDLE"),
		COMPOSITE("COMPOSITE"),
		UNKNOWN("UNKNOWN");
		private final String value;
		PatchType(final String v) {
			this.value = v;
		}
		public String value() {
			return this.value;
		}
		public static PatchType fromValue(final String v) {
			for (PatchType c : values()) {
				if (c.value.equals(v)) {
					return c;
				}
			}
			throw new IllegalArgumentException(v);
		}
	}
	/**
	 * The wire strings are lower case, so fromValue("zip") returns ZIP and fromValue("ZIP")
	 * throws.
	 */
	public static enum PayloadFormat {
		ZIP("zip"),
		RPM("rpm"),
		JAR("jar"),
		TAR("tar");
		private final String value;
		PayloadFormat(final String v) {
			this.value = v;
		}
		public String value() {
			return this.value;
		}
		public static PayloadFormat fromValue(final String v) {
			for (PayloadFormat c : values()) {
				if (c.value.equals(v)) {
					return c;
				}
			}
			throw new IllegalArgumentException(v);
		}
	}

}
