/*
 * Manages goods records on top of the MyBatis-Plus base manager. It covers lookups by owner and
 * code, barcode, box and project, saving with per-owner uniqueness checks, product import from
 * Excel rows, label data, BOM listing and file attachments. Owners are partners, and wherever
 * partner codes arrive they are resolved to ids through the partner manager first; a batch that
 * names unknown codes fails with all of them listed. The BOM, package and main-location rows are
 * written and deleted through their own managers, inside the goods method's transaction.
 * importProductData gathers the stored codes, barcodes and names and hands them to
 * multiThreadProcessExcelData, which checks every row and saves only when all of them pass.
 */
package com.branovik.store.manager.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.io.file.FileNameUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.branovik.base.i18n.I18nUtil;
import com.branovik.base.manager.impl.BaseManagerImpl;
import com.branovik.base.model.BarcodeInfo;
import com.branovik.base.model.CommonResult;
import com.branovik.base.model.LabelInfo;
import com.branovik.base.query.PageList;
import com.branovik.base.query.QueryFilter;
import com.branovik.base.util.LambdaQueryWrapperUtil;
import com.branovik.base.util.StringUtil;
import com.branovik.store.constant.GoodsTypeDict;
import com.branovik.store.dao.WmsGoodsDao;
import com.branovik.store.dto.FileUploadResultDTO;
import com.branovik.store.enums.InContainerTypeEnum;
import com.branovik.store.manager.WmsGoodsBomManager;
import com.branovik.store.manager.WmsGoodsManager;
import com.branovik.store.manager.WmsGoodsPackageManager;
import com.branovik.store.manager.WmsMainLocationManager;
import com.branovik.store.manager.WmsPartnerManager;
import com.branovik.store.manager.WmsProjectOwnerManager;
import com.branovik.store.manager.WmsStockManager;
import com.branovik.store.model.WmsGoods;
import com.branovik.store.model.WmsGoodsBom;
import com.branovik.store.model.WmsMainLocation;
import com.branovik.store.model.WmsPartner;
import com.branovik.store.model.WmsProjectOwner;
import com.branovik.store.vo.GoodsKitCheckVO;
import com.branovik.store.vo.WmsProductGoodsExcelVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * <p>
 * 货物档案 服务实现类
 * </p>
 */
@Service
public class WmsGoodsManagerImpl extends BaseManagerImpl<WmsGoodsDao, WmsGoods> implements WmsGoodsManager {

    /**
     * These collaborators are injected by Spring. The partner manager resolves owner codes; the
     * BOM, package and main-location managers own the goods' child rows; and the stock manager
     * supplies box contents.
     */
    @Resource
    WmsPartnerManager wmsPartnerManager;
    @Resource
    WmsGoodsBomManager wmsGoodsBomManager;
    @Resource
    WmsGoodsPackageManager wmsGoodsPackageManager;
    @Resource
    WmsMainLocationManager wmsMainLocationManager;
    @Resource
    WmsProjectOwnerManager wmsProjectOwnerManager;
    @Resource
    WmsStockManager wmsStockManager;

    /**
     * The controller passes the project ids and the warehouse id in the place of goodsType and
     * containsCode; the DAO filters by them.
     */
    @Override
    public PageList<WmsGoods> productQuery(QueryFilter<WmsGoods> query, List<String> projectIds, String whCenterId) {
        // The page and the wrapper are built from the filter; the two extra arguments go straight
        // to the DAO query.
        return new PageList<>(baseMapper.productQuery(convert2IPage(query.getPageBean()), convert2Wrapper(query, WmsGoods.class), projectIds, whCenterId));
    }

    @Override
    public WmsGoods getDetail(String id) {
        // An unknown id gives null, and then no child lists are loaded.
        WmsGoods wmsGoods = get(id);
        if (wmsGoods != null) {
            wmsGoods.setGoodsBomList(wmsGoodsBomManager.getListByGoodsId(id));
            wmsGoods.setGoodsPackageList(wmsGoodsPackageManager.getListByGoodsId(id));
            wmsGoods.setMainLocationList(wmsMainLocationManager.listByGoodsId(id));
        }
        return wmsGoods;
    }

