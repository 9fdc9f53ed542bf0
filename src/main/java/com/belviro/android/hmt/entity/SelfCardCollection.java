package com.belviro.android.hmt.entity;

import java.io.Serializable;

public class SelfCardCollection implements Serializable {
}
