/*
 * Holds one entry of a community or similar lookup list, filled by Gson from responses that use
 * different field names. name may arrive as name, useStateDesc or typeName, and code as code or
 * typeValue. String fields default to empty strings and the ids to -1, so an unset value reads as
 * a default instead of null. getList wraps plain strings as items that have only a name. equals
 * and hashCode cover the contact and identity fields but leave out code and useState.
 */
package com.belviro.collect_library.comm.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HmCCommunityListItemVo implements Serializable {
    private String addUser = "";
    private String department = "";
    private String date = "";
    private String contact = "";
    private String phone = "";
    /**
     * This and id default to -1, which marks an id that was never set.
     */
    private int tsEnterpriseId = -1;
    private int id = -1;
    /**
     * When one JSON object has more than one of these keys, Gson keeps the value it reads last.
     */
    @SerializedName(value = "name", alternate = {"useStateDesc", "typeName"})
    private String name = "";
    /**
     * The alternate keys code and typeValue both map into this field.
     */
    @SerializedName(value = "", alternate = {"code", "typeValue"})
    private String code = "";
    // 住户上报状态规则类别 0:可正常上报,1:不能上报
    private Integer useState = -1;

    public Integer getUseState() {
        return useState;
    }

    public void setUseState(Integer useState) {
        this.useState = useState;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getTsEnterpriseId() {
        return tsEnterpriseId;
    }

    public void setTsEnterpriseId(int tsEnterpriseId) {
        this.tsEnterpriseId = tsEnterpriseId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public HmCCommunityListItemVo() {
    }

    public HmCCommunityListItemVo(String name) {
        this.name = name;
    }
    /**
     * Used for entries that need a report rule; the other fields keep their defaults.
     */
    public HmCCommunityListItemVo(String name, Integer useState) {
        this.name = name;
        this.useState = useState;
    }

    public HmCCommunityListItemVo(String addUser, String name, String department, String date, String contact, String phone, int tsEnterpriseId, int id) {
        this.addUser = addUser;
        this.name = name;
        this.department = department;
        this.date = date;
        this.contact = contact;
        this.phone = phone;
        this.tsEnterpriseId = tsEnterpriseId;
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static List<HmCCommunityListItemVo> getList(String[] strings) {
        List<HmCCommunityListItemVo> hmCCommunityListItemVos = new ArrayList<>();
        // Makes one item per array entry, in order, and keeps duplicates. Each item has only its
        // name set.
        for (String s : strings) {
            hmCCommunityListItemVos.add(new HmCCommunityListItemVo(s));
        }
        return hmCCommunityListItemVos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HmCCommunityListItemVo that = (HmCCommunityListItemVo) o;

        // code and useState are not compared, so two items that differ only in those fields are
        // equal.
        if (tsEnterpriseId != that.tsEnterpriseId) return false;
        if (id != that.id) return false;
        if (addUser != null ? !addUser.equals(that.addUser) : that.addUser != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (department != null ? !department.equals(that.department) : that.department != null)
            return false;
        if (date != null ? !date.equals(that.date) : that.date != null) return false;
        if (contact != null ? !contact.equals(that.contact) : that.contact != null) return false;
        return phone != null ? phone.equals(that.phone) : that.phone == null;
    }

    @Override
    public int hashCode() {
        // Combines the same eight fields that equals compares, in the same order, with the usual
        // multiply-by-31 step.
        int result = addUser != null ? addUser.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (department != null ? department.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (contact != null ? contact.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + tsEnterpriseId;
        result = 31 * result + id;
        return result;
    }

}
