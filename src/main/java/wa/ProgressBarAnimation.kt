/*
 * Animates a progress bar's progress and rotation together by linear interpolation between start
 * and end values set before it runs.
 */
package wa

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

class ProgressBarAnimation( val progressBar: ProgressBar? ) : Animation() {
	var startProgress = 0
	var endProgress = 0

	var startRotation = 0f
	var endRotation = 0f

	val durationMillis: Long = 500

	var started = false

	override fun applyTransformation( interpolatedTime: Float, t: Transformation ) {
		// For start 0, end 80 and interpolatedTime 0.25 this gives 20.0; toInt below truncates any
		// fraction.
		val currentProgress = startProgress + ( endProgress - startProgress ) * interpolatedTime
		val currentRotation = startRotation + ( endRotation - startRotation ) * interpolatedTime

		progressBar?.apply {
			progress = currentProgress.toInt()
			rotation = currentRotation
		}
	}
}
