/*
 * Exercises AutomationElement against one editor launched by @BeforeAll, whose main window and
 * condition factory are kept in static fields for every test and which @AfterAll closes. The tests
 * find elements by condition, tree scope, index, traversal order, nested path and XPath, read
 * properties and clickable points, click and focus, capture images and rewrap elements as specific
 * control types. Focus changes made by one test stay for later ones, since the process is not
 * restarted in between.
 */
package clrtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dalmerio.bridge.AutomationElementExtensions;
import dalmerio.bridge.AutomationProperty;
import dalmerio.bridge.ImageUtils;
import dalmerio.core.Application;
import dalmerio.core.automationelements.AutomationElement;
import dalmerio.core.automationelements.Window;
import dalmerio.core.automationelements.scrolling.HorizontalScrollBar;
import dalmerio.core.automationelements.scrolling.VerticalScrollBar;
import dalmerio.core.conditions.ConditionBase;
import dalmerio.core.conditions.ConditionFactory;
import net.sf.jni4net.Out;
import system.ValueType;

class ElementTest {
    /**
     * CLR enum type name passed to Connected.member, which parses member names such as Descendants
     * or Subtree into TreeScope values.
     */
    private static final String TREE_SCOPE = "DalmeRio.Core.Definitions.TreeScope";
    private static Application app;
    private static Window main;
    private static ConditionFactory conditions;

    @BeforeAll
    static void launch() throws Exception {
        app = Connected.editor();
        main = Connected.mainWindow(app);
        conditions = main.getConditionFactory();
    }

    @AfterAll
    static void close() {
        app.Close();
    }

    /**
     * Searches the main window's whole subtree for the first element whose AutomationId matches.
     */
    private static AutomationElement byId(String automationId) {
        return main.FindFirstDescendant(conditions.ByAutomationId(automationId));
    }

