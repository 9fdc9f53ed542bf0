/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.belviro.android.hmt.entity;

public class RegioAdapterVo {
}
