/*
 * Stores configuration resources as files on disk, with a per-type index that maps each Ref to its
 * Metadata and the local name of its data file. initialize(typeId) must run for a type before any
 * other method uses it: it creates the data and index directories, loads each index partition from
 * its serialized file and sanitizes it. Writes turn the canonical value into bytes through the
 * type's ValueRepresentation, write the data file, put a new entry into the partition picked from
 * the Ref's hash, and reserialize that whole partition. Reads reverse this through toCanonical.
 * Types with a ResourceTypeDef live under dataRoot with nested folders; other types are binary and
 * live in binaryRoot.
 */
package com.bea.wli.config.persistence;

import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.logging.LogHelper;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.spi.ValueRepresentation;
import com.bea.wli.config.transaction.TransactionalFile;
import com.bea.wli.config.transaction.TransactionalFileManager;
import com.bea.wli.config.transaction.TransactionalMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Each instance is bound to one ConfigContext, whose config service supplies type definitions and
 * loggers and whose session appears in error messages.
 */
public final class FilePersistenceHandler implements LazyPersistenceHandler {
    /**
     * Name of the property under which the persisted value representation version is stored.
     */
    public static final String PERSISTED_REP_VERSION_NAME = "persistRepVersion";

    /**
     * Number of allowed restarts after which a zombie entry will be dropped if no data are associated with it.
     * A 'zombie' entry is an index entry whose resource data file does not exist.
     */
    public static final int RESTART_COUNT_BEFORE_ZOMBIES_KILLED = 3;

    /**
     * Name of the index subdirectory under dataRoot and the prefix of each partition file name,
     * e.g. partition 2 of type "X" is stored as "_index_X2".
     */
    private static final String INDEX_SUBDIR = "_index";
    /**
     * Count of index partitions per type and the modulus in getPartition, so changing it would map
     * existing Refs to different partition files.
     */
    private static final int NUM_INDEX_FILES = 5;

    private final ConfigContext cc;
    private final TransactionalFileManager fm;

    private final File dataRoot;
    private final File binaryRoot;
    /**
     * Keyed by type id; filled by initialize and set to null by dispose, after which the handler
     * can no longer be used.
     */
    private TransactionalMap<String, TypeData> types;

    private final Logger debugLogger;
    private final Logger logLogger;

    public FilePersistenceHandler(ConfigContext cc, TransactionalFileManager fm,
        File dataRoot,  File binaryRoot) {
        this.cc = cc;
        this.fm = fm;
        this.dataRoot = dataRoot;
        this.binaryRoot = binaryRoot;
        this.types = new TransactionalMap<String, TypeData>("type_map");

        debugLogger = LogHelper.persistence(cc.getConfigService());
        logLogger = LogHelper.log(cc.getConfigService());
    }

    /**
     * Initialize persistence handler for a specified resource type.
     *
     * @param typeId resource type id
     */
    @Override
    public void initialize(String typeId) throws Exception {
        // Registering a type twice is rejected, so a second initialize cannot replace an index
        // that is already loaded.
        if (types.containsKey(typeId)) {
            throw new IllegalStateException("Type '"+typeId+"' has already been registered with the persistence handler " +
                "for session "+cc.getSession());
        }

        File indexDir = null;
        File dataDir = null;
        ResourceTypeDef typedef = getResourceTypeDef(typeId);

        // Typed resources go under dataRoot with index files in its _index subdirectory; types the
        // config service does not know are treated as binary, with data and index files both in
        // binaryRoot.
        if (typedef != null) {
            dataDir = dataRoot;
            indexDir = new File(dataDir, INDEX_SUBDIR);
        } else {
            dataDir = binaryRoot;
            indexDir = binaryRoot;
        }

        TransactionalFile tDataDir = new TransactionalFile(fm, dataDir);

        // Both directories are created through the transactional file manager before any index
        // file is read from them.
        tDataDir.mkdirs();
        TransactionalFile tIndexDir = new TransactionalFile(fm, indexDir);

        tIndexDir.mkdirs();

        Index index = new Index(typeId, NUM_INDEX_FILES, indexDir);
        TypeData typeData = new TypeData(typeId, dataDir, index);
        // The type must be registered before its partitions are read, because sanitizePartition
        // resolves data paths through getInstanceDataPath, which looks up this TypeData in types.
        this.types.put(typeId, typeData);

        // read and sanitize each partitions of the index file
        for (IndexPartition partition : index.getPartitions()){
            // Loading must come first since sanitizing checks each loaded entry against its data
            // file and rewrites the index file only if something changed.
            readPartition(partition);
            sanitizePartition(partition);
        }
    }

