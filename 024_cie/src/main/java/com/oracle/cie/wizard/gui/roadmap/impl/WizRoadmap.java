/*
 * Shows the wizard's steps as a Swing JList and lets the user jump to a step by mouse click or
 * Space/Enter. init registers the step model as a workflow listener and this object as a task
 * action listener on the controller proxy, and getUI builds the list lazily on its first call.
 * _selectedFocusedIndex follows the row the user has moved to, driven by the selection, key and
 * focus listeners. A jump goes to the controller only when the row lies in the model's navigable
 * range, is not blocked by error state and its step reports itself active.
 */
package com.oracle.cie.wizard.gui.roadmap.impl;

import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.event.WizardTaskActionEvent;
import com.oracle.cie.wizard.event.WizardTaskActionListener;
import com.oracle.cie.wizard.gui.roadmap.Roadmap;
import com.oracle.cie.wizard.gui.roadmap.RoadmapMngmt;
import com.oracle.cie.wizard.gui.roadmap.RoadmapStep;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class WizRoadmap implements RoadmapMngmt, Roadmap, WizardTaskActionListener {
  private static final Logger logger = Logger.getLogger(WizRoadmap.class.getName());

  private ControllerProxy _proxy;
  private RoadmapListModelImpl _roadmapStepsList = null;
  private JList roadmapList = null;
  /**
   * Read only when getUI first builds the list: listeners are attached only if this is true then,
   * and later changes affect only the checks made inside the listeners and isStepActive.
   */
  private boolean userSelectionEnabled = true;
  /**
   * Row the user has moved to, which can differ from the current step until Space or Enter commits
   * it.
   */
  private int _selectedFocusedIndex = 0;
  /**
   * Set by the Up and Down keys; the selection listener uses it to pick which end of a changed
   * range to keep.
   */
  private RoadmapListModelImpl.Direction directionFlow = RoadmapListModelImpl.Direction.FORWARD;
  /**
   * True from a task action until the list loses focus; focusGained uses it to realign with the
   * current step.
   */
  private boolean taskNavigationDone = false;

  public Roadmap getRoadmap() {
    return this;
  }
  
  public JComponent getUI() {
    // init must run first, because a JList cannot be built from a null model.
    if (roadmapList == null) {
      roadmapList = this.constructRoadmapDisplayTree();
    }
    return roadmapList;
  }

  public void init(ControllerProxy proxy) {
    _proxy = proxy;
    _roadmapStepsList = new RoadmapListModelImpl(_proxy);
    _proxy.addWizardWorkflowListener(_roadmapStepsList);
    // The model follows workflow events itself, while task actions come here so the focus flag can
    // be set after the model is updated.
    _proxy.addWizardTaskActionListener(this);
  }

  private JList constructRoadmapDisplayTree() {
    roadmapList = new JList(_roadmapStepsList);
    roadmapList.setOpaque(false);
    roadmapList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    roadmapList.setSelectedIndex(0);
    roadmapList.setCellRenderer(new CustomRoadmapNodeListRenderer());
    // -1 lets each row take its height from the renderer rather than from a fixed value.
    roadmapList.setFixedCellHeight(-1);
    if (userSelectionEnabled) {
      roadmapList.addMouseListener(new CustomMouseListener());
      roadmapList.addKeyListener(new CustomKeyListener());
      roadmapList.getSelectionModel()
          .addListSelectionListener(new CustomListSelectionListener());
      roadmapList.addFocusListener(new FocusListener() {
        @Override
        public void focusLost(FocusEvent e) {
          taskNavigationDone = false;
        }
  
        @Override
        public void focusGained(FocusEvent e) {
          // After the wizard has moved to another step, resets the lead row and the focused index
          // to that step, so Space or Enter cannot act on a stale row.
          if (taskNavigationDone) {
            roadmapList.getSelectionModel().setLeadSelectionIndex(
                getCurrentStepIndex());
            _selectedFocusedIndex = _roadmapStepsList
                .getCurrentSelectedIndex();
          }
          roadmapList.requestFocusInWindow();
        }
      });
    }
    return roadmapList;
  }

  /**
   * False if user selection is enabled and the step at the index lies outside
   * the navigable range, or the list is in error state and the index is at or
   * after the current step. True otherwise.
   */
  private boolean isStepActive(int index) {
    boolean isActive = true;
    if (userSelectionEnabled && _roadmapStepsList != null
        && !_roadmapStepsList.isEmpty()) {
      int startNavEnabledRange = _roadmapStepsList.getStartNavEnabledRange();
      int endNavEnabledRange = _roadmapStepsList.getEndNavEnabledRange();

      // In error state the current step and every later one are blocked: with the current index at
      // 3, only rows 0 to 2 can be reached, and only if they are also in range.
      if (_roadmapStepsList.isErrorState()
          && index >= _roadmapStepsList.getCurrentSelectedIndex()) {
        return false;
      }

      if (index < startNavEnabledRange || index > endNavEnabledRange) {
        return false;
      }
    }
    return isActive;
  }

  public RoadmapStep getCurrentStep() {
    RoadmapStep step = (RoadmapStep) _roadmapStepsList
        .getElementAt(_roadmapStepsList.getCurrentSelectedIndex());
    return step;
  }

  public int getCurrentStepIndex() {
    return _roadmapStepsList.getCurrentSelectedIndex();
  }

  public int getSize() {
    return _roadmapStepsList.getSize();
  }

  public RoadmapStep getStepAt(int position) {
    return (RoadmapStep) _roadmapStepsList.getElementAt(position);
  }

  /**
   * Returns null if the roadmap has not been initialized.
   */
  public List<RoadmapStep> getSteps() {
    List<RoadmapStep> steps = null;
    if (_roadmapStepsList != null) {
      steps = new ArrayList<RoadmapStep>();
      // Copies every model element in order.
      for (int i = 0; i < _roadmapStepsList.size(); i++) {
        steps.add((RoadmapStep)_roadmapStepsList.get(i));
      }
    }
    return steps;
  }

  public void enableUserInteraction(boolean isEnabled) {
    userSelectionEnabled = isEnabled;
  }

  public boolean isUserInteractionEnabled() {
    return this.userSelectionEnabled;
  }

  public void setErrorState(boolean isError) {
    _roadmapStepsList.setErrorState(isError);
  }

  public void enableForwardNavigation(boolean isEnabled) {
    _roadmapStepsList.enableForwardNavigation(isEnabled);
  }

  public void enableReverseNavigation(boolean isEnabled) {
    _roadmapStepsList.enableReverseNavigation(isEnabled);
  }

  public void setCurrentStepDisplayTitle(String title) {
    // A null or empty title is ignored and leaves the step unchanged.
    if (title != null && !title.isEmpty()) {
      if (_roadmapStepsList != null && !_roadmapStepsList.isEmpty()) {
        int currentIndex = _roadmapStepsList.getCurrentSelectedIndex();
        RoadmapStepImpl step = (RoadmapStepImpl) _roadmapStepsList
            .getElementAt(currentIndex);
        step.setTaskTitle(title);
        // Writes the changed step back at the same index through the model, not only on the step
        // object.
        _roadmapStepsList.setElementAt(step, currentIndex);
      }
    }
  }

  private void navigateToSelectedStep(int index) {
    RoadmapStepImpl roadmapStep = (RoadmapStepImpl)_roadmapStepsList.getElementAt(index);
    // This is the step's own flag, checked in addition to the range check made by the callers.
    if (roadmapStep.isActive()) {
      logger.finer(roadmapStep.getTaskTitle()+ " Active step");
      _proxy.goToTaskEntry(roadmapStep.getTaskEntry());
    } else {
      logger.finer("Disabled State: MouseClick/Selection of the roadmap Step is not allowed.");
    }
  }

  private class CustomMouseListener extends MouseAdapter {

    public void mouseClicked(MouseEvent e) {
      if (userSelectionEnabled && roadmapList != null) {
        int index = roadmapList.locationToIndex(e.getPoint());
        // locationToIndex returns the row nearest the click, so the index is bounded by the model
        // size before it is used.
        if (index < _roadmapStepsList.size() && isStepActive(index)) {
          e.consume();
          navigateToSelectedStep(index);
        } else {
          // A rejected click puts the focused index back on the current step.
          _selectedFocusedIndex = _roadmapStepsList.getCurrentSelectedIndex();
          e.consume();
          logger.finer("InActive State: MouseClick of the roadmap Step is not allowed.");
        }
      }
    }
  }

  private class CustomListSelectionListener implements ListSelectionListener {

    @Override
    public void valueChanged(ListSelectionEvent e) {
      if (directionFlow == RoadmapListModelImpl.Direction.FORWARD) {
        // The event gives the range of rows that changed, not the new row: a move from 2 to 3
        // gives first 2 and last 3, so FORWARD keeps 3 and REVERSE keeps 2.
        _selectedFocusedIndex = e.getLastIndex();
      } else if (directionFlow == RoadmapListModelImpl.Direction.REVERSE) {
        _selectedFocusedIndex = e.getFirstIndex();
      }
    }

  }

  private class CustomKeyListener implements KeyListener {

    @Override
    public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_SPACE
          || e.getKeyCode() == KeyEvent.VK_ENTER) {
        if (roadmapList != null && _roadmapStepsList != null && !_roadmapStepsList.isEmpty()
            && roadmapList.hasFocus()) {
          // Pressing Space or Enter on the current step itself does not navigate; it only resets
          // the focused index.
          if (_selectedFocusedIndex != _roadmapStepsList
              .getCurrentSelectedIndex()
              && _selectedFocusedIndex < _roadmapStepsList
                  .size() && isStepActive(_selectedFocusedIndex)) {
            e.consume();
            navigateToSelectedStep(_selectedFocusedIndex);
          } else {
            _selectedFocusedIndex = _roadmapStepsList.getCurrentSelectedIndex();
            e.consume();
            logger.finer("InActive State: Selection of the roadmap Step is not allowed.");
          }
        }
      } else if (e.getKeyCode() == KeyEvent.VK_UP) {
        // Key listeners run before the list's own key bindings, so consuming the event here stops
        // the list from moving its selection.
        directionFlow = RoadmapListModelImpl.Direction.REVERSE;
        if (!isStepActive(_selectedFocusedIndex)) {
          _selectedFocusedIndex = _roadmapStepsList.getStartNavEnabledRange();
          e.consume();
        }
      } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
        directionFlow = RoadmapListModelImpl.Direction.FORWARD;
        // Tests the row below the focused one: with the range 0 to 3 and the focus on row 3, row 4
        // fails, so the focus stays on row 3 and the list does not move.
        if (!isStepActive(_selectedFocusedIndex + 1)) {
          _selectedFocusedIndex = _roadmapStepsList.getEndNavEnabledRange();
          e.consume();
        }
      }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

  }

  @Override
  public void taskActionPeformed(WizardTaskActionEvent event) {
    _roadmapStepsList.taskActionPeformed(event);
    // Forwards the event to the model first, then flags the navigation for the next focusGained.
    taskNavigationDone = true;
  }
}
