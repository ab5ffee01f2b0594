// Stand-in for the application suite's core services, so that 036_publicUi runs here.
package oracle.apps.fnd.applcore.messages.messageService;

import oracle.jbo.ViewObject;

/** The message service's view object of token values. */
public interface TokenValueVO extends ViewObject {
}
