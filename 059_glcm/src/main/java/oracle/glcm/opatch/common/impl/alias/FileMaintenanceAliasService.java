/*
 * Keeps maintenance aliases in memory in a TreeMap keyed by alias key, loading them from the store
 * file when it exists and writing all of them back in save(). Every change goes through done(),
 * which saves only when something changed and the caller asked to persist. Alias-level add, update
 * and delete return false for a key that is present or absent in the wrong way. Mapping operations
 * throw for an unknown key. In the file, each alias takes keys of the form "<key>.<field>", and
 * reference lists are written as comma-separated "name:version" pairs.
 */
package oracle.glcm.opatch.common.impl.alias;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import oracle.glcm.opatch.common.api.alias.ArtifactReference;
import oracle.glcm.opatch.common.api.alias.MaintenanceAlias;
import oracle.glcm.opatch.common.api.alias.MaintenanceAliasException;
import oracle.glcm.opatch.common.api.alias.MaintenanceAliasService;
import oracle.glcm.opatch.common.impl.alias.MaintenanceAliasBuilderFactoryImpl.ArtifactReferenceImpl;
import oracle.glcm.opatch.common.impl.alias.MaintenanceAliasBuilderFactoryImpl.Kind;
import oracle.glcm.opatch.common.impl.alias.MaintenanceAliasBuilderFactoryImpl.MaintenanceAliasImpl;

/**
 * Maintenance aliases kept in a properties file. Overloads without a persist flag save at once.
 */
public class FileMaintenanceAliasService implements MaintenanceAliasService {
	private final File store;
	private final Map<String, MaintenanceAliasImpl> aliases = new TreeMap<String, MaintenanceAliasImpl>();

	/**
	 * A store that does not exist yet just gives an empty service; the first save creates the
	 * file.
	 */
	public FileMaintenanceAliasService(File store) throws MaintenanceAliasException {
		this.store = store;
		if (store.isFile()) load();
	}

	public Collection<MaintenanceAlias> getMaintenanceAliases() {
		return new ArrayList<MaintenanceAlias>(aliases.values());
	}

	/**
	 * Stores a separate MaintenanceAliasImpl with its own three lists, so adding references to the
	 * caller's alias later does not change the stored one.
	 */
	private MaintenanceAliasImpl copy(MaintenanceAlias m) {
		MaintenanceAliasImpl c = new MaintenanceAliasImpl(m.getMaintenanceAliasKey(), m.getProduct(), m.getProductFamily(),
				m.getBundleType(), m.getVersion(), m.getTimestamp(), m.getPatchType());
		c.setPatchLevel(m.getPatchLevel());
		c.components.addAll(m.getComponents());
		c.featureSets.addAll(m.getFeatureSets());
		c.distributions.addAll(m.getDistributions());
		return c;
	}

	private MaintenanceAliasImpl find(String key) throws MaintenanceAliasException {
		MaintenanceAliasImpl m = aliases.get(key);
		if (m == null) throw new MaintenanceAliasException("No maintenance alias " + key);
		return m;
	}

	/**
	 * Returns the change flag unchanged; a save failure is thrown instead of returning.
	 */
	private boolean done(boolean changed, boolean persist) throws MaintenanceAliasException {
		if (changed && persist) save();
		return changed;
	}

	public boolean addMaintenanceAlias(MaintenanceAlias malias) throws MaintenanceAliasException {
		return addMaintenanceAlias(malias, true);
	}

	public boolean addMaintenanceAlias(MaintenanceAlias malias, boolean persist) throws MaintenanceAliasException {
		// An existing key is never overwritten here; use update for that.
		if (aliases.containsKey(malias.getMaintenanceAliasKey())) return false;
		aliases.put(malias.getMaintenanceAliasKey(), copy(malias));
		return done(true, persist);
	}

	public boolean addMaintenanceAliasMapping(String key, ArtifactReference artifact) throws MaintenanceAliasException {
		return addMaintenanceAliasMapping(key, artifact, true);
	}

	public boolean addMaintenanceAliasMapping(MaintenanceAlias malias, ArtifactReference artifact, boolean persist)
			throws MaintenanceAliasException {
		return addMaintenanceAliasMapping(malias.getMaintenanceAliasKey(), artifact, persist);
	}

	public boolean addMaintenanceAliasMapping(String key, ArtifactReference artifact, boolean persist)
			throws MaintenanceAliasException {
		List<ArtifactReference> refs = find(key).of(artifact);
		// The && short-circuits: a reference that is already present returns false with no save.
		// Equality includes kind and version, so a component with the same name but a new version
		// is added beside the old one.
		return done(!refs.contains(artifact) && refs.add(artifact), persist);
	}

	public boolean updateMaintenanceAlias(MaintenanceAlias malias) throws MaintenanceAliasException {
		return updateMaintenanceAlias(malias, true);
	}

	public boolean updateMaintenanceAlias(MaintenanceAlias malias, boolean persist) throws MaintenanceAliasException {
		if (!aliases.containsKey(malias.getMaintenanceAliasKey())) return false;
		aliases.put(malias.getMaintenanceAliasKey(), copy(malias));
		return done(true, persist);
	}

	public boolean updateMaintenanceAliasMapping(String key, ArtifactReference artifact) throws MaintenanceAliasException {
		return updateMaintenanceAliasMapping(key, artifact, true);
	}