    /**
     * Removes from disk every live entry's data file and every existing index file of every
     * registered type, then leaves the handler unusable.
     */
    public void dispose() {
        debugLogger.fine("FilePersistenceHandler:dispose()");
        Set<String> typeIds = new HashSet<String>(types.keySet());
        for (String typeId : typeIds) {
            deleteType(typeId);
        }

        this.types = null;
    }

    private void deleteType(String typeId) {
        debugLogger.fine("FilePersistenceHandler: Deleting data associated with type '"+typeId+"'");
        TypeData typeData = types.get(typeId);

        for(IndexPartition partition : typeData.getIndex().getPartitions()){
            for(IndexEntry entry : partition.getEntries().values()){
                // The stored local file name resolves the exact file; a failed delete is logged
                // and the loop goes on, so one stuck file does not stop the rest.
                TransactionalFile instanceFile = getInstanceDataPath(entry.getMetadata().getRef(), entry.getDataInfo().getLocalFileName());
                try {
                    debugLogger.fine("FilePersistenceHandler: Deleting data file '" + instanceFile.getFile()+"' for resource '"+entry.getMetadata().getRef());
                    instanceFile.delete();
                } catch (Exception e) {
                    logLogger.log(Level.SEVERE,
                        "Failed to delete file " + instanceFile.getFile(), e);
                }
            }
        }
        // Index files are removed in a second pass after all data files; partitions whose index
        // file does not exist are skipped.
        for(IndexPartition partition : typeData.getIndex().getPartitions()){
            TransactionalFile tIndexFile = new TransactionalFile(fm, partition.getIndexFile());
            try {
                if (tIndexFile.exists()) {
                    debugLogger.fine("Deleting index file '"+tIndexFile.getFile()+"' for type '"+typeId+"'");
                    tIndexFile.delete();

                }
            } catch (Exception e) {
                logLogger.log(Level.SEVERE,
                    "Failed to delete index file " + tIndexFile.getFile(), e);
            }
        }
    }
    
    /**
     * Verify that entries existing in the index correspond to data that exists on disk.
     * Any orphaned entries - i.e., those whose data file does not exist - are moved
     * into the 'zombie' area of the partition. Zombies whose data file reappears are resurrected;
     * the others are dropped after {@link #RESTART_COUNT_BEFORE_ZOMBIES_KILLED} restarts.
     * The index file is rewritten if the partition was modified.
     */
    private void sanitizePartition(IndexPartition partition) throws Exception{
        boolean partitionModified = false;

        // Rebuilt contents of the partition: live entries go to entries, zombies kept for another
        // restart go to zombies, and anything in neither is dropped when the maps are replaced.
        final Map<Ref, IndexEntry> entries = new HashMap<Ref, IndexEntry>();
        final Map<Ref, IndexEntry> zombies = new HashMap<Ref, IndexEntry>();

        for(IndexEntry entry : partition.getEntries().values()){
            final Ref ref = entry.getMetadata().getRef();
            TransactionalFile instanceFile = getInstanceDataPath(ref, entry.getDataInfo().getLocalFileName());
            if(!instanceFile.exists()){
                logLogger.log(Level.SEVERE, "Instance '" + ref + "' does not have any data associated with it. "+
                    "This instance will be marked as zombie. "+
                    "It will be dropped completely after "+RESTART_COUNT_BEFORE_ZOMBIES_KILLED+" restarts.");
              // A live entry that has lost its file starts its countdown at
              // RESTART_COUNT_BEFORE_ZOMBIES_KILLED and moves to the zombie map.
              entry.getDataInfo().setZombieDropCount(RESTART_COUNT_BEFORE_ZOMBIES_KILLED);
              zombies.put(ref, entry);
              partitionModified = true;
            } else {
                entries.put(ref, entry);
            }
        }
        for(IndexEntry entry : partition.getZombies().values()){
            final Ref ref = entry.getMetadata().getRef();
            TransactionalFile instanceFile = getInstanceDataPath(ref, entry.getDataInfo().getLocalFileName());
            // A zombie whose file has reappeared becomes live again with its count reset to 0.
            if(instanceFile.exists()){
              logLogger.fine("Zombie resource '"+ref+"' is found to have an associated file. It will be resurrected");
              entry.getDataInfo().setZombieDropCount(0);
              entries.put(ref, entry);
            } else {
              int currentZombieCount = entry.getDataInfo().getZombieDropCount();
              // A zombie at count 0 is dropped simply by not being put into either map.
              if(currentZombieCount == 0){
                logLogger.warning("Zombie resource '" + ref + "' is being dropped");
              } else {
                currentZombieCount--;
                entry.getDataInfo().setZombieDropCount(currentZombieCount);
                zombies.put(ref, entry);
              }
            }
            // Any zombie marks the partition modified, because each one is resurrected, dropped or
            // given a lower count that has to be written back.
            partitionModified = true;
        }

        // Maps are cleared and refilled in place so the IndexPartition keeps its map objects; an
        // unchanged partition is not rewritten.
        if(partitionModified){
            partition.getEntries().clear();
            partition.getEntries().putAll(entries);
            partition.getZombies().clear();
            partition.getZombies().putAll(zombies);
            writeIndexFile(partition);
        }
    }

