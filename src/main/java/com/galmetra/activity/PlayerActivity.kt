/*
 * Plays a Lottie animation described by a CenterPopup passed in the intent under "item", after
 * downloading it from the popup's source URL. Several events close the screen: a missing or
 * unreadable extra, a failed download, the close button, the end of playback, and a tap on the
 * animation, which first opens popup.url in a web view. A looping popup repeats forever and shows
 * the close button, so the user can leave. A one-shot popup hides that button and relies on the
 * end of playback to close itself.
 */
package com.galmetra.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.orhanobut.logger.Logger
import com.daldania.bingo.R
import com.galmetra.bean.CenterPopup
import com.galmetra.ui.MyFragment

class PlayerActivity : MyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // A failed read and a missing extra both finish the screen and return from onCreate, so
        // popup is non-null from here on.
        val popup = try {
            intent.getParcelableExtra<CenterPopup>("item")
        } catch (e: Exception) {
            finish()
            return
        } ?: kotlin.run {
            finish()
            return
        }

        findViewById<ImageView>(com.galmetra.bwguesssong.R.id.ivClose)!!.setOnClickListener {
            finish()
        }
        // Infinite repeat keeps a looping popup on screen, so the close button is shown. A
        // one-shot popup plays once and hides the button, because the end listener closes the
        // screen.
        if (popup.lottie_loop) {
            findViewById<LottieAnimationView>(com.galmetra.bwguesssong.R.id.animationView)!!.repeatCount = LottieDrawable.INFINITE
            findViewById<ImageView>(com.galmetra.bwguesssong.R.id.ivClose)!!.visibility = View.VISIBLE
        } else {
            findViewById<LottieAnimationView>(com.galmetra.bwguesssong.R.id.animationView)!!.repeatCount = 0
            findViewById<ImageView>(com.galmetra.bwguesssong.R.id.ivClose)!!.visibility = View.INVISIBLE
        }
        // Opens popup.url in a web view only when it is set, then closes this screen either way.
        findViewById<LottieAnimationView>(com.galmetra.bwguesssong.R.id.animationView)!!.setOnClickListener {
            popup.url?.let {
                MyFragment.openWebView(this@PlayerActivity, it)
            }
            finish()
        }
        // With a repeat count of 0 this fires after a single pass, which is how a non-looping
        // popup closes itself.
        findViewById<LottieAnimationView>(com.galmetra.bwguesssong.R.id.animationView)!!.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                finish()
                Logger.d("onAnimationEnd $animation")
            }
        })
        try {
            // The progress dialog stays up until either the success or the failure listener below
            // dismisses it.
            showProgressDialog()
            // The composition is fetched from popup.source asynchronously, and the result arrives
            // later through one of the two listeners.
            LottieCompositionFactory.fromUrl(this, popup.source)
                .addListener(LottieListener<LottieComposition> { composition ->
                    dismissDialog()
                    if (popup.lottie_loop) {
                        findViewById<ImageView>(com.galmetra.bwguesssong.R.id.ivClose)!!.visibility = View.VISIBLE
                    }
                    // The animation view is made visible only once a composition has loaded, then
                    // the composition is attached and playback starts.
                    findViewById<LottieAnimationView>(com.galmetra.bwguesssong.R.id.animationView)!!.visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(com.galmetra.bwguesssong.R.id.animationView)!!.setComposition(composition)
                    findViewById<LottieAnimationView>(com.galmetra.bwguesssong.R.id.animationView)!!.playAnimation()
                }).addFailureListener(LottieListener<Throwable> { throwable ->
                    dismissDialog()
                    // A download or parse failure dismisses the dialog and closes the screen
                    // rather than leaving it empty.
                    finish()
                    throwable.printStackTrace()
                })
        } catch (e: Exception) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
