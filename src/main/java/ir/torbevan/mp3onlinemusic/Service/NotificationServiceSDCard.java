package ir.torbevan.mp3onlinemusic.Service;

import ir.torbevan.mp3onlinemusic.Activity.MusicDetailsSDCard;
import ir.torbevan.mp3onlinemusic.Moduls.datamusic;

/**
 * The playback notification of a phone file, started and stopped by MusicDetailsSDCard.
 */
public class NotificationServiceSDCard extends NotificationService {

    @Override
    protected datamusic song() {
        return MusicDetailsSDCard.DatamusicSDCard;
    }
}
