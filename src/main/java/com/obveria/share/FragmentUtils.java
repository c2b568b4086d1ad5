/*
 * Static helpers that remove fragments or pop the back stack of a fragment's or an activity's
 * support FragmentManager. Several of them treat an entry tagged or named "dashboard" as one to
 * keep. Most call popBackStack, which only queues the pop, so each loop works from the stack as it
 * was before the loop; only clearBackStack and changeFragment apply their change before returning.
 */
package com.obveria.share;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public class FragmentUtils {

    /**
     * Removes every fragment whose tag is non-null and not "dashboard" in any letter case, then
     * pops one back-stack entry if shouldGoBack is set; any exception is printed and swallowed.
     */
    public static void cleanFragments(Fragment fragment, boolean shouldGoBack) {
        try {
            for (Fragment frag : fragment.getFragmentManager().getFragments()) {
                // Fragments with no tag are kept, and each removal is committed as its own
                // transaction.
                if (frag.getTag() != null && !frag.getTag().equalsIgnoreCase("dashboard"))
                    fragment.getFragmentManager().beginTransaction().remove(frag).commit();
            }
            if (shouldGoBack)
                fragment.getFragmentManager().popBackStack();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps newFragment into the container under the given tag, using the manager of oldFragment,
     * which therefore must still be attached.
     */
    public static void changeFragment(int idContainer, Fragment oldFragment, Fragment newFragment, String tag) {
        // commitNow applies the replacement before returning and adds no back-stack entry.
        oldFragment.getFragmentManager()
                .beginTransaction()
                .replace(idContainer, newFragment, tag)
                .commitNow();
    }

    /**
     * Pops the top numberBacks entries, or the whole stack if numberBacks is larger. For example,
     * with 5 entries and numberBacks 2, only i = 3 and i = 4 pass the check, giving two pops.
     */
    public static void cleanFragment(Fragment fragment, int numberBacks) {
        int backStackCount;
        backStackCount = fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount > 0) {
            for (int i = 0; i < backStackCount; i++) {
                // backStackCount is read once, so the queued pops do not change the bounds of this
                // loop.
                if (i >= backStackCount - numberBacks) {
                    fragment.getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    /**
     * Queues one pop for each back-stack entry not named "dashboard".
     */
    public static void cleanAllFragment(Fragment fragment) {
        int backStackCount;
        backStackCount = Objects.requireNonNull(fragment.getActivity()).getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount > 0) {
            for (int i = 0; i < backStackCount; i++) {
                // Because the pops are only queued, getBackStackEntryAt(i) still reads the entries
                // as they were before the loop.
                if (!Objects.equals(fragment.getActivity().getSupportFragmentManager().getBackStackEntryAt(i).getName(), "dashboard")) {
                    fragment.getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    /**
     * Queues a single pop when the stack has any entry; errors, such as a detached fragment with
     * no activity, are printed and ignored.
     */
    public static void cleanLastFragment(Fragment fragment) {
        try {
            int backStackCount = fragment.getActivity().getSupportFragmentManager().getBackStackEntryCount();
            if (backStackCount > 0) {
                for (int i = 0; i < backStackCount; i++) {
                    // Only the last iteration pops, so this equals one pop whenever the count is
                    // positive.
                    if (i == backStackCount - 1)
                        fragment.getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empties the whole back stack at once: popping inclusively up to the first entry removes it
     * and every entry above it.
     */
    public static void clearBackStack(FragmentActivity activity) {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = activity.getSupportFragmentManager().getBackStackEntryAt(0);
            activity.getSupportFragmentManager().popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Runs the queued pop now, so the stack is already empty when this method returns.
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }


}
