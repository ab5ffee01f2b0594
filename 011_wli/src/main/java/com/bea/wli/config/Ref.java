package com.bea.wli.config;

import com.bea.wli.config.impl.ConfigText;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Represents the name of a resource - a URI like domain, project, folder
 * or resource name.
 * The resource type is specified as an arbitrary string. Project and Folder
 * names can contain only letters, numbers, underscore, space, dash or period,
 * except that any other character that is a {@link Character#isJavaIdentifierPart
 * java} identifier part, dash punctuation or space separator will be allowed.
 * Resource names can not contain a slash. Project and Folder names can not end
 * in a period ("."). No name can start or end with a space.
 */
public final class Ref implements Serializable, Comparable {

    public static final long serialVersionUID = 1;
    private static final int GLOBAL_NAME_TO_REF_MAP_MAX_SIZE = 10000;
    private static final Map<String, Ref> GLOBAL_NAME_TO_REF_MAP = new HashMap<String, Ref>();

	public static final int MAX_FOLDER_OR_PROJECT_PART_LENGTH = 64;

    public static final String DOMAIN_REF = "Domain";
    public static final String PROJECT_REF = "Project";
    public static final String FOLDER_REF = "Folder";
    public static final String LOCATION_DATA_TYPE = "LocationData";

    private static final Object INTERN_TYPEIDS_LOCK = new Object();
    private static Map<String,String> INTERN_TYPEIDS_MAP =
            new HashMap<String,String>();
    static {
        // Set up the INTERN_TYPEIDS_MAP
        INTERN_TYPEIDS_MAP.put(DOMAIN_REF, DOMAIN_REF);
        INTERN_TYPEIDS_MAP.put(PROJECT_REF, PROJECT_REF);
        INTERN_TYPEIDS_MAP.put(FOLDER_REF, FOLDER_REF);
        INTERN_TYPEIDS_MAP.put(LOCATION_DATA_TYPE, LOCATION_DATA_TYPE);
    }
    // Top level references
    public static final Ref DOMAIN = new Ref();
    public static final Ref DEFAULT_PROJECT_REF = makeProjectRef("default");
    public static final Ref STATIC_PROJECT_REF = makeProjectRef("_static");

	// Local names of the location data resources of projects and folders.
	public static final String PROJECT_DATA_LOCAL_NAME = "_projectdata";
	public static final String FOLDER_DATA_LOCAL_NAME = "_folderdata";
	// Path separator constants
	public static final char SEPARATOR_CHAR = '/';
	public static final String SEPARATOR_CHAR_PATTERN = "/";
	/**
	 * Tells what kind of resource this refers to.
	 */
	private String typeId;

	/**
	 * The names of the path segments, starting with the project and ending with
	 * the local name. Empty for the domain.
	 */
	private final String[] names;

	/**
	 * The full name of this resource of the form resourcename/resourcename/...
	 * where each part of the path is separated by a slash.
	 */
	private final String fullname;

	/**
	 * Is this a resource or project ref?
	 */
	private final boolean isResourceRef;

	/** The parent ref. */
	private Ref parentRef;
	/**
	 * hashCode is cached on demand. Only works because immutable.
	 * The types of refs used by the configuration framework are very
	 * likely to be used as HashMap keys and hashCode implementation could be slow.
	 */
	private transient int hash;

	private Ref() {  // Creates the domain ref
		this.typeId = DOMAIN_REF;
		this.names = new String[0];
		this.fullname = typeId;
		this.isResourceRef = false;
		this.parentRef = null;
	}