    /**
     * Goods codes are unique per owner. BOM and package lists are saved only when the request
     * carries them.
     */
    @Override
    @Transactional
    public void createOrUpdate(WmsGoods wmsGoods) {
        WmsGoods byCode = getByCode(wmsGoods.getOwnerId(), wmsGoods.getGoodsCode());
        // A new goods has no id yet, so any stored goods with the same owner and code fails here.
        // For example, if G1 is stored with id 9, a request for G1 carrying id 9 passes as an
        // update, and one with a null id fails.
        Assert.isTrue(byCode == null || byCode.getId().equals(wmsGoods.getId()),
                I18nUtil.getMessage("WMS_GOODS_CODE_EXISTS", LocaleContextHolder.getLocale()) + wmsGoods.getGoodsCode());
        // The child saves below use wmsGoods.getId(), so for a new goods they depend on this
        // insert filling in the id.
        saveOrUpdate(wmsGoods);
        // A null list leaves the stored rows alone, while an empty list is still handed to
        // saveByGoodsId.
        if (wmsGoods.getGoodsBomList() != null) {
            wmsGoodsBomManager.saveByGoodsId(wmsGoods.getId(), wmsGoods.getGoodsBomList());
        }
        if (wmsGoods.getGoodsPackageList() != null) {
            wmsGoodsPackageManager.saveByGoodsId(wmsGoods.getId(), wmsGoods.getGoodsPackageList());
        }
    }

    /**
     * Import rows carry the owner code only: it is resolved to the owner id, and a row whose owner
     * already has the goods code updates that goods.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdateBatch(Collection<WmsGoods> entityList) {
        // Only rows without an owner id need their partner code resolved. String::valueOf turns a
        // null code into "null" in the not-found message.
        Set<String> partnerCodes = entityList.stream().filter(item -> StringUtil.isEmpty(item.getOwnerId()))
                .map(WmsGoods::getPartnerCode).collect(Collectors.toSet());
        if (!partnerCodes.isEmpty()) {
            Map<String, WmsPartner> partnerMap = wmsPartnerManager.queryPartnerMapByCodes(partnerCodes);
            List<String> notExist = partnerCodes.stream().filter(code -> !partnerMap.containsKey(code)).map(String::valueOf).collect(Collectors.toList());
            // All unknown codes are reported together, before any row is changed.
            Assert.isTrue(notExist.isEmpty(), String.format(I18nUtil.getMessage("WMS_7554690D", LocaleContextHolder.getLocale()), String.join(",", notExist)));
            entityList.stream().filter(item -> StringUtil.isEmpty(item.getOwnerId()))
                    .forEach(item -> item.setOwnerId(partnerMap.get(item.getPartnerCode()).getId()));
        }
        Set<String> goodsCodes = entityList.stream().map(WmsGoods::getGoodsCode).collect(Collectors.toSet());
        // Stored goods are fetched by code alone, across every owner, and keyed by getUniqueKey.
        // On a duplicate key the first stored id is kept.
        Map<String, String> dbIds = list(LambdaQueryWrapperUtil.handleInWrapper(new LambdaQueryWrapper<WmsGoods>(), WmsGoods::getGoodsCode, goodsCodes))
                .stream().collect(Collectors.toMap(WmsGoods::getUniqueKey, WmsGoods::getId, (k1, k2) -> k1));
        // Rows that already carry an id keep it; the others take the id stored under the same
        // unique key, or null, and a null id makes the base batch insert the row. For example, row
        // (P1, G1) with (P1, G1) stored as id 9 is updated, but if only (P2, G1) is stored it is
        // inserted.
        entityList.stream().filter(item -> StringUtil.isEmpty(item.getId())).forEach(item -> item.setId(dbIds.get(item.getUniqueKey())));
        return super.saveOrUpdateBatch(entityList);
    }

    @Override
    @Transactional
    public void deleteByIds(List<String> goodsIds) {
        // All four deletes share one transaction, so a runtime failure in any child delete also
        // rolls back the goods removal.
        removeByIds(goodsIds);
        wmsGoodsBomManager.deleteByGoodsIds(goodsIds);
        wmsGoodsPackageManager.deleteByGoodsIds(goodsIds);
        wmsMainLocationManager.remove(new LambdaQueryWrapper<WmsMainLocation>().in(WmsMainLocation::getGoodsId, goodsIds));
    }

    /**
     * Every caller passes the owner id first and the goods code second, so that is the order
     * used here.
     */
    @Override
    public WmsGoods getByCode(String ownerId, String goodsCode) {
        // With false, getOne returns the first row when several match instead of throwing, and
        // null when none match.
        return getOne(new LambdaQueryWrapper<WmsGoods>().eq(WmsGoods::getOwnerId, ownerId).eq(WmsGoods::getGoodsCode, goodsCode), false);
    }

