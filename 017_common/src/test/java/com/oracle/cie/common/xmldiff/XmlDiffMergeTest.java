/*
 * Tests how diff trees are computed from a small in-memory element model and then merged. Element
 * adapts name, attribute and child maps to XmlDiffAspect. The servers helper builds a domain of
 * named server children. The saved helper sends a tree through save and load, so the merges also
 * run on reloaded trees. The tests check how children are paired across versions and which
 * original value a merged change keeps.
 */
package com.oracle.cie.common.xmldiff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class XmlDiffMergeTest
{
    /** An element with attributes and complex children, as a caller of XmlDiff supplies it. */
    static class Element implements XmlDiffAspect
    {
        final String name;
        /**
         * LinkedHashMap keeps insertion order, so attribute names and child groups come back in
         * the order they were added.
         */
        final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
        final Map<String, List<Element>> children = new LinkedHashMap<String, List<Element>>();

        /**
         * nameValues alternates names and values, so Element("server", "name", "a") gets the
         * attributes {name=a}. An odd count would fail on nameValues[i + 1].
         */
        Element(String name, String... nameValues)
        {
            this.name = name;
            for (int i = 0; i < nameValues.length; i += 2)
                attributes.put(nameValues[i], nameValues[i + 1]);
        }

        /**
         * Groups children by element name and returns this, so calls can be chained as at 167.
         */
        Element add(Element child)
        {
            children.computeIfAbsent(child.name, k -> new ArrayList<Element>()).add(child);
            return this;
        }

        public String getElement() { return name; }
        public Object getObject() { return this; }
        public String[] getAttributeNames() { return attributes.keySet().toArray(new String[0]); }
        public boolean hasAttributeName(String n) { return attributes.containsKey(n); }
        public Object getAttributeValue(String n) { return attributes.get(n); }
        public Class getAttributeType(String n) { return String.class; }
        /**
         * The model has no simple values; all its data is either attributes or complex children.
         */
        public String[] getSimpleNames() { return new String[0]; }
        public boolean hasSimpleName(String n) { return false; }
        public Object getSimpleValue(String n) { return null; }
        public Class getSimpleType(String n) { return String.class; }
        public String[] getComplexNames() { return children.keySet().toArray(new String[0]); }
        public boolean hasComplexName(String n) { return children.containsKey(n); }
        /**
         * Expects a name that hasComplexName accepts, because an unknown name has no list in
         * children.
         */
        public XmlDiffAspect[] getComplexValue(String n) { return children.get(n).toArray(new XmlDiffAspect[0]); }
    }

    /**
     * servers("a", "b") gives a domain with two server children, name=a and name=b, in that order.
     */
    static Element servers(String... names)
    {
        Element root = new Element("domain");
        for (String n : names)
            root.add(new Element("server", "name", n));
        return root;
    }

    /**
     * Writes the tree to a byte buffer and loads it back, so a merge then works on trees rebuilt
     * from their saved form.
     */
    static XmlDiffTree saved(XmlDiffTree tree) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        tree.save(out);
        return XmlDiffTree.load(new ByteArrayInputStream(out.toByteArray()));
    }

    /** After an element is removed, each diff tree lists the servers in its own order. */
    @Test
    void pairsChildrenByTheirValues() throws Exception
    {
        // From v1 to v2, server a is removed. From v2 to v3, server d is added.
        Element v1 = servers("a", "b", "c"), v2 = servers("b", "c"), v3 = servers("b", "c", "d");
        // A diff merged with its own reverse must cancel out. The tree's text is the failure
        // message.
        XmlDiffTree undone = XmlDiffTree.merge(XmlDiff.diffAspects(v1, v2), XmlDiff.diffAspects(v2, v1));
        assertFalse(undone.hasChange(), undone.toString());
        // In v2, server b sits at position 0, but in v1 it sits at position 1. The expected NONE
        // for b and c shows that children are paired by their name value, not by position.
        XmlDiffTree merged = XmlDiffTree.merge(saved(XmlDiff.diffAspects(v1, v2)), saved(XmlDiff.diffAspects(v2, v3)));
        List<String> servers = new ArrayList<String>();
        for (XmlDiffTree server : merged.getChildren("server"))
            servers.add(server.getAction() + ":" + server.getAttributeValue("name"));
        assertEquals(List.of("DELETE:a", "NONE:b", "NONE:c", "CREATE:d"), servers, merged.toString());
    }

    /** A value that only the later tree changes keeps, read back from files, its first value as original. */
    @Test
    void keepsTheOriginalOfAValueUnchangedBefore() throws Exception
    {
        // Gear's price stays 4.00 from v1 to v2; only Nut is added. The price changes to 4.50 only
        // in the second step.
        Element v1 = new Element("parts").add(new Element("part", "name", "Gear", "price", "4.00"));
        Element v2 = new Element("parts").add(new Element("part", "name", "Gear", "price", "4.00")).add(new Element("part", "name", "Nut"));
        Element v3 = new Element("parts").add(new Element("part", "name", "Gear", "price", "4.50")).add(new Element("part", "name", "Nut"));
        XmlDiffTree merged = XmlDiffTree.merge(saved(XmlDiff.diffAspects(v1, v2)), saved(XmlDiff.diffAspects(v2, v3)));
        // Gear is the first part in every version, so get(0) finds it.
        XmlDiffTree gear = merged.getChildren("part").get(0);
        // The merged tree marks Gear MODIFY and reports 4.00 as its original price, even though
        // the first saved diff recorded no change to Gear.
        assertEquals(List.of("MODIFY", "4.00", "4.50"), List.of(gear.getAction().toString(),
            String.valueOf(gear.getOriginalAttributeValue("price")), gear.getAttributeValue("price")), merged.toString());
    }
}
