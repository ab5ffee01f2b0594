/*
 * Holds the roadmap state of one UI task entry: its workflow index, a display title, and visited
 * and active flags that the list model updates. The title comes from the task's roadmap step key,
 * or else its title key, looked up in the namespace's resource bundle and passed through the
 * object store's substitution. Any failure keeps the task name. A null or empty result falls back
 * to the title key and then the name.
 */
package com.oracle.cie.wizard.gui.roadmap.impl;

import com.oracle.cie.common.util.ObjectStoreManager;
import com.oracle.cie.common.util.ResourceBundleManager;
import com.oracle.cie.wizard.gui.roadmap.RoadmapStep;
import com.oracle.cie.wizard.wcf.UITaskEntry;

class RoadmapStepImpl implements RoadmapStep {
    
    private UITaskEntry taskEntry = null;
    private boolean isActive = true;
    
    private String taskId;
    private boolean isVisited = false;

    private String taskTitle;
    

    /**
     * Workflow index of the task, shifted by adjustIndex as entries are inserted or removed before
     * it.
     */
    int currentIndex = 0;

    /**
     * Leaves the task entry and title null.
     */
    public RoadmapStepImpl() {
    }

    public RoadmapStepImpl(int index,UITaskEntry taskEntry) {
        taskId = taskEntry.getName();
        this.taskEntry = taskEntry;
        currentIndex = index;
        String namespace = taskEntry.getNamespace();

        //
        // Assign a default so we have to worry less!
        //
        taskTitle = taskEntry.getName();

        //
        // Attempt to do something a little more snazzy...
        //
        try {
        	String key = taskEntry.getRoadmapStepKey();
        	if(key == null || key.isEmpty())
        	  key = taskEntry.getTitleKey();
            taskTitle = ObjectStoreManager.getObjectStore(namespace).substitute(
                ResourceBundleManager.getString(namespace,
                                                key));
            
        
        } catch (Throwable t) {
            //
            // Not fatal really, since we have initialized a value
            //
        }

        if (taskTitle == null || "".equals(taskTitle)) {
            if (taskEntry.getTitleKey() != null) {
                taskTitle = taskEntry.getTitleKey();
            } else {
                taskTitle = taskEntry.getName();
            }
        }
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }
    
    public boolean isVisited() {
		return isVisited;
	}

	public void setVisited(boolean isVisited) {
		this.isVisited = isVisited;
	}
	
	@Override
	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
    
    @Override
    public UITaskEntry getTaskEntry() {
        return taskEntry;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Takes positive counts for insertions and negative counts for removals.
     */
    public void adjustIndex(int num) {
        currentIndex += num;
    }
    
   
}
