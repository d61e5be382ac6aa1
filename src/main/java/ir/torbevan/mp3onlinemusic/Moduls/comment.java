/*
 * Immutable record of one song comment, built wholly in the constructor; no field has a setter,
 * and id has no getter.
 */
package ir.torbevan.mp3onlinemusic.Moduls;

/**
 * A comment on a song. type 1 is a comment, type 2 an answer to one.
 */
public class comment {
    int id, type;
    /**
     * comment_id and date stay as the text passed in; type is an int with no range check, so
     * values other than 1 or 2 are kept as given.
     */
    String author, comment, comment_id, date;

    public comment(int id, String author, String comment, String comment_id, String date, int type) {
        this.id = id;
        this.author = author;
        this.comment = comment;
        this.comment_id = comment_id;
        this.date = date;
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public String getComment() {
        return comment;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }
}
