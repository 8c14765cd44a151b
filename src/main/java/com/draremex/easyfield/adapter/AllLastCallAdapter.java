/*
 * Fills a list of meeting records inside a dialog, binding each LastMeetInfo's text fields to one
 * inflated row and letting the user play that row's voice recording. One MediaPlayer is shared by
 * all rows, together with isPlayed and the playing holder, and a tap on any row first stops
 * whatever that player is doing, so a single shared player serves every row. Closing the dialog,
 * by the close icon or by any dismiss, stops and releases that shared player. Each bind also
 * builds a short-lived second player that only measures and logs the recording's length.
 */
package com.draremex.easyfield.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.model.LastMeetInfo;
import com.gauravk.audiovisualizer.visualizer.BarVisualizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Rows are bound from lastMeetInfoList by position, and playback state lives here in the adapter
 * rather than in each row.
 */
public class AllLastCallAdapter extends RecyclerView.Adapter<AllLastCallAdapter.ViewHolder> {

    private Context context;
    private List<LastMeetInfo> lastMeetInfoList;
    ImageView iv_note_close;
    Dialog infDialog;
    JSONArray resArr;
    /**
     * The player for tapped playback. It is null before the first tap and after a stop, close or
     * dismiss releases it; a completed recording leaves it in place.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True from the tap that starts a row until another tap stops that row or its recording
     * completes. While it is true, playing names the row whose icon and visualizer must be reset.
     */
    Boolean isPlayed = false;
    /**
     * Set only together with isPlayed = true, so it is non-null whenever isPlayed is true.
     */
    private ViewHolder playing;



