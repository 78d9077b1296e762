/*
 * Stand-in for DalmeRio's control patterns (UIPattern and the pattern classes) and text ranges, on
 * the elements of the stand-in desktop. Which patterns an element serves follows from its control
 * type and attributes (Desktop.UiElement.patterns); the patterns' getters follow the property rule.
 */
package clrhost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;

import clrhost.Desktop.Node;
import clrhost.Desktop.UiElement;
import clrhost.Enums.AccessibilityRole;
import clrhost.Enums.AccessibilityState;
import clrhost.Enums.PatternId;
import clrhost.Enums.TextPatternRangeEndpoint;
import clrhost.Enums.TextUnit;

public final class Patterns implements Host.Clr {
    private static final String BRIDGE = "DalmeRio.Bridge.";

    public Patterns() { }

    public String clrType() { return BRIDGE + "UIPattern"; }

    private static UiElement require(UiElement e, PatternId id) {
        if (!e.IsPatternSupported(id)) throw new UnsupportedOperationException("The element does not support the " + id + " pattern");
        return e;
    }

    public static Invoke getInvoke(UiElement e) { return new Invoke(require(e, PatternId.Invoke)); }

    public static Value getValue(UiElement e) { return new Value(require(e, PatternId.Value)); }

    public static SelectionItem getSelectionItem(UiElement e) { return new SelectionItem(require(e, PatternId.SelectionItem)); }

    public static Legacy getLegacyIAccessible(UiElement e) { return new Legacy(require(e, PatternId.LegacyIAccessible)); }

    public static Window getWindow(UiElement e) { return new Window(require(e, PatternId.Window)); }

    public static Text getText(UiElement e) { return new Text(require(e, PatternId.Text)); }

    /** A pattern of one element. */
    static class Pattern extends Node {
        final UiElement element;

        Pattern(UiElement element, String clrType) {
            super(element.node, BRIDGE + clrType);
            this.element = element;
        }
    }

    static final class Invoke extends Pattern {
        Invoke(UiElement e) { super(e, "InvokePattern"); }
        public void Invoke() { element.act(); }
    }

    static final class Value extends Pattern {
        Value(UiElement e) { super(e, "ValuePattern"); }
        public void SetValue(String value) { element.setValue(value); }
    }

    static final class SelectionItem extends Pattern {
        SelectionItem(UiElement e) { super(e, "SelectionItemPattern"); }

        public void Select() {
            for (Element sibling : Desktop.children(node.getParentNode())) sibling.removeAttribute("IsSelected");
            AddToSelection();
        }

        public void AddToSelection() { node.setAttribute("IsSelected", "true"); }

        public void RemoveFromSelection() { node.removeAttribute("IsSelected"); }

        public UiElement getSelectionContainer() { return element.getParent(); }
    }

    static final class Legacy extends Pattern {
        Legacy(UiElement e) { super(e, "LegacyIAccessiblePattern"); }

        public void SetValue(String value) { element.setValue(value); }

        public void DoDefaultAction() { element.act(); }

        /** The flags: 1 takes the focus, 2 the selection, 8 adds to it, 16 removes from it. */
        public void Select(int flags) {
            SelectionItem item = new SelectionItem(element);
            // MSAA also defines flag 4, which extends the selection from the anchor. This stub
            // ignores it.
            if ((flags & 1) != 0) element.act();
            if ((flags & 2) != 0) item.Select();
            if ((flags & 8) != 0) item.AddToSelection();
            if ((flags & 16) != 0) item.RemoveFromSelection();
        }

        public List<UiElement> getSelection() {
            return element.FindAllDescendants().stream().filter(e -> e.is("IsSelected")).toList();
        }

        public String getHelp() { return node.getAttribute("HelpText"); }

        public String getKeyboardShortcut() { return node.getAttribute("AccessKey"); }

        public AccessibilityRole getRole() {
            return Arrays.stream(AccessibilityRole.values()).filter(r -> r.controlType.equals(node.getTagName())).findFirst().orElse(null);
        }

        public AccessibilityState getState() {
            if (!element.is("IsEnabled")) return AccessibilityState.STATE_SYSTEM_UNAVAILABLE;
            if (element.is("IsSelected")) return AccessibilityState.STATE_SYSTEM_SELECTED;
            return element.is("HasKeyboardFocus") ? AccessibilityState.STATE_SYSTEM_FOCUSED : AccessibilityState.STATE_SYSTEM_NORMAL;
        }
    }

    static final class Window extends Pattern {
        Window(UiElement e) { super(e, "WindowPattern"); }

        public void Close() { element.Close(); }

        public void SetWindowVisualState(Enums.WindowVisualState state) { node.setAttribute("WindowVisualState", state.name()); }

        /**
         * UI Automation's WaitForInputIdle waits up to the given time and returns false on
         * timeout. This stub returns true at once.
         */
        public boolean WaitForInputIdle(int milliseconds) { return true; }
    }

    static final class Text extends Pattern {
        Text(UiElement e) { super(e, "TextPattern"); }

        String text() {
            String text = attribute(node.getTagName().equals("Edit") ? "Value" : "Text");
            return text == null ? "" : text;
        }

        @SuppressWarnings("unchecked")
        List<Range> selection() {
            if (node.getUserData("selection") == null) node.setUserData("selection", new ArrayList<Range>(), null);
            return (List<Range>) node.getUserData("selection");
        }