	public boolean updateMaintenanceAliasMapping(MaintenanceAlias malias, ArtifactReference artifact, boolean persist)
			throws MaintenanceAliasException {
		return updateMaintenanceAliasMapping(malias.getMaintenanceAliasKey(), artifact, persist);
	}

	/** Gives the mapped artifact of the same name the artifact's version. */
	public boolean updateMaintenanceAliasMapping(String key, ArtifactReference artifact, boolean persist)
			throws MaintenanceAliasException {
		// Only the first reference in the list of the artifact's kind with the same name is
		// replaced. With no name match, nothing changes and nothing is saved.
		List<ArtifactReference> refs = find(key).of(artifact);
		for (int i = 0; i < refs.size(); i++) {
			if (refs.get(i).getName().equals(artifact.getName())) {
				refs.set(i, artifact);
				return done(true, persist);
			}
		}
		return false;
	}

	public boolean deleteMaintenanceAlias(MaintenanceAlias malias) throws MaintenanceAliasException {
		return deleteMaintenanceAlias(malias, true);
	}

	public boolean deleteMaintenanceAlias(MaintenanceAlias malias, boolean persist) throws MaintenanceAliasException {
		return done(aliases.remove(malias.getMaintenanceAliasKey()) != null, persist);
	}

	public boolean deleteMaintenanceAliasMapping(String key, ArtifactReference artifact) throws MaintenanceAliasException {
		return deleteMaintenanceAliasMapping(key, artifact, true);
	}

	public boolean deleteMaintenanceAliasMapping(MaintenanceAlias malias, ArtifactReference artifact, boolean persist)
			throws MaintenanceAliasException {
		return deleteMaintenanceAliasMapping(malias.getMaintenanceAliasKey(), artifact, persist);
	}

	public boolean deleteMaintenanceAliasMapping(String key, ArtifactReference artifact, boolean persist)
			throws MaintenanceAliasException {
		// List.remove uses equals, so kind, name and version must all match the stored reference.
		return done(find(key).of(artifact).remove(artifact), persist);
	}

	private static String refs(Collection<ArtifactReference> l) {
		StringBuilder b = new StringBuilder();
		// Joins as "a:1,b:2". An empty list writes an empty string.
		for (ArtifactReference a : l) b.append(b.length() == 0 ? "" : ",").append(a.getName()).append(':').append(a.getVersion());
		return b.toString();
	}

	public void save() throws MaintenanceAliasException {
		Properties p = new Properties();
		for (MaintenanceAliasImpl m : aliases.values()) {
			String k = m.getMaintenanceAliasKey() + ".";
			p.setProperty(k + "product", m.getProduct());
			p.setProperty(k + "productFamily", m.getProductFamily());
			p.setProperty(k + "bundleType", m.getBundleType());
			p.setProperty(k + "version", m.getVersion());
			p.setProperty(k + "timestamp", m.getTimestamp());
			p.setProperty(k + "patchType", m.getPatchType());
			// Omitted when null, so load reads the absent key back as null.
			if (m.getPatchLevel() != null) p.setProperty(k + "patchLevel", m.getPatchLevel());
			p.setProperty(k + "components", refs(m.components));
			p.setProperty(k + "featureSets", refs(m.featureSets));
			p.setProperty(k + "distributions", refs(m.distributions));
		}
		try (OutputStream out = new FileOutputStream(store)) {
			p.store(out, "maintenance aliases");
		} catch (IOException e) {
			throw new MaintenanceAliasException("Cannot save maintenance aliases to " + store, e);
		}
	}

	private void load() throws MaintenanceAliasException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(store)) {
			p.load(in);
		} catch (IOException e) {
			throw new MaintenanceAliasException("Cannot read maintenance aliases from " + store, e);
		}
		for (String name : p.stringPropertyNames()) {
			// Each alias is found through its ".product" key. The key "x.y.product" yields the
			// alias key "x.y", and the other fields are then read with that prefix.
			if (!name.endsWith(".product")) continue;
			String key = name.substring(0, name.length() - ".product".length());
			String k = key + ".";
			MaintenanceAliasImpl m = new MaintenanceAliasImpl(key, p.getProperty(k + "product"),
					p.getProperty(k + "productFamily"), p.getProperty(k + "bundleType"), p.getProperty(k + "version"),
					p.getProperty(k + "timestamp"), p.getProperty(k + "patchType"));
			m.setPatchLevel(p.getProperty(k + "patchLevel"));
			// A missing list defaults to "", which splits to one empty token that read() skips.
			read(p.getProperty(k + "components", ""), Kind.COMPONENT, m.components);
			read(p.getProperty(k + "featureSets", ""), Kind.FEATURESET, m.featureSets);
			read(p.getProperty(k + "distributions", ""), Kind.DISTRIBUTION, m.distributions);
			aliases.put(key, m);
		}
	}

	private static void read(String refs, Kind kind, List<ArtifactReference> into) {
		for (String r : refs.split(",")) {
			// Splits at the last colon, so "a:b:1.0" gives the name "a:b" and the version "1.0". A
			// token with no colon, or one that starts with a colon, is dropped.
			int i = r.lastIndexOf(':');
			if (i > 0) into.add(new ArtifactReferenceImpl(kind, r.substring(0, i), r.substring(i + 1)));
		}
	}
}
