/*
 * Empty public class in the app package, with no fields or methods.
 */
package com.example.com.belviro;

public class DataBindingInfo {
}
