/*
 * Reads an InputStream line by line and hands each line to a StreamConsumer until the stream ends,
 * then closes the stream. Being Runnable, it can drain a stream on its own thread.
 */
package oracle.ade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Read all available lines and hand them to the consumer
 */
public class StreamPumper implements Runnable {
    private BufferedReader in;
    /**
     * May be null; lines are then read and thrown away.
     */
    private StreamConsumer consumer = null;
    /**
     * Character buffer size of the BufferedReader.
     */
    private static final int SIZE = 1024;

    public StreamPumper(InputStream in,
                        StreamConsumer consumer) {
        this.in = new BufferedReader(new InputStreamReader(in), SIZE);
        this.consumer = consumer;
    }

    public void run() {
        String s = null;
        try {
            // readLine strips line terminators and returns null at end of stream, which ends the
            // loop.
            while ((s = in.readLine()) != null) {
                consumeLine(s);
            }
        } catch (IOException e) {
            // A read error is printed, not rethrown; run ends early, and the finally block still
            // closes the stream.
            e.printStackTrace();
        } finally {
            try {
                in.close();
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void consumeLine(String line) {
        if (consumer != null) {
            try {
                consumer.consumeLine(line);
            }catch (RuntimeException e) {
                System.err.println("Problem consuming line [" + line + "]"+e);
                e.printStackTrace();
            }
        }
    }
}
