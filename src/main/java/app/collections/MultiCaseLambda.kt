/*
 * Packs many unrelated one-argument callbacks into one class: the case id chosen at construction
 * selects, in a single when, what invoke does with its argument and the captured target. Callers
 * build an instance with an id and a target and then hand it on as a plain function. Each
 * invocation casts the target and the argument to the types its case expects, so a mismatched
 * pairing fails with a ClassCastException. The cases range from entry formatting and
 * job-completion handlers to graphics-layer copying, navigation state restoring and onboarding
 * input validation, and any id outside 0 to 28 falls to the postal-code branch.
 */
package app.collections

import H5.a5_2
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.Choreographer
import android.widget.TextView
import androidx.appcompat.widget.u1_2
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.lifecycle.U
import androidx.lifecycle.p0_2
import androidx.navigation.NavBackStackEntryState
import app.jalritia.VehicleRepository
import app.jalritia.lambda.MultiLambda
import app.graphql.SynchroniseBlock
import app.info.InfoFragment
import app.info.InfoTexts
import app.lambdas.StringArgLambda
import app.network.NetworkStateViewModel
import wa.BirthYearInputUpdate
import wa.EmailInputUpdate
import wa.GenderInputUpdate
import wa.NameInputUpdate
import app.onboarding.OnboardingProfileBirthDateFragment
import app.onboarding.OnboardingProfileEmailFragment
import wa.OnboardingProfileGenderFragment
import wa.OnboardingProfileNameFragment
import wa.OnboardingProfilePostalCodeFragment
import wa.PostalCodeInputUpdate
import wa.ProfileDataInputItem
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.App
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileBirthDateViewModel
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileGenderViewModel

