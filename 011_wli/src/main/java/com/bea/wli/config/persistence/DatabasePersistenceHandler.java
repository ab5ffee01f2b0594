/*
 * Stores a session's configuration resources in a database through DatabasePersistenceManager,
 * while the inherited cache keeps a copy in memory. load fetches the rows for the current session,
 * turns each row's two byte arrays back into Metadata and Data, and places them in the cache. The
 * inherited persist and delete paths then call the doPersist and doDelete hooks here, which turn
 * cached entries into byte arrays and pass them to the manager. Metadata is written as one
 * serialized object, while Data is written as a version, a properties map and a content array, in
 * that order.
 */
package com.bea.wli.config.persistence;

import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.Metadata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <code>DatabasePersistenceHandler</code> implements an instance of
 * MemoryPersistenceHandler to manage the persistence of the resources
 * and binaries
 */
public class DatabasePersistenceHandler extends CachePersistenceHandler {
  /**
   * Every read and write goes through this manager and is keyed by session().
   */
  private DatabasePersistenceManager _manager;
  
  /**
   * Contructor
   * @param manager database manager
   * @param context ALSB configuration context
   * @throws Exception
   */
  public DatabasePersistenceHandler (DatabasePersistenceManager manager,
    ConfigContext context) throws Exception
  {
    super (context);
    _manager = manager;
  }
  
  /**
   * Load the persistence data into memory
   * @throws Exception
   */
  public void load() throws Exception
  {
    // Only the rows of this handler's session come back, keyed by Ref, each with separate metadata
    // and data byte arrays.
    Map<Ref, DatabasePersistenceManager.RowData> rows = _manager.loadSession(session());
    for (Map.Entry<Ref, DatabasePersistenceManager.RowData> entry : rows.entrySet()) {
      Ref ref = entry.getKey();
      DatabasePersistenceManager.RowData row = entry.getValue();

      Metadata metadata = bytesToMetadata(row._metadata);
      Data data = bytesToData (row._data);
      // The inherited load sets up the type's store before adding the entry, so a row of a type
      // not seen yet needs no extra step.
      load(ref, metadata, data);
    }
  }

  @Override
  protected void doPersist(Ref ref, LazyPersistenceHandler.MetadataAndValue<Data> data, boolean create) throws Exception
  {
    // create is true only when the cache held no entry for ref before this write, which tells the
    // manager that the row is new.
    _manager.persist (session(), ref, toBytes(data.getMetadata()), toBytes(data.getValue()), create);
  }

  @Override
  protected void doDelete(Ref ref) throws Exception
  {
    _manager.delete (session(), ref);
  }

  @Override
  protected void doPersist(Set<Ref> deletes, Map<Ref, LazyPersistenceHandler.MetadataAndValue<Data>> creates, Map<Ref, LazyPersistenceHandler.MetadataAndValue<Data>> updates) throws Exception
  {
    // Each created or updated entry becomes a row of two byte arrays, and the whole batch reaches
    // the manager in one call.
    Map<Ref, DatabasePersistenceManager.RowData> dbCreates = new HashMap<Ref, DatabasePersistenceManager.RowData>();
    for (Map.Entry<Ref, LazyPersistenceHandler.MetadataAndValue<Data>> create : creates.entrySet()) {
      Ref ref = create.getKey();
      LazyPersistenceHandler.MetadataAndValue<Data> data = create.getValue();
      
      DatabasePersistenceManager.RowData row = new DatabasePersistenceManager.RowData (toBytes(data.getMetadata()), toBytes(data.getValue()));
      dbCreates.put(ref, row);
    }

    Map<Ref, DatabasePersistenceManager.RowData> dbUpdates = new HashMap<Ref, DatabasePersistenceManager.RowData>();
    for (Map.Entry<Ref, LazyPersistenceHandler.MetadataAndValue<Data>> update : updates.entrySet()) {
      Ref ref = update.getKey();
      LazyPersistenceHandler.MetadataAndValue<Data> data = update.getValue();
      
      DatabasePersistenceManager.RowData row = new DatabasePersistenceManager.RowData (toBytes(data.getMetadata()), toBytes(data.getValue()));
      dbUpdates.put(ref, row);
    }
    
    _manager.persist (session(), deletes, dbCreates, dbUpdates);
  }
  
  private byte[] toBytes (Metadata metadata) throws Exception
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(baos);
    oos.writeObject(metadata);
    return baos.toByteArray();
  }

  private byte[] toBytes (Data data) throws Exception
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(baos);
    // The fields go out as version, then properties, then content, and bytesToData reads them back
    // in that order, so a change to one method must be matched in the other and still suit rows
    // already stored.
    oos.writeLong(data.getVersion());
    oos.writeObject(data.getProperties());
    oos.writeObject(data.getContent());
    return baos.toByteArray();
  }
  
  private Metadata bytesToMetadata (byte[] bytes) throws Exception
  {
    ByteArrayInputStream bais = new ByteArrayInputStream (bytes);
    ObjectInputStream ois = new ConfigObjectInputStream (bais);
    return (Metadata)ois.readObject();
  }
  
  private Data bytesToData (byte[] bytes) throws Exception
  {
    ByteArrayInputStream bais = new ByteArrayInputStream (bytes);
    ObjectInputStream ois = new ConfigObjectInputStream (bais);
    // The read order matches toBytes(Data); reading in any other order would throw or fail a cast.
    long version = ois.readLong();
    Map<String, String> properties = (Map<String, String>)ois.readObject();
    byte[] content = (byte[])ois.readObject();
    return new Data (version, properties, content);
  }
}
