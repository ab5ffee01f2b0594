/*
 * Compares a root archive with one or more new archives and records, for each new archive, the
 * sorted names of entries that were changed, added or removed. diff builds that map and keeps it
 * in _diffMap, which isCompleteReplacement, hasDifferences and createDeltaJar read later, so diff
 * has to run first. isDifferent compares a single entry: first through an optional content
 * filterer, then through the first DiffHandler that claims the entry, and otherwise by size and
 * then by bytes. Nested archives go to DefaultArchiveDiffHandler, which runs a child JarDiff,
 * keeps it in _innerJarDiffs for createDeltaJar, and merges the child's signed-jar records into
 * this instance.
 */
package com.oracle.cie.common.util;

import com.oracle.cie.common.carbdiff.DependentDiffHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Computes the difference between an original and a new case for jar,zip and
 * war files. Returns an entries list only if they have different, newly added
 * or removed entries. Returns an map containing original file and entries
 * list
 * 
 */
public class JarDiff {
	private static final Logger _logger = Logger.getLogger(JarDiff.class.getName());
	/**
	 * When true, diff remembers the last new archive and whether it holds only a manifest, so a
	 * manifest-only change can be reported with that archive's full entry list.
	 */
	private boolean _replacementFlag = false;
	/**
	 * Defaults to true: a changed class entry also pulls in its outer class and every sibling "$"
	 * class.
	 */
	private boolean _includeParentClass = true;
	private boolean _includeManifest = false;
	/**
	 * Holds names of the form "rootEntry!innerEntry" whose nested archive should keep its manifest
	 * entry; only DefaultArchiveDiffHandler reads it.
	 */
	private List<String> _includedManifestList;
	/**
	 * Path of this archive inside its enclosing archives, joined with "!", for example
	 * "a.ear!lib/b.jar". diff splits it when recording signed archives, so it must be set whenever
	 * _includeSignedJars is true.
	 */
	private String _rootJarEntry;
	private DependentDiffHandler _dependentDiffHandler;
	private File _rootJar;
	/**
	 * Created lazily by diff and closed at the end of diff.
	 */
	private JarHelper _rootJarHelper;
	private File _tmp;
	/**
	 * Set by diffManifest, so after diff it reflects the last new archive processed.
	 */
	private boolean _isManifestDiff;
	private boolean _isEntriesDiff;
	/**
	 * Keyed by nested entry name; filled by DefaultArchiveDiffHandler during isDifferent and read
	 * by createDeltaJar to recurse.
	 */
	private Map<String, JarDiff> _innerJarDiffs;
	/**
	 * Result of the last diff call, and null until diff runs.
	 */
	private Map<File, Collection<String>> _diffMap;
	/**
	 * The constructor puts DefaultArchiveDiffHandler last; isDifferent uses, in list order, the
	 * first handler that claims an entry.
	 */
	private Collection<DiffHandler> _diffHandlers;
	private FileContentFilterer _fileContentFilterer;
	private DiffReport _diffReport;
	/**
	 * Set in diffEntries when this archive only lost entries; the archive handler of the
	 * enclosing diff reads it after the inner diff.
	 */
	private boolean _isEmptyJar = false;
	private boolean _diffManifest;
	private boolean _includeSignedJars;
	/**
	 * Static, so once any instance with signed-jar tracking meets a changed signed archive, the
	 * flag stays true for every instance in the JVM.
	 */
	private static boolean _includeAllSignedJars;
	/**
	 * Maps a parent archive name to (entry name -> new archive file) for signed archives without
	 * differences; diff creates a new map on each call when tracking is on.
	 */
	private Map<String, Map<String, File>> _signedJars;

	
	/**
	 * Treats args[0] as the root archive and the remaining arguments as new archives, prints each
	 * result key with its entries, and exits with -1 on any exception.
	 */
	public static void main(String[] args) {
		JarDiff jarDiff = new JarDiff(new File(args[0]));
		File[] diffJars = new File[args.length - 1];
		for(int x = 1; x < args.length; x++) {
			diffJars[x - 1] = new File(args[x]);
		}
		Map<File, Collection<String>> diffResult = null;
		try {
			diffResult = jarDiff.diff(diffJars);
		} catch(Exception e) {
			e.printStackTrace();
			System.exit(-1);
		}
		if(diffResult != null) {
			// Keys come in argument order because the result is a LinkedHashMap; the first one
			// printed is labelled "Root Jar" and every later one "Diff Jar".
			boolean root = true;
			for(File f : diffResult.keySet()) {
				if(!root) {
					System.out.println("\n\nDiff Jar " + f + ":");
				} else {
					System.out.println("Root Jar " + f + ":");
				}
				for(String entry : diffResult.get(f)) {
					System.out.println("    " + entry);
				}
				root = false;
			}
		}
	}
	

