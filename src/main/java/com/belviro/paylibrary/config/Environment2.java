/*
 * Holds the SSO and finance host addresses; financeHost takes its debug or release value once,
 * when the class initializes.
 */
package com.belviro.paylibrary.config;

/**
 * 描述: 环境配置类
 */
public class Environment2 {

    public static boolean debug = false;
    public static final String ssoHost;
    public static final String financeHost;

    static {
        ssoHost = "https://sso.pay-service.example";
        financeHost = debug? "http://192.168.0.91:8021": "https://finance.pay-service.example";
    }
}
