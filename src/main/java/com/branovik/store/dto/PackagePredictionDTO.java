package com.branovik.store.dto;

/**
 * 分包模版数据
 */
public class PackagePredictionDTO {
}
