package com.oracle.cie.common.util;

import com.oracle.cie.common.util.logging.LogFactory;
import com.oracle.cie.common.util.logging.LogWriter;
import com.oracle.cie.common.xml.stringsubs.Archive;
import com.oracle.cie.common.xml.stringsubs.ChangePair;
import com.oracle.cie.common.xml.stringsubs.ChangePairRef;
import com.oracle.cie.common.xml.stringsubs.Component;
import com.oracle.cie.common.xml.stringsubs.FileEntry;
import com.oracle.cie.common.xml.stringsubs.Group;
import com.oracle.cie.common.xml.stringsubs.GroupRef;
import com.oracle.cie.common.xml.stringsubs.MemberEntry;
import com.oracle.cie.common.xml.stringsubs.ModeType;
import com.oracle.cie.common.xml.stringsubs.StringsubsDefinition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLFilterImpl;
import org.xml.sax.helpers.XMLReaderFactory;

/**
A class that performs string substitutions within target files. It reads a
stringsubs configuration file (see stringsubs.xsd for its format) and does
these substitutions in the target files.

Execution is done in this order:
 - the <change-pair> elements are read into a HashMap. 
 - execution of a call to the execute method is the sum of one call to execute-component 
   for each unique component id specified (either on the -components argument to StringsubsEngine 
   on the command line or the comma-separated list argument to execute). 
 - each component contains 0 or more <group-ref> elements. Each of these triggers a call to
   execute-group with the given <group> id as argument.
 - each <group> element contains 0 or more <file-entry>, <archive> and <change-pair-ref> elements;
   a group without any <file-entry> or <archive>, or without any <change-pair-ref>, is skipped.
   The <change-pair-ref> elements will be resolved using the changepairMap.
 - each <file-entry> and <archive> is substituted with the resolved <change-pair-ref> list.
*/
public class StringsubsEngine {

    private static final Logger _log = Logger.getLogger(StringsubsEngine.class.getName());

    public static final String LOCAL_PART = "stringsubs-definition";
    public static final String NAMESPACE = "http://xmlns.oracle.com/cie/stringsubs";
    public static final String[] LEGACY_NAMESPACES = new String[] {
        "http://www.bea.com/ns/cie/64/stringsubs",
        "http://www.bea.com/weblogic/90/domain/stringsubs"
    };

    // Default location of stringsubs.xsd in resources
    public static final String DEFAULT_SCHEMA = 
        StringsubsDefinition.class.getPackage().getName().replace(".", "/") + "/stringsubs.xsd";

    private static final String   ASTERISK              = "*";                // wild card, not allowed in archive or member-entry names
    private static final String   COMMA                 = ",";

    private InputStream _configInputStream = null; // stringsubs configuration
    private String      _schemaPath = null;            // e.g. stringsubs.xsd
    private InputStream _schemaInputStream = null;     // stringsubs schema
    private String      _uri = null;
    private StringsubsDefinition _root = null;
    private Object _rootObject = null;
    private HashMap<String, BeforeAfterPair> _changePairsMap = null;
    private List<String> _fileNameList = null;
    private HashMap<String, String> _backedupFiles = new HashMap<String, String>();
    private StringSubstitutionUtility.CallBack _callBack = null;
    private IoBridge _ioBridge = new IoBridgeImpl();

    /**
     * Constructor
     * 
     * @param in The input stream
     * @param uri An optional URI for the namespace
     * @throws StringsubsEngineException
     */
    public StringsubsEngine(InputStream in, String uri)
    throws StringsubsEngineException {
        if (in == null) {
            throw new StringsubsEngineException("InputStream is null");
        }
        initialize(DEFAULT_SCHEMA, in, uri);
    }

    /**
     * Constructor
     * 
     * @param configPath The path of the file to parse
     * @throws StringsubsEngineException 
     */
    public StringsubsEngine(String configPath) throws StringsubsEngineException {
        this(configPath, null);
    }

    /**
     * Constructor
     * 
     * @param configPath The path of the file to parse
     * @throws StringsubsEngineException 
     */
    public StringsubsEngine(String configPath, IoBridge bridge)
    throws StringsubsEngineException {
        if (bridge != null) {
            _ioBridge = bridge;
        }
        try {
            // Load stringsubs configuration file as resource, if possible
            InputStream in = StringsubsEngine.class.getClassLoader().getResourceAsStream(configPath);
            if (in == null) {
                _log.fine("Cannot load stringsubs configuration file " + configPath +
                          " as resource");
                in = _ioBridge.getInputStream(configPath);  
                _log.fine("Loaded stringsubs configuration file " + configPath);
            }
            initialize(DEFAULT_SCHEMA, in, null);
        } catch (FileNotFoundException fnfe) {
            _log.fine("Cannot find stringsubs configuration file " + configPath);
            throw new StringsubsEngineException(fnfe);
        } catch (Exception e) {
            _log.fine("Problem with configuration file " + configPath + ": " + e.toString());
            throw new StringsubsEngineException(e);
        }
    }

    /**
     * Constructor
     * 
     * @param root The root definition object
     * @throws StringsubsEngineException 
     */
    public StringsubsEngine(StringsubsDefinition root)
    throws StringsubsEngineException {
        this(root, null);
    }

    /**
     * Constructor
     * 
     * @param root The root definition object
     * @throws StringsubsEngineException 
     */
    public StringsubsEngine(StringsubsDefinition root, IoBridge bridge)
    throws StringsubsEngineException {
        if (bridge != null) {
            _ioBridge = bridge;
        }
        _schemaPath = DEFAULT_SCHEMA;
        _root = root;
        _rootObject = new JAXBElement<StringsubsDefinition>(
            new QName(StringsubsEngine.NAMESPACE, StringsubsEngine.LOCAL_PART),
            StringsubsDefinition.class,
            root
        );
    }

    /**
     * Constructor
     * 
     * @param schemaPath The path to the schema.xsd
     * @param inputStream The input stream
     * @param uri Set the namespace
     * @throws StringsubsEngineException
     */
    private StringsubsEngine(
        String schemaPath,
        InputStream inputStream,
        String uri 
    ) throws StringsubsEngineException {
        initialize(schemaPath, inputStream, uri);
    }

    /**
     * Set up backup for string file substitution.
     *
     * @param backupLocation backup destination directory
     * @param root the top level directory which is to be stripped
     *             from the directory structure of files to be backed
     *             up before creating the top backup directory. It is
     *             a prefix of the original file.
     */
    public void setFileBackups(final File backupLocation, final String root) {
        setFileBackups(backupLocation.getPath(), root);
    }

