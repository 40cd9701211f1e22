/*
 * Turns an input into a new FutureResult; FutureChain.transformAsync chains through it.
 */
package futures;

public interface AsyncFunction {
    futureresults.FutureResult apply(Object input) throws Exception;
}
