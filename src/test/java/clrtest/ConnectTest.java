/*
 * Checks that after Connected.bridge each proxy's typeof() reports its CLR full name, that the
 * same Type compares equal with an equal hash while different types differ, and that loading an
 * assembly from a path that does not exist raises a CLR IOException proxy.
 */
package clrtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;

import org.junit.jupiter.api.Test;

import dalmerio.core.Application;
import dalmerio.core.ITextRange_;
import dalmerio.core.automationelements.Window;
import net.sf.jni4net.Bridge;

class ConnectTest {
    @Test
    void registeredProxiesAnswerWithTheirClrTypes() throws Exception {
        Connected.bridge();
        assertEquals("DalmeRio.Core.AutomationElements.Window", Window.typeof().getFullName());
        assertEquals("DalmeRio.Core.ITextRange", ITextRange_.typeof().getFullName());
        // toString of a Type gives the same full name as getFullName.
        assertEquals("DalmeRio.Core.Application", Application.typeof().toString());
        assertEquals(Window.typeof(), Window.typeof());
        assertEquals(Window.typeof().hashCode(), Window.typeof().hashCode());
        assertNotEquals(Window.typeof(), Application.typeof());
        assertThrows(system.io.IOException.class, () -> Bridge.LoadAndRegisterAssemblyFrom(new File("target/none")));
    }
}
