/*
 * Plain holder for one dictionary item: a category code, an item code and value, a sequence
 * number, four extension strings and notes. Nothing here checks or links the fields, and toString
 * renders all nine in declaration order.
 */
package com.brilelin.driver.model.entity;

public class DictionaryEntity {

    private String CatgCode;
    private String ItemCode;
    private String ItemValue;
    /**
     * This is an int, so it reads 0 when never set; any ordering by SeqNo is done by callers, not
     * here.
     */
    private int SeqNo;
    /**
     * The four ExtAttr fields are untyped strings whose meaning this class doesn't define; each
     * has its own accessor pair.
     */
    private String ExtAttr1;
    private String ExtAttr2;
    private String ExtAttr3;
    private String ExtAttr4;
    private String Notes;

    public void setCatgCode(String CatgCode) {
        this.CatgCode = CatgCode;
    }

    public String getCatgCode() {
        return CatgCode;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemValue(String ItemValue) {
        this.ItemValue = ItemValue;
    }

    public String getItemValue() {
        return ItemValue;
    }

    public void setSeqNo(int SeqNo) {
        this.SeqNo = SeqNo;
    }

    public int getSeqNo() {
        return SeqNo;
    }

    public void setExtAttr1(String ExtAttr1) {
        this.ExtAttr1 = ExtAttr1;
    }

    public String getExtAttr1() {
        return ExtAttr1;
    }

    public void setExtAttr2(String ExtAttr2) {
        this.ExtAttr2 = ExtAttr2;
    }

    public String getExtAttr2() {
        return ExtAttr2;
    }

    public void setExtAttr3(String ExtAttr3) {
        this.ExtAttr3 = ExtAttr3;
    }

    public String getExtAttr3() {
        return ExtAttr3;
    }

    public void setExtAttr4(String ExtAttr4) {
        this.ExtAttr4 = ExtAttr4;
    }

    public String getExtAttr4() {
        return ExtAttr4;
    }

    public void setNotes(String Notes) {
        this.Notes = Notes;
    }

    public String getNotes() {
        return Notes;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and SeqNo is not. A null field prints as
        // 'null', the same as the text null, for example ItemCode='null'.
        return "DictionaryEntity{" +
                "CatgCode='" + CatgCode + '\'' +
                ", ItemCode='" + ItemCode + '\'' +
                ", ItemValue='" + ItemValue + '\'' +
                ", SeqNo=" + SeqNo +
                ", ExtAttr1='" + ExtAttr1 + '\'' +
                ", ExtAttr2='" + ExtAttr2 + '\'' +
                ", ExtAttr3='" + ExtAttr3 + '\'' +
                ", ExtAttr4='" + ExtAttr4 + '\'' +
                ", Notes='" + Notes + '\'' +
                '}';
    }
}
