/*
 * Defines the timeline contract: report emptiness, and fill a Period supplied by the caller by
 * uid. EMPTY reports empty and never finds a period.
 */
package media;

public abstract class Timeline {
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public Period getPeriodByUid(Object uid, Period period) {
            return null;
        }
    };

    public abstract boolean isEmpty();

    /** Fills period with the period of that uid and returns it, or returns null if there is none. */
    public abstract Period getPeriodByUid(Object uid, Period period);

    /**
     * A mutable holder the caller passes in and reuses, so each lookup overwrites the previous
     * lookup's fields.
     */
    public static final class Period {
        public Object uid;
        public long positionInWindowUs;
        public boolean isLive;
    }
}
