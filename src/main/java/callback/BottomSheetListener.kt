package callback

/** What a confirm sheet reports: confirmed, cancelled; being dismissed counts as cancelled. */
interface BottomSheetListener {
    fun onConfirm()
    fun onCancel()
    /**
     * Override this to tell a dismiss apart from an explicit cancel.
     */
    fun onDismiss() = onCancel()
}
