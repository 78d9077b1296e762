/*
 * Starts real operating-system processes through the CLR Process proxy and checks redirected
 * standard streams, exit codes, waiting, killing and lookups by id and name, including a program
 * run under a long name and the JVM's own process. Each test first calls Connected.bridge.
 */
package clrtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import system.diagnostics.Process;
import system.diagnostics.ProcessStartInfo;
import system.io.TextWriter;

class ProcessTest {
    @Test
    void startedProcessesRunForReal() throws Exception {
        Connected.bridge();
        // The quoted part of the argument string forms one argument, so echo prints it without the
        // quotes.
        Process echo = Process.Start("echo", "hello \"big world\"");
        assertEquals("hello big world", echo.getStandardOutput().ReadLine());
        // ReadLine returns null once the output is exhausted.
        assertNull(echo.getStandardOutput().ReadLine());
        echo.WaitForExit();
        assertTrue(echo.getHasExited());
        assertEquals(0, echo.getExitCode());

        Process cat = new Process();
        cat.setStartInfo(new ProcessStartInfo("cat", ""));
        assertTrue(cat.Start());
        // Closing standard input ends cat's input, which lets ReadToEnd finish; the output has no
        // trailing newline because two was written with Write.
        TextWriter input = cat.getStandardInput();
        input.WriteLine("line one");
        input.Write("two");
        input.Close();
        assertEquals("line one\ntwo", cat.getStandardOutput().ReadToEnd());
        assertTrue(cat.WaitForExit(5000));

        // The shell writes oops to standard error and exits with 3, both read back separately.
        Process failing = Process.Start(new ProcessStartInfo("sh", "-c \"echo oops >&2; exit 3\""));
        assertEquals("oops", failing.getStandardError().ReadLine());
        failing.WaitForExit();
        assertEquals(3, failing.getExitCode());

        Process sleeper = Process.Start("sleep", "30");
        assertFalse(sleeper.getHasExited());
        // Reading the exit code of a running process throws a CLR InvalidOperationException, and a
        // 10 millisecond wait times out.
        assertThrows(system.InvalidOperationException.class, sleeper::getExitCode);
        assertFalse(sleeper.WaitForExit(10));
        sleeper.Kill();
        sleeper.Refresh();
        assertTrue(sleeper.getHasExited());
        assertEquals(137, sleeper.getExitCode());
        sleeper.Close();

        Process nap = Process.Start("sleep", "0.3");
        // A Process obtained by id can also wait for the exit; with -1, the .NET infinite timeout,
        // WaitForExit waits until the 0.3-second sleep ends.
        assertTrue(Process.GetProcessById(nap.getId()).WaitForExit(10000));
        Process endless = Process.Start("sleep", "0.3");
        assertTrue(endless.WaitForExit(-1));

        assertThrows(system.io.IOException.class, () -> Process.Start("no-such-program"));
    }

    @Test
    void aLongNameIsWhole(@TempDir Path folder) throws Exception {
        Connected.bridge();
        // A symbolic link gives /bin/sleep a 23-character name, which both getProcessName and the
        // lookup by name must return in full.
        Path program = Files.createSymbolicLink(folder.resolve("a-long-sleeping-program"), Path.of("/bin/sleep"));
        Process sleeper = Process.Start(program.toString(), "30");
        assertEquals("a-long-sleeping-program", sleeper.getProcessName());
        assertTrue(Arrays.stream(Process.GetProcessesByName("a-long-sleeping-program")).anyMatch(p -> p.getId() == sleeper.getId()));
        sleeper.Kill();
    }

    @Test
    void processesOfThisMachine() throws Exception {
        Connected.bridge();
        Process self = Process.GetCurrentProcess();
        assertEquals(ProcessHandle.current().pid(), self.getId());
        assertEquals(self.getId(), Process.GetProcessById(self.getId()).getId());
        assertEquals("java", self.getProcessName());
        assertEquals("java", self.getMainModule().getModuleName());
        assertTrue(self.getMainModule().getFileName().endsWith("/java"));
        assertEquals(".", self.getMachineName());
        assertTrue(self.getStartTime().getTicks() > 621_355_968_000_000_000L);
        assertTrue(self.getTotalProcessorTime().getTicks() > 0);
        assertTrue(Arrays.stream(Process.GetProcesses()).anyMatch(p -> p.getId() == self.getId()));
        assertTrue(Arrays.stream(Process.GetProcessesByName("java")).anyMatch(p -> p.getId() == self.getId()));
        assertEquals(0, Process.GetProcessesByName("no-such-program").length);
        assertThrows(system.ArgumentException.class, () -> Process.GetProcessById(Integer.MAX_VALUE));
        // Unlike the started processes above, the current process gives no standard output stream
        // and throws.
        assertThrows(system.InvalidOperationException.class, self::getStandardOutput);
    }
}