	public JarDiff(File rootJar) {
		this(rootJar, null, null, null);
	}

	/**
	 * Any DefaultArchiveDiffHandler in diffHandlers is dropped and a new one bound to this
	 * instance is appended, so nested diffs write into this instance's _innerJarDiffs and
	 * _signedJars.
	 */
	public JarDiff(File rootJar, Collection<DiffHandler> diffHandlers, FileContentFilterer fileContentFilterer, DiffReport diffReport) {
		_rootJar = rootJar;
		_innerJarDiffs = new HashMap<String, JarDiff>();
		_diffHandlers = new ArrayList<DiffHandler>();
		if(diffHandlers != null) {
			for(DiffHandler diffHandler : diffHandlers) {
				if(!(diffHandler instanceof DefaultArchiveDiffHandler)) {
					_diffHandlers.add(diffHandler);
				}
			}
		}
		_diffHandlers.add(new DefaultArchiveDiffHandler());
		_fileContentFilterer = fileContentFilterer;
		_diffReport = diffReport;
		_dependentDiffHandler = new DependentDiffHandler();
	}

	public Map<File, Collection<String>> diff(File... diffJars) throws Exception {
		return diff(false, diffJars);
	}

	public Map<File, Collection<String>> diff(boolean isDiffQuery, File... diffJars) throws Exception {
		if(_rootJarHelper == null) {
			_rootJarHelper = new JarHelper(_rootJar);
		}
		if(_includeSignedJars) {
			_signedJars = new HashMap<String, Map<String, File>>();
		}
		JarHelper diffJarHelper = null;
		boolean emptyJar = false;
		Map<File, Collection<String>> diffJarEntries = new LinkedHashMap<File, Collection<String>>();
		boolean onlyManifest = false;
		File simpleJarFile = null;
		// First pass: lists each archive's entries, filtered by the manifest flags. A null
		// argument only sets emptyJar.
		for(File f : diffJars) {
			if(f != null) {
				Collection<String> entries = getJarEntries(f);
				entries = JarHelper.getContentEntries(entries, f.getAbsolutePath(), _includeManifest, _diffManifest);
				diffJarEntries.put(f, entries);
				// With the replacement flag on, simpleJarFile ends up as the last non-null
				// archive.
				if(isReplacementFlag()) {
					if(containsOnlyManifest(entries)) {
						onlyManifest = true;
					}
					simpleJarFile = f;
				}
			} else {
				emptyJar = true;
			}
		}
		// Second pass: each archive's entry collection is replaced in place by its diff result, so
		// the map values change from all entries to differing entries.
		for(Entry<File, Collection<String>> entry : diffJarEntries.entrySet()) {
			diffJarHelper = new JarHelper(entry.getKey());
			try {
				Collection<String> diffEntries = diffEntries(entry.getKey(), diffJarHelper, entry.getValue(), isDiffQuery);
				// When there are no differences, replacement mode marks onlyManifest, and a signed
				// archive is recorded under its parent name.
				if(diffEntries.isEmpty()) {
					if(isReplacementFlag()) {
						onlyManifest = true;
					}
					if(_includeSignedJars && diffJarHelper.isSignedJar()) {
						String parentName = "";
						String entryName = "";
						// For example "a.ear!lib/b.jar!c.jar" gives parent "lib/b.jar" and entry
						// "c.jar"; a name without "!" becomes the parent itself.
						if(_rootJarEntry.contains("!")) {
							String[] dirs = _rootJarEntry.split("!");
							parentName = dirs[dirs.length - 2];
							entryName = dirs[dirs.length - 1];
						} else {
							parentName = _rootJarEntry;
						}
						if(_signedJars.containsKey(parentName)) {
							_signedJars.get(parentName).put(entryName, entry.getKey());
						} else {
							Map<String, File> signedFiles = new HashMap<String, File>();
							signedFiles.put(entryName, entry.getKey());
							_signedJars.put(parentName, signedFiles);
						}
					}
				} else {
					// Any archive with differences clears simpleJarFile, which turns off the
					// manifest-only branch after the loop.
					simpleJarFile = null;
					// A changed signed archive reports all of its entries instead of only the
					// differing ones, as the log line states, so that its signature stays intact.
					if(diffJarHelper.isSignedJar()) {
						if(_includeSignedJars) {
							_includeAllSignedJars = true;
						}
						_rootJarHelper.populateConentEntries();
						diffEntries = getJarEntries(entry.getKey());
						_logger.finest(entry.getKey() + " is a signed archive, its content will be completly added to avoid signature corruption.");	
					}
				}
				entry.getValue().clear();
				entry.getValue().addAll(diffEntries);
				// The returned manifest is ignored; the call is made to set _isManifestDiff.
				diffManifest(diffJarHelper, simpleJarFile);
			} finally {
				diffJarHelper.close();
			}
		}
		// This is a manifest-only replacement: the archive is reported with every entry and
		// flagged as an entries diff.
		if(onlyManifest && _isManifestDiff && simpleJarFile != null) {
			diffJarEntries.put(simpleJarFile, getJarEntries(simpleJarFile));
			setEntriesDiff(onlyManifest);
		}
		// A null argument adds the root archive with all of its entries.
		if(emptyJar) {
			diffJarEntries.put(_rootJar, getJarEntries(_rootJar));
		}
		_diffMap = diffJarEntries;
		_rootJarHelper.close();
		return diffJarEntries;
	}

