/*
 * Pairs one floor code with a list of container codes. An instance is built either empty, through
 * the no-argument constructor and the void setters, or in one step through the two-argument
 * constructor. Equality, hashing and toString cover both fields.
 */
package com.branovik.store.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 周转筐所在楼层Dto
 */
public class FloorAndContainerCodeDto implements Serializable {

    // 楼层Code
    private String floorCode;

    // 周转框集合
    private List<String> containerCodes;

    // ===========================lombok==================

    /**
     * Returns the floor code.
     *
     * @return the floor code
     */
    public String getFloorCode() {
        return this.floorCode;
    }

    /**
     * Returns the container codes.
     *
     * @return the container codes
     */
    public List<String> getContainerCodes() {
        return this.containerCodes;
    }

    /**
     * Sets the floor code.
     *
     * @param floorCode the floor code
     */
    public void setFloorCode(String floorCode) {
        this.floorCode = floorCode;
    }

    /**
     * Sets the container codes.
     *
     * @param containerCodes the container codes
     */
    public void setContainerCodes(List<String> containerCodes) {
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // through this object.
        this.containerCodes = containerCodes;
    }

    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof FloorAndContainerCodeDto)) {
            return false;
        }

        final FloorAndContainerCodeDto other = (FloorAndContainerCodeDto) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }

        final Object this$floorCode = this.getFloorCode();
        final Object other$floorCode = other.getFloorCode();
        if (this$floorCode == null ? other$floorCode != null : !this$floorCode.equals(other$floorCode)) {
            return false;
        }

        final Object this$containerCodes = this.getContainerCodes();
        final Object other$containerCodes = other.getContainerCodes();
        // List equality checks element by element in order. ["A","B"] and ["B","A"] therefore make
        // unequal objects even on the same floor.
        if (this$containerCodes == null ? other$containerCodes != null : !this$containerCodes.equals(other$containerCodes)) {
            return false;
        }

        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof FloorAndContainerCodeDto;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;

        final Object $floorCode = this.getFloorCode();
        result = result * PRIME + ($floorCode == null ? 43 : $floorCode.hashCode());

        final Object $containerCodes = this.getContainerCodes();
        // With both fields null the result is (1*59+43)*59+43 = 6061. A non-null list adds its own
        // hash, which depends on element order.
        result = result * PRIME + ($containerCodes == null ? 43 : $containerCodes.hashCode());

        return result;
    }

    public String toString() {
        return "FloorAndContainerCodeDto(floorCode=" + this.getFloorCode() + ", containerCodes=" + this.getContainerCodes() + ")";
    }

    /**
     * Stores both arguments without checks and accepts null for either.
     */
    public FloorAndContainerCodeDto(final String floorCode, final List<String> containerCodes) {
        this.floorCode = floorCode;
        this.containerCodes = containerCodes;
    }

    /**
     * Leaves both fields null, so getContainerCodes returns null rather than an empty list until a
     * value is set.
     */
    public FloorAndContainerCodeDto() {
    }
}
