package com.project.gugu.music.service.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/** The signed-in user, as the login call returns it and as stored under "key_user_info". */
public class UserInfoModel {

    private String id;

    /** Parses the stored JSON; null when it is not a user. */
    public static UserInfoModel fromJson(String json) {
        try {
            return new Gson().fromJson(json, UserInfoModel.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }
}
