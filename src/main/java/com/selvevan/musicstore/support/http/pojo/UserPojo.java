/*
 * The user's account fields: ids, login type and token, profile data and timestamps.
 * NoticePojo.toContentValues reads user_id from the instance that the app returns as its current
 * user, so this object must be set before notices are saved.
 */
package com.selvevan.musicstore.support.http.pojo;

import android.content.ContentValues;

import java.io.Serializable;

public class UserPojo implements Serializable {

    /**
     * Fixed at 1, so Java serialization does not reject stored copies when fields change. New
     * fields read back from old data get their default values.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     **/
    public int user_id;
    /**
     * 用户登陆信息
     **/
    public int account;
    /**
     * 手机登陆时，密码
     **/
    public String pwd;
    /**
     * 用户昵称
     **/
    public String nikename;
    /**
     * 用户类型 手机 qq 微信 三方
     **/
    public String type;
    /**
     * 登陆token
     **/
    public String authcode;

    public String smsCode;
    /**
     * 用户签名
     **/
    public String sign;
    /**
     * 最近一次登陆时间
     **/
    public String last_login_time;
    /**
     * 最近一次登陆ip
     **/
    public String last_login_ip;

    /**
     * 状态
     **/
    public String status;
    /**
     * 创建时间
     **/
    public String created_at;
    /**
     * 更新时间
     **/
    public String updated_at;
    /**
     * 删除时间
     **/
    public String deleted_at;

    /**
     * 头像
     **/
    public String profile;
    /**
     * 微信用户名
     **/
    public String name;

    /**
     * 用户选择的默认头像
     **/
    public String pic_desc;

    public ContentValues toContentValues() {

        return new ContentValues();
    }

}
