/*
 * One selectable option, pairing a number and a label with selected and enabled flags.
 */
package com.belviro.android.bigbusinesscircle.vo;

/**
 * 创建商圈：选择条件对象
 */

public class CreateCircleChoiceVo {
    private int choiceNumber;
    private String choice;
    private boolean ifSelected;
    private boolean ifEnable = true;   //默认全部为true

    /**
     * Sets only number, label and selection; ifEnable keeps its initializer until setIfEnable
     * changes it.
     */
    public CreateCircleChoiceVo(int choiceNumber, String choice, boolean ifSelected){
        this.choiceNumber = choiceNumber;
        this.choice = choice;
        this.ifSelected = ifSelected;
    }

    public int getChoiceNumber() {
        return choiceNumber;
    }

    public void setChoiceNumber(int choiceNumber) {
        this.choiceNumber = choiceNumber;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public boolean isIfSelected() {
        return ifSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }

    public boolean isIfEnable() {
        return ifEnable;
    }

    public void setIfEnable(boolean ifEnable) {
        this.ifEnable = ifEnable;
    }
}
