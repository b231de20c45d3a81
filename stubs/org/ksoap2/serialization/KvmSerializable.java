/* Replacement for ksoap2's KvmSerializable, written from this app's calls: a bean whose fields the
 * serializer writes in index order, each named by getPropertyInfo. */
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {

	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	@SuppressWarnings("rawtypes")
	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
