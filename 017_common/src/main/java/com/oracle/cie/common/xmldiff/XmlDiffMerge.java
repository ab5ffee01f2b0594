package com.oracle.cie.common.xmldiff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Merges diff trees taken one after the other (time0 to time1, time1 to time2, ...) into one
 * diff tree from the first original to the last current state. Children are matched by element
 * name and id, or, without ids, by their values: the older tree's current values against the newer
 * tree's original ones; a deleted child only against one created again with the same values.
 */
public class XmlDiffMerge
{
    private final XmlDiffTree[] _diffTrees;

    public XmlDiffMerge(XmlDiffTree... diffTrees)
    {
        // The array is kept, not copied: changing its elements before merge changes what gets
        // merged.
        _diffTrees = diffTrees;
    }

    /**
     * @return the merged tree, a new tree (the given ones are not changed), or null if none was given
     * @throws XmlDiffException if two trees have different root elements
     */
    public XmlDiffTree merge() throws XmlDiffException
    {
        XmlDiffTree merged = null;
        for (XmlDiffTree tree : _diffTrees)
        {
            // Null trees are skipped; if all are null the result is null.
            if (tree == null)
            {
                continue;
            }
            if (merged == null)
            {
                // The first tree is copied, so merging never changes the given trees.
                merged = copy(tree);
                continue;
            }
            // Only root names are compared; root ids may differ.
            if (!merged.getElementName().equals(tree.getElementName()))
            {
                throw new XmlDiffException("Cannot merge diff trees of different root elements "
                    + merged.getElementName() + " and " + tree.getElementName());
            }
            XmlDiffTree result = mergeNode(merged, tree);
            // A root created and then deleted leaves an empty root, so later trees still have one
            // to merge onto.
            merged = (result != null) ? result : new XmlDiffTree(tree.getElementName(), tree.getId());
        }
        return merged;
    }

    /**
     * @return the node that goes from older's original to newer's current state, or null if the
     *         element was created and then deleted
     */
    private XmlDiffTree mergeNode(XmlDiffTree older, XmlDiffTree newer) throws XmlDiffException
    {
        // Combined first: a child created then deleted is dropped with all its children.
        XmlDiffAction action = combine(older.getAction(), newer.getAction());
        if (action == null)
        {
            return null;
        }
        // The older id wins; the newer one is used only when the older node had none.
        XmlDiffTree merged = new XmlDiffTree(older.getElementName(), older.getId() != null ? older.getId() : newer.getId());
        mergeValues(older.getAttributes(), newer.getAttributes(), merged, true);
        mergeValues(older.getSimpleTypes(), newer.getSimpleTypes(), merged, false);

        for (Map.Entry<String, List<XmlDiffTree>> group : older.getChildrenMap().entrySet())
        {
            // A working copy of newer's children of this name; matched ones are removed, so each
            // pairs at most once and the rest count as created.
            List<XmlDiffTree> newerChildren = new ArrayList<XmlDiffTree>(
                newer.getChildren(group.getKey()) != null ? newer.getChildren(group.getKey()) : new ArrayList<XmlDiffTree>());
            for (int i = 0; i < group.getValue().size(); i++)
            {
                XmlDiffTree oldChild = group.getValue().get(i);
                // The full list is passed only to test for null; the search runs over what is
                // left.
                XmlDiffTree match = findMatch(oldChild, newer.getChildren(group.getKey()), newerChildren);
                // An older child with no match was untouched in the newer step and is copied as it
                // is.
                XmlDiffTree child = (match != null) ? mergeNode(oldChild, match) : copy(oldChild);
                // Removing the match stops it from pairing with a second older child.
                newerChildren.remove(match);
                if (child != null)
                {
                    merged.addChild(child);
                }
            }
            for (XmlDiffTree created : newerChildren)
            {
                merged.addChild(copy(created));
            }
        }
        // Names found only in newer: all its children there are copied as they are.
        for (Map.Entry<String, List<XmlDiffTree>> group : newer.getChildrenMap().entrySet())
        {
            if (!older.getChildrenMap().containsKey(group.getKey()))
            {
                for (XmlDiffTree created : group.getValue())
                {
                    merged.addChild(copy(created));
                }
            }
        }
        // MODIFY stands for changed attributes or simple types; when the changes cancel out, the
        // element itself is unchanged
        if (action.isModify() && !hasChangedValue(merged.getAttributes()) && !hasChangedValue(merged.getSimpleTypes()))
        {
            action = XmlDiffAction.NONE;
        }
        merged.setAction(action);
        return merged;
    }

    private static boolean hasChangedValue(Map<String, XmlDiffTree.DiffTreeAttribute> values)
    {
        for (XmlDiffTree.DiffTreeAttribute value : values.values())
        {
            if (!value.getAction().isNone())
            {
                return true;
            }
        }
        return false;
    }

