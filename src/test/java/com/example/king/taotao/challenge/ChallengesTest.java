/*
 * Exercises the challenges tab and the screens reached from it under Robolectric: listing,
 * creating, inviting, accepting, quitting, the timed runs against the connected vehicle, and the
 * rankings. setUp resets the backend, registers three accounts, and makes the first one friends
 * with each of the other two. Most setup is done by posting straight to the server's endpoints;
 * only the behaviour under test goes through the UI. The helpers wait on lists filling, on the
 * tab's polling to change the invitation badge, and on vehicle frames to reach the app's broadcast
 * receivers.
 */
package com.example.king.taotao.challenge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.example.king.taotao.R;
import com.example.king.taotao.Screens;
import com.example.king.taotao.activity.MainActivity;
import com.example.king.taotao.bean.ChallengeCanShu;
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.fragment.ChallengesFragment;
import com.example.king.taotao.vehicle.Vehicle;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.example.king.taotao.Screens.await;
import static com.example.king.taotao.Screens.awaitFinish;
import static com.example.king.taotao.Screens.click;
import static com.example.king.taotao.Screens.str;
import static com.example.king.taotao.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The challenges tab, starting, joining, riding and leaving challenges, by two or three friends. */
@RunWith(RobolectricTestRunner.class)
public class ChallengesTest {
    /**
     * Address the vehicle is installed under and that connectedVehicle asks the service to connect
     * to.
     */
    private static final String MAC = "00:11:22:33:44:55";
    /**
     * Server ids of the three accounts, plus tokens for the two that post requests repeatedly.
     */
    private String ann, bob, cat, annToken, bobToken;
    /**
     * Count of ACTION_DATA_AVAILABLE broadcasts seen since connectedVehicle registered its
     * counter. nextFrame waits for it to grow.
     */
    private int frames;

    @Before
    public void setUp() throws Exception {
        Screens.backend();
        ann = new JSONObject(Screens.register("ann@mail.example", "Ann", "secret1")).getString("id");
        bob = new JSONObject(Screens.register("bob@mail.example", "Bob", "secret2")).getString("id");
        cat = new JSONObject(Screens.register("cat@mail.example", "Cat", "secret3")).getString("id");
        annToken = Screens.token("ann@mail.example", "secret1");
        bobToken = Screens.token("bob@mail.example", "secret2");
        // Each friendship is a request by the first account and a "Y" confirmation by the other.
        // The second and third accounts are not made friends with each other, so the first
        // account's picker lists exactly two rows.
        Screens.post("friend.php", "method", "requestAdd", "token", annToken, "friendId", bob);
        Screens.post("friend.php", "method", "confirmAdd", "token", bobToken, "friendId", ann, "choose", "Y");
        Screens.post("friend.php", "method", "requestAdd", "token", annToken, "friendId", cat);
        Screens.post("friend.php", "method", "confirmAdd", "token", Screens.token("cat@mail.example", "secret3"),
                "friendId", ann, "choose", "Y");
    }

    @After
    public void tearDown() {
        // Removes the vehicle connectedVehicle may have installed, so the next test starts without
        // one.
        Vehicle.uninstall();
    }