    /**
     * The parsed goods code is matched against the goods code and the goods barcode of the
     * owner named by the barcode (any owner when it names none).
     */
    @Override
    public List<WmsGoods> listByBarcodes(List<BarcodeInfo> barcodes) {
        // Owner codes are resolved in one call, leaving out the empty ones.
        Set<String> ownerCodes = barcodes.stream().map(BarcodeInfo::getOwnerCode).filter(StringUtil::isNotEmpty).collect(Collectors.toSet());
        Map<String, WmsPartner> partnerMap = wmsPartnerManager.queryPartnerMapByCodes(ownerCodes);
        List<WmsGoods> result = new ArrayList<>();
        for (BarcodeInfo barcode : barcodes) {
            WmsPartner owner = partnerMap.get(barcode.getOwnerCode());
            // A barcode naming an unknown owner is skipped. One query runs per barcode, so
            // repeated or overlapping barcodes can add the same goods more than once.
            if (StringUtil.isEmpty(barcode.getOwnerCode()) || owner != null) {
                // With a false condition, eq adds no owner filter. The and-group matches the
                // parsed code against either the goods code or the goods barcode.
                result.addAll(list(new LambdaQueryWrapper<WmsGoods>().eq(owner != null, WmsGoods::getOwnerId, owner == null ? null : owner.getId())
                        .and(w -> w.eq(WmsGoods::getGoodsCode, barcode.getGoodsCode()).or().eq(WmsGoods::getGoodsBarcode, barcode.getGoodsCode()))));
            }
        }
        return result;
    }

    /**
     * The controller passes a box number as the third argument: without an owner code the goods
     * is the one stored in that box.
     */
    @Override
    public WmsGoods getByOwnerCodeAndGoodsCode(String ownerCode, String goodsCode, String boxNo) {
        if (StringUtil.isEmpty(ownerCode)) {
            // The first stock row in the box with the same goods code decides the goods, which is
            // loaded by its id; if no row matches, the result is null.
            return wmsStockManager.queryCurrentProjectByBoxNo(boxNo).stream().filter(stock -> StrUtil.equals(stock.getGoodsCode(), goodsCode))
                    .findFirst().map(stock -> get(stock.getGoodsId())).orElse(null);
        }
        WmsPartner owner = wmsPartnerManager.getByCode(ownerCode);
        // An unknown owner code yields null rather than an error.
        return owner == null ? null : getByCode(owner.getId(), goodsCode);
    }

    /**
     * One container goods per container type for the partner (the caller passes the partner id).
     */
    @Override
    public void createContainersByPartner(String partnerId) {
        List<WmsGoods> list = new ArrayList<>();
        // Each call inserts a full set with saveBatch, one enabled goods per enum constant, with
        // code, name and type id taken from that constant.
        for (InContainerTypeEnum type : InContainerTypeEnum.values()) {
            WmsGoods goods = new WmsGoods();
            goods.setOwnerId(partnerId);
            goods.setGoodsCode(type.getGoodsCode());
            goods.setGoodsName(type.getName());
            goods.setGoodsTypeId(type.getGoodsTypeId());
            goods.setEnabled(1);
            list.add(goods);
        }
        saveBatch(list);
    }

    @Override
    public void removeContainersByPartner(List<String> partnerIds) {
        // Only goods whose type id is the CONTAINER dict code are removed, for the listed owners.
        remove(new LambdaQueryWrapper<WmsGoods>().eq(WmsGoods::getGoodsTypeId, GoodsTypeDict.CONTAINER.getCode()).in(WmsGoods::getOwnerId, partnerIds));
    }

    /**
     * Callers pass the owner id; without one the codes are looked up across owners.
     */
    @Override
    public List<WmsGoods> listByCodes(String ownerId, Set<String> goodsCodes) {
        // An empty owner id adds no owner filter, so the codes are matched across all owners.
        return list(LambdaQueryWrapperUtil.handleInWrapper(new LambdaQueryWrapper<WmsGoods>().eq(StringUtil.isNotEmpty(ownerId), WmsGoods::getOwnerId, ownerId),
                WmsGoods::getGoodsCode, goodsCodes));
    }

