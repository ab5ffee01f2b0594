// Stand-in for the IDE's add-in interface, so that 074_jdev runs here.
package oracle.ide;

/** An extension the IDE loads; initialize() runs once when it is loaded. */
public interface Addin {
    void initialize();
}
