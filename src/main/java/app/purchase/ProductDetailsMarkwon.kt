/*
 * Builds a new A7.j_2 text renderer for the given context on each call. It puts two o8.c_2 entries
 * in order, derives theme spacings in pixels from the screen density, and registers visitors and
 * span factories keyed by node class. Those are combined with the theme and default slots into a
 * configuration, and a parser is built from parserBuilder's lists. The renderer ends up holding
 * the SPANNABLE buffer type, the parser, the visitor factory and a read-only view of the ordered
 * list.
 */
package app.purchase

import android.content.Context
import android.widget.TextView
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

/**
 * Markwon's builder (Markwon.builder(context).build()) as R8 inlined it into
 * ProductDetailsFragment.onViewCreated, under obfuscated names. The library
 * (io.noties.markwon:core) is its other copy, so this file stays out of the build.
 */
internal fun buildRichTextRenderer(context: Context): A7.j_2 {
        val plugins = ArrayList<o8.c_2>(3)
        val bufferType = TextView.BufferType.SPANNABLE
        plugins.add(o8.c_2())
        plugins.add(o8.c_2())
        if (plugins.isEmpty()) {
            throw IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them")
        }
        // Core plugins go first; meeting a plugin again while it is being resolved means a cycle
        val orderedPlugins = ArrayList<o8.c_2>(plugins.size)
        val visitingPlugins = HashSet<o8.c_2>(3)
        for (plugin in plugins) {
            if (!orderedPlugins.contains(plugin)) {
                if (visitingPlugins.contains(plugin)) {
                    throw IllegalStateException("Cyclic dependency chain found: $visitingPlugins")
                }
                visitingPlugins.add(plugin)
                visitingPlugins.remove(plugin)
                if (!orderedPlugins.contains(plugin)) {
                    // The list holds only o8.c_2 entries, so this test passes for every one and
                    // each is inserted at index 0. Entries A then B therefore end up as [B, A].
                    if (o8.c_2::class.java.isAssignableFrom(plugin.javaClass)) {
                        orderedPlugins.add(0, plugin)
                        continue
                    }
                    orderedPlugins.add(plugin)
                }
            }
        }
        val parserBuilder = f4.n_2(10)
        val density = context.resources.displayMetrics.density
        val themeBuilder = o8.f_2()
        // Each spacing is the dp value times density plus 0.5, truncated, which rounds to the
        // nearest pixel. At density 2.75: 8 gives 22.5 → 22, 24 gives 66.5 → 66, 4 gives 11.5 → 11
        // and 1 gives 3.25 → 3.
        themeBuilder.d = (8 * density + 0.5f).toInt()
        themeBuilder.a = (24 * density + 0.5f).toInt()
        val smallSpacing = (4 * density + 0.5f).toInt()
        themeBuilder.b = smallSpacing
        themeBuilder.c = (1 * density + 0.5f).toInt()
        // e reuses the one-unit value and f reuses the four-unit value, so those pairs always
        // match.
        themeBuilder.e = themeBuilder.c
        themeBuilder.f = smallSpacing
        val configBuilder = O6.c_2()
        val visitorBuilder = W3.h_2(1)
        val spanFactories = HashMap<Class<*>, p8.a_2>(3)
        for (plugin in orderedPlugins) {
            visitorBuilder.a(vb.u_2::class.java, o8.b_2(plugin))
            visitorBuilder.a(vb.t_2::class.java, o8.a_2(6))
            visitorBuilder.a(vb.e_2::class.java, o8.a_2(7))
            visitorBuilder.a(vb.b_2::class.java, o8.a_2(8))
            visitorBuilder.a(vb.d_2::class.java, o8.a_2(9))
            visitorBuilder.a(vb.f_2::class.java, o8.a_2(10))
            visitorBuilder.a(vb.l::class.java, o8.a_2(11))
            visitorBuilder.a(vb.k_2::class.java, o8.a_2(12))
            visitorBuilder.a(vb.c_2::class.java, o8.a_2(14))
            visitorBuilder.a(vb.q_2::class.java, o8.a_2(14))
            visitorBuilder.a(vb.p_2::class.java, o8.a_2(13))
            visitorBuilder.a(vb.v_2::class.java, o8.a_2(0))
            visitorBuilder.a(vb.h_2::class.java, o8.a_2(1))
            visitorBuilder.a(vb.s_2::class.java, o8.a_2(2))
            visitorBuilder.a(vb.g_2::class.java, o8.a_2(3))
            visitorBuilder.a(vb.r_2::class.java, o8.a_2(4))
            visitorBuilder.a(vb.m_2::class.java, o8.a_2(5))
            // The f_2 and l keys share this one instance; every other key gets its own.
            val sharedSpanFactory = p8.a_2(1)
            // Keys are classes, so each pass of the loop overwrites the same ten entries, and the
            // map ends with ten entries however many plugins there are.
            spanFactories[vb.t_2::class.java] = p8.a_2(7)
            spanFactories[vb.e_2::class.java] = p8.a_2(3)
            spanFactories[vb.b_2::class.java] = p8.a_2(0)
            spanFactories[vb.d_2::class.java] = p8.a_2(2)
            spanFactories[vb.f_2::class.java] = sharedSpanFactory
            spanFactories[vb.l::class.java] = sharedSpanFactory
            spanFactories[vb.p_2::class.java] = p8.a_2(6)
            spanFactories[vb.h_2::class.java] = p8.a_2(4)
            spanFactories[vb.m_2::class.java] = p8.a_2(5)
            spanFactories[vb.v_2::class.java] = p8.a_2(8)
        }
        // Copies the builder's six fields into a fresh object, so the configuration does not share
        // themeBuilder.
        val theme = o8.f_2()
        theme.a = themeBuilder.a
        theme.b = themeBuilder.b
        theme.c = themeBuilder.c
        theme.d = themeBuilder.d
        theme.e = themeBuilder.e
        theme.f = themeBuilder.f
        // spanFactories is not changed after this line, so this read-only view stays fixed.
        val spans = Collections.unmodifiableMap(spanFactories)
        val spansFactory = D4.t_2(spans)
        configBuilder.a = theme
        configBuilder.g = spansFactory
        // Each slot that is still null gets a default, and a slot already set keeps its value.
        // This runs before the configuration is built, so it sees every slot filled.
        if (configBuilder.b == null) {
            configBuilder.b = l6.e_2()
        }
        if (configBuilder.c == null) {
            configBuilder.c = l6.e_2()
        }
        if (configBuilder.d == null) {
            configBuilder.d = l6.e_2()
        }
        if (configBuilder.e == null) {
            configBuilder.e = v7.a_2()
        }
        if (configBuilder.f == null) {
            configBuilder.f = n5.g_2()
        }
        val configuration = G1.d_2(configBuilder)
        val visitorFactory = f4.e_2(visitorBuilder, configuration)
        val parser = com.google.firebase.messaging.r_2()
        val blockParserFactories = ArrayList<Any?>()
        // The factories from t come first, then one entry looked up in sb.h_2.q for each element
        // of w, in w's order.
        blockParserFactories.addAll(parserBuilder.t)
        for (blockType in parserBuilder.w) {
            blockParserFactories.add(sb.h_2.q[blockType])
        }
        parser.a = blockParserFactories
        parser.c = v7.a_2()
        parser.d = parserBuilder.v
        parser.b = parserBuilder.u
        val inlineParserContext = f4.l(parser.b, 20, Collections.emptyMap())
        sb.m_2(inlineParserContext)
        val pluginList = Collections.unmodifiableList(orderedPlugins)
        val renderer = A7.j_2()
        renderer.b = bufferType
        renderer.c = parser
        renderer.d = visitorFactory
        renderer.e = pluginList
        renderer.a = true
        return renderer
}