    public void setFileBackups(final String backupLocation, final String backupPrefix) {
        if (backupLocation != null) {
            // The callback keeps state between calls: beforeFileRead records the source,
            // contentModified records whether it changed, and beforeFileWrite backs up the
            // original only when it changed. This relies on the utility calling them in that order
            // for each file. Because the fields are shared, one callback instance must not be used
            // for concurrent substitutions.
            _callBack = new StringSubstitutionUtility.CallBackAdapter() {
                boolean _modified = false;
                String _origFile;

                @Override
                public void beforeFileRead(String origFile) {
                    _origFile = origFile;
                }

                @Override
                public void contentModified(boolean dirtyFlag) {
                    _modified = dirtyFlag;
                }

                @Override
                public void beforeFileWrite(String destFile) {
                    String backupFile = null;
                    try {
                        if (_modified) {
                            if (!_ioBridge.exists(backupLocation)) {
                                _ioBridge.mkdirs(backupLocation);
                            }
                            // The backup path mirrors the original's canonical path under
                            // backupLocation, minus the prefix when it matches. For example,
                            // original /u01/app/cfg/a.xml with prefix /u01/app gives
                            // <backupLocation>/cfg/a.xml.
                            String backupPath = _ioBridge.getCanonicalPath(_origFile);
                            if (backupPrefix != null) {
                               String canonicalPrefix = _ioBridge.getCanonicalPath(backupPrefix);
                               // The prefix is compared as a plain string, so a prefix of /u01/ap
                               // also strips /u01/app/..., leaving "p/cfg/a.xml".
                               if (backupPath.startsWith(canonicalPrefix)) {
                                  backupPath = backupPath.substring(canonicalPrefix.length());
                               } 
                            }
                            // Colons are replaced so that a Windows drive letter such as C:
                            // becomes an ordinary path segment, C_, under the backup directory.
                            backupPath = backupPath.replaceAll(":", "_");
                            backupFile = _ioBridge.resolve(backupLocation, backupPath);
                            _log.fine("Backup up file before substitution from " +
                                      _origFile + " to " + backupFile);
                            // An earlier backup at the same path is overwritten, so after repeated
                            // runs the backup holds the content from just before the most recent
                            // change.
                            if (_ioBridge.exists(backupFile)) {
                                _ioBridge.delete(backupFile);
                            }
                            _ioBridge.copyFile(_origFile, backupFile);
                            _backedupFiles.put(_ioBridge.getCanonicalPath(_origFile), _ioBridge.getCanonicalPath(backupFile));                            
                        }
                    } catch (IOException e1) {
                        _log.log(Level.WARNING,
                                 "Failed to backup file from " + _origFile +
                                 " to " + backupFile +
                                 " before string substitution.", e1);
                    }
                }
            };
        } else {
            // A null location turns backups off for later execute calls; files already recorded in
            // _backedupFiles stay recorded.
            _callBack = null;
        }
    }

    /**
     * Initializes the object.
     * 
     * @param schemaPath The path to the schema.xsd
     * @param inputStream The input stream
     * @param uri Set the namespace
     * @throws StringsubsEngineException
     */
    private void initialize(
        String schemaPath, 
        InputStream inputStream, 
        String uri 
    ) throws StringsubsEngineException {
        _schemaPath = schemaPath;
        _configInputStream = inputStream;
        _uri = uri;
        try {
            // Load stringsubs schema file as resource, if possible
            _schemaInputStream = 
                StringsubsEngine.class.getClassLoader().getResourceAsStream(schemaPath);
            if (_schemaInputStream == null) {
                _log.fine("Cannot load stringsubs schema file " + schemaPath + " as resource");
                _schemaInputStream = _ioBridge.getInputStream(schemaPath);  
                _log.fine("Loaded stringsubs schema file " + schemaPath);
            }
        } catch (FileNotFoundException fnfe) {
            _log.severe("Cannot find stringsubs schema file " + schemaPath);
            throw new StringsubsEngineException(fnfe);
        } catch (Exception e) {
            _log.severe("Problem with stringsubs schema file " + schemaPath + ": " + e.toString());
            throw new StringsubsEngineException(e);
        }

        // Validation also unmarshals the configuration into _root.
        if (!isValid()) {
            throw new StringsubsEngineException("Validation failed for stringsubs specification using schema " + _schemaPath);
        }
    }

    /**
     * Do stringsubs.
     *
     * @param objectStore a potentially non-null IObjectStore to use for substitution
     * @return true if successful, false if not
     */
    public boolean execute(
        IObjectStore objectStore
    ) {
        return execute(objectStore, (String)null);
    }

    /**
     * Do stringsubs.
     *
     * @param ostoreNamespace a namespace used to retrieve an IObjectStore to 
     *        use for substitution
     * @return true if successful, false if not
     */
    public boolean execute(
        String ostoreNamespace,
        String components
    ) {
        IObjectStore objectStore = ObjectStoreManager.getObjectStore(ostoreNamespace);
        return execute(objectStore, components);
    }

    /**
     * Do stringsubs.
     * 
     * @param components a comma-separated list of <component id="foo"> to use. If this arg is null
     *        or empty, use the first component.
     * @param objectStore a potentially non-null IObjectStore to use for substitution
     * @return true if successful, false if not
     */
    public boolean execute(
        IObjectStore objectStore,
        String components
    ) {

        // The list of modified files is reset before the null check, so it is empty rather than
        // left over when execution is skipped.
        _fileNameList = new ArrayList<String>();
        if (_root == null) {
            _log.severe("Stringsubs execution skipped because _root is null");
            return false;
        }
        _log.fine("Entering execute, components=" + components +
                  " name=" + _root.getName());

        // This is a system property flag; a failure to dump the definition is ignored so that
        // logging can never stop execution.
        boolean dumpStringsubsDefinition = Boolean.getBoolean("cie.log.stringsubs.definition");
        if (dumpStringsubsDefinition) {
            try {
                write (_rootObject, new LogWriter(_log, Level.FINE));
            } catch (Exception e) {
            }
        }

        // This method can be called from outside applications, so the calling
        // application needs to pass in an ostore.
        if (objectStore == null) {
            _log.warning("objectStore is null");
        }

        // The map is rebuilt on every execute, so pairs added with addChangePair and changes in
        // the object store take effect on the next call, and getOutputProps reflects the most
        // recent one.
        buildChangePairsMap(objectStore);

        boolean ret = true;
        // Each comma-separated id runs in turn and all of them run even after one fails; an empty
        // or null list runs only the first component.
        if (components != null && components.length() != 0) {
            StringTokenizer st = new StringTokenizer(components, COMMA);
            while (st.hasMoreTokens()) {
                // A blank token, as in "a,,b", is never produced by StringTokenizer, but " , "
                // yields an empty id after trim, and an empty id also selects the first component.
                if (!executeComponent(objectStore, st.nextToken().trim())) {
                    ret = false; 
                }
            }
        } else {
            ret = executeComponent(objectStore, null);
        }
            
        _log.fine("number of files modified by execute: " + _fileNameList.size());
        return ret;
    }
    
