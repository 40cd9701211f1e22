/*
 * Each reason carries an int number, which recordDropped stores in the reason column.
 */
package transport;

public enum DropReason {
    INVALID_PAYLOD(5);

    public final int number;

    DropReason(int number) {
        this.number = number;
    }
}
