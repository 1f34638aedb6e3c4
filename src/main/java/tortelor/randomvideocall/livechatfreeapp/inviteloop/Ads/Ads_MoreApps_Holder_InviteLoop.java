/*
 * Holds the views of one more-apps list item, looking up the icon, the name and the outer layout
 * from the item view once when the holder is built.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.Ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

public class Ads_MoreApps_Holder_InviteLoop extends RecyclerView.ViewHolder {
    public ImageView appicon;
    public TextView appname;
    public RelativeLayout llmain_ad;
    public RelativeLayout rel_cardList;
    public ImageView mBorderimg;
    public ImageView mAdthumb;


    public Ads_MoreApps_Holder_InviteLoop(View itemView) {
        super(itemView);

        appicon = itemView.findViewById(R.id.appicon);
        appname = itemView.findViewById(R.id.appname);
        llmain_ad = itemView.findViewById(R.id.llmain_ad);
        // Selecting the name lets a TextView set to marquee ellipsizing scroll a long app name.
        appname.setSelected(true);
    }
}
