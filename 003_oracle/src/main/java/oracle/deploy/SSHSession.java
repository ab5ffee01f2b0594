/*
 * Holds one JSch session, which the constructor opens and logs in. Each runCommand, copyFrom and
 * copyTo opens its own channel on that session and closes the channel in a finally block. The
 * session itself stays open until disconnect is called, so one object serves many commands and
 * copies.
 */
package oracle.deploy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

/**
 * A session to a host over SSH (password login) that runs commands and copies files.
 * The host key is not checked, as the build hosts are not in a known_hosts file.
 */
public class SSHSession implements ShellSession {

    protected Session _session;
    protected String _user;
    protected String _hostname;

    public SSHSession(String user, String hostname, String password) throws JSchException {
        this(user, hostname, password, 22);
    }

    public SSHSession(String user, String hostname, String password, int port) throws JSchException {
        _user = user;
        _hostname = hostname;
        _session = new JSch().getSession(user, hostname, port);
        _session.setPassword(password);
        _session.setConfig("StrictHostKeyChecking", "no");
        // connect waits at most 60 000 ms (60 × 1000) for the connection and login, then throws
        // JSchException.
        _session.connect(60 * 1000);
    }

    public String runCommand(String command, boolean toDebug) throws Exception {
        ChannelExec channel = (ChannelExec)_session.openChannel("exec");
        try {
            channel.setCommand(command);
            // Standard error goes to its own buffer and is only logged, never returned, so callers
            // see standard output alone.
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            channel.setErrStream(err);
            // The input stream is taken before connect so that output arriving as the command
            // starts is not lost.
            InputStream in = channel.getInputStream();
            channel.connect();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // read returns -1 only once the remote side closes the output, so the whole output is
            // read before the wait below.
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
            }
            // The exit status is only set once the channel is closed, so this waits in 50 ms steps
            // before reading it.
            while (!channel.isClosed()) {
                Thread.sleep(50);
            }
            if (toDebug) {
                // The exit status appears only in this log line; the return value carries standard
                // output alone.
                Logger.log("SSHSession " + _hostname + ": " + command + " exit-status: " + channel.getExitStatus());
                if (err.size() > 0) {
                    Logger.log(err.toString());
                }
            }
            return out.toString();
        } finally {
            channel.disconnect();
        }
    }

    public void copyFrom(String remote, String local) throws Exception {
        ChannelSftp sftp = (ChannelSftp)_session.openChannel("sftp");
        try {
            sftp.connect();
            sftp.get(remote, local);
        } finally {
            sftp.disconnect();
        }
    }

    public void copyTo(String local, String remote) throws Exception {
        ChannelSftp sftp = (ChannelSftp)_session.openChannel("sftp");
        try {
            sftp.connect();
            // The local path is made absolute, so a relative path is resolved against this JVM's
            // working directory.
            sftp.put(new File(local).getAbsolutePath(), remote);
        } finally {
            sftp.disconnect();
        }
    }

    public void disconnect() {
        _session.disconnect();
    }
}
