// Stand-in for data binding's DataBinderMapper: a() lists the mappers this one depends on (none
// unless a subclass says otherwise).
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public class a_2 {
    public List<a_2> a() {
        return Collections.emptyList();
    }
}