    @Override
    public PageList<WmsGoods> listGoods(QueryFilter<WmsGoods> queryFilter) {
        return query(queryFilter);
    }

    /**
     * The label barcode is the goods barcode, or the goods code when the goods has none.
     */
    @Override
    public LabelInfo generateLabelInfo(String id) {
        WmsGoods goods = get(id);
        // An unknown id fails here with the id in the message.
        Assert.notNull(goods, String.format(I18nUtil.getMessage("WMS_67F8CFEC", LocaleContextHolder.getLocale()), id));
        WmsPartner owner = wmsPartnerManager.get(goods.getOwnerId());
        LabelInfo labelInfo = new LabelInfo();
        labelInfo.setGoodsId(goods.getId());
        labelInfo.setGoodsCode(goods.getGoodsCode());
        labelInfo.setGoodsName(goods.getGoodsName());
        // The owner code and name stay null when the owner record is not found.
        labelInfo.setOwnerCode(owner == null ? null : owner.getPartnerCode());
        labelInfo.setOwnerName(owner == null ? null : owner.getPartnerName());
        labelInfo.setBarcode(StringUtil.isNotEmpty(goods.getGoodsBarcode()) ? goods.getGoodsBarcode() : goods.getGoodsCode());
        return labelInfo;
    }

    @Override
    public List<WmsGoods> getByOwnerCodeAndGoodsBarcode(String ownerCode, String goodsBarcode) {
        WmsPartner owner = wmsPartnerManager.getByCode(ownerCode);
        // An unknown owner gives a new empty list, and the barcode match is left to the DAO query.
        return owner == null ? new ArrayList<>() : baseMapper.listByBarcode(owner.getId(), goodsBarcode);
    }

    /**
     * Callers pass the warehouse centre id first and the goods code second.
     */
    @Override
    public WmsGoods getContainerGoods(String centerId, String goodsCode) {
        // Goods are matched by warehouse centre, not owner, and only those of the container type
        // qualify; the result is the first match or null.
        return getOne(new LambdaQueryWrapper<WmsGoods>().eq(WmsGoods::getWhcenterId, centerId).eq(WmsGoods::getGoodsCode, goodsCode)
                .eq(WmsGoods::getGoodsTypeId, GoodsTypeDict.CONTAINER.getCode()), false);
    }

    /**
     * The only caller passes a goods code and the current project id: the goods of that code of
     * every owner of the project.
     */
    @Override
    public List<WmsGoods> getByProjectId(String goodsCode, String projectId) {
        // The project's owners come from the project-owner links, and the goods code is then
        // matched among them only.
        List<String> ownerIds = wmsProjectOwnerManager.getByProjectId(projectId).stream().map(WmsProjectOwner::getOwnerId).collect(Collectors.toList());
        return list(LambdaQueryWrapperUtil.handleInWrapper(new LambdaQueryWrapper<WmsGoods>().eq(WmsGoods::getGoodsCode, goodsCode), WmsGoods::getOwnerId, ownerIds));
    }

    @Override
    @Transactional
    public void saveProduct(WmsGoods wmsGoods) {
        // The finished-product flag is set before the same uniqueness check and save, all inside
        // this method's transaction.
        wmsGoods.setFinishedProduct(1);
        createOrUpdate(wmsGoods);
    }

