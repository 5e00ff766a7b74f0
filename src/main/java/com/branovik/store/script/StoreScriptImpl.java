/*
 * Backfills JSON rows of goods data with stored goods information. Each public method converts its
 * input to a Jackson tree and collects goods ids from either a single object or an array of
 * objects. It then batch-loads the matching records through managers fetched from the application
 * context and writes new fields into the same nodes in place. backfillGoodsImageData and
 * backfillRelationGoodsInfo also reduce each record's imageJson to a file id and fetch all file
 * contents in one remote call. Inputs that are neither an object nor an array, or that yield no
 * ids, come back unchanged.
 */
package com.branovik.store.script;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.branovik.base.feign.PortalFeignService;
import com.branovik.base.groovy.IScript;
import com.branovik.base.util.AppUtil;
import com.branovik.base.util.BeanUtils;
import com.branovik.base.util.JsonUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.constant.GoodsTypeDict;
import com.branovik.store.enums.MainLocationTypeEnum;
import com.branovik.store.enums.UnitDict;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsMainLocationManager;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsMainLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class StoreScriptImpl implements IScript {
    /**
     * Adds mainLocationCode to each row whose id has a main-type location in the given sub-stock.
     * For example, rows [{id:g1},{id:g2}] with one returned location for g1 at A-01 come back as
     * [{id:g1, mainLocationCode:A-01},{id:g2}]. The returned node is the one built from dataMap,
     * changed in place; with no ids or no returned locations it comes back unchanged.
     */
    public JsonNode backfillGoodsMainLocation(Object dataMap, String subStockCode) throws IOException {
        JsonNode goodsData = JsonUtil.toJsonNode(dataMap);
        List<String> goodsIds = getGoodsIds(goodsData);
        if(BeanUtils.isNotEmpty(goodsIds)) {
            WmsMainLocationManager mainLocationManager = AppUtil.getBean(WmsMainLocationManager.class);
            List<WmsMainLocation> list = mainLocationManager.listByGoodsIdsAndSubStockCode(goodsIds, subStockCode, MainLocationTypeEnum.MAIN.getCode());
            if(BeanUtils.isNotEmpty(list)) {
                Map<String, String> goodsMainLocationMap = new HashMap<>();
                // If several locations come back for one goods id, the last one in the list wins,
                // because put replaces earlier entries.
                for (WmsMainLocation mainLocation : list) {
                    goodsMainLocationMap.put(mainLocation.getGoodsId(), mainLocation.getLocationCode());
                }
                if(goodsData instanceof ObjectNode) {
                    ObjectNode objectNode = (ObjectNode) goodsData;
                    String goodsId = JsonUtil.getString(goodsData, "id");
                    if(goodsMainLocationMap.containsKey(goodsId)) {
                        objectNode.put("mainLocationCode", goodsMainLocationMap.get(goodsId));
                    }
                    return objectNode;
                } else if(goodsData instanceof ArrayNode) {
                    ArrayNode arrayNode = (ArrayNode) goodsData;
                    for(JsonNode node : arrayNode) {
                        // Each array element must be a JSON object; any other element type makes
                        // this cast throw ClassCastException.
                        ObjectNode objectNode = (ObjectNode) node;
                        String goodsId = JsonUtil.getString(node, "id");
                        if(goodsMainLocationMap.containsKey(goodsId)) {
                            objectNode.put("mainLocationCode", goodsMainLocationMap.get(goodsId));
                        }
                    }
                    return arrayNode;
                }
            }
        }
        return goodsData;
    }

    /**
     * Collects the id field from a single object or from every array element, skipping empty
     * values and keeping duplicates and order. Any other node type yields an empty list.
     */
    private List<String> getGoodsIds(JsonNode goodsData) {
        List<String> goodsIds = new ArrayList<>();
        if(goodsData instanceof ObjectNode) {
            String goodsId = JsonUtil.getString(goodsData, "id");
            if(StringUtil.isNotEmpty(goodsId)) {
                goodsIds.add(goodsId);
            }
        } else if(goodsData instanceof ArrayNode) {
            ArrayNode arrayNode = (ArrayNode) goodsData;
            for(JsonNode node : arrayNode) {
                String goodsId = JsonUtil.getString(node, "id");
                if(StringUtil.isNotEmpty(goodsId)) {
                    goodsIds.add(goodsId);
                }
            }
        }
        return goodsIds;
    }

    /**
     * Uses the same collection rule as getGoodsIds but reads relationGoodsId, so rows are matched
     * by their related goods rather than their own id.
     */
    private List<String> getLocationRelationGoodsIds(JsonNode goodsData) {
        List<String> goodsIds = new ArrayList<>();
        if(goodsData instanceof ObjectNode) {
            String relationGoodsId = JsonUtil.getString(goodsData, "relationGoodsId");
            if(StringUtil.isNotEmpty(relationGoodsId)) {
                goodsIds.add(relationGoodsId);
            }
        } else if(goodsData instanceof ArrayNode) {
            ArrayNode arrayNode = (ArrayNode) goodsData;
            for(JsonNode node : arrayNode) {
                String relationGoodsId = JsonUtil.getString(node, "relationGoodsId");
                if(StringUtil.isNotEmpty(relationGoodsId)) {
                    goodsIds.add(relationGoodsId);
                }
            }
        }
        return goodsIds;
    }

    /**
     * Adds imageData to each row whose goods record has a parsable image file id, provided the
     * portal returns a non-empty result. Goods are loaded by id and each record's imageJson is
     * reduced to one file id. All file ids go to the portal service in a single call whose result
     * is keyed by file id. Example: row {id:g1}, goods g1 with file id f9, and a result containing
     * f9 give the row imageData set to the value under f9.
     */
    public JsonNode backfillGoodsImageData( Object dataMap) throws IOException {
        JsonNode goodsData = JsonUtil.toJsonNode(dataMap);
        List<String> goodsIds = getGoodsIds(goodsData);
        if(BeanUtils.isEmpty(goodsIds)) {
            return goodsData;
        }
        WmsGoodsManager wmsGoodsManager = AppUtil.getBean(WmsGoodsManager.class);
        List<WmsGoods> list = wmsGoodsManager.list(new LambdaQueryWrapper<WmsGoods>().in(WmsGoods::getId, goodsIds));
        if(BeanUtils.isNotEmpty(list)) {
            List<String> fileIds = new ArrayList<>();
            Map<String, String> goodsFileIdMap = new HashMap<>();
            for(WmsGoods wmsGoods : list) {
                String goodsFileId = getGoodsFileId(wmsGoods.getImageJson());
                // Goods with no image or with unparsable imageJson get an empty id from
                // getGoodsFileId and are left out of both the map and the request.
                if(StringUtil.isNotEmpty(goodsFileId)) {
                    goodsFileIdMap.put(wmsGoods.getId(), goodsFileId);
                    fileIds.add(goodsFileId);
                }
            }
            if(BeanUtils.isNotEmpty(fileIds)) {
                PortalFeignService portalFeignService = AppUtil.getBean(PortalFeignService.class);
                Map<String, String> imageBytes = portalFeignService.getFileBytesByIds(fileIds);
                if(BeanUtils.isNotEmpty(imageBytes)) {
                    if(goodsData instanceof ObjectNode) {
                        ObjectNode objectNode = (ObjectNode) goodsData;
                        String goodsId = JsonUtil.getString(goodsData, "id");
                        if(goodsFileIdMap.containsKey(goodsId)) {
                            // If the portal result lacks this file id, get returns null and
                            // Jackson stores a JSON null under imageData.
                            objectNode.put("imageData", imageBytes.get(goodsFileIdMap.get(goodsId)));
                        }
                        return objectNode;
                    } else if(goodsData instanceof ArrayNode) {
                        ArrayNode arrayNode = (ArrayNode) goodsData;
                        for(JsonNode node : arrayNode) {
                            ObjectNode objectNode = (ObjectNode) node;
                            String goodsId = JsonUtil.getString(node, "id");
                            if(goodsFileIdMap.containsKey(goodsId)) {
                                objectNode.put("imageData", imageBytes.get(goodsFileIdMap.get(goodsId)));
                            }
                        }
                        return arrayNode;
                    }
                }

            }
        }
        return goodsData;
    }



    /**
     * Reads fileId from the response field of the first element of the JSON array held in
     * imageJson. Null or empty input returns an empty string. So does any parsing failure, such as
     * a non-array value or an empty array whose first element is null, because the exception is
     * caught and only printed.
     */
    private String getGoodsFileId(String fileJson) {
        if(StringUtil.isNotEmpty(fileJson)) {
            try {
                ArrayNode imageJson = (ArrayNode) JsonUtil.toJsonNode(fileJson);
                JsonNode response = JsonUtil.toJsonNode(imageJson.get(0).get("response"));
                return JsonUtil.getString(response, "fileId", "");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Enriches each row whose relationGoodsId points to a stored goods record, in two passes. The
     * first pass copies goods attributes through fillGoodsData and runs whenever records are
     * found. The second adds relationGoodsImageData only when at least one file id was parsed and
     * the portal returns a non-empty result. A row can therefore gain its goods fields even when
     * the image lookup finds nothing.
     */
    public JsonNode backfillRelationGoodsInfo(Object dataMap) throws IOException {
        JsonNode goodsData = JsonUtil.toJsonNode(dataMap);
        List<String> goodsIds = getLocationRelationGoodsIds(goodsData);
        if(BeanUtils.isEmpty(goodsIds)) {
            return goodsData;
        }
        WmsGoodsManager wmsGoodsManager = AppUtil.getBean(WmsGoodsManager.class);
        List<WmsGoods> list = wmsGoodsManager.list(new LambdaQueryWrapper<WmsGoods>().in(WmsGoods::getId, goodsIds));
        if(BeanUtils.isNotEmpty(list)) {
            Map<String, WmsGoods> goodsMap = new HashMap<>();
            List<String> fileIds = new ArrayList<>();
            Map<String, String> goodsFileIdMap = new HashMap<>();
            for (WmsGoods wmsGoods : list) {
                goodsMap.put(wmsGoods.getId(), wmsGoods);
                String goodsFileId = getGoodsFileId(wmsGoods.getImageJson());
                if(StringUtil.isNotEmpty(goodsFileId)) {
                    goodsFileIdMap.put(wmsGoods.getId(), goodsFileId);
                    fileIds.add(goodsFileId);
                }
            }
            if(goodsData instanceof ObjectNode) {
                ObjectNode objectNode = (ObjectNode) goodsData;
                // The empty-string fallback makes a missing relationGoodsId skip the row. An id
                // with no loaded record reaches fillGoodsData as null and is skipped there.
                String goodsId = JsonUtil.getString(goodsData, "relationGoodsId", "");
                if(StringUtil.isNotEmpty(goodsId)) {
                    WmsGoods goods = goodsMap.get(goodsId);
                    fillGoodsData(objectNode, goods);
                }
            } else if(goodsData instanceof ArrayNode){
                ArrayNode arrayNode = (ArrayNode) goodsData;
                for(JsonNode node : arrayNode) {
                    ObjectNode objectNode = (ObjectNode) node;
                    String goodsId = JsonUtil.getString(node, "relationGoodsId", "");
                    if(StringUtil.isNotEmpty(goodsId)) {
                        WmsGoods goods = goodsMap.get(goodsId);
                        fillGoodsData(objectNode, goods);
                    }
                }
            }
            // This pass works on the same nodes the first pass changed, so the returned tree
            // carries both the goods fields and the image data.
            if(BeanUtils.isNotEmpty(fileIds)) {
                PortalFeignService portalFeignService = AppUtil.getBean(PortalFeignService.class);
                Map<String, String> imageBytes = portalFeignService.getFileBytesByIds(fileIds);
                if(BeanUtils.isNotEmpty(imageBytes)) {
                    if(goodsData instanceof ObjectNode) {
                        ObjectNode objectNode = (ObjectNode) goodsData;
                        String goodsId = JsonUtil.getString(goodsData, "relationGoodsId");
                        if(goodsFileIdMap.containsKey(goodsId)) {
                            objectNode.put("relationGoodsImageData", imageBytes.get(goodsFileIdMap.get(goodsId)));
                        }
                        return objectNode;
                    } else if(goodsData instanceof ArrayNode) {
                        ArrayNode arrayNode = (ArrayNode) goodsData;
                        for(JsonNode node : arrayNode) {
                            ObjectNode objectNode = (ObjectNode) node;
                            String relationGoodsId = JsonUtil.getString(node, "relationGoodsId");
                            if(goodsFileIdMap.containsKey(relationGoodsId)) {
                                objectNode.put("relationGoodsImageData", imageBytes.get(goodsFileIdMap.get(relationGoodsId)));
                            }
                        }
                        return arrayNode;
                    }
                }
            }
        }
        return goodsData;
    }

    /**
     * Writes the related goods record's attributes onto the row. Only relationGoodsName and
     * relationGoodsSnp carry a prefix. goodsTypeId, productionLine, model, prop1 to prop5 and the
     * rest are written under plain names and replace same-named fields already on the row.
     */
    private void fillGoodsData(ObjectNode objectNode, WmsGoods goods) {
        // 关联物料不存在时不回填
        if(goods == null) {
            return;
        }
        objectNode.put("relationGoodsName", goods.getGoodsName());
        objectNode.put("relationGoodsSnp", goods.getSnp());
        if(StringUtil.isNotEmpty(goods.getGoodsTypeId())) {
            // The type id is written only when it is non-empty, and its name only when
            // GoodsTypeDict has an entry for it. The same pattern applies to measure and UnitDict
            // below.
            objectNode.put("goodsTypeId", goods.getGoodsTypeId());
            GoodsTypeDict byCode = GoodsTypeDict.getByCode(goods.getGoodsTypeId());
            if(BeanUtils.isNotEmpty(byCode)) {
                objectNode.put("goodsTypeName", byCode.getName());
            }
        }
        objectNode.put("productionLine", goods.getProductionLine());
        objectNode.put("usageQuantity", goods.getUsageQuantity());
        objectNode.put("minimumInventory", goods.getMinimumInventory());
        objectNode.put("maximumInventory", goods.getMaximumInventory());
        objectNode.put("supplyChain", goods.getSupplyChain());
        objectNode.put("supplier", goods.getSupplier());
        objectNode.put("associatedLocation", goods.getAssociatedLocation());
        objectNode.put("model", goods.getModel());
        objectNode.put("goodsRemark", goods.getRemark());
        if(StringUtil.isNotEmpty(goods.getMeasure())) {
            objectNode.put("measure", goods.getMeasure());
            UnitDict byCode = UnitDict.getByCode(goods.getMeasure());
            if(BeanUtils.isNotEmpty(byCode)) {
                objectNode.put("measureName", byCode.getName());
            }
        }
        objectNode.put("prop1", goods.getProp1());
        objectNode.put("prop2", goods.getProp2());
        objectNode.put("prop3", goods.getProp3());
        objectNode.put("prop4", goods.getProp4());
        objectNode.put("prop5", goods.getProp5());
    }
}
