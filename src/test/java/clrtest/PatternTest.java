/*
 * Checks control patterns and window operations on a freshly launched editor: @BeforeEach launches
 * it and finds its main window, @AfterEach closes it, so the values, selections and windows each
 * test changes never leak into the next. One test covers value, selection-item, invoke and legacy
 * accessibility patterns and the pattern support queries; the other moves, sets transparency on,
 * maximises and closes windows.
 */
package clrtest;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dalmerio.bridge.Automation;
import dalmerio.bridge.AutomationProperty;
import dalmerio.bridge.LegacyIAccessiblePattern;
import dalmerio.bridge.UIPattern;
import dalmerio.bridge.ValuePattern;
import dalmerio.bridge.WindowPattern;
import dalmerio.core.Application;
import dalmerio.core.automationelements.AutomationElement;
import dalmerio.core.automationelements.Window;
import dalmerio.core.definitions.WindowVisualState;

class PatternTest {
    private Application app;
    private Window main;

    @BeforeEach
    void launch() throws Exception {
        app = Connected.editor();
        main = Connected.mainWindow(app);
    }

    @AfterEach
    void close() {
        app.Close();
    }

    /**
     * Looks up a descendant of the current main window by AutomationId, so it must run after
     * launch has set main.
     */
    private AutomationElement byId(String automationId) {
        return main.FindFirstDescendant(main.getConditionFactory().ByAutomationId(automationId));
    }

    private static boolean selected(AutomationElement item) {
        return UIPattern.getSelectionItem(item).isSelected();
    }

    @Test
    void patternsActOnTheElement() {
        AutomationElement search = byId("SearchBox");
        ValuePattern value = UIPattern.getValue(search);
        assertEquals("fox", value.getValue());
        assertFalse(value.isReadOnly());
        // SetValue changes the element itself, so a newly fetched pattern reads the new value.
        value.SetValue("dog");
        assertEquals("dog", UIPattern.getValue(search).getValue());
        ValuePattern status = UIPattern.getValue(byId("StatusBox"));
        assertTrue(status.isReadOnly());
        // A read-only value refuses SetValue with a CLR InvalidOperationException and keeps Ready.
        assertThrows(system.InvalidOperationException.class, () -> status.SetValue("Busy"));
        assertEquals("Ready", status.getValue());

        AutomationElement list = byId("RecentList");
        AutomationElement[] items = list.FindAllChildren();
        assertTrue(selected(items[0]));
        // Select makes items[1] the only selection, AddToSelection then adds items[2] beside it,
        // and RemoveFromSelection drops items[1], leaving items[2] alone.
        UIPattern.getSelectionItem(items[1]).Select();
        assertFalse(selected(items[0]));
        assertTrue(selected(items[1]));
        UIPattern.getSelectionItem(items[2]).AddToSelection();
        assertTrue(selected(items[1]) && selected(items[2]));
        UIPattern.getSelectionItem(items[1]).RemoveFromSelection();
        assertFalse(selected(items[1]));
        assertTrue(UIPattern.getSelectionItem(items[2]).getSelectionContainer().Equals(list));

        AutomationElement find = byId("FindButton");
        // Invoking the Find button gives it keyboard focus; invoking the disabled Replace button
        // throws.
        UIPattern.getInvoke(find).Invoke();
        assertTrue(AutomationProperty.ofElement(find).getHasKeyboardFocus());
        assertThrows(system.InvalidOperationException.class, () -> UIPattern.getInvoke(byId("ReplaceButton")).Invoke());

        LegacyIAccessiblePattern legacy = UIPattern.getLegacyIAccessible(search);
        assertEquals(search.getName(), legacy.getName());
        assertEquals("dog", legacy.getValue());
        // The legacy and value patterns act on the same element, so a value set through one is
        // read back by the other.
        legacy.SetValue("cat");
        assertEquals("cat", value.getValue());
        legacy.DoDefaultAction();
        assertTrue(AutomationProperty.ofElement(search).getHasKeyboardFocus());
        assertEquals("STATE_SYSTEM_FOCUSED", legacy.getState().toString());
        LegacyIAccessiblePattern findLegacy = UIPattern.getLegacyIAccessible(find);
        assertEquals("Finds the text", findLegacy.getHelp());
        assertEquals("ROLE_SYSTEM_PUSHBUTTON", findLegacy.getRole().toString());
        assertEquals("STATE_SYSTEM_UNAVAILABLE", UIPattern.getLegacyIAccessible(byId("ReplaceButton")).getState().toString());
        // After Select on items[0] the list's legacy selection holds one.txt and three.txt, the
        // latter kept from AddToSelection above.
        UIPattern.getLegacyIAccessible(items[0]).Select(8);
        assertArrayEquals(new String[] {"one.txt", "three.txt"},
                Arrays.stream(UIPattern.getLegacyIAccessible(list).getSelection()).map(AutomationElement::getName).toArray());

        // Find supports exactly Invoke and LegacyIAccessible; both IsPatternSupported forms agree
        // on each id, the Direct list matches, and the search box's first pattern is not among
        // them.
        Object[] supported = find.GetSupportedPatterns();
        assertEquals("[Invoke, LegacyIAccessible]", Arrays.toString(supported));
        for (Object id : supported) {
            assertTrue(find.IsPatternSupported((system.Object) id) && find.IsPatternSupportedDirect((system.Object) id));
        }
        assertEquals(Arrays.toString(supported), Arrays.toString(find.GetSupportedPatternsDirect()));
        assertFalse(find.IsPatternSupported((system.Object) search.GetSupportedPatterns()[0]));
        // Asking for a pattern the element lacks throws a CLR NotSupportedException instead of
        // returning null.
        assertThrows(system.NotSupportedException.class, () -> UIPattern.getValue(find));
        assertThrows(system.NotSupportedException.class, () -> UIPattern.getWindow(find));
    }

