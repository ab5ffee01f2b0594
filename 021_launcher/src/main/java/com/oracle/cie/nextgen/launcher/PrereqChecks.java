/*
 * Runs the installer's system prerequisite checks for the current platform and decides whether
 * installation may go on. The static checkPrereqs builds an instance, and its constructor creates
 * only the checkers that apply to the detected operating system. execute then runs them against
 * the "Generic Prereqs" ini section through checkBySection, which calls every applicable checker
 * instead of stopping at the first failure and folds any REQUIRED_FAIL into one result. execute
 * then acts on the option flags: stop after the checks, ignore failures, or report them and ask
 * the user, throwing PrereqException when the run must stop.
 */
package com.oracle.cie.nextgen.launcher;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.launcher.checker.AIXPatchCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.AbstractChecker;
import com.oracle.cie.nextgen.launcher.checker.CertifiedVersionCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.HPBundleCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.HPFilesetCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.JVMDataModelCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.LinuxGlibcVersionCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.LinuxKernelVersionCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.LinuxPatchCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.UnixCPUCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.UnixGmakeVersionCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.UnixMinColorsCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.UnixPackageCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.UnixPatchCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.UnixPerlVersionCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.UnixProcessorCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.UnixSwapCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.UnixTempCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.WindowsCPUCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.WindowsMinColorsCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.WindowsServicePackCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.WindowsSwapCheckerImpl;
import com.oracle.cie.nextgen.launcher.checker.WindowsTempCheckerImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Logger;

public class PrereqChecks
{
    // get this logger
    private static final Logger _logger = Logger.getLogger("com.oracle.cie");

    /**
     * Line separator printed after the user agrees to continue past failed checks.
     */
    private static String LS = System.getProperty("line.separator");

    /**
     * Prerequisite settings passed to every checker constructor.
     */
    protected SimpleOraparamIni _ini;

    /**
     * Scratch directory location, handed to the temp space checkers.
     */
    protected String _scratchLoc;

    /**
     * When set and _bExecuteSysPrereqs is not, failed checks only produce a warning message and
     * never throw.
     */
    protected boolean _bIgnoreSysPrereqs;

    /**
     * Takes precedence over _bIgnoreSysPrereqs in execute: the checks run, the result is reported,
     * and the run ends there.
     */
    protected boolean _bExecuteSysPrereqs;

    /**
     * Like _bSilent, prevents the continue prompt, so a failure throws at once.
     */
    protected boolean _bNoConsole;

    /**
     * Also skips the minimum colors checks on both Unix and Windows.
     */
    protected boolean _bSilent;

    /**
     * Handed only to the AIX and generic Unix patch checkers, not the Linux one.
     */
    protected String _logLoc;

    /**
     * Outcome of a check or a section; result() exposes the numeric code, so REQUIRED_FAIL gives 1
     * and EXIT_FAILURE gives -1.
     */
    public enum PrereqResult
    {
            PREREQ_SUCCESS(0), REQUIRED_FAIL(1), NO_PREREQ_RUN(3), EXIT_FAILURE(-1);
        private final int _result;

        private PrereqResult(int result)
        {
            _result = result;
        }

        public int result()
        {
            return _result;
        }
    }

    /**
     * Typed as AbstractChecker because one of three patch checker classes is picked in the
     * constructor. Every checker field stays null unless its platform test passes, so
     * checkBySection must call each one only under the same platform test.
     */
    protected AbstractChecker    _unixPatchChecker          = null;
    protected CertifiedVersionCheckerImpl _certifiedVersionChecker = null;
    protected HPBundleCheckerImpl _hpBundleChecker    = null;
    protected HPFilesetCheckerImpl _hpFilesetChecker    = null;
    protected JVMDataModelCheckerImpl _java64BitChecker              = null;
    protected LinuxGlibcVersionCheckerImpl _linuxGlibcVersionChecker = null;
    protected LinuxKernelVersionCheckerImpl _linuxKernelVersionChecker = null;
    protected UnixCPUCheckerImpl _unixCPUChecker                = null;
    protected UnixGmakeVersionCheckerImpl _unixGmakeVersionChecker    = null;
    protected UnixPerlVersionCheckerImpl _unixPerlVersionChecker    = null;
    protected UnixMinColorsCheckerImpl _unixMinColorsChecker             = null;
    protected UnixPackageCheckerImpl _unixPackageChecker          = null;
    protected UnixProcessorCheckerImpl _unixProcessorChecker        = null;
    protected UnixSwapCheckerImpl _unixSwapChecker               = null;
    protected UnixTempCheckerImpl _unixTempChecker               = null;
    protected WindowsCPUCheckerImpl _windowsCPUChecker               = null;
    protected WindowsMinColorsCheckerImpl _windowsMinColorsChecker          = null;
    protected WindowsServicePackCheckerImpl _windowsServicePackChecker        = null;
    protected WindowsSwapCheckerImpl _windowsSwapChecker            = null;
    protected WindowsTempCheckerImpl _windowsTempChecker            = null;