    @Test
    void findingElements() {
        assertEquals("Text Editor", byId("TextArea").getName());
        assertEquals("TitleBar", main.FindFirstChild().getControlType().toString());
        assertEquals("FindButton", main.FindFirstChild("Find").getAutomationId());
        assertEquals("Save", main.FindFirstDescendant("Save").getName());
        assertEquals("Recent files", main.FindFirstChild(conditions.ByAutomationId("RecentList")).getName());
        // The main window has 13 direct children and 19 descendants in all, so 6 elements sit
        // below its children.
        assertEquals(13, main.FindAllChildren().length);
        assertEquals(1, byId("RecentList").FindAllChildren(conditions.ByName("two.txt")).length);
        assertEquals(19, main.FindAllDescendants().length);
        // Descendant searches leave out the window itself, so of the two elements carrying the
        // window's title only one is found; the first descendant, the title bar, is that one.
        assertEquals(1, main.FindAllDescendants(conditions.ByName("Untitled - Editor")).length);
        assertEquals("Untitled - Editor", main.FindFirstDescendant().getName());

        system.Enum descendants = Connected.member(TREE_SCOPE, "Descendants");
        ConditionBase title = conditions.ByName("Untitled - Editor");
        // Worked with the same title condition: Subtree gives the window and its titled
        // descendant, 2, Element only the window, 1; Children finds no Save because it sits
        // deeper, under the SaveDialog.
        assertEquals(2, main.FindAll(Connected.member(TREE_SCOPE, "Subtree"), title).length);
        assertEquals(1, main.FindAll(Connected.member(TREE_SCOPE, "Element"), title).length);
        assertEquals(0, main.FindAll(Connected.member(TREE_SCOPE, "Children"), conditions.ByName("Save")).length);
        assertNull(main.FindFirst(Connected.member(TREE_SCOPE, "Ancestors"), title));
        assertEquals("Save", main.FindFirst(descendants, conditions.ByName("Save")).getName());
        assertInstanceOf(Window.class, main.FindFirst(descendants, conditions.ByAutomationId("SaveDialog")));
        AutomationElement list = byId("RecentList");
        assertTrue(list.Equals(list.FindFirstChild().getParent()));
        assertNull(main.getParent());
        // Index 0 picks the first child matching the condition; only one child is named two.txt,
        // so index 1 gives null.
        assertEquals("two.txt", list.FindChildAt(0, conditions.ByName("two.txt")).getName());
        assertNull(list.FindChildAt(1, conditions.ByName("two.txt")));
        assertEquals("Save", main.FindAt(descendants, 0, conditions.ByAutomationId("SaveButton")).getName());
        // LastToFirstOrder reverses the child order, so the first result is the last item,
        // three.txt, while Default order below starts at one.txt.
        AutomationElement[] reversed = list.FindAllWithOptions(Connected.member(TREE_SCOPE, "Children"), null,
                Connected.member("DalmeRio.Core.Definitions.TreeTraversalOptions", "LastToFirstOrder"), null);
        assertEquals("three.txt", reversed[0].getName());
        assertEquals("one.txt", list.FindFirstWithOptions(Connected.member(TREE_SCOPE, "Children"), null,
                Connected.member("DalmeRio.Core.Definitions.TreeTraversalOptions", "Default"), list).getName());

        // Each condition applies beneath the previous match: first the SaveDialog, then the
        // element named Save within it, whose AutomationId is SaveButton.
        ConditionBase[] path = {conditions.ByAutomationId("SaveDialog"), conditions.ByName("Save")};
        assertEquals("SaveButton", main.FindFirstNested(path).getAutomationId());
        assertEquals(1, main.FindAllNested(path).length);
        // The XPath steps go by control type and may filter on properties, here picking the list
        // item whose IsSelected is true.
        assertEquals("one.txt", main.FindFirstByXPath("List/ListItem[@IsSelected='true']").getName());
        assertEquals(3, main.FindAllByXPath(".//Button").length);
        assertEquals(0, list.FindAllByXPath("//Button").length);

        // Failed lookups give null or an empty array instead of throwing; only parsing an unknown
        // TreeScope member raises a CLR ArgumentException.
        assertNull(main.FindFirstChild("Nothing"));
        assertNull(main.FindFirstByXPath("Nothing"));
        assertEquals(0, main.FindAllDescendants(conditions.ByName("Nothing")).length);
        assertNull(main.FindFirstNested(new ConditionBase[] {conditions.ByName("Nothing")}));
        assertThrows(system.ArgumentException.class, () -> Connected.member(TREE_SCOPE, "Everywhere"));
    }

    @Test
    void propertiesOfElements() {
        AutomationElement find = byId("FindButton");
        assertEquals("Find", find.getName());
        assertEquals("Button", find.getControlType().toString());
        assertEquals("", find.getClassName());
        assertEquals("Finds the text", find.getHelpText());
        assertTrue(find.isEnabled());
        assertFalse(find.isOffscreen());
        assertFalse(byId("ReplaceButton").isEnabled());
        // The clickable point is the centre of these bounds: 100 + 80 / 2 = 140 and 430 + 24 / 2 =
        // 442.
        assertEquals("{X=100,Y=430,Width=80,Height=24}", find.getBoundingRectangle().toString());
        // ActualWidth and ActualHeight match the rectangle's width and height as doubles.
        assertEquals(80.0, find.getActualWidth());
        assertEquals(24.0, find.getActualHeight());
        assertEquals("{X=140,Y=442}", find.GetClickablePoint().toString());

        // AutomationProperty reads the same element's values again, plus ones the element proxy
        // does not offer here, such as process id, native window handle and access key.
        AutomationProperty properties = AutomationProperty.ofElement(find);
        assertEquals("FindButton", properties.getAutomationId());
        assertEquals("Button", properties.getControlType().toString());
        assertEquals("{X=140,Y=442}", properties.getClickablePoint().toString());
        assertEquals(app.getProcessId(), properties.getProcessId());
        assertTrue(properties.isControlElement());
        assertFalse(properties.isPassword());
        assertEquals(0, properties.getControllerFor().length);
        assertNull(properties.getLabeledBy());
        assertEquals(app.getMainWindowHandle(), AutomationProperty.ofElement(main).getNativeWindowHandle());
        assertEquals("Alt+F", AutomationProperty.ofElement(byId("FileMenu")).getAccessKey());

        Out<ValueType> point = new Out<>();
        assertTrue(find.TryGetClickablePoint(point));
        assertEquals("{X=140,Y=442}", point.getValue().toString());
        // An offscreen element has no clickable point, so TryGetClickablePoint returns false
        // rather than throwing.
        assertTrue(byId("Hint").isOffscreen());
        assertFalse(byId("Hint").TryGetClickablePoint(new Out<>()));
    }

