/*
 * Checks that ShutdownManager.getInstance returns one shared manager and how it notifies its
 * listeners. Three listeners are registered, and the middle one throws. An UNDEPLOYED event for
 * app1 still reaches the other two in the order they were registered. A second UNDEPLOYED event
 * then reaches none of them, because the first one cleared the list.
 */
package oracle.adfinternal.share.shutdown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ShutdownManagerTest {
  @Test
  void listenersHearShutdownAndAreDroppedOnUndeploy() {
    ShutdownManager mgr = ShutdownManager.getInstance();
    assertSame(mgr, ShutdownManager.getInstance());
    List<String> heard = new ArrayList<>();
    mgr.addListener(ctx -> heard.add(ctx.getEventType() + ":" + ctx.getApplicationId()));
    // The expected list after notifying shows the third listener still runs after this one throws.
    mgr.addListener(ctx -> { throw new IllegalStateException("a failing listener does not stop the others"); });
    mgr.addListener(ctx -> heard.add("second"));
    ClassLoader cl = getClass().getClassLoader();
    ((ShutdownManagerImpl) mgr).notifyListeners(new ShutdownContext(cl, "app1", ShutdownContext.EventType.UNDEPLOYED));
    // The first listener records the event type and the application id, joined by a colon.
    assertEquals(List.of("UNDEPLOYED:app1", "second"), heard);
    // UNDEPLOYED clears the listeners.
    ((ShutdownManagerImpl) mgr).notifyListeners(new ShutdownContext(cl, "app1", ShutdownContext.EventType.UNDEPLOYED));
    // Still two entries: no listener ran on the second event.
    assertEquals(2, heard.size());
  }
}
