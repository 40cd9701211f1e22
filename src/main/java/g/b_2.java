package g;

/** Activity-result callback. */
public interface b_2 {
    void r(Object result);
}
