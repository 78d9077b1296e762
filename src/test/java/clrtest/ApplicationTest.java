/*
 * Checks the lifecycle of an Application wrapping a launched process: reading its name and state,
 * waiting, attaching by id, name, Process or start description, and ending it by Close or Kill. A
 * second test expects missing programs and processes to raise CLR exception proxies, and a third
 * reads the main and top-level windows through both automation kinds and brings the main one to
 * the foreground.
 */
package clrtest;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import dalmerio.bridge.Automation;
import dalmerio.bridge.AutomationProperty;
import dalmerio.core.Application;
import dalmerio.core.automationelements.Window;
import system.diagnostics.Process;
import system.diagnostics.ProcessStartInfo;

class ApplicationTest {
    @Test
    void launchedProgramRunsUntilClosedOrKilled() throws Exception {
        Application app = Connected.editor();
        assertEquals("editor", app.getName());
        assertFalse(app.isStoreApp());
        assertFalse(app.getHasExited());
        assertEquals("editor", Process.GetProcessById(app.getProcessId()).getProcessName());
        assertTrue(app.WaitWhileBusy(null));
        // new TimeSpan(0, 0, 1) is hours, minutes, seconds, so this waits at most one second for
        // the main window handle.
        assertTrue(app.WaitWhileMainHandleIsMissing(new system.TimeSpan(0, 0, 1)));
        // Attach by id and the constructor both give new Application objects for the same process.
        assertEquals(app.getProcessId(), Application.Attach(app.getProcessId()).getProcessId());
        assertEquals(app.getProcessId(), new Application(app.getProcessId(), false).getProcessId());
        Application attached = Application.Attach("editor", 1000);
        assertEquals("editor", attached.getName());
        // Disposing this name-attached object leaves the process running, since app.Close below
        // still returns true.
        attached.Dispose();
        // Counting editor processes before and after shows AttachOrLaunch attaches to the running
        // editor instead of starting another.
        int editors = Process.GetProcessesByName("editor").length;
        assertEquals("editor", Application.AttachOrLaunch(new ProcessStartInfo("stubs/editor", "")).getName());
        assertEquals(editors, Process.GetProcessesByName("editor").length);
        // Once Close succeeds the process has exited, so the exit code is readable and
        // GetMainWindow gives null rather than throwing.
        assertTrue(app.Close());
        assertTrue(app.getHasExited());
        assertEquals(143, app.getExitCode());
        assertNull(app.GetMainWindow(new Automation().getUIA3Automation(), null));

        // A second editor is started through Process directly and wrapped; killing it through the
        // Application is then seen on the Process.
        Process process = Process.Start("stubs/editor");
        Application killed = new Application(process, false);
        assertEquals(process.getId(), Application.Attach(process).getProcessId());
        assertEquals("Untitled - Editor", Application.Attach(process).GetMainWindow(new Automation().getUIA3Automation(), null).getTitle());
        killed.Kill();
        assertTrue(process.getHasExited());
    }

    @Test
    void missingProgramsAndProcessesAreErrors() throws Exception {
        Connected.bridge();
        assertThrows(system.io.IOException.class, () -> Application.Launch("stubs/no-such-program"));
        // Integer.MAX_VALUE serves as a process id with no running process behind it.
        assertThrows(system.ArgumentException.class, () -> Application.Attach(Integer.MAX_VALUE));
        assertThrows(system.ArgumentException.class, () -> Application.Attach("no-such-program", 100));
        assertThrows(system.NotSupportedException.class, () -> Application.LaunchStoreApp("Some.App_1!App", ""));
    }

    @Test
    void mainWindowAndTopLevelWindowsOfTheProgram() throws Exception {
        Application app = Connected.editor();
        try {
            Automation automation = new Automation();
            Window main = app.GetMainWindow(automation.getUIA2Automation(), new system.TimeSpan(0, 0, 5));
            assertEquals("Untitled - Editor", main.getTitle());
            Window[] windows = app.GetAllTopLevelWindows(automation.getUIA3Automation());
            assertArrayEquals(new String[] {"Untitled - Editor", "Find - Editor"},
                    Arrays.stream(windows).map(Window::getTitle).toArray());
            assertNotEquals(0L, app.getMainWindowHandle());
            assertTrue(automation.setForeground(app.getMainWindowHandle()));
            assertTrue(AutomationProperty.ofElement(main).getHasKeyboardFocus());
            assertFalse(automation.setForeground(-1));
        } finally {
            app.Close();
        }
    }
}
