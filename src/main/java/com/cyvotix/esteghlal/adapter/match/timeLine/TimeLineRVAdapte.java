/*
 * Shows a match's event timeline in a RecyclerView and picks one of three row layouts for each
 * event from the event's text label. getItemViewType maps the label to a goal, describer or
 * substitution type. onCreateViewHolder inflates the matching layout, and onBindViewHolder casts
 * the holder back to that type and calls its bind method with the whole list and the position.
 * Each bind method colours the icon circle by whether the event belongs to the host team, loads an
 * icon for the label through Glide, and writes the minute with a trailing apostrophe. Goal rows
 * can open a video player for the event's clip, and substitution rows show the incoming and
 * outgoing players.
 */
package com.cyvotix.esteghlal.adapter.match.timeLine;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.activity.VideoPlayerActivity;
import com.cyvotix.esteghlal.app.App;
import com.cyvotix.esteghlal.model.MatchResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;


public class TimeLineRVAdapte extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder. They
     * must stay distinct from each other and from -1, which marks a label that matched no case.
     */
    private final int GOAL = 0,
            DESCRIBER = 1,
            SUBSTITUTION = 2;

    /**
     * Holds the list reference passed to the constructor. getItemCount reads its size directly, so
     * after the list changes RecyclerView needs a notify call before it shows the new rows.
     */
    public List<MatchResponse.Data.Match.Event> data;
    public Context context;

    /**
     * Stores both arguments as given. Rows take their inflater from the parent view's context, and
     * the holders use App.context for Glide, resources and starting activities.
     */
    public TimeLineRVAdapte(Context context,List<MatchResponse.Data.Match.Event> data)
    {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Assists, cards and the final whistle share the describer row
        switch (data.get(position).getEvent())
        {
            // The switch matches strings exactly, so a label must equal the server text character
            // for character. Extra whitespace or a different spelling falls through to -1.
            case "گل":
                return GOAL;
            case "پاس گل":
            case "کارت قرمز":
            case "کارت زرد":
            case "اتمام بازی":
                return DESCRIBER;
            case "تعویض":
                return SUBSTITUTION;
        }
        // Any other label returns -1. onCreateViewHolder then inflates the substitution layout,
        // because -1 is neither GOAL nor DESCRIBER.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position)
    {
        // A view type of -1 falls to the default case and is bound as a substitution row.
        switch (holder.getItemViewType())
        {
            // Each cast depends on onCreateViewHolder having built the same holder class for this
            // view type. If these branches and the layout checks get out of step, the cast throws
            // ClassCastException.
            case GOAL:
                ((GoalViewHolder) holder).bindGoal(data,position);
                break;
            case DESCRIBER:
                ((describerViewHolder) holder).bindImage(data,position);
                break;
            case SUBSTITUTION:
            default:
                ((SubstitutionHolder) holder).bindSubstitution(data,position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType)
    {
        // Only GOAL and DESCRIBER are tested here. SUBSTITUTION and -1 both reach the final
        // substitution layout, which matches the default case in onBindViewHolder.
        if (viewType == GOAL)
        {
            // attachToRoot is false because RecyclerView attaches the row view itself. The parent
            // is still passed so the layout params of the row's root are applied.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_time_line_goal, parent, false);
            return new GoalViewHolder(itemView);
        }
        if (viewType == DESCRIBER)
        {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_time_line_describer, parent, false);
            return new describerViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_time_line_substitution, parent, false);
        return new SubstitutionHolder(itemView);
    }

    /**
     * Goal row: a team-coloured icon circle, the player's image, the minute, a description and a
     * ripple button that plays the event's video.
     */
    public class GoalViewHolder extends RecyclerView.ViewHolder
    {
        public AppCompatTextView   minute;
        public AppCompatImageView  icon,
                                   image;
        public RelativeLayout      iconHolder;
        public RippleView          playVideo;
        public AppCompatTextView   description;

        public GoalViewHolder(View view)
        {
            super(view);
            iconHolder  = view.findViewById(R.id.rl_icon_holder);
            minute      = view.findViewById(R.id.txt_minute);
            icon        = view.findViewById(R.id.img_icon);
            image       = view.findViewById(R.id.image);
            playVideo   = view.findViewById(R.id.rpl_play_video);
            description = view.findViewById(R.id.txt_description);
        }

        /**
         * Does nothing when the event has no clip path, whether the path is null or empty. The
         * ripple argument is not read.
         */
        void openVideoPlayer(List<MatchResponse.Data.Match.Event> data, int position, RippleView ripple)
        {
            if (data.get(position).getFullPathFile() != null && !data.get(position).getFullPathFile().equals(""))
            {
                // Writes an empty string under "value" in the "exo_position" preferences before
                // the launch. commit writes synchronously, so the value is stored before
                // startActivity runs.
                SharedPreferences settings = App.context.getSharedPreferences("exo_position", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("value", "");
                editor.commit();
                Intent intent = new Intent(App.context, VideoPlayerActivity.class);
                intent.putExtra("VideoUrl", data.get(position).getFullPathFile());
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.context.startActivity(intent);
            }
        }

        public void bindGoal(List<MatchResponse.Data.Match.Event> data,int position)
        {
            // Only a team type of exactly "host" gets the blue circle. Every other value,
            // including a different letter case, gets light gray.
            if (data.get(position).getTeamType().equals("host"))
                iconHolder.setBackground(App.context.getResources().getDrawable(R.drawable.bg_circle_blue));
            else
                iconHolder.setBackground(App.context.getResources().getDrawable(R.drawable.bg_circle_light_gray));
            // Maps the label to an icon drawable. Goal and assist share the ball icon.
            switch (data.get(position).getEvent())
            {
                case "گل":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_ball)
                            .into(icon);
                    break;
                case "پاس گل":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_ball)
                            .into(icon);
                    break;
                case "کارت قرمز":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_card_red)
                            .into(icon);
                    break;
                case "کارت زرد":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_card_yellow)
                            .into(icon);
                    break;
                case "اتمام بازی":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_whistle)
                            .into(icon);
                    break;
                case "تعویض":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_substitution)
                            .into(icon);
                    break;
            }
            // Loading into a recycled ImageView makes Glide cancel the request left over from the
            // row's previous event, so a late image from that event cannot appear here.
            Glide
                    .with(App.context)
                    .load(data.get(position).getPlayerImage())
                    .into(image);
            // The minute is the event time followed by an apostrophe; for example, 45 becomes
            // "45'".
            String minuteString = data.get(position).getEventTime() + "'";
            minute.setText(minuteString);
            description.setText(data.get(position).getEventValue());
            // The listener is replaced on every bind, so a recycled row always opens the clip of
            // the event it is showing now. The lambda captures the list and the position at bind
            // time.
            playVideo.setOnRippleCompleteListener(ripple -> openVideoPlayer(data,position,ripple));
        }
    }

    /**
     * Substitution row: the incoming and outgoing players' images and names, plus the minute and
     * the team-coloured icon. It also receives every event whose label matched no view type.
     */
    public class SubstitutionHolder extends RecyclerView.ViewHolder
    {
        public CircleImageView     input,output;
        public AppCompatTextView   minute,inputName,outputName;
        public AppCompatImageView  icon;
        public RelativeLayout      iconHolder;

        public SubstitutionHolder(View view)
        {
            super(view);
            icon       = view.findViewById(R.id.img_icon);
            input      = view.findViewById(R.id.img_input);
            output     = view.findViewById(R.id.img_output);
            minute     = view.findViewById(R.id.txt_minute);
            inputName  = view.findViewById(R.id.txt_input_name);
            outputName = view.findViewById(R.id.txt_output_name);
            iconHolder = view.findViewById(R.id.rl_icon_holder);
        }

        /**
         * Every optional view is either filled or reset on each bind, so a recycled row keeps no
         * image or name from an earlier event.
         */
        public void bindSubstitution(List<MatchResponse.Data.Match.Event> data,int position)
        {
            // Uses the same host or non-host colour rule as the goal row.
            if (data.get(position).getTeamType().equals("host"))
                iconHolder.setBackground(App.context.getResources().getDrawable(R.drawable.bg_circle_blue));
            else
                iconHolder.setBackground(App.context.getResources().getDrawable(R.drawable.bg_circle_light_gray));
            // Uses the same label-to-icon table as the other holders. A label with no case makes
            // no Glide call, so the icon stays as this holder last showed it.
            switch (data.get(position).getEvent())
            {
                case "گل":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_ball)
                            .into(icon);
                    break;
                case "پاس گل":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_ball)
                            .into(icon);
                    break;
                case "کارت قرمز":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_card_red)
                            .into(icon);
                    break;
                case "کارت زرد":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_card_yellow)
                            .into(icon);
                    break;
                case "اتمام بازی":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_whistle)
                            .into(icon);
                    break;
                case "تعویض":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_substitution)
                            .into(icon);
                    break;
            }
            // The incoming player's image and name go to the "input" views, and the outgoing
            // player's go to the "output" views. A null info object clears those views.
            if (data.get(position).getPlayer_substitute_come_info() != null)
                Glide
                        .with(App.context)
                        .load(data.get(position).getPlayer_substitute_come_info().getFullImage())
                        .into(input);
            else
                Glide.with(App.context).clear(input);
            if (data.get(position).getPlayer_substitute_out_info() != null)
                Glide
                        .with(App.context)
                        .load(data.get(position).getPlayer_substitute_out_info().getFullImage())
                        .into(output);
            else
                Glide.with(App.context).clear(output);
            // Formats the minute in the same way as the other rows, with the event time followed
            // by an apostrophe.
            String minuteString = data.get(position).getEventTime() + "'";
            minute.setText(minuteString);
            // The names follow the same null rule as the images. An empty string overwrites a name
            // left from the row's previous event.
            if (data.get(position).getPlayer_substitute_come_info() != null)
                inputName.setText(data.get(position).getPlayer_substitute_come_info().getFullName());
            else
                inputName.setText("");
            if (data.get(position).getPlayer_substitute_out_info() != null)
                outputName.setText(data.get(position).getPlayer_substitute_out_info().getFullName());
            else
                outputName.setText("");
        }
    }

    /**
     * Describer row for assists, cards and the end of the match. It shows the icon, the minute and
     * a text line. Its cover panel exists in the layout but is hidden on every bind.
     */
    public class describerViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout      coverPanel,iconPanel,iconHolder;
        public AppCompatTextView   description,minute;
        public AppCompatImageView  cover,icon;

        public describerViewHolder(View view)
        {
            super(view);
            iconHolder  = view.findViewById(R.id.rl_icon_holder);
            icon        = view.findViewById(R.id.img_icon);
            cover       = view.findViewById(R.id.img_video_preview);
            minute      = view.findViewById(R.id.txt_minute);
            description = view.findViewById(R.id.txt_video_description);
            coverPanel  = view.findViewById(R.id.cover_panel);
        }

        /**
         * Only the icon holder, icon, minute, description and cover panel are read here. The cover
         * image view is looked up but never loaded.
         */
        public void bindImage(List<MatchResponse.Data.Match.Event> data, int position)
        {
            // Uses the same host or non-host colour rule as the other rows.
            if (data.get(position).getTeamType().equals("host"))
                iconHolder.setBackground(App.context.getResources().getDrawable(R.drawable.bg_circle_blue));
            else
                iconHolder.setBackground(App.context.getResources().getDrawable(R.drawable.bg_circle_light_gray));
            // Picks the icon from the label: ball for an assist, red or yellow card for a booking,
            // whistle for the end of the match.
            switch (data.get(position).getEvent())
            {
                case "گل":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_ball)
                            .into(icon);
                    break;
                case "پاس گل":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_ball)
                            .into(icon);
                    break;
                case "کارت قرمز":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_card_red)
                            .into(icon);
                    break;
                case "کارت زرد":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_card_yellow)
                            .into(icon);
                    break;
                case "اتمام بازی":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_whistle)
                            .into(icon);
                    break;
                case "تعویض":
                    Glide
                            .with(App.context)
                            .load(R.drawable.ic_substitution)
                            .into(icon);
                    break;
            }
            String minuteString = data.get(position).getEventTime() + "'";
            minute.setText(minuteString);
            // Hiding the cover panel on each bind keeps the video preview area collapsed for every
            // describer event, including rows recycled from earlier positions.
            coverPanel.setVisibility(View.GONE);
            String roleString = data.get(position).getEventValue();
            // An assist gets the prefix "پاس گل توسط " ("assist by") before the event value, so a
            // value of "X" shows as "پاس گل توسط X". Cards and the end of the match show the value
            // unchanged.
            if (data.get(position).getEvent().equals("پاس گل"))
                roleString = "پاس گل توسط " + roleString;
            description.setText(roleString);
        }
    }
}
