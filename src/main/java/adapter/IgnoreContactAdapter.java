/*
 * Shows a rule's ignored contacts in ReplyListAdapter's plain text rows and adds no behaviour of
 * its own.
 */
package adapter;

import com.zalvaro.whats.auto.responder.activity.Add_Massage_Activity;

import java.util.ArrayList;

/** The ignored contacts (names or numbers) of a rule, one row each. */
public class IgnoreContactAdapter extends ReplyListAdapter {

    public IgnoreContactAdapter(ArrayList<String> contacts, Add_Massage_Activity activity) {
        super(contacts, activity);
    }
}
