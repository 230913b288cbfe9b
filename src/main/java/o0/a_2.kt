/*
 * Connects platform view translation (API 31 and up) with entries found through view.c().f by
 * virtual id. b emits one ViewTranslationRequest for each id that has text lines. a feeds each
 * translated text back by invoking the action stored in the matching entry, and c runs a on the
 * main thread.
 */
package o0

import M0.U0_2
import S0.i_2
import S0.p_2
import U0.f_2
import android.annotation.TargetApi
import android.os.Build
import android.os.Looper
import android.util.LongSparseArray
import android.view.translation.TranslationRequestValue
import android.view.translation.ViewTranslationRequest
import android.view.translation.ViewTranslationResponse
import java.util.function.Consumer

object a_2 {

    // Applies the translated texts of the responses to the matching semantics nodes.
    @JvmStatic
    fun a(
        view: c_2,
        responses: LongSparseArray<ViewTranslationResponse>,
    ) {
        // Each id is handled on its own. A missing response text, entry, info or action skips that
        // id with continue instead of stopping the loop.
        for (i in 0 until responses.size()) {
            val virtualId = responses.keyAt(i)
            val response = responses[virtualId] ?: continue
            val textValue = R0.j_2.m(response)?.text ?: continue

            // Virtual ids arrive as Long and are narrowed with toInt for the lookup.
            val entry = view.c().f(virtualId.toInt()) as U0_2? ?: continue
            val info = entry.a ?: continue
            val translationResult = I5.j_2.a(info.d, i_2.j) as S0.a_2? ?: continue
            val translationAction = translationResult.b as j9.c_2? ?: continue
            translationAction.invoke(f_2(6, textValue.toString(), null))
        }
    }

    @TargetApi(Build.VERSION_CODES.S)
    fun b(
        view: c_2,
        virtualIds: LongArray,
        supportedFormats: IntArray,
        requests: Consumer<ViewTranslationRequest>,
    ) {
        for (virtualId in virtualIds) {
            val entry = view.c().f(virtualId.toInt()) as U0_2? ?: continue
            val info = entry.a ?: continue
            R0.j_2.r()
            // The builder is made before the text is read, so for an id without text lines it is
            // dropped and no request is emitted.
            val requestBuilder = R0.j_2.n(
                view.s.autofillId,
                info.g,
            )
            val textLines = I5.j_2.a(info.d, p_2.v) as List<*>? ?: continue
            val textValue = ib.m_2.a("\n", textLines) ?: continue
            R0.j_2.B(
                requestBuilder,
                TranslationRequestValue.forText(
                    f_2(6, textValue, null)
                ),
            )
            val request = requestBuilder.build()
            // Requests go to the consumer one by one as they are built.
            requests.accept(request)
        }
    }

    @TargetApi(Build.VERSION_CODES.S)
    fun c(
        view: c_2,
        responses: LongSparseArray<ViewTranslationResponse>,
    ) {
        // The android.view.translation classes only exist from API 31, so older versions do
        // nothing.
        if (Build.VERSION.SDK_INT < 31) {
            return  // No-op
        }

        // On the main thread the responses are applied at once; from any other thread the call is
        // posted through view.s.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            a(view, responses)
        } else {
            view.s.post {
                a(view, responses)
            }
        }
    }
}
