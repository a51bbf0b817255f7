/*
 * Carries one flight record: its identity and carrier, departure and arrival codes, cities,
 * airports, terminals and coordinates, three departure/arrival pairs of long times (Plan, Ready
 * and plain), status strings, and the share, stop and virtual flags. Every member is a private
 * field whose getter and setter store and return the value unchanged, with no checks and no
 * derived values. Two accessor pairs have names that differ from their fields: the FlightHTerminal
 * pair works on FlightDepTerminal and the FlightTerminal pair works on FlightArrTerminal. The
 * class implements Serializable, so a whole record can be serialized.
 */
package com.brilelin.driver.model.entity.response;

import java.io.Serializable;

public class FlightDataNew implements Serializable {

    /**
     * A record id separate from FlightNo; the class enforces no uniqueness or format.
     */
    private String Id;
    /**
     * FlightNo, ShareFlightNo and FillFlightNo are three independent strings; setting one never
     * updates another.
     */
    private String FlightNo;
    private String FlightCompany;
    private String FlightDepcode;
    private String FlightArrcode;
    /**
     * The six time fields are plain longs with no time zone attached; OrgTimezone and DstTimezone
     * are kept as separate strings, and an unset time reads as 0.
     */
    private long FlightDeptimePlanDate;
    private long FlightArrtimePlanDate;
    private long FlightDeptimeReadyDate;
    private long FlightArrtimeReadyDate;
    private long FlightDeptimeDate;
    private long FlightArrtimeDate;
    /*航班状态（Canceled表示取消，Scheduled表示计划）*/
    private String FlightState;
    /**
     * Kept apart from the FlightDepcode and FlightArrcode codes and from the airport names; no
     * method derives one from another.
     */
    private String FlightDep;
    private String FlightArr;
    private String FlightDepAirport;
    private String FlightArrAirport;
    /*起飞城市*/
    private String AlternateDepCity;
    /**
     * An alternate departure airport stored beside AlternateDepCity, with no link to
     * FlightDepAirport.
     */
    private String AlternateDepAirport;
    /**    "VirtualFlag":0,//是否虚拟航班
     //-1为不知道
     //0为非虚拟
     //1为虚拟
     //2为混合
     */
    private int VirtualFlag;
    /**
     * A secondary state string with no listed values; it changes independently of FlightState.
     */
    private String AssistFlightState;
    private String LegFlag;
    /*共享航班号*/
    private String ShareFlightNo;
    /**
     * A String, while the other flight times are longs, so it must be parsed before it can be
     * compared with them.
     */
    private String FlightCancelTime;
    /*航班补充信息*/
    private String FillFlightNo;
    /*起飞航站楼*/
    private String FlightDepTerminal;
    /*降落航站楼*/
    private String FlightArrTerminal;
    private String AlternateInfo;
    /*降落的时区*/
    private String DstTimezone;
    /*发生时区*/
    private String OrgTimezone;
    /**
     * Stored as given; the class gives it no meaning and checks no values.
     */
    private String Fcategory;
    /*是否停场航班0为经停，1非经停*/
    private int StopFlag;
    /*是否大共享航班0为非共享1为共享*/
    private int ShareFlag;
    /*发生地纬度*/
    private String DepLatitude;
    /*发生地经度*/
    private String DepLongitude;
    /*发生机场全名*/
    private String DepAirPortFullName;
    /**
     * Arrival coordinates are Strings, like the departure pair, not doubles as in the booking
     * records, so callers must parse them and handle null or empty text.
     */
    private String ArrLatitude;
    private String ArrLongitude;
    /*降落机场全名*/
    private String ArrAirPortFullName;

