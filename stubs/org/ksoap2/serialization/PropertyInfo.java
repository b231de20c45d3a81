/* Replacement for ksoap2's PropertyInfo, written from this app's calls: the name and declared type
 * of one bean field. */
package org.ksoap2.serialization;

public class PropertyInfo {

	public static final Class<?> STRING_CLASS = String.class;

	public static final Class<?> INTEGER_CLASS = Integer.class;

	/** Element name of the field. */
	public String name;

	/** Declared type (STRING_CLASS, INTEGER_CLASS, ...). */
	public Object type;
}
