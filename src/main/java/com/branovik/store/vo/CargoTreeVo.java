/*
 * Models one roadway as a nested tree of layers, then floors, then columns, with each level held
 * in a TreeSet so iteration runs in ascending number order. Each node's equals, hashCode and
 * compareTo use only its number, so a set holds at most one node per number. Adding a second node
 * with a number already present leaves the first one in place. The setters return the node so
 * building can be chained. The two lookup methods walk the tree and return a level's live child
 * set, or a fresh empty set when nothing matches.
 */
package com.branovik.store.vo;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/**
 * 货道树形列表
 */
@EqualsAndHashCode
@ToString
public class CargoTreeVo implements Serializable, Comparable<CargoTreeVo> {

    private static final long serialVersionUID = 1L;

    /**
     * 货道id
     */
    private String roadWayId;
    /**
     * 货道名称
     */
    private String roadWayName;
    /**
     * 货道编码
     */
    private String roadWayCode;

    /**
     * 层级列表
     */
    private Set<LayerTreeVo> layers = new TreeSet<>();

    /**
     * Compares codes as strings, so "R10" sorts before "R2"; a null code on either side throws.
     */
    @Override
    public int compareTo(CargoTreeVo o) {
        return this.roadWayCode.compareTo(o.getRoadWayCode());
    }

    /**
     * Layer node whose number is its only key for equality, hashing and ordering; the number must
     * be set before the node goes into a TreeSet, because compareTo dereferences it.
     */
    public static class LayerTreeVo implements Serializable, Comparable<LayerTreeVo> {

        /**
         * 层号
         */
        private Long layerNum;
        /**
         * 列
         */
        private Set<FloorTreeVo> floors = new TreeSet<>();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            LayerTreeVo that = (LayerTreeVo) o;
            return Objects.equals(layerNum, that.layerNum);
        }

        @Override
        public int hashCode() {
            return Objects.hash(layerNum);
        }

        @Override
        public int compareTo(LayerTreeVo o) {
            return this.layerNum.compareTo(o.getLayerNum());
        }

        public Long getLayerNum() {
            return layerNum;
        }

        public Set<FloorTreeVo> getFloors() {
            return floors;
        }

        public LayerTreeVo setLayerNum(Long layerNum) {
            this.layerNum = layerNum;
            return this;
        }

        /**
         * Stores the given set as is, so that set's own ordering and uniqueness rules replace
         * those of the default TreeSet.
         */
        public LayerTreeVo setFloors(Set<FloorTreeVo> floors) {
            this.floors = floors;
            return this;
        }

        @Override
        public String toString() {
            return "CargoTreeVo.LayerTreeVo(layerNum=" + this.getLayerNum() + ", floors=" + this.getFloors() + ")";
        }
    }

    /**
     * Floor node, keyed by its number alone like the layer node; floors with equal numbers under
     * one layer collapse into the first one added.
     */
    public static class FloorTreeVo implements Serializable, Comparable<FloorTreeVo> {
        /**
         * 列号
         */
        private Long floorNum;
        /***货道列列表*/
        private Set<ColumnTreeVo> columns = new TreeSet<>();

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            FloorTreeVo that = (FloorTreeVo) o;
            return Objects.equals(floorNum, that.floorNum);
        }

        @Override
        public int hashCode() {
            return Objects.hash(floorNum);
        }

        @Override
        public int compareTo(FloorTreeVo o) {
            return this.floorNum.compareTo(o.getFloorNum());
        }

        public Long getFloorNum() {
            return floorNum;
        }

        public Set<ColumnTreeVo> getColumns() {
            return columns;
        }

        public FloorTreeVo setFloorNum(Long floorNum) {
            this.floorNum = floorNum;
            return this;
        }

        public FloorTreeVo setColumns(Set<ColumnTreeVo> columns) {
            this.columns = columns;
            return this;
        }

        @Override
        public String toString() {
            return "CargoTreeVo.FloorTreeVo(floorNum=" + this.getFloorNum() + ", columns=" + this.getColumns() + ")";
        }
    }

    /**
     * Column node, the leaf of the tree, keyed by column number only, so the container code plays
     * no part in equality or ordering.
     */
    public static class ColumnTreeVo implements Serializable, Comparable<ColumnTreeVo> {

        /**
         * 列号
         */
        private Long columnNum;
        /**
         * 容器编号
         */
        private String containerCode = "";

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ColumnTreeVo that = (ColumnTreeVo) o;
            return columnNum.equals(that.columnNum);
        }

        @Override
        public int hashCode() {
            return Objects.hash(columnNum);
        }

        @Override
        public int compareTo(ColumnTreeVo o) {
            return this.columnNum.compareTo(o.getColumnNum());
        }

        public Long getColumnNum() {
            return columnNum;
        }

        public String getContainerCode() {
            return containerCode;
        }

        public ColumnTreeVo setColumnNum(Long columnNum) {
            this.columnNum = columnNum;
            return this;
        }

        public ColumnTreeVo setContainerCode(String containerCode) {
            this.containerCode = containerCode;
            return this;
        }

        @Override
        public String toString() {
            return "CargoTreeVo.ColumnTreeVo(columnNum=" + this.getColumnNum() + ", containerCode=" + this.getContainerCode() + ")";
        }
    }

    /**
     * Scans the layers in order and returns the matching layer's live floor set, so changes to it
     * alter the tree. A missing layer or a null argument yields a new empty HashSet, and adding to
     * it leaves the tree unchanged.
     */
    public Set<FloorTreeVo> getFloorsByLayerNum(Long layerNum) {
        for (LayerTreeVo layer : layers) {
            if (layer.getLayerNum().equals(layerNum)) {
                return layer.getFloors();
            }
        }
        return new HashSet<>();
    }

    /**
     * Finds the layer, then the floor within it; e.g. layer 2, floor 3 returns that floor's live
     * column set. If either level is missing, the result is a new empty HashSet that is not linked
     * to the tree.
     */
    public Set<ColumnTreeVo> getColumnsByFloorNum(Long layerNum, Long floorNum) {
        for (LayerTreeVo layer : layers) {
            if (layer.getLayerNum().equals(layerNum)) {
                for (FloorTreeVo floor : layer.getFloors()) {
                    if (floor.getFloorNum().equals(floorNum)) {
                        return floor.getColumns();
                    }
                }
            }
        }
        return new HashSet<>();
    }


    public String getRoadWayId() {
        return roadWayId;
    }

    public String getRoadWayName() {
        return roadWayName;
    }

    public String getRoadWayCode() {
        return roadWayCode;
    }

    public Set<LayerTreeVo> getLayers() {
        return layers;
    }

    public CargoTreeVo setRoadWayId(String roadWayId) {
        this.roadWayId = roadWayId;
        return this;
    }

    public CargoTreeVo setRoadWayName(String roadWayName) {
        this.roadWayName = roadWayName;
        return this;
    }

    public CargoTreeVo setRoadWayCode(String roadWayCode) {
        this.roadWayCode = roadWayCode;
        return this;
    }

    public CargoTreeVo setLayers(Set<LayerTreeVo> layers) {
        this.layers = layers;
        return this;
    }
}