	/**
	 * Returns true only for exactly two entries, one of which is the manifest, for example
	 * "META-INF/" and "META-INF/MANIFEST.MF".
	 */
	private boolean containsOnlyManifest(Collection<String> entries) {
		if((entries.size() == 2) && entries.contains("META-INF/MANIFEST.MF")) {
			return true;
		}
		return false;
	}

	/**
	 * Always returns a new, empty map.
	 */
	public Map<File, String> getDeltaJarEntries() throws IOException {
		return new HashMap<File, String>();
	}

	/**
	 * Returns true when any archive from the last diff has an empty entry collection, meaning no
	 * differences were found for it.
	 */
	public boolean isCompleteReplacement() throws IllegalArgumentException, IOException {
		for(Entry<File, Collection<String>> entry : _diffMap.entrySet()) {
			if(entry.getValue().isEmpty()) {
				_logger.finest("Complete replacement has been identified for " + _rootJar + ", changing strategy to replacement.");
				return true;
			}
		}
		return false;
	}

	/**
	 * For each archive in _diffMap, writes a delta archive in deltaLocation's parent directory,
	 * named after the source archive, holding only the listed entries, and returns a map from
	 * source to delta.
	 */
	public Map<File, File> createDeltaJar(File deltaLocation) throws IllegalArgumentException, IOException {
		JarHelper jarHelper = null;
		JarHelper deltaJarHelper = null;
		Map<File, File> deltaJars = new HashMap<File, File>();
		File currentDeltaJar = null;
		for(Entry<File, Collection<String>> entry : _diffMap.entrySet()) {
			jarHelper = new JarHelper(entry.getKey());
			if(!deltaLocation.getParentFile().exists()) {
				deltaLocation.getParentFile().mkdirs();
			}
			currentDeltaJar = new File(deltaLocation.getParentFile(), entry.getKey().getName());
			if(currentDeltaJar.exists() && (currentDeltaJar.getName() != deltaLocation.getName())) {
				currentDeltaJar = deltaLocation;
			}
			deltaJarHelper = new JarHelper(currentDeltaJar, 1);
			try {
				for(String jarEntryName : entry.getValue()) {
					// Nested archives that have a child diff are replaced by that child's own
					// delta archive; the recursion must yield exactly one, otherwise an
					// IOException is thrown.
					if(_innerJarDiffs.containsKey(jarEntryName)) {
						Map<File, File> innerJars = _innerJarDiffs.get(jarEntryName).createDeltaJar(deltaLocation);
						if((innerJars == null) || (innerJars.size() != 1)) {
							throw new IOException("Inner jar diff should have created 1 delta jar for " + jarEntryName);
						}
						for(Entry<File, File> innerJar : innerJars.entrySet()) {
							deltaJarHelper.append(jarEntryName, innerJar.getValue());
						}
					} else if(JarUtils.contains(jarHelper, jarEntryName)) {
						deltaJarHelper.append(jarEntryName, jarHelper.getInputStream(jarEntryName));
					}
				}
			} finally {
				if(deltaJarHelper != null) {
					deltaJarHelper.close();
				}
				if(jarHelper != null) {
					jarHelper.close();
				}
			}
			deltaJars.put(entry.getKey(), currentDeltaJar);
		}
		return deltaJars;
	}

