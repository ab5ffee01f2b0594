/*
 * Registers a technology with the IDE when the add-in initializes. It uses the key held in the
 * constant below, and takes its display name and description from UI strings looked up through
 * InterfaceUtils.
 */
package oracle.ucm.ridc.jdev;

import oracle.ide.Addin;
import oracle.ide.model.TechnologyRegistry;
import oracle.ucm.ridc.jdev.connection.utils.InterfaceUtils;

final class ContentConnectionAddin implements Addin {

  @Override
  public void initialize() {

    // Register the web center content repository technology
    TechnologyRegistry reg = TechnologyRegistry.getInstance();
    reg.registerTechnology(WEBCENTER_CONTENT_REPOSITORY_TECH_KEY,
                           InterfaceUtils.getUIString("WEBCENTER_CONTENT_REPOSITORY", new Object[] {}),
                           InterfaceUtils.getUIString("GALLERY_DESCRIPTION", new Object[] {}));
  }

  public static final String WEBCENTER_CONTENT_REPOSITORY_TECH_KEY =
    "WEBCENTER_CONTENT_REPOSITORY";
}
