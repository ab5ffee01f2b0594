/*
 * Copies everything from an input stream to a PrintWriter line by line, or to an OutputStream in
 * 1024-byte chunks, as a Runnable so it can drain a process stream on its own thread.
 */
package oracle.anttasks.audit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

class PipeInputStreamToOutputStream implements Runnable {
	public PipeInputStreamToOutputStream(InputStream is, PrintWriter pw) {
		is_ = is;
		pw_ = pw;
	}
	
	public PipeInputStreamToOutputStream(InputStream is, OutputStream os) {
		is_ = is;
		os_ = os;
	}
	
	public void run() {
		try {
			if (pw_ != null) {
				BufferedReader br_ = new BufferedReader(new InputStreamReader(is_));
				String line = null;
				while ((line = br_.readLine()) != null) {
					pw_.print(line);
				}
				pw_.flush();
			} else {
				byte[] buffer = new byte[1024];
				int count = 0;
				// read returns -1 only at end of stream; with no OutputStream the data is still
				// read, then discarded.
				while ((count = is_.read(buffer)) >= 0) {
					if (os_ != null)
						os_.write(buffer, 0, count);
				}
			}
		} catch (IOException e) {
		} finally {
			try {
				if (is_ != null)
					is_.close();
			} catch (IOException e) {
			}
		}
	}
	
	private OutputStream os_ = null;
	private final InputStream is_;
	private PrintWriter pw_ = null;
}
