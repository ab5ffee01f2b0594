/*
 * No-op callbacks for EdlParser: edl receives the file first, then eventDefinition receives each
 * definition name.
 */
package oracle.parsers;

import java.io.File;

public class AbstractEdlHandler {
	public void edl(File f) {
	}
	public void eventDefinition(String eventDefinition) {
	}
}
