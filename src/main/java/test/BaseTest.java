/*
 * Empty shared base for the test classes; it adds nothing to InstrumentationTestCase.
 */
package test;

import android.test.InstrumentationTestCase;

public class BaseTest extends InstrumentationTestCase {

}
