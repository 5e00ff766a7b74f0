/*
 * Request body for saving main storage locations for a batch of goods: a list of goods IDs and a
 * list of nested Detail records. The existing comments describe the two lists as one-to-one; this
 * class itself does not check them against each other. Detail carries one location assignment:
 * project, sub-stock code, location code, safety-stock quantity and location type. Both classes
 * use value equality and hashing over every field, and lists compare element by element using
 * Detail.equals.
 */
package com.branovik.store.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * @Description 批量保存主库位VO
 */
public class BatchSaveMainLocationVO {

    private List<String> goodsIds; //货品ID，列表

    private List<Detail> detailList; //货品对应的主库位信息，一对一

    public List<String> getGoodsIds() {
        return this.goodsIds;
    }

    public List<Detail> getDetailList() {
        return this.detailList;
    }

    public void setGoodsIds(final List<String> goodsIds) {
        this.goodsIds = goodsIds;
    }

    public void setDetailList(final List<Detail> detailList) {
        this.detailList = detailList;
    }

    /**
     * Null-safe comparison of both lists. Because List.equals is order-sensitive, the same goods
     * IDs in another order make a different request.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BatchSaveMainLocationVO)) return false;
        final BatchSaveMainLocationVO other = (BatchSaveMainLocationVO) o;
        if (!other.canEqual(this)) return false;
        final Object this$goodsIds = this.getGoodsIds();
        final Object other$goodsIds = other.getGoodsIds();
        if (this$goodsIds == null ? other$goodsIds != null : !this$goodsIds.equals(other$goodsIds)) return false;
        final Object this$detailList = this.getDetailList();
        final Object other$detailList = other.getDetailList();
        if (this$detailList == null ? other$detailList != null : !this$detailList.equals(other$detailList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof BatchSaveMainLocationVO;
    }

    /**
     * Folds goodsIds then detailList with multiplier 59 and 43 for null. The list hash in turn
     * calls Detail.hashCode for each element.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $goodsIds = this.getGoodsIds();
        result = result * PRIME + ($goodsIds == null ? 43 : $goodsIds.hashCode());
        final Object $detailList = this.getDetailList();
        result = result * PRIME + ($detailList == null ? 43 : $detailList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "BatchSaveMainLocationVO(goodsIds=" + this.getGoodsIds() + ", detailList=" + this.getDetailList() + ")";
    }

    /**
     * Static nested class, so a Detail can be created and deserialized without an enclosing
     * BatchSaveMainLocationVO instance.
     */
    public static class Detail {
        @ApiModelProperty("项目id")
        private String projectId;

        @ApiModelProperty("项目名称")
        private String projectName;

        @ApiModelProperty("子库存代码")
        private String subStockCode; //子库存代码

        @ApiModelProperty("库位编码")
        private String locationCode; //库位编码

        @ApiModelProperty("安全库存数量")
        private Long safetyStockQty; //安全库存数量

        @ApiModelProperty("库位类型：main主库位，reserve储备库位")
        private String locationType; //库位类型：main主库位，reserve储备库位

        public String getProjectId() {
            return this.projectId;
        }

        public String getProjectName() {
            return this.projectName;
        }

        public String getSubStockCode() {
            return this.subStockCode;
        }

        public String getLocationCode() {
            return this.locationCode;
        }

        /**
         * Boxed Long, so "no safety stock given" (null) stays distinct from a quantity of 0.
         */
        public Long getSafetyStockQty() {
            return this.safetyStockQty;
        }

        /**
         * Free text: nothing here checks it against the two values its annotation lists.
         */
        public String getLocationType() {
            return this.locationType;
        }

        public void setProjectId(final String projectId) {
            this.projectId = projectId;
        }

        public void setProjectName(final String projectName) {
            this.projectName = projectName;
        }

        public void setSubStockCode(final String subStockCode) {
            this.subStockCode = subStockCode;
        }

        public void setLocationCode(final String locationCode) {
            this.locationCode = locationCode;
        }

        public void setSafetyStockQty(final Long safetyStockQty) {
            this.safetyStockQty = safetyStockQty;
        }

        public void setLocationType(final String locationType) {
            this.locationType = locationType;
        }

        /**
         * Equal only when all six fields match by value; two nulls count as equal. The project
         * name is compared too, so the same project ID with different name text does not count as
         * the same detail.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof Detail)) return false;
            final Detail other = (Detail) o;
            if (!other.canEqual(this)) return false;
            final Object this$projectId = this.getProjectId();
            final Object other$projectId = other.getProjectId();
            if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId))
                return false;
            final Object this$projectName = this.getProjectName();
            final Object other$projectName = other.getProjectName();
            if (this$projectName == null ? other$projectName != null : !this$projectName.equals(other$projectName))
                return false;
            final Object this$subStockCode = this.getSubStockCode();
            final Object other$subStockCode = other.getSubStockCode();
            if (this$subStockCode == null ? other$subStockCode != null : !this$subStockCode.equals(other$subStockCode))
                return false;
            final Object this$locationCode = this.getLocationCode();
            final Object other$locationCode = other.getLocationCode();
            if (this$locationCode == null ? other$locationCode != null : !this$locationCode.equals(other$locationCode))
                return false;
            final Object this$safetyStockQty = this.getSafetyStockQty();
            final Object other$safetyStockQty = other.getSafetyStockQty();
            if (this$safetyStockQty == null ? other$safetyStockQty != null : !this$safetyStockQty.equals(other$safetyStockQty))
                return false;
            final Object this$locationType = this.getLocationType();
            final Object other$locationType = other.getLocationType();
            if (this$locationType == null ? other$locationType != null : !this$locationType.equals(other$locationType))
                return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof Detail;
        }

        /**
         * Six-step 59/43 fold in field order, consistent with equals. A Detail with every field
         * null hashes to the same value as any other all-null Detail.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $projectId = this.getProjectId();
            result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
            final Object $projectName = this.getProjectName();
            result = result * PRIME + ($projectName == null ? 43 : $projectName.hashCode());
            final Object $subStockCode = this.getSubStockCode();
            result = result * PRIME + ($subStockCode == null ? 43 : $subStockCode.hashCode());
            final Object $locationCode = this.getLocationCode();
            result = result * PRIME + ($locationCode == null ? 43 : $locationCode.hashCode());
            final Object $safetyStockQty = this.getSafetyStockQty();
            result = result * PRIME + ($safetyStockQty == null ? 43 : $safetyStockQty.hashCode());
            final Object $locationType = this.getLocationType();
            result = result * PRIME + ($locationType == null ? 43 : $locationType.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // Prefixes the outer class name, so log lines show which nested type the values belong
            // to.
            return "BatchSaveMainLocationVO.Detail(projectId=" + this.getProjectId() + ", projectName=" + this.getProjectName() + ", subStockCode=" + this.getSubStockCode() + ", locationCode=" + this.getLocationCode() + ", safetyStockQty=" + this.getSafetyStockQty() + ", locationType=" + this.getLocationType() + ")";
        }
    }
}
