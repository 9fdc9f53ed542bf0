package com.belviro.android.common.entity;

import java.io.Serializable;

/**
 * RegeistHeadPicEntity: fields as the server sends them and the screens read them.
 */
public class RegeistHeadPicEntity implements Serializable {


}
