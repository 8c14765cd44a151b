/*
 * Shows one card per attendance day with its date, check-in and check-out times, worked span,
 * breaks and net time after breaks, and reports an overall net total. onBindViewHolder computes
 * each row from "yyyy-MM-dd HH:mm:ss" strings using fields shared by every bind. Binding position
 * 0 first runs countTotal, which walks the whole list, pairs break-ins with break-outs and sends a
 * "Total Hours : …" string to the click callback. countHours, countMin and countHours1 turn two
 * Dates into whole hours, the leftover minutes, or "Xh:Ym". Location icons open a maps URL, and
 * filterList swaps the data and redraws.
 */
package com.draremex.easyfield.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.model.Attendance1;
import com.draremex.easyfield.model.BreakDetail;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AttendanceReportAdapter extends RecyclerView.Adapter<AttendanceReportAdapter.ViewHolder>{

    private Context context;
    /**
     * Replaced wholesale by filterList; getItemCount shows at most the first 60 entries, while
     * countTotal sums every entry in the list.
     */
    List<Attendance1> attendanceList;


    /**
     * Receives the summary string built in countTotal; it is invoked each time row 0 is bound, not
     * once per adapter.
     */
    public interface click {
        void click1(String s);
    }

    click click1;


    /**
     * Parses full check-in, check-out and break timestamps for per-row math; countTotal builds its
     * own formatters instead of using these.
     */
    SimpleDateFormat simpleDateFormat;
    SimpleDateFormat simpleDateFormat1;

    public AttendanceReportAdapter(Context context, List<Attendance1> attendanceList , click click1) {
        this.context = context;
        this.attendanceList = attendanceList;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        this.click1 = click1;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.attendance_item1 , parent , false);
        return new ViewHolder(view);
    }

    /**
     * Row state shared by every bind: total, totalMin and totalBreak are zeroed at the start of
     * each bind, but hour is set to "0" only when a row lacks a check-out, so a failed parse keeps
     * the previous row's value.
     */
    Date date1 = null;
    Date date2 = null;
    private String hour = "0";
    private String endHour = "";
    ArrayList<String> breakInList = new ArrayList<>();
    ArrayList<String> breakOutList = new ArrayList<>();
    ArrayList<String> hourList = new ArrayList<>();
    ArrayList<String> hourList1 = new ArrayList<>();
    int totalBreak = 0;
    int totalBreakMin = 0;
    int total = 0;
    int totalMin = 0;
    String finalTotal = "";

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The summary is recomputed whenever row 0 is rebound, including after
        // notifyDataSetChanged or scrolling back to the top.
        if (position==0) {
            countTotal();
        }

        total = 0;
        totalMin = 0;
        totalBreak = 0;

        holder.tv_date.setText(getDate(attendanceList.get(position).getDate()));

        // An empty check-in marks the day as absent: the time block is hidden and only the absent
        // label shows.
        if(attendanceList.get(position).check_in_time.isEmpty()){

            holder.tv_absent.setVisibility(View.VISIBLE);
            holder.ll_time.setVisibility(View.GONE);

        }else {

            holder.tv_absent.setVisibility(View.GONE);
            holder.ll_time.setVisibility(View.VISIBLE);

            // Worked span needs both ends; for example, 09:15:00 to 17:45:00 gives hour "8h:30m",
            // total 8 and totalMin 30.
            if (!attendanceList.get(position).check_in_time.isEmpty() && !attendanceList.get(position).check_out_time.isEmpty()) {
                try {

                     date1 = simpleDateFormat.parse(attendanceList.get(position).check_in_time);
                     date2 = simpleDateFormat.parse(attendanceList.get(position).check_out_time);

                    this.hour = countHours1(date1, date2);

                    total = countHours(date1, date2);
                    totalMin = countMin(date1, date2);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Log.e("get_hour", this.hour);
            }

            // Formats to 12-hour time with an AM/PM marker, e.g. 09:15:00 becomes "09:15 AM"; an
            // unparsable string yields "".
            String startHour = getStartHour(attendanceList.get(position).check_in_time);

            // Without a check-out the end shows "-", the worked span shows "0" and the second
            // location icon is hidden.
            if (!attendanceList.get(position).check_out_time.isEmpty()) {
                endHour = getEndHour(attendanceList.get(position).check_out_time);
                holder.iv_location2.setVisibility(View.VISIBLE);
            } else {
                endHour = "-";
                this.hour = "0";
                holder.iv_location2.setVisibility(View.GONE);
            }

            Log.e("end_hour", endHour);

            holder.tv_total_in_out.setText(this.hour);

            holder.tv_check_in_time.setText(startHour);

            holder.tv_check_out_time.setText(endHour);

            // The three break cards appear only when the day has at least one break record.
            if (attendanceList.get(position).break_detail.size() != 0) {
                holder.card_break_in.setVisibility(View.VISIBLE);
                holder.card_break_out.setVisibility(View.VISIBLE);
                holder.card_total_break.setVisibility(View.VISIBLE);
            } else {
                holder.card_break_in.setVisibility(View.GONE);
                holder.card_break_out.setVisibility(View.GONE);
                holder.card_total_break.setVisibility(View.GONE);
            }


        }

        // The lambdas capture the bound position, so they always read the current list at that
        // index when tapped.
        holder.iv_location1.setOnClickListener(v -> {
            openLocation(attendanceList.get(position).check_in_location);
        });

        holder.iv_location2.setOnClickListener(v -> {
            openLocation(attendanceList.get(position).check_out_location);
        });



        // Both nested adapters receive the same full break_detail list of this row.
        BreakInReportAdapter adapter = new BreakInReportAdapter(context, attendanceList.get(position).break_detail);
        holder.rv_break_in.setAdapter(adapter);

        BreakOutReportAdapter report = new BreakOutReportAdapter(context, attendanceList.get(position).break_detail);
        holder.rv_break_out.setAdapter(report);


        // These lists are fields reused by every bind, so they must be emptied before this row's
        // breaks are collected.
        breakInList.clear();
        breakOutList.clear();



            // matches needs the whole string to equal the pattern, so only exactly "0" counts as a
            // break-in and exactly "1" as a break-out; any other value is ignored.
            for(BreakDetail breakDetail : attendanceList.get(position).break_detail) {
                if (breakDetail.is_break_in.matches("0")) {
                    breakInList.add(breakDetail.break_time);
                }
                if (breakDetail.is_break_in.matches("1")) {
                    breakOutList.add(breakDetail.break_time);
                }
            }

        // Pad missing break-outs with "0" so both lists line up
        for(String s : breakInList) {
            // Each pass appends while the sizes differ, so with three break-ins and one break-out
            // two "0" entries are added.
            if(breakInList.size() != breakOutList.size()){
                breakOutList.add("0");
            }
        }

        hourList.clear();
         totalBreak = 0;
         totalBreakMin = 0;
        // The i-th break-in is paired with the i-th break-out, so order in break_detail decides
        // the pairing.
        for (int i = 0; i < breakInList.size(); i++) {

            String brekIntime = breakInList.get(i);

            String brekOuttime;
            // Falls back to "0" when the padding above left fewer break-outs than break-ins.
            if (breakOutList.size() >= breakInList.size()) {
                brekOuttime = breakOutList.get(i);
            }else {
                 brekOuttime = "0";
            }

            Log.e("brekIntime", brekIntime);

            Log.e("brekOuttime", brekOuttime);
            String hour = "-";

            if(brekIntime == null){
                brekIntime = "0";
            }

            if(brekOuttime == null){
                brekOuttime = "0";
            }

            try {

                Date date1 = null;
                Date date2 = null;

                // A "0" entry means the time is missing: its Date stays null and the pair
                // contributes nothing but a "-" label.
                if(!brekIntime.matches("0")) {
                     date1 = simpleDateFormat.parse(brekIntime);
                }
                if(!brekOuttime.matches("0")) {
                     date2 = simpleDateFormat.parse(brekOuttime);
                }

                Log.e("DATE11" , String.valueOf(date1));
                Log.e("DATE22" , String.valueOf(date2));

                if(date1 != null && date2 != null) {
                    hour = countHours1(date1, date2);
                }


                Log.e("HOUR_", hour);

                // Hours and minutes are summed separately without carrying, so two 40-minute
                // breaks display as "0h:80m".
                if(date1 != null && date2 != null) {
                    totalBreak += countHours(date1, date2);
                    totalBreakMin += countMin(date1, date2);
                }


                // countHours1 always returns an "Xh:Ym" string, so this adds every paired label
                // and also "-" for unpaired breaks.
                if(!hour.matches("0")) {
                    hourList.add(hour);
                }



            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        holder.tv_total_break.setText(totalBreak+"h:"+totalBreakMin+"m");
        Log.e("HOURS1520", String.valueOf(hourList.size()));

        BreakTotalReportAdapter reportAdapter = new BreakTotalReportAdapter(context, hourList);
        holder.rv_total_break.setAdapter(reportAdapter);

        // Net time is found by parsing "H:M" strings as clock times on one day and subtracting;
        // for example, 8:30 minus 0:45 is 27,900,000 ms, giving "7h:45m".
        DateFormat df = new SimpleDateFormat("hh:mm");

        try {
            Date d1 = df.parse(total + ":"+totalMin);
            Date d2 = df.parse(totalBreak + ":" + totalBreakMin);
            long difference = d1.getTime() - d2.getTime();

            int seconds = (int) (difference / 1000);
            int hours = seconds / 3600;
            int minutes = (seconds - hours * 3600) / 60;
            Log.e("HOURSS" , hours+"h:"+minutes+"m");

            // The net total is shown only for days with a check-out, otherwise "-".
            if(!attendanceList.get(position).check_out_time.isEmpty()) {
                holder.tv_total.setText(hours + "h:" + minutes + "m");
            }else {
                holder.tv_total.setText("-");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


        total += totalMin/60;
        totalBreak += totalBreakMin;
        Log.e("GT_TOTAL", String.valueOf(total));
        Log.e("GT_totalMin / 60", String.valueOf(totalMin/60));

    }

    // Sums worked and break time over all rows and reports the net total
    @SuppressLint("LogNotTimber")
    private void countTotal() {

        // These locals shadow the row fields of the same names, so the summary never disturbs
        // per-row state.
        int total = 0;
        int totalMin = 0;
        int total11 = 0;
        int totalMin11 = 0;
        int totalBreak = 0;
        int totalBreakMin = 0;
        int totalBreak11 = 0;
        int totalBreakMin11 = 0;
        ArrayList<String> breakInList = new ArrayList<>();
        ArrayList<String> breakOutList = new ArrayList<>();
        ArrayList<String> hourList1 = new ArrayList<>();
        // Hold the last non-empty break time seen; they are not reset per day, so a day without
        // breaks compares the previous day's values.
        String brekIntime = "0";
        String brekOuttime = "0";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");

        // Break-ins and break-outs from all days go into one pair of lists; the padding below
        // keeps each day's entries aligned by index.
        for (Attendance1 attendance1 : attendanceList) {

            for (BreakDetail breakDetail : attendance1.break_detail) {

                if (breakDetail.is_break_in.matches("0")) {
                    Log.e("LOOP_IN", breakDetail.break_time);
                    if(!breakDetail.break_time.isEmpty()) {
                        brekIntime = breakDetail.break_time;
                        breakInList.add(breakDetail.break_time);
                    }
                }
            }

            for (BreakDetail breakDetail : attendance1.break_detail) {
                if (breakDetail.is_break_in.matches("1")) {
                    Log.e("LOOP_OUT", breakDetail.break_time);
                    if(!breakDetail.break_time.isEmpty()) {
                        brekOuttime = breakDetail.break_time;
                        breakOutList.add(breakDetail.break_time);
                    }
                }

            }

            Log.i("BRKIN_111",String.valueOf(breakInList));
            Log.i("BRKOT_111",String.valueOf(breakOutList));
            // The date-only format reads just the leading yyyy-MM-dd, so this compares calendar
            // days; while brekIntime is still "0" the parse throws ParseException, which is caught
            // and logged.
            try {
                Log.e("EQS", String.valueOf(simpleDateFormat1.parse(brekIntime)));
                Log.e("EQS11", String.valueOf(simpleDateFormat1.parse(brekOuttime)));
                if (simpleDateFormat1.parse(brekIntime).equals(simpleDateFormat1.parse(brekOuttime))) {
                    if (breakOutList.size() < breakInList.size()) {
                        breakOutList.add("0");
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Any break-in of this day still without its break-out gets a "0" placeholder here,
            // so a later day's break-out does not pair with it.
            while (breakOutList.size() < breakInList.size()) {
                breakOutList.add("0");
            }

            Log.e("BRK_IN_TIME", brekIntime);
            Log.e("BRK_OT_TIME", brekOuttime);
            try {

                Date date1 = null;
                Date date2 = null;



                // Only days with both a check-in and a check-out add to the worked total.
                if (!attendance1.check_in_time.isEmpty() && !attendance1.check_out_time.isEmpty()) {
                    date1 = simpleDateFormat.parse(attendance1.check_in_time);
                    date2 = simpleDateFormat.parse(attendance1.check_out_time);
                    total += countHours(date1, date2);
                    totalMin += countMin(date1, date2);



                }
                Log.e("GET_TOTAL", String.valueOf(total));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        for(String s : breakInList) {
            if(breakOutList.size() < breakInList.size()){
                breakOutList.add("0");
            }
        }

        Log.e("BREAK_INN152", String.valueOf(breakInList.size()));
        Log.e("BREAK_OTT152", String.valueOf(breakOutList.size()));
        // Pairs by index across all days; after padding, breakOutList is at least as long as
        // breakInList, so get(i) stays in range.
        for (int i = 0; i < breakInList.size(); i++) {

            String brekIntime1 = breakInList.get(i);

            String brekOuttime1 = breakOutList.get(i);

            Log.e("brekIntime1524", brekIntime1);

            Log.e("brekOuttime1524", brekOuttime1);

            if(brekIntime1 == null){
                brekIntime1 = "0";
            }

            if(brekOuttime1 == null){
                brekOuttime1 = "0";
            }

            String hour = "-";

            try {

                // Only non-empty break-ins were collected, so this parse sees a real timestamp or
                // throws ParseException, which is caught per pair.
                Date date1 = simpleDateFormat.parse(brekIntime1);
                Date date2 = null;
                if(!brekOuttime1.matches("0")) {
                    date2 = simpleDateFormat.parse(brekOuttime1);
                }

                Log.e("DATE11_124" , String.valueOf(date1));
                Log.e("DATE22_124" , String.valueOf(date2));

                if(date1 != null && date2 != null) {
                    hour = countHours1(date1, date2);
                }

                Log.e("HOUR_1524", hour);

                if(date1 != null && date2 != null) {

                    Log.e("countHours(date1, date2)", String.valueOf(countHours(date1, date2)));
                    Log.e("countmin(date1, date2)", String.valueOf(countMin(date1, date2)));

                    // Spans where the break-out precedes the break-in give negative hours or
                    // minutes and are left out of the totals and labels.
                    if(countHours(date1, date2) >=0 && countMin(date1, date2) >=0) {
                        totalBreak += countHours(date1, date2);
                        totalBreakMin += countMin(date1, date2);

                        hourList1.add(hour);
                    }
                }





            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        Log.e("full_total", String.valueOf(total + ":" + totalMin));
        Log.e("full_total_break", String.valueOf(totalBreak + ":" + totalBreakMin));

        Log.e("HRSS1" ,String.valueOf(hourList1));

        total11 += total;
        totalBreak11 += totalBreak;
        totalBreakMin11 += totalBreakMin;
        totalMin11 += totalMin;


        // Same clock-time subtraction as in the row bind; the result, e.g. "Total Hours : 7h:45m",
        // goes to the callback.
        DateFormat df = new SimpleDateFormat("hh:mm");

        String breks = "";

        try {
            Date d1 = df.parse(total + ":" + totalMin);
            Date d2 = df.parse(totalBreak + ":" + totalBreakMin);
            long difference = d1.getTime() - d2.getTime();

            int seconds = (int) (difference / 1000);
            int hours = seconds / 3600;
            int minutes = (seconds - hours * 3600) / 60;
            Log.e("HOURSS" , hours+"h:"+minutes+"m");
            Log.e("breks" , hours+"h:"+minutes+"m");
            breks = "Total Hours : "+hours+"h:"+minutes+"m";
            click1.click1(breks);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        Log.e("TTL" , String.valueOf(total));
        Log.e("TTL_MIN" , String.valueOf(totalMin));
        Log.e("TTL_MIN" , String.valueOf(totalBreak));
        Log.e("TTL_MIN" , String.valueOf(totalBreakMin));

        // Subtracts hours and minutes separately with no borrow, so 40h10m minus 2h50m yields
        // "38h:-40m".
        totalBreak = (total - totalBreak);
        totalBreakMin =(totalMin - totalBreakMin);

        finalTotal = "Total Hours : "+totalBreak+"h:"+totalBreakMin+"m";

    }

    /**
     * Expects "lat,lng" and splits at the first comma, e.g. "12.5,77.25" becomes q=loc:12.5,77.25;
     * a string without a comma makes substring throw.
     */
    void openLocation(String location) {

        double lat = Double.parseDouble(location.substring(0, location.indexOf(",")));
        double log = Double.parseDouble(location.substring(location.indexOf(",") + 1));

        String str = "http://maps.google.com/maps?q=loc:" + lat + "," + log;
        Log.e("get_url", str);

        // Hands the URL to whichever app handles ACTION_VIEW for it, starting from the adapter's
        // context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        context.startActivity(intent);
    }


    /**
     * Each position is its own view type, so a holder is never reused for a different row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Converts "yyyy-MM-dd" into weekday, two-digit day and short month name; returns "" if
     * parsing fails.
     */
    String getDate(String strDate) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            Date newDate = spf.parse(strDate);
            spf = new SimpleDateFormat("EEEE, dd MMM");
            date = spf.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    String getStartHour(String strDate) {

        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = "";
        try {
            Date newDate = spf.parse(strDate);
            spf = new SimpleDateFormat("hh:mm aa");
            date = spf.format(newDate);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Same conversion as getStartHour, applied to the check-out timestamp.
     */
    String getEndHour(String strDate) {

        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = "";
        try {
            Date newDate = spf.parse(strDate);
            spf = new SimpleDateFormat("hh:mm aa");
            date = spf.format(newDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Hours are the whole hours of the span and minutes the remainder; e.g. 30,600,000 ms gives 8
     * hours and 510 minutes, and 510 % 60 = 30, so "8h:30m".
     */
    String countHours1(Date date1, Date date2) throws ParseException {

        long mills = date2.getTime() - date1.getTime();
        int hours = (int) TimeUnit.MILLISECONDS.toHours(mills);
        int min = (int) TimeUnit.MILLISECONDS.toMinutes(mills);

        Log.i("======= Hours"," :: " + (hours));
        Log.i("======= Minnn"," :: " + (min));

        return hours+"h:"+min%60+"m";

    }

     /**
      * Truncates toward zero, so 1h59m gives 1; the day count is only logged.
      */
     int countHours(Date date1, Date date2) {

        long mills = date2.getTime() - date1.getTime();
        int days = (int) (mills / (24 * 60 * 60 * 1000));
        Log.e("DAYS", String.valueOf(days));
        Log.e("difference", String.valueOf(mills));

        long hours = TimeUnit.MILLISECONDS.toHours(mills);
        Log.e("BRK_HOURS", String.valueOf(hours));


       return (int) hours;

    }

    /**
     * Returns the minutes left after whole hours, 0 to 59 for forward spans and negative for
     * reversed ones.
     */
    int countMin(Date date1, Date date2) {

        long mills = date2.getTime() - date1.getTime();
        int days = (int) (mills / (24 * 60 * 60 * 1000));
        Log.e("DAYS", String.valueOf(days));
        Log.e("difference", String.valueOf(mills));

        long minutes = TimeUnit.MILLISECONDS.toMinutes(mills) % 60;


        return (int) minutes;

    }


    /**
     * Caps the visible rows at 60, e.g. a 75-entry list shows 60 cards.
     */
    @Override
    public int getItemCount() {
        if (attendanceList.size() <=60) {
            return attendanceList.size();
        } else {
            return 60;
        }
    }

    /**
     * Looks up every view once per holder; the nested lists get horizontal layout managers here,
     * while their adapters are replaced on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_check_in_time,tv_total_in_out, tv_check_out_time, tv_date, tv_absent;
        ImageView iv_location1, iv_location2;
        LinearLayout ll_time;
        RecyclerView rv_break_in, rv_break_out,rv_total_break;
        CardView card_break_in, card_break_out,card_total_break;
        TextView tv_total,tv_total_break;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_location1 = itemView.findViewById(R.id.iv_location1);
            iv_location2 = itemView.findViewById(R.id.iv_location2);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_check_in_time = itemView.findViewById(R.id.tv_check_in_time);
            tv_check_out_time = itemView.findViewById(R.id.tv_check_out_time);
            ll_time = itemView.findViewById(R.id.ll_time);
            tv_absent = itemView.findViewById(R.id.tv_absent);
            tv_total_in_out = itemView.findViewById(R.id.tv_total_in_out);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_total_break = itemView.findViewById(R.id.tv_total_break);

            rv_break_in = itemView.findViewById(R.id.rv_break_in);
            rv_break_out = itemView.findViewById(R.id.rv_break_out);
            rv_total_break = itemView.findViewById(R.id.rv_total_break);

            rv_break_in.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            rv_break_out.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            rv_total_break.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

            card_break_in = itemView.findViewById(R.id.card_break_in);
            card_break_out = itemView.findViewById(R.id.card_break_out);
            card_total_break = itemView.findViewById(R.id.card_total_break);

        }
    }

    /**
     * Replaces the list reference and redraws everything; rebinding row 0 then reruns countTotal,
     * so the callback reports the total for the filtered list.
     */
    public void filterList(ArrayList<Attendance1> filteredList) {
        attendanceList = filteredList;
        notifyDataSetChanged();
    }


}
