package com.torbelor.read.ui.dialog.base;

import androidx.fragment.app.DialogFragment;

/**
 * @see DialogFragment
 * <p>
 * @constructor non parametric
 *
 * use this instead {@link DialogFragment}
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * fragment custom tag
     *
     * @return the string tag
     */
    public abstract String getBaseTag();
}