	/**
	 * Compares the new archive's manifest with the root's and sets _isManifestDiff. A missing new
	 * manifest counts as a difference only when the root has one.
	 */
	private Manifest diffManifest(JarHelper diffJarHelper, File jarFile) throws IllegalArgumentException, IOException {
		Manifest diffManifest = null;
		Manifest rootManifest = _rootJarHelper.getManifest();
		if(diffJarHelper.getManifest() == null) {
			if(rootManifest != null) {
				_isManifestDiff = true;
			}
			return null;
		} else {
			// Works on a clone, so removing attributes below leaves the helper's manifest
			// unchanged.
			diffManifest = (Manifest) diffJarHelper.getManifest().clone();
		}
		_isManifestDiff = !diffManifest.equals(rootManifest);
		try {
			if(_isManifestDiff) {
				String manifestEntry = null;
				// When simpleJarFile is known, the first entry matching the manifest pattern is
				// checked again through isDifferent, so filterers and handlers decide the result.
				if(jarFile != null) {
					Collection<String> entries = getJarEntries(jarFile);
					for(String entry : entries) {
						if(entry.matches(".*META-INF/MANIFEST\\.MF")) {
							manifestEntry = entry;
							break;
						}
					}
					_isManifestDiff = isDifferent(jarFile, diffJarHelper, manifestEntry);
				}
			}
		} catch(Exception e) {
			_logger.warning(e + e.getMessage() + ". The file " + jarFile.getCanonicalPath() + " could not be handled correctly, it was only compared by default byte comparator.");
		}	
		// In the returned manifest, each per-entry section loses any attribute value that also
		// appears in the root's section of the same name.
		for(Entry<String, Attributes> entry : diffManifest.getEntries().entrySet()) {
			if((rootManifest != null) && rootManifest.getEntries().containsKey(entry.getKey())) {
				entry.getValue().values().removeAll(rootManifest.getEntries().get(entry.getKey()).values());
			}
		}
		return diffManifest;
	}

