package com.branovik.store.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.branovik.store.model.WmsBarcodeRecord;

import org.apache.ibatis.annotations.Insert;

/**
 *
 * <pre>
 * 描述：条码记录 dao接口
 * </pre>
 */
public interface WmsBarcodeRecordDao extends BaseMapper<WmsBarcodeRecord> {
    /**
     * 条码为该货主是否存在
     * @param wmsBarcodeRecord
     * @return
     */
    @Insert("MERGE INTO WMS_BARCODE_RECORD t USING (SELECT #{source} AS SOURCE_, #{ownerCode} AS OWNER_CODE_, #{tenantId} AS TENANT_ID_ FROM dual) s ON (t.SOURCE_ = s.SOURCE_ AND t.OWNER_CODE_ = s.OWNER_CODE_ AND t.TENANT_ID_ = s.TENANT_ID_) WHEN NOT MATCHED THEN INSERT (ID_, SOURCE_, OWNER_CODE_, GOODS_CODE_, OWNER_BATCH_NO_,         SNP_, UNIQUE_CODE_, DATE_, TIME_, WH_CODE_, CREATE_TIME_, TENANT_ID_, GOODS_NAME_,CUSTOM_,BOX_NO_) VALUES (#{id}, #{source}, #{ownerCode}, #{goodsCode}, #{ownerBatchNo},         #{snp}, #{uniqueCode}, #{date}, #{time}, #{whCode}, #{createTime}, #{tenantId}, #{goodsName}, #{custom}, #{boxNo})")
    int insertIfNotExists(WmsBarcodeRecord wmsBarcodeRecord);
}
