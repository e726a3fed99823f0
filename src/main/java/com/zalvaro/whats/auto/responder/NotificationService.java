/*
 * Answers chat notifications automatically by writing reply text into the notification's own reply
 * action, using rules stored in a local SQLite table named ReplyTable. onNotificationPosted first
 * decides whether a notification may be answered at all: it needs text, must be recent, must come
 * from an enabled app, must pass the group setting, must not come from the user, must pass the
 * per-sender throttle and must pass the contact list. It then stores the ringer, lock and charging
 * state in fields. The rules run as a cascade of four stages, and each stage reads only the rows
 * of its own ReceivCon kind: Exact Match inside onNotificationPosted, then matchSimilar,
 * matchPatterns and matchExpertPatterns. A row whose text, chat type or enabled column does not
 * fit, or a sender its lists reject, passes the message on to the next stage. A row that fires
 * writes its text into the shared replyExtras bundle through putReplyText, and a non-empty bundle
 * at the end is sent through the reply intent.
 */
package com.zalvaro.whats.auto.responder;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.UserHandle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;

import com.zalvaro.whats.auto.responder.model.logs.MessageLogsDB;

import d6.ParsedNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import k6.ContextHolder;

import o6.AppPreferences;

import p6.NotificationSender;
import p6.NotificationUtils;

import u5.AutoReplyHelper;

/**
 * The system delivers each posted notification to onNotificationPosted. The public fields below
 * carry per-notification state from that call into the matching stages, which read them directly
 * instead of taking them as arguments.
 */
public class NotificationService extends NotificationListenerService {

    /**
     * Created on first need and then kept. Its context is used to reach the message-log database
     * for the per-sender throttle, and recordReply is called on it just before a reply intent is
     * sent.
     */
    public AutoReplyHelper logHelper;
    /**
     * A new bundle is made for each notification that reaches the rules. putReplyText stores the
     * chosen reply under a reply target's result key, and if the bundle is still empty after the
     * cascade, no reply is sent.
     */
    public Bundle replyExtras;
    /**
     * Holds the reply inputs of the current notification, in the order the parser returned them.
     * putReplyText reads the result key of the entry at the index it is given, and every caller
     * shown passes index 0.
     */
    public RemoteInput[] replyTargets;
    /**
     * Set from the notification's group-conversation extra before any rule runs. In every stage,
     * rows of type Individual need it false, rows of type Groups need it true, and rows of type
     * Both ignore it.
     */
    public boolean isGroupChat;
    /**
     * Closed and reopened on each posted notification before anything else happens. Every stage
     * queries ReplyTable through this handle, so the stage methods depend on onNotificationPosted
     * having opened it first.
     */
    public SQLiteDatabase database;
    /**
     * True whenever the ringer mode is not normal, so both silent and vibrate set it. Rules with
     * the silent flag fire on it alone, while the DND flag also needs vibrateMode to be false.
     */
    public boolean ringerSilenced = false;
    /**
     * Lock state read by rules whose LockStatus column is "true"; refreshed only when a
     * notification reaches the rules.
     */
    public boolean keyguardLocked = false;
    /**
     * True only for AC or USB power as reported by the battery broadcast; any other plug value,
     * including -1 for none, leaves it false. Read by rules whose charging column is "true".
     */
    public boolean charging = false;
    /**
     * With the ringer on vibrate, this stops a DND-only rule from firing, while a rule with the
     * silent flag still fires because ringerSilenced is also true.
     */
    public boolean vibrateMode = false;
    /**
     * Set when the message contains any of four fixed characters. While it is true,
     * onNotificationPosted tries no rule and sends nothing for that notification.
     */
    public boolean hasMediaEmoji = false;



    /**
     * Applies a matched Exact Match rule's contact lists to the sender, each list as a whole. A
     * sender on the ignore list hands off to matchSimilar once. Otherwise, with an allowed list, a
     * listed sender gets this rule's reply and any other sender hands off to matchSimilar once.
     * With no allowed list (two empty lists included) the sender gets this rule's reply.
     */
    public final void replyWithFilters(
            final ArrayList<String> ignoredSenders,
            final ArrayList<String> allowedSenders,
            final String replyMode,
            final String replyMessage,
            final String incomingNotificationTitle,
            final String appMessageText, final int myDelay) {
        // Names are compared ignoring case but otherwise must equal the title exactly, so "ann"
        // matches "Ann" while "Ann " with a trailing space does not.
        if (ignoredSenders.stream().anyMatch(name -> name.equalsIgnoreCase(incomingNotificationTitle))) {
            matchSimilar(appMessageText, incomingNotificationTitle);
        } else if (allowedSenders.size() == 0 || allowedSenders.stream().anyMatch(name -> name.equalsIgnoreCase(incomingNotificationTitle))) {
            putReplyText(replyMode, replyMessage, 0);
        } else {
            matchSimilar(appMessageText, incomingNotificationTitle);
        }
    }

    /**
     * Same list rules as replyWithFilters, but a sender the lists reject gets no fallback: the
     * cascade ends at this stage with nothing written.
     */
    public final void replyIfAllowed(final ArrayList<String> ignoredSenders,
                                final ArrayList<String> allowedSenders,
                                final String replyMode,
                                final String replyMessage,
                                final String incomingNotificationTitle,
                                final int myDelay) {
        // Called only from matchExpertPatterns, the last stage, so a sender refused here ends the
        // cascade for that row with nothing written.
        if (!ignoredSenders.stream().anyMatch(name -> name.equalsIgnoreCase(incomingNotificationTitle))) {
            if (allowedSenders.size() == 0 || allowedSenders.stream().anyMatch(name -> name.equalsIgnoreCase(incomingNotificationTitle))) {
                putReplyText(replyMode, replyMessage, 0);
            }
        }
    }

    /**
     * List filter for Pattern Matching rows. An ignored sender, or a sender missing from a
     * non-empty allowed list, goes on to matchExpertPatterns once. An allowed sender, or any
     * sender when the allowed list is empty, gets this row's reply through putReplyText. The
     * ignore list is checked first, so a name on both lists is passed on instead of answered.
     */
    public final void replyPatternFiltered(final ArrayList<String> ignoredSenders,
                                      final ArrayList<String> allowedSenders,
                                      final String replyMode,
                                      final String replyMessage,
                                      final String appMessageText,
                                      final String incomingNotificationTitle,
                                      final int myDelay) {
        if (ignoredSenders.stream().anyMatch(name -> name.equalsIgnoreCase(incomingNotificationTitle))) {
            matchExpertPatterns(appMessageText, incomingNotificationTitle);
        } else if (allowedSenders.size() == 0 || allowedSenders.stream().anyMatch(name -> name.equalsIgnoreCase(incomingNotificationTitle))) {
            putReplyText(replyMode, replyMessage, 0);
        } else {
            matchExpertPatterns(appMessageText, incomingNotificationTitle);
        }
    }

