/*
 * Shows a row of seven day slots, keeps exactly one of them highlighted, and reports taps to a
 * listener. The init block inflates the layout, paints slot 1 as selected and wires one click
 * handler per slot. Each handler compares its slot number with limitDays. If the slot is within
 * the limit, it clears the old highlight, stores the new number in optionSelected, paints it and
 * notifies the listener; otherwise it asks the listener for a premium warning. setDays fills the
 * slot labels from a map, and disableOptions changes only the limit that later taps are checked
 * against.
 */
package com.obveria.nutrition.presentation.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp
import com.obveria.nutrition.R
import com.obveria.nutrition.databinding.ViewCurrentWeekDaySelectorBinding
import com.ralleno.shared.data.repository.getAppColorListState

/**
 * When the context is null, nothing is inflated and binding stays uninitialised, so any later call
 * that touches binding (setDays, enableOptions, the paint helpers) throws
 * UninitializedPropertyAccessException.
 */
class CurrentWeekDaySelector(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * onOptionClicked receives the tapped slot number, 1 to 7, after the highlight has already
     * moved. showPremiumWarning is called only from slots 2 to 7, when their number exceeds
     * limitDays.
     */
    interface OptionClickListener {
        fun onOptionClicked(option: Int)
        fun showPremiumWarning()
    }

    private lateinit var binding: ViewCurrentWeekDaySelectorBinding
    // Current option selected (default is 1)
    var optionSelected = 1
        /**
         * Only the click handlers assign it, and always before repainting. The paint helpers read
         * it to decide which slot to style, so it must always name the slot that is currently
         * highlighted.
         */
        private set
    /**
     * The handlers call this without a check, so a tap on an allowed slot before
     * setOnOptionClickListener throws UninitializedPropertyAccessException.
     */
    private lateinit var optionClickListener: OptionClickListener
    private var days: Map<String, String>? = null
    /**
     * Number of slots, counted from the first, that a tap may select. For example, with 3, taps on
     * slots 1 to 3 move the selection and taps on 4 to 7 raise the premium warning. Any value of 7
     * or more allows every slot.
     */
    private var limitDays:Int = 7
    private val profileRepository: ProfileRepositoryImp = ProfileRepositoryImp(context)

    init {
        // The inflation and all listener wiring happen only inside this branch, which is why
        // binding is lateinit.
        if (context != null) {
            val inflater = LayoutInflater.from(context)
            // Passing true attaches the inflated layout as a child of this LinearLayout, so the
            // slots render inside this view.
            binding = ViewCurrentWeekDaySelectorBinding.inflate(inflater, this, true)
            // Set the current selected option as clicked
            makeSelectedCurrentOption() // This is the default selected option
            // Unlike the other six handlers, this one has no else branch, so with a limit below 1
            // a tap here is silently ignored instead of warning.
            binding.firstDay.setOnClickListener {
                if(limitDays >= 1) {
                    // This must run before optionSelected changes, because it reads optionSelected
                    // to find the slot to clear. Swapping the order would clear the new slot and
                    // leave the old one highlighted. Tapping the already-selected slot clears and
                    // repaints that same slot, and the listener is still notified.
                    makeUnselectedCurrentOption()
                    optionSelected = 1
                    makeSelectedCurrentOption()
                    optionClickListener.onOptionClicked(optionSelected)
                }
            }
            // Same steps as slot 1. A refused tap leaves optionSelected and the highlight
            // unchanged.
            binding.secondDay.setOnClickListener {
                if(limitDays >= 2) {
                    makeUnselectedCurrentOption()
                    optionSelected = 2
                    makeSelectedCurrentOption()
                    optionClickListener.onOptionClicked(optionSelected)
                }
                else{
                    optionClickListener.showPremiumWarning()
                }
            }
            binding.thirdDay.setOnClickListener {
                if(limitDays >= 3) {
                    makeUnselectedCurrentOption()
                    optionSelected = 3
                    makeSelectedCurrentOption()
                    optionClickListener.onOptionClicked(optionSelected)
                }
                else{
                    optionClickListener.showPremiumWarning()
                }
            }
            binding.fourthDay.setOnClickListener {
                if(limitDays >= 4) {
                    makeUnselectedCurrentOption()
                    optionSelected = 4
                    makeSelectedCurrentOption()
                    optionClickListener.onOptionClicked(optionSelected)
                }
                else{
                    optionClickListener.showPremiumWarning()
                }
            }
            binding.fifthDay.setOnClickListener {
                if(limitDays >= 5) {
                    makeUnselectedCurrentOption()
                    optionSelected = 5
                    makeSelectedCurrentOption()
                    optionClickListener.onOptionClicked(optionSelected)
                }
                else{
                    optionClickListener.showPremiumWarning()
                }
            }
            binding.sixthDay.setOnClickListener {
                if(limitDays >= 6) {
                    makeUnselectedCurrentOption()
                    optionSelected = 6
                    makeSelectedCurrentOption()
                    optionClickListener.onOptionClicked(optionSelected)
                }
                else{
                    optionClickListener.showPremiumWarning()
                }
            }
            binding.seventhDay.setOnClickListener {
                if(limitDays >= 7) {
                    makeUnselectedCurrentOption()
                    optionSelected = 7
                    makeSelectedCurrentOption()
                    optionClickListener.onOptionClicked(optionSelected)
                }
                else{
                    optionClickListener.showPremiumWarning()
                }
            }
        }
    }

    /**
     * Needs to be called before the user can tap an allowed slot, since the handlers use the
     * listener unguarded.
     */
    fun setOnOptionClickListener(listener: OptionClickListener) {
        this.optionClickListener = listener
    }
    /**
     * Paints only the slot named by optionSelected: the selected drawable, tinted with the app's
     * colour state list, plus white day and number text. It never touches the other slots, so
     * callers clear the old slot first. A value outside 1 to 7 only prints an error and changes
     * nothing.
     */
    private fun makeSelectedCurrentOption() {
        when (optionSelected) {
            1 -> {
                binding.firstDay.background =
                    ContextCompat.getDrawable(context, R.drawable.day_selected_bg)
                // The tint is set after the background drawable so that it applies to the drawable
                // just installed.
                binding.firstDay.backgroundTintList = context.getAppColorListState()
                binding.firstDayText.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.firstDayNumber.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            2 -> {
                binding.secondDay.background =
                    ContextCompat.getDrawable(context, R.drawable.day_selected_bg)
                binding.secondDay.backgroundTintList = context.getAppColorListState()
                binding.secondDayText.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.secondDayNumber.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            3 -> {
                binding.thirdDay.background =
                    ContextCompat.getDrawable(context, R.drawable.day_selected_bg)
                binding.thirdDay.backgroundTintList = context.getAppColorListState()
                binding.thirdDayText.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.thirdDayNumber.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            4 -> {
                binding.fourthDay.background =
                    ContextCompat.getDrawable(context, R.drawable.day_selected_bg)
                binding.fourthDay.backgroundTintList = context.getAppColorListState()
                binding.fourthDayText.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.fourthDayNumber.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            5 -> {
                binding.fifthDay.background =
                    ContextCompat.getDrawable(context, R.drawable.day_selected_bg)
                binding.fifthDay.backgroundTintList = context.getAppColorListState()
                binding.fifthDayText.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.fifthDayNumber.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            6 -> {
                binding.sixthDay.background =
                    ContextCompat.getDrawable(context, R.drawable.day_selected_bg)
                binding.sixthDay.backgroundTintList = context.getAppColorListState()
                binding.sixthDayText.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.sixthDayNumber.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            7 -> {
                binding.seventhDay.background =
                    ContextCompat.getDrawable(context, R.drawable.day_selected_bg)
                binding.seventhDay.backgroundTintList = context.getAppColorListState()
                binding.seventhDayText.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.seventhDayNumber.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            else -> println("Error: Not valid option")
        }
    }
    /**
     * Reverses the selected look for the slot in optionSelected: its background becomes a
     * transparent colour in place of the drawable, and both texts go back to colorText. Values
     * outside 1 to 7 print an error and change nothing.
     */
    private fun makeUnselectedCurrentOption() {
        when (optionSelected) {
            1 -> {
                binding.firstDay.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
                binding.firstDayText.setTextColor(ContextCompat.getColor(context, R.color.colorText))
                binding.firstDayNumber.setTextColor(ContextCompat.getColor(context, R.color.colorText))
            }
            2 -> {
                binding.secondDay.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
                binding.secondDayText.setTextColor(ContextCompat.getColor(context, R.color.colorText))
                binding.secondDayNumber.setTextColor(ContextCompat.getColor(context, R.color.colorText))
            }
            3 -> {
                binding.thirdDay.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
                binding.thirdDayText.setTextColor(ContextCompat.getColor(context, R.color.colorText))
                binding.thirdDayNumber.setTextColor(ContextCompat.getColor(context, R.color.colorText))
            }
            4 -> {
                binding.fourthDay.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
                binding.fourthDayText.setTextColor(ContextCompat.getColor(context, R.color.colorText))
                binding.fourthDayNumber.setTextColor(ContextCompat.getColor(context, R.color.colorText))
            }
            5 -> {
                binding.fifthDay.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
                binding.fifthDayText.setTextColor(ContextCompat.getColor(context, R.color.colorText))
                binding.fifthDayNumber.setTextColor(ContextCompat.getColor(context, R.color.colorText))
            }
            6 -> {
                binding.sixthDay.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
                binding.sixthDayText.setTextColor(ContextCompat.getColor(context, R.color.colorText))
                binding.sixthDayNumber.setTextColor(ContextCompat.getColor(context, R.color.colorText))
            }
            7 -> {
                binding.seventhDay.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
                binding.seventhDayText.setTextColor(ContextCompat.getColor(context, R.color.colorText))
                binding.seventhDayNumber.setTextColor(ContextCompat.getColor(context, R.color.colorText))
            }
            else -> println("Error: Not valid option")
        }
    }

    /**
     * Slots are filled in the map's iteration order, so the caller's ordering decides which key
     * lands in which slot; for a LinkedHashMap that is insertion order. At least seven entries are
     * required, or elementAt throws IndexOutOfBoundsException; entries past the seventh are
     * ignored. A null value makes the !! throw. The selection and the limit are left as they are.
     */
    fun setDays(days: Map<String, String>) {
        this.days = days
        // For each day, show its key and the part of its date before the first "/"
        binding.firstDayText.text = days.keys.elementAt(0)
        // The number label gets the value's text before the first slash, via
        // getDayOfMonthFromDate.
        binding.firstDayNumber.text = getDayOfMonthFromDate(days[days.keys.elementAt(0)]!!)
        binding.secondDayText.text = days.keys.elementAt(1)
        binding.secondDayNumber.text = getDayOfMonthFromDate(days[days.keys.elementAt(1)]!!)
        binding.thirdDayText.text = days.keys.elementAt(2)
        binding.thirdDayNumber.text = getDayOfMonthFromDate(days[days.keys.elementAt(2)]!!)
        binding.fourthDayText.text = days.keys.elementAt(3)
        binding.fourthDayNumber.text = getDayOfMonthFromDate(days[days.keys.elementAt(3)]!!)
        binding.fifthDayText.text = days.keys.elementAt(4)
        binding.fifthDayNumber.text = getDayOfMonthFromDate(days[days.keys.elementAt(4)]!!)
        binding.sixthDayText.text = days.keys.elementAt(5)
        binding.sixthDayNumber.text = getDayOfMonthFromDate(days[days.keys.elementAt(5)]!!)
        binding.seventhDayText.text = days.keys.elementAt(6)
        binding.seventhDayNumber.text = getDayOfMonthFromDate(days[days.keys.elementAt(6)]!!)
    }

    private fun getDayOfMonthFromDate(date: String): String {
        // For example, "7/3" splits into ["7", "3"] and yields "7". A string with no slash comes
        // back whole, because split then returns a single piece.
        return date.split("/")[0]
    }

    /**
     * Only sets isEnabled on the seven slot containers. limitDays is not reset, so slots above the
     * limit still raise the premium warning after this call.
     */
    fun enableOptions() {
        binding.firstDay.isEnabled = true
        binding.secondDay.isEnabled = true
        binding.thirdDay.isEnabled = true
        binding.fourthDay.isEnabled = true
        binding.fifthDay.isEnabled = true
        binding.sixthDay.isEnabled = true
        binding.seventhDay.isEnabled = true
    }

    /**
     * Only stores the limit. No slot's enabled flag or look changes, and a current selection above
     * the new limit stays highlighted until another allowed slot is tapped. With 0 or less, slot 1
     * ignores taps and slots 2 to 7 warn.
     */
    fun disableOptions(limit: Int) {
        limitDays = limit
    }

}