    @Test
    void windowsMoveChangeStateAndClose() {
        assertEquals("Untitled - Editor", main.getTitle());
        assertFalse(main.isModal());
        assertEquals("Untitled - Editor", main.getTitleBar().getName());
        // The main window owns one modal window, the Save changes? prompt, which reports itself
        // modal while the main window does not.
        Window[] modal = main.getModalWindows();
        assertEquals(1, modal.length);
        assertEquals("Save changes?", modal[0].getTitle());
        assertTrue(modal[0].isModal());
        // Move changes only the position; the 640 by 480 size stays.
        main.Move(10, 20);
        assertEquals("{X=10,Y=20,Width=640,Height=480}", main.getBoundingRectangle().toString());
        main.SetTransparency((byte) 200);

        WindowPattern window = UIPattern.getWindow(main);
        assertTrue(window.getCanMaximize() && window.getCanMinimize());
        assertFalse(window.isModal() || window.isTopmost());
        assertTrue(UIPattern.getWindow(modal[0]).isModal());
        assertEquals("ReadyForUserInteraction", window.getWindowInteractionState().toString());
        assertEquals("Normal", window.getWindowVisualState().toString());
        // The visual state is set from an enum value parsed by name and read back as Maximized.
        window.SetWindowVisualState((WindowVisualState) Connected.member("DalmeRio.Core.Definitions.WindowVisualState", "Maximized"));
        assertEquals("Maximized", window.getWindowVisualState().toString());
        assertTrue(window.WaitForInputIdle(100));

        // Closing windows one by one shrinks the lists: the modal prompt first, then the second
        // top-level window, then the main window through its pattern, which leaves none.
        UIPattern.getWindow(modal[0]).Close();
        assertEquals(0, main.getModalWindows().length);
        Automation automation = new Automation();
        app.GetAllTopLevelWindows(automation.getUIA3Automation())[1].Close();
        assertEquals(1, app.GetAllTopLevelWindows(automation.getUIA3Automation()).length);
        window.Close();
        assertEquals(0, app.GetAllTopLevelWindows(automation.getUIA3Automation()).length);
    }
}
