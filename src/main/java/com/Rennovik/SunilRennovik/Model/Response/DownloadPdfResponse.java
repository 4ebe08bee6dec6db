/*
 * Gson-mapped holder for a reply that carries a list of strings under "data", plus "error",
 * "message" and "status". Each getter returns the stored field as is, and each setter replaces it.
 */
package com.Rennovik.SunilRennovik.Model.Response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DownloadPdfResponse {

/**
 * Both lists start as null, so if the JSON has no "data" or "error" key, the getter returns null
 * rather than an empty list.
 */
@SerializedName("data")
private List<String> data = null;
@SerializedName("error")
private List<Object> error = null;
@SerializedName("message")
private String message;
@SerializedName("status")
private Boolean status;

public List<String> getData() {
return data;
}

public void setData(List<String> data) {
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
