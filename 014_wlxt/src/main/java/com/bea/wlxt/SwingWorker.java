package com.bea.wlxt;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a worker thread, then finished() on the event dispatch thread. A subclass
 * gets its work going with start().
 */
public abstract class SwingWorker
{
    private Object value;
    private Thread thread;

    /** Computes the value; runs on the worker thread. */
    public abstract Object construct();

    /** Called on the event dispatch thread after construct() has returned. */
    public void finished()
    {
    }

    /** @return the value construct() gave, waiting for it if it is still being computed */
    public Object get()
    {
        // Read once into a local, because the worker thread sets the field to null when it
        // finishes.
        Thread t = thread;
        if (t != null)
        {
            try
            {
                t.join();
            }
            catch (InterruptedException e)
            {
                // The interrupt status is restored, and null is returned in place of the value.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        // The synchronized getter makes the worker thread's value visible here, even when no join
        // took place.
        return getValue();
    }

    private synchronized Object getValue()
    {
        return value;
    }

    private synchronized void setValue(Object x)
    {
        value = x;
    }

    public void start()
    {
        final Runnable doFinished = new Runnable()
        {
            public void run() { finished(); }
        };
        thread = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    setValue(construct());
                }
                finally
                {
                    // Cleared before finished() is queued, so get() called from finished() returns
                    // at once. Because this is in finally, finished() runs even when construct()
                    // throws, and the value then stays null.
                    thread = null;
                    SwingUtilities.invokeLater(doFinished);
                }
            }
        });
        thread.start();
    }
}
