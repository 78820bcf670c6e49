/*
 * Drives the friends screens under Robolectric against the backend that Screens talks to. Each
 * test seeds state by posting to friend.php, challenge.php or upload.php with tokens from token(),
 * then signs in or builds an activity directly and works its views. Because results arrive
 * asynchronously, the checks go through helpers that poll with Screens.await until a list, toast
 * or image settles. Outcomes are then confirmed on the backend too, by reading the friends and
 * pending-request arrays back as JSON text.
 */
package com.example.king.taotao.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import com.example.king.taotao.R;
import com.example.king.taotao.Screens;
import com.example.king.taotao.activity.AddFriendActivity;
import com.example.king.taotao.activity.ChallengePersonActivity;
import com.example.king.taotao.activity.FacebookAddFriActivity;
import com.example.king.taotao.activity.LoginActivity;
import com.example.king.taotao.activity.MainActivity;
import com.example.king.taotao.activity.XiaoXiActivity;
import com.example.king.taotao.utils.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import static com.example.king.taotao.Screens.awaitToast;
import static com.example.king.taotao.Screens.click;
import static com.example.king.taotao.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With two users on stubs/server: the friends tab (list, search, open, delete, badge), searching users
 * and sending a request, reading and accepting requests, and a user's honours.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * Ids that register returned for Ann and Bob, set again before every test; they are passed as
     * friendId and id in requests.
     */
    private String ann, bob;

    /**
     * Runs Screens.backend() before registering Ann and Bob, so the registrations and every later
     * post have a backend to reach.
     */
    @Before
    public void setUp() throws Exception {
        Screens.backend();
        // register returns a JSON string; only its "id" field is kept.
        ann = new JSONObject(Screens.register("ann@mail.example", "Ann", "secret1")).getString("id");
        bob = new JSONObject(Screens.register("bob@mail.example", "Bob", "secret2")).getString("id");
    }

    @Test
    public void theFriendsTabListsSearchesOpensAndDeletesAFriend() throws Exception {
        // Ann's request followed by Bob's "Y" choice makes them friends, which the later checks on
        // both users' friend lists rely on.
        Screens.post("friend.php", "method", "requestAdd", "token", token("ann"), "friendId", bob);
        Screens.post("friend.php", "method", "confirmAdd", "token", token("bob"), "friendId", ann, "choose", "Y");
        // Bob's avatar is 5 pixels wide, so picture() can tell it apart from the placeholder by
        // width alone.
        portrait(token("bob"), 5, 4);
        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        View tab = friendsTab(main);
        ListView list = (ListView) tab.findViewById(R.id.friend_listView_view);
        rows(list, 1);
        assertEquals("Bob", text(list.getChildAt(0), R.id.hao_you_name));
        picture((ImageView) list.getChildAt(0).findViewById(R.id.hao_you_image), 5);

        SearchView search = (SearchView) tab.findViewById(R.id.friend_searchview);
        // No friend's name matches "Cy", so the list empties and the text_222 toast appears.
        search.setQuery("Cy", true);
        rows(list, 0);
        assertEquals(main.getString(R.string.text_222), ShadowToast.getTextOfLatestToast());
        // Clearing the query without submitting brings back the full list of one row.
        search.setQuery("", false);
        rows(list, 1);
        search.setQuery("Bo", true);
        rows(list, 1);

        // Tapping a friend's row opens that friend's honours screen, with Bob's id carried in the
        // "friendId" extra.
        list.getChildAt(0).performClick();
        Activity person = Screens.next(main);
        assertEquals(ChallengePersonActivity.class, person.getClass());
        assertEquals(bob, person.getIntent().getStringExtra("friendId"));

        // A long press opens a dialog, and its blt_set_ok_fix button confirms the delete.
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.blt_set_ok_fix).performClick();
        rows(list, 0);
        assertEquals(main.getString(R.string.text_211), ShadowToast.getTextOfLatestToast());
        // The friendship is gone on both sides, not just removed from the list on screen.
        assertEquals("[]", friends(bob));
        assertEquals("[]", friends(ann));
    }

    @Test
    public void aUserFoundByNameIsSentAFriendRequest() throws Exception {
        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        // dao_hang on the friends tab opens the user search screen.
        friendsTab(main).findViewById(R.id.dao_hang).performClick();
        AddFriendActivity add = Screens.next(main);
        ListView users = searchUsers(add, "Bo", 1);
        assertEquals("Bob", text(users.getChildAt(0), R.id.friend_name));
        ImageView button = (ImageView) users.getChildAt(0).findViewById(R.id.friend_add_btn);
        // Before any request, the row's button shows the jia_friend icon.
        assertEquals(R.mipmap.jia_friend, resource(button.getDrawable()));

        button.performClick();
        awaitToast(add.getString(R.string.text_210));
        assertTrue(requests(bob).contains("\"nickName\":\"Ann\""));
        // A fresh search for the same user now shows the jia_friend_wait icon, so the pending
        // state persists beyond the tapped row.
        users = searchUsers(add, "Bob", 1);
        assertEquals(R.mipmap.jia_friend_wait,
                resource(((ImageView) users.getChildAt(0).findViewById(R.id.friend_add_btn)).getDrawable()));

        // The Facebook screen is built on its own; its back button finishes it.
        FacebookAddFriActivity facebook = Robolectric.buildActivity(FacebookAddFriActivity.class).setup().get();
        assertEquals("facebook", text(facebook.getWindow().getDecorView(), R.id.bar_title));
        facebook.findViewById(R.id.go_back).performClick();
        assertTrue(facebook.isFinishing());
    }

    @Test
    public void usersFoundTogetherAreEachSentARequestWhenAddedQuickly() throws Exception {
        // Boyd and Bonnie join Bob as names starting with "Bo", which gives three search results.
        String boyd = new JSONObject(Screens.register("boyd@mail.example", "Boyd", "pw")).getString("id");
        String bonnie = new JSONObject(Screens.register("bonnie@mail.example", "Bonnie", "pw")).getString("id");
        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        friendsTab(main).findViewById(R.id.dao_hang).performClick();
        AddFriendActivity add = Screens.next(main);
        ListView users = searchUsers(add, "Bo", 3);

        // Taps back to back: the first request is still on its way, so Volley holds the next two until it is answered.
        ShadowToast.reset();
        // Each click happens before any answer arrives, which tests that no request is lost while
        // another is in flight.
        for (int row = 0; row < 3; row++) {
            users.getChildAt(row).findViewById(R.id.friend_add_btn).performClick();
        }
        // One toast per answered request; the reset just before means only these three are
        // counted.
        Screens.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() == 3;
            }
        });
        // Each of the three users must have Ann's request, not just the first one tapped.
        for (String id : new String[]{bob, boyd, bonnie}) {
            assertTrue("no request to user " + id, requests(id).contains("\"nickName\":\"Ann\""));
        }
    }

    @Test
    public void theRequestedUserSeesTheBadgeAndAcceptsTheRequest() throws Exception {
        // Only the request is sent here; Bob has not answered, so it is still pending.
        Screens.post("friend.php", "method", "requestAdd", "token", token("ann"), "friendId", bob);
        MainActivity main = Screens.signIn("bob@mail.example", "secret2");
        final ImageView badge = (ImageView) friendsTab(main).findViewById(R.id.bar_image);
        // Advances the main looper clock by one second, so work posted on it with a delay can run
        // before the badge is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The badge switches to xiao_xi2 once there is a pending request.
        Screens.await(new Callable<Boolean>() {
            public Boolean call() {
                return resource(badge.getDrawable()) == R.mipmap.xiao_xi2;
            }
        });

        badge.performClick();
        XiaoXiActivity messages = Screens.next(main);
        ListView requests = (ListView) messages.findViewById(R.id.xiao_xi_listview);
        rows(requests, 1);
        assertEquals("Ann", text(requests.getChildAt(0), R.id.hao_you_name));
        // The arrow_next button accepts the request; the row then leaves the list and both users
        // list each other as friends.
        requests.getChildAt(0).findViewById(R.id.arrow_next).performClick();
        rows(requests, 0);
        assertTrue(friends(ann).contains("\"nickName\":\"Bob\""));
        assertTrue(friends(bob).contains("\"nickName\":\"Ann\""));
    }

    @Test
    public void aUsersHonoursShowTheirProfileRideTotalsAndWinCounts() throws Exception {
        // One ride is posted for Bob, with distance "12.5" and top speed 25.3, which the totals
        // below are derived from.
        Screens.post("challenge.php", "method", "updateActivityInfo", "token", token("bob"),
                "mileageArr", "{\"1700000000\":{\"distance\":\"12.5\",\"topSpeed\":25.3}}", "carType", "1");
        // A 3-pixel-wide avatar, so the check at picture() cannot pass on the placeholder.
        portrait(token("bob"), 3, 2);
        // The screen is started with only the "friendId" extra and no signed-in main screen.
        final ChallengePersonActivity person = Robolectric.buildActivity(ChallengePersonActivity.class,
                new android.content.Intent().putExtra("friendId", bob)).setup().get();
        View screen = person.getWindow().getDecorView();
        picture((ImageView) person.findViewById(R.id.challenge_5_image), 3);
        assertEquals("Bob", text(screen, R.id.challenge_5_name));
        assertEquals("30", text(screen, R.id.challenge_5_age));
        assertEquals(R.mipmap.person_boy, resource(((ImageView) person.findViewById(R.id.age)).getDrawable()));
        assertEquals("Top speed: 25.3 km/h", text(screen, R.id.hao_you_speed));
        // The distance is shown with two decimals, so "12.5" becomes "12.50".
        assertEquals("Distance: 12.50 km", text(screen, R.id.hao_you_distance));
        // Bob has no challenge wins, so each count shows 0.
        assertEquals("30-second challenge:0", text(screen, R.id.ron_yu_num1));
        assertEquals("Weekly top speed:0", text(screen, R.id.ron_yu_num6));
    }

    @Test
    public void theUserSearchHandlesNoMatchAPendingRequestAndAFriend() throws Exception {
        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        friendsTab(main).findViewById(R.id.dao_hang).performClick();
        AddFriendActivity add = Screens.next(main);

        // Nobody matches: a toast and no rows.
        ((SearchView) add.findViewById(R.id.friend_searchview)).setQuery("Zed", true);
        // A query with no match shows the text_223 toast and leaves the list empty.
        awaitToast(add.getString(R.string.text_223));
        assertEquals(0, ((ListView) add.findViewById(R.id.add_friend_listview)).getCount());

        // Scrolled down, the row of a pending request reuses a row that showed another user: its icon sends nothing.
        String[] pats = new String[10];
        // Ten users named Pat0 to Pat9, all matching "Pat"; only Pat9 gets a request from Ann.
        for (int i = 0; i < pats.length; i++) {
            pats[i] = new JSONObject(Screens.register("pat" + i + "@mail.example", "Pat" + i, "pw")).getString("id");
        }
        Screens.post("friend.php", "method", "requestAdd", "token", token("ann"), "friendId", pats[9]);
        ListView users = searchUsers(add, "Pat", 10);
        // Scrolls half a screen at a time until position 9 is on screen, so its row comes from a
        // recycled view that held another user.
        while (users.getLastVisiblePosition() < 9) {
            users.scrollListBy(users.getHeight() / 2);
        }
        // The child index is the adapter position minus the first visible one; for example, first
        // visible 4 gives child 5.
        View pending = users.getChildAt(9 - users.getFirstVisiblePosition());
        assertEquals(R.mipmap.jia_friend_wait, resource(((ImageView) pending.findViewById(R.id.friend_add_btn)).getDrawable()));
        // Screens.click is used on the pending icon, which should send no request to the user this
        // recycled view showed before.
        click(pending.findViewById(R.id.friend_add_btn));
        // None of the other nine users may have received a request from that click.
        for (int i = 0; i < 9; i++) {
            assertEquals("[]", requests(pats[i]));
        }

        // An existing friend offers no request button.
        Screens.post("friend.php", "method", "requestAdd", "token", token("ann"), "friendId", bob);
        // Once Bob has accepted, his search row hides the friend_add_item entirely.
        Screens.post("friend.php", "method", "confirmAdd", "token", token("bob"), "friendId", ann, "choose", "Y");
        assertEquals(View.GONE, searchUsers(add, "Bob", 1).getChildAt(0).findViewById(R.id.friend_add_item).getVisibility());
    }

    @Test
    public void signedOutTheTabAsksForALogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Skipping login opens the main screen with no user signed in.
        login.findViewById(R.id.login_skip).performClick();
        MainActivity main = Screens.next(login);
        View tab = friendsTab(main);
        // Opening the friends tab signed out shows the text_226 toast and loads no friends.
        assertEquals(main.getString(R.string.text_226), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) tab.findViewById(R.id.friend_listView_view)).getCount());
        // Clearing the started activities first lets the assertNull below see only what the two
        // clicks started.
        shadowOf(main).clearNextStartedActivities();
        for (int button : new int[] {R.id.dao_hang, R.id.bar_image}) {
            // The reset makes the next assertion read the toast from this click, not from an
            // earlier one.
            ShadowToast.reset();
            click(tab.findViewById(button));
            assertEquals(main.getString(R.string.text_226), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Opens the friends tab from the bottom bar and returns its view. */
    private static View friendsTab(MainActivity main) {
        click(main, R.id.main_bottom_friend);
        // The tab is found by its type among the attached fragments, not by position, so the order
        // of the other tabs does not matter.
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FriendsFragment) {
                return tab.getView();
            }
        }
        // Reached only when no FriendsFragment is attached after the click.
        throw new AssertionError("no friends tab");
    }

    /**
     * Submits the query on the search screen and waits until the adapter holds exactly found users
     * and at least one row is laid out.
     */
    private static ListView searchUsers(AddFriendActivity add, String query, final int found) throws Exception {
        ((SearchView) add.findViewById(R.id.friend_searchview)).setQuery(query, true);
        final ListView users = (ListView) add.findViewById(R.id.add_friend_listview);
        Screens.await(new Callable<Boolean>() {
            public Boolean call() {
                // Only a count of laid-out children above zero is required, because a long result
                // list may not fit on screen.
                return users.getCount() == found && users.getChildCount() > 0;
            }
        });
        return users;
    }

    /** Waits until the list shows n rows. */
    private static void rows(final ListView list, final int n) throws Exception {
        Screens.await(new Callable<Boolean>() {
            public Boolean call() {
                // Both counts must equal n, so this suits short lists whose rows all fit on
                // screen; for n = 0 it waits until the list is empty.
                return list.getCount() == n && list.getChildCount() == n;
            }
        });
    }

    /** Waits until the image shows a picture of the given width (the uploaded avatar, not the placeholder). */
    private static void picture(final ImageView image, final int width) throws Exception {
        Screens.await(new Callable<Boolean>() {
            public Boolean call() {
                // Picasso hands its results over in batches 200 ms apart on the looper clock.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Drawable d = image.getDrawable();
                // A placeholder that is not a bitmap, or has a different width, keeps the wait
                // going.
                return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width;
            }
        });
    }

    private static int resource(Drawable drawable) {
        // Gives the resource id the drawable was inflated from, for comparison with R.mipmap ids;
        // a drawable not created from a resource will not match them.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static String token(String name) throws Exception {
        // Only "ann" gets secret1; any other name gets secret2, so this works only for Ann and
        // Bob.
        return Screens.token(name + "@mail.example", "ann".equals(name) ? "secret1" : "secret2");
    }

    /**
     * Returns the user's friends array as JSON text, with up to 100 entries starting at 0; it is
     * "[]" when there are none.
     */
    private static String friends(String id) throws Exception {
        return new JSONObject(Screens.post("friend.php", "method", "search", "id", id, "limit", "0", "size", "100"))
                .getJSONArray("friends").toString();
    }

    /**
     * Returns the pending requests sent to the user as JSON text, read the same way as friends().
     */
    private static String requests(String id) throws Exception {
        return new JSONObject(Screens.post("friend.php", "method", "requestAddShow", "id", id, "limit", "0",
                "size", "100")).getJSONArray("friends").toString();
    }

    /** Uploads a width x height PNG as the token user's avatar, as the profile screen does. */
    private static void portrait(String token, int width, int height) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An ARGB_8888 bitmap of the given size, compressed to PNG in memory; PNG is lossless, so
        // the quality value of 100 has no effect.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpURLConnection http = (HttpURLConnection) new URL(Constants.MY_BASE_URL + "upload.php").openConnection();
        http.setDoOutput(true);
        // Parts are separated by "--b" and closed by "--b--", matching the boundary declared here.
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        OutputStream out = http.getOutputStream();
        // The token part comes first, then the file part under the field name "upfile", whose
        // bytes follow directly.
        out.write(("--b\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n--b\r\n"
                + "Content-Disposition: form-data; name=\"upfile\"; filename=\"a.png\"\r\n\r\n").getBytes("UTF-8"));
        out.write(png.toByteArray());
        out.write("\r\n--b--\r\n".getBytes("UTF-8"));
        out.close();
        // Asking for the response sends the request and waits for the server's answer, so the
        // avatar is stored before the test goes on.
        http.getInputStream().close();
    }
}
