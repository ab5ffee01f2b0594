package com.oracle.cie.wizard.internal.wcf.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Used to define a wizard in an xml file
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WizardControlFileType", propOrder = {
    "taskDefFiles",
    "taskDefs",
    "targets"
})
public class WizardControlFileType {

    // The propOrder on the class fixes the element order: td-file, task-definition, then target.
    @XmlElement(name = "td-file")
    protected List<TaskDefFileType> taskDefFiles;
    @XmlElement(name = "task-definition")
    protected List<TaskDefinitionType> taskDefs;
    @XmlElement(name = "target")
    protected List<TargetType> targets;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    @XmlAttribute(name = "namespace")
    protected String namespace;
    // Required in the schema, but nothing here checks that it names an existing target.
    @XmlAttribute(name = "default-target", required = true)
    protected String defaultTarget;

    /**
     * Gets the value of the taskDefFiles property.
     */
    public List<TaskDefFileType> getTaskDefFiles() {
        // Created lazily and handed back live: callers add to this list directly, since there is
        // no setter.
        if (taskDefFiles == null) {
            taskDefFiles = new ArrayList<TaskDefFileType>();
        }
        return this.taskDefFiles;
    }

    /**
     * Gets the value of the taskDefs property.
     */
    public List<TaskDefinitionType> getTaskDefs() {
        if (taskDefs == null) {
            taskDefs = new ArrayList<TaskDefinitionType>();
        }
        return this.taskDefs;
    }

    /**
     * Gets the value of the targets property.
     */
    public List<TargetType> getTargets() {
        if (targets == null) {
            targets = new ArrayList<TargetType>();
        }
        return this.targets;
    }

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the version property.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the namespace property.
     */
    public String getNamespace() {
        return namespace;
    }

    /**
     * Sets the value of the namespace property.
     */
    public void setNamespace(String value) {
        this.namespace = value;
    }

    /**
     * Gets the value of the defaultTarget property.
     */
    public String getDefaultTarget() {
        return defaultTarget;
    }

    /**
     * Sets the value of the defaultTarget property.
     */
    public void setDefaultTarget(String value) {
        this.defaultTarget = value;
    }

}
