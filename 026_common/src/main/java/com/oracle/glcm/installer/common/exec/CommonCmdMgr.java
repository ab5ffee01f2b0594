package com.oracle.glcm.installer.common.exec;

import com.oracle.cie.common.util.RuntimeExec;
import com.oracle.glcm.installer.common.platform.PlatformHelper;
import com.oracle.glcm.installer.common.util.NLS;
import com.oracle.glcm.installer.common.util.NativeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Command manager for non-product-specific commands, for all platforms.
 * <p>
 * This class provides a way to run commands that are common to multiple
 * products.<br>
 * This is accomplished by looking up information in a .properties file. A
 * platform specific file may override the generic definitions.
 * <p>
 * Each command should be specified as a list of arguments, delimited by white
 * spaces. Quotation marks (&quot; or &apos;) or back-slashes (\) can be used to
 * prevent splitting on white space, substitution of variable values, or
 * interpretation of quotation marks.
 * <dl>
 * <dt>&quot;string&quot;</dt>
 * <dd><b>string</b> is kept as one argument; variables (@n@) are still
 * substituted</dd>
 * <dt>&apos;string&apos;</dt>
 * <dd><b>string</b> literal -- no evaluation is done on <b>string</b></dd>
 * <dt>\</dt>
 * <dd>escaped literal -- the next character is interpreted as a literal, not as
 * a special character or a quotation mark (Inside quotation marks, if the next
 * character is not a special character, both the backslash and the next
 * character are used).</dd>
 * <dt>@n@</dt>
 * <dd>where <b>n</b> is a decimal digit string that is the index of the value
 * to substitute. The value of @0@ is the first value passed in, the value of
 * @1@ is the second, etc.</dd>
 * </dl>
 * This behavior is similar to the behavior of a unix shell.
 */
public class CommonCmdMgr {

	/**
	 * Logging facility.
	 */
	private static final Logger _logger = Logger.getLogger(CommonCmdMgr.class.getName());

	/**
	 * Directory for resource files.
	 */
	public static final String RESOURCE_DIR = "genericCmds/";

	/**
	 * Name of file with generic command definitions.
	 */
	public static final String GENERIC_COMMAND_PROPS = RESOURCE_DIR + "generic.properties";

	/**
	 * Suffix for platform properties file
	 */
	public static final String PLATFORM_COMMAND_PROPS = ".properties";

	/**
	 * An override used to force a given platform configuration
	 */
	public static final String GENERIC_PLATFORM = "oracle.installer.generic.platform";

	/**
	 * Symbolic name of getuid command
	 */
	public static final String GETUID_CMD = "getuid";

	/**
	 * Symbolic name of getuid command for converting uid to name
	 */
	public static final String GETUIDNAME_CMD = "getuid.name";

	/**
	 * Symbolic name of getgrgid command
	 */
	public static final String GETGRGID_CMD = "getgrgid";

	/**
	 * Symbolic name of group command
	 */
	public static final String GROUP_CMD = "user.group";

	/**
	 * Symbolic name of groups command
	 */
	public static final String GROUPS_CMD = "user.groups";

	/**
	 * Symbolic name of chmod command
	 */
	public static final String CHMOD_CMD = "chmod";

	/**
	 * Symbolic name of recursive chmod command
	 */
	public static final String RCHMOD_CMD = "rchmod";

	/**
	 * Symbolic name of chgrp command
	 */
	public static final String CHGRP_CMD = "chgrp";

	/**
	 * Symbolic name of chown command
	 */
	public static final String CHOWN_CMD = "chown";

	/**
	 * Symbolic name of shell command
	 */
	public static final String SHELL_CMD = "shell";

	/**
	 * Symbolic name of symlink command
	 */
	public static final String SYMLINK_CMD = "symlink";

	/**
	 * Symbolic name of readlink command
	 */
	public static final String READLINK_CMD = "readlink";

	/**
	 * Symbolic name of mountpt command
	 */
	public static final String MOUNTPT_CMD = "mountpt";

	/**
	 * Symbolic name of stat perms command
	 */
	public static final String STAT_PERMS_CMD = "stat.perms";

	/**
	 * Symbolic name of ls perms command
	 */
	public static final String LS_PERMS_CMD = "ls.perms";

	/**
	 * Symbolic name of physical memory command
	 */
	public static final String PHYSICAL_MEM_CMD = "phys.mem";

	/**
	 * Symbolic name of available memory command
	 */
	public static final String AVAIL_MEM_CMD = "avail.mem";

