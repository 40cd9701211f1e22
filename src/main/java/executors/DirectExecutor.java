/*
 * Runs each command at once on the calling thread, before execute returns.
 */
package executors;

public enum DirectExecutor implements java.util.concurrent.Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
