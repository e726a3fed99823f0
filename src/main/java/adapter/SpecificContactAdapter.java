/*
 * Shows a rule's specific contacts in ReplyListAdapter's plain text rows and adds nothing to them.
 */
package adapter;

import com.zalvaro.whats.auto.responder.activity.Add_Massage_Activity;

import java.util.ArrayList;

/** The specific contacts (names or numbers) of a rule, one row each. */
public class SpecificContactAdapter extends ReplyListAdapter {

    public SpecificContactAdapter(ArrayList<String> contacts, Add_Massage_Activity activity) {
        super(contacts, activity);
    }
}