    private  void readPartition(IndexPartition partition) throws Exception{
        TransactionalFile indexFile = new TransactionalFile(fm, partition.getIndexFile());
        // A zero or negative length leaves the partition maps as they are.
        if (indexFile.getLength() <= 0) {
            return;
        }

        ObjectInputStream in = null;
        try {
            // The file holds two serialized HashMaps, live entries then zombies, in the order
            // writeIndexFile writes them.
            ByteArrayInputStream ba = new ByteArrayInputStream(indexFile.getBytes());

            in = new ConfigObjectInputStream(ba);

            @SuppressWarnings({"unchecked"})
            Map<Ref, IndexEntry> entries = (HashMap<Ref, IndexEntry>) in.readObject();
            // Loaded contents replace whatever the partition map held before.
            partition.getEntries().clear();
            partition.getEntries().putAll(entries);

            @SuppressWarnings({"unchecked"})
            Map<Ref, IndexEntry> zombies = (HashMap<Ref, IndexEntry>) in.readObject();
            partition.getZombies().clear();
            partition.getZombies().putAll(zombies);
        } finally {
            try {
                in.close();
            } catch (Exception ignore) {
            }
        }
    }

    private void writeIndexFile(IndexPartition partition) throws Exception {
        // Locking on the partition means concurrent writers of the same partition take their
        // snapshot and write the file one at a time.
        synchronized (partition){
            ObjectOutputStream out = null;

            try {
                ByteArrayOutputStream ba = new ByteArrayOutputStream(5000);
                out = new ObjectOutputStream(ba);

                // Copies into a plain HashMap so the stream holds a HashMap, which is the type
                // readPartition casts back to.
                HashMap<Ref, IndexEntry> _index = new HashMap<Ref, IndexEntry>(partition.getEntries());
                out.writeObject(_index);

                HashMap<Ref, IndexEntry> zombies = new HashMap<Ref, IndexEntry>(partition.getZombies());
                out.writeObject(zombies);

                // Closing here flushes the object stream's buffered bytes into ba before
                // toByteArray; without it the written index could be cut short.
                out.close();

                TransactionalFile indexFile = new TransactionalFile(this.fm, partition.getIndexFile());
                indexFile.write(ba.toByteArray(), false);

            } catch (IOException e) {
                // Only IOException is wrapped; other exceptions from the write pass through
                // unchanged.
                throw new Exception(e);
            } finally {
                try {
                    out.close();
                } catch (Exception ignore) {}
            }
        }
    }


