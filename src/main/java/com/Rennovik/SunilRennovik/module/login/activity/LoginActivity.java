/*
 * Hosts the login screens as fragments in home_container, adding FragmentLogin on a fresh start.
 * It passes activity results, back presses and social sign-in callbacks to whichever fragment is
 * shown. onCreate must run first, since it builds the Google and Facebook helpers that
 * onActivityResult uses. Back handling and social results both depend on the current fragment's
 * class.
 */
package com.Rennovik.SunilRennovik.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Rennovik.SunilRennovik.CustomViews.Vimeos.Progress;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.FacebookLoginHandler;
import com.Rennovik.SunilRennovik.Utils.GooglePlus_login;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.base.BaseActivity;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentForgotPassword;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentLogin;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentOtp;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentResetPassword;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentSignUp;
import com.Rennovik.SunilRennovik.module.login.fragment.TermAndConditionFragment;

import core.FacebookException;
import core.GraphResponse;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        FacebookLoginHandler.FacebookLoginCallback,
        GooglePlus_login.OnClientConnectedListener
{




    private FragmentManager fragmentManager;

    ImageView backIv;
    RelativeLayout main_Rl;
    TextView titleTv;
    public SignUpResponse signUpResponse;
    /**
     * Static, so each onCreate overwrites them, and they refer to the helpers of the most recently
     * created LoginActivity.
     */
    public static GooglePlus_login googlePlus_login;
    public static FacebookLoginHandler facebookLogin;

    private Progress mProgress;


    /**
     * Results with these three codes go straight to the current fragment with the code unchanged.
     */
    public static final int REQUEST_CODE_GALLERY = 0x1;
    public static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    public static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    private String picpath;
    /**
     * Used in place of the real request code when the current fragment is FragmentSignUp and the
     * code is none of the three above; it stays -1 until other code sets it.
     */
    public static int requestCodeOfCurrent = -1;
    public String strPhoneOrEmail;
    boolean doubleBackToExitPressedOnce = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.enableScreenShot(LoginActivity.this);
        setContentView(R.layout.activity_login_signup);


        main_Rl = findViewById(R.id.main_Rl);

        backIv = findViewById(R.id.backIv);
        titleTv = findViewById(R.id.titleTv);

        backIv.setOnClickListener(this);


        googlePlus_login = new GooglePlus_login(this);
        facebookLogin = new FacebookLoginHandler(this, this);

        // On recreation the fragment manager restores the existing fragments, so adding
        // FragmentLogin again would put a second copy in the container.
        if (savedInstanceState == null) {
            addFragment(FragmentLogin.newInstance());
        }



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        Fragment fragme = getSupportFragmentManager().findFragmentById(R.id.home_container);
        if (requestCode == REQUEST_CODE_GALLERY || requestCode == REQUEST_CODE_CROP_IMAGE || requestCode == REQUEST_CODE_TAKE_PICTURE)
        {
            fragme.onActivityResult(requestCode, resultCode, i);
        } else if (fragme instanceof FragmentSignUp)
        {
            fragme.onActivityResult(requestCodeOfCurrent, resultCode, i);
        }
        // The Google helper sees only code 9001 with non-null data, while the Facebook callback
        // manager receives every result, null data included.
        if (i != null)
        {
            switch (requestCode)
            {
                // Google sign-in result
                case 9001:
                    googlePlus_login.onActivityResult(requestCode, resultCode, i);
            }
        }
        facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, i);

    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.home_container);

        // On the login screen the first press sets the flag and shows a toast, and a second press
        // within 2500 ms reaches super.onBackPressed; after that delay the Handler clears the
        // flag. Fragments not matched below, or an empty container, get no back action.
        if (fragment instanceof FragmentLogin)
        {
            if (doubleBackToExitPressedOnce)
            {
                super.onBackPressed();
                return;
            }

            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click back again to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2500);

        } else if (fragment instanceof FragmentResetPassword || fragment instanceof FragmentForgotPassword
                || fragment instanceof FragmentSignUp || fragment instanceof FragmentOtp)
        {
            popAllStack();
        } else if (fragment instanceof TermAndConditionFragment)
        {
            popStack();
        }


    }

    public void replaceFragment(Fragment fragment)
    {

        String backStateName = fragment.getClass().getName();

        FragmentManager manager = getSupportFragmentManager();
        // The class name serves as both tag and back stack name. An existing entry for that class
        // is popped back to and shown instead of the new instance: asking for FragmentSignUp with
        // a SignUp entry under an Otp entry removes the Otp entry and adds nothing.
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        // If nothing was popped but a fragment with this tag is already present, the screen also
        // stays unchanged.
        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null)
        {
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.home_container, fragment, backStateName);
            ft.addToBackStack(backStateName);
            ft.commit();
        }
    }

    /**
     * Adds the fragment with no tag and no back stack entry, so it forms the base that back stack
     * pops return to.
     */
    public void addFragment(Fragment fragment)
    {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.home_container, fragment, null);
        ft.commit();
    }


    /**
     * True shows the title bar with the given text; false hides it with GONE, freeing its layout
     * space, and ignores the title.
     */
    public void manageToolbar(String title, boolean flag)
    {
        {
            if (flag)
            {
                main_Rl.setVisibility(View.VISIBLE);
                titleTv.setText(title);


            } else
            {
                main_Rl.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClientFailed()
    {


    }

    @Override
    public void onClick(View view)
    {
        // Only backIv registers this listener, so a tap on it behaves exactly like the system back
        // key.
        onBackPressed();

    }

    @Override
    public void facebookOnSuccess(JSONObject object, GraphResponse response)
    {
        // Social results are dropped unless FragmentLogin is the current fragment, and Facebook
        // errors and cancels are ignored entirely.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.home_container);
        if (fragment instanceof FragmentLogin)
        {
            ((FragmentLogin) fragment).loginFacebookComplete(object);
        }
    }




    @Override
    public void facebookOnError(FacebookException e) {

    }

    @Override
    public void facebookOnCancel() {


    }

    @Override
    public void onGoogleProfileFetchComplete(JSONObject object)
    {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.home_container);

        if (fragment instanceof FragmentLogin)
        {
            ((FragmentLogin) fragment).loginGoogleComplete(object);
        }
    }

}
