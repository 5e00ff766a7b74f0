/* Stand-in for the maker's framework (com.branovik.base): written for this project from its callers. */
package com.branovik.base.context;

import com.branovik.base.util.StringUtil;

/**
 * The current warehouse centre and project. They come from the request headers X-Whcenter-Id and
 * X-Project-Id; a centre set for this thread (setTempWhcenterId) wins over the header until the
 * request ends.
 */
public class WmsContext {

    public static final String WHCENTER_HEADER = "X-Whcenter-Id";

    public static final String PROJECT_HEADER = "X-Project-Id";

    private static final ThreadLocal<String> TEMP_WHCENTER_ID = new ThreadLocal<>();

    /**
     * @param required true where the caller cannot go on without a centre: none is then an error
     */
    public String getCurrentWhcenterId(boolean required) {
        String id = TEMP_WHCENTER_ID.get();
        if (StringUtil.isEmpty(id)) {
            id = BaseContext.header(WHCENTER_HEADER);
        }
        if (required && StringUtil.isEmpty(id)) {
            throw new IllegalStateException("No current warehouse centre: send the header " + WHCENTER_HEADER);
        }
        return id;
    }

    public String getCurrentProjectId(boolean required) {
        String id = BaseContext.header(PROJECT_HEADER);
        if (required && StringUtil.isEmpty(id)) {
            throw new IllegalStateException("No current project: send the header " + PROJECT_HEADER);
        }
        return id;
    }

    /** Sets the centre of this thread; null clears it. */
    public void setTempWhcenterId(String whcenterId) {
        if (whcenterId == null) {
            TEMP_WHCENTER_ID.remove();
        } else {
            TEMP_WHCENTER_ID.set(whcenterId);
        }
    }

    /** The centre set for this thread, or null. */
    public static String getTempWhcenterId() {
        return TEMP_WHCENTER_ID.get();
    }
}
