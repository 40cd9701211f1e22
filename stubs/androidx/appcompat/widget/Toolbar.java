// Stands in for appcompat's Toolbar: its menu view, menu-provider host and menu callback.
package androidx.appcompat.widget;

public class Toolbar {
    public final ActionMenuView a = new ActionMenuView();
    public final n1.MenuHostHelper J0 = new n1.MenuHostHelper();
    public o.MenuCallback R0;
}
