package com.mirilia.tutu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.mirilia.tutu.bean.LoginBean;
import com.mirilia.tutu.net.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored preferences. The login token is one value under one key, read back as the login token
 * (startup) and the session token (Bearer); the profile values are read from the stored login
 * data.
 */
public class SpUtil {

    public SharedPreferences sp;

    public SpUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return sp.getString("userId", "");
    }

    public void setUserId(String userId) {
        sp.edit().putString("userId", userId).apply();
    }

    public void setLoginResult(String token) {
        sp.edit().putString("token", token).apply();
    }

    public String getLoginToken() {
        return sp.getString("token", "");
    }

    public String getSessionToken() {
        return getLoginToken();
    }

    /**
     * Keeps the login snapshot; a token inside it is stored as the login token too.
     */
    public void setLoginData(LoginBean.DataBean data) {
        SharedPreferences.Editor editor = sp.edit().putString("loginData", GsonHelper.toJson(data));
        if (data != null && !StringUtils.isEmpty(data.getToken())) editor.putString("token", data.getToken());
        editor.apply();
    }

    public LoginBean.DataBean getLoginData() {
        LoginBean.DataBean data = GsonHelper.fromJson(sp.getString("loginData", "null"), LoginBean.DataBean.class);
        return data == null ? new LoginBean.DataBean() : data;
    }

    public String getUid() {
        return orEmpty(getLoginData().getUid());
    }

    public String getNickname() {
        return orEmpty(getLoginData().getNickname());
    }

    public String getAvatarUrl() {
        return orEmpty(getLoginData().getAvatar());
    }

    /**
     * "0" until a login has stored a balance, since callers parse it as a number.
     */
    public String getBalance() {
        String balance = getLoginData().getBalance();
        return StringUtils.isEmpty(balance) ? "0" : balance;
    }

    public String getCircleId() {
        return String.valueOf(getLoginData().getCId());
    }

    public String getIdentity() {
        return orEmpty(getLoginData().getIdentity());
    }

    public List<String> getKsList() {
        List<String> list = GsonHelper.gson.fromJson(sp.getString("ksList", "[]"), new TypeToken<List<String>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void saveKsList(List<String> list) {
        sp.edit().putString("ksList", GsonHelper.toJson(list)).apply();
    }

    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
