/*
 * Plain, non-Serializable holder for a message about one order record: deal time, notes,
 * operation, record and service type codes, order number, POID, price and booking city ID. It only
 * stores and returns the values set on it.
 */
package com.brilelin.driver.model.entity;

public class DataMsgEntity {


    /**
     * DealTime : 1491486816000
     * Notes : []
     * OperationType : 2
     * OrderNo : PO201704061826326666
     * POID : 8b59255f-2f5e-45f6-958e-09283923eaa7
     * Price : 3333
     * RecordType : 2
     * ServiceType : 2
     */

    private long DealTime;
    private String Notes;
    private int OperationType;
    private String OrderNo;
    private String POID;
    private double Price;
    private int RecordType;
    private int ServiceType;
    /**
     * Not in the doc comment's sample, so it stays null when the source omits it.
     */
    private String BookCityId;
    /**
     * Returned as a raw long; a 13-digit value like the sample needs a long, since it exceeds the
     * int maximum of about 2.1 billion.
     */
    public long getDealTime() {
        return DealTime;
    }

    public void setDealTime(long DealTime) {
        this.DealTime = DealTime;
    }


    public String getNotes() {
        return Notes;
    }

    public void setNotes(String Notes) {
        this.Notes = Notes;
    }

    public int getOperationType() {
        return OperationType;
    }

    public void setOperationType(int OperationType) {
        this.OperationType = OperationType;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getPOID() {
        return POID;
    }

    public void setPOID(String POID) {
        this.POID = POID;
    }

    /**
     * Price is a double and reads 0.0 when never set.
     */
    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public int getRecordType() {
        return RecordType;
    }

    public void setRecordType(int RecordType) {
        this.RecordType = RecordType;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int ServiceType) {
        this.ServiceType = ServiceType;
    }

    public String getBookCityId() {
        return BookCityId;
    }

    public void setBookCityId(String bookCityId) {
        BookCityId = bookCityId;
    }
}