	private Collection<String> diffEntries(File diffJar, JarHelper diffJarHelper, Collection<String> entries, boolean isDiffQuery) throws Exception {
		Collection<String> diffEntries = new TreeSet<String>();
		Collection<String> rootJarEntries = getJarEntries(_rootJar);
		Collection<String> copyOfRootJarEntries = new TreeSet<String>();
		// Root entries are filtered the same way; each entry found while scanning the new archive
		// is removed from this set, so what remains was only in the root.
		rootJarEntries = JarHelper.getContentEntries(rootJarEntries, _rootJar.getAbsolutePath(), _includeManifest, _diffManifest);
		for(String jarEntryName : entries) {
			// Counts as modified when the entry is present in both archives, is not a directory,
			// and the comparison finds a difference.
			if(JarUtils.contains(diffJarHelper, jarEntryName) && JarUtils.contains(_rootJarHelper, jarEntryName) && !JarUtils.getJarEntry(diffJarHelper, jarEntryName).isDirectory() && isDifferent(diffJar, diffJarHelper, jarEntryName, true)) {
				// When includeOnlyIfChanged returns true, the entry is not added at this point.
				if(!_dependentDiffHandler.includeOnlyIfChanged(jarEntryName, entries)) {
					_logger.finest(jarEntryName + " jar entry has been modified and is different.");
					diffEntries.add(jarEntryName);
					_isEntriesDiff = true;
					// A query only needs to know whether any difference exists, so it returns at
					// the first one.
					if(isDiffQuery) {
						return diffEntries;
					}
					// For example, a changed com/A$B.class adds com/A.class and every
					// com/A$*.class in entries.
					if(_includeParentClass) {
						List<String> moduleClasses = getInnerClasses(entries, jarEntryName);
						if(!moduleClasses.isEmpty()) {
							for(String parentEntryName : moduleClasses) {
								_logger.finest(parentEntryName + " is included since its inner or parent class has changed.");
								diffEntries.add(parentEntryName);
							}
						}
					}
				}
			} else if(JarUtils.contains(diffJarHelper, jarEntryName) && !JarUtils.contains(_rootJarHelper, jarEntryName)) {
				// Note that new entries are checked against diffEntries, not against the full
				// entry list.
				if(!_dependentDiffHandler.includeOnlyIfChanged(jarEntryName, diffEntries)) {
					_logger.finest(jarEntryName + " new jar entry has been found and is different.");
					diffEntries.add(jarEntryName);
					_isEntriesDiff = true;
				}
				if(isDiffQuery) {
					return diffEntries;
				}
			}
			rootJarEntries.remove(jarEntryName);
			// Collects changed entries and entries with .class/.tstamp/.java siblings; this set is
			// handed to getDependentEntries.
			if(diffEntries.contains(jarEntryName) || hasDependentFiles(entries, jarEntryName)) {
				copyOfRootJarEntries.add(jarEntryName);
			}
		}
		// Leftover root entries are the ones removed in the new archive.
		if(!rootJarEntries.isEmpty()) {
			if(diffEntries.isEmpty()) {
				// Only removals and no other changes: this is recorded in the flag that the
				// enclosing diff's archive handler reads.
				_isEmptyJar = true;
			}
			for(String jarEntryName : rootJarEntries) {
				if(!_dependentDiffHandler.includeOnlyIfChanged(jarEntryName, diffEntries)) {
					_logger.finest(jarEntryName + " entry has not been found in new jar version.");
					diffEntries.add(jarEntryName);
					copyOfRootJarEntries.add(jarEntryName);
					_isEntriesDiff = true;
				}
				if(isDiffQuery) {
					return diffEntries;
				}
			}
		}
		if (!diffEntries.isEmpty()) {
			diffEntries.addAll(_dependentDiffHandler.getDependentEntries(diffEntries, copyOfRootJarEntries));
		}
		copyOfRootJarEntries.clear();
		return diffEntries;
	}

	/**
	 * For "com/A$B$C.class" the parent is "com/A", and every entry starting with "com/A$" (the
	 * input included) is returned, plus "com/A.class" if it is present. A name with no "$" that
	 * does not end in ".class" returns an empty list.
	 */
	private List<String> getInnerClasses(Collection<String> entries, String jarEntryName) {
		List<String> module = new ArrayList<String>();
		String parent = "";
		if (jarEntryName.contains("$")) {
			parent = jarEntryName.substring(0, jarEntryName.indexOf("$"));
		} else if (jarEntryName.endsWith(".class")) {
			parent = jarEntryName.substring(0, jarEntryName.lastIndexOf("."));
		}
		if (!parent.isEmpty())  {
			for (String entry : entries) {
				if (entry.startsWith(parent + "$")) {
					module.add(entry);
				}
			}
			if (entries.contains(parent + ".class")) {
				module.add(parent + ".class");
			}
		}
		return module;
	}

	/**
	 * Returns true if any value is non-empty; an empty map gives false.
	 */
	private boolean hasDifferences(Map<File, Collection<String>> diff) {
		boolean hasDifferences = false;
		for(Entry<File, Collection<String>> entry : diff.entrySet()) {
			if(!entry.getValue().isEmpty()) {
				hasDifferences = true;
			}
		}
		return hasDifferences;
	}

	/**
	 * Reads _diffMap, so diff must have run.
	 */
	public boolean hasDifferences() {
		return hasDifferences(_diffMap);
	}

	public void setIncludeManifest(boolean includeManifest) {
		_includeManifest = includeManifest;
	}

	public void setIncludeSignedJars(boolean includeSignedJar) {
		_includeSignedJars = includeSignedJar;
	}

