/*
 * Holds a user's profile as public fields, with no mapping annotations. The only behavior is a
 * toString for display or logging.
 */
package com.renvovan.travel.provider.pojo;

public class User {


    public String id;
//    0正常 1禁用
    public int state;
//    签名
    public String signature;
//    职位
    public String position;
//    昵称
    public String nickName;
//    手机号
    public String mobile;
//    所在行业
    public String industry;
//    所在地
    public String areaId;
//    性别 1男 2 女
    public int sex;
//    生日(时间戳)
    public long birthday;
//    最新动态
    public String dynamics;
//    婚姻状态
    public String maritalStatus;
//    密码
    public String password;

    /**
     * Nothing in this class keeps birthdayStr in step with the long birthday, so callers must
     * update both.
     */
    public String birthdayStr;

    /**
     * Lists every field except password and birthdayStr, so the text built here never includes the
     * password. Null strings print as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "User{" +
                "id='" + id + '\'' +
                ", state=" + state +
                ", signature='" + signature + '\'' +
                ", position='" + position + '\'' +
                ", nickName='" + nickName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", industry='" + industry + '\'' +
                ", areaId='" + areaId + '\'' +
                ", sex=" + sex +
                ", birthday=" + birthday +
                ", dynamics='" + dynamics + '\'' +
                ", maritalStatus='" + maritalStatus + '\'' +
                '}';
    }
}
