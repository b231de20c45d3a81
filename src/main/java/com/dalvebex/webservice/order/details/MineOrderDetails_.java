/*
 * Holds one order's details for display and turns raw server values into ready-to-show forms.
 * Setting type or status also caches a label through the switch methods, so the label getters
 * reflect the last setter call and return null before it. setEvaluated parses a JSON array of
 * reviews into a RepliedInfo. setProcessContext parses a JSON array of progress steps into
 * RepairImageInfo entries whose image addresses are prefixed with url, so url must be set before
 * processContext.
 */
package com.dalvebex.webservice.order.details;

import android.util.Log;

import com.dalvelix.traffic.orderinfo.RepliedInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineOrderDetails_ {

    String id;// 订单编号
    int type;// 订单类型
    String typeStr;
    String Paid;// 支付金额
    String Mids;// 项目名称
    String publishTime;// 发单日期
    String evaluated;// 评论
    int status;// 订单状态
    private int mid;
    String statusStr;// 订单状态描述
    String url;
    private String takeTime;//取车时间
    private String mName;//维修网点名称
    private String headPic;//维修网点头像地址
    private RepliedInfo repliedInfo;
    private String code;//钱包提现验证码
    private String remark;//钱包备注

    /**
     * Created empty and only cleared and refilled by setProcessContext, so getRepairList never
     * returns null.
     */
    private List<RepairImageInfo> repairList = new ArrayList<RepairImageInfo>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // The label is cached here instead of in getTypeStr, so changing the type field directly
        // would leave the label stale.
        typeStr = switchTypeStr(type);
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

    public RepliedInfo getRepliedInfo() {
        return repliedInfo;
    }

    public void setRepliedInfo(RepliedInfo repliedInfo) {
        this.repliedInfo = repliedInfo;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setStatus(int status) {
        this.status = status;
        // Same caching as setType: the status label is fixed at the moment the status is set.
        statusStr = switchStatusStr(status);
    }

    public String getPaid() {
        // A paid value of exactly "0.0" is replaced by the label 面议; any other text, such as "0"
        // or "0.00", is returned unchanged.
        return Paid.equals("0.0") ? "面议" : Paid;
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
    
    public String getStatusStr(){
    	return statusStr;
    }

    public String getEvaluated() {
        return evaluated;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setEvaluated(String evaluated) {
        // The exact text "[]" means there is no review and leaves repliedInfo unchanged; otherwise
        // only the first array element is read.
        if (evaluated.equals("[]")) {
        } else {
            try {
                JSONArray jarray = new JSONArray(evaluated);
                // repliedInfo is replaced before the fields are read, so a missing key leaves a
                // new object filled only up to that key, and the exception is printed.
                repliedInfo = new RepliedInfo();
                JSONObject json = jarray.getJSONObject(0);

                repliedInfo.setId(json.getInt("id"));
                repliedInfo.setU_name(json.getString("uName"));
                repliedInfo.setComment(json.getString("comment"));
                repliedInfo.setCreatedTime(
                        json.getString("createdTime"));
                repliedInfo.setRepliedComment(json.getString("repliedComment"));
                repliedInfo.setRepliedTime(
                        json.getString("repliedTime"));
                repliedInfo.setIsReplied(json.getInt("isReplied"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
 
    /**
     * Maps type codes 1 to 4 to their labels; every other code, including 0 and negatives, gets
     * 未知.
     */
    private String switchTypeStr(int type) {
        String str = "未知";
        switch (type) {
            case 1:
                str = "洗车";
                break;
            case 2:
                str = "保养";
                break;
            case 3:
                str = "维修";
                break;
            case 4:
                str = "装潢";
                break;
            default:
                str = "未知";
                break;
        }

        return str;
    }

    /**
     * Maps status codes 1 to 13 and 25 to labels; any other code keeps "unknown".
     */
    private String switchStatusStr(int type) {
        String str = "unknown";
        switch (type) {
            case 1:
                str = "订单发布";
                break;
            case 2:
            	str = "用户确认应拍商家";
                break;
            case 3:
                str = "已支付";
                break;
            case 4:
                str = "施工中";
                break;
            case 5:
                str = "施工完成";
                break;
            case 6:
                str = "退款申请";
                break;
            case 7:
                str = "退款中";
                break;
            case 8:
                str = "返工";
                break;
            case 9:
                str = "流拍";
                break;
            case 10:
                str = "已收车";
                break;
            case 11:
                str = "退款成功";
                break;
            case 12:
                str = "已关闭";
                break;
            case 13:
                str = "已评价";
                break;
            case 25:
                // Case 25 falls through into default, which only breaks, so its label is kept.
                str = "商家报价";
            default:
                break;
        }
        return str;
    }

    public List<RepairImageInfo> getRepairList() {
        return repairList;
    }

    public void setProcessContext(String processContext) {
        // Clearing first makes each call replace the list instead of appending to it.
        repairList.clear();
        try {
            JSONArray jsonArray = new JSONArray(processContext);
            // Each element must carry desc, pic and time. If one is missing, the loop stops there
            // and the entries already added stay in the list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                RepairImageInfo info = new RepairImageInfo();
                info.setAdd(false);
                info.setImage_desc(json.getString("desc"));
                // The address is plain concatenation. For example, url "base/" and pic "a.jpg"
                // give "base/a.jpg", and a null url gives the prefix "null".
                info.setImage_url(url + json.getString("pic"));
                info.setTime(json.getString("time"));
                repairList.add(info);
				// Marks the entry as coming from the network, as opposed to a locally picked
				// image.
				info.setNet(true);
                Log.i("repairList", info.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
