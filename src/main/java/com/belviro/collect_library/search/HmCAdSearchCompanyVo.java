/*
 * Serializable holder for a company from the ad company search, with its id, name, address and
 * unified credit code read and written through plain accessors. The name-only constructor leaves
 * id, address and credit code null, so code that reads them must handle null.
 */
package com.belviro.collect_library.search;

import java.io.Serializable;

/**
 * A company found by the ad company search (or typed in when none matched: only its name).
 */
public class HmCAdSearchCompanyVo implements Serializable {
    private String id;
    private String name;
    private String address;
    private String unifiedCreditCode;

    public HmCAdSearchCompanyVo() {
    }

    public HmCAdSearchCompanyVo(String name) {
        this.name = name;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getUnifiedCreditCode() { return unifiedCreditCode; }
    public void setUnifiedCreditCode(String unifiedCreditCode) { this.unifiedCreditCode = unifiedCreditCode; }
}
