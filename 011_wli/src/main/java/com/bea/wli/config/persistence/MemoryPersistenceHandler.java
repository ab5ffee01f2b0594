/*
 * Keeps resources in memory as one TypeData per type id, each mapping a Ref to its Metadata and a
 * serialized Data record. On write, canonical objects are converted to bytes and string properties
 * through the type's ValueRepresentation, and on read they are converted back; encryption and
 * decryption services are supplied to those conversions through overridable hooks. Every lookup
 * indexes _types by the ref's type id, so initialize must already have been called for that type.
 * The batch persist applies deletes before writes.
 */
package com.bea.wli.config.persistence;

import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.spi.ValueRepresentation;
import com.bea.wli.config.transaction.TransactionalMap;
import com.bea.wli.security.encryption.PBE_DecryptionService;
import com.bea.wli.security.encryption.PBE_EncryptionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MemoryPersistenceHandler implements LazyPersistenceHandler {
  protected ConfigContext _context;
  protected Map<String, TypeData> _types;

  public MemoryPersistenceHandler(ConfigContext context) throws Exception {
    _context = context;
    _types = new HashMap<String, TypeData>();
  }

  /**
   * Repeated calls for the same type keep its existing entries rather than replacing them.
   */
  public void initialize(String typeId) {
    if (!_types.containsKey(typeId)) {
      _types.put(typeId, new TypeData(typeId));
    }
  }

  public Metadata[] getMetadata(String typeId) throws Exception {
    ArrayList<Metadata> l = new ArrayList<Metadata>();
    TypeData data = _types.get(typeId);
    // Only the metadata is collected, while the values stay in serialized form.
    for(MetadataAndValue<Data> entry : data.getEntries().values()) {
      l.add(entry.getMetadata());
    }
    return l.toArray(new Metadata[l.size()]);
  }

  public boolean exists(Ref ref) {
    return _types.get(ref.getTypeId()).exists(ref);
  }

  public Object readData(Ref ref) throws Exception {
    // The stored bytes and properties are converted back to canonical form through the type's
    // value representation on each read.
    Data data = _types.get(ref.getTypeId()).get(ref).getValue();
    return toCanonical(ref, data);
  }

  public void persist(Metadata md, Object canonicalData) throws Exception {
    Ref ref = md.getRef();
    Data data = fromCanonical(ref, canonicalData);
    _types.get(ref.getTypeId()).put(ref, md, data);
  }

  public void delete(Ref ref) throws Exception {
    _types.get(ref.getTypeId()).delete(ref);
  }

  /**
   * Deletes run first, so a ref present in both collections would end up stored; the decorator
   * never passes such a ref.
   */
  public void persist(Set<Ref> deletes, Map<Ref, MetadataAndValue> writes) throws Exception {
    for (Ref delete : deletes) {
      _types.get(delete.getTypeId()).delete(delete);
    }

    for (MetadataAndValue write : writes.values()) {
      final Metadata md = write.getMetadata();
      final Ref ref = md.getRef();
      final Object canonicalData = write.getValue();
      Data data = fromCanonical(ref, canonicalData);
      _types.get(ref.getTypeId()).put(ref, md, data);
    }
  }


  protected String session() {
    return _context.getSession();
  }

  protected ValueRepresentation getValueRepresentation(Ref ref) {
    ResourceTypeDef typedef = getResourceTypeDef(ref.getTypeId());
    ValueRepresentation vr = null;
    if (typedef != null)
      vr = typedef.getPersistedValueRepresentation();
    // Falls back to ValueRepresentation.DEFAULT when the type has no definition or its definition
    // names no persisted representation.
    if (vr == null) {
      vr = ValueRepresentation.DEFAULT;
    }
    return vr;
  }

  protected ResourceTypeDef getResourceTypeDef(String typeId) {
    return _context.getConfigService().getResourceTypeDef(typeId);
  }

  /**
   * These hooks hand null services to the value representation unless a subclass overrides them.
   */
  protected PBE_EncryptionService getEncryptionService() {
    return null;
  }

  protected PBE_DecryptionService getDecryptionService() {
    return null;
  }


  protected Object toCanonical(Ref ref, Data data) throws Exception {
    PBE_DecryptionService ds = getDecryptionService();
    ValueRepresentation vr = getValueRepresentation(ref);
    return vr.toCanonical(ref, data._content, data._properties, ds);
  }

  protected Data fromCanonical(Ref ref, Object object) throws Exception {
    PBE_EncryptionService es = getEncryptionService();
    ValueRepresentation vr = getValueRepresentation(ref);
    // A fresh map is passed to fromCanonical, which may add properties alongside the returned
    // bytes; the representation's serialization version is stored with both.
    Map<String, String> properties = new HashMap<String,String>();
    byte[] persistedValue = vr.fromCanonical(ref, object, properties, es);
    return new Data(vr.getSerializationVersion(), properties, persistedValue);
  }

  /**
   * Serialized form of one resource: serialization version, conversion properties and content
   * bytes. toCanonical reads only the content and the properties.
   */
  protected static final class Data {
    private long _version;
    private Map<String, String> _properties;
    private byte[] _content;

    public Data(long version, Map<String, String> properties, byte[] content) {
      _version = version;
      _properties = properties;
      _content = content;
    }

    public long getVersion() {
      return _version;
    }

    public Map<String, String> getProperties() {
      return _properties;
    }

    public byte[] getContent() {
      return _content;
    }
  }

  protected MetadataAndValue<Data> getData(Ref ref) {
    return _types.get(ref.getTypeId()).get(ref);
  }

  protected static final class TypeData {
    private final String _typeId;
    private final TransactionalMap<Ref, MetadataAndValue<Data>> _resources;

    public TypeData(String typeId) {
      _typeId = typeId;
      // Each type gets its own TransactionalMap, labelled with the type id.
      _resources = new TransactionalMap<Ref, MetadataAndValue<Data>>("type-data: " + typeId);
    }

    public boolean exists(Ref ref) {
      return _resources.containsKey(ref);
    }

    public MetadataAndValue<Data> get(Ref ref) {
      return _resources.get(ref);
    }

    public MetadataAndValue<Data> put(Ref ref, Metadata metadata, Data data) {
      return _resources.put(ref, new MetadataAndValue<Data>(metadata, data));
    }

    public MetadataAndValue<Data> delete(Ref ref) {
      return _resources.remove(ref);
    }

    public TransactionalMap<Ref, MetadataAndValue<Data>> getEntries() {
      return _resources;
    }

  }

}
