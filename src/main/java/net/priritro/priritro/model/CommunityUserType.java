/*
 * Community membership kind, read from the JSON strings normal and vip.
 */
package net.priritro.priritro.model;

import com.google.gson.annotations.SerializedName;

public enum  CommunityUserType {
    @SerializedName("normal")NORMAL,
    @SerializedName("vip")VIP
}