    @Override
    public Metadata[] getMetadata(String typeId) throws Exception {
        // Collects live entries only, zombies excluded; order follows partition number and then
        // each map's iteration order.
        Index index = this.types.get(typeId).getIndex();
        ArrayList<Metadata> l = new ArrayList<Metadata>();
        for (IndexPartition indexPartition : index.getPartitions()) {
            for (IndexEntry e : indexPartition.getEntries().values()) {
                l.add(e.getMetadata());
            }
        }
        return l.toArray(new Metadata[l.size()]);
    }

    @Override
    public Object readData(Ref ref) throws Exception {
        final Index index = this.types.get(ref.getTypeId()).getIndex();
        // Only live entries are consulted; an unknown or zombie Ref is logged and yields null
        // instead of an exception.
        final IndexEntry entry = index.getPartitionFor(ref).getEntry(ref);
        if (entry == null) {
            logLogger.log(Level.SEVERE, "No entry was found for ref " + ref + " in the index partitions. Returning null");
            return null;
        }
        final TransactionalFile f = this.getInstanceDataPath(ref, entry.getDataInfo().getLocalFileName());
        final byte[] bytes = f.getBytes();
        // The copy excludes the stored version key, so only the custom properties from
        // fromCanonical reach toCanonical.
        final Map<String, String> customProps = new HashMap<String, String>(entry.getDataInfo().getCustomProps());
        // The representation comes from the type definition current at read time, not from the
        // version stored in the entry.
        return getValueRepresentation(ref).toCanonical(ref, bytes, customProps, null);
    }

    /**
     * Tests whether the resource exists in the repository
     * @param ref - resource reference
     * @return true if resource exists in the repository, false otherwise
     */
    @Override
    public boolean exists(Ref ref) {
        Index index = this.types.get(ref.getTypeId()).getIndex();
        // True only for live entries; a Ref held only as a zombie counts as absent.
        return index.getPartitionFor(ref).getEntries().containsKey(ref);
    }

     @Override
     public void persist(Metadata md, Object canonicalData) throws Exception {
        final Ref ref = md.getRef();
        final ValueRepresentation vr  = getValueRepresentation(ref);

        final Map<String, String> customProps = new HashMap<String, String>();
        // fromCanonical may fill customProps, which are saved in the new DataInfo along with the
        // serialization version.
        final byte[] persistedValue = vr.fromCanonical(ref, canonicalData, customProps, null);

        final Index index = this.types.get(ref.getTypeId()).getIndex();
        final IndexPartition indexPartition = index.getPartitionFor(ref);
        IndexEntry e = indexPartition.getEntry(ref);

        final boolean newData = e == null;
        // An existing entry keeps its file name so an update overwrites the same file; a new Ref
        // gets a freshly generated name.
        String currentLocalName =  newData ? null : e.getDataInfo().getLocalFileName();

        // write the data file
        final TransactionalFile file = getInstanceDataPath(ref, currentLocalName);
        file.write(persistedValue, false);

        // update the index
        final DataInfo dataInfo = new DataInfo(file.getFile().getName(), vr.getSerializationVersion(), customProps);
        // A fresh entry replaces the old one, which also resets its zombie count to 0.
        e = new IndexEntry(md, dataInfo);
        index.getPartitionFor(ref).getEntries().put(ref, e);
        // Removing any zombie record means a resource written while it was a zombie is live again.
        index.getPartitionFor(ref).getZombies().remove(ref);

        // Each call reserializes the whole partition, not just the changed entry.
        writeIndexFile(indexPartition);
    }

    @Override
    public void delete(Ref ref) throws Exception {
        final Index index = this.types.get(ref.getTypeId()).getIndex();
        final IndexPartition indexPartition = index.getPartitionFor(ref);

        // remove from index
        IndexEntry e = index.getPartitionFor(ref).getEntries().remove(ref);
        if (e == null) {
            return;
        }

        writeIndexFile(indexPartition);

        // remove from disk
        final TransactionalFile file = getInstanceDataPath(ref, e.getDataInfo().getLocalFileName());
        file.delete();
    }

