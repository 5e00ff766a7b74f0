/*
 * Describes a cargo-location check for one roadway and layer as a nested tree: each floor lists
 * its columns, and each column carries a container code.
 */
package com.branovik.store.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CargoLocationCheckParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String roadWayId;
    private Integer layerNum;
    /**
     * Starts as an empty list, so getFloors() on a new instance returns no floors rather than
     * null.
     */
    private List<FloorVo> floors = new ArrayList<>();

    @Data
    @Accessors(chain = true)
    public static class FloorVo {
        private Integer floorNum;
        private List<ColumnVo> columns = new ArrayList<>();
    }

    @Data
    @Accessors(chain = true)
    public static class ColumnVo {
        private Integer columnNum;
        private String containerCode;
    }
}