/** Single-argument function whose behaviour is chosen by [caseId]; [target] is the object captured for that case. */
class MultiCaseLambda(@JvmField val caseId: Int, @JvmField val target: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Fixes the case id to 20, so the navigator becomes the target and the extras argument is not
     * used.
     */
    constructor(navigator: v3.S_2, extras: v3.F_2?) : this(20, navigator)

    /**
     * Side-effect cases return Unit, while the formatting, traversal, lookup and validation cases
     * return the value they compute.
     */
    override operator fun invoke(p1: Any?): Any? {
        return when (caseId) {
            // Writes (this Map) instead of the key or value when it is the map itself, which stops
            // toString from recursing forever; for example, key a with value 1 gives a=1.
            0 -> with(target as ReadOnlyMap<*, *>) { p1 as Map.Entry<*, *>
                "${if (p1.key === this) "(this Map)" else "${p1.key}"}=${if (p1.value === this) "(this Map)" else "${p1.value}"}"
            }
            // On completion, a non-null throwable is first passed through g. On success or failure
            // alike, the store's absolute path is then removed from j while holding k.
            1 -> { val throwable = p1 as Throwable?
                val dataStore = target as Y1.H_2
                if (throwable != null) {
                    dataStore.g.l(null, Y1.j_2(throwable))
                }
                synchronized(Y1.H_2.k) {
                    Y1.H_2.j.remove(dataStore.d().absolutePath)
                }
                Unit
            }
            // Rebuilds the request with its first field set to null and the other four copied,
            // passes it to a, and returns the s of the result.
            2 -> { val request = p1 as Z0.s_2
                (target as Z0.e_2).a(Z0.s_2(null, request.b, request.c, request.d, request.e)).s
            }
            // The frame callback is removed whether or not the job ended with an error.
            3 -> { p1 as Throwable?
                a0.C_2.t.removeFrameCallback((target as Choreographer.FrameCallback))
                Unit
            }
            // Wraps the ending cause in a CancellationException. Under lock b, if a runner job c
            // exists, the state moves to ShuttingDown, f is called on the job with that cause, o
            // is cleared, and a follow-up callback is registered on the job. Otherwise the cause
            // is kept in d and the state goes straight to ShutDown.
            4 -> with(target as a0.A0_2) { p1 as Throwable?
                val cause = CancellationException("Recomposer effect job completed").apply {
                    initCause(p1)
                }
                synchronized(this.b) { val runnerJob = this.c
                    if (runnerJob != null) {
                        this.r.l(null, a0.u0_2.ShuttingDown)
                        runnerJob.f(cause)
                        this.o = null
                        runnerJob.r(MultiLambda(this, 20, p1))
                    } else { this.d = cause
                        this.r.l(null, a0.u0_2.ShutDown)
                    }
                }
                Unit
            }
            5 -> { (target as a0.v_2).z(p1)
                Unit
            }
            6 -> { (target as U<Any?>).k(p1)
                Unit
            }
            7 -> p0_2.o((target as VehicleRepository).vehicles, StringArgLambda(p1 as String, 12))
            8 -> { p1 as IOException
                (target as bb.g_2).C = true
                Unit
            }
            9 -> { val saver = target as j0.m_2
                val state = p1 as a0.c0_2
                // A state that is not a k0.n_2 makes require throw IllegalArgumentException.
                require(state is k0.n_2)
                // A null value restores to null without calling the saver's d, and the result is
                // paired with the state's b().
                val restored = if (state.value != null) saver.d(state.value!!) else null
                a0.e_2.P(restored, (state as k0.n_2).b())
            }
            10 -> { val registry = (target as j0.g_2).c
                // When there is no registry c, every value is accepted.
                if (registry != null) registry.a(p1) else true
            }
            11 -> { (target as L0.G_2).X(p1 as g1.b_2)
                Unit
            }
            12 -> { val observer = target as k0.s_2
                // Records nothing once h is set. Otherwise it works under lock f, and both i and
                // its b must be non-null or the !! throws.
                if (!observer.h) {
                    synchronized(observer.f) {
                        val scopeMap = observer.i!!
                        val scope = scopeMap.b!!
                        val token = scopeMap.d
                        var reads = scopeMap.c
                        // The read set is created lazily on the first read and registered under
                        // the scope in f, so later reads reuse the same set.
                        if (reads == null) {
                            reads = v.v_2()
                            scopeMap.c = reads
                            scopeMap.f.i(scope, reads)
                        }
                        scopeMap.c(p1, token, scope, reads)
                    }
                }
                Unit
            }
            13 -> with(target as NetworkStateViewModel) { p1 as Boolean
                // Only the online transition starts a synchronisation. An offline value, or an
                // application that is not an App, does nothing.
                if (p1) {
                    timber.log.Timber.d("Resumed: Network state is online fetching metadata")
                    val app = getApplication<Application>() as? App
                    if (app != null) {
                        val synchroniser = app.synchroniser
                        dispatch.A_2.w(synchroniser.scope, null, null, SynchroniseBlock(synchroniser, null), 3)
                    }
                }
                Unit
            }
            14 -> { val node = p1 as p0.d_2
                val action: L0.t0_2
                // A node whose s lacks E_3 has its whole subtree skipped.
                if (!node.s.E_3) {
                    action = L0.t0_2.SkipSubtreeAndContinueTraversal
                } else {
                    // The child held in G is visited by a fresh case-14 lambda with the same
                    // target. Only if that visit reports ContinueTraversal does L0.f_2.z walk on
                    // from the child. G and F are cleared afterwards either way.
                    val child = node.G
                    action = L0.t0_2.ContinueTraversal
                    if (child != null) {
                        val visitor = MultiCaseLambda(14, target as e6.t_2)
                        if (visitor.invoke(child) == action) {
                            L0.f_2.z(child, visitor)
                        }
                    }
                    node.G = null
                    node.F = null
                }
                action
            }
            15 -> with(target as ShadowGraphicsLayerElement) {
                val layerScope = (p1 as t0.F_2) as t0.W_2
                // Passes b() multiplied by s to i; for example, b() of 2 and s of 3 passes 6. It
                // then copies t, u, v and w.
                layerScope.i(layerScope.b() * this.s)
                layerScope.k(this.t)
                layerScope.d(this.u)
                layerScope.c(this.v)
                layerScope.m(this.w)
                Unit
            }
            16 -> with(target as InfoFragment) { p1 as InfoTexts
                val binding = this.binding
                // If the binding is already gone, the texts are dropped without an error.
                if (binding != null) {
                    (binding.b as TextView).text = p1.title
                    (binding.c as TextView).text = p1.subtitle
                    (binding.d as TextView).text = p1.body
                }
                Unit
            }
            17 -> s9.g_2.T(target as CharSequence, p1 as p9.d_2)
            18 -> { val layer = target as t0.a0_2
                val layerScope = (p1 as t0.F_2) as t0.W_2
                layerScope.f(layer.F)
                layerScope.h(layer.G)
                layerScope.a(layer.H)
                if (layerScope.w != layer.I) {
                    layerScope.s = layerScope.s or 8
                    layerScope.w = layer.I
                }
                if (layerScope.x != layer.J) {
                    layerScope.s = layerScope.s or 0x10
                    layerScope.x = layer.J
                }
                layerScope.i(layer.K)
                if (layerScope.B != layer.L) {
                    layerScope.s = layerScope.s or 0x100
                    layerScope.B = layer.L
                }
                if (layerScope.C != layer.M) {
                    layerScope.s = layerScope.s or 0x200
                    layerScope.C = layer.M
                }
                if (layerScope.D != layer.N) {
                    layerScope.s = layerScope.s or 0x400
                    layerScope.D = layer.N
                }
                if (layerScope.E != layer.O) {
                    layerScope.s = layerScope.s or 0x800
                    layerScope.E = layer.O
                }
                layerScope.n(layer.P)
                layerScope.k(layer.Q)
                layerScope.d(layer.R)
                layerScope.e(layer.S)
                layerScope.c(layer.T)
                layerScope.m(layer.U)
                if (!t0.T_2.t(layerScope.I, layer.V)) {
                    layerScope.s = layerScope.s or 0x8000
                    layerScope.I = layer.V
                }
                Unit
            }
            // Writes (this) for the collection itself so that printing it does not recurse.
            19 -> if (p1 === (target as v.w_2)) "(this)" else "${p1}"
            20 -> with(target as v3.S_2) { p1 as v3.k_2
                // Entries whose t is not a v3.w_2 map to null. c then picks a destination: null
                // yields null, the same destination returns the entry unchanged, and a different
                // one builds a new entry through y3.D0_2.a with the arguments d derives from a().
                val destination = p1.t as? v3.w_2
                if (destination == null) null else { p1.a()
                    val navigated = c(destination)
                    when {
                        navigated == null -> null
                        navigated.equals(destination) -> p1
                        else -> {
                            val state = b()
                            val arguments = navigated.d(p1.a())
                            val controller = state.h
                            y3.D0_2.a(controller.a, navigated, arguments, controller.j(), controller.p)
                        }
                    }
                }
            }
            21 -> { val drawScope = p1 as v0.e_2
                val layer = target as w0.b_2
                val clipPath = layer.l_2
                // With n and v_3 set and a clip path present, the block draws after w().h(),
                // clipped through b(clipPath, 1). The finally passes the saved size to A.k_2.u
                // even if drawing throws. In every other case the block draws unclipped.
                if (layer.n && layer.v_3 && clipPath != null) {
                    val drawBlock = layer.d
                    val drawContext = drawScope.c0()
                    val previousSize = drawContext.I()
                    drawContext.w().h()
                    try {
                        ((drawContext.t as e6.t_2).t as u1_2).w().b(clipPath, 1)
                        drawBlock.invoke(drawScope)
                    } finally {
                        A.k_2.u(drawContext, previousSize)
                    }
                } else {
                    layer.d.invoke(drawScope)
                }
                Unit
            }
            22 -> with(target as Context) { p1 as Bundle?
                val navController = a5_2.a(this)
                // A null bundle leaves the controller untouched, and apply returns the controller
                // in both cases.
                navController.apply { if (p1 != null) {
                        // The class loader is set before any parcelable is read, so entries
                        // deserialize with a's class loader.
                        p1.classLoader = navController.a.classLoader
                        navController.d = p1.getBundle("android-support-nav:controller:navigatorState")
                        navController.e = p1.getParcelableArray("android-support-nav:controller:backStack")
                        // n is cleared before it is refilled, so saved states from an earlier
                        // restore do not survive.
                        navController.n.clear()
                        val destIds = p1.getIntArray("android-support-nav:controller:backStackDestIds")
                        val backStackIds = p1.getStringArrayList("android-support-nav:controller:backStackIds")
                        // Destination ids and back-stack ids are paired by position into m, and
                        // only when both lists are present; for example, ids [5, 7] with names [x,
                        // y] map 5 to x and 7 to y.
                        if (destIds != null && backStackIds != null) {
                            var index = 0
                            var idIndex = 0
                            while (index < destIds.size) {
                                this.m[destIds[index]] = backStackIds[idIndex++]
                                index++
                            }
                        }
                        val stateIds = p1.getStringArrayList("android-support-nav:controller:backStackStates")
                        // Each state id has its own array key, and ids whose array is missing are
                        // skipped.
                        if (stateIds != null) for(id in stateIds) { val parcelableArray = p1.getParcelableArray("android-support-nav:controller:backStackStates:${id}")
                            if(parcelableArray != null) { val states = X8.k_2(parcelableArray.size)
                                for(parcelable in parcelableArray) states.o(parcelable as NavBackStackEntryState)
                                this.n[id] = states }
                        }
                        this.f = p1.getBoolean("android-support-nav:controller:deepLinkHandled")
                    }
                }
            }
            23 -> { val update = p1 as BirthYearInputUpdate?
                val viewModel = (target as OnboardingProfileBirthDateFragment).profileDataViewModelLazy.value
                // Stores the update under BIRTH_YEAR and publishes its validity. A null update
                // throws at the !!.
                viewModel.inputUpdates.put(ProfileDataInputItem.BIRTH_YEAR, update!!)
                viewModel.currentInputValid.k(update.isValid)
                Unit
            }
            24 -> with(target as OnboardingProfileBirthDateViewModel) { val year = (p1 as Number).toInt()
                // A year is valid from 1900 through the current calendar year inclusive, so 1899
                // is invalid.
                val isValid = (year >= 1900 && year <= Calendar.getInstance()[1])
                val yearOfBirth = (this.userRepository.currentUser?.yearOfBirth ?: "")
                val input = this.yearInput.d()!! as String
                // The changed flag compares the text in yearInput with the stored year, or with an
                // empty string when no user is loaded. The update carries that text rather than
                // the number.
                BirthYearInputUpdate(isValid, (input != yearOfBirth), input)
            }
            25 -> { val update = p1 as EmailInputUpdate?
                val viewModel = (target as OnboardingProfileEmailFragment).profileDataViewModelLazy.value
                // Same steps as the birth year, keyed under EMAIL.
                viewModel.inputUpdates.put(ProfileDataInputItem.EMAIL, update!!)
                viewModel.currentInputValid.k(update.isValid)
                Unit
            }
            26 -> { val update = p1 as GenderInputUpdate?
                val viewModel = (target as OnboardingProfileGenderFragment).profileDataViewModelLazy.value
                // Same steps as the birth year, keyed under GENDER.
                viewModel.inputUpdates.put(ProfileDataInputItem.GENDER, update!!)
                viewModel.currentInputValid.k(update.isValid)
                Unit
            }
            27 -> with((target as OnboardingProfileGenderViewModel)) { val gender = p1 as MemberGender?
                val isValid = gender != MemberGender.UNKNOWN
                val currentGender = (this.userRepository.currentUser?.gender ?: MemberGender.UNKNOWN)
                GenderInputUpdate(isValid, (gender != currentGender), gender!!)
            }
            28 -> { val update = p1 as NameInputUpdate?
                val viewModel = (target as OnboardingProfileNameFragment).profileDataViewModelLazy.value
                // Same steps as the birth year, keyed under NAME.
                viewModel.inputUpdates.put(ProfileDataInputItem.NAME, update!!)
                viewModel.currentInputValid.k(update.isValid)
                Unit
            }
            else -> { val update = p1 as PostalCodeInputUpdate?
                val viewModel = (target as OnboardingProfilePostalCodeFragment).profileDataViewModelLazy.value
                // Same steps as the birth year, keyed under POSTAL_CODE.
                viewModel.inputUpdates.put(ProfileDataInputItem.POSTAL_CODE, update!!)
                viewModel.currentInputValid.k(update.isValid)
                Unit
            }
        }
    }
}