    @Override
    public void persist(Set<Ref> deleteSet, Map<Ref,LazyPersistenceHandler.MetadataAndValue> writeMap)
        throws Exception
    {
        // Deletes run before writes, so a Ref in both deleteSet and writeMap ends up written; each
        // touched partition is collected once and written once at the end.
        final Collection<IndexPartition> modifiedPartitions = new ArrayList<IndexPartition>();
        for(Ref ref : deleteSet){
            final Index index = this.types.get(ref.getTypeId()).getIndex();
            final IndexPartition indexPartition = index.getPartitionFor(ref);

            // remove from index
            IndexEntry e = indexPartition.getEntries().remove(ref);
            if (e == null) {
                continue;
            }

            // remove from disk
            final TransactionalFile file = getInstanceDataPath(ref, e.getDataInfo().getLocalFileName());
            // Unlike delete(Ref), the data file is removed here before any index file is
            // rewritten.
            file.delete();

            if(!modifiedPartitions.contains(indexPartition)) modifiedPartitions.add(indexPartition);
        }

        // The map keys are not used; each Ref is taken from the value's metadata.
        for (LazyPersistenceHandler.MetadataAndValue write : writeMap.values()) {
            final Metadata md = write.getMetadata();
            final Ref ref = md.getRef();
            final Object canonicalData = write.getValue();

            final ValueRepresentation vr  = getValueRepresentation(ref);

            final Map<String, String> customProps = new HashMap<String, String>();
            final byte[] persistedValue = vr.fromCanonical(ref, canonicalData, customProps, null);

            final Index index = this.types.get(ref.getTypeId()).getIndex();
            final IndexPartition indexPartition = index.getPartitionFor(ref);
            IndexEntry e = indexPartition.getEntry(ref);

            final boolean newData = e == null;
            String currentLocalName =  newData ? null : e.getDataInfo().getLocalFileName();

            // write the data file
            final TransactionalFile file = getInstanceDataPath(ref, currentLocalName);
            // For a Ref also in deleteSet the entry is already gone, so a new name is generated,
            // and the check for files deleted in the current transaction can give it a hash
            // suffix.
            file.write(persistedValue, false);

            // update the index
            final DataInfo dataInfo = new DataInfo(file.getFile().getName(), vr.getSerializationVersion(), customProps);
            e = new IndexEntry(md, dataInfo);
            indexPartition.getEntries().put(ref, e);
            indexPartition.getZombies().remove(ref);

            if(!modifiedPartitions.contains(indexPartition)) modifiedPartitions.add(indexPartition);
        }
        for(IndexPartition indexPartition : modifiedPartitions){
            writeIndexFile(indexPartition);
        }
    }

    /**
     * Builds the transactional path of a resource's data file from its Ref, reusing
     * currentLocalFileName when given and generating a new name otherwise.
     */
    private TransactionalFile getInstanceDataPath(Ref ref, String currentLocalFileName) {
        final TypeData typeData = types.get(ref.getTypeId());
        final ResourceTypeDef typeDef = getResourceTypeDef(ref.getTypeId());
        if (typeDef == null) {
            // Binary types keep one flat folder per type, dataDir/<typeId>, with the full name
            // flattened, e.g. "a/b/c" becomes "a_b_c" before sanitizing and gets no extension.
            String fullName = ref.getFullName().replaceAll("/", "_");
            final File datafile = new File(typeData.getDataDir(), ref.getTypeId());
            TransactionalFile path = new TransactionalFile(fm, datafile);
            path = new TransactionalFile(path, currentLocalFileName != null ? currentLocalFileName : generateLocalFileName(path, fullName, ""));
            return path;
        }
        // Typed resources get one folder per name except the last, e.g. names proj, folder, res
        // give dataDir/proj/folder/ plus a file name generated from "res" and the type's
        // extension.
        TransactionalFile path = new TransactionalFile(fm, typeData.getDataDir());
        final String[] names = ref.getNames();
        for (int i = 0; i < names.length - 1; i++) {
            path = new TransactionalFile(path, names[i]);
        }
        final String fileSuffix = getResourceTypeDef(ref.getTypeId()).getFileExtension();
        path = new TransactionalFile(path, currentLocalFileName != null ? currentLocalFileName :
            generateLocalFileName(path, names[names.length - 1], fileSuffix));
        return path;
    }

