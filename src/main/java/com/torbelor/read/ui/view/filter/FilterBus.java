/*
 * Event message posted on the EventBus to report a filter change, carrying a Call value plus
 * target values; SaxoFilterView sends FILTER_CHANGE with the tapped filter id.
 */
package com.torbelor.read.ui.view.filter;

import com.torbelor.read.ui.bus.BaseBusModel;
import com.torbelor.read.ui.bus.CallBase;

public class FilterBus<T> extends BaseBusModel<T, FilterBus.Call> {

    @SafeVarargs
    public FilterBus(Call call, T... target) {
        super(call, target);
    }

    public enum Call implements CallBase {
        FILTER_CHANGE
    }

    @Override
    public Call getCall() {
        // Narrows the base call to this enum so receivers need no cast.
        return (Call) super.getCall();
    }
}
