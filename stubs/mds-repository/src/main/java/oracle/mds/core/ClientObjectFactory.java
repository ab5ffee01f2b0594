// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.core;

/** Makes the object a client keeps with a metadata object. */
public interface ClientObjectFactory {
  Object createClientObject(MetadataObject mo, Object arg);
}
