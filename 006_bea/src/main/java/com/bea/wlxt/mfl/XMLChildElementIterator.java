/*
 * Walks the element children of a DOM node with a cursor, skipping text, comments and other
 * non-element nodes, which are filtered out once when the iterator is built. The cursor starts
 * before the first element, so next must be called before current returns anything. peek and
 * getInstanceCount look ahead without moving the cursor.
 */
package com.bea.wlxt.mfl;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLChildElementIterator {
    /**
     * Holds a snapshot of the element children taken in the constructor; children added to the DOM
     * node afterwards are not seen.
     */
    private ArrayList elementList = new ArrayList();
    private int currentElement;
    
    public XMLChildElementIterator (Node node) {
        NodeList nodeList = node.getChildNodes();
        
        for (int i=0; i<nodeList.getLength(); i++) {
            if (nodeList.item(i)instanceof Element) {
                elementList.add(nodeList.item(i));
            }
        }
        
        currentElement = -1;
    }
    
    public Element current() {
        if (currentElement < 0 || currentElement >= elementList.size()) {
            return null;
        }
        
        return (Element)elementList.get (currentElement);
    }
    
    public Element next () {
        if (hasNext() == false) {
            return null;
        }
        
        currentElement++;
        return (Element)elementList.get (currentElement);
    }
    
    /**
     * Returns the element next() would return, without moving the cursor; null at the end.
     */
    public Element peek () {
        return hasNext() ? (Element)elementList.get (currentElement + 1) : null;
    }
    
    public boolean hasNext () {
        if (currentElement + 1 < elementList.size()) {
            return true;
        }
        
        return false;
    }
    
    public int getInstanceCount() {
        // Counts the run of consecutive same-named elements that starts at the cursor and stops at
        // the first different name: for children a, a, b, a with the cursor on the first a, the
        // result is 2.
        if (elementList.size() == 0 || currentElement < 0 || currentElement >= elementList.size()) {
            return 0;
        }

        Element element = (Element)elementList.get(currentElement);
        String elementName = element.getNodeName();
        int instanceCount = 1;
        
        for (int i=currentElement + 1; i < elementList.size(); i++) {
            Element thisElement = (Element)elementList.get(i);
            if (elementName.equals(thisElement.getNodeName()) == false) {
                break;
            }
            
            instanceCount++;
        }
        
        return instanceCount;
    }
}
