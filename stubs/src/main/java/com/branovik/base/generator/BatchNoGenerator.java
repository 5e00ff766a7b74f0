/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.generator;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Batch numbers for stock that arrives without one: the time to the second and a counter, so two
 * batches of the same second differ.
 */
public class BatchNoGenerator {

    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final AtomicInteger counter = new AtomicInteger();

    public String generate() {
        return LocalDateTime.now().format(FORMAT) + String.format("%03d", counter.getAndIncrement() % 1000);
    }
}