    /**
     * This lower-case status is independent of FlightState and AssistFlightState; setting one
     * leaves the others unchanged.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFlightNo() {
        return FlightNo;
    }

    public void setFlightNo(String flightNo) {
        FlightNo = flightNo;
    }

    public String getFlightCompany() {
        return FlightCompany;
    }

    public void setFlightCompany(String flightCompany) {
        FlightCompany = flightCompany;
    }

    public String getFlightDepcode() {
        return FlightDepcode;
    }

    public void setFlightDepcode(String flightDepcode) {
        FlightDepcode = flightDepcode;
    }

    public String getFlightArrcode() {
        return FlightArrcode;
    }

    public void setFlightArrcode(String flightArrcode) {
        FlightArrcode = flightArrcode;
    }

    /**
     * Returns the stored long as it is; the class applies no conversion between plan, ready and
     * plain times.
     */
    public long getFlightDeptimePlanDate() {
        return FlightDeptimePlanDate;
    }

    public void setFlightDeptimePlanDate(long flightDeptimePlanDate) {
        FlightDeptimePlanDate = flightDeptimePlanDate;
    }

    public long getFlightArrtimePlanDate() {
        return FlightArrtimePlanDate;
    }

    public void setFlightArrtimePlanDate(long flightArrtimePlanDate) {
        FlightArrtimePlanDate = flightArrtimePlanDate;
    }

    public long getFlightDeptimeReadyDate() {
        return FlightDeptimeReadyDate;
    }

    public void setFlightDeptimeReadyDate(long flightDeptimeReadyDate) {
        FlightDeptimeReadyDate = flightDeptimeReadyDate;
    }

    public long getFlightArrtimeReadyDate() {
        return FlightArrtimeReadyDate;
    }

    public void setFlightArrtimeReadyDate(long flightArrtimeReadyDate) {
        FlightArrtimeReadyDate = flightArrtimeReadyDate;
    }

    public long getFlightDeptimeDate() {
        return FlightDeptimeDate;
    }

    public void setFlightDeptimeDate(long flightDeptimeDate) {
        FlightDeptimeDate = flightDeptimeDate;
    }

    public long getFlightArrtimeDate() {
        return FlightArrtimeDate;
    }

    public void setFlightArrtimeDate(long flightArrtimeDate) {
        FlightArrtimeDate = flightArrtimeDate;
    }

    /**
     * Any string is accepted, so Canceled and Scheduled from the field note are not the only
     * values callers may see.
     */
    public String getFlightState() {
        return FlightState;
    }

    public void setFlightState(String flightState) {
        FlightState = flightState;
    }

    public String getFlightDep() {
        return FlightDep;
    }

    public void setFlightDep(String flightDep) {
        FlightDep = flightDep;
    }

    public String getFlightArr() {
        return FlightArr;
    }

    public void setFlightArr(String flightArr) {
        FlightArr = flightArr;
    }

    public String getFlightDepAirport() {
        return FlightDepAirport;
    }

    public void setFlightDepAirport(String flightDepAirport) {
        FlightDepAirport = flightDepAirport;
    }

    public String getFlightArrAirport() {
        return FlightArrAirport;
    }

    public void setFlightArrAirport(String flightArrAirport) {
        FlightArrAirport = flightArrAirport;
    }

    public String getAlternateDepCity() {
        return AlternateDepCity;
    }

    public void setAlternateDepCity(String alternateDepCity) {
        AlternateDepCity = alternateDepCity;
    }

    public String getAlternateDepAirport() {
        return AlternateDepAirport;
    }

    public void setAlternateDepAirport(String alternateDepAirport) {
        AlternateDepAirport = alternateDepAirport;
    }

    /**
     * Returns the raw code; values outside the -1 to 2 range in the field note are stored and
     * returned without complaint.
     */
    public int getVirtualFlag() {
        return VirtualFlag;
    }

    public void setVirtualFlag(int virtualFlag) {
        VirtualFlag = virtualFlag;
    }

    public String getAssistFlightState() {
        return AssistFlightState;
    }

    public void setAssistFlightState(String assistFlightState) {
        AssistFlightState = assistFlightState;
    }

    public String getLegFlag() {
        return LegFlag;
    }

