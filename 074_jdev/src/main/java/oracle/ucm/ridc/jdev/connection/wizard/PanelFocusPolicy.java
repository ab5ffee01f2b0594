/*
 * A focus traversal policy that moves focus through an explicit list of components in insertion
 * order and wraps at both ends. A component that is not in the list gets null as both its next and
 * previous component.
 */
package oracle.ucm.ridc.jdev.connection.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/* FocusTraversalPolicy to manage Focus Order explicitly.
 */
public class PanelFocusPolicy extends FocusTraversalPolicy {

  /**
   * The order is the order of addition, and duplicates are allowed; indexOf finds only the first
   * copy.
   */
  private List<JComponent> mFocusables = new ArrayList<JComponent>();

  public void setFocusables(List<JComponent> focusables) {

    // Appends to any components already registered instead of replacing them.
    mFocusables.addAll(focusables);
    }

  public void addFocusable(JComponent component) {

    mFocusables.add(component);
    }

  @Override
  public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {

    int    size      = mFocusables.size();
    int    idx = mFocusables.indexOf(aComponent);
    if (idx > -1) {
      // Wraps forward: with 3 components, index 2 goes to index 0.
      idx = (idx + 1) % size;
      return mFocusables.get(idx);
    }
    return null;
  }

  @Override
  public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {

    int    size      = mFocusables.size();
    int    idx       = mFocusables.indexOf(aComponent);

    // An unknown component gets null.
    if (idx == -1) {
      return null;
    }
    if (idx > 0) {
      idx--;
    }
    else {
      // Wraps backward, so the first component's predecessor is the last one.
      idx = size - 1;
    }
    return mFocusables.get(idx);
  }

  @Override
  public Component getDefaultComponent(Container focusCycleRoot) {

    int    size  = mFocusables.size();
    if (size > 0) {
      return mFocusables.get(0);
    }
    return null;
  }
  @Override
  public Component getFirstComponent(Container focusCycleRoot) {

    return getDefaultComponent(focusCycleRoot);
  }
  @Override
  public Component getInitialComponent(Window window) {

    // The window is ignored, and the first listed component is returned, as getDefaultComponent
    // does.
    int    size  = mFocusables.size();
    if (size > 0) {
      return mFocusables.get(0);
    }
    return null;
  }
  @Override
  public Component getLastComponent(Container focusCycleRoot) {

    int    size  = mFocusables.size();
    if (size > 0) {
      return mFocusables.get(size-1);
    }
    return null;
  }
}
