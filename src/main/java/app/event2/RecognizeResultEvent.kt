/*
 * Carries one RecognizeBO as an event with data-class equality.
 */
package app.event2

import com.zaldetia.tobaccoidentification.model.RecognizeBO

data class RecognizeResultEvent(val recognizeBO: RecognizeBO)
