/*
 * Serializable user record with id, name, nickname, head picture, phone number, a follow flag and
 * three separate boolean selection flags.
 */
package com.belviro.android.tradecircle.entity.circle;

public class UserVo implements java.io.Serializable {
    /**
     * ifFollow and mobilephone have getters but no setters, so through this class's methods they
     * can only be read, staying false and null on an instance built with the setters alone.
     */
    private boolean ifFollow;

    private String mobilephone;

    private int id;
    /**
     * checked, seelcted and chci are independent flags; setting one leaves the others unchanged,
     * so a user can be marked in one and not in another.
     */
    private boolean checked;
    private String name;
    private String headpic;
    private String nickname;
    private boolean seelcted;
    private boolean chci;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isSeelcted() {
        return seelcted;
    }

    public void setSeelcted(boolean seelcted) {
        this.seelcted = seelcted;
    }

    public boolean isChci() {
        return chci;
    }

    public void setChci(boolean chci) {
        this.chci = chci;
    }
    public String getMobilephone() {
        return mobilephone;
    }

    public boolean isIfFollow() {
        return ifFollow;
    }

}
