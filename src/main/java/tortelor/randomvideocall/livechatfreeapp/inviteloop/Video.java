/*
 * Holds four strings for one clip (category, name, path and a mute value), set by the constructor
 * and read or replaced through getter/setter pairs; getVname and getVpath read the vidname and
 * vidpath fields.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop;

public class Video {

    /**
     * These fields are package-private, so code in the same package can read them without the
     * accessors.
     */
    String category,vidname,vidpath,mute;


    public Video(String category, String vname, String vpath, String mute) {
        this.category = category;
        this.vidname = vname;
        this.vidpath = vpath;
        this.mute = mute;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getVname() {
        return vidname;
    }

    public void setVname(String vname) {
        this.vidname = vname;
    }

    public String getVpath() {
        return vidpath;
    }

    public void setVpath(String vpath) {
        this.vidpath = vpath;
    }

    public String getMute() {
        return mute;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }
}
