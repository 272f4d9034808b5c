/*
 * Builds text of the form SimpleName{a=1, b=2} from fields in the order they were added; addField
 * returns this so calls chain before toString.
 */
package mod.google.android.gms.common.internal;

import java.util.ArrayList;
import java.util.List;

public final class ToStringHelper {

	ToStringHelper(Object obj) {
		this.instance = Preconditions.checkNotNull(obj);
		this.fields = new ArrayList();
	}

	private final List fields;
	private final Object instance;

	public ToStringHelper addField(String name, Object value) {
		// The value is turned into text now, so later changes to it do not show in toString; a
		// null value prints as null.
		this.fields.add(Preconditions.checkNotNull(name) + "=" + value);
		return this;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(100).append(this.instance.getClass().getSimpleName()).append('{');
		int size = this.fields.size();
		for (int i = 0; i < size; i++) {
			sb.append((String) this.fields.get(i));
			// The separator goes only between entries, so a helper with no fields prints
			// SimpleName{}.
			if (i < size - 1) {
				sb.append(", ");
			}
		}
		return sb.append('}').toString();
	}

}
