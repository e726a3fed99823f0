/*
 * Registers the data binding library's base-adapters mapper as the only dependency mapper,
 * returned in a one-element list from a().
 */
package com.zalvaro.whats.auto.responder;

import androidx.databinding.a_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends a_2 {

    @Override
    public List<a_2> a() {
        ArrayList<a_2> result = new ArrayList<a_2>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
