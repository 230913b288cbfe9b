/*
 * Looks up three switches by id in an inflated root view and keeps them in final fields; bind is
 * the only way to create an instance, because the constructor is private.
 */
package app.navigation;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import no.talrebex.jalritia.R;

/**
 * The main screen's drawer: its three debug map switches, named by what they show and, as the
 * toggle listener numbers them, first to third.
 */
public final class IncludedLayouts {
    public final View root;
    public final SwitchCompat stationPolygonsSwitch;
    public final SwitchCompat cityLimitsPolygonSwitch;
    public final SwitchCompat unlockDiagnosticsSwitch;
    /**
     * Aliases: the constructor assigns each the same SwitchCompat object as the named field in the
     * same order, so a listener or state set through either name acts on one view.
     */
    public final SwitchCompat firstToggle;
    public final SwitchCompat secondToggle;
    public final SwitchCompat thirdToggle;

    private IncludedLayouts(View root, SwitchCompat stationPolygons, SwitchCompat cityLimits, SwitchCompat unlockDiagnostics) {
        this.root = root;
        this.stationPolygonsSwitch = stationPolygons;
        this.cityLimitsPolygonSwitch = cityLimits;
        this.unlockDiagnosticsSwitch = unlockDiagnostics;
        this.firstToggle = stationPolygons;
        this.secondToggle = cityLimits;
        this.thirdToggle = unlockDiagnostics;
    }

    public static IncludedLayouts bind(View root) {
        // findViewById returns null for an id that is not in root's hierarchy; the fields would
        // then hold null, and nothing here checks them.
        return new IncludedLayouts(root, root.findViewById(R.id.stationPolygonsSwitch),
                root.findViewById(R.id.cityLimitsSwitch), root.findViewById(R.id.unlockDiagnosticsSwitch));
    }
}
