/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.handler;

/**
 * Returned by WhcenterIdHandler.setThreadLocalIgnore(); closing it restores the thread's previous
 * ignore flag.
 */
public class WhcenterIdIgnoreResult implements AutoCloseable {

    private final Boolean previous;

    WhcenterIdIgnoreResult(Boolean previous) {
        this.previous = previous;
    }

    @Override
    public void close() {
        WhcenterIdHandler.restoreIgnore(previous);
    }
}