    protected PrereqChecks(SimpleOraparamIni ini, String scratchLoc,
            boolean bIgnoreSysPrereqs, boolean bExecuteSysPrereqs,
            boolean bNoConsole, boolean bSilent, String logLoc)
    {
        _ini = ini;
        _scratchLoc = scratchLoc;
        _bIgnoreSysPrereqs = bIgnoreSysPrereqs;
        _bExecuteSysPrereqs = bExecuteSysPrereqs;
        _bNoConsole = bNoConsole;
        _bSilent = bSilent;
        _logLoc = logLoc;

        // create our checkers
        _certifiedVersionChecker = new CertifiedVersionCheckerImpl(_ini, PlatformHelper.getOSKeyForIni());
        // Built with the target value "64" and three string keys, and run in both the Unix and
        // Windows branches of checkBySection.
        _java64BitChecker = new JVMDataModelCheckerImpl(_ini, "64",
                "JAVA_USE_64BIT", "S_CHECKING_FOR_JAVA_USE_64BIT",
                "S_SPASSED_JAVA_USE_64BIT_NOT_REQUIRED");
        // These checkers are only called inside the isUnix branch of checkBySection, so they run
        // only when isUnix is also true for HP-UX.
        if (PlatformHelper.isHpux())
        {
            _hpBundleChecker = new HPBundleCheckerImpl(_ini);
            _hpFilesetChecker = new HPFilesetCheckerImpl(_ini);
        }
        // Also only called within the isUnix branch of checkBySection.
        if (PlatformHelper.isLinux())
        {
            _linuxGlibcVersionChecker = new LinuxGlibcVersionCheckerImpl(_ini);
            _linuxKernelVersionChecker = new LinuxKernelVersionCheckerImpl(_ini);
        }
        if (PlatformHelper.isOSDI390())
        {
            _unixGmakeVersionChecker = new UnixGmakeVersionCheckerImpl(_ini);
            _unixPerlVersionChecker = new UnixPerlVersionCheckerImpl(_ini);
        }
        if (PlatformHelper.isWin())
        {
            _windowsCPUChecker = new WindowsCPUCheckerImpl(_ini);
            _windowsMinColorsChecker = new WindowsMinColorsCheckerImpl(
                    _ini);
            _windowsServicePackChecker = new WindowsServicePackCheckerImpl(
                    _ini);
            _windowsSwapChecker = new WindowsSwapCheckerImpl(_ini);
            _windowsTempChecker = new WindowsTempCheckerImpl(_ini,
                    _scratchLoc);
        }
        if (PlatformHelper.isUnix())
        {
            _unixCPUChecker = new UnixCPUCheckerImpl(_ini);
            _unixMinColorsChecker = new UnixMinColorsCheckerImpl(_ini);
            _unixPackageChecker = new UnixPackageCheckerImpl(_ini);

            // AIX is tested before Linux, and any other Unix falls through to the generic patch
            // checker.
            if (PlatformHelper.isAIX())
            {
                _unixPatchChecker = new AIXPatchCheckerImpl(_ini, _logLoc);
            }
            else if (PlatformHelper.isLinux())
            {
                _unixPatchChecker = new LinuxPatchCheckerImpl(_ini);
            }
            else
            {
                _unixPatchChecker = new UnixPatchCheckerImpl(_ini, _logLoc);
            }

            _unixProcessorChecker = new UnixProcessorCheckerImpl(_ini);
            _unixSwapChecker = new UnixSwapCheckerImpl(_ini);
            _unixTempChecker = new UnixTempCheckerImpl(_ini, _scratchLoc);
        }
    }

