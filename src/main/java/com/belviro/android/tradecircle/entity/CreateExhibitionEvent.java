/*
 * Nests an empty event class that carries no data, only its type.
 */
package com.belviro.android.tradecircle.entity;

//创建展会事件,用户创建展会成功时使用
public  interface CreateExhibitionEvent {
    class CreateSuccessEvent{


    }
}
