package n1;

/** Menu provider. */
public interface q_2 {
}
