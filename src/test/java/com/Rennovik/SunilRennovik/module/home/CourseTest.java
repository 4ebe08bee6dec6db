package com.Rennovik.SunilRennovik.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.AppTest;
import com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo.PlayerActivityNONDRM;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.MyCourseFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.CommonFragForCourse;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.SingleCourseFragment;

import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.PdfWebViewFragment;
import com.github.barteksc.pdfviewer.PDFView;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CourseCategory;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.Gson;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The course screens, from Home against the backend stand-in's catalogue. */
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
        View cover = find(landing.getView(), "Share market for beginners");
        while (cover.findViewById(R.id.iv_cover) == null) cover = (View) cover.getParent();
        com.bumptech.glide.request.Request load = new DrawableImageViewTarget(cover.findViewById(R.id.iv_cover)).getRequest();
        for (int i = 0; i < 50 && !load.isComplete(); i++) idle();
        assertTrue("the course's cover was not loaded", load.isComplete());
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

        TextView description = detail.findViewById(R.id.descriptionTV);
        ((Spanned) description.getText()).getSpans(0, description.length(), ClickableSpan.class)[0].onClick(description);
        CourseActivity readMore = next(detail, CourseActivity.class);
        WebView page = readMore.findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("expiry-day levels"));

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

    /**
     * All contents: a locked video refuses to play until the server says bought; then it starts
     * the plain player with its link, and its PDF downloads and opens in the PDF view.
     */
    @Test
    public void contentsStayLockedUntilBoughtThenPlayAndOpenThePdf() throws Exception {
        HomeActivity home = loginAsNewUser();
        CourseActivity contents = openContents(home, "101");
        View video = find(contents.findViewById(R.id.all_contents_recycler), "Lesson 1: reading a candle");
        View row = rowOf(video);
        assertTrue(row.findViewById(R.id.iv_lock2).isShown());
        row.findViewById(R.id.ll_play_download_item).performClick();
        assertEquals("Please purchase this course to view content.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contents).getNextStartedActivity());

        buy("101");
        contents = openContents(home, "101");
        row = rowOf(find(contents.findViewById(R.id.all_contents_recycler), "Lesson 1: reading a candle"));
        assertFalse(row.findViewById(R.id.iv_lock2).isShown());
        row.findViewById(R.id.ll_play_download_item).performClick();
        Intent play = shadowOf(contents).getNextStartedActivity();
        assertEquals(PlayerActivityNONDRM.class.getName(), play.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/files/lessons/101-1.mp4", play.getStringExtra("video_link"));

        View pdf = rowOf(find(contents.findViewById(R.id.all_contents_recycler), "Course notes"));
        pdf.findViewById(R.id.downloadIV).performClick();
        for (int i = 0; i < 10 && !pdf.findViewById(R.id.iv_show).isShown(); i++) idle();
        pdf.findViewById(R.id.iv_show).performClick();
        CourseActivity shown = next(contents, CourseActivity.class);
        PdfWebViewFragment viewer = (PdfWebViewFragment) shown.getSupportFragmentManager().findFragmentById(R.id.course_container);
        assertNotNull(((PDFView) viewer.getView().findViewById(R.id.pdfview)).getDocument());
    }

    /** Drawer's My Courses: the bought course with its end date; its detail mails the course's PDFs. */
    @Test
    public void myCoursesListsTheBoughtCourseWhoseDetailMailsItsPdfs() throws Exception {
        HomeActivity home = loginAsNewUser();
        buy("101");
        Fragment mine = openMyCourses(home);
        assertNotNull(find(mine.getView(), "Share market for beginners"));
        assertNotNull(find(mine.getView(), "Course valid till : 20"));
        print(home);

        find(mine.getView(), "View").performClick();
        idle();
        Fragment detail = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        assertTrue(detail instanceof SingleCourseFragment);
        assertEquals(home.getString(R.string.purchased), ((TextView) detail.getView().findViewById(R.id.topBuyBtn)).getText().toString());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.getView().findViewById(R.id.tv_send_pdf).performClick();
        idle();
        JSONObject mail = server.store().records("mails").getJSONObject(0);
        assertEquals(PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getEmail(), mail.getString("email"));
        File[] saved = null;
        for (int i = 0; i < 10 && (saved == null || saved.length == 0 || saved[0].length() == 0); i++, idle()) {
            saved = new File(Environment.getExternalStorageDirectory(), "LearnHub-Docs").listFiles();
        }
        assertTrue(new String(Files.readAllBytes(saved[0].toPath()), "ISO-8859-1").startsWith("%PDF-"));

        // a connection that drops halfway is a failed download, not a saved PDF
        java.net.ServerSocket dropping = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (java.net.Socket s = dropping.accept()) {
                s.getInputStream().read(new byte[4096]);
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n8\r\n%PDF-1.4\r\n".getBytes());
            } catch (java.io.IOException ignored) {
            }
        }).start();
        server.store().seedRow("files", "id", "3").put("link", "http://127.0.0.1:" + dropping.getLocalPort() + "/notes.pdf");
        detail.getView().findViewById(R.id.tv_send_pdf).performClick();
        for (int i = 0; i < 10 && !"Download PDF failed".equals(ShadowToast.getTextOfLatestToast()); i++) idle();
        assertEquals("Download PDF failed", ShadowToast.getTextOfLatestToast());
        dropping.close();
    }

    /** Empty lists: a category without courses, and My Courses before buying, say so. */
    @Test
    public void emptyListsSayThereIsNothing() throws Exception {
        HomeActivity home = loginAsNewUser();
        Fragment mine = openMyCourses(home);
        assertNotNull(find(mine.getView(), "You have not bought any course yet"));

        CourseActivity empty = openCategory(home, "5");
        assertEquals(empty.getString(R.string.nodatafoundtaptoretry), empty.<TextView>findViewById(R.id.errorTV).getText().toString());
    }

    /** Server errors: an unknown course shows the error layout; a server that is down, load failed. */
    @Test
    public void serverErrorsOfferARetry() throws Exception {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        CourseActivity unknown = openCourse(splash, "999");
        assertTrue(unknown.findViewById(R.id.error_tv).isShown());
        assertFalse(unknown.findViewById(R.id.course_container).isShown());

        server.stop();
        CourseActivity down = openCategory(splash, "1");
        assertEquals(down.getString(R.string.loadfailedtaptoretry), down.<TextView>findViewById(R.id.errorTV).getText().toString());
    }

    /** A course screen recreated (as on rotation) keeps the one fragment it had. */
    @Test
    public void aRecreatedCourseScreenKeepsOneFragment() {
        Course course = new Course();
        course.setId("102");
        Intent open = new Intent(app, CourseActivity.class).putExtra("frag_type", "singel_course").putExtra("Courses", course);
        ActivityController<CourseActivity> screen = Robolectric.buildActivity(CourseActivity.class, open).setup();
        idle();
        screen.recreate();
        idle();
        int inContainer = 0;
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.course_container) inContainer++;
        }
        assertEquals(1, inContainer);
    }

    /** Opens the drawer and its My Courses entry; returns the fragment it shows. */
    protected Fragment openMyCourses(HomeActivity home) {
        home.findViewById(R.id.ivmenu).performClick();
        idle();
        View entry = find(home.findViewById(R.id.home_recycler), home.getString(R.string.mycourse));
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        entry.performClick();
        idle();
        Fragment mine = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        assertTrue(mine instanceof MyCourseFragment);
        return mine;
    }

    /** A category's list, as its See All opens it (CourseActivity "seeall_course_list"). */
    protected CourseActivity openCategory(Activity from, String id) {
        CourseCategory category = new Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"category " + id + "\"}", CourseCategory.class);
        from.startActivity(new Intent(from, CourseActivity.class).putExtra("frag_type", "seeall_course_list").putExtra("course_categry", category));
        return next(from, CourseActivity.class);
    }

    /** The course's detail, then its View All Contents (CourseActivity "All Contents"). */
    protected CourseActivity openContents(Activity from, String id) {
        CourseActivity detail = openCourse(from, id);
        detail.findViewById(R.id.viewAll_tv).performClick();
        return next(detail, CourseActivity.class);
    }

    static View rowOf(View view) {
        while (view.getId() != R.id.ll_play_download_item) view = (View) view.getParent();
        return (View) view.getParent();
    }

    /** Opens the detail of a course as its row in the lists does (CourseActivity "singel_course"). */
    protected CourseActivity openCourse(Activity from, String id) {
        Course course = new Course();
        course.setId(id);
        course.setTitle("course " + id);
        from.startActivity(new Intent(from, CourseActivity.class).putExtra("frag_type", "singel_course").putExtra("Courses", course));
        return next(from, CourseActivity.class);
    }

    /** Marks the course bought by the logged-in user in the server's store (payment is PurchaseTest's). */
    protected void buy(String courseId) throws Exception {
        String user = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).getId();
        server.store().addRecord("transactions", new JSONObject().put("user_id", user).put("course_id", courseId).put("payment_status", "paid"));
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The first visible view with this text under root, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE && ((TextView) root).getText().toString().contains(text)) return root;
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
