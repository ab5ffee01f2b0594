// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.config;

import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MetadataStore;

/** A namespace mapped to the store that holds its documents. */
public class NamespaceConfig {
  private final Namespace _namespace;
  private final MetadataStore _store;
  private final DocumentCacheConfig _cache;

  public NamespaceConfig(Namespace namespace, MetadataStore store, DocumentCacheConfig cache) {
    _namespace = namespace;
    _store = store;
    _cache = cache;
  }

  public Namespace getNamespace() { return _namespace; }
  public MetadataStore getMetadataStore() { return _store; }
  public DocumentCacheConfig getDocumentCacheConfig() { return _cache; }
}
