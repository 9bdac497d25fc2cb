/*
 * Extension helpers for views and values: visibility toggles, refresh-spinner switches, null and
 * empty checks, time formatting, Glide image loading and layout inflation. Each View? helper does
 * nothing when the receiver is null.
 */
package com.galmetra.control.extensions

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget

/**
 * Hiding uses GONE, so the view also gives up its layout space.
 */
fun View?.hideIf(isHide: Boolean) {
    this?.visibility = if (isHide) View.GONE else View.VISIBLE
}

fun SwipeRefreshLayout.stopRefreshing() {
    this.isRefreshing = false
}

fun View?.showIf(toShow: Boolean) {
    this?.visibility = if (toShow) View.VISIBLE else View.GONE
}

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.hide() {
    this?.visibility = View.GONE
}

fun SwipeRefreshLayout.startRefreshing() {
    this.isRefreshing = true
}

fun String?.isNotEmptyString(): Boolean {
    return this.isNullOrEmpty().not()
}

fun Any?.isNotNull(): Boolean {
    return this != null
}

/**
 * Treats the Int as seconds and pads each part below 10 with a zero, e.g. 125 gives "02:05".
 * Minutes are not wrapped into hours, so 3725 gives "62:05".
 */
fun Int.formatSeconds(): String {
    val minute = this.div(60)
    val second = this.rem(60)
    return StringBuilder().run {
        append(if (minute < 10) "0$minute" else minute)
        append(":")
        append(if (second < 10) "0$second" else second)
        toString()
    }
}

/**
 * Splits the Long seconds into hours, minutes and seconds, e.g. 3725 gives "01:02:05". Hours are
 * not capped, so 360000 gives "100:00:00".
 */
fun Long.formatDuration(): String {
    val hour = this / 60 / 60
    val min = this / 60 % 60
    val second = this % 60
    return StringBuilder().run {
        append(if (hour < 10) "0$hour" else hour)
        append(":")
        append(if (min < 10) "0$min" else min)
        append(":")
        append(if (second < 10) "0$second" else second)
        toString()
    }
}

fun ImageView.loadImage(url: String): ViewTarget<ImageView, Drawable> {
    return Glide.with(this).load(url).into(this)
}

/**
 * Same as loadImage, but Glide crops the picture to a circle before showing it.
 */
fun ImageView.loadImageRound(url: String): ViewTarget<ImageView, Drawable> {
    return Glide.with(this).load(url).apply(RequestOptions.circleCropTransform()).into(this)
}

/**
 * The parent supplies layout params even when attachToRoot is false. If attachToRoot is true,
 * LayoutInflater returns this parent rather than the inflated child.
 */
fun ViewGroup.inflate(layoutId : Int, attachToRoot : Boolean = false) : View{
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}
