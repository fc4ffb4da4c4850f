/*
 * Case-blind name order: "alpha" sorts before "Beta", though plain comparison puts uppercase
 * first.
 */
package app.allowedapps

import com.fast.vpn.android.empower.data.models.Application

/** Orders apps by name, ignoring case. */
object AppComparator : Comparator<Application> {
    override fun compare(a: Application, b: Application) = a.name.compareTo(b.name, ignoreCase = true)
}
