/*
 * Robolectric tests that drive a challenge's chat and ranking pages and the today's-rankings
 * screen against the Backend that Screens provides. setUp registers Ann and Bob, gets their tokens
 * and makes them friends, so every test starts from two linked accounts. Each test first seeds
 * data with direct server posts (a challenge, rides through updateActivityInfo), then signs in and
 * steps through the screens. The helpers chain: challengesTab signs in and picks the tab, chat
 * waits for the first challenge row and opens ChatActivity on its chat page, and messages waits
 * for an exact row count. Two tests close screens while answers are still pending and pass as long
 * as nothing throws.
 */
package com.example.king.taotao.challenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.king.taotao.R;
import com.example.king.taotao.Screens;
import com.example.king.taotao.activity.MainActivity;
import com.example.king.taotao.activity.TodayRankActivity;
import com.example.king.taotao.fragment.TodayListFragment;
import com.example.king.taotao.server.Backend;
import com.example.king.taotao.utils.MyApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import static com.example.king.taotao.Screens.click;
import static com.example.king.taotao.Screens.str;
import static com.example.king.taotao.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A challenge's chat and ranking between two friends, and today's rankings. */
@RunWith(RobolectricTestRunner.class)
public class ChatAndRanksTest {
    /**
     * Kept as a field so a test can hold its lock while screens open and close.
     */
    private Backend backend;
    /**
     * The ids come from the register answers and are sent as uid, friendId and the members of a
     * challenge; the tokens authorise the posts each user makes.
     */
    private String ann, bob, annToken, bobToken;

    @Before
    public void setUp() throws Exception {
        backend = Screens.backend();
        // The register answer is JSON text whose "id" is the user's id.
        ann = new JSONObject(Screens.register("ann@mail.example", "Ann", "secret1")).getString("id");
        bob = new JSONObject(Screens.register("bob@mail.example", "Bob", "secret2")).getString("id");
        annToken = Screens.token("ann@mail.example", "secret1");
        bobToken = Screens.token("bob@mail.example", "secret2");
        // Ann asks first and Bob then confirms with choose "Y", so the two are friends before any
        // test creates a challenge between them.
        Screens.post("friend.php", "method", "requestAdd", "token", annToken, "friendId", bob);
        Screens.post("friend.php", "method", "confirmAdd", "token", bobToken, "friendId", ann, "choose", "Y");
    }