	public boolean isDifferent(File diffJar, JarHelper diffJarHelper, String entryName) throws Exception {
		return isDifferent(diffJar, diffJarHelper, entryName, false);
	}

	/**
	 * Steps: the filterer extracts and filters non-archive entries; then the first claiming
	 * handler compares temp files; otherwise a filterable entry is byte-compared as filtered
	 * files; failing all of these, sizes and then raw bytes are compared. The isDiffQuery argument
	 * is not read here.
	 */
	public boolean isDifferent(File diffJar, JarHelper diffJarHelper, String entryName, boolean isDiffQuery) throws Exception {
		boolean isDifferent = false;
		boolean isHandled = false;
		File tmpRootInnerFile = null;
		File tmpDiffInnerFile = null;
		try {
			if((_fileContentFilterer != null) && _fileContentFilterer.canFilter(entryName)) {
				if(!JarUtils.isArchive(_rootJarHelper, entryName) && !JarUtils.isArchive(diffJarHelper, entryName)) {
					tmpRootInnerFile = JarUtils.extractIntoTempFile(_rootJarHelper, entryName);
					tmpDiffInnerFile = JarUtils.extractIntoTempFile(diffJarHelper, entryName);
					if(tmpRootInnerFile != null) {
						tmpRootInnerFile.deleteOnExit();
					}
					if(tmpDiffInnerFile != null) {
						tmpDiffInnerFile.deleteOnExit();
					}
					tmpRootInnerFile = _fileContentFilterer.filterPattern(tmpRootInnerFile, entryName);
					tmpDiffInnerFile = _fileContentFilterer.filterPattern(tmpDiffInnerFile, entryName);
				}
			}
			for(DiffHandler diffHandler : _diffHandlers) {
				// Only one handler's result counts, but if that handler throws, isHandled is reset
				// to false, so a later handler that claims the entry can try it, and otherwise the
				// fallback runs.
				if(diffHandler.isHandled(diffJarHelper, entryName) && !isHandled) {
					isHandled = true;
					try {
						if(tmpRootInnerFile == null) {
							tmpRootInnerFile = JarUtils.extractIntoTempFile(_rootJarHelper, entryName);
						}
						if(tmpDiffInnerFile == null) {
							tmpDiffInnerFile = JarUtils.extractIntoTempFile(diffJarHelper, entryName);
						}
						isDifferent = diffHandler.diff(entryName, tmpRootInnerFile, tmpDiffInnerFile);
					} catch(Exception e) {
						_logger.log(Level.FINEST, "Error while doing diff on entry " + entryName, e);
						_logger.warning(e + ". " + e.getMessage() + ". The entry " + entryName + " in file " + diffJar + " could not be handled correctly, changing to default byte comparator.");
						isHandled = false;
					}
				}
			}
			if(!isHandled && (_fileContentFilterer != null) && (_fileContentFilterer.canFilter(entryName))) {
				if(tmpRootInnerFile == null) {
					tmpRootInnerFile = JarUtils.extractIntoTempFile(_rootJarHelper, entryName);
				}
				if(tmpDiffInnerFile == null) {
					tmpDiffInnerFile = JarUtils.extractIntoTempFile(diffJarHelper, entryName);
				}
				isDifferent = !FileUtils.areFilesEqual(tmpRootInnerFile, tmpDiffInnerFile);
				isHandled = true;
			}
		} finally {
			// Temp files are only marked for deletion at exit, so they stay on disk until the JVM
			// ends.
			if(tmpRootInnerFile != null) {
				tmpRootInnerFile.deleteOnExit();
			}
			if(tmpDiffInnerFile != null) {
				tmpDiffInnerFile.deleteOnExit();
			}
		}
		// Fallback: an entry missing from either side counts as not different.
		if(!isHandled) {
			JarEntry rootEntry = JarUtils.getJarEntry(_rootJarHelper, entryName);
			JarEntry diffEntry = JarUtils.getJarEntry(diffJarHelper, entryName);
			if((diffEntry != null) && rootEntry != null) {
				// A size mismatch decides the result without reading any content.
				if(rootEntry.getSize() != diffEntry.getSize()) {
					isDifferent = true;
				} else {
					isDifferent = JarUtils.hasDifferentBytes(_rootJarHelper.getInputStream(rootEntry.getName()), diffJarHelper.getInputStream(diffEntry.getName()));
					if(isDifferent) {
						_logger.log(Level.FINEST, "Entry diff found for " + entryName + " in base size:" + rootEntry.getSize() + " crc:" + rootEntry.getCrc() + " attributes: " + rootEntry.getAttributes() + ". Entry " + entryName + " in patched size:" + diffEntry.getSize() + " crc:" + diffEntry.getCrc() + " attributes: " + diffEntry.getAttributes());
					}
				}
			} else {
				isDifferent = false;
			}
			// Only on this fallback path does a DiffReport receive a file diff of the two
			// extracted entries.
			if(isDifferent && (_diffReport != null)) {
				File baseFile = JarUtils.extractIntoTempFile(_rootJarHelper, rootEntry.getName());
				File patchFile = JarUtils.extractIntoTempFile(diffJarHelper, diffEntry.getName());
				baseFile.deleteOnExit();
				patchFile.deleteOnExit();
				_diffReport.addDiff(diffEntry.getName(), FileDiff.diff(baseFile, patchFile, _diffReport.getShowBinaryDiff()), null);
			}
		}
		return isDifferent;
	}

