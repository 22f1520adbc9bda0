/*
 * Supplies the fragments of the home pager. Positions 0, 1 and 2 map to fixed pages and every
 * other position maps to the last page, while the page count comes from the constructor.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zaldetia.tobaccoidentification.fragment.CollectFragment
import com.zaldetia.tobaccoidentification.fragment.HomeFragment
import com.zaldetia.tobaccoidentification.fragment.MyFragment
import com.zaldetia.tobaccoidentification.fragment.SearchFragment

/**
 * 首页fragment adpter
 */
class HomePagerAdapter(fm: FragmentManager, private val pageCount: Int) : FragmentPagerAdapter(fm) {

    /**
     * Each call creates a fresh fragment instance, and any index above 2 yields a MyFragment.
     */
    override fun getItem(i: Int): Fragment {

        return when (i) {
            0 -> {
                HomeFragment.newInstance()
            }
            1 -> {
                CollectFragment.newInstance()
            }
            2 ->
                SearchFragment.newInstance()
            else -> MyFragment.newInstance()

        }
    }

    /**
     * This count decides how many positions getItem is asked for.
     */
    override fun getCount(): Int {
        return pageCount
    }

}