    /**
     * The controller passes the chosen sub-inventory as the second argument.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void importProductData(List<WmsProductGoodsExcelVO> productList, String subInventory) {
        // A null or empty list fails before any query runs.
        Assert.isTrue(CollUtil.isNotEmpty(productList), I18nUtil.getMessage("WMS_799C9DAA", LocaleContextHolder.getLocale()));
        Set<String> partnerCodes = productList.stream().map(WmsProductGoodsExcelVO::getPartnerCode).collect(Collectors.toSet());
        Map<String, WmsPartner> partnerMap = wmsPartnerManager.queryPartnerMapByCodes(partnerCodes);
        // Every partner code in the file must exist, and this is checked before any duplicate
        // check.
        List<String> notExist = partnerCodes.stream().filter(code -> !partnerMap.containsKey(code)).map(String::valueOf).collect(Collectors.toList());
        Assert.isTrue(notExist.isEmpty(), String.format(I18nUtil.getMessage("WMS_7554690D", LocaleContextHolder.getLocale()), String.join(",", notExist)));

        Set<String> codes = productList.stream().map(WmsProductGoodsExcelVO::getGoodsCode).collect(Collectors.toSet());
        Set<String> names = productList.stream().map(WmsProductGoodsExcelVO::getGoodsName).collect(Collectors.toSet());
        Set<String> barcodes = productList.stream().map(WmsProductGoodsExcelVO::getGoodsBarcode).filter(StringUtil::isNotEmpty).collect(Collectors.toSet());
        // Candidates are limited to the file's owners and to goods that match any code, name or
        // barcode in the file.
        LambdaQueryWrapper<WmsGoods> wrapper = LambdaQueryWrapperUtil.handleInWrapper(new LambdaQueryWrapper<WmsGoods>(), WmsGoods::getOwnerId,
                partnerMap.values().stream().map(WmsPartner::getId).collect(Collectors.toList()));
        wrapper.and(w -> {
            w.in(WmsGoods::getGoodsCode, codes).or().in(WmsGoods::getGoodsName, names);
            // Empty barcodes were filtered out above, so the barcode IN clause is added only when
            // at least one barcode remains.
            if (!barcodes.isEmpty()) {
                w.or().in(WmsGoods::getGoodsBarcode, barcodes);
            }
        });
        // Existing values are keyed by owner, as a code, barcode or name is unique per owner.
        List<WmsGoods> dbList = list(wrapper);
        // The three lists use the "ownerId:value" form that the row checks compare against. Stored
        // codes come from getUniqueKey, so the code check catches them only if that key has the
        // same form.
        multiThreadProcessExcelData(dbList.stream().map(WmsGoods::getUniqueKey).collect(Collectors.toList()),
                dbList.stream().filter(item -> StringUtil.isNotEmpty(item.getGoodsBarcode())).map(item -> StrUtil.join(":", item.getOwnerId(), item.getGoodsBarcode())).collect(Collectors.toList()),
                productList, partnerMap, subInventory,
                dbList.stream().map(item -> StrUtil.join(":", item.getOwnerId(), item.getGoodsName())).collect(Collectors.toList()));
    }

    /**
     * The exist collections hold "ownerId:value" keys. A row repeating a value of an earlier row
     * fails like one repeating a stored value. The fifth argument is the sub-inventory of rows
     * that name none. All rows are saved only when none fails.
     */
    @Override
    public void multiThreadProcessExcelData(Collection<String> existGoodsCodes, Collection<String> existGoodsBarcode, List<WmsProductGoodsExcelVO> productList,
                                            Map<String, WmsPartner> partnerMap, String subInventory, List<String> existGoodsNames) {
        // The values are copied into new sets, so the file's own keys are added without touching
        // the caller's collections. Because add returns false on a repeat, one call both checks
        // and records a key.
        Set<String> codes = new HashSet<>(existGoodsCodes);
        Set<String> barcodes = new HashSet<>(existGoodsBarcode);
        Set<String> names = new HashSet<>(existGoodsNames);
        List<String> errors = new ArrayList<>();
        List<WmsGoods> goodsList = new ArrayList<>();
        for (WmsProductGoodsExcelVO product : productList) {
            // partnerMap must hold every row's partner code, or this line throws;
            // importProductData makes sure of that.
            String ownerId = partnerMap.get(product.getPartnerCode()).getId();
            // For example, with "P1:G1" already stored, a row with code G1 for P1 fails, a second
            // file row with G2 for P1 fails after the first, and G1 for P2 passes.
            if (!codes.add(StrUtil.join(":", ownerId, product.getGoodsCode()))) {
                errors.add(I18nUtil.getMessage("WMS_GOODS_CODE_EXISTS", LocaleContextHolder.getLocale()) + product.getGoodsCode());
            }
            // Rows without a barcode skip the barcode check.
            if (StringUtil.isNotEmpty(product.getGoodsBarcode()) && !barcodes.add(StrUtil.join(":", ownerId, product.getGoodsBarcode()))) {
                errors.add(I18nUtil.getMessage("WMS_GOODS_BARCODE_EXISTS", LocaleContextHolder.getLocale()) + product.getGoodsBarcode());
            }
            if (!names.add(StrUtil.join(":", ownerId, product.getGoodsName()))) {
                errors.add(I18nUtil.getMessage("WMS_GOODS_NAME_EXISTS", LocaleContextHolder.getLocale()) + product.getGoodsName());
            }
            // Matching properties are copied from the Excel row first; owner, sub-inventory and
            // the finished flag are then set over them.
            WmsGoods goods = BeanUtil.copyProperties(product, WmsGoods.class);
            goods.setOwnerId(ownerId);
            // A row's own sub-inventory takes precedence over the one chosen for the import.
            goods.setSubInventory(StringUtil.isNotEmpty(product.getSubInventory()) ? product.getSubInventory() : subInventory);
            goods.setFinishedProduct(1);
            goodsList.add(goods);
        }
        // The errors from every row are joined with ";" into one failure, so nothing is saved if
        // any row clashes.
        Assert.isTrue(errors.isEmpty(), String.join(";", errors));
        saveBatch(goodsList);
    }

