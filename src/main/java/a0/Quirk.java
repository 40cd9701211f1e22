package a0;

/** A device quirk. */
public class Quirk {
}
