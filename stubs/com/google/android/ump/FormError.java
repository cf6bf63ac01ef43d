// Stand-in for the consent SDK's error (stubs/, see README): this stand-in never fails.
package com.google.android.ump;

public class FormError {
}
