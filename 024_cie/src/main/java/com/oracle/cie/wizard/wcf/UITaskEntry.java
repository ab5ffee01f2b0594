package com.oracle.cie.wizard.wcf;

public interface UITaskEntry extends TaskEntry {

    public enum StepCategory {
        /**
         * Role of the step in the wizard roadmap.
         */
        START, GENERIC, MILESTONE, SUMMARY, FINAL
    }

    /**
     * Resource key for the step title, not the title text.
     */
    public String getTitleKey();

    public String getRoadmapStepKey();

    /**
     * True when this step can change which steps follow.
     */
    public boolean isBranching();

    public boolean showMessagePane();

    public StepCategory getCategory();

    /**
     * Returns a flag that indicates whether this step can have forward execution take place
     * even if edits to the current step are invalid or would otherwise prevent this from occurring.
     */
    public boolean enableFastCompletion();
}