    /**
     * Perform all required checks to check if we can install
     */
    private PrereqResult checkPrerequisitesForInstall() throws PrereqException
    {
        // Install checks read only the "Generic Prereqs" section of the ini.
        return checkBySection("Generic Prereqs");
    }

    /**
     * Perform just the prereq checks that are in the ini file for a single
     * section.
     */
    private PrereqResult checkBySection(String section)
    {
        // Starts at success and can only be lowered to REQUIRED_FAIL; any other checker result
        // leaves it unchanged. For example, if the CPU check fails and every later check passes,
        // the method still returns REQUIRED_FAIL.
        PrereqResult retval = PrereqResult.PREREQ_SUCCESS;
        _logger.finer("Checking section " + section);

        // Runs first on every platform, including those that are neither Unix nor Windows, where
        // it is the only check.
        if(_certifiedVersionChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
            retval = PrereqResult.REQUIRED_FAIL;
        }

        // Unix is tested before Windows; every Unix checker used below was created in the
        // constructor under the matching platform test.
        if (PlatformHelper.isUnix())
        {
            if(_unixCPUChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
                retval = PrereqResult.REQUIRED_FAIL;
            }

            // The color depth check is skipped in silent mode and on Mac.
            if (!_bSilent && !PlatformHelper.isMac())
            {
                if(_unixMinColorsChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
                	retval = PrereqResult.REQUIRED_FAIL;
                }
            }

            if(_unixPackageChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
            	retval = PrereqResult.REQUIRED_FAIL;
            }

            // The patch checker's check takes two more arguments, passed here as null.
            if(_unixPatchChecker.check(section, null, null) == PrereqResult.REQUIRED_FAIL) {
            	retval = PrereqResult.REQUIRED_FAIL;
            }

            if(_unixProcessorChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
            	retval = PrereqResult.REQUIRED_FAIL;
            }

            if(_unixSwapChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
            	retval = PrereqResult.REQUIRED_FAIL;
            }

            // The 64-bit JVM check, created for every platform, runs here for Unix and again in
            // the Windows branch.
            if(_java64BitChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
            	retval = PrereqResult.REQUIRED_FAIL;
            }

            if(_unixTempChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
            	retval = PrereqResult.REQUIRED_FAIL;
            }

            if (PlatformHelper.isHpux())
            {
                if(_hpBundleChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
                	retval = PrereqResult.REQUIRED_FAIL;
                }
                if(_hpFilesetChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
                	retval = PrereqResult.REQUIRED_FAIL;
                }
            }

            if (PlatformHelper.isLinux())
            {
                if(_linuxKernelVersionChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
                	retval = PrereqResult.REQUIRED_FAIL;
                }

                if(_linuxGlibcVersionChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
                	retval = PrereqResult.REQUIRED_FAIL;
                }

            }

            if (PlatformHelper.isOSDI390())
            {
                if(_unixGmakeVersionChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
                	retval = PrereqResult.REQUIRED_FAIL;
                }

                if(_unixPerlVersionChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
                	retval = PrereqResult.REQUIRED_FAIL;
                }

            }

        }
        else if (PlatformHelper.isWin())
        {
            if(_windowsCPUChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
            	retval = PrereqResult.REQUIRED_FAIL;
            }

            // As on Unix, the color depth check is skipped in silent mode.
            if (!_bSilent)
            {
                if(_windowsMinColorsChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
                	retval = PrereqResult.REQUIRED_FAIL;
                }
            }

            if(_windowsServicePackChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
            	retval = PrereqResult.REQUIRED_FAIL;
            }

            if(_windowsSwapChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
            	retval = PrereqResult.REQUIRED_FAIL;
            }

            if(_java64BitChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
            	retval = PrereqResult.REQUIRED_FAIL;
            }

            if(_windowsTempChecker.check(section) == PrereqResult.REQUIRED_FAIL) {
            	retval = PrereqResult.REQUIRED_FAIL;
            }
        }

        return retval;
    }

    /**
     * Utility method to get text input from the user.
     *
     * @return String
     */
    private static String getUserInput()
    {
        // Reads one line from standard input, wrapping System.in in a new reader on each call.
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        // If readLine throws, this empty string is returned, which isNo treats as a "no".
        String input = "";
        try
        {
            // At end of input readLine returns null, which is taken as an empty reply.
            if ((input = br.readLine()) == null)
            {
                input = "";
            }
        }
        catch (IOException ioe)
        {
            // ignore
        }
        return input;
    }

