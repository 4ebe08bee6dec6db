/*
 * Gson-mapped holder for a reply whose "data" key is a single nested InitializepaymentData object,
 * sent alongside "error", "message" and "status". The accessors only read and replace the fields.
 */
package com.Rennovik.SunilRennovik.Model.Response.InitializeCoursePayment;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Initializepayment {

/**
 * Holds one object rather than a list; it stays null when the reply has no "data" key or has a
 * null one.
 */
@SerializedName("data")
private InitializepaymentData data;
@SerializedName("error")
private List<Object> error = null;
@SerializedName("message")
private String message;
@SerializedName("status")
private Boolean status;

public InitializepaymentData getData() {
return data;
}

public void setData(InitializepaymentData data) {
this.data = data;
}

public List<Object> getError() {
return error;
}

public void setError(List<Object> error) {
this.error = error;
}

public String getMessage() {
return message;
}

public void setMessage(String message) {
this.message = message;
}

public Boolean getStatus() {
return status;
}

public void setStatus(Boolean status) {
this.status = status;
}

}
