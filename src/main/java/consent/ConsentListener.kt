package consent

/** Told whether the user accepted the consent form or closed it. */
interface ConsentListener {
    fun onAcceptConsent()
    /**
     * Closing the form counts as declining.
     */
    fun onDeclineConsent()
}