    /**
     * get list of files modified by execute;
     * will be valid after execute is called.
     */
    public List<String> getFileNameList() {
        return _fileNameList;
    }
    
    /**
     * Add a <change-pair> element. If the id was used already,
     * the existing <change-pair> is kept and nothing is added.
     *
     * @param id id of this <change-pair> element
     * @param before value to substitute match before
     * @param after value to substitute match with
     * @param groupId if not null, add a <change-pair-ref> element (using id) to the
     *        <group> element with this id; if null, add it to every <group> element
     */
    public void addChangePair(String id, String before, String after, String groupId) {
        if (id == null || id.length() == 0) {
            return;
        }

        _log.fine("addChangePair id=" + id + " before=" + before +
                  " after=" + after);

        // check and see if this change pair is already defined with this id
        List<ChangePair> pairList = _root.getChangePair();
        for (ChangePair pair : pairList) {
            if (id.equals(pair.getId())) {
                _log.fine("<change-pair id=\"" + id + "\"/> already exists, therefore not adding it");
                return;
            }
        }

        // add the new ChangePair
        ChangePair pair = new ChangePair();
        pair.setId(id);
        pair.setBefore(before);
        pair.setAfter(after);
        _log.fine("Add <change-pair id=\"" + id + "\" before=\"" + before + "\" " +
                  "after=\"" + after + "\"/> to stringsubs-definition " +
                  _root.getName());
        // The pair is added to the definition, not to _changePairsMap, so it is used only once
        // execute rebuilds the map. addChangePair needs a non-null _root and throws otherwise.
        _root.getChangePair().add(pair);

        // link the change pair into the component/group hierarchy
        List<Group> groupList = _root.getGroup();
        if (groupList == null || groupList.isEmpty()) {
            return;
        }
        // One ChangePairRef instance is shared by every matching group; changing it later, for
        // example its mode, affects all of them.
        ChangePairRef ref = new ChangePairRef();
        ref.setName(id);
        String s = "<change-pair-ref name=\"" + id + "\"/>";
        for (Group group : groupList) {
            // A groupId that matches no group links the pair nowhere, and it stays defined but
            // unused.
            if (groupId == null || groupId.equals(group.getId())) {
                group.getChangePairRef().add(ref);
                _log.fine("Add " + s + " to group \"" + group.getId() + "\"");
            }
        }
    }
    
    /**
     * execute the given component
     */
    private boolean executeComponent(IObjectStore objectStore, String componentId) {

        // Find the appropriate component.
        List<Component> componentList = _root.getComponent();
        Component component = null;
        if (componentId != null && componentId.length() != 0) {
            component = findComponentById(componentId);
        }
        else if (!componentList.isEmpty()) {
            component = componentList.get(0);
        }

        // An unknown component id returns true, so a misspelled id silently does nothing.
        if (component == null) {
            _log.warning("No <component> element found, id=" + componentId);
            // Not treated as an error
            return true;
        }

        return doComponent(objectStore, component);
    }