    /**
     * Fills ownerId, goodsExist and kitFlag of each row from the goods of the partner and goods
     * code, and inBom when the row's component code is in that goods' BOM.
     */
    @Override
    public List<GoodsKitCheckVO> checkKitFlagByGoodsCode(List<GoodsKitCheckVO> checkVoList) {
        // Rows with an unknown partner or goods are left as they came in.
        Map<String, WmsPartner> partnerMap = wmsPartnerManager.queryPartnerMapByCodes(
                checkVoList.stream().map(GoodsKitCheckVO::getPartnerCode).filter(StringUtil::isNotEmpty).collect(Collectors.toSet()));
        for (GoodsKitCheckVO checkVo : checkVoList) {
            WmsPartner owner = partnerMap.get(checkVo.getPartnerCode());
            WmsGoods goods = owner == null ? null : getByCode(owner.getId(), checkVo.getGoodsCode());
            if (goods == null) {
                continue;
            }
            checkVo.setOwnerId(owner.getId());
            checkVo.setGoodsExist(true);
            // An empty kit value counts as 0, and a non-numeric value makes parseInt throw
            // NumberFormatException.
            checkVo.setKitFlag(StringUtil.isEmpty(goods.getKit()) ? 0 : Integer.parseInt(goods.getKit()));
            if (StringUtil.isNotEmpty(checkVo.getComponentCode())) {
                // The BOM is loaded once for each row that has a component code, and it is
                // compared against each BOM row's goods code.
                checkVo.setInBom(wmsGoodsBomManager.getListByGoodsId(goods.getId()).stream().anyMatch(bom -> checkVo.getComponentCode().equals(bom.getGoodsCode())));
            }
        }
        return checkVoList;
    }

    /**
     * The controller passes the owner id and the finished product's code. The components come
     * back with their BOM quantity in componentQty.
     */
    @Override
    public CommonResult<List<WmsGoods>> getGoodsBomList(String ownerId, String goodsCode) {
        WmsGoods goods = getByCode(ownerId, goodsCode);
        if (goods == null) {
            // An unknown goods returns an error result carrying the code, instead of throwing.
            return CommonResult.error(I18nUtil.getMessage("WMS_D62A15C6", LocaleContextHolder.getLocale()) + goodsCode);
        }
        // BOM rows are keyed by their goodsId, keeping the first row for each id, and those ids
        // are then loaded as goods.
        Map<String, WmsGoodsBom> bomMap = wmsGoodsBomManager.getListByGoodsId(goods.getId()).stream()
                .collect(Collectors.toMap(WmsGoodsBom::getGoodsId, Function.identity(), (k1, k2) -> k1));
        // listByIds is skipped for an empty key set, and a new empty list is returned in that
        // case.
        List<WmsGoods> components = bomMap.isEmpty() ? new ArrayList<>() : listByIds(bomMap.keySet());
        components.forEach(item -> {
            WmsGoodsBom bom = bomMap.get(item.getId());
            // intValue drops any fraction of the BOM quantity, so 2.5 becomes 2; a null quantity
            // stays null.
            item.setComponentQty(bom.getQty() == null ? null : bom.getQty().intValue());
        });
        return CommonResult.success(components);
    }

    @Override
    @Transactional
    public void deleteProductByIds(List<String> idList) {
        // Products are deleted with their child rows, in the same way as other goods.
        deleteByIds(idList);
    }

