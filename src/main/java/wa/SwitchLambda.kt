/*
 * Acts as a single-argument callback for several unrelated call sites. Cases 0 to 2 compute and
 * return a value (a postal code input update, a packed size, a converted color), while the
 * remaining cases perform an action and return Unit. A captured value or argument of the wrong
 * type for its case fails with a ClassCastException.
 */
package wa

import androidx.core.os.bundleOf
import animation.ColorVector
import colorspace.ColorSpaceModel
import colorspace.ColorSpaceRegistry
import geometry.PackedSize
import graphics.ColorFactory
import graphics.ColorValue
import input.EventDispatcher
import input.InputEvent
import kotlin.jvm.internal.Lambda
import messages.MessageUtils
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfilePostalCodeViewModel
import obos.ObosShareDayPassFragment
import app.fragment.PaymentWebFragment
import products.ProductRenewalScheduled2
import runtime.DockGroupWrapper
import timing.TimestampedValue
import transition.SizeTracker
import viewmodel.LazyViewModelHolder

// One callback class whose behaviour, and the type of the captured value, is selected by caseIndex.
internal class SwitchLambda constructor(
	private val caseIndex: Int,
	private val captured: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

	override fun invoke( obj: Any? ): Any? {
		when ( caseIndex ) {
			0 -> {
				val postalCode = obj as String
				// Valid at four or more characters, so "123" fails and "0150" passes.
				val isValid = postalCode.length >= 4
				val user = (captured as OnboardingProfilePostalCodeViewModel).userRepository.user
				// Without a user, any non-empty code counts as changed.
				val postalCode2 = user?.postalCode ?: ""
				val isChanged = postalCode != postalCode2
				return PostalCodeInputUpdate( isValid, isChanged, postalCode )
			}
			1 -> {
				val selectionTypeHolderSwaddler = (captured as SizeTracker).sizes.get( obj ) as DockGroupWrapper?
				val packedValue = if ( selectionTypeHolderSwaddler != null ) (selectionTypeHolderSwaddler.value as PackedSize).packedValue else 0L
				return PackedSize( packedValue )
			}
			2 -> {
				// Clamps lightness and alpha to 0..1 and both chroma axes to -0.5..0.5, so
				// lightness 1.3 becomes 1.0 and chromaX -0.8 becomes -0.5.
				var lightness = (obj as ColorVector).lightness
				val minAlpha = 0.0f
				lightness = if ( lightness < 0.0f ) 0.0f else lightness
				val maxAlpha = 1.0f
				lightness = if ( lightness > 1.0f ) 1.0f else lightness
				var chromaX = obj.chromaX
				chromaX = if ( chromaX < -0.5f ) -0.5f else chromaX
				chromaX = if ( chromaX > 0.5f ) 0.5f else chromaX
				var chromaY = obj.chromaY
				chromaY = if ( chromaY < -0.5f ) -0.5f else chromaY
				chromaY = if ( chromaY > 0.5f ) 0.5f else chromaY
				var alpha = obj.alpha
				alpha = if ( alpha < 0.0f ) minAlpha else alpha
				alpha = if ( alpha > 1.0f ) maxAlpha else alpha
				// The color is built in the Lab space and then converted into the captured color
				// space.
				return ColorValue( ColorValue.convert( ColorFactory.create( lightness, chromaX, chromaY, alpha, ColorSpaceRegistry.lab ), captured as ColorSpaceModel ) )
			}
			3 -> {
				((captured as LazyViewModelHolder).target as ProductRenewalScheduled2).complete( null )
				return Unit
			}
			4 -> {
				(captured as TimestampedValue).release( null )
				return Unit
			}
			5 -> {
				( obj as Boolean).apply {
					val obosShareDayPassFragment = captured as ObosShareDayPassFragment
					obosShareDayPassFragment.close( false, false )
					// The message appears only while the fragment is attached to an activity.
					obosShareDayPassFragment.activity?.apply {
						MessageUtils.show( this, obosShareDayPassFragment.getString( R.string.fragment_app_link_error_monitoring ), 0, 12 )
					}
					obosShareDayPassFragment.parentFragmentManager.Z(
						bundleOf( Pair( "KEY_OBOS_SHARE_DAY_PASS_IS_RESULT_OK", true ) ),
						"ObosShareDayPassRequest"
					)
				}
				return Unit
			}
			6 -> {
				val event = obj as InputEvent
				val dispatcher = captured as EventDispatcher
				// Dispatch happens before the optional listener sees the same event.
				dispatcher.dispatch( event )
				dispatcher.listener?.invoke( event )
				return Unit
			}
			else -> {
				// Only true closes the captured payment fragment; false does nothing.
				if ( obj as Boolean ) {
					( captured as PaymentWebFragment ).close( true, false )
				}
				return Unit
			}
		}
	}
}
