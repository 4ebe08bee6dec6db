/*
 * Holds a user profile as string fields with plain getters and setters, plus one shared instance
 * kept in a static slot. newInstance resets the slot to an empty object. getInstance returns the
 * slot's object, creating one on first use. copyInstance points the slot at an object the caller
 * already has, so code that reads through getInstance sees whatever was stored last. The class is
 * Serializable, but the static slot belongs to the class and is not written out with an instance.
 */
package com.Rennovik.SunilRennovik.module.login;

import java.io.Serializable;

public class SignUpResponse implements Serializable {

    private String auth_token;

    private String c_code;

    private String city;

    private String city_id;

    private String creation_time;

    private String device_tokken;

    /**
     * Starts as "1" on every new object, so it is the only field that is not null before a setter
     * runs.
     */
    private String device_type = "1";

    private String dob;

    private String email;

    private String experience;

    private String gender;

    /**
     * Read and written only through getReview_image and setReview_image; there are no accessors
     * named after image itself.
     */
    private String image;

    private String is_social;

    private String lat_long;

    private String latitude;

    private String location;

    private String longitude;

    private String mobile;

    private String name;

    private String otp;

    private String password;

    private String profession;

    private String profile_picture;

    private String social_tokken;

    private String social_type;

    private String state;

    private String state_id;

    private String status;

    private String title;

    private String userName;

    /**
     * Exposed through getId and setId rather than through accessors named after the field.
     */
    private String user_id;

    /**
     * Shared by every caller in the process; only the three static methods below change it, and
     * the instance getters and setters never touch it.
     */
    static SignUpResponse signUpProfile;

    @Override
    public String toString() {
        // Lists most fields, password and otp among them, after a ClassPojo prefix; auth_token,
        // dob, image, lat_long, latitude, longitude, title and userName are left out.
        return "ClassPojo [profile_picture = " + profile_picture + ", status = " + status + ", location = " + location + ", device_type = " + device_type + ", c_code = " + c_code + ", is_social = " + is_social + ", password = " + password + ", user_id = " + user_id + ", social_tokken = " + social_tokken + ", email = " + email + ", name = " + name + ", creation_time = " + creation_time + ", gender = " + gender + ", otp = " + otp + ", social_type = " + social_type + ", device_tokken = " + device_tokken + ", state_id = " + state_id + ", city_id = " + city_id + ", state = " + state + ", city = " + city + ", profession = " + profession + ", experience = " + experience + ", mobile = " + mobile + "]";
    }

    /**
     * Always builds a new empty object and makes it the shared one, dropping whatever was stored
     * before.
     */
    public static SignUpResponse newInstance() {
        signUpProfile = new SignUpResponse();
        return signUpProfile;
    }

    /**
     * The first call, or the first call after the slot was set to null, creates an empty object;
     * later calls return that same object.
     */
    public static SignUpResponse getInstance() {
        if (signUpProfile == null) {
            signUpProfile = new SignUpResponse();
        }
        return signUpProfile;
    }

    /**
     * The object made by newInstance is replaced at once by the argument, so the slot ends up
     * holding the caller's own object, and setter calls through either reference change the same
     * data. Passing null empties the slot, and the next getInstance call then creates a fresh
     * object.
     */
    public static SignUpResponse copyInstance(SignUpResponse profile) {
        signUpProfile = newInstance();
        signUpProfile = profile;
        return signUpProfile;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getC_code() {
        return c_code;
    }

    public void setC_code(String c_code) {
        this.c_code = c_code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCreation_time() {
        return creation_time;
    }

    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }

    public String getDevice_tokken() {
        return device_tokken;
    }

    public void setDevice_tokken(String device_tokken) {
        this.device_tokken = device_tokken;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getId() {
        return user_id;
    }

    public void setId(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_social() {
        return is_social;
    }

    public void setIs_social(String is_social) {
        this.is_social = is_social;
    }

    public String getLat_long() {
        return lat_long;
    }

    public void setLat_long(String lat_long) {
        this.lat_long = lat_long;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public String getReview_image() {
        return image;
    }

    public void setReview_image(String image) {
        this.image = image;
    }

    public String getSocial_tokken() {
        return social_tokken;
    }

    public void setSocial_tokken(String social_tokken) {
        this.social_tokken = social_tokken;
    }

    public String getSocial_type() {
        return social_type;
    }

    public void setSocial_type(String social_type) {
        this.social_type = social_type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


}
