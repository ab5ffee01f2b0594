package oracle.ade;

/**
 * Just consume lines at a time from the input stream
 */
public interface StreamConsumer {

    /**
     * Called once for each line of output, in order, with line terminators removed.
     */
    public void consumeLine(String line);

}
