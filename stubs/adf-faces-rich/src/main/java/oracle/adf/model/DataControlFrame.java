// Stand-in for the rich-client UI framework, so that 037_uap runs here.
package oracle.adf.model;

/** A transaction frame of the data controls. */
public interface DataControlFrame {
    void commit();

    void beginTransaction(Object options);
}
