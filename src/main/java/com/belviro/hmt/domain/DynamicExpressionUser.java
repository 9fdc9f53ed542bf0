/*
 * Ties a user name to a dynamic expression. It holds both the expression's id and the
 * DynamicExpression object.
 */
package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * DynamicExpressionUser: fields as the server sends them and the screens read them.
 */
public class DynamicExpressionUser implements Serializable {

    private DynamicExpression dynamicExpression;
    /**
     * Set independently of dynamicExpression, and nothing here keeps the two in step.
     */
    private String dynamicExpressionId;
    private String userName;

    public DynamicExpression getDynamicExpression() {
        return dynamicExpression;
    }

    public void setDynamicExpression(DynamicExpression dynamicExpression) {
        this.dynamicExpression = dynamicExpression;
    }

    public String getDynamicExpressionId() {
        return dynamicExpressionId;
    }

    public void setDynamicExpressionId(String dynamicExpressionId) {
        this.dynamicExpressionId = dynamicExpressionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
