// Stand-in for reCAPTCHA Enterprise's action (com.google.android.recaptcha, not served): a
// verification service, so a plain stand-in.
package com.google.android.recaptcha;

public final class RecaptchaAction {
}
