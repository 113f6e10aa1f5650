/*
 * Supplies a pager with twelve category fragments, one for each position from 0 to 11. The pager
 * asks getCount for the page total and getItem for each page it has no fragment for.
 * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem builds a page
 * only when it is first needed.
 */
package evdeto.postermaker.flyermaker.thumbnailmaker.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import evdeto.postermaker.flyermaker.thumbnailmaker.activty.PosterActivity;
import evdeto.postermaker.flyermaker.thumbnailmaker.category.BannerFragment;
import evdeto.postermaker.flyermaker.thumbnailmaker.category.CaresFragment;
import evdeto.postermaker.flyermaker.thumbnailmaker.category.CollegeFragment;
import evdeto.postermaker.flyermaker.thumbnailmaker.category.DecorFragment;
import evdeto.postermaker.flyermaker.thumbnailmaker.category.FestivalFragment;
import evdeto.postermaker.flyermaker.thumbnailmaker.category.LoveFragment;
import evdeto.postermaker.flyermaker.thumbnailmaker.category.MusicFragment;
import evdeto.postermaker.flyermaker.thumbnailmaker.category.OfferFragment;
import evdeto.postermaker.flyermaker.thumbnailmaker.category.RibbonFragment;
import evdeto.postermaker.flyermaker.thumbnailmaker.category.SaleFragment;
import evdeto.postermaker.flyermaker.thumbnailmaker.category.WhiteFragment;
import evdeto.postermaker.flyermaker.thumbnailmaker.category.WordFragment;

public class PosterPagerAdapter extends FragmentPagerAdapter {
    String category;
    PosterActivity posterActivity;
    private Context context;

    Fragment currentFragment = null;

    /**
     * Stores the context, category and activity; none of them changes which fragment getItem
     * returns.
     */
    public PosterPagerAdapter(Context context, FragmentManager fm, String category, PosterActivity posterActivity) {
        super(fm);
        this.context = context;
        this.category=category;
        this.posterActivity=posterActivity;
    }

    @Override
    public Fragment getItem(int position) {

        // The case order is the page order: 0 is OfferFragment and 11 is FestivalFragment, so
        // moving a case moves that page.
        switch (position){
            case 0:
                return new OfferFragment();

            case 1:
                return new BannerFragment();

            case 2:
                return new LoveFragment();

            case 3:
                return new WordFragment();

            case 4:
                return new WhiteFragment();

            case 5:
                return new CaresFragment();

            case 6:
                return new RibbonFragment();

            case 7:
                return new SaleFragment();

            case 8:
                return new DecorFragment();

            case 9:
                return new MusicFragment();

            case 10:
                return new CollegeFragment();

            case 11:
                return new FestivalFragment();

            // Any position outside 0 to 11, negatives included, reaches the null return below.
            default:
                break;
        }
        return null;
    }


    /**
     * The hard-coded 12 matches cases 0–11 in getItem(int). Adding a category means changing both;
     * otherwise the extra positions get null.
     */
    @Override
    public int getCount() {
        return 12;
    }
}
