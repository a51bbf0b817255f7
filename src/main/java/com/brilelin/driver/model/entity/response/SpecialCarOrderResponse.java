/*
 * Exposes a DataList and a time string as public fields, which callers read and write directly
 * without accessors.
 */
package com.brilelin.driver.model.entity.response;

import java.io.Serializable;

public class SpecialCarOrderResponse implements Serializable {
    public DataList List;
    public String CurrentTime;

}
