// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

/** A repository query; close() frees it. */
public interface Query {
    void close();
}
