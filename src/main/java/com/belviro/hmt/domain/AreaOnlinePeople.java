package com.belviro.hmt.domain;

import java.io.Serializable;

/**
 * AreaOnlinePeople: fields as the server sends them and the screens read them.
 */
public class AreaOnlinePeople implements Serializable {


}
