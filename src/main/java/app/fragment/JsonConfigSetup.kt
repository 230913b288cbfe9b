package app.fragment

import N9.h_2

class JsonConfigSetup : (h_2) -> Unit {
    override fun invoke(builder: h_2) {
        builder.apply {
            c = true
        }
    }

    companion object {
        val DEFAULT = JsonConfigSetup()
    }
}