    private String generateLocalFileName(TransactionalFile path, String localName, String fileSuffix) {
        // Only a single name element is accepted; the binary branch has already replaced '/', so
        // only typed names can trigger this.
        if (localName.indexOf('/') != -1) {
            throw new IllegalArgumentException("Local name '" + localName +
                "' contains path/name separator");
        }
        StringBuilder buf = new StringBuilder();
        // sanitize writes a file-name form of localName into buf limited by 40; when it returns
        // true the hash suffix is added at once and the existence check is skipped.
        boolean needHashCode = IOUtils.sanitize(localName, buf, 40);

        // We may have to add a hash code if there is a conflict between existing
        // file names.
        if (!needHashCode) {
            TransactionalFile check =
                new TransactionalFile(path, buf.toString() + fileSuffix);
            try {
                // A file that exists or was deleted earlier in the current transaction counts as a
                // conflict, so a new resource never takes over such a name; a failed check is
                // logged at FINE and treated as no conflict.
                if ((check.exists()) || (check.isDeletedInCurrentTransaction())) {
                    needHashCode = true;
                }
            } catch (Exception e) {
                debugLogger.log(Level.FINE, "Existence check failed for file '"+check.getFile()+"'", e);
            }
        }

        if (needHashCode) {
            // hashCode can be negative, so the remainder ranges from -99999 to 99999 and may add a
            // '-'; the suffix goes before the extension, e.g. "res" then the number then ".xml".
            buf.append(localName.hashCode() % 100000);
        }

        // The binary branch passes "", adding nothing; the typed branch passes the type's
        // extension.
        if (fileSuffix != null) {
            buf.append(fileSuffix);
        }
        return buf.toString();
    }


    /**
     * Fixed set of NUM_INDEX_FILES partitions for one type; getPartitionFor uses getPartition, so
     * a given Ref hash always maps to the same partition and index file.
     */
    private static class Index {
        private final IndexPartition[] partitions;
        private final File indexDir;

        private Index(String typeId, int numPartitions, File indexDir) {
            this.partitions = new IndexPartition[numPartitions];
            this.indexDir = indexDir;
            for (int i = 0; i < numPartitions; i++) {
                this.partitions[i] = new IndexPartition(typeId, i, indexDir);
            }
        }

        public IndexPartition[] getPartitions() {
            return partitions;
        }

        public IndexPartition getPartitionFor(Ref ref){
            int partition = getPartition(ref);
            return partitions[partition];
        }

        public File getIndexDir() {
            return indexDir;
        }
    }

    /**
     * One slice of a type's index: live records and zombie records in transactional maps named by
     * type and partition number, plus the file they are serialized to.
     */
    private static class IndexPartition{
        private final TransactionalMap<Ref, IndexEntry> records;
        private final TransactionalMap<Ref, IndexEntry> zombieRecords;
        private final File indexFile;

        private IndexPartition(String typeId, int partition, File indexDir){
            this.records =  new TransactionalMap<Ref, IndexEntry>("index:"+typeId+":"+partition);
            this.zombieRecords =  new TransactionalMap<Ref, IndexEntry>("index(zombie):"+typeId+":"+partition);
            this.indexFile = new File(indexDir, INDEX_SUBDIR + "_"+typeId+partition);
        }

        private TransactionalMap<Ref, IndexEntry> getEntries(){
            return records;
        }

        private TransactionalMap<Ref, IndexEntry> getZombies(){
            return zombieRecords;
        }

        private IndexEntry getEntry(Ref ref){
            return this.records.get(ref);
        }

        public File getIndexFile() {
            return indexFile;
        }

    }

    /**
     * Ties a registered type id to its data directory and index.
     */
    private static class TypeData{
        private final String typeId;
        private final File dataDir;
        private final Index index;

        private TypeData(String typeId, File dataDir, Index index){
            this.typeId = typeId;
            this.dataDir = dataDir;
            this.index = index;
        }

        public String getTypeId() {
            return typeId;
        }

        public File getDataDir() {
            return dataDir;
        }

        public Index getIndex() {
            return index;
        }

    }

    /**
     * Serialized inside the index files; the fixed serialVersionUID keeps files written earlier
     * readable while the fields stay compatible.
     */
    private static class IndexEntry implements Serializable{
        public static final long serialVersionUID = 1L;

        private final Metadata md;
        private final DataInfo di;