    /**
     * The close icon and dialog belong to the hosting dialog and are shared by every row; the list
     * is kept by reference, not copied.
     */
    public AllLastCallAdapter(Context context, ArrayList<LastMeetInfo> lastMeetInfoList, ImageView iv_note_close, Dialog infDialog, JSONArray resArr) {
        this.context = context;
        this.lastMeetInfoList = lastMeetInfoList;
        this.iv_note_close = iv_note_close;
        this.infDialog = infDialog;
        this.resArr = resArr;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_last_meeting_info,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_name.setText(lastMeetInfoList.get(position).getClientName());
        holder.tv_phone_number.setText(lastMeetInfoList.get(position).getPhoneNumber());
        holder.tv_status_name.setText(lastMeetInfoList.get(position).getStatus());
        holder.tv_note.setText(lastMeetInfoList.get(position).getNote());
        // Date and time are joined with a slash and a space, so date D and time T show as "D/ T".
        holder.tv_last_meeting_date.setText(lastMeetInfoList.get(position).getDate()+"/ "+lastMeetInfoList.get(position).getTime());
        holder.tv_shop_name.setText(lastMeetInfoList.get(position).getShopNm());
        holder.tv_no_of_persons.setText(lastMeetInfoList.get(position).getNoOfPersons());
        holder.tv_designation.setText(lastMeetInfoList.get(position).getDesignation());
        holder.tv_address.setText(lastMeetInfoList.get(position).getClientAddress());
        // Each value is set even when empty, so a reused row shows nothing of an earlier meeting.
        holder.tv_no_of_apps.setText(lastMeetInfoList.get(position).getCopyRequired());
        holder.tv_calling_field.setText(lastMeetInfoList.get(position).getAppRequirement());
        holder.tv_existing_tech.setText(lastMeetInfoList.get(position).getBusinessType());
        holder.tv_testing_tag4.setText(lastMeetInfoList.get(position).getTesting_tag4());
        holder.tv_testing_tag5.setText(lastMeetInfoList.get(position).getTesting_tag5());
        holder.tv_testing_tag6.setText(lastMeetInfoList.get(position).getTesting_tag6());

        holder.tv_email.setText(lastMeetInfoList.get(position).getEmail());
        holder.tv_city.setText(lastMeetInfoList.get(position).getCity());
        holder.tv_state.setText(lastMeetInfoList.get(position).getState());
        holder.tv_taluka.setText(lastMeetInfoList.get(position).getTaluka());
        holder.tv_district.setText(lastMeetInfoList.get(position).getDistrict());
        holder.tv_siteId.setText(lastMeetInfoList.get(position).getSiteId());
        holder.tv_anniversary_date.setText(lastMeetInfoList.get(position).getAnniversaryDate());
        holder.tv_birth_date.setText(lastMeetInfoList.get(position).getBirthDate());


        Log.e("TITLE1",lastMeetInfoList.get(position).getTitle1());
        Log.e("TITLE2",lastMeetInfoList.get(position).getTitle2());
        Log.e("TITLE3",lastMeetInfoList.get(position).getTitle3());
        Log.e("TITLE4",lastMeetInfoList.get(position).getTitle4());
        Log.e("TITLE5",lastMeetInfoList.get(position).getTitle5());
        Log.e("TITLE6",lastMeetInfoList.get(position).getTitle6());

        // The title fields follow the same rule.
        holder.tv_title1.setText(lastMeetInfoList.get(position).getTitle1());
        holder.tv_title2.setText(lastMeetInfoList.get(position).getTitle2());
        holder.tv_title3.setText(lastMeetInfoList.get(position).getTitle3());
        holder.tv_title4.setText(lastMeetInfoList.get(position).getTitle4());
        holder.tv_title5.setText(lastMeetInfoList.get(position).getTitle5());
        holder.tv_title6.setText(lastMeetInfoList.get(position).getTitle6());

        holder.tv_additional_options.setText(lastMeetInfoList.get(position).getSetAdditionalOptions());
        holder.tvArea.setText(lastMeetInfoList.get(position).getArea());
        holder.tvPinCode.setText(lastMeetInfoList.get(position).getPinCode());
        holder.tvCountry.setText(lastMeetInfoList.get(position).getCountry());
        holder.tvWebsite.setText(lastMeetInfoList.get(position).getWebsite());
        holder.tvGst.setText(lastMeetInfoList.get(position).getGst());
        holder.tvSource.setText(lastMeetInfoList.get(position).getSource());


        // getVoice() must not return null, since isEmpty() is called on it; an empty string means
        // no recording, which shows tvNoRecord instead of the play controls.
        String finalAudioFile =  lastMeetInfoList.get(position).getVoice();
        Log.e("audio_file",finalAudioFile);
        if (!finalAudioFile.isEmpty()) {
            holder.llPlay.setVisibility(View.VISIBLE);
            holder.tvNoRecord.setVisibility(View.GONE);
        } else {
            holder.llPlay.setVisibility(View.GONE);
            holder.tvNoRecord.setVisibility(View.VISIBLE);
        }
        // Runs on every bind, including the no-recording path, and each call creates and prepares
        // a new player of its own.
        checkDuration(finalAudioFile);

        // The listener captures this bind's holder and finalAudioFile, so a recycled row plays the
        // recording of its latest bind.
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlayed and mediaPlayer belong to the adapter, not to a row. A tap stops
                // whatever plays, resetting the row that plays it, and then plays this row's
                // recording unless this row was the one playing.
                ViewHolder stopped = null;
                if (isPlayed) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    // The row being reset can be a different row from the one tapped, which is why
                    // playing is used here instead of holder.
                    playing.ivPlay.setImageResource(R.drawable.play);
                    if (playing.visualizer != null) {
                        playing.visualizer.hide();
                    }
                    isPlayed = false;
                    stopped = playing;
                }
                // Example: row A plays and row B is tapped, so A is stopped, stopped is A, and B
                // starts. Tapping B again stops B, stopped equals holder, and nothing new starts,
                // so the tap acts as a pause.
                if (stopped != holder) {
                    isPlayed = true;
                    playing = holder;
                    try {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(finalAudioFile);
                        // prepare() blocks until the source is ready; an IOException from
                        // setDataSource or prepare skips the rest of the try, and only the stack
                        // trace is printed.
                        mediaPlayer.prepare();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        // The visualizer is tied to this player's audio session so its bars follow
                        // what this row plays.
                        int audioSessionId = mediaPlayer.getAudioSessionId();
                        if (audioSessionId != -1) {
                            holder.visualizer.setAudioSessionId(audioSessionId);
                        }
                        if (holder.visualizer != null) {
                            holder.visualizer.show();
                        }
                        // Completion resets only this row and clears isPlayed, leaving playing and
                        // the player unreleased, so the next tap on any row skips the stop branch
                        // and creates a new player.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                holder.ivPlay.setImageResource(R.drawable.play);
                                if (holder.visualizer != null){
                                    holder.visualizer.hide();
                                }
                                isPlayed = false;
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Set after the try, so the tapped row shows the pause icon whether or not
                    // preparation succeeded.
                    holder.ivPlay.setImageResource(R.drawable.pause);
                }

            }
        });

        // The icon is shared by all rows, so each bind replaces this listener, and a close resets
        // the play icon of the most recently bound row only.
        iv_note_close.setOnClickListener(v -> {
            infDialog.dismiss();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            holder.ivPlay.setImageResource(R.drawable.play);
        });
        // Also replaced on each bind. Whichever of this and the close-icon path runs second finds
        // mediaPlayer null and skips the release, so the player is released once.
        infDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Log.e("DISMISS_DIALOG","DISMISS");
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
    }

    /**
     * Builds a separate local player and prepares it asynchronously, only to log the recording's
     * length, then releases it. It never touches the shared player or any view.
     */
    private void checkDuration(String finalAudioFile) {
        // This local player shadows the field, so measuring never disturbs tapped playback.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(finalAudioFile);
            // prepareAsync() returns at once; the listener set just after is invoked later when
            // preparation finishes.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    int length = mediaPlayer.getDuration();
                    Log.e("length", String.valueOf(length));
                    // getDuration() is in milliseconds and formatElapsedTime takes seconds, so
                    // 125000 ms becomes 125 s and is logged as "02:05".
                    String durationText = DateUtils.formatElapsedTime(length / 1000);
                    Log.e("duration", durationText);
                    mediaPlayer.release();
                }
            });
        } catch (Exception e) {
            // Any exception from the stream type, data source or async prepare lands here, and the
            // measuring player is released so it does not linger.
            Log.e("exception", e.getMessage());
            e.printStackTrace();
            mediaPlayer.release();
        }
    }

    @Override
    public int getItemCount() {
        // One row per LastMeetInfo in the list handed to the constructor.
        return lastMeetInfoList.size();
    }

    /**
     * Holds the views of one inflated row so that binding sets text without searching the view
     * tree each time.
     */
    public class ViewHolder <T> extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_phone_number;
        private final TextView tv_shop_name;
        private final TextView tv_status_name;
        private final TextView tv_note;
        private final TextView tv_no_of_persons;
        private final TextView tv_designation;
        private final TextView tv_address;
        private final TextView tv_calling_field;
        private final TextView tv_no_of_apps;
        private final TextView tv_existing_tech;
        private final TextView tv_testing_tag4;
        private final TextView tv_testing_tag5;
        private final TextView tv_testing_tag6;
        private final TextView tv_last_meeting_date;
        private final TextView tv_email;
        private final TextView tv_city;
        private final TextView tv_state;
        private final TextView tv_taluka;

        private final TextView tv_anniversary_date;
        private final TextView tv_birth_date;
        private final TextView tv_additional_options;
        private final TextView tvArea;
        private final TextView tvPinCode;
        private final TextView tvCountry;
        private final TextView tvWebsite;
        private final TextView tvGst;
        private final TextView tvSource;
        private final TextView tv_district;
        private final TextView tv_siteId;

        private final TextView tv_title1;
        private final TextView tv_title2;
        private final TextView tv_title3;
        private final TextView tv_title4;
        private final TextView tv_title5;
        private final TextView tv_title6;
        private final ImageView ivPlay;
        /**
         * May be null if the row layout lacks it; the show and hide calls check for null first.
         */
        BarVisualizer visualizer;
        LinearLayout llPlay;
        private final TextView tvNoRecord;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Every lookup runs once per inflated row, and the same holder is then reused across
            // many binds.
            ivPlay = itemView.findViewById(R.id.iv_play);
            visualizer = itemView.findViewById(R.id.blast);
            llPlay = itemView.findViewById(R.id.ll_play_recording);

            tv_email = itemView.findViewById(R.id.tv_email);
            tv_city = itemView.findViewById(R.id.tv_city);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_taluka = itemView.findViewById(R.id.tv_taluka);
            tv_district = itemView.findViewById(R.id.tv_district);
            tv_siteId = itemView.findViewById(R.id.tv_site_id);

            tvArea = itemView.findViewById(R.id.tv_area);
            tvPinCode = itemView.findViewById(R.id.tv_pincode);
            tvCountry = itemView.findViewById(R.id.tv_country);
            tvWebsite = itemView.findViewById(R.id.tv_website);
            tvGst = itemView.findViewById(R.id.tv_gst);
            tvSource = itemView.findViewById(R.id.tv_source);

            tv_anniversary_date = itemView.findViewById(R.id.tv_anniversary_date);
            tv_birth_date = itemView.findViewById(R.id.tv_birth_date);
            tv_additional_options = itemView.findViewById(R.id.tv_additional_options);

            tv_name = itemView.findViewById(R.id.tv_name);

            tvNoRecord = itemView.findViewById(R.id.tv_no_record);

            tv_phone_number = itemView.findViewById(R.id.tv_phone_number);
            tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
            tv_status_name = itemView.findViewById(R.id.tv_status_name);
            tv_note = itemView.findViewById(R.id.tv_note);

            tv_last_meeting_date = itemView.findViewById(R.id.tv_last_meeting_date);

            tv_no_of_persons = itemView.findViewById(R.id.tv_no_of_person);
            tv_designation = itemView.findViewById(R.id.tv_designation);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_calling_field = itemView.findViewById(R.id.tv_calling_field);
            tv_no_of_apps = itemView.findViewById(R.id.tv_no_of_apps_required);
            tv_existing_tech = itemView.findViewById(R.id.tv_existing_technology);
            tv_testing_tag4 = itemView.findViewById(R.id.tv_testing_tag4);
            tv_testing_tag5 = itemView.findViewById(R.id.tv_testing_tag5);
            tv_testing_tag6 = itemView.findViewById(R.id.tv_testing_tag6);

            tv_title1 = itemView.findViewById(R.id.tv_title1);
            tv_title2 = itemView.findViewById(R.id.tv_title2);
            tv_title3 = itemView.findViewById(R.id.tv_title3);
            tv_title4 = itemView.findViewById(R.id.tv_title4);
            tv_title5 = itemView.findViewById(R.id.tv_title5);
            tv_title6 = itemView.findViewById(R.id.tv_title6);

        }
    }

}
