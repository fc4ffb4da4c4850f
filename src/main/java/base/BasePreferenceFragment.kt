/*
 * Common base for preference screens, adding nothing to PreferenceFragmentCompat.
 */
package base

import androidx.preference.PreferenceFragmentCompat

abstract class BasePreferenceFragment : PreferenceFragmentCompat()
