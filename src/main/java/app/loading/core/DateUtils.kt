/*
 * Formats dates as text in several fixed patterns and parses day strings into epoch milliseconds.
 * Each format call builds a new SimpleDateFormat from the current pattern property, so a pattern
 * changed at runtime takes effect on the next call. The default locale and time zone apply
 * throughout.
 */
package app.loading.core

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtils {

    val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    var monthPattern: String = "yyyy-MM"

    var datePattern: String = "yyyy-MM-dd"

    var hourPattern: String = "yyyy-MM-dd HH"

    var minutePattern: String = "yyyy-MM-dd HH:mm"

    var secondPattern: String = "yyyy-MM-dd HH:mm:ss"

    var millisPattern: String = "yyyy-MM-dd HH:mm:ss:SSSS"


    fun formatMonth(time: Date) =
        SimpleDateFormat(monthPattern).format(time)


    fun formatDate(time: Date) =
        SimpleDateFormat(datePattern).format(time)


    fun formatHour(time: Date) =
        SimpleDateFormat(hourPattern).format(time)


    fun formatMinute(time: Date) =
        SimpleDateFormat(minutePattern).format(time)


    fun formatSecond(time: Date) =
        SimpleDateFormat(secondPattern).format(time)


    fun formatMillis(time: Date) =
        SimpleDateFormat(millisPattern).format(time)

    fun getCurrentDate(): String {

        val cal = Calendar.getInstance()

        val date = cal.time

        return formatDate(date)
    }

    /**
     * Adds the offset in days to today, so -1 gives yesterday; months and years roll over as
     * needed, so one day after 31 January gives 1 February.
     */
    fun getDateOffset(offset: Int): String {


        val cal = Calendar.getInstance()

        cal.add(Calendar.DATE, offset)

        val date = cal.time

        return formatDate(date)
    }

    /**
     * On unparsable input the ParseException is printed and thrown on to the caller.
     */
    fun parseToMillis(date: String): Long {

        val format = SimpleDateFormat(datePattern)
        var d: Date? = null
        try {
            // The result is midnight of that day in the default time zone. Only a leading date is
            // required and text after it is ignored; with lenient parsing, out-of-range fields
            // roll over.
            d = format.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            throw e
        }

        return d!!.time
    }
}