    @Test
    public void theTabListsMyChallengesWithTimeMembersAndUnreadAndLetsMeLeaveOne() throws Exception {
        String cid = challenge("daily distance", true);
        // A group message sent by the second account is the one unread message the row shows.
        Screens.post("communication.php", "method", "groupUserSend", "cid", cid, "uid", bob, "client_id", "",
                "content", "ready?");
        // This second challenge invites the signed-in user but is never accepted. It therefore
        // adds no row, only the pending-invitation badge.
        Screens.post("challenge.php", "method", "createChallenge", "token", bobToken, "uid", "[" + ann + "]",
                "challengeType", "weekly speed", "beginTime", "now");
        MainActivity main = challengesTab("ann@mail.example", "secret1");
        ViewGroup list = rows(main, R.id.recycler_view, 1);
        badge(main, R.mipmap.xiao_xi2);
        View row = list.getChildAt(0);
        assertEquals(str(R.string.text_13), text(row, R.id.challenge_name));
        // challenge_gz shows the member count, 2 here, and info_text shows the unread count, 1
        // here.
        assertEquals("2", text(row, R.id.challenge_gz));
        assertEquals("1", text(row, R.id.info_text));
        // A daily challenge that began just now has under 24 hours left, so the remainder reads 20
        // to 23 hours.
        assertTrue(text(row, R.id.shen_yu_time).matches("2[0-3]:\\d\\d:\\d\\d"));

        click(row);
        Intent room = shadowOf(main).getNextStartedActivity();
        // Tapping a row opens the room with fragment_type 0 and the row's challenge id.
        assertEquals(0, room.getIntExtra("fragment_type", -1));
        assertEquals(Integer.parseInt(cid), ((ChallengeCanShu) room.getSerializableExtra("Smg")).getChallengeId());

        // A long press opens the delete dialog. Idling first lets it show before its delete button
        // is read.
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        final RecyclerView challenges = (RecyclerView) list;
        await(new Callable<Boolean>() {
            public Boolean call() {
                return challenges.getAdapter().getItemCount() == 0;
            }
        });
        assertEquals(str(R.string.text_211), ShadowToast.getTextOfLatestToast());
        // With the list empty, the tab shows more_frame, and the server no longer lists the
        // challenge for this user.
        assertTrue(main.findViewById(R.id.more_frame).isShown());
        assertEquals(0, new JSONObject(Screens.post("challenge.php", "method", "allChallenge", "uid", ann))
                .getJSONArray("challengeArr").length());
    }

    @Test
    public void aModeAndAStartTimeLeadToChoosingFriendsOnlyWhenLoggedIn() throws Exception {
        MainActivity main = challengesTab("ann@mail.example", "secret1");
        click(main.findViewById(R.id.challenge_mode_2));
        Activity type = Screens.next(main);
        assertEquals(str(R.string.text_12), text(type, R.id.bar_title));
        // The type screen reached from mode 2 hides btn2. btn1 starts the challenge "now" with
        // type 2.
        assertFalse(type.findViewById(R.id.btn2).isShown());
        click(type.findViewById(R.id.btn1));
        ChallengeCanShu now = (ChallengeCanShu) shadowOf(type).getNextStartedActivity().getSerializableExtra("Smg");
        assertEquals("now", now.getTime());
        assertEquals(2, now.getChallengeType());

        click(main.findViewById(R.id.cha_kan_all));
        Activity all = Screens.next(main);
        // Mode 5 is reached through the all-challenges screen. Its btn2 leads to the friend picker
        // with start time "tomorrow".
        click(all.findViewById(R.id.challenge_all_5));
        type = Screens.next(all);
        click(type.findViewById(R.id.btn2));
        Intent next = shadowOf(type).getNextStartedActivity();
        assertEquals(AddChallengeFriendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tomorrow", ((ChallengeCanShu) next.getSerializableExtra("Smg")).getTime());
        assertEquals(5, ((ChallengeCanShu) next.getSerializableExtra("Smg")).getChallengeType());

        click(main.findViewById(R.id.main_bottom_more));
        // Logging out from the More tab starts the login entry, which is consumed here. After
        // that, starting a challenge only shows text_226 and the type screen stays open.
        click(main.findViewById(R.id.more_exit));
        shadowOf(main).getNextStartedActivity();    // the login entry it opens
        click(main.findViewById(R.id.challenge_mode_1));
        type = Screens.next(main);
        click(type.findViewById(R.id.btn1));
        assertEquals(str(R.string.text_226), ShadowToast.getTextOfLatestToast());
        assertFalse(type.isFinishing());
    }

    @Test
    public void creatingAChallengeInvitesTheChosenFriendAndNeedsOne() throws Exception {
        Activity add = friendPicker();
        ViewGroup friends = rows(add, R.id.add_listview, 2);

        // Confirming with no friend chosen shows text_205, keeps the picker open, and sends no
        // invitation.
        click(add.findViewById(R.id.btn_ok));
        assertEquals(str(R.string.text_205), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(0, invitations(bob).length());

        // haoyou_1 reloads the friend list. Its rows are fetched again because the earlier views
        // may be replaced.
        click(add.findViewById(R.id.haoyou_1));
        friends = rows(add, R.id.add_listview, 2);
        View bobRow = row(friends, "Bob");
        click(bobRow.findViewById(R.id.relative_item));
        assertTrue(bobRow.findViewById(R.id.selector_item_btn).isSelected());
        click(add.findViewById(R.id.btn_ok));
        awaitFinish(add);
        Intent room = shadowOf(add).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), room.getComponent().getClassName());
        // The new challenge's room opens with fragment_type 1. The second account's invitation
        // carries the same challenge id, and the third account gets none.
        assertEquals(1, room.getIntExtra("fragment_type", -1));
        int cid = ((ChallengeCanShu) room.getSerializableExtra("Smg")).getChallengeId();
        assertEquals(String.valueOf(cid), invitations(bob).getJSONObject(0).getString("cid"));
        assertEquals(0, invitations(cat).length());
    }

