/*
 * Stand-in for the Windows desktop seen through UI Automation and for DalmeRio's elements. The
 * live desktop holds, for each running program, a fresh copy of its windows in stubs/desktop.xml.
 * Each XML element is one automation element: its tag is its control type, its attributes are its
 * properties, read by one rule (getX/isX is attribute X, converted to the member's return type).
 */
package clrhost;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import net.sf.jni4net.Out;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import clrhost.Enums.PatternId;
import clrhost.Enums.TreeScope;

final class Desktop {
    private static final String ELEMENTS = "DalmeRio.Core.AutomationElements.";
    private static final Set<String> TRUE_BY_DEFAULT = Set.of("IsEnabled", "IsControlElement", "IsContentElement");
    private static final AtomicLong windowHandles = new AtomicLong(0x10000);
    private static final Set<ProcessHandle> opened = new HashSet<>();
    private static Document template, live;

    private Desktop() { }

    static synchronized Element root() {
        if (live == null) {
            try {
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                template = builder.parse(new File("stubs/desktop.xml"));
                live = builder.newDocument();
                live.appendChild(live.createElement("Desktop"));
            } catch (Exception e) {
                throw new IllegalStateException("cannot read stubs/desktop.xml", e);
            }
        }
        return live.getDocumentElement();
    }

    /** Gives a running program a fresh copy of its windows, carrying its process id. */
    private static void open(int pid, String processName) {
        Element root = root();
        for (Element w : children(template.getDocumentElement())) {
            if (!processName.equals(w.getAttribute("ProcessName"))) continue;
            Element copy = (Element) live.importNode(w, true);
            for (Element e : subtree(copy)) {
                e.setAttribute("ProcessId", String.valueOf(pid));
                if (e.getTagName().equals("Window")) e.setAttribute("NativeWindowHandle", String.valueOf(windowHandles.incrementAndGet()));
            }
            root.appendChild(copy);
        }
    }

    /** A running process's windows: the first time they are looked for, it gets them, whichever call started it. */
    static synchronized List<UiElement> windows(int pid) {
        ProcessHandle.of(pid).filter(h -> h.isAlive() && opened.add(h)).ifPresent(h -> open(pid, new Programs.Proc(h).getProcessName()));
        return children(root()).stream().filter(w -> w.getAttribute("ProcessId").equals(String.valueOf(pid))).map(UiElement::new).toList();
    }

    static synchronized UiElement window(long handle) {
        return subtree(root()).stream().filter(e -> e.getAttribute("NativeWindowHandle").equals(String.valueOf(handle)))
                .findFirst().map(UiElement::new).orElse(null);
    }

