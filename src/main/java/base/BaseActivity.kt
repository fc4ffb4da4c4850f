/*
 * Builds the binding in onCreate and sets its root as content, so subclasses can read binding only
 * after super.onCreate.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<B : ViewBinding> : AppCompatActivity() {
    lateinit var binding: B

    abstract fun createBinding(): B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
    }
}

typealias ActivityRef<B> = BaseActivity<B>
