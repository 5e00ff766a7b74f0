/*
 * Identifies a flow step by business type, project ID, business ID and current node key, with a
 * direction in toward that defaults to AFTER; the setters can be chained.
 */
package com.branovik.store.vo;

import com.branovik.store.enums.WmsFlowBusTypeDict;
import com.branovik.store.enums.WmsFlowNodeDict;
import com.branovik.store.enums.WmsFlowTowardDict;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class GetNextNodeSettingVO {

    private WmsFlowBusTypeDict businessType;
    private String projectId;
    private String businessId;
    private WmsFlowNodeDict currentNodeKey;
    private WmsFlowTowardDict toward = WmsFlowTowardDict.AFTER;


}
