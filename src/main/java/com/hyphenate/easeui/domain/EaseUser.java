package com.hyphenate.easeui.domain;

/**
 * A chat user as shown on chat rows. token is sent as the Authorization header when the avatar
 * is loaded; versionCode and sex carry extra profile data the screens fill in.
 */
public class EaseUser {

    private final String username;
    private String nickname;
    private String avatar;

    public String token;
    public String versionCode;
    public String sex;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
