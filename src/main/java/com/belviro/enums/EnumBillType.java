package com.belviro.enums;

/**
 * Kind of bill notice.
 */
public enum EnumBillType {
	INCOME_NOTICE,
	PAYMENT_NOTICE,
	REFUND_NOTICE
}
