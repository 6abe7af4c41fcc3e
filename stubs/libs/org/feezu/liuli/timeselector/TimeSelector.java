// Stand-in for TimeSelector (not served here): the app only declares a field of this type and never uses it.
package org.feezu.liuli.timeselector;

public class TimeSelector {
}