    /**
     * Last stage of the cascade. Every Expert Pattern Matching row is tested on its own, and a row
     * that does not fire just ends, because there is no further stage. A row matches on the same
     * prefix, suffix and containment test as matchPatterns, or when both texts reduce to the same
     * distinct-character string, or when the whole message is an email address, web URL or IP
     * address. Firing goes through replyIfAllowed, whose lists can still refuse the reply.
     */
    public final void matchExpertPatterns(final String appMessageText, final String incomingNotificationTitle) {
        try {
            // Several rows can fire for one message, and each overwrites the same replyExtras
            // entry, so the last row to write decides the reply.
            Cursor c = database.rawQuery("Select * from ReplyTable where ReceivCon = '" + "Expert Pattern Matching" + "' ", null);
            if (c != null && c.moveToFirst()) {
                do {
                    ArrayList<String> allowedSenders = new ArrayList<String>();
                    ArrayList<String> ignoredSenders = new ArrayList<String>();

                    // Select * returns columns in table order. Column 1 is ReceiveMsg (the
                    // trigger), 2 is ReplyMsg, 4 is ReplyCon, 5 is delay and 6 is ReceivType.
                    // Columns 7 and 8 are SelectedContact and IgnoreContact, 9 to 12 are the DND,
                    // silent, lock and charging flags, and 13 is msgDisable, which must read
                    // "true" for the row to fire.
                    String trigger = c.getString(1);
                    String replyMessage = c.getString(2);
                    String receiveType = c.getString(6);
                    // A delay that is not a whole number throws NumberFormatException here. The
                    // outer catch then ends this stage's whole loop, so rows after it are not
                    // read.
                    int myDelay = Integer.parseInt(c.getString(5));

                    String mySelectedContact = c.getString(7);
                    String myIgnoredContact = c.getString(8);
                    String dndFlag = c.getString(9);
                    String silentFlag = c.getString(10);
                    String lockFlag = c.getString(11);
                    String chargingFlag = c.getString(12);
                    String enabledFlag = c.getString(13);


                    // An empty column or the text "null" leaves the list empty, which the filters
                    // read as no allowed list or nobody ignored. Split pieces keep their spaces,
                    // so "Ann, Bob" gives "Ann" and " Bob", and the second matches only a title
                    // with that leading space.
                    if (!mySelectedContact.isEmpty() && !mySelectedContact.equalsIgnoreCase("null")) {
                        String selectedNames[] = mySelectedContact.split(",");
                        allowedSenders = new ArrayList<>(Arrays.asList(selectedNames));
                    }
                    if (!myIgnoredContact.isEmpty() && !myIgnoredContact.equalsIgnoreCase("null")) {
                        String ignoredNames[] = myIgnoredContact.split(",");
                        ignoredSenders = new ArrayList<>(Arrays.asList(ignoredNames));
                    }
                    boolean matched = false;
                    // Only the space character is removed, from both texts, so "good morning" and
                    // "goodmorning" compare equal here, while tabs and newlines stay in place.
                    String strippedMessage = appMessageText.replace(" ", "");
                    String strippedTrigger = trigger.replace(" ", "");
                    int messageLength = strippedMessage.length();
                    int triggerLength = strippedTrigger.length();
                    // A message shorter than the trigger skips these tests entirely. Otherwise the
                    // prefix and suffix tests ignore case, the contains test respects case, and
                    // trigger.contains(message) can only hold here when both texts are equal. With
                    // trigger "hello", both "HELLOthere" and "sayhello" match, but "sayHELLOnow"
                    // does not. An empty trigger matches every message, because the empty prefix
                    // equals it.
                    if (messageLength >= triggerLength) {
                        String messagePart = strippedMessage.substring(0, strippedTrigger.length());
                        if (strippedTrigger.equalsIgnoreCase(messagePart)) {
                            matched = true;
                        }
                        messagePart = strippedMessage.substring(strippedMessage.length() - strippedTrigger.length());
                        if (messagePart.equalsIgnoreCase(strippedTrigger)) {
                            matched = true;
                        }
                        if (strippedMessage.equalsIgnoreCase(strippedTrigger)) {
                            matched = true;
                        } else if (strippedMessage.contains(strippedTrigger)) {
                            matched = true;
                        } else if (strippedTrigger.contains(strippedMessage)) {
                            matched = true;
                        }
                    }

                    // Both texts reduced to their distinct characters in order of first appearance
                    try {
                        // Duplicates are dropped in order of first appearance, so "aabbca" becomes
                        // "abc". Case is kept, so "Aa" stays "Aa", and only the final comparison
                        // ignores case.
                        char[] chars = strippedMessage.toCharArray();
                        Set<Character> uniqueSet = new LinkedHashSet<Character>();
                        for (char ch : chars) {
                            uniqueSet.add(ch);
                        }
                        StringBuilder sb = new StringBuilder();
                        for (Character character : uniqueSet) {
                            sb.append(character);
                        }
                        // Debug output only; the match depends only on the comparison below.
                        System.out.println("my text = " + sb.toString());
                        chars = strippedTrigger.toCharArray();
                        uniqueSet = new LinkedHashSet<Character>();
                        for (char ch : chars) {
                            uniqueSet.add(ch);
                        }
                        StringBuilder sb1 = new StringBuilder();
                        for (Character character : uniqueSet) {
                            sb1.append(character);
                        }
                        System.out.println("my text = " + sb1.toString());
                        // Order matters: "aabbcc" and "abcabc" both reduce to "abc" and match, but
                        // "cab" against "abc" does not.
                        if (!matched && sb.toString().equalsIgnoreCase(sb1.toString())) {
                            matched = true;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {

                        // These checks use the message with its spaces and succeed only when the
                        // whole text is a single email address, URL or IP address. Such a message
                        // matches every row here, whatever that row's trigger is.
                        if (matched || (!TextUtils.isEmpty(appMessageText) && android.util.Patterns.EMAIL_ADDRESS.matcher(appMessageText).matches())) {
                            matched = true;
                        }

                        if (matched || (!TextUtils.isEmpty(appMessageText) && Patterns.WEB_URL.matcher(appMessageText).matches())) {
                            matched = true;
                        }
                        if (matched || (!TextUtils.isEmpty(appMessageText) && Patterns.IP_ADDRESS.matcher(appMessageText).matches())) {
                            matched = true;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A row that matched but has the wrong type or is disabled does nothing, since
                    // there is no later stage to pass it to.
                    if (matched && receiveType.equalsIgnoreCase("Individual") && !isGroupChat && enabledFlag.equalsIgnoreCase("true")) {

                        String replyMode = c.getString(4);
                        // When all four condition flags are "false", the row fires
                        // unconditionally. Otherwise the else-if chain fires the row once if any
                        // flagged condition holds now. DND needs a silent ringer (not normal and
                        // not vibrate), silent accepts any non-normal ringer, lock needs the
                        // keyguard and charging needs AC or USB power. A flag value other than
                        // "true" or "false" counts as neither.
                        if (dndFlag.equalsIgnoreCase("false") && silentFlag.equalsIgnoreCase("false") && lockFlag.equalsIgnoreCase("false") && chargingFlag.equalsIgnoreCase("false")) {
                            replyIfAllowed(ignoredSenders, allowedSenders, replyMode, replyMessage, incomingNotificationTitle, myDelay);


                        } else {
                            if (dndFlag.equalsIgnoreCase("true") && !vibrateMode && ringerSilenced) {
                                replyIfAllowed(ignoredSenders, allowedSenders, replyMode, replyMessage, incomingNotificationTitle, myDelay);
                            } else if (silentFlag.equalsIgnoreCase("true") && ringerSilenced) {
                                replyIfAllowed(ignoredSenders, allowedSenders, replyMode, replyMessage, incomingNotificationTitle, myDelay);

                            } else if (lockFlag.equalsIgnoreCase("true") && keyguardLocked) {
                                replyIfAllowed(ignoredSenders, allowedSenders, replyMode, replyMessage, incomingNotificationTitle, myDelay);
                            } else if (chargingFlag.equalsIgnoreCase("true") && charging) {
                                replyIfAllowed(ignoredSenders, allowedSenders, replyMode, replyMessage, incomingNotificationTitle, myDelay);
                            }
                        }

                    } else if (matched && receiveType.equalsIgnoreCase("Groups") && isGroupChat && enabledFlag.equalsIgnoreCase("true")) {

                        // Groups rows need a group conversation, while Both rows further down
                        // accept either kind of chat; the condition rules are the same as for
                        // Individual rows.
                        String replyMode = c.getString(4);

                        if (dndFlag.equalsIgnoreCase("false") && silentFlag.equalsIgnoreCase("false") && lockFlag.equalsIgnoreCase("false") && chargingFlag.equalsIgnoreCase("false")) {

                            replyIfAllowed(ignoredSenders, allowedSenders, replyMode, replyMessage, incomingNotificationTitle, myDelay);


                        } else {
                            if (dndFlag.equalsIgnoreCase("true") && !vibrateMode && ringerSilenced) {
                                replyIfAllowed(ignoredSenders, allowedSenders, replyMode, replyMessage, incomingNotificationTitle, myDelay);
                            } else if (silentFlag.equalsIgnoreCase("true") && ringerSilenced) {
                                replyIfAllowed(ignoredSenders, allowedSenders, replyMode, replyMessage, incomingNotificationTitle, myDelay);

                            } else if (lockFlag.equalsIgnoreCase("true") && keyguardLocked) {
                                replyIfAllowed(ignoredSenders, allowedSenders, replyMode, replyMessage, incomingNotificationTitle, myDelay);
                            } else if (chargingFlag.equalsIgnoreCase("true") && charging) {
                                replyIfAllowed(ignoredSenders, allowedSenders, replyMode, replyMessage, incomingNotificationTitle, myDelay);
                            }
                        }
                    } else if (matched && receiveType.equalsIgnoreCase("Both") && enabledFlag.equalsIgnoreCase("true")) {
                        String replyMode = c.getString(4);
                        if (dndFlag.equalsIgnoreCase("false") && silentFlag.equalsIgnoreCase("false") && lockFlag.equalsIgnoreCase("false") && chargingFlag.equalsIgnoreCase("false")) {
                            replyIfAllowed(ignoredSenders, allowedSenders, replyMode, replyMessage, incomingNotificationTitle, myDelay);
                        } else {
                            if (dndFlag.equalsIgnoreCase("true") && !vibrateMode && ringerSilenced) {
                                replyIfAllowed(ignoredSenders, allowedSenders, replyMode, replyMessage, incomingNotificationTitle, myDelay);
                            } else if (silentFlag.equalsIgnoreCase("true") && ringerSilenced) {
                                replyIfAllowed(ignoredSenders, allowedSenders, replyMode, replyMessage, incomingNotificationTitle, myDelay);
                            } else if (lockFlag.equalsIgnoreCase("true") && keyguardLocked) {
                                replyIfAllowed(ignoredSenders, allowedSenders, replyMode, replyMessage, incomingNotificationTitle, myDelay);
                            } else if (chargingFlag.equalsIgnoreCase("true") && charging) {
                                replyIfAllowed(ignoredSenders, allowedSenders, replyMode, replyMessage, incomingNotificationTitle, myDelay);
                            }
                        }
                    }
                } while (c.moveToNext());
            }
            // A null or empty cursor skips the loop and reaches this point with nothing written.
            if (c != null) c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third stage, for Pattern Matching rows. A row that matches, fits the chat type and is
     * enabled goes through replyPatternFiltered. Any other row calls matchExpertPatterns, once per
     * such row, so three non-fitting Pattern rows run the expert stage three times for one
     * message. An empty Pattern table runs it once.
     */
    public final void matchPatterns(
            final String appMessageText,
            final String incomingNotificationTitle) {

        try {

            Cursor c = database.rawQuery("Select * from ReplyTable where ReceivCon = '" + "Pattern Matching" + "' ", null);
            if (c != null && c.moveToFirst()) {
                do {

                    ArrayList<String> allowedSenders = new ArrayList<String>();
                    ArrayList<String> ignoredSenders = new ArrayList<String>();

                    String trigger = c.getString(1);
                    String replyMessage = c.getString(2);
                    String receiveType = c.getString(6);
                    int myDelay = Integer.parseInt(c.getString(5));

                    String mySelectedContact = c.getString(7);
                    String myIgnoredContact = c.getString(8);
                    String dndFlag = c.getString(9);
                    String silentFlag = c.getString(10);
                    String lockFlag = c.getString(11);
                    String chargingFlag = c.getString(12);
                    String enabledFlag = c.getString(13);

                    if (!mySelectedContact.isEmpty() && !mySelectedContact.equalsIgnoreCase("null")) {
                        String selectedNames[] = mySelectedContact.split(",");
                        allowedSenders = new ArrayList<>(Arrays.asList(selectedNames));
                    }
                    if (!myIgnoredContact.isEmpty() && !myIgnoredContact.equalsIgnoreCase("null")) {
                        String ignoredNames[] = myIgnoredContact.split(",");
                        ignoredSenders = new ArrayList<>(Arrays.asList(ignoredNames));
                    }

                    boolean matched = false;
                    String strippedMessage = appMessageText.replace(" ", "");
                    String strippedTrigger = trigger.replace(" ", "");

                    int messageLength = strippedMessage.length();
                    int triggerLength = strippedTrigger.length();

                    // Same test as in matchExpertPatterns. With trigger "okay", the message "ok"
                    // is shorter and fails here, although matchSimilar would have matched it.
                    if (messageLength >= triggerLength) {

                        String messagePart = strippedMessage.substring(0, strippedTrigger.length());
                        if (strippedTrigger.equalsIgnoreCase(messagePart)) {
                            matched = true;
                        }

                        messagePart = strippedMessage.substring(strippedMessage.length() - strippedTrigger.length());
                        if (messagePart.equalsIgnoreCase(strippedTrigger)) {
                            matched = true;
                        }

                        if (strippedMessage.equalsIgnoreCase(strippedTrigger)) {
                            matched = true;
                        } else if (strippedMessage.contains(strippedTrigger)) {
                            matched = true;
                        } else if (strippedTrigger.contains(strippedMessage)) {
                            matched = true;
                        }

                    }

                    if (matched && receiveType.equalsIgnoreCase("Individual") && !isGroupChat && enabledFlag.equalsIgnoreCase("true")) {
                        String replyMode = c.getString(4);

                        // A row that matched and fits the type, but whose flagged conditions all
                        // fail, writes nothing. Unlike a row that did not fit, it does not call
                        // matchExpertPatterns.
                        if (dndFlag.equalsIgnoreCase("false") && silentFlag.equalsIgnoreCase("false") && lockFlag.equalsIgnoreCase("false") && chargingFlag.equalsIgnoreCase("false")) {

                            replyPatternFiltered(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                        } else {
                            if (dndFlag.equalsIgnoreCase("true") && !vibrateMode && ringerSilenced) {
                                replyPatternFiltered(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);
                            } else if (silentFlag.equalsIgnoreCase("true") && ringerSilenced) {
                                replyPatternFiltered(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            } else if (lockFlag.equalsIgnoreCase("true") && keyguardLocked) {
                                replyPatternFiltered(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            } else if (chargingFlag.equalsIgnoreCase("true") && charging) {
                                replyPatternFiltered(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);
                            }
                        }

                    } else if (matched && receiveType.equalsIgnoreCase("Groups") && isGroupChat && enabledFlag.equalsIgnoreCase("true")) {

                        String replyMode = c.getString(4);

                        if (dndFlag.equalsIgnoreCase("false") && silentFlag.equalsIgnoreCase("false") && lockFlag.equalsIgnoreCase("false") && chargingFlag.equalsIgnoreCase("false")) {
                            replyPatternFiltered(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);
                        } else {
                            if (dndFlag.equalsIgnoreCase("true") && !vibrateMode && ringerSilenced) {
                                replyPatternFiltered(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);
                            } else if (silentFlag.equalsIgnoreCase("true") && ringerSilenced) {
                                replyPatternFiltered(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            } else if (lockFlag.equalsIgnoreCase("true") && keyguardLocked) {
                                replyPatternFiltered(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            } else if (chargingFlag.equalsIgnoreCase("true") && charging) {
                                replyPatternFiltered(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            }
                        }

                    } else if (matched && receiveType.equalsIgnoreCase("Both") && enabledFlag.equalsIgnoreCase("true")) {

                        String replyMode = c.getString(4);

                        if (dndFlag.equalsIgnoreCase("false") && silentFlag.equalsIgnoreCase("false") && lockFlag.equalsIgnoreCase("false") && chargingFlag.equalsIgnoreCase("false")) {
                            replyPatternFiltered(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);
                        } else {
                            if (dndFlag.equalsIgnoreCase("true") && !vibrateMode && ringerSilenced) {
                                replyPatternFiltered(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);
                            } else if (silentFlag.equalsIgnoreCase("true") && ringerSilenced) {
                                replyPatternFiltered(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            } else if (lockFlag.equalsIgnoreCase("true") && keyguardLocked) {
                                replyPatternFiltered(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            } else if (chargingFlag.equalsIgnoreCase("true") && charging) {
                                replyPatternFiltered(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            }
                        }

                    } else {
                        // This runs inside the loop, so the expert stage can write a reply for a
                        // non-fitting row even when an earlier or later Pattern row also fires.
                        matchExpertPatterns(appMessageText, incomingNotificationTitle);
                    }

                } while (c.moveToNext());
            } else {
                // With no Pattern Matching rows, the message goes straight to the expert stage.
                matchExpertPatterns(appMessageText, incomingNotificationTitle);
            }
            if (c != null) c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Second stage, for Similar Match rows. It is called for every Exact Match row that does not
     * fit and from replyWithFilters when a sender is refused. A row that matches, fits the chat
     * type and is enabled goes through dispatchPatternReply. Any other row calls matchPatterns
     * once per row, and an empty Similar table calls it once.
     */
    public final void matchSimilar(
            final String appMessageText,
            final String incomingNotificationTitle) {
        try {
            Cursor c = database.rawQuery("Select * from ReplyTable where ReceivCon = '" + "Similar Match" + "' ", null);
            if (c != null && c.moveToFirst()) {
                do {
                    boolean matched = false;
                    ArrayList<String> allowedSenders = new ArrayList<String>();
                    ArrayList<String> ignoredSenders = new ArrayList<String>();

                    String trigger = c.getString(1);
                    String replyMessage = c.getString(2);
                    String receiveType = c.getString(6);
                    int myDelay = Integer.parseInt(c.getString(5));
                    String mySelectedContact = c.getString(7);
                    String myIgnoredContact = c.getString(8);
                    String dndFlag = c.getString(9);
                    String silentFlag = c.getString(10);
                    String lockFlag = c.getString(11);
                    String chargingFlag = c.getString(12);
                    String enabledFlag = c.getString(13);


                    if (!mySelectedContact.isEmpty() && !mySelectedContact.equalsIgnoreCase("null")) {
                        String selectedNames[] = mySelectedContact.split(",");
                        allowedSenders = new ArrayList<>(Arrays.asList(selectedNames));
                    }
                    if (!myIgnoredContact.isEmpty() && !myIgnoredContact.equalsIgnoreCase("null")) {
                        String ignoredNames[] = myIgnoredContact.split(",");
                        ignoredSenders = new ArrayList<>(Arrays.asList(ignoredNames));
                    }

                    String strippedTrigger = trigger.replace(" ", "");
                    String strippedMessage = appMessageText.replace(" ", "");
                    // The first test compares the raw texts ignoring case, spaces included, while
                    // the contains tests use the stripped texts and respect case. With trigger
                    // "okay", "OKAY" matches the first test, "okay thanks" matches by contains,
                    // and "ok" matches because the trigger contains it. "Okay thanks" matches none
                    // of them. A message of only spaces strips to "" and matches every non-empty
                    // trigger.
                    if (appMessageText.equalsIgnoreCase(trigger)) {
                        matched = true;
                    } else if (strippedMessage.length() >= strippedTrigger.length()) {
                        if (strippedMessage.contains(strippedTrigger)) {
                            matched = true;
                        }
                    } else if (strippedTrigger.contains(strippedMessage)) {
                        matched = true;
                    }

                    // Tried only after the text tests fail, with the same reduction as in
                    // matchExpertPatterns. For example, trigger "hello" and message "heelloo" both
                    // reduce to "helo" and match.
                    if (!matched) {
                        try {

                            char[] chars = strippedTrigger.toCharArray();
                            Set<Character> uniqueSet = new LinkedHashSet<>();
                            for (char ch : chars) {
                                uniqueSet.add(ch);
                            }
                            StringBuilder sb = new StringBuilder();
                            for (Character character : uniqueSet) {
                                sb.append(character);
                            }
                            System.out.println("my text = " + sb.toString());

                            chars = strippedMessage.toCharArray();
                            uniqueSet = new LinkedHashSet<>();
                            for (char ch : chars) {
                                uniqueSet.add(ch);
                            }
                            StringBuilder sb1 = new StringBuilder();
                            for (Character character : uniqueSet) {
                                sb1.append(character);
                            }
                            System.out.println("my text = " + sb1.toString());
                            if (sb.toString().equalsIgnoreCase(sb1.toString())) {
                                matched = true;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Rows that fire go through dispatchPatternReply, whose refused senders fall
                    // through to matchPatterns.
                    if (matched && receiveType.equalsIgnoreCase("Individual") && !isGroupChat && enabledFlag.equalsIgnoreCase("true")) {

                        String replyMode = c.getString(4);
                        if (dndFlag.equalsIgnoreCase("false") && silentFlag.equalsIgnoreCase("false") && lockFlag.equalsIgnoreCase("false") && chargingFlag.equalsIgnoreCase("false")) {

                            dispatchPatternReply(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);


                        } else {
                            if (dndFlag.equalsIgnoreCase("true") && !vibrateMode && ringerSilenced) {
                                dispatchPatternReply(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);
                            } else if (silentFlag.equalsIgnoreCase("true") && ringerSilenced) {
                                dispatchPatternReply(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            } else if (lockFlag.equalsIgnoreCase("true") && keyguardLocked) {
                                dispatchPatternReply(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            } else if (chargingFlag.equalsIgnoreCase("true") && charging) {
                                dispatchPatternReply(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            }
                        }

                    } else if (matched && receiveType.equalsIgnoreCase("Groups") && isGroupChat && enabledFlag.equalsIgnoreCase("true")) {

                        String replyMode = c.getString(4);

                        if (dndFlag.equalsIgnoreCase("false") && silentFlag.equalsIgnoreCase("false") && lockFlag.equalsIgnoreCase("false") && chargingFlag.equalsIgnoreCase("false")) {

                            dispatchPatternReply(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);


                        } else {
                            if (dndFlag.equalsIgnoreCase("true") && !vibrateMode && ringerSilenced) {
                                dispatchPatternReply(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);
                            } else if (silentFlag.equalsIgnoreCase("true") && ringerSilenced) {
                                dispatchPatternReply(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            } else if (lockFlag.equalsIgnoreCase("true") && keyguardLocked) {
                                dispatchPatternReply(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            } else if (chargingFlag.equalsIgnoreCase("true") && charging) {
                                dispatchPatternReply(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            }
                        }
                    } else if (matched && receiveType.equalsIgnoreCase("Both") && enabledFlag.equalsIgnoreCase("true")) {

                        String replyMode = c.getString(4);
                        if (dndFlag.equalsIgnoreCase("false") && silentFlag.equalsIgnoreCase("false") && lockFlag.equalsIgnoreCase("false") && chargingFlag.equalsIgnoreCase("false")) {
                            dispatchPatternReply(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);
                        } else {
                            if (dndFlag.equalsIgnoreCase("true") && !vibrateMode && ringerSilenced) {
                                dispatchPatternReply(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);
                            } else if (silentFlag.equalsIgnoreCase("true") && ringerSilenced) {
                                dispatchPatternReply(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            } else if (lockFlag.equalsIgnoreCase("true") && keyguardLocked) {
                                dispatchPatternReply(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            } else if (chargingFlag.equalsIgnoreCase("true") && charging) {
                                dispatchPatternReply(ignoredSenders, allowedSenders, replyMode, replyMessage, appMessageText, incomingNotificationTitle, myDelay);

                            }
                        }
                    } else {
                        // Called once per row that does not fit, so each such row starts a full
                        // Pattern stage and, through it, possibly the expert stage.
                        matchPatterns(appMessageText, incomingNotificationTitle);
                    }
                } while (c.moveToNext());
            } else {
                // With no Similar Match rows, the message goes straight to matchPatterns.
                matchPatterns(appMessageText, incomingNotificationTitle);
            }
            if (c != null) c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * replyMode comes from the ReplyCon column and replyText from ReplyMsg. Every call writes the
     * same key, so when several rules or stages fire for one notification the last write wins.
     * "One" sends the text as stored. "All" turns each comma into a newline, so "Hi,See you"
     * becomes "Hi\nSee you". "Random" sends one comma-separated piece. Any other mode writes
     * nothing. All callers pass targetIndex 0, so only the first reply target's key is ever filled.
     */
    public final void putReplyText(String replyMode, String replyText, int targetIndex) {
        if (replyMode.equalsIgnoreCase("One")) {
            replyExtras.putCharSequence(replyTargets[targetIndex].getResultKey(), replyText);
        } else if (replyMode.equalsIgnoreCase("All")) {
            replyText = replyText.replace(",", "\n");
            replyExtras.putCharSequence(replyTargets[targetIndex].getResultKey(), replyText);
        } else if (replyMode.equalsIgnoreCase("Random")) {
            String chosenReply = null;
            // An empty text or the literal "null" leaves chosenReply null, and null is what gets
            // put under the key.
            if (!replyText.isEmpty() && !replyText.equalsIgnoreCase("null")) {
                // Pieces keep the spaces around their commas, so "Hi, Bye" can send " Bye" with a
                // leading space.
                String pieces[] = replyText.split(",");
                ArrayList<String> replyTextAllArray = new ArrayList<String>(Arrays.asList(pieces));
                if (replyTextAllArray.size() > 1) {
                    for (int j = 0; j < replyTextAllArray.size(); j++) {
                        // Math.random() is below 1, so the cast index stays between 0 and size-1;
                        // with three pieces, a draw of 0.7 gives index 2. The pick is repeated
                        // once per piece and only the last draw is kept.
                        chosenReply = replyTextAllArray.get((int) (Math.random() * replyTextAllArray.size()));
                    }
                } else {
                    chosenReply = replyTextAllArray.get(0);
                }
            }
            replyExtras.putCharSequence(replyTargets[targetIndex].getResultKey(), chosenReply);
        }
    }

    /**
     * List filter for Similar Match rows. An ignored sender, or one missing from a non-empty
     * allowed list, falls through to matchPatterns once. An allowed sender, or any sender when the
     * allowed list is empty, gets this row's reply. The ignore list is checked first.
     */
    public final void dispatchPatternReply(final ArrayList<String> ignoredSenders,
                                      final ArrayList<String> allowedSenders,
                                      final String replyMode,
                                      final String replyMessage,
                                      final String appMessageText,
                                      final String incomingNotificationTitle,
                                      final int myDelay) {
        if (ignoredSenders.stream().anyMatch(name -> name.equalsIgnoreCase(incomingNotificationTitle))) {
            matchPatterns(appMessageText, incomingNotificationTitle);
        } else if (allowedSenders.size() == 0 || allowedSenders.stream().anyMatch(name -> name.equalsIgnoreCase(incomingNotificationTitle))) {
            putReplyText(replyMode, replyMessage, 0);
        } else {
            matchPatterns(appMessageText, incomingNotificationTitle);
        }
    }

    /**
     * Runs for every posted notification. It decides whether the notification may be answered,
     * stores the device state, runs the rule cascade once per reply target and sends whatever text
     * the cascade left in replyExtras. A run that reaches the rules replaces replyTargets,
     * replyExtras, isGroupChat and the device-state fields, so the stages see only the current
     * notification.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);

        String pack = sbn.getPackageName();
        String appTag = sbn.getTag();
        int appId = sbn.getId();
        UserHandle appUser = sbn.getUser();
        String title = sbn.getNotification().extras.getString(Notification.EXTRA_TITLE);
        boolean convers = sbn.getNotification().extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION);
        // The text may be a styled CharSequence rather than a String
        CharSequence text = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
        // A missing text stays null, and the check below then ends the handling with only the "No
        // Reply" log.
        String message = text == null ? null : text.toString();

        // The previous handle is closed before a new one opens, so one handle is held at a time,
        // and create-if-not-exists lets the first run work on an empty install.
        if (database != null) database.close();
        database = openOrCreateDatabase("REPLYDB", MODE_PRIVATE, null);
        // Every c.getString index in the stages depends on this column order; adding or reordering
        // columns shifts the indexes.
        database.execSQL("create table if not exists ReplyTable(id integer primary key autoincrement ,ReceiveMsg text,ReplyMsg text,ReceivCon text,ReplyCon Text,delay text,ReceivType text,SelectedContact text,IgnoreContact text,DNDStatus text,SilentStatus text,LockStatus text, ChargingStauts text,msgDisable text,exptertPattern text)");

        boolean isAutoReplyEnabled = false;
        // A notification without text is not answered.
        if (message != null && AppPreferences.get(this).isAutoReplyEnabled() && AppPreferences.get(this).getEnabledApps().contains(sbn.getPackageName())) {
            // A when value of zero counts as fresh. Otherwise the notification must be less than
            // 120000 ms (two minutes) old, so one posted 150 s ago is not answered.
            boolean isValidTime = sbn.getNotification().when == 0L || System.currentTimeMillis() - sbn.getNotification().when < 120000L;
            if (isValidTime) {
                String replierTitle = sbn.getNotification().extras.getString(Notification.EXTRA_TITLE);
                SpannableString replyText = SpannableString.valueOf("" + sbn.getNotification().extras.get(Notification.EXTRA_TEXT));
                // Counts as a camera message only when the title is part of ": " or "@ " (empty,
                // ":", "@", a space, ": " or "@ ") and the text holds one fixed character. Such
                // messages are skipped outside group chats.
                boolean isCameraMessage = replierTitle != null && (": ".contains(replierTitle) || "@ ".contains(replierTitle)) && replyText != null && replyText.toString().contains("\ud83d\udcf7");
                boolean appropriateMessage;
                // In a group conversation only the group-reply setting decides; the camera check
                // is not applied there.
                if (sbn.getNotification().extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION))
                    appropriateMessage = AppPreferences.get(this).isGroupReplyEnabled();
                else appropriateMessage = !isCameraMessage;
                if (appropriateMessage) {
                    String sender = NotificationUtils.getSender(sbn);
                    String selfDisplayName = sbn.getNotification().extras.getString(Notification.EXTRA_SELF_DISPLAY_NAME);
                    // A sender equal to the user's own display name, ignoring case, is not
                    // answered, so messages the user sent are skipped.
                    boolean isSelf = sender != null && sender.equalsIgnoreCase(selfDisplayName);
                    if (!isSelf) {
                        if (logHelper == null)
                            logHelper = new AutoReplyHelper(getApplicationContext());
                        // The wait never drops below 2000 ms. With the stored value 0, a second
                        // message from the same sender and app 1500 ms after the last logged one
                        // is not answered. With 5000, a message 3000 ms later is not answered
                        // either.
                        long replyDelay = AppPreferences.get(this).prefs.getLong("pref_auto_reply_throttle_time_ms", 0L);
                        long currentTime = System.currentTimeMillis();
                        long lastMessageTime = MessageLogsDB.getInstance(logHelper.context.getApplicationContext()).getDao().getLastTimeMessageLogged(sender, sbn.getPackageName());
                        isAutoReplyEnabled = (currentTime - lastMessageTime) >= Math.max(replyDelay, 2000);
                    }
                }
            }
        }

        if (isAutoReplyEnabled) {
            AppPreferences preferences = AppPreferences.get(this);
            boolean isGroupConversation = sbn.getNotification().extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION);
            boolean meetsContactCriteria;
            // The contact check runs only outside group chats and only with pref_reply_contacts
            // on. When the list type is unset, it defaults to blacklist.
            if (preferences.prefs.getBoolean("pref_reply_contacts", false) && !isGroupConversation) {
                String senderTitle = sbn.getNotification().extras.getString(Notification.EXTRA_TITLE);
                // && binds tighter than ||, so custom names count whatever the permission check
                // returns. Selected contact names count only when the permission is granted.
                boolean exists = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                        && AppPreferences.prefs.getStringSet("pref_selected_contacts_names", new HashSet<>()).contains(senderTitle)
                        || AppPreferences.prefs.getStringSet("pref_reply_custom_names", new HashSet<>()).contains(senderTitle);
                boolean isBlacklist = AppPreferences.prefs.getString("pref_reply_contacts_type", "pref_blacklist").equals("pref_blacklist");
                // Blacklist: reply to unlisted contacts only; whitelist: reply to listed contacts only
                meetsContactCriteria = !(exists && isBlacklist || !exists && !isBlacklist);
            } else {
                meetsContactCriteria = true;
            }

            if (meetsContactCriteria) {
                Log.d("TTTT", "pkg = " + pack + " appTag = " + appTag + " appId = " + appId + " appUser = " + appUser +
                        " title 2 = " + title + " convers = " + convers + " massage = " + message);
                // Used only to check that ReplyTable has at least one row; its rows are not read,
                // and it is closed before returning.
                Cursor mCursor = database.rawQuery("Select * from ReplyTable", null);

                // A message containing any of these four fixed characters sets hasMediaEmoji, and
                // every rule is then skipped.
                hasMediaEmoji = message.contains("\ud83d\udc7e") || message.contains("\ud83d\udcf7") || message.contains("\ud83c\udfa5") || message.contains("\ud83d\udcc4");

                if (mCursor != null && mCursor.moveToFirst() && !hasMediaEmoji) {
                    // A notification whose parse yields no reply targets gets no further work, and
                    // nothing is sent.
                    ParsedNotification notif = NotificationUtils.parse(sbn);
                    if (!notif.targets.isEmpty()) {
                        final AudioManager audioManager = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
                        boolean silenced;
                        // Any ringer mode other than normal counts as silenced, vibrate included.
                        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                            silenced = false;
                        } else {
                            silenced = true;
                        }
                        ringerSilenced = silenced;
                        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                        keyguardLocked = keyguardManager.inKeyguardRestrictedInputMode();

                        // Passing a null receiver returns the last sticky battery broadcast
                        // without registering anything.
                        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                        int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                        charging = (plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB);
                        vibrateMode = audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;

                        ContextHolder.init(this);

                        // Sized to the parsed targets; the loop below fills every slot before
                        // addResultsToIntent reads the array.
                        replyTargets = new RemoteInput[notif.targets.size()];

                        // Carries the reply results to the notification's reply action
                        Intent intent = new Intent();

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // A new bundle for each notification, so text written for an earlier
                        // notification never carries over into this send.
                        replyExtras = new Bundle();
                        isGroupChat = sbn.getNotification().extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION);
                        int i = 0;
                        // The whole cascade runs once per target with the same message and name.
                        // Since putReplyText always writes the first target's key, later passes
                        // overwrite that one entry.
                        for (RemoteInput target : notif.targets) {
                            replyTargets[i] = target;
                            // In a group chat the title is cut to what follows its last ": ", so
                            // "Team: Ann" becomes ": Ann" and then "Ann". A title with no ": "
                            // makes substring(-1) throw, which is caught, and the title stays
                            // whole.
                            String replyName = sbn.getNotification().extras.getString(Notification.EXTRA_TITLE);
                            if (isGroupChat) {
                                try {
                                    replyName = replyName.substring(replyName.lastIndexOf(": "));
                                    replyName = replyName.replace(": ", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                // First stage: Exact Match rows compare the whole raw message with
                                // the trigger, ignoring case only, so "Hello" matches "hello" but
                                // not "Hello!" or "hello " with a trailing space.
                                Cursor c = database.rawQuery("Select * from ReplyTable where ReceivCon = '" + "Exact Match" + "' ", null);
                                if (c != null && c.moveToFirst()) {
                                    do {
                                        ArrayList<String> allowedSenders = new ArrayList<String>();
                                        ArrayList<String> ignoredSenders = new ArrayList<String>();

                                        String trigger = c.getString(1);
                                        String replyMessage = c.getString(2);
                                        String receiveType = c.getString(6);
                                        int myDelay = Integer.parseInt(c.getString(5));
                                        String mySelectedContact = c.getString(7);
                                        String myIgnoredContact = c.getString(8);
                                        String dndFlag = c.getString(9);
                                        String silentFlag = c.getString(10);
                                        String lockFlag = c.getString(11);
                                        String chargingFlag = c.getString(12);
                                        String enabledFlag = c.getString(13);

                                        if (!mySelectedContact.isEmpty() && !mySelectedContact.equalsIgnoreCase("null")) {
                                            String selectedNames[] = mySelectedContact.split(",");
                                            allowedSenders = new ArrayList<>(Arrays.asList(selectedNames));
                                        }
                                        if (!myIgnoredContact.isEmpty() && !myIgnoredContact.equalsIgnoreCase("null")) {
                                            String ignoredNames[] = myIgnoredContact.split(",");
                                            ignoredSenders = new ArrayList<>(Arrays.asList(ignoredNames));
                                        }
                                        // A row whose text, type or enabled column does not fit
                                        // calls matchSimilar once. A fitting row whose flagged
                                        // conditions all fail writes nothing and does not fall
                                        // through.
                                        if (message.equalsIgnoreCase(trigger) && receiveType.equalsIgnoreCase("Individual") && !isGroupChat && enabledFlag.equalsIgnoreCase("true")) {
                                            String replyMode = c.getString(4);
                                            if (dndFlag.equalsIgnoreCase("false") && silentFlag.equalsIgnoreCase("false") && lockFlag.equalsIgnoreCase("false") && chargingFlag.equalsIgnoreCase("false")) {

                                                // replyName, the sender as cut above, is used for
                                                // the list checks, and the raw message is passed on
                                                // to later stages.
                                                replyWithFilters(ignoredSenders, allowedSenders, replyMode, replyMessage, replyName, message, myDelay);


                                            } else {
                                                if (dndFlag.equalsIgnoreCase("true") && !vibrateMode && ringerSilenced) {
                                                    replyWithFilters(ignoredSenders, allowedSenders, replyMode, replyMessage, replyName, message, myDelay);
                                                } else if (silentFlag.equalsIgnoreCase("true") && ringerSilenced) {
                                                    replyWithFilters(ignoredSenders, allowedSenders, replyMode, replyMessage, replyName, message, myDelay);

                                                } else if (lockFlag.equalsIgnoreCase("true") && keyguardLocked) {
                                                    replyWithFilters(ignoredSenders, allowedSenders, replyMode, replyMessage, replyName, message, myDelay);
                                                } else if (chargingFlag.equalsIgnoreCase("true") && charging) {
                                                    replyWithFilters(ignoredSenders, allowedSenders, replyMode, replyMessage, replyName, message, myDelay);

                                                }
                                            }
                                        } else if (trigger.equalsIgnoreCase(message) && receiveType.equalsIgnoreCase("Groups") && isGroupChat && enabledFlag.equalsIgnoreCase("true")) {
                                            String replyMode = c.getString(4);
                                            if (dndFlag.equalsIgnoreCase("false") && silentFlag.equalsIgnoreCase("false") && lockFlag.equalsIgnoreCase("false") && chargingFlag.equalsIgnoreCase("false")) {

                                                replyWithFilters(ignoredSenders, allowedSenders, replyMode, replyMessage, replyName, message, myDelay);

                                            } else {
                                                if (dndFlag.equalsIgnoreCase("true") && !vibrateMode && ringerSilenced) {
                                                    replyWithFilters(ignoredSenders, allowedSenders, replyMode, replyMessage, replyName, message, myDelay);
                                                } else if (silentFlag.equalsIgnoreCase("true") && ringerSilenced) {
                                                    replyWithFilters(ignoredSenders, allowedSenders, replyMode, replyMessage, replyName, message, myDelay);

                                                } else if (lockFlag.equalsIgnoreCase("true") && keyguardLocked) {
                                                    replyWithFilters(ignoredSenders, allowedSenders, replyMode, replyMessage, replyName, message, myDelay);
                                                } else if (chargingFlag.equalsIgnoreCase("true") && charging) {
                                                    replyWithFilters(ignoredSenders, allowedSenders, replyMode, replyMessage, replyName, message, myDelay);

                                                }
                                            }
                                        } else if (trigger.equalsIgnoreCase(message) && receiveType.equalsIgnoreCase("Both") && enabledFlag.equalsIgnoreCase("true")) {
                                            String replyMode = c.getString(4);
                                            if (dndFlag.equalsIgnoreCase("false") && silentFlag.equalsIgnoreCase("false") && lockFlag.equalsIgnoreCase("false") && chargingFlag.equalsIgnoreCase("false")) {

                                                replyWithFilters(ignoredSenders, allowedSenders, replyMode, replyMessage, replyName, message, myDelay);

                                            } else {
                                                if (dndFlag.equalsIgnoreCase("true") && !vibrateMode && ringerSilenced) {
                                                    replyWithFilters(ignoredSenders, allowedSenders, replyMode, replyMessage, replyName, message, myDelay);
                                                } else if (silentFlag.equalsIgnoreCase("true") && ringerSilenced) {
                                                    replyWithFilters(ignoredSenders, allowedSenders, replyMode, replyMessage, replyName, message, myDelay);

                                                } else if (lockFlag.equalsIgnoreCase("true") && keyguardLocked) {
                                                    replyWithFilters(ignoredSenders, allowedSenders, replyMode, replyMessage, replyName, message, myDelay);
                                                } else if (chargingFlag.equalsIgnoreCase("true") && charging) {
                                                    replyWithFilters(ignoredSenders, allowedSenders, replyMode, replyMessage, replyName, message, myDelay);

                                                }
                                            }
                                        } else {
                                            matchSimilar(message, replyName);
                                        }
                                    } while (c.moveToNext());
                                } else {
                                    // With no Exact Match rows, every message goes to
                                    // matchSimilar.
                                    matchSimilar(message, replyName);
                                }
                                if (c != null) c.close();
                            } catch (Exception e) {
                                // An exception from this stage lands here and ends only this
                                // target's pass; the loop moves to the next target, and the send
                                // step still runs.
                                e.printStackTrace();
                            }
                            i++;
                        }

                        // Attaches replyExtras to the intent under the targets' result keys, which
                        // is how RemoteInput passes reply text to the app behind the reply action.
                        RemoteInput.addResultsToIntent(replyTargets, intent, replyExtras);
                        try {
                            // The reply is sent only when the notification offers a reply intent
                            // and a rule wrote a text into replyExtras.
                            if (notif.replyIntent != null && !replyExtras.isEmpty()) {
                                if (logHelper == null) {
                                    logHelper = new AutoReplyHelper(getApplicationContext());
                                }
                                // recordReply runs before send, so it has already happened even if
                                // send throws CanceledException.
                                logHelper.recordReply(sbn, NotificationUtils.getSender(sbn));
                                // The intent is the fill-in for the notification's PendingIntent,
                                // which merges the reply results into the reply action it
                                // launches.
                                notif.replyIntent.send(this, 0, intent);
                                // Shows an optional local notification with the incoming title and
                                // message after the reply is sent.
                                if (AppPreferences.get(this).isShowReplyNotification()) {
                                    NotificationSender.get(getApplicationContext()).send(
                                            sbn.getNotification().extras.getString(Notification.EXTRA_TITLE),
                                            message,
                                            sbn.getPackageName());
                                }
                                // Dismisses the answered notification by its key; this is skipped
                                // when send throws.
                                cancelNotification(sbn.getKey());
                                long currentTime = System.currentTimeMillis();
                                // Purge the message logs at most once every 30 days
                                if (currentTime - AppPreferences.get(this).prefs.getLong("pref_purge_message_logs_last_time", 0L) > 2592000000L) {
                                    MessageLogsDB.getInstance(logHelper.context.getApplicationContext()).getDao().purgeOldLogs();
                                    AppPreferences purgePrefs = AppPreferences.get(this);
                                    long purgeTime = System.currentTimeMillis();
                                    SharedPreferences.Editor editor = purgePrefs.prefs.edit();
                                    // The stored time changes only when a purge runs. With no
                                    // stored value, the default 0 makes the first qualifying reply
                                    // trigger a purge.
                                    editor.putLong("pref_purge_message_logs_last_time", purgeTime);
                                    editor.apply();
                                }
                            }
                        } catch (PendingIntent.CanceledException e) {
                            // A cancelled reply intent is only logged. The notification stays in
                            // place, and the purge check is skipped.
                            Log.e("Activity_Log", "replyToLastNotification error: " + e.getLocalizedMessage());
                        }
                    }
                }
                // Reached for every notification that passed the contact check, whether it was
                // answered or not. The return means the "No Reply" log below marks only
                // notifications that failed an earlier check.
                if (mCursor != null) mCursor.close();
                return;
            }
        }
        Log.d("TTTT", "No Reply");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // again with a null intent.
        return START_STICKY;
    }
}
