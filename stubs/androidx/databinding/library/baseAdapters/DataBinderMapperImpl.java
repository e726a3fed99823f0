// Stand-in for the mapper of data binding's base adapters library: it binds no layouts and has no
// dependencies.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.a_2;

public class DataBinderMapperImpl extends a_2 {
}
