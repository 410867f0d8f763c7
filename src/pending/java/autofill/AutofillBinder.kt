/*
 * Looks up the AutofillManager for a view, then hands the view to AutofillSupport.attach.
 */
package autofill

import android.view.View
import android.view.autofill.AutofillManager

internal class AutofillBinder(
    private val view: View,
    private val attributes: AttributeMap
) : AutofillBindable {
    /**
     * Runs before init, so a missing service aborts construction before attach is reached.
     */
    private val autofillManager =
        view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")

    init {
        AutofillSupport.attach(view)
    }
}
