/*
 * Extends PageScreen without adding any members, so every PageScreen method can be called through
 * it.
 */
package app.pagedetail

interface PageScreenHandle : PageScreen
