/*
 * Creates the maintenance alias objects and the references to their artifacts through builders
 * that hand back package-private implementations. Each reference carries a kind that decides which
 * of the alias's three lists holds it. Both the builders here and FileMaintenanceAliasService use
 * of() to choose that list.
 */
package oracle.glcm.opatch.common.impl.alias;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.glcm.opatch.common.api.alias.ArtifactReference;
import oracle.glcm.opatch.common.api.alias.ArtifactReferenceBuilder;
import oracle.glcm.opatch.common.api.alias.MaintenanceAlias;
import oracle.glcm.opatch.common.api.alias.MaintenanceAliasBuilder;
import oracle.glcm.opatch.common.api.alias.MaintenanceAliasBuilderFactory;

/**
 * Builds maintenance aliases and the references to their components, feature sets and
 * distributions.
 */
public class MaintenanceAliasBuilderFactoryImpl implements MaintenanceAliasBuilderFactory {

	/** Kind of an artifact reference. */
	enum Kind { COMPONENT, FEATURESET, DISTRIBUTION }

	/**
	 * Two references are equal only when kind, name and version all match. Hashing by name alone
	 * stays consistent with that.
	 */
	static class ArtifactReferenceImpl implements ArtifactReference {
		final Kind kind;
		private final String name, version;

		ArtifactReferenceImpl(Kind kind, String name, String version) {
			this.kind = kind;
			this.name = name;
			this.version = version;
		}

		public String getName() { return name; }
		public String getVersion() { return version; }

		public boolean equals(Object o) {
			return o instanceof ArtifactReferenceImpl && kind == ((ArtifactReferenceImpl) o).kind
					&& name.equals(((ArtifactReferenceImpl) o).name) && version.equals(((ArtifactReferenceImpl) o).version);
		}

		public int hashCode() { return name.hashCode(); }

		public String toString() { return name + ":" + version; }
	}

	static class MaintenanceAliasImpl implements MaintenanceAlias {
		private final String key, product, productFamily, bundleType, version, timestamp, patchType;
		private String patchLevel;
		/**
		 * These lists are package-visible and are returned as they are by the getters, so the
		 * alias service changes them in place.
		 */
		final List<ArtifactReference> components = new ArrayList<ArtifactReference>();
		final List<ArtifactReference> featureSets = new ArrayList<ArtifactReference>();
		final List<ArtifactReference> distributions = new ArrayList<ArtifactReference>();

		MaintenanceAliasImpl(String key, String product, String productFamily, String bundleType,
				String version, String timestamp, String patchType) {
			this.key = key;
			this.product = product;
			this.productFamily = productFamily;
			this.bundleType = bundleType;
			this.version = version;
			this.timestamp = timestamp;
			this.patchType = patchType;
		}

		/** The references of the same kind as the given one. */
		List<ArtifactReference> of(ArtifactReference a) {
			// A reference that is not an ArtifactReferenceImpl carries no kind and is filed as a
			// component.
			Kind k = a instanceof ArtifactReferenceImpl ? ((ArtifactReferenceImpl) a).kind : Kind.COMPONENT;
			return k == Kind.FEATURESET ? featureSets : k == Kind.DISTRIBUTION ? distributions : components;
		}

		public String getMaintenanceAliasKey() { return key; }

		public String getCompleteMaintenanceAlias() {
			// Joins five fields with ':' in the order product, bundle type, version, timestamp,
			// patch type; the key and product family are left out.
			return product + ":" + bundleType + ":" + version + ":" + timestamp + ":" + patchType;
		}

		public String getProduct() { return product; }
		public String getProductFamily() { return productFamily; }
		public String getBundleType() { return bundleType; }
		public String getVersion() { return version; }
		public String getTimestamp() { return timestamp; }
		public String getPatchType() { return patchType; }
		public Collection<ArtifactReference> getComponents() { return components; }
		public Collection<ArtifactReference> getFeatureSets() { return featureSets; }
		public Collection<ArtifactReference> getDistributions() { return distributions; }
		public String getPatchLevel() { return patchLevel; }
		void setPatchLevel(String patchLevel) { this.patchLevel = patchLevel; }
		public String toString() { return key + " = " + getCompleteMaintenanceAlias(); }
	}

	/**
	 * The builder captures its arguments, so each build() call returns a new reference with the
	 * same values.
	 */
	private static ArtifactReferenceBuilder ref(final Kind kind, final String name, final String version) {
		return new ArtifactReferenceBuilder() {
			public ArtifactReference build() {
				return new ArtifactReferenceImpl(kind, name, version);
			}
		};
	}

	public ArtifactReferenceBuilder getComponentArtifactReferenceBuilder(String name, String version) {
		return ref(Kind.COMPONENT, name, version);
	}

	public ArtifactReferenceBuilder getFeatureSetArtifactReferenceBuilder(String name, String version) {
		return ref(Kind.FEATURESET, name, version);
	}

	public ArtifactReferenceBuilder getDistributionArtifactReferenceBuilder(String name, String version) {
		return ref(Kind.DISTRIBUTION, name, version);
	}

	public MaintenanceAliasBuilder getMaintenanceAliasBuilder(final String maintenanceAliasKey, final String product,
			final String productFamily, final String bundleType, final String version, final String timestamp,
			final String patchType, final List<ArtifactReference> components) {
		return new MaintenanceAliasBuilder() {
			private String patchLevel;

			public MaintenanceAliasBuilder setPatchLevel(String patchLevel) {
				this.patchLevel = patchLevel;
				return this;
			}

			// Every build() creates a new alias holding the patch level set so far.
			public MaintenanceAlias build() {
				MaintenanceAliasImpl m = new MaintenanceAliasImpl(maintenanceAliasKey, product, productFamily,
						bundleType, version, timestamp, patchType);
				m.setPatchLevel(patchLevel);
				if (components != null) {
					// The single components argument is split by kind, so feature set and
					// distribution references given here end up in their own lists.
					for (ArtifactReference a : components) m.of(a).add(a);
				}
				return m;
			}
		};
	}
}
