/*
 * Stand-in for the CLR enum types that the jobs use (DalmeRio's definitions and identifiers), each
 * a Java enum whose first member is the default, listed under the namespace of its CLR type.
 */
package clrhost;

import java.util.Map;

final class Enums {
    private Enums() { }

    enum TreeScope { None, Element, Children, Descendants, Subtree, Parent, Ancestors }

    enum TextUnit { Character, Format, Word, Line, Paragraph, Page, Document }

    enum TextPatternRangeEndpoint { Start, End }

    enum TreeTraversalOptions { Default, PostOrder, LastToFirstOrder }

    enum SupportedTextSelection { None, Single, Multiple }

    enum WindowVisualState { Normal, Maximized, Minimized }

    enum WindowInteractionState { Running, Closing, ReadyForUserInteraction, BlockedByModalWindow, NotResponding }

    enum ControlType {
        Unknown, AppBar, Button, Calendar, CheckBox, ComboBox, Custom, DataGrid, DataItem, Document, Edit, Group,
        Header, HeaderItem, Hyperlink, Image, List, ListItem, MenuBar, Menu, MenuItem, Pane, ProgressBar,
        RadioButton, ScrollBar, SemanticZoom, Separator, Slider, Spinner, SplitButton, StatusBar, Tab, TabItem,
        Table, Text, Thumb, TitleBar, ToolBar, ToolTip, Tree, TreeItem, Window
    }

    /**
     * Four states, one per member; in MSAA the STATE_SYSTEM_ values are bit flags that an element
     * combines, and there are many more, so a combined state has no member here.
     */
    enum AccessibilityState { STATE_SYSTEM_NORMAL, STATE_SYSTEM_UNAVAILABLE, STATE_SYSTEM_SELECTED, STATE_SYSTEM_FOCUSED }

    /** The MSAA roles of the control types on the stand-in desktop, each with its control type. */
    enum AccessibilityRole {
        ROLE_SYSTEM_TITLEBAR("TitleBar"), ROLE_SYSTEM_MENUBAR("MenuBar"), ROLE_SYSTEM_SCROLLBAR("ScrollBar"),
        ROLE_SYSTEM_WINDOW("Window"), ROLE_SYSTEM_MENUITEM("MenuItem"), ROLE_SYSTEM_DOCUMENT("Document"),
        ROLE_SYSTEM_LIST("List"), ROLE_SYSTEM_LISTITEM("ListItem"), ROLE_SYSTEM_STATICTEXT("Text"), ROLE_SYSTEM_TEXT("Edit"),
        ROLE_SYSTEM_PUSHBUTTON("Button"), ROLE_SYSTEM_CHECKBUTTON("CheckBox");

        final String controlType;

        AccessibilityRole(String controlType) { this.controlType = controlType; }
    }

    enum PatternId { Invoke, Value, SelectionItem, LegacyIAccessible, Text, Window }

    private static final Map<Class<?>, String> NAMESPACES = Map.ofEntries(
            Map.entry(TreeScope.class, "DalmeRio.Core.Definitions"), Map.entry(TextUnit.class, "DalmeRio.Core.Definitions"),
            Map.entry(TextPatternRangeEndpoint.class, "DalmeRio.Core.Definitions"),
            Map.entry(TreeTraversalOptions.class, "DalmeRio.Core.Definitions"),
            Map.entry(SupportedTextSelection.class, "DalmeRio.Core.Definitions"),
            Map.entry(WindowVisualState.class, "DalmeRio.Core.Definitions"),
            Map.entry(WindowInteractionState.class, "DalmeRio.Core.Definitions"),
            Map.entry(ControlType.class, "DalmeRio.Core.Definitions"), Map.entry(AccessibilityState.class, "DalmeRio.Core.WindowsAPI"),
            Map.entry(AccessibilityRole.class, "DalmeRio.Core.WindowsAPI"), Map.entry(PatternId.class, "DalmeRio.Core.Identifiers"));

    static String clrName(Class<?> e) {
        return NAMESPACES.get(e) + "." + e.getSimpleName();
    }

    @SuppressWarnings("rawtypes")
    static Class<? extends Enum> byName(String clrName) {
        for (Class<?> e : NAMESPACES.keySet()) {
            if (clrName(e).equals(clrName)) return e.asSubclass(Enum.class);
        }
        return null;
    }
}
