package com.oracle.cie.wizard.helpers;

import com.oracle.cie.wizard.tasks.TaskContext;

/**
 * Static helpers for tasks that write a key to the object store, the workflow, or both.
 */
public class SetTaskHelper {
    /**
     * Where to set the key/value.
     */
    public static enum Target { objectstore, workflow, os_wf };


    /**
     * Type of attribute value.
     */
    public static enum AttrType { value, os_key, os_subst, rs_key, rs_subst };


    /**
     * Set the key value on the target specified.
     *
     * @param context TaskContext
     * @param namespace Namespace to set value in
     * @param target Where to set the value
     * @param key Key of the attribute we are setting
     * @param value Value of the attribute we are setting
     */
    public static void setKeyOnTarget(TaskContext context,
                                      String namespace,
                                      Target target,
                                      String key,
                                      Object value) {
        if (target == Target.objectstore ||
            target == Target.os_wf) {
            // A null value removes the key from the object store instead of storing null.
            if (value == null) {
                context.removeObject(namespace, key);
            }
            else {
                context.storeObject(namespace, key, value);
            }
        }

        if (target == Target.workflow ||
            target == Target.os_wf) {
            // Workflow properties hold strings only, so the value is converted with toString, and
            // null is passed through.
            context.setWorkflowProperty(key, value == null ? null : value.toString());
        }
    }


    /**
     * Get the attribute's value.
     *
     * @param context TaskContext
     * @param namespace Namespace of the attribute
     * @param type Attribute type
     * @param attrValue Attribute's value (either literal, key, substitution,
     *                  or resource key substitution).
     */
    public static String getAttributeValue(TaskContext context,
                                           String namespace,
                                           AttrType type,
                                           String attrValue) {
        // A null type treats the value as a literal, the same as AttrType.value.
        if (type == null) {
            return attrValue;
        }

        switch (type) {
            case os_key:
                return context.getString(namespace, attrValue);

            case os_subst:
                return context.substitute(namespace, attrValue);

            case rs_key:
                return context.getI18nString(namespace, attrValue);

            case rs_subst:
                return context.subI18nString(namespace, attrValue);

            default:
                return attrValue;
        }
    }
}
