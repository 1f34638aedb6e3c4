package tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat;

/**
 * One live-chat entry: its name and the prefix that names its chat channel.
 */
public class Girl {

    String girl, prefix;

    public Girl(String girl, String prefix) {
        this.girl = girl;
        this.prefix = prefix;
    }

    public String getCatname() {
        return girl;
    }

    public String getPrefixname() {
        return prefix;
    }
}
