package concurrent;

/** Completes the future a FutureResolver was given; it is that future too. */
public class Completer extends futures.FutureChain {
}
