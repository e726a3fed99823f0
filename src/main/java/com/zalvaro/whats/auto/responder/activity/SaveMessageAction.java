/*
 * Checks the add/edit reply form on Add_Massage_Activity and saves it as one ReplyTable row when
 * b() runs with pendingAction "add_message". It reads texts, checkbox states and three radio-group
 * choices from owner.outer. It joins the reply, specific-contact and ignored-contact lists into
 * comma-terminated strings, then inserts a row for msgType "NEW_MSG" or updates the messageId row
 * for "UPDATE_MSG", closing the activity after either. A failed check shows an error and a toast
 * instead. a(), c() and d() do nothing.
 */
package com.zalvaro.whats.auto.responder.activity;

import android.widget.Toast;

import b2.a_2;
import b2.j_2;

import com.zalvaro.whats.auto.responder.R;

public class SaveMessageAction extends j_2 {

    public final Add_Massage_Activity.SaveClickListener owner;

    public SaveMessageAction(Add_Massage_Activity.SaveClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void a() {

    }

    @Override
    public void b() {
        // Every value bound below is a String, including the checkbox flags and the delay, so each
        // column receives text.
        String receiveMsg, replyMsg, replyCon, receiveCon, delay, receiveType, dnd, silent,lock,charging;
        // Only "add_message" (any case) does any work. Any other pendingAction skips to the reset at
        // the end.
        if(owner.outer.pendingAction.equalsIgnoreCase("add_message")){
            // Both texts are trimmed, so leading and trailing spaces never reach the table.
            receiveMsg = owner.outer.editReceiveMsg.getText().toString().trim();
            replyMsg = owner.outer.editReplyMsg.getText().toString().trim();
            delay = owner.outer.editDelaySecond.getText().toString().trim();
            // A blank delay field is stored as "0". Any other text is stored without parsing, so
            // "abc" would be saved as is.
            if (delay.isEmpty()) {
                delay= "0";
            }
            // Checkbox states become the strings "true" or "false" through String.valueOf.
            dnd = String.valueOf(owner.outer.cbRepInDND.isChecked());
            silent = String.valueOf(owner.outer.cbRepInSilent.isChecked());
            lock = String.valueOf(owner.outer.cbDeviceLock.isChecked());
            charging = String.valueOf(owner.outer.cbRepInCharge.isChecked());

            // Expects a checked button in replyConditionGroup. With none checked, the id is -1,
            // findViewById returns null, and getText below throws.
            int selectedId = owner.outer.replyConditionGroup.getCheckedRadioButtonId();
            owner.outer.selectedReplyCondition = owner.outer.findViewById(selectedId);

            // The chosen button's visible text decides the rest, and the comparisons below ignore
            // case, so a label must read "One", "All" or "Random" to match.
            replyCon = owner.outer.selectedReplyCondition.getText().toString();

            // Both tests are true exactly when the trimmed text is empty, so a message of only
            // spaces is rejected. This check runs before any reply check.
            if (receiveMsg.isEmpty() && receiveMsg.equalsIgnoreCase("")){
                // setError marks the field and a toast repeats the message. Nothing is saved, and
                // the ad reset at the end still runs.
                owner.outer.editReceiveMsg.setError(owner.outer.getResources().getString(R.string.enter_receive_msg_error));
                Toast.makeText(owner.outer,owner.outer.getResources().getString(R.string.enter_receive_msg_error),Toast.LENGTH_SHORT).show();

            }else {
                // With "One", the typed reply is required. Any other choice requires at least one
                // entry in replyList instead.
                if (replyCon.equalsIgnoreCase("One")){
                    // The reply text was trimmed above, so input made only of whitespace fails
                    // here too.
                    if (replyMsg.isEmpty()){
                        owner.outer.editReplyMsg.setError(owner.outer.getResources().getString(R.string.enter_reply_msg_error));
                        Toast.makeText(owner.outer,owner.outer.getResources().getString(R.string.enter_reply_msg_error),Toast.LENGTH_SHORT).show();

                    }else {
                        // The receive condition and type are read only after the text checks pass.
                        // As with replyConditionGroup, each group needs a checked button or
                        // getText throws.
                        int receiveConId = owner.outer.receiveConditionGroup.getCheckedRadioButtonId();
                        owner.outer.selectedReceiveCondition = owner.outer.findViewById(receiveConId);
                        receiveCon = owner.outer.selectedReceiveCondition.getText().toString();

                        int receiveTypeId = owner.outer.receiveTypeGroup.getCheckedRadioButtonId();
                        owner.outer.selectedReceiveType = owner.outer.findViewById(receiveTypeId);
                        receiveType = owner.outer.selectedReceiveType.getText().toString();


                        if (replyCon.equalsIgnoreCase("All") || replyCon.equalsIgnoreCase("Random")) {
                            if (owner.outer.replyList.size() > 0){
                                StringBuffer commaSeparated = new StringBuffer();
                                for (String item: owner.outer.replyList) {
                                    commaSeparated.append(item).append(",");
                                }
                                 replyMsg = commaSeparated.toString();
                            }

                        } else if (replyCon.equalsIgnoreCase("One")) {
                            replyMsg = owner.outer.editReplyMsg.getText().toString().trim();
                        }


                        // When the list is empty, selectedContacts keeps whatever value it
                        // already had.
                        if (owner.outer.specificContactList.size() > 0){
                            // A comma follows each contact, so ["A","B"] becomes "A,B," with a
                            // trailing comma. Replies and ignored contacts are joined the same
                            // way.
                            StringBuffer commaSeparated = new StringBuffer();
                            for (String item: owner.outer.specificContactList) {
                                commaSeparated.append(item).append(",");
                            }
                            owner.outer.selectedContacts = commaSeparated.toString();


                        }
                        // As with selected contacts, an empty ignore list leaves ignoredContacts
                        // at its earlier value.
                        if (owner.outer.ignoreContactList.size() > 0){
                            StringBuffer commaSeparated = new StringBuffer();
                            for (String item: owner.outer.ignoreContactList) {
                                commaSeparated.append(item).append(",");
                            }
                            owner.outer.ignoredContacts =commaSeparated.toString();
                        }
                        // msgType chooses insert or update. Any other value writes nothing and
                        // leaves the screen open.
                        if (owner.outer.msgType.equalsIgnoreCase("NEW_MSG")){
                            // The 13 values follow the column list in order. msgDisable comes from
                            // the activity, not from the form.
                            owner.outer.database.execSQL("insert into ReplyTable(ReceiveMsg,ReplyMsg,ReceivCon,ReplyCon,delay,ReceivType,SelectedContact,IgnoreContact,DNDStatus,SilentStatus,LockStatus,ChargingStauts,msgDisable) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{receiveMsg, replyMsg, receiveCon, replyCon,
                                    delay, receiveType, String.valueOf(owner.outer.selectedContacts), String.valueOf(owner.outer.ignoredContacts),
                                    dnd, silent, lock, charging, String.valueOf(owner.outer.msgDisable)});
                            Toast.makeText(owner.outer,owner.outer.getResources().getString(R.string.insert_success),Toast.LENGTH_SHORT).show();
                            // finish is reached only if execSQL returns. If execSQL throws, the
                            // activity stays open and nothing after it in b() runs, including the
                            // ad reset.
                            owner.outer.finish();
                        } else if(owner.outer.msgType.equalsIgnoreCase("UPDATE_MSG")) {
                            // The 14th value, messageId as a string, picks the row through "where
                            // id = ?". If no row has that id, nothing changes, yet the success
                            // toast still shows and the screen still closes.
                            owner.outer.database.execSQL("Update ReplyTable Set ReceiveMsg = ?," +
                                    " ReplyMsg = ?, ReceivCon = ?, ReplyCon = ?," +
                                    "delay = ?, ReceivType = ?, SelectedContact = ?, IgnoreContact = ?,DNDStatus = ?,SilentStatus = ?" +
                                    ",LockStatus = ?,ChargingStauts = ?,msgDisable = ? where id = ? ",
                                    new Object[]{receiveMsg, replyMsg, receiveCon, replyCon,
                                    delay, receiveType, String.valueOf(owner.outer.selectedContacts), String.valueOf(owner.outer.ignoredContacts),
                                    dnd, silent, lock, charging, String.valueOf(owner.outer.msgDisable), String.valueOf(owner.outer.messageId)});
                            Toast.makeText(owner.outer, owner.outer.getResources().getString(R.string.update_suc), Toast.LENGTH_SHORT).show();
                            owner.outer.finish();

                        }
                    }
                }else {
                    // Any replyCon other than "One" lands here and needs at least one replyList
                    // entry, so the inner size check below is then always true.
                    if (owner.outer.replyList.size() > 0){
                        int receiveConId = owner.outer.receiveConditionGroup.getCheckedRadioButtonId();
                        owner.outer.selectedReceiveCondition = owner.outer.findViewById(receiveConId);
                        // These are the same two radio reads as on the "One" path, again made only
                        // after replyList is known to be non-empty.
                        receiveCon = owner.outer.selectedReceiveCondition.getText().toString();
                        int receiveTypeId = owner.outer.receiveTypeGroup.getCheckedRadioButtonId();
                        owner.outer.selectedReceiveType = owner.outer.findViewById(receiveTypeId);
                        receiveType = owner.outer.selectedReceiveType.getText().toString();
                        // A replyCon that is none of One, All or Random skips both branches, so
                        // replyMsg keeps the trimmed typed text, even when that text is empty.
                        if (replyCon.equalsIgnoreCase("All") || replyCon.equalsIgnoreCase("Random")) {
                            if (owner.outer.replyList.size() > 0){

                                StringBuffer commaSeparated = new StringBuffer();
                                for (String item: owner.outer.replyList) {
                                    commaSeparated.append(item).append(",");
                                }
                                // In this branch, the joined replies pass through stripTrailingX
                                // before they are stored.
                                replyMsg = owner.outer.stripTrailingX(commaSeparated.toString());
                            }

                        } else if (replyCon.equalsIgnoreCase("One")) {
                            replyMsg = owner.outer.editReplyMsg.getText().toString().trim();
                        }
                        // The contact lists are joined as on the "One" path and are not passed
                        // through stripTrailingX. Only the replies are.
                        if (owner.outer.specificContactList.size() > 0){
                            StringBuffer commaSeparated = new StringBuffer();
                            for (String item: owner.outer.specificContactList) {
                                commaSeparated.append(item).append(",");
                            }
                            owner.outer.selectedContacts = commaSeparated.toString();
                        }
                        if (owner.outer.ignoreContactList.size() > 0){
                            StringBuffer commaSeparated = new StringBuffer();
                            for (String item: owner.outer.ignoreContactList) {
                                commaSeparated.append(item).append(",");
                            }
                            owner.outer.ignoredContacts =commaSeparated.toString();
                        }

                        // This insert and update match the "One" path. Only replyMsg can differ,
                        // since it is stripped when replyCon is All or Random.
                        if (owner.outer.msgType.equalsIgnoreCase("NEW_MSG")){
                            owner.outer.database.execSQL("insert into ReplyTable(ReceiveMsg,ReplyMsg,ReceivCon,ReplyCon,delay,ReceivType,SelectedContact,IgnoreContact,DNDStatus,SilentStatus,LockStatus,ChargingStauts,msgDisable) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{receiveMsg, replyMsg, receiveCon, replyCon,
                                    delay, receiveType, String.valueOf(owner.outer.selectedContacts), String.valueOf(owner.outer.ignoredContacts),
                                    dnd, silent, lock, charging, String.valueOf(owner.outer.msgDisable)});
                            Toast.makeText(owner.outer,owner.outer.getResources().getString(R.string.insert_success),Toast.LENGTH_SHORT).show();
                            owner.outer.finish();
                        } else if(owner.outer.msgType.equalsIgnoreCase("UPDATE_MSG")) {
                            owner.outer.database.execSQL("Update ReplyTable Set ReceiveMsg = ?," +
                                    " ReplyMsg = ?, ReceivCon = ?, ReplyCon = ?," +
                                    "delay = ?, ReceivType = ?, SelectedContact = ?, IgnoreContact = ?,DNDStatus = ?,SilentStatus = ?" +
                                    ",LockStatus = ?,ChargingStauts = ?,msgDisable = ? where id = ? ",
                                    new Object[]{receiveMsg, replyMsg, receiveCon, replyCon,
                                    delay, receiveType, String.valueOf(owner.outer.selectedContacts), String.valueOf(owner.outer.ignoredContacts),
                                    dnd, silent, lock, charging, String.valueOf(owner.outer.msgDisable), String.valueOf(owner.outer.messageId)});
                            Toast.makeText(owner.outer, owner.outer.getResources().getString(R.string.update_suc), Toast.LENGTH_SHORT).show();
                            owner.outer.finish();
                        }

                    }else {
                        // Marks the empty-list hint in R.color.rad and shows a toast. Nothing is
                        // saved.
                        owner.outer.txtErrorMsg.setTextColor(owner.outer.getResources().getColor(R.color.rad));
                        Toast.makeText(owner.outer,owner.outer.getResources().getString(R.string.pls_add_reply_msg),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        // Runs on every path, including failed checks and other pending actions, so interstitialAd is
        // always cleared and the next one loaded.
        owner.outer.interstitialAd = null;
        // This also runs after finish, because finish does not return early, so a load can start
        // while the activity is closing.
        owner.outer.loadInterstitialAd();
    }

    @Override
    public void c(a_2 error) {

    }

    @Override
    public void d() {

    }
}
