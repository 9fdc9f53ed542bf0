/*
 * Holds no values; a Serializable class with only a no-argument constructor.
 */
package com.belviro.collect_library.comm.entity.locate;

public class AddressResInfo implements java.io.Serializable {
    public AddressResInfo() {
    }
}
