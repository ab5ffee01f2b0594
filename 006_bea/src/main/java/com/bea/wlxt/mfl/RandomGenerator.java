/*
 * Supplies random answers to the GenerateHelper questions asked while generating data: whether to
 * fill an optional node, how many repetitions to emit, and which child of a message to choose as
 * the alternative.
 */
package com.bea.wlxt.mfl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class RandomGenerator implements GenerateHelper {
    //return true if you want to populate an optional field
    public boolean populateOptional(MFLChildNode node) {
        // x ranges from 0 to 3, so an optional node is left out about one time in four.
        int x = getRandomInt(0, 3);

        if (x == 0) {
            return false;
        }

        return true;
    }

    public int howMany(RepeatingNode node) {
        // Returns between 1 and 10 repetitions inclusive, so a repeating node gets at least one
        // instance.
        return getRandomInt(1, 10);
    }

    public AbstractMFLNode whichAlternative(AbstractMFLMessage msg) {
        Iterator childIterator = msg.getChildIterator();
        ArrayList children = new ArrayList();

        while (childIterator.hasNext()) {
            Object o = childIterator.next();
            if (o instanceof AbstractMFLNode) {
                children.add(o);
            }
        }

        if (children.size() == 0) {
            return null;
        }

        // Only children that are AbstractMFLNode instances can be picked; a message with no such
        // child yields null.
        int chosen = getRandomInt(0, children.size() - 1);

        return (AbstractMFLNode) children.get(chosen);
    }

    /**
     * One generator is shared by all instances, and because it is public, callers can call setSeed
     * on it to get repeatable output.
     */
    public static Random random = new Random();

    public static int getRandomInt(int start, int end) {
        int i = random.nextInt();

        if (i < 0) {
            i = -i;
        }

        // Both bounds are inclusive: for 1 and 10, i % 10 falls in 0 to 9, and adding 1 gives 1 to
        // 10.
        i = i % (end - start + 1) + start;
        return i;
    }
}