	public Ref(String typeId, Ref parent, String name) {
		if (typeId == null) {
			throw new NullPointerException("typeId");
		} else if (parent == null) {
			throw new NullPointerException("parent");
		} else if (name == null) {
			throw new NullPointerException("name");
		}
		typeId = intern(typeId);
		this.parentRef = parent;
        // Identity comparison is only valid because typeId was passed through intern() just above.
        // The same applies to every '==' on typeId in this class.
        if (typeId == DOMAIN_REF) {
			throw new IllegalArgumentException(ConfigText.CANNOT_INSTANTIATE_DOMAIN_REFERENCE.get());
        } else if (typeId == PROJECT_REF) {
			if (parent.typeId != DOMAIN_REF) {
				throw new IllegalArgumentException(ConfigText.INVALID_PROJECT_PARENT.toString(new Object[]{parent, name}));
			}
			this.isResourceRef = false;
        } else if (typeId == FOLDER_REF) {
			if (parent.typeId != FOLDER_REF && parent.typeId != PROJECT_REF) {
				throw new IllegalArgumentException(ConfigText.INVALID_FOLDER_PARENT.toString(new Object[]{parent, name}));
			}
			this.isResourceRef = false;
		} else {
			if (parent.typeId != FOLDER_REF && parent.typeId != PROJECT_REF) {
				throw new IllegalArgumentException(ConfigText.INVALID_RESOURCE_PARENT.toString(new Object[]{parent, name}));
			}
			this.isResourceRef = true;
		}

        if (typeId == PROJECT_REF || typeId == FOLDER_REF) {
		_assertValidProjectOrFolderPart(name, null);
        } else {
		_assertValidLocalNamePart(name);
        }
		this.typeId = typeId;

		names = new String[parent.names.length + 1];
		System.arraycopy(parent.names, 0, names, 0, parent.names.length);
		names[names.length - 1] = name;

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < names.length; i++) {
			if (i > 0)
				builder.append(SEPARATOR_CHAR);
			builder.append(names[i]);
		}
		fullname = builder.toString();
	}

	private Ref(String typeId, String name) {
		if (typeId == null) {
			throw new NullPointerException("typeId");
		} else if (name == null) {
			throw new NullPointerException("name");
		}

		typeId = intern(typeId);
        if (typeId == DOMAIN_REF) {
			throw new IllegalArgumentException(ConfigText.CANNOT_INSTANTIATE_DOMAIN_REFERENCE.get());
        } else if (typeId == PROJECT_REF) {
			throw new IllegalArgumentException(ConfigText.INVALID_PROJECT_SIMPLE_TYPE.get());
        } else if (typeId == FOLDER_REF) {
			throw new IllegalArgumentException(ConfigText.INVALID_FOLDER_SIMPLE_TYPE.get());
		}
		_assertValidLocalNamePart(name);
		this.typeId = typeId;

		names = new String[]{name};
		fullname = name;
		this.isResourceRef = true;
		// All simple types are parented at the root.
		this.parentRef = DOMAIN;
	}

	public Ref(String typeId, String[] names) {
		if (typeId == null) {
			throw new NullPointerException("typeId");
		} else if (names == null) {
			throw new NullPointerException("names");
		}

		typeId = intern(typeId);
        if (typeId == DOMAIN_REF) {
			throw new IllegalArgumentException(ConfigText.CANNOT_INSTANTIATE_DOMAIN_REFERENCE.get());
		} else if (names.length == 0) {
			throw new IllegalArgumentException(ConfigText.EMPTY_NAMES.get());
        } else if (typeId == PROJECT_REF) {
			if (names.length != 1) {
				throw new IllegalArgumentException(ConfigText.INVALID_PROJECT_NAME.get());
			}
			this.isResourceRef = false;
        } else if (typeId == FOLDER_REF) {
			if (names.length < 2) {
				throw new IllegalArgumentException(ConfigText.INVALID_FOLDER_NAME.get());
			}
			this.isResourceRef = false;
		} else {
			if (names.length < 2) {
				IllegalArgumentException e = new IllegalArgumentException(ConfigText.INVALID_RESOURCE_NAME.toString(new Object[]{typeId}));
				throw e;
			}
			this.isResourceRef = true;
		}
		this.typeId = typeId;

		this.names = new String[names.length];

		// we may use following array in _assertValidProjectOrFolderPart() method
		char[] scratchpad = new char[Ref.MAX_FOLDER_OR_PROJECT_PART_LENGTH];

		// Every segment except the last must be a project or folder name. The last segment follows
		// resource-name rules unless this ref is itself a project or folder.
		for (int i = 0; i < names.length - 1; i++) {
			_assertValidProjectOrFolderPart(names[i], scratchpad);
		}
        if (typeId == PROJECT_REF || typeId == FOLDER_REF) {
		_assertValidProjectOrFolderPart(names[names.length - 1], scratchpad);
        } else {
		_assertValidLocalNamePart(names[names.length - 1]);
        }
		System.arraycopy(names, 0, this.names, 0, names.length);

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < names.length; i++) {
			if (i > 0)
				builder.append(SEPARATOR_CHAR);
			builder.append(names[i]);
		}
		fullname = builder.toString();
	}

	public String getTypeId() {
		return this.typeId;
	}

	public boolean isDomainRef() {
        return typeId == DOMAIN_REF;
	}

	public boolean isProjectRef() {
        return typeId == PROJECT_REF;

	}

	public boolean isFolderRef() {
        return typeId == FOLDER_REF;
	}

	public boolean isResourceRef() {
		return isResourceRef;
	}

	public boolean isLocationDataRef() {
        return typeId == LOCATION_DATA_TYPE;
	}

	/**
	 * The names of the resource. <b>Do not modify the contents of the returned array.</b>
	 */
	public String[] getNames() {
		return names;
	}


	public String getFullName() {
		return fullname;
	}

	public String getLocalName() {
		return names[names.length - 1];
	}

	public String getProjectName() throws IllegalStateException {
		return names[0];
	}

	public Ref getProject() throws IllegalStateException {
		return makeProjectRef(names[0]);
	}
	/**
	 * The parent is computed lazily when it was not set at construction, as with the array
	 * constructor or after deserialization. The result is cached in parentRef. A single remaining
	 * name means the parent is the project, and anything longer means a folder.
	 */
	public Ref getParentRef() {
		if (parentRef != null)
			return parentRef;

        if (typeId == DOMAIN_REF)
			return null;

		if (typeId == PROJECT_REF)
			return Ref.DOMAIN;

		String[] _names = new String[names.length - 1];
		System.arraycopy(names, 0, _names, 0, names.length - 1);
        String parentType = _names.length == 1 ? PROJECT_REF : FOLDER_REF;
		parentRef = new Ref(parentType, _names);
		return parentRef;
	}

	/**
	 * Returns true if the specified Ref is an ancestor of this Ref.
	 * Does not return true if the specified Ref is a resource.
	 */
	public boolean isDescendantOf(Ref ancestor) {
		// The domain is an ancestor of every ref, including itself. A ref is never its own
		// descendant otherwise, because the ancestor must have strictly fewer names.
		if (ancestor.isDomainRef())
			return true;
		if (ancestor.isResourceRef())
			return false;
		if (ancestor.names.length >= names.length)
			return false;

		for (int i = 0; i < ancestor.names.length; i++) {
			if (!names[i].equals(ancestor.names[i]))
				return false;
		}
		return true;
	}

	/**
	 * Returns a unique String that identifies this ref.
	 * <p>
	 * WARNING: This String is not very readable - use {@link #toString}
	 * for a readable String.
	 * <p>
	 * @see #parseGlobalName
	 */
	public String getGlobalName() {
		// Escaping: a literal '$' is doubled and each '/' becomes a single '$'. For example, type
		// "X" with full name "p/a$b" gives "X$p$a$$b". parseGlobalName2 turns "$$" back into a
		// literal '$'.
		return typeId + '$' + fullname.replace("$", "$$").replace(Ref.SEPARATOR_CHAR, '$');
	}

	/**
	 * Converts a Global Name to a Ref.
	 * Use only with global names constructed with the older
	 * version of getGlobalName.
	 */
	public static Ref parseGlobalNameOld(String globalName) {
		if (globalName == null)
			return null;

		String sep = null;
		// When both ':' and '$' appear, '$' is the separator. In the old format "$$" stood for a
		// '/' inside a name, so it is swapped for '/' before splitting and swapped back to '$'
		// afterwards.
		if (globalName.indexOf('$') != -1 && globalName.indexOf(':') != -1) {
			sep = "\\$";
		} else if (globalName.indexOf(':') != -1) {
			sep = ":";
		} else if (globalName.indexOf('$') != -1) {
			sep = "\\$";
		} else {
			throw new IllegalArgumentException(ConfigText.INVALID_GLOBAL_NAME_NO_SEPARATOR.toString(new Object[]{globalName}));
		}
		String[] two = globalName.split(sep, 2);
		if (two.length != 2)
			throw new IllegalArgumentException(ConfigText.INVALID_GLOBAL_NAME.toString(new Object[]{globalName}));

		String decodedname = two[1];
		decodedname = decodedname.replace("$$", "/");
		String[] names = decodedname.split(sep);
		for (int i = 0; i < names.length; i++) {
			names[i] = names[i].replace("/", "$");
		}
		return new Ref(two[0], names);
	}

	/**
	 * Converts a Global Name to a Ref.
	 * Global Name is constructed by appending the names of all
	 * Refs in the ref tree, separated by $.
	 * Global Name corresponding to this Ref can be obtained
	 * using {@link Ref#getGlobalName}.
	 * Here's an example of a valid Global Name:
	 * <pre>
	 * StatementClass$GIP$section1$section2$section3
	 * </pre>
	 * Note that this method reuses GlobalName to Ref mapping
	 * to improve performance.
	 */
	public static Ref parseGlobalName(String globalName) {
		// Attempt to get the Ref from map and if
		// found return from here itself
		synchronized(GLOBAL_NAME_TO_REF_MAP){
			Ref ref = GLOBAL_NAME_TO_REF_MAP.get(globalName);
			if(ref != null){
				return ref;
		}
		}

		// Not cached yet: parse outside the lock.
        Ref ref;
		ref = parseGlobalName2(globalName);

		// put the newly computed Ref object into the map,
		// clearing the map first when it has grown too large
		synchronized(GLOBAL_NAME_TO_REF_MAP){
			// When the cache grows past its limit it is cleared wholesale rather than evicted
			// entry by entry. This keeps its size bounded at about 10001 entries.
			if(GLOBAL_NAME_TO_REF_MAP.size() > GLOBAL_NAME_TO_REF_MAP_MAX_SIZE) {
				GLOBAL_NAME_TO_REF_MAP.clear();
			}
			GLOBAL_NAME_TO_REF_MAP.put(globalName, ref);
		}

		return ref;
	}

	private static Ref parseGlobalName2(String globalName) {
		String[] parts = split(globalName, '$');
		if (parts.length == 1)
			throw new IllegalArgumentException(ConfigText.INVALID_GLOBAL_NAME.toString(new Object[]{globalName}));

		String type = parts[0];
		String[] names = new String[parts.length - 1];
		for (int i = 1; i < parts.length; i++) {
			names[i - 1] = parts[i];
		}
		return new Ref(type, names);
	}

	private static String[] split(String s, char sep) {
		int numParts = 0;
		char[] sc = new char[s.length()];
		s.getChars(0, s.length(), sc, 0);
		final char sepReplacement = (char)1;
		int specialEncodingsFound = 0;
		// The first pass scans right to left. Each "$$" pair counts as one escaped '$' and is
		// consumed as a unit, and any other '$' separates parts. Parts are one more than the
		// separators. For "X$p$a$$b" this gives 3 parts and 1 escape.
		for (int i = sc.length - 1; i >= 0; i--) {
			if (sc[i] == sep) {
				if (i > 0 && sc[i - 1] == sep) {
					specialEncodingsFound++;
					i--;
				} else {
					numParts ++;
				}
			}
		}
		numParts ++;

		if (specialEncodingsFound > 0) {
			char[] tmp = new char[sc.length - specialEncodingsFound];
			int count = tmp.length;
			// The escapes are collapsed right to left into a shorter array. Each "$$" becomes the
			// placeholder char 1 so the split pass does not treat it as a separator. The
			// placeholder is turned back into '$' while splitting.
			for (int i = sc.length - 1; i >= 0; i--) {
				if (sc[i] == sep && i > 0 && sc[i-1] == sep) {
					tmp[--count] = sepReplacement;
					i--;
				} else {
					tmp[--count] = sc[i];
				}
			}
			sc = tmp;
		}

		String[] parts = new String[numParts];
		int partCount = 0;
		int previousSeparatorIndex = -1;
		for (int i = 0; i < sc.length; i++) {
			if (sc[i] == sep) {
				int partLen = i - previousSeparatorIndex - 1;
				String part = new String(sc, previousSeparatorIndex + 1, partLen);
				parts[partCount++] = part;
				previousSeparatorIndex = i;
			} else if (sc[i] == sepReplacement) {
				sc[i] = sep;
			}
		}
		// The text after the last separator is the final part. With no separator it is the whole
		// string, which parseGlobalName2 rejects.
		String part = new String(sc, previousSeparatorIndex + 1, sc.length - previousSeparatorIndex - 1);
		parts[partCount++] = part;
		return parts;
	}

	public String toString() {
		return typeId + " " + fullname;
	}

	// ensure that Ref hashcode is not the same as Stringified hashcode
	private static final int HASH_MULTIPLIER = 29; // prime > 11
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (! (o instanceof Ref))
			return false;

		Ref ref = (Ref) o;
        // Both typeIds are interned by the constructors and by readResolve, so identity means
        // equality here.
        if (typeId != ref.typeId) {  // this should not need typeId.equals()
			return false;
        }
		if (!fullname.equals(ref.fullname))
			return false;
		return true;
	}

	public int hashCode() {
		// The value 0 means "not yet computed". A ref whose hash really is 0 is simply recomputed
		// each time. The field is transient and is rebuilt after deserialization.
		if (this.hash == 0) {
			int hc = HASH_MULTIPLIER * typeId.hashCode();
			hc += fullname.hashCode();
			this.hash = hc;
		}

		return hash;
	}

	/**
	 * Refs are comparable because they are used to implement some
	 * SortedSets.
	 */
	public int compareTo(Object o) {
		if (!(o instanceof Ref))
			return -1;
		Ref ref2 = (Ref) o;
		// Do lexical comparison if either the refs are not resource refs.
		// This covers following cases:
		//  coco1: Domain Domain
		//  coco2: Domain Project
		//  coco3: Domain Folder
		//  coco4: Project Project
		//  coco5: Proejct Folder
		//  coco6: Folder Folder
		if (!this.isResourceRef && !ref2.isResourceRef) {
			// Make domain < everything else.
			int c = getNames().length - ref2.getNames().length;
			if (c != 0)
				return c;

			// If the name lengths are the same, compare by lexically
			String[] names1 = getNames();
			String[] names2 = ref2.getNames();

			for (int i = 0; i < names1.length; i++) {
				c = names1[i].compareTo(names2[i]);
				if (c != 0)
					return c;
			}

			return 0;
		}

		// At least one is a resource ref. Compare the locations first:
		// the parent for a resource ref, the ref itself otherwise.

		Ref loc1 = isResourceRef ? getParentRef() : this;
		Ref loc2 = ref2.isResourceRef ? ref2.getParentRef() : ref2;
		int c = loc1.compareTo(loc2);
		if (c != 0)
			return c;

		// We get here if (a) both are refs, but we parents are the same or (b) only one is a ref,
		// but both paths are the same. In detail, we get here for the following comparisons:
		//  coco7:  Ref Ref
		//  coco8:  Ref Domain
		//  coco9:  Ref Project
		//  coco10: Ref Folder
		//  coco11: Domain Ref
		//  coco12: Project Ref
		//  coco13: Folder Ref

		if (isResourceRef && ref2.isResourceRef) {
			// refs colliding on their parent but one is LocationDataRef
			// and the other is not are never equal.
			// The LocationDataRef is sorted first
			if (isLocationDataRef() && !ref2.isLocationDataRef())
				return -1;

			if (!isLocationDataRef() && ref2.isLocationDataRef())
				return 1;

			// refs colliding on their parent and both are LocationDataRef
			// are sorted by local name
			if (isLocationDataRef() && ref2.isLocationDataRef())
				return getLocalName().compareTo(ref2.getLocalName());

			c = getLocalName().compareTo(ref2.getLocalName());
			// refs colliding on their parent and local names are not same
			if (c != 0)
				return c;
			// these are a Ref both of which have the same name.
			// We have to compare resource types
			return typeId.compareTo(ref2.typeId);
		}

		// Ref goes first for coco9 and coco10
		if (isResourceRef && !ref2.isResourceRef)
			return 1;

		// ref goes first for coco13
		if (!isResourceRef && ref2.isResourceRef)
			return -1;

		// Shouldn't happen since we already check in the compare statement
		// that at least one is a Ref, but just in case...
		throw new IllegalStateException();
	}

	public Object readResolve() {
		// Deserialization skips the constructors, so typeId must be interned again before any '=='
		// check. A deserialized domain ref collapses to the DOMAIN singleton.
		typeId = intern(typeId);
        if (typeId == DOMAIN_REF)
			return DOMAIN;
		return this;
	}

	/**
	 * Maps a Ref from one location to another. For example, if
	 * the Ref was /default/foo/bar and was mapped from
	 * /default/foo to /newproject/bar, the result would be
	 * /newproject/bar/bar.
	 * <p>
	 * Note that this mapping does not indicate whether the
	 * path exists.
	 *
	 * @return The mapped ref.
	 * @throws IllegalArgumentException  if this is not a descendant of
	 * the source, or the mapped names are not valid.
	 */
	public Ref map(Ref sourceLocation, Ref targetLocation) throws IllegalArgumentException {
		if (sourceLocation.equals(this))
			return targetLocation;

		if (!isDescendantOf(sourceLocation))
			throw new IllegalArgumentException(ConfigText.INVALID_MAP.toString(new Object[]{this, sourceLocation}));

		// The length is this ref's names, minus the source prefix, plus the target prefix. For
		// example, default/foo/bar mapped from default/foo to newproject/bar gives 3 - 2 + 2 = 3
		// names.
		String[] names = new String[this.names.length + targetLocation.names.length - sourceLocation.names.length];
		int index = 0;
		for (int i = 0; i < targetLocation.names.length; i++) {
			names[index++] = targetLocation.names[i];
		}
		for (int i = sourceLocation.names.length; i < this.names.length; i++) {
			names[index++] = this.names[i];
		}

		Ref result = new Ref(this.typeId, names);
		// Location data refs have a fixed local name for each kind of location. A mapped one is
		// rebuilt from its new parent so that its name matches that parent's kind.
		if (result.isLocationDataRef())
			result = Ref.makeLocationDataRef(result.getParentRef());

		return result;
	}


	/**
	 * Create a Ref for a location from the string representation of
	 * that location (a valueof the location without the schema).
	 * @return Location Ref
	 */
	public static Ref makeLocationRef(String location) {
		if (location == null) {
			throw new NullPointerException("location");
		}

		String[] names = getNames(location);

		if (names == null || names.length == 0) {
			throw new IllegalArgumentException(ConfigText.EMPTY_LOCATION.get());
		}

		// The first segment is always the project. Every later segment becomes a nested folder, so
		// each segment is validated as a project or folder name.
		Ref parentRef = makeProjectRef(names[0]); // create project

		for (int i = 1; i < names.length; ++i) {
			parentRef = makeFolderRef(parentRef, names[i]); // create folders
		}

		return parentRef;
	}

	/**
	 * Creates a LocationDataRef for given Location
	 * @param location a project or folder ref
	 * @return the location data ref
	 */
	public static Ref makeLocationDataRef(Ref location) {
		assert (location.isProjectRef() || location.isFolderRef());
		if (location.isProjectRef())
			return makeResourceRef(LOCATION_DATA_TYPE, location, PROJECT_DATA_LOCAL_NAME);
		return makeResourceRef(LOCATION_DATA_TYPE, location, FOLDER_DATA_LOCAL_NAME);
	}

	public static Ref makeProjectRef(String projectName) {
		return new Ref(Ref.PROJECT_REF, Ref.DOMAIN, projectName);
	}

	public static Ref makeFolderRef(Ref parent, String folderName) {
		return new Ref(Ref.FOLDER_REF, parent, folderName);
	}

	/**
	 * Create a Ref from its parts.
	 */
	public static Ref makeRef(String typeId, Ref parent, String localname) {
		return new Ref(typeId, parent, localname);
	}

    public static Ref makeRef(String typeId, String[] names) {
        return new Ref(typeId, names);
    }

	/**
	 * Create a Resource Ref with the given name directly off the domain
	 * @param typeId the typeid of this resource ref
	 * @param name the name of the resource
	 */
    public static Ref makeSimpleTypeRef(String typeId, String name) {
        return new Ref(typeId, name);
    }

    public static Ref makeResourceRef(String resourceType, Ref projectOrFolderRef, String resourceName) {
        return new Ref(resourceType, projectOrFolderRef, resourceName)
	;
    }

	/**
	 * Get the Ref for the domain. Same as {@link #DOMAIN}
	 */
	public static Ref getDomainRef() {
		return DOMAIN;
	}

	/**
	 * Split a string like "names/can/be/split/like/this" into an array.
	 */
	public static String[] getNames(String fullName) {
		return fullName.split(SEPARATOR_CHAR_PATTERN);
	}

	/**
	 * If the name is invalid, appends a reason to resultMsg and returns false</br>
	 * Otherwise, returns true. </br>
	 *
	 * @param resultMsg a string buffer where the validation handler adds an explanation when validation fails.
	 * @param name the Ref part to validate.
	 * @param locale the locale to use when returning validation failures. Uses default if null.
	 * @return if the name is an acceptable name to use in a domain name.
	 */
	public static boolean validateProjectOrFolderPart(StringBuilder resultMsg, String name, Locale locale) {
		return validateProjectOrFolderPart(resultMsg, name, locale, null);
	}

	/**
	 * If the name is invalid, appends a reason to resultMsg and returns false</br>
	 * Otherwise, returns true. </br>
	 *
	 * @param resultMsg a string buffer where the validation handler adds an explanation when validation fails; may be null.
	 * @param name the Ref part to validate.
	 * @param locale the locale to use when returning validation failures. Uses default if null.
	 * @param scratchpad a character array used as scratchpad space; replaced when null or too short.
	 * @return if the name is an acceptable name to use in a domain name.
	 */
	private static boolean validateProjectOrFolderPart(StringBuilder resultMsg, String name, Locale locale, char[] scratchpad) {

		if (name == null) {
			if (resultMsg != null)
				resultMsg.append(ConfigText.REF_NULL_NAME.get(locale));
			return false;
		}

		// The empty check and the length cap are made before the charAt calls.
		if (name.length() == 0) {
			if (resultMsg != null)
				resultMsg.append(ConfigText.REF_EMPTY_NAME.get(locale));
			return false;
		}

		if (name.length() > Ref.MAX_FOLDER_OR_PROJECT_PART_LENGTH) {
			if (resultMsg != null)
				resultMsg.append(ConfigText.REF_LOCATION_NAME_TOO_LONG.get(locale, new Object[]{ name, Integer.valueOf(MAX_FOLDER_OR_PROJECT_PART_LENGTH) }));
			return false;
		}

		if (name.charAt(0) == ' ' || name.charAt(name.length() - 1) == ' ') {
			if (resultMsg != null)
				resultMsg.append(ConfigText.REF_RESOURCE_SPACES.get(locale, new Object[]{ name }));
			return false;
		}

		// Folder and project names may not end with a period.

		if (name.charAt(name.length() - 1) == '.') {
			if (resultMsg != null)
				resultMsg.append(ConfigText.REF_RESOURCE_SPACES.get(locale, new Object[]{ name }));
			return false;
		}

		int len = name.length();
		if (scratchpad == null || scratchpad.length < len)
			scratchpad = new char[len];

		name.getChars(0, len, scratchpad, 0);

		for (int i = 0; i < len; i++) {
			char c = scratchpad[i];
			if ((c >= 'a' && c <= 'z') || (c >= 'A'
					&& c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '_' || c == '-' || c == ' ' || c == '.')
				continue;

			// The code point is used rather than the char, so that supplementary characters are
			// classified as a whole. The character's low surrogate is then skipped below.
			int cp = Character.codePointAt(scratchpad, i);
			if (!Character.isJavaIdentifierPart(cp) && Character.getType(cp) != Character.DASH_PUNCTUATION
					&& Character.getType(cp) != Character.SPACE_SEPARATOR) {

				if (resultMsg != null)
					resultMsg.append(ConfigText.REF_LOCATION_INVALID_CHAR.get(locale, new Object[]{ name, new String(new int[] {cp}, 0, 1) }));
				return false;
			}
			// Have to skip the second part of a surrogate pair. A codepoint can be represented by more than one character. Check the doc for codePointAt
			if (Character.isHighSurrogate(c)) i++;
		}

		return true;
	}

	/**
	 * If the name is invalid, appends a reason to resultMsg and returns false</br>
	 * Otherwise, returns true. </br>
	 *
	 * @param resultMsg a string buffer where the validation handler adds an explanation when validation fails.
	 * @param name the Ref part to validate.
	 * @param locale the locale to use when returning validation failures. Uses default if null.
	 * @return if the name is an acceptable name to use in a domain name.
	 */
	public static boolean validateResourceLocalNamePart(StringBuilder resultMsg, String name, Locale locale) {
		if (name == null) {
           resultMsg.append(ConfigText.REF_NULL_NAME.get(locale));
           return false;
        }

        if (name.trim().length() == 0) {
           resultMsg.append(ConfigText.REF_EMPTY_NAME.get(locale));
           return false;
        }

		// The path separator is not allowed in a local name.
		if (name.indexOf(SEPARATOR_CHAR) != -1) {
			 resultMsg.append(ConfigText.REF_RESOURCE_INVALID_CHAR.get(locale, new Object[]{ name, Character.valueOf(SEPARATOR_CHAR) }));
        	 return false;
        }

		// Doesn't start or end with a space.
		if (name.charAt(0) == ' ' || name.charAt(name.length() - 1) == ' ') {
			resultMsg.append(ConfigText.REF_RESOURCE_SPACES.get(locale, new Object[] {name}));
            return false;
		}

        return true;
	}


    /**
    * Validate a Project or Folder part of the full name
    */
    public static void _assertValidProjectOrFolderPart(String name) throws IllegalArgumentException {
        StringBuilder b = new StringBuilder();
        boolean isValid = validateProjectOrFolderPart(b, name, null);
        if (!isValid) {
            throw new IllegalArgumentException(b.toString());
        }
    }

    /**
    * Validate a local name part of the full name.
    */
    public static void _assertValidLocalNamePart(String name) throws IllegalArgumentException {
		StringBuilder b = new StringBuilder();
        boolean isValid = validateResourceLocalNamePart(b, name, null);
        if (!isValid) {
            throw new IllegalArgumentException(b.toString());
        }
    }

	private static void _assertValidProjectOrFolderPart(String name, char[] scratchpad) throws IllegalArgumentException {

		// Validation first runs without a message buffer on the common success path. The message
		// is built only on failure, by running the check a second time.
		if (!validateProjectOrFolderPart(null, name, null, scratchpad)) {
			StringBuilder b = new StringBuilder();
			validateProjectOrFolderPart(b, name, null, scratchpad);
			throw new IllegalArgumentException(b.toString());
		}
	}


	/**
	 * Return the local name part of a Ref's full name.
	 */
	public static String getLocalNamePart(String fullName) {
		int index = fullName.lastIndexOf(SEPARATOR_CHAR);
		if (index == -1)
			throw new IllegalArgumentException(ConfigText.INVALID_NAME_NOT_HIERARCHICAL.toString(new Object[]{fullName}));

		return fullName.substring(index + 1);
	}

	/**
	 * Return the parent name part of a resource Ref.
	 */
	public static String getParentNamePart(String fullName) {
		int index = fullName.lastIndexOf(SEPARATOR_CHAR);
		if (index == -1)
			throw new IllegalArgumentException(ConfigText.INVALID_NAME_NOT_HIERARCHICAL.toString(new Object[]{fullName}));

		return fullName.substring(0, index);
	}

	/**
	 * Sort a List containing Refs.
	 */
	public static void sort(List<Ref> refList) {
		Collections.sort(refList);
	}

	/**
	 * Take a set of Refs and narrow it to a subset that matches some
	 * filter. All the refs in the result are either descended from
	 * some ref in the filter or are in the filter.
	 *
	 * @param initialSet The set of Refs to narrow. If null, the reduced
	 * filter is returned.
	 * @param filter The set of Refs to filter with. If null, the same
	 * set is returned
	 * @return If no filter was given the same set is returned. Otherwise
	 * a new Set is returned.
	 */
	public static Set<Ref> narrowRefs(Set<Ref> initialSet, Set<Ref> filter) {
		if (filter == null)
			return initialSet;

		// The filter and initial set are copied before reduction, so the caller's sets are never
		// modified.
		filter = new HashSet<Ref>(filter);
		removeMoreSpecific(filter);

		if (initialSet == null)
			return filter;

		initialSet = new HashSet<Ref>(initialSet);
		removeMoreSpecific(initialSet);

		HashSet<Ref> result = new HashSet<Ref>();
		Iterator<Ref> i = initialSet.iterator();
		while (i.hasNext()) {
			Ref ref1 = i.next();
			Ref narrowedRef = null;
			Iterator<Ref> i2 = filter.iterator();
			while (i2.hasNext()) {
				Ref ref2 = i2.next();
				// For each pair, the more specific ref is kept: the filter ref when it is inside
				// or equal to the initial ref, or the initial ref when it is inside the filter
				// ref.
				if(ref2.equals(ref1)) {
					narrowedRef = ref2;
				}
				else if (ref2.isDescendantOf(ref1))
					narrowedRef = ref2;
				else if (ref1.isDescendantOf(ref2))
					narrowedRef = ref1;

				if(narrowedRef != null) {
					result.add(narrowedRef);
				}
			}
		}

		return result;
	}

	/**
	 * Removes refs that have a more general ref in the set.
	 * <p>
	 * There are no guarantees as to which item of two resources that
	 * exist with the same name and different type is selected.
	 * <p>
	 * If the set has only resource refs, nothing is removed from the set.
	 */
	public static void removeMoreSpecific(Set<Ref> set) {
		boolean isAllResource = true;
		Iterator<Ref> i = set.iterator();
		while(i.hasNext()) {
			Ref ref = i.next();
			if(!ref.isResourceRef())
				isAllResource = false;
		}
		// if its all resource refs, nothing to do.
		if(isAllResource)
			return;

		// If it contains the domain, the domain alone covers everything.
		if (set.contains(DOMAIN)) {
			// The domain covers everything, so it becomes the only member.
			set.clear();
			set.add(DOMAIN);
			return;
		}

		i = set.iterator();
		while(i.hasNext()) {
			Ref ref1 = i.next();
			Iterator<Ref> i2 = set.iterator();
			while (i2.hasNext()) {
				Ref ref2 = i2.next();
				if (ref1 == ref2)
					continue;
				if (ref1.isDescendantOf(ref2)) {
					// The outer iterator removes the current element and then breaks out of the
					// inner loop. The inner iterator is not used again after the removal.
					i.remove();
					break;
				}
			} // for i2
		} // for i
	}

	/**
	 * Returns the relative path between two refs. This method detects when
	 * the refs are in common subfolders and uses "..", "../..", etc. to
	 * define the relative path.
	 */
	public static String relativize(Ref source, Ref dest) {
		// Only the parents' names are compared, so the result is a path from the source's location
		// to the destination. For example, p/a/x to p/b/y gives "../b/y".
		String[] srcFolders = source.getParentRef().getNames();
		String[] destFolders = dest.getParentRef().getNames();

		// find the number of common path segments at the beginning
		int count = 0;
		for (String folder : srcFolders) {
			if (count < destFolders.length && folder.equals(destFolders[count])) {
				count++;
			} else {
				break;
			}
		}

		StringBuilder sb = new StringBuilder();
		// an ".." for each path segment down from the common segment
		for (int j = 0; j < srcFolders.length - count; j++) {
			sb.append("../");
		}
		// the remaining path segments of the destination
		for (int j = count; j < destFolders.length; j++) {
			sb.append(destFolders[j]).append("/");
		}
		// the local name
		sb.append(dest.getLocalName());

		return sb.toString();
	}

	// Interns type ids through a copy-on-write map so that they
	// can be compared with '=='.
	private static String intern(String str) {
		// Type ids are interned so the class can compare them with '=='. The map is copy-on-write:
		// reads take no lock and only see a fully built map, while writers copy it under
		// INTERN_TYPEIDS_LOCK. Two threads may both publish a copy and one copy can drop the
		// other's entry. That is harmless, because String.intern() returns the same instance
		// either way.
		String intern = INTERN_TYPEIDS_MAP.get(str);
		if (intern == null) {
			Map<String,String> newmap;
			synchronized (INTERN_TYPEIDS_LOCK) {
				newmap = new HashMap<String,String>(INTERN_TYPEIDS_MAP);
				// Using String.intern() lets a type id added by one thread be '==' to the same id
				// added by another thread, even when their map copies race.
				intern = str.intern();
				newmap.put(intern, intern);
			}
			INTERN_TYPEIDS_MAP = newmap;
		}
		return intern;
	}

}
