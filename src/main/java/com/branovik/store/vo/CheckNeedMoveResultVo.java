/*
 * Holds the outcome of a cargo location move check, built either empty or from a move flag and a
 * location.
 */
package com.branovik.store.vo;

import com.branovik.store.model.WmsCargoLocations;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@ToString
public class CheckNeedMoveResultVo {
    /**
     * 是否需要移动（货位）0表示不需要移动，1表示需要移动
     */
    private int needMove = 0;
    /**
     * 待移动位置的信息
     */
    private WmsCargoLocations outLocation;
    /**
     * 待移动lpn编码
     */
    private String outLpnNo;

    /**
     * Leaves outLpnNo null, so the LPN code must be set separately through the Lombok-generated
     * setter.
     */
    public CheckNeedMoveResultVo(int needMove, WmsCargoLocations outLocation) {
        this.needMove = needMove;
        this.outLocation = outLocation;
    }

}
