/*
 * Loads the jni4net bridge and the DalmeRio assembly, launches a program, prints its process id,
 * its main and top-level window titles and one element's name, control type and bounds, then saves
 * a PNG capture of the main window. Bridge.init must come before LoadAndRegisterAssemblyFrom, and
 * both must come before any proxy is used, because typeof() and the CLR calls answer only once the
 * assembly's types are registered.
 */
import java.io.File;

import dalmerio.bridge.Automation;
import dalmerio.core.Application;
import dalmerio.core.automationelements.AutomationElement;
import dalmerio.core.automationelements.Window;
import net.sf.jni4net.Bridge;

/**
 * Drives DalmeRio from Java. Arguments: jni4net's native library, the DalmeRio bridge assembly, the
 * program to launch and the PNG file for its main window's capture.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Bridge.init(new File(args[0]).getAbsoluteFile());
        Bridge.LoadAndRegisterAssemblyFrom(new File(args[1]));
        System.out.println(Application.typeof().getFullName());
        System.out.println(Window.typeof().getFullName());

        Application app = Application.Launch(args[2]);
        try {
            System.out.println("Process id: " + app.getProcessId());
            system.Object automation = new Automation().getUIA3Automation();
            Window main = app.GetMainWindow(automation, null);
            System.out.println("Main window: " + main.getTitle());
            for (Window window : app.GetAllTopLevelWindows(automation)) {
                System.out.println("Window: " + window.getTitle());
            }

            AutomationElement document = main.FindFirstDescendant(main.getConditionFactory().ByAutomationId("TextArea"));
            System.out.println("Document: " + document.getName() + ", " + document.getControlType() + ", "
                    + document.getBoundingRectangle());
            main.CaptureToFile(args[3]);
        } finally {
            // Runs in finally so the launched program is closed even when a lookup or the capture
            // throws.
            app.Close();
        }
    }
}
