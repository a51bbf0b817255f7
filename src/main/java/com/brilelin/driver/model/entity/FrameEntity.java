/*
 * Plain data holder for two flags, Confirm and Cancel, and a Text string, each read and written
 * through a matching getter and setter; the capitalized field names are kept as they are.
 */
package com.brilelin.driver.model.entity;

public class FrameEntity {


    /**
     * Confirm : true
     * Cancel : false
     * Text : 确定执行此操作？
     */
    private boolean Confirm;
    private boolean Cancel;
    private String Text;


    public boolean isConfirm() {
        return Confirm;
    }

    public void setConfirm(boolean Confirm) {
        this.Confirm = Confirm;
    }

    public boolean isCancel() {
        return Cancel;
    }

    public void setCancel(boolean Cancel) {
        this.Cancel = Cancel;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }
}
