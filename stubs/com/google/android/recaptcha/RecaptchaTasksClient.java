// Stand-in for reCAPTCHA Enterprise's tasks client (com.google.android.recaptcha, not served): a
// verification service, so a plain stand-in.
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;

public interface RecaptchaTasksClient {
    Task<String> executeTask(RecaptchaAction action);
}
