package com.oracle.cie.wizard.internal.wcf.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Used to define UI Task definition
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UITaskType")
public class UITaskType
    extends TaskType
{

    /**
     * A null direction means the attribute was absent; the getter then reports ALWAYS.
     */
    @XmlAttribute(name = "execution-direction")
    protected TaskExecutionDirectionType executionDirection;
    @XmlAttribute(name = "title-key", required = true)
    protected String titleKey;
    @XmlAttribute(name = "roadmap-step-key")
    protected String roadmapStepKey;
    /**
     * Stored as Boolean so an absent attribute stays null, which the getter reads as false.
     */
    @XmlAttribute(name = "branching")
    protected Boolean branching;
    /**
     * Absent in XML means null here, and the getter turns that into true.
     */
    @XmlAttribute(name = "show-message-pane")
    protected Boolean showMessagePane;
    /**
     * Null when absent; the getter reports GENERIC in that case.
     */
    @XmlAttribute(name = "step-category")
    protected UITaskStepCategoryType stepCategory;
    /**
     * Unlike the other flags, no default is applied: callers of isFastCompletion get null when the
     * attribute is absent.
     */
    @XmlAttribute(name = "fast-completion")
    protected Boolean fastCompletion;

    /**
     * Gets the value of the executionDirection property.
     * 
     * @return
     *         possible object is
     *         {@link TaskExecutionDirectionType }
     *         
     */
    public TaskExecutionDirectionType getExecutionDirection() {
        // The default applies only on read; the field stays null, so marshalling this object again
        // still omits the attribute.
        if (executionDirection == null) {
            return TaskExecutionDirectionType.ALWAYS;
        } else {
            return executionDirection;
        }
    }

    /**
     * Sets the value of the executionDirection property.
     * 
     * @param value
     *     allowed object is
     *     {@link TaskExecutionDirectionType }
     *     
     */
    public void setExecutionDirection(TaskExecutionDirectionType value) {
        this.executionDirection = value;
    }

    /**
     * Gets the value of the titleKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTitleKey() {
        return titleKey;
    }

    /**
     * Sets the value of the titleKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTitleKey(String value) {
        this.titleKey = value;
    }

    /**
     * Gets the value of the roadmapStepKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRoadmapStepKey() {
        return roadmapStepKey;
    }

    /**
     * Sets the value of the roadmapStepKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRoadmapStepKey(String value) {
        this.roadmapStepKey = value;
    }

    /**
     * Gets the value of the branching property.
     */
    public boolean isBranching() {
        if (branching == null) {
            return false;
        } else {
            return branching;
        }
    }

    /**
     * Sets the value of the branching property.
     */
    public void setBranching(Boolean value) {
        this.branching = value;
    }

    /**
     * Gets the value of the showMessagePane property.
     */
    public boolean isShowMessagePane() {
        // The default is true, the opposite of branching, so a missing attribute shows the pane.
        if (showMessagePane == null) {
            return true;
        } else {
            return showMessagePane;
        }
    }

    /**
     * Sets the value of the showMessagePane property.
     */
    public void setShowMessagePane(Boolean value) {
        this.showMessagePane = value;
    }

    /**
     * Gets the value of the stepCategory property.
     * 
     * @return
     *         possible object is
     *         {@link UITaskStepCategoryType }
     *         
     */
    public UITaskStepCategoryType getStepCategory() {
        if (stepCategory == null) {
            return UITaskStepCategoryType.GENERIC;
        } else {
            return stepCategory;
        }
    }

    /**
     * Sets the value of the stepCategory property.
     * 
     * @param value
     *     allowed object is
     *     {@link UITaskStepCategoryType }
     *     
     */
    public void setStepCategory(UITaskStepCategoryType value) {
        this.stepCategory = value;
    }

    /**
     * Gets the value of the fastCompletion property.
     * 
     */
    public Boolean isFastCompletion() {
        // Returns the boxed value and may be null, so unboxing it directly can throw.
        return fastCompletion;
    }

    /**
     * Sets the value of the fastCompletion property.
     * 
     */
    public void setFastCompletion(Boolean value) {
        this.fastCompletion = value;
    }

}