    public void setLegFlag(String legFlag) {
        LegFlag = legFlag;
    }

    public String getShareFlightNo() {
        return ShareFlightNo;
    }

    public void setShareFlightNo(String shareFlightNo) {
        ShareFlightNo = shareFlightNo;
    }

    public String getFlightCancelTime() {
        return FlightCancelTime;
    }

    public void setFlightCancelTime(String flightCancelTime) {
        FlightCancelTime = flightCancelTime;
    }

    public String getFillFlightNo() {
        return FillFlightNo;
    }

    public void setFillFlightNo(String fillFlightNo) {
        FillFlightNo = fillFlightNo;
    }

    /**
     * Reads FlightDepTerminal, the departure terminal field, even though the method name does not
     * say so.
     */
    public String getFlightHTerminal() {
        return FlightDepTerminal;
    }

    /**
     * Writes FlightDepTerminal, so code that sets the departure terminal must call this method.
     */
    public void setFlightHTerminal(String flightHTerminal) {
        FlightDepTerminal = flightHTerminal;
    }

    /**
     * Reads FlightArrTerminal, the arrival terminal field.
     */
    public String getFlightTerminal() {
        return FlightArrTerminal;
    }

    /**
     * Writes FlightArrTerminal; calling it never touches the departure terminal.
     */
    public void setFlightTerminal(String flightTerminal) {
        FlightArrTerminal = flightTerminal;
    }

    public String getAlternateInfo() {
        return AlternateInfo;
    }

    public void setAlternateInfo(String alternateInfo) {
        AlternateInfo = alternateInfo;
    }

    /**
     * Timezone text is stored as given and never parsed or applied to the long time fields here.
     */
    public String getDstTimezone() {
        return DstTimezone;
    }

    public void setDstTimezone(String dstTimezone) {
        DstTimezone = dstTimezone;
    }

    public String getOrgTimezone() {
        return OrgTimezone;
    }

    public void setOrgTimezone(String orgTimezone) {
        OrgTimezone = orgTimezone;
    }

    public String getFcategory() {
        return Fcategory;
    }

    public void setFcategory(String fcategory) {
        Fcategory = fcategory;
    }

    /**
     * Per the field note, 0 means a stop and 1 means none, so a record that never had this set
     * reads as having a stop.
     */
    public int getStopFlag() {
        return StopFlag;
    }

    public void setStopFlag(int stopFlag) {
        StopFlag = stopFlag;
    }

    /**
     * An unset record has the default 0, which the field note reads as not shared.
     */
    public int getShareFlag() {
        return ShareFlag;
    }

    public void setShareFlag(int shareFlag) {
        ShareFlag = shareFlag;
    }

    /**
     * Returns text that may be null or non-numeric, so convert it with care before doing
     * arithmetic.
     */
    public String getDepLatitude() {
        return DepLatitude;
    }

    public void setDepLatitude(String depLatitude) {
        DepLatitude = depLatitude;
    }

    public String getDepLongitude() {
        return DepLongitude;
    }

    public void setDepLongitude(String depLongitude) {
        DepLongitude = depLongitude;
    }

    /**
     * The full airport name is a separate string from FlightDepAirport and the departure code.
     */
    public String getDepAirPortFullName() {
        return DepAirPortFullName;
    }

    public void setDepAirPortFullName(String depAirPortFullName) {
        DepAirPortFullName = depAirPortFullName;
    }

    public String getArrLatitude() {
        return ArrLatitude;
    }

    public void setArrLatitude(String arrLatitude) {
        ArrLatitude = arrLatitude;
    }

    public String getArrLongitude() {
        return ArrLongitude;
    }

    public void setArrLongitude(String arrLongitude) {
        ArrLongitude = arrLongitude;
    }

    public String getArrAirPortFullName() {
        return ArrAirPortFullName;
    }

    public void setArrAirPortFullName(String arrAirPortFullName) {
        ArrAirPortFullName = arrAirPortFullName;
    }


}
