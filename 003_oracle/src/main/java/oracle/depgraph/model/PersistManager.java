/*
 * Interface that converts between File and AdeViewRootFile and exposes an ObjectFactory and an
 * AntContext.
 */
package oracle.depgraph.model;

import java.io.File;

import oracle.antcore.AntContext;

public interface PersistManager {
    public AdeViewRootFile createAdeViewRootFile(File rootFile);
    public ObjectFactory getFactory();
    public AntContext getAntContext();
    public File getAdeFile(AdeViewRootFile file);
}