        public IndexEntry(Metadata md, DataInfo di) {
            this.md = md;
            this.di = di;
        }

        public Metadata getMetadata() {
            return md;
        }

        public DataInfo getDataInfo() {
            return di;
        }
    }

    private static class DataInfo implements Serializable {
        public static final long serialVersionUID = 1L;

        private final String localFileName;
        /**
         * Save the persisted value representation with the write.
         */
        private Map<String, String> props;
        /**
         * Number of remaining restarts before a zombie entry (an index entry without a data file)
         * is discarded.
         *
         * See {@link com.bea.wli.config.persistence.FilePersistenceHandler#sanitizePartition(com.bea.wli.config.persistence.FilePersistenceHandler.IndexPartition)} for details.
         */
        private int zombieDropCount;

        public String getLocalFileName() {
            return localFileName;
        }

        public Map<String, String> getProps() {
            return props;
        }

        /**
         * The version is put after the custom properties are copied, so it overrides any custom
         * property using the same key; new entries start with a zombie count of 0.
         */
        public DataInfo(final String localFileName, final long representationVersion, final Map<String, String> customProps) {
            this.localFileName = localFileName;
            this.props =  new HashMap<String, String>(customProps);
            props.put(PERSISTED_REP_VERSION_NAME, Long.toString(representationVersion));
            this.zombieDropCount = 0;
        }

        /**
         * Return the persisted value version.
         * @return - persisted value version used in the representation.
         */
        public long getPersistedValueRepresentation() {
            return Long.parseLong(this.props.get(PERSISTED_REP_VERSION_NAME));
        }

        /**
         * Return custom properties for the value representation.
         * @return the properties without the persisted value version
         */
        public Map<String, String> getCustomProps(){
            // Returns a fresh copy, so callers can change it without touching the stored props.
            final HashMap<String, String> result = new HashMap<String, String>(this.props);
            result.remove(PERSISTED_REP_VERSION_NAME);
            return result;
        }

        /**
         * Set the number of times to reprieve a zombie entry before
         * deleting it. See {@link com.bea.wli.config.persistence.FilePersistenceHandler#sanitizePartition(IndexPartition)} for details.
         * @param count - number of times to reprieve a zombie entry before dropping it from the index
         */
        public void setZombieDropCount(int count){
            this.zombieDropCount = count;
        }

        /**
         * Return the number of times to reprieve a zombie entry before
         * deleting it. See {@link com.bea.wli.config.persistence.FilePersistenceHandler#sanitizePartition(IndexPartition)} for details.
         * @return number of times to reprieve a zombie entry before dropping it from the index
         */
        public int getZombieDropCount(){
            return zombieDropCount;
        }
    }

    /**
     * Folds the Ref hash into a partition index, e.g. hashCode -17 becomes 17 and 17 % 5 = 2.
     */
    private static int getPartition(Ref ref) {
        int hc = ref.hashCode();
        if (hc < 0) {
            hc = -hc;
        }
        return hc % NUM_INDEX_FILES;
    }

    private ResourceTypeDef getResourceTypeDef(String typeId) {
        return cc.getConfigService().getResourceTypeDef(typeId);
    }

    /**
     * Falls back to ValueRepresentation.DEFAULT for binary types and for type definitions that
     * supply no persisted representation.
     */
    private ValueRepresentation getValueRepresentation(Ref ref){
        final ResourceTypeDef typedef = getResourceTypeDef(ref.getTypeId());
        ValueRepresentation vr = null;
        if(typedef != null){
            vr = typedef.getPersistedValueRepresentation();
        }

        if(vr == null){
            vr = ValueRepresentation.DEFAULT;
        }
        return vr;
    }

    /**
     * Return the file where the resource with a given reference is stored
     */
    public File getDataFile(Ref ref) {
        // For a Ref with no live entry this returns the path a new resource would get now, running
        // name generation and its existence check without creating the file.
        final Index index = this.types.get(ref.getTypeId()).getIndex();
        IndexEntry e = index.getPartitionFor(ref).getEntries().get(ref);
        final String localName =  e == null ? null : e.getDataInfo().getLocalFileName();
        return getInstanceDataPath(ref, localName).getFile();
    }
}
