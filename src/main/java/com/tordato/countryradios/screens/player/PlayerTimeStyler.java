/*
 * Shows or hides a clock and its label together for time-shift playback. When shown, every change
 * to the clock text is copied into the label with the AM/PM suffix restyled. The watcher finds the
 * first AM or PM and collapses the character just before it to zero size. It then draws the marker
 * and everything after it at 35% size. The clock keeps its plain text; only the label gets the
 * styled copy.
 */
package com.tordato.countryradios.screens.player;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.tordato.countryradios.databinding.ClockTextBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class PlayerTimeStyler {
    public static final void applyAmPmStyle(ClockTextBinding binding, boolean isTimeShifting) {
        binding.clock.setVisibility(isTimeShifting ? View.VISIBLE : View.GONE);
        binding.label.setVisibility(isTimeShifting ? View.VISIBLE : View.GONE);

        if (isTimeShifting) {
            // A relative size of zero makes the separator take no space while leaving it in the
            // text.
            RelativeSizeSpan hiddenSpan = new RelativeSizeSpan(0f);
            RelativeSizeSpan smallSpan = new RelativeSizeSpan(0.35f);

            final List<String> amPmMarkers = CollectionsKt.listOf("AM", "PM");
            binding.clock.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    CharSequence amPmStyledClock = editable;

                    if (editable != null) {
                        // This is a case-sensitive search from index 0. For "10:45 PM" it returns
                        // 6, so the space at index 5 is hidden and "PM" (indices 6 to 8) is
                        // shrunk.
                        int indexOfAMPM = StringsKt.indexOfAny(editable, amPmMarkers, 0, false);
                        if (indexOfAMPM != -1) {
                            // Hide the character before the marker and shrink the marker itself
                            SpannableString styledClock = new SpannableString(editable);
                            // This step needs at least one character before the marker. If the
                            // marker is at index 0, the start would be -1 and setSpan throws.
                            styledClock.setSpan(hiddenSpan, indexOfAMPM - 1, indexOfAMPM, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            styledClock.setSpan(smallSpan, indexOfAMPM, styledClock.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            amPmStyledClock = styledClock;
                        }
                    } else {
                        amPmStyledClock = null;
                    }

                    // Text with no AM or PM marker is copied to the label unchanged.
                    binding.label.setText(amPmStyledClock);
                }
            });
        }
    }
}
