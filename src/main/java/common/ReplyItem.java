/*
 * Plain holder of one rule row; every field but id is a String, delay included.
 */
package common;

/** One reply rule of REPLYDB.ReplyTable, as the home screen lists it. */
public class ReplyItem {
    public int id;
    public String receiveMsg;
    public String replyMsg;
    public String receiveCon;
    public String replyCon;
    public String delay;
    public String receiveType;
    public String msgDisable;
}