	/**
	 * Symbolic name of processor speed command
	 */
	public static final String CPU_SPEED_CMD = "cpu.speed";

	/**
	 * Symbolic name of available swap space command
	 */
	public static final String SWAP_SPACE_CMD = "swap.space";

	/**
	 * Singleton instance.
	 */
	private static CommonCmdMgr instance = new CommonCmdMgr();

	/**
	 * Map of commands and templates.
	 */
	private Properties _commands;

	/**
	 * Debugging flag.
	 */
	private boolean _debug;

	/**
	 * Constructor.
	 */
	protected CommonCmdMgr() {
		_debug = Boolean.getBoolean("oracle.installer.debug");
		_commands = new Properties();

		InputStream is = CommonCmdMgr.class.getClassLoader().getResourceAsStream(GENERIC_COMMAND_PROPS);
		if (is != null) {
			try {
				// A failed read leaves whatever was parsed so far, possibly nothing; commands then
				// come from the platform file or stay undefined.
				_commands.load(is);
			} catch (IOException ioe) {
				_logger.warning(NLS.getMsg("S_CANNOT_READ_COMMAND_PROPS", GENERIC_COMMAND_PROPS));
			}
			try {
				is.close();
			} catch (IOException ioe) {}
		}

		// The system property, when set, overrides the detected platform directory name.
		String platformDir = System.getProperty(GENERIC_PLATFORM, PlatformHelper.getCurrentPlatformDirectoryName());
		if (platformDir != null) {
			// The platform set uses the generic set as its defaults, so platform entries override
			// generic ones and missing keys fall back.
			Properties platCommands = new Properties(_commands);
			String resourceName = RESOURCE_DIR + platformDir + PLATFORM_COMMAND_PROPS;
			is = CommonCmdMgr.class.getClassLoader().getResourceAsStream(resourceName);
			if (is != null) {
				try {
					platCommands.load(is);
					// The platform set replaces the generic one only after a complete load; a read
					// failure keeps the generic definitions.
					_commands = platCommands;
				} catch (IOException ioe) {
					_logger.info(NLS.getMsg("S_CANNOT_READ_COMMAND_PROPS", resourceName));
				}
				try {
					is.close();
				} catch (IOException ioe) {}
			}
		}
	}

	/**
	 * Returns the singleton instance of this class.
	 * 
	 * @return the singleton instance of this class.
	 */
	public static CommonCmdMgr getInstance() {
		return instance;
	}

	/**
	 * Check if the specified command is defined in the properties file. The
	 * command is defined if there is a command/argument list for the command
	 * key.
	 * 
	 * @param key
	 *            command key
	 * 
	 * @return <tt>true</tt> if there is a command for the given command key,
	 *         <tt>false</tt> otherwise.
	 */
	public boolean hasCommand(String key) {
		// True also for a key whose value is blank, although getCommand returns null for it.
		return _commands.getProperty(key) != null;
	}

	/**
	 * Launch the specified command with given arguments. No output stream is
	 * given for stdout.
	 * 
	 * @param cmdKey
	 *            command key
	 * @param args
	 *            command's arguments
	 * 
	 * @return command's exit value
	 * 
	 * @exception NativeException
	 *                if the command fails to run.
	 */
	public int exec(String cmdKey, String... args) throws NativeException {
		return exec(cmdKey, (OutputStream) null, args);
	}

	/**
	 * Launch the specified command with given arguments. The output is
	 * redirected to the specified output stream; in debug mode, error messages
	 * are redirected to the parent's error stream.
	 * 
	 * @param cmdKey
	 *            command key
	 * @param out
	 *            stream to which to redirect stdout
	 * @param args
	 *            command's arguments
	 * 
	 * @return command's exit value
	 * 
	 * @exception NativeException
	 *                if the command fails to run.
	 */
	public int exec(String cmdKey, OutputStream out, String... args) throws NativeException {
		OutputStream err = null;
		if (_debug) {
			// Outside debug mode stderr is not redirected to any stream given here.
			err = System.err;
		}
		return exec(cmdKey, null, null, null, out, err, args);
	}

	/**
	 * Launch the specified command with given arguments in the given working
	 * directory. Output and error messages are redirected to the specified
	 * streams.
	 * 
	 * @param cmdKey
	 *            command key
	 * @param dir
	 *            working directory
	 * @param out
	 *            stream to which to redirect stdout
	 * @param err
	 *            stream to which to redirect stderr
	 * @param args
	 *            command's arguments
	 * 
	 * @return command's exit value
	 * 
	 * @exception NativeException
	 *                if the command fails to run.
	 */
	public int exec(String cmdKey, File dir, OutputStream out, OutputStream err, String... args)
			throws NativeException {
		return exec(cmdKey, null, dir, null, out, err, args);
	}

