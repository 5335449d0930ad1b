/*
 * Runs the same flow once for each network row, with that network named for the Inter, Banner,
 * Native and Rewarded formats. The age screen must hide its banner placeholder and show the
 * network's banner. A button tap must show the progress dialog and then open the gender screen. On
 * a fresh main screen the first ad row must show that network's native view. For every network
 * except custom, a locked tile must unlock after its reward video is watched.
 */
package com.DraraVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.DraraVex.Activities.ActivityAge;
import com.DraraVex.Activities.ActivityGender;
import com.DraraVex.Activities.ActivityMain;
import com.DraraVex.Offline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.Arrays;
import java.util.Collection;

/**
 * With one network named for every ad format, its banner, interstitial, native rows and reward
 * video (custom has none) serve the screens.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdNetworksTest {

    @Parameters(name = "{0}")
    public static Collection<Object[]> networks() {
        // Each row pairs a network name with the view id its native ad row makes visible;
        // ironSource and unity share the shimmer view.
        return Arrays.asList(new Object[][]{
                {"admob", R.id.native_view},
                {"applovin", R.id.native_ad_layout},
                {"ironSource", R.id.shimmerNative},
                {"unity", R.id.shimmerNative},
                {"custom", R.id.gfx_native_ad},
        });
    }

    private final String network;
    private final int nativeRowView;

    public AdNetworksTest(String network, int nativeRowView) {
        this.network = network;
        this.nativeRowView = nativeRowView;
    }

    @Test
    public void theNamedNetworkServesBannerInterstitialNativeRowsAndRewardVideo() throws Exception {
        ActivityAge age = TestApp.open(ActivityAge.class, "Inter", network, "Banner", network, "Native", network, "Rewarded", network);
        assertEquals(View.GONE, age.findViewById(R.id.shimmerBanner).getVisibility());
        if (network.equals("custom")) {
            assertEquals(View.VISIBLE, age.findViewById(R.id.gfx_banner).getVisibility());
        } else {
            // Networks other than custom must place exactly one view into the adView container.
            assertEquals(1, ((ViewGroup) age.findViewById(R.id.adView)).getChildCount());
        }

        age.findViewById(R.id.oldBTN).performClick();
        assertTrue(TestApp.dialogWith(R.id.progress).isShowing());
        assertEquals(ActivityGender.class.getName(), TestApp.awaitStarted().getComponent().getClassName());

        ActivityMain main = TestApp.start(ActivityMain.class, new Intent(age, ActivityMain.class));
        // Index 6 is the first ad row of the recent grid, which follows six wallpapers.
        assertEquals(View.VISIBLE, WallpaperTest.tile(main, 6).findViewById(nativeRowView).getVisibility());

        if (!network.equals("custom")) {
            // Tapping tile 2 must open the reward dialog; after watching, the tile's locked badge
            // must be gone.
            WallpaperTest.tile(main, 2).performClick();
            Dialog reward = TestApp.dialogWith(R.id.lnr_watch);
            reward.findViewById(R.id.lnr_watch).performClick();
            // Polls until the reward dialog closes before checking the tile, rather than asserting
            // straight after the tap.
            TestApp.waitUntil(() -> !reward.isShowing());
            assertEquals(View.GONE, WallpaperTest.tile(main, 2).findViewById(R.id.locked).getVisibility());
        }
    }
}
