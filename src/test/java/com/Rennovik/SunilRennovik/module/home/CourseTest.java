package com.Rennovik.SunilRennovik.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.AppTest;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.CommonFragForCourse;

import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The course screens (issue 9), from Home against the backend stand-in's catalogue. */
public class CourseTest extends AppTest {

    /** Home's "Online course" tile: the landing page by category; a course row opens its detail. */
    @Test
    public void homeTileListsCoursesAndOpensOne() throws Exception {
        HomeActivity home = loginAsNewUser();
        home.findViewById(R.id.onlineCourse).performClick();
        idle();
        Fragment landing = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        assertTrue(landing instanceof CommonFragForCourse);
        print(home);
        View row = find(landing.getView(), "Option chain reading");
        assertNotNull(row);
        while (row.getTag() == null) row = (View) row.getParent();
        row.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("singel_course", open.getStringExtra("frag_type"));
    }

    /** The detail: cover, price, learners, first contents; FAQ; Read more; Buy checks the prerequisite. */
    @Test
    public void detailShowsTheCourseAndBuyChecksThePrerequisite() throws Exception {
        HomeActivity home = loginAsNewUser();
        CourseActivity detail = openCourse(home, "102");
        print(detail);
        assertEquals("Option Chain Reading", detail.<TextView>findViewById(R.id.nameTV).getText().toString());
        assertEquals("640 Viewers", detail.<TextView>findViewById(R.id.learnerTV).getText().toString());
        assertTrue(detail.<TextView>findViewById(R.id.price_TV).getText().toString().contains("7999"));
        assertNotNull(find(detail.findViewById(R.id.content_recycler), "Option chain basics"));

        detail.findViewById(R.id.faq_cv).performClick();
        CourseActivity faq = next(detail, CourseActivity.class);
        assertNotNull(find(faq.findViewById(R.id.course_container), "Which course comes first?"));

        detail.findViewById(R.id.topBuyBtn).performClick();
        idle();
        assertTrue(dialogText().contains("Share market for beginners"));
        buy("101");
        detail.findViewById(R.id.topBuyBtn).performClick();
        idle();
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals("confirmation", confirm.getStringExtra("frag_type"));
    }

    /** Opens the detail of a course as its row in the lists does (CourseActivity "singel_course"). */
    protected CourseActivity openCourse(Activity from, String id) {
        Course course = new Course();
        course.setId(id);
        course.setTitle("course " + id);
        from.startActivity(new Intent(from, CourseActivity.class).putExtra("frag_type", "singel_course").putExtra("Courses", course));
        return next(from, CourseActivity.class);
    }

    /** Marks the course bought by the logged-in user in the server's store (payment is issue 11's). */
    protected void buy(String courseId) throws Exception {
        String user = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getId();
        server.store().addRecord("transactions", new JSONObject().put("user_id", user).put("course_id", courseId).put("payment_status", "paid"));
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The first shown view with this text under root, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
