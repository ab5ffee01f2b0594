/*
 * Supplies the buffer processor that each stream pumper of a custom exec feeds, and decides
 * whether the output pumper is linked to the error pumper.
 */
package oracle.antcore;

import java.io.File;
import java.io.OutputStream;

import org.apache.tools.ant.Task;

public class BufferProcessorFactory {

    /**
     * When true, CustomPumpStreamHandler.start gives the output pumper the error pumper as its
     * sibling.
     */
    public boolean notifiesSiblingPumper(){
        return true;
    }


    public BufferProcessor createBufferProcessor(OutputStream os, Task task, CustomStreamPumper.StreamType type, File logDir){
        return new OJDeployBufferProcessor(os, task, type, logDir, true);
    }

}
