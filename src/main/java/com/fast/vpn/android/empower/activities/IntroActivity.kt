/*
 * Hosts the intro in a frame built in code and swaps fragments into it through showFragment.
 */
package com.fast.vpn.android.empower.activities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.allowedapps.IntroFragment
import com.fast.vpn.android.empower.R

class IntroActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.intro_container })
        // On recreation the fragment manager restores the current fragment, so a new one is added
        // only the first time.
        if (savedInstanceState == null) showFragment(IntroFragment())
    }

    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.intro_container, fragment).commit()
    }
}