    /**
     * do the given component
     */
    private boolean doComponent(IObjectStore objectStore, Component component) {

        boolean ret = true;

        if (component == null) {
            _log.severe("doComponent called with null Component");
            return false;
        }

        List<GroupRef> refList = component.getGroupRef();
        for (GroupRef ref : refList) {
            String groupId = ref.getName();
            if (!doGroup(objectStore, groupId)) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * do the group with the given id (from stringsubs spec)
     */
    private boolean doGroup(IObjectStore objectStore, String groupId) {

        if (groupId == null || groupId.length() == 0) {
            _log.severe("doGroup called with undefined groupId");
            return false;
        }

        Group group = findGroupById(groupId);

        return doGroup(objectStore, group);
    }

    /**
     * do the given group
     */
    private boolean doGroup(IObjectStore objectStore, Group group) {

        boolean ret = true;

        if (group == null) {
            _log.severe("doGroup called with null Group");
            return false;
        }

        // Check that there is at least one <file-entry> or <archive> element.
        List<FileEntry> feList = group.getFileEntry();
        List<Archive> arList = group.getArchive();
        if ((feList == null || feList.isEmpty()) &&
            (arList == null || arList.isEmpty())) {
            _log.fine("No <file-entry> or < archive> elements for group " + group.getId() +
                " ... skipping stringsubs for this group");
            return true;
        }

        // Check that there is at least one <change-pair>.
        List<ChangePairRef> refList = group.getChangePairRef();
        if (refList == null || refList.isEmpty()) {
            _log.fine("No <change-pair-ref> elements for group " + group.getId() +
                " ... skipping stringsubs for this group");
            return true;
        }

        // Get the group mode. We will use this mode if an individual
        // <change-pair-@mode> does not contain a valid mode.
        String groupMode = null;
        ModeType modeType = group.getMode();
        if (modeType != null) {
            groupMode = modeType.value();
        }

        // Create a map of beforeString to afterString. 
        int size = refList.size();
        String groupId = group.getId();
        _log.fine("Preparing to execute stringsubs for group " + groupId);
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>(size);
        for (ChangePairRef ref : refList) {

            // Find the <change-pair> element referred to by this <change-pair-ref>.
            String name = ref.getName();
            String localMode = ref.getMode();
            if (localMode == null || localMode.length() == 0) {
                // Use the group mode if the change pair mode is not specified.
                localMode = groupMode;
            }
            BeforeAfterPair pair = _changePairsMap.get(name);
            if (pair == null) {
                _log.severe("<change-pair id=\"" + name +
                    "\"> is referenced by <group id=\"" + groupId + 
                    "\"> but not defined");
                ret = false;
                continue;
            }

            String beforeString = pair.getBefore();
            String afterString  = pair.getAfter();

            // modify afterString according to mode
            if ((localMode == null) || (localMode.length() == 0)) {
                ; // do nothing
            } else if (localMode.equalsIgnoreCase("forward")) {
                afterString = switchSlashes(afterString);
            } else if (localMode.equalsIgnoreCase("double")) {
                // Double mode first doubles each backslash and then escapes each colon. For
                // example C:\a becomes C\:\\a. Reversing the order would not change the result,
                // since neither step adds the other's character.
                afterString = addSlashes(afterString);
                afterString = escapeColons(afterString);
            } else if (localMode.equalsIgnoreCase("policy")) {
                // Policy mode replaces the platform separator, so on Unix it rewrites '/' and on
                // Windows '\'. For example, on Unix /u01/x becomes ${/}u01${/}x.
                afterString = bracketSlashes(afterString);
            } else {
                _log.warning("Unrecognized mode=\"" + localMode + "\"");
            }

            _log.fine("Considering <change-pair name=\""+ name +
                      "\" before=\""+ beforeString +"\" after=\""+
                      afterString + "\">");
            // The map is keyed by the before string, so two refs with the same before value keep
            // the later after value but the position of the first; a LinkedHashMap keeps reference
            // order for the substitution.
            map.put(beforeString, afterString);
        }

        // One undefined change-pair-ref skips the whole group, not just that pair, so no file in
        // the group is changed with an incomplete set of pairs.
        if (!ret) {
            _log.warning("Found error in <group id=\"" + groupId +
                      "\"> so skipping stringsubs for this group");
            return false;
        }

        // Substitute the specified <file-entry> and <archive> elements.
        _log.fine("Substituting files for group " + groupId);
        if (feList != null) {
            for (FileEntry fe : feList) {
                if (!doFileEntry(objectStore, fe, map)) {
                    ret = false;
                }
            }
        }
        if (arList != null) {
            for (Archive ar : arList) {
                if (!doArchive(objectStore, ar, map)) {
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * performs beforeString to afterString substitution on the specified file
     * 
     * @param fileEntry A <file-entry> element.
     * @param map A map of beforeString to afterString substitutions.
     * @return true if successful, false if not
     */
    private boolean doFileEntry(
        IObjectStore objectStore,
        FileEntry    fileEntry, 
        LinkedHashMap<String, String> map
    ) {
        boolean ret = true;
        String pathToken;

        // extract the value from the name attribute
        String name = fileEntry.getName();
        if (objectStore != null) {
            name = objectStore.substitute(name);
        }
        // The <file-entry name=""> attribute value can contain comma-separated
        // items. Loop through each one.
        StringTokenizer st = new StringTokenizer(name, COMMA);
        while (st.hasMoreTokens()) {
            pathToken = st.nextToken().trim();

            _log.fine("Considering <file-entry name=\"" + pathToken + "\">");

            // Get the list of paths.
            // For a regex entry, list the parent folder and match the file names
            // against the last path component; otherwise expand wild cards.

            String isRegex = fileEntry.getRegex();

            Vector<String> vfiles = new Vector<String>();
            // Boolean.getBoolean reads a system property named by the regex attribute rather than
            // parsing the attribute itself, so in practice only "yes", in any case, turns on regex
            // matching unless a system property with that name is set to true.
            if (Boolean.getBoolean(isRegex) || "yes".equalsIgnoreCase(isRegex)) {
                String parentDir = _ioBridge.getParent(pathToken);
                String expression = _ioBridge.getFileName(pathToken);

                if ((parentDir!=null) && _ioBridge.exists(parentDir))
                {
                    String[] fileList = _ioBridge.list(parentDir);
                    // Only the last path component is treated as a regular expression and must
                    // match a whole file name; the parent directory is taken literally. For
                    // example "/cfg/app.*\.xml" lists /cfg and keeps app1.xml and app-test.xml. An
                    // invalid expression throws PatternSyntaxException, which is not caught here.
                    Pattern pattern = Pattern.compile(expression);
                    for (String fileName : fileList) {
                        Matcher matcher = pattern.matcher(fileName);
                        if (matcher.matches()) {
                            String aFile = _ioBridge.resolve(parentDir, fileName);
                            // Regex matches that cannot be both read and written are dropped here;
                            // wild card matches from FileLister get no such check and fail later
                            // in substitution instead.
                            if (_ioBridge.exists(aFile) && _ioBridge.canRead(aFile) && _ioBridge.canWrite(aFile)) {
                                vfiles.add(aFile);
                            } else {
                                _log.fine("File "+aFile+" is skipped by string substitution because it does not exist or has insufficient read or write permission");
                            }
                        }
                    }
                }
                else
                {
                    // A regex entry whose parent folder is missing or has no parent is skipped and
                    // counts as success.
                    continue;
                }
            }
            else
            {
                FileLister fl = FileLister.getInstance(_ioBridge);
                vfiles = fl.getAllFilesAllowWildCardsStrings(pathToken);
            }

            if ((vfiles == null) || vfiles.isEmpty()) {
                _log.fine("No files found matching " + pathToken);
                continue;
            }

            Enumeration<String> e = vfiles.elements();
            while (e.hasMoreElements()) {
                String path = e.nextElement();

                // The name of the file should be specific enough
                // to target just 1 file, but there are times
                // where it might target more than 1, such as
                // /foo/*.xml

                // check if it is a file and not a directory
                if (!_ioBridge.isFile(path)) {
                    _log.fine("Skipping " + path + " because it's not a file");
                    continue;
                }

                _log.fine("Substituting file " + path);
                try {
                    boolean substituted;
                    substituted = StringSubstitutionUtility.globalStrSubst(path, map, null, _callBack, _ioBridge);
                    if (substituted) {
                        // Only files that were actually changed are recorded, unlike archives,
                        // which are always recorded.
                        _fileNameList.add(path);
                    }
                } catch (Throwable thr) {
                    _log.log(Level.SEVERE, thr.getMessage(), thr);
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * performs beforeString to afterString substitution on the specified file
     * 
     * @param archive    An <archive> element.
     * @param map        A map of beforeString to afterString substitutions.
     * @return           true if successful, false if not
     */
    private boolean doArchive(
        IObjectStore objectStore,
        Archive archive, 
        LinkedHashMap<String, String> map
    ) {
        // extract the value from the name attribute
        String name = archive.getName();
        if (objectStore != null) {
            name = objectStore.substitute(name);
        }

        _log.fine("Considering < archive name=\"" + name + "\">");

        // Build a list of all the archive files and their member files.
        ArrayList<Object> memberList = new ArrayList<Object>();
        if (buildMemberList(objectStore, archive, memberList)) {
            if (_log.isLoggable(Level.FINE)) {
                printMemberList(memberList, null);
            }
            return doArchive(memberList, map, false, null);
        }
        _log.severe("Cannot build archive member list");
        return false;
    }

    /**
     * performs beforeString to afterString substitution on
     * a jar file.
     *
     *
     * @param memberList A list of archive names and their member entry names.
     * @param map        A map of beforeString to afterString substitutions.
     * @param isInner    A flag which indicates if the archiveName is actually an inner archive.
     * @param archivePath If isInner, then archivePath is the full path to the jar 
     *        file containing the archiveName.
     * @return           true if successful, false if not
     */
    private boolean doArchive(
        ArrayList memberList,
        LinkedHashMap<String, String> map,
        boolean isInner,
        String archivePath
    ) {
        // All members in the list are strings, except for
        // the first member, which is the archive name,
        // and any entry corresponding to an inner archive,
        // which is an ArrayList.

        String archiveName = (String)memberList.get(0);
        if (archiveName == null) {
            _log.fine("null archiveName");
            return false;
        }

        _log.fine("Considering < archive name=\"" + archiveName + "\">");

        // Make sure that the inner archive member exists.
        File archiveFile;
        if (isInner) {
            // archivePath is the full path to the archive file.
            archiveFile = new File(archivePath);
        } else {
            // archiveName is the full path to the archive file.
            archiveFile = new File(archiveName);
        }
        // archivePath is replaced by the absolute path of the file being processed, whether that
        // is the extracted inner copy or the outer archive.
        archivePath = archiveFile.getAbsolutePath();
        if (!archiveFile.exists() || !archiveFile.isFile()) {
            _log.fine("Skipping archive " + archivePath + " - doesn't exist or not a file");
            // An archive that does not exist counts as success, matching the way a file entry with
            // no matching files is skipped.
            return true;
        }

        try {
            // do the global string substitution
            if (!doJarFileStringSubstitution(archiveFile, memberList, map)) {
                return false;
            }
        } catch (IOException ioe) {
            _log.severe("jar file string substitution failed: " + ioe.getMessage());
            return false;
        }

        // Only the outermost archive is recorded as modified; inner archives are reported through
        // the file that contains them. The path is added even when no member actually changed.
        if (!isInner) {
            _fileNameList.add(archivePath);
        }
        return true;
    }

    /**
     * do the actual string substitutions on the files in
     * the jar file specified by memberList[0]
     */
    private boolean doJarFileStringSubstitution(
        File jarFile,
        ArrayList memberList,
        LinkedHashMap<String, String> map
    ) throws IOException {

        boolean ret = true;
        File extractDir = setupExtractDir();
        if (extractDir == null) {
            return false;
        }
        String extractPath = extractDir.getAbsolutePath();

        JarHelper jh = null;

        // Go through and extract each member file (that exists in the
        // archive) to the extractDir.
        try {
            // Note that we start the loop at 1 instead of 0.
            jh = new JarHelper(jarFile, 0);
            // Index 0 of a member list is the archive name, not a member, so members start at
            // index 1; an entry that is an ArrayList is an inner archive whose own index 0 is its
            // member name inside this jar.
            for (int i = 1; i < memberList.size(); i++) {
                Object obj = memberList.get(i);
                String member;
                ArrayList sublist = null;
                if (obj instanceof ArrayList) {
                    sublist = (ArrayList)obj;
                    member = (String)sublist.get(0);
                } else if (obj instanceof String) {
                    member = (String)obj;
                } else {
                    // This should never happen.
                    _log.fine("Member list contains member of unexpected class " +
                        obj.getClass().getName());
                    continue;
                }
                _log.fine("Processing member " + member +
                    " from jar file " + jh.getJar().getName());
                JarEntry je = jh.getJarEntry(member);
                if (je == null) {
                    _log.fine("Jar entry " + member +  " is not in jar file " +
                        jh.getJar().getName() + " ... skipping");
                    continue;
                }

                // Extract the member file from the archive.
                String memberPath = extractPath + File.separator + member;
                _log.fine("Extracting member=" + member + " to " + memberPath);
                try {
                    jh.extract(je, memberPath);
                } catch (Exception e) {
                    _log.log(Level.SEVERE, e.getMessage(), e);
                    ret = false;
                    continue;
                }

                if (obj instanceof ArrayList) {
                    // An inner archive is extracted to memberPath first and then recursed on with
                    // that path, so its own members are updated inside the extracted copy before
                    // this outer pass writes the copy back into the jar. The result of the
                    // recursion is ignored, so an inner failure does not set ret to false.
                    doArchive(sublist, map, true, memberPath);
                } else {
                    // Substitute all instances of each
                    // before with its corresponding after.
                    _log.fine("Substituting member " + memberPath + " from jar file " +
                        jh.getJar().getName());
                    try {
                        // Archive members are substituted without the backup callback or the
                        // IoBridge, so setFileBackups and a custom bridge have no effect on
                        // archive contents.
                        StringSubstitutionUtility.globalStrSubst(memberPath, map, null);
                    } catch (Throwable thr) {
                        _log.log(Level.SEVERE, thr.getMessage(), thr);
                        ret = false;
                    }
                }
            }
        } finally {
            // When we are done, close the archive.
            if (jh != null) {
                jh.close();
            }
        }

        // jh stays null when the first JarHelper cannot be opened; in that case, or if any member
        // failed to extract or substitute, the jar is not rewritten at all, so a partial failure
        // leaves the archive untouched.
        if (jh == null || !ret) {
            // If we didn't successfully do anything above, just clean up.
            removeExtractDir(extractDir);
            return false;
        }

        // Reopen the archive in write mode so that we can update it.
        try {
            jh = new JarHelper(jarFile, 2);
            for (int i = 1; i < memberList.size(); i++) {
                Object obj = memberList.get(i);
                String member;
                if (obj instanceof ArrayList) {
                    ArrayList sublist = (ArrayList)obj;
                    member = (String)sublist.get(0);
                } else if (obj instanceof String) {
                    member = (String)obj;
                } else {
                    continue;
                }
                JarEntry je = jh.getJarEntry(member);
                // Members that were absent from the jar in the first pass are absent here as well
                // and are skipped again, since nothing was extracted for them.
                if (je != null) {
                    String memberPath = extractPath + File.separator + member;
                    _log.fine("Updating member " + memberPath + " in jar file " +
                        jh.getJar().getName());
                    jh.update(je, new File(memberPath));
                }
            }
        } finally {
            // When we are done, close the archive.
            if (jh != null) {
                jh.close();
            }
        }

        removeExtractDir(extractDir);
        return ret;
    }

    /**
     * get the name of the archive or member-entry.
     */
    private String getArchiveOrMemberName(IObjectStore objectStore, Object obj) {

        // extract the value from the name attribute
        String name;
        if (obj instanceof MemberEntry) {
            name = ((MemberEntry)obj).getName();
        } else if (obj instanceof Archive) {
            name = ((Archive)obj).getName();
        } else {
            name = null;
        }
        if (name == null) {
            return name;
        }
            
        if (objectStore != null) {
            name = objectStore.substitute(name);
        }

	_log.fine("Validating archive or member-entry name " + name);

        int index = name.indexOf(ASTERISK);
        if (index >= 0) {
            _log.warning("Wild cards not allowed in archive or member-entry names; " +
                "skipping " + name);
            return null;
        }

        index = name.indexOf(COMMA);
        if (index >= 0) {
            _log.warning("Commas not allowed in archive or member-entry names; " +
                "skipping " + name);
            return null;
        }

        return name;
    }

    /**
     * Set up the jar file extraction directory.
     *
     * @return File The File object of the directory, or null if unsuccessful.
     */
    private static File setupExtractDir() {
        String extractBase = System.getProperty("user.dir");
        _log.fine("extractBase=" + extractBase);
        try {
            File extractBaseFile = new File(extractBase);
            extractBaseFile.mkdirs();
            // createTempFile is used only to obtain a unique name under user.dir; the file is
            // deleted at once and a directory is made under the same name. If mkdirs fails, the
            // directory is still returned and the later extraction fails instead.
            File extractDir = File.createTempFile("ext", null, extractBaseFile);
            extractDir.delete();
            extractDir.mkdirs();
            _log.fine("Extract directory is " + extractDir.getAbsolutePath());
            return extractDir;
        } catch (Exception e) {
            _log.severe("Cannot set up jar file extraction directory: " + e.getMessage());
            return null;
        }
    }

    /**
     * Removes string substitution jar file extraction 
     * directory and all its files.
     *
     * @param extractDir The File object for the extractDir.
     */
    private static void removeExtractDir(File extractDir) {
        if (extractDir == null) {
            return;
        }

        if (extractDir.isDirectory()) {
            // listFiles returns null if the directory cannot be listed, which would throw here;
            // deletion is depth first, because File.delete cannot remove a non-empty directory.
            File[] files = extractDir.listFiles();
            for (File f : files) {
                removeExtractDir(f);
            }
        }
        extractDir.delete();
    }

    /**
     * This method recursively builds a member list for the archive, including
     * the member lists for any inner archives. One member is added at a time.
     * All strings are added as string objects. Any object corresponding to an
     * inner archive is added as an ArrayList, similar to the outer archive.
     * The first object (index 0) in a member list is the member list "name",
     * which string is the archive name for both the outer and any inner archives.
     */
    private boolean buildMemberList(
        IObjectStore objectStore,
        Archive archive,
        ArrayList<Object> memberList
    ) {
        String archiveName = archive.getName();
        if (objectStore != null) {
            archiveName = objectStore.substitute(archiveName);
        }
        // The outer archive name goes through the object store but not through the wild card and
        // comma checks that member names get.
        memberList.add(archiveName);
        for (Object obj : archive.getArchiveOrMemberEntry()) {
            if (obj instanceof Archive) {
                // This is an inner archive, recurse to build out the inner archive member list.
                ArrayList<Object> sublist = new ArrayList<Object>();
                // A failure anywhere in an inner archive fails the whole outer list, and doArchive
                // then logs that the member list cannot be built and returns false.
                if (buildMemberList(objectStore, (Archive)obj, sublist)) {
                    memberList.add(sublist);
                } else {
                    return false;
                }
            } else if (obj instanceof MemberEntry) {
                // getArchiveOrMemberName returns null for names containing a wild card or a comma.
                // That null is still added to the list, and the jar lookup for a null member name
                // is left to JarHelper.
                String nameAttr = getArchiveOrMemberName(objectStore, obj);
                memberList.add(nameAttr);
            } else {
                _log.fine("unexpected type: " + obj.getClass().getName());
                return false;
            }
        }
        return true;
    }

    /**
     * Prints out the archive member list. Used for debugging.
     */
    private void printMemberList(ArrayList memberList, StringBuffer buf) {
        if (buf == null) {
            // This is the top level call to print the member list.
            buf = new StringBuffer();
            printMemberList(memberList, buf);
            _log.fine("MemberList=" + buf.toString());
            return;
        }

        // Print the member list "name" which is actually the archive
        // name repeated.
        String s = (String)memberList.get(0);
        buf.append(s);
        buf.append("[");

        // Print the member elements, including any inner archive
        // elements. Note that we start with index 1.
        for (int i = 1; i < memberList.size(); i++) {
            if (i > 1) {
                buf.append(",");
            }
            Object obj = memberList.get(i);
            if (obj instanceof String) {
                buf.append((String)obj);
            } else if (obj instanceof ArrayList) {
                printMemberList((ArrayList)obj, buf);
            }
        }
        buf.append("]");
    }

    private void buildChangePairsMap(IObjectStore objectStore) {
        
        // Populate the changepairsMap with <change-pair> elements.
        List<ChangePair> changePairList = _root.getChangePair();
        _changePairsMap = new HashMap<String, BeforeAfterPair>(changePairList.size());
        for (ChangePair pair : _root.getChangePair()) {
            String id = pair.getId();
            String beforeValue = pair.getBefore();
            String afterValue  = pair.getAfter();
            // Pairs with a missing id, before or after value are left out of the map, so refs to
            // them later fail as undefined and their groups are skipped.
            if (id == null || beforeValue == null || afterValue == null) {
                _log.severe("<change-pair> id==null || before==null || after==null");
                continue;
            }
            if (objectStore != null) {
                beforeValue = objectStore.substitute(beforeValue);
                afterValue = objectStore.substitute(afterValue);
            }
            // Duplicate ids are not detected here: a later pair replaces an earlier one, whereas
            // addChangePair refuses duplicates.
            _changePairsMap.put(id, new BeforeAfterPair(beforeValue, afterValue));
        }
    }

    // Validates the stringsubs configuration against the stringsubs schema and
    // unmarshals it into _root. Both input streams are closed afterwards.
    private boolean isValid() {
        _log.fine("Entering isValid, xsd=" + _schemaPath);

        // Either stream may be missing, for instance when the constructor taking an InputStream is
        // passed a schema that cannot be found; validation then fails without any parsing.
        if (_schemaInputStream == null || _configInputStream == null) {
            return false;
        }

        try {
            JAXBContext context =
                JAXBContext.newInstance(StringsubsDefinition.class.getPackage().getName(),
                    StringsubsEngine.class.getClassLoader());
            Unmarshaller unmarshaller = context.createUnmarshaller();
            SchemaFactory schemaFactory =
                SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

            // The resolver loads any schema that stringsubs.xsd imports or includes, trying the
            // class path first and then the file system by systemId; returning null leaves
            // resolution to the schema factory's default behavior.
            schemaFactory.setResourceResolver(
                new LSResourceResolver() {
                    public LSInput resolveResource(String type,
                                                   String namespaceURI,
                                                   String publicId,
                                                   String systemId,
                                                   String baseURI) {
                        try {
                            // Load stringsubs schema file as resource, if possible
                            InputStream schemaIn =
                                StringsubsEngine.class.getClassLoader().
                                getResourceAsStream(systemId);
                            if (schemaIn == null) {
                                _log.fine("Cannot load stringsubs schema file " + systemId +
                                          " as resource");
                                schemaIn = new FileInputStream(systemId);  
                                _log.fine("Loaded stringsubs schema file " + systemId);
                            }

                            DOMImplementationRegistry registry = 
                                DOMImplementationRegistry.newInstance();

                            DOMImplementationLS domImplementationLS =
                                (DOMImplementationLS) registry.getDOMImplementation("LS 3.0");

                            LSInput ret = domImplementationLS.createLSInput();

                            ret.setByteStream(schemaIn);
                            ret.setSystemId(systemId);
                            return ret;
                        } catch (Exception e) {
                            _log.log(Level.SEVERE, e.getMessage(), e);
                            return null;
                        }
                    }
                });

            Schema schema = schemaFactory.newSchema(
                new StreamSource(_schemaInputStream));
            unmarshaller.setSchema(schema);
            InputSource is = new InputSource(_configInputStream);
            XMLReader reader = XMLReaderFactory.createXMLReader();
            // Do not resolve external entities in the configuration file.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The filter sits between the SAX reader and the unmarshaller, so configurations
            // written in a legacy namespace, or in the namespace given as uri, are validated and
            // bound as if they used NAMESPACE.
            NamespaceFilter filter = new NamespaceFilter();
            filter.setParent(reader);
            SAXSource ss = new SAXSource(filter, is);
            Object o = unmarshaller.unmarshal(ss);
            StringsubsDefinition def;
            if (o instanceof JAXBElement) {
                // unmarshal returns a JAXBElement when the root element is declared as a global
                // element, so the definition is taken from its value; otherwise the result is the
                // definition itself, and _rootObject keeps whichever form came back so that write
                // can marshal it unchanged.
                def = (StringsubsDefinition)((JAXBElement)o).getValue();
            } else {
                def = (StringsubsDefinition)o;
            }
            _root = def;
            _rootObject = o;
            _log.fine("isValid returns true, name=" + _root.getName());
            return true;
        } catch (SAXException se) {
            // Validation and parse errors are logged only at fine or finest level; the caller sees
            // only false, and initialize turns that into a StringsubsEngineException.
            _log.fine("SAXException " + se.getMessage());
        } catch (JAXBException jaxbe) {
            _log.finest(StringUtil.getStackTrace(jaxbe));
        } finally {
            // Both streams are closed and cleared whatever the outcome, so isValid cannot run
            // twice on the same input; a second call returns false at the null check.
            if (_configInputStream != null) {
                try {
                    _configInputStream.close();
                    _configInputStream = null;
                } catch (IOException ioe) {
                }
            }

            if (_schemaInputStream != null) {
                try {
                    _schemaInputStream.close();
                    _schemaInputStream = null;
                } catch (IOException ioe) {
                }
            }
        }
        _log.fine("Stringsubs configuration is not valid");
        return false;
    }
    
    /**
     * find the Component with the given id
     * stringsubs/component/@id
     */
    private Component findComponentById(String id) {
        if (id == null) {
            return null;
        }

        List<Component> componentList = _root.getComponent();
        if (componentList == null) {
            return null;
        }

        for (Component component : componentList) {
            if (id.equals(component.getId())) {
                return component;
            }
        }
        return null;
    }
    
    /**
     * find the Group with the given id
     * stringsubs/group/@id
     */
    private Group findGroupById(String id) {
        if (id == null) {
            return null;
        }

        List<Group> groupList = _root.getGroup();
        if (groupList == null) {
            return null;
        }

        for (Group group : groupList) {
            if (id.equals(group.getId())) {
                return group;
            }
        }
        return null;
    }
    
    /**
     * These helpers recurse once for every occurrence of the character, so each output string is
     * rebuilt for every match; a value with very many matches could use deep recursion.
     */
    private static String switchSlashes(String str) {
                
        // switch each occurrence of '\' with '/'
        int index = str.indexOf("\\");
        if (index == -1) {
            return str;
        }

        String tmp;
        tmp  = str.substring(0, index) + "/";
        tmp += switchSlashes(str.substring(++index, str.length()));
        return tmp;
    }
    
    private static String addSlashes(String str) {
                
        // switch each occurrence of '\' with '\\'
        int index = str.indexOf("\\");
        if (index == -1) {
            return str;
        }

        String tmp;
        tmp  = str.substring(0, index) + "\\\\";
        tmp += addSlashes(str.substring(++index, str.length()));
        return tmp;
    }
    
    private static String escapeColons(String str) {
                
        // switch each occurrence of ':' with '\:'
        int index = str.indexOf(":");
        if (index == -1) {
            return str;
        }

        String tmp;
        tmp  = str.substring(0, index) + "\\:";
        tmp += escapeColons(str.substring(++index, str.length()));
        return tmp;
    }
    
    private static String bracketSlashes(String str) {
                
        // replace each occurrence of File.separator with ${/}
        int index = str.indexOf(File.separator);
        if (index == -1) {
            return str;
        }

        String tmp;
        tmp  = str.substring(0, index) + "${/}";
        tmp += bracketSlashes(str.substring(++index, str.length()));
        return tmp;
    }
    
    public Properties getOutputProps() {
        Properties p = new Properties();
        // return the before and after values of all change pairs as properties
        if (_changePairsMap == null) {
            _log.warning("getOutputProps: no previous execute() call");
            return p;
        }

        Collection<BeforeAfterPair> pairs = _changePairsMap.values();
        for (BeforeAfterPair pair : pairs) {
            String beforeString = pair.getBefore();
            String afterString  = pair.getAfter();
            // Pairs are keyed by their before value after object store substitution, so pairs that
            // share a before value collapse to one property, and the last one in hash order wins.
            p.put(beforeString, afterString);
        }
        return p;
    }

    /**
     * Map of canonical original file path to canonical backup file path
     * for each file backed up before substitution.
     */
    public Map<String, String> getBackupFiles() {
        // The live map is returned, so it reflects backups made by later executes.
        return _backedupFiles;
    }
    
    private class BeforeAfterPair {
        BeforeAfterPair(String before, String after) {
            _before = before;
            _after = after;
        }
        public String getBefore() {
            return _before;
        }
        public String getAfter() {
            return _after;
        }
        String _before;
        String _after;
    }

    private static StringsubsDefinition create() {
        StringsubsDefinition def = new StringsubsDefinition();

        def.setName("created");
        def.setVersion("5.5.5.5");


        Component component = new Component();
        component.setId("component1");
        def.getComponent().add(component);

        GroupRef groupRef = new GroupRef();
        groupRef.setName("group1");
        component.getGroupRef().add(groupRef);

        Group group = new Group();
        group.setId("group1");
        group.setMode(ModeType.FORWARD);
        def.getGroup().add(group);

        FileEntry fileEntry = new FileEntry();
        fileEntry.setName("file1");
        group.getFileEntry().add(fileEntry);

        ChangePairRef ref = new ChangePairRef();
        ref.setName("pair1");
        group.getChangePairRef().add(ref);

        ChangePair pair = new ChangePair();
        pair.setId("pair1");
        pair.setBefore("@MW_HOME@");
        pair.setAfter("$MW_HOME$");
        def.getChangePair().add(pair);

        return def;
    }

    public static String USAGE = 
        "Usage: StringsubsEngine [-schema <schema-file>] [-config <config-file>] " +
        "[-components <comp1[,comp2[,...]]] [-ostoreNamespace <namespace>] [-execute] [-outputProps] " +
        "[-properties <properties-file>] [-write] [-create]";

    public static void main(String[] args) {

        // These defaults are relative to the working directory, and a missing schema is then
        // looked up as a class path resource by initialize.
        String schemaPath = "stringsubs.xsd";
        String configPath = "stringsubs.xml";
        String components = "";
        String uri = null;
        String ostoreNamespace = null;
        boolean doExecute = false;
        boolean doOutputProps = false;
        boolean doWrite = false;
        boolean doCreate = false;
        String  propertiesPath = null;
        
        int err = 0;
        for (int i=0; i<args.length; i++) {
            String arg = args[i];
            if (arg.equals("-schema")) {
                if (++i < args.length) {
                    schemaPath = args[i];
                } else {
                    err++;
                }
            } else if (arg.equals("-config")) {
                if (++i < args.length) {
                    configPath = args[i];
                } else {
                    err++;
                }
            } else if (arg.equals("-components")) {
                if (++i < args.length) {
                    components = args[i];
                } else {
                    err++;
                }
            } else if (arg.equals("-uri")) {
                if (++i < args.length) {
                    uri = args[i];
                } else {
                    err++;
                }
            } else if (arg.equals("-ostoreNamespace")) {
                if (++i < args.length) {
                    ostoreNamespace = args[i];
                } else {
                    err++;
                }
            } else if (arg.equals("-execute")) {
                doExecute = true;
            } else if (arg.equals("-outputProps")) {
                doOutputProps = true;
            } else if (arg.equals("-properties")) {
                if (++i < args.length) {
                    propertiesPath = args[i];
                } else {
                    err++;
                }
            } else if (arg.equals("-write")) {
                doWrite = true;
            } else if (arg.equals("-create")) {
                doCreate = true;
            } else {
                err++;
            }
        }
              
        // Any unknown argument or missing value exits before logging is set up and before any
        // input is read.
        if (err > 0) {
            System.out.println(USAGE);
            System.exit(1);
        }

        // Set up logging before any output to standard output.
        LogFactory.getFactory().setupLogging("stdout", Level.FINE.toString(), true,
            new String[] {_log.getName()});

        StringsubsEngine engine = null;

        try {
            // store properties in ostore with namespace -ostoreNamespace
            if ((propertiesPath != null) && (ostoreNamespace != null)) {
                ObjectStoreHelper.storeProperties(ostoreNamespace, propertiesPath);
            }
            
            if (doCreate) {
                StringsubsDefinition def = StringsubsEngine.create();
                engine = new StringsubsEngine( def );
            }
            else {
                InputStream is = new FileInputStream(new File(configPath)); 
                engine = new StringsubsEngine(schemaPath, is, uri);
            }
        } catch (IOException ioe) {
            System.out.println("***FAILED*** " + ioe.getMessage());
            System.exit(1);
        } catch (StringsubsEngineException sse) {
            System.out.println("***FAILED*** " + sse.getMessage());
            System.exit(1);
        }

        boolean ret = true;
        if (doExecute) {
            // Perform the string substitutions.
            IObjectStore objectStore = 
                (ostoreNamespace != null) ? ObjectStoreManager.getObjectStore(ostoreNamespace) :
                                            null;
            // With -create the definition is the one made by create, which points at a relative
            // file named file1 that usually does not exist, so nothing is modified.
            ret = engine.execute(objectStore, components);
            
            // write property strings
            if (doOutputProps && ret) {
                System.out.println("\ngetOutputProps=");
                Properties p = engine.getOutputProps();
                p.list(System.out);
            }
        }
        
        if (doWrite) {
            try {
                engine.write( System.out );
            } catch (StringsubsEngineException sse) {
                System.out.println("***FAILED*** " + sse.getMessage());
                ret = false;
            }
        }

        // The result is only printed; main exits with status 0 whether execution passed or failed.
        if (!ret) {
            System.out.println("***FAILED Execution***");
        } else {
            System.out.println("***PASSED***");
        }
    }
    
    public void write( OutputStream os ) throws StringsubsEngineException {
        // The OutputStreamWriter uses the platform default encoding and is not flushed or closed
        // here, so output may stay buffered unless the marshaller flushes it.
        write( _rootObject, new OutputStreamWriter(os) );
    }
    
    public void write( Writer writer ) throws StringsubsEngineException {
        write( _rootObject, writer );
    }
    
    public static void write( Object root, Writer writer ) 
    throws StringsubsEngineException {
	try {
            if (root instanceof StringsubsDefinition) {
                // A bare definition is wrapped in a root element in NAMESPACE, because the
                // marshaller needs a root element name; legacy or uri namespaces are therefore
                // written out in NAMESPACE.
                root = new JAXBElement<StringsubsDefinition>(
                    new QName(StringsubsEngine.NAMESPACE, StringsubsEngine.LOCAL_PART),
                    StringsubsDefinition.class,
                    (StringsubsDefinition)root
                );
            }
	    JAXBContext jaxbContext = 
                JAXBContext.newInstance(StringsubsDefinition.class.getPackage().getName(),
                    StringsubsEngine.class.getClassLoader());

            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.marshal( root, writer );
	} catch (JAXBException jaxbe) {
	    _log.fine("write failed: " + jaxbe);
            throw new StringsubsEngineException(jaxbe);
	}        
    }

    public StringsubsDefinition getStringsubsDefinition() {
        return _root;
    }

    /**
     * Thrown if execution or validation failed.
     */
    public static class StringsubsEngineException extends Exception {

        public StringsubsEngineException() {
            super();
        }

        public StringsubsEngineException(String message) {
            super(message);
        }

        public StringsubsEngineException(String message, Throwable cause) {
            super(message, cause);
        }

        public StringsubsEngineException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * A filter that maps the given URI and the legacy namespaces to the
     * stringsubs namespace and drops prefix mappings.
     */
    public class NamespaceFilter extends XMLFilterImpl {

        @Override
        public void startElement(String namespaceURI, String localName, String qName,
                                 Attributes atts)
        throws SAXException {
            super.startElement(getNamespace(namespaceURI), localName, qName, atts);
        }

        @Override
        public void endElement (String namespaceURI, String localName, String qName)
        throws SAXException {
            super.endElement(getNamespace(namespaceURI), localName, qName);
        }

        /**
         * Prefix mappings are not passed on, so the unmarshaller never sees the original prefixes
         * once element namespaces have been rewritten.
         */
        @Override
        public void startPrefixMapping(String prefix, String url) throws SAXException {
        }

        private String getNamespace(String ns) {
            // Only namespaces other than NAMESPACE are remapped: the uri given at construction is
            // checked first, then each legacy namespace, and any other namespace passes through
            // unchanged and will then fail schema validation.
            if (!ns.equals(StringsubsEngine.NAMESPACE)) {
                if (_uri != null && ns.equals(_uri)) {
                    return StringsubsEngine.NAMESPACE;
                }
                for (String legacy : LEGACY_NAMESPACES) {
                    if (legacy.equals(ns)) { 
                        return StringsubsEngine.NAMESPACE;
                    }
                }
            }
            return ns;
        }
    }
}