        public Range getDocumentRange() { return new Range(this, 0, text().length()); }

        public List<Range> GetSelection() { return selection().stream().map(Range::Clone).toList(); }

        /**
         * UI Automation returns only the ranges that are visible on screen. This stub returns the
         * whole text as one range.
         */
        public List<Range> GetVisibleRanges() { return List.of(getDocumentRange()); }

        public Range RangeFromChild(UiElement child) {
            if (!element.FindAll(Enums.TreeScope.Subtree, null).contains(child)) throw new IllegalArgumentException("The element is not a child of the text");
            return getDocumentRange();
        }
    }

    /** An ITextRange: the characters from start to end of a text pattern's text. */
    static final class Range implements Host.Clr {
        private final Text owner;
        private int start, end;

        Range(Text owner, int start, int end) {
            this.owner = owner;
            this.start = start;
            this.end = end;
        }

        public String clrType() { return "DalmeRio.Core.ITextRange"; }

        public String GetText(int maxLength) {
            String t = owner.text().substring(start, end);
            return maxLength < 0 || maxLength >= t.length() ? t : t.substring(0, maxLength);
        }

        public Range FindText(String text, boolean backward, boolean ignoreCase) {
            String within = GetText(-1), sought = text;
            if (ignoreCase) {
                within = within.toLowerCase(Locale.ROOT);
                sought = sought.toLowerCase(Locale.ROOT);
            }
            int i = backward ? within.lastIndexOf(sought) : within.indexOf(sought);
            return i < 0 ? null : new Range(owner, start + i, start + i + text.length());
        }

        public void Select() {
            owner.selection().clear();
            AddToSelection();
        }

        public void AddToSelection() { owner.selection().add(Clone()); }

        public void RemoveFromSelection() { owner.selection().removeIf(this::Compare); }

        public Range Clone() { return new Range(owner, start, end); }

        public boolean Compare(Range range) { return range.owner.node == owner.node && range.start == start && range.end == end; }

        private int at(TextPatternRangeEndpoint endpoint) { return endpoint == TextPatternRangeEndpoint.Start ? start : end; }

        private void set(TextPatternRangeEndpoint endpoint, int position) {
            if (endpoint == TextPatternRangeEndpoint.Start) {
                start = position;
                end = Math.max(end, position);
            } else {
                end = position;
                start = Math.min(start, position);
            }
        }

        public int CompareEndpoints(TextPatternRangeEndpoint endpoint, Range target, TextPatternRangeEndpoint targetEndpoint) {
            return Integer.compare(at(endpoint), target.at(targetEndpoint));
        }

        public void MoveEndpointByRange(TextPatternRangeEndpoint endpoint, Range target, TextPatternRangeEndpoint targetEndpoint) {
            set(endpoint, target.at(targetEndpoint));
        }

        /** Where the units of the text begin: the first is 0, the last ends at the end of the text. */
        private List<Integer> units(TextUnit unit) {
            String t = owner.text();
            List<Integer> starts = new ArrayList<>(List.of(0));
            for (int i = 1; i < t.length(); i++) {
                boolean begins = switch (unit) {
                    case Character -> true;
                    case Word -> Character.isWhitespace(t.charAt(i - 1)) && !Character.isWhitespace(t.charAt(i));
                    case Line, Paragraph -> t.charAt(i - 1) == '\n';
                    default -> false;
                };
                if (begins) starts.add(i);
            }
            return starts;
        }

        private int unitAt(List<Integer> units, int position) {
            int i = 0;
            while (i + 1 < units.size() && units.get(i + 1) <= position) i++;
            return i;
        }

        private void cover(List<Integer> units, int i) {
            start = units.get(i);
            end = i + 1 < units.size() ? units.get(i + 1) : owner.text().length();
        }

        public void ExpandToEnclosingUnit(TextUnit unit) {
            List<Integer> units = units(unit);
            cover(units, unitAt(units, start));
        }

        public int Move(TextUnit unit, int count) {
            List<Integer> units = units(unit);
            int from = unitAt(units, start), to = Math.max(0, Math.min(units.size() - 1, from + count));
            cover(units, to);
            return to - from;
        }

        public int MoveEndpointByUnit(TextPatternRangeEndpoint endpoint, TextUnit unit, int count) {
            List<Integer> marks = units(unit);
            marks.add(owner.text().length());
            int position = at(endpoint), moved = 0;
            while (moved < count && position < marks.get(marks.size() - 1)) {
                int p = position;
                position = marks.stream().filter(m -> m > p).findFirst().orElseThrow();
                moved++;
            }
            while (moved > count && position > 0) {
                int p = position;
                position = marks.stream().filter(m -> m < p).reduce((a, b) -> b).orElseThrow();
                moved--;
            }
            set(endpoint, position);
            return moved;
        }

        public UiElement GetEnclosingElement() { return owner.element; }

        /**
         * UI Automation returns the child elements embedded in the range. This stub always returns
         * an empty list.
         */
        public List<UiElement> GetChildren() { return List.of(); }

        public List<Desktop.Rect> GetBoundingRectangles() { return start == end ? List.of() : List.of(owner.bounds()); }

        /**
         * UI Automation scrolls the text so that the range is visible. This stub's empty body does
         * nothing.
         */
        public void ScrollIntoView(boolean alignToTop) { }
    }
}