    /**
     * Determines whether the response is "no".
     *
     * @return boolean true/false
     */
    private static boolean isNo(String response)
    {
        // Only the first character counts, ignoring case, and an empty reply counts as "no", so
        // pressing Enter declines. For example, "Nope" gives true, "" gives true, and null gives
        // false.
        return (response != null && (response.length() == 0 || response
                .substring(0, 1).equalsIgnoreCase("n")));
    }

    /**
     * Determines whether the response is "yes"
     *
     * @return boolean true/false
     */
    private static boolean isYes(String response)
    {
        // Needs a non-empty reply starting with "y" or "Y"; "yes" and "Y" give true, while ""
        // gives false.
        return (response != null && response.length() != 0 && response
                .substring(0, 1).equalsIgnoreCase("y"));
    }

    /**
     * Asks the user whether to continue after prerequisites failed.
     *
     * @return boolean - Should an attempt to continue be made?
     */
    private boolean promptContinue()
    {
        String reply;

        // Returns at once in silent or no-console mode so the prompt never waits for input that
        // cannot come.
        if (_bSilent || _bNoConsole)
            return false;

        // Re-asks until the reply is a yes or a no. For example, "maybe" asks again, while end of
        // input arrives as "" and counts as a no.
        do
        {
            LogUtils.logAndShowMsg("S_CONTINUE");

            reply = getUserInput();

            if (isYes(reply))
            {
                LogUtils.logAndShowMsg("S_CERTIFIED_YES");
                return true;
            }
        }
        while (!isNo(reply));

        LogUtils.logAndShowMsg("S_CERTIFIED_NO");
        return false;
    }

    public static void checkPrereqs(SimpleOraparamIni ini, String scratchLoc, boolean bSilent,
            boolean bExecuteSysPrereqs, boolean bIgnoreSysPrereqs, boolean bNoConsole,
            String logLoc
    ) throws PrereqException
    {
        // checkPrereqs and the constructor take the flags in a different order, so any new caller
        // must match them by name and not by position.
        PrereqChecks pre = new PrereqChecks(ini, scratchLoc, bIgnoreSysPrereqs,
                bExecuteSysPrereqs, bNoConsole, bSilent, logLoc);
        pre.execute();
    }
    private void execute() throws PrereqException
    {
        _logger.finer("Starting prerequisite checks");
        // The checks always run first, whatever the flags; the flags only decide what happens with
        // the result.
        PrereqResult retval = checkPrerequisitesForInstall();
        // Checked first, so it wins over _bIgnoreSysPrereqs and the interactive path; on success
        // it only logs the exiting message and returns normally.
        if (_bExecuteSysPrereqs)
        {
            _logger.finer("Exiting ... generic prerequisite checks completed per -executeSysPrereqs option");
            if (retval != PrereqResult.PREREQ_SUCCESS && retval != PrereqResult.NO_PREREQ_RUN)
            {
                // The message text is fetched once so the log and the exception carry the same
                // words.
                String msg = NLS.get_mesg("S_FAILED_PRE_REQ_1");
                LogUtils.logAndShow(msg);
                LogUtils.logAndShowMsg("S_EXITING");
                throw new PrereqException(msg);
            }
            else
            {
                LogUtils.logAndShowMsg("S_EXITING");
            }
        }
        else if (_bIgnoreSysPrereqs)
        {
            // Any non-success result only produces a message here, and execute returns normally.
            if (retval != PrereqResult.PREREQ_SUCCESS)
            {
                LogUtils.logAndShowMsg("S_IGNORE_REQ_SYS_PREREQ");
            }
        }
        else if (retval != PrereqResult.PREREQ_SUCCESS && retval != PrereqResult.NO_PREREQ_RUN)
        {
            LogUtils.logAndShowMsg("S_FAILED_PRE_REQ_1");
            LogUtils.logAndShowMsg("S_FAILED_PRE_REQ_2");

            // Silent and no-console mode throw without prompting; otherwise a "yes" from the user
            // lets the install go on despite the failures.
            if (_bSilent || _bNoConsole || !promptContinue())
            {
                String msg = NLS.get_mesg("S_FAILED_PRE_REQ");
                throw new PrereqException(msg);
            }
            else
            {
                // Prints a blank line before the install continues.
                LogUtils.logAndShow(LS);
            }
        }
    }
}
