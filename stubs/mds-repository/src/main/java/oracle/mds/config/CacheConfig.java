// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.config;

/** A section of the repository configuration that this stand-in keeps as given. */
public class CacheConfig {
}
