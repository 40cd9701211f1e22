package n1;

/** Insets builder from API 30. */
public class h1_2 extends g1_2 {
    public h1_2(p1_2 insets) {
        super(insets);
    }
}
