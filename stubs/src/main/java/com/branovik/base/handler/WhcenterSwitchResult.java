/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.handler;

/**
 * Returned by WhcenterIdHandler.switchTempWhcenterId(); closing it restores the thread's previous
 * temporary centre.
 */
public class WhcenterSwitchResult implements AutoCloseable {

    private final String previous;

    WhcenterSwitchResult(String previous) {
        this.previous = previous;
    }

    @Override
    public void close() {
        WhcenterIdHandler.restoreTempWhcenterId(previous);
    }
}
