/*
 * Kit types under dictionary type "goodsKitType", coded "0" to "2". getByCode turns a stored code
 * back into its constant.
 */
package com.branovik.store.enums;

import com.branovik.base.annotation.DictType;
import com.branovik.base.constants.IDict;

@DictType(type = "goodsKitType", name = "套件类型")
public enum GoodsKitTypeDict implements IDict<String> {

    // 0:非套件, 1:常规套件, 2:非常规套件
    KIT_NO("0", "非套件"),
    KIT_NORMAL("1", "常规套件"),
    KIT_ABNORMAL("2", "非常规套件");

    private final String code;
    private final String name;

    GoodsKitTypeDict(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Scans every constant and compares with dict.getCode().equals(code), so a null or
     * unrecognised code such as "3" returns null rather than throwing.
     */
    public static GoodsKitTypeDict getByCode(String code) {
        for (GoodsKitTypeDict dict : GoodsKitTypeDict.values()) {
            if (dict.getCode().equals(code)) {
                return dict;
            }
        }
        return null;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }
}
