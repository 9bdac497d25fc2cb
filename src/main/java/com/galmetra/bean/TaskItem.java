/*
 * Plain data holder for one task entry, whose fields are public and also reachable through getter
 * and setter pairs that read or write them directly with no checks.
 */
package com.galmetra.bean;

import androidx.annotation.Keep;

// task item
@Keep
public class TaskItem {

    public int id;
    public int complete_num;
    public int price;
    public int reward_number;
    public int total_number;
    public String title;
    public String nickname;
    public String description;
    public String avatar;
    public int type;
    public int max_num;

    public int recv_number;

    /**
     * Nothing ties total_number, complete_num and max_num together, so a setter never checks one
     * against another.
     */
    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public int getComplete_num() {
        return complete_num;
    }

    public void setComplete_num(int complete_num) {
        this.complete_num = complete_num;
    }

    /**
     * uid is declared below its accessors; field order does not affect how they work.
     */
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int uid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public int getRecv_number() {
        return recv_number;
    }

    public void setRecv_number(int recv_number) {
        this.recv_number = recv_number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getReward_number() {
        return reward_number;
    }

    public void setReward_number(int reward_number) {
        this.reward_number = reward_number;
    }

    /**
     * url, desc and user have no getter or setter, so they are set and read directly as public
     * fields.
     */
    public String url;
    public String desc;
    public String user;
}
