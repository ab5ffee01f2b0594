package oracle.deploy;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSchException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description: The Class which extends the SSHSession and implements the
 * ShellSession Interface, it will be used for executing the commands on the
 * shell console on the midtier where it is running such as links, etc
 * 
 * <p/>
 * This class will be responsible for running a set of commands the the
 * SHellChannel, it will run each command, wait for a prompt and then execute
 * the other command.
 */
public class SSHChannelSession extends SSHSession {

	public SSHChannelSession(String user, String hostname, String password)
			throws JSchException {
		super(user, hostname, password);
	}

	public SSHChannelSession(String user, String hostname, String password,
			int port) throws JSchException {
		super(user, hostname, password, port);
	}

	public String runCommandInShell(String command, boolean verbose)
			throws Exception {
		String commands[] = { command };
		return runCommands(commands, verbose);
	}

	/**
	 * Runs all commands in one interactive shell, so state such as the working directory carries
	 * over from one command to the next. Only the output read after exit is returned.
	 */
	public String runCommands(String commands[], boolean verbose)
			throws Exception {
		Channel _shellChannel = null;
		try {
			_shellChannel = _session.openChannel("shell");
			_shellChannel.connect();

			InputStream stdOut = _shellChannel.getInputStream();
			OutputStream stdIn = _shellChannel.getOutputStream();

			String response = "";

			// wait for prompt:
			response = read(_shellChannel, stdOut, 2 * 60 * 1000, false);
            Logger.log("Start executing commands!!");
            
			for (String cmd : commands) {
				cmd = cmd.trim();
				Logger.log("Executing cmd: " + cmd);
				stdIn.write((cmd + "\n").getBytes());
				stdIn.flush();
                
				Logger.log("afrer excuting cmd: " + cmd);
				// Waits for a prompt ending in "$". A prompt with another ending is only left when
				// the channel closes or no output comes for two minutes.
				response = read(_shellChannel, stdOut, 2 * 60 * 1000, verbose);
			}
			
			// Read out the terminating output after the exit command
			stdIn.write("exit\n".getBytes());
			stdIn.flush();
			Logger.log("afrer excuting cmd: "+"exit");
			// After exit the shell closes, so this read ends at EOF and not at a prompt.
			response = read(_shellChannel, stdOut, 2 * 60 * 1000, false);
			
			Logger.log("Exiting!!!! ");
			_shellChannel.disconnect();
			
			if (_shellChannel.isClosed()) {
				Logger.log("ChannelShell is closed!!");
			}
			if (!_shellChannel.isConnected()) {
				Logger.log("ChannelShell is disconnected!!");
			}
			
			return response;
		} catch (JSchException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
	}

	// Reads the channel output until the channel is closed/at EOF, the
	// latest chunk ends with a "$" prompt, or no output came for the given time.
	private String read(Channel _channel, InputStream in, long times,
			boolean verbose) throws IOException {
		StringBuffer sb = new StringBuffer();
		byte[] tmp = new byte[1024];
		String curStr = "";
		long deadline = System.currentTimeMillis() + times;
		while (true) {
			while (in.available() > 0) {
				int i = in.read(tmp, 0, 1024);
				// available() was positive, so -1 is not expected here. This only leaves the inner
				// loop.
				if (i < 0)
					break;
				if (verbose)
					Logger.log(new String(tmp, 0, i));

				// Only the last chunk is checked for the prompt. A "$" split across two reads is
				// not seen.
				curStr = new String(tmp, 0, i);
				sb.append(new String(tmp, 0, i));
				deadline = System.currentTimeMillis() + times;
			}

			if (_channel.isClosed() || _channel.isEOF()) {
				if (verbose)
					Logger.log("SSHSession command exit-status: "
							+ _channel.getExitStatus());
				break;
			} else {
				if (curStr.trim().endsWith("$")) {
					break;
				} else if (System.currentTimeMillis() >= deadline) {
					break;
				} else {
					try {
						// Polls once a second while waiting for more output.
						Thread.sleep(1000);
					} catch (Exception ee) {
					}
				}
			}

		}

		return sb.toString();
	}

}
