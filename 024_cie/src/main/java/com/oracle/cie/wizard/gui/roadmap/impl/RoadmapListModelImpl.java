/*
 * Keeps a Swing list of roadmap steps, one for each UI task in the wizard workflow, along with the
 * selected step and the range of steps the user may jump to. Workflow listener callbacks are moved
 * onto the event dispatch thread and then change the list. Added or removed entries shift the
 * workflow indexes stored in the steps. Action events move the selection to a neighbouring step,
 * mark steps visited or active, and recompute the navigable range with setNavigableRange.
 * enableForwardNavigation and enableReverseNavigation combine into a Direction and trigger a full
 * repaint.
 */
package com.oracle.cie.wizard.gui.roadmap.impl;

import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.event.WizardTaskActionEvent;
import com.oracle.cie.wizard.event.WizardWorkflowEvent;
import com.oracle.cie.wizard.event.WizardWorkflowListener;
import com.oracle.cie.wizard.gui.roadmap.RoadmapStep;
import com.oracle.cie.wizard.wcf.TaskEntry;
import com.oracle.cie.wizard.wcf.UITaskEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

class RoadmapListModelImpl extends DefaultListModel
        implements WizardWorkflowListener {
	
	/**
	 * Which navigation directions are currently allowed; the enable methods move between these
	 * four values.
	 */
	enum Direction {
        NONE,
        FORWARD,
        REVERSE,
        BOTH;
    }
	
    private static final Logger _log = 
        Logger.getLogger(RoadmapListModelImpl.class.getName());
    /**
     * Position in this list, not a workflow index; the two can differ because non-UI workflow
     * entries get no step.
     */
    int currentSelectedIndex = 0;
    /**
     * List positions bounding the steps reachable from the current one; setNavigableRange sets
     * them, and a case it skips keeps the earlier value.
     */
    int startNavEnabledRange = 0;
    int endNavEnabledRange = 0;

    private boolean _errorState = false;
    
    /**
     * Categories that stop the backward walk in setNavigableRange.
     */
    private final ArrayList<UITaskEntry.StepCategory> reverseStepCategories = new ArrayList<UITaskEntry.StepCategory>();
    /**
     * Categories that stop the forward walk; SUMMARY is included so a summary step ends the
     * reachable range.
     */
    private final ArrayList<UITaskEntry.StepCategory> forwardStepCategories = new ArrayList<UITaskEntry.StepCategory>();

    private Direction _direction = Direction.BOTH;
    
    /**
     * Action events that arrived off the event dispatch thread, held until a SCHEDULED event
     * arrives; created on first use.
     */
    private List<WizardTaskActionEvent> eventList = null;
    
    // para notify RM if Fwd button is disabled or grayed out for a page
    private boolean _fwdNavigationForRdMapEnabled = true;

    /**
     * Each step keeps its workflow index, so if entry 0 is not a UI task and entries 1 and 2 are,
     * list positions 0 and 1 hold indexes 1 and 2.
     */
    public RoadmapListModelImpl(ControllerProxy controller) {
        for (int i = 0 ; i < controller.getWorkflowSize() ; i++) {
            TaskEntry taskEntry = controller.getWorkflowEntryAt(i);
            if(taskEntry instanceof UITaskEntry) {
                addElement(new RoadmapStepImpl(i,(UITaskEntry)taskEntry));
            }
        }

        reverseStepCategories.add(UITaskEntry.StepCategory.MILESTONE);
        reverseStepCategories.add(UITaskEntry.StepCategory.FINAL);

        forwardStepCategories.add(UITaskEntry.StepCategory.MILESTONE);
        forwardStepCategories.add(UITaskEntry.StepCategory.FINAL);
        forwardStepCategories.add(UITaskEntry.StepCategory.SUMMARY);
    }

    public int getCurrentSelectedIndex(){
        return currentSelectedIndex;
    }

    public boolean isErrorState() {
        return _errorState;
    }

    /**
     * Repaints only the selected row, since the error state affects only how the current step is
     * drawn.
     */
    public void setErrorState(boolean errorState) {
        _errorState = errorState;
        if (!isEmpty()) {
            if (currentSelectedIndex != -1) {
                fireContentsChanged(this, getCurrentSelectedIndex(), 
                                    getCurrentSelectedIndex());
            }
        }
    }

    public int getStartNavEnabledRange() {
        return startNavEnabledRange;
    }

    public int getEndNavEnabledRange() {
        return endNavEnabledRange;
    }
    
    public Direction getDirectionOfNavigation(){
    	return _direction;
    }

    /**
     * Model changes fire list events, so work is done directly on the event dispatch thread and
     * otherwise queued there with invokeLater.
     */
    public void entriesAdded(final WizardWorkflowEvent e) {
        if ( SwingUtilities.isEventDispatchThread() ) {
            invokeEntriesAdded(e);
        } else  {
            SwingUtilities.invokeLater( 
                 new Runnable() {
                    public void run() {
                        invokeEntriesAdded(e);
                    }
                 });
        
        }
        return;
    }

    public void entriesRemoved(final WizardWorkflowEvent e) {
        if ( SwingUtilities.isEventDispatchThread() ) {
            invokeEntriesRemoved(e);
        } else  {
            SwingUtilities.invokeLater( 
                 new Runnable() {
                    public void run() {
                        invokeEntriesRemoved(e);
                    }
                 });
        
        }
        return;
    }

    /**
     * On the event dispatch thread the event is applied at once. Otherwise it is buffered by
     * addEventsToRoadmapList and applied only when a SCHEDULED event arrives.
     */
    public void taskActionPeformed(final WizardTaskActionEvent e) {
    	if ( SwingUtilities.isEventDispatchThread() ) {
            invokeTaskActionPerformed(e);
        } else  {
            SwingUtilities.invokeLater( 
                 new Runnable() {
                    public void run() {
                    	addEventsToRoadmapList(e);
                    }
                 });
        
        }
    }
    
    /**
     * Returns the first list position whose workflow index is at or after the event's start, or
     * size() if there is none, so additions past every step are appended. Example: with steps
     * holding indexes 1, 3 and 6 and a start of 4, it returns 2.
     */
    private int findUIStartIndex(WizardWorkflowEvent e) {        
        int uiStartIdx = size();
        for ( int i = 0; i < size(); i++) {
            RoadmapStepImpl stepImplInstance = (RoadmapStepImpl)get(i);
            if ( stepImplInstance.getCurrentIndex() >= e.getStartIndex() ) {
                uiStartIdx = i;
                break;
            }
        }
        return uiStartIdx;
    }

    /**
     * The action switch and the direction switch read the step at currentSelectedIndex, so
     * invokeTaskActionPerformed must move the selection before calling this. Moving forward marks
     * the step just left as visited.
     */
    private void updateRoadmapSteps(WizardTaskActionEvent e) {        
        if ( !isEmpty()) {
        	RoadmapStepImpl step = (RoadmapStepImpl)get(currentSelectedIndex);
        	
        	switch(e.getAction()){
        	    
        	    case SKIPPED:
        	    	// The active flag changes only when the event's task is the one now selected.
        	    	if(e.getTaskEntry().equals(step.getTaskEntry())){
        	    	    step.setActive(false);
        	    	}
        	    	break;
        	   
        	    case SCHEDULED:
        	    	if(e.getTaskEntry().equals(step.getTaskEntry())){
        	    	    step.setActive(true);
        	    	}
        	    	break;
        	   
                default:
        	    	break;
        	}
        	
        	switch (e.getDirection()) {
        	
               case FORWARD:
           	        // Position 0 has no preceding step to mark.
           	        if(currentSelectedIndex>=1) {
        	    	    step = (RoadmapStepImpl)get(currentSelectedIndex-1);
        	    	    step.setVisited(true);
                        setElementAt(step,currentSelectedIndex-1);
           	        }
           	        break;
           	   
        	default:
        		break;
           	
        	}
        	
        	setNavigableRange();
        	redrawRoadmap();        	
       }
        
    }
    
    /**
     * Steps at or after the insertion point first move up by the full task count, non-UI tasks
     * included, so indexes stay aligned with the workflow. Example: adding 2 tasks at 3 turns a
     * step at index 3 into 5, and the new UI steps get indexes 3 and 4.
     */
    private void invokeEntriesAdded(WizardWorkflowEvent e) {        
        int uiStartIdx = findUIStartIndex(e);
        int addedTotal = e.getTasks().size();
        
        // Adjust the index for the items after the addition point
        for ( int i = uiStartIdx; i < size(); i++) {
            RoadmapStepImpl stepImplInstance = (RoadmapStepImpl)get(i);
            stepImplInstance.adjustIndex(addedTotal);
        }
        
        // Add new items to the re-indexed array of list items
        List<RoadmapStepImpl> stepsToAdd = new ArrayList();
        for (int i =0; i < addedTotal; i++) {

            TaskEntry taskEntry = e.getTasks().get(i);
            if(taskEntry instanceof UITaskEntry) {
                    stepsToAdd.add(new RoadmapStepImpl(e.getStartIndex() + i, 
                        (UITaskEntry)taskEntry));
                }
        }
        
        // Place the new items in sorted position within the list        
        if ( ( stepsToAdd != null ) && ( !stepsToAdd.isEmpty() ) ) {
            for (int i = 0; i < stepsToAdd.size(); i++) {
                add( uiStartIdx + i, stepsToAdd.get(i) );
             }   
            // Recomputed only when a step was inserted; the selection index itself is not shifted
            // here.
            setNavigableRange();
        }
        
    }
    
    private void invokeEntriesRemoved(WizardWorkflowEvent e) {
        // Saved by reference before removal so adjustCurrentIndex can find the same step at its
        // new position.
        RoadmapStep currentStep = (RoadmapStep)get(currentSelectedIndex);
        int uiStartIdx = findUIStartIndex(e);
        int removedTotal = e.getTasks().size();
        // Last workflow index removed. Example: start 2 with 3 tasks gives 4, so steps with
        // indexes 2 to 4 go and later ones shift down by 3.
        int endIndex = e.getStartIndex() + removedTotal - 1;

        // Remove the items objects and adjust the index of the 
        // remaining items after the removal point
        List<RoadmapStepImpl> stepsToRemove = new ArrayList();        
        for ( int i = uiStartIdx; i < size(); i++) {
            RoadmapStepImpl stepImplInstance = 
                (RoadmapStepImpl)get(i);
            if ( stepImplInstance.getCurrentIndex() <= endIndex ) {
                stepsToRemove.add(stepImplInstance);
            } else {
                stepImplInstance.adjustIndex(-removedTotal);
            }
        }    
        if ( ( stepsToRemove != null ) && ( !stepsToRemove.isEmpty() ) ) {
            for ( RoadmapStepImpl step : stepsToRemove ) {
                removeElement(step);
            }
            adjustCurrentIndex(currentStep);
            setNavigableRange();
        }
        
    }
    
    /**
     * Looks up the step by reference; if it was itself removed, currentSelectedIndex is left
     * unchanged, or moved to the last step if it now lies past the end of the list.
     */
    private void adjustCurrentIndex(RoadmapStep step) {
        if (size() > 0) {
            for ( int i = 0; i < size(); i++ ) {
                if ( get(i) == step ) {
                    currentSelectedIndex = i;
                    break;
                }
            }
        }
        if (currentSelectedIndex >= size()) {
            currentSelectedIndex = Math.max(size() - 1, 0);
        }
    }

    /**
     * The selection moves only when the neighbouring step holds the very same task entry object
     * (== comparison). Any other direction leaves the selection where it is before the steps are
     * updated.
     */
    private void invokeTaskActionPerformed(WizardTaskActionEvent e) {
        switch (e.getDirection()) {
        case FORWARD:
            if ( currentSelectedIndex < (size() - 1) ) {
                RoadmapStepImpl step = (RoadmapStepImpl)
                    get(currentSelectedIndex + 1);
                if ( step.getTaskEntry() == e.getTaskEntry() ) {
                    currentSelectedIndex++;
                }

            }
            break;
        case REVERSE:
            if ( currentSelectedIndex >= 1 ) {
                RoadmapStepImpl step = (RoadmapStepImpl)
                    get(currentSelectedIndex - 1);
                if ( step.getTaskEntry() == e.getTaskEntry() ) {
                    currentSelectedIndex--;
                    // Going back from a step clears the error shown on the step now selected.
                    setErrorState(false);
                }
            }
            break;
        }
        
        updateRoadmapSteps(e);
    }

    /**
     * Walks backward from the selection while steps allow reverse and are not MILESTONE or FINAL,
     * which gives the start. For the end, it walks forward past non-stop categories.
     */
    private void setNavigableRange()
    {
        if (!isEmpty()) {
            int i = 0;
            RoadmapStepImpl step = null;
            if (currentSelectedIndex > 0 && currentSelectedIndex < size())
            {
                startNavEnabledRange = i = currentSelectedIndex;
                for (step = (RoadmapStepImpl)get(i = currentSelectedIndex);
                     (i >= 0) && (!step.getTaskEntry().isReverseDisallowed()) && 
                     (!reverseStepCategories.contains(step.getTaskEntry().getCategory()));
                     step = (RoadmapStepImpl)get(i--)) {
                    startNavEnabledRange = i;
                }
            }

            // When the selection is on the last step, the end of the range is left unchanged.
            if (currentSelectedIndex < (size() - 1))
            {

                // for the purpose of disabling the Fwd button on the roadmap
                // disabled RM-turned-off Fwd entries
                if(!_fwdNavigationForRdMapEnabled) {
                    // With forward navigation turned off, no later step is reachable.
                    endNavEnabledRange = currentSelectedIndex;
                    return;
                }
                
                UITaskEntry.StepCategory category = 
                    ((RoadmapStepImpl)get(currentSelectedIndex)).getTaskEntry().getCategory();

                if(UITaskEntry.StepCategory.SUMMARY.equals(category) || 
                   UITaskEntry.StepCategory.FINAL.equals(category)) {
                    endNavEnabledRange = currentSelectedIndex;
                    return; // all done!
                }
                
                endNavEnabledRange = i = currentSelectedIndex + 1;
                
                // A MILESTONE step right after the current one is passed over, so the range
                // reaches at least the step after it; as the last step, it ends the range.
                if((i < (getSize() - 1)) && UITaskEntry.StepCategory.MILESTONE.equals(((RoadmapStepImpl)get(i)).getTaskEntry().getCategory())) {
                	endNavEnabledRange = ++i;
                }
                
                step = (RoadmapStepImpl)get(i);
                // Example: five steps with categories plain, plain, plain, SUMMARY, FINAL and
                // selection 0. The end starts at 1, the loop raises it to 2 and stops at the
                // SUMMARY step, and the check below sets it to 3.
                for (;
                     (i < (getSize() - 1)) && 
                     (!forwardStepCategories.contains(step.getTaskEntry().getCategory()));
                     i++, step = (RoadmapStepImpl)get(i)) {
                    endNavEnabledRange = i;
                }

                // General catch for every summary page regardless.
                if (UITaskEntry.StepCategory.SUMMARY.equals(((RoadmapStepImpl)get(i)).getTaskEntry().getCategory())) {
                   endNavEnabledRange = i;
                }
            }
        }
    }
    
    public void enableForwardNavigation(boolean status) {
        
        if(status) {
        	_fwdNavigationForRdMapEnabled = true;
            // Forward is merged with the current reverse setting. NONE or FORWARD become FORWARD,
            // REVERSE or BOTH become BOTH, and disabling maps them to NONE or REVERSE.
            _direction = (_direction== Direction.NONE || _direction==Direction.FORWARD)? Direction.FORWARD: Direction.BOTH ;
        }
        else{
        	_fwdNavigationForRdMapEnabled = false;
            _direction = (_direction== Direction.NONE || _direction==Direction.FORWARD)? Direction.NONE: Direction.REVERSE ;
        }
        redrawRoadmap();
    }
    
    public void enableReverseNavigation(boolean status){
    	
    	if(status) {
    		// Mirrors enableForwardNavigation, with the roles of FORWARD and REVERSE swapped.
    		_direction = (_direction== Direction.NONE || _direction==Direction.REVERSE)? Direction.REVERSE: Direction.BOTH ;
        }else{
            _direction = (_direction== Direction.NONE || _direction==Direction.REVERSE)? Direction.NONE: Direction.FORWARD ;
        }
    	redrawRoadmap();
    	
    }
    
    /**
     * Recomputes the range before firing a change over every row, so renderers read the new
     * bounds.
     */
    private void redrawRoadmap(){
    	setNavigableRange();
        fireContentsChanged(this,0, size() - 1);
    }
    
    private void addEventsToRoadmapList(WizardTaskActionEvent e){
    	
    	if(eventList==null)
        	eventList = new ArrayList<WizardTaskActionEvent>();
		
    	eventList.add(e);
    	// Buffered events are replayed in arrival order, including this one, and then dropped.
    	if(e.getAction()==WizardTaskActionEvent.Action.SCHEDULED){
    		Iterator<WizardTaskActionEvent> iterator = eventList.iterator();
     		while(iterator.hasNext()){
     			WizardTaskActionEvent evt = iterator.next();
     			invokeTaskActionPerformed(evt);
     		}
     		eventList.clear();
    	}
    
    }
    
}
