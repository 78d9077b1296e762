/*
 * Wraps one automation element in a CLR object whose As methods each return that element viewed as
 * a specific control type, such as a button, grid cell, tree item or window. The public
 * constructor binds the element, and every As call afterwards works on it, so the constructor must
 * run first. Most As methods are declared in Java as returning the base AutomationElement even
 * though the CLR signature names a narrower type. Only the two scroll bars and the window come
 * back as their own Java types.
 */
package dalmerio.bridge;

import dalmerio.core.automationelements.AutomationElement;
import dalmerio.core.automationelements.Window;
import dalmerio.core.automationelements.scrolling.HorizontalScrollBar;
import dalmerio.core.automationelements.scrolling.VerticalScrollBar;

import net.sf.jni4net.attributes.ClrConstructor;
import net.sf.jni4net.attributes.ClrMethod;
import net.sf.jni4net.attributes.ClrType;
import net.sf.jni4net.inj.IClrProxy;
import net.sf.jni4net.inj.INJEnv;

import system.Type;

@ClrType
public class AutomationElementExtensions extends system.Object {
    /**
     * Wraps a CLR object that already exists, given its handle. No CLR constructor runs here.
     */
    protected AutomationElementExtensions(INJEnv __env, long __handle) { super(__env, __handle); }

    /**
     * The base gets a null environment and zero handle, so the proxy has no CLR peer until the
     * native static call creates the CLR object for the given element and attaches it to this
     * proxy.
     */
    @ClrConstructor("(LDalmeRio/Core/AutomationElements/AutomationElement;)V")
    public AutomationElementExtensions(AutomationElement automationElement) { super((INJEnv)null, 0); __ctorAutomationElementExtensions0(this, automationElement); }

    @ClrMethod("(Ldalmerio/core/automationelements/AutomationElement;)V")
    private native static void __ctorAutomationElementExtensions0(IClrProxy thiz, dalmerio.core.automationelements.AutomationElement element);

    /**
     * Each As method takes no argument and converts the wrapped element. The descriptor string is
     * the CLR signature jni4net matches, so it keeps the CLR type name even where the Java return
     * type is the wider AutomationElement.
     */
    @ClrMethod("()LDalmeRio/Core/AutomationElements/Button;")
    public native AutomationElement AsButton();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/CheckBox;")
    public native AutomationElement AsCheckBox();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/ComboBox;")
    public native AutomationElement AsComboBox();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/DataGridView;")
    public native AutomationElement AsDataGridView();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/Grid;")
    public native AutomationElement AsGrid();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/GridCell;")
    public native AutomationElement AsGridCell();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/GridHeader;")
    public native AutomationElement AsGridHeader();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/GridHeaderItem;")
    public native AutomationElement AsGridHeaderItem();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/GridRow;")
    public native AutomationElement AsGridRow();

    /**
     * Returns a Java HorizontalScrollBar rather than the base type, unlike most of its neighbours.
     */
    @ClrMethod("()LDalmeRio/Core/AutomationElements/Scrolling/HorizontalScrollBar;")
    public native HorizontalScrollBar AsHorizontalScrollBar();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/Label;")
    public native AutomationElement AsLabel();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/ListBox;")
    public native AutomationElement AsListBox();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/ListBoxItem;")
    public native AutomationElement AsListBoxItem();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/Menu;")
    public native AutomationElement AsMenu();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/MenuItem;")
    public native AutomationElement AsMenuItem();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/ProgressBar;")
    public native AutomationElement AsProgressBar();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/RadioButton;")
    public native AutomationElement AsRadioButton();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/Slider;")
    public native AutomationElement AsSlider();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/Tab;")
    public native AutomationElement AsTab();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/TabItem;")
    public native AutomationElement AsTabItem();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/TextBox;")
    public native AutomationElement AsTextBox();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/Thumb;")
    public native AutomationElement AsThumb();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/TitleBar;")
    public native AutomationElement AsTitleBar();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/ToggleButton;")
    public native AutomationElement AsToggleButton();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/Tree;")
    public native AutomationElement AsTree();

    @ClrMethod("()LDalmeRio/Core/AutomationElements/TreeItem;")
    public native AutomationElement AsTreeItem();

    /**
     * Like the horizontal variant, this is typed as its own Java class.
     */
    @ClrMethod("()LDalmeRio/Core/AutomationElements/Scrolling/VerticalScrollBar;")
    public native VerticalScrollBar AsVerticalScrollBar();

    /**
     * Returns a Window proxy directly, so its Window members are usable without a cast.
     */
    @ClrMethod("()LDalmeRio/Core/AutomationElements/Window;")
    public native Window AsWindow();

    /**
     * Holds the CLR type handed over by InitJNI. typeof returns null until InitJNI has stored it.
     */
    private static Type staticType;
    private static void InitJNI(INJEnv env, Type staticType) {
        AutomationElementExtensions.staticType = staticType;
    }

    public static Type typeof() { return staticType; }
}
