/*
 * Gathers a user's profile fields (id, avatar, name, age, gender, city, distance) through setters
 * that return the builder as T so calls can be chained. Results go to the abstract deliver as a
 * scene and a data string. Numeric fields stay 0 and string fields null until set.
 */
package com.sdk.chat2;

public abstract class RequestBuilder<T extends RequestBuilder> {

    public String userId;
    public String avatar;
    //备注
    public String name;
    public int age;
    //性别
    public int gender;
    //城市
    public String city;
    //距离
    public int distance;


    public RequestBuilder() {
    }


    public String getUserId() {
        return userId;
    }

    public T setUserId(String userId) {
        this.userId = userId;
        // Every setter here uses the same self-typed cast, which holds only when the concrete
        // class is declared with itself as T, e.g. class X extends RequestBuilder<X>.
        return (T) this;
    }

    public T setAvatar(String avatar) {
        this.avatar = avatar;
        return (T) this;
    }

    public T setName(String name) {
        this.name = name;
        return (T) this;
    }

    public String getName() {
        return name;
    }


    public int getDistance() {
        return distance;
    }

    public String getCity() {
        return city;
    }

    public T setAge(int age) {
        this.age = age;
        return (T) this;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getAvatar() {
        return avatar;
    }


    public T setCity(String city) {
        this.city = city;
        return (T) this;
    }

    public T setGender(int gender) {
        this.gender = gender;
        return (T) this;
    }

    public T setDistance(int distance) {
        this.distance = distance;
        return (T) this;
    }


    /**
     * Empty hook; nothing in this class calls onStart, deliver or onFinish or fixes their order.
     */
    public void onStart(String userId) {

    }

    public abstract void deliver(String scene, String data);

    public void onFinish() {

    }
}
