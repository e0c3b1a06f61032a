package net.priritro.priritro.model;

import java.io.Serializable;

/**
 * The name and avatar URL a VIP community member shows instead of the plain ones.
 */
public class VipInfo implements Serializable {
    private String chinese_name;
    private String avatar;

    public String getChinese_name() {
        return chinese_name;
    }

    public void setChinese_name(String chinese_name) {
        this.chinese_name = chinese_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
