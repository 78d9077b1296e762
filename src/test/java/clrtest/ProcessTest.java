package clrtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import system.diagnostics.Process;
import system.diagnostics.ProcessStartInfo;
import system.io.TextWriter;

class ProcessTest {
    @Test
    void startedProcessesRunForReal() throws Exception {
        Connected.bridge();
        Process echo = Process.Start("echo", "hello \"big world\"");
        assertEquals("hello big world", echo.getStandardOutput().ReadLine());
        assertNull(echo.getStandardOutput().ReadLine());
        echo.WaitForExit();
        assertTrue(echo.getHasExited());
        assertEquals(0, echo.getExitCode());

        Process cat = new Process();
        cat.setStartInfo(new ProcessStartInfo("cat", ""));
        assertTrue(cat.Start());
        TextWriter input = cat.getStandardInput();
        input.WriteLine("line one");
        input.Write("two");
        input.Close();
        assertEquals("line one\ntwo", cat.getStandardOutput().ReadToEnd());
        assertTrue(cat.WaitForExit(5000));

        Process failing = Process.Start(new ProcessStartInfo("sh", "-c \"echo oops >&2; exit 3\""));
        assertEquals("oops", failing.getStandardError().ReadLine());
        failing.WaitForExit();
        assertEquals(3, failing.getExitCode());

        Process sleeper = Process.Start("sleep", "30");
        assertFalse(sleeper.getHasExited());
        assertThrows(system.InvalidOperationException.class, sleeper::getExitCode);
        assertFalse(sleeper.WaitForExit(10));
        sleeper.Kill();
        sleeper.Refresh();
        assertTrue(sleeper.getHasExited());
        assertEquals(137, sleeper.getExitCode());
        sleeper.Close();

        assertThrows(system.io.IOException.class, () -> Process.Start("no-such-program"));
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
        assertThrows(system.InvalidOperationException.class, self::getStandardOutput);
    }
}
