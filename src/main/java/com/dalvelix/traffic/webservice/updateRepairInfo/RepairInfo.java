/*
 * Carries an 18-field repair request as a ksoap2 KvmSerializable, so it is written as one nested
 * element. Each field has a fixed index: getProperty reads by index, getPropertyInfo names and
 * types it, and setProperty writes it. getPropertyCount returns 18, so indexes 0 to 17 are walked.
 * The index order differs from declaration order, because limit and isShuttle sit at 7 and 8. The
 * plain getters and setters reach the same fields without going through an index.
 */
package com.dalvelix.traffic.webservice.updateRepairInfo;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class RepairInfo implements KvmSerializable {

    /**
     * String fields start as empty strings, so any left unset are written as empty rather than
     * null; int fields start at 0.
     */
    private String sessionId = "";

    /**
     * These four ints are indexes 1 to 4, in declaration order; they are sent as plain integers
     * with no range check.
     */
    private int carBrand;  //车辆品牌
    private int carType;  //车型
    private int carCate;  //车辆种类
    private int byInsurance;  //是否保险车辆
    /**
     * Kept as a string and typed STRING_CLASS at index 5, so it is sent as the caller wrote it,
     * not as a number.
     */
    private String repairCost = "";  //最高维修费用(预算)
    private String maintPeriod = "";  //维保价格周期
    private String takeVehicleLocation = "";  //取车范围
    private String deliveryPlace = "";  //交车范围
    private String repairPlaces = "";  //维修地点
    private String repairParts = "";  //维修配件
    private String repairInstructions = "";  //维修项目
    /**
     * A single string at index 14; several photos would have to be packed into this one string by
     * the caller.
     */
    private String photos = "";  //车辆照片
    private String username = "";  //车主姓名
    private String phoneNo = "";  //车主电话
    private String carNo = "";  //车牌号

    /**
     * Declared after carNo but written at index 7, between maintPeriod at 6 and isShuttle at 8.
     */
    private int limit;
    private int isShuttle;  //是否接送


    /**
     * Returns each field by its wire index. Int fields come back boxed as Integer, matching the
     * INTEGER_CLASS type that getPropertyInfo reports for the same index. For example, index 7
     * returns limit and index 9 returns takeVehicleLocation.
     */
    @Override
    public Object getProperty(int arg0) {
        switch (arg0) {
            case 0:
                return sessionId;
            case 1:
                return carBrand;
            case 2:
                return carType;
            case 3:
                return carCate;
            case 4:
                return byInsurance;
            case 5:
                return repairCost;
            case 6:
                return maintPeriod;
            case 7:
                return limit;
            case 8:
                return isShuttle;
            case 9:
                return takeVehicleLocation;
            case 10:
                return deliveryPlace;
            case 11:
                return repairPlaces;
            case 12:
                return repairParts;
            case 13:
                return repairInstructions;
            case 14:
                return photos;
            case 15:
                return username;
            case 16:
                return phoneNo;
            case 17:
                return carNo;
            // Any index outside 0 to 17 falls through to the null return.
            default:
                break;
        }
        return null;
    }

    /**
     * Must equal the number of cases shared by the three switch methods. Adding a field means
     * raising this value and adding the same index to all three switches.
     */
    @Override
    public int getPropertyCount() {
        return 18;
    }

    /**
     * Fills info with the element name and type for each index; the name set here is the element
     * name ksoap2 writes. An index outside 0 to 17 leaves info untouched.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "sessionId";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "carBrand";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "carType";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "carCate";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "byInsurance";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "repairCost";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "maintPeriod";
                break;
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "limit";
                break;
            case 8:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "isShuttle";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "takeVehicleLocation";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "deliveryPlace";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "repairPlaces";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "repairParts";
                break;
            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "repairInstructions";
                break;
            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "photos";
                break;
            case 15:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "username";
                break;
            case 16:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "phoneNo";
                break;
            case 17:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "carNo";
                break;
        }
    }

    /**
     * Writes a value received by index. Every value is first turned into text with toString, so a
     * null value throws NullPointerException.
     */
    @Override
    public void setProperty(int index, Object arg1) {
        switch (index) {
            case 0:
                this.sessionId = arg1.toString();
                break;
            case 1:
                // Indexes 1 to 4, 7 and 8 parse the text with Integer.parseInt. For example "12"
                // gives 12, while "", "12.5" or a number beyond the int range throws
                // NumberFormatException and leaves the field unchanged.
                this.carBrand = Integer.parseInt(arg1.toString());;
                break;
            case 2:
                this.carType = Integer.parseInt(arg1.toString());;
                break;
            case 3:
                this.carCate = Integer.parseInt(arg1.toString());;break;
            case 4:
                this.byInsurance = Integer.parseInt(arg1.toString());

                break;
            case 5:
                // String fields take the text as is, so an Integer value 5 would be stored as "5".
                this.repairCost = arg1.toString();
                break;
            case 6:
                this.maintPeriod = arg1.toString();
                break;
            case 7:
                this.limit = Integer.parseInt(arg1.toString());;break;
            case 8:
                this.isShuttle = Integer.parseInt(arg1.toString());;break;
            case 9:
                this.takeVehicleLocation = arg1.toString();
                break;
            case 10:
                this.deliveryPlace = arg1.toString();
                break;
            case 11:
                this.repairPlaces = arg1.toString();
                break;
            case 12:
                this.repairParts = arg1.toString();
                break;
            case 13:
                this.repairInstructions = arg1.toString();
                break;
            case 14:
                this.photos = arg1.toString();
                break;
            case 15:
                this.username = arg1.toString();
                break;
            case 16:
                this.phoneNo = arg1.toString();
                break;
            case 17:
                // Index 17 is the last one and must stay below the count returned by
                // getPropertyCount.
                this.carNo = arg1.toString();
                break;

        }
    }



    /**
     * Plain accessors for direct use by callers. They bypass the index switches, so renaming one
     * does not change the element name on the wire; only getPropertyInfo sets that name.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(int carBrand) {
        this.carBrand = carBrand;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getCarCate() {
        return carCate;
    }

    public void setCarCate(int carCate) {
        this.carCate = carCate;
    }

    public int getByInsurance() {
        return byInsurance;
    }

    public void setByInsurance(int byInsurance) {
        this.byInsurance = byInsurance;
    }

    public String getRepairCost() {
        return repairCost;
    }

    public void setRepairCost(String repairCost) {
        this.repairCost = repairCost;
    }

    public String getMaintPeriod() {
        return maintPeriod;
    }

    public void setMaintPeriod(String maintPeriod) {
        this.maintPeriod = maintPeriod;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getIsShuttle() {
        return isShuttle;
    }

    public void setIsShuttle(int isShuttle) {
        this.isShuttle = isShuttle;
    }

    public String getTakeVehicleLocation() {
        return takeVehicleLocation;
    }

    public void setTakeVehicleLocation(String takeVehicleLocation) {
        this.takeVehicleLocation = takeVehicleLocation;
    }

    public String getDeliveryPlace() {
        return deliveryPlace;
    }

    public void setDeliveryPlace(String deliveryPlace) {
        this.deliveryPlace = deliveryPlace;
    }

    public String getRepairPlaces() {
        return repairPlaces;
    }

    public void setRepairPlaces(String repairPlaces) {
        this.repairPlaces = repairPlaces;
    }

    public String getRepairParts() {
        return repairParts;
    }

    public void setRepairParts(String repairParts) {
        this.repairParts = repairParts;
    }

    public String getRepairInstructions() {
        return repairInstructions;
    }

    public void setRepairInstructions(String repairInstructions) {
        this.repairInstructions = repairInstructions;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }
}
