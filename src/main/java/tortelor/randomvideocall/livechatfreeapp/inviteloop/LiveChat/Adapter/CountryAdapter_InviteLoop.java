/*
 * Binds a list of country names to country_item rows, one TextView each. Tapping a row starts
 * SH_LIveGirlActivity_InviteLoop with that name in the "COUNTRYNAME" extra. The adapter holds the
 * caller's list, so the caller must notify it after changing that list.
 */
package tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tortelor.randomvideocall.livechatfreeapp.inviteloop.LiveChat.SH_LIveGirlActivity_InviteLoop;
import tortelor.randomvideocall.livechatfreeapp.inviteloop.R;

/**
 * A row per country name; a tap opens that country's live-chat entries.
 */
public class CountryAdapter_InviteLoop extends RecyclerView.Adapter<CountryAdapter_InviteLoop.ViewHolder> {

    private final Context mcontext;
    /**
     * Elements are read back as String; any other type in the list throws ClassCastException when
     * its row is bound.
     */
    private final ArrayList<Object> listdata;

    public CountryAdapter_InviteLoop(Context context, ArrayList<Object> listdata) {
        this.mcontext = context;
        this.listdata = listdata;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.country_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String country = (String) listdata.get(position);
        holder.countryname.setText(country);
        // Each bind replaces the listener, so a recycled row opens the country it now shows, not
        // the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, SH_LIveGirlActivity_InviteLoop.class);
                intent.putExtra("COUNTRYNAME", country);
                // Started from the context given to the constructor, not from the row's view.
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView countryname;

        public ViewHolder(View itemView) {
            super(itemView);
            countryname = itemView.findViewById(R.id.countryname);
        }
    }
}
