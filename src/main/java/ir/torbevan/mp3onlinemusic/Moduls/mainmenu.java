/*
 * Mutable bean of the five drawer link strings; each is set by its own setter and read back
 * unchanged, with null for any never set.
 */
package ir.torbevan.mp3onlinemusic.Moduls;

/**
 * The drawer's links: contact, tariffs, Telegram channel, Telegram bot and Instagram.
 */
public class mainmenu {
    /**
     * No field is checked as a URI or trimmed, so whatever text is set reaches the caller as is.
     */
    String tamas, tarafe, chanel_tel, bot_tel, instagram;

    public String getTamas() {
        return tamas;
    }

    public void setTamas(String tamas) {
        this.tamas = tamas;
    }

    public String getTarafe() {
        return tarafe;
    }

    public void setTarafe(String tarafe) {
        this.tarafe = tarafe;
    }

    public String getChanel_tel() {
        return chanel_tel;
    }

    public void setChanel_tel(String chanel_tel) {
        this.chanel_tel = chanel_tel;
    }

    public String getBot_tel() {
        return bot_tel;
    }

    public void setBot_tel(String bot_tel) {
        this.bot_tel = bot_tel;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }
}
