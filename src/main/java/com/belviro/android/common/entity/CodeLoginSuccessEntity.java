package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * CodeLoginSuccessEntity: fields as the server sends them and the screens read them.
 */
public class CodeLoginSuccessEntity implements Serializable {


}