	/**
	 * Launch the specified command with given arguments. Input, output and
	 * error streams are redirected. command's return value is returned
	 * to the caller.
	 * 
	 * @param cmdKey
	 *            command key
	 * @param env
	 *            command's environment
	 * @param dir
	 *            working directory
	 * @param in
	 *            stream to which to redirect stdin
	 * @param out
	 *            stream to which to redirect stdout
	 * @param err
	 *            stream to which to redirect stderr
	 * @param args
	 *            command's arguments
	 * 
	 * @return command's exit value
	 * 
	 * @exception NativeException
	 *                if the command fails to run.
	 */
	public int exec(String cmdKey, Map<String, String> env, File dir, InputStream in, OutputStream out,
			OutputStream err, String... args) throws NativeException {
		return exec(cmdKey, env, dir, in, out, err, true, args);
	}

	/**
	 * Launch the specified command with given arguments without waiting for it
	 * to complete. Input, output and error streams are redirected.
	 * 
	 * @param cmdKey
	 *            command key
	 * @param env
	 *            command's environment
	 * @param dir
	 *            working directory
	 * @param in
	 *            stream to which to redirect stdin
	 * @param out
	 *            stream to which to redirect stdout
	 * @param err
	 *            stream to which to redirect stderr
	 * @param args
	 *            command's arguments
	 * 
	 * @return the value returned by the launcher
	 * 
	 * @exception NativeException
	 *                if the command fails to run.
	 */
	public int asyncexec(String cmdKey, Map<String, String> env, File dir, InputStream in, OutputStream out,
			OutputStream err, String... args) throws NativeException {
		// With wait false the returned value comes from the launcher and is not the command's exit
		// status.
		return exec(cmdKey, env, dir, in, out, err, false, args);
	}

	/**
	 * Launch the specified command with given arguments. Input, output and
	 * error streams are redirected.
	 * 
	 * @param cmdKey
	 *            command key
	 * @param env
	 *            command's environment
	 * @param dir
	 *            working directory
	 * @param in
	 *            stream to which to redirect stdin
	 * @param out
	 *            stream to which to redirect stdout
	 * @param err
	 *            stream to which to redirect stderr
	 * @param wait
	 *            true to wait for the process to complete, false otherwise
	 * @param args
	 *            command's arguments
	 * 
	 * @return the value returned by the launcher
	 * 
	 * @exception NativeException
	 *                if the command fails to run.
	 */
	private int exec(String cmdKey, Map<String, String> env, File dir, InputStream in, OutputStream out,
			OutputStream err, boolean wait, String... args) throws NativeException {
		List<String> cmd = getCommand(cmdKey, args);
		_logger.finest("Executing generic command key: " + cmdKey + "=" + cmd);
		if (cmd != null) {
			try {
				// The first token is checked as a file path, so each definition must name the
				// executable by a path that resolves to an executable file.
				if (!new File(cmd.get(0)).canExecute()) {
					String msg = NLS.getMsg("S_NO_EXE", cmd.get(0));
					_logger.warning(msg);
					throw new NativeException(msg);
				}
				int exitcode = RuntimeExec.exec(cmd, env, dir, in, out, err, wait);
				if (exitcode != 0) {
					_logger.warning("Exit code for command '" + cmd + "': " + exitcode);
				}
				return exitcode;
			} catch (IOException ioe) {
				_logger.warning(ioe.getMessage());
				String msg = NLS.getMsg("S_EXEC_FAILED", cmd.toString());
				throw new NativeException(msg);
			}
		}
		// Reached only when getCommand returned null: key undefined, blank, or with an invalid
		// argument.
		throw new NativeException(NLS.getMsg("S_NO_COMMAND_FOR_KEY", cmdKey));
	}

