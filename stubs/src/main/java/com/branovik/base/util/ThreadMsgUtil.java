/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Notes about work that went on with something left out (a row skipped and the like).
 */
public final class ThreadMsgUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ThreadMsgUtil.class);

    private ThreadMsgUtil() {
    }

    /** Nobody reads the notes back, so they go to the log. */
    public static void addMsg(String msg) {
        LOGGER.warn(msg);
    }
}
