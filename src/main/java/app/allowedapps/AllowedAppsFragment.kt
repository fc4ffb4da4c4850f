/*
 * Builds the list of installed apps that request the INTERNET permission, sorts them, and shows
 * them in a RecyclerView with a label counting active apps. Packages whose names are in
 * AppPreferences.getIdSet() start out inactive. The package scan runs on a background coroutine,
 * and the UI is only touched after switching to the main dispatcher and checking that the fragment
 * is still attached. The adapter is shared state: search-bar text goes to its filter, and its
 * count callback refreshes the active-apps label.
 */
package app.allowedapps

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import app.base.BaseFragment
import app.util.hide
import app.util.show
import app.ui.listeners.MainClickListener
import app.ui.listeners.ServerClickListener
import app.vpn.AppPreferences
import adapters.AppsAdapter
import com.fast.vpn.android.empower.R
import com.fast.vpn.android.empower.activities.MainActivity
import com.fast.vpn.android.empower.data.models.Application
import com.fast.vpn.android.empower.databinding.FragmentAllowedAppsBinding
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AllowedAppsFragment : BaseFragment<FragmentAllowedAppsBinding>(), AppsAdapter.CountListener, TextWatcher {
    override val screenName: String = "AllowedAppsFragment"
    @JvmField
    val adapter = AppsAdapter(this)

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.rvAppsList.apply {
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }

        binding.enableAll.setOnClickListener(ServerClickListener(this, 1))
        binding.disableAll.setOnClickListener(MainClickListener(this, 1))

        binding.searchBar.searchEditText.addTextChangedListener(this)

        // The scan and icon loading run on Dispatchers.Default, off the main thread. This scope is
        // not tied to the fragment's lifecycle, so the UI work at the end is guarded by attach
        // checks.
        CoroutineScope(Dispatchers.Default).launch {
            val activeApps = DEFAULT_VALUE
            val mPackageManager = (activity as MainActivity?)?.packageManager
            val appList = mutableListOf<Application>()
            // If the fragment has no MainActivity when this runs, appList stays empty and the
            // screen shows zero apps.
            if (mPackageManager != null) {
                // GET_PERMISSIONS is what fills requestedPermissions; without that flag the null
                // check below would skip every package.
                for (packageInfo in mPackageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
                    // return@let moves on to the next package, so the package with this app's own
                    // name is never listed.
                    packageInfo.let { pkgInfo ->
                        if (pkgInfo.packageName == "com.fast.vpn.android.empower") return@let
                        if (pkgInfo.requestedPermissions != null) {
                            for (requestedPackage in pkgInfo.requestedPermissions) {
                                // The break after the first INTERNET match adds each package at
                                // most once, even if it lists that permission more than once.
                                if (TextUtils.equals(requestedPackage, Manifest.permission.INTERNET)) {
                                    val packageName = mPackageManager.getApplicationLabel(pkgInfo.applicationInfo).toString()
                                    var packageIcon = mPackageManager.getApplicationIcon(pkgInfo.applicationInfo)
                                    appList.add(Application(packageName, pkgInfo.packageName, packageIcon))
                                    break
                                }
                            }
                        }
                    }
                }

                val comparator = AppComparator
                if (appList.size > 1) {
                    Collections.sort(appList, comparator)
                }
                // takeIf skips the pass when the stored set is empty. Otherwise, any app whose
                // package name is in the set is marked inactive before it reaches the adapter.
                AppPreferences.getIdSet().takeIf { it.isNotEmpty() }?.let { idSet ->
                    appList.forEach { if (idSet.contains(it.packageName)) it.isActive = false }
                }
            }

            // The fragment may have been detached while the scan ran, so both this check and
            // isAttachedToUi() must pass before binding is touched.
            if (null != activity) {
                withContext(Dispatchers.Main) {
                    if (isAttachedToUi()) {
                        adapter.apply {
                            update(appList)
                            binding.rvAppsList.adapter = adapter
                            hide(binding.pbLoading)
                            hide(binding.tvLoading)
                            show(binding.container)
                            // The label pairs the adapter's activeCount with the full list size,
                            // for example 12 active out of 40 listed apps.
                            binding.sActiveApps.text = getString(R.string.active_apps_count, activeCount, appList.size)
                        }
                    }
                }
            }
        }
    }

    override fun getTitleResId() = R.string.allowed_apps

    override fun onCountChanged(count: Int) {
        // The total comes from adapter.allApps, while count comes from the adapter's callback.
        binding.sActiveApps.text = getString(R.string.active_apps_count, count, adapter.allApps.size)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Each text change passes the whole current query to the adapter's Filter, which does the
        // filtering asynchronously.
        adapter.filter.filter(s)
    }

    /**
     * The layout is inflated with no parent and attachToRoot false; the fragment machinery adds
     * the root view itself.
     */
    override fun createBinding() = FragmentAllowedAppsBinding.inflate(requireActivity().layoutInflater, null, false)

    companion object {
        internal const val DEFAULT_VALUE = 0
    }
}