	/**
	 * Return the command, including resolution of arguments, for the given
	 * command key.
	 * 
	 * @param key
	 *            command key
	 * @param values
	 *            command's arguments
	 * 
	 * @return command's arguments, or null if the command is undefined, empty
	 *         or invalid
	 */
	public List<String> getCommand(String key, String... values) {
		List<String> argv = new ArrayList<String>();

		String cmd = _commands.getProperty(key);
		if (cmd == null) {
			return null;
		}
		cmd = cmd.trim();
		if (cmd.isEmpty()) {
			_logger.fine(NLS.getMsg("S_NULL_CMD", key));
			return null;
		}
		StringBuilder sb = new StringBuilder();
		boolean haveArg = false;
		int varStart = -1;
		char delimiter = ' ';
		char prevDelimiter = 0;
		String escapeChars = null, prevEscapeChars = null;
		// Parser state: delimiter is the character that closes the current token (' ' between
		// arguments, a quote inside quotes, '@' inside a variable); escapeChars lists the
		// characters a backslash may escape, and null means every character.
		for (int pos = 0; pos < cmd.length(); pos++) {
			char c = cmd.charAt(pos);
			// A space only splits arguments when it is the active delimiter, so spaces inside
			// quotes or variables are copied as ordinary characters.
			if (c == delimiter) {
				switch (c) {
				case ' ':
					// Runs of spaces yield no empty arguments; an argument is emitted only once
					// some non-delimiter character has set haveArg.
					if (haveArg) {
						argv.add(sb.toString());
						sb.delete(0, sb.length());
						haveArg = false;
					}
					break;
				case '@':
					// The text between the two '@' must be a decimal index into values, e.g.
					// "chmod @0@ @1@" with ("755", "/tmp/x") gives [chmod, 755, /tmp/x].
					String arg = getArg(cmd.substring(varStart + 1, pos), values);
					// An unparsable or out-of-range index, or a null value, rejects the whole
					// command rather than running it with a missing argument.
					if (arg == null) {
						_logger.severe(NLS.getMsg("S_INVALID_CMD_ARG", key, cmd, cmd.substring(varStart + 1, pos)));
						return null;
					}
					sb.append(arg);
					// Restoring the saved state lets a variable inside double quotes return to
					// quoted mode, so "@0@ x" stays one argument.
					delimiter = prevDelimiter;
					escapeChars = prevEscapeChars;
					break;
				default:
					// A closing quote ends quoted mode; the argument itself continues until the
					// next unquoted space, as in a unix shell.
					delimiter = ' ';
					escapeChars = null;
					break;
				}
			} else {
				// Characters between '@' markers are not copied; they are read back from cmd by
				// index when the closing '@' is seen.
				boolean copy = delimiter != '@';
				// Set even for a quote character, so an empty pair like "" still produces an empty
				// argument.
				haveArg = true;
				switch (c) {
				case '\\':
					// A trailing backslash has nothing to escape, so the definition is treated as
					// invalid.
					if (pos + 1 >= cmd.length()) {
						return null;
					} else if (escapeChars == null || escapeChars.indexOf(cmd.charAt(pos + 1)) >= 0) {
						// Skipping ahead makes the escaped character the one copied below, without
						// its special meaning.
						pos++;
						break;
					}
					break;
				case '@':
					// Inside single quotes '@' is literal, so no substitution takes place there.
					if (delimiter != '\'') {
						copy = false;
						prevDelimiter = delimiter;
						delimiter = c;
						prevEscapeChars = escapeChars;
						// An empty set means a backslash inside a variable escapes nothing.
						escapeChars = "";
						varStart = pos;
					}
					break;
				case '"':
					// A double quote is literal inside single quotes and inside a variable name.
					if ((delimiter != '\'') && (delimiter != '@')) {
						copy = false;
						escapeChars = "@\"\\";
						delimiter = c;
					}
					break;
				case '\'':
					// A single quote is literal inside double quotes, so "it's" keeps its
					// apostrophe.
					if ((delimiter != '"') && (delimiter != '@')) {
						copy = false;
						escapeChars = "'\\";
						delimiter = c;
					}
					break;
				default:
					break;
				}
				if (copy) {
					sb.append(cmd.charAt(pos));
				}
			}
		}
		// Emits the final argument, since the string does not end with a space delimiter.
		if (haveArg) {
			argv.add(sb.toString());
		}
		return argv;
	}

	/**
	 * Return the given command argument.
	 * 
	 * @param indxStr
	 *            argument index
	 * @param values
	 *            command's arguments
	 * 
	 * @return command argument, or null if the index is invalid
	 */
	private String getArg(String indxStr, String[] values) {
		try {
			int n = Integer.parseInt(indxStr);
			if (values == null) {
				return null;
			}
			// Indices count from zero; e.g. with two values only 0 and 1 are valid.
			if ((n < 0) || (n >= values.length)) {
				return null;
			}
			if (values[n] == null) {
				return null;
			}
			return values[n];
		} catch (NumberFormatException nfe) {
			return null;
		}
	}
}
