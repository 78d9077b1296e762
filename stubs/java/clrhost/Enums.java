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

    enum AccessibilityState { STATE_SYSTEM_NORMAL, STATE_SYSTEM_UNAVAILABLE, STATE_SYSTEM_SELECTED, STATE_SYSTEM_FOCUSED }

    enum PatternId { Invoke, Value, SelectionItem, LegacyIAccessible, Text, Window }

    private static final Map<Class<?>, String> NAMESPACES = Map.of(
            TreeScope.class, "DalmeRio.Core.Definitions", TextUnit.class, "DalmeRio.Core.Definitions",
            TextPatternRangeEndpoint.class, "DalmeRio.Core.Definitions", TreeTraversalOptions.class, "DalmeRio.Core.Definitions",
            SupportedTextSelection.class, "DalmeRio.Core.Definitions", WindowVisualState.class, "DalmeRio.Core.Definitions",
            WindowInteractionState.class, "DalmeRio.Core.Definitions", ControlType.class, "DalmeRio.Core.Definitions",
            AccessibilityState.class, "DalmeRio.Core.WindowsAPI", PatternId.class, "DalmeRio.Core.Identifiers");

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