    static List<Element> children(org.w3c.dom.Node node) {
        List<Element> list = new ArrayList<>();
        for (org.w3c.dom.Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element e) list.add(e);
        }
        return list;
    }

    static List<Element> subtree(Element node) {
        List<Element> list = new ArrayList<>(List.of(node));
        NodeList all = node.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) list.add((Element) all.item(i));
        return list;
    }

    // dalmerio.bridge.AutomationProperty
    public static Node ofElement(UiElement e) {
        return new Node(e.node, "DalmeRio.Bridge.AutomationProperty");
    }

    record Rect(int x, int y, int width, int height) implements Host.Clr {
        static Rect parse(String text) {
            int[] v = text == null ? new int[4] : Arrays.stream(text.split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray();
            return new Rect(v[0], v[1], v[2], v[3]);
        }
        public String clrType() { return "System.Drawing.Rectangle"; }
        Point centre() { return new Point(x + width / 2, y + height / 2); }
        public String toString() { return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}"; }
    }

    record Point(int x, int y) implements Host.Clr {
        public String clrType() { return "System.Drawing.Point"; }
        public String toString() { return "{X=" + x + ",Y=" + y + "}"; }
    }

    record Bitmap(int width, int height) implements Host.Clr {
        public String clrType() { return "System.Drawing.Bitmap"; }
        byte[] png() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The record keeps only a size, and png() writes an all-black image of at least 1 by 1
            // pixel; a System.Drawing.Bitmap holds pixel data and cannot be made with a zero width
            // or height.
            ImageIO.write(new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB), "png", bytes);
            return bytes.toByteArray();
        }
    }

    record Condition(String property, String value) implements Host.Clr {
        public String clrType() { return "DalmeRio.Core.Conditions.PropertyCondition"; }
        boolean test(UiElement e) { return value.equals(e.node.getAttribute(property)); }
    }

    record ConditionFactory() implements Host.Clr {
        public String clrType() { return "DalmeRio.Core.Conditions.ConditionFactory"; }
        public Condition ByName(String name) { return new Condition("Name", name); }
        public Condition ByAutomationId(String id) { return new Condition("AutomationId", id); }
    }

    record Automation(String clrType) implements Host.Clr {
        public Automation() { this("DalmeRio.Bridge.Automation"); }
        public Automation getUIA3Automation() { return new Automation("DalmeRio.UIA3.UIA3Automation"); }
        public Automation getUIA2Automation() { return new Automation("DalmeRio.UIA2.UIA2Automation"); }
        public boolean setForeground(long handle) {
            UiElement w = window(handle);
            if (w != null) w.focus();
            return w != null;
        }
    }

    public static final class Images implements Host.Clr {
        public Images() { }
        public String clrType() { return "DalmeRio.Bridge.ImageUtils"; }
        public byte[] convert(Bitmap bitmap) throws IOException { return bitmap.png(); }
    }

    /** AutomationElementExtensions: each As method gives the same element as the control type it names. */
    public static final class Extensions implements Host.Clr, Host.Fallback {
        private final UiElement element;
        public Extensions(UiElement element) { this.element = element; }
        public String clrType() { return "DalmeRio.Bridge.AutomationElementExtensions"; }
        public Object call(Method m, Object[] args) {
            if (!m.getName().startsWith("As")) throw new UnsupportedOperationException(m.getName() + " is not served by the stand-in");
            return new UiElement(element.node, Host.returnType(m));
        }
    }

    /** One element, or a view of it, whose getters follow the property rule. */
    static class Node implements Host.Clr, Host.Fallback {
        final Element node;
        private final String clrType;

        Node(Element node, String clrType) {
            this.node = node;
            this.clrType = clrType;
        }

        public String clrType() { return clrType; }

        String attribute(String name) { return node.hasAttribute(name) ? node.getAttribute(name) : null; }

        Rect bounds() { return Rect.parse(attribute("BoundingRectangle")); }

        boolean is(String property) { return (Boolean) property(property, boolean.class, "Z"); }

        public Object call(Method m, Object[] args) {
            String name = m.getName();
            if (args.length > 0 || !(name.startsWith("get") || name.startsWith("is"))) {
                throw new UnsupportedOperationException(clrType + "." + name + " is not served by the stand-in");
            }
            return property(name.startsWith("is") ? "Is" + name.substring(2) : name.substring(3), m.getReturnType(), Host.returnType(m));
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        Object property(String property, Class<?> type, String clrType) {
            if (property.equals("ControlType")) return Enums.ControlType.valueOf(node.getTagName());
            if (clrType.equals("System.Drawing.Point")) return bounds().centre();
            String v = attribute(property);
            Class<? extends Enum> e = Enums.byName(clrType);
            if (clrType.equals("System.Drawing.Rectangle")) return Rect.parse(v);
            if (e != null) return v == null ? e.getEnumConstants()[0] : Enum.valueOf(e, v);
            if (type == String.class) return v == null ? "" : v;
            if (type == boolean.class) return v == null ? TRUE_BY_DEFAULT.contains(property) : Boolean.valueOf(v);
            if (type == int.class) return v == null ? 0 : Integer.valueOf(v);
            if (type == long.class) return v == null ? 0L : Long.valueOf(v);
            if (type == double.class) return v == null ? 0.0 : Double.valueOf(v);
            if (type == int[].class) return v == null ? new int[0] : Arrays.stream(v.split(",")).mapToInt(Integer::parseInt).toArray();
            return type.isArray() ? List.of() : null;
        }
    }

    /** AutomationElement, and Window, its subclass, for Window elements. */
    static final class UiElement extends Node {
        UiElement(Element node) {
            this(node, ELEMENTS + (node.getTagName().equals("Window") ? "Window" : "AutomationElement"));
        }

        UiElement(Element node, String clrType) {
            super(node, clrType);
        }

        public boolean equals(Object o) { return o instanceof UiElement e && e.node == node; }

        public int hashCode() { return node.hashCode(); }

        public String toString() {
            return "AutomationId:" + node.getAttribute("AutomationId") + ", Name:" + node.getAttribute("Name")
                    + ", ControlType:" + node.getTagName() + ", FrameworkId:" + node.getAttribute("FrameworkId");
        }

        public UiElement getParent() {
            return node.getParentNode() instanceof Element p && p != root() ? new UiElement(p) : null;
        }

        public ConditionFactory getConditionFactory() { return new ConditionFactory(); }

        public double getActualWidth() { return bounds().width(); }

        public double getActualHeight() { return bounds().height(); }

        // Finding elements

        public List<UiElement> FindAll(TreeScope scope, Condition condition) {
            List<Element> nodes = new ArrayList<>();
            if (scope == TreeScope.Element || scope == TreeScope.Subtree) nodes.add(node);
            if (scope == TreeScope.Children) nodes.addAll(children(node));
            List<Element> all = subtree(node);
            if (scope == TreeScope.Descendants || scope == TreeScope.Subtree) nodes.addAll(all.subList(1, all.size()));
            for (UiElement p = getParent(); p != null && (scope == TreeScope.Parent || scope == TreeScope.Ancestors); p = p.getParent()) {
                nodes.add(p.node);
                if (scope == TreeScope.Parent) break;
            }
            return nodes.stream().map(UiElement::new).filter(e -> condition == null || condition.test(e)).toList();
        }

        public UiElement FindFirst(TreeScope scope, Condition condition) {
            return FindAll(scope, condition).stream().findFirst().orElse(null);
        }

        public List<UiElement> FindAllWithOptions(TreeScope scope, Condition condition, Enums.TreeTraversalOptions options, UiElement root) {
            List<UiElement> found = new ArrayList<>((root == null ? this : root).FindAll(scope, condition));
            if (options == Enums.TreeTraversalOptions.LastToFirstOrder) java.util.Collections.reverse(found);
            return found;
        }

        public UiElement FindFirstWithOptions(TreeScope scope, Condition condition, Enums.TreeTraversalOptions options, UiElement root) {
            return FindAllWithOptions(scope, condition, options, root).stream().findFirst().orElse(null);
        }

        public UiElement FindAt(TreeScope scope, int index, Condition condition) {
            List<UiElement> found = FindAll(scope, condition);
            return index >= 0 && index < found.size() ? found.get(index) : null;
        }

        public UiElement FindChildAt(int index, Condition condition) { return FindAt(TreeScope.Children, index, condition); }

        public UiElement FindFirstChild() { return FindFirst(TreeScope.Children, null); }

        public UiElement FindFirstChild(String name) { return FindFirst(TreeScope.Children, new Condition("Name", name)); }

        public UiElement FindFirstChild(Condition condition) { return FindFirst(TreeScope.Children, condition); }

        public List<UiElement> FindAllChildren() { return FindAll(TreeScope.Children, null); }

        public List<UiElement> FindAllChildren(Condition condition) { return FindAll(TreeScope.Children, condition); }

        public UiElement FindFirstDescendant() { return FindFirst(TreeScope.Descendants, null); }

        public UiElement FindFirstDescendant(String name) { return FindFirst(TreeScope.Descendants, new Condition("Name", name)); }

        public UiElement FindFirstDescendant(Condition condition) { return FindFirst(TreeScope.Descendants, condition); }

        public List<UiElement> FindAllDescendants() { return FindAll(TreeScope.Descendants, null); }

        public List<UiElement> FindAllDescendants(Condition condition) { return FindAll(TreeScope.Descendants, condition); }

        /** Each condition is applied to the children of what the previous one found. */
        public List<UiElement> FindAllNested(Object[] conditions) {
            List<UiElement> level = List.of(this);
            for (Object c : conditions) {
                level = level.stream().flatMap(e -> e.FindAllChildren((Condition) c).stream()).toList();
            }
            return level;
        }

        public UiElement FindFirstNested(Object[] conditions) {
            return FindAllNested(conditions).stream().findFirst().orElse(null);
        }

        /** XPath over the tags and attributes, from this element and inside it. */
        public List<UiElement> FindAllByXPath(String path) throws XPathExpressionException {
            NodeList found = (NodeList) XPathFactory.newInstance().newXPath().evaluate(path, node, XPathConstants.NODESET);
            List<UiElement> list = new ArrayList<>();
            for (int i = 0; i < found.getLength(); i++) {
                if (found.item(i) instanceof Element e && (e == node
                        || (node.compareDocumentPosition(e) & org.w3c.dom.Node.DOCUMENT_POSITION_CONTAINED_BY) != 0)) {
                    list.add(new UiElement(e));
                }
            }
            return list;
        }

        public UiElement FindFirstByXPath(String path) throws XPathExpressionException {
            return FindAllByXPath(path).stream().findFirst().orElse(null);
        }

        // Input

        void focus() {
            for (Element e : subtree(root())) e.removeAttribute("HasKeyboardFocus");
            node.setAttribute("HasKeyboardFocus", "true");
        }

        void act() {
            if (!is("IsEnabled")) throw new IllegalStateException("The element " + node.getAttribute("Name") + " is not enabled");
            focus();
        }

        public void Click(boolean moveMouse) { act(); }

        public void DoubleClick(boolean moveMouse) { act(); }

        public void RightClick(boolean moveMouse) { act(); }

        public void RightDoubleClick(boolean moveMouse) { act(); }

        public void Focus() { act(); }

        public void FocusNative() { act(); }

        public void SetForeground() { act(); }

        void setValue(String value) {
            if (!is("IsEnabled") || is("IsReadOnly")) throw new IllegalStateException("The value of " + node.getAttribute("Name") + " cannot be set");
            node.setAttribute("Value", value);
        }

        // Capture and points

        public Bitmap Capture() { return new Bitmap(bounds().width(), bounds().height()); }

        public void CaptureToFile(String path) throws IOException { Files.write(Path.of(path), Capture().png()); }

        public Point GetClickablePoint() { return bounds().centre(); }

        public boolean TryGetClickablePoint(Out<?> point) {
            if (is("IsOffscreen")) return false;
            Host.out(point, bounds().centre(), system.ValueType.class);
            return true;
        }

        // Patterns

        EnumSet<PatternId> patterns() {
            EnumSet<PatternId> p = EnumSet.of(PatternId.LegacyIAccessible);
            switch (node.getTagName()) {
                case "Button", "MenuItem" -> p.add(PatternId.Invoke);
                case "ListItem" -> p.add(PatternId.SelectionItem);
                case "Window" -> p.add(PatternId.Window);
                case "Document", "Edit" -> p.add(PatternId.Text);
                default -> { }
            }
            if (node.hasAttribute("Value")) p.add(PatternId.Value);
            return p;
        }

        public List<PatternId> GetSupportedPatterns() { return List.copyOf(patterns()); }

        public boolean IsPatternSupported(PatternId id) { return patterns().contains(id); }

        public List<PatternId> GetSupportedPatternsDirect() { return GetSupportedPatterns(); }

        public boolean IsPatternSupportedDirect(PatternId id) { return IsPatternSupported(id); }

        // Window

        public String getTitle() { return node.getAttribute("Name"); }

        public UiElement getTitleBar() {
            return children(node).stream().filter(e -> e.getTagName().equals("TitleBar")).findFirst()
                    .map(e -> new UiElement(e, ELEMENTS + "TitleBar")).orElse(null);
        }

        public List<UiElement> getModalWindows() {
            return FindAllChildren().stream().filter(w -> w.node.getTagName().equals("Window") && w.is("IsModal")).toList();
        }

        public void Move(int x, int y) {
            Rect r = bounds();
            node.setAttribute("BoundingRectangle", x + "," + y + "," + r.width() + "," + r.height());
        }

        public void Close() {
            synchronized (Desktop.class) {
                node.getParentNode().removeChild(node);
            }
        }

        public void SetTransparency(byte alpha) { node.setAttribute("Transparency", String.valueOf(alpha & 0xff)); }
    }
}
