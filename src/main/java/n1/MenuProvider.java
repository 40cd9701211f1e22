package n1;

/** Menu provider. */
public interface MenuProvider {
}