	/**
	 * Depends on _rootJarHelper, which diff creates.
	 */
	public boolean isSignedJar() {
		return _rootJarHelper.isSignedJar();
	}

	/**
	 * Opens the archive with JarFile and returns every entry name, directories included, sorted by
	 * the TreeSet; the file is closed in finally.
	 */
	private Collection<String> getJarEntries(File jarFile) throws IOException {
		Collection<String> jarEntries = new TreeSet<String>();
		JarFile jar = null;
		try {
			jar = new JarFile(jarFile);
			Enumeration<JarEntry> entries = jar.entries();
			while(entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				jarEntries.add(entry.getName());
			}
		} catch(IOException e) {
			throw e;
		} finally {
			if(jar != null) {
				jar.close();
			}
		}
		return jarEntries;
	}

	public File getTmp() {
		return _tmp;
	}

	public void setTmp(File tmp) {
		_tmp = tmp;
	}

	public void setIncludeParentClass(boolean includeParentClass) {
		_includeParentClass = includeParentClass;
	}

	public void setDiffManifest(boolean diffManifest) {
		_diffManifest = diffManifest;
	}

	public boolean isManifestDiff() {
		return _isManifestDiff;
	}

	public void setManifestDiff(boolean isManifestDiff) {
		_isManifestDiff = isManifestDiff;
	}

	public void setIncludedManifest(List<String> included) {
		_includedManifestList = included;
	}

	public void setRootJarEntry(String name) {
		_rootJarEntry = name;
	}

	public boolean isEntriesDiff() {
		return _isEntriesDiff;
	}

	public void setEntriesDiff(boolean isEntriesDiff) {
		_isEntriesDiff = isEntriesDiff;
	}

	public void addDiffHandler(DiffHandler diffHandler) {
		_diffHandlers.add(diffHandler);
	}

	public void setDiffHandlers(List<DiffHandler> diffHandlers) {
		// Replaces the list outright, so the archive handler is present only if the given list
		// contains it.
		_diffHandlers = diffHandlers;
	}

	public boolean isReplacementFlag() {
		return _replacementFlag;
	}

	public void setReplacementFlag(boolean replacementFlag) {
		_replacementFlag = replacementFlag;
	}

	public void setFileContenFilterer(FileContentFilterer fileContentFilterer) {
		_fileContentFilterer = fileContentFilterer;
	}

	public Map<String, Map<String, File>> getSignedJars() {
		return _signedJars;
	}

	public boolean includeAllSignedJars() {
		return _includeAllSignedJars;
	}

	/**
	 * Returns true when a .class, .tstamp or .java entry has a sibling with one of the other two
	 * extensions in diffFiles, for example com/A.class alongside com/A.java; any other extension
	 * returns false.
	 */
	public boolean hasDependentFiles(Collection<String> diffFiles, String entry) {
		if (entry.endsWith(".class") && (diffFiles.contains(entry.replaceFirst("\\.class$", ".tstamp")) || diffFiles.contains(entry.replaceFirst("\\.class$", ".java")))) {
			return true;
		} else if (entry.endsWith(".tstamp") && (diffFiles.contains(entry.replaceFirst("\\.tstamp$", ".class")) || diffFiles.contains(entry.replaceFirst("\\.tstamp$", ".java")))) {
			return true;
		} else if (entry.endsWith(".java") && (diffFiles.contains(entry.replaceFirst("\\.java$", ".class")) || diffFiles.contains(entry.replaceFirst("\\.java$", ".tstamp")))) {
			return true;
		}
		return false;
	}


