/*
 * Plain row holder that ReplyListAdapter shows as a received text and its reply.
 */
package k6;

/** One row of ReplyTable in "replyDB": a received text and its reply (EXACT or SIMILAR list). */
public class ReplyEntry {
    public int id;
    public String receivedMessage;
    public String replyMessage;
}