    @Test
    public void aFriendTappedAgainAfterAnotherIsUntickedAndNotInvited() throws Exception {
        Activity add = friendPicker();
        ViewGroup friends = rows(add, R.id.add_listview, 2);
        // Selection toggles per row: the second tap on the same row unticks it, and only the row
        // still ticked is invited.
        click(row(friends, "Bob").findViewById(R.id.relative_item));
        click(row(friends, "Cat").findViewById(R.id.relative_item));
        click(row(friends, "Bob").findViewById(R.id.relative_item));
        assertFalse(row(friends, "Bob").findViewById(R.id.selector_item_btn).isSelected());
        assertTrue(row(friends, "Cat").findViewById(R.id.selector_item_btn).isSelected());
        click(add.findViewById(R.id.btn_ok));
        awaitFinish(add);
        assertEquals(0, invitations(bob).length());
        assertEquals(1, invitations(cat).length());
    }

    @Test
    public void aChallengeShowsItsMembersAndTimeAndLetsOneInviteMoreOrQuit() throws Exception {
        final String cid = challenge("weekly distance", true);
        Screens.post("challenge.php", "method", "createChallenge", "token", annToken, "uid", "[" + ann + "]",
                "challengeType", "daily speed", "beginTime", "tomorrow");
        MainActivity main = challengesTab("ann@mail.example", "secret1");
        rows(main, R.id.recycler_view, 2);

        // Row 0 is the challenge starting tomorrow; the wait confirms it by its text_175 state.
        // Row 1 is the one already running.
        final Activity tomorrow = details(main, 0);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text(tomorrow, R.id.bi_sai_state).equals(str(R.string.text_175));
            }
        });
        click(tomorrow.findViewById(R.id.yao_qing));    // a challenge not started yet takes invitations too
        Intent invite = shadowOf(tomorrow).getNextStartedActivity();
        assertTrue(invite.getBooleanExtra("challengIsStart", false));

        Activity running = details(main, 1);
        ViewGroup members = rows(running, R.id.add_listview, 2);
        assertEquals("Ann", text(members.getChildAt(0), R.id.hao_you_name));
        assertEquals("Bob", text(members.getChildAt(1), R.id.hao_you_name));
        assertEquals(str(R.string.text_15), text(running, R.id.state_challenge_title));
        assertEquals(str(R.string.text_35), text(running, R.id.bi_sai_state));
        // A weekly challenge has 7 × 24 = 168 hours, so right after it starts the remainder reads
        // 167 or 168 hours.
        assertTrue(text(running, R.id.tv_time_num).matches("16[78]:\\d\\d:\\d\\d"));

        click(running.findViewById(R.id.yao_qing));
        final Activity add = Screens.next(running);
        ViewGroup friends = rows(add, R.id.add_listview, 2);
        // As in the picker, confirming with nobody chosen shows text_205 before the third account
        // is ticked.
        click(add.findViewById(R.id.btn_ok));
        assertEquals(str(R.string.text_205), ShadowToast.getTextOfLatestToast());
        click(row(friends, "Cat").findViewById(R.id.relative_item));
        click(add.findViewById(R.id.btn_ok));
        awaitFinish(add);
        assertEquals(str(R.string.text_214), ShadowToast.getTextOfLatestToast());
        // The invitation sent from the details screen is for this challenge's id.
        assertEquals(cid, invitations(cat).getJSONObject(0).getString("cid"));

        // btn_ok quits the challenge. The home reopens through an intent with "fragment" 3, which
        // is polled because it is started after the server answers.
        click(running.findViewById(R.id.btn_ok));
        final Activity quitting = running;
        await(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(quitting).peekNextStartedActivity();
                return next != null && next.getIntExtra("fragment", -1) == 3;
            }
        });
        MainActivity home = Screens.next(running);
        assertTrue(tab(home).isVisible());
        // Only the challenge starting tomorrow is left for this user.
        assertEquals(1, new JSONObject(Screens.post("challenge.php", "method", "allChallenge", "uid", ann))
                .getJSONArray("challengeArr").length());
    }

    @Test
    public void bothTimedRunsMeasureTheVehicleSpeedAndSaveTheScoreIntoTheRanking() throws Exception {
        MainActivity main = challengesTab("ann@mail.example", "secret1");
        Vehicle vehicle = connectedVehicle();
        final Activity thirty = newTimedChallenge(main, R.id.challenge_mode_1);
        nextFrame();
        // At 18 km/h (5 m/s) the 30 one-second steps add up to 150 m, shown as "150.0m".
        vehicle.setSpeedAndBattery(18, 80);
        click(thirty.findViewById(R.id.challenge_6_start));
        for (int second = 0; second < 30; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("150.0m", text(thirty, R.id.challenge_6_distance));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.save_ok));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return thirty.findViewById(R.id.challenge_view_rank).isShown();
            }
        });
        assertEquals(str(R.string.text_224), ShadowToast.getTextOfLatestToast());
        // The second account's invitation comes from the challenge newTimedChallenge just created.
        Screens.post("challenge.php", "method", "acceptChallenge", "token", bobToken, "choose", "Y",
                "mid", invitations(bob).getJSONObject(0).getString("mid"));    // Bob joins, without a score yet
        click(thirty.findViewById(R.id.challenge_view_rank));
        final ChatActivity rank = Screens.next(thirty);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return rank.transRank() != null;
            }
        });
        // One more second lets the ranking screen fill its rows after transRank is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Ann", text(rank, R.id.rank_name_one_text));
        // 150 m is 0.15 km. The member with no saved score shows 0.00.
        assertEquals("0.15" + str(R.string.per_km), text(rank, R.id.rank_score_one_text));
        assertEquals("Bob", text(rank, R.id.rank_name_text));
        assertEquals("0.00" + str(R.string.per_km), text(rank, R.id.rank_score_text));

        // At 30 km/h (about 8.33 m/s), 100 m takes 12 s of real time. The run is timed on the wall
        // clock, not the looper.
        vehicle.setSpeedAndBattery(30, 80);
        final Activity hundred = newTimedChallenge(main, R.id.challenge_mode_2);
        nextFrame();
        click(hundred.findViewById(R.id.challenge_6_start));
        long started = System.currentTimeMillis();
        final int dialogs = ShadowDialog.getShownDialogs().size();
        awaitLonger(new Callable<Boolean>() {
            public Boolean call() {
                // A new save dialog appearing means the run has ended.
                return ShadowDialog.getShownDialogs().size() > dialogs;
            }
        }, 2);   // the 100 m take 12 s at 30 km/h
        double seconds = (System.currentTimeMillis() - started) / 1000.0;
        click(ShadowDialog.getLatestDialog().findViewById(R.id.save_ok));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return hundred.findViewById(R.id.challenge_view_rank).isShown();
            }
        });
        // Reads the saved score for this challenge and user back from the server.
        JSONObject score = new JSONObject(Screens.post("challenge.php", "method", "challengeScore", "cid",
                String.valueOf(((ChallengeCanShu) hundred.getIntent().getSerializableExtra("Smg")).getChallengeId()),
                "uid", ann)).getJSONArray("userArr").getJSONObject(0);
        double time = Double.parseDouble(score.getString("score"));
        // The saved time can be no less than 12 s and no more than the time measured from tapping
        // start to the dialog.
        assertTrue(time + " s", time >= 12.0 && time <= seconds);    // 100 m at 30 km/h, timed within the wait
    }

    @Test
    public void aRunNeedsTheVehicleNoDistanceSavesNothingAndALostLinkStopsIt() throws Exception {
        MainActivity main = challengesTab("ann@mail.example", "secret1");
        Activity run = newTimedChallenge(main, R.id.challenge_mode_1);
        Button start = (Button) run.findViewById(R.id.challenge_6_start);
        click(start);
        // Without a connected vehicle, start only shows the connection error toast.
        assertEquals(str(R.string.bluetooth_alert_connect_error3_message), ShadowToast.getTextOfLatestToast());

        final Vehicle vehicle = connectedVehicle();
        nextFrame();
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(start);
        // The vehicle reports speed 0, so after 30 s the run shows update_score_toast and opens no
        // save dialog.
        for (int second = 0; second < 30; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(str(R.string.update_score_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        vehicle.setSpeedAndBattery(18, 80);
        click(start);
        // Three seconds into a run at 18 km/h, the link is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final boolean[] lost = new boolean[1];
        // Registered so the test can wait until the service's disconnect broadcast has actually
        // been sent.
        run.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                lost[0] = true;
            }
        }, new IntentFilter(LFBluetootService.ACTION_GATT_DISCONNECTED));
        vehicle.disconnect();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return lost[0];
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowToast.showedToast(str(R.string.toast_Disconnected)));
        // The lost link stops the run and relabels start as "try again". Another 30 s still opens
        // no save dialog.
        assertEquals(str(R.string.instant_try_again_text), start.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void anInvitedFriendAcceptsAndThenHasTheChallengeInTheTab() throws Exception {
        // The second account is invited but does not accept, so its badge shows the pending
        // picture.
        challenge("daily speed", false);
        MainActivity main = challengesTab("bob@mail.example", "secret2");
        click(badge(main, R.mipmap.xiao_xi2));
        Activity inbox = Screens.next(main);
        ViewGroup invitations = rows(inbox, R.id.challenge_yao_qing_listview, 1);
        assertEquals("Ann", text(invitations.getChildAt(0), R.id.hao_you_name));

        // arrow_next accepts the invitation. The inbox empties and text_230 is shown.
        click(invitations.getChildAt(0).findViewById(R.id.arrow_next));
        rows(inbox, R.id.challenge_yao_qing_listview, 0);
        assertEquals(str(R.string.text_230), ShadowToast.getTextOfLatestToast());
        click(inbox.findViewById(R.id.go_back));
        // Ten seconds of polling let the tab load the accepted challenge and switch the badge
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        View row = rows(main, R.id.recycler_view, 1).getChildAt(0);
        assertEquals(str(R.string.text_14), text(row, R.id.challenge_name));
        assertEquals("2", text(row, R.id.challenge_gz));
        badge(main, R.mipmap.xiao_xi1);
    }

    @Test
    public void theStandaloneRankingAndTheRulesPageDoWhatTheirIntentsAsk() throws Exception {
        String cid = challenge("challenge distance", true);
        // Scores are saved directly on the server. The lower time, 10.2, ranks above 12.5.
        Screens.post("challenge.php", "method", "saveChallengeTime", "token", annToken, "cid", cid,
                "challengeType", "challenge distance", "challengeScore", "12.5");
        Screens.post("challenge.php", "method", "saveChallengeTime", "token", bobToken, "cid", cid,
                "challengeType", "challenge distance", "challengeScore", "10.2");
        ChallengeCanShu smg = new ChallengeCanShu();
        smg.setChallengeId(Integer.parseInt(cid));
        smg.setChallengeString("challenge distance");
        smg.setId(ann);
        smg.setToken(annToken);
        Activity ranking = Robolectric.buildActivity(ChallengQiTaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChallengQiTaActivity.class).putExtra("Smg", smg))
                .setup().get();
        ViewGroup list = rows(ranking, R.id.listView, 2);
        assertEquals("Bob", text(list.getChildAt(0), R.id.item_4_name));
        assertEquals("10.2s", text(list.getChildAt(0), R.id.item_4_distance));
        assertEquals("Ann", text(list.getChildAt(1), R.id.item_4_name));
        // Outside the list, the screen also shows the signed-in user's own row with their 12.5s.
        assertEquals("Ann", text(ranking, R.id.item_4_name));
        assertEquals("12.5s", text(ranking, R.id.item_4_distance));
        click(ranking.findViewById(R.id.again_challenge));
        assertEquals(ChallengYiErActivity.class.getName(),
                shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
        click(ranking.findViewById(R.id.dao_hang));
        assertEquals(AgainYaoFriendActivity.class.getName(),
                shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
        click(ranking.findViewById(R.id.go_back));
        // Back starts MainActivity with "fragment" 3, the challenges tab, and finishes the
        // ranking.
        assertEquals(3, shadowOf(ranking).getNextStartedActivity().getIntExtra("fragment", -1));
        assertTrue(ranking.isFinishing());

        Activity rules = Robolectric.buildActivity(RulerActivity.class).setup().get();
        assertEquals(str(R.string.text_23), text(rules, R.id.bar_title));
        click(rules.findViewById(R.id.go_back));
        assertTrue(rules.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Ann starts a challenge of this type now with Bob, who accepts it if asked; returns its id. */
    private String challenge(String type, boolean bobAccepts) throws Exception {
        // Both accounts are listed in uid, but the second joins only once it accepts the
        // invitation through its "mid".
        String cid = new JSONObject(Screens.post("challenge.php", "method", "createChallenge", "token", annToken,
                "uid", "[" + ann + "," + bob + "]", "challengeType", type, "beginTime", "now")).getString("challengeId");
        if (bobAccepts) {
            Screens.post("challenge.php", "method", "acceptChallenge", "token", bobToken, "choose", "Y",
                    "mid", invitations(bob).getJSONObject(0).getString("mid"));
        }
        return cid;
    }

    private static JSONArray invitations(String uid) throws Exception {
        // Pending challenge invitations for this user, under "userArrs". Each entry carries the
        // "cid" and the "mid" that acceptChallenge needs.
        return new JSONObject(Screens.post("challenge.php", "method", "addChallengeShow", "id", uid))
                .getJSONArray("userArrs");
    }

    private static MainActivity challengesTab(String email, String pwd) throws Exception {
        MainActivity main = Screens.signIn(email, pwd);
        click(main.findViewById(R.id.main_bottom_challenges));
        // Idles so the tab's first load has run before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Ann chooses challenge mode 3 and its first type, and reaches the friend picker. */
    private static Activity friendPicker() throws Exception {
        MainActivity main = challengesTab("ann@mail.example", "secret1");
        // Mode 3's first type leads straight to the friend picker without starting a run.
        click(main.findViewById(R.id.challenge_mode_3));
        Activity type = Screens.next(main);
        click(type.findViewById(R.id.btn1));
        return Screens.next(type);
    }

    /** Opens row i of the tab, its room, and from there the challenge's details. */
    private static Activity details(MainActivity main, int i) throws Exception {
        click(challengeRow(main, i));
        Activity room = Screens.next(main);
        // From the room, challenge_chat_navig_btn opens the details screen.
        click(room.findViewById(R.id.challenge_chat_navig_btn));
        return Screens.next(room);
    }

    /** Lets the tab's polling run until the invitations icon shows this picture; returns the icon. */
    private static ImageView badge(MainActivity main, final int picture) throws Exception {
        final ImageView icon = (ImageView) tab(main).getView().findViewById(R.id.dao_hang);
        // Five seconds of looper time let the tab's polling query the server before the picture is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(icon.getDrawable()).getCreatedFromResId() == picture;
            }
        });
        return icon;
    }

    private static ChallengesFragment tab(MainActivity main) {
        // Finds the tab among the activity's fragments, failing the test if it has not been added.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChallengesFragment) {
                return (ChallengesFragment) f;
            }
        }
        throw new AssertionError("no challenges tab");
    }

    /** Picks a mode tile, starts it now with Bob and returns the run screen it opens. */
    private static Activity newTimedChallenge(MainActivity main, int tile) throws Exception {
        click(main.findViewById(tile));
        Activity type = Screens.next(main);
        click(type.findViewById(R.id.btn1));
        final Activity add = Screens.next(type);
        // Only the second account is chosen. After the picker finishes, the run screen it starts
        // is returned.
        click(row(rows(add, R.id.add_listview, 2), "Bob").findViewById(R.id.relative_item));
        click(add.findViewById(R.id.btn_ok));
        return Screens.next(awaitFinish(add));
    }

    /**
     * The vehicle in range, linked by the service MainActivity bound, with the password typed in as
     * DiscoverActivity asks for it.
     */
    private Vehicle connectedVehicle() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Counts every data frame the service broadcasts, for nextFrame.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                frames++;
            }
        }, new IntentFilter(LFBluetootService.ACTION_DATA_AVAILABLE));
        final LFBluetootService service = LFBluetootService.getInstent();
        // Answers the service's password request directly, as DiscoverActivity's dialog would
        // after the password is typed, by setting the password and sending the CODE command.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                service.password = "123456";
                service.sendString("CODE=123456");
            }
        }, new IntentFilter(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD));
        // The vehicle is installed only after both receivers are registered, so no early frame or
        // password request is missed.
        final Vehicle vehicle = Vehicle.install(app, "imoogoo-grp21", MAC, "123456");
        // Connects through the instance MainActivity bound, without going through the scan list.
        service.connect(MAC);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return vehicle.isConnected();
            }
        });
        return vehicle;
    }

    /** Waits until the list with this id holds n rows (and shows them) and returns it. */
    private static ViewGroup rows(final Activity activity, final int id, final int n) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                ViewGroup list = (ViewGroup) activity.findViewById(id);
                if (list instanceof RecyclerView) {
                    // For a RecyclerView, the adapter count must match and at least one row must
                    // be laid out, unless zero rows are expected. For other lists, a missing view
                    // counts as not ready.
                    return ((RecyclerView) list).getAdapter().getItemCount() == n && (n == 0 || list.getChildCount() > 0);
                }
                return list != null && list.getChildCount() == n;
            }
        });
        // The view is looked up again, since the list may have been replaced while waiting.
        return (ViewGroup) activity.findViewById(id);
    }

    /** Row i of the tab's list, scrolled into view. */
    private static View challengeRow(MainActivity main, int i) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // Scrolling and idling let the row be laid out. Without it,
        // findViewHolderForAdapterPosition could return null for a row off screen.
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by the friend name in hao_you_name. If none matches, the test
            // fails.
            if (name.equals(text(list.getChildAt(i), R.id.hao_you_name))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Screens.await, for up to this many times its 10 s. */
    private static void awaitLonger(Callable<Boolean> condition, int times) throws Exception {
        for (int i = 1; ; i++) {
            try {
                // Each timeout of await raises an AssertionError. It is swallowed until the last
                // allowed try, then rethrown.
                Screens.await(condition);
                return;
            } catch (AssertionError late) {
                if (i == times) {
                    throw late;
                }
            }
        }
    }

    /** Waits for the vehicle's next frame to reach the app's receivers. */
    private void nextFrame() throws Exception {
        // The count is read before waiting, so only a frame arriving after this call ends the
        // wait.
        final int seen = frames;
        await(new Callable<Boolean>() {
            public Boolean call() {
                return frames > seen;
            }
        });
    }
}
