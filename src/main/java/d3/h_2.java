package d3;

/** Held by TypedDelegate kind 14. */
public class h_2 {
}
