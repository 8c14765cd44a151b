package com.draremex.easyfield.helper;

import com.draremex.easyfield.model.Reports;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Comparators for sorting Reports by their meeting time string.
 */
public class SortComparator {
    public static class SortBy_Date {

        public static class Descending implements Comparator<Reports> {

            @Override
            public int compare(Reports o1, Reports o2) {
                // A new SimpleDateFormat per call avoids sharing one instance across threads.
                // Times are expected like 09:30:15, on the 24-hour clock.
                DateFormat format = new SimpleDateFormat("HH:mm:ss");
                try {
                    String dtStart1 = o1.getMeetingTime();
                    Date date1 = format.parse(dtStart1);

                    String dtStart2 = o2.getMeetingTime();

                    Date date2 = format.parse(dtStart2);

                    // Any exception while parsing, including unparseable or missing text, is
                    // caught below and the pair compares as equal (0).
                    if (date1 == null || date2 == null) return 0;

                    // Later times sort first, and equal times compare as equal.
                    return date2.compareTo(date1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;

            }

        }

        public static class Ascending implements Comparator<Reports> {

            @Override
            public int compare(Reports o1, Reports o2) {
                // Meeting times are read as above, like 09:30:15.
                DateFormat format = new SimpleDateFormat("HH:mm:ss");
                try {
                    String dtStart1 = o1.getMeetingTime();
                    Date date1 = format.parse(dtStart1);

                    String dtStart2 = o2.getMeetingTime();
                    Date date2 = format.parse(dtStart2);

                    if (date1 == null || date2 == null) return 0;

                    // Earlier values sort first, and equal values compare as equal.
                    return date1.compareTo(date2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

        }

    }
}
