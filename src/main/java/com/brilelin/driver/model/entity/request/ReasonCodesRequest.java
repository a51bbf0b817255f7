/*
 * Public-field request carrying a list of reason code strings, null until assigned.
 */
package com.brilelin.driver.model.entity.request;

import java.util.List;

public class ReasonCodesRequest {
    public List<String> ReasonCodes;
}