	/**
	 * Only the JarHelper form of isHandled is called here. diff receives the root-side file and
	 * then the new-side file, and returns true when they differ.
	 */
	public interface DiffHandler {
		public boolean isHandled(File jarFile, String entryName) throws Exception;
		
		public boolean isHandled(JarHelper jarHandler, String entryName) throws Exception;

		public boolean diff(String entryName, File fileFrom, File fileTo) throws Exception;

		public void setDiffReport(DiffReport report);
	}

	/**
	 * canFilter selects the entries to filter; filterPattern returns the file that is compared in
	 * place of origin.
	 */
	public interface FileContentFilterer {
		public boolean canFilter(String entryName) throws Exception;

		public File filterPattern(File origin, String entryName) throws Exception;
	}

	/**
	 * A non-static inner class, so it reads and writes the enclosing JarDiff's fields and
	 * settings.
	 */
	public class DefaultArchiveDiffHandler implements DiffHandler {
		private DiffReport _report;

		@Override
		public boolean isHandled(File jarFile, String entryName) throws IOException {
			return JarUtils.isArchive(jarFile, entryName);
		}

		@Override
		public boolean isHandled(JarHelper jarHandler, String entryName) throws IOException {
			return JarUtils.isArchive(jarHandler, entryName);
		}

		@Override
		public boolean diff(String entryName, File file1, File file2) throws Exception {
			// file1 is the root-side copy and file2 the new one. The child reuses this instance's
			// handlers, filterer and report, and keeps its manifest when "rootEntry!entry" is
			// listed.
			JarDiff innerJarDiff = new JarDiff(file1, _diffHandlers, _fileContentFilterer, _diffReport);
			innerJarDiff.setIncludeParentClass(_includeParentClass);
			if((_includedManifestList != null) && !_includedManifestList.isEmpty() && (_rootJarEntry != null)) {
				if(_includedManifestList.contains(_rootJarEntry + "!" + entryName)) {
					innerJarDiff.setIncludeManifest(true);
				}
			}
			// Stored before the child diff runs, so createDeltaJar can recurse into it even if the
			// child's diff throws.
			_innerJarDiffs.put(entryName, innerJarDiff);
			innerJarDiff.setIncludeSignedJars(_includeSignedJars);
			innerJarDiff.setRootJarEntry(_rootJarEntry + "!" + entryName);
			boolean isDifferent = hasDifferences(innerJarDiff.diff(file2));
			// Merges the child's signed-archive records by parent name; _signedJars exists because
			// the enclosing diff created it while tracking was on.
			if(_includeSignedJars && !innerJarDiff.getSignedJars().isEmpty()) {
				for(Entry<String, Map<String, File>> entry : innerJarDiff.getSignedJars().entrySet()) {
					if(_signedJars.containsKey(entry.getKey())) {
						for(String innerEntryJar : entry.getValue().keySet()) {
							_signedJars.get(entry.getKey()).put(innerEntryJar, entry.getValue().get(innerEntryJar));
						}
					} else {
						Map<String, File> signedFiles = new HashMap<String, File>();
						for(String innerEntryJar : entry.getValue().keySet()) {
							signedFiles.put(innerEntryJar, entry.getValue().get(innerEntryJar));
						}
						_signedJars.put(entry.getKey(), signedFiles);
					}
				}
			}
			// The inner diff's _isEmptyJar is set in diffEntries when the inner archive only lost
			// entries; it is consumed and reset here so the nested archive is reported as
			// unchanged.
			if(innerJarDiff._isEmptyJar) {
				innerJarDiff._isEmptyJar = false;
				return false;
			} else {
				return isDifferent;
			}
		}

		@Override
		public void setDiffReport(DiffReport report) {
			_report = report;
		}

		public DiffReport getDiffReport() {
			return _report;
		}
	}
}