    @Test
    void inputTakesTheFocusUnlessTheElementIsDisabled() {
        AutomationElement find = byId("FindButton"), search = byId("SearchBox");
        // Each click or focus call moves keyboard focus, so after the double-click on the search
        // box the Find button no longer has it.
        find.Click(false);
        assertTrue(AutomationProperty.ofElement(find).getHasKeyboardFocus());
        search.DoubleClick(true);
        assertTrue(AutomationProperty.ofElement(search).getHasKeyboardFocus());
        assertFalse(AutomationProperty.ofElement(find).getHasKeyboardFocus());
        find.RightClick(false);
        search.RightDoubleClick(false);
        find.Focus();
        search.FocusNative();
        main.SetForeground();
        assertTrue(AutomationProperty.ofElement(main).getHasKeyboardFocus());
        AutomationElement replace = byId("ReplaceButton");
        // A disabled element refuses both click and focus with a CLR InvalidOperationException and
        // does not gain focus.
        assertThrows(system.InvalidOperationException.class, () -> replace.Click(false));
        assertThrows(system.InvalidOperationException.class, replace::Focus);
        assertFalse(AutomationProperty.ofElement(replace).getHasKeyboardFocus());
    }

    @Test
    void captureGivesAPngOfTheElementsSize(@TempDir Path dir) throws Exception {
        // Capture is turned into PNG bytes by ImageUtils and decoded with ImageIO; the 640 by 480
        // size equals the main window's bounds.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(new ImageUtils().convert(main.Capture())));
        assertEquals(640, image.getWidth());
        assertEquals(480, image.getHeight());
        File file = dir.resolve("document.png").toFile();
        // CaptureToFile writes an image of one element only, so the text area's width, 620, is
        // less than the window's.
        byId("TextArea").CaptureToFile(file.getPath());
        assertEquals(620, ImageIO.read(file).getWidth());
        assertThrows(system.NotSupportedException.class, main::CaptureWpf);
    }

    @Test
    void controlTypesGiveTheSameElement() {
        // Each As conversion wraps the same CLR element in a more specific proxy, so Equals
        // against the original element holds and GetType reports the specific CLR class.
        AutomationElement horizontal = byId("HorizontalScrollBar");
        HorizontalScrollBar h = new AutomationElementExtensions(horizontal).AsHorizontalScrollBar();
        assertTrue(h.Equals(horizontal));
        VerticalScrollBar v = new AutomationElementExtensions(byId("VerticalScrollBar")).AsVerticalScrollBar();
        assertEquals("Vertical", v.getName());
        assertEquals("Untitled - Editor", new AutomationElementExtensions(main).AsWindow().getTitle());
        AutomationElement button = new AutomationElementExtensions(byId("FindButton")).AsButton();
        assertTrue(button.Equals(byId("FindButton")));
        assertEquals("DalmeRio.Core.AutomationElements.Button", button.GetType().getFullName());
        assertEquals("CheckBox", new AutomationElementExtensions(byId("WordWrap")).AsCheckBox().getControlType().toString());
    }
}
