/*
 * Drives two product bottom sheets with Robolectric: a parameter sheet that lists name and value
 * pairs and closes from its close button, and an offer sheet that passes the tapped offer to its
 * callback and then closes. Each test runs in the same order. It builds the dialog on the bare
 * FragmentActivity made in openScreen and fills it before show(). It then calls idle() so the
 * dialog settles, and lays the decor view out through row, so that the RecyclerView has child rows
 * to read and click.
 */
package com.cyrivio.myhome.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.TotalPromotion;
import com.cyrivio.myhome.mall.view.ParameterDialog;
import com.cyrivio.myhome.mall.view.TotalPromotionDialog;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.quariza.entity.ParamsEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/** A product's sheets: its parameters, and its "spend more, save more" offers. */
public class MallDialogsTest extends AppTestBase {
    /**
     * Host activity for the dialogs, created fresh before each test by openScreen.
     */
    FragmentActivity screen;

    @Before
    public void openScreen() {
        // The app is handed to ResourceHelper before any screen or dialog is built, so the dialogs
        // find it already set up.
        ResourceHelper.getInstance(app);
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The n-th row of a sheet's list, once laid out. */
    static View row(View root, int listId, int n) {
        // The root is measured and laid out at an exact 1080x1920, because a RecyclerView makes
        // child rows only during layout. getChildAt returns null when fewer than n+1 rows exist,
        // and OrderJobsTest polls on that null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return ((RecyclerView) root.findViewById(listId)).getChildAt(n);
    }

    @Test
    public void parameterSheetListsTheParametersAndCloses() {
        ParameterDialog dialog = new ParameterDialog(screen);
        dialog.setParams(Arrays.asList(new ParamsEntity(1, 1, "材质", "橡木"), new ParamsEntity(2, 2, "尺寸", "45×50×80cm")));
        dialog.show();
        idle();

        // The parameter sheet's list also uses the id rvPromotion; index 1 is the second entity,
        // the size row.
        View second = row(dialog.getWindow().getDecorView(), R.id.rvPromotion, 1);
        assertEquals("尺寸", ((TextView) second.findViewById(R.id.param_text_title)).getText().toString());
        assertEquals("45×50×80cm", ((TextView) second.findViewById(R.id.param_text_title2)).getText().toString());
        dialog.findViewById(R.id.closePW).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offerSheetHandsTheTappedOfferOn() {
        String[] picked = new String[3];
        // The lambda writes into an array because it can only capture effectively final locals;
        // the array's slots 0, 1 and 2 receive the id, title and description in the order the
        // callback passes them.
        TotalPromotionDialog dialog = new TotalPromotionDialog(screen, (id, title, desc) -> {
            picked[0] = id;
            picked[1] = title;
            picked[2] = desc;
        });
        TotalPromotion offer = new TotalPromotion();
        offer.setActivity_id("77");
        offer.setActivity_title("满300减50");
        offer.setStrategy_description("满300元减50元");
        // The offers go in as a fresh ArrayList wrapping the single offer, so the list has exactly
        // one row.
        dialog.setPromotions(new ArrayList<>(Arrays.asList(offer)));
        dialog.show();
        idle();

        View first = row(dialog.getWindow().getDecorView(), R.id.rvPromotion, 0);
        assertEquals("满300减50", ((TextView) first.findViewById(R.id.tvPromotionTitle)).getText().toString());
        // One tap on the row must both report the offer (checked in the next three assertions) and
        // dismiss the sheet (the last assertion).
        first.performClick();
        assertEquals("77", picked[0]);
        assertEquals("满300减50", picked[1]);
        assertTrue(picked[2].contains("50"));
        assertFalse(dialog.isShowing());
    }
}
