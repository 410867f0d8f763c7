package utils

import java.text.SimpleDateFormat
import java.util.Locale

// "2024-05-01T10:00:00.000Z" -> "1 May 2024"; null when the date cannot be read.
fun formatDate(date: String?): String? = try {
    // "Z" becomes "+0000" because the pattern letter Z reads only numeric offsets. A null date
    // throws and yields null.
    val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(date!!.replace("Z", "+0000"))
    // The date is shown in the device's time zone, so 23:30Z may fall on the next day.
    SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(input!!)
} catch (e: Exception) {
    null
}
