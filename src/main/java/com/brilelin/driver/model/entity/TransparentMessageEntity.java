/*
 * Serializable message with a title, an int type, message text, a show flag and a nested Data
 * payload. The payload holds a POID string, a list of string ids, a count, a time string and a
 * cancel-by-user type code.
 */
package com.brilelin.driver.model.entity;

import java.io.Serializable;
import java.util.List;

public class TransparentMessageEntity implements Serializable {

    private String Title;
    private int Type;
    private String Message;
    /**
     * The field shares its name with the inner type Data. Java reads the name as the field in
     * expressions and as the type in declarations.
     */
    private Data Data;
    private boolean showFlag;

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getType() {
        return Type;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getMessage() {
        return Message;
    }

    public void setData(Data Data) {
        this.Data = Data;
    }

    public Data getData() {
        return Data;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Inner and not static, so a Data can only be created through an enclosing
     * TransparentMessageEntity, as in outer.new Data(). Each Data holds a reference to that outer
     * object.
     */
    public class Data implements Serializable {

        private String POID;
        private List<String> PIDS;
        private int Num;
        private String Time;
        private int CancelByUserType;

        /**
         * Despite the name, this pair reads and writes PIDS. The list is stored by reference, so
         * later changes to the caller's list show through getString.
         */
        public void setString(List<String> String) {
            this.PIDS = String;
        }

        public List<String> getString() {
            return PIDS;
        }

        public void setPOID(String POID) {
            this.POID = POID;
        }

        public String getPOID() {
            return POID;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int num) {
            Num = num;
        }

        public int getCancelByUserType() {
            return CancelByUserType;
        }

        public void setCancelByUserType(int mCancelByUserType) {
            this.CancelByUserType = mCancelByUserType;
        }
    }
}
