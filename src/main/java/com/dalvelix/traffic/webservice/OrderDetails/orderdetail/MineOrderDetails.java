/*
 * Holds one order's details as plain fields and keeps two display labels in step with the numeric
 * codes: setType and setStatus each store the code, then recompute typeStr or statusStr through
 * the matching private switch. The labels have getters but no setters, so within this class only
 * those two setters change them. Each label stays null until its setter has been called once. All
 * other fields are stored and returned unchanged.
 */
package com.dalvelix.traffic.webservice.OrderDetails.orderdetail;

public class MineOrderDetails {

// "id": "订单Id",
//   "type": "订单类型，2养护，3维修，4装潢",
//   "paid": "支付金额",
//   "publishTime": "订单发布时间",
//   "status":"订单状态",
//   "mids":"接单的商家id串"
// "takeTime":"接单时间",
//    "mid":"接单人的id",
//    "mName":"商家名称",
//    "headPic":"商家头像",
//   "evaluated":"true已评价，false未评价"

    String id;
    int type;
    /**
     * Derived from type by setType; for example, setType(3) makes it "维修".
     */
    String  typeStr;
    String publishTime;
    int status;
    /**
     * Derived from status by setStatus; setStatus(25) yields "商家报价", and a code with no case, such
     * as 14, yields "unknown".
     */
    String statusStr;
    String Paid;
    String Mids;
    private String takeTime;
    private int mid;
    private String mName;
    private String headPic;
    String evaluated;

    public String getId() {
        return id;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    /**
     * Storing the code and recomputing the label in one call keeps typeStr matching type; code in
     * this package that writes the type field directly gets no label update.
     */
    public void setType(int type) {
        this.type = type;
        typeStr =switchTypeStr(type);
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        statusStr = switchStatusStr(status);
    }

    public String getPaid() {
        return Paid;
    }

    public void setPaid(String paid) {
        Paid = paid;
    }

    public String getMids() {
        return Mids;
    }

    public void setMids(String mids) {
        Mids = mids;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getEvaluated() {
        return evaluated;
    }

    public void setEvaluated(String evaluated) {
        this.evaluated = evaluated;
    }

    /**
     * Maps 2, 3 and 4 to their labels; any other code, including 0 and 1, falls through to the
     * default "未知".
     */
    private String switchTypeStr(int type) {
        String str ="未知";
        switch(type){
            case 2://养护
                str ="保养";
                break;
            case 3://维修
                str ="维修";
                break;
            case 4://装潢
                str ="装潢";
                break;
            default:
                break;
        }

        return str;
    }
    /**
     * Codes 1 through 13 and 25 have labels; any other value, including 0 and 14 to 24, returns
     * the fallback "unknown", which is English, unlike switchTypeStr's fallback.
     */
    private String switchStatusStr(int type){
        String str ="unknown";
        switch(type){
            case 1:
                str ="订单发布";
                break;
            case 2:
                str ="用户确认应拍商家";
                break;
            case 3:
                str ="已支付";
                break;
            case 4:
                str ="施工中";
                break;
            case 5:
                str ="施工完成";
                break;
            case 6:
                str ="退款申请";
                break;
            case 7:
                str ="退款中";
                break;
            case 8:
                str ="返工";
                break;
            case 9:
                str ="流拍";
                break;
            case 10:
                str ="已收车";
                break;
            case 11:
                str ="退款成功";
                break;
            case 12:
                str ="已关闭";
                break;
            case 13:
                str ="已评价";
                break;
            case 25:
                str ="商家报价";
                break;
            default:
                break;
        }

        return str;
    }
}
