/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package com.belviro.android.news.entity;

public class HungYunEvent {

}
