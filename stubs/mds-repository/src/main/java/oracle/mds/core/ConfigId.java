// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.core;

/** How the ids of an element type are configured; the beans here keep none. */
public class ConfigId {
}
