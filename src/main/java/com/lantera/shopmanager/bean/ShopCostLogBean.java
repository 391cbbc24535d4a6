/*
 * Holds one ledger entry as strings: name, type code, amount, status name and time. The type code
 * becomes a CostType whenever it is read. The amount and addtime stay as text, so the reader must
 * decide whether addtime holds seconds or milliseconds.
 */
package com.lantera.shopmanager.bean;

import com.belsatra.repository.bean.BaseBean;
import com.lantera.shopmanager.status.CostType;

/**
 * 资金流水实体（shopcostlog 返回的每一条记录）
 */
public class ShopCostLogBean extends BaseBean {
    // 流水名称
    private String name;
    // 类型编码：0 提出，1 充值，2 取消提现，3 结算转入
    private String type;
    // 金额
    private String cost;
    // 状态名称
    private String statusname;
    // 时间戳（秒或毫秒）
    private String addtime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Converts on every call through CostType.fromCode, while the setter still takes the code
     * string.
     */
    public CostType getType() {
        return CostType.fromCode(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