    @Override
    public void updateIsPackConf(Collection<String> goodsIds, int val) {
        // Null or empty ids skip the update, which would otherwise be built with an empty IN list.
        if (CollUtil.isNotEmpty(goodsIds)) {
            update(new LambdaUpdateWrapper<WmsGoods>().set(WmsGoods::getIsPackConf, val).in(WmsGoods::getId, goodsIds));
        }
    }

    /**
     * The mainLocationList holds every main location of the goods; mainLocationConfig comes from
     * the DAO.
     */
    @Override
    public PageList<WmsGoods> mainLocationQuery(QueryFilter<WmsGoods> queryFilters) {
        IPage<WmsGoods> page = baseMapper.mainLocationQuery(convert2IPage(queryFilters.getPageBean()), convert2Wrapper(queryFilters, WmsGoods.class));
        List<String> goodsIds = page.getRecords().stream().map(WmsGoods::getId).collect(Collectors.toList());
        // The main-location lookup is skipped for an empty page.
        if (!goodsIds.isEmpty()) {
            Map<String, List<WmsMainLocation>> locationMap = wmsMainLocationManager.listByGoodsIds(goodsIds).stream()
                    .collect(Collectors.groupingBy(WmsMainLocation::getGoodsId));
            // groupingBy has no entry for goods without main locations, so their list is set to
            // null, not to an empty list.
            page.getRecords().forEach(item -> item.setMainLocationList(locationMap.get(item.getId())));
        }
        return new PageList<>(page);
    }

    /**
     * A file belongs to the goods whose code is its name without extension. Images go to
     * imageJson, other files to docsJson, as [{"name":..,"response":{"fileId":..}}] (the form
     * StoreScriptImpl reads); an upload replaces that kind of file of the goods.
     */
    @Override
    @Transactional
    public void saveGoodsFileDetail(List<FileUploadResultDTO> successList) {
        // Files are grouped by name without extension; for example, "G1.png" and "G1.pdf" both
        // fall under "G1".
        Map<String, List<FileUploadResultDTO>> fileMap = successList.stream().collect(Collectors.groupingBy(file -> FileNameUtil.mainName(file.getFileName())));
        // Goods are matched by code across all owners, so every owner's goods with that code
        // receives the same files.
        List<WmsGoods> goodsList = list(LambdaQueryWrapperUtil.handleInWrapper(new LambdaQueryWrapper<WmsGoods>(), WmsGoods::getGoodsCode, fileMap.keySet()));
        for (WmsGoods goods : goodsList) {
            // partitioningBy always produces both the true and false keys, so the get calls below
            // never return null. The true side collects the listed image extensions.
            Map<Boolean, List<Map<String, Object>>> files = fileMap.get(goods.getGoodsCode()).stream()
                    .collect(Collectors.partitioningBy(file -> FileNameUtil.isType(file.getFileName(), "jpg", "jpeg", "png", "gif", "bmp", "webp"),
                            Collectors.mapping(file -> Map.<String, Object>of("name", file.getFileName(), "response", Map.of("fileId", file.getFileId())), Collectors.toList())));
            // When this upload has no file of a kind, the JSON stored for that kind is kept.
            if (!files.get(true).isEmpty()) {
                goods.setImageJson(JSONUtil.toJsonStr(files.get(true)));
            }
            if (!files.get(false).isEmpty()) {
                goods.setDocsJson(JSONUtil.toJsonStr(files.get(false)));
            }
        }
        // Every matched goods is written back, including those whose JSON did not change.
        updateBatchById(goodsList);
    }

    /**
     * Fails naming the file names (without extension) that match no goods code.
     */
    @Override
    public void checkGoodsFileDetail(List<FileUploadResultDTO> resultDTOList) {
        // Each code found in storage is removed from the set, so only the unmatched names remain
        // for the message.
        Set<String> codes = resultDTOList.stream().map(file -> FileNameUtil.mainName(file.getFileName())).collect(Collectors.toSet());
        list(LambdaQueryWrapperUtil.handleInWrapper(new LambdaQueryWrapper<WmsGoods>(), WmsGoods::getGoodsCode, codes)).forEach(goods -> codes.remove(goods.getGoodsCode()));
        Assert.isTrue(codes.isEmpty(), I18nUtil.getMessage("WMS_D62A15C6", LocaleContextHolder.getLocale()) + String.join(",", codes));
    }
}
