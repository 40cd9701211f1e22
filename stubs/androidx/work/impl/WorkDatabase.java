// Stands in for the work-manager database.
package androidx.work.impl;

public abstract class WorkDatabase {
}