    @Test
    public void membersChatWithEmojiPushedAndKeptAndSeeTheirScoresInOrder() throws Exception {
        // The members go as a bracketed list built from the two ids, and the returned challengeId
        // is kept to read the chat record back later.
        String cid = new JSONObject(Screens.post("challenge.php", "method", "createChallenge", "token", annToken,
                "uid", "[" + ann + "," + bob + "]", "challengeType", "daily distance", "beginTime", "now"))
                .getString("challengeId");
        // Bob's pending invitation comes from addChallengeShow for his id; its first userArrs
        // entry gives the mid that acceptChallenge needs along with choose "Y".
        Screens.post("challenge.php", "method", "acceptChallenge", "token", bobToken, "choose", "Y", "mid",
                new JSONObject(Screens.post("challenge.php", "method", "addChallengeShow", "id", bob))
                        .getJSONArray("userArrs").getJSONObject(0).getString("mid"));
        // Bob rides farther (5.5 km against 3.2), so the ranking must put him first, shown with
        // two decimals as 5.50 and 3.20.
        ride(annToken, "3.2");
        ride(bobToken, "5.5");

        // bobMain is kept so Bob's chat can be opened a second time from it further down.
        MainActivity bobMain = challengesTab("bob@mail.example", "secret2");
        Activity bobChat = chat(bobMain);
        final ChatActivity annChat = chat(challengesTab("ann@mail.example", "secret1"));
        // The wait depends only on time: one second after both chats open, before Ann sends
        // anything.
        final long opened = System.currentTimeMillis();
        Screens.await(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > opened + 1000;    // both chat sockets have joined the room
            }
        });

        // The add button beside the text field must be visible, and tapping it shows the emotion
        // panel.
        View emoji = annChat.findViewById(R.id.bar_image_add_btn);
        assertTrue(emoji.isShown());
        click(emoji);
        assertTrue(annChat.findViewById(R.id.ll_emotion_layout).isShown());
        EditText message = (EditText) annChat.findViewById(R.id.bar_edit_text);
        message.setText("Go");
        // With the cursor after "Go" (index 2), the chosen emoji is inserted at the end, giving
        // "Go" followed by the emoji text.
        message.setSelection(2);
        GridView emotions = (GridView) annChat.findViewById(R.id.emotion_grid);
        emotions.performItemClick(emotions.getChildAt(0), 0, 0);
        // The adapter's item 0 is the very text that the click inserted, so it serves as the
        // expected emoji.
        String smile = (String) emotions.getAdapter().getItem(0);
        assertEquals("Go" + smile, message.getText().toString());
        message.onEditorAction(EditorInfo.IME_ACTION_SEND);

        // The sender sees the message in the "me" layout and the receiver in the "other" layout;
        // both must draw the emoji as an image.
        assertEmojiMessage(messages(annChat, 1), R.id.me_chat_content_text, "Go" + smile);
        assertEmojiMessage(messages(bobChat, 1), R.id.other_chat_content_text, "Go" + smile);
        // Opening Bob's chat again shows the message once more, and the server's chat record holds
        // the same raw text.
        assertEmojiMessage(messages(chat(bobMain), 1), R.id.other_chat_content_text, "Go" + smile);
        assertEquals("Go" + smile, new JSONObject(Screens.post("communication.php", "method",
                "getChallengeChatRecord", "cid", cid, "uid", ann)).getJSONArray("chatInfoArr")
                .getJSONObject(0).getString("content"));

        click(annChat.findViewById(R.id.challenge_chat_rank_btn));
        // A one-second idle gives the ranking page time to fill before its fields are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The top slot holds the leader Bob, and the second pair of fields holds Ann.
        assertEquals("Bob", text(annChat, R.id.rank_name_one_text));
        assertEquals("5.50" + str(R.string.per_km), text(annChat, R.id.rank_score_one_text));
        assertEquals("Ann", text(annChat, R.id.rank_name_text));
        assertEquals("3.20" + str(R.string.per_km), text(annChat, R.id.rank_score_text));
        // The list rows follow the same order as the scores: Bob first, then Ann.
        ViewGroup ranks = (ViewGroup) annChat.findViewById(R.id.rank_listview);
        assertEquals("Bob", text(ranks.getChildAt(0), R.id.item_4_name));
        assertEquals("Ann", text(ranks.getChildAt(1), R.id.item_4_name));
    }

    @Test
    public void todaysRankingsOrderTheDaysTotalsAndFilterByVehicle() throws Exception {
        // Ann (carType 1) is faster at 25 but rides less, 12 km; Bob (carType 3) reaches 18 but
        // rides 20 km, so the speed and mileage pages must order them oppositely.
        Screens.post("challenge.php", "method", "updateActivityInfo", "token", annToken, "carType", "1",
                "carNumber", "Dual-System", "platform", "Android",
                "mileageArr", "{\"" + now() + "\":{\"distance\":\"12.000\",\"topSpeed\":25}}");
        Screens.post("challenge.php", "method", "updateActivityInfo", "token", bobToken, "carType", "3",
                "carNumber", "Dual-System", "platform", "Android",
                "mileageArr", "{\"" + now() + "\":{\"distance\":\"20.000\",\"topSpeed\":18}}");
        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        // More, then the speed entry, opens TodayRankActivity.
        click(main.findViewById(R.id.main_bottom_more));
        click(main.findViewById(R.id.more_speed));
        TodayRankActivity today = Screens.next(main);

        // Page 0 ranks by top speed (one decimal, per km/h) and page 1 by distance (two decimals,
        // per km).
        View speed = page(today, 0, 2);
        // The highlighted top entry repeats the leader of the list.
        assertEquals("Ann", text(speed, R.id.today_list_4_name));
        assertEquals("25.0" + str(R.string.per_km_h), text(speed, R.id.today_list_4_distance));
        assertRow(speed, 0, "Ann", "25.0" + str(R.string.per_km_h));
        assertRow(speed, 1, "Bob", "18.0" + str(R.string.per_km_h));
        View mileage = page(today, 1, 2);
        assertRow(mileage, 0, "Bob", "20.00" + str(R.string.per_km));
        assertRow(mileage, 1, "Ann", "12.00" + str(R.string.per_km));

        // The navigation button opens the vehicle pop-up; choosing e-bike closes it, stores
        // carType "3" and leaves only Bob, the carType 3 rider, on the speed page.
        click(today.findViewById(R.id.dao_hang));
        assertTrue(today.findViewById(R.id.today_rank_popu).isShown());
        click(today.findViewById(R.id.today_rank_pop_ebike));
        // 300 ms lets the pop-up's dismissal finish before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(today.findViewById(R.id.today_rank_popu).isShown());
        assertEquals("3", MyApplication.preferences.getString("carType", null));
        assertRow(page(today, 0, 1), 0, "Bob", "18.0" + str(R.string.per_km_h));
    }

    @Test
    public void twoMessagesSentBackToBackEachShowTheirOwnText() throws Exception {
        // The challenge is only created here, and the chat is opened from Ann's tab alone.
        challenge();
        final ChatActivity annChat = chat(challengesTab("ann@mail.example", "secret1"));
        // Sending waits until the chat's recycler shows at least one child.
        Screens.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) annChat.findViewById(R.id.chat_racyclerview)).getChildCount() > 0;
            }
        });    // the chat's record has loaded

        EditText message = (EditText) annChat.findViewById(R.id.bar_edit_text);
        message.setText("Ready?");
        message.onEditorAction(EditorInfo.IME_ACTION_SEND);
        message.setText("Go!");
        // The second send comes straight after the first, so both requests are in flight together.
        message.onEditorAction(EditorInfo.IME_ACTION_SEND);    // before the first one is confirmed

        // Waits for exactly two rows before they are read.
        messages(annChat, 2);
        ListView list = (ListView) annChat.findViewById(R.id.listview);
        // A set compares the two texts regardless of row order, but a duplicated text would leave
        // only one entry and fail.
        Set<String> shown = new HashSet<String>();    // each row comes with its answer, in whichever order they arrive
        shown.add(text(list.getChildAt(0), R.id.me_chat_content_text));
        shown.add(text(list.getChildAt(1), R.id.me_chat_content_text));
        assertEquals(new HashSet<String>(Arrays.asList("Ready?", "Go!")), shown);
    }

    @Test
    public void leavingTheRankingRightAfterItOpensDoesNotCrashItsPendingRebuild() throws Exception {
        challenge();
        final MainActivity main = challengesTab("ann@mail.example", "secret1");
        Screens.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount() > 0;
            }
        });
        click(((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0));
        Intent opened = shadowOf(main).getNextStartedActivity();
        // An extra of 1 for fragment_type opens the ranking page, and -1 is the fallback when the
        // extra is missing.
        assertEquals(1, opened.getIntExtra("fragment_type", -1));    // nothing unread: the ranking shows
        // The ChatActivity is built from the captured intent, set up and then paused, stopped and
        // destroyed straight away.
        Robolectric.buildActivity(ChatActivity.class, opened).setup().pause().stop().destroy();    // left at once
        // The test has no assertion; it passes if the delayed rebuild, still run after the
        // destroy, throws nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));    // past the rebuild's 1 s
    }

    @Test
    public void closingTheRankingsBeforeTheirAnswersArriveDoesNotCrash() throws Exception {
        MainActivity main = Screens.signIn("ann@mail.example", "secret1");
        // Both screens are opened and closed while the lock is held, and letAnswersArrive then
        // gives the pending answers two seconds; the test passes if nothing throws.
        synchronized (backend) {    // the server answers once both screens are closed
            click(main.findViewById(R.id.main_bottom_more));
            click(main.findViewById(R.id.more_speed));
            Screens.close(Screens.next(main));
            Screens.close(main);
        }
        Screens.letAnswersArrive(2000);
    }

    // ------------------------------------------------------------------ helpers

    private static long now() {
        // Whole seconds since the epoch, used as the key of mileageArr; for example, 12,345 ms
        // becomes 12 after the integer division.
        return System.currentTimeMillis() / 1000;
    }

    /** Ann starts a daily distance challenge now with Bob. */
    private void challenge() throws Exception {
        // The same request as the first test's challenge, with the returned id discarded.
        Screens.post("challenge.php", "method", "createChallenge", "token", annToken,
                "uid", "[" + ann + "," + bob + "]", "challengeType", "daily distance", "beginTime", "now");
    }

    /** A ride's totals as MainActivity uploads them. */
    private static void ride(String token, String km) throws Exception {
        // For km "3.2" the body is {"<now>":{"distance":"3.2","topSpeed":20}}, one entry keyed by
        // the current second.
        Screens.post("challenge.php", "method", "updateActivityInfo", "token", token, "carType", "1",
                "carNumber", "Dual-System", "platform", "Android",
                "mileageArr", "{\"" + now() + "\":{\"distance\":\"" + km + "\",\"topSpeed\":20}}");
    }

    private static MainActivity challengesTab(String email, String pwd) throws Exception {
        // Signs in through Screens and switches to the challenges tab.
        MainActivity main = Screens.signIn(email, pwd);
        click(main.findViewById(R.id.main_bottom_challenges));
        return main;
    }

    /** Opens the tab's first challenge and its chat page. */
    private static ChatActivity chat(final MainActivity main) throws Exception {
        // Waits for the challenge list to show a row, taps the first one, takes the started
        // ChatActivity and switches it to its chat page.
        Screens.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount() > 0;
            }
        });
        click(((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0));
        ChatActivity chat = Screens.next(main);
        click(chat.findViewById(R.id.challenge_chat_room_btn));
        return chat;
    }

    /** Waits until the chat shows n messages and returns the last one. */
    private static View messages(Activity chat, final int n) throws Exception {
        // The wait is for an exact count, so a list that overshoots n keeps it waiting.
        final ListView list = (ListView) chat.findViewById(R.id.listview);
        Screens.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == n;
            }
        });
        // Index n - 1 is the newest of the n rows.
        return list.getChildAt(n - 1);
    }

    private static void assertEmojiMessage(View row, int id, String text) {
        TextView content = (TextView) row.findViewById(id);
        assertEquals(text, content.getText().toString());
        // Exactly one ImageSpan over the whole text shows the emoji drawn as a picture, not as
        // plain characters.
        assertEquals(1, ((Spanned) content.getText()).getSpans(0, text.length(), ImageSpan.class).length);
    }

    /** The view of today's ranking page (0 speed, 1 mileage) once its list shows n rows. */
    private static View page(final TodayRankActivity today, final int page, final int n) throws Exception {
        // A one-slot array lets the anonymous callable hand the matching view back out.
        final View[] found = new View[1];
        Screens.await(new Callable<Boolean>() {
            public Boolean call() {
                // Matches only a TodayListFragment whose view exists and whose "TodayList"
                // argument equals the requested page.
                for (Fragment f : today.getSupportFragmentManager().getFragments()) {
                    if (f instanceof TodayListFragment && f.getView() != null
                            && f.getArguments().getInt("TodayList") == page) {
                        ListView list = (ListView) f.getView().findViewById(R.id.today_list_rank);
                        // Requires both the adapter count and the laid-out child count to equal n,
                        // so the rows are both loaded and drawn.
                        if (list.getAdapter() != null && list.getAdapter().getCount() == n && list.getChildCount() == n) {
                            found[0] = f.getView();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // Set by the time await returns, because the callable fills it before returning true.
        return found[0];
    }

    private static void assertRow(View page, int i, String name, String value) {
        // Row i is the i-th laid-out child, and both its name and value fields are compared.
        View row = ((ViewGroup) page.findViewById(R.id.today_list_rank)).getChildAt(i);
        assertEquals(name, text(row, R.id.item_4_name));
        assertEquals(value, text(row, R.id.item_4_distance));
    }
}