    private static XmlDiffTree findMatch(XmlDiffTree oldChild, List<XmlDiffTree> all, List<XmlDiffTree> left)
    {
        if (all == null)
        {
            return null;
        }
        // A child with an id is matched only by that id, never by its values.
        if (oldChild.getId() != null)
        {
            for (XmlDiffTree candidate : left)
            {
                if (oldChild.getId().equals(candidate.getId()))
                {
                    return candidate;
                }
            }
            return null;
        }
        for (XmlDiffTree candidate : left)
        {
            // A deleted child pairs only with a created one, compared by current values; any other
            // child pairs only with a child that was not created, its current values against the
            // candidate's originals. E.g. older x: 1 to 2 matches newer x: 2 to 3.
            if (oldChild.getAction().isDelete() == candidate.getAction().isCreate()
                && values(oldChild, false).equals(values(candidate, !candidate.getAction().isCreate())))
            {
                return candidate;
            }
        }
        return null;
    }

    /** An unchanged value is its current one: a saved tree keeps no original for it. */
    private static Map<String, Object> values(XmlDiffTree tree, boolean original)
    {
        // The "@" prefix keeps an attribute apart from a simple child of the same name.
        Map<String, Object> values = new HashMap<String, Object>();
        for (XmlDiffTree.DiffTreeAttribute value : tree.getAttributes().values())
        {
            values.put("@" + value.getName(), original && !value.getAction().isNone() ? value.getOriginalValue() : value.getCurrentValue());
        }
        for (XmlDiffTree.DiffTreeAttribute value : tree.getSimpleTypes().values())
        {
            values.put(value.getName(), original && !value.getAction().isNone() ? value.getOriginalValue() : value.getCurrentValue());
        }
        return values;
    }

    private static void mergeValues(Map<String, XmlDiffTree.DiffTreeAttribute> older,
                                    Map<String, XmlDiffTree.DiffTreeAttribute> newer,
                                    XmlDiffTree merged, boolean attributes) throws XmlDiffException
    {
        for (XmlDiffTree.DiffTreeAttribute oldValue : older.values())
        {
            XmlDiffTree.DiffTreeAttribute newValue = newer.get(oldValue.getName());
            // A value only in older was untouched in the newer step and is kept as it is.
            if (newValue == null)
            {
                add(merged, attributes, oldValue.getName(), oldValue.getType(), oldValue.getOriginalValue(),
                    oldValue.getCurrentValue(), oldValue.getAction());
                continue;
            }
            XmlDiffAction action = combine(oldValue.getAction(), newValue.getAction());
            if (action == null)
            {
                // Created in older and deleted in newer: the value did not exist at either end.
                continue;
            }
            // The value before the older step; for NONE it is the current one, as no original is
            // kept.
            Object original = oldValue.getAction().isNone() ? oldValue.getCurrentValue() : oldValue.getOriginalValue();
            Object current = newValue.getCurrentValue();
            // deepEquals also compares arrays by contents; e.g. 1 to 2, then 2 to 1, becomes NONE.
            if (action.isModify() && Objects.deepEquals(original, current))
            {
                action = XmlDiffAction.NONE;
            }
            add(merged, attributes, oldValue.getName(), newValue.getType(), original, current, action);
        }
        for (XmlDiffTree.DiffTreeAttribute newValue : newer.values())
        {
            // A value only in newer is kept as it is.
            if (!older.containsKey(newValue.getName()))
            {
                add(merged, attributes, newValue.getName(), newValue.getType(), newValue.getOriginalValue(),
                    newValue.getCurrentValue(), newValue.getAction());
            }
        }
    }

    private static void add(XmlDiffTree tree, boolean attribute, String name, Class type, Object original,
                            Object current, XmlDiffAction action) throws XmlDiffException
    {
        if (attribute)
        {
            tree.addAttribute(name, type, original, current, action);
        }
        else
        {
            tree.addSimpleType(name, type, original, current, action);
        }
    }

    /**
     * @return the action from the first state to the last, or null when a created item was deleted
     */
    static XmlDiffAction combine(XmlDiffAction first, XmlDiffAction second)
    {
        // E.g. MODIFY then NONE gives MODIFY, NONE then MODIFY gives MODIFY, and MODIFY then
        // DELETE gives DELETE.
        if (second.isNone())
        {
            return first;
        }
        // The first state had no such item, so it stays created unless it was deleted again.
        if (first.isCreate())
        {
            return second.isDelete() ? null : XmlDiffAction.CREATE;
        }
        if (first.isDelete() && second.isCreate())
        {
            // Deleted and then re-created, it exists at both ends; equal values later turn this
            // MODIFY into NONE.
            return XmlDiffAction.MODIFY;
        }
        return second;
    }

    private static XmlDiffTree copy(XmlDiffTree tree) throws XmlDiffException
    {
        try
        {
            // The given node object itself is never placed in the merged tree.
            return (XmlDiffTree) tree.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new XmlDiffException("Unable to copy diff tree " + tree.getElementName(), e);
        }
    }
}
