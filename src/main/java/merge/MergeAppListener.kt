package merge

import model.MergeAppSite

/** Told which of the connected sites the user picked. */
interface MergeAppListener {
    /**
     * Receives the picked site object itself, including its client id and secret.
     */
    fun saveSiteSettings(site: MergeAppSite)
}
