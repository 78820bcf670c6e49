/*
 * Robolectric tests for the circle (posting, the recommended and own feeds, post details with
 * comments, likes and deletion, the notice list) and for the train tab's videos, all run against
 * the Backend from Screens. setUp clears ReTransParam's static instance, sets RecommendFragment's
 * photo flag, and registers and logs in Ann and Bob, keeping each login answer for its "token" and
 * "id". Tests seed posts, comments and likes with direct dynamic.php posts through publish and
 * comment, then sign in, open the circle tab and inspect rows built by the list adapters. Server
 * state is read back through feed and detail to confirm that taps reached it, and backTo resumes
 * MainActivity after a child screen finishes, as Android would.
 */
package com.example.king.taotao.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.webkit.WebView;

import com.example.king.taotao.R;
import com.example.king.taotao.Screens;
import com.example.king.taotao.activity.MainActivity;
import com.example.king.taotao.activity.ShiPinActivity;
import com.example.king.taotao.bean.DynDetail;
import com.example.king.taotao.bean.ReTransParam;
import com.example.king.taotao.customeview.NoScrollGridView;
import com.example.king.taotao.server.Backend;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.ShiPinUrl;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.example.king.taotao.Screens.await;
import static com.example.king.taotao.Screens.awaitFinish;
import static com.example.king.taotao.Screens.awaitToast;
import static com.example.king.taotao.Screens.click;
import static com.example.king.taotao.Screens.str;
import static com.example.king.taotao.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle (compose, feeds, detail, notices) and the training videos. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    /**
     * Kept as a field so a test can fill its banner links before the screens load.
     */
    private Backend backend;
    /**
     * Each user's Elogin answer; its "token" authorises posts and its "id" is the uid in queries.
     */
    private JSONObject ann;
    private JSONObject bob;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend();
        // A fresh process: the circle's shared hand-over state starts empty.
        ReflectionHelpers.setStaticField(ReTransParam.class, "reTransParam", null);
        // A static flag persists between tests in the same process, so each test sets it afresh.
        RecommendFragment.is_view_photo = true;
        // Only the login answers are kept; the register answers go unused.
        Screens.register("ann@mail.example", "Ann", "secret1");
        Screens.register("bob@mail.example", "Bob", "secret2");
        ann = login("ann@mail.example", "secret1");
        bob = login("bob@mail.example", "secret2");
    }

    @Test
    public void composeAPostWithAPictureAndTheNoticeLightsWhenSomeoneComments() throws Exception {
        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        CircleFragment circle = openCircle(main);
        // The circle's navigation button opens PublierActivity for composing.
        click(circle.getView().findViewById(R.id.circle_dao_hang));
        final PublierActivity publier = Screens.next(main);
        ((EditText) publier.findViewById(R.id.publier_text)).setText("First ride");
        click(publier.findViewById(R.id.publier_add_picture));
        // Adding a picture must start an ACTION_PICK request for a result.
        Intent pick = shadowOf(publier).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file's URI returns as RESULT_OK, and the wait lasts until one thumbnail
        // appears among the post's pictures.
        shadowOf(publier).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(png()));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((LinearLayout) publier.findViewById(R.id.publier_pictures)).getChildCount() == 1;
            }
        });
        // Publishing finishes the composer; the server then holds the text and exactly one picture
        // URL for Ann's post.
        click(publier.findViewById(R.id.circle_publier_btn));
        awaitFinish(publier);
        JSONObject post = feed("showAllDynamics", ann).getJSONObject(0);
        assertEquals("First ride", post.getString("dContent"));
        assertEquals(1, post.getJSONArray("pictureUrl").length());

        // Once MainActivity resumes, the post shows on page 0 (recommended) and page 1 (mine).
        backTo(main);
        assertEquals("First ride", text(awaitRows(list(circle, 0), 1).get(0), R.id.circle_list_item_text));
        assertEquals("First ride", text(awaitRows(list(circle, 1), 1).get(0), R.id.circle_list_item_text));

        // Bob's comment on Ann's post lights the notice icon, and tapping it starts
        // InfoHintActivity.
        comment(bob, post.getString("id"), "Nice");
        openNotices(circle);
        assertEquals(InfoHintActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void browseBothFeedsWithBannersPicturesAndCountsThenViewAPicture() throws Exception {
        // Two banners under "English", each a picture path and a link, with the second link empty.
        backend.dynamicLinks.put("English", Arrays.asList(new String[]{"pic/banner1.png", "http://video.example/1"},
                new String[]{"pic/banner2.png", ""}));
        // Ten older posts plus two newer make twelve, two more than the first page of ten rows.
        for (int i = 0; i < 10; i++) {
            publish(bob, "Older " + i);
        }
        String bobPost = publish(bob, "Bob's trip", "pic/b1.png", "pic/b2.png");
        publish(ann, "Ann's ride");
        // Ann likes Bob's post and Bob comments on it, so his row must show a like count of 1 and
        // a comment count of 1.
        Screens.post("dynamic.php", "method", "fabulousDynamics", "token", ann.getString("token"), "did", bobPost);
        comment(bob, bobPost, "Hi");

        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        CircleFragment circle = openCircle(main);
        // Newest first: Ann's own post is row 0 and Bob's picture post is row 1.
        List<View> recommend = awaitRows(list(circle, 0), 10);
        assertEquals("Ann's ride", text(recommend.get(0), R.id.circle_list_item_text));
        View bobRow = recommend.get(1);
        assertEquals("Bob", text(bobRow, R.id.circle_list_item_name));
        assertEquals("1", text(bobRow, R.id.circle_list_item_zan_num));
        assertEquals("1", text(bobRow, R.id.circle_list_item_commend_num));
        NoScrollGridView grid = (NoScrollGridView) bobRow.findViewById(R.id.circle_list_item_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Page 1 holds only Ann's own post.
        assertEquals("Ann's ride", text(awaitRows(list(circle, 1), 1).get(0), R.id.circle_list_item_text));

        ListView recommendList = list(circle, 0);
        // Scrolling to the last row asks for the next page; after a second of idling the list
        // holds twelve rows, the twelfth (index 11) being the oldest, "Older 0".
        recommendList.smoothScrollToPosition(recommendList.getAdapter().getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("Older 0", text(awaitRows(recommendList, 12).get(11), R.id.circle_list_item_text));

        // Adapter position 0 is the header whose pager shows the two banners.
        View header = recommendList.getAdapter().getView(0, null, recommendList);
        ViewPager banners = (ViewPager) header.findViewById(R.id.head_view_pager);
        assertEquals(2, banners.getAdapter().getCount());

        // Tapping picture 1 opens ImagePagerActivity with both URLs and starts it on item 1.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(main).peekNextStartedActivity();
        ImagePagerActivity pager = Screens.next(main);
        assertEquals(Arrays.asList("pic/b1.png", "pic/b2.png"), open.getSerializableExtra("image_urls"));
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.image_pager)).getCurrentItem());
    }

    @Test
    public void aLikeShowsOnItsRowAndStaysWhenTheRowIsDrawnAgain() throws Exception {
        // "Liked now" is newer, so it is row 0; "Liked before", already liked by Ann, is row 1.
        String likedBefore = publish(bob, "Liked before");
        publish(bob, "Liked now");
        Screens.post("dynamic.php", "method", "fabulousDynamics", "token", ann.getString("token"), "did", likedBefore);
        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        ListView list = list(openCircle(main), 0);
        List<View> rows = awaitRows(list, 2);
        assertEquals(R.mipmap.circle_zan_yes, likeIcon(rows.get(1)));
        // Ann likes row 0 through its like area.
        click(rows.get(0).findViewById(R.id.circle_list_item_liner_zan));
        // The rebuilt row has to read the count and icon from the adapter's data, not from the
        // tapped view.
        View again = list.getAdapter().getView(1, null, list);    // as after a scroll (position 0 is the banner)
        assertEquals("1", text(again, R.id.circle_list_item_zan_num));
        assertEquals(R.mipmap.circle_zan_yes, likeIcon(again));
    }

    @Test
    public void closingTheAppWhileMorePostsLoadDoesNotCrash() throws Exception {
        // Eleven posts exceed the first page of ten, so scrolling down triggers a second request.
        for (int i = 0; i < 11; i++) {
            publish(bob, "Post " + i);
        }
        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        ListView list = list(openCircle(main), 0);
        awaitRows(list, 10);
        list.smoothScrollToPosition(list.getAdapter().getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));    // the next page is asked for 2 s on
        // The test has no assertion; closing during that request and then letting answers arrive
        // for four seconds must throw nothing.
        Screens.close(main);
        Screens.letAnswersArrive(4000);
    }

    @Test
    public void commentReplyLikeAndDeleteACommentInAPostsDetail() throws Exception {
        // Final so the polling callable below can read it.
        final String did = publish(bob, "Bob's trip");
        comment(bob, did, "Come along");
        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        CircleFragment circle = openCircle(main);
        click(awaitRows(list(circle, 0), 1).get(0));
        DynDetailActivity detail = Screens.next(main);
        final ListView comments = (ListView) detail.findViewById(R.id.dyn_detail_listview);
        // Waits until the detail shows Bob's comment along with its server id.
        awaitComments(comments, 1);

        // The like, then "Great" as a new comment, raise the counts to 1 like and 2 comments.
        click(detail.findViewById(R.id.circle_list_item_liner_zan));
        assertEquals("1", text(detail, R.id.circle_list_item_zan_num));
        type(detail, R.id.dyn_detail_text, "Great");
        click(detail.findViewById(R.id.dyn_detail_commend_btn));
        assertEquals("2", text(detail, R.id.circle_list_item_commend_num));
        // Tapping comment 0, Bob's, turns the next comment into a reply to him, shown by the
        // "@Bob:" hint.
        comments.performItemClick(null, 0, 0);
        assertEquals("@Bob:", ((EditText) detail.findViewById(R.id.dyn_detail_text)).getHint().toString());
        type(detail, R.id.dyn_detail_text, "Thanks");
        click(detail.findViewById(R.id.dyn_detail_commend_btn));
        assertEquals("3", text(detail, R.id.circle_list_item_commend_num));
        awaitComments(comments, 3);
        JSONObject shown = detail(ann, did);
        JSONArray arr = shown.getJSONArray("commentArr");
        assertEquals(3, arr.length());
        // On the server, comment 1 ("Great") has no target and comment 2 ("Thanks") targets Bob's
        // id.
        assertEquals("", arr.getJSONObject(1).getString("toUid"));
        assertEquals(bob.getString("id"), arr.getJSONObject(2).getString("toUid"));
        assertEquals("1", shown.getString("fabulousNum"));

        // Selecting comment 1 and tapping delete drops the shown count to 2, and the server is
        // polled until it holds two comments.
        comments.performItemClick(null, 1, 1);
        click(detail.findViewById(R.id.dyn_delect_image_btn));
        assertEquals("2", text(detail, R.id.circle_list_item_commend_num));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return detail(ann, did).getJSONArray("commentArr").length() == 2;
            }
        });
        // Back in the feed, the row carries the detail's new counts: 2 comments and 1 like.
        click(detail.findViewById(R.id.circle_go_back));
        backTo(main);
        View row = awaitRows(list(circle, 0), 1).get(0);
        assertEquals("2", text(row, R.id.circle_list_item_commend_num));
        assertEquals("1", text(row, R.id.circle_list_item_zan_num));

        // Opened again, the detail shows the post as liked.
        click(row.findViewById(R.id.circle_list_item_liner_commend));
        // Opened through the comment area, the detail must load the liked icon; the drawable can
        // be null until it loads, so that is checked first.
        detail = Screens.next(main);
        final ImageView zan = (ImageView) detail.findViewById(R.id.circle_list_item_zan_image);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return zan.getDrawable() != null
                        && shadowOf(zan.getDrawable()).getCreatedFromResId() == R.mipmap.circle_zan_yes;
            }
        });
    }

    @Test
    public void theAuthorDeletesTheirPostFromItsDetail() throws Exception {
        // Ann's post is the only one on her "mine" page, and its detail shows her the delete
        // button.
        publish(ann, "Ann's ride");
        publish(bob, "Bob's trip");
        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        CircleFragment circle = openCircle(main);
        click(awaitRows(list(circle, 1), 1).get(0));
        DynDetailActivity detail = Screens.next(main);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.delect_dyn_btn).getVisibility());
        // Deleting takes three taps: the delete button, the delete image button, then OK in the
        // dialog.
        click(detail.findViewById(R.id.delect_dyn_btn));
        click(detail.findViewById(R.id.dyn_delect_image_btn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dyn_set_ok_fix));
        awaitFinish(detail);
        // The server's list for Ann is empty afterwards; her page empties and the recommended page
        // keeps only Bob's post.
        assertEquals(0, feed("showAllDynamics", ann).length());
        backTo(main);
        awaitRows(list(circle, 1), 0);
        assertEquals("Bob's trip", text(awaitRows(list(circle, 0), 1).get(0), R.id.circle_list_item_text));
    }

    @Test
    public void noticesListCommentsAndLikesOnMyPostsOpenThePostAndAreMarkedRead() throws Exception {
        // One comment and one like from Bob make one notice row whose labels end in ":1" each.
        String did = publish(ann, "Ann's ride");
        comment(bob, did, "Nice");
        Screens.post("dynamic.php", "method", "fabulousDynamics", "token", bob.getString("token"), "did", did);
        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        openNotices(openCircle(main));
        final InfoHintActivity hints = Screens.next(main);
        final ListView list = (ListView) hints.findViewById(R.id.info_hint_listview);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // The row is built by the adapter and tapped to open the post's detail.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(str(R.string.circle_view_dynamic_com) + ":1", text(row, R.id.info_hint_item_name));
        assertEquals(str(R.string.circle_view_dynamic_fab) + ":1", text(row, R.id.info_hint_item_type));
        click(row.findViewById(R.id.info_hint_item));
        DynDetailActivity detail = Screens.next(hints);
        assertEquals("Ann's ride", text(detail, R.id.circle_list_item_text));

        // This button finishes the notice screen, after which the server reports status "1" for
        // Ann's notices.
        click(hints.findViewById(R.id.circle_publier_btn));
        awaitFinish(hints);
        assertEquals("1", new JSONObject(Screens.post("dynamic.php", "method", "selectCommentAndFabulous",
                "uid", ann.getString("id"))).getString("status"));
    }

    @Test
    public void theTrainTabsEntriesOpenTheirVideo() throws Exception {
        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        // Train entry 3 sends "shiping" 3, and ShiPinActivity loads ShiPinUrl.YOUTOBE_3 in its web
        // view.
        click(main.findViewById(R.id.main_bottom_train));
        View entry = main.findViewById(R.id.train_3);
        assertTrue(entry.isShown());
        click(entry);
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(3, intent.getIntExtra("shiping", 0));
        ShiPinActivity video = Screens.next(main);
        WebView web = (WebView) video.findViewById(R.id.shi_pin_webview);
        assertEquals(ShiPinUrl.YOUTOBE_3, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anEmptyCommentOrPostIsRefusedAndSignedOutUsersCannotPostOrLike() throws Exception {
        String did = publish(bob, "Bob's trip");
        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        CircleFragment circle = openCircle(main);
        View row = awaitRows(list(circle, 0), 1).get(0);
        click(row);
        DynDetailActivity detail = Screens.next(main);
        // Spaces alone count as empty: a toast appears and no comment row is added.
        type(detail, R.id.dyn_detail_text, "   ");
        click(detail.findViewById(R.id.dyn_detail_commend_btn));
        assertEquals(str(R.string.btn_send_no_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(0, detail.<ListView>findViewById(R.id.dyn_detail_listview).getAdapter().getCount());

        click(circle.getView().findViewById(R.id.circle_dao_hang));
        final PublierActivity publier = Screens.next(main);
        // Publishing with no text shows "empty post" and keeps the composer open.
        click(publier.findViewById(R.id.circle_publier_btn));
        awaitToast("empty post");
        assertFalse(publier.isFinishing());

        // Tapping the notice icon with nothing new only shows a toast.
        click(circle.getView().findViewById(R.id.circle_info_state));
        assertEquals(str(R.string.circle_view_dynamic_toast), ShadowToast.getTextOfLatestToast());

        // Setting islogin to false signs Ann out; the loop then empties the queue of started
        // activities so that the assertNull below sees only new starts.
        MyApplication.preferences.edit().putBoolean("islogin", false).commit();
        backTo(main);
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;   // forget what was started before signing out
        }
        // A like and a compose tap each show the text_226 toast and start nothing, and the
        // server's like count stays "0".
        click(row.findViewById(R.id.circle_list_item_liner_zan));
        assertEquals(str(R.string.text_226), ShadowToast.getTextOfLatestToast());
        click(circle.getView().findViewById(R.id.circle_dao_hang));
        assertEquals(str(R.string.text_226), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("0", detail(ann, did).getString("fabulousNum"));
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject login(String email, String password) throws Exception {
        // The answer carries the "token" and "id" used by the other helpers.
        return new JSONObject(Screens.post("user.php", "method", "Elogin", "email", email, "password", password,
                "platform", "Android"));
    }

    private static int likeIcon(View row) {
        // Compares icons by the resource the drawable was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.circle_list_item_zan_image)).getDrawable()).getCreatedFromResId();
    }

    private static String publish(JSONObject user, String text, String... pictures) throws Exception {
        // The pictures become a JSON array string ("[]" when none are given), and the new post's
        // "did" is returned.
        return new JSONObject(Screens.post("dynamic.php", "method", "publishDynamic", "token", user.getString("token"),
                "dContent", text, "pictureUrl", new JSONArray(Arrays.asList(pictures)).toString())).getString("did");
    }

    private static void comment(JSONObject user, String did, String text) throws Exception {
        // An empty objectUid makes a plain comment rather than a reply; commentTime is in whole
        // seconds.
        Screens.post("dynamic.php", "method", "commentDynamics", "token", user.getString("token"), "did", did,
                "objectUid", "", "cContent", text,
                "commentTime", String.valueOf(System.currentTimeMillis() / 1000));
    }

    private static JSONArray feed(String method, JSONObject viewer) throws Exception {
        // limit 0 with size 10 asks for the first page of ten, read from the "dynamicArr" array.
        return new JSONObject(Screens.post("dynamic.php", "method", method, "uid", viewer.getString("id"),
                "limit", "0", "size", "10")).getJSONArray("dynamicArr");
    }

    private static JSONObject detail(JSONObject viewer, String did) throws Exception {
        // size 100 covers every comment these tests create; here "dynamicArr" is a single object.
        return new JSONObject(Screens.post("dynamic.php", "method", "commentOrFabulousDetails",
                "uid", viewer.getString("id"), "did", did, "limit", "0", "size", "100")).getJSONObject("dynamicArr");
    }

    private static CircleFragment openCircle(MainActivity main) throws Exception {
        // Returns the first CircleFragment after the tab switch and fails with an AssertionError
        // if none exists.
        click(main.findViewById(R.id.main_bottom_circle));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) {
                return (CircleFragment) f;
            }
        }
        throw new AssertionError("no circle tab");
    }

    /** Waits for the polling to light the new-notice icon, then taps it. */
    private static void openNotices(final CircleFragment circle) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Lit means the drawable came from circle_info_image_yes.
                ImageView state = (ImageView) circle.getView().findViewById(R.id.circle_info_state);
                return shadowOf(state.getDrawable()).getCreatedFromResId() == R.mipmap.circle_info_image_yes;
            }
        });
        click(circle.getView().findViewById(R.id.circle_info_state));
    }

    /** The list of the circle's page 0 (recommended) or 1 (mine). */
    private static ListView list(CircleFragment circle, int page) {
        // Relies on the child fragments being held in page order.
        return (ListView) circle.getChildFragmentManager().getFragments().get(page).getView()
                .findViewById(R.id.fragment_recommend_list);
    }

    /** Waits until the list holds n posts and returns their rows as the adapter draws them. */
    private static List<View> awaitRows(final ListView list, final int n) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The header views are subtracted, so the banner header is not counted as a post.
                return list.getAdapter().getCount() - list.getHeaderViewsCount() == n;
            }
        });
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < n; i++) {
            // Each row is built afresh (no convertView), offset past the headers, so it reflects
            // the adapter's current data.
            rows.add(list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list));
        }
        return rows;
    }

    /**
     * Android resumes the screen under a finished activity. Screens hands out activities, not their
     * controllers, so the controller Robolectric attached to the activity's shadow is used.
     */
    private static void backTo(Activity activity) throws Exception {
        // The shadow keeps the controller in a private "controller" field; pause then resume, with
        // the main looper idled afterwards, runs the screen's resume work.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits until the detail shows n comments as the server has them (each with its id). */
    private static void awaitComments(final ListView comments, final int n) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True only when the count matches and every comment has a commentId; the loop
                // stops at the first one without.
                boolean withIds = comments.getAdapter().getCount() == n;
                for (int i = 0; withIds && i < n; i++) {
                    withIds = ((DynDetail.DynamicArrBean.CommentArrBean) comments.getAdapter().getItem(i))
                            .getCommentId() != null;
                }
                return withIds;
            }
        });
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A small PNG in the app's cache, as a gallery would hand it over. */
    private static Uri png() throws Exception {
        // An 8×8 red bitmap is written as PNG to "pick.png" in the cache, and its file URI is
        // returned.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }
}
