/*
 * Holds an int CurrentNumber and a list of IndexEnterPortList. It has only getters, so neither can
 * be set through this class.
 */
package com.brilelin.driver.model.entity.response;

import java.util.List;

public class ClassifyResponse {
    private int CurrentNumber;
    private List<IndexEnterPortList> EnterPortList;

    public int getCurrentNumber() {
        return CurrentNumber;
    }

    public List<IndexEnterPortList> getEnterPortList() {
        return EnterPortList;
    }

}
