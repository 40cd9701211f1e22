package o;

/** Menu item. */
public class q_2 {
    public boolean enabled = true;
    public o_2 subMenu;
}
