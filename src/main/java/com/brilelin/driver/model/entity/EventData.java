/*
 * Serializable envelope for an instant message: an event type string plus an EventDataBean body.
 * The body carries a string-to-string data map, a data type and a list of Button entries, each
 * with its own text, type and data map. Callers read the envelope, then the body, then its
 * buttons. Each level needs a null check, since no field has a default value.
 */
package com.brilelin.driver.model.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 描述：即时通信封装数据
 */

public class EventData<T> implements Serializable {

    private EventDataBean EventData;
    private String EventType;

    public EventDataBean getEventData() {
        return EventData;
    }

    public void setEventData(EventDataBean EventData) {
        this.EventData = EventData;
    }

    public String getEventType() {
        return EventType;
    }

    public void setEventType(String EventType) {
        this.EventType = EventType;
    }


    /**
     * Non-static inner class, as is Button, so each instance holds a hidden reference to an
     * enclosing EventData and is created as outer.new EventDataBean(). Serializing one also
     * serializes that outer object.
     */
    public class EventDataBean implements Serializable {
        /**
         * Data : {"ServerDate":"2017-04-22T15:27:45.7959290+08:00"}
         * DataType : System
         * Buttons : []
         */

        private Map<String, String> Data;
        /**
         * Values are typed String, so any nested structure must be held as text.
         */
        private String DataType;
        private List<Button> Buttons;

        public Map<String, String> getData() {
            return Data;
        }

        public void setData(Map<String, String> data) {
            Data = data;
        }

        public String getDataType() {
            return DataType;
        }

        public void setDataType(String DataType) {
            this.DataType = DataType;
        }

        public List<Button> getButtons() {
            return Buttons;
        }

        public void setButtons(List<Button> Buttons) {
            this.Buttons = Buttons;
        }
    }

    public class Button implements Serializable {
        /**
         * ButtonText :
         * ButtonType :
         * Data : {}
         */

        private String ButtonText;
        private String ButtonType;
        private Map<String, String> Data;

        public String getButtonText() {
            return ButtonText;
        }

        public void setButtonText(String ButtonText) {
            this.ButtonText = ButtonText;
        }

        public String getButtonType() {
            return ButtonType;
        }

        public void setButtonType(String ButtonType) {
            this.ButtonType = ButtonType;
        }

        public Map<String, String> getData() {
            return Data;
        }

        public void setData(Map<String, String> Data) {
            this.Data = Data;
        }
    }
}
